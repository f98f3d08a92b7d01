/*
 * Wraps two Gson-bound lists under the keys "My Work" and "Menu". The first key contains a space,
 * which only @SerializedName can express because a Java field name cannot.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LstAllMyWorkData implements Serializable {

    @SerializedName("My Work")
    @Expose
    private List<MyWork> myWork = null;
    @SerializedName("Menu")
    @Expose
    private List<DtDataMenu> menu = null;

    public List<MyWork> getMyWork() {
        return myWork;
    }

    public void setMyWork(List<MyWork> myWork) {
        this.myWork = myWork;
    }

    public List<DtDataMenu> getMenu() {
        return menu;
    }

    public void setMenu(List<DtDataMenu> menu) {
        this.menu = menu;
    }

}
