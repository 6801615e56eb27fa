package com.baidu.mapapi.map;

/**
 * Stands in for the Baidu map SDK's OverlayOptions (not served): what is added to the map.
 */
public abstract class OverlayOptions {
}
