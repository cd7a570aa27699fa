/*
 * Builds the launch intent for a screen that shows one web page under a toolbar, and on first
 * creation hosts a WebPageFragment for the passed URL, choosing the variant that opens tapped
 * links in other apps when the intent's flag is set.
 */
package com.quaderix.plugshare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quaderix.plugshare.R;

public class WebPageActivity extends AppCompatActivity {
    public static Intent newIntent(Context context, String title, String url) {
        Intent i = new Intent(context, WebPageActivity.class);

        i.putExtra("title", title);
        i.putExtra("url", url);

        return i;
    }

    public static Intent newIntent(Context context, String title, String url, boolean shouldOpenLinksExternally) {
        Intent i = newIntent(context, title, url);

        // The flag is only written when true; onCreate reads a missing extra as false, so both
        // overloads give in-page navigation by default.
        if (shouldOpenLinksExternally) i.putExtra("open_links_externally", true);

        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_basic_toolbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(getIntent().getStringExtra("title"));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy in R.id.content.
        if(savedInstanceState == null) {
            String url = getIntent().getStringExtra("url");
            WebPageFragment webPageFragment;

            if(getIntent().getBooleanExtra("open_links_externally", false))
                webPageFragment = WebPageFragment.newInstance(url, true);
            else
                webPageFragment = WebPageFragment.newInstance(url);

            getSupportFragmentManager().beginTransaction().replace(R.id.content, webPageFragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply closes this screen, returning to whatever launched it.
        finish();
        return true;
    }
}
