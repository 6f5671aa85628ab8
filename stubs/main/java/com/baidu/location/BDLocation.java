/*
 * Stand-in for the Baidu location SDK (see LocationClient): one fix; no address when there was none.
 */
package com.baidu.location;

public class BDLocation {
    private final String addrStr;
    private final double longitude;
    private final double latitude;

    BDLocation(String addrStr, double longitude, double latitude) {
        this.addrStr = addrStr;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
