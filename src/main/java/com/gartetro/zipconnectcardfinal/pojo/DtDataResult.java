/*
 * Binds the single Result text of a response row. It is null when the key is missing, so check it
 * before displaying it.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result row of an attendance regularization post: the message to show.
 */
public class DtDataResult {
    @SerializedName("Result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }
}
