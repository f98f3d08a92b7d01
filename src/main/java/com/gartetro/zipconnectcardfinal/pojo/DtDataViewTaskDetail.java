/*
 * Groups the "Mast", "Assignee" and "Observer" arrays of a task detail response into lists that
 * Gson fills. A key missing from the JSON leaves its list null, so callers must null-check before
 * iterating.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DtDataViewTaskDetail {

    @SerializedName("Mast")
    @Expose
    private List<Mast> mast = null;
    @SerializedName("Assignee")
    @Expose
    private List<Assignee> assignee = null;
    @SerializedName("Observer")
    @Expose
    private List<Object> observer = null;

    public List<Mast> getMast() {
        return mast;
    }

    public void setMast(List<Mast> mast) {
        this.mast = mast;
    }

    public List<Assignee> getAssignee() {
        return assignee;
    }

    public void setAssignee(List<Assignee> assignee) {
        this.assignee = assignee;
    }

    /**
     * Returns the same list the object holds, so changes made by the caller show up in this
     * object.
     */
    public List<Object> getObserver() {
        return observer;
    }

    public void setObserver(List<Object> observer) {
        this.observer = observer;
    }

}
