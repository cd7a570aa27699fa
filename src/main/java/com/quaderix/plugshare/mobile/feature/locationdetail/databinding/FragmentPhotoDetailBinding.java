/*
 * Binds the single-photo layout fragment_photo_detail. inflate builds the view tree, and bind
 * finds the caption text, its container, the date text and the PhotoView by id. The lookups run in
 * that order and stop at the first absent view, which a NullPointerException reports by its
 * resource name. Only when all four exist is the binding built over the root RelativeLayout.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

import io.getstream.photoview.PhotoView;

public final class FragmentPhotoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout captionContainer;

  @NonNull
  public final TextView date;

  @NonNull
  public final PhotoView photoview;

  private FragmentPhotoDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView caption,
      @NonNull LinearLayout captionContainer, @NonNull TextView date,
      @NonNull PhotoView photoview) {
    this.rootView = rootView;
    this.caption = caption;
    this.captionContainer = captionContainer;
    this.date = date;
    this.photoview = photoview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true, addView does it
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_photo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoDetailBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, with id holding its resource id.
    int id;
    missingId: {
      TextView caption;
      // Example: a layout that lacks both caption and date reports only caption, because caption
      // is looked up first.
      id = R.id.caption;
      caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      LinearLayout captionContainer;
      id = R.id.caption_container;
      captionContainer = ViewBindings.findChildViewById(rootView, id);
      if (captionContainer == null) {
        break missingId;
      }

      TextView date;
      id = R.id.date;
      date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      PhotoView photoview;
      id = R.id.photoview;
      photoview = ViewBindings.findChildViewById(rootView, id);
      if (photoview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here.
      return new FragmentPhotoDetailBinding((RelativeLayout) rootView, caption, captionContainer,
          date, photoview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
