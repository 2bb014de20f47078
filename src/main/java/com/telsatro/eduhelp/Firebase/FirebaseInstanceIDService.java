/*
 * Stores the device's current Firebase messaging token in shared preferences each time Firebase
 * reports a new one.
 */
package com.telsatro.eduhelp.Firebase;

import android.text.TextUtils;
import android.util.Log;

import com.telsatro.eduhelp.Utils.EduHelpApplication;
import com.telsatro.eduhelp.Utils.constants.AppConstants;
import com.telsatro.eduhelp.Utils.prefs.SharedPrefsHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {
    String token;
    String TAG = "FirebaseInstanceIDService";

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        token = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.d(TAG, "Refreshed token: " + token);


        SharedPrefsHelper prefs = EduHelpApplication.getSharedPrefsHelper();

        // The first token saved leaves the update flag untouched. Each later refresh sets
        // FB_NOTIFICATION_TOKEN_UPDATE_KEY to true and overwrites the token. The flag is never
        // reset here.
        if (TextUtils.isEmpty(prefs.getString(AppConstants.FB_NOTIFICATION_TOKEN_KEY))) {
            prefs.putString(AppConstants.FB_NOTIFICATION_TOKEN_KEY, token);
        } else {
            prefs.putBoolean(AppConstants.FB_NOTIFICATION_TOKEN_UPDATE_KEY, true);
            prefs.putString(AppConstants.FB_NOTIFICATION_TOKEN_KEY, token);
        }
    }
}
