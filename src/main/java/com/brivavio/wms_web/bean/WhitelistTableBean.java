/*
 * Room row of the whitelist table: an address and its title. Its setters let a row that was read
 * back be edited and written again.
 */
package com.brivavio.wms_web.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Keyed by a generated id, so an edited address still updates its own row.
 */
@Entity(tableName = "whitelist_table")
public class WhitelistTableBean {
    /**
     * Left at 0 on new rows so that Room makes the id. setId lets a row keep its id when it is
     * saved again.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String url;
    private String title;

    public WhitelistTableBean(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
