/*
 * Maps CloudMedia objects to the CLOUD_MEDIA table through greenDAO's AbstractDao, keyed by the
 * nullable Long _id. It uses the same positional scheme as CloudLocalMediaDao, with three columns.
 * The Properties ordinals, the CREATE TABLE order, the 1-based bind parameters and cursor offsets
 * offset+0 to offset+2 must all line up.
 */
package com.obralia.metaframelibrary.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLOUD_MEDIA".
*/
public class CloudMediaDao extends AbstractDao<CloudMedia, Long> {

    public static final String TABLENAME = "CLOUD_MEDIA";

    /**
     * Properties of entity CloudMedia.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match readEntity's offset+N; MediaID names the NOT NULL MEDIA_ID column,
         * which is separate from the _id key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property MediaID = new Property(1, long.class, "mediaID", false, "MEDIA_ID");
        public final static Property MediaPath = new Property(2, String.class, "mediaPath", false, "MEDIA_PATH");
    }


    public CloudMediaDao(DaoConfig config) {
        super(config);
    }
    
    public CloudMediaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table makes the statement do nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from handing out ids of deleted rows again; MEDIA_PATH alone
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_MEDIA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"MEDIA_ID\" INTEGER NOT NULL ," + // 1: mediaID
                "\"MEDIA_PATH\" TEXT);"); // 2: mediaPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_MEDIA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudMedia entity) {
        // Resets all parameters to NULL so a skipped null mediaPath is stored as NULL; parameter
        // N+1 takes ordinal N, so mediaPath (ordinal 2) goes to parameter 3.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // mediaID is a primitive long and is always bound; an unset value is stored as 0.
        stmt.bindLong(2, entity.getMediaID());
 
        String mediaPath = entity.getMediaPath();
        if (mediaPath != null) {
            stmt.bindString(3, mediaPath);
        }
    }

    /**
     * Same binding for a raw SQLiteStatement; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudMedia entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getMediaID());
 
        String mediaPath = entity.getMediaPath();
        if (mediaPath != null) {
            stmt.bindString(3, mediaPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CloudMedia readEntity(Cursor cursor, int offset) {
        // Reads offset+0 to offset+2 in constructor order; with offset 5, mediaPath comes from
        // column 7.
        CloudMedia entity = new CloudMedia(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getLong(offset + 1), // mediaID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // mediaPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CloudMedia entity, int offset) {
        // Overwrites all three fields of the given object, _id included.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMediaID(cursor.getLong(offset + 1));
        entity.setMediaPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * Stores SQLite's new row id in the entity so that hasKey becomes true.
     */
    @Override
    protected final Long updateKeyAfterInsert(CloudMedia entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CloudMedia entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(CloudMedia entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
