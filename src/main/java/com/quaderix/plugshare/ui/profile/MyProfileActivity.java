/*
 * Shows a user's profile by hosting a profile fragment under a toolbar, and adds account actions
 * when the profile is the signed-in user's own. onCreate compares the user from the intent with
 * the signed-in user and stores the result in viewingSelf. The menu callbacks read that flag to
 * decide whether to show the change email, change password and delete account items. Social
 * sign-in users also lose the email and password items. Window insets are split so the toolbar
 * takes the top padding and the content takes the bottom padding.
 */
package com.quaderix.plugshare.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.model.User;
import com.quaderix.plugshare.mobile.framework.ui.web.WebPageActivity;
import com.quaderix.plugshare.mobile.framework.ui.widgets.ConfirmationDialogFragment;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSProgressMessageDialogFragment;

public class MyProfileActivity extends AppCompatActivity {
    private static final String EXTRA_SHOULD_SHOW_SEND_MESSAGE = "show_send_message";
    public static final String EXTRA_USER = "user";
    /**
     * Set in onCreate before the menu is built; false when nobody is signed in or the ids differ.
     */
    private boolean viewingSelf;

    /**
     * With a 24px status bar and a 48px navigation bar, the toolbar container gets 24 top padding
     * and the content 48 bottom padding; sides go to both. Each listener returns CONSUMED, so
     * views inside these containers get no insets of their own.
     */
    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar_container), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets sysWindowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(sysWindowInsets.left, sysWindowInsets.top, sysWindowInsets.right, 0);
                // Return CONSUMED if you don't want the window insets to keep being
                // passed down to descendant views.
                return WindowInsetsCompat.CONSUMED;
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.content), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets sysWindowInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                v.setPadding(sysWindowInsets.left, 0, sysWindowInsets.right, sysWindowInsets.bottom);
                // Return CONSUMED if you don't want the window insets to keep being
                // passed down to descendant views.
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    private void changeEmail() {
        // Does nothing when no user is signed in.
        User user = BaseApplication.cognitoUserController.getUser();
        if (user != null) {
            // The address is URI-encoded so characters such as '+' or '&' cannot break the query
            // string.
            String url = "https://www.evstations.example/change_email?email=" + Uri.encode(user.getEmail());
            startActivity(WebPageActivity.newIntent(this,
                    getString(R.string.change_email),
                    url,
                    true
            ));
        }
    }

    private void changePassword() {
        ChangePasswordActivity.start(this);
    }

    private void deleteAccount() {
        // Nothing happens until the user confirms; cancelling simply closes the dialog.
        ConfirmationDialogFragment dialogFragment = ConfirmationDialogFragment.newInstance(R.string.prompt_delete_account_confirm);
        dialogFragment.setCallback(new ConfirmationDialogFragment.ConfirmationDialogCallback() {
            @Override
            public void onConfirmed() {
                final PSProgressMessageDialogFragment progressDialogFragment =
                        PSProgressMessageDialogFragment.newInstance(R.string.progress_message);
                // The progress dialog stays up until the delete request reports success or
                // failure.
                progressDialogFragment.show(getSupportFragmentManager(), null);

                BaseApplication.cognitoUserController.deleteAccount(MyProfileActivity.this, new CognitoUserController.SignOutCallback() {
                    @Override
                    public void onSuccess() {
                        progressDialogFragment.dismiss();
                        // After a successful delete the profile screen closes.
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        progressDialogFragment.dismiss();
                        // On failure the screen stays open and shows a short network error
                        // message, so the user can try again.
                        Toast.makeText(MyProfileActivity.this, com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancelled() {
            }
        });
        dialogFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * The user is stored as a Parcelable extra and read back in onCreate, so callers must pass a
     * non-null user.
     */
    public static Intent newIntent(Context context, User user, boolean shouldShowSendMessage) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_SHOULD_SHOW_SEND_MESSAGE, shouldShowSendMessage);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_basic_toolbar);

        // onCreate reads this user's id and name without a null check, so the intent must come
        // from newIntent.
        User user = getIntent().getParcelableExtra(EXTRA_USER);

        User currentUser = BaseApplication.cognitoUserController.getUser();
        // When the ids match, the toolbar shows the my-profile title and the account menu;
        // otherwise it shows the user's display name and no menu.
        viewingSelf = (currentUser != null) && (currentUser.getId() == user.getId());

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (viewingSelf) {
            toolbar.setTitle(R.string.title_my_profile);
        } else {
            toolbar.setTitle(user.getDisplayName());
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adjustInsets();

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            MyProfileFragment myProfileFragment =
                    MyProfileFragment.newInstance(
                            user,
                            getIntent().getBooleanExtra(EXTRA_SHOULD_SHOW_SEND_MESSAGE, true)
                    );

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            R.id.content,
                            myProfileFragment
                    )
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (viewingSelf) {
            getMenuInflater().inflate(R.menu.my_profile, menu);

            // MenuItem.setContentDescription exists only from API 26, so older devices skip these
            // labels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                menu.findItem(R.id.change_email).setContentDescription(getString(R.string.change_email));
                menu.findItem(R.id.change_password).setContentDescription(getString(R.string.change_password));
                menu.findItem(R.id.delete_account).setContentDescription(getString(R.string.delete_account));
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.change_email) {
            changeEmail();
        } else if (item.getItemId() == R.id.change_password) {
            changePassword();
        } else if (item.getItemId() == R.id.delete_account) {
            deleteAccount();
        }
        // Actions run first, then the call still falls through to the base handler, whose result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs after onCreateOptionsMenu and again on each menu refresh, so a social sign-in
        // user ends up with only the delete item.
        if (viewingSelf && BaseApplication.cognitoUserController.isSocialSignInUser()) {
            menu.removeItem(R.id.change_email);
            menu.removeItem(R.id.change_password);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back, so it returns to the screen that opened this one.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
