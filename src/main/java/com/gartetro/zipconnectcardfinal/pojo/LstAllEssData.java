/*
 * Collects many sections of one combined response, each a typed list under its own JSON key. The
 * sections include leave balances, leave requests, cancellations, calendar, pay slips, claims,
 * check-ins, field visits and menu entries. Gson fills each list on its own, so a response may
 * carry any subset and the lists for missing keys stay null. The accessors store and return the
 * list references with no copying or validation.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LstAllEssData {

    @SerializedName("LeaveBalance")
    @Expose
    private List<LeaveBalance> leaveBalance = null;
    /**
     * The JSON key LeaveList lands in dtLeave and is exposed as getLeave and setLeave. Search by
     * key and by accessor separately when tracing usage.
     */
    @SerializedName("LeaveList")
    @Expose
    private List<DtLeave> dtLeave = null;

    /**
     * The key MyLeaveCancellation is exposed through getCancelLeave and setCancelLeave.
     */
    @SerializedName("MyLeaveCancellation")
    @Expose
    private List<DtCancelLeave> dtCancelLeave = null;

    @SerializedName("MyEarlyLeave")
    @Expose
    private List<DtEarlyLeave> earlyLeave = null;

    @SerializedName("MyIndents")
    @Expose
    private List<MyIndent> myIndents = null;

    /**
     * Gson matches keys exactly. Editing the key text MyCalender, even by one letter, would leave
     * this list null for the same response.
     */
    @SerializedName("MyCalender")
    @Expose
    private List<MyCalender> myCalender = null;

    @SerializedName("PaySlip")
    @Expose
    private List<PaySlip> paySlip = null;
    /**
     * Gson reads the key MyAttendanceReqularization into mAttendanceRegData, exposed as
     * getAttendanceRegData. Gson matches this key string exactly, so it must stay as written here.
     */
    @SerializedName("MyAttendanceReqularization")
    @Expose
    private List<DtEmpAttendanceRegData> mAttendanceRegData = null;
    @SerializedName("MyClaims")
    @Expose
    private List<DtClaimRequestData> myClaims = null;
    /**
     * MyCompOffCredit maps to myCompOffs, so the accessor names drop the word Credit that the key
     * carries.
     */
    @SerializedName("MyCompOffCredit")
    @Expose
    private List<DtCompOff> myCompOffs = null;

    @SerializedName("MyCheckIn")
    @Expose
    private List<DtCheckInData> myCheckIn = null;

    @SerializedName("MyFieldVisit")
    @Expose
    private List<FieldVisitListData> myFieldVisit = null;

    /**
     * Menu entries arrive in the same response as the sections above, and this list is null if the
     * response has no Menu key.
     */
    @SerializedName("Menu")
    @Expose
    private List<DtDataMenu> menu = null;

    public List<LeaveBalance> getLeaveBalance() {
        return leaveBalance;
    }

    public void setLeaveBalance(List<LeaveBalance> leaveBalance) {
        this.leaveBalance = leaveBalance;
    }

    public List<DtLeave> getLeave() {
        return dtLeave;
    }

    public void setLeave(List<DtLeave> dtLeave) {
        this.dtLeave = dtLeave;
    }

    public List<DtCancelLeave> getCancelLeave() {
        return dtCancelLeave;
    }

    public void setCancelLeave(List<DtCancelLeave> dtCancelLeave) {
        this.dtCancelLeave = dtCancelLeave;
    }

    public List<DtEarlyLeave> getEarlyLeave() {
        return earlyLeave;
    }

    public void setEarlyLeave(List<DtEarlyLeave> earlyLeave) {
        this.earlyLeave = earlyLeave;
    }

    public List<MyIndent> getMyIndents() {
        return myIndents;
    }

    public void setMyIndents(List<MyIndent> myIndents) {
        this.myIndents = myIndents;
    }

    public List<MyCalender> getMyCalender() {
        return myCalender;
    }

    public void setMyCalender(List<MyCalender> myCalender) {
        this.myCalender = myCalender;
    }

    public List<PaySlip> getPaySlip() {
        return paySlip;
    }

    public void setPaySlip(List<PaySlip> paySlip) {
        this.paySlip = paySlip;
    }

    public List<DtEmpAttendanceRegData> getAttendanceRegData() {
        return mAttendanceRegData;
    }

    public void setAttendanceRegData(List<DtEmpAttendanceRegData> mAttendanceRegData) {
        this.mAttendanceRegData = mAttendanceRegData;
    }

    public List<DtClaimRequestData> getMyClaims() {
        return myClaims;
    }

    public void setMyClaims(List<DtClaimRequestData> myClaims) {
        this.myClaims = myClaims;
    }

    public List<DtCompOff> getMyCompOffs() {
        return myCompOffs;
    }

    public void setMyCompOffs(List<DtCompOff> myCompOffs) {
        this.myCompOffs = myCompOffs;
    }

    public List<DtCheckInData> getMyCheckIn() {
        return myCheckIn;
    }

    public void setMyCheckIn(List<DtCheckInData> myCheckIn) {
        this.myCheckIn = myCheckIn;
    }

    public List<FieldVisitListData> getMyFieldVisit() {
        return myFieldVisit;
    }

    public void setMyFieldVisit(List<FieldVisitListData> myFieldVisit) {
        this.myFieldVisit = myFieldVisit;
    }

    public List<DtDataMenu> getMenu() {
        return menu;
    }

    public void setMenu(List<DtDataMenu> menu) {
        this.menu = menu;
    }
}
