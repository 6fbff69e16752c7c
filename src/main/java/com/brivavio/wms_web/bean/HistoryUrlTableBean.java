package com.brivavio.wms_web.bean;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A page the browser finished loading. Keyed by its address, so a page seen again replaces its row.
 */
@Entity(tableName = "history_url_table")
public class HistoryUrlTableBean {
    @PrimaryKey
    @NonNull
    private String url;
    private String title;
    private Bitmap icon;

    public HistoryUrlTableBean(@NonNull String url, String title, Bitmap icon) {
        this.url = url;
        this.title = title;
        this.icon = icon;
    }

    @NonNull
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
