package com.gartetro.zipconnectcardfinal.pojo;

/**
 * A row of a report or payslip file response; no member of it is read yet.
 */
public class DtDataFilePath {

}
