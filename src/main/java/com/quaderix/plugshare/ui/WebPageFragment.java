/*
 * Shows a URL in a WebView with a spinner covering load time, and can hand every link the page
 * navigates to over to an external app. Arguments from newInstance are read in onCreate, the view
 * is built in onCreateView, and the page is loaded once in onResume. onDestroyView tears the
 * WebView down and clears the loaded flag so a rebuilt view loads again. The WebViewClient swaps
 * spinner and WebView visibility at each page start and finish.
 */
package com.quaderix.plugshare.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.quaderix.plugshare.R;

public class WebPageFragment extends PSTrackedFragment {
    private final static String KEY_SHOULD_OPEN_LINKS_EXTERNALLY = "SHOULD_OPEN_LINKS_EXTERNALLY";
    private WebView mWebView;
    private String mUrl;
    /**
     * True once loadUrl has run for the current view, so coming back to the screen does not reload
     * the page.
     */
    private boolean mWebViewLoaded;
    private View progressSpinner;
    private boolean shouldOpenLinksExternally;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressSpinner.setVisibility(View.INVISIBLE);
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressSpinner.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.INVISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the navigation was handled and must not load; the
            // URL goes to an ACTION_VIEW intent instead. If no app can open it, the default result
            // is returned and the WebView loads the link itself.
            if(shouldOpenLinksExternally) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);

                    return true;
                } catch(ActivityNotFoundException e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    };

    public static WebPageFragment newInstance(String url) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static WebPageFragment newInstance(String url, boolean shouldOpenLinksExternally) {
        WebPageFragment fragment = newInstance(url);
        // The bundle returned by getArguments is the one set in newInstance(url), so the flag
        // lands beside the URL.
        fragment.getArguments().putBoolean(KEY_SHOULD_OPEN_LINKS_EXTERNALLY,
                shouldOpenLinksExternally);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if(arguments != null) {
            mUrl = arguments.getString("url");
            shouldOpenLinksExternally =
                    arguments.getBoolean(KEY_SHOULD_OPEN_LINKS_EXTERNALLY);
        }

        // With no url argument, a fixed default address is loaded instead.
        if(mUrl == null)
            mUrl = "www.webpage.example";

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.faq_fragment, container, false);
        progressSpinner = v.findViewById(R.id.spinner);
        progressSpinner.setVisibility(View.VISIBLE);
        mWebView = v.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);
        // Kept hidden until onPageFinished reveals it, so a half-loaded page is not shown under
        // the spinner.
        mWebView.setVisibility(View.INVISIBLE);

        return v;
    }

    @Override
    public void onDestroyView() {
        // Stops the load and detaches the client so no later page callback touches the spinner or
        // WebView of a destroyed view; clearing the flag makes the next view load the page again.
        mWebView.stopLoading();
        mWebView.setWebViewClient(null);
        mWebViewLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!mWebViewLoaded) {
            mWebView.loadUrl(mUrl);
            mWebViewLoaded = true;
        }
    }

}
