/*
 * Starts both posting services on any broadcast it receives; for a service already running,
 * startService only delivers another start, so no second timer is scheduled.
 */
package com.gartetro.zipconnectcardfinal.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DocumentPostingService.class));
        context.startService(new Intent(context, FVDocumentPostingService.class));
    }
}
