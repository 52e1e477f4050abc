/*
 * Stores per-user settings as a Room table, one row per id: night mode, dynamic cover,
 * address-book lookup and a language code. The language field takes one of the LANGUAGE_* codes.
 * DEFAULT gives a ready set of values: night mode on, dynamic cover off, address-book lookup on,
 * system language.
 */
package com.rd.reson8.tcloud.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * 用户配置表
 */
@Entity(tableName = "user_config")
public class UserConfig {
    /**
     * Row key; must be non-null and unique within the table.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private boolean isNightMode;
    private boolean isDynamicCover = false;
    private boolean isAllowFindMeByAddressBook;

    /**
     * Holds one of the LANGUAGE_* codes; setLanguage stores any int without checking it.
     */
    private int language = UserConfig.LANGUAGE_SYSTEM;
    /**
     * The codes stored in language.
     */
    @Ignore
    public static final int LANGUAGE_SYSTEM = 0;

    @Ignore
    public static final int LANGUAGE_CHINESE = 1;

    @Ignore
    public static final int LANGUAGE_ENGLISH = 2;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
    }

    public boolean isAllowFindMeByAddressBook() {
        return isAllowFindMeByAddressBook;
    }

    public void setAllowFindMeByAddressBook(boolean allowFindMeByAddressBook) {
        isAllowFindMeByAddressBook = allowFindMeByAddressBook;
    }

    @Override
    public String toString() {
        return "UserConfig{" +
                "id='" + id + '\'' +
                ", isNightMode=" + isNightMode +
                ", isDynamicCover=" + isDynamicCover +
                ", isAllowFindMeByAddressBook=" + isAllowFindMeByAddressBook +
                ", language=" + language +
                '}';
    }

    /**
     * Sets every column at once; the parameter order is id, night mode, dynamic cover,
     * address-book lookup, language.
     */
    public UserConfig(String id, boolean isNightMode, boolean isDynamicCover, boolean isAllowFindMeByAddressBook, int language) {
        this.id = id;
        this.isNightMode = isNightMode;
        this.isDynamicCover = isDynamicCover;
        this.isAllowFindMeByAddressBook = isAllowFindMeByAddressBook;
        this.language = language;
    }

    public boolean isDynamicCover() {
        return isDynamicCover;
    }

    public void setDynamicCover(boolean dynamicCover) {
        isDynamicCover = dynamicCover;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    /**
     * One shared mutable instance: its setters change it for every holder, so copy its values into
     * a new object before editing them for a user.
     */
    public static final UserConfig DEFAULT = new UserConfig("", true, false, true, UserConfig.LANGUAGE_SYSTEM);
}
