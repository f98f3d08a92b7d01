/*
 * Shows a message as a short or long system toast from the given context.
 */
package com.gartetro.zipconnectcardfinal.common;

import android.content.Context;

/**
 * Short and long toasts for the app's messages.
 */
public class Toast {

    public static void showShortToast(Context context, String message) {
        // Fully qualified because this class's own name hides the platform Toast.
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
    }
}
