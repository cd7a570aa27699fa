/*
 * Shows a full-screen, swipeable gallery of the photos passed in the launching Intent, opening at
 * a chosen index under a toolbar titled with a location name. The activity owns a ViewPager whose
 * adapter builds one BigPhotoFragment per index and keeps it in a SparseArray, so later getItem
 * calls for that index return the same instance. The page-change callbacks use those instances to
 * start full-resolution loads and to match each neighbour's caption to the toolbar. Each fragment
 * loads its image with Picasso, toggles the toolbar and caption overlay on tap, and saves caption
 * edits from a dialog the activity opens. A count of pages viewed is sent as an analytics event on
 * every stop and then reset.
 */
package com.quaderix.plugshare.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.mobile.framework.ui.widgets.LongTextEntryDialog;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment;

import io.getstream.photoview.OnPhotoTapListener;
import io.getstream.photoview.PhotoView;

import java.util.ArrayList;

public class BigPhotoActivity extends AppCompatActivity {
    private static final String TAG = BigPhotoActivity.class.getSimpleName();

    public static final String EXTRA_PSPHOTO_ARRAYLIST = "psphoto_array";
    public static final String EXTRA_STARTING_POSITION = "starting_position";
    public static final String EXTRA_LOCATION_NAME = "location name";
    /**
     * Request code that ties the caption dialog's result back to
     * BigPhotoFragment.onActivityResult, which compares against this same constant.
     */
    private static final int REQ_EDIT_CAPTION = 861;
    private ArrayList<Photo> photos;
    private ViewPager viewPager;
    private PhotoPagerAdapter photoPagerAdapter;
    private int startingPosition;
    /**
     * Starts at 1 because the photo shown first counts as viewed; each page selection adds one,
     * and onStop reports the total and then resets it.
     */
    private int numPhotosViewed = 1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            PhotoPagerAdapter adapter = (PhotoPagerAdapter) viewPager.getAdapter();
            // getItem returns the fragment cached for this index in the adapter's SparseArray, and
            // creates and caches one only on the first request for that index.
            BigPhotoFragment fragment = (BigPhotoFragment) adapter.getItem(position);
            // Pages other than the starting one load only a thumbnail when created, so selecting a
            // page upgrades it to the full image.
            fragment.loadFullPhoto();
            // Rebuilds the menu so that the edit item's visibility is checked again against the
            // owner of the newly current photo.
            invalidateOptionsMenu();
            numPhotosViewed++;
            Log.d(TAG, "onPageSelected: " + numPhotosViewed);
            BaseApplication.firebaseCrashlytics.log("Viewing position " + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Acts only when a drag begins, before the neighbouring pages slide into view.
            if (state != ViewPager.SCROLL_STATE_DRAGGING)
                return;
            PhotoPagerAdapter adapter = (PhotoPagerAdapter) viewPager.getAdapter();
            int currentPosition = viewPager.getCurrentItem();
            // Both neighbours get the caption state that matches the toolbar, without animation,
            // so a swipe never reveals a caption that disagrees with the overlay; the bounds
            // checks skip missing neighbours, e.g. at index 0 of 3 only index 1 is updated.
            boolean isVisible = getSupportActionBar().isShowing();
            if (currentPosition + 1 < adapter.getCount()) {
                BigPhotoFragment fragment = (BigPhotoFragment) adapter.getItem(currentPosition + 1);
                fragment.setCaptionVisibility(isVisible, false);
            }
            if (currentPosition - 1 >= 0) {
                BigPhotoFragment fragment = (BigPhotoFragment) adapter.getItem(currentPosition - 1);
                fragment.setCaptionVisibility(isVisible, false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo);

        FrameLayout toolbarContainer = findViewById(R.id.toolbar_container);
        toolbarContainer.setBackgroundResource(R.drawable.gradient_vertical_black_transparent);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Clear background to let the gradient drawn on the parent container render
        toolbar.setBackground(null);
        // The location name extra becomes the toolbar title and is also written to the crash log
        // on the next line.
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_LOCATION_NAME));
        BaseApplication.firebaseCrashlytics.log("Location - " + toolbar.getTitle());
        // The toolbar must be installed as the action bar before getSupportActionBar is used here,
        // in the page listener and in the fragment's tap handler.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The photo list is read from the Intent on every creation; getCount, the menu and each
        // fragment index into it.
        photos = getIntent().getParcelableArrayListExtra(EXTRA_PSPHOTO_ARRAYLIST);
        startingPosition = getIntent().getIntExtra(EXTRA_STARTING_POSITION, 0);
        BaseApplication.firebaseCrashlytics.log("Starting position " + startingPosition);
        viewPager = findViewById(R.id.view_pager);
        photoPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(photoPagerAdapter);
        // Adds a keyline-sized gap between adjacent pages while swiping.
        viewPager.setPageMargin(getResources().getDimensionPixelSize(com.quaderix.plugshare.mobile.framework.ui.R.dimen.keyline_1));
        viewPager.setOnPageChangeListener(pageChangeListener);

        // Called after viewPager is assigned, because adjustInsets registers a listener on it.
        adjustInsets();

        // Let the window draw the status bar background and make it black
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(com.quaderix.plugshare.core.app.R.color.black));

        // Runs only on a first launch; after recreation the pager restores its own page. The
        // bounds check ignores a starting index past the end, e.g. index 5 with 3 photos leaves
        // the pager on page 0.
        if (savedInstanceState == null) {
            if (startingPosition < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(startingPosition);
                // The starting photo is already counted, so drop the selection just dispatched.
                numPhotosViewed = 1;
            }
        }
    }

    /**
     * Adds listeners to the top toolbar and viewpager to handle adjusting padding to avoid overlapping
     * with the system bars.
     */
    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar_container), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                // Left, top and right padding from the system bars and cutouts keeps the toolbar
                // contents clear of the status bar, while the gradient background still fills the
                // area behind them; the bottom padding stays 0.
                Insets systemWindowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, 0);
                // Returning CONSUMED stops these insets from being passed on to this view's
                // children.
                return WindowInsetsCompat.CONSUMED;
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(viewPager, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemWindowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                // The pager takes only the bottom inset, so each page's caption, which sits at the
                // bottom, stays above the navigation bar.
                v.setPadding(0, 0, 0, systemWindowInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.big_photo, menu);

        User user = BaseApplication.cognitoUserController.getUser();
        // Requires at least one photo, because it indexes the list at the pager's current item.
        Photo photo = photos.get(viewPager.getCurrentItem());

        // Delete is always hidden; edit is shown only if the user owns the photo
        MenuItem deleteItem = menu.findItem(R.id.delete);
        deleteItem.setVisible(false);
        // Edit is shown only when a user is signed in and their id equals the photo's user id;
        // with no user the item stays hidden.
        if (user != null && user.getId() == photo.getUserId()) {
            MenuItem editItem = menu.findItem(R.id.edit);
            editItem.setVisible(true);
        }
        else {
            MenuItem editItem = menu.findItem(R.id.edit);
            editItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.edit) {
            editPhoto();
            return true;
        }
        if (item.getItemId() == R.id.delete) {
            deletePhoto();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deletePhoto() {
    }

    private void editPhoto() {
        // instantiateItem returns the fragment the pager already holds for the current page, so
        // the dialog targets the attached instance rather than a fresh one.
        BigPhotoFragment fragment = (BigPhotoFragment) photoPagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        Photo photo = fragment.getPhoto();
        LongTextEntryDialog dialog = LongTextEntryDialog.newInstance(getString(com.quaderix.plugshare.mobile.framework.ui.R.string.caption_hint), photo.getCaption());
        // Sets that fragment as the dialog's target with REQ_EDIT_CAPTION, the code its
        // onActivityResult checks for.
        dialog.setTargetFragment(fragment, REQ_EDIT_CAPTION);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Bundle bundle = new Bundle();
        // Sends the count under the key value in a photogallery_full event; e.g. opening on one
        // photo and swiping twice sends 3.
        bundle.putInt("value", numPhotosViewed);
        Log.d(TAG, "onStop: " + numPhotosViewed);
        BaseApplication.firebaseAnalytics.logEvent("photogallery_full", bundle);

        // Reset photos viewed
        numPhotosViewed = 1;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Necessary for shared image transition
        ActivityCompat.finishAfterTransition(this);

        return super.onSupportNavigateUp();
    }

    /**
     * The adapter caches fragments by index in a SparseArray so that the activity's listeners
     * reach the same instances through getItem. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only
     * the visible page resumed.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        private final SparseArray<BigPhotoFragment> fragments = new SparseArray<>();

        public PhotoPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            BigPhotoFragment fragment = fragments.get(position);
            if (fragment == null) {
                // Only the fragment at startingPosition is flagged to load the thumbnail and then
                // the full photo on creation; the others start with just the thumbnail.
                if (position == startingPosition)
                    fragment = BigPhotoFragment.newInstance(photos.get(position), position, true);
                else
                    fragment = BigPhotoFragment.newInstance(photos.get(position), position, false);

                fragments.put(position, fragment);
            }
            return fragment;
        }
    }

    /**
     * Shows one zoomable photo with a caption overlay at the bottom and toggles the overlays on
     * tap. Instances are retained across configuration changes, so fields such as
     * isFullPhotoCached and the parsed photo outlive rotation while the views are rebuilt.
     */
    public static class BigPhotoFragment extends Fragment implements OnPhotoTapListener {
        Photo photo;
        View captionLayout;
        PhotoView photoView;
        /**
         * The caption layout's translationY as inflated, its collapsed offset; shrinkCaptionLayout
         * returns to it and setCaptionVisibility adds it to the visible position.
         */
        float startingCaptionLayoutTranslationY;
        int position;
        /**
         * Set once a full-resolution load succeeds; after the view is recreated it sends
         * onActivityCreated straight to the full photo.
         */
        boolean isFullPhotoCached = false;

        public static BigPhotoFragment newInstance(Photo photo, int position, boolean isStartingPosition) {
            BigPhotoFragment fragment = new BigPhotoFragment();
            Bundle args = new Bundle();
            args.putParcelable("photo", photo);
            args.putInt("position", position);
            args.putBoolean("is_initial_photo", isStartingPosition);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            boolean isInitialPhoto = getArguments().getBoolean("is_initial_photo");
            // The order matters: a cached full photo comes first, then the starting page's
            // thumbnail-then-full path, and otherwise only the thumbnail until the page is
            // selected.
            if (isFullPhotoCached)
                loadFullPhoto();
            else if (isInitialPhoto)
                loadInitialPhoto();
            else
                loadThumbnail();

            photoView.setOnPhotoTapListener(this);

            TextView caption = captionLayout.findViewById(R.id.caption);
            caption.setText(photo.getCaption());
            TextView date = captionLayout.findViewById(R.id.date);
            // The creation date is shown in the medium date format for the activity's locale.
            date.setText(DateFormat.getMediumDateFormat(getActivity()).format(photo.getCreatedAt()));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQ_EDIT_CAPTION) {
                // A cancelled dialog or a missing result Intent leaves the caption unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    editCaption(data.getStringExtra("text"));
                }
            } else super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Updates the photo caption.
         *
         * @param text The new caption
         */
        private void editCaption(String text) {
            // The progress dialog is shown before the request and dismissed in whichever callback
            // runs.
            PSProgressMessageDialogFragment pd = PSProgressMessageDialogFragment.newInstance(com.quaderix.plugshare.mobile.framework.ui.R.string.general_updating);
            pd.show(getParentFragmentManager(), null);

            BaseApplication.plugShareRepository.updatePhotoCaption(photo.getId(), text, new ServiceCallback<Photo>() {
                @Override
                public void onSuccess(Photo result) {
                    // The callback can arrive after the fragment is detached, so it returns before
                    // touching views or the context.
                    if (!isAdded())
                        return;

                    pd.dismiss();

                    // If updated photo is still visible, update this
                    // photo data's caption within this fragment and reset caption
                    if (result.isVisible()) {
                        photo.setCaption(result.getCaption());
                        TextView caption = captionLayout.findViewById(R.id.caption);
                        caption.setText(result.getCaption());
                    } else {
                        // Otherwise the edited photo is no longer visible, so the user gets a
                        // message dialog and the old caption stays on screen.
                        new MaterialAlertDialogBuilder(requireContext())
                                .setMessage(R.string.moderation_message_photo)
                                .setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok, (dialog, which) -> dialog.dismiss())
                                .create()
                                .show();
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    if (!isAdded())
                        return;

                    pd.dismiss();
                    Toast.makeText(getActivity(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * Shift the caption layout so that all text is visible if it isn't already.
         */
        private void extendCaptionLayout() {
            // Animates from the current offset to 0, the fully extended position.
            ObjectAnimator.ofFloat(captionLayout, "translationY", captionLayout.getTranslationY(), 0).start();
        }

        public Photo getPhoto() {
            return photo;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Retain this fragment across configuration changes.
            setRetainInstance(true);

            // Arguments are read in onCreate; because the instance is retained, this runs once per
            // instance and not on rotation.
            photo = getArguments().getParcelable("photo");
            position = getArguments().getInt("position");
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_photo, container, false);

            photoView = rootView.findViewById(R.id.photoview);
            // The photo URL serves as the transition name, giving each page its own shared-element
            // name.
            ViewCompat.setTransitionName(photoView, photo.getUrl());

            // Set up collapsable caption view
            captionLayout = rootView.findViewById(R.id.caption_container);
            // Captured right after inflation, before any animation, so it records the layout's
            // resting offset.
            startingCaptionLayoutTranslationY = captionLayout.getTranslationY();
            captionLayout.setOnClickListener(view -> {
                // An offset of exactly 0 means extended, so a tap shrinks; any other offset,
                // including one mid-animation, extends.
                if (captionLayout.getTranslationY() == 0) shrinkCaptionLayout();
                else extendCaptionLayout();
            });

            return rootView;
        }

        @Override
        public void onDestroyView() {
            // Cancels any pending Picasso load so it does not write into a view that is being
            // destroyed.
            Picasso.get().cancelRequest(photoView);
            super.onDestroyView();
        }

        /**
         * Toggles the toolbar and caption visibility when the photo view is tapped.
         *
         * @param view the ImageView touched
         * @param x    where the user touched the x axis as the percentage of the image width
         * @param y    where the user touched the y axis as the percentage of the image height
         */
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
            // Casts the host to BigPhotoActivity, so this fragment must be hosted there.
            ActionBar toolbar = ((BigPhotoActivity) getActivity()).getSupportActionBar();
            if (toolbar.isShowing()) {
                // Hide the overlays
                toolbar.hide();
                setCaptionVisibility(false, true);
            } else {
                // Show the overlays
                toolbar.show();
                setCaptionVisibility(true, true);
            }
        }

        /**
         * Sets the visibility/translation of the caption view to the given values.
         *
         * @param visible the visibility state.
         * @param animate true if it should animate to the target state.
         */
        public void setCaptionVisibility(boolean visible, boolean animate) {
            if (captionLayout == null)
                return;

            // Positions are y values within the fragment's root view: hidden puts the caption's
            // top at the root's bottom edge, and visible raises it by its own height and lowers it
            // by the resting offset. E.g. root 1000, caption 300 and offset 120 give hidden 1000
            // and visible 820.
            float hiddenTranslationY = getView().getHeight();
            float visibleTranslationY = hiddenTranslationY - captionLayout.getHeight() + startingCaptionLayoutTranslationY;
            if (visible) {
                captionLayout.setVisibility(View.VISIBLE);
                if (animate) {
                    ObjectAnimator.ofFloat(captionLayout, "y", hiddenTranslationY, visibleTranslationY).start();
                } else {
                    captionLayout.setY(visibleTranslationY);
                }
            } else if (animate) {
                ObjectAnimator.ofFloat(captionLayout, "y", visibleTranslationY, hiddenTranslationY).start();
            } else {
                captionLayout.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Shift the caption layout so that only a portion of the caption is visible.
         */
        private void shrinkCaptionLayout() {
            ObjectAnimator.ofFloat(captionLayout, "translationY", captionLayout.getTranslationY(), startingCaptionLayoutTranslationY).start();
        }

        /**
         * Thumbnail only, with an error drawable on failure and no fade-in.
         */
        private void loadThumbnail() {
            Picasso.get()
                    .load(photo.getThumbnail())
                    .error(R.drawable.ic_image_black_48dp)
                    .noFade()
                    .into(photoView);
        }

        /**
         * Loads a low resolution version of the photo first, then loads the high resolution one once
         * the first one has completed.
         */
        private void loadInitialPhoto() {
            // Starts the full-resolution load only after the thumbnail succeeds; if the thumbnail
            // fails, no full photo is requested here.
            Picasso.get()
                    .load(photo.getThumbnail())
                    .noFade()
                    .into(photoView, new Callback() {
                        @Override
                        public void onSuccess() {
                            loadFullPhoto();
                        }

                        @Override
                        public void onError(Exception e) {
                            // No-op. Just keep the loaded thumbnail
                        }
                    });
        }

        /**
         * Loads the full resolution photo into the photo view.
         */
        public void loadFullPhoto() {
            // The activity can call this on a freshly created fragment before onCreate has set
            // photo, and this guard returns early in that case.
            if (photo == null)
                return;

            // Limit the image resolution to 4K
            Picasso.get()
                    .load(photo.getUrl())
                    .resize(3840, 3840)
                    .onlyScaleDown()
                    .error(R.drawable.ic_image_black_48dp)
                    .noFade()
                    .noPlaceholder()
                    .into(photoView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Recorded so that a later view re-creation loads the full image
                            // directly instead of the thumbnail.
                            isFullPhotoCached = true;
                        }

                        @Override
                        public void onError(Exception e) {
                            // No-op. Just keep the loaded thumbnail
                        }
                    });
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // Resets the zoom when the page leaves view, so returning to it shows the whole photo.
            if (!isVisibleToUser && photoView != null)
                photoView.setScale(1);
        }
    }
}
