/*
 * Maps Things objects to THINGS rows for greenDAO's AbstractDao in the column order id, category,
 * subCategory, name, confidence, imgPath, addTime. The Properties ordinals, the CREATE TABLE text,
 * the 1-based bind indexes and the readEntity offsets all follow that order, so adding or moving a
 * column means editing each of them. Every field is boxed and every column nullable, so each one
 * is null-checked on write and on read; count has no column. Inserts pass through bindValues and
 * updateKeyAfterInsert, and loads through readKey and readEntity.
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
 * DAO for table "THINGS": one row per label category found in an image.
 */
public class ThingsDao extends AbstractDao<Things, Long> {

    public static final String TABLENAME = "THINGS";

    /**
     * Properties of entity Things.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property SubCategory = new Property(2, String.class, "subCategory", false, "SUB_CATEGORY");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Float in Java but REAL in SQLite, which holds a double; the float is widened on write
         * and narrowed on read.
         */
        public final static Property Confidence = new Property(4, Float.class, "confidence", false, "CONFIDENCE");
        public final static Property ImgPath = new Property(5, String.class, "imgPath", false, "IMG_PATH");
        public final static Property AddTime = new Property(6, Long.class, "addTime", false, "ADD_TIME");
    }

    public ThingsDao(DaoConfig config) {
        super(config);
    }
    
    public ThingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column carries NOT NULL, so a row may hold only some of the label fields.
        db.execSQL("CREATE TABLE " + constraint + "\"THINGS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY\" TEXT," + // 1: category
                "\"SUB_CATEGORY\" TEXT," + // 2: subCategory
                "\"NAME\" TEXT," + // 3: name
                "\"CONFIDENCE\" REAL," + // 4: confidence
                "\"IMG_PATH\" TEXT," + // 5: imgPath
                "\"ADD_TIME\" INTEGER);"); // 6: addTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Things entity) {
        // Clearing first resets the reused statement; without it, a field that is null here would
        // keep the previous row's bound value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
 
        String subCategory = entity.getSubCategory();
        if (subCategory != null) {
            stmt.bindString(3, subCategory);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        Float confidence = entity.getConfidence();
        if (confidence != null) {
            // bindDouble widens the float exactly: 0.9f is stored as 0.8999999761581421, and
            // getFloat in readEntity turns it back into 0.9f, so the round trip loses nothing.
            stmt.bindDouble(5, confidence);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(6, imgPath);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            // Index 7 is ordinal 6 plus one, the last column.
            stmt.bindLong(7, addTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Things entity) {
        // Same binding as the overload above for the Android statement type; the two must stay
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
 
        String subCategory = entity.getSubCategory();
        if (subCategory != null) {
            stmt.bindString(3, subCategory);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        Float confidence = entity.getConfidence();
        if (confidence != null) {
            stmt.bindDouble(5, confidence);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(6, imgPath);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(7, addTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, which the base DAO can use without building a whole
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Things readEntity(Cursor cursor, int offset) {
        // offset shifts all seven reads; with offset 2, for example, id comes from column 2 and
        // addTime from column 8.
        Things entity = new Things( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subCategory
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // confidence
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imgPath
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // addTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Things entity, int offset) {
        // Overwrites every stored field of an existing object in place; count keeps whatever value
        // it had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConfidence(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setImgPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Things entity, long rowId) {
        // The key column is an INTEGER PRIMARY KEY, so the insert's row id is the new _id; setting
        // it here lets later update and delete calls address the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Things entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Things entity) {
        // A null id means the thing has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
