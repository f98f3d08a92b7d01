/*
 * Binds an image attachment's Name, Description and AthObjectType from JSON. Its setters let the
 * app fill a row it builds itself.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An extra image of a field visit; Description holds the image as Base64.
 */
public class DtAttachmentDetail {

    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Description carries the whole Base64 image text, so it can be very long. Nothing here checks
     * or decodes it.
     */
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * AthObjectType is passed through as the text given, and nothing here validates its value.
     */
    @SerializedName("AthObjectType")
    @Expose
    private String athObjectType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAthObjectType() {
        return athObjectType;
    }

    public void setAthObjectType(String athObjectType) {
        this.athObjectType = athObjectType;
    }

}
