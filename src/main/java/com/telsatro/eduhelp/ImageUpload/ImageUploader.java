/*
 * Calls are chained through Step callbacks: each Step forwards a 2xx answer to its onAnswer, which
 * starts the next call. Any failure reaches the caller's APIListener with the UPLOAD or DOWNLOAD
 * code. upload runs authorize, then get an upload URL, then POST the bytes read from the data's
 * Uri. downloadFile runs authorize and then a GET. computeChecksum and buildFileName produce
 * values that callers put into BBImageUploadData beforehand. saveDownloadedImage stores a finished
 * download in ImageLocalCache and then reports it through UploadCallback.
 */
package com.telsatro.eduhelp.ImageUpload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.common.io.BaseEncoding;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.google.gson.JsonObject;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageDownloadPayload;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadData;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadResponse;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.NetworkUtils;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;

import droidmentor.helper.Retrofit.APIListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The B2 client: every call first authorizes the account, then uploads through a fresh upload URL
 * or downloads by file id or by bucket and file name. Results come on the main thread.
 */
public class ImageUploader {

    /**
     * These request codes are passed to APIListener so that one shared listener can tell which
     * chain answered.
     */
    static final int UPLOAD = 1;
    static final int DOWNLOAD = 2;

    Context context;
    /**
     * This is optional and set through setUploadCallback; only saveDownloadedImage uses it, and it
     * skips the callback while the field is null.
     */
    UploadCallback uploadCallback;

    public ImageUploader(Context context) {
        this.context = context;
    }

    public interface UploadCallback {
        void onRequestComplete(int requestCode);

        void onResult(int result);

        void onImageDownloaded(BBImageDownloadPayload payload);

        void onBucketListReceived(int id, ArrayList<String> bucketList);

        void onFileCount(int fileCount);
    }

    interface B2Api {
        @GET("b2api/v2/b2_authorize_account")
        Call<JsonObject> authorizeAccount(@Header("Authorization") String basicAuth);

        @POST
        Call<JsonObject> getUploadUrl(@Url String url, @Header("Authorization") String token, @Body JsonObject bucket);

        @POST
        Call<BBImageUploadResponse> uploadFile(@Url String uploadUrl, @Header("Authorization") String token,
                                               @Header("X-Bz-File-Name") String fileName,
                                               @Header("X-Bz-Content-Sha1") String sha1, @Body RequestBody file);

        @GET
        Call<ResponseBody> downloadFile(@Url String url, @Header("Authorization") String token);
    }

    public void setUploadCallback(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    /**
     * An id that matches none of the three known buckets falls to the certificates bucket name
     * rather than failing.
     */
    public String getBucketName(String bucketId) {
        if (bucketId.equals(BackBlazeConstants.userProfilePhotosBucketId)) {
            return BackBlazeConstants.userProfilePhotosBucketName;
        } else if (bucketId.equals(BackBlazeConstants.collegeBannerId)) {
            return BackBlazeConstants.collegeBannerName;
        } else if (bucketId.equals(BackBlazeConstants.collegeReviewsBucketId)) {
            return BackBlazeConstants.collegeReviewsBucketName;
        }
        return BackBlazeConstants.CERTIFICATES_BUCKET_NAME;
    }

    /**
     * The same image gives the same name, for example "user-profile-photos-<sha1>.jpg".
     */
    public String buildFileName(String checksum, String bucketId) {
        return getBucketName(bucketId) + "-" + checksum + ".jpg";
    }

    /**
     * The file's SHA-1 in lower-case hex, the form B2 checks an upload against.
     */
    public String computeChecksum(File file) throws NoSuchAlgorithmException, IOException {
        // The whole file is read into memory before hashing, so memory use grows with the image
        // size.
        return BaseEncoding.base16().lowerCase().encode(MessageDigest.getInstance("SHA-1").digest(Files.toByteArray(file)));
    }

    /**
     * onSuccess carries the BBImageUploadResponse; a refused step (a wrong SHA-1 among them) ends
     * in onFailure.
     */
    public void upload(final BBImageUploadData data, final APIListener listener) {
        // Without a network the listener hears onNetworkFailure and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            listener.onNetworkFailure(UPLOAD);
            return;
        }
        // A single api instance serves every step of this chain.
        final B2Api api = api();
        api.authorizeAccount(authorization()).enqueue(new Step<JsonObject>(UPLOAD, listener) {
            @Override
            void onAnswer(Response<JsonObject> account) {
                // b2_get_upload_url takes the bucket id in a JSON body.
                JsonObject bucket = new JsonObject();
                bucket.addProperty("bucketId", data.getBucketID());
                // The apiUrl and account token come from the authorize answer.
                api.getUploadUrl(field(account, "apiUrl") + "/b2api/v2/b2_get_upload_url", field(account, "authorizationToken"), bucket)
                        .enqueue(new Step<JsonObject>(UPLOAD, listener) {
                            @Override
                            void onAnswer(Response<JsonObject> target) throws IOException {
                                // The image is read only now, after both earlier steps have
                                // succeeded. An unreadable Uri throws IOException, which Step
                                // turns into onFailure.
                                RequestBody file = RequestBody.create(MediaType.parse(data.getContentType()), readBytes(data.getFileURI()));
                                // The upload uses the token from the upload-URL answer, not the
                                // account token. The name is encoded for B2, and the checksum is
                                // the caller's precomputed SHA-1, sent unchanged.
                                api.uploadFile(field(target, "uploadUrl"), field(target, "authorizationToken"),
                                        encode(data.getFileName()), data.getShaCheckSum(), file)
                                        .enqueue(new Step<BBImageUploadResponse>(UPLOAD, listener) {
                                            @Override
                                            void onAnswer(Response<BBImageUploadResponse> uploaded) {
                                                // Both the raw Response and its parsed body are
                                                // passed on.
                                                listener.onSuccess(UPLOAD, uploaded, uploaded.body());
                                            }
                                        });
                            }
                        });
            }
        });
    }

    /**
     * By file id when the data has one, otherwise by bucket name and file name. onSuccess carries
     * the response, whose headers name the file, and its body.
     */
    public void downloadFile(final BBImageUploadData data, final APIListener listener) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            listener.onNetworkFailure(DOWNLOAD);
            return;
        }
        final B2Api api = api();
        api.authorizeAccount(authorization()).enqueue(new Step<JsonObject>(DOWNLOAD, listener) {
            @Override
            void onAnswer(Response<JsonObject> account) throws IOException {
                // For example, a file id gives downloadUrl +
                // "/b2api/v2/b2_download_file_by_id?fileId=" + the encoded id. Without one, bucket
                // "photos" and name "a b.jpg" give downloadUrl + "/file/photos/a%20b.jpg", with
                // the bucket name left unencoded.
                String url = field(account, "downloadUrl") + (data.getFileID() != null
                        ? "/b2api/v2/b2_download_file_by_id?fileId=" + URLEncoder.encode(data.getFileID(), "UTF-8")
                        : "/file/" + data.getBucketName() + "/" + encode(data.getFileName()));
                api.downloadFile(url, field(account, "authorizationToken")).enqueue(new Step<ResponseBody>(DOWNLOAD, listener) {
                    @Override
                    void onAnswer(Response<ResponseBody> file) {
                        listener.onSuccess(DOWNLOAD, file, file.body());
                    }
                });
            }
        });
    }

    /**
     * Writes the downloaded body into the bucket's image cache, then tells the UploadCallback.
     */
    public void saveDownloadedImage(BBImageDownloadPayload payload) throws IOException {
        // The cache directory is chosen by bucket id, and the local name is the one
        // ImageLocalCache.getFileName derives.
        File file = new File(ImageLocalCache.getOrCreateImageDir(context, payload.getBucketID()), ImageLocalCache.getFileName(payload.getFileName()));
        // bytes() reads the whole body and closes it, so a payload's body can be saved only once.
        Files.write(payload.getResponseBody().bytes(), file);
        // The flag is set before the callback so the receiver sees the payload as saved.
        payload.setImageDownload(true);
        if (uploadCallback != null) {
            uploadCallback.onImageDownloaded(payload);
        }
    }

    B2Api api() {
        // Retrofit calls back on the main thread by itself only on a device; it is asked to here.
        return new Retrofit.Builder().baseUrl(BackBlazeConstants.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(B2Api.class);
    }

    /**
     * Builds Basic credentials for b2_authorize_account, whose answer supplies the apiUrl,
     * downloadUrl and authorizationToken that later steps read.
     */
    static String authorization() {
        return Credentials.basic(BackBlazeConstants.ACCOUNT_ID, BackBlazeConstants.APPLICATION_KEY);
    }

    /**
     * body() is present here because Step calls onAnswer only after a 2xx answer.
     */
    static String field(Response<JsonObject> response, String name) {
        return response.body().get(name).getAsString();
    }

    /**
     * B2's file name encoding: percent-encoded UTF-8 with the slashes kept.
     */
    static String encode(String fileName) throws IOException {
        // For example, "my photo/a+b.jpg" becomes "my%20photo/a%2Bb.jpg": URLEncoder gives
        // "my+photo%2Fa%2Bb.jpg", then the + becomes %20 and %2F goes back to /.
        return URLEncoder.encode(fileName, "UTF-8").replace("+", "%20").replace("%2F", "/");
    }

    byte[] readBytes(Uri uri) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return ByteStreams.toByteArray(in);
        }
    }

    /**
     * One call of a chain: a 2xx answer goes on to onAnswer; any other answer or an error ends the
     * chain in onFailure.
     */
    abstract static class Step<T> implements Callback<T> {
        /**
         * This code is passed to every listener call, so a failure at any step reports as UPLOAD
         * or DOWNLOAD.
         */
        final int requestCode;
        final APIListener listener;

        Step(int requestCode, APIListener listener) {
            this.requestCode = requestCode;
            this.listener = listener;
        }

        abstract void onAnswer(Response<T> response) throws IOException;

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            try {
                // A non-2xx answer becomes an IOException carrying the status code and B2's error
                // body, so it takes the same path as an IOException thrown inside onAnswer.
                if (!response.isSuccessful()) {
                    throw new IOException("B2 answered " + response.code() + ": " + response.errorBody().string());
                }
                onAnswer(response);
            } catch (IOException e) {
                listener.onFailure(requestCode, e);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Network errors, and answers Retrofit could not convert, arrive here rather than in
            // onResponse.
            listener.onFailure(requestCode, t);
        }
    }
}
