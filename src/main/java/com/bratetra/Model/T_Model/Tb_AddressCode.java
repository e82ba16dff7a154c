/*
 * An immutable value for one located place, set once through the constructor. It has no setters,
 * so a changed location needs a new instance.
 */
package com.bratetra.Model.T_Model;

/**
 * A located address: province, city and area codes and names, with the coordinates.
 */
public class Tb_AddressCode {

    /**
     * Each level keeps both its code and its display name, as strings.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    /**
     * The coordinates are doubles. The constructor takes latitude before longitude, so swapping
     * the last two arguments still compiles.
     */
    private double latitude;
    private double longitude;

    public Tb_AddressCode(String provinceCode, String provinceName, String cityCode, String cityName,
                          String areaCode, String areaName, double latitude, double longitude) {
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.areaCode = areaCode;
        this.areaName = areaName;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
