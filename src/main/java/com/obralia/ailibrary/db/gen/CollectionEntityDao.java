/*
 * Maps CollectionEntity objects to COLLECTION_ENTITY rows for greenDAO's AbstractDao in the column
 * order id, userId, collectionId, faceCount, modelVersion, createdAt. That order is shared by the
 * Properties ordinals, the CREATE TABLE text, the bind indexes (ordinal plus one) and the
 * readEntity offsets, so a column change must be made in every one. All fields are boxed and all
 * columns nullable, so each value is null-checked in both directions. Inserts go through
 * bindValues then updateKeyAfterInsert, and loading goes through readKey and readEntity.
 */
package com.obralia.ailibrary.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obralia.ailibrary.db.entity.CollectionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECTION_ENTITY": face library records.
 */
public class CollectionEntityDao extends AbstractDao<CollectionEntity, Long> {

    public static final String TABLENAME = "COLLECTION_ENTITY";

    /**
     * Properties of entity CollectionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId and faceCount are Long objects, not primitives, so an upgrade by DbUpgradeHelper
         * leaves them NULL rather than 0 when the columns are new.
         */
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property CollectionId = new Property(2, String.class, "collectionId", false, "COLLECTION_ID");
        public final static Property FaceCount = new Property(3, Long.class, "faceCount", false, "FACE_COUNT");
        public final static Property ModelVersion = new Property(4, String.class, "modelVersion", false, "MODEL_VERSION");
        public final static Property CreatedAt = new Property(5, Long.class, "createdAt", false, "CREATED_AT");
    }

    public CollectionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CollectionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared NOT NULL, so a record can be stored before its user, count or
        // version is known.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"COLLECTION_ID\" TEXT," + // 2: collectionId
                "\"FACE_COUNT\" INTEGER," + // 3: faceCount
                "\"MODEL_VERSION\" TEXT," + // 4: modelVersion
                "\"CREATED_AT\" INTEGER);"); // 5: createdAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionEntity entity) {
        // Clearing first resets the reused statement: a null field below is not bound, and only
        // this clear turns its parameter into NULL rather than the previous record's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A record not yet inserted has a null id, leaving parameter 1 NULL so that
            // AUTOINCREMENT supplies the key.
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindString(3, collectionId);
        }
 
        Long faceCount = entity.getFaceCount();
        if (faceCount != null) {
            stmt.bindLong(4, faceCount);
        }
 
        String modelVersion = entity.getModelVersion();
        if (modelVersion != null) {
            stmt.bindString(5, modelVersion);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Index 6 is CREATED_AT, ordinal 5 plus one, the last column.
            stmt.bindLong(6, createdAt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionEntity entity) {
        // Identical steps for the Android statement type; any change to one overload must go into
        // the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindString(3, collectionId);
        }
 
        Long faceCount = entity.getFaceCount();
        if (faceCount != null) {
            stmt.bindLong(4, faceCount);
        }
 
        String modelVersion = entity.getModelVersion();
        if (modelVersion != null) {
            stmt.bindString(5, modelVersion);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(6, createdAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, so a key can be had without building the whole
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CollectionEntity readEntity(Cursor cursor, int offset) {
        // With offset 0 the six values come from columns 0 to 5; a larger offset shifts them all,
        // as when these columns follow others in a joined cursor.
        CollectionEntity entity = new CollectionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // collectionId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // faceCount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // modelVersion
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // createdAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollectionEntity entity, int offset) {
        // Refreshes an existing object in place, setting each field, including nulls, from the
        // current cursor row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCollectionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFaceCount(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setModelVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreatedAt(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CollectionEntity entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the row id returned by the insert is the record's key;
        // storing it lets later update and delete calls address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CollectionEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionEntity entity) {
        // False while id is null, which is the state of a record that has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
