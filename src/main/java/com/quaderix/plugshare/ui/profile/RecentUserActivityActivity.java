/*
 * Hosts the full recent-activity list as its own screen. onCreate inflates a layout with a toolbar
 * and a content container, sets the toolbar up as the action bar with up navigation, and then
 * applies system-bar and display-cutout insets as padding. The fragment is added in non-preview
 * mode only on a fresh start; after recreation the FragmentManager restores it.
 */
package com.quaderix.plugshare.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.databinding.FragmentActivityBasicToolbarBinding;

public class RecentUserActivityActivity extends AppCompatActivity {

    private FragmentActivityBasicToolbarBinding binding;

    /**
     * Must run after setContentView, because both views are looked up by id in the inflated
     * layout.
     */
    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.toolbar_container),
                new OnApplyWindowInsetsListener() {
                    @NonNull
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(@NonNull View toolbarContainer, @NonNull WindowInsetsCompat windowInsets) {
                        // The toolbar container takes the left, top and right insets but none at
                        // the bottom, so it sits below the status bar and clear of side cutouts.
                        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                        toolbarContainer.setPadding(insets.left, insets.top, insets.right, 0);
                        // Returning CONSUMED stops the same insets from being passed down to the
                        // toolbar's children and padded twice.
                        return WindowInsetsCompat.CONSUMED;
                    }
                }
        );
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.content),
                new OnApplyWindowInsetsListener() {
                    @NonNull
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(@NonNull View content, @NonNull WindowInsetsCompat windowInsets) {
                        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                        // The content takes the left, right and bottom insets but none at the top,
                        // since the toolbar above already absorbs the top inset.
                        content.setPadding(insets.left, 0, insets.right, insets.bottom);
                        return WindowInsetsCompat.CONSUMED;
                    }
                }
        );
    }

    private void setupToolbar() {
        Toolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Assumes setSupportActionBar above succeeded, so getSupportActionBar is not null.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.heading_recent_activity);

        // The navigation icon acts like the back button, closing this screen.
        toolbar.setNavigationOnClickListener((view) -> onBackPressed());
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RecentUserActivityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FragmentActivityBasicToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();
        adjustInsets();

        // On recreation the restored fragment is kept; replacing it again would swap in a new
        // fragment and lose the restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(binding.content.getId(), RecentUserActivityFragment.newInstance(false))
                    .commit();
        }
    }
}
