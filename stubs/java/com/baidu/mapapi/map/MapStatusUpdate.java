package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's MapStatusUpdate: the status the map is to take. */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
