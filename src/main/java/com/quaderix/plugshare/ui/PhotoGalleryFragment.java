/*
 * Lays out a location's photos as a grid of square thumbnails, three per screen width, and
 * forwards taps to the hosting PhotoGalleryActivity. The photo list arrives through arguments set
 * in newInstance. onCreateView builds the grid and sizes its columns, and onActivityCreated then
 * loads the list and attaches the adapter that reads it. Each thumbnail gets its photo URL as
 * transition name so the host can animate it into the full-size view.
 */
package com.quaderix.plugshare.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.mobile.framework.ui.R;

import java.util.ArrayList;

public class PhotoGalleryFragment extends Fragment {
    private static final String TAG = "com.quaderix.plugshare.ui.PhotoGalleryFragment";
    private static final int MAX_THUMBNAILS = 3;
    private GridView gridView;

    private ArrayList<Photo> photos;

    public static PhotoGalleryFragment newInstance(ArrayList<Photo> photos) {
        PhotoGalleryFragment fragment = new PhotoGalleryFragment();
        // The retained instance keeps this fragment object and its photos field across
        // configuration changes of the activity.
        fragment.setRetainInstance(true);
        Bundle args = new Bundle();
        args.putParcelableArrayList("photos", photos);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This runs after onCreateView, so gridView is already set; photos must be loaded before the
     * adapter is attached because getCount reads it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        photos = getArguments().getParcelableArrayList("photos");
        gridView.setAdapter(new ThumbnailAdapter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(com.quaderix.plugshare.R.layout.fragment_photo_gallery, container, false);
        gridView = (GridView) v.findViewById(com.quaderix.plugshare.R.id.grid_view);

        gridView.setColumnWidth(getThumbWidth());
        // The cast means the fragment only works inside PhotoGalleryActivity; the tapped cell's
        // image view is passed as the shared element.
        gridView.setOnItemClickListener((adapterView, view, i, l) -> ((PhotoGalleryActivity) getActivity())
                .photoSelected(view.findViewById(com.quaderix.plugshare.R.id.thumb_imageview), i));

        return v;
    }

    /**
     * Subtracts twice the photo_spacing dimension and divides the rest by three, with integer
     * division. Example: a 1080 px wide display with 8 px spacing gives (1080 - 16) / 3 = 354 px.
     */
    private int getThumbWidth() {
        int spaceBetweenEachPhotoPx = getResources().getDimensionPixelSize(R.dimen.photo_spacing) * 2;
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        return (displayWidth - spaceBetweenEachPhotoPx) / MAX_THUMBNAILS;
    }

    /**
     * Height equals width, so every thumbnail cell is square.
     */
    private int getThumbHeight() {
        return getThumbWidth();
    }

    private class ThumbnailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recycled cells keep their size, so layout params are only set on newly inflated
            // views.
            if (v == null) {
                LayoutInflater inflater =
                        LayoutInflater.from(PhotoGalleryFragment.this.getActivity());
                // Inflating with a null parent drops the layout's own params, hence the explicit
                // AbsListView params with the computed height.
                v = inflater.inflate(com.quaderix.plugshare.R.layout.photo_gallery_thumbnail, null);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, getThumbHeight());
                v.setLayoutParams(params);
            }

            Photo photo = photos.get(position);
            ImageView imageView = (ImageView) v.findViewById(com.quaderix.plugshare.R.id.thumb_imageview);

            ViewCompat.setTransitionName(imageView, photo.getUrl());
            // Photos without a thumbnail URL fall back to loading the full image URL.
            String thumbUrl = photo.getThumbnail() == null ? photo.getUrl() : photo.getThumbnail();
            // set thumbnail
            Picasso.get().load(thumbUrl).error(com.quaderix.plugshare.R.drawable.ic_image_black_48dp).into(imageView);
            return v;
        }

        @Override
        public Photo getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply grid positions.
            return (long) position;
        }
    }

}
