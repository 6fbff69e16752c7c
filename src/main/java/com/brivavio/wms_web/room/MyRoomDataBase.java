/*
 * Room database holding the collection, whitelist and history tables, with bitmaps stored through
 * BitmapConverter. getInstance builds it once and returns that same object each time; the screens
 * take their DAOs from it.
 */
package com.brivavio.wms_web.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.brivavio.wms_web.bean.BitmapConverter;
import com.brivavio.wms_web.bean.CollectionUrlTableBean;
import com.brivavio.wms_web.bean.HistoryUrlTableBean;
import com.brivavio.wms_web.bean.WhitelistTableBean;

/**
 * Schema version 1 with no migrations. Changing an entity needs a higher version and a migration,
 * or Room fails when it opens the database.
 */
@Database(entities = {CollectionUrlTableBean.class, WhitelistTableBean.class, HistoryUrlTableBean.class}, version = 1, exportSchema = false)
@TypeConverters(BitmapConverter.class)
public abstract class MyRoomDataBase extends RoomDatabase {
    private static MyRoomDataBase instance;

    public abstract CollectionUrlTableDao collectionsDao();

    public abstract WhitelistTableDao whitelistDao();

    public abstract HistoryUrlTableDao historylistTableDao();

    /**
     * One instance for the app. The screens query on the main thread.
     */
    public static synchronized MyRoomDataBase getInstance(Context context) {
        // Synchronized, so two threads cannot build two databases. The application context keeps
        // the singleton from holding on to a screen.
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), MyRoomDataBase.class, "wms_web.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
