package com.telsatro.eduhelp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.database.FirebaseDatabase;
import com.telsatro.eduhelp.Model.College;
import com.telsatro.eduhelp.Model.CourseSection.FBCourseModel;
import com.telsatro.eduhelp.Firebase.repository.DatabaseHelper;
import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Seeds the stand-in database through its own API, and reads back through the app's DatabaseHelper. */
public class TestDb {

    /** Empties the database and signs in user u1 with a small user record. */
    public static void reset() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        EduHelpApplication.getBackBlazeClient().putString(AppConstants.FB_AUTH_USER_ID_KEY, "u1");
        put("users/u1", map("uid", "u1", "displayName", "Asha", "mobileNumber", "9876543210"));
    }

    public static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** c1 Alpha Institute (Pune, two categories), c2 Beta College (Delhi, none), c3 Alpine Academy ("pune "). */
    public static void seedColleges() {
        put("colleges", map(
                "c1", map("name", "Alpha Institute", "city", "Pune", "rating", "4.5",
                        "facilities", map("wifi", true, "hostel", true),
                        "courses", map(
                                "ug_eng", map(
                                        "btech", map("name", "B.Tech (CSE)", "duration", "4 years", "feeType", "yearly",
                                                "admissionFee", "5000", "fees", Arrays.asList("100", "200")),
                                        "diploma", map("name", "Diploma")),
                                "science", map("bsc", map("name", "B.Sc", "fees", Arrays.asList("10"))))),
                "c2", map("name", "Beta College", "city", "Delhi"),
                "c3", map("name", "Alpine Academy", "city", "pune ")));
    }

    /** One category ug_eng with course btech, offered by c1 and c3 in Pune and c2 in Delhi. */
    public static void seedCourses() {
        put("courses/ug_eng/btech", map(
                "details", map("name", "B.Tech (CSE)", "description", "Four years"),
                "colleges", map(
                        "i1", map("collegeId", "c1", "collegeName", "Alpha Institute", "city", "Pune"),
                        "i2", map("collegeId", "c2", "collegeName", "Beta College", "city", "Delhi"),
                        "i3", map("collegeId", "c3", "collegeName", "Alpine Academy", "city", "Pune"))));
    }

    public static ArrayList<College> fetchColleges() {
        ArrayList<College> colleges = new ArrayList<>();
        new DatabaseHelper().fetchColleges((error, result) -> colleges.addAll(result));
        idle();
        return colleges;
    }

    public static ArrayList<FBCourseModel> fetchCourses() {
        ArrayList<FBCourseModel> courses = new ArrayList<>();
        new DatabaseHelper().fetchCourses((error, result) -> courses.addAll(result));
        idle();
        return courses;
    }
}
