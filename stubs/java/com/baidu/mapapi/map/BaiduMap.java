package com.baidu.mapapi.map;

import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the Baidu map SDK's BaiduMap (not served): keeps the overlays, the info window
 * and the map status it is given; the info window's view is shown in the map view and a tap on
 * it reaches the window's listener. No map is drawn.
 */
public class BaiduMap {

    private final MapView mapView;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private MapStatus mapStatus = new MapStatus(null, 12);

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public List<OverlayOptions> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    public void showInfoWindow(InfoWindow window) {
        if (infoWindow != null && infoWindow.bitmapDescriptor.view != null) {
            mapView.removeView(infoWindow.bitmapDescriptor.view);
        }
        infoWindow = window;
        if (window.bitmapDescriptor.view != null) {
            mapView.addView(window.bitmapDescriptor.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            if (window.listener != null) {
                window.bitmapDescriptor.view.setOnClickListener(v -> window.listener.onInfoWindowClick());
            }
        }
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
