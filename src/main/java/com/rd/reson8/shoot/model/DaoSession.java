/*
 * A greenDAO session over the drafts database that holds the single ShortVideoInfoImplDao. It
 * works on a copy of the config DaoMaster registered, so each session gets its own identity scope
 * of the requested type.
 */
package com.rd.reson8.shoot.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the drafts database: holds the one DAO.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig shortVideoInfoImplDaoConfig;

    private final ShortVideoInfoImplDao shortVideoInfoImplDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so identity caches are not shared between sessions. If the DAO was
        // never registered, get returns null and clone throws.
        shortVideoInfoImplDaoConfig = daoConfigMap.get(ShortVideoInfoImplDao.class).clone();
        shortVideoInfoImplDaoConfig.initIdentityScope(type);

        shortVideoInfoImplDao = new ShortVideoInfoImplDao(shortVideoInfoImplDaoConfig, this);

        registerDao(ShortVideoInfoImpl.class, shortVideoInfoImplDao);
    }

    public void clear() {
        // Drops this session's cached entities only; database rows are not touched.
        shortVideoInfoImplDaoConfig.clearIdentityScope();
    }

    public ShortVideoInfoImplDao getShortVideoInfoImplDao() {
        return shortVideoInfoImplDao;
    }
}
