/*
 * Binds the fragment_location_detail_2023 layout to typed view references. Both inflate methods
 * turn the layout resource into a view tree and pass it to bind. Bind finds each required child by
 * resource id and passes the results to the private constructor, which stores them in final public
 * fields. Bind checks the children one after another and stops at the first id that finds nothing,
 * so a binding object exists only when every field is non-null. Each call builds a new binding
 * object that holds references into the given tree; the views themselves are not copied.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.mobile.feature.locationdetail.R;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.CallToActionButton;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.HereNowSectionView;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationSectionView;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationTextSectionView;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.RecentCheckinsSectionView;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.SecondaryCtaButtonLayout;
import com.quaderix.plugshare.mobile.framework.ui.widgets.AdvertisementBanner;

/**
 * Holds one public final field per required child view plus the private root. Instances come only
 * from bind, so code holding a binding can use any field without a null check.
 */
public final class FragmentLocationDetail2023Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Bind casts the root it is given to FrameLayout,
   * so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field order, constructor parameter order and the lookup order in bind all follow the resource
   * id names alphabetically. Adding or removing a view means changing all three places together.
   */
  @NonNull
  public final ConstraintLayout addFirstPhotoContainer;

  @NonNull
  public final ImageView addFirstPhotoImageview;

  @NonNull
  public final TextView addFirstPhotoTextview;

  /**
   * Stored as a plain RecyclerView. Nothing here sets an adapter or layout manager, so the caller
   * must supply both before any items are laid out.
   */
  @NonNull
  public final RecyclerView amenitiesRecyclerview;

  /**
   * LocationSectionView is a project view class that is used for several fields. Only its View
   * behaviour can be relied on from this class.
   */
  @NonNull
  public final LocationSectionView amenitiesSection;

  @NonNull
  public final MaterialButton amenitiesSectionShowMoreButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton buttonBookmark;

  @NonNull
  public final MaterialButton buttonMessageUser;

  @NonNull
  public final FlexboxLayout callouttagsFlexboxlayout;

  /**
   * The lookup in bind matches by id alone, so this field is found even when the view is hidden or
   * GONE; visibility never makes a lookup fail.
   */
  @NonNull
  public final ExtendedFloatingActionButton checkInFab;

  @NonNull
  public final RecentCheckinsSectionView checkinsContainer;

  /**
   * Its layout id is written in camelCase, unlike the snake_case ids around it, but the field name
   * has the same shape as the others.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LocationTextSectionView costSection;

  /**
   * First of seven CallToActionButton fields, each bound to a distinct id. Because they share a
   * type, swapping two of these ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final CallToActionButton ctaAddPhotoButton;

  @NonNull
  public final CallToActionButton ctaAlertButton;

  @NonNull
  public final CallToActionButton ctaDirectionsButton;

  @NonNull
  public final CallToActionButton ctaEditButton;

  @NonNull
  public final CallToActionButton ctaReportButton;

  @NonNull
  public final CallToActionButton ctaShareButton;

  @NonNull
  public final CallToActionButton ctaViewNearbyButton;

  @NonNull
  public final LocationTextSectionView descriptionSection;

  @NonNull
  public final MaterialCardView detailsCard;

  /**
   * Both banner fields are AdvertisementBanner and differ only by id. They are required like every
   * other view, so a layout that drops either banner makes bind throw.
   */
  @NonNull
  public final AdvertisementBanner firstAdBanner;

  @NonNull
  public final HereNowSectionView hereNowSection;

  @NonNull
  public final ConstraintLayout heroSection;

  @NonNull
  public final LocationTextSectionView hoursSection;

  @NonNull
  public final ImageView imageviewNetworkLogo;

  @NonNull
  public final TextView myActivityCheckinCommentTextview;

  @NonNull
  public final ImageView myActivityCheckinIconImageview;

  /**
   * Lookups ignore nesting depth, so this section and the views inside it are all reached directly
   * from the root rather than through one another.
   */
  @NonNull
  public final LocationSectionView myActivitySection;

  /**
   * Stored as a plain NestedScrollView. Nothing here sets its scroll position or listeners.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LocationTextSectionView parkingDetailsSection;

  @NonNull
  public final LocationTextSectionView parkingLevelSection;

  @NonNull
  public final LocationTextSectionView parkingSection;

  @NonNull
  public final MaterialButton payWithPlugshareButton;

  @NonNull
  public final ConstraintLayout photoAndDetailsContainer;

  @NonNull
  public final ImageView photoView;

  /**
   * A second RecyclerView with the same needs as the amenities list: it gets no adapter or layout
   * manager here.
   */
  @NonNull
  public final RecyclerView plugsRecyclerview;

  @NonNull
  public final LocationSectionView plugsSection;

  @NonNull
  public final MaterialButton primaryCheckOutButton;

  @NonNull
  public final LinearLayout primaryCtaSection;

  /**
   * Required even if the layout starts it hidden, because the lookup never treats any view as
   * optional.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RelativeLayout pwpsButtonContainer;

  @NonNull
  public final RelativeLayout relativeLayoutNetworkLogo;

  @NonNull
  public final ImageView requestPwpsBadge;

  @NonNull
  public final AdvertisementBanner secondAdBanner;

  /**
   * SecondaryCtaButtonLayout is a project container class; bind only checks that a view of this
   * type exists under its id.
   */
  @NonNull
  public final SecondaryCtaButtonLayout secondaryCtaSection;

  @NonNull
  public final MaterialButton shareFeedbackButton;

  @NonNull
  public final TextView textviewDrivingInfo;

  @NonNull
  public final TextView textviewLocationAddress;

  @NonNull
  public final TextView textviewLocationName;

  @NonNull
  public final TextView textviewLocationPoiType;

  @NonNull
  public final TextView textviewPlugscore;

  /**
   * Found by the plain id toolbar. The search returns the first match it reaches among the root's
   * children, so a second view with this id elsewhere in the tree could be bound instead.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton viewChargersButton;

  /**
   * Last field, matching the last lookup in bind and the last constructor parameter.
   */
  @NonNull
  public final MaterialButton viewMyActivityButton;

  /**
   * Private, so the only caller is bind, which has already proved every argument non-null.
   * Parameters are positional, so two arguments of the same type, such as the seven
   * CallToActionButton ones, could be swapped without a compile error.
   */
  private FragmentLocationDetail2023Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout addFirstPhotoContainer, @NonNull ImageView addFirstPhotoImageview,
      @NonNull TextView addFirstPhotoTextview, @NonNull RecyclerView amenitiesRecyclerview,
      @NonNull LocationSectionView amenitiesSection,
      @NonNull MaterialButton amenitiesSectionShowMoreButton, @NonNull AppBarLayout appBarLayout,
      @NonNull FloatingActionButton buttonBookmark, @NonNull MaterialButton buttonMessageUser,
      @NonNull FlexboxLayout callouttagsFlexboxlayout,
      @NonNull ExtendedFloatingActionButton checkInFab,
      @NonNull RecentCheckinsSectionView checkinsContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LocationTextSectionView costSection,
      @NonNull CallToActionButton ctaAddPhotoButton, @NonNull CallToActionButton ctaAlertButton,
      @NonNull CallToActionButton ctaDirectionsButton, @NonNull CallToActionButton ctaEditButton,
      @NonNull CallToActionButton ctaReportButton, @NonNull CallToActionButton ctaShareButton,
      @NonNull CallToActionButton ctaViewNearbyButton,
      @NonNull LocationTextSectionView descriptionSection, @NonNull MaterialCardView detailsCard,
      @NonNull AdvertisementBanner firstAdBanner, @NonNull HereNowSectionView hereNowSection,
      @NonNull ConstraintLayout heroSection, @NonNull LocationTextSectionView hoursSection,
      @NonNull ImageView imageviewNetworkLogo,
      @NonNull TextView myActivityCheckinCommentTextview,
      @NonNull ImageView myActivityCheckinIconImageview,
      @NonNull LocationSectionView myActivitySection, @NonNull NestedScrollView nestedScrollView,
      @NonNull LocationTextSectionView parkingDetailsSection,
      @NonNull LocationTextSectionView parkingLevelSection,
      @NonNull LocationTextSectionView parkingSection,
      @NonNull MaterialButton payWithPlugshareButton,
      @NonNull ConstraintLayout photoAndDetailsContainer, @NonNull ImageView photoView,
      @NonNull RecyclerView plugsRecyclerview, @NonNull LocationSectionView plugsSection,
      @NonNull MaterialButton primaryCheckOutButton, @NonNull LinearLayout primaryCtaSection,
      @NonNull CircularProgressIndicator progressBar,
      @NonNull RelativeLayout pwpsButtonContainer,
      @NonNull RelativeLayout relativeLayoutNetworkLogo, @NonNull ImageView requestPwpsBadge,
      @NonNull AdvertisementBanner secondAdBanner,
      @NonNull SecondaryCtaButtonLayout secondaryCtaSection,
      @NonNull MaterialButton shareFeedbackButton, @NonNull TextView textviewDrivingInfo,
      @NonNull TextView textviewLocationAddress, @NonNull TextView textviewLocationName,
      @NonNull TextView textviewLocationPoiType, @NonNull TextView textviewPlugscore,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialButton viewChargersButton,
      @NonNull MaterialButton viewMyActivityButton) {
    // Plain assignments with no checks. The non-null guarantee comes from bind, not from this
    // constructor.
    this.rootView = rootView;
    this.addFirstPhotoContainer = addFirstPhotoContainer;
    this.addFirstPhotoImageview = addFirstPhotoImageview;
    this.addFirstPhotoTextview = addFirstPhotoTextview;
    this.amenitiesRecyclerview = amenitiesRecyclerview;
    this.amenitiesSection = amenitiesSection;
    this.amenitiesSectionShowMoreButton = amenitiesSectionShowMoreButton;
    this.appBarLayout = appBarLayout;
    this.buttonBookmark = buttonBookmark;
    this.buttonMessageUser = buttonMessageUser;
    this.callouttagsFlexboxlayout = callouttagsFlexboxlayout;
    this.checkInFab = checkInFab;
    this.checkinsContainer = checkinsContainer;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.costSection = costSection;
    this.ctaAddPhotoButton = ctaAddPhotoButton;
    this.ctaAlertButton = ctaAlertButton;
    this.ctaDirectionsButton = ctaDirectionsButton;
    this.ctaEditButton = ctaEditButton;
    this.ctaReportButton = ctaReportButton;
    this.ctaShareButton = ctaShareButton;
    this.ctaViewNearbyButton = ctaViewNearbyButton;
    this.descriptionSection = descriptionSection;
    this.detailsCard = detailsCard;
    this.firstAdBanner = firstAdBanner;
    this.hereNowSection = hereNowSection;
    this.heroSection = heroSection;
    this.hoursSection = hoursSection;
    this.imageviewNetworkLogo = imageviewNetworkLogo;
    this.myActivityCheckinCommentTextview = myActivityCheckinCommentTextview;
    this.myActivityCheckinIconImageview = myActivityCheckinIconImageview;
    this.myActivitySection = myActivitySection;
    this.nestedScrollView = nestedScrollView;
    this.parkingDetailsSection = parkingDetailsSection;
    this.parkingLevelSection = parkingLevelSection;
    this.parkingSection = parkingSection;
    this.payWithPlugshareButton = payWithPlugshareButton;
    this.photoAndDetailsContainer = photoAndDetailsContainer;
    this.photoView = photoView;
    this.plugsRecyclerview = plugsRecyclerview;
    this.plugsSection = plugsSection;
    this.primaryCheckOutButton = primaryCheckOutButton;
    this.primaryCtaSection = primaryCtaSection;
    this.progressBar = progressBar;
    this.pwpsButtonContainer = pwpsButtonContainer;
    this.relativeLayoutNetworkLogo = relativeLayoutNetworkLogo;
    this.requestPwpsBadge = requestPwpsBadge;
    this.secondAdBanner = secondAdBanner;
    this.secondaryCtaSection = secondaryCtaSection;
    this.shareFeedbackButton = shareFeedbackButton;
    this.textviewDrivingInfo = textviewDrivingInfo;
    this.textviewLocationAddress = textviewLocationAddress;
    this.textviewLocationName = textviewLocationName;
    this.textviewLocationPoiType = textviewLocationPoiType;
    this.textviewPlugscore = textviewPlugscore;
    this.toolbar = toolbar;
    this.viewChargersButton = viewChargersButton;
    this.viewMyActivityButton = viewMyActivityButton;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers get the layout root
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object that was passed to bind, which inflate also places in the parent
    // when asked to.
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has nothing to build layout params from. The layout_
   * attributes on the layout's root are not applied until the caller adds it to a parent with its
   * own params.
   */
  @NonNull
  public static FragmentLocationDetail2023Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attach set to false, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it supplies layout params for the root even if attachToParent is false.
   */
  @NonNull
  public static FragmentLocationDetail2023Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. With true,
    // LayoutInflater would return the parent instead of the inflated root, and bind would then
    // search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_location_detail_2023, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if a required view is missing, the exception is
      // thrown after the inflated tree is already inside the parent.
      parent.addView(root);
    }
    // Both inflate paths end here, so the same lookups and failure message apply however the tree
    // was created.
    return bind(root);
  }

  /**
   * Accepts any view the caller already holds, such as one a fragment inflated itself, as long as
   * it is a FrameLayout with every required child below it.
   */
  @NonNull
  public static FragmentLocationDetail2023Binding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one
    // leaves the block and is reported by its resource name.
    int id;
    // A labelled block, not a loop. Each break missingId jumps past the return straight to the
    // error lines. The block ends in a return, so control can fall out of it only through a break.
    missingId: {
      // Example: if add_first_photo_container is absent, id still holds
      // R.id.add_first_photo_container at the break, so the error names that entry and no later
      // view is searched.
      id = R.id.add_first_photo_container;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null when rootView is not a ViewGroup, so such a root fails at this
      // first check.
      ConstraintLayout addFirstPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (addFirstPhotoContainer == null) {
        break missingId;
      }

      id = R.id.add_first_photo_imageview;
      // The result is cast to the declared local type. A view of another type under this id throws
      // ClassCastException here instead of taking the missing-view path.
      ImageView addFirstPhotoImageview = ViewBindings.findChildViewById(rootView, id);
      if (addFirstPhotoImageview == null) {
        break missingId;
      }

      id = R.id.add_first_photo_textview;
      TextView addFirstPhotoTextview = ViewBindings.findChildViewById(rootView, id);
      if (addFirstPhotoTextview == null) {
        break missingId;
      }

      id = R.id.amenities_recyclerview;
      RecyclerView amenitiesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesRecyclerview == null) {
        break missingId;
      }

      id = R.id.amenities_section;
      LocationSectionView amenitiesSection = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesSection == null) {
        break missingId;
      }

      id = R.id.amenities_section_show_more_button;
      MaterialButton amenitiesSectionShowMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesSectionShowMoreButton == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_bookmark;
      FloatingActionButton buttonBookmark = ViewBindings.findChildViewById(rootView, id);
      if (buttonBookmark == null) {
        break missingId;
      }

      id = R.id.button_message_user;
      MaterialButton buttonMessageUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonMessageUser == null) {
        break missingId;
      }

      id = R.id.callouttags_flexboxlayout;
      FlexboxLayout callouttagsFlexboxlayout = ViewBindings.findChildViewById(rootView, id);
      if (callouttagsFlexboxlayout == null) {
        break missingId;
      }

      id = R.id.check_in_fab;
      ExtendedFloatingActionButton checkInFab = ViewBindings.findChildViewById(rootView, id);
      if (checkInFab == null) {
        break missingId;
      }

      // RecentCheckinsSectionView is a project class; a plain view under this id would fail the
      // cast rather than be reported as missing.
      id = R.id.checkins_container;
      RecentCheckinsSectionView checkinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkinsContainer == null) {
        break missingId;
      }

      // The only id spelled in camelCase; R.id keeps the layout's spelling, so renaming it in the
      // layout changes this constant too.
      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.cost_section;
      LocationTextSectionView costSection = ViewBindings.findChildViewById(rootView, id);
      if (costSection == null) {
        break missingId;
      }

      id = R.id.cta_add_photo_button;
      CallToActionButton ctaAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaAddPhotoButton == null) {
        break missingId;
      }

      id = R.id.cta_alert_button;
      CallToActionButton ctaAlertButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaAlertButton == null) {
        break missingId;
      }

      id = R.id.cta_directions_button;
      CallToActionButton ctaDirectionsButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaDirectionsButton == null) {
        break missingId;
      }

      id = R.id.cta_edit_button;
      CallToActionButton ctaEditButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaEditButton == null) {
        break missingId;
      }

      id = R.id.cta_report_button;
      CallToActionButton ctaReportButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaReportButton == null) {
        break missingId;
      }

      id = R.id.cta_share_button;
      CallToActionButton ctaShareButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaShareButton == null) {
        break missingId;
      }

      id = R.id.cta_view_nearby_button;
      CallToActionButton ctaViewNearbyButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaViewNearbyButton == null) {
        break missingId;
      }

      id = R.id.description_section;
      LocationTextSectionView descriptionSection = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSection == null) {
        break missingId;
      }

      id = R.id.details_card;
      MaterialCardView detailsCard = ViewBindings.findChildViewById(rootView, id);
      if (detailsCard == null) {
        break missingId;
      }

      // First of two AdvertisementBanner lookups; they follow alphabetical id order, not screen
      // order.
      id = R.id.first_ad_banner;
      AdvertisementBanner firstAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (firstAdBanner == null) {
        break missingId;
      }

      id = R.id.here_now_section;
      HereNowSectionView hereNowSection = ViewBindings.findChildViewById(rootView, id);
      if (hereNowSection == null) {
        break missingId;
      }

      id = R.id.hero_section;
      ConstraintLayout heroSection = ViewBindings.findChildViewById(rootView, id);
      if (heroSection == null) {
        break missingId;
      }

      id = R.id.hours_section;
      LocationTextSectionView hoursSection = ViewBindings.findChildViewById(rootView, id);
      if (hoursSection == null) {
        break missingId;
      }

      id = R.id.imageview_network_logo;
      ImageView imageviewNetworkLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNetworkLogo == null) {
        break missingId;
      }

      id = R.id.my_activity_checkin_comment_textview;
      TextView myActivityCheckinCommentTextview = ViewBindings.findChildViewById(rootView, id);
      if (myActivityCheckinCommentTextview == null) {
        break missingId;
      }

      id = R.id.my_activity_checkin_icon_imageview;
      ImageView myActivityCheckinIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (myActivityCheckinIconImageview == null) {
        break missingId;
      }

      id = R.id.my_activity_section;
      LocationSectionView myActivitySection = ViewBindings.findChildViewById(rootView, id);
      if (myActivitySection == null) {
        break missingId;
      }

      // Found like any other child. The scroll container gets no special handling even though
      // other sections may sit inside it.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.parking_details_section;
      LocationTextSectionView parkingDetailsSection = ViewBindings.findChildViewById(rootView, id);
      if (parkingDetailsSection == null) {
        break missingId;
      }

      id = R.id.parking_level_section;
      LocationTextSectionView parkingLevelSection = ViewBindings.findChildViewById(rootView, id);
      if (parkingLevelSection == null) {
        break missingId;
      }

      id = R.id.parking_section;
      LocationTextSectionView parkingSection = ViewBindings.findChildViewById(rootView, id);
      if (parkingSection == null) {
        break missingId;
      }

      id = R.id.pay_with_plugshare_button;
      MaterialButton payWithPlugshareButton = ViewBindings.findChildViewById(rootView, id);
      if (payWithPlugshareButton == null) {
        break missingId;
      }

      id = R.id.photo_and_details_container;
      ConstraintLayout photoAndDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoAndDetailsContainer == null) {
        break missingId;
      }

      id = R.id.photo_view;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.plugs_recyclerview;
      RecyclerView plugsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (plugsRecyclerview == null) {
        break missingId;
      }

      id = R.id.plugs_section;
      LocationSectionView plugsSection = ViewBindings.findChildViewById(rootView, id);
      if (plugsSection == null) {
        break missingId;
      }

      id = R.id.primary_check_out_button;
      MaterialButton primaryCheckOutButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryCheckOutButton == null) {
        break missingId;
      }

      id = R.id.primary_cta_section;
      LinearLayout primaryCtaSection = ViewBindings.findChildViewById(rootView, id);
      if (primaryCtaSection == null) {
        break missingId;
      }

      // A required lookup with no optional branch, so a layout variant without a progress
      // indicator makes bind throw.
      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pwps_button_container;
      RelativeLayout pwpsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (pwpsButtonContainer == null) {
        break missingId;
      }

      id = R.id.relative_layout_network_logo;
      RelativeLayout relativeLayoutNetworkLogo = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutNetworkLogo == null) {
        break missingId;
      }

      id = R.id.request_pwps_badge;
      ImageView requestPwpsBadge = ViewBindings.findChildViewById(rootView, id);
      if (requestPwpsBadge == null) {
        break missingId;
      }

      id = R.id.second_ad_banner;
      AdvertisementBanner secondAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (secondAdBanner == null) {
        break missingId;
      }

      id = R.id.secondary_cta_section;
      SecondaryCtaButtonLayout secondaryCtaSection = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCtaSection == null) {
        break missingId;
      }

      id = R.id.share_feedback_button;
      MaterialButton shareFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (shareFeedbackButton == null) {
        break missingId;
      }

      id = R.id.textview_driving_info;
      TextView textviewDrivingInfo = ViewBindings.findChildViewById(rootView, id);
      if (textviewDrivingInfo == null) {
        break missingId;
      }

      id = R.id.textview_location_address;
      TextView textviewLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (textviewLocationAddress == null) {
        break missingId;
      }

      id = R.id.textview_location_name;
      TextView textviewLocationName = ViewBindings.findChildViewById(rootView, id);
      if (textviewLocationName == null) {
        break missingId;
      }

      id = R.id.textview_location_poi_type;
      TextView textviewLocationPoiType = ViewBindings.findChildViewById(rootView, id);
      if (textviewLocationPoiType == null) {
        break missingId;
      }

      id = R.id.textview_plugscore;
      TextView textviewPlugscore = ViewBindings.findChildViewById(rootView, id);
      if (textviewPlugscore == null) {
        break missingId;
      }

      // Matches the first view with id toolbar that the search reaches, as noted on the field.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_chargers_button;
      MaterialButton viewChargersButton = ViewBindings.findChildViewById(rootView, id);
      if (viewChargersButton == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local above is non-null and the constructor call below
      // can run.
      id = R.id.view_my_activity_button;
      MaterialButton viewMyActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMyActivityButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The cast of rootView
      // happens only here, after all lookups, so a non-FrameLayout root that has every child still
      // fails with ClassCastException.
      return new FragmentLocationDetail2023Binding((FrameLayout) rootView, addFirstPhotoContainer,
          addFirstPhotoImageview, addFirstPhotoTextview, amenitiesRecyclerview, amenitiesSection,
          amenitiesSectionShowMoreButton, appBarLayout, buttonBookmark, buttonMessageUser,
          callouttagsFlexboxlayout, checkInFab, checkinsContainer, collapsingToolbarLayout,
          coordinatorLayout, costSection, ctaAddPhotoButton, ctaAlertButton, ctaDirectionsButton,
          ctaEditButton, ctaReportButton, ctaShareButton, ctaViewNearbyButton, descriptionSection,
          detailsCard, firstAdBanner, hereNowSection, heroSection, hoursSection, imageviewNetworkLogo,
          myActivityCheckinCommentTextview, myActivityCheckinIconImageview, myActivitySection,
          nestedScrollView, parkingDetailsSection, parkingLevelSection, parkingSection,
          payWithPlugshareButton, photoAndDetailsContainer, photoView, plugsRecyclerview,
          plugsSection, primaryCheckOutButton, primaryCtaSection, progressBar, pwpsButtonContainer,
          relativeLayoutNetworkLogo, requestPwpsBadge, secondAdBanner, secondaryCtaSection,
          shareFeedbackButton, textviewDrivingInfo, textviewLocationAddress, textviewLocationName,
          textviewLocationPoiType, textviewPlugscore, toolbar, viewChargersButton,
          viewMyActivityButton);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing toolbar gives a message ending in id/toolbar. If the id has no entry in rootView's
    // resources, getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, and only the first missing view in lookup order is named,
    // even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
