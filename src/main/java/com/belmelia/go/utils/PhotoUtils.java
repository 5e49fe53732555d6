package com.belmelia.go.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.belmelia.go.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads, rotates, downsamples and masks selfie photos at a fixed 768x1024 output size.
 */
public class PhotoUtils {

    private static PhotoUtils sInstance;

    private static final int sPhotoWidth = 768;
    private static final int sPhotoHeight = 1024;

    /**
     * Singleton pattern
     * @return singleton instance.
     */
    public static PhotoUtils getInstance() {
        if (sInstance == null) {
            sInstance = new PhotoUtils();
        }

        return sInstance;
    }

    /**
     * Draws a mask over the selfie picture
     * @param context with the route context
     * @param file with the image file
     * @return URI with the processed file
     */
    public Uri applyMask(Context context, Uri file) {
        // Both masks are scaled to a 768x768 square.
        Bitmap maskHeader = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_mask_header), sPhotoWidth, sPhotoWidth, true);

        Bitmap maskFooter = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_mask_footer), sPhotoWidth, sPhotoWidth, true);

        // A photo that cannot be decoded leaves selfie null, so the check below returns the input.
        Bitmap picture = getPicture(context, file.getPath());
        Bitmap selfie = (picture != null) ? Bitmap.createScaledBitmap(picture, sPhotoWidth, sPhotoHeight, true) : null;

        // Falls back to the untouched input when any bitmap is missing.
        if ((maskHeader == null) || (maskFooter == null) || selfie == null) {
            return file;
        }

        Bitmap resultBitmap = Bitmap.createBitmap(sPhotoWidth, sPhotoHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(selfie, 0, 0, null);
        canvas.drawBitmap(maskHeader, 0, 0, null);
        // The footer is aligned to the bottom: 1024 - 768 = 256, so it overlaps the header between
        // y 256 and 768.
        canvas.drawBitmap(maskFooter, 0, selfie.getHeight() - maskFooter.getHeight(), null);

        Uri result = PhotoUtils.getInstance().convertToUri(context, resultBitmap);

        return (result != null) ? result : file;
    }

    /**
     * Creates a new file with the given Bitmap
     * @param currentContext with the current context
     * @param current with the taken/existing Bitmap image
     * @return new file
     */
    public File createFile(Context currentContext, Bitmap current) {
        File resultFile = FileUtils.getInstance().createImageFile(currentContext, FileUtils.PNG);
        if (resultFile != null) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(resultFile);
                // Quality 100 is ignored for PNG, which is lossless.
                current.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // A file that could not be written is no result.
                resultFile = null;
            }
        }

        return resultFile;
    }

    /**
     * Converts a bitmap to a URI
     * @param currentContext with the current context
     * @param current with the taken/existing Bitmap image
     * @return URI with the processed file
     */
    public Uri convertToUri(Context currentContext, Bitmap current) {
        File resultFile = createFile(currentContext, current);
        return (resultFile != null) ? Uri.fromFile(resultFile) : null;
    }

    /**
     * Reads the file's filepath to retrieve the image as a Bitmap. Also when its necessary
     * the photo can be re-scaled and/or rotated
     *
     * @param context with a valid context
     * @param filepath with the original file's filepath
     * @return a Bitmap
     */
    private Bitmap getPicture(Context context, String filepath) {
        Bitmap result = null;

        try {
            // retrieves rotation matrix when needed
            Matrix matrix = getRotateMatrix(filepath);

            // On screens denser than xhigh the target size is halved to limit memory use.
            int dpi = DisplayUtils.getDensity(context);

            int width = DisplayUtils.getScreenWidth(context);
            int height = DisplayUtils.getScreenHeight(context);

            if (dpi > DisplayMetrics.DENSITY_XHIGH) {
                width = width / 2;
                height = height / 2;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // With default options this first decode returns a full bitmap rather than only
            // reading bounds into outWidth and outHeight.
            BitmapFactory.decodeFile(filepath, options);

            // Target height is a third of the screen height, e.g. 1920 / 3 = 640.
            options.inSampleSize = calcSize(options, width, (height / 3));

            result = BitmapFactory.decodeFile(filepath, options);

            // applies rotation when needed
            if (matrix != null && result != null) {
                // Rotation makes a new bitmap; the decoded one is not recycled.
                result = Bitmap.createBitmap(
                        result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Calculates the sample size used to decode the file
     * @param options with the valid options to use
     * @param reqWidth with the new file width
     * @param reqHeight with the new file hight
     * @return integer with the sample size
     */
    private int calcSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Divides the shorter side by its target: a 3000x4000 image with a 1080x640 target gives
        // round(3000/1080) = 3.
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }

        return inSampleSize;
    }

    /**
     * Retrieves the rotate matrix from a given image
     * @param filepath with the file path
     * @return Matrix with the rotation operation
     */
    private Matrix getRotateMatrix(String filepath) {
        Matrix result = null;
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);

            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int degree = exifToDegrees(orientation);

            result = new Matrix();

            // Any non-zero EXIF code creates a rotation, including normal (1), which maps to 0
            // degrees.
            if (orientation != 0.0f) {
                result.preRotate(degree);
            }

        } catch (IOException exception) {
            exception.printStackTrace();
        }

        // Null only when EXIF reading fails; otherwise a matrix is always returned, possibly
        // identity.
        return result;
    }

    /**
     * Converts an EXIF orientation value to degrees
     * @return integer with the default rotation needed to align properly
     */
    private int exifToDegrees(int orientation) {
        int result = 0;

        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            result = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            result = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            result = 270;
        }

        return result;
    }

}
