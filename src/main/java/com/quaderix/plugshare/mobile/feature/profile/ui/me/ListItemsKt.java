/*
 * Builds two fixed lists of Me screen entries in a static block when the class loads: one for
 * signed-in users and one for signed-out users. Each list mixes GroupTitle headers with
 * Destination entries, and each Destination pairs an optional icon and title resource with a
 * DestinationType. The getters return those same shared instances every time, so callers get the
 * prepared lists and nothing is rebuilt per call. The order of elements in each array is the order
 * of the entries.
 */
package com.quaderix.plugshare.mobile.feature.profile.ui.me;

import com.quaderix.plugshare.mobile.feature.profile.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class ListItemsKt {
   /**
    * Signed-in entries, assigned once in the static block. Three constants never appear here or in
    * the signed-out list: IAP_SUBSCRIPTION, EDIT_HOME_LOCATION and DEBUG_OPTIONS.
    */
   @NotNull
   private static final List<ListItemVmo> baseSignedInListItems;
   /**
    * Signed-out entries, assigned once in the static block. This list holds 12 elements, half the
    * 24 in the signed-in list.
    */
   @NotNull
   private static final List<ListItemVmo> signedOutListItems;

   /**
    * Returns the one shared list. A caller that needs a different set must build its own list from
    * it rather than rebuild this one.
    */
   @NotNull
   public static final List<ListItemVmo> getBaseSignedInListItems() {
      return baseSignedInListItems;
   }

   @NotNull
   public static final List<ListItemVmo> getSignedOutListItems() {
      return signedOutListItems;
   }

   static {
      // There are 24 elements in two sections. The first section opens with the "your stuff" title
      // and has seven Destinations, each with an icon and a title. The second opens with the
      // community title; its entries carry only titles, except Get help, Sign out and Delete
      // account, which also have icons. Three Destinations use EMPTY with a null icon and a null
      // title. They sit after Activity feed, after Get help and after the business entry, and so
      // split the second section into runs.
      baseSignedInListItems = CollectionsKt.listOf(new ListItemVmo[]{new ListItemVmo.GroupTitle(R.string.profile__me_group_title_your_stuff), new ListItemVmo.Destination(Integer.valueOf(R.drawable.profile__me_ic_messages), Integer.valueOf(R.string.profile__me_title_messages), DestinationType.MESSAGES), new ListItemVmo.Destination(Integer.valueOf(R.drawable.profile__me_ic_notifications_alerts), Integer.valueOf(R.string.profile__me_title_notifications_alerts), DestinationType.NOTIFICATION_ALERTS), new ListItemVmo.Destination(Integer.valueOf(R.drawable.profile__me_ic_payment_method), Integer.valueOf(R.string.profile__me_title_payment_method), DestinationType.PAYMENT_METHOD), new ListItemVmo.Destination(Integer.valueOf(R.drawable.profile__me_ic_charge_history), Integer.valueOf(R.string.profile__me_title_charge_history), DestinationType.CHARGE_HISTORY), new ListItemVmo.Destination(Integer.valueOf(R.drawable.profile__me_ic_add_public_location), Integer.valueOf(R.string.profile__me_title_add_public_location), DestinationType.ADD_PUBLIC_LOCATION), new ListItemVmo.Destination(Integer.valueOf(R.drawable.profile__me_ic_add_home_location), Integer.valueOf(R.string.profile__me_title_add_home_location), DestinationType.ADD_HOME_LOCATION), new ListItemVmo.Destination(Integer.valueOf(R.drawable.profile__me_ic_vehicle_login), Integer.valueOf(R.string.profile__me_title_vehicle_login), DestinationType.VEHICLE_LOGIN), new ListItemVmo.GroupTitle(R.string.profile__me_group_title_community), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_my_activity), DestinationType.MY_ACTIVITY), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_leaderboards), DestinationType.LEADERBOARDS), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_activity_feed), DestinationType.ACTIVITY_FEED), new ListItemVmo.Destination(null, null, DestinationType.EMPTY), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_rate_app), DestinationType.RATE_APP), new ListItemVmo.Destination(Integer.valueOf(R.drawable.profile__me_ic_help), Integer.valueOf(R.string.profile__me_title_get_help), DestinationType.GET_HELP), new ListItemVmo.Destination(null, null, DestinationType.EMPTY), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_terms_of_use), DestinationType.TERMS_OF_SERVICE), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_privacy_policy), DestinationType.PRIVACY_POLICY), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_settings), DestinationType.SETTINGS), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_open_source_licenses), DestinationType.ATTRIBUTIONS), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_plugshare_for_business), DestinationType.PS_FOR_BUSINESS), new ListItemVmo.Destination(null, null, DestinationType.EMPTY), new ListItemVmo.Destination(Integer.valueOf(R.drawable.profile__me_ic_sign_out), Integer.valueOf(R.string.profile__me_title_sign_out), DestinationType.SIGN_OUT), new ListItemVmo.Destination(Integer.valueOf(R.drawable.profile__me_ic_delete_account), Integer.valueOf(R.string.profile__me_title_delete_account), DestinationType.DELETE_ACCOUNT)});

      // This is the community section of the signed-in list, minus the My activity entry and minus
      // the final EMPTY, Sign out and Delete account entries. The two EMPTY separators stay in the
      // same places, after Activity feed and after Get help.
      signedOutListItems = CollectionsKt.listOf(new ListItemVmo[]{new ListItemVmo.GroupTitle(R.string.profile__me_group_title_community), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_leaderboards), DestinationType.LEADERBOARDS), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_activity_feed), DestinationType.ACTIVITY_FEED), new ListItemVmo.Destination(null, null, DestinationType.EMPTY), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_rate_app), DestinationType.RATE_APP), new ListItemVmo.Destination(Integer.valueOf(R.drawable.profile__me_ic_help), Integer.valueOf(R.string.profile__me_title_get_help), DestinationType.GET_HELP), new ListItemVmo.Destination(null, null, DestinationType.EMPTY), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_terms_of_use), DestinationType.TERMS_OF_SERVICE), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_privacy_policy), DestinationType.PRIVACY_POLICY), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_settings), DestinationType.SETTINGS), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_open_source_licenses), DestinationType.ATTRIBUTIONS), new ListItemVmo.Destination(null, Integer.valueOf(R.string.profile__me_title_plugshare_for_business), DestinationType.PS_FOR_BUSINESS)});
   }
}
