/*
 * Maps KeyWords objects to KEY_WORDS rows for greenDAO's AbstractDao. The Properties ordinals, the
 * createTable column order, the bindValues indexes (ordinal plus one) and the readEntity offsets
 * all share one order: id, keyWord, keyType, imgPath. A column change must therefore touch all
 * four places. Inserts go through bindValues and then updateKeyAfterInsert, and loads go through
 * readKey and readEntity.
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
 * DAO for table "KEY_WORDS": search keywords (person names, thing categories, cities, dates).
 */
public class KeyWordsDao extends AbstractDao<KeyWords, Long> {

    public static final String TABLENAME = "KEY_WORDS";

    /**
     * Properties of entity KeyWords.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and its offset in readEntity;
         * the last argument is the SQL column name that query conditions use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property KeyWord = new Property(1, String.class, "keyWord", false, "KEY_WORD");
        public final static Property KeyType = new Property(2, int.class, "keyType", false, "KEY_TYPE");
        public final static Property ImgPath = new Property(3, String.class, "imgPath", false, "IMG_PATH");
    }

    public KeyWordsDao(DaoConfig config) {
        super(config);
    }
    
    public KeyWordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_WORDS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY_WORD\" TEXT," + // 1: keyWord
                "\"KEY_TYPE\" INTEGER NOT NULL ," + // 2: keyType
                "\"IMG_PATH\" TEXT);"); // 3: imgPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_WORDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyWords entity) {
        // Clearing first matters because the statement is reused: a null field below is simply not
        // bound, and only this clear makes that parameter NULL instead of the previous row's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A new entity with a null id leaves parameter 1 NULL, so SQLite's AUTOINCREMENT
            // chooses the key.
            stmt.bindLong(1, id);
        }
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
        // keyType is a primitive int and the column is NOT NULL, so it is bound on every insert
        // with no null check.
        stmt.bindLong(3, entity.getKeyType());
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(4, imgPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyWords entity) {
        // Mirrors the overload above for the Android statement type; the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }
        stmt.bindLong(3, entity.getKeyType());
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(4, imgPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public KeyWords readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 3, for example,
        // id is read from column 3, keyWord from 4, keyType from 5 and imgPath from 6.
        KeyWords entity = new KeyWords( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyWord
            cursor.getInt(offset + 2), // keyType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // imgPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, KeyWords entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKeyType(cursor.getInt(offset + 2));
        entity.setImgPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(KeyWords entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns is the new _id, and
        // writing it back lets later update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(KeyWords entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyWords entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
