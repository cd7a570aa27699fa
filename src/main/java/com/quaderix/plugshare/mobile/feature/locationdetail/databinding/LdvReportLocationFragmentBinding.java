/*
 * Gives typed access to the report-location layout, whose root is a ConstraintLayout. It binds a
 * bottom-sheet drag handle, title and location-name text, a problem-category dropdown and its
 * container, a message input and its layout, a submit button, a progress indicator and two
 * guidelines. inflate creates the view and passes it to bind. bind looks up all thirteen required
 * children in a fixed order and builds the object only when every one exists. The constructor is
 * private, so a caller holding an instance can use every field without null checks.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvReportLocationFragmentBinding implements ViewBinding {
  /**
   * The inflated top view, reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomSheetDragHandleView bottomSheetDragHandleView;

  /**
   * A Guideline draws nothing, yet bind treats it as required like every other child, so removing
   * it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline endGutterGuideline;

  @NonNull
  public final TextView locationNameTextview;

  /**
   * The edit text and its TextInputLayout are separate fields found by separate lookups; if either
   * is missing, bind stops.
   */
  @NonNull
  public final TextInputEditText messageTextInputEditText;

  @NonNull
  public final TextInputLayout messageTextInputLayout;

  /**
   * The generic lookup result is cast to AutoCompleteTextView on assignment, so a view with this
   * ID but another type throws ClassCastException there.
   */
  @NonNull
  public final AutoCompleteTextView problemCategoryDropdown;

  @NonNull
  public final TextInputLayout problemCategoryDropdownContainer;

  @NonNull
  public final TextView problemCategoryTitleTextview;

  @NonNull
  public final TextView problemDescriptionTitleTextview;

  @NonNull
  public final Guideline startGutterGuideline;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * The binding sets no state on this indicator or on submitButton; it only holds the references.
   */
  @NonNull
  public final CircularProgressIndicator submitProgressBar;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private: only bind calls it, after checking that each argument was found.
   */
  private LdvReportLocationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomSheetDragHandleView bottomSheetDragHandleView,
      @NonNull Guideline endGutterGuideline, @NonNull TextView locationNameTextview,
      @NonNull TextInputEditText messageTextInputEditText,
      @NonNull TextInputLayout messageTextInputLayout,
      @NonNull AutoCompleteTextView problemCategoryDropdown,
      @NonNull TextInputLayout problemCategoryDropdownContainer,
      @NonNull TextView problemCategoryTitleTextview,
      @NonNull TextView problemDescriptionTitleTextview, @NonNull Guideline startGutterGuideline,
      @NonNull MaterialButton submitButton, @NonNull CircularProgressIndicator submitProgressBar,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bottomSheetDragHandleView = bottomSheetDragHandleView;
    this.endGutterGuideline = endGutterGuideline;
    this.locationNameTextview = locationNameTextview;
    this.messageTextInputEditText = messageTextInputEditText;
    this.messageTextInputLayout = messageTextInputLayout;
    this.problemCategoryDropdown = problemCategoryDropdown;
    this.problemCategoryDropdownContainer = problemCategoryDropdownContainer;
    this.problemCategoryTitleTextview = problemCategoryTitleTextview;
    this.problemDescriptionTitleTextview = problemDescriptionTitleTextview;
    this.startGutterGuideline = startGutterGuideline;
    this.submitButton = submitButton;
    this.submitProgressBar = submitProgressBar;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvReportLocationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is created without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvReportLocationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, while parent still supplies layout params; attaching is done by
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ldv__report_location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdvReportLocationFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its ID.
    int id;
    // With thirteen lookups in a row, the first missing one decides the message. If
    // message_text_input_layout is absent, id holds that ID at the break, and the remaining eight
    // children are not searched.
    missingId: {
      id = R.id.bottom_sheet_drag_handle_view;
      BottomSheetDragHandleView bottomSheetDragHandleView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDragHandleView == null) {
        break missingId;
      }

      id = R.id.end_gutter_guideline;
      Guideline endGutterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGutterGuideline == null) {
        break missingId;
      }

      id = R.id.location_name_textview;
      TextView locationNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationNameTextview == null) {
        break missingId;
      }

      id = R.id.message_text_input_edit_text;
      TextInputEditText messageTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageTextInputEditText == null) {
        break missingId;
      }

      id = R.id.message_text_input_layout;
      TextInputLayout messageTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageTextInputLayout == null) {
        break missingId;
      }

      id = R.id.problem_category_dropdown;
      AutoCompleteTextView problemCategoryDropdown = ViewBindings.findChildViewById(rootView, id);
      if (problemCategoryDropdown == null) {
        break missingId;
      }

      id = R.id.problem_category_dropdown_container;
      TextInputLayout problemCategoryDropdownContainer = ViewBindings.findChildViewById(rootView, id);
      if (problemCategoryDropdownContainer == null) {
        break missingId;
      }

      id = R.id.problem_category_title_textview;
      TextView problemCategoryTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (problemCategoryTitleTextview == null) {
        break missingId;
      }

      id = R.id.problem_description_title_textview;
      TextView problemDescriptionTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (problemDescriptionTitleTextview == null) {
        break missingId;
      }

      id = R.id.start_gutter_guideline;
      Guideline startGutterGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGutterGuideline == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_progress_bar;
      CircularProgressIndicator submitProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (submitProgressBar == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all thirteen lookups succeed.
      return new LdvReportLocationFragmentBinding((ConstraintLayout) rootView,
          bottomSheetDragHandleView, endGutterGuideline, locationNameTextview,
          messageTextInputEditText, messageTextInputLayout, problemCategoryDropdown,
          problemCategoryDropdownContainer, problemCategoryTitleTextview,
          problemDescriptionTitleTextview, startGutterGuideline, submitButton, submitProgressBar,
          titleTextView);
    }
    // Reached only through a break; getResourceName turns id into a package:id/entry name, so the
    // exception names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
