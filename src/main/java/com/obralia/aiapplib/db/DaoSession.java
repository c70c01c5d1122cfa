/*
 * Builds one session over a database. For each of the five entity DAOs it clones the shared
 * DaoConfig from the map, gives the clone an identity scope of the requested type, creates the DAO
 * bound to this session and registers it under its entity class. The getters return those same DAO
 * instances, and clear empties all five scopes at once. Because the configs are clones, these
 * scopes belong to this session alone.
 */
package com.obralia.aiapplib.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig detectFailImgDaoConfig;
    private final DaoConfig faceDaoConfig;
    private final DaoConfig keyWordsDaoConfig;
    private final DaoConfig peopleDaoConfig;
    private final DaoConfig thingsDaoConfig;

    private final DetectFailImgDao detectFailImgDao;
    private final FaceDao faceDao;
    private final KeyWordsDao keyWordsDao;
    private final PeopleDao peopleDao;
    private final ThingsDao thingsDao;

    /**
     * The map must hold an entry for each of the five DAO classes; otherwise get returns null and
     * the clone call throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from any other session built from the
        // same map.
        detectFailImgDaoConfig = daoConfigMap.get(DetectFailImgDao.class).clone();
        detectFailImgDaoConfig.initIdentityScope(type);

        faceDaoConfig = daoConfigMap.get(FaceDao.class).clone();
        faceDaoConfig.initIdentityScope(type);

        keyWordsDaoConfig = daoConfigMap.get(KeyWordsDao.class).clone();
        keyWordsDaoConfig.initIdentityScope(type);

        peopleDaoConfig = daoConfigMap.get(PeopleDao.class).clone();
        peopleDaoConfig.initIdentityScope(type);

        thingsDaoConfig = daoConfigMap.get(ThingsDao.class).clone();
        thingsDaoConfig.initIdentityScope(type);

        detectFailImgDao = new DetectFailImgDao(detectFailImgDaoConfig, this);
        faceDao = new FaceDao(faceDaoConfig, this);
        keyWordsDao = new KeyWordsDao(keyWordsDaoConfig, this);
        peopleDao = new PeopleDao(peopleDaoConfig, this);
        thingsDao = new ThingsDao(thingsDaoConfig, this);

        // Registering by entity class lets the greenDAO base session route generic calls such as
        // insert or load for that class to the matching DAO.
        registerDao(DetectFailImg.class, detectFailImgDao);
        registerDao(Face.class, faceDao);
        registerDao(KeyWords.class, keyWordsDao);
        registerDao(People.class, peopleDao);
        registerDao(Things.class, thingsDao);
    }
    
    /**
     * Drops the cached entities from all five identity scopes, so later loads build fresh objects
     * from the database.
     */
    public void clear() {
        detectFailImgDaoConfig.clearIdentityScope();
        faceDaoConfig.clearIdentityScope();
        keyWordsDaoConfig.clearIdentityScope();
        peopleDaoConfig.clearIdentityScope();
        thingsDaoConfig.clearIdentityScope();
    }

    public DetectFailImgDao getDetectFailImgDao() {
        return detectFailImgDao;
    }

    public FaceDao getFaceDao() {
        return faceDao;
    }

    public KeyWordsDao getKeyWordsDao() {
        return keyWordsDao;
    }

    public PeopleDao getPeopleDao() {
        return peopleDao;
    }

    public ThingsDao getThingsDao() {
        return thingsDao;
    }

}
