package com.gartetro.zipconnectcardfinal.pojo;

/**
 * One entry of the HR Connect dashboard calendar list; no member of it is read.
 */
public class MyCalender {
}
