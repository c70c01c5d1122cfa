/*
 * Maps DetectFailImg to the DETECTFAILIMG table for greenDAO. Static methods create and drop the
 * table, readEntity and readKey turn cursor columns into objects, and the two bindValues methods
 * turn objects into statement parameters. Cursor index offset+n and bind index n+1 both mean
 * Properties ordinal n, so the table SQL, Properties and these methods must change together. After
 * an insert, the generated row id is copied back into the entity.
 */
package com.obralia.aiapplib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DetectFailImgDao extends AbstractDao<DetectFailImg, Long> {

    /**
     * Must match the quoted table name in the create and drop SQL.
     */
    public static final String TABLENAME = "DETECTFAILIMG";
    
    public DetectFailImgDao(DaoConfig config) {
        super(config);
    }
    
    public DetectFailImgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }



    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DETECTFAILIMG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMGPATH\" TEXT," + // 1: imgPath
                "\"ASKCOUNT\" INTEGER NOT NULL ," + // 2: askCount
                "\"ASKFAILURETYPE\" TEXT," + // 3: askFailureType
                "\"RESERVE\" TEXT);"); // 4: reserve
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETECTFAILIMG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 counted from offset, so a row read at offset 3 takes its id from
        // cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DetectFailImg readEntity(Cursor cursor, int offset) {
        // askCount is read without a null check because its column is NOT NULL, while the nullable
        // columns turn SQL NULL into Java null. With offset 2, imgPath comes from column 3 and
        // reserve from column 6.
        DetectFailImg entity = new DetectFailImg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgPath
            cursor.getInt(offset + 2), // askCount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // askFailureType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // reserve
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DetectFailImg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAskCount(cursor.getInt(offset + 2));
        entity.setAskFailureType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReserve(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DetectFailImg entity, long rowId) {
        // A null id at bind time leaves parameter 1 unbound, so SQLite assigns the next
        // AUTOINCREMENT value, which arrives here as rowId and is stored on the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DetectFailImg entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final void bindValues(SQLiteStatement stmt, DetectFailImg entity) {
        // Statements are reused, so clearing them first stops a previous entity's values from
        // staying where this entity has null; unbound parameters are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(2, imgPath);
        }
        // Always bound, because the column is NOT NULL and an int cannot be null.
        stmt.bindLong(3, entity.getAskCount());
 
        String askFailureType = entity.getAskFailureType();
        if (askFailureType != null) {
            stmt.bindString(4, askFailureType);
        }
 
        String reserve = entity.getReserve();
        if (reserve != null) {
            stmt.bindString(5, reserve);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DetectFailImg entity) {
        // Performs the same binding as the SQLiteStatement overload through greenDAO's
        // database-independent statement type, so the two must be kept in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(2, imgPath);
        }
        stmt.bindLong(3, entity.getAskCount());
 
        String askFailureType = entity.getAskFailureType();
        if (askFailureType != null) {
            stmt.bindString(4, askFailureType);
        }
 
        String reserve = entity.getReserve();
        if (reserve != null) {
            stmt.bindString(5, reserve);
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DetectFailImg entity) {
        // An entity with no id counts as having no key, as it is before its first insert.
        return entity.getId() != null;
    }

    /**
     * Each Property's ordinal is its cursor column index and its last argument is the SQL column
     * name; Id is the only primary key and maps to _id.
     */
    public static class Properties{
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgPath = new Property(1, String.class, "imgPath", false, "IMGPATH");
        public final static Property AskCount = new Property(2, int.class, "askCount", false, "ASKCOUNT");
        public final static Property AskFailureType = new Property(3, String.class, "askFailureType", false, "ASKFAILURETYPE");
        public final static Property Reserve = new Property(4, String.class, "reserve", false, "RESERVE");
    }
}
