package com.rd.reson8.tcloud.model;

import android.support.annotation.Keep;

/**
 * @我的消息 (get_user_notify.php): a comment that mentions the user, with the commenter and the
 * video it is on — the fields of a CommentInfo.
 */
@Keep
public class AtMeInfo extends CommentInfo {

    public AtMeInfo() {
        super(null, null, null, null, null);
    }
}
