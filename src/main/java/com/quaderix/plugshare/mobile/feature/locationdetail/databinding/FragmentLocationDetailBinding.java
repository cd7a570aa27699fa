/*
 * Wraps the inflated location-detail layout and gives callers direct, typed references to its
 * views, so they do not have to look views up by id again. inflate builds the hierarchy from
 * R.layout.fragment_location_detail and passes its root to bind. bind resolves each required id
 * under that root in a fixed order. Only if every lookup succeeds does it pass the results to the
 * private constructor, which stores them in final fields. getRoot returns the top FrameLayout for
 * the caller to place on screen. A missing view makes bind throw an exception naming the first
 * absent id, so a partly filled binding is never returned.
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
import androidx.constraintlayout.widget.Barrier;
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
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationAccuracySectionView;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationSectionView;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.LocationTextSectionView;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.PhotosSectionView;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.RecentCheckinsSectionView;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.RsaiKeypointsView;
import com.quaderix.plugshare.mobile.feature.locationdetail.ui.SecondaryCtaButtonLayout;
import com.quaderix.plugshare.mobile.framework.ui.tooltip.RichTooltip;
import com.quaderix.plugshare.mobile.framework.ui.widgets.AdvertisementBanner;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot. The
 * whole state of an instance is the set of final view references fixed at construction; nothing
 * here changes them afterwards.
 */
public final class FragmentLocationDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout addFirstPhotoContainer;

  @NonNull
  public final ImageView addFirstPhotoImageview;

  @NonNull
  public final TextView addFirstPhotoTextview;

  /**
   * Nothing in this class attaches an adapter or layout manager to this RecyclerView or to
   * plugsRecyclerview; the binding only hands them out, and whoever holds it has to configure
   * them.
   */
  @NonNull
  public final RecyclerView amenitiesRecyclerview;

  /**
   * LocationSectionView is also the type of myActivitySection and plugsSection. Each is bound from
   * its own id, so the shared type alone does not tell them apart.
   */
  @NonNull
  public final LocationSectionView amenitiesSection;

  @NonNull
  public final MaterialButton amenitiesSectionShowMoreButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The declared type must match the widget class used for this id in the layout:
   * FloatingActionButton here, ExtendedFloatingActionButton for checkInFab. The lookup in bind is
   * cast to the declared type when it is assigned.
   */
  @NonNull
  public final FloatingActionButton buttonBookmark;

  @NonNull
  public final MaterialButton buttonMessageUser;

  @NonNull
  public final FlexboxLayout callouttagsFlexboxlayout;

  @NonNull
  public final ExtendedFloatingActionButton checkInFab;

  @NonNull
  public final RecentCheckinsSectionView checkinsContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * One of six LocationTextSectionView fields: cost, description, hours and three parking ones.
   * They share a type but each comes from a different id, so wiring one in place of another would
   * compile without complaint and would only show up on screen.
   */
  @NonNull
  public final LocationTextSectionView costSection;

  /**
   * First of seven CallToActionButton fields, each tied to its own cta_ id. Because their types
   * are identical, the constructor and bind depend purely on position to keep them apart.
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

  @NonNull
  public final LinearLayout detailsCardContentContainer;

  /**
   * Paired with secondAdBanner. Both are AdvertisementBanner instances resolved from separate ids,
   * so they are independent views even though they share a class.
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
  public final ImageView imageviewPillLogo;

  @NonNull
  public final ImageView imageviewSponsorLogo;

  @NonNull
  public final LocationAccuracySectionView locationAccuracyContainer;

  @NonNull
  public final LinearLayout locationSponsorMessageContainer;

  @NonNull
  public final TextView locationSponsorMessageTextview;

  @NonNull
  public final TextView locationSponsorMessageTitleTextview;

  @NonNull
  public final TextView locationSponsorTagTextview;

  /**
   * A ConstraintLayout Barrier is a layout helper that sits in the hierarchy like any other view.
   * bind requires it too, so deleting it from the XML while this field remains makes bind throw.
   */
  @NonNull
  public final Barrier logosTopBarrier;

  @NonNull
  public final TextView myActivityCheckinCommentTextview;

  @NonNull
  public final ImageView myActivityCheckinIconImageview;

  @NonNull
  public final LocationSectionView myActivitySection;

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
  public final PhotosSectionView photoGalleryContainer;

  @NonNull
  public final ImageView photoView;

  /**
   * Like amenitiesRecyclerview, this list is returned unconfigured; no adapter or layout manager
   * is set in this class.
   */
  @NonNull
  public final RecyclerView plugsRecyclerview;

  @NonNull
  public final LocationSectionView plugsSection;

  @NonNull
  public final MaterialButton primaryCheckOutButton;

  @NonNull
  public final LinearLayout primaryCtaSection;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RelativeLayout pwpsButtonContainer;

  @NonNull
  public final RelativeLayout relativeLayoutNetworkLogo;

  @NonNull
  public final RelativeLayout relativeLayoutSponsorLogo;

  @NonNull
  public final ImageView requestPwpsBadge;

  @NonNull
  public final RsaiKeypointsView rsaiKeypointsView;

  @NonNull
  public final AdvertisementBanner secondAdBanner;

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

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * RichTooltip and AdvertisementBanner come from the shared framework module, while the section
   * views and buttons come from this feature's ui package. bind resolves all of them the same way,
   * by id under the root.
   */
  @NonNull
  public final RichTooltip tooltip;

  @NonNull
  public final FrameLayout tooltipContainer;

  @NonNull
  public final MaterialButton viewChargersButton;

  @NonNull
  public final MaterialButton viewMyActivityButton;

  /**
   * The only private field, read only by getRoot. It is typed FrameLayout because bind casts the
   * incoming root to that class before calling the constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Private, so bind is the only way to create an instance. It does no checking of its own and
   * copies each argument into the field of the same name, relying on bind to have rejected nulls
   * already. The parameter order must match bind's final argument list position by position. Many
   * neighbouring parameters share a type, for example the seven CallToActionButton ones, so a swap
   * would still compile and would silently attach a field to the wrong view.
   */
  private FragmentLocationDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout addFirstPhotoContainer,
      @NonNull ImageView addFirstPhotoImageview, @NonNull TextView addFirstPhotoTextview,
      @NonNull RecyclerView amenitiesRecyclerview, @NonNull LocationSectionView amenitiesSection,
      @NonNull MaterialButton amenitiesSectionShowMoreButton, @NonNull AppBarLayout appBarLayout,
      @NonNull FloatingActionButton buttonBookmark, @NonNull MaterialButton buttonMessageUser,
      @NonNull FlexboxLayout callouttagsFlexboxlayout, @NonNull ExtendedFloatingActionButton checkInFab,
      @NonNull RecentCheckinsSectionView checkinsContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LocationTextSectionView costSection,
      @NonNull CallToActionButton ctaAddPhotoButton, @NonNull CallToActionButton ctaAlertButton,
      @NonNull CallToActionButton ctaDirectionsButton, @NonNull CallToActionButton ctaEditButton,
      @NonNull CallToActionButton ctaReportButton, @NonNull CallToActionButton ctaShareButton,
      @NonNull CallToActionButton ctaViewNearbyButton,
      @NonNull LocationTextSectionView descriptionSection, @NonNull MaterialCardView detailsCard,
      @NonNull LinearLayout detailsCardContentContainer,
      @NonNull AdvertisementBanner firstAdBanner, @NonNull HereNowSectionView hereNowSection,
      @NonNull ConstraintLayout heroSection, @NonNull LocationTextSectionView hoursSection,
      @NonNull ImageView imageviewNetworkLogo, @NonNull ImageView imageviewPillLogo,
      @NonNull ImageView imageviewSponsorLogo,
      @NonNull LocationAccuracySectionView locationAccuracyContainer,
      @NonNull LinearLayout locationSponsorMessageContainer,
      @NonNull TextView locationSponsorMessageTextview,
      @NonNull TextView locationSponsorMessageTitleTextview,
      @NonNull TextView locationSponsorTagTextview, @NonNull Barrier logosTopBarrier,
      @NonNull TextView myActivityCheckinCommentTextview,
      @NonNull ImageView myActivityCheckinIconImageview,
      @NonNull LocationSectionView myActivitySection, @NonNull NestedScrollView nestedScrollView,
      @NonNull LocationTextSectionView parkingDetailsSection,
      @NonNull LocationTextSectionView parkingLevelSection,
      @NonNull LocationTextSectionView parkingSection,
      @NonNull MaterialButton payWithPlugshareButton,
      @NonNull ConstraintLayout photoAndDetailsContainer,
      @NonNull PhotosSectionView photoGalleryContainer, @NonNull ImageView photoView,
      @NonNull RecyclerView plugsRecyclerview, @NonNull LocationSectionView plugsSection,
      @NonNull MaterialButton primaryCheckOutButton, @NonNull LinearLayout primaryCtaSection,
      @NonNull CircularProgressIndicator progressBar, @NonNull RelativeLayout pwpsButtonContainer,
      @NonNull RelativeLayout relativeLayoutNetworkLogo,
      @NonNull RelativeLayout relativeLayoutSponsorLogo, @NonNull ImageView requestPwpsBadge,
      @NonNull RsaiKeypointsView rsaiKeypointsView, @NonNull AdvertisementBanner secondAdBanner,
      @NonNull SecondaryCtaButtonLayout secondaryCtaSection,
      @NonNull MaterialButton shareFeedbackButton, @NonNull TextView textviewDrivingInfo,
      @NonNull TextView textviewLocationAddress, @NonNull TextView textviewLocationName,
      @NonNull TextView textviewLocationPoiType, @NonNull TextView textviewPlugscore,
      @NonNull MaterialToolbar toolbar, @NonNull RichTooltip tooltip,
      @NonNull FrameLayout tooltipContainer, @NonNull MaterialButton viewChargersButton,
      @NonNull MaterialButton viewMyActivityButton) {
    // The root is the one reference not found by id; it is the object handed to bind, after the
    // FrameLayout cast.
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
    this.detailsCardContentContainer = detailsCardContentContainer;
    this.firstAdBanner = firstAdBanner;
    this.hereNowSection = hereNowSection;
    this.heroSection = heroSection;
    this.hoursSection = hoursSection;
    this.imageviewNetworkLogo = imageviewNetworkLogo;
    this.imageviewPillLogo = imageviewPillLogo;
    this.imageviewSponsorLogo = imageviewSponsorLogo;
    this.locationAccuracyContainer = locationAccuracyContainer;
    this.locationSponsorMessageContainer = locationSponsorMessageContainer;
    this.locationSponsorMessageTextview = locationSponsorMessageTextview;
    this.locationSponsorMessageTitleTextview = locationSponsorMessageTitleTextview;
    this.locationSponsorTagTextview = locationSponsorTagTextview;
    this.logosTopBarrier = logosTopBarrier;
    this.myActivityCheckinCommentTextview = myActivityCheckinCommentTextview;
    this.myActivityCheckinIconImageview = myActivityCheckinIconImageview;
    this.myActivitySection = myActivitySection;
    this.nestedScrollView = nestedScrollView;
    this.parkingDetailsSection = parkingDetailsSection;
    this.parkingLevelSection = parkingLevelSection;
    this.parkingSection = parkingSection;
    this.payWithPlugshareButton = payWithPlugshareButton;
    this.photoAndDetailsContainer = photoAndDetailsContainer;
    this.photoGalleryContainer = photoGalleryContainer;
    this.photoView = photoView;
    this.plugsRecyclerview = plugsRecyclerview;
    this.plugsSection = plugsSection;
    this.primaryCheckOutButton = primaryCheckOutButton;
    this.primaryCtaSection = primaryCtaSection;
    this.progressBar = progressBar;
    this.pwpsButtonContainer = pwpsButtonContainer;
    this.relativeLayoutNetworkLogo = relativeLayoutNetworkLogo;
    this.relativeLayoutSponsorLogo = relativeLayoutSponsorLogo;
    this.requestPwpsBadge = requestPwpsBadge;
    this.rsaiKeypointsView = rsaiKeypointsView;
    this.secondAdBanner = secondAdBanner;
    this.secondaryCtaSection = secondaryCtaSection;
    this.shareFeedbackButton = shareFeedbackButton;
    this.textviewDrivingInfo = textviewDrivingInfo;
    this.textviewLocationAddress = textviewLocationAddress;
    this.textviewLocationName = textviewLocationName;
    this.textviewLocationPoiType = textviewLocationPoiType;
    this.textviewPlugscore = textviewPlugscore;
    this.toolbar = toolbar;
    this.tooltip = tooltip;
    this.tooltipContainer = tooltipContainer;
    this.viewChargersButton = viewChargersButton;
    this.viewMyActivityButton = viewMyActivityButton;
  }

  /**
   * Returns the same object that was passed to bind, already narrowed from View to FrameLayout.
   * This satisfies the ViewBinding contract with a more specific return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater therefore has no parent from which
   * to build LayoutParams for the root element, and the caller decides later where to add getRoot.
   */
  @NonNull
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Leaves view creation to LayoutInflater and the id lookups to bind. A missing required view
   * therefore surfaces from this method as the NullPointerException that bind throws.
   */
  @NonNull
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create LayoutParams suited to it, but attachment is
    // always false at this point and is done by hand below. That way the inflater returns this
    // layout's own root and not the parent, and the root is what bind expects.
    View root = inflater.inflate(R.layout.fragment_location_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The root is attached before bind looks up any id.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so lookups stay inside this layout even
    // when the parent contains other views.
    return bind(root);
  }

  /**
   * Builds a binding for an already inflated hierarchy. Each required id is resolved through
   * ViewBindings.findChildViewById, which searches the views below rootView and returns null when
   * none matches. The lookups run in the order written, and the first null ends the search. The
   * constructor is called only when all lookups succeed. rootView must also be a FrameLayout,
   * because it is cast when the binding is created.
   */
  @NonNull
  public static FragmentLocationDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is declared outside the labelled block so the
    // failure path after the block can still read which id was missing.
    int id;
    // A labelled block, not a loop. break missingId jumps straight past the closing brace, and
    // that code runs only on failure, because the success path returns from inside the block.
    missingId: {
      // Each id is assigned before its lookup, never after, so at any break it names the view that
      // was not found. Moving an assignment below its lookup would make the error message report
      // the previous id.
      id = R.id.add_first_photo_container;
      // The type on the left decides the class the generic lookup result is cast to. If the view
      // with this id is of an incompatible class, the assignment throws ClassCastException instead
      // of reaching the missing-id path.
      ConstraintLayout addFirstPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacks add_first_photo_container, this test is true, the block is
      // left with id still equal to R.id.add_first_photo_container, and the error message names
      // that resource. No later lookup runs.
      if (addFirstPhotoContainer == null) {
        break missingId;
      }

      id = R.id.add_first_photo_imageview;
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

      id = R.id.checkins_container;
      RecentCheckinsSectionView checkinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkinsContainer == null) {
        break missingId;
      }

      // Unlike its neighbours, this id is written in camel case in the layout, so it is referenced
      // as R.id.collapsingToolbarLayout. Renaming it in the XML to the underscore style would
      // break this reference at compile time.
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

      // Only the earliest missing view is reported. If both cost_section and toolbar are absent,
      // this break fires first, the message mentions cost_section, and toolbar is never searched
      // for.
      id = R.id.cost_section;
      LocationTextSectionView costSection = ViewBindings.findChildViewById(rootView, id);
      if (costSection == null) {
        break missingId;
      }

      // The seven cta_ lookups below fill seven locals of the same type. Each local must reach the
      // constructor in the slot of its own field, which the final call keeps by matching names in
      // order.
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

      id = R.id.details_card_content_container;
      LinearLayout detailsCardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsCardContentContainer == null) {
        break missingId;
      }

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

      id = R.id.imageview_pill_logo;
      ImageView imageviewPillLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPillLogo == null) {
        break missingId;
      }

      id = R.id.imageview_sponsor_logo;
      ImageView imageviewSponsorLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSponsorLogo == null) {
        break missingId;
      }

      id = R.id.location_accuracy_container;
      LocationAccuracySectionView locationAccuracyContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationAccuracyContainer == null) {
        break missingId;
      }

      id = R.id.location_sponsor_message_container;
      LinearLayout locationSponsorMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationSponsorMessageContainer == null) {
        break missingId;
      }

      id = R.id.location_sponsor_message_textview;
      TextView locationSponsorMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationSponsorMessageTextview == null) {
        break missingId;
      }

      id = R.id.location_sponsor_message_title_textview;
      TextView locationSponsorMessageTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationSponsorMessageTitleTextview == null) {
        break missingId;
      }

      id = R.id.location_sponsor_tag_textview;
      TextView locationSponsorTagTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationSponsorTagTextview == null) {
        break missingId;
      }

      // The Barrier is looked up and null-checked exactly like a visible widget. No view here is
      // treated as optional.
      id = R.id.logos_top_barrier;
      Barrier logosTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (logosTopBarrier == null) {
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

      // Every view in this sequence is searched for from rootView, so a view nested inside this
      // scroll view is still found without its parent being consulted first.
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

      id = R.id.photo_gallery_container;
      PhotosSectionView photoGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryContainer == null) {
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

      id = R.id.relative_layout_sponsor_logo;
      RelativeLayout relativeLayoutSponsorLogo = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutSponsorLogo == null) {
        break missingId;
      }

      id = R.id.request_pwps_badge;
      ImageView requestPwpsBadge = ViewBindings.findChildViewById(rootView, id);
      if (requestPwpsBadge == null) {
        break missingId;
      }

      id = R.id.rsai_keypoints_view;
      RsaiKeypointsView rsaiKeypointsView = ViewBindings.findChildViewById(rootView, id);
      if (rsaiKeypointsView == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tooltip;
      RichTooltip tooltip = ViewBindings.findChildViewById(rootView, id);
      if (tooltip == null) {
        break missingId;
      }

      id = R.id.tooltip_container;
      FrameLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      id = R.id.view_chargers_button;
      MaterialButton viewChargersButton = ViewBindings.findChildViewById(rootView, id);
      if (viewChargersButton == null) {
        break missingId;
      }

      // The last required lookup. Reaching the return below means every earlier check passed and
      // each local holds a non-null view.
      id = R.id.view_my_activity_button;
      MaterialButton viewMyActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMyActivityButton == null) {
        break missingId;
      }

      // Every local passed here has already been checked for null. The rootView cast runs while
      // the arguments are evaluated, so a root that is not a FrameLayout fails with
      // ClassCastException even when all the children were found. The argument order mirrors the
      // constructor's parameter list exactly.
      return new FragmentLocationDetailBinding((FrameLayout) rootView, addFirstPhotoContainer,
          addFirstPhotoImageview, addFirstPhotoTextview, amenitiesRecyclerview, amenitiesSection,
          amenitiesSectionShowMoreButton, appBarLayout, buttonBookmark, buttonMessageUser,
          callouttagsFlexboxlayout, checkInFab, checkinsContainer, collapsingToolbarLayout,
          coordinatorLayout, costSection, ctaAddPhotoButton, ctaAlertButton, ctaDirectionsButton,
          ctaEditButton, ctaReportButton, ctaShareButton, ctaViewNearbyButton, descriptionSection,
          detailsCard, detailsCardContentContainer, firstAdBanner, hereNowSection, heroSection,
          hoursSection, imageviewNetworkLogo, imageviewPillLogo, imageviewSponsorLogo,
          locationAccuracyContainer, locationSponsorMessageContainer,
          locationSponsorMessageTextview, locationSponsorMessageTitleTextview,
          locationSponsorTagTextview, logosTopBarrier, myActivityCheckinCommentTextview,
          myActivityCheckinIconImageview, myActivitySection, nestedScrollView,
          parkingDetailsSection, parkingLevelSection, parkingSection, payWithPlugshareButton,
          photoAndDetailsContainer, photoGalleryContainer, photoView, plugsRecyclerview,
          plugsSection, primaryCheckOutButton, primaryCtaSection, progressBar, pwpsButtonContainer,
          relativeLayoutNetworkLogo, relativeLayoutSponsorLogo, requestPwpsBadge, rsaiKeypointsView,
          secondAdBanner, secondaryCtaSection, shareFeedbackButton, textviewDrivingInfo,
          textviewLocationAddress, textviewLocationName, textviewLocationPoiType,
          textviewPlugscore, toolbar, tooltip, tooltipContainer, viewChargersButton,
          viewMyActivityButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in the form package:type/entry, so the message is readable and does not show a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, instead of returning null, means callers of bind and inflate never receive a
    // binding with absent views. The message is the fixed prefix followed by the resource name of
    // the first id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
