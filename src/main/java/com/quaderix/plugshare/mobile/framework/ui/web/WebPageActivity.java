/*
 * Hosts a single web page screen: a toolbar showing a title from the launching Intent, above a
 * fragment that loads a URL. Callers build the Intent with newIntent, which stores the title, the
 * URL and, optionally, an open-links-externally flag as extras. onCreate reads those extras back,
 * sets up the toolbar with an up button, pads the views for window insets, and adds the
 * WebPageFragment only on a fresh launch. Pressing up finishes the activity.
 */
package com.quaderix.plugshare.mobile.framework.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.quaderix.plugshare.mobile.framework.ui.R;

public class WebPageActivity extends AppCompatActivity {

    // Extras
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    /**
     * The flag extra is written only when true, and an absent extra reads back as false in
     * onCreate.
     */
    private static final String EXTRA_OPEN_LINKS_EXTERNALLY = "open_links_externally";


    /**
     * Stores only the title and URL extras, so the activity treats links as internal.
     */
    public static Intent newIntent(Context context, final String title, final String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    /**
     * A false flag stores nothing, so the result matches the three-argument overload exactly.
     */
    public static Intent newIntent(Context context, final String title, final String url,
                                   final boolean shouldOpenLinksExternally) {
        Intent intent = newIntent(context, title, url);
        if (shouldOpenLinksExternally) {
            intent.putExtra(EXTRA_OPEN_LINKS_EXTERNALLY, true);
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_page);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be installed as the support action bar first; otherwise
        // getSupportActionBar would return no bar to set the title and up button on.
        setSupportActionBar(toolbar);

        final ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        adjustInsets();

        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding one only when there is no saved state avoids placing a second fragment over it.
        if (savedInstanceState == null) {
            final String url = getIntent().getStringExtra(EXTRA_URL);
            WebPageFragment webFragment;
            // Picks the factory overload by the flag; a missing flag selects the one-argument
            // version, whose arguments leave the flag false.
            if (getIntent().getBooleanExtra(EXTRA_OPEN_LINKS_EXTERNALLY, false)) {
                webFragment = WebPageFragment.newInstance(url, true);
            } else {
                webFragment = WebPageFragment.newInstance(url);
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, webFragment)
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this activity and returns to whatever launched it, instead of navigating to a
        // declared parent.
        finish();
        return true;
    }

    /**
     * Splits the inset handling: the toolbar container takes the top inset and the content area
     * takes the left, right and bottom insets, so no edge is padded twice.
     */
    private void adjustInsets() {
        // Add padding to the top of the toolbar - to account for the system bars and display cutout.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar_container), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v,
                                                          @NonNull WindowInsetsCompat insets) {
                final Insets insetsValue = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(0, insetsValue.top, 0, 0);
                // Returning CONSUMED stops these insets from being passed on to the container's
                // children, so they do not pad themselves again.
                return WindowInsetsCompat.CONSUMED;
            }
        });

        // Add padding to the sides and bottom of the content - to account for the system bars, cutout and keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.content), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v,
                                                          @NonNull WindowInsetsCompat insets) {
                // Including the IME type makes the bottom padding grow to the keyboard height
                // while it is open, which keeps the page above it.
                final Insets insetsValue = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                        | WindowInsetsCompat.Type.displayCutout()
                        | WindowInsetsCompat.Type.ime());
                // The top padding stays 0 because the toolbar listener already covers the status
                // bar and the cutout.
                v.setPadding(insetsValue.left, 0, insetsValue.right, insetsValue.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }
}
