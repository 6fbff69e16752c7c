/*
 * Room DAO for the collection_url_table, adding queries for all rows, rows by a set of ids and a
 * row by URL to the inherited insert, delete and update.
 */
package com.brivavio.wms_web.room;

import androidx.room.Dao;
import androidx.room.Query;

import com.brivavio.wms_web.bean.CollectionUrlTableBean;

import java.util.List;

@Dao
public interface CollectionUrlTableDao extends BaseDao<CollectionUrlTableBean> {

    @Query("SELECT * FROM collection_url_table")
    public List<CollectionUrlTableBean> getAll();

    @Query("SELECT * FROM collection_url_table WHERE collection_id IN (:collectionIds)")
    public List<CollectionUrlTableBean> loadAllByIds(int[] collectionIds);

    /**
     * Room returns null when no row has this Url; if several match, only one of them is returned.
     */
    @Query("SELECT * FROM collection_url_table WHERE Url = :url")
    public CollectionUrlTableBean findByUrl(String url);

}
