/*
 * Wraps a layout whose root is itself a single TextView. No children are looked up, so the binding
 * holds only that root, and getRoot returns it typed as TextView. inflate creates the view and
 * passes it to bind.
 */
package com.quaderix.plugshare.mobile.feature.locationdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.mobile.feature.locationdetail.R;

public final class LdvReportLocationProblemCategoryListItemDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LdvReportLocationProblemCategoryListItemDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LdvReportLocationProblemCategoryListItemDropdownBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdvReportLocationProblemCategoryListItemDropdownBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ldv__report_location_problem_category_list_item_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdvReportLocationProblemCategoryListItemDropdownBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message "rootView" for callers
    // that ignore the @NonNull annotation, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the layout: a root that is not a TextView throws
    // ClassCastException.
    return new LdvReportLocationProblemCategoryListItemDropdownBinding((TextView) rootView);
  }
}
