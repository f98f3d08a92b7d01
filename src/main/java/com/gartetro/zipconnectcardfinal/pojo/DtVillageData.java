/*
 * One Gson type serves several location levels. id and name hold the row itself, while the state,
 * district and enterprise fields hold its parents and stay null when a level's reply omits them.
 * Every field has a setter, and Serializable lets rows pass whole through Java serialization; with
 * no serialVersionUID, the computed one changes whenever fields change.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One state, district, tehsil or village master row.
 */
public class DtVillageData implements Serializable {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * stateId and stateName come from separate keys and are never checked against each other, so a
     * row can carry one without the other.
     */
    @SerializedName("StateId")
    @Expose
    private String stateId;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("DistrictId")
    @Expose
    private String districtId;
    @SerializedName("DistrictName")
    @Expose
    private String districtName;
    @SerializedName("EnterpriseId")
    @Expose
    private String enterpriseId;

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

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
