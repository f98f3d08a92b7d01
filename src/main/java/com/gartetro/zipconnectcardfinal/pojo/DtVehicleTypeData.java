/*
 * Gson fills id, name and ratePerKM, but only id and name have setters.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One vehicle type of the claim masters, with its rate per km.
 */
public class DtVehicleTypeData {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * A boxed Double: it is null when RatePerKM is absent or JSON null, and unboxing it into a
     * double then throws NullPointerException.
     */
    @SerializedName("RatePerKM")
    @Expose
    private Double ratePerKM;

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

    public Double getRatePerKM() {
        return ratePerKM;
    }
}
