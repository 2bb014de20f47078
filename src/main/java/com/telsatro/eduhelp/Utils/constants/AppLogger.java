/*
 * Wraps android.util.Log so callers choose the log level with an integer instead of calling Log
 * directly; the tag and message pass through unchanged.
 */
package com.telsatro.eduhelp.Utils.constants;

import android.util.Log;

public class AppLogger {

    // level: 1 = debug, 2 = error, 3 = info; anything else logs as debug
    public static void log(int level, String tag , String message){

        switch (level){
            case 1:
                Log.d(tag,message);
                break;
            case 2:
                Log.e(tag,message);
                break;
            case 3:
                Log.i(tag,message);
                break;
            default:
                Log.d(tag,message);

        }

    }
}
