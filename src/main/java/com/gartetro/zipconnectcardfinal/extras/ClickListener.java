/*
 * RecyclerTouchListener calls this with the touched row view and its adapter position, for either
 * a tap or a long press.
 */
package com.gartetro.zipconnectcardfinal.extras;

import android.view.View;

/**
 * Tap and long press on a RecyclerView row, reported with the row's adapter position.
 */
public interface ClickListener {

    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
