/*
 * Holds a latitude and longitude pair and prints it as "lat,lon", with no rounding.
 */
package com.selsalin.nextbus.data;

public class GeoCoordinate {
    private final double lat;
    private final double lon;

    public GeoCoordinate(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public String toString() {
        return lat + "," + lon;
    }
}
