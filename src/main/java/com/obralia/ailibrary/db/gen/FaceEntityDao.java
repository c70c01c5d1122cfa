/*
 * Maps FaceEntity objects to rows of the FACE_ENTITY table for greenDAO. Each field's ordinal in
 * Properties is its column position in the CREATE statement, its bind index minus one in
 * bindValues and its cursor offset in readEntity, so all four places must change together. The two
 * float feature vectors pass through one converter to and from BLOB columns. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity, which hasKey and getKey then
 * report.
 */
package com.obralia.ailibrary.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obralia.ailibrary.db.entity.FaceEntity;
import com.obralia.ailibrary.db.entity.FaceEntity.FloatArrayByteArrayConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FACE_ENTITY": faces with their feature vectors, PEOPLE_ID -1 until clustered.
 */
public class FaceEntityDao extends AbstractDao<FaceEntity, Long> {

    public static final String TABLENAME = "FACE_ENTITY";

    /**
     * Properties of entity FaceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, and it uses the "_id" column name that
         * Android cursor adapters look for.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FaceId = new Property(1, String.class, "faceId", false, "FACE_ID");
        public final static Property ImageId = new Property(2, String.class, "imageId", false, "IMAGE_ID");
        public final static Property ImagePath = new Property(3, String.class, "imagePath", false, "IMAGE_PATH");
        /**
         * Float properties live in REAL columns: binding widens them to double and reading narrows
         * them back to float.
         */
        public final static Property Confidence = new Property(4, Float.class, "confidence", false, "CONFIDENCE");
        /**
         * Declared as byte[], the column's storage type, while the entity holds float[];
         * faceFeatureArrayConverter bridges the two.
         */
        public final static Property FaceFeatureArray = new Property(5, byte[].class, "faceFeatureArray", false, "FACE_FEATURE_ARRAY");
        public final static Property BoundingBox = new Property(6, String.class, "boundingBox", false, "BOUNDING_BOX");
        public final static Property Detail = new Property(7, String.class, "detail", false, "DETAIL");
        public final static Property CreatedAt = new Property(8, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property PeopleId = new Property(9, Long.class, "peopleId", false, "PEOPLE_ID");
        public final static Property Age = new Property(10, Float.class, "age", false, "AGE");
        public final static Property Emotion = new Property(11, Float.class, "emotion", false, "EMOTION");
        public final static Property Gender = new Property(12, Float.class, "gender", false, "GENDER");
        public final static Property Blur = new Property(13, Float.class, "blur", false, "BLUR");
        public final static Property Quality_score = new Property(14, Float.class, "quality_score", false, "QUALITY_SCORE");
        public final static Property Yaw = new Property(15, Float.class, "yaw", false, "YAW");
        public final static Property Name = new Property(16, String.class, "name", false, "NAME");
        /**
         * Second feature vector, stored and read through the same converter as FaceFeatureArray.
         */
        public final static Property FaceFeatureArray2 = new Property(17, byte[].class, "faceFeatureArray2", false, "FACE_FEATURE_ARRAY2");
    }

    /**
     * A single instance serves both vector columns in every bind and read below.
     */
    private final FloatArrayByteArrayConverter faceFeatureArrayConverter = new FloatArrayByteArrayConverter();

    public FaceEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FaceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table exists; with false it
        // fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row, so an id kept elsewhere
        // cannot come to point at a different face.
        db.execSQL("CREATE TABLE " + constraint + "\"FACE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FACE_ID\" TEXT," + // 1: faceId
                "\"IMAGE_ID\" TEXT," + // 2: imageId
                "\"IMAGE_PATH\" TEXT," + // 3: imagePath
                "\"CONFIDENCE\" REAL," + // 4: confidence
                "\"FACE_FEATURE_ARRAY\" BLOB," + // 5: faceFeatureArray
                "\"BOUNDING_BOX\" TEXT," + // 6: boundingBox
                "\"DETAIL\" TEXT," + // 7: detail
                "\"CREATED_AT\" INTEGER," + // 8: createdAt
                "\"PEOPLE_ID\" INTEGER," + // 9: peopleId
                "\"AGE\" REAL," + // 10: age
                "\"EMOTION\" REAL," + // 11: emotion
                "\"GENDER\" REAL," + // 12: gender
                "\"BLUR\" REAL," + // 13: blur
                "\"QUALITY_SCORE\" REAL," + // 14: quality_score
                "\"YAW\" REAL," + // 15: yaw
                "\"NAME\" TEXT," + // 16: name
                "\"FACE_FEATURE_ARRAY2\" BLOB);"); // 17: faceFeatureArray2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table deletes every stored face with it; DaoMaster.dropAllTables calls this
        // together with the other two tables.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaceEntity entity) {
        // greenDAO reuses compiled insert statements, so the previous bindings must be cleared
        // first; otherwise a null field would keep the last entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, which binds NULL, and the AUTOINCREMENT column
        // then assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String faceId = entity.getFaceId();
        if (faceId != null) {
            stmt.bindString(2, faceId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(3, imageId);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(4, imagePath);
        }
 
        Float confidence = entity.getConfidence();
        if (confidence != null) {
            // The Float is widened to double here, so 0.1f is stored as 0.10000000149011612;
            // getFloat in readEntity narrows it back to 0.1f.
            stmt.bindDouble(5, confidence);
        }
 
        float[] faceFeatureArray = entity.getFaceFeatureArray();
        if (faceFeatureArray != null) {
            // The float[] is stored in the converter's byte form; a null array leaves the column
            // NULL instead of calling the converter.
            stmt.bindBlob(6, faceFeatureArrayConverter.convertToDatabaseValue(faceFeatureArray));
        }
 
        String boundingBox = entity.getBoundingBox();
        if (boundingBox != null) {
            stmt.bindString(7, boundingBox);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(8, detail);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(9, createdAt);
        }
 
        Long peopleId = entity.getPeopleId();
        if (peopleId != null) {
            // Written as given; a null peopleId leaves the column NULL, which is a different value
            // from any number.
            stmt.bindLong(10, peopleId);
        }
 
        Float age = entity.getAge();
        if (age != null) {
            stmt.bindDouble(11, age);
        }
 
        Float emotion = entity.getEmotion();
        if (emotion != null) {
            stmt.bindDouble(12, emotion);
        }
 
        Float gender = entity.getGender();
        if (gender != null) {
            stmt.bindDouble(13, gender);
        }
 
        Float blur = entity.getBlur();
        if (blur != null) {
            stmt.bindDouble(14, blur);
        }
 
        Float quality_score = entity.getQuality_score();
        if (quality_score != null) {
            stmt.bindDouble(15, quality_score);
        }
 
        Float yaw = entity.getYaw();
        if (yaw != null) {
            stmt.bindDouble(16, yaw);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
 
        float[] faceFeatureArray2 = entity.getFaceFeatureArray2();
        if (faceFeatureArray2 != null) {
            // Uses bind index 18, one past ordinal 17, like every other field here.
            stmt.bindBlob(18, faceFeatureArrayConverter.convertToDatabaseValue(faceFeatureArray2));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FaceEntity entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // Both must stay identical index by index, or rows written by the two paths would differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String faceId = entity.getFaceId();
        if (faceId != null) {
            stmt.bindString(2, faceId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(3, imageId);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(4, imagePath);
        }
 
        Float confidence = entity.getConfidence();
        if (confidence != null) {
            stmt.bindDouble(5, confidence);
        }
 
        float[] faceFeatureArray = entity.getFaceFeatureArray();
        if (faceFeatureArray != null) {
            stmt.bindBlob(6, faceFeatureArrayConverter.convertToDatabaseValue(faceFeatureArray));
        }
 
        String boundingBox = entity.getBoundingBox();
        if (boundingBox != null) {
            stmt.bindString(7, boundingBox);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(8, detail);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(9, createdAt);
        }
 
        Long peopleId = entity.getPeopleId();
        if (peopleId != null) {
            stmt.bindLong(10, peopleId);
        }
 
        Float age = entity.getAge();
        if (age != null) {
            stmt.bindDouble(11, age);
        }
 
        Float emotion = entity.getEmotion();
        if (emotion != null) {
            stmt.bindDouble(12, emotion);
        }
 
        Float gender = entity.getGender();
        if (gender != null) {
            stmt.bindDouble(13, gender);
        }
 
        Float blur = entity.getBlur();
        if (blur != null) {
            stmt.bindDouble(14, blur);
        }
 
        Float quality_score = entity.getQuality_score();
        if (quality_score != null) {
            stmt.bindDouble(15, quality_score);
        }
 
        Float yaw = entity.getYaw();
        if (yaw != null) {
            stmt.bindDouble(16, yaw);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(17, name);
        }
 
        float[] faceFeatureArray2 = entity.getFaceFeatureArray2();
        if (faceFeatureArray2 != null) {
            stmt.bindBlob(18, faceFeatureArrayConverter.convertToDatabaseValue(faceFeatureArray2));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, and a row without an id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FaceEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 18 columns start in the cursor: 0 for a plain query, and
        // later when a joined query puts other columns first. Column offset+k always holds
        // Properties ordinal k, so with offset 6 peopleId is read from column 15. A NULL blob
        // gives a null array without calling the converter.
        FaceEntity entity = new FaceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // faceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imagePath
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // confidence
            cursor.isNull(offset + 5) ? null : faceFeatureArrayConverter.convertToEntityProperty(cursor.getBlob(offset + 5)), // faceFeatureArray
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // boundingBox
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // detail
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // createdAt
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // peopleId
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // age
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // emotion
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // gender
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // blur
            cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14), // quality_score
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // yaw
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // name
            cursor.isNull(offset + 17) ? null : faceFeatureArrayConverter.convertToEntityProperty(cursor.getBlob(offset + 17)) // faceFeatureArray2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FaceEntity entity, int offset) {
        // Overwrites every field of an existing instance, nulls included, so an entity already
        // cached in the identity scope can be reloaded in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFaceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImagePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConfidence(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setFaceFeatureArray(cursor.isNull(offset + 5) ? null : faceFeatureArrayConverter.convertToEntityProperty(cursor.getBlob(offset + 5)));
        entity.setBoundingBox(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDetail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatedAt(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPeopleId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setAge(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setEmotion(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setGender(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setBlur(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setQuality_score(cursor.isNull(offset + 14) ? null : cursor.getFloat(offset + 14));
        entity.setYaw(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFaceFeatureArray2(cursor.isNull(offset + 17) ? null : faceFeatureArrayConverter.convertToEntityProperty(cursor.getBlob(offset + 17)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FaceEntity entity, long rowId) {
        // rowId is SQLite's row id, which equals _id for an INTEGER PRIMARY KEY column; writing it
        // back makes hasKey true for this entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FaceEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FaceEntity entity) {
        // Reads the id straight from the entity, so it needs a non-null argument, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls on FaceEntity rows.
        return true;
    }
    
}
