package com.solrino.designateddriver.bean;

import com.google.gson.Gson;

/**
 * A location fix: the address and its coordinates. toString gives the JSON that is stored with a
 * photo and read back with Gson.
 */
public class LocationBean {
    private String address;
    private double lng;
    private double lat;

    public LocationBean() {
    }

    public LocationBean(String address, double lng, double lat) {
        this.address = address;
        this.lng = lng;
        this.lat = lat;
    }

    public String getAddress() {
        return address;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
