/*
 * Binds one workspace user's Id and Name from JSON. It has getters only, so entries are read-only
 * after Gson fills them.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One user of a task workspace.
 */
public class DtDataWorkSpaceWiseUsers {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
