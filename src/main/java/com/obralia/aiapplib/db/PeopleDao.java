/*
 * Maps People objects to PEOPLE rows for greenDAO's AbstractDao in the column order id, userName,
 * faceID, imgPath, faceBox. That order is shared by the Properties ordinals, the CREATE TABLE
 * text, the bind indexes (ordinal plus one) and the readEntity offsets, so a column change must be
 * made in all of them. The entity's count field has no column here and is never bound or read.
 * Inserting runs bindValues and then updateKeyAfterInsert; loading runs readKey and readEntity.
 */
package com.obralia.aiapplib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PEOPLE": one row per person, with its cover face.
 */
public class PeopleDao extends AbstractDao<People, Long> {

    public static final String TABLENAME = "PEOPLE";

    /**
     * Properties of entity People.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * These SQL names run together with no underscore (USERNAME, FACEID, IMGPATH, FACEBOX), so
         * hand-written SQL against this table must use these exact spellings.
         */
        public final static Property UserName = new Property(1, String.class, "userName", false, "USERNAME");
        public final static Property FaceID = new Property(2, String.class, "faceID", false, "FACEID");
        public final static Property ImgPath = new Property(3, String.class, "imgPath", false, "IMGPATH");
        public final static Property FaceBox = new Property(4, String.class, "faceBox", false, "FACEBOX");
    }

    public PeopleDao(DaoConfig config) {
        super(config);
    }
    
    public PeopleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is nullable TEXT, so a person can be stored with no name or cover
        // face.
        db.execSQL("CREATE TABLE " + constraint + "\"PEOPLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERNAME\" TEXT," + // 1: userName
                "\"FACEID\" TEXT," + // 2: faceID
                "\"IMGPATH\" TEXT," + // 3: imgPath
                "\"FACEBOX\" TEXT);"); // 4: faceBox
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PEOPLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, People entity) {
        // Clearing first is needed because the statement is reused: null fields are skipped below,
        // and only the clear leaves their parameters NULL rather than holding the last row's
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unsaved person has a null id, so parameter 1 stays NULL and AUTOINCREMENT assigns the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String faceID = entity.getFaceID();
        if (faceID != null) {
            stmt.bindString(3, faceID);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(4, imgPath);
        }
 
        String faceBox = entity.getFaceBox();
        if (faceBox != null) {
            stmt.bindString(5, faceBox);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, People entity) {
        // Same steps as the overload above for the Android statement type; the two must bind
        // identically.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String faceID = entity.getFaceID();
        if (faceID != null) {
            stmt.bindString(3, faceID);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(4, imgPath);
        }
 
        String faceBox = entity.getFaceBox();
        if (faceBox != null) {
            stmt.bindString(5, faceBox);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public People readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward; with offset 0 the five values come from columns 0
        // to 4, and each NULL column yields a null field.
        People entity = new People( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // faceID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // faceBox
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, People entity, int offset) {
        // Refills an existing object in place; count is left untouched because it is not a column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFaceID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFaceBox(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(People entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the insert's row id is the new key; after this the
        // person compares by that id in equals and hashCode.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(People entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(People entity) {
        // False while the id is null, which is the state of a person built before its first
        // insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
