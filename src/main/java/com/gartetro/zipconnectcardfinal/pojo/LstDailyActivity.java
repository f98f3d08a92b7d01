/*
 * Holds one employee's attendance day as Gson reads it from JSON: who and which date, a day-start
 * block and a mirrored day-end block (each with a count, time, coordinates, location text, image
 * name and image description), break counters, submit flags for the four punch kinds, the day's
 * totals, and a nested list of DayActivityMasterTran entries. Gson sets the private fields by
 * reflection, matching the @SerializedName keys. The getters and setters are the only way other
 * code reads or changes a row, and no method computes anything.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One day's attendance row (day start, breaks, day end) with its punch entries.
 */
public class LstDailyActivity {
    @SerializedName("ID")
    @Expose
    private String iD;
    /**
     * Employee id and code arrive as two separate strings; neither is parsed or checked here, and
     * a key absent from the JSON leaves its field null.
     */
    @SerializedName("EmpID")
    @Expose
    private String empID;
    @SerializedName("EmpCode")
    @Expose
    private String empCode;
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    @SerializedName("ToDayName")
    @Expose
    private String toDayName;
    /**
     * The date and day name stay in the text form they were sent in, because this class fixes no
     * format; any date arithmetic needs the caller to parse them first.
     */
    @SerializedName("AttendanceDate")
    @Expose
    private String attendanceDate;
    /**
     * Machine id and code are passed through exactly as received.
     */
    @SerializedName("MachineID")
    @Expose
    private String machineID;
    @SerializedName("MachineCode")
    @Expose
    private String machineCode;
    /**
     * Counters are held as String, not int, so a caller that compares or adds them must parse them
     * first; Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    @SerializedName("DayStartCount")
    @Expose
    private String dayStartCount;
    @SerializedName("DayStartTime")
    @Expose
    private String dayStartTime;
    /**
     * Coordinates are strings as well; Double.parseDouble throws NullPointerException on a missing
     * value, so check for null before turning them into numbers.
     */
    @SerializedName("DayStartLatitude")
    @Expose
    private String dayStartLatitude;
    @SerializedName("DayStartLongitude")
    @Expose
    private String dayStartLongitude;
    @SerializedName("DayStartLocation")
    @Expose
    private String dayStartLocation;
    /**
     * The day-start block (count, time, latitude, longitude, location, image name and description)
     * has an exact counterpart in the day-end fields below, key for key.
     */
    @SerializedName("DayStartImgName")
    @Expose
    private String dayStartImgName;
    @SerializedName("DayStartImgDesc")
    @Expose
    private String dayStartImgDesc;
    /**
     * Breaks have counters only, with no time, place or image fields, unlike day start and day
     * end.
     */
    @SerializedName("BreakStartCount")
    @Expose
    private String breakStartCount;
    @SerializedName("BreakEndCount")
    @Expose
    private String breakEndCount;
    @SerializedName("DayEndCount")
    @Expose
    private String dayEndCount;
    @SerializedName("DayEndTime")
    @Expose
    private String dayEndTime;
    @SerializedName("DayEndLatitude")
    @Expose
    private String dayEndLatitude;
    @SerializedName("DayEndLongitude")
    @Expose
    private String dayEndLongitude;
    @SerializedName("DayEndLocation")
    @Expose
    private String dayEndLocation;
    @SerializedName("DayEndImgName")
    @Expose
    private String dayEndImgName;
    @SerializedName("DayEndImgDesc")
    @Expose
    private String dayEndImgDesc;
    /**
     * Totals are taken as sent; nothing here derives them from DayStartTime and DayEndTime.
     */
    @SerializedName("TotalWorkingHour")
    @Expose
    private String totalWorkingHour;
    @SerializedName("TotalBreakHour")
    @Expose
    private String totalBreakHour;
    /**
     * The four submit flags are Boolean objects, so a key absent from the JSON leaves null.
     * Unboxing a getter's result in an if then throws NullPointerException;
     * Boolean.TRUE.equals(...) treats null as false.
     */
    @SerializedName("DayStartSubmit")
    @Expose
    private Boolean dayStartSubmit;
    @SerializedName("DayEndSubmit")
    @Expose
    private Boolean dayEndSubmit;
    @SerializedName("BreakStartSubmit")
    @Expose
    private Boolean breakStartSubmit;
    @SerializedName("BreakEndSubmit")
    @Expose
    private Boolean breakEndSubmit;
    /**
     * Starts as null, so when the JSON has no DayActivityMasterTrans key, or sends null, the
     * getter returns null rather than an empty list.
     */
    @SerializedName("DayActivityMasterTrans")
    @Expose
    private List<DayActivityMasterTran> dayActivityMasterTrans = null;

    /**
     * Every getter returns its field as it is, with no default, so any of them can return null.
     */
    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getToDayName() {
        return toDayName;
    }

    public void setToDayName(String toDayName) {
        this.toDayName = toDayName;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getMachineID() {
        return machineID;
    }

    public void setMachineID(String machineID) {
        this.machineID = machineID;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getDayStartCount() {
        return dayStartCount;
    }

    public void setDayStartCount(String dayStartCount) {
        this.dayStartCount = dayStartCount;
    }

    public String getDayStartTime() {
        return dayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        this.dayStartTime = dayStartTime;
    }

    public String getDayStartLatitude() {
        return dayStartLatitude;
    }

    public void setDayStartLatitude(String dayStartLatitude) {
        this.dayStartLatitude = dayStartLatitude;
    }

    public String getDayStartLongitude() {
        return dayStartLongitude;
    }

    public void setDayStartLongitude(String dayStartLongitude) {
        this.dayStartLongitude = dayStartLongitude;
    }

    public String getDayStartLocation() {
        return dayStartLocation;
    }

    public void setDayStartLocation(String dayStartLocation) {
        this.dayStartLocation = dayStartLocation;
    }

    public String getDayStartImgName() {
        return dayStartImgName;
    }

    public void setDayStartImgName(String dayStartImgName) {
        this.dayStartImgName = dayStartImgName;
    }

    public String getDayStartImgDesc() {
        return dayStartImgDesc;
    }

    public void setDayStartImgDesc(String dayStartImgDesc) {
        this.dayStartImgDesc = dayStartImgDesc;
    }

    public String getBreakStartCount() {
        return breakStartCount;
    }

    public void setBreakStartCount(String breakStartCount) {
        this.breakStartCount = breakStartCount;
    }

    public String getBreakEndCount() {
        return breakEndCount;
    }

    public void setBreakEndCount(String breakEndCount) {
        this.breakEndCount = breakEndCount;
    }

    public String getDayEndCount() {
        return dayEndCount;
    }

    public void setDayEndCount(String dayEndCount) {
        this.dayEndCount = dayEndCount;
    }

    public String getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        this.dayEndTime = dayEndTime;
    }

    public String getDayEndLatitude() {
        return dayEndLatitude;
    }

    public void setDayEndLatitude(String dayEndLatitude) {
        this.dayEndLatitude = dayEndLatitude;
    }

    public String getDayEndLongitude() {
        return dayEndLongitude;
    }

    public void setDayEndLongitude(String dayEndLongitude) {
        this.dayEndLongitude = dayEndLongitude;
    }

    public String getDayEndLocation() {
        return dayEndLocation;
    }

    public void setDayEndLocation(String dayEndLocation) {
        this.dayEndLocation = dayEndLocation;
    }

    public String getDayEndImgName() {
        return dayEndImgName;
    }

    public void setDayEndImgName(String dayEndImgName) {
        this.dayEndImgName = dayEndImgName;
    }

    public String getDayEndImgDesc() {
        return dayEndImgDesc;
    }

    public void setDayEndImgDesc(String dayEndImgDesc) {
        this.dayEndImgDesc = dayEndImgDesc;
    }

    public String getTotalWorkingHour() {
        return totalWorkingHour;
    }

    public void setTotalWorkingHour(String totalWorkingHour) {
        this.totalWorkingHour = totalWorkingHour;
    }

    public String getTotalBreakHour() {
        return totalBreakHour;
    }

    public void setTotalBreakHour(String totalBreakHour) {
        this.totalBreakHour = totalBreakHour;
    }

    public Boolean getDayStartSubmit() {
        return dayStartSubmit;
    }

    public void setDayStartSubmit(Boolean dayStartSubmit) {
        this.dayStartSubmit = dayStartSubmit;
    }

    public Boolean getDayEndSubmit() {
        return dayEndSubmit;
    }

    public void setDayEndSubmit(Boolean dayEndSubmit) {
        this.dayEndSubmit = dayEndSubmit;
    }

    public Boolean getBreakStartSubmit() {
        return breakStartSubmit;
    }

    public void setBreakStartSubmit(Boolean breakStartSubmit) {
        this.breakStartSubmit = breakStartSubmit;
    }

    public Boolean getBreakEndSubmit() {
        return breakEndSubmit;
    }

    public void setBreakEndSubmit(Boolean breakEndSubmit) {
        this.breakEndSubmit = breakEndSubmit;
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this row.
     */
    public List<DayActivityMasterTran> getDayActivityMasterTrans() {
        return dayActivityMasterTrans;
    }

    /**
     * Stores the caller's list reference without copying it, and accepts null.
     */
    public void setDayActivityMasterTrans(List<DayActivityMasterTran> dayActivityMasterTrans) {
        this.dayActivityMasterTrans = dayActivityMasterTrans;
    }
}
