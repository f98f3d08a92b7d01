/*
 * Holds one Name value read by Gson. The setter allows entries made in code, and the field is null
 * when Name is absent.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One SO/ASM name of a field visit.
 */
public class FieldVisitSOASMName {
    @SerializedName("Name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
