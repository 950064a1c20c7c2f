/*
 * animateType, perspective, draggable, flat and alpha are ignored here, so markers never animate,
 * drag, tilt or fade as in the Baidu SDK.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK's MarkerOptions: a marker's position, image and extra data. */
public class MarkerOptions extends OverlayOptions {

    public enum MarkerAnimateType {
        jump
    }

    private LatLng position;
    private BitmapDescriptor icon;
    private Bundle extraInfo;
    private boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType animateType) {
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        return this;
    }

    @Override
    Marker create(BaiduMap map) {
        return new Marker(map, position, icon, extraInfo, visible);
    }
}
