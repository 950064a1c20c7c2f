package com.baidu.location;

/** Stand-in for the Baidu location SDK's BDLocation: a position and, where known, its city. */
public class BDLocation {

    double latitude;
    double longitude;
    float radius;
    String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return "BDLocation{latitude=" + latitude + ", longitude=" + longitude + ", radius=" + radius + ", city=" + city + "}";
    }
}
