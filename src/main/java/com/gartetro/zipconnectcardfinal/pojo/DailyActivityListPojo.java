/*
 * Wraps the response of the day's activity call: Gson fills the activity list, code and message
 * from their keys, and the class offers only getters.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetTodaysActivity: the day's attendance with its punches under "LstAll".
 */
public class DailyActivityListPojo {

    /**
     * The key is "LstAll", not the "dtData" key used by the sibling response classes. The Java
     * name can change, but the annotation value must stay, or the list stays null.
     */
    @SerializedName("LstAll")
    @Expose
    private List<LstDailyActivity> dailyActivity = null;
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;

    public List<LstDailyActivity> getDailyActivity() {
        return dailyActivity;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

}
