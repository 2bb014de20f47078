/*
 * Drives the dashboard's college list in Robolectric against seeded data. Each test calls start()
 * to seed, launch and take the top CollegeFragment. It then reads rows back through TestApp
 * helpers and acts through the search view, the filter icon and row taps. The h2000dp qualifier
 * gives a tall screen, so every row of a list can be laid out and read. start() must run before
 * list, search or activity are used. Storage and database overrides go before or after it, as each
 * test needs.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import static com.telsatro.eduhelp.TestApp.activity;
import static com.telsatro.eduhelp.TestApp.click;
import static com.telsatro.eduhelp.TestApp.college;
import static com.telsatro.eduhelp.TestApp.idle;
import static com.telsatro.eduhelp.TestApp.list;
import static com.telsatro.eduhelp.TestApp.png;
import static com.telsatro.eduhelp.TestApp.put;
import static com.telsatro.eduhelp.TestApp.row;
import static com.telsatro.eduhelp.TestApp.rows;
import static com.telsatro.eduhelp.TestApp.tap;
import static com.telsatro.eduhelp.TestApp.text;
import static com.telsatro.eduhelp.TestApp.top;
import static com.telsatro.eduhelp.TestApp.visibility;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestApp;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J6 and J7: the college list, its name search, banners and city filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CollegeListTest {

    /**
     * A new folder for each test that JUnit deletes afterwards; set as
     * FirebaseStorage.LOCAL_FOLDER, so files written under it are what storage holds.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * The college list screen taken by start(); null until start() runs, and new for each test
     * because JUnit builds a fresh instance per test method.
     */
    CollegeFragment list;

    @After
    public void tearDown() {
        // Undoes what seed and launch set up, such as the shared activity field, so the next test
        // does not inherit this test's app.
        TestApp.stop();
    }

    /**
     * seed() goes before launch() so the list loads the seeded colleges on its first display;
     * top() then returns the CollegeFragment that is showing.
     */
    void start() throws Exception {
        TestApp.seed();
        TestApp.launch();
        list = top(CollegeFragment.class);
    }

    /**
     * Passing false sets the text without submitting it, so only the filtering on text change
     * runs.
     */
    void search(String query) {
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery(query, false);
        // Runs the pending main-looper work so the list has refiltered before the caller reads
        // rows.
        idle();
    }

    @Test
    public void everyCollegeIsListedAndTheSearchNarrowsByNameThenATapOpensTheTappedOne() throws Exception {
        start();
        // Rows show "name, city" in seeded order, with the city as stored, including the trailing
        // space and lower case of "pune ".
        assertEquals(asList("Alpha Institute, Pune", "Beta College, Delhi", "Alpine Academy, pune "), rows(list, R.id.rvCollges, R.id.tvCollegeName));
        assertEquals("Est on 1990, Private, UGC", rows(list, R.id.rvCollges, R.id.tvCollegeDetails).get(0));
        assertEquals("4.5", rows(list, R.id.rvCollges, R.id.tvCollegeRatings).get(0));

        // " ALP" still matches Alpha and Alpine, so the query is trimmed and compared ignoring
        // case; Beta College drops out.
        search(" ALP");
        assertEquals(asList("Alpha Institute, Pune", "Alpine Academy, pune "), rows(list, R.id.rvCollges, R.id.tvCollegeName));
        // college(1) opens the second row of the filtered list, so the details are Alpine
        // Academy's, not those of Beta, the second seeded college.
        assertEquals("Alpine Academy", text(college(1), R.id.tvCollegeName));

        // Back leaves the details screen; top() returning null shows no AboutCollegeFragment
        // remains.
        activity.onBackPressed();
        idle();
        assertNull(top(AboutCollegeFragment.class));
        // An empty query brings back all three rows.
        search("");
        assertEquals(3, rows(list, R.id.rvCollges, R.id.tvCollegeName).size());
    }

    @Test
    public void aBannerHeldInStorageIsCachedAndShownOnTheFirstDisplay() throws Exception {
        // Must be set before start(), because the banners are fetched on the list's first display.
        FirebaseStorage.LOCAL_FOLDER = storage.getRoot().getPath();
        // The folder is Alpha Institute's name with '_' for the space, holding a solid red PNG.
        png(new File(storage.newFolder("Alpha_Institute"), "alpha.png"), Color.RED);
        start();
        // The fetched banner is written into the local banner cache under the same file name.
        assertTrue(new File(ImageLocalCache.getOrCreateImageDir(activity, BackBlazeConstants.collegeBannerId), "alpha.png").exists());
        RecyclerView colleges = activity.findViewById(R.id.rvCollges);
        ImageView shown = row(colleges, 0).findViewById(R.id.ivCollgeBanner);
        // A red pixel at (1,1) proves the bitmap on screen is the one from storage.
        assertEquals(Color.RED, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(1, 1));
        // Beta College has no stored banner, so its row keeps the ic_college_banner resource.
        assertEquals(R.drawable.ic_college_banner, shadowOf(((ImageView) row(colleges, 1)
                .findViewById(R.id.ivCollgeBanner)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFailedCityFetchClosesTheLoadingAndSaysSo() throws Exception {
        start();
        // Denied after start(), so the college list loads as usual and only the city fetch fails.
        FirebaseDatabase.getInstance().deny("cities");
        click(activity.findViewById(R.id.ivFilter));
        // The loading dialog opened by the filter tap must be dismissed once the fetch fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AppConstants.GENERIC_ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
    }

    /** Both rules apply at once; the city matches trimmed and in any case ("pune "); select all clears the city. */
    @Test
    public void aCityNarrowsTheListWithTheSearchTextAndSelectAllClearsIt() throws Exception {
        start();
        // "e" occurs in Institute, College and Academy, so this search keeps all three and the
        // city alone narrows the list below.
        search("e");
        click(activity.findViewById(R.id.ivFilter));
        CollegeCityFilterFragment filter = top(CollegeCityFilterFragment.class);
        // Pune comes before Delhi in the list the filter shows on its first open.
        assertEquals(asList("Pune", "Delhi"), rows(filter, R.id.rvCityList, R.id.tvCityName));
        // The select-all mark shows while no city is chosen.
        assertEquals(View.VISIBLE, visibility(filter, R.id.ivSelectAllColleges));

        // Row 0 is Pune.
        tap(list(filter, R.id.rvCityList), 0);
        assertNull("the filter goes back", top(CollegeCityFilterFragment.class));
        assertEquals(asList("Alpha Institute, Pune", "Alpine Academy, pune "), rows(list, R.id.rvCollges, R.id.tvCollegeName));
        // Clearing the search text does not clear the chosen city.
        search("");
        assertEquals(asList("Alpha Institute, Pune", "Alpine Academy, pune "), rows(list, R.id.rvCollges, R.id.tvCollegeName));

        // With the cities node removed, a second fetch would return nothing, so any cities shown
        // next can only come from the list already held.
        put("cities", null);
        click(activity.findViewById(R.id.ivFilter));
        filter = top(CollegeCityFilterFragment.class);
        assertEquals("the loaded cities are kept", asList("Pune", "Delhi"), rows(filter, R.id.rvCityList, R.id.tvCityName));
        // The select-all mark is hidden once a city is chosen.
        assertEquals(View.GONE, visibility(filter, R.id.ivSelectAllColleges));

        // Select all closes the filter and drops the city, so all three colleges come back.
        click(filter, R.id.llSelectAll);
        assertNull(top(CollegeCityFilterFragment.class));
        assertEquals(3, rows(list, R.id.rvCollges, R.id.tvCollegeName).size());
    }
}
