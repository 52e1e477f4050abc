/*
 * Pairs a list of CommentInfo with a count held as a string, unlike UserAtMeList, whose count is
 * an int. The count is not derived from the list, so callers either parse it or use item.size().
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

import com.rd.reson8.tcloud.model.CommentInfo;

import java.util.List;

/**
 * @description 当前用户发布的评论
 */
@Keep
public class UserCommentList
{
    private String itemcount;
    private List<CommentInfo> item;

    public String getItemcount()
    {
        return itemcount;
    }

    public void setItemcount(String itemcount)
    {
        this.itemcount = itemcount;
    }

    public List<CommentInfo> getItem()
    {
        return item;
    }

    public void setItem(List<CommentInfo> item)
    {
        this.item = item;
    }

}
