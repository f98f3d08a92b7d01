/*
 * saveMaster casts the activity given to each Utils download call to this type. Such an activity
 * must therefore implement it.
 */
package com.gartetro.zipconnectcardfinal.extras;

/**
 * Told by Utils when a master sync has finished and its SyncMaster time is written.
 */
public interface OnTaskCompleted {

    void onTaskCompleted();
}
