package com.telsatro.eduhelp.DashBoard.CollegeSection.Directions;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectionsParserTest {

    /** Encodes points (in 1e-5 degrees) as an encoded polyline: zig-zag deltas in 5-bit groups. */
    static String encode(int[][] points) {
        StringBuilder out = new StringBuilder();
        int[] last = {0, 0};
        for (int[] point : points) {
            for (int i = 0; i < 2; i++) {
                int delta = point[i] - last[i];
                int value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    out.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                out.append((char) (value + 63));
                last[i] = point[i];
            }
        }
        return out.toString();
    }

    static String step(int[][] points) {
        return "{\"polyline\":{\"points\":" + JSONObject.quote(encode(points)) + "}}";
    }

    @Test
    public void stepsAreJoinedIntoOnePathPerRoute() throws Exception {
        String json = "{\"routes\":[{\"legs\":[{\"steps\":["
                + step(new int[][]{{1297160, 7759460}, {1297000, 7759500}}) + ","
                + step(new int[][]{{-3385000, 15121000}}) + "]}]}]}";

        List<List<HashMap<String, String>>> routes = new DirectionsParser().parseRoutes(new JSONObject(json));

        assertEquals(1, routes.size());
        List<HashMap<String, String>> path = routes.get(0);
        assertEquals(3, path.size());
        assertEquals(12.9716, Double.parseDouble(path.get(0).get("lat")), 1e-9);
        assertEquals(77.5946, Double.parseDouble(path.get(0).get("lng")), 1e-9);
        assertEquals(12.97, Double.parseDouble(path.get(1).get("lat")), 1e-9);
        assertEquals(-33.85, Double.parseDouble(path.get(2).get("lat")), 1e-9);
        assertEquals(151.21, Double.parseDouble(path.get(2).get("lng")), 1e-9);
    }
}
