/*
 * Implements the abstract Reson8Db by giving Room an open helper that creates, drops, opens and
 * validates the users and user_config tables, and by handing out one lazily built instance of each
 * DAO. When the file is opened, RoomOpenHelper compares the stored identity hash with the one
 * passed here and runs migrations or a recreate when they differ. After migrations,
 * validateMigration reads the live schema back and fails if it differs from the expected columns.
 * The invalidation tracker watches both tables, so LiveData queries from the DAOs reload after
 * writes through this database.
 */
package com.rd.reson8.backend.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class Reson8Db_Impl extends Reson8Db {
  /**
   * Volatile so that the double-checked locking in users() and userConfig() publishes a fully
   * built DAO to other threads.
   */
  private volatile UsersDbDao _usersDbDao;

  private volatile UserConfigDbDao _userConfigDbDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version 21 must equal the @Database version; the identity hash given as the
    // last argument is the one written into room_master_table below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must match validateMigration exactly, or a
        // migrated database fails its check while a new one does not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `uesr_sig` TEXT, `token` TEXT, `nickName` TEXT, `jianjie` TEXT, `sign` TEXT, `avatar` TEXT, `role` TEXT, `sex` TEXT, `birthday` TEXT, `mobile` TEXT, `constellation` TEXT, `hobby` TEXT, `hobbyName` TEXT, `ageRange` TEXT, `jifen_cur` TEXT, `jifen_total` TEXT, `shenfen` TEXT, `shenfen_vtext` TEXT, `upload_limit` TEXT, `mShieldVideoId` TEXT, `room_id` TEXT, `guest_role` TEXT, `indexIn` INTEGER NOT NULL, `weixin` TEXT, `caifu_value` REAL NOT NULL, `followCount` INTEGER NOT NULL, `fensi_count` INTEGER NOT NULL, `vcount` INTEGER NOT NULL, `goldCount` REAL NOT NULL, `thirdid_1` TEXT, `thirdid_1_otherinfo` TEXT, `thirdid_2` TEXT, `thirdid_2_otherinfo` TEXT, `thirdid_3` TEXT, `thirdid_3_otherinfo` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_config` (`id` TEXT NOT NULL, `isNightMode` INTEGER NOT NULL, `isDynamicCover` INTEGER NOT NULL, `isAllowFindMeByAddressBook` INTEGER NOT NULL, `language` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity in a fixed row with id 42 so the next open can tell whether
        // the schema has changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f6c41b4d5869db1f29ae297cb5319546\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when the database is recreated, including the destructive fallback, after which
        // createAllTables builds the tables again empty.
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `user_config`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder and may be null when none were
        // given.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set before the user callbacks
        // run, so a callback that queries or writes already has a working, tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations and compares each table read from the file with the expected
      // TableInfo; each Column takes name, type, NOT NULL flag and primary key position, so id
      // with 1 is the first and only key column while 0 marks a non-key column.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 36 equals the number of columns in the users table.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(36);
        _columnsUsers.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUsers.put("uesr_sig", new TableInfo.Column("uesr_sig", "TEXT", false, 0));
        _columnsUsers.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUsers.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsUsers.put("jianjie", new TableInfo.Column("jianjie", "TEXT", false, 0));
        _columnsUsers.put("sign", new TableInfo.Column("sign", "TEXT", false, 0));
        _columnsUsers.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsUsers.put("role", new TableInfo.Column("role", "TEXT", false, 0));
        _columnsUsers.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsUsers.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0));
        _columnsUsers.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsUsers.put("constellation", new TableInfo.Column("constellation", "TEXT", false, 0));
        _columnsUsers.put("hobby", new TableInfo.Column("hobby", "TEXT", false, 0));
        _columnsUsers.put("hobbyName", new TableInfo.Column("hobbyName", "TEXT", false, 0));
        _columnsUsers.put("ageRange", new TableInfo.Column("ageRange", "TEXT", false, 0));
        _columnsUsers.put("jifen_cur", new TableInfo.Column("jifen_cur", "TEXT", false, 0));
        _columnsUsers.put("jifen_total", new TableInfo.Column("jifen_total", "TEXT", false, 0));
        _columnsUsers.put("shenfen", new TableInfo.Column("shenfen", "TEXT", false, 0));
        _columnsUsers.put("shenfen_vtext", new TableInfo.Column("shenfen_vtext", "TEXT", false, 0));
        _columnsUsers.put("upload_limit", new TableInfo.Column("upload_limit", "TEXT", false, 0));
        _columnsUsers.put("mShieldVideoId", new TableInfo.Column("mShieldVideoId", "TEXT", false, 0));
        _columnsUsers.put("room_id", new TableInfo.Column("room_id", "TEXT", false, 0));
        _columnsUsers.put("guest_role", new TableInfo.Column("guest_role", "TEXT", false, 0));
        _columnsUsers.put("indexIn", new TableInfo.Column("indexIn", "INTEGER", true, 0));
        _columnsUsers.put("weixin", new TableInfo.Column("weixin", "TEXT", false, 0));
        _columnsUsers.put("caifu_value", new TableInfo.Column("caifu_value", "REAL", true, 0));
        _columnsUsers.put("followCount", new TableInfo.Column("followCount", "INTEGER", true, 0));
        _columnsUsers.put("fensi_count", new TableInfo.Column("fensi_count", "INTEGER", true, 0));
        _columnsUsers.put("vcount", new TableInfo.Column("vcount", "INTEGER", true, 0));
        _columnsUsers.put("goldCount", new TableInfo.Column("goldCount", "REAL", true, 0));
        _columnsUsers.put("thirdid_1", new TableInfo.Column("thirdid_1", "TEXT", false, 0));
        _columnsUsers.put("thirdid_1_otherinfo", new TableInfo.Column("thirdid_1_otherinfo", "TEXT", false, 0));
        _columnsUsers.put("thirdid_2", new TableInfo.Column("thirdid_2", "TEXT", false, 0));
        _columnsUsers.put("thirdid_2_otherinfo", new TableInfo.Column("thirdid_2_otherinfo", "TEXT", false, 0));
        _columnsUsers.put("thirdid_3", new TableInfo.Column("thirdid_3", "TEXT", false, 0));
        _columnsUsers.put("thirdid_3_otherinfo", new TableInfo.Column("thirdid_3_otherinfo", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        // Any difference, such as a missing upload_limit column or a NOT NULL flag that differs,
        // stops the open with an exception that prints both schemas.
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.rd.reson8.tcloud.model.UserInfo).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        final HashMap<String, TableInfo.Column> _columnsUserConfig = new HashMap<String, TableInfo.Column>(5);
        _columnsUserConfig.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUserConfig.put("isNightMode", new TableInfo.Column("isNightMode", "INTEGER", true, 0));
        _columnsUserConfig.put("isDynamicCover", new TableInfo.Column("isDynamicCover", "INTEGER", true, 0));
        _columnsUserConfig.put("isAllowFindMeByAddressBook", new TableInfo.Column("isAllowFindMeByAddressBook", "INTEGER", true, 0));
        _columnsUserConfig.put("language", new TableInfo.Column("language", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserConfig = new TableInfo("user_config", _columnsUserConfig, _foreignKeysUserConfig, _indicesUserConfig);
        final TableInfo _existingUserConfig = TableInfo.read(_db, "user_config");
        if (! _infoUserConfig.equals(_existingUserConfig)) {
          throw new IllegalStateException("Migration didn't properly handle user_config(com.rd.reson8.tcloud.model.UserConfig).\n"
                  + " Expected:\n" + _infoUserConfig + "\n"
                  + " Found:\n" + _existingUserConfig);
        }
      }
    }, "f6c41b4d5869db1f29ae297cb5319546");
    // The database name comes from the builder configuration; it is null for an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread, because both deletes block on disk access.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Runs both deletes in one transaction so the tables are emptied together or, on failure,
      // not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `user_config`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two table names are tracked, so queries on other tables would not be notified of
    // changes.
    return new InvalidationTracker(this, "users","user_config");
  }

  /**
   * Checks outside the lock for the fast path and again inside it, so two threads racing here
   * still share one UsersDbDao_Impl.
   */
  @Override
  public UsersDbDao users() {
    if (_usersDbDao != null) {
      return _usersDbDao;
    } else {
      synchronized(this) {
        if(_usersDbDao == null) {
          _usersDbDao = new UsersDbDao_Impl(this);
        }
        return _usersDbDao;
      }
    }
  }

  /**
   * Same double-checked pattern as users(), guarded by the same lock on this instance.
   */
  @Override
  public UserConfigDbDao userConfig() {
    if (_userConfigDbDao != null) {
      return _userConfigDbDao;
    } else {
      synchronized(this) {
        if(_userConfigDbDao == null) {
          _userConfigDbDao = new UserConfigDbDao_Impl(this);
        }
        return _userConfigDbDao;
      }
    }
  }
}
