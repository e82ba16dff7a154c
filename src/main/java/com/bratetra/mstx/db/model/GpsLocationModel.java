/*
 * Plain row object for one stored location: a province number, city, street, a text point and a
 * creation time, keyed by an int id; extending DBFlow's BaseModel gives it the library's save,
 * update and delete calls on itself.
 */
package com.bratetra.mstx.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * A row of the gps_location table (see GpsLocationModel_Table); provinceName holds the province's
 * number.
 */
public class GpsLocationModel extends BaseModel {

    private int id;
    private int provinceName;
    private String cityName;
    private String street;
    /**
     * The point is kept as one string, so callers must format coordinates into it and parse them
     * back out.
     */
    private String locationPoint;
    private Date createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(int provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLocationPoint() {
        return locationPoint;
    }

    public void setLocationPoint(String locationPoint) {
        this.locationPoint = locationPoint;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
