/*
 * Sets up app-wide state once when the process starts: the resources, the session store, four
 * typefaces from assets and the local database. All of them are held in static fields that other
 * classes read directly.
 */
package com.gartetro.zipconnectcardfinal.common;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.gartetro.zipconnectcardfinal.database.DatabaseConnectionAPI;

import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * The application: app-wide typefaces, resources, date formats and the local database.
 */
public class ZipConnect extends Application {

    public static Typeface tf_regular, tf_medium, tf_bold, tf_light;
    public static Resources res;
    public static DatabaseConnectionAPI mDBAdapter;

    /**
     * SimpleDateFormat is not thread-safe, so these shared instances need a single thread or
     * outside locking.
     */
    public static final SimpleDateFormat sdf_date = new SimpleDateFormat("dd/MM/yyyy");
    public static final SimpleDateFormat sdf_date_display = new SimpleDateFormat("dd MMM yyyy");
    public static final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat sdf_date_time_check_in = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
    public static final SimpleDateFormat sdf_date_check_in_display = new SimpleDateFormat("dd MMM yyyy");
    public static final SimpleDateFormat sdf_time = new SimpleDateFormat("hh:mm a");
    public static final SimpleDateFormat sdf_server_time = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
    public static final SimpleDateFormat attendance_date = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate() {
        super.onCreate();
        res = getResources();
        // Runs after res is set, since SessionManager.getURL reads its default through
        // ZipConnect.res.
        SessionManager.init(this);
        tf_regular = Typeface.createFromAsset(getAssets(), "fonts/regular.ttf");
        tf_medium = Typeface.createFromAsset(getAssets(), "fonts/medium.ttf");
        tf_bold = Typeface.createFromAsset(getAssets(), "fonts/bold.ttf");
        tf_light = Typeface.createFromAsset(getAssets(), "fonts/light.ttf");
        // The database path is based on the app's private files directory.
        mDBAdapter = new DatabaseConnectionAPI(this, getFilesDir().getPath());
        try {
            mDBAdapter.prepareDatabase();
        } catch (IOException e) {
            // A failed prepare is only logged; openDataBase below still runs.
            e.printStackTrace();
        }
        mDBAdapter.openDataBase();
    }
}
