package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stands in for the Baidu map SDK's BitmapDescriptorFactory (not served).
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null);
    }
}
