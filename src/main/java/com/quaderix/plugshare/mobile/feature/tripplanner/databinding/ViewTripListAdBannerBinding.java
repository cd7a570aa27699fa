/*
 * Wraps a layout whose only view is the ad banner widget at the root, so there are no child
 * lookups. bind checks for null, casts the root to the banner type and stores it twice. Both the
 * private root and the public tripListAdBanner field point to that one object, so either can be
 * used.
 */
package com.quaderix.plugshare.mobile.feature.tripplanner.databinding;

import com.quaderix.plugshare.mobile.feature.tripplanner.R;
import com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner;

public final class ViewTripListAdBannerBinding implements androidx.viewbinding.ViewBinding {

    private final com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner rootView;

    public final com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner tripListAdBanner;

    private ViewTripListAdBannerBinding(@androidx.annotation.NonNull com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner rootView, @androidx.annotation.NonNull com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner tripListAdBanner) {
        this.rootView = rootView;
        this.tripListAdBanner = tripListAdBanner;
    }

    @androidx.annotation.NonNull
    public static ViewTripListAdBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ViewTripListAdBannerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent may be null here; when given, it only contributes layout params.
        android.view.View root = inflater.inflate(R.layout.view_trip_list_ad_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ViewTripListAdBannerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // With no child lookups, this explicit check is what turns a null argument into a
        // NullPointerException naming rootView, before the cast.
        if (rootView == null) {
            throw new java.lang.NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout's root is not a TopAdvertisementBanner.
        com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner tripListAdBanner = (com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner) rootView;
        return new ViewTripListAdBannerBinding((com.quaderix.plugshare.mobile.framework.ui.widgets.TopAdvertisementBanner) rootView, tripListAdBanner);
    }

    @java.lang.Override
    @androidx.annotation.NonNull
    public TopAdvertisementBanner getRoot() {
        return rootView;
    }
}
