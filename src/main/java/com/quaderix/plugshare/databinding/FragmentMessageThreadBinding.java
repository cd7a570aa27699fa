/*
 * Binds the fragment_message_thread layout, whose root is a ConstraintLayout, to five typed final
 * fields for its required child views. Instances are made only through bind, whether it is called
 * on an existing view or reached through inflate after the layout is inflated. bind checks the IDs
 * one by one in a fixed order. The first one it cannot find stops the lookup and is reported in a
 * NullPointerException, so a partly bound object is never returned.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.R;

public final class FragmentMessageThreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionSend;

  @NonNull
  public final LinearLayout messageComposeView;

  @NonNull
  public final EditText messageField;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so callers cannot supply views by hand. The fields are assigned once and never looked
   * up again, so they keep pointing at the views found during bind even if the hierarchy later
   * changes.
   */
  private FragmentMessageThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionSend, @NonNull LinearLayout messageComposeView,
      @NonNull EditText messageField, @NonNull CircularProgressIndicator progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionSend = actionSend;
    this.messageComposeView = messageComposeView;
    this.messageField = messageField;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to take layout parameters from, so the
    // layout_ attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the root afterwards if asked, so that bind runs
    // on the root itself and not on the parent that would be returned when attaching.
    View root = inflater.inflate(R.layout.fragment_message_thread, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageThreadBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_send;
      // findChildViewById is generic, so a view with this ID that is not a Button fails here with
      // ClassCastException, before the null check is reached.
      Button actionSend = ViewBindings.findChildViewById(rootView, id);
      if (actionSend == null) {
        break missingId;
      }

      id = R.id.message_compose_view;
      LinearLayout messageComposeView = ViewBindings.findChildViewById(rootView, id);
      if (messageComposeView == null) {
        break missingId;
      }

      id = R.id.message_field;
      EditText messageField = ViewBindings.findChildViewById(rootView, id);
      if (messageField == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // children have been found.
      return new FragmentMessageThreadBinding((ConstraintLayout) rootView, actionSend,
          messageComposeView, messageField, progressBar, recyclerView);
    }
    // Example: if action_send and message_compose_view exist but message_field does not, id was
    // last set to R.id.message_field, so getResourceName turns it into the full resource name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
