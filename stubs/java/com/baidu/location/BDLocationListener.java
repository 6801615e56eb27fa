package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's BDLocationListener (com.baidu.location, not served):
 * hears each fix LocationClient reports.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
