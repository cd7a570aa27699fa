/*
 * Maps the leaderboard layout onto typed fields: a tab strip, a ViewPager inside a container, a
 * progress spinner and a retry text. Both inflate overloads end in bind. bind resolves the five
 * children in declaration order and constructs the holder only if every one is found. The first
 * child that is missing stops the process, and its resource name goes into the thrown
 * NullPointerException.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.quaderix.plugshare.R;

public final class LeaderboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout pagerContainer;

  @NonNull
  public final CircularProgressIndicator progressSpinner;

  @NonNull
  public final TextView retry;

  @NonNull
  public final TabLayout tabLayout;

  private LeaderboardBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager pager,
      @NonNull LinearLayout pagerContainer, @NonNull CircularProgressIndicator progressSpinner,
      @NonNull TextView retry, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.pagerContainer = pagerContainer;
    this.progressSpinner = progressSpinner;
    this.retry = retry;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which leaves the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the return value is the leaderboard root itself; a true flag
    // would make the inflater return the parent instead.
    View root = inflater.inflate(R.layout.leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run pager, pager_container, progress_spinner, retry, then tab_layout; if, for
      // example, both retry and tab_layout are absent, only retry is reported.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The container is found on its own ID rather than through pager, so both must be present
      // under rootView even if one holds the other.
      id = R.id.pager_container;
      LinearLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      CircularProgressIndicator progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      // retry is held as a plain TextView, so any TextView subclass with this ID satisfies the
      // lookup.
      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // All five references are non-null at this point; the root must be a RelativeLayout or the
      // cast throws.
      return new LeaderboardBinding((RelativeLayout) rootView, pager, pagerContainer,
          progressSpinner, retry, tabLayout);
    }
    // id was assigned immediately before the lookup that failed, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
