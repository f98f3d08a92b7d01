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

    public String getSalaryMonthName() {
        return salaryMonthName;
    }
}
