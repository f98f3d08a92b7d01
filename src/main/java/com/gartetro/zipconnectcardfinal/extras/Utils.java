package com.gartetro.zipconnectcardfinal.extras;

import com.gartetro.zipconnectcardfinal.common.SessionManager;

/**
 * Shared helpers of the screens: session, database, server calls, dialogs, dates and images.
 */
public class Utils {

    /**
     * Forgets the stored session, so the app starts as on its first run.
     */
    public void clearPreference() {
        SessionManager.clear();
    }
}
