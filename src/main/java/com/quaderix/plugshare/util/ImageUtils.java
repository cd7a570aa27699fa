/*
 * Turns an image behind a content Uri into a downsampled Bitmap rotated upright from its EXIF
 * orientation, writes Bitmaps out as JPEG temp files, and copies selected EXIF tags from an
 * earlier image onto a written one. Decoding opens the Uri several times: decodeBounds reads only
 * the size, scaleBitmap decodes pixels from a fresh stream, and getExifInterface reads tags from a
 * third. A JPEG written from a Bitmap holds none of the source's tags, so the EXIF writers take an
 * ExifInterface read beforehand. Failures are printed and turned into null or a silent return.
 */
package com.quaderix.plugshare.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.quaderix.plugshare.core.app.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {
    private static String TAG = "ImageUtils";

    /**
     * Picks the largest power of two that still leaves both decoded dimensions above the request;
     * for a 4000x3000 image and a 1000x750 request the halves are 2000x1500, the loop doubles to 2
     * and stops because 2000/2 is not above 1000, so the image decodes at 2000x1500.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within the request in both dimensions keeps 1, so nothing is upscaled.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Incredibly fragile - There's a potential for a NPE, so beware.
     *
     * @param exifInterface
     * @param stampedExif
     * @throws IOException
     */
    private static void copyExif(ExifInterface exifInterface, ExifInterface stampedExif) throws IOException {
        // Only these eight tags carry over; any other tags in the source are left behind.
        copyExifTag(exifInterface, stampedExif, ExifInterface.TAG_DATETIME);
        copyExifTag(exifInterface, stampedExif, ExifInterface.TAG_GPS_LATITUDE);
        copyExifTag(exifInterface, stampedExif, ExifInterface.TAG_GPS_LATITUDE_REF);
        copyExifTag(exifInterface, stampedExif, ExifInterface.TAG_GPS_LONGITUDE);
        copyExifTag(exifInterface, stampedExif, ExifInterface.TAG_GPS_LONGITUDE_REF);
        copyExifTag(exifInterface, stampedExif, ExifInterface.TAG_GPS_PROCESSING_METHOD);
        copyExifTag(exifInterface, stampedExif, ExifInterface.TAG_GPS_TIMESTAMP);
        copyExifTag(exifInterface, stampedExif, ExifInterface.TAG_ORIENTATION);
        stampedExif.saveAttributes();
    }

    /**
     * Handles null checking for you, copies the string attribute via a SINGLE FINAL call, via the
     * setAttribute api on the exif interface.
     *
     * @param fromExif Source exif data
     * @param toExif Destination exif data
     * @param tag Any of the ExifInterface keys starting with TAG_
     */
    private static void copyExifTag(ExifInterface fromExif, ExifInterface toExif, String tag) {
        if (fromExif != null && toExif != null) {
            String attribute = fromExif.getAttribute(tag);
            // A tag missing from the source leaves the destination's value untouched rather than
            // clearing it.
            if (attribute != null) {
                toExif.setAttribute(tag, attribute);
            }
        }
    }

    private static Bitmap correctOrientation(Bitmap toRotate, ExifInterface exifInterface) {
        if (exifInterface == null) {
            return toRotate;
        }
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        int rotationDegrees = 0;
        // A missing tag reads as normal; only the three pure rotations map to angles, and any
        // other value, including mirrored orientations, keeps 0 degrees.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotationDegrees = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotationDegrees = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotationDegrees = 270;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);

        // For 90 and 270 degrees the result has width and height swapped; a null input stays null.
        return toRotate != null ? Bitmap.createBitmap(toRotate, 0, 0, toRotate.getWidth(), toRotate.getHeight(), matrix, true) : null;
    }

    /**
     * With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and allocates no
     * pixels; on undecodable data both are -1, which scaleBitmap checks before decoding pixels.
     * The stream is opened and closed here.
     */
    private static BitmapFactory.Options decodeBounds(Context context, Uri uri) throws IOException {
        InputStream imageStream = context.getContentResolver().openInputStream(uri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(imageStream, null, options);
        if (imageStream != null) {
            imageStream.close();
        }
        return options;
    }

    @Nullable
    public static ExifInterface getExifInterface(Context context, Uri uri) {
        // The constructor parses the tags from the stream, so the object stays readable after the
        // stream closes; an unopenable Uri or unreadable data gives null.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                return null;
            }
            return new ExifInterface(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static Bitmap getScaledAndOrientationCorrectedBitmapFromUri(Context context, Uri uri, int targetWidth, int targetHeight) {
        // Downsampling runs before rotation so the rotation works on the smaller bitmap; without
        // readable EXIF the bitmap comes back unrotated, and a failed decode gives null.
        return correctOrientation(scaleBitmap(context, uri, targetWidth, targetHeight), getExifInterface(context, uri));
    }

    /**
     * @return file if case of success, null in case of failure
     */
    @Nullable
    public static File getTempFileForPhoto(Context context) throws IOException {
        // Returns null when external storage is not mounted or the pictures directory cannot be
        // created; an IOException from file creation reaches the caller.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File pictureLocation = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!pictureLocation.exists() && !pictureLocation.mkdir()) {
                BaseApplication.firebaseCrashlytics.log("Couldn't make photo directory");
                return null;
            }
            // Locale.US keeps the timestamp in ASCII digits; createTempFile inserts a unique part
            // between prefix and suffix, giving names like IMG_<yyyyMMdd_HHmmss>_<unique>.jpg.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            final String prefix = "IMG_" + timeStamp + "_";
            final String suffix = ".jpg";
            return File.createTempFile(prefix, suffix, pictureLocation);
        } else {
            return null;
        }
    }

    @Nullable
    private static Bitmap scaleBitmap(Context context, Uri uri, int targetWidth, int targetHeight) {
        // This stream is opened before decodeBounds reads and closes its own, so it is still at
        // its start when the pixels are decoded below.
        try (InputStream imageStream = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap;
            BitmapFactory.Options options = decodeBounds(context, uri);
            if (options.outWidth != -1 && options.outHeight != -1) {
                options.inJustDecodeBounds = false;
                options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
                options.inDither = true;
                bitmap = BitmapFactory.decodeStream(imageStream, null, options);
            } else {
                return null;
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a non-null Uri if successful
     */
    @Nullable
    public static Uri writeBitmapToTempUri(Context context, Bitmap bitmap) {
        Uri fileUri = null;
        try {
            File tempFile = getTempFileForPhoto(context);
            if (tempFile == null) {
                return null;
            }
            fileUri = Uri.fromFile(tempFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (fileUri == null || bitmap == null) {
            return null;
        }
        // The JPEG is compressed at quality 100 into memory and then copied to the temp file's
        // output stream; the returned Uri is a file Uri.
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {

            try (OutputStream photoOut = context.getContentResolver().openOutputStream(fileUri)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.writeTo(photoOut);
                baos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return fileUri;
    }

    public static void writeExifToFile(File fileToWrite, @Nullable ExifInterface previousExif) {
        if (previousExif == null) {
            return;
        }
        try {
            // Reads the file's current EXIF so copyExif can add the saved tags and rewrite the
            // file; an IOException is printed and swallowed, so callers get no failure signal.
            ExifInterface newExif = new ExifInterface(fileToWrite.getAbsolutePath());
            ImageUtils.copyExif(previousExif, newExif);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without action when the URI yields no file descriptor or there is no previous EXIF.
     */
    public static void writeExifToUri(Context context, Uri fileUri, @Nullable ExifInterface previousExif) {
        try {
            // Opened read-write because saveAttributes in copyExif writes back through this
            // descriptor, which closes only after the save.
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fileUri, "rw")) {
                if (pfd == null || previousExif == null) {
                    return;
                }
                ExifInterface newExif = new ExifInterface(pfd.getFileDescriptor());
                ImageUtils.copyExif(previousExif, newExif);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
