/*
 * Maps Face entities to rows of the FACE table for greenDAO. Four places share one column order:
 * the Properties ordinals 0 to 14, the CREATE TABLE column list, the bind methods and the read
 * methods. In the bind methods a statement parameter is the ordinal plus one; in the read methods
 * a cursor column is the offset plus the ordinal. Null fields are left unbound and are stored as
 * SQL NULL, and NULL columns come back as null boxed values. After an insert the row id becomes
 * the entity's key, which is what hasKey and getKey report.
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
 * DAO for table "FACE": one row per detected face, PEOPLEID -1 until clustering gives it a person.
 */
public class FaceDao extends AbstractDao<Face, Long> {

    public static final String TABLENAME = "FACE";

    /**
     * Properties of entity Face.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal in every statement and cursor of this DAO,
         * and the last argument is the column name. For example, Id maps to _id and is the primary
         * key (fourth argument true). Query builders must use these properties, not the Java field
         * names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PeopleID = new Property(1, Long.class, "peopleID", false, "PEOPLEID");
        public final static Property FaceID = new Property(2, String.class, "faceID", false, "FACEID");
        /**
         * The Java property name keeps its capital I, while the column is IMAGEID.
         */
        public final static Property ImageID = new Property(3, String.class, "ImageID", false, "IMAGEID");
        public final static Property ImgPath = new Property(4, String.class, "imgPath", false, "IMGPATH");
        public final static Property PeopleBox = new Property(5, String.class, "peopleBox", false, "PEOPLEBOX");
        /**
         * Confidence is the only Double. The fields from age to yaw are Float: they are stored as
         * REAL and read back with getFloat.
         */
        public final static Property Confidence = new Property(6, Double.class, "confidence", false, "CONFIDENCE");
        public final static Property Reserve = new Property(7, String.class, "reserve", false, "RESERVE");
        public final static Property AddTime = new Property(8, Long.class, "addTime", false, "ADDTIME");
        public final static Property Age = new Property(9, Float.class, "age", false, "AGE");
        public final static Property Emotion = new Property(10, Float.class, "emotion", false, "EMOTION");
        public final static Property Gender = new Property(11, Float.class, "gender", false, "GENDER");
        public final static Property Blur = new Property(12, Float.class, "blur", false, "BLUR");
        public final static Property Quality_score = new Property(13, Float.class, "quality_score", false, "QUALITY_SCORE");
        public final static Property Yaw = new Property(14, Float.class, "yaw", false, "YAW");
    }

    public FaceDao(DaoConfig config) {
        super(config);
    }
    
    public FaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a second call on an existing table into a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so an old _id never
        // points at a later face. No column is NOT NULL, so any field may be stored empty.
        db.execSQL("CREATE TABLE " + constraint + "\"FACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PEOPLEID\" INTEGER," + // 1: peopleID
                "\"FACEID\" TEXT," + // 2: faceID
                "\"IMAGEID\" TEXT," + // 3: ImageID
                "\"IMGPATH\" TEXT," + // 4: imgPath
                "\"PEOPLEBOX\" TEXT," + // 5: peopleBox
                "\"CONFIDENCE\" REAL," + // 6: confidence
                "\"RESERVE\" TEXT," + // 7: reserve
                "\"ADDTIME\" INTEGER," + // 8: addTime
                "\"AGE\" REAL," + // 9: age
                "\"EMOTION\" REAL," + // 10: emotion
                "\"GENDER\" REAL," + // 11: gender
                "\"BLUR\" REAL," + // 12: blur
                "\"QUALITY_SCORE\" REAL," + // 13: quality_score
                "\"YAW\" REAL);"); // 14: yaw
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Face entity) {
        // Clears the bindings first because the statement is reused across entities. Without this,
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Parameter 1 is _id. A null id leaves it NULL so SQLite assigns the next AUTOINCREMENT
        // value; a set id writes that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null peopleID is stored as NULL, which differs from the -1 that means no person yet.
        Long peopleID = entity.getPeopleID();
        if (peopleID != null) {
            stmt.bindLong(2, peopleID);
        }
 
        String faceID = entity.getFaceID();
        if (faceID != null) {
            stmt.bindString(3, faceID);
        }
 
        String ImageID = entity.getImageID();
        if (ImageID != null) {
            stmt.bindString(4, ImageID);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(5, imgPath);
        }
 
        String peopleBox = entity.getPeopleBox();
        if (peopleBox != null) {
            stmt.bindString(6, peopleBox);
        }
 
        Double confidence = entity.getConfidence();
        if (confidence != null) {
            stmt.bindDouble(7, confidence);
        }
 
        String reserve = entity.getReserve();
        if (reserve != null) {
            stmt.bindString(8, reserve);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(9, addTime);
        }
 
        // Float values widen to double for bindDouble; for example, age 23.5f binds as 23.5.
        Float age = entity.getAge();
        if (age != null) {
            stmt.bindDouble(10, age);
        }
 
        Float emotion = entity.getEmotion();
        if (emotion != null) {
            stmt.bindDouble(11, emotion);
        }
 
        Float gender = entity.getGender();
        if (gender != null) {
            stmt.bindDouble(12, gender);
        }
 
        Float blur = entity.getBlur();
        if (blur != null) {
            stmt.bindDouble(13, blur);
        }
 
        Float quality_score = entity.getQuality_score();
        if (quality_score != null) {
            stmt.bindDouble(14, quality_score);
        }
 
        Float yaw = entity.getYaw();
        if (yaw != null) {
            stmt.bindDouble(15, yaw);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for the raw Android statement
     * type. Both overloads must keep the same parameter numbers when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Face entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long peopleID = entity.getPeopleID();
        if (peopleID != null) {
            stmt.bindLong(2, peopleID);
        }
 
        String faceID = entity.getFaceID();
        if (faceID != null) {
            stmt.bindString(3, faceID);
        }
 
        String ImageID = entity.getImageID();
        if (ImageID != null) {
            stmt.bindString(4, ImageID);
        }
 
        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(5, imgPath);
        }
 
        String peopleBox = entity.getPeopleBox();
        if (peopleBox != null) {
            stmt.bindString(6, peopleBox);
        }
 
        Double confidence = entity.getConfidence();
        if (confidence != null) {
            stmt.bindDouble(7, confidence);
        }
 
        String reserve = entity.getReserve();
        if (reserve != null) {
            stmt.bindString(8, reserve);
        }
 
        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(9, addTime);
        }
 
        Float age = entity.getAge();
        if (age != null) {
            stmt.bindDouble(10, age);
        }
 
        Float emotion = entity.getEmotion();
        if (emotion != null) {
            stmt.bindDouble(11, emotion);
        }
 
        Float gender = entity.getGender();
        if (gender != null) {
            stmt.bindDouble(12, gender);
        }
 
        Float blur = entity.getBlur();
        if (blur != null) {
            stmt.bindDouble(13, blur);
        }
 
        Float quality_score = entity.getQuality_score();
        if (quality_score != null) {
            stmt.bindDouble(14, quality_score);
        }
 
        Float yaw = entity.getYaw();
        if (yaw != null) {
            stmt.bindDouble(15, yaw);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's range. The offset lets greenDAO read an
        // entity from a cursor whose columns for this table start later, as in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Face readEntity(Cursor cursor, int offset) {
        // Cursor column offset + n is property ordinal n; for example, with offset 0, column 8 is
        // addTime. The isNull checks keep NULL columns as null instead of the 0 that getLong and
        // getFloat would return.
        Face entity = new Face( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // peopleID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // faceID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ImageID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // peopleBox
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // confidence
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // reserve
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // addTime
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // age
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // emotion
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // gender
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // blur
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // quality_score
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14) // yaw
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Face entity, int offset) {
        // Refills an existing object in place. Every field, id included, is overwritten, and NULL
        // columns set fields back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPeopleID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFaceID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPeopleBox(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConfidence(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setReserve(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setAge(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setEmotion(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setGender(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setBlur(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setQuality_score(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setYaw(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Face entity, long rowId) {
        // Copies SQLite's row id into the entity, so after an insert it carries its key and hasKey
        // turns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Face entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Face entity) {
        // Unlike getKey, this reads from the entity directly, so the entity must not be null. A
        // Face without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes to existing FACE rows through update.
        return true;
    }
    
}
