/*
 * Holds a network ssid and an IP address as strings, read and replaced through getters and
 * setters; toString quotes both, so a null prints as 'null'.
 */
package com.nortetia.controller.event;

public class ProjectorNetWorkInfo {
    /**
     * Package-private, so classes in this package can also read these fields directly.
     */
    String ssid;
    String ip;

    public ProjectorNetWorkInfo(String ssid, String ip) {
        this.ssid = ssid;
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public String getSsid() {
        return ssid;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return "ProjectorNetWorkInfo{" +
                "ssid='" + ssid + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
