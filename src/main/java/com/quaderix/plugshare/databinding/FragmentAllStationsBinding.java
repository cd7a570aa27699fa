/*
 * Binds the all-stations layout, where the top-level view is the RecyclerView itself. bind casts
 * the root and uses that single object for both getRoot and recyclerView, so no child lookup can
 * fail. The inflate overloads inflate the layout first and then delegate to bind.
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
 * Because the root and recyclerView are the same object, anything configured on one, such as a
 * layout manager, shows on the other.
 */
public final class FragmentAllStationsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentAllStationsBinding(@NonNull RecyclerView rootView,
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
  public static FragmentAllStationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params; joining the parent happens in the branch
    // below, if at all.
    View root = inflater.inflate(R.layout.fragment_all_stations, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllStationsBinding bind(@NonNull View rootView) {
    // Turns a null root into an immediate NullPointerException labelled rootView; otherwise the
    // null would flow through the casts into the binding's fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A layout whose top element is anything other than a RecyclerView fails here with
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentAllStationsBinding((RecyclerView) rootView, recyclerView);
  }
}
