/*
 * A read-only Gson target that is also Serializable, so the object can be passed whole. It
 * declares no serialVersionUID, so changing its fields changes the computed one.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One education entry of the employee profile.
 */
public class Education implements Serializable {
    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Qualification")
    @Expose
    private String qualification;
    @SerializedName("Specialization")
    @Expose
    private String specialization;
    @SerializedName("Institution")
    @Expose
    private String institution;
    @SerializedName("PassingYear")
    @Expose
    private String passingYear;
    /**
     * obtainedMarks, outOf and gradePercentage arrive as separate Strings, and nothing here
     * computes one from the others. They can therefore disagree, e.g. 450 out of 500 next to a
     * percentage other than 90.
     */
    @SerializedName("ObtainedMarks")
    @Expose
    private String obtainedMarks;
    @SerializedName("OutOf")
    @Expose
    private String outOf;
    @SerializedName("GradePercentage")
    @Expose
    private String gradePercentage;

    public String getId() {
        return id;
    }

    public String getQualification() {
        return qualification;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getInstitution() {
        return institution;
    }

    public String getPassingYear() {
        return passingYear;
    }

    public String getObtainedMarks() {
        return obtainedMarks;
    }

    public String getOutOf() {
        return outOf;
    }

    public String getGradePercentage() {
        return gradePercentage;
    }
}
