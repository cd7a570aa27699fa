package com.quaderix.plugshare.ui.messages.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.common.android.IntentExtensionsKt;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.ui.messages.MessageThread;

import org.koin.java.KoinJavaComponent;

/**
 * One message thread, or a new one to a user: hosts {@link MessageThreadFragment} under a toolbar
 * titled with the other user's name.
 */
public class MessageThreadActivity extends AppCompatActivity {

    private static final String EXTRA_THREAD = "thread";
    private static final String EXTRA_PRESET_MESSAGE = "preset_message";

    public static Intent newComposeMessageIntent(Context context, User otherUser, String presetMessage) {
        // The new thread carries only the other user; the fragment takes the thread id from the
        // first sent message.
        MessageThread newThread = new MessageThread();
        newThread.setOtherUser(otherUser);

        Intent intent = newIntent(context, newThread);
        intent.putExtra(EXTRA_PRESET_MESSAGE, presetMessage);
        return intent;
    }

    public static Intent newIntent(Context context, MessageThread thread) {
        Intent intent = new Intent(context, MessageThreadActivity.class);
        intent.putExtra(EXTRA_THREAD, thread);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_basic_toolbar);

        MessageThread thread = IntentExtensionsKt.getParcelableExtraCompat(getIntent(), EXTRA_THREAD, MessageThread.class);
        User currentUser = KoinJavaComponent.<CognitoUserController>get(CognitoUserController.class).getUser();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        User other = thread.getOther(currentUser.getId());
        if (other != null) {
            ab.setTitle(other.getDisplayName());
        }

        if (savedInstanceState == null) {
            MessageThreadFragment fragment;
            // Only newComposeMessageIntent sets this extra; its presence selects the compose path.
            if (getIntent().hasExtra(EXTRA_PRESET_MESSAGE)) {
                fragment = MessageThreadFragment.newInstance(thread, getIntent().getStringExtra(EXTRA_PRESET_MESSAGE));
            } else {
                fragment = MessageThreadFragment.newInstance(thread);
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
