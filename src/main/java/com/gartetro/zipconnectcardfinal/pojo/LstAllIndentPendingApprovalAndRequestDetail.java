/*
 * A read-only Gson target: four Strings describe the indent, plus a list parsed from the
 * ApprovalDetail array, all with getters only.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Details of one indent request, with its approval chain.
 */
public class LstAllIndentPendingApprovalAndRequestDetail {
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Indents")
    @Expose
    private String indents;
    @SerializedName("RequiredOn")
    @Expose
    private String requiredOn;
    @SerializedName("Priority")
    @Expose
    private String priority;
    /**
     * This is null when the key is absent and empty when the array is empty, so a loop over it
     * needs a null check first.
     */
    @SerializedName("ApprovalDetail")
    @Expose
    private List<ApprovalDetail> approvalDetail = null;

    public String getDescription() {
        return description;
    }

    public String getIndents() {
        return indents;
    }

    public String getRequiredOn() {
        return requiredOn;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * Hands out the stored list itself, not a copy.
     */
    public List<ApprovalDetail> getApprovalDetail() {
        return approvalDetail;
    }
}
