/*
 * Holds the Me screen string constants: a private dialog tag, plus public links to the store
 * listing, the bundled terms and privacy pages, a business page and a help page.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.me;

import androidx.annotation.VisibleForTesting;

import org.jetbrains.annotations.NotNull;

public final class MeViewModelKt {
   @NotNull
   private static final String DIALOG_TAG_DELETING_ACCOUNT = "DIALOG_TAG_DELETING_ACCOUNT";
   @NotNull
   public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER";
   @NotNull
   public static final String LOCAL_TERMS_OF_USE_URL = "file:///android_asset/terms-embed.html";
   @NotNull
   public static final String LOCAL_PRIVACY_POLICY_URL = "file:///android_asset/privacy-embed.html";
   @NotNull
   public static final String PS_FOR_BUSINESS_URL = "https://company.evcharger.example/business.html";
   @NotNull
   public static final String FAQ_URL = "https://www.evcharger.example/documentation/android";

   @VisibleForTesting
   public static void getPLAY_STORE_URL$annotations() {
   }

   @VisibleForTesting
   public static void getLOCAL_TERMS_OF_USE_URL$annotations() {
   }

   @VisibleForTesting
   public static void getLOCAL_PRIVACY_POLICY_URL$annotations() {
   }

   @VisibleForTesting
   public static void getPS_FOR_BUSINESS_URL$annotations() {
   }

   @VisibleForTesting
   public static void getFAQ_URL$annotations() {
   }
}
