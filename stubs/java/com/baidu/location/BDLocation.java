/*
 * Holds one fix's coordinates, address parts and type; the public constructor leaves them zero and
 * null, and only the package constructor LocationClient calls fills them.
 */
package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's BDLocation (com.baidu.location, not served): one fix,
 * its coordinates and its address, as LocationClient reports it.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private int locType;

    public BDLocation() {
    }

    BDLocation(double latitude, double longitude, String country, String province, String city, String district,
               String street, String streetNumber, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public int getLocType() {
        return locType;
    }
}
