package com.baidu.mapapi.map;

import android.view.View;

/**
 * Stands in for the Baidu map SDK's BitmapDescriptor (not served): keeps the view it was made from
 * (none for a picture resource: the stand-in draws no markers).
 */
public class BitmapDescriptor {

    final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }
}
