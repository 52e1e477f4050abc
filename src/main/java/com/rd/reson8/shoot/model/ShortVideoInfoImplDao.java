/*
 * Maps ShortVideoInfoImpl objects to and from the SQLite table SHORT_VIDEO_INFO_IMPL through
 * greenDAO. The nested Properties class, the CREATE TABLE statement, both bindValues overloads and
 * both readEntity methods all list the same 43 columns in the same order. Each column's position
 * is fixed: Property ordinal n is cursor column offset + n and statement parameter n + 1. On a
 * write, greenDAO calls bindValues to fill an insert or update statement, then calls
 * updateKeyAfterInsert to store the new row id back on the entity. On a read, it calls readEntity
 * or readKey with the cursor position where this entity's columns begin.
 */
package com.rd.reson8.shoot.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHORT_VIDEO_INFO_IMPL".
*/
public class ShortVideoInfoImplDao extends AbstractDao<ShortVideoInfoImpl, Long> {

    /**
     * The DDL and DROP strings below spell out this table name again instead of using this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "SHORT_VIDEO_INFO_IMPL";

    /**
     * Properties of entity ShortVideoInfoImpl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only the id is a boxed Long, so null can mean "not yet inserted"; the true flag marks it
         * as the primary key, and it maps to the column "_id" rather than an upper-case name like
         * the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The first argument is the column ordinal; it must match the column's place in
         * createTable, its cursor offset in readEntity, and its parameter index minus one in
         * bindValues.
         */
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Topic = new Property(2, String.class, "topic", false, "TOPIC");
        /**
         * Properties of primitive type (int, float, long, byte, boolean) map to NOT NULL columns
         * and are bound on every write; only the String, byte[] and Long properties can be NULL in
         * the table.
         */
        public final static Property OriginalMixFactor = new Property(3, int.class, "originalMixFactor", false, "ORIGINAL_MIX_FACTOR");
        public final static Property MusicMixFactor = new Property(4, int.class, "musicMixFactor", false, "MUSIC_MIX_FACTOR");
        public final static Property CrashEdPage = new Property(5, int.class, "crashEdPage", false, "CRASH_ED_PAGE");
        /**
         * A float column is declared REAL, written with bindDouble and read back with getFloat, so
         * the value goes float to double to float.
         */
        public final static Property NCoverTime = new Property(6, float.class, "nCoverTime", false, "N_COVER_TIME");
        public final static Property PartUid = new Property(7, String.class, "partUid", false, "PART_UID");
        /**
         * A byte is stored in an INTEGER column. bindLong widens it with its sign, so -1 is stored
         * as -1, and readEntity reads it with getShort and casts it back to byte.
         */
        public final static Property VideoInfoType = new Property(8, byte.class, "videoInfoType", false, "VIDEO_INFO_TYPE");
        public final static Property Flag = new Property(9, int.class, "flag", false, "FLAG");
        public final static Property FilterType = new Property(10, int.class, "filterType", false, "FILTER_TYPE");
        public final static Property ModifyTime = new Property(11, long.class, "modifyTime", false, "MODIFY_TIME");
        public final static Property BasePath = new Property(12, String.class, "basePath", false, "BASE_PATH");
        /**
         * The byte[] columns from here through ordinal 26 are BLOBs. This DAO never looks inside
         * them; it only writes them when non-null and reads NULL back as null.
         */
        public final static Property ClipVideosBytes = new Property(13, byte[].class, "clipVideosBytes", false, "CLIP_VIDEOS_BYTES");
        public final static Property EffectInfosBytes = new Property(14, byte[].class, "effectInfosBytes", false, "EFFECT_INFOS_BYTES");
        public final static Property ExtShortVInfoBytes = new Property(15, byte[].class, "extShortVInfoBytes", false, "EXT_SHORT_VINFO_BYTES");
        public final static Property MusicInfoBytes = new Property(16, byte[].class, "musicInfoBytes", false, "MUSIC_INFO_BYTES");
        public final static Property ExtraInfoBytes = new Property(17, byte[].class, "extraInfoBytes", false, "EXTRA_INFO_BYTES");
        public final static Property WordListBytes = new Property(18, byte[].class, "wordListBytes", false, "WORD_LIST_BYTES");
        public final static Property CrHosterInfoBytes = new Property(19, byte[].class, "crHosterInfoBytes", false, "CR_HOSTER_INFO_BYTES");
        public final static Property CollageBytes = new Property(20, byte[].class, "collageBytes", false, "COLLAGE_BYTES");
        public final static Property InvitefriendBytes = new Property(21, byte[].class, "invitefriendBytes", false, "INVITEFRIEND_BYTES");
        public final static Property CollageInfoBytes = new Property(22, byte[].class, "collageInfoBytes", false, "COLLAGE_INFO_BYTES");
        public final static Property AtFriendBytes = new Property(23, byte[].class, "atFriendBytes", false, "AT_FRIEND_BYTES");
        public final static Property MSubListBytes = new Property(24, byte[].class, "mSubListBytes", false, "M_SUB_LIST_BYTES");
        public final static Property MGraffitiListBytes = new Property(25, byte[].class, "mGraffitiListBytes", false, "M_GRAFFITI_LIST_BYTES");
        public final static Property MChallengeBaseInfoBytes = new Property(26, byte[].class, "mChallengeBaseInfoBytes", false, "M_CHALLENGE_BASE_INFO_BYTES");
        public final static Property EditingVideoPath = new Property(27, String.class, "editingVideoPath", false, "EDITING_VIDEO_PATH");
        public final static Property EditingReverseVideoPath = new Property(28, String.class, "editingReverseVideoPath", false, "EDITING_REVERSE_VIDEO_PATH");
        public final static Property PartCoverPath = new Property(29, String.class, "partCoverPath", false, "PART_COVER_PATH");
        public final static Property MixBorder = new Property(30, String.class, "mixBorder", false, "MIX_BORDER");
        /**
         * Booleans are stored as INTEGER: bindValues writes 1 or 0, and readEntity treats any
         * nonzero value as true.
         */
        public final static Property IsHosterMusic = new Property(31, boolean.class, "isHosterMusic", false, "IS_HOSTER_MUSIC");
        public final static Property CurrentShortInfoUid = new Property(32, String.class, "currentShortInfoUid", false, "CURRENT_SHORT_INFO_UID");
        public final static Property Gid = new Property(33, String.class, "gid", false, "GID");
        public final static Property CollageModeId = new Property(34, int.class, "collageModeId", false, "COLLAGE_MODE_ID");
        public final static Property IsHost = new Property(35, boolean.class, "isHost", false, "IS_HOST");
        public final static Property IsHostRelease = new Property(36, boolean.class, "isHostRelease", false, "IS_HOST_RELEASE");
        public final static Property IsFromInvite = new Property(37, boolean.class, "isFromInvite", false, "IS_FROM_INVITE");
        public final static Property MHosterBindex = new Property(38, int.class, "mHosterBindex", false, "M_HOSTER_BINDEX");
        public final static Property MPartIndex = new Property(39, int.class, "mPartIndex", false, "M_PART_INDEX");
        public final static Property MShortModule = new Property(40, int.class, "mShortModule", false, "M_SHORT_MODULE");
        /**
         * The column named MAX is an ordinary column. createTable wraps every identifier in double
         * quotes, so this name is always used as a quoted column name.
         */
        public final static Property Max = new Property(41, int.class, "max", false, "MAX");
        public final static Property MCrType = new Property(42, int.class, "mCrType", false, "M_CR_TYPE");
    }


    /**
     * Builds the DAO from a DaoConfig alone, which supplies the table metadata and database to the
     * base class.
     */
    public ShortVideoInfoImplDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO from a DaoConfig and also hands the owning DaoSession to the base class.
     */
    public ShortVideoInfoImplDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running the statement on an existing table does nothing instead of
        // failing, so it can run on every start-up.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is what every numeric index in this class relies on. "_id" is
        // INTEGER PRIMARY KEY, which SQLite makes an alias of the rowid, so inserting with a NULL
        // id gets a new id from SQLite. Adding or moving a column means updating Properties, both
        // bindValues overloads and both readEntity methods together.
        db.execSQL("CREATE TABLE " + constraint + "\"SHORT_VIDEO_INFO_IMPL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"TOPIC\" TEXT," + // 2: topic
                "\"ORIGINAL_MIX_FACTOR\" INTEGER NOT NULL ," + // 3: originalMixFactor
                "\"MUSIC_MIX_FACTOR\" INTEGER NOT NULL ," + // 4: musicMixFactor
                "\"CRASH_ED_PAGE\" INTEGER NOT NULL ," + // 5: crashEdPage
                "\"N_COVER_TIME\" REAL NOT NULL ," + // 6: nCoverTime
                "\"PART_UID\" TEXT," + // 7: partUid
                "\"VIDEO_INFO_TYPE\" INTEGER NOT NULL ," + // 8: videoInfoType
                "\"FLAG\" INTEGER NOT NULL ," + // 9: flag
                "\"FILTER_TYPE\" INTEGER NOT NULL ," + // 10: filterType
                "\"MODIFY_TIME\" INTEGER NOT NULL ," + // 11: modifyTime
                "\"BASE_PATH\" TEXT," + // 12: basePath
                "\"CLIP_VIDEOS_BYTES\" BLOB," + // 13: clipVideosBytes
                "\"EFFECT_INFOS_BYTES\" BLOB," + // 14: effectInfosBytes
                "\"EXT_SHORT_VINFO_BYTES\" BLOB," + // 15: extShortVInfoBytes
                "\"MUSIC_INFO_BYTES\" BLOB," + // 16: musicInfoBytes
                "\"EXTRA_INFO_BYTES\" BLOB," + // 17: extraInfoBytes
                "\"WORD_LIST_BYTES\" BLOB," + // 18: wordListBytes
                "\"CR_HOSTER_INFO_BYTES\" BLOB," + // 19: crHosterInfoBytes
                "\"COLLAGE_BYTES\" BLOB," + // 20: collageBytes
                "\"INVITEFRIEND_BYTES\" BLOB," + // 21: invitefriendBytes
                "\"COLLAGE_INFO_BYTES\" BLOB," + // 22: collageInfoBytes
                "\"AT_FRIEND_BYTES\" BLOB," + // 23: atFriendBytes
                "\"M_SUB_LIST_BYTES\" BLOB," + // 24: mSubListBytes
                "\"M_GRAFFITI_LIST_BYTES\" BLOB," + // 25: mGraffitiListBytes
                "\"M_CHALLENGE_BASE_INFO_BYTES\" BLOB," + // 26: mChallengeBaseInfoBytes
                "\"EDITING_VIDEO_PATH\" TEXT," + // 27: editingVideoPath
                "\"EDITING_REVERSE_VIDEO_PATH\" TEXT," + // 28: editingReverseVideoPath
                "\"PART_COVER_PATH\" TEXT," + // 29: partCoverPath
                "\"MIX_BORDER\" TEXT," + // 30: mixBorder
                "\"IS_HOSTER_MUSIC\" INTEGER NOT NULL ," + // 31: isHosterMusic
                "\"CURRENT_SHORT_INFO_UID\" TEXT," + // 32: currentShortInfoUid
                "\"GID\" TEXT," + // 33: gid
                "\"COLLAGE_MODE_ID\" INTEGER NOT NULL ," + // 34: collageModeId
                "\"IS_HOST\" INTEGER NOT NULL ," + // 35: isHost
                "\"IS_HOST_RELEASE\" INTEGER NOT NULL ," + // 36: isHostRelease
                "\"IS_FROM_INVITE\" INTEGER NOT NULL ," + // 37: isFromInvite
                "\"M_HOSTER_BINDEX\" INTEGER NOT NULL ," + // 38: mHosterBindex
                "\"M_PART_INDEX\" INTEGER NOT NULL ," + // 39: mPartIndex
                "\"M_SHORT_MODULE\" INTEGER NOT NULL ," + // 40: mShortModule
                "\"MAX\" INTEGER NOT NULL ," + // 41: max
                "\"M_CR_TYPE\" INTEGER NOT NULL );"); // 42: mCrType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHORT_VIDEO_INFO_IMPL\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO DatabaseStatement for insert or update. Parameters are 1-based, so the
     * column with ordinal n is bound at index n + 1; for example, title (ordinal 1) goes to index
     * 2. The overload below must keep the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ShortVideoInfoImpl entity) {
        // Statements are reused between entities, and null nullable fields are skipped rather than
        // bound. Clearing first makes every skipped parameter NULL. Without it, a title of "a"
        // from the previous entity would be written again for an entity whose title is null.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the row id, which
        // updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(3, topic);
        }
        // Primitive fields need no null check and are always bound; an int is widened to long for
        // bindLong.
        stmt.bindLong(4, entity.getOriginalMixFactor());
        stmt.bindLong(5, entity.getMusicMixFactor());
        stmt.bindLong(6, entity.getCrashEdPage());
        // bindDouble takes a double, so the float cover time is widened here without loss.
        stmt.bindDouble(7, entity.getNCoverTime());
 
        String partUid = entity.getPartUid();
        if (partUid != null) {
            stmt.bindString(8, partUid);
        }
        // The byte type value is widened with its sign to a long, matching the (byte) cast used
        // when reading it back.
        stmt.bindLong(9, entity.getVideoInfoType());
        stmt.bindLong(10, entity.getFlag());
        stmt.bindLong(11, entity.getFilterType());
        // modifyTime is already a long and is stored as an INTEGER unchanged.
        stmt.bindLong(12, entity.getModifyTime());
 
        String basePath = entity.getBasePath();
        if (basePath != null) {
            stmt.bindString(13, basePath);
        }
 
        // Each byte[] field from here to index 27 is bound only when non-null; otherwise its
        // parameter stays NULL because of the earlier clearBindings.
        byte[] clipVideosBytes = entity.getClipVideosBytes();
        if (clipVideosBytes != null) {
            stmt.bindBlob(14, clipVideosBytes);
        }
 
        byte[] effectInfosBytes = entity.getEffectInfosBytes();
        if (effectInfosBytes != null) {
            stmt.bindBlob(15, effectInfosBytes);
        }
 
        byte[] extShortVInfoBytes = entity.getExtShortVInfoBytes();
        if (extShortVInfoBytes != null) {
            stmt.bindBlob(16, extShortVInfoBytes);
        }
 
        byte[] musicInfoBytes = entity.getMusicInfoBytes();
        if (musicInfoBytes != null) {
            stmt.bindBlob(17, musicInfoBytes);
        }
 
        byte[] extraInfoBytes = entity.getExtraInfoBytes();
        if (extraInfoBytes != null) {
            stmt.bindBlob(18, extraInfoBytes);
        }
 
        byte[] wordListBytes = entity.getWordListBytes();
        if (wordListBytes != null) {
            stmt.bindBlob(19, wordListBytes);
        }
 
        byte[] crHosterInfoBytes = entity.getCrHosterInfoBytes();
        if (crHosterInfoBytes != null) {
            stmt.bindBlob(20, crHosterInfoBytes);
        }
 
        byte[] collageBytes = entity.getCollageBytes();
        if (collageBytes != null) {
            stmt.bindBlob(21, collageBytes);
        }
 
        byte[] invitefriendBytes = entity.getInvitefriendBytes();
        if (invitefriendBytes != null) {
            stmt.bindBlob(22, invitefriendBytes);
        }
 
        byte[] collageInfoBytes = entity.getCollageInfoBytes();
        if (collageInfoBytes != null) {
            stmt.bindBlob(23, collageInfoBytes);
        }
 
        byte[] atFriendBytes = entity.getAtFriendBytes();
        if (atFriendBytes != null) {
            stmt.bindBlob(24, atFriendBytes);
        }
 
        byte[] mSubListBytes = entity.getMSubListBytes();
        if (mSubListBytes != null) {
            stmt.bindBlob(25, mSubListBytes);
        }
 
        byte[] mGraffitiListBytes = entity.getMGraffitiListBytes();
        if (mGraffitiListBytes != null) {
            stmt.bindBlob(26, mGraffitiListBytes);
        }
 
        byte[] mChallengeBaseInfoBytes = entity.getMChallengeBaseInfoBytes();
        if (mChallengeBaseInfoBytes != null) {
            stmt.bindBlob(27, mChallengeBaseInfoBytes);
        }
 
        // String path fields at indices 28 to 31 follow the same rule: a null path leaves its
        // column NULL.
        String editingVideoPath = entity.getEditingVideoPath();
        if (editingVideoPath != null) {
            stmt.bindString(28, editingVideoPath);
        }
 
        String editingReverseVideoPath = entity.getEditingReverseVideoPath();
        if (editingReverseVideoPath != null) {
            stmt.bindString(29, editingReverseVideoPath);
        }
 
        String partCoverPath = entity.getPartCoverPath();
        if (partCoverPath != null) {
            stmt.bindString(30, partCoverPath);
        }
 
        String mixBorder = entity.getMixBorder();
        if (mixBorder != null) {
            stmt.bindString(31, mixBorder);
        }
        // isHosterMusic is written as 1L or 0L, since SQLite has no boolean type.
        stmt.bindLong(32, entity.getIsHosterMusic() ? 1L: 0L);
 
        String currentShortInfoUid = entity.getCurrentShortInfoUid();
        if (currentShortInfoUid != null) {
            stmt.bindString(33, currentShortInfoUid);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(34, gid);
        }
        // From here to the end, every value is a primitive and always bound; the last index, 43,
        // equals the total number of columns.
        stmt.bindLong(35, entity.getCollageModeId());
        stmt.bindLong(36, entity.getIsHost() ? 1L: 0L);
        stmt.bindLong(37, entity.getIsHostRelease() ? 1L: 0L);
        stmt.bindLong(38, entity.getIsFromInvite() ? 1L: 0L);
        stmt.bindLong(39, entity.getMHosterBindex());
        stmt.bindLong(40, entity.getMPartIndex());
        stmt.bindLong(41, entity.getMShortModule());
        stmt.bindLong(42, entity.getMax());
        // Index 43 is mCrType, ordinal 42, the last column in createTable.
        stmt.bindLong(43, entity.getMCrType());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's native SQLiteStatement.
     * greenDAO can call either one, so both must bind the same value at the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShortVideoInfoImpl entity) {
        // Clears bindings for the same reason as the other overload: skipped null fields must
        // become NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(3, topic);
        }
        stmt.bindLong(4, entity.getOriginalMixFactor());
        stmt.bindLong(5, entity.getMusicMixFactor());
        stmt.bindLong(6, entity.getCrashEdPage());
        stmt.bindDouble(7, entity.getNCoverTime());
 
        String partUid = entity.getPartUid();
        if (partUid != null) {
            stmt.bindString(8, partUid);
        }
        stmt.bindLong(9, entity.getVideoInfoType());
        stmt.bindLong(10, entity.getFlag());
        stmt.bindLong(11, entity.getFilterType());
        stmt.bindLong(12, entity.getModifyTime());
 
        String basePath = entity.getBasePath();
        if (basePath != null) {
            stmt.bindString(13, basePath);
        }
 
        byte[] clipVideosBytes = entity.getClipVideosBytes();
        if (clipVideosBytes != null) {
            stmt.bindBlob(14, clipVideosBytes);
        }
 
        byte[] effectInfosBytes = entity.getEffectInfosBytes();
        if (effectInfosBytes != null) {
            stmt.bindBlob(15, effectInfosBytes);
        }
 
        byte[] extShortVInfoBytes = entity.getExtShortVInfoBytes();
        if (extShortVInfoBytes != null) {
            stmt.bindBlob(16, extShortVInfoBytes);
        }
 
        byte[] musicInfoBytes = entity.getMusicInfoBytes();
        if (musicInfoBytes != null) {
            stmt.bindBlob(17, musicInfoBytes);
        }
 
        byte[] extraInfoBytes = entity.getExtraInfoBytes();
        if (extraInfoBytes != null) {
            stmt.bindBlob(18, extraInfoBytes);
        }
 
        byte[] wordListBytes = entity.getWordListBytes();
        if (wordListBytes != null) {
            stmt.bindBlob(19, wordListBytes);
        }
 
        byte[] crHosterInfoBytes = entity.getCrHosterInfoBytes();
        if (crHosterInfoBytes != null) {
            stmt.bindBlob(20, crHosterInfoBytes);
        }
 
        byte[] collageBytes = entity.getCollageBytes();
        if (collageBytes != null) {
            stmt.bindBlob(21, collageBytes);
        }
 
        byte[] invitefriendBytes = entity.getInvitefriendBytes();
        if (invitefriendBytes != null) {
            stmt.bindBlob(22, invitefriendBytes);
        }
 
        byte[] collageInfoBytes = entity.getCollageInfoBytes();
        if (collageInfoBytes != null) {
            stmt.bindBlob(23, collageInfoBytes);
        }
 
        byte[] atFriendBytes = entity.getAtFriendBytes();
        if (atFriendBytes != null) {
            stmt.bindBlob(24, atFriendBytes);
        }
 
        byte[] mSubListBytes = entity.getMSubListBytes();
        if (mSubListBytes != null) {
            stmt.bindBlob(25, mSubListBytes);
        }
 
        byte[] mGraffitiListBytes = entity.getMGraffitiListBytes();
        if (mGraffitiListBytes != null) {
            stmt.bindBlob(26, mGraffitiListBytes);
        }
 
        byte[] mChallengeBaseInfoBytes = entity.getMChallengeBaseInfoBytes();
        if (mChallengeBaseInfoBytes != null) {
            stmt.bindBlob(27, mChallengeBaseInfoBytes);
        }
 
        String editingVideoPath = entity.getEditingVideoPath();
        if (editingVideoPath != null) {
            stmt.bindString(28, editingVideoPath);
        }
 
        String editingReverseVideoPath = entity.getEditingReverseVideoPath();
        if (editingReverseVideoPath != null) {
            stmt.bindString(29, editingReverseVideoPath);
        }
 
        String partCoverPath = entity.getPartCoverPath();
        if (partCoverPath != null) {
            stmt.bindString(30, partCoverPath);
        }
 
        String mixBorder = entity.getMixBorder();
        if (mixBorder != null) {
            stmt.bindString(31, mixBorder);
        }
        stmt.bindLong(32, entity.getIsHosterMusic() ? 1L: 0L);
 
        String currentShortInfoUid = entity.getCurrentShortInfoUid();
        if (currentShortInfoUid != null) {
            stmt.bindString(33, currentShortInfoUid);
        }
 
        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(34, gid);
        }
        stmt.bindLong(35, entity.getCollageModeId());
        stmt.bindLong(36, entity.getIsHost() ? 1L: 0L);
        stmt.bindLong(37, entity.getIsHostRelease() ? 1L: 0L);
        stmt.bindLong(38, entity.getIsFromInvite() ? 1L: 0L);
        stmt.bindLong(39, entity.getMHosterBindex());
        stmt.bindLong(40, entity.getMPartIndex());
        stmt.bindLong(41, entity.getMShortModule());
        stmt.bindLong(42, entity.getMax());
        stmt.bindLong(43, entity.getMCrType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, at this entity's starting offset. The offset lets the same
        // code read a row whose columns for this entity do not start at 0; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ShortVideoInfoImpl readEntity(Cursor cursor, int offset) {
        // The arguments are in column order, offset + 0 through offset + 42, which must match the
        // parameter order of the ShortVideoInfoImpl constructor. Nullable columns are checked with
        // isNull first, because getString or getBlob on NULL would not give a clear null.
        ShortVideoInfoImpl entity = new ShortVideoInfoImpl( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topic
            cursor.getInt(offset + 3), // originalMixFactor
            cursor.getInt(offset + 4), // musicMixFactor
            cursor.getInt(offset + 5), // crashEdPage
            cursor.getFloat(offset + 6), // nCoverTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // partUid
            (byte) cursor.getShort(offset + 8), // videoInfoType
            cursor.getInt(offset + 9), // flag
            cursor.getInt(offset + 10), // filterType
            cursor.getLong(offset + 11), // modifyTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // basePath
            cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13), // clipVideosBytes
            cursor.isNull(offset + 14) ? null : cursor.getBlob(offset + 14), // effectInfosBytes
            cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15), // extShortVInfoBytes
            cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16), // musicInfoBytes
            cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17), // extraInfoBytes
            cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18), // wordListBytes
            cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19), // crHosterInfoBytes
            cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20), // collageBytes
            cursor.isNull(offset + 21) ? null : cursor.getBlob(offset + 21), // invitefriendBytes
            cursor.isNull(offset + 22) ? null : cursor.getBlob(offset + 22), // collageInfoBytes
            cursor.isNull(offset + 23) ? null : cursor.getBlob(offset + 23), // atFriendBytes
            cursor.isNull(offset + 24) ? null : cursor.getBlob(offset + 24), // mSubListBytes
            cursor.isNull(offset + 25) ? null : cursor.getBlob(offset + 25), // mGraffitiListBytes
            cursor.isNull(offset + 26) ? null : cursor.getBlob(offset + 26), // mChallengeBaseInfoBytes
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // editingVideoPath
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // editingReverseVideoPath
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // partCoverPath
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // mixBorder
            cursor.getShort(offset + 31) != 0, // isHosterMusic
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // currentShortInfoUid
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // gid
            cursor.getInt(offset + 34), // collageModeId
            cursor.getShort(offset + 35) != 0, // isHost
            cursor.getShort(offset + 36) != 0, // isHostRelease
            cursor.getShort(offset + 37) != 0, // isFromInvite
            cursor.getInt(offset + 38), // mHosterBindex
            cursor.getInt(offset + 39), // mPartIndex
            cursor.getInt(offset + 40), // mShortModule
            cursor.getInt(offset + 41), // max
            cursor.getInt(offset + 42) // mCrType
        );
        // Returns a new entity; the cursor is not moved, so the caller controls which row is read.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ShortVideoInfoImpl entity, int offset) {
        // Overwrites every field of an existing entity from the current cursor row, for example to
        // refresh it. Nullable columns that are NULL set the field to null, so no stale value from
        // the old entity remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopic(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginalMixFactor(cursor.getInt(offset + 3));
        entity.setMusicMixFactor(cursor.getInt(offset + 4));
        entity.setCrashEdPage(cursor.getInt(offset + 5));
        entity.setNCoverTime(cursor.getFloat(offset + 6));
        entity.setPartUid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Reads the byte column as a short and casts it down, reversing the widening done in
        // bindValues.
        entity.setVideoInfoType((byte) cursor.getShort(offset + 8));
        entity.setFlag(cursor.getInt(offset + 9));
        entity.setFilterType(cursor.getInt(offset + 10));
        entity.setModifyTime(cursor.getLong(offset + 11));
        entity.setBasePath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Blob columns come back as new arrays from the cursor, or null when the column is NULL.
        entity.setClipVideosBytes(cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13));
        entity.setEffectInfosBytes(cursor.isNull(offset + 14) ? null : cursor.getBlob(offset + 14));
        entity.setExtShortVInfoBytes(cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15));
        entity.setMusicInfoBytes(cursor.isNull(offset + 16) ? null : cursor.getBlob(offset + 16));
        entity.setExtraInfoBytes(cursor.isNull(offset + 17) ? null : cursor.getBlob(offset + 17));
        entity.setWordListBytes(cursor.isNull(offset + 18) ? null : cursor.getBlob(offset + 18));
        entity.setCrHosterInfoBytes(cursor.isNull(offset + 19) ? null : cursor.getBlob(offset + 19));
        entity.setCollageBytes(cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20));
        entity.setInvitefriendBytes(cursor.isNull(offset + 21) ? null : cursor.getBlob(offset + 21));
        entity.setCollageInfoBytes(cursor.isNull(offset + 22) ? null : cursor.getBlob(offset + 22));
        entity.setAtFriendBytes(cursor.isNull(offset + 23) ? null : cursor.getBlob(offset + 23));
        entity.setMSubListBytes(cursor.isNull(offset + 24) ? null : cursor.getBlob(offset + 24));
        entity.setMGraffitiListBytes(cursor.isNull(offset + 25) ? null : cursor.getBlob(offset + 25));
        entity.setMChallengeBaseInfoBytes(cursor.isNull(offset + 26) ? null : cursor.getBlob(offset + 26));
        entity.setEditingVideoPath(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setEditingReverseVideoPath(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setPartCoverPath(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMixBorder(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // Any nonzero stored value becomes true; bindValues only ever writes 0 or 1 here.
        entity.setIsHosterMusic(cursor.getShort(offset + 31) != 0);
        entity.setCurrentShortInfoUid(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setGid(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setCollageModeId(cursor.getInt(offset + 34));
        entity.setIsHost(cursor.getShort(offset + 35) != 0);
        entity.setIsHostRelease(cursor.getShort(offset + 36) != 0);
        entity.setIsFromInvite(cursor.getShort(offset + 37) != 0);
        entity.setMHosterBindex(cursor.getInt(offset + 38));
        entity.setMPartIndex(cursor.getInt(offset + 39));
        entity.setMShortModule(cursor.getInt(offset + 40));
        entity.setMax(cursor.getInt(offset + 41));
        // The last setter reads offset + 42, matching the 43rd and final column.
        entity.setMCrType(cursor.getInt(offset + 42));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ShortVideoInfoImpl entity, long rowId) {
        // After an insert, greenDAO passes the new row id. Because "_id" is an alias of the rowid,
        // this is the entity's primary key; storing it makes hasKey true and lets later updates
        // and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ShortVideoInfoImpl entity) {
        // Returns null for a null entity instead of failing, and otherwise the entity's id, which
        // is null until the row has been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ShortVideoInfoImpl entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert stored it
        // after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that these entities can be updated and refreshed in place,
        // using bindValues and the in-place readEntity.
        return true;
    }
    
}
