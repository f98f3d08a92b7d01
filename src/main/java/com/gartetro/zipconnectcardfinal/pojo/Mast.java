/*
 * Carries a task's main row as Gson reads it: title, description, workspace and owner ids, planned
 * finish date, progress, owner name and priority name, all as strings.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The master row of one task.
 */
public class Mast {
    /**
     * There are no setters, so only Gson's reflection fills these fields, and each one stays null
     * when its key is missing from the reply.
     */
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("WorkspaceId")
    @Expose
    private String workspaceId;
    @SerializedName("OwnerId")
    @Expose
    private String ownerId;
    @SerializedName("PlannedFinishDate")
    @Expose
    private String plannedFinishDate;
    /**
     * Progress is text, not a number; a caller that needs a number must parse it.
     */
    @SerializedName("Progress")
    @Expose
    private String progress;
    @SerializedName("TaskOwnerName")
    @Expose
    private String taskOwnerName;
    @SerializedName("TaskPriorityName")
    @Expose
    private String taskPriorityName;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPlannedFinishDate() {
        return plannedFinishDate;
    }

    public String getProgress() {
        return progress;
    }

    public String getTaskOwnerName() {
        return taskOwnerName;
    }

    public String getTaskPriorityName() {
        return taskPriorityName;
    }
}
