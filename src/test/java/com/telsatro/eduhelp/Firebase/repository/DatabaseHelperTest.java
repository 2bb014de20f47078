/*
 * Seeds the shared data, then adds sixteen reviewers to a college that had none. It fetches that
 * college's reviews once as top reviews and once as all reviews. Both callbacks run only after the
 * main looper is idled, and the counts show the 15-reviewer cap.
 */
package com.telsatro.eduhelp.Firebase.repository;

import static com.telsatro.eduhelp.TestApp.idle;
import static com.telsatro.eduhelp.TestApp.map;
import static com.telsatro.eduhelp.TestApp.put;
import static org.junit.Assert.assertEquals;

import com.telsatro.eduhelp.Model.CollegeReview;
import com.telsatro.eduhelp.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rule behind J8's top reviews that no screen shows: they are read from the first 15 reviewers only. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void topReviewsComeFromTheFirst15ReviewersAndAllReviewsFromMore() {
        TestApp.seed();
        // i runs from 10 to 25, which gives 16 reviewers x10 to x25, each with one verified
        // five-star review.
        for (int i = 10; i < 26; i++) {
            put("reviews/c2/x" + i, map("r" + i, map("collegeId", "c2", "userId", "x" + i, "rating", 5,
                    "verified", true, "rejected", false, "deleted", false)));
        }
        List<CollegeReview> top = new ArrayList<>();
        List<CollegeReview> all = new ArrayList<>();
        // With false as the second argument the fetch yields top reviews, and with true it yields
        // all of them. The 15 and 16 below pin that meaning.
        new DatabaseHelper().fetchReviews("c2", false, (error, reviews) -> top.addAll(reviews));
        new DatabaseHelper().fetchReviews("c2", true, (error, reviews) -> all.addAll(reviews));
        // The callbacks are queued on the main looper, so both lists stay empty until this call
        // runs them.
        idle();
        assertEquals(15, top.size());
        assertEquals(16, all.size());
    }
}
