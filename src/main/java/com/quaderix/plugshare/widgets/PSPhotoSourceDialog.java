/*
 * Reports the camera-or-gallery choice, or a cancel, to the host Activity through
 * PhotoSourceCallback. The callback is taken from the Activity in onAttach, before the dialog is
 * built, so the button handlers and onCancel can call it directly.
 */
package com.quaderix.plugshare.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.mobile.framework.ui.R;

/**
 * Dialog used for allowing the user to choose if they would like to
 * select a photo from their gallery, or take a photo with the camera.
 */
public class PSPhotoSourceDialog extends DialogFragment {

	public interface PhotoSourceCallback {
		void photoFromGalleryPicked();

		void photoFromCameraPicked();

		void onCancel();
	}

	private PhotoSourceCallback callback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// A host that does not implement the interface fails here, as soon as the fragment
			// attaches, with a clearer message.
			callback = (PhotoSourceCallback) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement PhotoSourceCallback.");
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Runs when the dialog is dismissed without a button, such as on a back press; button
		// clicks only dismiss.
		callback.onCancel();
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// There is no negative button, so canceling happens only by dismissing the dialog without
		// choosing.
		return new MaterialAlertDialogBuilder(requireContext())
				.setNeutralButton(R.string.general_camera, (dialog, id) -> callback.photoFromCameraPicked())
				.setPositiveButton(R.string.general_gallery, (dialog, id) -> callback.photoFromGalleryPicked())
				.setTitle(R.string.choose_photo_source_title)
				.setMessage(R.string.choose_photo_source_message)
				.create();
	}
}
