/*
 * Hosts a thumbnail grid of a location's photos under a toolbar titled with the location name.
 * Both values arrive as intent extras. The grid fragment calls back into photoSelected, which
 * opens the full-size viewer with a shared-element transition from the tapped thumbnail.
 */
package com.quaderix.plugshare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.data.model.Photo;

import java.util.ArrayList;

public class PhotoGalleryActivity extends AppCompatActivity {

    /**
     * Callers must put both extras in the launching intent; onCreate reads getExtras without a
     * null check.
     */
    public static final String EXTRA_LOCATION_NAME = "location_name";
    public static final String EXTRA_PHOTOS_ARRAYLIST = "photos";
    private String locationName;
    private ArrayList<Photo> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_basic_toolbar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        locationName = getIntent().getExtras().getString(EXTRA_LOCATION_NAME);
        ab.setTitle(locationName);

        //get the photos
        photos = getIntent().getExtras().getParcelableArrayList(EXTRA_PHOTOS_ARRAYLIST);

        // After a recreation the fragment manager restores the existing grid fragment, so adding
        // another here would stack a duplicate.
        if (savedInstanceState == null) {
            PhotoGalleryFragment frag = PhotoGalleryFragment.newInstance(photos);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, frag)
                    .commit();

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves exactly like the back button, closing this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * position indexes photos, so it must be a grid position from the same list the fragment
     * shows; view is the thumbnail image used as the shared element.
     */
    public void photoSelected(View view, int position) {
        Intent detailIntent = new Intent(this, BigPhotoActivity.class);
        detailIntent.putParcelableArrayListExtra("psphoto_array", photos);
        detailIntent.putExtra("starting_position", position);
        detailIntent.putExtra("location name", locationName);
        // The transition name is the photo's URL, matching the name the grid adapter gives each
        // thumbnail, which lets the animation pair the two views.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, photos.get(position).getUrl());
        ContextCompat.startActivity(this, detailIntent, options.toBundle());
    }
}
