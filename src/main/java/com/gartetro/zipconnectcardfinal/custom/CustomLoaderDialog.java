/*
 * Wraps a Dialog whose only content is a ProgressBar. It is created once, and callers show or
 * dismiss it around work in progress.
 */
package com.gartetro.zipconnectcardfinal.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Plain progress dialog shown while a request runs: a spinning ProgressBar on a transparent,
 * title-less dialog window.
 */
public class CustomLoaderDialog {

    private Dialog dialog;

    public CustomLoaderDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            // Makes the window clear so only the spinner shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show(boolean cancelable) {
        // Back-button cancelling follows the flag given on each show, but a touch outside never
        // dismisses the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
