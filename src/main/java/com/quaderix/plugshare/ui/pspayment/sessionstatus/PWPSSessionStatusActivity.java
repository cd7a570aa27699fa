/*
 * Hosts the charging-session status screen. The static helpers put a session id into an Intent
 * extra; onCreate reads it back, defaulting to 0 when absent, and places a
 * PWPSSessionStatusFragment into the content container.
 */
package com.quaderix.plugshare.ui.pspayment.sessionstatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quaderix.plugshare.R;

public class PWPSSessionStatusActivity extends AppCompatActivity {

  private static final String KEY_SESSION_ID = "SESSION_ID";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment_container);

    int sessionId = getIntent().getIntExtra(KEY_SESSION_ID, 0);

    // Only a fresh creation adds the fragment. After recreation the fragment manager restores the
    // existing one, so replacing it here would discard its state.
    if (savedInstanceState == null) {
      // The one-argument factory leaves the back-button flag unset, so the fragment shows a back
      // arrow.
      Fragment fragment = PWPSSessionStatusFragment.newInstance(sessionId);
      getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
  }

  public static Intent intentForSession(Context context, int sessionId) {
    Intent i = new Intent(context, PWPSSessionStatusActivity.class);
    i.putExtra(KEY_SESSION_ID, sessionId);
    return i;
  }

  public static void start(Context context, int sessionId) {
    context.startActivity(intentForSession(context, sessionId));
  }
}
