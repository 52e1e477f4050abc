/*
 * Reads and writes the single-row user_config table; insert replaces a row with the same id, and
 * getConfig emits the first row and updates again after any change to the table.
 */
package com.rd.reson8.backend.db;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.rd.reson8.tcloud.model.UserConfig;

@Dao
public interface UserConfigDbDao {
    @Query("DELETE FROM user_config")
    void clear();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserConfig config);

    /**
     * With no row stored, the LiveData emits null, so observers must handle a missing config.
     */
    @Query("SELECT * FROM user_config LIMIT 1")
    LiveData<UserConfig> getConfig();
}
