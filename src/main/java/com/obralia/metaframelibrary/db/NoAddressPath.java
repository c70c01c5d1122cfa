/*
 * Entity with an auto-assigned Long key and a path string, stored through NoAddressPathDao in the
 * NO_ADDRESS_PATH table.
 */
package com.obralia.metaframelibrary.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Objects;

/**
 * A photo whose location gave no address, so it is not geocoded again.
 */
@Entity
public class NoAddressPath {
    /**
     * Null until the row is inserted; the DAO then writes the new row id back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String path;

    public NoAddressPath() {
    }

    public NoAddressPath(Long id, String path) {
        this.id = id;
        this.path = path;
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

}
