/*
 * Maps CropInfoBean objects to rows of the CROPINFOBEAN SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id. Four things follow one shared column order: the Properties
 * ordinals, the columns in createTable, the 1-based bind indices in bindValues and the cursor
 * offsets in readEntity. A column that is added or moved must change in all four together. Writes
 * go from entity through bindValues into a statement, reads go from a cursor through readEntity,
 * and after an insert updateKeyAfterInsert gives the new row id back to the entity.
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
 * DAO for table "CROPINFOBEAN".
*/
public class CropInfoBeanDao extends AbstractDao<CropInfoBean, Long> {

    public static final String TABLENAME = "CROPINFOBEAN";

    /**
     * Properties of entity CropInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key (true) and maps to the "_id"
         * column rather than an upper-cased field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoStartPosition = new Property(1, long.class, "videoStartPosition", false, "VIDEOSTARTPOSITION");
        public final static Property VideoEndPosition = new Property(2, long.class, "videoEndPosition", false, "VIDEOENDPOSITION");
        public final static Property SeekBarStart = new Property(3, long.class, "seekBarStart", false, "SEEKBARSTART");
        public final static Property SeekBarEnd = new Property(4, long.class, "seekBarEnd", false, "SEEKBAREND");
        public final static Property ScrollPos = new Property(5, long.class, "scrollPos", false, "SCROLLPOS");
        /**
         * seekBarMinTime and seekBarMaxTime are the only floating-point properties; they are
         * stored as REAL and bound with bindDouble instead of bindLong.
         */
        public final static Property SeekBarMinTime = new Property(6, double.class, "seekBarMinTime", false, "SEEKBARMINTIME");
        public final static Property SeekBarMaxTime = new Property(7, double.class, "seekBarMaxTime", false, "SEEKBARMAXTIME");
        public final static Property VideoPath = new Property(8, String.class, "videoPath", false, "VIDEOPATH");
        public final static Property OriginDuration = new Property(9, long.class, "originDuration", false, "ORIGINDURATION");
        public final static Property Position = new Property(10, int.class, "position", false, "POSITION");
        /**
         * SQLite has no boolean type, so isSending lives in an INTEGER column as 1 or 0.
         */
        public final static Property IsSending = new Property(11, boolean.class, "isSending", false, "ISSENDING");
    }


    public CropInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, passing its own cloned config and itself.
     */
    public CropInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CROPINFOBEAN"
        // (...) and does nothing when the table is already there; with false, SQLite throws if it
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every data column except VIDEOPATH is NOT NULL, matching the primitive Java fields;
        // videoPath is the only String field, so it is the only nullable data column.
        db.execSQL("CREATE TABLE " + constraint + "\"CROPINFOBEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEOSTARTPOSITION\" INTEGER NOT NULL ," + // 1: videoStartPosition
                "\"VIDEOENDPOSITION\" INTEGER NOT NULL ," + // 2: videoEndPosition
                "\"SEEKBARSTART\" INTEGER NOT NULL ," + // 3: seekBarStart
                "\"SEEKBAREND\" INTEGER NOT NULL ," + // 4: seekBarEnd
                "\"SCROLLPOS\" INTEGER NOT NULL ," + // 5: scrollPos
                "\"SEEKBARMINTIME\" REAL NOT NULL ," + // 6: seekBarMinTime
                "\"SEEKBARMAXTIME\" REAL NOT NULL ," + // 7: seekBarMaxTime
                "\"VIDEOPATH\" TEXT," + // 8: videoPath
                "\"ORIGINDURATION\" INTEGER NOT NULL ," + // 9: originDuration
                "\"POSITION\" INTEGER NOT NULL ," + // 10: position
                "\"ISSENDING\" INTEGER NOT NULL );"); // 11: isSending
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "CROPINFOBEAN", which
        // succeeds even when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CROPINFOBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CropInfoBean entity) {
        // Resets every parameter to NULL first, so on a reused statement a null id or videoPath
        // cannot keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and the INTEGER PRIMARY KEY AUTOINCREMENT column then
        // gets the next row id from SQLite; a non-null id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind index is the property ordinal plus one: ordinal 1 videoStartPosition goes to
        // parameter 2, up to ordinal 11 isSending at parameter 12.
        stmt.bindLong(2, entity.getVideoStartPosition());
        stmt.bindLong(3, entity.getVideoEndPosition());
        stmt.bindLong(4, entity.getSeekBarStart());
        stmt.bindLong(5, entity.getSeekBarEnd());
        stmt.bindLong(6, entity.getScrollPos());
        stmt.bindDouble(7, entity.getSeekBarMinTime());
        stmt.bindDouble(8, entity.getSeekBarMaxTime());
 
        String videoPath = entity.getVideoPath();
        // A null videoPath stays NULL, which the nullable VIDEOPATH column accepts.
        if (videoPath != null) {
            stmt.bindString(9, videoPath);
        }
        stmt.bindLong(10, entity.getOriginDuration());
        stmt.bindLong(11, entity.getPosition());
        stmt.bindLong(12, entity.getIsSending() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; the two
     * bodies must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CropInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVideoStartPosition());
        stmt.bindLong(3, entity.getVideoEndPosition());
        stmt.bindLong(4, entity.getSeekBarStart());
        stmt.bindLong(5, entity.getSeekBarEnd());
        stmt.bindLong(6, entity.getScrollPos());
        stmt.bindDouble(7, entity.getSeekBarMinTime());
        stmt.bindDouble(8, entity.getSeekBarMaxTime());
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(9, videoPath);
        }
        stmt.bindLong(10, entity.getOriginDuration());
        stmt.bindLong(11, entity.getPosition());
        stmt.bindLong(12, entity.getIsSending() ? 1L: 0L);
    }

    /**
     * offset is where this entity's columns start in the cursor, so the id is at offset + 0; a
     * NULL id reads back as null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CropInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor in column order; with offset 3,
        // for example, the id comes from cursor column 3 and isSending from column 14.
        CropInfoBean entity = new CropInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // videoStartPosition
            cursor.getLong(offset + 2), // videoEndPosition
            cursor.getLong(offset + 3), // seekBarStart
            cursor.getLong(offset + 4), // seekBarEnd
            cursor.getLong(offset + 5), // scrollPos
            cursor.getDouble(offset + 6), // seekBarMinTime
            cursor.getDouble(offset + 7), // seekBarMaxTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videoPath
            cursor.getLong(offset + 9), // originDuration
            cursor.getInt(offset + 10), // position
            cursor.getShort(offset + 11) != 0 // isSending
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CropInfoBean entity, int offset) {
        // Fills an existing entity in place using the same offsets; only id and videoPath are
        // null-checked because every other column is NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoStartPosition(cursor.getLong(offset + 1));
        entity.setVideoEndPosition(cursor.getLong(offset + 2));
        entity.setSeekBarStart(cursor.getLong(offset + 3));
        entity.setSeekBarEnd(cursor.getLong(offset + 4));
        entity.setScrollPos(cursor.getLong(offset + 5));
        entity.setSeekBarMinTime(cursor.getDouble(offset + 6));
        entity.setSeekBarMaxTime(cursor.getDouble(offset + 7));
        entity.setVideoPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOriginDuration(cursor.getLong(offset + 9));
        entity.setPosition(cursor.getInt(offset + 10));
        // Any nonzero stored value reads as true, matching the 1 or 0 written by bindValues.
        entity.setIsSending(cursor.getShort(offset + 11) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CropInfoBean entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the SQLite row id returned by the insert is the key
        // stored on the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CropInfoBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CropInfoBean entity) {
        // An entity whose id is still null counts as not yet stored; the entity itself must be
        // non-null here.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
