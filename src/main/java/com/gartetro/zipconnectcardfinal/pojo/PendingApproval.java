package com.gartetro.zipconnectcardfinal.pojo;

/**
 * One pending approval entry of LstAllPendingApproval; no member of it is read.
 */
public class PendingApproval {
}
