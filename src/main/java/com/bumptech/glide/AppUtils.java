/*
 * Static helpers for a time gate and for saved pictures. hoursPassed compares the clock with
 * firstRunTime. saveImage writes a JPEG into the app's external pictures folder. shareImage copies
 * that picture to a given file and shares it through a FileProvider URI, so saveImage must run
 * first for the same name.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public final class AppUtils {
    /** First-run time of this version in milliseconds, set by App.onCreate. */
    public static long firstRunTime;
    /** Launch count, set by App.onCreate. */
    public static int launchCount;

    /** True once the given hours have passed since firstRunTime. */
    public static boolean hoursPassed(float hours) {
        // Example: hours 1.5 gives 1.5 × 3,600,000 = 5,400,000 ms, so the result turns true 90
        // minutes after firstRunTime.
        return System.currentTimeMillis() - firstRunTime >= (long) (hours * 60 * 60 * 1000);
    }

    /** Writes bitmap as the JPEG name into the app's pictures folder. */
    public static void saveImage(Context context, Bitmap bitmap, String name) {
        File dir = picturesDir(context);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            // compress returns false when encoding fails; that becomes an IOException and then the
            // unchecked wrapper.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("Could not write " + name);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Copies the picture of file's name into file and offers that copy in a share chooser.
     */
    public static void shareImage(Context context, File file) {
        // The source is found by file's name alone. A missing picture throws
        // FileNotFoundException, which is rethrown unchecked.
        try (InputStream in = new FileInputStream(new File(picturesDir(context), file.getName()));
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The authority must match a FileProvider declared by the app, otherwise getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app chosen in the chooser read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    private static File picturesDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }
}
