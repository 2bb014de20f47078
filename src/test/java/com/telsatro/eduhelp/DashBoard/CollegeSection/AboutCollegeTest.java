/*
 * Robolectric tests that drive the college details screen through the TestApp helpers. Each test
 * seeds data, launches the app, opens a college by list position and asserts texts, visibilities,
 * stored database entries, sent texts and recorded requests. The h2000dp qualifier gives a
 * 2000dp-tall screen, so the long pages and their lists have room to lay out. The directions test
 * also points AppConstants.DIRECTIONS_API_URL at a local DirectionsServer and fakes the device's
 * last known location.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection;

import static com.telsatro.eduhelp.TestApp.activity;
import static com.telsatro.eduhelp.TestApp.await;
import static com.telsatro.eduhelp.TestApp.click;
import static com.telsatro.eduhelp.TestApp.college;
import static com.telsatro.eduhelp.TestApp.idle;
import static com.telsatro.eduhelp.TestApp.launch;
import static com.telsatro.eduhelp.TestApp.map;
import static com.telsatro.eduhelp.TestApp.message;
import static com.telsatro.eduhelp.TestApp.put;
import static com.telsatro.eduhelp.TestApp.read;
import static com.telsatro.eduhelp.TestApp.requests;
import static com.telsatro.eduhelp.TestApp.row;
import static com.telsatro.eduhelp.TestApp.rows;
import static com.telsatro.eduhelp.TestApp.shownMessage;
import static com.telsatro.eduhelp.TestApp.text;
import static com.telsatro.eduhelp.TestApp.texts;
import static com.telsatro.eduhelp.TestApp.top;
import static com.telsatro.eduhelp.TestApp.visibility;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telsatro.eduhelp.DashBoard.CollegeSection.Directions.CollegeDirectionFragment;
import com.telsatro.eduhelp.DashBoard.WebPageHelper.WebPageRedirectionFragment;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.TestApp;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.constants.DialogMessageType;
import com.telsatro.eduhelp.Utils.sms.SmsSender;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import servers.DirectionsServer;

/** J8 and J9: a college's details, its favourite, call request, photos and video pages, and directions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AboutCollegeTest {

    @Before
    public void setUp() {
        TestApp.seed();
    }

    @After
    public void tearDown() {
        TestApp.stop();
    }

    /**
     * Reads which drawable resource the overflow icon was created from, so the favourite state
     * shows as ic_fav_enable or ic_fav_disable.
     */
    int favouriteIcon(AboutCollegeFragment details) {
        return shadowOf(((ImageView) details.getView().findViewById(R.id.ivOverflow)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps the button and checks that the resulting page sits in the navigationAboutCollege
     * container before returning it.
     */
    WebPageRedirectionFragment page(AboutCollegeFragment details, int button) {
        click(details, button);
        WebPageRedirectionFragment page = top(WebPageRedirectionFragment.class);
        assertEquals(R.id.navigationAboutCollege, page.getId());
        return page;
    }

    @Test
    public void detailsShowTheFactsFacilitiesTopReviewsAndOpenThePhotosAndVideoPages() throws Exception {
        launch();
        AboutCollegeFragment details = college(0);
        assertEquals("Alpha Institute", text(details, R.id.tvCollegeName));
        // The details line joins the year, the ownership and the approval with commas.
        assertEquals("Est on 1990, Private, UGC", text(details, R.id.tvCollegeDetails));
        assertEquals("4.5", text(details, R.id.tvCollegeRatings));
        assertEquals("An old campus", text(details, R.id.tvCollegeHistory));
        assertEquals("1 Main Road", text(details, R.id.tvCollegeAddress));
        // rows returns the names in list order, so the facilities must appear in exactly this
        // order.
        assertEquals(asList("DTP Centre", "Wi-Fi", "Library"), rows(details, R.id.rvFacilities, R.id.tvFacilityName));
        assertEquals(asList("Ravi"), rows(details, R.id.rvReviews, R.id.tvReviewerName));
        assertEquals(View.VISIBLE, visibility(details, R.id.btnReviews));

        WebPageRedirectionFragment photos = page(details, R.id.btnMorePhotos);
        assertEquals("Photos", text(photos, R.id.tvActionbarTitle));
        // The photos page is an image search for the college name, with the space encoded as %20.
        assertEquals("https://www.google.com/search?tbm=isch&q=Alpha%20Institute",
                shadowOf((WebView) photos.getView().findViewById(R.id.webView)).getLastLoadedUrl());
        // Back followed by idle returns to the details fragment before the next button is tapped.
        activity.onBackPressed();
        idle();
        WebPageRedirectionFragment video = page(details, R.id.btnWatchVideo);
        assertEquals("Video", text(video, R.id.tvActionbarTitle));
        // The video page loads the college's own stored video URL.
        assertEquals("https://video.test/alpha", shadowOf((WebView) video.getView().findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aCollegeWithoutReviewsVideoCoursesOrCoordinatesHidesThoseParts() throws Exception {
        launch();
        AboutCollegeFragment details = college(1);
        // College 1 has no facilities, so its list is empty, and its header is among the views
        // checked as gone below.
        assertEquals(emptyList(), rows(details, R.id.rvFacilities, R.id.tvFacilityName));
        for (int id : new int[]{R.id.tvFacilitiesHeader, R.id.tvReviewHeader, R.id.btnReviews, R.id.viewReviewsDivider,
                R.id.tvVideosHeader, R.id.btnWatchVideo, R.id.tvCoursesHeader, R.id.btnLookupCourses}) {
            assertEquals(View.GONE, visibility(details, id));
        }
        // Without coordinates, tapping directions opens no map page, so top returns null.
        click(details, R.id.tvDirections);
        assertNull("no coordinates, no map", top(CollegeDirectionFragment.class));
    }

    @Test
    public void theOverflowAddsTheFavouriteAndASecondTapRemovesIt() throws Exception {
        put("users/u1/favorites/c2", map("collegeId", "c2", "collegeName", "Beta College"));
        // c12 is also a favourite, yet college 0 (c1) must still show as disabled, so an id that
        // merely begins with c1 does not count.
        put("users/u1/favorites/c12", map("collegeId", "c12", "collegeName", "Gamma College"));
        launch();
        // College 1 is c2, stored above, so it opens with the enabled icon.
        assertEquals(R.drawable.ic_fav_enable, favouriteIcon(college(1)));
        activity.onBackPressed();
        idle();

        AboutCollegeFragment details = college(0);
        assertEquals(R.drawable.ic_fav_disable, favouriteIcon(details));
        click(details, R.id.ivOverflow);
        // The first tap writes users/u1/favorites/c1 with the college's id and name.
        Map<?, ?> stored = (Map<?, ?>) read("users/u1/favorites/c1");
        assertEquals(asList("c1", "Alpha Institute"), asList(stored.get("collegeId"), stored.get("collegeName")));
        assertEquals(R.drawable.ic_fav_enable, favouriteIcon(details));

        click(details, R.id.ivOverflow);
        // The second tap deletes the entry, so read returns null and the icon goes back to
        // disabled.
        assertNull(read("users/u1/favorites/c1"));
        assertEquals(R.drawable.ic_fav_disable, favouriteIcon(details));
    }

    /** The user goes back before the reviews, then before the favourite write, have called back. */
    @Test
    public void callbacksThatArriveAfterTheUserLeftStillKeepTheirData() throws Exception {
        launch();
        // performClick followed by executePendingTransactions opens the details without idling, so
        // the reviews request is still outstanding when back is pressed.
        row(activity.findViewById(R.id.rvCollges), 0).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        idle();
        // After idle the pending callbacks have run, and the details fragment must not have come
        // back onto the stack.
        assertNull(top(AboutCollegeFragment.class));

        // The overflow tap starts the favourite write, and back is pressed before any idle lets
        // that write finish.
        college(0).getView().findViewById(R.id.ivOverflow).performClick();
        activity.onBackPressed();
        idle();
        // The write still lands, and a freshly opened details screen shows the college as a
        // favourite.
        assertEquals("c1", ((Map<?, ?>) read("users/u1/favorites/c1")).get("collegeId"));
        assertEquals(R.drawable.ic_fav_enable, favouriteIcon(college(0)));
    }

    @Test
    public void aCallRequestTextsTheUserAndTheAdminAndRecordsTheRequest() throws Exception {
        launch();
        click(college(0), R.id.btnRequestCall);
        // texts(2) is compared as a set of "number: message" strings, so the order in which the
        // user's and the admin's texts went out does not matter.
        assertEquals(new HashSet<>(asList("9876543210: " + SmsSender.buildCollegeInterestMessage("Asha", "Alpha Institute"),
                SmsSender.adminNumber + ": " + SmsSender.buildAdvisorInterestMessage("Asha", "9876543210", "Alpha Institute"))), texts(2));
        assertEquals(message(DialogMessageType.REQUEST_CALL), shownMessage());
        // Exactly one request is recorded for one tap.
        assertEquals(singleton("Asha - 9876543210 is interested in Alpha Institute, Pune false"), requests());
    }

    /** Puts the device at this latitude, opens the directions and waits for the route drawn on their map. */
    GoogleMap[] route(AboutCollegeFragment details, double latitude) throws InterruptedException {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        // The longitude stays fixed at 73.95, east of the route's end at 73.85, while callers vary
        // the latitude.
        here.setLongitude(73.95);
        // Sets the GPS provider's last known location, the point the directions are expected to
        // start from.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(details, R.id.tvDirections);
        CollegeDirectionFragment route = top(CollegeDirectionFragment.class);
        assertEquals("Alpha Institute", text(route, R.id.tvActionbarTitle));
        // A one-element array lets the lambda store the map, since a local captured by a lambda
        // must be effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) route.getChildFragmentManager().findFragmentById(R.id.flMap)).getMapAsync(m -> map[0] = m);
        // Waits until the map is ready and exactly one polyline, the route, has been drawn.
        await(() -> map[0] != null && map[0].getPolylines().size() == 1);
        return map;
    }

    @Test
    public void directionsDrawTheRouteFromTheDevicesLastLocationToTheCollege() throws Exception {
        // The local server answers the directions request; stop runs in finally, so the server
        // closes even when an assertion fails.
        DirectionsServer directions = new DirectionsServer().start();
        try {
            // Set before launch, so the app's requests go to the local server.
            AppConstants.DIRECTIONS_API_URL = directions.url();
            launch();
            // Fine location permission is granted before the directions are opened.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            AboutCollegeFragment details = college(0);
            GoogleMap[] map = route(details, 18.60);
            HashSet<String> markers = new HashSet<>();
            // Markers are compared as "title latitude" strings: the college at 18.52 and the
            // device, titled You, at 18.6.
            for (MarkerOptions marker : map[0].getMarkers()) markers.add(marker.getTitle() + " " + marker.getPosition().latitude);
            assertEquals(new HashSet<>(asList("Alpha Institute 18.52", "You 18.6")), markers);
            // The route's two steps run south-west, so they are joined and their negative deltas decoded.
            List<LatLng> points = map[0].getPolylines().get(0).getPoints();
            // The route starts at the device's latitude and ends at the college's longitude, 0.1
            // degrees west of the device; the 1e-5 tolerance absorbs the rounding from decoding.
            assertEquals(18.60, points.get(0).latitude, 1e-5);
            assertEquals(73.85, points.get(points.size() - 1).longitude, 1e-5);

            activity.onBackPressed();
            idle();
            // Opening the directions again after the device moves to 18.70 must draw the route
            // from the new location, not the old one.
            map = route(details, 18.70);
            assertEquals("the device moved", 18.70, map[0].getPolylines().get(0).getPoints().get(0).latitude, 1e-5);
        } finally {
            directions.stop();
        }
    }
}
