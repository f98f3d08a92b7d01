/*
 * Wraps the error, debug, info and verbose calls of android.util.Log behind one switch, isLog. Any
 * exception thrown inside a call is caught, and its stack trace is printed instead of reaching the
 * caller.
 */
package com.gartetro.zipconnectcardfinal.common;

import android.util.Log;

import org.json.JSONObject;

public class Logg {

    /**
     * Public and non-final, so any code can turn all output off by setting it to false. It is not
     * volatile, so a change made on one thread may not be seen at once by another.
     */
    public static boolean isLog = true;

    public static void e(String tag, String msg) {
        try {
            if (isLog)
                Log.e(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void e(String tag, Boolean msg) {
        try {
            if (isLog)
                Log.e(tag, msg + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null JSONObject makes msg.toString() throw a NullPointerException, which the catch prints
     * instead of logging.
     */
    public static void e(String tag, JSONObject msg) {
        try {
            if (isLog)
                Log.e(tag, msg.toString() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Concatenating with "" turns a null Integer into the text "null" rather than throwing, and
     * the Boolean overload does the same.
     */
    public static void e(String tag, Integer msg) {
        try {
            if (isLog)
                Log.e(tag, msg + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void d(String tag, String msg) {
        try {
            if (isLog)
                Log.d(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void i(String tag, String msg) {
        try {
            if (isLog)
                Log.i(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void v(String tag, String msg) {
        try {
            if (isLog)
                Log.v(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
