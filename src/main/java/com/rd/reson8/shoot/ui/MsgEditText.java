/*
 * An input box that inserts "@name " mentions at the cursor and maps each mention's text to a user
 * id. getUserIdString later reports the ids of the mentions still found in the text.
 */
package com.rd.reson8.shoot.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 评论输入框：可插入“@昵称 ”，记住各昵称对应的用户 id
 */
public class MsgEditText extends AppCompatEditText {

    private Map<String, Long> mAtUsers = new LinkedHashMap<>();

    public MsgEditText(Context context) {
        this(context, null);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在光标处插入 prefix+name+空格
     */
    public void addAtSpan(String prefix, String name, long userId) {
        String at = prefix + name + " ";
        Editable text = getText();
        // getSelectionStart can be -1 when there is no cursor. The clamp then inserts at the
        // start.
        int index = Math.max(0, getSelectionStart());
        text.insert(index, at);
        // The key leaves out the trailing space. Adding the same mention text again replaces its
        // id but keeps its first position in the LinkedHashMap order.
        mAtUsers.put(prefix + name, userId);
    }

    /**
     * 文字里仍保留的 @ 对应的用户 id，逗号分隔
     */
    public String getUserIdString() {
        StringBuilder sb = new StringBuilder();
        String text = getText().toString();
        for (Map.Entry<String, Long> e : mAtUsers.entrySet()) {
            // This is a plain substring test. For example, "@ann" counts as present whenever
            // "@anna" is in the text.
            if (text.contains(e.getKey())) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(e.getValue());
            }
        }
        return sb.toString();
    }
}
