/*
 * Entity stored by PlacesDao in the PLACES table: an auto-assigned key, path, city, a long time,
 * coordinates and a spare reserve string. Equality and hashing look only at path and city, so id,
 * time, coordinates and reserve do not affect matching in sets, maps or equals checks.
 */
package com.obralia.metaframelibrary.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Objects;

/**
 * The place (city) of one photo, from reverse geocoding its location; time is the photo date.
 */
@Entity
public class Places {
    /**
     * Null until inserted, when the DAO stores the new row id here.
     */
    @Id(autoincrement = true)
    Long id;
    String path;
    String city;
    /**
     * Stored in a NOT NULL INTEGER column, so it is 0 unless set.
     */
    long time;
    double lat;
    double lon;
    String reserve;

    public Places() {
    }

    public Places(Long id, String path, String city, long time, double lat, double lon, String reserve) {
        this.id = id;
        this.path = path;
        this.city = city;
        this.time = time;
        this.lat = lat;
        this.lon = lon;
        this.reserve = reserve;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Places)) return false;
        Places p = (Places) o;
        // Objects.equals treats two null paths or cities as equal; for example, two Places with
        // path "p1" and city "c1" but different time and id are equal.
        return Objects.equals(path, p.path) && Objects.equals(city, p.city);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal objects always share a hash code.
        return Objects.hash(path, city);
    }
}
