/*
 * Binds a grid item's photo, transition name and click handling to an image view, and sets the
 * block size at six photos.
 */
package com.quaderix.plugshare.mobile.feature.photogallery.ui.grid;

import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.mobile.feature.photogallery.ui.model.PhotoGridItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class PhotoGridAdapterKt {
    public static final int NUM_PHOTOS_PER_BLOCK = 6;

    // Loads the photo into the view and reports clicks with the item's index, view and transition name
    static final void bind(ImageView view, PhotoGridItem item,
            Function3<? super Integer, ? super View, ? super String, Unit> onPhotoClicked) {
        // A new Picasso load into the same view replaces any earlier load still pending on it.
        Picasso.get().load(item.getPhotoUrl()).into(view);
        ViewCompat.setTransitionName(view, item.getImageTransitionName());
        // Each bind sets a fresh listener, so a reused view reports only its latest item.
        view.setOnClickListener(clickedView ->
                onPhotoClicked.invoke(item.getIndex(), view, item.getImageTransitionName()));
    }
}
