/*
 * Combines a leave type's id and name from the server with a selected flag that the app sets
 * through setSelected while the user picks from a list.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A leave type that can be cancelled; selected marks the user's pick in the list.
 */
public class CancelLeaveType implements Serializable {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * This field has no SerializedName or Expose, so it starts false after parsing unless the JSON
     * carries a key named selected. A Gson set to require Expose always skips it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
