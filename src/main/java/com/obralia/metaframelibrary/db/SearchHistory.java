/*
 * A greenDAO entity holding one saved search string under an auto-increment key; SearchHistoryDao
 * binds and reads id and searchText as columns 1 and 2 of the table.
 */
package com.obralia.metaframelibrary.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Objects;

/**
 * One search the user ran in the album.
 */
@Entity
public class SearchHistory {
    /**
     * Left null on a new object so the database assigns the key on insert, after which the DAO
     * writes the row id back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String searchText;

    public SearchHistory() {
    }

    public SearchHistory(Long id, String searchText) {
        this.id = id;
        this.searchText = searchText;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

}
