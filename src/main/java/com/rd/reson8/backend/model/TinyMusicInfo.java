/*
 * Immutable music record of id, author, title and two urls that can travel in a Parcel; it also
 * formats a display label and flags ids longer than nine characters.
 */
package com.rd.reson8.backend.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TinyMusicInfo implements Parcelable {
    public final String id;
    public final String author;//作者
    public final String title;// 标题
    public final String url;
    public final String iconUrl;

    /**
     * Returns null when title is null or empty, even if author is set; title "Song" with author
     * "Band" gives "Song - Band", and with an empty author just "Song".
     */
    public String getTitleAndAuthor() {
        String titleAndAuthor = null;
        if (!TextUtils.isEmpty(title)) {
            titleAndAuthor = title;
            if (!TextUtils.isEmpty(author)) {
                titleAndAuthor += " - " + author;
            }
        }
        return titleAndAuthor;
    }

    public TinyMusicInfo(String id, String author, String title, String url, String iconUrl) {
        this.id = id;
        this.author = author;
        this.title = title;
        this.url = url;
        this.iconUrl = iconUrl;
    }

    /**
     * Shorter form that sets url and iconUrl to empty strings rather than null.
     */
    public TinyMusicInfo(String mid, String author, String title) {
        this.id = mid;
        this.author = author;
        this.title = title;
        this.url = "";
        this.iconUrl = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.author);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.iconUrl);
    }

    protected TinyMusicInfo(Parcel in) {
        this.id = in.readString();
        this.author = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.iconUrl = in.readString();
    }

    public static final Parcelable.Creator<TinyMusicInfo> CREATOR = new Parcelable.Creator<TinyMusicInfo>() {
        @Override
        public TinyMusicInfo createFromParcel(Parcel source) {
            return new TinyMusicInfo(source);
        }

        @Override
        public TinyMusicInfo[] newArray(int size) {
            return new TinyMusicInfo[size];
        }
    };

    @Override
    public String toString() {
        return "TinyMusicInfo{" +
                "id='" + id + '\'' +
                ", author='" + author + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                '}';
    }

    public boolean isCustomMusic() {
        return isCustomMusic(id);
    }

    /**
     * True when id has more than nine characters: a 10-character id gives true, a 9-character one
     * false, and a null id throws NullPointerException.
     */
    public static boolean isCustomMusic(String id) {
        return id.length() > 9;
    }
}
