/*
 * Wraps a layout whose card container and title text view are found by ID under a given view,
 * giving typed fields for both. inflate adds the layout's views into the parent and then calls
 * bind on the parent itself, so getRoot returns that parent rather than a newly created view. bind
 * looks each ID up in turn and throws on the first one that is missing.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvWidgetSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView sectionContainer;

  @NonNull
  public final TextView titleTextview;

  private LdvWidgetSectionBinding(@NonNull View rootView, @NonNull MaterialCardView sectionContainer,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.sectionContainer = sectionContainer;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvWidgetSectionBinding bind(@NonNull View view) {
    int id;
    // id always holds the ID being looked up, so breaking out of this block lets the code below
    // name exactly the view that was not found; if the card is absent, the message names
    // section_container and the title is never looked up.
    missingId: {
      id = R.id.section_container;
      MaterialCardView sectionContainer = ViewBindings.findChildViewById(view, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(view, id);
      if (titleTextview == null) {
        break missingId;
      }

      return new LdvWidgetSectionBinding(view, sectionContainer, titleTextview);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LdvWidgetSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because the annotation does not stop Java callers passing null, and the
    // parent is needed both to receive the inflated views and to be bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ldv__widget_section, parent);
    return bind(parent);
  }
}
