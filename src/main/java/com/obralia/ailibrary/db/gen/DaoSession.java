/*
 * Gives callers a session that owns one DAO per table. The constructor copies each table's config
 * from DaoMaster, attaches an identity scope of the requested type to the copy, builds the DAO on
 * it and registers it by entity class. Generic session calls then find the right DAO from the
 * object's class. clear empties the per-session entity caches.
 */
package com.obralia.ailibrary.db.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.obralia.ailibrary.db.entity.CollectionEntity;
import com.obralia.ailibrary.db.entity.FaceEntity;
import com.obralia.ailibrary.db.entity.People;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig collectionEntityDaoConfig;
    private final DaoConfig faceEntityDaoConfig;
    private final DaoConfig peopleDaoConfig;

    private final CollectionEntityDao collectionEntityDao;
    private final FaceEntityDao faceEntityDao;
    private final PeopleDao peopleDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The copy keeps this session's identity cache apart from other sessions built from the
        // same map. A class that DaoMaster did not register gives null here and throws.
        collectionEntityDaoConfig = daoConfigMap.get(CollectionEntityDao.class).clone();
        collectionEntityDaoConfig.initIdentityScope(type);

        faceEntityDaoConfig = daoConfigMap.get(FaceEntityDao.class).clone();
        faceEntityDaoConfig.initIdentityScope(type);

        peopleDaoConfig = daoConfigMap.get(PeopleDao.class).clone();
        peopleDaoConfig.initIdentityScope(type);

        collectionEntityDao = new CollectionEntityDao(collectionEntityDaoConfig, this);
        faceEntityDao = new FaceEntityDao(faceEntityDaoConfig, this);
        peopleDao = new PeopleDao(peopleDaoConfig, this);

        // Registration by entity class lets the base session's generic insert, load and delete
        // calls route each object to its DAO.
        registerDao(CollectionEntity.class, collectionEntityDao);
        registerDao(FaceEntity.class, faceEntityDao);
        registerDao(People.class, peopleDao);
    }
    
    /**
     * Empties the cached entities, so later loads read the rows again, for example after the
     * tables were changed outside this session's DAOs.
     */
    public void clear() {
        collectionEntityDaoConfig.clearIdentityScope();
        faceEntityDaoConfig.clearIdentityScope();
        peopleDaoConfig.clearIdentityScope();
    }

    public CollectionEntityDao getCollectionEntityDao() {
        return collectionEntityDao;
    }

    public FaceEntityDao getFaceEntityDao() {
        return faceEntityDao;
    }

    public PeopleDao getPeopleDao() {
        return peopleDao;
    }

}
