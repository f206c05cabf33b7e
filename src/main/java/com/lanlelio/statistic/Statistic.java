package com.lanlelio.statistic;

import java.util.List;

/**
 * The usage statistics kept on the device: one Item per app start.
 */
public class Statistic {

    private String deviceId;
    private List<Item> items;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
