/*
 * Covers a college's public reviews and their details, writing a review whose photos go to a local
 * B2 server, and the user's own reviews under Settings. setUp starts the server for the reviews
 * bucket and seeds the app; each test then adds reviews with put and opens a screen through
 * openCollege, reviewForm or openMyReviews. reviewForm fills the form and answers the gallery
 * request with picked photos. submit clicks send and waits until both the review record and the
 * thank-you dialog exist. The upload and post finish in the background, so await() comes before
 * any read of reviews/c1/u1.
 */
package com.telsatro.eduhelp.DashBoard.Reviews;

import static com.telsatro.eduhelp.TestApp.activity;
import static com.telsatro.eduhelp.TestApp.answer;
import static com.telsatro.eduhelp.TestApp.await;
import static com.telsatro.eduhelp.TestApp.click;
import static com.telsatro.eduhelp.TestApp.college;
import static com.telsatro.eduhelp.TestApp.launch;
import static com.telsatro.eduhelp.TestApp.list;
import static com.telsatro.eduhelp.TestApp.map;
import static com.telsatro.eduhelp.TestApp.png;
import static com.telsatro.eduhelp.TestApp.put;
import static com.telsatro.eduhelp.TestApp.read;
import static com.telsatro.eduhelp.TestApp.row;
import static com.telsatro.eduhelp.TestApp.settings;
import static com.telsatro.eduhelp.TestApp.shownMessage;
import static com.telsatro.eduhelp.TestApp.tap;
import static com.telsatro.eduhelp.TestApp.text;
import static com.telsatro.eduhelp.TestApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.firebase.database.FirebaseDatabase;
import com.telsatro.eduhelp.DashBoard.SettingsSection.SettingsFragment;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestApp;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import servers.B2Server;

/** J12-J14 from the dashboard: a college's reviews, writing a review, my reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReviewsTest {

    /**
     * Constant creation text, so detail lines can be compared in full.
     */
    static final String DATE = "Monday, 01 July 2024 at 10:00 AM";
    /**
     * The B2 server for review photos; its files map holds what was placed in it or uploaded.
     */
    B2Server server;

    @Before
    public void setUp() throws Exception {
        // Created with the reviews bucket's id and name, the ones review photos are stored under.
        server = TestApp.b2(BackBlazeConstants.collegeReviewsBucketId, BackBlazeConstants.collegeReviewsBucketName);
        TestApp.seed();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /**
     * Builds one review record. userName is always Ravi and collegeName is the college id plus "
     * name"; the three flags decide whether it is listed and which status it shows.
     */
    static Map<String, Object> review(String user, String college, double rating, boolean verified, boolean rejected, boolean deleted) {
        return map("userId", user, "userName", "Ravi", "collegeId", college, "collegeName", college + " name",
                "rating", rating, "reviewText", "Good labs", "createdAt", DATE,
                "verified", verified, "rejected", rejected, "deleted", deleted);
    }

    /** Opens Alpha Institute (c1) from the college list and returns its view. */
    static View openCollege() throws Exception {
        // college(0) opens the first row of the list, which is c1.
        launch();
        return college(0).getView();
    }

    /** Opens c1's review form, types the text and picks photos of these colours from the gallery. */
    static View reviewForm(String text, int... colors) throws Exception {
        // Write Review on c1's page opens the form.
        click(openCollege().findViewById(R.id.btnWriteReview));
        View form = top(AddReviewFragment.class).getView();
        form.<EditText>findViewById(R.id.etReview).setText(text);
        // With no colours the gallery is never opened and the form has no photos.
        if (colors.length == 0) return form;
        // The photo button starts the gallery for a result, which is answered below.
        click(form.findViewById(R.id.btnSelectPhoto));
        Intent picked = new Intent();
        for (int color : colors) {
            // Each colour gets its own PNG in the cache dir, so picked files do not clash.
            Uri photo = Uri.fromFile(png(new File(activity.getCacheDir(), "pick" + color + ".png"), color));
            // The first URI creates the ClipData and later ones are added to it, giving a result
            // with several items.
            if (picked.getClipData() == null) picked.setClipData(ClipData.newRawUri("", photo));
            else picked.getClipData().addItem(new ClipData.Item(photo));
        }
        // Answers the pending gallery request with RESULT_OK and the picked photos.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        return form;
    }

    /** Submits the form and returns the one review it posted under reviews/c1/u1. */
    static Map<?, ?> submit(View form) throws Exception {
        click(form.findViewById(R.id.ivSubmitReview));
        // Waits for both, since the record and the dialog each arrive after background work.
        await(() -> read("reviews/c1/u1") != null && shownMessage() != null);
        Map<?, ?> posted = (Map<?, ?>) read("reviews/c1/u1");
        // Exactly one child under u1 means one submit posted one review.
        assertEquals(1, posted.size());
        assertTrue(shownMessage().startsWith("Thanks for writing a review."));
        return (Map<?, ?>) posted.values().iterator().next();
    }

    static int pixel(ImageView view) {
        // Any pixel of a solid-colour PNG gives its colour; (1,1) is used throughout.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void collegeReviewsOpenDetailsWhosePhotosDownloadAndOpenFullScreen() throws Exception {
        List<Object> images = new ArrayList<>();
        // Two review photos are placed straight into the server, their names built from the
        // colour.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            B2Server.StoredFile file = new B2Server.StoredFile();
            file.fileId = "f" + color;
            file.fileName = "Alpha-Institute/college-reviews-" + color + ".jpg";
            file.bucketId = BackBlazeConstants.collegeReviewsBucketId;
            file.contentType = "image/png";
            file.contentSha1 = "unchecked";
            file.data = Files.readAllBytes(png(new File(RuntimeEnvironment.getApplication().getCacheDir(), color + ".png"), color).toPath());
            server.files.put(file.fileId, file);
            // The review points at each photo by file id, name and bucket.
            images.add(map("fileId", file.fileId, "fileName", file.fileName, "bucketId", file.bucketId));
        }
        Map<String, Object> shown = review("u2", "c1", 4.5, true, false, false);
        shown.put("images", map("a", images.get(0), "b", images.get(1)));
        // Of the five reviews only one lists: r3 is not verified, r4 is rejected and r5 is
        // deleted. Of u2's two verified reviews, r1 is the one shown (4.5 with two photos).
        put("reviews/c1", map("u2", map("r1", shown,
                        "r2", review("u2", "c1", 2, true, false, false),
                        "r3", review("u2", "c1", 5, false, false, false)),
                "u3", map("r4", review("u3", "c1", 5, true, true, false),
                        "r5", review("u3", "c1", 5, true, false, true))));

        View about = openCollege();
        click(about.findViewById(R.id.btnReviews));
        RecyclerView list = list(top(ReviewsListingFragment.class), R.id.rvReviews);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ravi", text(row(list, 0), R.id.tvReviewerName));
        // Verification status is hidden in a college's public list.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvVerificationStatus).getVisibility());

        tap(list, 0);
        View details = top(ReviewDetailsFragment.class).getView();
        assertEquals("Ravi", text(details, R.id.tvReviewerName));
        // The rating and the two image entries make up this line.
        assertEquals("Rated 4.5 and uploaded 2 photos on " + DATE, text(details, R.id.tvReviewDetails));
        assertEquals("Good labs", text(details, R.id.tvReviewDescription));
        assertEquals(4.5f, ((RatingBar) details.findViewById(R.id.rbReview)).getRating(), 0);

        RecyclerView photos = details.findViewById(R.id.rvReviewAttachment);
        // Photos download in the background; the wait ends once both are cached under their names
        // without the folder part.
        await(() -> ImageLocalCache.isImageCached(activity, BackBlazeConstants.collegeReviewsBucketId, "college-reviews-" + Color.RED + ".jpg")
                && ImageLocalCache.isImageCached(activity, BackBlazeConstants.collegeReviewsBucketId, "college-reviews-" + Color.BLUE + ".jpg"));
        int first = pixel(row(photos, 0).findViewById(R.id.ivImageAttachment));
        // Row order of the photos is not fixed, so the colours are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList(Color.RED, Color.BLUE)),
                new HashSet<>(Arrays.asList(first, pixel(row(photos, 1).findViewById(R.id.ivImageAttachment)))));

        click(row(photos, 0));
        // Tapping a photo opens the same bitmap in the full-screen viewer.
        assertEquals(first, pixel(top(ImageViewerFragment.class).getView().findViewById(R.id.photo_view)));
    }

    @Test
    public void writtenReviewUploadsUpToThreePhotosAndIsPostedForVerification() throws Exception {
        // 25 + 26 = 51 characters, one more than the 50 the length test refuses.
        String text = "Great labs and teachers, " + Strings.repeat("a", 26);
        // Four photos are picked, but the form keeps three.
        View form = reviewForm(text, Color.RED, Color.GREEN, Color.BLUE, Color.BLACK);
        assertEquals("3 photos selected", text(form, R.id.tvSelectedPhotos));
        ((RatingBar) form.findViewById(R.id.rbReview)).setRating(4);

        Map<?, ?> posted = submit(form);
        assertEquals(text, posted.get("reviewText"));
        assertEquals(4.0, ((Number) posted.get("rating")).doubleValue(), 0);
        assertEquals("u1", posted.get("userId"));
        assertEquals("Asha", posted.get("userName"));
        assertEquals("c1", posted.get("collegeId"));
        assertEquals("Alpha Institute", posted.get("collegeName"));
        assertEquals(false, posted.get("verified"));
        // createdAt is stored as text.
        assertTrue(posted.get("createdAt") instanceof String);
        List<?> images = (List<?>) posted.get("images");
        assertEquals(3, images.size());
        assertEquals(3, server.files.size());
        for (Object image : images) {
            B2Server.StoredFile stored = server.files.get(((Map<?, ?>) image).get("fileId"));
            // Each uploaded name holds the college name with a hyphen and that file's own SHA-1.
            assertEquals("Alpha-Institute/college-reviews-" + stored.contentSha1 + ".jpg", stored.fileName);
        }

        // After a successful post the form resets: empty text, rating back to 5, no photos.
        assertEquals("", text(form, R.id.etReview));
        assertEquals(5f, ((RatingBar) form.findViewById(R.id.rbReview)).getRating(), 0);
        assertEquals("No photos selected", text(form, R.id.tvSelectedPhotos));
    }

    @Test
    public void aPhotoB2RefusesIsDroppedAndTheReviewIsPostedWithout() throws Exception {
        View form = reviewForm(Strings.repeat("a", 60), Color.RED);
        // Set after the photo is picked, so only the upload is refused; the review still posts
        // with no images.
        BackBlazeConstants.API_BASE_URL = server.url() + "/refused/";
        assertNull(submit(form).get("images"));
        assertTrue(server.files.isEmpty());
    }

    @Test
    public void aReviewTheDatabaseRefusesKeepsItsFormAndUploadedPhotoForTheNextSubmit() throws Exception {
        String text = Strings.repeat("a", 60);
        View form = reviewForm(text, Color.RED);
        // Only the review path is refused, so the photo upload goes through but the post fails.
        FirebaseDatabase.getInstance().deny("reviews/c1/u1");
        click(form.findViewById(R.id.ivSubmitReview));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Oops! Something went wrong", ShadowToast.getTextOfLatestToast());
        // No thank-you dialog on failure.
        assertNull(shownMessage());
        assertEquals(text, text(form, R.id.etReview));
        assertEquals("1 photo selected", text(form, R.id.tvSelectedPhotos));

        // deny() with no path lifts the refusal.
        FirebaseDatabase.getInstance().deny();
        assertEquals(1, ((List<?>) submit(form).get("images")).size());
        // Still one stored file: the second submit reuses the photo already uploaded.
        assertEquals(1, server.files.size());
    }

    @Test
    public void leavingTheFormWhileItsPhotoUploadsStillPostsTheReview() throws Exception {
        View form = reviewForm(Strings.repeat("a", 60), Color.RED);
        // Back is pressed straight after the submit, while the upload is still under way.
        form.findViewById(R.id.ivSubmitReview).performClick();
        activity.onBackPressed();
        assertNull(top(AddReviewFragment.class));
        await(() -> read("reviews/c1/u1") != null && shownMessage() != null);
        Map<?, ?> posted = (Map<?, ?>) ((Map<?, ?>) read("reviews/c1/u1")).values().iterator().next();
        assertEquals(1, ((List<?>) posted.get("images")).size());
    }

    @Test
    public void reviewTextOf50Or500CharactersIsRefusedAndNothingPosted() throws Exception {
        // Empty text and no photos; the loop then sets each length in turn.
        View form = reviewForm("");
        for (int length : new int[]{50, 500}) {
            form.<EditText>findViewById(R.id.etReview).setText(Strings.repeat("a", length));
            click(form.findViewById(R.id.ivSubmitReview));
            // Both lengths are refused, while 51 is accepted in the earlier test.
            assertTrue(shownMessage().startsWith("Please write a good review"));
            // Dismisses the dialog so the next attempt's message is the one read.
            answer(DialogInterface.BUTTON_POSITIVE);
        }
        // Neither refused attempt wrote a review.
        assertNull(read("reviews/c1/u1"));
    }

    static void openMyReviews() throws Exception {
        launch();
        // Opens My Reviews from the Settings tab.
        settings(R.id.llReviews);
    }

    @Test
    public void myReviewsShowTheirVerificationStatusAcrossColleges() throws Exception {
        // u1 has four reviews over three colleges, and r3 under c1 is u2's. r2 is deleted, leaving
        // r1, r4 and r5.
        put("reviews", map(
                "c1", map("u1", map("r1", review("u1", "c1", 4, true, false, false),
                        "r2", review("u1", "c1", 3, true, false, true)),
                        "u2", map("r3", review("u2", "c1", 5, true, false, false))),
                "c2", map("u1", map("r4", review("u1", "c2", 2, true, true, false))),
                "c3", map("u1", map("r5", review("u1", "c3", 1, false, false, false)))));
        openMyReviews();
        RecyclerView list = list(top(MyReviewsFragment.class), R.id.rvReviews);
        assertEquals(3, list.getAdapter().getItemCount());
        // The status follows the flags: verified, rejected even though verified, and not verified.
        String[][] expected = {{"c1 name", "Verified"}, {"c2 name", "Rejected"}, {"c3 name", "Not Verified"}};
        int[] colors = {R.color.reviewVerified, R.color.reviewRejected, R.color.reviewNotVerified};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i][0], text(row(list, i), R.id.tvReviewerName));
            TextView status = row(list, i).findViewById(R.id.tvVerificationStatus);
            assertEquals(expected[i][1], status.getText().toString());
            // The status background is a ColorDrawable in the matching colour resource.
            assertEquals(activity.getResources().getColor(colors[i]), ((ColorDrawable) status.getBackground()).getColor());
        }

        tap(list, 1);
        View details = top(ReviewDetailsFragment.class).getView();
        assertEquals("c2 name", text(details, R.id.tvReviewerName));
        assertEquals("Rejected", text(details, R.id.tvVerificationStatus));
        // This review has no photos, so the line has no photo part.
        assertEquals("Rated 2 on " + DATE, text(details, R.id.tvReviewDetails));
    }

    @Test
    public void noReviewsGiveTheEmptyStateWhoseButtonGoesBack() throws Exception {
        openMyReviews();
        // With no reviews for u1, the empty-state dialog appears.
        assertTrue(shownMessage().startsWith("You haven't added any reviews yet."));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Its positive button leaves My Reviews and shows Settings again.
        assertNull(top(MyReviewsFragment.class));
        assertFalse(top(SettingsFragment.class).isHidden());
    }
}
