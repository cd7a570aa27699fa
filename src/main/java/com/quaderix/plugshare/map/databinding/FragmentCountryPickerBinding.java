/*
 * Binds the country picker layout, whose root view is itself the RecyclerView, so the rootView and
 * recyclerView fields hold the same object. Callers either inflate the layout here or pass an
 * already inflated view to bind.
 */
package com.quaderix.plugshare.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.map.R;

@SuppressWarnings("unused")
public final class FragmentCountryPickerBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentCountryPickerBinding(@NonNull RecyclerView rootView,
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
    public static FragmentCountryPickerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the root is not a RecyclerView.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new FragmentCountryPickerBinding((RecyclerView) rootView, recyclerView);
    }

    @NonNull
    public static FragmentCountryPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCountryPickerBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating with attach set to false still uses parent for layout parameters. The view is
        // then added by hand, so attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_country_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }
}
