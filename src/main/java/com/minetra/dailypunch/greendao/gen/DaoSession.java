/*
 * Per-session holder of the three DAOs. The constructor copies each shared DaoConfig from the
 * master, gives the copy its own identity scope, builds a DAO on it, and registers that DAO under
 * its entity class for the session's generic entity methods. The getters return those same DAO
 * instances for the whole life of the session, and clear empties all three caches.
 */
package com.minetra.dailypunch.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.minetra.dailypunch.bean.CountDownBean;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.bean.TargetClockInBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig countDownBeanDaoConfig;
    private final DaoConfig targetBeanDaoConfig;
    private final DaoConfig targetClockInBeanDaoConfig;

    private final CountDownBeanDao countDownBeanDao;
    private final TargetBeanDao targetBeanDao;
    private final TargetClockInBeanDao targetClockInBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache separate from other sessions built from the
        // same map. initIdentityScope then creates a cache of the requested type on the copy.
        countDownBeanDaoConfig = daoConfigMap.get(CountDownBeanDao.class).clone();
        countDownBeanDaoConfig.initIdentityScope(type);

        targetBeanDaoConfig = daoConfigMap.get(TargetBeanDao.class).clone();
        targetBeanDaoConfig.initIdentityScope(type);

        targetClockInBeanDaoConfig = daoConfigMap.get(TargetClockInBeanDao.class).clone();
        targetClockInBeanDaoConfig.initIdentityScope(type);

        countDownBeanDao = new CountDownBeanDao(countDownBeanDaoConfig, this);
        targetBeanDao = new TargetBeanDao(targetBeanDaoConfig, this);
        targetClockInBeanDao = new TargetClockInBeanDao(targetClockInBeanDaoConfig, this);

        // Registering by entity class lets AbstractDaoSession route generic calls such as
        // insert(entity) to the matching DAO.
        registerDao(CountDownBean.class, countDownBeanDao);
        registerDao(TargetBean.class, targetBeanDao);
        registerDao(TargetClockInBean.class, targetClockInBeanDao);
    }
    
    public void clear() {
        // Dropping the cached entities makes later loads build fresh objects from the database
        // instead of returning instances this session already holds.
        countDownBeanDaoConfig.clearIdentityScope();
        targetBeanDaoConfig.clearIdentityScope();
        targetClockInBeanDaoConfig.clearIdentityScope();
    }

    public CountDownBeanDao getCountDownBeanDao() {
        return countDownBeanDao;
    }

    public TargetBeanDao getTargetBeanDao() {
        return targetBeanDao;
    }

    public TargetClockInBeanDao getTargetClockInBeanDao() {
        return targetClockInBeanDao;
    }

}
