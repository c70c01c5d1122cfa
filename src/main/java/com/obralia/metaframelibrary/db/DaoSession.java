/*
 * Groups one DAO per entity table over a shared database. The constructor clones each DAO config
 * from the map built by DaoMaster and gives the clone its own identity scope of the requested
 * type. It then builds each DAO on its clone with this session and registers it under its entity
 * class, so the session's generic operations can find it. Because the configs are cloned, each
 * session keeps its own cache of loaded entities, and clear() empties all of them.
 */
package com.obralia.metaframelibrary.db;

import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.entity.LocalMediaDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 持有所有 DAO (数据对象) 的会话
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; their identity scopes hold the entities this session has
     * loaded.
     */
    private final DaoConfig cloudLocalMediaDaoConfig;
    private final DaoConfig cloudMediaDaoConfig;
    private final DaoConfig cropInfoBeanDaoConfig;
    private final DaoConfig loactionDaoConfig;
    private final DaoConfig noAddressPathDaoConfig;
    private final DaoConfig placesDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig localMediaDaoConfig;

    private final CloudLocalMediaDao cloudLocalMediaDao;
    private final CloudMediaDao cloudMediaDao;
    private final CropInfoBeanDao cropInfoBeanDao;
    private final LoactionDao loactionDao;
    private final NoAddressPathDao noAddressPathDao;
    private final PlacesDao placesDao;
    private final SearchHistoryDao searchHistoryDao;
    private final LocalMediaDao localMediaDao;

    /**
     * daoConfigMap needs an entry for each of the eight DAO classes; a missing one makes get
     * return null and the following clone throw a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the cache per session; initializing the shared
        // config instead would give all sessions one entity cache.
        cloudLocalMediaDaoConfig = daoConfigMap.get(CloudLocalMediaDao.class).clone();
        cloudLocalMediaDaoConfig.initIdentityScope(type);

        cloudMediaDaoConfig = daoConfigMap.get(CloudMediaDao.class).clone();
        cloudMediaDaoConfig.initIdentityScope(type);

        cropInfoBeanDaoConfig = daoConfigMap.get(CropInfoBeanDao.class).clone();
        cropInfoBeanDaoConfig.initIdentityScope(type);

        loactionDaoConfig = daoConfigMap.get(LoactionDao.class).clone();
        loactionDaoConfig.initIdentityScope(type);

        noAddressPathDaoConfig = daoConfigMap.get(NoAddressPathDao.class).clone();
        noAddressPathDaoConfig.initIdentityScope(type);

        placesDaoConfig = daoConfigMap.get(PlacesDao.class).clone();
        placesDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        localMediaDaoConfig = daoConfigMap.get(LocalMediaDao.class).clone();
        localMediaDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is set up, and each receives this session.
        cloudLocalMediaDao = new CloudLocalMediaDao(cloudLocalMediaDaoConfig, this);
        cloudMediaDao = new CloudMediaDao(cloudMediaDaoConfig, this);
        cropInfoBeanDao = new CropInfoBeanDao(cropInfoBeanDaoConfig, this);
        loactionDao = new LoactionDao(loactionDaoConfig, this);
        noAddressPathDao = new NoAddressPathDao(noAddressPathDaoConfig, this);
        placesDao = new PlacesDao(placesDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        localMediaDao = new LocalMediaDao(localMediaDaoConfig, this);

        // registerDao maps each entity class to its DAO, so the session's insert, update, delete
        // and load calls can pick the DAO from the entity's class.
        registerDao(CloudLocalMedia.class, cloudLocalMediaDao);
        registerDao(CloudMedia.class, cloudMediaDao);
        registerDao(CropInfoBean.class, cropInfoBeanDao);
        registerDao(Loaction.class, loactionDao);
        registerDao(NoAddressPath.class, noAddressPathDao);
        registerDao(Places.class, placesDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(LocalMedia.class, localMediaDao);
    }
    
    /**
     * Drops cached entities of every type, so later loads read fresh rows instead of returning
     * objects held from earlier; objects already handed out keep their current values.
     */
    public void clear() {
        cloudLocalMediaDaoConfig.clearIdentityScope();
        cloudMediaDaoConfig.clearIdentityScope();
        cropInfoBeanDaoConfig.clearIdentityScope();
        loactionDaoConfig.clearIdentityScope();
        noAddressPathDaoConfig.clearIdentityScope();
        placesDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        localMediaDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO the constructor created for this session.
     */
    public CloudLocalMediaDao getCloudLocalMediaDao() {
        return cloudLocalMediaDao;
    }

    public CloudMediaDao getCloudMediaDao() {
        return cloudMediaDao;
    }

    public CropInfoBeanDao getCropInfoBeanDao() {
        return cropInfoBeanDao;
    }

    public LoactionDao getLoactionDao() {
        return loactionDao;
    }

    public NoAddressPathDao getNoAddressPathDao() {
        return noAddressPathDao;
    }

    public PlacesDao getPlacesDao() {
        return placesDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public LocalMediaDao getLocalMediaDao() {
        return localMediaDao;
    }

}
