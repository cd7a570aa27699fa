/*
 * Hosts a web survey. createIntent packs a SurveyPrompt into the intent. onCreate reads it back,
 * builds a Location from the cached coordinate and hands both to a JdpowerSurveyPresenter. Each
 * onResume calls presenter.start(), which decides whether to call back into showSurvey or into one
 * of the two error toasts. The presenter's loaded flag goes through the saved-state Bundle, so the
 * survey fragment is not replaced again after recreation. Back presses are routed first to the
 * WebViewFragment, so the page can intercept them.
 */
package com.quaderix.plugshare.ui.survey;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.quaderix.plugshare.core.app.R;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.PlugShareRepository;
import com.quaderix.plugshare.core.data.api.PlugShareDataSource;
import com.quaderix.plugshare.core.data.location.LocationDataSource;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt;
import com.quaderix.plugshare.databinding.ActivityJdpowerSurveyBinding;

import org.koin.java.KoinJavaComponent;

public class JdpowerSurveyActivity extends AppCompatActivity implements JdpowerSurveyContract.View {

    private static final String KEY_SURVEY_PROMPT = "SURVEY_PROMPT";
    private static final String TAG = JdpowerSurveyActivity.class.getSimpleName();
    /**
     * Resolved from Koin when the activity object is constructed, before onCreate runs.
     */
    private final LocationDataSource locationDataSource = KoinJavaComponent.get(LocationDataSource.class);

    private ActivityJdpowerSurveyBinding binding;
    private JdpowerSurveyPresenter presenter;

    public static Intent createIntent(Context context, SurveyPrompt surveyPrompt) {
        Intent intent = new Intent(context, JdpowerSurveyActivity.class);
        intent.putExtra(KEY_SURVEY_PROMPT, surveyPrompt);

        return intent;
    }

    @Override
    public void displayNetworkError() {
        Toast.makeText(this, R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void displayNotSignedInError() {
        Toast.makeText(this, com.quaderix.plugshare.mobile.framework.ui.R.string.general_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {

        // Only the fragment inside the content container is checked. Before showSurvey has run,
        // that container is empty and the default back behaviour applies.
        Fragment fragment = getSupportFragmentManager().findFragmentById(binding.content.getId());

        if (fragment instanceof WebViewFragment) {
            ((WebViewFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityJdpowerSurveyBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        adjustInsets();

        // The toolbar's navigation icon goes through the same path as the system back button, so
        // both can be intercepted by the survey page.
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        Intent intent = getIntent();

        // The intent must come from createIntent. Without the extra this is null, and the
        // presenter dereferences the prompt in start().
        SurveyPrompt surveyPrompt = intent.getParcelableExtra(KEY_SURVEY_PROMPT);

        // When no location is cached, the fallback is latitude 0, longitude 0. The empty provider
        // string only satisfies the Location constructor.
        GeoJsonCoordinate lastLocationSaved = locationDataSource.getLastLocationCached();
        Location lastLocation = new Location("");

        if(lastLocationSaved != null) {
            lastLocation.setLatitude(lastLocationSaved.getLatitude());
            lastLocation.setLongitude(lastLocationSaved.getLongitude());
        } else {
            lastLocation.setLatitude(0);
            lastLocation.setLongitude(0);
        }

        presenter = new JdpowerSurveyPresenter(this, (PlugShareDataSource) KoinJavaComponent.get(PlugShareRepository.class), KoinJavaComponent.get(CognitoUserController.class), surveyPrompt, lastLocation);

        // State has to be restored here, before onResume calls start(); otherwise a recreated
        // activity would send the survey events again and replace the fragment.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        presenter.start();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the presenter's loaded flag next to the framework's own state, including the
        // fragment manager's record of the current survey fragment.
        presenter.saveState(outState);
    }

    @Override
    public void showSurvey(SurveyPrompt surveyPrompt, Location lastLocation) {
        Fragment fragment = WebViewFragment.newInstance(surveyPrompt, lastLocation);

        // replace() drops any fragment already in the container, so at most one survey page is
        // held at a time.
        getSupportFragmentManager().beginTransaction().replace(binding.content.getId(), fragment).commit();
    }

    private void adjustInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarContainer, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                // The toolbar takes the top inset and the side insets for system bars and the
                // display cutout. Its bottom padding is 0 because the content sits below it.
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

                view.setPadding(insets.left, insets.top, insets.right, 0);

                // Returning CONSUMED stops child views from applying the same insets a second
                // time.
                return WindowInsetsCompat.CONSUMED;
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(binding.content, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsets) {
                // The content also includes the IME inset as bottom padding, so the web page
                // shrinks above an open keyboard. Its top is 0 because the toolbar already took
                // the status bar inset.
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout() | WindowInsetsCompat.Type.ime());

                view.setPadding(insets.left, 0, insets.right, insets.bottom);

                return WindowInsetsCompat.CONSUMED;
            }
        });
    }
}
