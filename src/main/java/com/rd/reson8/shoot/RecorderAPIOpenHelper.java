/*
 * Opens the draft database through greenDAO; on a version upgrade it creates the short-video table
 * only if it is absent.
 */
package com.rd.reson8.shoot;

import android.content.Context;

import com.rd.reson8.shoot.model.DaoMaster;
import com.rd.reson8.shoot.model.ShortVideoInfoImplDao;

import org.greenrobot.greendao.database.Database;

/**
 * 草稿数据库：升级时只补建缺少的表，已有的草稿保留
 */
public class RecorderAPIOpenHelper extends DaoMaster.OpenHelper {

    public RecorderAPIOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The true flag makes creation conditional, so an existing table and its rows are left as
        // they are.
        ShortVideoInfoImplDao.createTable(db, true);
    }
}
