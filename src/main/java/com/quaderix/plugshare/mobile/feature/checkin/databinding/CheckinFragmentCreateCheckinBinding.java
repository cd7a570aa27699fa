/*
 * Connects the create-checkin form layout to typed, final view fields, so callers can reach each
 * view directly without looking it up. The inflate overloads load the layout and then call bind.
 * bind resolves every required child id under the root and passes the results, together with the
 * root cast to LinearLayout, to the private constructor. A caller therefore gets either an object
 * whose 24 child fields and root are all set, or an exception naming the first id that could not
 * be found. No state is shared between instances, and the fields are never reassigned after
 * construction.
 */
package com.quaderix.plugshare.mobile.feature.checkin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.mobile.feature.checkin.R;
import com.quaderix.plugshare.mobile.framework.ui.button.ShowMoreButton;

public final class CheckinFragmentCreateCheckinBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts whatever view it receives to
   * LinearLayout, so a root of another class fails with a ClassCastException, and only after all
   * child lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkinTypeImage;

  @NonNull
  public final TextInputEditText commentEdittext;

  @NonNull
  public final TableRow durationContainer;

  @NonNull
  public final AutoCompleteTextView durationDropdown;

  @NonNull
  public final ScrollView formContainer;

  @NonNull
  public final TableRow maxKilowattsContainer;

  @NonNull
  public final TextInputEditText maxKilowattsEdittext;

  @NonNull
  public final TextInputLayout maxKilowattsTextfield;

  @NonNull
  public final TableRow plugUsedContainer;

  @NonNull
  public final AutoCompleteTextView plugUsedDropdown;

  @NonNull
  public final TextInputLayout plugUsedTextfield;

  @NonNull
  public final TableRow problemContainer;

  @NonNull
  public final AutoCompleteTextView problemDropdown;

  @NonNull
  public final RelativeLayout progressBarContainer;

  @NonNull
  public final LinearLayout questionsV1Container;

  @NonNull
  public final LinearLayout questionsV2Container;

  @NonNull
  public final ShowMoreButton showQuestionsV1ShowButton;

  @NonNull
  public final TableRow stationUsedContainer;

  @NonNull
  public final AutoCompleteTextView stationUsedDropdown;

  @NonNull
  public final TextInputLayout stationUsedTextfield;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * Private, so bind is the only way to build an instance, and bind reaches this call only after
   * every lookup has returned a non-null view.
   */
  private CheckinFragmentCreateCheckinBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkinTypeImage, @NonNull TextInputEditText commentEdittext,
      @NonNull TableRow durationContainer, @NonNull AutoCompleteTextView durationDropdown,
      @NonNull ScrollView formContainer, @NonNull TableRow maxKilowattsContainer,
      @NonNull TextInputEditText maxKilowattsEdittext,
      @NonNull TextInputLayout maxKilowattsTextfield, @NonNull TableRow plugUsedContainer,
      @NonNull AutoCompleteTextView plugUsedDropdown, @NonNull TextInputLayout plugUsedTextfield,
      @NonNull TableRow problemContainer, @NonNull AutoCompleteTextView problemDropdown,
      @NonNull RelativeLayout progressBarContainer, @NonNull LinearLayout questionsV1Container,
      @NonNull LinearLayout questionsV2Container,
      @NonNull ShowMoreButton showQuestionsV1ShowButton, @NonNull TableRow stationUsedContainer,
      @NonNull AutoCompleteTextView stationUsedDropdown,
      @NonNull TextInputLayout stationUsedTextfield, @NonNull Button submitButton,
      @NonNull TextView titleTextview, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.checkinTypeImage = checkinTypeImage;
    this.commentEdittext = commentEdittext;
    this.durationContainer = durationContainer;
    this.durationDropdown = durationDropdown;
    this.formContainer = formContainer;
    this.maxKilowattsContainer = maxKilowattsContainer;
    this.maxKilowattsEdittext = maxKilowattsEdittext;
    this.maxKilowattsTextfield = maxKilowattsTextfield;
    this.plugUsedContainer = plugUsedContainer;
    this.plugUsedDropdown = plugUsedDropdown;
    this.plugUsedTextfield = plugUsedTextfield;
    this.problemContainer = problemContainer;
    this.problemDropdown = problemDropdown;
    this.progressBarContainer = progressBarContainer;
    this.questionsV1Container = questionsV1Container;
    this.questionsV2Container = questionsV2Container;
    this.showQuestionsV1ShowButton = showQuestionsV1ShowButton;
    this.stationUsedContainer = stationUsedContainer;
    this.stationUsedDropdown = stationUsedDropdown;
    this.stationUsedTextfield = stationUsedTextfield;
    this.submitButton = submitButton;
    this.titleTextview = titleTextview;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinFragmentCreateCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is returned unattached, and layout params
    // declared on the layout's root element are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinFragmentCreateCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach. The parent is
    // still passed so that the root's layout params are generated for that parent type. Attaching
    // is done by hand afterwards, which keeps root pointing at the inflated layout rather than at
    // the parent.
    View root = inflater.inflate(R.layout.checkin__fragment_create_checkin, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of this layout, or any view under which all 24 ids can
   * be found. Lookups run in the fixed order below, and each one either stores a local or ends the
   * block.
   */
  @NonNull
  public static CheckinFragmentCreateCheckinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Worked case: if checkin_type_image is found but comment_edittext is not, id has just been
    // set to comment_edittext when the break runs. The code below then reports that id, and none
    // of the remaining 22 lookups are tried.
    missingId: {
      id = R.id.checkin_type_image;
      // Each local takes its type from the generic return of findChildViewById. If a view carries
      // the id but belongs to another class, the assignment throws a ClassCastException here
      // instead of reaching the missing-id error.
      ImageView checkinTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (checkinTypeImage == null) {
        break missingId;
      }

      id = R.id.comment_edittext;
      TextInputEditText commentEdittext = ViewBindings.findChildViewById(rootView, id);
      if (commentEdittext == null) {
        break missingId;
      }

      id = R.id.duration_container;
      TableRow durationContainer = ViewBindings.findChildViewById(rootView, id);
      if (durationContainer == null) {
        break missingId;
      }

      id = R.id.duration_dropdown;
      AutoCompleteTextView durationDropdown = ViewBindings.findChildViewById(rootView, id);
      if (durationDropdown == null) {
        break missingId;
      }

      id = R.id.form_container;
      ScrollView formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.max_kilowatts_container;
      TableRow maxKilowattsContainer = ViewBindings.findChildViewById(rootView, id);
      if (maxKilowattsContainer == null) {
        break missingId;
      }

      id = R.id.max_kilowatts_edittext;
      TextInputEditText maxKilowattsEdittext = ViewBindings.findChildViewById(rootView, id);
      if (maxKilowattsEdittext == null) {
        break missingId;
      }

      id = R.id.max_kilowatts_textfield;
      TextInputLayout maxKilowattsTextfield = ViewBindings.findChildViewById(rootView, id);
      if (maxKilowattsTextfield == null) {
        break missingId;
      }

      id = R.id.plug_used_container;
      TableRow plugUsedContainer = ViewBindings.findChildViewById(rootView, id);
      if (plugUsedContainer == null) {
        break missingId;
      }

      id = R.id.plug_used_dropdown;
      AutoCompleteTextView plugUsedDropdown = ViewBindings.findChildViewById(rootView, id);
      if (plugUsedDropdown == null) {
        break missingId;
      }

      id = R.id.plug_used_textfield;
      TextInputLayout plugUsedTextfield = ViewBindings.findChildViewById(rootView, id);
      if (plugUsedTextfield == null) {
        break missingId;
      }

      id = R.id.problem_container;
      TableRow problemContainer = ViewBindings.findChildViewById(rootView, id);
      if (problemContainer == null) {
        break missingId;
      }

      id = R.id.problem_dropdown;
      AutoCompleteTextView problemDropdown = ViewBindings.findChildViewById(rootView, id);
      if (problemDropdown == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      // Unlike the other containers, this one is typed RelativeLayout, so the view with this id
      // must be a RelativeLayout or a subclass of it.
      RelativeLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.questions_v1_container;
      LinearLayout questionsV1Container = ViewBindings.findChildViewById(rootView, id);
      if (questionsV1Container == null) {
        break missingId;
      }

      id = R.id.questions_v2_container;
      LinearLayout questionsV2Container = ViewBindings.findChildViewById(rootView, id);
      if (questionsV2Container == null) {
        break missingId;
      }

      id = R.id.show_questions_v1_show_button;
      // Uses the project's ShowMoreButton type, so the layout must declare that class, or a
      // subclass, for this id.
      ShowMoreButton showQuestionsV1ShowButton = ViewBindings.findChildViewById(rootView, id);
      if (showQuestionsV1ShowButton == null) {
        break missingId;
      }

      id = R.id.station_used_container;
      TableRow stationUsedContainer = ViewBindings.findChildViewById(rootView, id);
      if (stationUsedContainer == null) {
        break missingId;
      }

      id = R.id.station_used_dropdown;
      AutoCompleteTextView stationUsedDropdown = ViewBindings.findChildViewById(rootView, id);
      if (stationUsedDropdown == null) {
        break missingId;
      }

      id = R.id.station_used_textfield;
      TextInputLayout stationUsedTextfield = ViewBindings.findChildViewById(rootView, id);
      if (stationUsedTextfield == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast of the root happens last, so an
      // id error is always reported before a root-type error.
      return new CheckinFragmentCreateCheckinBinding((LinearLayout) rootView, checkinTypeImage,
          commentEdittext, durationContainer, durationDropdown, formContainer,
          maxKilowattsContainer, maxKilowattsEdittext, maxKilowattsTextfield, plugUsedContainer,
          plugUsedDropdown, plugUsedTextfield, problemContainer, problemDropdown,
          progressBarContainer, questionsV1Container, questionsV2Container,
          showQuestionsV1ShowButton, stationUsedContainer, stationUsedDropdown,
          stationUsedTextfield, submitButton, titleTextview, toolbar, toolbarContainer);
    }
    // Turns the numeric id into its full resource name (package:type/entry), so the message names
    // the view rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException rather than returning null, because
    // callers rely on the @NonNull return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
