/*
 * Callbacks the upload fragment uses to report a photo upload's outcome.
 */
package com.quaderix.plugshare.ui;

import com.quaderix.plugshare.core.data.model.Photo;

public interface UploadLocationPhotoListener {
	void onUploadSuccess(Photo photo);
	void onUploadFailed();
}
