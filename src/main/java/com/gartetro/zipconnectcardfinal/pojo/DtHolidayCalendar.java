/*
 * A read-only Gson target. holidayDate keeps the reply's date text unparsed, so sorting or
 * comparing by date needs parsing first, because String order follows characters, not days.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One holiday of the holiday calendar: its name and date.
 */
public class DtHolidayCalendar {

    @SerializedName("HolidayName")
    @Expose
    private String holidayName;
    @SerializedName("HolidayDate")
    @Expose
    private String holidayDate;

    public String getHolidayName() {
        return holidayName;
    }

    public String getHolidayDate() {
        return holidayDate;
    }
}
