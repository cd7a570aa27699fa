/*
 * Binds the location-accuracy section, whose views are inflated straight into a parent the caller
 * supplies. inflate adds the layout's views to parent and then binds parent itself, so getRoot
 * returns the caller's container typed as a plain View. bind finds five required children beneath
 * that root: the button container, map container, yes and no buttons, and prompt text. It throws
 * on the first one missing.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvSectionLocationAccuracyBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view bind received, not a view created from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat locationAccuracyButtonsContainer;

  /**
   * The binding only holds this FragmentContainerView; no fragment is added here.
   */
  @NonNull
  public final FragmentContainerView locationAccuracyMapContainer;

  @NonNull
  public final MaterialButton locationAccuracyNoButton;

  @NonNull
  public final TextView locationAccuracyPromptTextview;

  @NonNull
  public final MaterialButton locationAccuracyYesButton;

  private LdvSectionLocationAccuracyBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat locationAccuracyButtonsContainer,
      @NonNull FragmentContainerView locationAccuracyMapContainer,
      @NonNull MaterialButton locationAccuracyNoButton,
      @NonNull TextView locationAccuracyPromptTextview,
      @NonNull MaterialButton locationAccuracyYesButton) {
    this.rootView = rootView;
    this.locationAccuracyButtonsContainer = locationAccuracyButtonsContainer;
    this.locationAccuracyMapContainer = locationAccuracyMapContainer;
    this.locationAccuracyNoButton = locationAccuracyNoButton;
    this.locationAccuracyPromptTextview = locationAccuracyPromptTextview;
    this.locationAccuracyYesButton = locationAccuracyYesButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvSectionLocationAccuracyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws at once, with a message naming parent, for callers that ignore @NonNull; the inflated
    // views need parent as their container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent when parent is non-null, which the check above
    // ensures; the returned view is not kept, because bind works from parent.
    inflater.inflate(R.layout.ldv__section_location_accuracy, parent);
    // Lookups start at parent, so they cover all of parent's descendants, not only the views just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static LdvSectionLocationAccuracyBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // For example, if location_accuracy_map_container is missing, id holds that ID at the break,
    // and the no, prompt and yes lookups are skipped.
    missingId: {
      id = R.id.location_accuracy_buttons_container;
      LinearLayoutCompat locationAccuracyButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationAccuracyButtonsContainer == null) {
        break missingId;
      }

      id = R.id.location_accuracy_map_container;
      FragmentContainerView locationAccuracyMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationAccuracyMapContainer == null) {
        break missingId;
      }

      id = R.id.location_accuracy_no_button;
      MaterialButton locationAccuracyNoButton = ViewBindings.findChildViewById(rootView, id);
      if (locationAccuracyNoButton == null) {
        break missingId;
      }

      id = R.id.location_accuracy_prompt_textview;
      TextView locationAccuracyPromptTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationAccuracyPromptTextview == null) {
        break missingId;
      }

      id = R.id.location_accuracy_yes_button;
      MaterialButton locationAccuracyYesButton = ViewBindings.findChildViewById(rootView, id);
      if (locationAccuracyYesButton == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any container type is accepted once
      // all five children are found.
      return new LdvSectionLocationAccuracyBinding(rootView, locationAccuracyButtonsContainer,
          locationAccuracyMapContainer, locationAccuracyNoButton, locationAccuracyPromptTextview,
          locationAccuracyYesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
