/*
 * Delivers images for list positions, taking them from the local cache when present and otherwise
 * from BackBlaze through ImageUploader, and reports each ready bitmap to an OnImageReadyListener.
 * loadImage goes to loadImageOrDownload, which checks ImageLocalCache: a hit decodes the bitmap
 * and passes it on, and a miss calls downloadFromBackBlaze. A successful download builds a
 * BBImageDownloadPayload and asks the uploader to save it. onImageDownloaded, the callback
 * registered on the uploader in the constructor, then calls loadImage again so the cached file can
 * be read and delivered. The listener has to be set before loading, or cached bitmaps are dropped.
 * downloadFromFirebase is a separate path that writes a storage file into the cache directory and
 * notifies its own listener.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.telsatro.eduhelp.ImageUpload.ImageUploader;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageDownloadPayload;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadData;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.StorageReference;

import droidmentor.helper.Retrofit.APIListener;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ImageDownloadHelper implements ImageUploader.UploadCallback {
    String tag = "ImageDownloadHelper";
    Context context;
    ImageUploader uploader;
    OnImageReadyListener listener;
    public ImageDownloadHelper(Activity activity){
        context = activity;
        uploader = new ImageUploader(activity);
        // Registering this object is what lets saved-image payloads come back through
        // onImageDownloaded.
        uploader.setUploadCallback(this);
    }



    @Override
    public void onRequestComplete(int requestCode) {

    }


    @Override
    public void onResult(int result) {

    }

    @Override
    public void onImageDownloaded(BBImageDownloadPayload payload) {
        // Only payloads flagged as image downloads are reloaded. The reload passes isSingleImage
        // false, so if the file is still not cached, the next download is by file name within the
        // bucket.
        if(payload.isImageDownload()) {
            loadImage(context, payload.getBucketID(), payload.getFileID(), payload.getFileName(), payload.getPosition(), false);
        }
    }

    @Override
    public void onBucketListReceived(int id, ArrayList<String> bucketList) {

    }

    @Override
    public void onFileCount(int fileCount) {

    }

    public void downloadFromBackBlaze(final String fileID, final String fileName, final String bucketId, final int position, boolean singleImage){
        BBImageUploadData data = new BBImageUploadData();
        // A single image is fetched by file ID. Otherwise it is fetched by file name within the
        // bucket, whose name uploader.getBucketName supplies; a stored "<bucket id>/<name>" key
        // names the file by its last segment.
        if(singleImage){
            data.setFileID(fileID);
        }else {
            data.setFileName(ImageLocalCache.getFileName(fileName));
            data.setBucketName(uploader.getBucketName(bucketId));
        }
        // The bucket id is set in both modes.
        data.setBucketID(bucketId);
        Log.d(tag, "bbImageDownload: ");
        uploader.downloadFile(data, new APIListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onSuccess(int requestCode, Response response, Object result) {
                Log.d(tag, "onSuccess: Download success");
                try {
                    Headers headers = response.headers();
                    // Logs every response header, one line each.
                    for(int i=0;i<headers.size();i++){
                        Log.d("header "+headers.name(i), ": "+headers.value(i));
                    }
                    // BackBlaze returns the file id and name in response headers
                    BBImageDownloadPayload payload = new BBImageDownloadPayload();
                    payload.setFileID(headers.get("x-bz-file-id"));
                    // Falls back to the requested name when the header is absent or empty.
                    if(TextUtils.isEmpty(headers.get("x-bz-file-name"))){
                        payload.setFileName(fileName);
                    }else {
                        payload.setFileName(headers.get("x-bz-file-name"));
                    }
                    // The bucket id and position come from this call, not from the response, so
                    // the saved image can be matched back to its list slot.
                    payload.setBucketID(bucketId);
                    payload.setPosition(position);
                    ResponseBody responseBody = (ResponseBody)response.body();
                    payload.setResponseBody(responseBody);
                    Log.d(tag, "onSuccess: ");

                    // Without a body nothing is saved, so the listener never hears of this
                    // position.
                    if (responseBody != null) {
                        uploader.saveDownloadedImage(payload);
                    } else {
                        Log.d(tag, "onSuccess: response body null");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int requestCode, Throwable th) {
                // A failed download is only logged, and no listener is informed.
                Log.d(tag, "onSuccess: Download Failed");
            }

            @Override
            public void onNetworkFailure(int requestCode) {

            }
        });

    }

    /**
     * Always allows a download when the cache misses.
     */
    public void loadImage(Context context, String bucketID, String fileID, String fileName, int position, boolean isSingleImage){
        loadImageOrDownload(context, bucketID, fileID, fileName, position, true, isSingleImage);
    }

    /**
     * With isDownload false this only reads the cache and does nothing on a miss.
     */
    public void loadImageOrDownload(Context context, String bucketID, String fileID, String fileName, int position, boolean isDownload, boolean isSingleImage){
        if(ImageLocalCache.isImageCached(context, bucketID, fileName)){
            Log.d(tag, "getImageResource: Imgae found");
            Bitmap bitmap = ImageLocalCache.loadCachedImage(context, bucketID, fileName);
            // A cached file that does not decode to a bitmap is neither reported nor downloaded
            // again.
            if(bitmap!=null){
                // Without a listener the decoded bitmap is discarded.
                if(this.listener!=null){
                    this.listener.onImageReady(position, fileName, bitmap);
                }
            }
        }else {
            Log.d(tag, "getImageResource: Imgae not found");
            if(isDownload) {
                downloadFromBackBlaze(fileID, fileName, bucketID, position, isSingleImage);
            }
        }
    }

    public void setListener(OnImageReadyListener listener){
        this.listener = listener;
    }

    public interface OnImageReadyListener{
        /**
         * position and fileName let the receiver place the bitmap in its list.
         */
        public void onImageReady(int position, String fileName, Bitmap bitmap);
    }

    public interface OnFirebaseDownloadListener{
        /**
         * continuation receives the OnSuccessListener that fired, not the download result.
         */
        public void onFileDownloaded(String bucketName, String fileName, OnSuccessListener continuation);
    }

    /**
     * The remote path is the bucket name with spaces turned into underscores, then "/" and the
     * file name; for example "Main Campus" with "a.jpg" becomes "Main_Campus/a.jpg". The local
     * copy goes into the image directory for BackBlazeConstants.collegeBannerId whatever bucket is
     * passed.
     */
    public void downloadFromFirebase(StorageReference storageReference, String bucketName, final String fileName, final OnFirebaseDownloadListener listener){
        final String folder = bucketName.replaceAll(" ","_");
        StorageReference storageRef = storageReference.child(folder+"/"+fileName);
        try {
            File localFile = new File(ImageLocalCache.getOrCreateImageDir(context, BackBlazeConstants.collegeBannerId), fileName);
            Log.d(tag, "onDownloadStorageFIle: "+fileName);
            if(localFile!=null){
                Log.d(tag, "onDownloadStorageFIle: not null");
            }
            // The download runs asynchronously, so this method returns before either callback
            // fires.
            storageRef.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot task) {
                    if(listener!=null){
                        // Passes this success listener itself as the continuation argument.
                        listener.onFileDownloaded(bucketName, fileName, this);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Logs only the folder; the exception is not reported.
                    Log.d(tag, "onFailure: "+folder);
                }
            });
        }catch (Exception ex){
            // Errors raised while resolving the directory or starting the task are printed and
            // dropped.
            ex.printStackTrace();
        }
    }
}
