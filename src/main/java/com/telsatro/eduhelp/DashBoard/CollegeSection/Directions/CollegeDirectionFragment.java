/*
 * newInstance stores the college type in the arguments, and onCreateView turns it into a College
 * and nests a SupportMapFragment. onMapReady marks the college and either asks for fine-location
 * permission or calls showRoute directly. showRoute picks an origin, requests directions with
 * OkHttp off the main thread, and posts the JSON back to the main thread. There, drawRoute turns
 * each parsed path into a polyline. The map field is set only in onMapReady, so both route methods
 * rely on it having run first.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.Directions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.R;
import com.telsatro.eduhelp.Utils.AppState;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.base.BaseFragment;
import com.telsatro.eduhelp.Utils.constants.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Draws the route from the device's last known location to the college chosen by collegeType
 * (1, 2 and 3 select listedCollege, favouriteCollege and admissionCollege), as the directions API gives it.
 */
public class CollegeDirectionFragment extends BaseFragment implements OnMapReadyCallback {

    String tag = "CollegeDirectionFragment";
    College college;
    /**
     * This is assigned only in onMapReady, and showRoute and drawRoute are reached only after
     * that.
     */
    GoogleMap map;

    /**
     * Putting the type in the arguments keeps it when the system re-creates the fragment, which a
     * constructor parameter would not survive.
     */
    public static CollegeDirectionFragment newInstance(int collegeType) {
        Bundle args = new Bundle();
        args.putInt(AppConstants.COLLEGE_TYPE_KEY, collegeType);
        CollegeDirectionFragment fragment = new CollegeDirectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college_direction, container, false);
        int collegeType = getArguments().getInt(AppConstants.COLLEGE_TYPE_KEY);
        // Any other type falls to listedCollege, including a missing argument, which getInt reads
        // as 0.
        college = collegeType == 2 ? EduHelpApplication.favouriteCollege
                : collegeType == 3 ? EduHelpApplication.admissionCollege : EduHelpApplication.listedCollege;
        ((TextView) view.findViewById(R.id.tvActionbarTitle)).setText(college.getName());
        view.findViewById(R.id.ivHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });

        // The map is nested through the child fragment manager, and getMapAsync calls onMapReady
        // on the main thread once the map can be used.
        SupportMapFragment mapFragment = new SupportMapFragment();
        getChildFragmentManager().beginTransaction().add(R.id.flMap, mapFragment).commit();
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The college stores its coordinates as strings, and they are parsed here with
        // Double.parseDouble.
        LatLng destination = new LatLng(Double.parseDouble(college.getLatitude()), Double.parseDouble(college.getLongitude()));
        map.addMarker(new MarkerOptions().position(destination).title(college.getName()));
        // Zoom 12 centres the view on the college before any route exists.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 12));

        // Without the permission, the answer arrives later in onRequestPermissionsResult, and the
        // request code 1 is not checked there.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            showRoute();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was interrupted. A denial leaves the map showing only
        // the college marker.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showRoute();
        }
    }

    @SuppressWarnings("MissingPermission")
    public void showRoute() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is asked, and it returns null when it has no fix.
        Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // The stored location stands only while the device gives none.
        if (lastKnown != null) {
            AppState.setLocation(lastKnown);
        }
        Location location = AppState.getLocation();
        // With neither a fresh fix nor a stored one there is no origin, so no "You" marker or
        // route is added.
        if (location == null) {
            Log.d(tag, "showRoute: no location");
            return;
        }
        final LatLng origin = new LatLng(location.getLatitude(), location.getLongitude());
        map.addMarker(new MarkerOptions().position(origin).title("You"));

        // For example, an origin of 12.9,77.6 and a college at 13.0,77.5 give
        // DIRECTIONS_API_URL?origin=12.9,77.6&destination=13.0,77.5.
        String url = AppConstants.DIRECTIONS_API_URL + "?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + college.getLatitude() + "," + college.getLongitude();
        // A new OkHttpClient is built for each call, and enqueue runs the request on a background
        // thread and calls back there.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged, and the map keeps its two markers without a
                // line.
                Log.d(tag, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully on the worker thread, because the GoogleMap may be
                // changed only on the main thread, where drawRoute is posted.
                final String body = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        drawRoute(body);
                    }
                });
            }
        });
    }

    /**
     * Each route from DirectionsParser is a list of points held as maps of "lat" and "lng"
     * strings. Each route becomes its own 10-pixel blue polyline, so several routes draw several
     * lines.
     */
    public void drawRoute(String json) {
        try {
            for (List<HashMap<String, String>> path : new DirectionsParser().parseRoutes(new JSONObject(json))) {
                List<LatLng> points = new ArrayList<>();
                for (HashMap<String, String> point : path) {
                    points.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
                }
                map.addPolyline(new PolylineOptions().addAll(points).width(10).color(Color.BLUE));
            }
        } catch (JSONException e) {
            // Malformed JSON fails before any line is added; it is logged and nothing is drawn.
            Log.d(tag, "drawRoute: " + e.getMessage());
        }
    }
}
