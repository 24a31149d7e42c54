/*
 * One session holds an AreaDao and an IndexPageDao. Each gets its own clone of the master's
 * DaoConfig, so the identity scope set up here belongs to this session only. The constructor looks
 * up both configs in the map handed over by DaoMaster.
 */
package com.dalvebex.gaodun.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig areaDaoConfig;
    private final DaoConfig indexPageDaoConfig;

    private final AreaDao areaDao;
    private final IndexPageDao indexPageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache apart from other sessions built from the
        // same map. A DAO class missing from the map would fail here.
        areaDaoConfig = daoConfigMap.get(AreaDao.class).clone();
        areaDaoConfig.initIdentityScope(type);

        indexPageDaoConfig = daoConfigMap.get(IndexPageDao.class).clone();
        indexPageDaoConfig.initIdentityScope(type);

        areaDao = new AreaDao(areaDaoConfig, this);
        indexPageDao = new IndexPageDao(indexPageDaoConfig, this);

        registerDao(Area.class, areaDao);
        registerDao(IndexPage.class, indexPageDao);
    }

    /**
     * Empties both identity caches. Later loads then read fresh rows instead of returning
     * instances already held.
     */
    public void clear() {
        areaDaoConfig.clearIdentityScope();
        indexPageDaoConfig.clearIdentityScope();
    }

    public AreaDao getAreaDao() {
        return areaDao;
    }

    public IndexPageDao getIndexPageDao() {
        return indexPageDao;
    }

}
