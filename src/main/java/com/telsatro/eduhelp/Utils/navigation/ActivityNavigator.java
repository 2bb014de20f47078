/*
 * Static helpers wrap Intent creation and startActivity, so a screen switches with one call; the
 * three-argument form passes no extras.
 */
package com.telsatro.eduhelp.Utils.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens one activity from another. The bundle, when given, becomes the new intent's extras, and
 * finish closes the calling activity.
 */
public class ActivityNavigator {

    /**
     * A key string for an intent extra; it is public and static but not final.
     */
    public static String userNameInputType = "USER_NAME_INPUT_TYPE";

    public static void startActivity(Activity activity, Class<?> target, boolean finish) {
        startActivity(activity, target, null, finish);
    }

    public static void startActivity(Activity activity, Class<?> target, Bundle bundle, boolean finish) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
        // finish runs after startActivity, so the new screen is already requested when the caller
        // closes, and Back will not return to the closed caller.
        if (finish) {
            activity.finish();
        }
    }
}
