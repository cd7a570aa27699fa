/*
 * Binds the fragment_trip_list layout, whose LinearLayout root holds eight required views: an ad
 * container and its close control, an empty-state layout, a labeled container, a progress
 * indicator, a RecyclerView, and a toolbar with its own container. Either inflate overload
 * inflates the layout and passes the root to bind, and bind can also be called directly on an
 * inflated view. bind finds each view by id in a fixed order and constructs the binding only when
 * all are present, so every public field is non-null. If any view is absent, bind throws a
 * NullPointerException that names the first one missing.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.R;

public final class FragmentTripListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a TextView even though its name suggests a button. Any view with this id that is not
   * a TextView fails with a ClassCastException in bind.
   */
  @NonNull
  public final TextView adCloseButton;

  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout labeledContainer;

  @NonNull
  public final CircularProgressIndicator progressSpinner;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * toolbar and toolbarContainer are separate lookups with separate ids. The binding holds both
   * the MaterialToolbar and its FrameLayout container.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * Private, so only bind builds an instance, after all eight lookups have succeeded.
   */
  private FragmentTripListBinding(@NonNull LinearLayout rootView, @NonNull TextView adCloseButton,
      @NonNull RelativeLayout adContainer, @NonNull LinearLayout emptyView,
      @NonNull LinearLayout labeledContainer,
      @NonNull CircularProgressIndicator progressSpinner, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolbar, @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.adCloseButton = adCloseButton;
    this.adContainer = adContainer;
    this.emptyView = emptyView;
    this.labeledContainer = labeledContainer;
    this.progressSpinner = progressSpinner;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type, which narrows ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root, not parent, so bind receives the
    // LinearLayout it casts. parent still provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_trip_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out of this block with id set to the view that was not found. Success
    // leaves the block through the return.
    missingId: {
      // The order of lookups decides which id is reported. If ad_close_button and toolbar are both
      // missing, only ad_close_button appears in the message.
      id = R.id.ad_close_button;
      TextView adCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (adCloseButton == null) {
        break missingId;
      }

      id = R.id.ad_container;
      RelativeLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.labeled_container;
      LinearLayout labeledContainer = ViewBindings.findChildViewById(rootView, id);
      if (labeledContainer == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      CircularProgressIndicator progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The cast requires a LinearLayout root; any other root throws ClassCastException even when
      // all views were found.
      return new FragmentTripListBinding((LinearLayout) rootView, adCloseButton, adContainer,
          emptyView, labeledContainer, progressSpinner, recyclerView, toolbar, toolbarContainer);
    }
    // Resolves the integer id left by the failed lookup to its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
