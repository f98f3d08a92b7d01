/*
 * Gson fills id and employeeName from the reply, while selected is set only through setSelected
 * and starts false. Serializable lets the whole object, selection included, travel through Java
 * serialization. No serialVersionUID is declared, so adding or removing a field changes the
 * computed one.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One employee of the employee list, with its selection state.
 */
public class DtEmployeeData implements Serializable {
    @SerializedName("Id")
    @Expose
    private String id;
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
