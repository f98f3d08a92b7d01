/*
 * Holds one row of an exception alert listing as Gson maps it from JSON: a serial number, employee
 * details, a date, a reason and up to ten punch columns. The first three punch values are typed
 * String, while Punch 4 to Punch 10 are typed Object, so their Java type depends on what the JSON
 * carries. Accessors only store and return values.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtDataAlertsList {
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
    @SerializedName("Reason for Exception")
    @Expose
    private String reasonForException;
    /**
     * The key "In Time " ends with a space, so JSON that sends "In Time" without it does not fill
     * this field, which then stays null.
     */
    @SerializedName("In Time ")
    @Expose
    private String inTime;
    @SerializedName("Punch 2")
    @Expose
    private String punch2;
    @SerializedName("Punch 3")
    @Expose
    private String punch3;
    /**
     * Gson fills an Object field according to the shape of the JSON value: a string becomes
     * String, a number becomes Double, null stays null, and an object or array becomes a map or
     * list. Callers must check the type before casting, because casting a Double to String throws
     * ClassCastException.
     */
    @SerializedName("Punch 4")
    @Expose
    private Object punch4;
    @SerializedName("Punch 5")
    @Expose
    private Object punch5;
    @SerializedName("Punch 6")
    @Expose
    private Object punch6;
    @SerializedName("Punch 7")
    @Expose
    private Object punch7;
    @SerializedName("Punch 8")
    @Expose
    private Object punch8;
    @SerializedName("Punch 9")
    @Expose
    private Object punch9;
    @SerializedName("Punch 10")
    @Expose
    private Object punch10;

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

    public String getReasonForException() {
        return reasonForException;
    }

    public void setReasonForException(String reasonForException) {
        this.reasonForException = reasonForException;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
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

    public Object getPunch4() {
        return punch4;
    }

    public void setPunch4(Object punch4) {
        this.punch4 = punch4;
    }

    public Object getPunch5() {
        return punch5;
    }

    public void setPunch5(Object punch5) {
        this.punch5 = punch5;
    }

    public Object getPunch6() {
        return punch6;
    }

    public void setPunch6(Object punch6) {
        this.punch6 = punch6;
    }

    public Object getPunch7() {
        return punch7;
    }

    public void setPunch7(Object punch7) {
        this.punch7 = punch7;
    }

    public Object getPunch8() {
        return punch8;
    }

    public void setPunch8(Object punch8) {
        this.punch8 = punch8;
    }

    public Object getPunch9() {
        return punch9;
    }

    public void setPunch9(Object punch9) {
        this.punch9 = punch9;
    }

    public Object getPunch10() {
        return punch10;
    }

    public void setPunch10(Object punch10) {
        this.punch10 = punch10;
    }
}
