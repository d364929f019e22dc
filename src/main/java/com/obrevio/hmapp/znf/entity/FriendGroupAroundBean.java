/*
 * One nearby place picked for a post: name, address, coordinates and city, all text; Serializable
 * so it can be passed between screens.
 */
package com.obrevio.hmapp.znf.entity;

import java.io.Serializable;

/**
 * 周边地点：名称、地址、经纬度（"经度,纬度"）、城市。
 */
public class FriendGroupAroundBean implements Serializable {

    private String name;
    private String address;
    /**
     * Longitude first, then latitude, comma separated; split(",") gives longitude at index 0 and
     * latitude at index 1.
     */
    private String location;
    private String city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
