/*
 * Wraps one greenDAO DAO with a Long key so that update, delete and deleteAll report failure as
 * false plus a log line instead of an exception.
 */
package com.obralia.ailibrary.db;

import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Plain insert, update, delete and query access to one entity's DAO.
 */
public class CommonDaoUtils<T> {
    private static final String TAG = "CommonDaoUtils";

    /**
     * Used only to name the entity type in log messages.
     */
    private final Class<T> entityClass;
    private final AbstractDao<T, Long> entityDao;

    public CommonDaoUtils(Class<T> pEntityClass, AbstractDao<T, Long> pEntityDao) {
        this.entityClass = pEntityClass;
        this.entityDao = pEntityDao;
    }

    public QueryBuilder<T> getQueryBuilder() {
        return entityDao.queryBuilder();
    }

    public boolean insert(T entity) {
        // insert has no catch, so a failure from the DAO reaches the caller as an exception rather
        // than as false.
        return entityDao.insert(entity) != -1;
    }

    public boolean update(T entity) {
        try {
            entityDao.update(entity);
            return true;
        } catch (Exception e) {
            // The exception is logged with its stack trace and swallowed; callers learn only the
            // false return.
            Log.e(TAG, "update " + entityClass.getSimpleName() + " failed", e);
            return false;
        }
    }

    public boolean delete(T entity) {
        try {
            entityDao.delete(entity);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "delete " + entityClass.getSimpleName() + " failed", e);
            return false;
        }
    }

    public boolean deleteAll() {
        try {
            entityDao.deleteAll();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "deleteAll " + entityClass.getSimpleName() + " failed", e);
            return false;
        }
    }
}
