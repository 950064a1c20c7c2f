/*
 * The map-type, traffic and my-location switches do nothing here, and status listeners hear start,
 * change and finish back to back in one call, where the Baidu SDK spreads them over the animation
 * or gesture; a drag is reported once, on release.
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: draws nothing; keeps the markers, the user's
 * location and the map status it is given, and calls the app's listeners when a marker is
 * tapped (Marker.performClick), the status is set, or the map is dragged (MapView touches).
 */
public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> markers = new ArrayList<>();
    private MyLocationData locationData;
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapTouchListener onMapTouchListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private float downX;
    private float downY;
    private boolean moved;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public void setMapType(int mapType) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.onMapStatusChangeListener = listener;
    }

    public Marker addOverlay(OverlayOptions options) {
        Marker marker = options.create(this);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update.status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    boolean clickMarker(Marker marker) {
        return markers.contains(marker) && onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    /** A touch on the MapView; a drag moves the centre by the distance dragged. */
    void touch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // Uses one flat scale for both axes, unlike the SDK's Mercator map; at zoom 12
                    // that is 360/(256·4096), about 0.00034 degrees a pixel.
                    double degreesPerPixel = 360 / (256 * Math.pow(2, mapStatus.zoom));
                    LatLng target = new LatLng(mapStatus.target.latitude + (event.getY() - downY) * degreesPerPixel,
                            mapStatus.target.longitude - (event.getX() - downX) * degreesPerPixel);
                    changeStatus(new MapStatus(target, mapStatus.zoom), OnMapStatusChangeListener.REASON_GESTURE);
                }
                moved = false;
                break;
        }
    }

    private void changeStatus(MapStatus status, int reason) {
        mapStatus = new MapStatus(status.target != null ? status.target : mapStatus.target, status.zoom);
        if (onMapStatusChangeListener != null) {
            onMapStatusChangeListener.onMapStatusChangeStart(mapStatus, reason);
            onMapStatusChangeListener.onMapStatusChange(mapStatus);
            onMapStatusChangeListener.onMapStatusChangeFinish(mapStatus);
        }
    }
}
