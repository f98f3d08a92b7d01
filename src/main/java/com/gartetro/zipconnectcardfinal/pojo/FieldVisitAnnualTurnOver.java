/*
 * Holds one turnover entry for a field visit: a company or distributor name, a count of years and
 * an annual turnover, all as strings that Gson reads and writes under the annotated keys. Because
 * the class is Serializable, it can be passed whole through Java serialization.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FieldVisitAnnualTurnOver implements Serializable {

    @SerializedName("CompOrDistName")
    @Expose
    private String compOrDistName;
    /**
     * Years and turnover are held as text, so no numeric check or conversion happens here.
     */
    @SerializedName("HowManyYears")
    @Expose
    private String howManyYears;
    @SerializedName("AnnualTurnOver")
    @Expose
    private String annualTurnOver;

    public String getCompOrDistName() {
        return compOrDistName;
    }

    public void setCompOrDistName(String compOrDistName) {
        this.compOrDistName = compOrDistName;
    }

    public String getHowManyYears() {
        return howManyYears;
    }

    public void setHowManyYears(String howManyYears) {
        this.howManyYears = howManyYears;
    }

    public String getAnnualTurnOver() {
        return annualTurnOver;
    }

    public void setAnnualTurnOver(String annualTurnOver) {
        this.annualTurnOver = annualTurnOver;
    }

}
