package com.brivavio.wms_web.bean;

import android.graphics.Bitmap;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "collection_url_table")
public class CollectionUrlTableBean {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "collection_id")
    private int id;
    /**
     * The column is named "Url" with a capital letter, and queries on this table must use that
     * name.
     */
    @ColumnInfo(name = "Url")
    private String url;
    private String title;
    /**
     * A Room column through BitmapConverter; transient keeps it out of the exported JSON.
     */
    @ColumnInfo(name = "icon")
    private transient Bitmap icon;

    public CollectionUrlTableBean(String url, String title, Bitmap icon) {
        this.url = url;
        this.title = title;
        this.icon = icon;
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

    public String getTitle() {
        return title;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
