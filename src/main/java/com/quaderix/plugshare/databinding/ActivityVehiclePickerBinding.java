/*
 * Wraps the vehicle picker layout so its views can be used as typed fields instead of repeated id
 * lookups. A caller either inflates the layout through one of the two inflate methods or hands an
 * existing tree to bind. Both paths end in bind, which looks up eighteen required children by id
 * in a fixed order and stops at the first one absent. It builds the object only when all eighteen
 * are found. Every view reference is set once in the private constructor and never reassigned.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the class is final
 * and its constructor private, so instances come only from bind.
 */
public final class ActivityVehiclePickerBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same object passed to bind, narrowed to RelativeLayout; kept
   * private and exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the descendant that bind found for its id; none can be null, because
   * bind throws rather than construct the object with a view absent.
   */
  @NonNull
  public final LinearLayout colorHeader;

  @NonNull
  public final ImageView colorIcon;

  @NonNull
  public final ListView colorListView;

  @NonNull
  public final TextView colorName;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LinearLayout doneButtonContainer;

  @NonNull
  public final RelativeLayout progressBarContainer;

  @NonNull
  public final ProgressBar progressSpinner;

  @NonNull
  public final ImageView selectColorIndicator;

  @NonNull
  public final ImageView selectTrimIndicator;

  @NonNull
  public final ImageView selectVehicleIndicator;

  @NonNull
  public final LinearLayout trimHeader;

  @NonNull
  public final ListView trimListView;

  @NonNull
  public final TextView trimName;

  @NonNull
  public final LinearLayout vehicleHeader;

  @NonNull
  public final ImageView vehicleImage;

  /**
   * Typed as ExpandableListView, so whatever carries vehicle_list_view in the layout must be that
   * class or a subclass; another widget under this id makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final ExpandableListView vehicleListView;

  @NonNull
  public final TextView vehicleName;

  /**
   * Reached only from bind after every lookup succeeded; it copies the references into the final
   * fields without further checks.
   */
  private ActivityVehiclePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout colorHeader, @NonNull ImageView colorIcon,
      @NonNull ListView colorListView, @NonNull TextView colorName, @NonNull Button doneButton,
      @NonNull LinearLayout doneButtonContainer, @NonNull RelativeLayout progressBarContainer,
      @NonNull ProgressBar progressSpinner, @NonNull ImageView selectColorIndicator,
      @NonNull ImageView selectTrimIndicator, @NonNull ImageView selectVehicleIndicator,
      @NonNull LinearLayout trimHeader, @NonNull ListView trimListView, @NonNull TextView trimName,
      @NonNull LinearLayout vehicleHeader, @NonNull ImageView vehicleImage,
      @NonNull ExpandableListView vehicleListView, @NonNull TextView vehicleName) {
    this.rootView = rootView;
    this.colorHeader = colorHeader;
    this.colorIcon = colorIcon;
    this.colorListView = colorListView;
    this.colorName = colorName;
    this.doneButton = doneButton;
    this.doneButtonContainer = doneButtonContainer;
    this.progressBarContainer = progressBarContainer;
    this.progressSpinner = progressSpinner;
    this.selectColorIndicator = selectColorIndicator;
    this.selectTrimIndicator = selectTrimIndicator;
    this.selectVehicleIndicator = selectVehicleIndicator;
    this.trimHeader = trimHeader;
    this.trimListView = trimListView;
    this.trimName = trimName;
    this.vehicleHeader = vehicleHeader;
    this.vehicleImage = vehicleImage;
    this.vehicleListView = vehicleListView;
    this.vehicleName = vehicleName;
  }

  /**
   * The return type is narrowed from View, so callers get the RelativeLayout directly without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout_width and layout_height
   * attributes are not turned into LayoutParams; a caller adding the view later must supply them.
   */
  @NonNull
  public static ActivityVehiclePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static ActivityVehiclePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns this layout's root rather than parent, while parent is
    // still used to build LayoutParams for that root; attaching is done by hand below so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_vehicle_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one path, so a layout lacking any required id fails here exactly
    // as a direct bind call would.
    return bind(root);
  }

  /**
   * rootView must be the layout's RelativeLayout root; any other type can pass every lookup yet
   * fails the cast at construction with a ClassCastException.
   */
  @NonNull
  public static ActivityVehiclePickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each successful lookup falls through to the next; a null result breaks past the return, so
    // reaching the code after this block means a view was absent. Example: with color_header
    // present and color_icon missing, the break happens with id still equal to R.id.color_icon.
    missingId: {
      // id is assigned before every lookup, never after, so on a break it still names the view
      // that failed.
      id = R.id.color_header;
      LinearLayout colorHeader = ViewBindings.findChildViewById(rootView, id);
      if (colorHeader == null) {
        break missingId;
      }

      id = R.id.color_icon;
      ImageView colorIcon = ViewBindings.findChildViewById(rootView, id);
      if (colorIcon == null) {
        break missingId;
      }

      id = R.id.color_list_view;
      ListView colorListView = ViewBindings.findChildViewById(rootView, id);
      if (colorListView == null) {
        break missingId;
      }

      id = R.id.color_name;
      TextView colorName = ViewBindings.findChildViewById(rootView, id);
      if (colorName == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.done_button_container;
      LinearLayout doneButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (doneButtonContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      RelativeLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.select_color_indicator;
      ImageView selectColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectColorIndicator == null) {
        break missingId;
      }

      id = R.id.select_trim_indicator;
      ImageView selectTrimIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectTrimIndicator == null) {
        break missingId;
      }

      id = R.id.select_vehicle_indicator;
      ImageView selectVehicleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectVehicleIndicator == null) {
        break missingId;
      }

      id = R.id.trim_header;
      LinearLayout trimHeader = ViewBindings.findChildViewById(rootView, id);
      if (trimHeader == null) {
        break missingId;
      }

      id = R.id.trim_list_view;
      ListView trimListView = ViewBindings.findChildViewById(rootView, id);
      if (trimListView == null) {
        break missingId;
      }

      id = R.id.trim_name;
      TextView trimName = ViewBindings.findChildViewById(rootView, id);
      if (trimName == null) {
        break missingId;
      }

      id = R.id.vehicle_header;
      LinearLayout vehicleHeader = ViewBindings.findChildViewById(rootView, id);
      if (vehicleHeader == null) {
        break missingId;
      }

      id = R.id.vehicle_image;
      ImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }

      id = R.id.vehicle_list_view;
      ExpandableListView vehicleListView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleListView == null) {
        break missingId;
      }

      id = R.id.vehicle_name;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null.
      return new ActivityVehiclePickerBinding((RelativeLayout) rootView, colorHeader, colorIcon,
          colorListView, colorName, doneButton, doneButtonContainer, progressBarContainer,
          progressSpinner, selectColorIndicator, selectTrimIndicator, selectVehicleIndicator,
          trimHeader, trimListView, trimName, vehicleHeader, vehicleImage, vehicleListView,
          vehicleName);
    }
    // Converts the numeric id into its full resource name, in the form package:id/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, so the caller learns
    // which view the layout lacks instead of meeting a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
