/*
 * Converts a directions JSON object into point lists for drawing. parseRoutes walks routes, then
 * each route's legs, then each leg's steps, and passes every step's encoded polyline to
 * decodePolyline. Each decoded LatLng becomes a map of "lat" and "lng" strings, appended in JSON
 * order to one flat list per route. No state is kept between calls.
 */
package com.telsatro.eduhelp.DashBoard.CollegeSection.Directions;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsParser {

    // Receives a JSONObject and returns a list of lists containing latitude and longitude
    public List< List< HashMap< String, String > > > parseRoutes(JSONObject jObject) {

         List< List< HashMap< String, String > > > routes = new ArrayList<>() ;
        JSONArray jRoutes;
        JSONArray jLegs;
        JSONArray jSteps;

        try {

                jRoutes = jObject.getJSONArray("routes") ;

                /* Traversing all routes */
                for ( int i = 0; i < jRoutes.length(); i++ ) {
                    // Every leg and step of route i goes into the same path, so leg boundaries are
                    // not kept.
                    jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs") ;
                    List path = new ArrayList<>() ;

                    /* Traversing all legs */
                    for ( int j = 0; j < jLegs.length(); j++ ) {
                        jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps") ;

                        /* Traversing all steps */
                        for ( int k = 0; k < jSteps.length(); k++ ) {
                            String polyline = "";
                            polyline = (String) ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).get("points");
                            List list = decodePolyline(polyline);

                            /* Traversing all points */
                            for ( int l = 0; l < list.size(); l++ ) {
                                // Coordinates are kept as Double.toString text, so small values
                                // may come out in exponent form, e.g. 0.00001 becomes "1.0E-5";
                                // readers must parse with Double.parseDouble.
                                HashMap<String, String> hm = new HashMap<>();
                                hm.put("lat", Double.toString(((LatLng) list.get(l)).latitude) );
                                hm.put("lng", Double.toString(((LatLng) list.get(l)).longitude) );
                                path.add(hm);
                            }
                        }
                    }
                    routes.add(path);
                }

        } catch ( JSONException e ) {
            // Any failure ends parsing. Routes finished before it are still returned, but the
            // route being built is dropped.
            e.printStackTrace();
        } catch ( Exception e ){

        }

        return routes;
    }




    /*
     * Method to decode polyline points
     * */
    private List decodePolyline( String encoded ){
        List paths = new ArrayList<>() ;
        int len = encoded.length();
        int index = 0;
        int lat = 0;
        int lng = 0;

        // Each pass reads two variable-length numbers, a latitude delta and then a longitude
        // delta, and emits one point. A string that ends between them makes charAt throw, which
        // parseRoutes catches.
        while ( index < len ) {
            int shift = 0;
            int result = 0;
            int b;

            do{
                // Each character minus 63 gives a 6-bit chunk. Its low 5 bits are data, placed
                // least significant first, and a chunk of 32 or more means another one follows.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while( b >= 0x20 );

            // Bit 0 carries the sign: odd values are inverted. E.g. 'A' (65) gives 2, so +1, while
            // '@' (64) gives 1, so ~0 = -1.
            int dLat = ( (result & 1) != 0 ? ~(result >> 1) : (result >> 1) );
            lat += dLat;

            shift = 0;
            result = 0;

            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while( b >= 0x20 );

            int dLng = ( (result & 1) != 0 ? ~(result >> 1) : (result >> 1) );
            lng += dLng;

            // lat and lng are running sums starting at 0 in units of 1e-5 degrees, so a sum of 1
            // maps to 0.00001.
            LatLng p = new LatLng(( (double) lat / 1E5), ( (double) lng / 1E5 ));
            paths.add(p);
        }

        return paths;
    }
}
