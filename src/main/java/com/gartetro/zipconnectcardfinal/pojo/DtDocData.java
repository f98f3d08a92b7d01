/*
 * Gson fills file and fileName from the JSON keys File and FileName. Both fields also have
 * setters, so the object can be filled in code as well as by parsing.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An uploaded document: the stored file and its file name.
 */
public class DtDocData {
    @SerializedName("File")
    @Expose
    private String file;
    @SerializedName("FileName")
    @Expose
    private String fileName;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
