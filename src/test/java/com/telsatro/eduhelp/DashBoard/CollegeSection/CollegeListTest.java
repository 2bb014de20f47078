package com.telsatro.eduhelp.DashBoard.CollegeSection;

import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.activity;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.click;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.open;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.rows;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.tap;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.text;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.top;
import static com.telsatro.eduhelp.DashBoard.CollegeSection.CollegeScreens.visibility;
import static com.telsatro.eduhelp.TestDb.put;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.storage.FirebaseStorage;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestDb;
import com.telsatro.eduhelp.Utils.BackBlazeConstants;
import com.telsatro.eduhelp.Utils.imageUtil.ImageLocalCache;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** J6 and J7: the college list, its name search, banners and city filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CollegeListTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    CollegeFragment list;

    @After
    public void tearDown() {
        CollegeScreens.stop();
    }

    void start() throws Exception {
        CollegeScreens.start();
        list = top(CollegeFragment.class);
    }

    void search(String query) {
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery(query, false);
        TestDb.idle();
    }

    @Test
    public void everyCollegeIsListedAndTheSearchNarrowsByNameThenATapOpensTheTappedOne() throws Exception {
        start();
        assertEquals(asList("Alpha Institute, Pune", "Beta College, Delhi", "Alpine Academy, pune "), rows(list, R.id.rvCollges, R.id.tvCollegeName));
        assertEquals("Est on 1990, Private, UGC", rows(list, R.id.rvCollges, R.id.tvCollegeDetails).get(0));
        assertEquals("4.5", rows(list, R.id.rvCollges, R.id.tvCollegeRatings).get(0));

        search(" ALP");
        assertEquals(asList("Alpha Institute, Pune", "Alpine Academy, pune "), rows(list, R.id.rvCollges, R.id.tvCollegeName));
        assertEquals("Alpine Academy", text(open(1), R.id.tvCollegeName));

        activity.onBackPressed();
        TestDb.idle();
        assertNull(top(AboutCollegeFragment.class));
        search("");
        assertEquals(3, rows(list, R.id.rvCollges, R.id.tvCollegeName).size());
    }

    @Test
    public void aBannerHeldInStorageIsCachedAndShownOnTheNextBind() throws Exception {
        FirebaseStorage.LOCAL_FOLDER = storage.getRoot().getPath();
        File banner = new File(storage.newFolder("Alpha_Institute"), "alpha.png");
        try (FileOutputStream out = new FileOutputStream(banner)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        start();
        assertTrue(new File(ImageLocalCache.getOrCreateImageDir(activity, BackBlazeConstants.collegeBannerId), "alpha.png").exists());
        RecyclerView colleges = activity.findViewById(R.id.rvCollges);
        ImageView shown = colleges.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCollgeBanner);
        assertEquals(R.drawable.ic_college_banner, shadowOf(shown.getDrawable()).getCreatedFromResId());

        search("a");
        shown = colleges.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCollgeBanner);
        assertEquals(8, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        assertEquals(R.drawable.ic_college_banner, shadowOf(((ImageView) colleges.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.ivCollgeBanner)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCityNarrowsTheListWithTheSearchTextAndSelectAllClearsIt() throws Exception {
        start();
        search("al");
        click(activity.findViewById(R.id.ivFilter));
        CollegeCityFilterFragment filter = top(CollegeCityFilterFragment.class);
        assertEquals(asList("Pune", "Delhi"), rows(filter, R.id.rvCityList, R.id.tvCityName));
        assertEquals(View.VISIBLE, visibility(filter, R.id.ivSelectAllColleges));

        tap(filter.getView().findViewById(R.id.rvCityList), 1);
        assertNull("the filter goes back", top(CollegeCityFilterFragment.class));
        assertEquals(emptyList(), rows(list, R.id.rvCollges, R.id.tvCollegeName));
        search("");
        assertEquals(singletonList("Beta College, Delhi"), rows(list, R.id.rvCollges, R.id.tvCollegeName));

        put("cities", null);
        click(activity.findViewById(R.id.ivFilter));
        filter = top(CollegeCityFilterFragment.class);
        assertEquals("the loaded cities are kept", asList("Pune", "Delhi"), rows(filter, R.id.rvCityList, R.id.tvCityName));
        assertEquals(View.GONE, visibility(filter, R.id.ivSelectAllColleges));

        click(filter, R.id.llSelectAll);
        assertNull(top(CollegeCityFilterFragment.class));
        assertEquals(3, rows(list, R.id.rvCollges, R.id.tvCollegeName).size());
    }
}
