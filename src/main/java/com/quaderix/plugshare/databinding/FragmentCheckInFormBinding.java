/*
 * Holds typed references to the views of the check-in form layout, so callers can reach them
 * without their own id lookups. Either inflate overload inflates R.layout.fragment_check_in_form
 * and hands the result to bind. bind finds each required child by id, casts the root to
 * LinearLayout and passes everything to the private constructor. A binding exists only with every
 * field non-null: if a lookup fails, bind throws instead of returning a partial object. The fields
 * are final and set once, so the binding keeps pointing at the same views for as long as it is
 * held.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.quaderix.plugshare.R;

/**
 * Meets the ViewBinding contract through getRoot, which returns the inflated top-level view; all
 * other public fields are views found beneath it.
 */
public final class FragmentCheckInFormBinding implements ViewBinding {
  /**
   * The top-level view bind received, kept private and exposed only through getRoot, whose return
   * type narrows it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout ampsTextInput;

  @NonNull
  public final MaterialButton changeUnitsButton;

  @NonNull
  public final MaterialButton changeVehicleButton;

  @NonNull
  public final ImageView checkinResultIcon;

  @NonNull
  public final TextView checkinType;

  @NonNull
  public final TextView checkinVehicle;

  @NonNull
  public final TextInputLayout commentTextInput;

  @NonNull
  public final LinearLayout connectorContainer;

  @NonNull
  public final GridLayout connectorGrid;

  @NonNull
  public final TextInputLayout durationPicker;

  @NonNull
  public final LinearLayout kwInputContainer;

  @NonNull
  public final TextInputLayout kwTextInput;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayout powerContainer;

  @NonNull
  public final TextInputLayout problemPicker;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final CircularProgressIndicator progressBar;

  /**
   * The same LinearLayout object as rootView, not a separate child: bind fills it by casting the
   * root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextInputLayout stationPicker;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final RelativeLayout userInfoContainer;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout voltsAmpsContainer;

  @NonNull
  public final TextInputLayout voltsTextInput;

  /**
   * Private, so every instance comes from bind, which calls it only after all lookups have
   * succeeded; it stores its arguments without further checks.
   */
  private FragmentCheckInFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout ampsTextInput, @NonNull MaterialButton changeUnitsButton,
      @NonNull MaterialButton changeVehicleButton, @NonNull ImageView checkinResultIcon,
      @NonNull TextView checkinType, @NonNull TextView checkinVehicle,
      @NonNull TextInputLayout commentTextInput, @NonNull LinearLayout connectorContainer,
      @NonNull GridLayout connectorGrid, @NonNull TextInputLayout durationPicker,
      @NonNull LinearLayout kwInputContainer, @NonNull TextInputLayout kwTextInput,
      @NonNull Button loginButton, @NonNull LinearLayout powerContainer,
      @NonNull TextInputLayout problemPicker, @NonNull ShapeableImageView profileImage,
      @NonNull CircularProgressIndicator progressBar, @NonNull LinearLayout root,
      @NonNull ScrollView scrollview, @NonNull TextInputLayout stationPicker,
      @NonNull MaterialButton submit, @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull RelativeLayout userInfoContainer,
      @NonNull TextView userName, @NonNull LinearLayout voltsAmpsContainer,
      @NonNull TextInputLayout voltsTextInput) {
    this.rootView = rootView;
    this.ampsTextInput = ampsTextInput;
    this.changeUnitsButton = changeUnitsButton;
    this.changeVehicleButton = changeVehicleButton;
    this.checkinResultIcon = checkinResultIcon;
    this.checkinType = checkinType;
    this.checkinVehicle = checkinVehicle;
    this.commentTextInput = commentTextInput;
    this.connectorContainer = connectorContainer;
    this.connectorGrid = connectorGrid;
    this.durationPicker = durationPicker;
    this.kwInputContainer = kwInputContainer;
    this.kwTextInput = kwTextInput;
    this.loginButton = loginButton;
    this.powerContainer = powerContainer;
    this.problemPicker = problemPicker;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.root = root;
    this.scrollview = scrollview;
    this.stationPicker = stationPicker;
    this.submit = submit;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.userInfoContainer = userInfoContainer;
    this.userName = userName;
    this.voltsAmpsContainer = voltsAmpsContainer;
    this.voltsTextInput = voltsTextInput;
  }

  /**
   * Returns LinearLayout rather than View, so callers get the narrowed type without casting; it is
   * the same object passed to bind and held in root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater ignores the layout's root layout_ attributes and attaches the
   * view nowhere; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentCheckInFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckInFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become layout params for that
    // parent type. Attaching is always false here because attaching through the inflater would
    // return the parent instead of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_check_in_form, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly. Adding it here keeps root pointing at the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckInFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and the code below can name it.
    int id;
    // Each lookup sets id first and breaks out of this block on null. Lookups run in the listed
    // order, so when several views are absent only the first is reported. Example: if checkin_type
    // and user_name are both missing, the break happens at checkin_type and the later lookups
    // never run.
    missingId: {
      id = R.id.amps_text_input;
      TextInputLayout ampsTextInput = ViewBindings.findChildViewById(rootView, id);
      if (ampsTextInput == null) {
        break missingId;
      }

      id = R.id.change_units_button;
      MaterialButton changeUnitsButton = ViewBindings.findChildViewById(rootView, id);
      if (changeUnitsButton == null) {
        break missingId;
      }

      id = R.id.change_vehicle_button;
      MaterialButton changeVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (changeVehicleButton == null) {
        break missingId;
      }

      id = R.id.checkin_result_icon;
      ImageView checkinResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkinResultIcon == null) {
        break missingId;
      }

      id = R.id.checkin_type;
      TextView checkinType = ViewBindings.findChildViewById(rootView, id);
      if (checkinType == null) {
        break missingId;
      }

      id = R.id.checkin_vehicle;
      TextView checkinVehicle = ViewBindings.findChildViewById(rootView, id);
      if (checkinVehicle == null) {
        break missingId;
      }

      id = R.id.comment_text_input;
      TextInputLayout commentTextInput = ViewBindings.findChildViewById(rootView, id);
      if (commentTextInput == null) {
        break missingId;
      }

      id = R.id.connector_container;
      LinearLayout connectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectorContainer == null) {
        break missingId;
      }

      id = R.id.connector_grid;
      GridLayout connectorGrid = ViewBindings.findChildViewById(rootView, id);
      if (connectorGrid == null) {
        break missingId;
      }

      id = R.id.duration_picker;
      TextInputLayout durationPicker = ViewBindings.findChildViewById(rootView, id);
      if (durationPicker == null) {
        break missingId;
      }

      id = R.id.kw_input_container;
      LinearLayout kwInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (kwInputContainer == null) {
        break missingId;
      }

      id = R.id.kw_text_input;
      TextInputLayout kwTextInput = ViewBindings.findChildViewById(rootView, id);
      if (kwTextInput == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.power_container;
      LinearLayout powerContainer = ViewBindings.findChildViewById(rootView, id);
      if (powerContainer == null) {
        break missingId;
      }

      id = R.id.problem_picker;
      TextInputLayout problemPicker = ViewBindings.findChildViewById(rootView, id);
      if (problemPicker == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This value is a cast of rootView, not a lookup. A root of any other type throws
      // ClassCastException at this point, before the lookups that follow and without going through
      // the missing-view message.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.station_picker;
      TextInputLayout stationPicker = ViewBindings.findChildViewById(rootView, id);
      if (stationPicker == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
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

      id = R.id.user_info_container;
      RelativeLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.volts_amps_container;
      LinearLayout voltsAmpsContainer = ViewBindings.findChildViewById(rootView, id);
      if (voltsAmpsContainer == null) {
        break missingId;
      }

      id = R.id.volts_text_input;
      TextInputLayout voltsTextInput = ViewBindings.findChildViewById(rootView, id);
      if (voltsTextInput == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null. rootView is cast again for the private
      // field, so root and getRoot() return the same object.
      return new FragmentCheckInFormBinding((LinearLayout) rootView, ampsTextInput,
          changeUnitsButton, changeVehicleButton, checkinResultIcon, checkinType, checkinVehicle,
          commentTextInput, connectorContainer, connectorGrid, durationPicker, kwInputContainer,
          kwTextInput, loginButton, powerContainer, problemPicker, profileImage, progressBar, root,
          scrollview, stationPicker, submit, toolbar, toolbarContainer, userInfoContainer, userName,
          voltsAmpsContainer, voltsTextInput);
    }
    // getResourceName turns the integer id into its full package:type/entry name, so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
