/*
 * Describes one menu entry with its code, name, description, sort order and a set of permission
 * flags. Gson fills it from JSON, and the setters with Serializable let the same object be rebuilt
 * from stored data and passed around whole. The permission flags are boxed Booleans, so each one
 * is true, false, or null when its key is absent.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A menu row with its access rights; also written to and read from AccessRightsMaster.
 */
public class DtDataMenu implements Serializable {

    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * SortOrder is text, so sorting it as a String puts "10" before "2". Parse it to a number
     * first for numeric order.
     */
    @SerializedName("SortOrder")
    @Expose
    private String sortOrder;
    /**
     * Each Can* flag is a Boolean that is null when its key is missing. Writing if (getCanAdd())
     * unboxes it and throws NullPointerException on null, while Boolean.TRUE.equals(getCanAdd())
     * treats null as false.
     */
    @SerializedName("CanAdd")
    @Expose
    private Boolean canAdd;
    /**
     * CanAll is read like the other flags, and nothing in this class makes it set or override
     * them.
     */
    @SerializedName("CanAll")
    @Expose
    private Boolean canAll;
    @SerializedName("CanDelete")
    @Expose
    private Boolean canDelete;
    @SerializedName("CanEdit")
    @Expose
    private Boolean canEdit;
    @SerializedName("CanEmail")
    @Expose
    private Boolean canEmail;
    @SerializedName("CanExport")
    @Expose
    private Boolean canExport;
    @SerializedName("CanImport")
    @Expose
    private Boolean canImport;
    @SerializedName("CanPrint")
    @Expose
    private Boolean canPrint;
    /**
     * CanView is independent of the other flags here, and this class ties no flag to another.
     */
    @SerializedName("CanView")
    @Expose
    private Boolean canView;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Boolean getCanAdd() {
        return canAdd;
    }

    public void setCanAdd(Boolean canAdd) {
        this.canAdd = canAdd;
    }

    public Boolean getCanAll() {
        return canAll;
    }

    public void setCanAll(Boolean canAll) {
        this.canAll = canAll;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getCanEmail() {
        return canEmail;
    }

    public void setCanEmail(Boolean canEmail) {
        this.canEmail = canEmail;
    }

    public Boolean getCanExport() {
        return canExport;
    }

    public void setCanExport(Boolean canExport) {
        this.canExport = canExport;
    }

    public Boolean getCanImport() {
        return canImport;
    }

    public void setCanImport(Boolean canImport) {
        this.canImport = canImport;
    }

    public Boolean getCanPrint() {
        return canPrint;
    }

    public void setCanPrint(Boolean canPrint) {
        this.canPrint = canPrint;
    }

    public Boolean getCanView() {
        return canView;
    }

    public void setCanView(Boolean canView) {
        this.canView = canView;
    }

}
