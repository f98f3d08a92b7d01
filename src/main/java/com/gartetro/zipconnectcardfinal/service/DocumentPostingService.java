/*
 * Background service that, once created, runs PendingDocumentTimerTask on a Timer thread right
 * away and then every SessionManager.getTimeout() milliseconds until destroyed. The running
 * instance is published statically in onStart for getServiceObject.
 */
package com.gartetro.zipconnectcardfinal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gartetro.zipconnectcardfinal.common.SessionManager;

import java.util.Timer;

public class DocumentPostingService extends Service {

    private static DocumentPostingService self;
    public  Timer timer = new Timer();
    public  PendingDocumentTimerTask postRequest = new PendingDocumentTimerTask(this);

    public static DocumentPostingService getServiceObject() {
        return self;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Timer rejects a period of zero or less with IllegalArgumentException, and fixed-rate
        // scheduling runs delayed executions back to back to catch up.
        timer.scheduleAtFixedRate(postRequest, 0, SessionManager.getTimeout());

    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        self = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
