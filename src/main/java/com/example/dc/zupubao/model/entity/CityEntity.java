/*
 * The chosen city: province id, city id and display name, all kept as strings.
 */
package com.example.dc.zupubao.model.entity;

/**
 * The chosen city.
 */
public class CityEntity {

    private String provinceId;
    private String cityId;
    private String cityName;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public CityEntity() {
    }

    /**
     * Fills the three values in the order provinceId, cityId, cityName.
     */
    public CityEntity(String provinceId, String cityId, String cityName) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
