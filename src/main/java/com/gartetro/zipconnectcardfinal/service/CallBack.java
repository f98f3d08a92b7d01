/*
 * Single-method listener that receives a title, a message and a tag string.
 */
package com.gartetro.zipconnectcardfinal.service;

public interface CallBack {
    void updateUI(String title, String msg, String tag);

}
