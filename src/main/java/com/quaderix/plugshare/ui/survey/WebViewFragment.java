/*
 * Shows the survey page in a WebView and connects it to native code in both directions. The
 * presenter is built in onCreate from the fragment's arguments. On resume it drives loadWebView,
 * and after the first onPageFinished it supplies parameters, which passSurveyParamsToEmbed hands
 * to the page's surveySetup function. The page calls back through the "Android" bridge to close
 * the survey, to log, or to ask for a fresh JWT. The JWT is returned through jwtUpdate only while
 * the page host and scheme match the loaded survey URL. binding is null between onDestroyView and
 * the next onCreateView, so asynchronous paths check for it.
 */
package com.quaderix.plugshare.ui.survey;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.results.Tokens;
import com.quaderix.plugshare.core.app.auth.CognitoUserController;
import com.quaderix.plugshare.core.data.GsonFactory;
import com.quaderix.plugshare.core.data.model.survey.SurveyPrompt;
import com.quaderix.plugshare.data.model.survey.SurveyWebParams;
import com.quaderix.plugshare.databinding.FragmentSurveyWebviewBinding;

import java.util.HashMap;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

public class WebViewFragment extends Fragment implements WebViewContract.View {

    private static final String KEY_SURVEY_PROMPT = "SURVEY_PROMPT";
    private static final String KEY_LAST_LOCATION = "LAST_LOCATION";
    private static final String TAG = WebViewFragment.class.getSimpleName();

    private WebViewContract.Presenter presenter;
    private FragmentSurveyWebviewBinding binding;

    /**
     * Becomes true after the first finished page load and is never reset, so onWebViewLoaded runs
     * only once per fragment instance.
     */
    private boolean webViewLoaded;

    /**
     * The URL the presenter asked for, kept so that later the current page can be compared against
     * it.
     */
    private Uri surveyUri;

    public static WebViewFragment newInstance(SurveyPrompt surveyPrompt, Location lastLocation) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_SURVEY_PROMPT, surveyPrompt);
        args.putParcelable(KEY_LAST_LOCATION, lastLocation);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void loadWebView(String url) {
        Log.d(TAG, "loadWebView: url=" + url);
        // A null url leaves surveyUri null, and then isSurveyPageShown always returns false.
        surveyUri = url != null ? Uri.parse(url) : null;
        binding.webView.loadUrl(url);
    }

    private boolean isSurveyPageShown() {
        // The check fails when the view is gone, no survey URL was loaded, or that URL has no
        // host.
        if (binding == null || surveyUri == null || surveyUri.getHost() == null) {
            return false;
        }

        String currentUrl = binding.webView.getUrl();

        if (currentUrl == null) {
            return false;
        }

        Uri currentUri = Uri.parse(currentUrl);

        // The host and scheme are compared without regard to case, so "HTTPS" matches "https". A
        // current URL on another host, or with no host, makes this false, because
        // equalsIgnoreCase(null) returns false.
        return surveyUri.getHost().equalsIgnoreCase(currentUri.getHost())
                && surveyUri.getScheme() != null
                && surveyUri.getScheme().equalsIgnoreCase(currentUri.getScheme());
    }

    public void onBackPressed() {
        if (webViewLoaded) {
            // The page decides whether it handles back itself. The JavaScript result comes back as
            // a JSON string.
            binding.webView.evaluateJavascript("exitSurvey()", response -> {
                // parseBoolean is true only for "true" in any case. A result of "false", "null" or
                // an undefined function closes the activity.
                boolean manuallyExited = Boolean.parseBoolean(response);
                if (!manuallyExited) {
                    requireActivity().finish();
                }

            });
        } else {
            requireActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SurveyPrompt surveyPrompt = null;
        Location lastLocation = null;

        // Without arguments, the presenter gets a null prompt and a null location.
        if (getArguments() != null) {
            surveyPrompt = getArguments().getParcelable(KEY_SURVEY_PROMPT);
            lastLocation = getArguments().getParcelable(KEY_LAST_LOCATION);
        }

        // Restoring right after construction lets the presenter see its saved state before
        // onResume calls start().
        presenter = new WebViewPresenter(this, KoinJavaComponent.get(CognitoUserController.class), PreferenceManager.getDefaultSharedPreferences(requireContext()), surveyPrompt, lastLocation);

        presenter.restoreState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSurveyWebviewBinding.inflate(inflater, container, false);

        // JavaScript is required both for evaluateJavascript and for the "Android" bridge.
        // LOAD_NO_CACHE makes every load go to the network.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setWebChromeClient(new WebChromeClient());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.start();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        presenter.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is set on every onStart. The webViewLoaded guard keeps later page finishes,
        // such as reloads or navigation, from triggering the presenter again.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if(!webViewLoaded) {
                    webViewLoaded = true;

                    presenter.onWebViewLoaded();
                }
            }
        });

        // Exposes WebAppInterface to page scripts as the global object "Android".
        binding.webView.addJavascriptInterface(new WebAppInterface(), "Android");
    }

    @Override
    public void passSurveyParamsToEmbed(SurveyWebParams params) {
        Log.d(TAG, "passSurveyParamsToEmbed() called with: params = [" + params + "]");

        // The parameters become a JSON object literal, which is a valid JavaScript argument for
        // surveySetup.
        String paramsString = GsonFactory.getGson().toJson(params);

        binding.webView.evaluateJavascript("surveySetup(" + paramsString + ")", null);
    }

    @Override
    public void setLoadingVisibility(boolean visible) {
        if (visible) {
            binding.progressSpinner.setVisibility(View.VISIBLE);
        } else {
            binding.progressSpinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError() {
        Toast.makeText(requireContext(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
    }

    /**
     * Its methods are called from page JavaScript on the WebView's bridge thread, not on the main
     * thread. For that reason, refreshJwt moves its WebView calls to the UI thread.
     */
    private class WebAppInterface {

        @JavascriptInterface
        public void closeSurvey() {
            Log.d(TAG, "closeSurvey() called");

            // Both closeSurvey and surveyComplete end the whole activity, not just this fragment.
            requireActivity().finish();
        }

        @JavascriptInterface
        public void log(String message) {
            Log.d(TAG, message);
        }

        @JavascriptInterface
        public void refreshJwt() {
            Log.d(TAG, "refreshJwt() called");

            CognitoUserController userController = KoinJavaComponent.get(CognitoUserController.class);

            userController.getJwtToken(new Callback<Tokens>() {
                @Override
                public void onError(Exception exception) {
                    Log.e(TAG, "refreshJwt onError: ", exception);

                    // isActive() is checked first because requireActivity() throws once the
                    // fragment is detached. The binding check then covers a destroyed view.
                    if (isActive()) {
                        requireActivity().runOnUiThread(() -> {
                            if (binding != null) {
                                // With no argument, jwtUpdate tells the page that no token could
                                // be obtained.
                                binding.webView.evaluateJavascript("jwtUpdate()", null);
                            }
                        });
                    }
                }

                @Override
                public void onResult(Tokens result) {
                    Log.d(TAG, "refreshJwt onResult()");

                    Map<String, String> jwtMap = new HashMap<>();
                    // Only the ID token is sent, serialized as {"jwtToken": "..."} for the page.
                    jwtMap.put("jwtToken", result.getIdToken().getTokenString());

                    String jwtJson = GsonFactory.getGson().toJson(jwtMap);

                    if (isActive()) {
                        requireActivity().runOnUiThread(() -> {
                            // This is checked again on the UI thread because the page may have
                            // navigated elsewhere while the token was being fetched; it also
                            // covers a null binding.
                            if (isSurveyPageShown()) {
                                binding.webView.evaluateJavascript("jwtUpdate(" + jwtJson + ")", null);
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void surveyComplete() {
            Log.d(TAG, "surveyComplete() called");
            requireActivity().finish();
        }
    }
}
