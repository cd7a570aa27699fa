/*
 * Binds the create-check-in layout, whose root LinearLayout also serves as the fragment container,
 * so getRoot and fragmentContainer return the same view. Both inflate overloads inflate the layout
 * detached, optionally add it to the parent, then delegate to bind, which casts the root.
 */
package com.quaderix.plugshare.mobile.feature.checkin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaderix.plugshare.mobile.feature.checkin.R;

public final class ActivityCreateCheckInBinding implements ViewBinding {

	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final LinearLayout fragmentContainer;

	private ActivityCreateCheckInBinding(@NonNull LinearLayout rootView,
			@NonNull LinearLayout fragmentContainer) {
		this.rootView = rootView;
		this.fragmentContainer = fragmentContainer;
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ActivityCreateCheckInBinding inflate(@NonNull
			LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Passing false makes inflate return the new layout root rather than the parent, which
		// bind then wraps.
		View root = inflater.inflate(R.layout.activity_create_check_in, parent, false);
		if (attachToParent) {
			// With a null parent, this line throws a NullPointerException.
			parent.addView(root);
		}
		return ActivityCreateCheckInBinding.bind(root);
	}

	@NonNull
	public static ActivityCreateCheckInBinding inflate(@NonNull
			LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityCreateCheckInBinding bind(@NonNull View rootView) {
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		// The root layout itself is the fragment container
		LinearLayout fragmentContainer = (LinearLayout) rootView;
		// Any view that is not a LinearLayout fails here with a ClassCastException.
		return new ActivityCreateCheckInBinding((LinearLayout) rootView, fragmentContainer);
	}
}
