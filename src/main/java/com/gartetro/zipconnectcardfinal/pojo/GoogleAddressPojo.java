package com.gartetro.zipconnectcardfinal.pojo;

/**
 * Reply of the Google geocoding call; no member of it is read.
 */
public class GoogleAddressPojo {
}
