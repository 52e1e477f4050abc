/*
 * Defines the Room database that holds the users and user_config tables at schema version 21 and
 * builds it either on disk or in memory. An on-disk file at version 19 or 20 is upgraded in place
 * by the two migrations, which run in order. Any other start version falls back to dropping and
 * recreating the tables, so its stored rows are lost.
 */
package com.rd.reson8.backend.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import android.support.annotation.NonNull;

import com.rd.reson8.tcloud.model.UserConfig;
import com.rd.reson8.tcloud.model.UserInfo;

@Database(entities = {UserInfo.class, UserConfig.class}, exportSchema = false, version = 21)

public abstract class Reson8Db extends RoomDatabase {
    public abstract UsersDbDao users();
    public abstract UserConfigDbDao userConfig();
    // With useInMemory set, the database lives only as long as the process, which suits tests;
    // otherwise it is the file "reson8.db".
    @NonNull
    public static Reson8Db create(Context context, boolean useInMemory) {


        final RoomDatabase.Builder<Reson8Db> databaseBuilder;
        if (useInMemory) {
            databaseBuilder = Room.inMemoryDatabaseBuilder(context, Reson8Db.class);
        } else {
            databaseBuilder = Room.databaseBuilder(context, Reson8Db.class, "reson8.db");
        }

        // Both migrations must be registered so a version 19 file can step 19→20→21; without
        // MIGRATION_20_21 such a file would hit the destructive fallback instead.
        databaseBuilder.addMigrations(MIGRATION_19_20);
        databaseBuilder.addMigrations(MIGRATION_20_21);

        return databaseBuilder.fallbackToDestructiveMigration().build();
    }

    // The added columns are nullable TEXT, so existing rows get null and the schema matches the
    // expected users table checked after the migration.
    public static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE users  ADD COLUMN jifen_cur text ");
            database.execSQL("ALTER TABLE users  ADD COLUMN jifen_total text ");
            database.execSQL("ALTER TABLE users  ADD COLUMN shenfen text ");
            database.execSQL("ALTER TABLE users  ADD COLUMN shenfen_vtext text ");
        }
    };
    public static final Migration MIGRATION_20_21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE users  ADD COLUMN upload_limit text ");
        }
    };
}
