/*
 * Paged request for one music class, paged by position and size only, since lastId is always
 * passed as an empty string.
 */
package com.rd.reson8.backend.api;

import android.support.annotation.Keep;

@Keep
public class MusicListDetailParam extends RequestPageParam {
    private String music_class_en;

    public MusicListDetailParam(int lastPosition, int pageSize, String music_class_en) {
        super("", lastPosition, pageSize);
        this.music_class_en = music_class_en;
    }
}
