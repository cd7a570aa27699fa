/*
 * Runs the first-time connector filter setup. It hosts ConnectorPreferenceFragment under a toolbar
 * with an added Next button. It shows a dialog about the default filters whenever the activity
 * starts. Next opens UpdateProfileActivity and finishes this screen.
 */
package com.quaderix.plugshare.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quaderix.plugshare.R;

public class NewUserFiltersActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // Finishes directly, so back does not first pop the fragment transaction added to the back
        // stack, which would leave an empty container.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_basic_toolbar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Button doneButton = new Button(this);
        doneButton.setText(R.string.general_next);
        doneButton.setTextColor(getResources().getColor(R.color.white));
        doneButton.setBackgroundColor(getResources().getColor(R.color.plugshare_blue));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdateProfileActivity();
                // Finishing removes this screen from the task, so going back from the profile
                // screen does not return here.
                finish();
            }
        });
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        // Gravity.END places the button at the trailing edge of the toolbar.
        layoutParams.gravity = Gravity.END;
        doneButton.setLayoutParams(layoutParams);
        toolbar.addView(doneButton);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(null);

        // Runs only on first creation; after recreation the fragment manager restores the
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new ConnectorPreferenceFragment())
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so this dialog appears each time, not
        // only on first launch.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.Theme_PlugShare_AlertDialog);
        alertDialog.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setTitle(R.string.title_setup_filters);
        alertDialog.setMessage(R.string.default_filters);
        alertDialog.show();
    }

    private void startUpdateProfileActivity() {
        Intent intent = new Intent(this, UpdateProfileActivity.class);
        startActivity(intent);
    }
}
