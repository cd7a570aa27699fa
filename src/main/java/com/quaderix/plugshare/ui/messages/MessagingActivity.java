/*
 * Opens one conversation screen from a Thread passed in the launching intent. The static factories
 * pack that thread into the intent; for a new conversation it is a fresh Thread with only the
 * other user set, plus optional preset text. onCreate unpacks the thread, titles the toolbar with
 * the other participant's display name, and places a MessagingFragment in R.id.content.
 */
package com.quaderix.plugshare.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.data.model.User;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.io.Thread;

public class MessagingActivity extends AppCompatActivity {

    private static final String EXTRA_THREAD = "thread";
    private static final String EXTRA_PRESET_MESSAGE = "preset_message";

    private Thread thread;

    /**
     * The preset text travels as its own extra, next to the thread extra that newIntent adds.
     */
    public static Intent newComposeMessageIntent(Context context, User otherUser, String presetMessage) {
        Thread newThread = new Thread();
        newThread.setOtherUser(otherUser);

        Intent intent = newIntent(context, newThread);
        intent.putExtra(EXTRA_PRESET_MESSAGE, presetMessage);

        return intent;
    }

    public static Intent newIntent(Context context, Thread thread) {
        Intent intent = new Intent(context, MessagingActivity.class);
        intent.putExtra(EXTRA_THREAD, thread);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_basic_toolbar);

        thread = getIntent().getParcelableExtra(EXTRA_THREAD);
        User currentUser = BaseApplication.cognitoUserController.getUser();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // getOther with the signed-in user's id picks the other participant, so the title is never
        // the user's own name.
        ab.setTitle(thread.getOther(currentUser.getId()).getDisplayName());

        // A recreated activity gets its fragment back from the fragment manager, so adding one
        // again here would stack a duplicate.
        if (savedInstanceState == null) {
            MessagingFragment fragment;

            // hasExtra is true for every compose intent, even when the preset passed in was null,
            // so such intents always take the preset factory.
            if (getIntent().hasExtra(EXTRA_PRESET_MESSAGE)) {
                String presetMessage = getIntent().getStringExtra(EXTRA_PRESET_MESSAGE);
                fragment = MessagingFragment.newInstance(thread, presetMessage);
            } else {
                fragment = MessagingFragment.newInstance(thread);
            }

            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
