/*
 * Binds the survey layout, a RelativeLayout holding a progress spinner and a WebView, to typed
 * fields. inflate creates the tree, optionally adds it to a parent, and passes the root to bind.
 * bind looks up progress_spinner and then webView, and it stops at the first one that is missing.
 * When one is missing, bind throws an exception with that ID's resource name.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quaderix.plugshare.R;

public final class FragmentSurveyWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressSpinner;

  @NonNull
  public final WebView webView;

  private FragmentSurveyWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProgressIndicator progressSpinner, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressSpinner = progressSpinner;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root gets no parent-derived layout params and is not added to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params at this point; the later addView call is what actually
    // attaches the view when requested.
    View root = inflater.inflate(R.layout.fragment_survey_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checked before the web view, so a layout missing both reports progress_spinner.
      id = R.id.progress_spinner;
      CircularProgressIndicator progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      // The ID is the camel-case webView, unlike the snake-case IDs elsewhere; the lookup needs
      // exactly this name in the layout.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Only reached with both views found; the root must really be a RelativeLayout for the cast.
      return new FragmentSurveyWebviewBinding((RelativeLayout) rootView, progressSpinner, webView);
    }
    // id holds the ID whose lookup returned null, because it was assigned just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
