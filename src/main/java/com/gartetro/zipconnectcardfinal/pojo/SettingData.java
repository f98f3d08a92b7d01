/*
 * Holds back-date settings: whether a limit applies, the limit as text, and the limit as a day
 * count.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SettingData {

    /**
     * Boxed, so null when absent; unboxing that to boolean throws NullPointerException.
     */
    @SerializedName("IsBackDateLimit")
    @Expose
    private Boolean isBackDateLimit;
    @SerializedName("BackDateLimit")
    @Expose
    private String backDateLimit;
    /**
     * A JSON number 7 arrives as 7.0; null when the key is absent.
     */
    @SerializedName("BackDateLimitDays")
    @Expose
    private Double backDateLimitDays;

    /**
     * Reads isBackDateLimit, not the text field, despite the shared name.
     */
    public Boolean getBackDateLimit() {
        return isBackDateLimit;
    }

    public void setBackDateLimit(Boolean isBackDateLimit) {
        this.isBackDateLimit = isBackDateLimit;
    }

    public String getDateStringBackDateLimit() {
        return backDateLimit;
    }

    public void setDateStringBackDateLimit(String backDateLimit) {
        this.backDateLimit = backDateLimit;
    }

    public Double getBackDateLimitDays() {
        return backDateLimitDays;
    }

    public void setBackDateLimitDays(Double backDateLimitDays) {
        this.backDateLimitDays = backDateLimitDays;
    }

}
