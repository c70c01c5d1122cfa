/*
 * Eager singleton giving typed CommonDaoUtils wrappers for faces, collections and people, plus the
 * raw face DAO. Building it at class initialization calls DaoManager.getDaoSession, so the first
 * use of this class opens the database. All wrappers keep the DAOs of the session current at that
 * moment; a session that DaoManager creates later is not picked up here.
 */
package com.obralia.ailibrary.db;

import com.obralia.ailibrary.db.entity.CollectionEntity;
import com.obralia.ailibrary.db.entity.FaceEntity;
import com.obralia.ailibrary.db.entity.People;
import com.obralia.ailibrary.db.gen.FaceEntityDao;

public class DaoUtilsStore {
    private static volatile DaoUtilsStore instance = new DaoUtilsStore();

    private final FaceEntityDao faceDao;
    private CommonDaoUtils<FaceEntity> mFaceDaoUtils;
    private CommonDaoUtils<CollectionEntity> mCollectionDaoUtils;
    private CommonDaoUtils<People> mPeopleUtils;


    private DaoUtilsStore() {
        DaoManager manager=DaoManager.getInstance();
        faceDao=manager.getDaoSession().getFaceEntityDao();
       // Reuses the same face DAO that getFaceEntityDao returns, so both routes act on one DAO
       // object.
       mFaceDaoUtils = new CommonDaoUtils<>(FaceEntity.class,faceDao);
        mCollectionDaoUtils = new CommonDaoUtils<>(CollectionEntity.class,manager.getDaoSession().getCollectionEntityDao());
        mPeopleUtils = new CommonDaoUtils<>(People.class,manager.getDaoSession().getPeopleDao());
    }
    public static DaoUtilsStore getInstance() {
        return instance;
    }

    public FaceEntityDao getFaceEntityDao() {
        return faceDao;
}

    public CommonDaoUtils<CollectionEntity> getmCollectionDaoUtils() {
        return mCollectionDaoUtils;
    }

    public CommonDaoUtils<FaceEntity> getmFaceDaoUtils() {
        return mFaceDaoUtils;
    }

    public CommonDaoUtils<People> getmPeopleUtils() {
        return mPeopleUtils;
    }
}
