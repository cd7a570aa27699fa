/*
 * Lets the user attach a photo to a location, taken with the camera or picked from the gallery,
 * then preview it, add a caption and upload it. On first creation, onCreate shows a source dialog,
 * and its callbacks start either the camera, writing to a temp file through a FileProvider, or the
 * system photo picker. Either result sets photoUri, and the next onResume then adds
 * UploadLocationPhotoFragment. The fragment decodes a scaled bitmap, re-encodes it as JPEG with
 * the original EXIF, uploads it through the repository and reports back through
 * UploadLocationPhotoListener. The activity then sets its result and finishes. photoUri and
 * tempCameraPhotoFile are saved across recreation so the flow can resume.
 */
package com.quaderix.plugshare.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaderix.plugshare.R;
import com.quaderix.plugshare.core.app.BaseApplication;
import com.quaderix.plugshare.core.data.location.LocationCallback;
import com.quaderix.plugshare.core.data.model.Photo;
import com.quaderix.plugshare.core.data.model.ServiceCallback;
import com.quaderix.plugshare.core.data.model.geojson.GeoJsonCoordinate;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSErrorDialogFragment;
import com.quaderix.plugshare.mobile.framework.ui.widgets.PSSpinnerDialog;
import com.quaderix.plugshare.util.ImageUtils;
import com.quaderix.plugshare.widgets.PSPhotoSourceDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadLocationPhotoActivity extends AppCompatActivity implements PSPhotoSourceDialog.PhotoSourceCallback,
		UploadLocationPhotoListener {

	/**
	 * Permission request codes, matched in onRequestPermissionsResult.
	 */
	private static final int REQ_PERM_READ_EXTERNAL_STORAGE = 461;
	private static final int REQ_PERM_CAMERA = 632;

	public static final String KEY_LOCATION_ID = "LOCATION_ID";
	/**
	 * Bundle keys for the two fields restored in onCreate after recreation.
	 */
	private static final String KEY_PHOTO_URI = "PHOTO_URI";
	private static final String KEY_TEMP_CAMERA_PHOTO_FILE = "TEMP_CAMERA_PHOTO_FILE";
	/**
	 * Request codes matched in onActivityResult.
	 */
	private static final int REQ_CHOOSE_PHOTO = 444;
	private static final int REQ_CAPTURE_PHOTO = 818;
	/**
	 * Tag that onResume uses to find an already-added upload fragment instead of adding a second
	 * one.
	 */
	private static final String UPLOAD_FRAGMENT_TAG = "upload fragment";

	/**
	 * Taken from the launching intent; 0 when the extra is absent.
	 */
	private int locationId;
	/**
	 * Null until a photo is chosen; once set, onResume shows the upload fragment.
	 */
	private Uri photoUri;
	/**
	 * File the camera app writes into; removed in onDestroy only when the activity is really
	 * finishing.
	 */
	private File tempCameraPhotoFile;

	public static Intent newIntent(Context context, int locationId) {
		Intent intent = new Intent(context, UploadLocationPhotoActivity.class);
		intent.putExtra(KEY_LOCATION_ID, locationId);
		return intent;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_basic_toolbar);
		setSupportActionBar(findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setTitle(com.quaderix.plugshare.mobile.framework.ui.R.string.upload_location_photo_activity_title);

		adjustInsets();

		Intent intent = getIntent();
		locationId = intent.getIntExtra(KEY_LOCATION_ID, 0);

		// The source dialog is shown only on first creation; after recreation the fragment manager
		// restores dialogs itself, and only the two fields need restoring.
		if (savedInstanceState == null) {
			PSPhotoSourceDialog dialog = new PSPhotoSourceDialog();
			dialog.show(getSupportFragmentManager(), null);
		} else {
			tempCameraPhotoFile = (File)savedInstanceState.getSerializable(KEY_TEMP_CAMERA_PHOTO_FILE);
			photoUri = savedInstanceState.getParcelable(KEY_PHOTO_URI);
		}
	}

	private void adjustInsets() {
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.toolbar_container), new OnApplyWindowInsetsListener() {
			@NonNull @Override
			public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
				// Pads the toolbar container by the top inset of the system bars or display
				// cutout, whichever the combined type reports.
				v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()).top, 0, 0);

				// Consuming the insets stops them from being applied again further down the view
				// tree.
				return WindowInsetsCompat.CONSUMED;
			}
		});
	}

	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable(KEY_TEMP_CAMERA_PHOTO_FILE, tempCameraPhotoFile);
		outState.putParcelable(KEY_PHOTO_URI, photoUri);
	}

	@Override protected void onDestroy() {
		super.onDestroy();

		// The isFinishing check keeps the file across configuration changes, because the restored
		// tempCameraPhotoFile still points to it and the camera may still be writing there.
		if (isFinishing() && tempCameraPhotoFile != null) {
			tempCameraPhotoFile.delete();
		}
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The toolbar's up arrow behaves like back.
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                                 @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQ_PERM_CAMERA:
				// grantResults is empty when the request is interrupted; denial finishes the
				// activity because no other photo source is offered at this point.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startPhotoCaptureActivity();
				} else {
					finish();
				}
				return;

			case REQ_PERM_READ_EXTERNAL_STORAGE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// A granted storage permission re-enters the gallery path.
					checkPermissionsThenLaunchGallery();
				}
				break;
		}

		// Only non-camera codes reach super, since the camera case returns early.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override protected void onResume() {
		super.onResume();

		// onResume runs after onActivityResult and after the picker callback, so a chosen photo is
		// shown here. For example, camera RESULT_OK sets photoUri, and the following resume adds
		// the fragment.
		if (photoUri != null) {
			Fragment uploadFragment = getSupportFragmentManager().findFragmentByTag(UPLOAD_FRAGMENT_TAG);
			// Without this lookup, every resume or a recreated activity would stack another upload
			// fragment.
			if (uploadFragment == null) {
				uploadFragment = UploadLocationPhotoFragment.newInstance(locationId, photoUri);
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.content, uploadFragment, UPLOAD_FRAGMENT_TAG)
						.commit();
			}
		}
	}

	//----------------------------------------------------------
	// PRIVATE METHODS
	//----------------------------------------------------------
	private void startPhotoCaptureActivity() {
		// Without permission, the request result comes back through onRequestPermissionsResult,
		// which calls this method again once permission is granted.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, REQ_PERM_CAMERA);
			return;
		}

		try {
			// A null file shows a toast and leaves the activity open with no fragment.
			tempCameraPhotoFile = ImageUtils.getTempFileForPhoto(this);
			if (tempCameraPhotoFile == null) {
				showGeneralError();
				return;
			}

			// The authority is the package name plus ".fileprovider"; the camera app receives this
			// content URI, not the raw file path.
			final Uri capturedImageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", tempCameraPhotoFile);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (capturedImageUri != null) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
				startActivityForResult(intent, REQ_CAPTURE_PHOTO);
			} else {
				showGeneralError();
			}
		} catch (IOException e) {
			showGeneralError();
		}
	}

	private void showGeneralError() {
		Toast.makeText(this, com.quaderix.plugshare.mobile.framework.ui.R.string.general_error, Toast.LENGTH_SHORT).show();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQ_CHOOSE_PHOTO:
				if (resultCode == RESULT_OK) {
					// For a successful pick the chosen image's URI is carried in the returned
					// intent's data.
					photoUri = data.getData();
				} else {
					// Cancelling either source ends the screen.
					finish();
				}
				break;

			case REQ_CAPTURE_PHOTO:
				if (resultCode == RESULT_OK) {
					// The camera wrote through the content URI, so the photo is read back from the
					// same file as a file URI.
					photoUri = Uri.fromFile(tempCameraPhotoFile);
				} else {
					finish();
				}
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * Launches the photo picker directly; no permission request is made on this path.
	 */
	private void checkPermissionsThenLaunchGallery() {
		pickPhotoFromGallery();
	}

	//----------------------------------------------------------
	// ACTIVITY RESULT CONTRACTS
	//----------------------------------------------------------
	private final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher = registerForActivityResult(
			new ActivityResultContracts.PickVisualMedia(), uri -> {
				// The picker returns null when the user backs out, which leaves photoUri
				// unchanged; otherwise the next onResume shows the upload fragment.
				if (uri != null) {
					this.photoUri = uri;
				}
			});

	private void pickPhotoFromGallery() {
		// ImageOnly restricts the picker to images, excluding videos.
		PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
				.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
				.build();

		pickMediaLauncher.launch(request);
	}

	//----------------------------------------------------------
	// UPLOADLOCATIONPHOTOLISTENER CALLBACKS
	//----------------------------------------------------------
	@Override public void onUploadSuccess(Photo photo) {
		// The uploaded Photo goes back to the caller under the "photo" extra; the result is set
		// before any finish path below.
		Intent resultIntent = new Intent();
		resultIntent.putExtra("photo", photo);
		setResult(RESULT_OK, resultIntent);

		// A photo that is not yet visible gets a moderation notice, and both OK and cancel then
		// finish; a visible photo finishes at once.
		if (!photo.isVisible()) {
			new MaterialAlertDialogBuilder(this)
					.setMessage(R.string.moderation_message_photo)
					.setPositiveButton(com.quaderix.plugshare.mobile.framework.ui.R.string.general_ok, (dialog, which) -> finish())
					.setOnCancelListener(dialog -> finish())
					.create().show();
		} else {
			finish();
		}
	}

	/**
	 * The fragment already restores the submit button and shows a toast on failure, so the
	 * activity stays open for a retry.
	 */
	@Override public void onUploadFailed() {
	}

	//----------------------------------------------------------
	// PHOTOSOURCECALLBACK CALLBACKS
	//----------------------------------------------------------
	@Override public void photoFromCameraPicked() {
		startPhotoCaptureActivity();
	}

	@Override public void photoFromGalleryPicked() {
		checkPermissionsThenLaunchGallery();
	}

	@Override public void onCancel() {
		finish();
	}

	//----------------------------------------------------------
	// UPLOAD FRAGMENT
	//----------------------------------------------------------
	public static class UploadLocationPhotoFragment extends Fragment {
		private static final String TAG = "UploadLocationPhotoFragment";
		/**
		 * Has the same value as the activity's key of this name; the fragment uses this one for
		 * its arguments.
		 */
		public static final String KEY_PHOTO_URI = "PHOTO_URI";

		private int locationId;
		private Uri photoUri;
		/**
		 * Null when decoding fails; onResume and uploadPhoto both check for this.
		 */
		private Bitmap photoBitmap;
		private Button submitButton;
		private EditText captionEditText;
		/**
		 * Read from the original image so its metadata can be written onto the re-encoded JPEG,
		 * which a Bitmap does not carry.
		 */
		private ExifInterface exif;
		/**
		 * Null until getLastLocation succeeds, and passed to the upload as it is.
		 */
		private Location currentLocation;
		/**
		 * True between onStart and onStop.
		 */
		private boolean activityActive;

		/**
		 * Set in onAttach and cleared in onDetach, so upload callbacks arriving while detached
		 * skip it.
		 */
		UploadLocationPhotoListener listener;

		public UploadLocationPhotoFragment() {
		}

		/**
		 * Values are stored as arguments so they survive fragment recreation.
		 */
		public static UploadLocationPhotoFragment newInstance(int locationId, Uri photoUri) {
			UploadLocationPhotoFragment fragment = new UploadLocationPhotoFragment();
			Bundle arguments = new Bundle();
			arguments.putInt(KEY_LOCATION_ID, locationId);
			arguments.putParcelable(KEY_PHOTO_URI, photoUri);
			fragment.setArguments(arguments);

			return fragment;
		}

		@Override public void onAttach(Context context) {
			super.onAttach(context);

			try {
				// A host that does not implement the listener fails here with a descriptive
				// message.
				listener = (UploadLocationPhotoListener)getActivity();
			} catch (ClassCastException e) {
				throw new ClassCastException(context + "must implement UploadLocationPhotoListener");
			}
		}

		@Override public void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			Bundle arguments = getArguments();
			locationId = arguments.getInt(KEY_LOCATION_ID);
			photoUri = arguments.getParcelable(KEY_PHOTO_URI);

			// EXIF and the bitmap are both read once per fragment instance, with 1024 by 1024 as
			// the target size for the preview and upload.
			exif = ImageUtils.getExifInterface(getActivity(), photoUri);
			photoBitmap = ImageUtils.getScaledAndOrientationCorrectedBitmapFromUri(getActivity(), photoUri, 1024, 1024);
		}

		@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.upload_photo_fragment, container, false);

			final ImageView photoImageView = v.findViewById(R.id.image_view);
			photoImageView.setImageBitmap(photoBitmap);

			captionEditText = v.findViewById(R.id.caption_edit_text);

			submitButton = v.findViewById(R.id.submit_button);
			submitButton.setOnClickListener(view -> uploadPhoto());

			return v;
		}

		@SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"}) private void
		uploadPhoto() {
			// Without a decoded bitmap, nothing is uploaded and the decode error is shown instead.
			if (photoBitmap == null) {
				PSErrorDialogFragment dialog = PSErrorDialogFragment.newInstance(getString(com.quaderix.plugshare.mobile.framework.ui.R.string.general_error),
						getString(com.quaderix.plugshare.mobile.framework.ui.R.string.photo_decode_error));
				dialog.show(getChildFragmentManager(), null);
				return;
			}
			try {
				// The button is hidden during the upload to block repeat submits, and shown again
				// on any failure.
				submitButton.setVisibility(View.INVISIBLE);
				// A new temp file in the default temp directory holds the JPEG sent to the server.
				File file = File.createTempFile("photo", ".jpg");
				FileOutputStream fos = new FileOutputStream(file);
				try {
					// JPEG quality 80 sets the size and quality trade-off of the uploaded file.
					photoBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					fos.flush();
				} catch (IOException e) {
					// A partly written file is deleted before the error propagates to the outer
					// catch.
					file.delete();
					throw e;
				} finally {
					fos.close();
				}

				// Write the existing exif data from the original image to the newly compressed image.
				ImageUtils.writeExifToFile(file, exif);

				String caption = captionEditText.getText().toString().trim();

				final PSSpinnerDialog spinnerDialog = new PSSpinnerDialog();
				// The spinner cannot be dismissed by the user; only the callbacks close it.
				spinnerDialog.setCancelable(false);
				spinnerDialog.show(getChildFragmentManager(), null);

				// The current user, the last known location and the trimmed caption travel with
				// the file.
				BaseApplication.plugShareRepository.addPhotoToLocation(locationId, BaseApplication.cognitoUserController.getUser(), currentLocation, file, caption, new ServiceCallback<Photo>() {
					@Override public void onFailure(String error) {
						// The callback may arrive after the fragment is removed; the UI work is
						// skipped then.
						if (isAdded()) {
							submitButton.setVisibility(View.VISIBLE);
							if (spinnerDialog.isAdded()) {
								// Allowing state loss avoids a crash when the result arrives after
								// state has been saved.
								spinnerDialog.dismissAllowingStateLoss();
							}
							Toast.makeText(getActivity(), com.quaderix.plugshare.core.app.R.string.general_error_network_request, Toast.LENGTH_SHORT).show();
							file.delete();

							if (listener != null) {
								listener.onUploadFailed();
							}
						}
					}

					@Override public void onSuccess(Photo photo) {
						if (isAdded()) {
							if (spinnerDialog.isAdded()) {
								spinnerDialog.dismissAllowingStateLoss();
							}
							file.delete();

							if (listener != null) {
								// The activity's onUploadSuccess sets the result and finishes.
								listener.onUploadSuccess(photo);
							}
						}
					}
				});

			} catch (IOException e) {
				// Covers failures creating, writing or tagging the temp file, before any network
				// call.
				submitButton.setVisibility(View.VISIBLE);
				PSErrorDialogFragment dialog = PSErrorDialogFragment.newInstance(getString(com.quaderix.plugshare.mobile.framework.ui.R.string.general_error), getString(com.quaderix.plugshare.mobile.framework.ui.R.string.photo_upload_error));
				dialog.show(getChildFragmentManager(), null);
			}
		}

		@Override public void onResume() {
			super.onResume();

			// The decode error is shown again on every resume while the bitmap is null.
			if (photoBitmap == null) {
				PSErrorDialogFragment dialog = PSErrorDialogFragment.newInstance(getString(com.quaderix.plugshare.mobile.framework.ui.R.string.general_error),
						getString(com.quaderix.plugshare.mobile.framework.ui.R.string.photo_decode_error));
				dialog.show(getChildFragmentManager(), null);
			}

			// The location is refreshed on each resume; a failure is ignored, so an upload can go
			// out with a null location.
			BaseApplication.locationRepository.getLastLocation(new LocationCallback() {
				@Override public void onFailure(@Nullable String error) {
					// ignore
				}

				@Override public void onSuccess(@Nullable GeoJsonCoordinate coordinate) {
					if (coordinate != null) {
						// Only latitude and longitude are filled; the provider name is empty.
						Location l = new Location("");
						l.setLatitude(coordinate.getLatitude());
						l.setLongitude(coordinate.getLongitude());

						currentLocation = l;
					}
				}
			});
		}

		@Override public void onStart() {
			super.onStart();

			activityActive = true;
		}

		@Override public void onStop() {
			super.onStop();

			activityActive = false;
		}

		@Override public void onDetach() {
			super.onDetach();

			listener = null;
		}


		@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);

			// Only the left and right insets are applied here, because the activity's toolbar
			// container already takes the top inset.
			ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.scrollview), new OnApplyWindowInsetsListener() {
				@NonNull @Override public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
					Insets sysWindow = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
					v.setPadding(sysWindow.left, 0, sysWindow.right, 0);

					return WindowInsetsCompat.CONSUMED;
				}
			});
		}
	}
}
