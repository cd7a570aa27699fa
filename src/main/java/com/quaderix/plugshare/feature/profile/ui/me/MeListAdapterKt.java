package com.quaderix.plugshare.feature.profile.ui.me;

/**
 * Represents the possible item types for the list of destination choices in [MeListAdapter] on the [MeFragment].
 *
 */
public final class MeListAdapterKt {

    /**
     * Every view type needs its own value. The numbers do not follow declaration order:
     * subscription CTA is 3 and statistic is 4.
     */
    private static final int ITEM_VIEW_TYPE_DESTINATION = 1;
    private static final int ITEM_VIEW_TYPE_GROUP_TITLE = 2;
    private static final int ITEM_VIEW_TYPE_STATISTIC = 4;
    private static final int ITEM_VIEW_TYPE_SUBSCRIPTION_CTA = 3;
}
