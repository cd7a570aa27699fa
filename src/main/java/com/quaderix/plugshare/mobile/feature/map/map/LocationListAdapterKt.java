/*
 * Five private item-type codes, 0 through 4; each must stay distinct so that no two row kinds
 * share one code.
 */
package com.quaderix.plugshare.mobile.feature.map.map;

public final class LocationListAdapterKt {

    private static final int ITEM_TYPE_LOAD_ERROR = 0;

    private static final int ITEM_TYPE_NO_LOCATIONS_MESSAGE = 1;

    private static final int ITEM_TYPE_LOCATION = 2;

    private static final int ITEM_TYPE_ADVERTISEMENT = 3;

    private static final int ITEM_TYPE_BOTTOM_SPACER = 4;
}
