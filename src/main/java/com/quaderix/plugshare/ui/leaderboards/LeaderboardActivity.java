package com.quaderix.plugshare.ui.leaderboards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.quaderix.plugshare.R;

/**
 * Shows LeaderboardFragment below a toolbar that has an up arrow.
 */
public class LeaderboardActivity extends AppCompatActivity {

	/**
	 * The intent has no NEW_TASK flag, so the context should be an Activity.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, LeaderboardActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_activity_basic_toolbar);

		final Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.title_leaderboards);
		setSupportActionBar(toolbar);

		// Not null here, because setSupportActionBar has just installed the toolbar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		adjustInsets();

		// Only a fresh create adds the fragment; on recreation the fragment manager restores the
		// fragment that was in the content frame.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.content, new LeaderboardFragment()).commit();
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up acts like back, so it returns to whichever screen opened this one.
		onBackPressed();

		return super.onSupportNavigateUp();
	}

	private void adjustInsets() {
		// Pad the toolbar container for the system bar and display cutout insets on all sides but the bottom.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar_container), new OnApplyWindowInsetsListener() {
			@Override
			@NonNull
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
				Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
				v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
				// Consuming the insets stops child views from padding for the same bars again.
				return WindowInsetsCompat.CONSUMED;
			}
		});

		// Pad the content frame at the sides and the bottom; the top is left to the toolbar container.
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.content), new OnApplyWindowInsetsListener() {
			@Override
			@NonNull
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
				Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
				v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
				return WindowInsetsCompat.CONSUMED;
			}
		});
	}
}
