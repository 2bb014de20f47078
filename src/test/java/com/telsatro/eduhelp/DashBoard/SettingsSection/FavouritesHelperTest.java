package com.telsatro.eduhelp.DashBoard.SettingsSection;

import static org.junit.Assert.assertEquals;

import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.TestDb;
import com.telsatro.eduhelp.Utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesHelperTest {

    @Before
    public void setUp() {
        TestDb.reset();
        TestDb.seedColleges();
        AppState.setColleges(TestDb.fetchColleges());
    }

    static List<String> search(String query, String city) {
        AppState.setSelectedCity(city);
        List<String> ids = new ArrayList<>();
        for (College college : FavouritesHelper.searchColleges(query)) ids.add(college.getCollegeID());
        return ids;
    }

    @Test
    public void searchMatchesNamePartsAndTheSelectedCity() {
        assertEquals(Arrays.asList("c1", "c3"), search(" ALP", ""));
        assertEquals(Arrays.asList("c1", "c3"), search("", "Pune"));
        assertEquals(Arrays.asList("c1"), search("institute", "pune"));
        assertEquals(Arrays.asList(), search("alp", "Delhi"));
        assertEquals(Arrays.asList("c1", "c2", "c3"), search("", ""));
    }
}
