/*
 * Gives typed access to the four views of the photo layout: a zoomable PhotoView from
 * io.getstream.photoview, a date text, and a caption text inside its container. inflate creates
 * R.layout.fragment_photo and passes the root to bind. bind looks up each child by id in a fixed
 * order and either builds the binding or throws, naming the first missing id.
 */
package com.quaderix.plugshare.databinding;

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

import com.quaderix.plugshare.R;

import io.getstream.photoview.PhotoView;

public final class FragmentPhotoBinding implements ViewBinding {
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

  private FragmentPhotoBinding(@NonNull RelativeLayout rootView, @NonNull TextView caption,
      @NonNull LinearLayout captionContainer, @NonNull TextView date, @NonNull PhotoView photoview) {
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
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, id still holds that view's id. The code after this block therefore
    // reports the first missing view in lookup order: caption, caption_container, date, photoview.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.caption_container;
      LinearLayout captionContainer = ViewBindings.findChildViewById(rootView, id);
      if (captionContainer == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.photoview;
      PhotoView photoview = ViewBindings.findChildViewById(rootView, id);
      if (photoview == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a RelativeLayout; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new FragmentPhotoBinding((RelativeLayout) rootView, caption, captionContainer, date,
          photoview);
    }
    // Reached only through a break; the resource name of the failed id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
