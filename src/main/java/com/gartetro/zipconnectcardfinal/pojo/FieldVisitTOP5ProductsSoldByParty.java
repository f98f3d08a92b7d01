/*
 * Holds one brand-and-volume pair from JSON. It is Serializable so it can be passed through Java
 * serialization, for example inside an Android Bundle.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FieldVisitTOP5ProductsSoldByParty implements Serializable {

    @SerializedName("BrandNameofProduct")
    @Expose
    private String brandNameofProduct;
    /**
     * The volume is kept as text, so totals or sorting by volume need a parse that can fail on
     * non-numeric input.
     */
    @SerializedName("Volume")
    @Expose
    private String volume;

    public String getBrandNameofProduct() {
        return brandNameofProduct;
    }

    public void setBrandNameofProduct(String brandNameofProduct) {
        this.brandNameofProduct = brandNameofProduct;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

}
