/*
 * Binds the all-check-ins layout, whose top-level view is itself a RecyclerView. bind therefore
 * does no child lookup: it casts the root once and stores the same object as both the root and the
 * recyclerView field. The inflate overloads inflate the layout and pass the result to bind.
 */
package com.quaderix.plugshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.R;

/**
 * getRoot and recyclerView refer to one and the same view, so setting an adapter on either affects
 * the other.
 */
public final class FragmentAllCheckinsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAllCheckinsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllCheckinsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllCheckinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the branch below controls whether it joins the
    // parent.
    View root = inflater.inflate(R.layout.fragment_all_checkins, parent, false);
    // A null parent combined with attachToParent true makes addView throw, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllCheckinsBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and yield a binding whose fields are
    // null; this throws at once with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's top view is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    // The second cast repeats the first on the same object, so both constructor arguments are
    // identical.
    return new FragmentAllCheckinsBinding((RecyclerView) rootView, recyclerView);
  }
}
