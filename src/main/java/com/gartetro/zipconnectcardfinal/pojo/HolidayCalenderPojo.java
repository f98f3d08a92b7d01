/*
 * Wraps a holiday calendar response. Gson maps "dtData" to a list of DtHolidayCalendar entries.
 * The other data keys are kept untyped, and the response code and messages are kept as text.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HolidayCalenderPojo {

    /**
     * Only the annotation ties this field to "dtData". The accessors drop the prefix and are named
     * getHolidayCalendar and setHolidayCalendar. The list is null when the key is missing, and
     * empty for an empty array.
     */
    @SerializedName("dtData")
    @Expose
    private List<DtHolidayCalendar> mHolidayCalendar = null;
    /**
     * As an Object, this holds Gson's generic form of whatever the key contains, with numbers as
     * Double. Callers must inspect its runtime type.
     */
    @SerializedName("dtRecords")
    @Expose
    private Object dtRecords;
    @SerializedName("dtStoreData")
    @Expose
    private Object dtStoreData;
    @SerializedName("dtSettingsData")
    @Expose
    private Object dtSettingsData;
    /**
     * All three response fields are strings, so a numeric-looking code still needs a text
     * comparison or an explicit parse.
     */
    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("ResponseMsg")
    @Expose
    private String responseMsg;
    @SerializedName("ResponseMsgType")
    @Expose
    private String responseMsgType;

    public List<DtHolidayCalendar> getHolidayCalendar() {
        return mHolidayCalendar;
    }

    public void setHolidayCalendar(List<DtHolidayCalendar> mHolidayCalendar) {
        this.mHolidayCalendar = mHolidayCalendar;
    }

    public Object getDtRecords() {
        return dtRecords;
    }

    public void setDtRecords(Object dtRecords) {
        this.dtRecords = dtRecords;
    }

    public Object getDtStoreData() {
        return dtStoreData;
    }

    public void setDtStoreData(Object dtStoreData) {
        this.dtStoreData = dtStoreData;
    }

    public Object getDtSettingsData() {
        return dtSettingsData;
    }

    public void setDtSettingsData(Object dtSettingsData) {
        this.dtSettingsData = dtSettingsData;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getResponseMsgType() {
        return responseMsgType;
    }

    public void setResponseMsgType(String responseMsgType) {
        this.responseMsgType = responseMsgType;
    }

}
