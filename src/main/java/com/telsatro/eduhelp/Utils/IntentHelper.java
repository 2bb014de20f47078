/*
 * Each method builds an implicit Intent and starts it from the given activity. The store link is
 * always the fixed prefix, ending in "id=", with a package name appended. So shareApp, which uses
 * this app's own package, points at the same page that openPlayStore opens when given that
 * package.
 */
package com.telsatro.eduhelp.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.telsatro.eduhelp.R;

/**
 * Hands a job to another app: sharing, the store page, a mail.
 */
public class IntentHelper {

    static String storeUrl = "https://play.google.com/store/apps/details?id=";

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The text is the app name, then a colon, then the prefix followed by this app's package
        // name.
        intent.putExtra(Intent.EXTRA_TEXT, "Find your college and course with " + activity.getString(R.string.app_name) + ": " + storeUrl + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void openPlayStore(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + packageName)));
    }

    public static void sendEmail(Activity activity, String[] recipients, String subject) {
        // ACTION_SENDTO with a bare "mailto:" Uri limits the handlers to mail apps, and the
        // recipients go in as an array under EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(intent, "Send feedback"));
    }
}
