/*
 * Colours each mention in the field and can list them. A text watcher recolours the whole text
 * after every edit, and a new colour is applied to the current text at once. The colouring and
 * getMentionList scan with the same MENTION pattern, so what is coloured and what is returned
 * always agree.
 */
package com.rd.reson8.shoot.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 可 @ 好友的输入框：“@昵称”（到空白或下一个 @ 为止）以另一种颜色显示，可取出全部提到的人
 */
public class MentionEditText extends AppCompatEditText {

    private static final Pattern MENTION = Pattern.compile("@[^\\s@]+");

    private int mMentionTextColor = Color.BLUE;

    public MentionEditText(Context context) {
        this(context, null);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                colorMentions(s);
            }
        });
    }

    public void setMentionTextColor(int color) {
        mMentionTextColor = color;
        colorMentions(getText());
    }

    private void colorMentions(Editable s) {
        if (s == null) {
            return;
        }
        // Removes every ForegroundColorSpan in the text, not only mention spans, so a colour
        // disappears when its mention is edited away. Any other foreground colour set on this text
        // is cleared too.
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            s.removeSpan(span);
        }
        Matcher m = MENTION.matcher(s);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(mMentionTextColor), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * @param excludeMentionCharacter true：去掉开头的 @
     */
    public List<String> getMentionList(boolean excludeMentionCharacter) {
        List<String> list = new ArrayList<>();
        CharSequence text = getText();
        if (text == null) {
            return list;
        }
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            String mention = m.group();
            // The pattern needs at least one character after the @, so stripping it never leaves
            // an empty name.
            list.add(excludeMentionCharacter ? mention.substring(1) : mention);
        }
        return list;
    }
}
