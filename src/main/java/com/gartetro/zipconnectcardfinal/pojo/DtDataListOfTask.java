/*
 * Binds one task row of a paged task list from JSON: id, title, owner name, planned finish date,
 * progress and the total record count. It has getters only.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A task of the task list; RecordCount is the total row count for paging.
 */
public class DtDataListOfTask {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("TaskOwnerName")
    @Expose
    private String taskOwnerName;
    @SerializedName("PlannedFinishDate")
    @Expose
    private String plannedFinishDate;
    /**
     * Progress is text, not a number, so parse it before drawing a bar or comparing values.
     */
    @SerializedName("Progress")
    @Expose
    private String progress;
    /**
     * RecordCount carries the total across all pages on each row. For example, with 45 tasks and
     * 10 rows per page, reading 45 from any row gives ceil(45/10) = 5 pages. It is an Integer, so
     * it is null when the key is absent.
     */
    @SerializedName("RecordCount")
    @Expose
    private Integer recordCount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTaskOwnerName() {
        return taskOwnerName;
    }

    public String getPlannedFinishDate() {
        return plannedFinishDate;
    }

    public String getProgress() {
        return progress;
    }

    public Integer getRecordCount() {
        return recordCount;
    }

}
