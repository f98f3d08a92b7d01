/*
 * Same timer-driven pattern for FVPendingDocumentTimerTask: the task, built with this service
 * during field initialization, first runs as soon as onCreate schedules it and then repeats at the
 * SessionManager.getTimeout() period.
 */
package com.gartetro.zipconnectcardfinal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gartetro.zipconnectcardfinal.common.SessionManager;

import java.util.Timer;

public class FVDocumentPostingService extends Service {

    /**
     * Set only in onStart, so getServiceObject returns null before the first start command and
     * still returns this instance after onDestroy.
     */
    private static FVDocumentPostingService self;
    public Timer timer = new Timer();
    public FVPendingDocumentTimerTask postRequest = new FVPendingDocumentTimerTask(this);

    public static FVDocumentPostingService getServiceObject() {
        return self;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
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
