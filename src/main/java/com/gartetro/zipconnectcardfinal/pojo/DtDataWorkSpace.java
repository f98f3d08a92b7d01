/*
 * Binds one task workspace's Id, Name and OwnerId from JSON. The setters let code build or change
 * a workspace entry outside of parsing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One task workspace.
 */
public class DtDataWorkSpace {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * OwnerId is kept as text, so comparing it with another id needs equals rather than ==.
     */
    @SerializedName("OwnerId")
    @Expose
    private String ownerId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
