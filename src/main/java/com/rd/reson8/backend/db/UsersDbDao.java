/*
 * Declares the Room queries for the users table: inserts replace rows whose keys collide,
 * getCurrentUser watches a user with a non-null token, and getUser watches all users ordered by
 * indexIn.
 */
package com.rd.reson8.backend.db;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.rd.reson8.tcloud.model.UserInfo;

import java.util.List;

/**
 * User database DAO.
 */
@Dao
public interface UsersDbDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserInfo userInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<UserInfo> multiInfo);

    @Query("DELETE FROM users")
    void clear();

    @Query("DELETE FROM users WHERE id = :id")
    void deleteBySubreddit(String id);

    @Query("SELECT * FROM users WHERE token is not null")
    LiveData<UserInfo> getCurrentUser();

    /**
     * With a highest indexIn of 4 this returns 5; on an empty table SQL's MAX yields NULL.
     */
    @Query("SELECT MAX(indexIn) + 1 FROM users")
    int getNextIndexInSubreddit();

    @Query("SELECT * FROM users ORDER BY  indexIn")
    LiveData<List<UserInfo>> getUser();

}
