/*
 * Displays a URL in a WebView, showing a spinner while each page loads and keeping the WebView
 * hidden until loading finishes. The URL and an open-links-externally flag come from the arguments
 * set by newInstance and are read in onCreate. onCreateView configures the WebView with JavaScript
 * and DOM storage and attaches the shared client. onResume performs the first load, and
 * onDestroyView stops loading and resets the loaded flag, so a recreated view loads again.
 */
package com.quaderix.plugshare.mobile.framework.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.quaderix.plugshare.mobile.framework.ui.R;

public class WebPageFragment extends Fragment {
    private static final String KEY_SHOULD_OPEN_LINKS_EXTERNALLY = "SHOULD_OPEN_LINKS_EXTERNALLY";

    private WebView mWebView;
    private String mUrl;
    private View progressSpinner;
    /**
     * Tells whether the current view's WebView has been given the URL: onResume loads only while
     * this is false, and onDestroyView clears it.
     */
    private boolean mWebViewLoaded;
    private boolean shouldOpenLinksExternally;

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // These two callbacks toggle the spinner and the WebView in opposite directions, so
            // exactly one of them is visible while a page loads and after it finishes.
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
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            final boolean isRedirect = request.isRedirect();
            final String urlString = request.getUrl().toString();

            // When the flag is set, a navigation to any URL other than the initial one, unless it
            // is a redirect, goes to an ACTION_VIEW intent, and returning true keeps the WebView
            // from loading it. A redirect, or a reload of the initial URL, stays in the WebView.
            if (shouldOpenLinksExternally && !urlString.equals(mUrl) && !isRedirect) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    // If no installed app handles the link, the default decision is used through
                    // the string-based overload.
                    return super.shouldOverrideUrlLoading(view, urlString);
                }
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    };

    public WebPageFragment() {
        // Required empty public constructor
    }

    public static WebPageFragment newInstance(final String url) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on the one-argument overload having created the arguments Bundle, so getArguments is
     * non-null here.
     */
    public static WebPageFragment newInstance(final String url, boolean shouldOpenLinksExternally) {
        WebPageFragment fragment = newInstance(url);
        fragment.getArguments().putBoolean(KEY_SHOULD_OPEN_LINKS_EXTERNALLY, shouldOpenLinksExternally);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString("url");
            shouldOpenLinksExternally = args.getBoolean(KEY_SHOULD_OPEN_LINKS_EXTERNALLY);
        }
        // Covers a missing argument Bundle or a missing url key, so loadUrl always receives a
        // value.
        if (mUrl == null) {
            mUrl = "www.webpage.example";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);
        progressSpinner = view.findViewById(R.id.spinner);
        progressSpinner.setVisibility(View.VISIBLE);
        mWebView = view.findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops loading and detaches the client before the views go away, so the client's
        // callbacks no longer run against the discarded spinner and WebView.
        mWebView.stopLoading();
        mWebView.setWebViewClient(null);
        mWebViewLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only once per created view, so resuming after a pause does not reload the page.
        if (!mWebViewLoaded) {
            mWebView.loadUrl(mUrl);
            mWebViewLoaded = true;
        }
    }
}
