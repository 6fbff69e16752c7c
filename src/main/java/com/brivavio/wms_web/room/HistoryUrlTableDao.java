/*
 * Room access to the history table. The base interface supplies the writes, and getAll returns
 * every row in no set order.
 */
package com.brivavio.wms_web.room;

import androidx.room.Dao;
import androidx.room.Query;

import com.brivavio.wms_web.bean.HistoryUrlTableBean;

import java.util.List;

@Dao
public interface HistoryUrlTableDao extends BaseDao<HistoryUrlTableBean> {

    @Query("SELECT * FROM history_url_table")
    List<HistoryUrlTableBean> getAll();
}
