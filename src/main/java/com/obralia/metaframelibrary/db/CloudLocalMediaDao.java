/*
 * Maps CloudLocalMedia objects to and from the SQLite table CLOUDLOCALMEDIA through greenDAO's
 * AbstractDao, keyed by the nullable Long _id. createTable and dropTable manage the schema.
 * bindValues copies an entity into statement parameters 1 to 17, and readEntity and readKey copy
 * cursor columns offset+0 to offset+16 back. The Properties ordinals, the CREATE TABLE column list
 * and the bind and read positions must all agree, since each mapping works purely by position.
 * After an insert, updateKeyAfterInsert writes the new row id into the entity, which getKey and
 * hasKey then report.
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
 * DAO for table "CLOUDLOCALMEDIA".
*/
public class CloudLocalMediaDao extends AbstractDao<CloudLocalMedia, Long> {

    public static final String TABLENAME = "CLOUDLOCALMEDIA";

    /**
     * Properties of entity CloudLocalMedia.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal, matching readEntity's offset+N;
         * only _id has the primary-key flag set, and the last argument is the column name, so
         * Properties.Id refers to column ID, not the _id key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property TaskTime = new Property(1, Long.class, "taskTime", false, "TASK_TIME");
        public final static Property UserID = new Property(2, Long.class, "userID", false, "USER_ID");
        public final static Property LoginMail = new Property(3, String.class, "loginMail", false, "LOGIN_MAIL");
        public final static Property Id = new Property(4, long.class, "id", false, "ID");
        public final static Property Path = new Property(5, String.class, "path", false, "PATH");
        public final static Property RealPath = new Property(6, String.class, "realPath", false, "REAL_PATH");
        public final static Property OriginalPath = new Property(7, String.class, "originalPath", false, "ORIGINAL_PATH");
        public final static Property CompressPath = new Property(8, String.class, "compressPath", false, "COMPRESS_PATH");
        public final static Property CutPath = new Property(9, String.class, "cutPath", false, "CUT_PATH");
        public final static Property AndroidQToPath = new Property(10, String.class, "androidQToPath", false, "ANDROID_QTO_PATH");
        public final static Property IsCut = new Property(11, boolean.class, "isCut", false, "IS_CUT");
        public final static Property MimeType = new Property(12, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Compressed = new Property(13, boolean.class, "compressed", false, "COMPRESSED");
        public final static Property Size = new Property(14, long.class, "size", false, "SIZE");
        public final static Property IsOriginal = new Property(15, boolean.class, "isOriginal", false, "IS_ORIGINAL");
        public final static Property FileName = new Property(16, String.class, "fileName", false, "FILE_NAME");
    }


    public CloudLocalMediaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to AbstractDao; the one-argument form passes only the table
     * configuration.
     */
    public CloudLocalMediaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitives (ID, IS_CUT, COMPRESSED, SIZE, IS_ORIGINAL) are NOT NULL,
        // matching the unconditional binds below, while the others accept NULL; AUTOINCREMENT on
        // _id keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUDLOCALMEDIA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TASK_TIME\" INTEGER," + // 1: taskTime
                "\"USER_ID\" INTEGER," + // 2: userID
                "\"LOGIN_MAIL\" TEXT," + // 3: loginMail
                "\"ID\" INTEGER NOT NULL ," + // 4: id
                "\"PATH\" TEXT," + // 5: path
                "\"REAL_PATH\" TEXT," + // 6: realPath
                "\"ORIGINAL_PATH\" TEXT," + // 7: originalPath
                "\"COMPRESS_PATH\" TEXT," + // 8: compressPath
                "\"CUT_PATH\" TEXT," + // 9: cutPath
                "\"ANDROID_QTO_PATH\" TEXT," + // 10: androidQToPath
                "\"IS_CUT\" INTEGER NOT NULL ," + // 11: isCut
                "\"MIME_TYPE\" TEXT," + // 12: mimeType
                "\"COMPRESSED\" INTEGER NOT NULL ," + // 13: compressed
                "\"SIZE\" INTEGER NOT NULL ," + // 14: size
                "\"IS_ORIGINAL\" INTEGER NOT NULL ," + // 15: isOriginal
                "\"FILE_NAME\" TEXT);"); // 16: fileName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUDLOCALMEDIA\"";
        db.execSQL(sql);
    }

    /**
     * Binding is 1-based, so column ordinal N goes to parameter N+1; for example, fileName
     * (ordinal 16) goes to parameter 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudLocalMedia entity) {
        // Resets every parameter to NULL, so a null field that is skipped below is written as NULL
        // rather than as a value left from an earlier bind.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves parameter 1 NULL, so on insert SQLite assigns the next row id
            // itself.
            stmt.bindLong(1, _id);
        }
 
        Long taskTime = entity.getTaskTime();
        if (taskTime != null) {
            stmt.bindLong(2, taskTime);
        }
 
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(3, userID);
        }
 
        String loginMail = entity.getLoginMail();
        if (loginMail != null) {
            stmt.bindString(4, loginMail);
        }
        // id is a primitive long and is always bound; an object whose id was never set stores 0.
        stmt.bindLong(5, entity.getId());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        String realPath = entity.getRealPath();
        if (realPath != null) {
            stmt.bindString(7, realPath);
        }
 
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(8, originalPath);
        }
 
        String compressPath = entity.getCompressPath();
        if (compressPath != null) {
            stmt.bindString(9, compressPath);
        }
 
        String cutPath = entity.getCutPath();
        if (cutPath != null) {
            stmt.bindString(10, cutPath);
        }
 
        String androidQToPath = entity.getAndroidQToPath();
        if (androidQToPath != null) {
            stmt.bindString(11, androidQToPath);
        }
        // Booleans are written as 1 or 0; the read methods turn any non-zero value back into true.
        stmt.bindLong(12, entity.getIsCut() ? 1L: 0L);
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(13, mimeType);
        }
        stmt.bindLong(14, entity.getCompressed() ? 1L: 0L);
        stmt.bindLong(15, entity.getSize());
        stmt.bindLong(16, entity.getIsOriginal() ? 1L: 0L);
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(17, fileName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must change together or the two paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudLocalMedia entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        Long taskTime = entity.getTaskTime();
        if (taskTime != null) {
            stmt.bindLong(2, taskTime);
        }
 
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(3, userID);
        }
 
        String loginMail = entity.getLoginMail();
        if (loginMail != null) {
            stmt.bindString(4, loginMail);
        }
        stmt.bindLong(5, entity.getId());
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        String realPath = entity.getRealPath();
        if (realPath != null) {
            stmt.bindString(7, realPath);
        }
 
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(8, originalPath);
        }
 
        String compressPath = entity.getCompressPath();
        if (compressPath != null) {
            stmt.bindString(9, compressPath);
        }
 
        String cutPath = entity.getCutPath();
        if (cutPath != null) {
            stmt.bindString(10, cutPath);
        }
 
        String androidQToPath = entity.getAndroidQToPath();
        if (androidQToPath != null) {
            stmt.bindString(11, androidQToPath);
        }
        stmt.bindLong(12, entity.getIsCut() ? 1L: 0L);
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(13, mimeType);
        }
        stmt.bindLong(14, entity.getCompressed() ? 1L: 0L);
        stmt.bindLong(15, entity.getSize());
        stmt.bindLong(16, entity.getIsOriginal() ? 1L: 0L);
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(17, fileName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives in column offset+0; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CloudLocalMedia readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+16 in constructor-argument order; the offset lets this
        // entity's columns start partway into the cursor row, so with offset 3 the fileName comes
        // from column 19.
        CloudLocalMedia entity = new CloudLocalMedia(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // taskTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginMail
            cursor.getLong(offset + 4), // id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // path
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // realPath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // originalPath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // compressPath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cutPath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // androidQToPath
            cursor.getShort(offset + 11) != 0, // isCut
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mimeType
            cursor.getShort(offset + 13) != 0, // compressed
            cursor.getLong(offset + 14), // size
            cursor.getShort(offset + 15) != 0, // isOriginal
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // fileName
        );
        return entity;
    }
     
    /**
     * Refills an existing object with the same column mapping as the constructor version above,
     * overwriting every field including _id; the two must stay in step.
     */
    @Override
    public void readEntity(Cursor cursor, CloudLocalMedia entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLoginMail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.getLong(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRealPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOriginalPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCompressPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCutPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAndroidQToPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // getShort(...) != 0 maps a stored 0 to false and any other number to true; the same rule
        // applies to compressed and isOriginal.
        entity.setIsCut(cursor.getShort(offset + 11) != 0);
        entity.setMimeType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCompressed(cursor.getShort(offset + 13) != 0);
        entity.setSize(cursor.getLong(offset + 14));
        entity.setIsOriginal(cursor.getShort(offset + 15) != 0);
        entity.setFileName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /**
     * Receives SQLite's row id from the insert and writes it into the entity, so hasKey turns true
     * and getKey returns that id afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(CloudLocalMedia entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null argument and for an entity whose _id is still unset.
     */
    @Override
    public Long getKey(CloudLocalMedia entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey; it is true once _id has been set by hand, by an
     * insert or by readEntity.
     */
    @Override
    public boolean hasKey(CloudLocalMedia entity) {
        return entity.get_id() != null;
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
