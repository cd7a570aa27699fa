/*
 * Wraps the views of the location_section_photos layout so callers reach its header, photo count,
 * thumbnail container and two buttons through typed fields instead of repeated id lookups. Either
 * inflate method builds the view tree and hands its root to bind, which looks up every required
 * child, and the private constructor only stores what bind found. A missing child makes bind
 * throw, so any binding that is returned has all fields set.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaderix.plugshare.R;

public final class LocationSectionPhotosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addPhotoButton;

  @NonNull
  public final RelativeLayout amenitiesContainer;

  @NonNull
  public final TextView numPhotos;

  @NonNull
  public final LinearLayout numPhotosContainer;

  @NonNull
  public final RelativeLayout photosHeader;

  @NonNull
  public final TextView photosHeaderTitle;

  @NonNull
  public final Button photosViewAllText;

  @NonNull
  public final LinearLayout thumbnailContainer;

  /**
   * Private, so instances come only from bind after all lookups succeed.
   */
  private LocationSectionPhotosBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addPhotoButton, @NonNull RelativeLayout amenitiesContainer,
      @NonNull TextView numPhotos, @NonNull LinearLayout numPhotosContainer,
      @NonNull RelativeLayout photosHeader, @NonNull TextView photosHeaderTitle,
      @NonNull Button photosViewAllText, @NonNull LinearLayout thumbnailContainer) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.amenitiesContainer = amenitiesContainer;
    this.numPhotos = numPhotos;
    this.numPhotosContainer = numPhotosContainer;
    this.photosHeader = photosHeader;
    this.photosHeaderTitle = photosHeaderTitle;
    this.photosViewAllText = photosViewAllText;
    this.thumbnailContainer = thumbnailContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSectionPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSectionPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root still gets LayoutParams from the
    // parent, and attaching is left to addView below; when attachToParent is true the parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.location_section_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSectionPhotosBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the id that was not found.
    int id;
    // Leaving this block by break skips the return and falls through to the exception below;
    // reaching its end means every lookup succeeded.
    missingId: {
      id = R.id.add_photo_button;
      Button addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      // The root itself stands in for this field, so it needs no lookup or null check; a root that
      // is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout amenitiesContainer = (RelativeLayout) rootView;

      id = R.id.num_photos;
      TextView numPhotos = ViewBindings.findChildViewById(rootView, id);
      if (numPhotos == null) {
        break missingId;
      }

      id = R.id.num_photos_container;
      LinearLayout numPhotosContainer = ViewBindings.findChildViewById(rootView, id);
      if (numPhotosContainer == null) {
        break missingId;
      }

      id = R.id.photos_header;
      RelativeLayout photosHeader = ViewBindings.findChildViewById(rootView, id);
      if (photosHeader == null) {
        break missingId;
      }

      id = R.id.photos_header_title;
      TextView photosHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (photosHeaderTitle == null) {
        break missingId;
      }

      id = R.id.photos_view_all_text;
      Button photosViewAllText = ViewBindings.findChildViewById(rootView, id);
      if (photosViewAllText == null) {
        break missingId;
      }

      id = R.id.thumbnail_container;
      LinearLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      return new LocationSectionPhotosBinding((RelativeLayout) rootView, addPhotoButton,
          amenitiesContainer, numPhotos, numPhotosContainer, photosHeader, photosHeaderTitle,
          photosViewAllText, thumbnailContainer);
    }
    // Turns the failed id into its resource name, for example one ending in num_photos when that
    // child is absent; because lookups run in a fixed order, only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
