/*
 * Holds four private view-type codes, 1 to 4: destination, group title, subscription prompt,
 * statistic.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.me;

public final class MeListAdapterKt {
   private static final int ITEM_VIEW_TYPE_DESTINATION = 1;
   private static final int ITEM_VIEW_TYPE_GROUP_TITLE = 2;
   private static final int ITEM_VIEW_TYPE_SUBSCRIPTION_CTA = 3;
   private static final int ITEM_VIEW_TYPE_STATISTIC = 4;
}
