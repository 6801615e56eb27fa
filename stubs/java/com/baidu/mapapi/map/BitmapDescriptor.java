package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stands in for the Baidu map SDK's BitmapDescriptor (not served): keeps the view or the picture
 * resource it was made from.
 */
public class BitmapDescriptor {

    final View view;
    final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    public View getView() {
        return view;
    }

    public int getResourceId() {
        return resourceId;
    }
}
