/*
 * Generic Room DAO base; each @Dao interface that extends it gets insert, delete and update
 * methods for its own entity type. Both insert methods use REPLACE, so writing a row whose primary
 * key already exists replaces that row rather than failing.
 */
package com.brivavio.wms_web.room;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

/**
 * Room matches delete and update to rows by primary key; an object with no matching row changes
 * nothing. The two deleteItem overloads differ only by taking one object or a list.
 */
public interface BaseDao<T> {

    /**
     * 插入一条数据的实现方法，所生成的数据库对应方法中的参数对应被Entity所修饰的javabean的一个对象
     *
     * @param t
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItem(T t);

    /**
     * 插入多条数据的实现方法，所生成的数据库对应方法中的参数对应被Entity所修饰的javabean的一个列表对象
     *
     * @param list
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItems(List<T> list);

    /**
     * 删除一条数据的实现方法，所生成的数据库对应方法中的参数对应被Entity所修饰的javabean的一个对象
     *
     * @param t
     */
    @Delete
    void deleteItem(T t);

    /**
     * 删除多条数据的实现方法，所生成的数据库对应方法中的参数对应被Entity所修饰的javabean的一个列表对象
     *
     * @param list
     */
    @Delete
    void deleteItem(List<T> list);

    /**
     * 更新一条数据的实现方法，所生成的数据库对应方法中的参数对应被Entity所修饰的javabean的一个对象
     *
     * @param t
     */
    @Update
    void updateItem(T t);
}
