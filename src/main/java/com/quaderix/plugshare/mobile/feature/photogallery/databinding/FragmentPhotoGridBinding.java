package com.quaderix.plugshare.mobile.feature.photogallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import com.quaderix.plugshare.mobile.feature.photogallery.R;

/**
 * Binds the views of fragment_photo_grid: the toolbar, the add-photo button and the grid of photo blocks.
 */
public final class FragmentPhotoGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton addPhotoButton;

  @NonNull
  public final RecyclerView photoGalleryRecyclerview;

  private FragmentPhotoGridBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull MaterialButton addPhotoButton, @NonNull RecyclerView photoGalleryRecyclerview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.addPhotoButton = addPhotoButton;
    this.photoGalleryRecyclerview = photoGalleryRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_photo_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.add_photo_button;
      MaterialButton addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.photo_gallery_recyclerview;
      RecyclerView photoGalleryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryRecyclerview == null) {
        break missingId;
      }

      return new FragmentPhotoGridBinding((LinearLayout) rootView, toolbar, addPhotoButton, photoGalleryRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
