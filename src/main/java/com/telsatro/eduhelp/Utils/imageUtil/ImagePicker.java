/*
 * Starts the system gallery or camera for a result and turns the returned Intent into a file path,
 * a Bitmap or a list of Uri strings for a listener. A start method records the request code and
 * whether a list is wanted, and onActivityResult, which the owner must forward, answers only that
 * latest request. A single result becomes a local file through getFile, which copies a content
 * Uri's bytes into the cache directory. A camera thumbnail that comes without a Uri is passed to
 * ImageLocalCache.saveBitmapToCache first and then addressed as a file in the captures folder.
 */
package com.telsatro.eduhelp.Utils.imageUtil;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images through the gallery or the camera. The screen forwards its onActivityResult here;
 * one image goes to ImageSelectionListener.onImageSelected, a list to
 * ImageCaptureListener.onImagesSelected. With a fragment the result comes back to the fragment.
 */
public class ImagePicker {

    Activity activity;
    Fragment fragment;
    boolean offerCamera;
    ImageSelectionListener listener;
    /**
     * Stays -1 until a start method sets it; onActivityResult drops every result whose code
     * differs from it.
     */
    int requestCode = -1;
    /**
     * Set by the start method: true makes onActivityResult build a List of Uri strings, false a
     * single path, Bitmap and Uri.
     */
    boolean listResult;
    /**
     * Applied while reading ClipData items; the default Integer.MAX_VALUE keeps them all, while a
     * limit of 3 with 5 clips keeps items 0, 1 and 2.
     */
    int selectionLimit = Integer.MAX_VALUE;

    /**
     * Activity-only picker that offers the camera; results come back to the activity, which must
     * pass them to onActivityResult.
     */
    public ImagePicker(Activity activity, ImageSelectionListener listener) {
        this(activity, null, true);
        this.listener = listener;
    }

    /**
     * This constructor sets no listener, so setListener must be called before a result arrives,
     * since onActivityResult calls the listener without a check.
     */
    public ImagePicker(Activity activity, Fragment fragment, boolean offerCamera) {
        this.activity = activity;
        this.fragment = fragment;
        this.offerCamera = offerCamera;
    }

    /**
     * For a list result the listener must also be an ImageCaptureListener.
     */
    public void setListener(ImageSelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectionLimit(int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }

    /**
     * One image from the gallery, or a new photo when the camera is offered.
     */
    public void selectOrCaptureImage(int requestCode) {
        // The chooser lists the apps that can return one image, and EXTRA_INITIAL_INTENTS adds the
        // capture intent as an extra entry in the same list.
        Intent chooser = Intent.createChooser(galleryIntent(false), "Select a photo");
        if (offerCamera) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        start(chooser, requestCode, false);
    }

    /**
     * Gallery images, at most selectionLimit of them, delivered as a list of Uri strings.
     */
    public void selectImages(int requestCode, boolean allowMultiple) {
        // allowMultiple only asks the gallery app to allow several picks; the selectionLimit cap
        // is applied afterwards, in onActivityResult.
        start(galleryIntent(allowMultiple), requestCode, true);
    }

    Intent galleryIntent(boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        return intent;
    }

    /**
     * Records the request state before launching because onActivityResult compares against it; a
     * second start replaces the first, so only the latest request is answered. When a fragment is
     * set, the fragment launches the intent so that its own onActivityResult receives the result.
     */
    void start(Intent intent, int requestCode, boolean listResult) {
        this.requestCode = requestCode;
        this.listResult = listResult;
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, results for other request codes and results without an Intent leave
        // the listener uncalled.
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (listResult) {
            List<String> images = new ArrayList<>();
            ClipData clipData = data.getClipData();
            // Several picks arrive as ClipData; without it the single data Uri is the whole
            // result, and with neither the listener gets an empty list.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount() && images.size() < selectionLimit; i++) {
                    images.add(clipData.getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                images.add(data.getData().toString());
            }
            ((ImageCaptureListener) listener).onImagesSelected(images);
        } else {
            Uri uri = data.getData();
            if (uri == null) {
                // The camera without an output file hands back its photo as the "data" extra.
                String name = "capture_" + System.currentTimeMillis() + ".png";
                ImageLocalCache.saveBitmapToCache((Bitmap) data.getExtras().get("data"), activity, "captures", name);
                // The Uri names the file just written by name, so getImagePath below takes the
                // file-scheme branch and reads that file in place.
                uri = Uri.fromFile(new File(ImageLocalCache.getOrCreateImageDir(activity, "captures"), name));
            }
            String path = getImagePath(uri);
            // BitmapFactory.decodeFile returns null when the file cannot be decoded, so a listener
            // can receive a path together with a null Bitmap.
            listener.onImageSelected(requestCode, path, BitmapFactory.decodeFile(path), uri);
        }
    }

    /**
     * The image at the Uri as a file: a file Uri's own file, otherwise a copy in the cache folder.
     * Its bytes are the Uri's bytes, so a checksum of it matches an upload read from the Uri.
     */
    public File getFile(Uri uri) {
        // A file Uri already names a local file, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // The copy is named after the Uri's last path segment, so two Uris that end in the same
        // segment share one cache file, and the later copy overwrites the earlier one.
        File file = new File(activity.getCacheDir(), "picked_" + uri.getLastPathSegment());
        // try-with-resources closes the stream; an IOException is only printed, so the returned
        // File may be missing or incomplete.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            ImageLocalCache.copy(in, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public String getImagePath(Uri uri) {
        // Always goes through getFile, so each call for a content Uri makes a fresh copy.
        return getFile(uri).getAbsolutePath();
    }

    public interface ImageSelectionListener {
        /**
         * requestCode is the code that onActivityResult received, and imagePath is a local file
         * path, not the Uri.
         */
        void onImageSelected(int requestCode, String imagePath, Bitmap bitmap, Uri imageUri);
    }

    public interface ImageCaptureListener {
        /**
         * Receives Uri strings, not file paths, and the list may be empty.
         */
        void onImagesSelected(List<String> images);
    }
}
