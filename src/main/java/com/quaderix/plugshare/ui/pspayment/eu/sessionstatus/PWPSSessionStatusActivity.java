/*
 * Launches a screen that hosts the charging-session status fragment for one session. Callers build
 * the intent with intentForSession or call start, and either way the session id travels as an int
 * extra. onCreate reads that extra back and passes it to the fragment's factory.
 */
package com.quaderix.plugshare.ui.pspayment.eu.sessionstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quaderix.plugshare.R;

public class PWPSSessionStatusActivity extends AppCompatActivity {

    // Static Constants
    private static final String KEY_SESSION_ID = "SESSION_ID";


    public static Intent intentForSession(Context context, int sessionId) {
        Intent intent = new Intent(context, PWPSSessionStatusActivity.class);
        intent.putExtra(KEY_SESSION_ID, sessionId);
        return intent;
    }

    public static void start(Context context, int sessionId) {
        Intent intent = intentForSession(context, sessionId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);

        // If the extra is missing, the session id falls back to 0.
        int sessionId = getIntent().getIntExtra(KEY_SESSION_ID, 0);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and a replace here would swap in a fresh fragment and lose
        // its state.
        if (savedInstanceState == null) {
            PWPSSessionStatusFragment fragment = PWPSSessionStatusFragment.newInstance(sessionId);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();
        }
    }
}
