/*
 * Gson fills id, empId and employeeName from the reply, while selected is set only through
 * setSelected and starts false. id and empId are read from separate keys, so code that needs one
 * must pick the matching getter.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One team member for team attendance, with its selection state.
 */
public class DtTeamMemberEmployee {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("EmpId")
    @Expose
    private String empId;
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    /**
     * Selection state kept on the client; not part of the JSON.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getEmpId() {
        return empId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
