package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stands in for the Baidu map SDK's MapStatusUpdate (not served): a new centre, or a change of
 * zoom.
 */
public class MapStatusUpdate {

    final LatLng target;
    final float zoomBy;

    MapStatusUpdate(LatLng target, float zoomBy) {
        this.target = target;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(target != null ? target : status.target, status.zoom + zoomBy);
    }
}
