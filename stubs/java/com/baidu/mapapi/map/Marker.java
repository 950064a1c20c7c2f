package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's Marker: performClick() is a tap on it. */
public class Marker {

    private final BaiduMap map;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final Bundle extraInfo;
    private final boolean visible;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, Bundle extraInfo, boolean visible) {
        this.map = map;
        this.position = position;
        this.icon = icon;
        this.extraInfo = extraInfo;
        this.visible = visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public boolean isVisible() {
        return visible;
    }

    /** A tap on the marker: the map's OnMarkerClickListener hears it. */
    public boolean performClick() {
        return map.clickMarker(this);
    }
}
