package com.belmelia.go.utils;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.StringDef;
import android.util.Log;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Creates timestamp-named image files under the app's external pictures directory.
 */
public class FileUtils {

    private static FileUtils sInstance;

    public static final String PNG = ".png";
    public static final String JPG = ".jpg";

    private static final String sDateFormat = "yyyyMMdd_HHmmss";
    private static final String sDirName = "share";

    /**
     * {@link Extension} annotation to internally specify what kind of extension
     * given file should have.
     */
    @StringDef({PNG, JPG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Extension {}

    /**
     * Singleton pattern
     * @return singleton instance
     */
    public static FileUtils getInstance() {
        if (sInstance == null) {
            sInstance = new FileUtils();
        }

        return sInstance;
    }

    /**
     * Creates an image file to the given context
     * @param context with the desired context
     * @param extension with the extension string
     * @return new image file
     */
    public File createImageFile(Context context, @Extension String extension) {
        // Names have one-second resolution, e.g. 20170823_141502, so two files created in the same
        // second with the same extension share a path.
        String timeStamp = new SimpleDateFormat(sDateFormat, Locale.US).format(new Date());

        File destinationDir = retrieveDirectory(context);
        File file = null;

        // exists() is checked first because mkdirs() returns false when the directory already
        // exists.
        if (destinationDir.exists() || destinationDir.mkdirs()) {
            file = new File(destinationDir.getAbsoluteFile(), timeStamp + extension);
        } else {
            Log.e(FileUtils.class.getSimpleName(), "Error trying to crate dir!");
        }

        // Returns null when the directory cannot be created; callers must check.
        return file;
    }

    /**
     * Retrieves the image destination directory
     * @param context that wants to create the file
     * @return destination directory
     */
    public File retrieveDirectory(Context context) {
        // getExternalFilesDir can return null when external storage is unavailable, which would
        // throw here.
        String path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        return new File(path, sDirName);
    }

}
