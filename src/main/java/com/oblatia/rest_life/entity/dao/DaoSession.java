/*
 * Holds one DAO per record type for a single session. For each type the constructor clones the
 * master's shared config and gives the clone an identity scope, so each session has its own cache.
 * The DAOs are built on those clones and registered by entity class, so the base session's generic
 * calls can find them. clear() empties all four caches and leaves the stored rows alone.
 */
package com.oblatia.rest_life.entity.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.oblatia.rest_life.entity.BirthRecord;
import com.oblatia.rest_life.entity.CountRecord;
import com.oblatia.rest_life.entity.DayRecord;
import com.oblatia.rest_life.entity.LifeRecord;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig birthRecordDaoConfig;
    private final DaoConfig countRecordDaoConfig;
    private final DaoConfig dayRecordDaoConfig;
    private final DaoConfig lifeRecordDaoConfig;

    private final BirthRecordDao birthRecordDao;
    private final CountRecordDao countRecordDao;
    private final DayRecordDao dayRecordDao;
    private final LifeRecordDao lifeRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning comes before initIdentityScope, so the scope is set on this session's copy and
        // not on the master's shared config.
        birthRecordDaoConfig = daoConfigMap.get(BirthRecordDao.class).clone();
        birthRecordDaoConfig.initIdentityScope(type);

        countRecordDaoConfig = daoConfigMap.get(CountRecordDao.class).clone();
        countRecordDaoConfig.initIdentityScope(type);

        dayRecordDaoConfig = daoConfigMap.get(DayRecordDao.class).clone();
        dayRecordDaoConfig.initIdentityScope(type);

        lifeRecordDaoConfig = daoConfigMap.get(LifeRecordDao.class).clone();
        lifeRecordDaoConfig.initIdentityScope(type);

        // Each DAO is given this session as well as its config.
        birthRecordDao = new BirthRecordDao(birthRecordDaoConfig, this);
        countRecordDao = new CountRecordDao(countRecordDaoConfig, this);
        dayRecordDao = new DayRecordDao(dayRecordDaoConfig, this);
        lifeRecordDao = new LifeRecordDao(lifeRecordDaoConfig, this);

        // Registration is keyed by entity class, so a generic call such as insert(record) reaches
        // the matching DAO.
        registerDao(BirthRecord.class, birthRecordDao);
        registerDao(CountRecord.class, countRecordDao);
        registerDao(DayRecord.class, dayRecordDao);
        registerDao(LifeRecord.class, lifeRecordDao);
    }
    
    /**
     * Only cached objects are dropped. Afterwards a load builds fresh objects from the database.
     */
    public void clear() {
        birthRecordDaoConfig.clearIdentityScope();
        countRecordDaoConfig.clearIdentityScope();
        dayRecordDaoConfig.clearIdentityScope();
        lifeRecordDaoConfig.clearIdentityScope();
    }

    public BirthRecordDao getBirthRecordDao() {
        return birthRecordDao;
    }

    public CountRecordDao getCountRecordDao() {
        return countRecordDao;
    }

    public DayRecordDao getDayRecordDao() {
        return dayRecordDao;
    }

    public LifeRecordDao getLifeRecordDao() {
        return lifeRecordDao;
    }

}
