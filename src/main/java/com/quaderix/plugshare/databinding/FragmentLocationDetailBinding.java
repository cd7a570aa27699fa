/*
 * Binds the views of the fragment_location_detail layout to typed, non-null fields so callers can
 * reach them without doing their own id lookups. A caller gets an instance from inflate, which
 * builds the view tree from the layout resource and passes its root on, or from bind, which takes
 * a tree that already exists. bind looks up each required id below that root in a fixed order and
 * checks every result. Only when all are present does it hand them to the private constructor,
 * which stores each one once in a final field. If any view is absent, bind throws instead of
 * returning a partly filled binding, and getRoot later returns the same root view that bind was
 * given.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.R;

/**
 * Holds no state beyond the view references captured at bind time, so a binding stays tied to the
 * one view tree it was built from; inflating or binding again yields a new, independent instance.
 */
public final class FragmentLocationDetailBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout; callers reach it only through getRoot, whose
   * covariant return type spares them a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field from here on holds the view bind found for the matching id. All are final
   * and set only in the constructor, and because bind refuses to build a binding when any lookup
   * fails, none of them is null on an instance that exists.
   */
  @NonNull
  public final ImageView addFirstPhotoImageview;

  @NonNull
  public final TextView addFirstPhotoTextview;

  @NonNull
  public final LinearLayout addPhoto;

  @NonNull
  public final TextView amenities;

  @NonNull
  public final RelativeLayout amenitiesContainer;

  @NonNull
  public final TextView amenitiesTitle;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Declared as TextView, so only the TextView API is available here without a cast, whatever the
   * view is used for on screen.
   */
  @NonNull
  public final TextView bottomAdCloseButton;

  @NonNull
  public final RelativeLayout bottomAdContainer;

  @NonNull
  public final TextView bottomTitleSponsored;

  @NonNull
  public final MaterialButton buttonCheckIn;

  @NonNull
  public final MaterialButton checkOutButton;

  /**
   * Holds the ViewStub itself, not the layout it expands into. Under the platform's ViewStub
   * rules, inflating it removes the stub from its parent and puts the new view in its place, so
   * after that this field points to a detached stub, and a second inflate call on it throws
   * IllegalStateException because it has no parent any more.
   */
  @NonNull
  public final ViewStub checkinsStub;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView cost;

  @NonNull
  public final RelativeLayout costContainer;

  @NonNull
  public final TextView costTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout descriptionContainer;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView descriptionMoreHint;

  @NonNull
  public final MaterialCardView detailsCard;

  @NonNull
  public final TextView dynamicPricingViewStations;

  @NonNull
  public final LinearLayout editLocation;

  /**
   * Follows the same stub rule as checkinsStub: use the view returned by inflate, not this field,
   * once it has been expanded.
   */
  @NonNull
  public final ViewStub hereNowStub;

  @NonNull
  public final ImageView heroPhoto;

  @NonNull
  public final TextView hours;

  @NonNull
  public final RelativeLayout hoursContainer;

  @NonNull
  public final LinearLayout hoursCostContainer;

  @NonNull
  public final TextView hoursTitle;

  @NonNull
  public final TextView lastSeen;

  /**
   * Typed as the Material CircularProgressIndicator, so the layout must declare that exact class
   * (or a subclass) under this id or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator loadLocationProgressSpinner;

  @NonNull
  public final LinearLayout messageUser;

  @NonNull
  public final LinearLayout navigate;

  @NonNull
  public final ImageView networkLogo;

  @NonNull
  public final RelativeLayout networkLogoContainer;

  @NonNull
  public final TextView operatorMessage;

  @NonNull
  public final RelativeLayout operatorMessageContainer;

  @NonNull
  public final TextView operatorMessageDate;

  @NonNull
  public final ImageView operatorMessageImage;

  @NonNull
  public final TextView operatorMessageTitle;

  @NonNull
  public final TextView parking;

  @NonNull
  public final RelativeLayout parkingContainer;

  @NonNull
  public final TextView parkingLevel;

  @NonNull
  public final RelativeLayout parkingLevelContainer;

  @NonNull
  public final TextView parkingLevelTitle;

  @NonNull
  public final TextView parkingTitle;

  @NonNull
  public final MaterialButton payWithPlugshareButton;

  /**
   * Another ViewStub; until inflated it contributes no content of its own to the tree.
   */
  @NonNull
  public final ViewStub photosStub;

  @NonNull
  public final TextView privateLocationTitle;

  @NonNull
  public final RelativeLayout privateLocationUserContainer;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final RelativeLayout pwpsButtonContainer;

  @NonNull
  public final ImageView requestPwpsBadge;

  @NonNull
  public final TextView restricted;

  /**
   * A NestedScrollView, so scrolling inside it can be passed to a parent that handles nested
   * scrolling, such as the CoordinatorLayout root.
   */
  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final MaterialButton shareFeedbackButton;

  /**
   * Last of the four ViewStub fields; like the others it must still be in the tree, not yet
   * inflated, when bind runs.
   */
  @NonNull
  public final ViewStub stationStub;

  @NonNull
  public final TextView textviewAddress;

  @NonNull
  public final TextView textviewDrivingInfo;

  @NonNull
  public final TextView textviewLocationName;

  @NonNull
  public final TextView textviewLocationPoiType;

  @NonNull
  public final TextView textviewPlugscore;

  @NonNull
  public final TextView titleSponsored;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView topAdCloseButton;

  @NonNull
  public final RelativeLayout topAdContainer;

  /**
   * Private so that bind is the only way to build an instance, which is what guarantees every
   * argument has already been null-checked. Many parameters share the type TextView or
   * RelativeLayout, so swapping two of them in the call from bind would still compile but would
   * wire fields to the wrong views; the order here must match that call exactly.
   */
  private FragmentLocationDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView addFirstPhotoImageview, @NonNull TextView addFirstPhotoTextview,
      @NonNull LinearLayout addPhoto, @NonNull TextView amenities,
      @NonNull RelativeLayout amenitiesContainer, @NonNull TextView amenitiesTitle,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView bottomAdCloseButton,
      @NonNull RelativeLayout bottomAdContainer, @NonNull TextView bottomTitleSponsored,
      @NonNull MaterialButton buttonCheckIn, @NonNull MaterialButton checkOutButton,
      @NonNull ViewStub checkinsStub, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull TextView cost, @NonNull RelativeLayout costContainer, @NonNull TextView costTitle,
      @NonNull TextView description, @NonNull RelativeLayout descriptionContainer,
      @NonNull TextView descriptionLabel, @NonNull TextView descriptionMoreHint,
      @NonNull MaterialCardView detailsCard, @NonNull TextView dynamicPricingViewStations,
      @NonNull LinearLayout editLocation, @NonNull ViewStub hereNowStub,
      @NonNull ImageView heroPhoto, @NonNull TextView hours, @NonNull RelativeLayout hoursContainer,
      @NonNull LinearLayout hoursCostContainer, @NonNull TextView hoursTitle,
      @NonNull TextView lastSeen, @NonNull CircularProgressIndicator loadLocationProgressSpinner,
      @NonNull LinearLayout messageUser, @NonNull LinearLayout navigate,
      @NonNull ImageView networkLogo, @NonNull RelativeLayout networkLogoContainer,
      @NonNull TextView operatorMessage, @NonNull RelativeLayout operatorMessageContainer,
      @NonNull TextView operatorMessageDate, @NonNull ImageView operatorMessageImage,
      @NonNull TextView operatorMessageTitle, @NonNull TextView parking,
      @NonNull RelativeLayout parkingContainer, @NonNull TextView parkingLevel,
      @NonNull RelativeLayout parkingLevelContainer, @NonNull TextView parkingLevelTitle,
      @NonNull TextView parkingTitle, @NonNull MaterialButton payWithPlugshareButton,
      @NonNull ViewStub photosStub, @NonNull TextView privateLocationTitle,
      @NonNull RelativeLayout privateLocationUserContainer, @NonNull ShapeableImageView profileImage,
      @NonNull RelativeLayout pwpsButtonContainer, @NonNull ImageView requestPwpsBadge,
      @NonNull TextView restricted, @NonNull NestedScrollView scrollview,
      @NonNull LinearLayout share, @NonNull MaterialButton shareFeedbackButton,
      @NonNull ViewStub stationStub, @NonNull TextView textviewAddress,
      @NonNull TextView textviewDrivingInfo, @NonNull TextView textviewLocationName,
      @NonNull TextView textviewLocationPoiType, @NonNull TextView textviewPlugscore,
      @NonNull TextView titleSponsored, @NonNull MaterialToolbar toolbar,
      @NonNull TextView topAdCloseButton, @NonNull RelativeLayout topAdContainer) {
    // Plain assignments only; the constructor does no lookups or checks of its own and relies on
    // bind for both.
    this.rootView = rootView;
    this.addFirstPhotoImageview = addFirstPhotoImageview;
    this.addFirstPhotoTextview = addFirstPhotoTextview;
    this.addPhoto = addPhoto;
    this.amenities = amenities;
    this.amenitiesContainer = amenitiesContainer;
    this.amenitiesTitle = amenitiesTitle;
    this.appBarLayout = appBarLayout;
    this.bottomAdCloseButton = bottomAdCloseButton;
    this.bottomAdContainer = bottomAdContainer;
    this.bottomTitleSponsored = bottomTitleSponsored;
    this.buttonCheckIn = buttonCheckIn;
    this.checkOutButton = checkOutButton;
    this.checkinsStub = checkinsStub;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.cost = cost;
    this.costContainer = costContainer;
    this.costTitle = costTitle;
    this.description = description;
    this.descriptionContainer = descriptionContainer;
    this.descriptionLabel = descriptionLabel;
    this.descriptionMoreHint = descriptionMoreHint;
    this.detailsCard = detailsCard;
    this.dynamicPricingViewStations = dynamicPricingViewStations;
    this.editLocation = editLocation;
    this.hereNowStub = hereNowStub;
    this.heroPhoto = heroPhoto;
    this.hours = hours;
    this.hoursContainer = hoursContainer;
    this.hoursCostContainer = hoursCostContainer;
    this.hoursTitle = hoursTitle;
    this.lastSeen = lastSeen;
    this.loadLocationProgressSpinner = loadLocationProgressSpinner;
    this.messageUser = messageUser;
    this.navigate = navigate;
    this.networkLogo = networkLogo;
    this.networkLogoContainer = networkLogoContainer;
    this.operatorMessage = operatorMessage;
    this.operatorMessageContainer = operatorMessageContainer;
    this.operatorMessageDate = operatorMessageDate;
    this.operatorMessageImage = operatorMessageImage;
    this.operatorMessageTitle = operatorMessageTitle;
    this.parking = parking;
    this.parkingContainer = parkingContainer;
    this.parkingLevel = parkingLevel;
    this.parkingLevelContainer = parkingLevelContainer;
    this.parkingLevelTitle = parkingLevelTitle;
    this.parkingTitle = parkingTitle;
    this.payWithPlugshareButton = payWithPlugshareButton;
    this.photosStub = photosStub;
    this.privateLocationTitle = privateLocationTitle;
    this.privateLocationUserContainer = privateLocationUserContainer;
    this.profileImage = profileImage;
    this.pwpsButtonContainer = pwpsButtonContainer;
    this.requestPwpsBadge = requestPwpsBadge;
    this.restricted = restricted;
    this.scrollview = scrollview;
    this.share = share;
    this.shareFeedbackButton = shareFeedbackButton;
    this.stationStub = stationStub;
    this.textviewAddress = textviewAddress;
    this.textviewDrivingInfo = textviewDrivingInfo;
    this.textviewLocationName = textviewLocationName;
    this.textviewLocationPoiType = textviewLocationPoiType;
    this.textviewPlugscore = textviewPlugscore;
    this.titleSponsored = titleSponsored;
    this.toolbar = toolbar;
    this.topAdCloseButton = topAdCloseButton;
    this.topAdContainer = topAdContainer;
  }

  /**
   * Implements ViewBinding.getRoot; it returns the exact view passed to bind, the one a fragment
   * would return as its content view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // No copy or lookup happens here, so repeated calls return the same object.
    return rootView;
  }

  /**
   * Convenience overload that inflates without a parent and without attaching. With a null parent
   * the inflater has no parent to build layout params from, so the root's layout_ attributes are
   * not applied until something adds it to a container.
   */
  @NonNull
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates so that both overloads share one inflate-then-bind path.
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used only to create suitable layout params for the root; attaching
   * is decided separately by attachToParent. A true attachToParent with a null parent fails at
   * addView with NullPointerException, so callers that attach must pass a parent.
   */
  @NonNull
  public static FragmentLocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater returns the parent
    // rather than the inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.fragment_location_detail, parent, false);
    // Attaching happens by hand afterwards, which gives the same end result as inflating attached
    // while still keeping a reference to the root.
    if (attachToParent) {
      // The root is added as the last child of parent, using the layout params created during
      // inflation.
      parent.addView(root);
    }
    // Views are looked up only after inflation and any attaching are done; bind does not depend on
    // whether the root has a parent.
    return bind(root);
  }

  /**
   * Accepts any View, but the root must be a CoordinatorLayout and must already hold every
   * required id below it. Otherwise it throws: ClassCastException for the wrong root type,
   * NullPointerException naming the first missing id.
   */
  @NonNull
  public static FragmentLocationDetailBinding bind(@NonNull View rootView) {
    // Stops at the first view that is not found; id then holds its resource id.
    int id;
    // The labeled block is the only exit path other than the successful return: each break jumps
    // past that return straight to the error lines below, with id still set to the lookup that
    // failed.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names the view that was not
      // found. Worked case: if the layout lacked both cost and hours, the checks would reach
      // R.id.cost first, break there, and the message would name cost; hours would never be
      // checked.
      id = R.id.add_first_photo_imageview;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when nothing matches. Its generic return is cast to the declared type at
      // this assignment, so a view of a different class under this id throws ClassCastException
      // here rather than producing null.
      ImageView addFirstPhotoImageview = ViewBindings.findChildViewById(rootView, id);
      if (addFirstPhotoImageview == null) {
        // Breaking out on the first null keeps every later local unassigned, and the constructor
        // is never reached with a null argument.
        break missingId;
      }

      id = R.id.add_first_photo_textview;
      TextView addFirstPhotoTextview = ViewBindings.findChildViewById(rootView, id);
      if (addFirstPhotoTextview == null) {
        break missingId;
      }

      id = R.id.add_photo;
      LinearLayout addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.amenities;
      TextView amenities = ViewBindings.findChildViewById(rootView, id);
      if (amenities == null) {
        break missingId;
      }

      id = R.id.amenities_container;
      RelativeLayout amenitiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesContainer == null) {
        break missingId;
      }

      id = R.id.amenities_title;
      TextView amenitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (amenitiesTitle == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_ad_close_button;
      TextView bottomAdCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdCloseButton == null) {
        break missingId;
      }

      id = R.id.bottom_ad_container;
      RelativeLayout bottomAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomAdContainer == null) {
        break missingId;
      }

      id = R.id.bottom_title_sponsored;
      TextView bottomTitleSponsored = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleSponsored == null) {
        break missingId;
      }

      id = R.id.button_check_in;
      MaterialButton buttonCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckIn == null) {
        break missingId;
      }

      id = R.id.check_out_button;
      MaterialButton checkOutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkOutButton == null) {
        break missingId;
      }

      // The stub is found only while it is still in the tree. Running bind on a layout whose stubs
      // were already inflated can stop here, since an inflated stub is removed from its parent.
      id = R.id.checkins_stub;
      ViewStub checkinsStub = ViewBindings.findChildViewById(rootView, id);
      if (checkinsStub == null) {
        break missingId;
      }

      // This id uses camelCase in the layout, unlike its neighbours, so the resource name here
      // does not follow the snake_case form of the field name.
      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.cost_container;
      RelativeLayout costContainer = ViewBindings.findChildViewById(rootView, id);
      if (costContainer == null) {
        break missingId;
      }

      id = R.id.cost_title;
      TextView costTitle = ViewBindings.findChildViewById(rootView, id);
      if (costTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_container;
      RelativeLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.description_label;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.description_more_hint;
      TextView descriptionMoreHint = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMoreHint == null) {
        break missingId;
      }

      id = R.id.details_card;
      MaterialCardView detailsCard = ViewBindings.findChildViewById(rootView, id);
      if (detailsCard == null) {
        break missingId;
      }

      id = R.id.dynamic_pricing_view_stations;
      TextView dynamicPricingViewStations = ViewBindings.findChildViewById(rootView, id);
      if (dynamicPricingViewStations == null) {
        break missingId;
      }

      id = R.id.edit_location;
      LinearLayout editLocation = ViewBindings.findChildViewById(rootView, id);
      if (editLocation == null) {
        break missingId;
      }

      id = R.id.here_now_stub;
      ViewStub hereNowStub = ViewBindings.findChildViewById(rootView, id);
      if (hereNowStub == null) {
        break missingId;
      }

      id = R.id.hero_photo;
      ImageView heroPhoto = ViewBindings.findChildViewById(rootView, id);
      if (heroPhoto == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.hours_container;
      RelativeLayout hoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoursContainer == null) {
        break missingId;
      }

      id = R.id.hours_cost_container;
      LinearLayout hoursCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoursCostContainer == null) {
        break missingId;
      }

      id = R.id.hours_title;
      TextView hoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (hoursTitle == null) {
        break missingId;
      }

      id = R.id.last_seen;
      TextView lastSeen = ViewBindings.findChildViewById(rootView, id);
      if (lastSeen == null) {
        break missingId;
      }

      // Lookups continue in the same fixed order regardless of how deep each view sits; every one
      // searches below rootView again from its top.
      id = R.id.load_location_progress_spinner;
      CircularProgressIndicator loadLocationProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadLocationProgressSpinner == null) {
        break missingId;
      }

      id = R.id.message_user;
      LinearLayout messageUser = ViewBindings.findChildViewById(rootView, id);
      if (messageUser == null) {
        break missingId;
      }

      id = R.id.navigate;
      LinearLayout navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.network_logo;
      ImageView networkLogo = ViewBindings.findChildViewById(rootView, id);
      if (networkLogo == null) {
        break missingId;
      }

      id = R.id.network_logo_container;
      RelativeLayout networkLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (networkLogoContainer == null) {
        break missingId;
      }

      id = R.id.operator_message;
      TextView operatorMessage = ViewBindings.findChildViewById(rootView, id);
      if (operatorMessage == null) {
        break missingId;
      }

      id = R.id.operator_message_container;
      RelativeLayout operatorMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (operatorMessageContainer == null) {
        break missingId;
      }

      id = R.id.operator_message_date;
      TextView operatorMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (operatorMessageDate == null) {
        break missingId;
      }

      id = R.id.operator_message_image;
      ImageView operatorMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (operatorMessageImage == null) {
        break missingId;
      }

      id = R.id.operator_message_title;
      TextView operatorMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (operatorMessageTitle == null) {
        break missingId;
      }

      id = R.id.parking;
      TextView parking = ViewBindings.findChildViewById(rootView, id);
      if (parking == null) {
        break missingId;
      }

      id = R.id.parking_container;
      RelativeLayout parkingContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingContainer == null) {
        break missingId;
      }

      id = R.id.parking_level;
      TextView parkingLevel = ViewBindings.findChildViewById(rootView, id);
      if (parkingLevel == null) {
        break missingId;
      }

      id = R.id.parking_level_container;
      RelativeLayout parkingLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (parkingLevelContainer == null) {
        break missingId;
      }

      id = R.id.parking_level_title;
      TextView parkingLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingLevelTitle == null) {
        break missingId;
      }

      id = R.id.parking_title;
      TextView parkingTitle = ViewBindings.findChildViewById(rootView, id);
      if (parkingTitle == null) {
        break missingId;
      }

      id = R.id.pay_with_plugshare_button;
      MaterialButton payWithPlugshareButton = ViewBindings.findChildViewById(rootView, id);
      if (payWithPlugshareButton == null) {
        break missingId;
      }

      id = R.id.photos_stub;
      ViewStub photosStub = ViewBindings.findChildViewById(rootView, id);
      if (photosStub == null) {
        break missingId;
      }

      id = R.id.private_location_title;
      TextView privateLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (privateLocationTitle == null) {
        break missingId;
      }

      id = R.id.private_location_user_container;
      RelativeLayout privateLocationUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (privateLocationUserContainer == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.pwps_button_container;
      RelativeLayout pwpsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (pwpsButtonContainer == null) {
        break missingId;
      }

      id = R.id.request_pwps_badge;
      ImageView requestPwpsBadge = ViewBindings.findChildViewById(rootView, id);
      if (requestPwpsBadge == null) {
        break missingId;
      }

      id = R.id.restricted;
      TextView restricted = ViewBindings.findChildViewById(rootView, id);
      if (restricted == null) {
        break missingId;
      }

      // The scroll container is looked up like any other view. Views inside it are found too,
      // because the search below rootView reaches all nesting levels.
      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_feedback_button;
      MaterialButton shareFeedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (shareFeedbackButton == null) {
        break missingId;
      }

      id = R.id.station_stub;
      ViewStub stationStub = ViewBindings.findChildViewById(rootView, id);
      if (stationStub == null) {
        break missingId;
      }

      id = R.id.textview_address;
      TextView textviewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textviewAddress == null) {
        break missingId;
      }

      id = R.id.textview_driving_info;
      TextView textviewDrivingInfo = ViewBindings.findChildViewById(rootView, id);
      if (textviewDrivingInfo == null) {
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

      id = R.id.title_sponsored;
      TextView titleSponsored = ViewBindings.findChildViewById(rootView, id);
      if (titleSponsored == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_ad_close_button;
      TextView topAdCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (topAdCloseButton == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all of the required ids resolved to views of
      // the expected types.
      id = R.id.top_ad_container;
      RelativeLayout topAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (topAdContainer == null) {
        break missingId;
      }

      // The cast of rootView happens only after every child lookup has succeeded, so a wrong root
      // type surfaces as ClassCastException here rather than as a missing-id error. Arguments are
      // passed in the constructor's parameter order, which is the field order.
      return new FragmentLocationDetailBinding((CoordinatorLayout) rootView, addFirstPhotoImageview,
          addFirstPhotoTextview, addPhoto, amenities, amenitiesContainer, amenitiesTitle,
          appBarLayout, bottomAdCloseButton, bottomAdContainer, bottomTitleSponsored, buttonCheckIn,
          checkOutButton, checkinsStub, collapsingToolbarLayout, cost, costContainer, costTitle,
          description, descriptionContainer, descriptionLabel, descriptionMoreHint, detailsCard,
          dynamicPricingViewStations, editLocation, hereNowStub, heroPhoto, hours, hoursContainer,
          hoursCostContainer, hoursTitle, lastSeen, loadLocationProgressSpinner, messageUser,
          navigate, networkLogo, networkLogoContainer, operatorMessage, operatorMessageContainer,
          operatorMessageDate, operatorMessageImage, operatorMessageTitle, parking,
          parkingContainer, parkingLevel, parkingLevelContainer, parkingLevelTitle, parkingTitle,
          payWithPlugshareButton, photosStub, privateLocationTitle, privateLocationUserContainer,
          profileImage, pwpsButtonContainer, requestPwpsBadge, restricted, scrollview, share,
          shareFeedbackButton, stationStub, textviewAddress, textviewDrivingInfo,
          textviewLocationName, textviewLocationPoiType, textviewPlugscore, titleSponsored, toolbar,
          topAdCloseButton, topAdContainer);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // in the package:type/entry form, so the message shows a readable name instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, not a checked exception, so callers are not forced to catch
    // it; a layout missing any required view fails as soon as it is bound, rather than later when
    // a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
