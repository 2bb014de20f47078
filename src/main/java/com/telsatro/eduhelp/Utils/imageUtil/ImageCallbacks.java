/*
 * checkPermissions begins a request, and the activity must forward its own
 * onRequestPermissionsResult to the method of the same name here so the answer reaches the
 * callback under the same requestCode. Only permissions not yet granted are requested; if every
 * one is already held, onPermissionGranted fires at once without asking. When a rationale is due,
 * the request waits until the user presses Okay in the explanation dialog.
 */
package com.telsatro.eduhelp.Utils.imageUtil;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/**
 * Asks for runtime permissions, explaining why first when the system says to, and sorts the
 * answer into the PermissionCallback's four outcomes.
 */
public class ImageCallbacks {

    Activity activity;
    PermissionCallback callback;

    public ImageCallbacks(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void checkPermissions(ArrayList<String> permissions, String rationale, final int requestCode) {
        final ArrayList<String> missing = new ArrayList<>();
        boolean explain = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // One missing permission that calls for a rationale is enough: with camera needing
                // one and storage not, the dialog shows once for both.
                explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted(requestCode);
        } else if (explain) {
            new AlertDialog.Builder(activity).setMessage(rationale).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Requests the same missing list with the same code, so the result is sorted
                    // just as in the direct path.
                    ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
                }
            }).show();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        boolean neverAskAgain = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                neverAskAgain = true;
            }
        }
        // The outcomes are checked in order: all granted, some granted, any never-ask-again, then
        // plain denial. With two permissions asked and one granted, the result is partial even if
        // the other was marked never-ask-again.
        if (granted.size() == permissions.length) {
            callback.onPermissionGranted(requestCode);
        } else if (!granted.isEmpty()) {
            callback.onPartialPermissionGranted(requestCode, granted);
        } else if (neverAskAgain) {
            callback.onNeverAskAgain(requestCode);
        } else {
            callback.onPermissionDenied(requestCode);
        }
    }

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);

        void onPartialPermissionGranted(int requestCode, ArrayList<String> grantedPermissions);

        void onPermissionDenied(int requestCode);

        void onNeverAskAgain(int requestCode);
    }
}
