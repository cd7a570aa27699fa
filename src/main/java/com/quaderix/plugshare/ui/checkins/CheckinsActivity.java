/*
 * Shows the check-ins for one location id passed as an intent extra, acting as the View side for
 * CheckinsPresenter. onCreate builds the presenter and restores its saved reviews, onResume calls
 * start to either load or redisplay them, and onSaveInstanceState hands the reviews back to the
 * bundle. The presenter reads the active flag kept by onStart and onStop before touching the UI
 * after a network reply.
 */
package com.quaderix.plugshare.ui.checkins;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.databinding.ActivityCheckinsBinding;

import org.koin.java.KoinJavaComponent;

public class CheckinsActivity extends AppCompatActivity implements CheckinsContract.View {

    private static final String KEY_LOCATION_ID = "LOCATION_ID";

    /**
     * True only between onStart and onStop; the presenter checks it before showing results or
     * errors.
     */
    private boolean activityActive;
    private ActivityCheckinsBinding binding;
    private CheckinsPresenter presenter;

    /**
     * Applies system bar and display cutout insets: the toolbar takes the top and side padding,
     * the list takes the side and bottom padding, so together they cover every edge without
     * doubling.
     */
    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarContainer, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                view.setPadding(insets.left, insets.top, insets.right, 0);
                // Returning CONSUMED stops the insets from being passed on to this view's
                // children.
                return WindowInsetsCompat.CONSUMED;
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                view.setPadding(insets.left, 0, insets.right, insets.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    public static void start(Context context, int locationId) {
        final Intent intent = new Intent(context, CheckinsActivity.class);
        intent.putExtra(KEY_LOCATION_ID, locationId);
        context.startActivity(intent);
    }

    @Override
    public boolean isActive() {
        return activityActive;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckinsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setTitle(R.string.title_my_checkins);
        binding.toolbar.setNavigationIcon(com.quaderix.plugshare.core.app.R.drawable.ic_arrow_back_black_24dp);
        binding.toolbar.setNavigationIconTint(Color.WHITE);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        adjustInsets();
        // getInt returns 0 if the extra is missing; getExtras itself is null when the intent
        // carries no extras at all.
        final int locationId = getIntent().getExtras().getInt(KEY_LOCATION_ID);
        presenter = new CheckinsPresenter(this, KoinJavaComponent.get(PlugShareRepository.class), KoinJavaComponent.get(CognitoUserController.class), locationId);
        // Restoring before onResume means start sees the saved reviews and skips the network
        // request.
        if (savedInstanceState != null)
            presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen redisplays cached reviews or loads
        // again if none have arrived.
        presenter.start();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityActive = false;
    }

    @Override
    public void setProgressBarVisible(boolean visible) {
        if (visible)
            binding.progressBar.show();
        else
            binding.progressBar.hide();
    }

    @Override
    public void showCheckinsList() {
        // A new adapter is attached each time; it pulls items and count straight from the
        // presenter's current list.
        binding.recyclerView.setAdapter(new CheckinListAdapter2023(presenter));
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(this, com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
    }
}
