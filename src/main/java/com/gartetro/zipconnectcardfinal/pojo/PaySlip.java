/*
 * Holds one payslip entry: the month's display name plus the month and year strings. The class
 * only stores them; none of the three is parsed or validated here.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payslip month of the HR Connect dashboard.
 */
public class PaySlip {
    @SerializedName("SalaryMonthName")
    @Expose
    private String salaryMonthName;
    /**
     * Month (1-12) and year, sent back as they are to download the payslip.
     */
    @SerializedName("SalaryMonth")
    @Expose
    private String salaryMonth;
    @SerializedName("SalaryYear")
    @Expose
    private String salaryYear;

    public String getSalaryMonthName() {
        return salaryMonthName;
    }

    public String getSalaryMonth() {
        return salaryMonth;
    }

    public String getSalaryYear() {
        return salaryYear;
    }
}
