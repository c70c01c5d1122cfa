/*
 * Maps People objects to rows of the six-column PEOPLE table for greenDAO. Each field's ordinal in
 * Properties is its column position in createTable, its bind index minus one in bindValues and its
 * cursor offset in readEntity, so the four must change together. All columns except the integer
 * key are TEXT and are stored as given, with no converter. After an insert the new row id is
 * written back into the entity, and getKey and hasKey report it.
 */
package com.obralia.ailibrary.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obralia.ailibrary.db.entity.People;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PEOPLE": registered people of the face library.
 */
public class PeopleDao extends AbstractDao<People, Long> {

    public static final String TABLENAME = "PEOPLE";

    /**
     * Properties of entity People.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as primary key; it uses the "_id" column name that Android cursor
         * adapters look for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property FaceID = new Property(2, String.class, "faceID", false, "FACE_ID");
        public final static Property ImgPath = new Property(3, String.class, "imgPath", false, "IMG_PATH");
        public final static Property FaceBox = new Property(4, String.class, "faceBox", false, "FACE_BOX");
        public final static Property Reserved = new Property(5, String.class, "reserved", false, "RESERVED");
    }

    public PeopleDao(DaoConfig config) {
        super(config);
    }
    
    public PeopleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false it
        // fails there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted people.
        db.execSQL("CREATE TABLE " + constraint + "\"PEOPLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"FACE_ID\" TEXT," + // 2: faceID
                "\"IMG_PATH\" TEXT," + // 3: imgPath
                "\"FACE_BOX\" TEXT," + // 4: faceBox
                "\"RESERVED\" TEXT);"); // 5: reserved
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping PEOPLE removes every stored person; DaoMaster.dropAllTables drops it after the
        // other two tables.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PEOPLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, People entity) {
        // Insert statements are reused, so old bindings must go before a null field can end up as
        // NULL instead of the previous person's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT column assigns the next id.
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
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(6, reserved);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, People entity) {
        // Must match the DatabaseStatement overload index by index; the two serve different
        // statement types for the same rows.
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
 
        String reserved = entity.getReserved();
        if (reserved != null) {
            stmt.bindString(6, reserved);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, and null when the row has none.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public People readEntity(Cursor cursor, int offset) {
        // Column offset+k holds Properties ordinal k, so with offset 18 in a joined cursor
        // userName is read from column 19.
        People entity = new People( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // faceID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imgPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // faceBox
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // reserved
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, People entity, int offset) {
        // Overwrites all six fields of an existing instance, nulls included, so a cached person is
        // reloaded in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFaceID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFaceBox(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReserved(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(People entity, long rowId) {
        // The SQLite row id equals _id for this INTEGER PRIMARY KEY column; storing it makes
        // hasKey true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(People entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(People entity) {
        // Reads the id from the entity directly, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh of People rows.
        return true;
    }
    
}
