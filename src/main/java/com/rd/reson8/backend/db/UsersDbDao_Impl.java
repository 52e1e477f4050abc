/*
 * Stores and reads UserInfo rows in the users table of a Room database, as the implementation of
 * UsersDbDao. Writes go through a reusable insert adapter and two shared delete statements, and
 * each write runs in its own transaction. Reads either return LiveData that re-runs its query
 * whenever the users table changes, or run a single blocking query. The constructor prepares every
 * statement holder up front, so any method may be called right after construction. Column
 * positions for writes and column names for reads must both stay in step with the users table
 * schema.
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

import com.rd.reson8.tcloud.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The raw EntityInsertionAdapter field type leaves the insert calls unchecked, and this annotation
 * quiets those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class UsersDbDao_Impl implements UsersDbDao {
  /**
   * The database that every statement, transaction and invalidation observer in this class is
   * bound to; it is supplied once and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Turns UserInfo objects into INSERT OR REPLACE rows; one adapter serves both insert overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserInfo;

  /**
   * Pooled statement that deletes one row by id; it is acquired and released around each
   * deleteBySubreddit call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySubreddit;

  /**
   * Pooled statement that empties the users table; only clear uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Creates the three statement holders eagerly, so the write methods only have to acquire, bind,
   * run and release them.
   */
  public UsersDbDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 36 placeholders must line up one to one with the bind indexes
        // below, so adding a column means adding a name, a placeholder and a bind call at the same
        // position. OR REPLACE means a row that clashes with an existing key is replaced by the
        // new one, so inserting a user already stored overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `users`(`id`,`uesr_sig`,`token`,`nickName`,`jianjie`,`sign`,`avatar`,`role`,`sex`,`birthday`,`mobile`,`constellation`,`hobby`,`hobbyName`,`ageRange`,`jifen_cur`,`jifen_total`,`shenfen`,`shenfen_vtext`,`upload_limit`,`mShieldVideoId`,`room_id`,`guest_role`,`indexIn`,`weixin`,`caifu_value`,`followCount`,`fensi_count`,`vcount`,`goldCount`,`thirdid_1`,`thirdid_1_otherinfo`,`thirdid_2`,`thirdid_2_otherinfo`,`thirdid_3`,`thirdid_3_otherinfo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each UserInfo value to its 1-based placeholder. A null text value is bound as SQL
      // NULL, so a missing nickname, for example, is stored as NULL and not as the text null.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUserSig() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserSig());
        }
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getJianjie() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJianjie());
        }
        if (value.getSign() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSign());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAvatar());
        }
        if (value.getRole() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRole());
        }
        if (value.getSex() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSex());
        }
        if (value.getBirthday() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBirthday());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMobile());
        }
        if (value.getConstellation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getConstellation());
        }
        if (value.getHobby() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHobby());
        }
        if (value.getHobbyName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getHobbyName());
        }
        if (value.getAgeRange() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAgeRange());
        }
        if (value.getJifen_cur() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getJifen_cur());
        }
        if (value.getJifen_total() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getJifen_total());
        }
        if (value.getShenfen() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getShenfen());
        }
        if (value.getShenfen_vtext() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getShenfen_vtext());
        }
        if (value.getUpload_limit() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUpload_limit());
        }
        if (value.getShieldVideoId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getShieldVideoId());
        }
        if (value.getRoomId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getRoomId());
        }
        if (value.getGuestRole() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getGuestRole());
        }
        // indexIn is read straight from the public field and bound with no null branch; it orders
        // the list that getUser returns and feeds getNextIndexInSubreddit.
        stmt.bindLong(24, value.indexIn);
        if (value.getWeixin() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWeixin());
        }
        // Positions 26 to 30 are numeric and bound with no null branch: caifu_value and goldCount
        // as REAL, and the three counts as INTEGER. These match the getDouble and getInt reads in
        // the queries below.
        stmt.bindDouble(26, value.getCaifu_value());
        stmt.bindLong(27, value.getFollowCount());
        stmt.bindLong(28, value.getFensi_count());
        stmt.bindLong(29, value.getVcount());
        stmt.bindDouble(30, value.getGoldCount());
        // The three thirdid pairs fill the last six positions, 31 to 36, which completes the 36
        // placeholders of the insert.
        if (value.getThirdid_1() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getThirdid_1());
        }
        if (value.getThirdid_1_otherinfo() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getThirdid_1_otherinfo());
        }
        if (value.getThirdid_2() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getThirdid_2());
        }
        if (value.getThirdid_2_otherinfo() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getThirdid_2_otherinfo());
        }
        if (value.getThirdid_3() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getThirdid_3());
        }
        if (value.getThirdid_3_otherinfo() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getThirdid_3_otherinfo());
        }
      }
    };
    // The single placeholder is bound on each call in deleteBySubreddit.
    this.__preparedStmtOfDeleteBySubreddit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM users WHERE id = ?";
        return _query;
      }
    };
    // The query has no placeholders, so clear binds nothing before running it.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM users";
        return _query;
      }
    };
  }

  /**
   * Writes one user inside its own transaction. If the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the write back.
   */
  @Override
  public void insert(UserInfo userInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(userInfo);
      // Marking success must come after the insert and before endTransaction; otherwise the insert
      // is rolled back when the transaction ends.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes the whole list in one transaction. Either every row lands or, if any bind or insert
   * throws partway, none do. An empty list commits an empty transaction.
   */
  @Override
  public void insert(List<UserInfo> userInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(userInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals the given id, inside one transaction. An id that matches no
   * row deletes nothing and raises no error.
   */
  @Override
  public void deleteBySubreddit(String id) {
    // The statement is acquired before the transaction opens and released in the finally block
    // after the transaction closes, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySubreddit.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id is bound as NULL. Because id = NULL is never true in SQL, that call removes no
      // rows.
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // Runs the delete and drops the affected-row count it returns, so callers cannot tell
      // whether a row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Hands the statement back to its holder so the next call can reuse it; this runs after
      // endTransaction and also when the delete threw.
      __preparedStmtOfDeleteBySubreddit.release(_stmt);
    }
  }

  /**
   * Removes every user row in one transaction. Any LiveData from getCurrentUser or getUser is then
   * invalidated and recomputes, so getCurrentUser yields null and getUser yields an empty list.
   */
  @Override
  public void clear() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Runs the delete on every row and drops the deleted-row count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Returns LiveData holding the first users row with a non-null token, or null when no row has
   * one. The query has no ORDER BY, so when several rows have a token, SQLite decides which one
   * comes first.
   */
  @Override
  public LiveData<UserInfo> getCurrentUser() {
    final String _sql = "SELECT * FROM users WHERE token is not null";
    // The query object comes from a shared pool with zero bind arguments. It is kept for as long
    // as the LiveData lives, because every recompute reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on a background executor and posts each result to the
    // LiveData that getLiveData hands back below.
    return new ComputableLiveData<UserInfo>() {
      // Strong reference to the invalidation observer. The tracker holds the observer only weakly,
      // so this field is what keeps it registered while the LiveData exists.
      private InvalidationTracker.Observer _observer;

      // Runs the query and maps at most one row. It is called first when the LiveData becomes
      // active and again after each invalidation.
      @Override
      protected UserInfo compute() {
        // The observer is registered lazily, on the first compute, and only once; later computes
        // find the field set and skip this block.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("users") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the users table marks the value stale, which triggers another
              // compute and delivers a fresh value to observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Querying on every compute means each emitted value reflects the table at that moment.
        // The finally block closes the cursor whatever happens while mapping.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name, so the order of the SELECT * columns does not
          // matter. A renamed or dropped column, however, makes getColumnIndexOrThrow throw
          // IllegalArgumentException before any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserSig = _cursor.getColumnIndexOrThrow("uesr_sig");
          final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
          final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
          final int _cursorIndexOfJianjie = _cursor.getColumnIndexOrThrow("jianjie");
          final int _cursorIndexOfSign = _cursor.getColumnIndexOrThrow("sign");
          final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
          final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfConstellation = _cursor.getColumnIndexOrThrow("constellation");
          final int _cursorIndexOfHobby = _cursor.getColumnIndexOrThrow("hobby");
          final int _cursorIndexOfHobbyName = _cursor.getColumnIndexOrThrow("hobbyName");
          final int _cursorIndexOfAgeRange = _cursor.getColumnIndexOrThrow("ageRange");
          final int _cursorIndexOfJifenCur = _cursor.getColumnIndexOrThrow("jifen_cur");
          final int _cursorIndexOfJifenTotal = _cursor.getColumnIndexOrThrow("jifen_total");
          final int _cursorIndexOfShenfen = _cursor.getColumnIndexOrThrow("shenfen");
          final int _cursorIndexOfShenfenVtext = _cursor.getColumnIndexOrThrow("shenfen_vtext");
          final int _cursorIndexOfUploadLimit = _cursor.getColumnIndexOrThrow("upload_limit");
          final int _cursorIndexOfMShieldVideoId = _cursor.getColumnIndexOrThrow("mShieldVideoId");
          final int _cursorIndexOfMRoomId = _cursor.getColumnIndexOrThrow("room_id");
          final int _cursorIndexOfGuestRole = _cursor.getColumnIndexOrThrow("guest_role");
          final int _cursorIndexOfIndexIn = _cursor.getColumnIndexOrThrow("indexIn");
          final int _cursorIndexOfWeixin = _cursor.getColumnIndexOrThrow("weixin");
          final int _cursorIndexOfCaifuValue = _cursor.getColumnIndexOrThrow("caifu_value");
          final int _cursorIndexOfFollowCount = _cursor.getColumnIndexOrThrow("followCount");
          final int _cursorIndexOfFensiCount = _cursor.getColumnIndexOrThrow("fensi_count");
          final int _cursorIndexOfVcount = _cursor.getColumnIndexOrThrow("vcount");
          final int _cursorIndexOfGoldCount = _cursor.getColumnIndexOrThrow("goldCount");
          final int _cursorIndexOfThirdid1 = _cursor.getColumnIndexOrThrow("thirdid_1");
          final int _cursorIndexOfThirdid1Otherinfo = _cursor.getColumnIndexOrThrow("thirdid_1_otherinfo");
          final int _cursorIndexOfThirdid2 = _cursor.getColumnIndexOrThrow("thirdid_2");
          final int _cursorIndexOfThirdid2Otherinfo = _cursor.getColumnIndexOrThrow("thirdid_2_otherinfo");
          final int _cursorIndexOfThirdid3 = _cursor.getColumnIndexOrThrow("thirdid_3");
          final int _cursorIndexOfThirdid3Otherinfo = _cursor.getColumnIndexOrThrow("thirdid_3_otherinfo");
          final UserInfo _result;
          // Only the first row is mapped. With no matching row the else branch yields null, and
          // observers receive null as the current user.
          if(_cursor.moveToFirst()) {
            _result = new UserInfo();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpUserSig;
            _tmpUserSig = _cursor.getString(_cursorIndexOfUserSig);
            _result.setUserSig(_tmpUserSig);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _result.setToken(_tmpToken);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _result.setNickName(_tmpNickName);
            final String _tmpJianjie;
            _tmpJianjie = _cursor.getString(_cursorIndexOfJianjie);
            _result.setJianjie(_tmpJianjie);
            final String _tmpSign;
            _tmpSign = _cursor.getString(_cursorIndexOfSign);
            _result.setSign(_tmpSign);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _result.setAvatar(_tmpAvatar);
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            _result.setRole(_tmpRole);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _result.setSex(_tmpSex);
            final String _tmpBirthday;
            _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            _result.setBirthday(_tmpBirthday);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _result.setMobile(_tmpMobile);
            final String _tmpConstellation;
            _tmpConstellation = _cursor.getString(_cursorIndexOfConstellation);
            _result.setConstellation(_tmpConstellation);
            final String _tmpHobby;
            _tmpHobby = _cursor.getString(_cursorIndexOfHobby);
            _result.setHobby(_tmpHobby);
            final String _tmpHobbyName;
            _tmpHobbyName = _cursor.getString(_cursorIndexOfHobbyName);
            _result.setHobbyName(_tmpHobbyName);
            final String _tmpAgeRange;
            _tmpAgeRange = _cursor.getString(_cursorIndexOfAgeRange);
            _result.setAgeRange(_tmpAgeRange);
            final String _tmpJifen_cur;
            _tmpJifen_cur = _cursor.getString(_cursorIndexOfJifenCur);
            _result.setJifen_cur(_tmpJifen_cur);
            final String _tmpJifen_total;
            _tmpJifen_total = _cursor.getString(_cursorIndexOfJifenTotal);
            _result.setJifen_total(_tmpJifen_total);
            final String _tmpShenfen;
            _tmpShenfen = _cursor.getString(_cursorIndexOfShenfen);
            _result.setShenfen(_tmpShenfen);
            final String _tmpShenfen_vtext;
            _tmpShenfen_vtext = _cursor.getString(_cursorIndexOfShenfenVtext);
            _result.setShenfen_vtext(_tmpShenfen_vtext);
            final String _tmpUpload_limit;
            _tmpUpload_limit = _cursor.getString(_cursorIndexOfUploadLimit);
            _result.setUpload_limit(_tmpUpload_limit);
            final String _tmpMShieldVideoId;
            _tmpMShieldVideoId = _cursor.getString(_cursorIndexOfMShieldVideoId);
            // The mShieldVideoId column feeds setShieldVideoId, and room_id on the next lines
            // feeds setRoomId. Column names and setter names differ here, so a rename must update
            // both.
            _result.setShieldVideoId(_tmpMShieldVideoId);
            final String _tmpMRoomId;
            _tmpMRoomId = _cursor.getString(_cursorIndexOfMRoomId);
            _result.setRoomId(_tmpMRoomId);
            final String _tmpGuestRole;
            _tmpGuestRole = _cursor.getString(_cursorIndexOfGuestRole);
            _result.setGuestRole(_tmpGuestRole);
            // indexIn is assigned to the public field directly, mirroring how bind reads it.
            _result.indexIn = _cursor.getInt(_cursorIndexOfIndexIn);
            final String _tmpWeixin;
            _tmpWeixin = _cursor.getString(_cursorIndexOfWeixin);
            _result.setWeixin(_tmpWeixin);
            // Numeric columns are read with getDouble and getInt, the same types that bind writes
            // at positions 26 to 30.
            final double _tmpCaifu_value;
            _tmpCaifu_value = _cursor.getDouble(_cursorIndexOfCaifuValue);
            _result.setCaifu_value(_tmpCaifu_value);
            final int _tmpFollowCount;
            _tmpFollowCount = _cursor.getInt(_cursorIndexOfFollowCount);
            _result.setFollowCount(_tmpFollowCount);
            final int _tmpFensi_count;
            _tmpFensi_count = _cursor.getInt(_cursorIndexOfFensiCount);
            _result.setFensi_count(_tmpFensi_count);
            final int _tmpVcount;
            _tmpVcount = _cursor.getInt(_cursorIndexOfVcount);
            _result.setVcount(_tmpVcount);
            final double _tmpGoldCount;
            _tmpGoldCount = _cursor.getDouble(_cursorIndexOfGoldCount);
            _result.setGoldCount(_tmpGoldCount);
            final String _tmpThirdid_1;
            _tmpThirdid_1 = _cursor.getString(_cursorIndexOfThirdid1);
            _result.setThirdid_1(_tmpThirdid_1);
            final String _tmpThirdid_1_otherinfo;
            _tmpThirdid_1_otherinfo = _cursor.getString(_cursorIndexOfThirdid1Otherinfo);
            _result.setThirdid_1_otherinfo(_tmpThirdid_1_otherinfo);
            final String _tmpThirdid_2;
            _tmpThirdid_2 = _cursor.getString(_cursorIndexOfThirdid2);
            _result.setThirdid_2(_tmpThirdid_2);
            final String _tmpThirdid_2_otherinfo;
            _tmpThirdid_2_otherinfo = _cursor.getString(_cursorIndexOfThirdid2Otherinfo);
            _result.setThirdid_2_otherinfo(_tmpThirdid_2_otherinfo);
            final String _tmpThirdid_3;
            _tmpThirdid_3 = _cursor.getString(_cursorIndexOfThirdid3);
            _result.setThirdid_3(_tmpThirdid_3);
            final String _tmpThirdid_3_otherinfo;
            _tmpThirdid_3_otherinfo = _cursor.getString(_cursorIndexOfThirdid3Otherinfo);
            _result.setThirdid_3_otherinfo(_tmpThirdid_3_otherinfo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing here frees the cursor even if a column lookup throws; the pooled query object
          // is kept for the next compute.
          _cursor.close();
        }
      }

      // The pooled query object is returned only when this ComputableLiveData is finalized by the
      // garbage collector, because compute may run again at any time before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Returns LiveData holding every users row sorted by ascending indexIn, recomputed whenever the
   * users table changes. An empty table gives an empty list, never null.
   */
  @Override
  public LiveData<List<UserInfo>> getUser() {
    // ORDER BY indexIn is ascending, so rows with indexIn 3, 1 and 2 come back in the order 1, 2,
    // 3. Rows that share an indexIn come back in an order SQLite picks.
    final String _sql = "SELECT * FROM users ORDER BY  indexIn";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<UserInfo>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UserInfo> compute() {
        // Same lazy, single registration as in getCurrentUser; each of the two LiveData objects
        // has its own observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("users") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute runs the same pooled query again, and the finally block below closes the
        // cursor.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserSig = _cursor.getColumnIndexOrThrow("uesr_sig");
          final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
          final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
          final int _cursorIndexOfJianjie = _cursor.getColumnIndexOrThrow("jianjie");
          final int _cursorIndexOfSign = _cursor.getColumnIndexOrThrow("sign");
          final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
          final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
          final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
          final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
          final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
          final int _cursorIndexOfConstellation = _cursor.getColumnIndexOrThrow("constellation");
          final int _cursorIndexOfHobby = _cursor.getColumnIndexOrThrow("hobby");
          final int _cursorIndexOfHobbyName = _cursor.getColumnIndexOrThrow("hobbyName");
          final int _cursorIndexOfAgeRange = _cursor.getColumnIndexOrThrow("ageRange");
          final int _cursorIndexOfJifenCur = _cursor.getColumnIndexOrThrow("jifen_cur");
          final int _cursorIndexOfJifenTotal = _cursor.getColumnIndexOrThrow("jifen_total");
          final int _cursorIndexOfShenfen = _cursor.getColumnIndexOrThrow("shenfen");
          final int _cursorIndexOfShenfenVtext = _cursor.getColumnIndexOrThrow("shenfen_vtext");
          final int _cursorIndexOfUploadLimit = _cursor.getColumnIndexOrThrow("upload_limit");
          final int _cursorIndexOfMShieldVideoId = _cursor.getColumnIndexOrThrow("mShieldVideoId");
          final int _cursorIndexOfMRoomId = _cursor.getColumnIndexOrThrow("room_id");
          final int _cursorIndexOfGuestRole = _cursor.getColumnIndexOrThrow("guest_role");
          final int _cursorIndexOfIndexIn = _cursor.getColumnIndexOrThrow("indexIn");
          final int _cursorIndexOfWeixin = _cursor.getColumnIndexOrThrow("weixin");
          final int _cursorIndexOfCaifuValue = _cursor.getColumnIndexOrThrow("caifu_value");
          final int _cursorIndexOfFollowCount = _cursor.getColumnIndexOrThrow("followCount");
          final int _cursorIndexOfFensiCount = _cursor.getColumnIndexOrThrow("fensi_count");
          final int _cursorIndexOfVcount = _cursor.getColumnIndexOrThrow("vcount");
          final int _cursorIndexOfGoldCount = _cursor.getColumnIndexOrThrow("goldCount");
          final int _cursorIndexOfThirdid1 = _cursor.getColumnIndexOrThrow("thirdid_1");
          final int _cursorIndexOfThirdid1Otherinfo = _cursor.getColumnIndexOrThrow("thirdid_1_otherinfo");
          final int _cursorIndexOfThirdid2 = _cursor.getColumnIndexOrThrow("thirdid_2");
          final int _cursorIndexOfThirdid2Otherinfo = _cursor.getColumnIndexOrThrow("thirdid_2_otherinfo");
          final int _cursorIndexOfThirdid3 = _cursor.getColumnIndexOrThrow("thirdid_3");
          final int _cursorIndexOfThirdid3Otherinfo = _cursor.getColumnIndexOrThrow("thirdid_3_otherinfo");
          // The list is presized to the row count, so adding items never grows the backing array;
          // a count of zero gives an empty list.
          final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
          // The cursor starts before the first row, so the loop visits each row exactly once and
          // is skipped entirely on an empty result.
          while(_cursor.moveToNext()) {
            final UserInfo _item;
            _item = new UserInfo();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpUserSig;
            _tmpUserSig = _cursor.getString(_cursorIndexOfUserSig);
            _item.setUserSig(_tmpUserSig);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _item.setToken(_tmpToken);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.setNickName(_tmpNickName);
            final String _tmpJianjie;
            _tmpJianjie = _cursor.getString(_cursorIndexOfJianjie);
            _item.setJianjie(_tmpJianjie);
            final String _tmpSign;
            _tmpSign = _cursor.getString(_cursorIndexOfSign);
            _item.setSign(_tmpSign);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final String _tmpRole;
            _tmpRole = _cursor.getString(_cursorIndexOfRole);
            _item.setRole(_tmpRole);
            final String _tmpSex;
            _tmpSex = _cursor.getString(_cursorIndexOfSex);
            _item.setSex(_tmpSex);
            final String _tmpBirthday;
            _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
            _item.setBirthday(_tmpBirthday);
            final String _tmpMobile;
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            _item.setMobile(_tmpMobile);
            final String _tmpConstellation;
            _tmpConstellation = _cursor.getString(_cursorIndexOfConstellation);
            _item.setConstellation(_tmpConstellation);
            final String _tmpHobby;
            _tmpHobby = _cursor.getString(_cursorIndexOfHobby);
            _item.setHobby(_tmpHobby);
            final String _tmpHobbyName;
            _tmpHobbyName = _cursor.getString(_cursorIndexOfHobbyName);
            _item.setHobbyName(_tmpHobbyName);
            final String _tmpAgeRange;
            _tmpAgeRange = _cursor.getString(_cursorIndexOfAgeRange);
            _item.setAgeRange(_tmpAgeRange);
            final String _tmpJifen_cur;
            _tmpJifen_cur = _cursor.getString(_cursorIndexOfJifenCur);
            _item.setJifen_cur(_tmpJifen_cur);
            final String _tmpJifen_total;
            _tmpJifen_total = _cursor.getString(_cursorIndexOfJifenTotal);
            _item.setJifen_total(_tmpJifen_total);
            final String _tmpShenfen;
            _tmpShenfen = _cursor.getString(_cursorIndexOfShenfen);
            _item.setShenfen(_tmpShenfen);
            final String _tmpShenfen_vtext;
            _tmpShenfen_vtext = _cursor.getString(_cursorIndexOfShenfenVtext);
            _item.setShenfen_vtext(_tmpShenfen_vtext);
            final String _tmpUpload_limit;
            _tmpUpload_limit = _cursor.getString(_cursorIndexOfUploadLimit);
            _item.setUpload_limit(_tmpUpload_limit);
            final String _tmpMShieldVideoId;
            _tmpMShieldVideoId = _cursor.getString(_cursorIndexOfMShieldVideoId);
            _item.setShieldVideoId(_tmpMShieldVideoId);
            final String _tmpMRoomId;
            _tmpMRoomId = _cursor.getString(_cursorIndexOfMRoomId);
            _item.setRoomId(_tmpMRoomId);
            final String _tmpGuestRole;
            _tmpGuestRole = _cursor.getString(_cursorIndexOfGuestRole);
            _item.setGuestRole(_tmpGuestRole);
            // As in getCurrentUser, indexIn bypasses the setters and is written to the public
            // field.
            _item.indexIn = _cursor.getInt(_cursorIndexOfIndexIn);
            final String _tmpWeixin;
            _tmpWeixin = _cursor.getString(_cursorIndexOfWeixin);
            _item.setWeixin(_tmpWeixin);
            final double _tmpCaifu_value;
            _tmpCaifu_value = _cursor.getDouble(_cursorIndexOfCaifuValue);
            _item.setCaifu_value(_tmpCaifu_value);
            final int _tmpFollowCount;
            _tmpFollowCount = _cursor.getInt(_cursorIndexOfFollowCount);
            _item.setFollowCount(_tmpFollowCount);
            final int _tmpFensi_count;
            _tmpFensi_count = _cursor.getInt(_cursorIndexOfFensiCount);
            _item.setFensi_count(_tmpFensi_count);
            final int _tmpVcount;
            _tmpVcount = _cursor.getInt(_cursorIndexOfVcount);
            _item.setVcount(_tmpVcount);
            final double _tmpGoldCount;
            _tmpGoldCount = _cursor.getDouble(_cursorIndexOfGoldCount);
            _item.setGoldCount(_tmpGoldCount);
            final String _tmpThirdid_1;
            _tmpThirdid_1 = _cursor.getString(_cursorIndexOfThirdid1);
            _item.setThirdid_1(_tmpThirdid_1);
            final String _tmpThirdid_1_otherinfo;
            _tmpThirdid_1_otherinfo = _cursor.getString(_cursorIndexOfThirdid1Otherinfo);
            _item.setThirdid_1_otherinfo(_tmpThirdid_1_otherinfo);
            final String _tmpThirdid_2;
            _tmpThirdid_2 = _cursor.getString(_cursorIndexOfThirdid2);
            _item.setThirdid_2(_tmpThirdid_2);
            final String _tmpThirdid_2_otherinfo;
            _tmpThirdid_2_otherinfo = _cursor.getString(_cursorIndexOfThirdid2Otherinfo);
            _item.setThirdid_2_otherinfo(_tmpThirdid_2_otherinfo);
            final String _tmpThirdid_3;
            _tmpThirdid_3 = _cursor.getString(_cursorIndexOfThirdid3);
            _item.setThirdid_3(_tmpThirdid_3);
            final String _tmpThirdid_3_otherinfo;
            _tmpThirdid_3_otherinfo = _cursor.getString(_cursorIndexOfThirdid3Otherinfo);
            _item.setThirdid_3_otherinfo(_tmpThirdid_3_otherinfo);
            // Items are added in cursor order, which keeps the indexIn sort from the query.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases this query's pooled object at finalization, for the same reason as in
      // getCurrentUser.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Computes one more than the largest stored indexIn in a single blocking query on the calling
   * thread, with no transaction and no LiveData.
   */
  @Override
  public int getNextIndexInSubreddit() {
    // Takes MAX over the whole table and adds one, so with indexIn values 0, 4 and 7 the query
    // returns 8. An aggregate without GROUP BY yields one row even for an empty table, and there
    // MAX is NULL and so is NULL + 1.
    final String _sql = "SELECT MAX(indexIn) + 1 FROM users";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // The single result column is read at position 0. For the NULL that an empty table produces,
      // the int returned depends on how the Cursor handles a NULL column.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Reached only if the cursor has no row at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, this one-shot query returns its pooled object right after
      // closing the cursor, because nothing reuses it.
      _statement.release();
    }
  }
}
