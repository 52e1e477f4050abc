/*
 * Stores and reads the single-row user_config table through a Room database. insert writes a
 * UserConfig with INSERT OR REPLACE inside a transaction, and clear deletes every row through a
 * reusable prepared statement. getConfig returns LiveData that reruns a one-row query each time
 * Room reports the user_config table changed. Booleans are kept as integers 1 or 0 and read back
 * as true when non-zero, and all three methods share the one RoomDatabase given to the
 * constructor.
 */
package com.rd.reson8.backend.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.rd.reson8.tcloud.model.UserConfig;

import java.util.Set;

public class UserConfigDbDao_Impl implements UserConfigDbDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserConfig;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UserConfigDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserConfig = new EntityInsertionAdapter<UserConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_config`(`id`,`isNightMode`,`isDynamicCover`,`isAllowFindMeByAddressBook`,`language`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserConfig value) {
        // A null id is bound as SQL NULL rather than handed to bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final int _tmp;
        // true is stored as 1 and false as 0, so night mode on puts 1 in the second placeholder.
        _tmp = value.isNightMode() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isDynamicCover() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAllowFindMeByAddressBook() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        stmt.bindLong(5, value.getLanguage());
      }
    };
    // The DELETE statement is compiled once and lent out through acquire and release, so repeated
    // clear calls can reuse it.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_config";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserConfig userInfo) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserConfig.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing only after the transaction ends returns the statement for the next clear call
      // once it is no longer in use.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<UserConfig> getConfig() {
    final String _sql = "SELECT * FROM user_config LIMIT 1";
    // The argument count is 0 because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<UserConfig>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected UserConfig compute() {
        // The observer is created and registered only on the first compute; the tracker holds it
        // weakly, and its onInvalidated calls invalidate so compute runs again and posts a fresh
        // value.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user_config") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfIsNightMode = _cursor.getColumnIndexOrThrow("isNightMode");
          final int _cursorIndexOfIsDynamicCover = _cursor.getColumnIndexOrThrow("isDynamicCover");
          final int _cursorIndexOfIsAllowFindMeByAddressBook = _cursor.getColumnIndexOrThrow("isAllowFindMeByAddressBook");
          final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("language");
          final UserConfig _result;
          // An empty table gives a null value to observers instead of a UserConfig.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final boolean _tmpIsNightMode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsNightMode);
            // Any non-zero stored value counts as true, so 2 would also read as night mode on.
            _tmpIsNightMode = _tmp != 0;
            final boolean _tmpIsDynamicCover;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDynamicCover);
            _tmpIsDynamicCover = _tmp_1 != 0;
            final boolean _tmpIsAllowFindMeByAddressBook;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAllowFindMeByAddressBook);
            _tmpIsAllowFindMeByAddressBook = _tmp_2 != 0;
            final int _tmpLanguage;
            _tmpLanguage = _cursor.getInt(_cursorIndexOfLanguage);
            _result = new UserConfig(_tmpId,_tmpIsNightMode,_tmpIsDynamicCover,_tmpIsAllowFindMeByAddressBook,_tmpLanguage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query object is released only when this LiveData source is finalized, not
        // after each compute.
        _statement.release();
      }
    }.getLiveData();
  }
}
