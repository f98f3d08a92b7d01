/*
 * Holds the single Result key as a String, and it is null when the reply row has no Result key.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result row of a successful check-in post.
 */
public class DtSuccessData {
    @SerializedName("Result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }
}
