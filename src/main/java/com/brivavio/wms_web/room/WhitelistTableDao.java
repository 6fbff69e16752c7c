/*
 * Room access to the whitelist table. The base interface supplies the writes, getAll lists every
 * row, and findByUrl looks one up by its exact address.
 */
package com.brivavio.wms_web.room;

import androidx.room.Dao;
import androidx.room.Query;

import com.brivavio.wms_web.bean.WhitelistTableBean;

import java.util.List;

@Dao
public interface WhitelistTableDao extends BaseDao<WhitelistTableBean> {

    @Query("SELECT * FROM whitelist_table")
    List<WhitelistTableBean> getAll();

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM whitelist_table WHERE url = :url LIMIT 1")
    WhitelistTableBean findByUrl(String url);
}
