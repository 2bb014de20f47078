/*
 * Every method resolves a file the same way, a folder named by bucket id under getFilesDir plus
 * the last path segment of the name, so save, check and load agree on the location. Bitmaps are
 * written as PNG, while uploaded images are copied byte for byte from their Uri without being
 * decoded. IO errors are printed and swallowed, so callers get no sign that a write failed.
 */
package com.telsatro.eduhelp.Utils.imageUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Images kept in the app's own storage, one folder per bucket. A file is stored under the last
 * path segment of its name, so "reviews/abc.jpg" is cached as "abc.jpg".
 */
public class ImageLocalCache {

    public static File getOrCreateImageDir(Context context, String bucketId) {
        File dir = new File(context.getFilesDir(), bucketId);
        // mkdirs returns false when the folder already exists; that result is ignored, so repeat
        // calls just return the same folder.
        dir.mkdirs();
        return dir;
    }

    public static String getFileName(String name) {
        // With no slash, lastIndexOf gives -1, so the whole name is kept: "abc.jpg" stays
        // "abc.jpg", while "a/b/c.png" gives "c.png". So "x/a.jpg" and "y/a.jpg" in one bucket
        // share a single cache file.
        return name.substring(name.lastIndexOf("/") + 1);
    }

    public static boolean isImageCached(Context context, String bucketId, String name) {
        return new File(getOrCreateImageDir(context, bucketId), getFileName(name)).exists();
    }

    public static Bitmap loadBitmapFromFile(File file) {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap loadCachedImage(Context context, String bucketId, String name) {
        return loadBitmapFromFile(new File(getOrCreateImageDir(context, bucketId), getFileName(name)));
    }

    public static void saveBitmapToCache(Bitmap bitmap, Context context, String bucketId, String name) {
        try (OutputStream out = new FileOutputStream(new File(getOrCreateImageDir(context, bucketId), getFileName(name)))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the image just uploaded from its local Uri into the cache, under the bucket and file
     * name B2 answered with, so showing it needs no download.
     */
    public static void saveUploadedImage(Context context, BBImageUploadResponse response, Uri fileUri) {
        // Uses the bucket id and file name from the upload response, so later lookups by those
        // same values find this copy.
        File file = new File(getOrCreateImageDir(context, response.getBucketId()), getFileName(response.getFileName()));
        try (InputStream in = context.getContentResolver().openInputStream(fileUri)) {
            copy(in, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // Reads in 8 KB chunks until read returns -1; the caller closes the input stream, and
            // copy closes only the output.
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
        }
    }
}
