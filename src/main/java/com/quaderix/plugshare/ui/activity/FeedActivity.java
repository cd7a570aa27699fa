/*
 * Hosts an ActivityFragment in the content container of the activity_feed layout; start launches
 * it from any Context.
 */
package com.quaderix.plugshare.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quaderix.plugshare.R;

public class FeedActivity extends AppCompatActivity {

    public static void start(Context context) {
        final Intent intent = new Intent(context, FeedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        // On recreation the FragmentManager restores the existing fragment, so adding it only on a
        // fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, new ActivityFragment())
                    .commit();
        }
    }

}
