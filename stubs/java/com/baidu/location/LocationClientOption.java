package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's LocationClientOption (com.baidu.location, not served):
 * the settings LocationClient reads. GPS on gives GPS fixes, off network fixes; without the
 * address wanted a fix carries coordinates only.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String addrType = "";
    boolean openGps;
    String coorType = "gcj02";
    boolean needLocationDescribe;
    boolean needAddress;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
