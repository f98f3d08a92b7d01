/*
 * Holds one row of a punch report as Gson reads it from JSON: the employee, the date, up to ten
 * punch slots, an out time and a working-hours figure, each kept as the text the server sent. Gson
 * fills the private fields directly through the keys given in @SerializedName. The getters and
 * setters only read and write those fields and do no parsing of their own.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtPunchReportData {

    /**
     * The key contains a space, so the JSON must spell it exactly as "Sr No". Integer rather than
     * int lets a missing or null value stay null, and unboxing that null into an int throws a
     * NullPointerException.
     */
    @SerializedName("Sr No")
    @Expose
    private Integer srNo;
    @SerializedName("Employee ID")
    @Expose
    private String employeeID;
    @SerializedName("Employee Name")
    @Expose
    private String employeeName;
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * The ten punch slots are separate fields, so only the keys "Punch 1" to "Punch 10" are kept.
     * Gson by default skips unknown keys such as an eleventh punch, and a slot the server leaves
     * out or sends as null stays null.
     */
    @SerializedName("Punch 1")
    @Expose
    private String punch1;
    @SerializedName("Punch 2")
    @Expose
    private String punch2;
    @SerializedName("Punch 3")
    @Expose
    private String punch3;
    @SerializedName("Punch 4")
    @Expose
    private String punch4;
    @SerializedName("Punch 5")
    @Expose
    private String punch5;
    @SerializedName("Punch 6")
    @Expose
    private String punch6;
    @SerializedName("Punch 7")
    @Expose
    private String punch7;
    @SerializedName("Punch 8")
    @Expose
    private String punch8;
    @SerializedName("Punch 9")
    @Expose
    private String punch9;
    @SerializedName("Punch 10")
    @Expose
    private String punch10;
    /**
     * Like the punches, out time and working hours are plain strings, so no time arithmetic or
     * format check happens here; any parsing falls to whoever reads them.
     */
    @SerializedName("OutTime")
    @Expose
    private String outTime;
    @SerializedName("Working Hours")
    @Expose
    private String workingHours;

    public Integer getSrNo() {
        return srNo;
    }

    public void setSrNo(Integer srNo) {
        this.srNo = srNo;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPunch1() {
        return punch1;
    }

    public void setPunch1(String punch1) {
        this.punch1 = punch1;
    }

    public String getPunch2() {
        return punch2;
    }

    public void setPunch2(String punch2) {
        this.punch2 = punch2;
    }

    public String getPunch3() {
        return punch3;
    }

    public void setPunch3(String punch3) {
        this.punch3 = punch3;
    }

    public String getPunch4() {
        return punch4;
    }

    public void setPunch4(String punch4) {
        this.punch4 = punch4;
    }

    public String getPunch5() {
        return punch5;
    }

    public void setPunch5(String punch5) {
        this.punch5 = punch5;
    }

    public String getPunch6() {
        return punch6;
    }

    public void setPunch6(String punch6) {
        this.punch6 = punch6;
    }

    public String getPunch7() {
        return punch7;
    }

    public void setPunch7(String punch7) {
        this.punch7 = punch7;
    }

    public String getPunch8() {
        return punch8;
    }

    public void setPunch8(String punch8) {
        this.punch8 = punch8;
    }

    public String getPunch9() {
        return punch9;
    }

    public void setPunch9(String punch9) {
        this.punch9 = punch9;
    }

    public String getPunch10() {
        return punch10;
    }

    public void setPunch10(String punch10) {
        this.punch10 = punch10;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }

}
