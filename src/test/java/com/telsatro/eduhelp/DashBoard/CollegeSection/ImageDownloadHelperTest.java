package com.telsatro.eduhelp.DashBoard.CollegeSection;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.telsatro.eduhelp.ImageUpload.ImageUploader;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadData;
import com.telsatro.eduhelp.Model.BackBlaze.BBImageUploadResponse;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;

import droidmentor.helper.Retrofit.APIListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import servers.B2Server;

/** Uploads through ImageUploader to the replacement B2 server and loads back through ImageDownloadHelper. */
@RunWith(RobolectricTestRunner.class)
public class ImageDownloadHelperTest {

    B2Server server;
    Activity activity;
    ImageUploader uploader;
    final List<Object> results = new ArrayList<>();

    final APIListener listener = new APIListener() {
        @Override public void onSuccess(int requestCode, Response response, Object result) { results.add(result); }
        @Override public void onFailure(int requestCode, Throwable throwable) { results.add(throwable); }
        @Override public void onNetworkFailure(int requestCode) { results.add("network"); }
    };

    @Before
    public void setUp() throws Exception {
        server = new B2Server(BackBlazeConstants.ACCOUNT_ID, BackBlazeConstants.APPLICATION_KEY).start();
        server.addBucket(BackBlazeConstants.userProfilePhotosBucketId, BackBlazeConstants.userProfilePhotosBucketName);
        server.addBucket(BackBlazeConstants.collegeReviewsBucketId, BackBlazeConstants.collegeReviewsBucketName);
        BackBlazeConstants.API_BASE_URL = server.url() + "/";
        activity = Robolectric.setupActivity(Activity.class);
        uploader = new ImageUploader(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Idles the main looper until n results have come back. */
    void awaitResults(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (results.size() >= n) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the server");
            Thread.sleep(10);
        }
    }

    BBImageUploadData imageData(String bucketId, String folder, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), "picked-" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BBImageUploadData data = new BBImageUploadData();
        data.setBucketID(bucketId);
        data.setContentType("b2/x-auto");
        data.setFileName(folder + uploader.buildFileName(uploader.computeChecksum(file), bucketId));
        data.setFileURI(Uri.fromFile(file));
        data.setShaCheckSum(uploader.computeChecksum(file));
        return data;
    }

    @Test
    public void uploadedImagesComeBackAsCachedBitmapsByIdAndByName() throws Exception {
        BBImageUploadData review = imageData(BackBlazeConstants.collegeReviewsBucketId, "City-Arts-College/", Color.RED);
        BBImageUploadData profile = imageData(BackBlazeConstants.userProfilePhotosBucketId, "", Color.BLUE);
        uploader.upload(review, listener);
        awaitResults(1);
        uploader.upload(profile, listener);
        awaitResults(2);
        BBImageUploadResponse reviewUpload = (BBImageUploadResponse) results.get(0);
        assertEquals(review.getFileName(), reviewUpload.getFileName());
        assertEquals(review.getShaCheckSum(), reviewUpload.getContentSha1());
        assertEquals(2, server.files.size());

        final List<Object> ready = new ArrayList<>();
        ImageDownloadHelper helper = new ImageDownloadHelper(activity);
        helper.setListener(new ImageDownloadHelper.OnImageReadyListener() {
            @Override public void onImageReady(int position, String fileName, Bitmap bitmap) {
                ready.add(position);
                ready.add(fileName);
                ready.add(bitmap);
                results.add(bitmap);
            }
        });
        // A review photo goes by file id; a profile photo by its stored "<bucket id>/<name>" key.
        helper.loadImage(activity, reviewUpload.getBucketId(), reviewUpload.getFileId(), reviewUpload.getFileName(), 4, true);
        awaitResults(3);
        String profileKey = BackBlazeConstants.userProfilePhotosBucketId + "/" + profile.getFileName();
        helper.loadImage(activity, BackBlazeConstants.userProfilePhotosBucketId, "", profileKey, 1, false);
        awaitResults(4);

        assertEquals(4, ready.get(0));
        assertEquals(reviewUpload.getFileName(), ready.get(1));
        Bitmap reviewBitmap = (Bitmap) ready.get(2);
        assertEquals(6, reviewBitmap.getWidth());
        assertEquals(Color.RED, reviewBitmap.getPixel(2, 2));
        assertEquals(profile.getFileName(), ready.get(4));
        assertEquals(Color.BLUE, ((Bitmap) ready.get(5)).getPixel(1, 1));
        assertTrue(ImageLocalCache.isImageCached(activity, BackBlazeConstants.userProfilePhotosBucketId, profileKey));

        // Served from the cache: the listener hears at once and the server sees no request.
        int requests = server.requests.size();
        helper.loadImage(activity, BackBlazeConstants.userProfilePhotosBucketId, "", profileKey, 2, false);
        assertEquals(2, ready.get(6));
        assertNotNull(ready.get(8));
        assertEquals(requests, server.requests.size());
    }

    @Test
    public void aWrongChecksumIsRefusedAndReportedAsFailure() throws Exception {
        BBImageUploadData data = imageData(BackBlazeConstants.collegeReviewsBucketId, "", Color.GREEN);
        data.setShaCheckSum("da39a3ee5e6b4b0d3255bfef95601890afd80709");
        uploader.upload(data, listener);
        awaitResults(1);
        assertTrue(results.get(0) instanceof Throwable);
        assertTrue(((Throwable) results.get(0)).getMessage().contains("400"));
        assertTrue(server.files.isEmpty());
    }
}
