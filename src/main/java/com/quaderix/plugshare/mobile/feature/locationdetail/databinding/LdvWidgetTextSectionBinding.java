/*
 * Gives typed access to a text section layout whose root is a ConstraintLayout holding a show-more
 * button and a text view. Both inflate overloads build the layout without attaching it, optionally
 * add it to the parent afterwards, and pass the new root to bind. bind finds each child by ID and
 * casts the root.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvWidgetTextSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton sectionShowMoreButton;

  @NonNull
  public final TextView sectionTextTextview;

  private LdvWidgetTextSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton sectionShowMoreButton, @NonNull TextView sectionTextTextview) {
    this.rootView = rootView;
    this.sectionShowMoreButton = sectionShowMoreButton;
    this.sectionTextTextview = sectionTextTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvWidgetTextSectionBinding bind(@NonNull View view) {
    int id;
    // id tracks the current lookup so the exception names the first missing view, for example
    // section_show_more_button when the button is absent, even if the text view exists.
    missingId: {
      id = R.id.section_show_more_button;
      MaterialButton sectionShowMoreButton = ViewBindings.findChildViewById(view, id);
      if (sectionShowMoreButton == null) {
        break missingId;
      }

      id = R.id.section_text_textview;
      TextView sectionTextTextview = ViewBindings.findChildViewById(view, id);
      if (sectionTextTextview == null) {
        break missingId;
      }

      // Assumes the given view is the layout's ConstraintLayout root; passing a view of any other
      // type throws ClassCastException.
      return new LdvWidgetTextSectionBinding((ConstraintLayout) view, sectionShowMoreButton,
          sectionTextTextview);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LdvWidgetTextSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the returned root is detached and gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvWidgetTextSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent still supply layout params while keeping the
    // inflated view as the returned root; when attachToParent is true, parent must be non-null for
    // addView to succeed.
    View root = inflater.inflate(R.layout.ldv__widget_text_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
