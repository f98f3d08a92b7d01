/*
 * Binds the single FilePath value of a report or payslip row. It is null when the key is missing,
 * so check it before building a download address from it.
 */
package com.gartetro.zipconnectcardfinal.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of a report or payslip file response: the generated file's path, relative to the server
 * root (the base URL without "API/").
 */
public class DtDataFilePath {
    @SerializedName("FilePath")
    @Expose
    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
