/*
 * Binds the vehicle request form layout: a toolbar, a scrolling content area, text input layouts
 * for make, model, trim, year and country, a country code picker, a submit button and a progress
 * indicator. inflate loads R.layout.fragment_request_vehicle and always ends in bind, which
 * requires all ten views under the root before it builds the holder. A caller that keeps this
 * object keeps strong references to every bound view, so it should drop the binding when the view
 * hierarchy is discarded.
 */
package com.quaderix.plugshare.mobile.feature.vehiclemanagement.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.quaderix.plugshare.mobile.feature.vehiclemanagement.R;

public final class FragmentRequestVehicleBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView contentScrollview;

  /**
   * A view separate from countryPickerTextfield and looked up by its own id, so both must be
   * present for bind to succeed.
   */
  @NonNull
  public final CountryCodePicker countryPicker;

  @NonNull
  public final TextInputLayout countryPickerTextfield;

  @NonNull
  public final TextInputLayout makeTextfield;

  @NonNull
  public final TextInputLayout modelTextfield;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextInputLayout trimTextfield;

  @NonNull
  public final TextInputLayout yearTextfield;

  private FragmentRequestVehicleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView contentScrollview, @NonNull CountryCodePicker countryPicker,
      @NonNull TextInputLayout countryPickerTextfield, @NonNull TextInputLayout makeTextfield,
      @NonNull TextInputLayout modelTextfield,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull Button submitButton,
      @NonNull MaterialToolbar toolbar, @NonNull TextInputLayout trimTextfield,
      @NonNull TextInputLayout yearTextfield) {
    this.rootView = rootView;
    this.contentScrollview = contentScrollview;
    this.countryPicker = countryPicker;
    this.countryPickerTextfield = countryPickerTextfield;
    this.makeTextfield = makeTextfield;
    this.modelTextfield = modelTextfield;
    this.progressIndicator = progressIndicator;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.trimTextfield = trimTextfield;
    this.yearTextfield = yearTextfield;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no parent to resolve against when the
    // view is created; callers that will place the view in a container can use the three-argument
    // overload instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the inflated layout itself, which is what bind
    // expects. Attaching happens through addView afterwards, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestVehicleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in id name order, from content_scrollview to year_textfield, and stop at the
    // first absent view. If both model_textfield and year_textfield were missing, only
    // model_textfield would be named in the error.
    missingId: {
      // The ids content_scrollview, progress_indicator and toolbar are also used by the vehicle
      // search layout. That is harmless because findChildViewById searches only below the root
      // passed in.
      id = R.id.content_scrollview;
      NestedScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.country_picker;
      CountryCodePicker countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.country_picker_textfield;
      TextInputLayout countryPickerTextfield = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerTextfield == null) {
        break missingId;
      }

      id = R.id.make_textfield;
      TextInputLayout makeTextfield = ViewBindings.findChildViewById(rootView, id);
      if (makeTextfield == null) {
        break missingId;
      }

      id = R.id.model_textfield;
      TextInputLayout modelTextfield = ViewBindings.findChildViewById(rootView, id);
      if (modelTextfield == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // MaterialToolbar must match the type of the toolbar view in this layout; a mismatched view
      // type surfaces as a ClassCastException, not a null.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.trim_textfield;
      TextInputLayout trimTextfield = ViewBindings.findChildViewById(rootView, id);
      if (trimTextfield == null) {
        break missingId;
      }

      id = R.id.year_textfield;
      TextInputLayout yearTextfield = ViewBindings.findChildViewById(rootView, id);
      if (yearTextfield == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout throws ClassCastException if the layout's root element
      // is some other type.
      return new FragmentRequestVehicleBinding((CoordinatorLayout) rootView, contentScrollview,
          countryPicker, countryPickerTextfield, makeTextfield, modelTextfield, progressIndicator,
          submitButton, toolbar, trimTextfield, yearTextfield);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // runs only on the failure path, so successful binds never pay for the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
