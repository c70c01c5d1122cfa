/*
 * Maps LocalMedia objects to rows of the SELECTEDPICTURE SQLite table through greenDAO's
 * AbstractDao, keyed by the nullable Long column _id. createTable and dropTable manage the schema.
 * The two bindValues overloads copy an entity's 48 fields into statement parameters 1 to 48, and
 * the two readEntity methods rebuild fields from a cursor row starting at a given column offset.
 * One column order is shared by four places: the Properties ordinals, the CREATE TABLE column
 * list, the bind indexes (ordinal + 1) and the cursor reads (offset + ordinal). Adding or moving a
 * column means changing all four together. After an insert, updateKeyAfterInsert writes the
 * generated row id back into the entity.
 */
package com.obralia.metaframelibrary.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obralia.metaframelibrary.db.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long key type matches the nullable _id column. An entity whose _id is null can be inserted
 * and receives its key from SQLite.
 */
public class LocalMediaDao extends AbstractDao<LocalMedia, Long> {

    /**
     * The same table name is written out literally inside the SQL strings of createTable and
     * dropTable, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "SELECTEDPICTURE";

    /**
     * Properties of entity LocalMedia.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. This
         * is the only property flagged as primary key. Ordinal 0 means it is read at cursor offset
         * + 0 and bound at parameter 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Properties with primitive types such as long.class map to NOT NULL columns and are
         * always bound. Boxed types such as Long.class on TaskTime may be null and are left
         * unbound when they are.
         */
        public final static Property AddTime = new Property(1, long.class, "addTime", false, "ADD_TIME");
        public final static Property TaskTime = new Property(2, Long.class, "taskTime", false, "TASK_TIME");
        /**
         * A separate non-key column ID (NOT NULL), distinct from the _id primary key at ordinal 0.
         */
        public final static Property Id = new Property(3, long.class, "id", false, "ID");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property RealPath = new Property(5, String.class, "realPath", false, "REAL_PATH");
        public final static Property OriginalPath = new Property(6, String.class, "originalPath", false, "ORIGINAL_PATH");
        public final static Property CompressPath = new Property(7, String.class, "compressPath", false, "COMPRESS_PATH");
        public final static Property CutPath = new Property(8, String.class, "cutPath", false, "CUT_PATH");
        public final static Property AndroidQToPath = new Property(9, String.class, "androidQToPath", false, "ANDROID_QTO_PATH");
        public final static Property Duration = new Property(10, long.class, "duration", false, "DURATION");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0, and converted back with a !=
         * 0 test when read.
         */
        public final static Property IsChecked = new Property(11, boolean.class, "isChecked", false, "IS_CHECKED");
        public final static Property IsCut = new Property(12, boolean.class, "isCut", false, "IS_CUT");
        public final static Property Position = new Property(13, int.class, "position", false, "POSITION");
        public final static Property Num = new Property(14, int.class, "num", false, "NUM");
        public final static Property MimeType = new Property(15, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property ChooseModel = new Property(16, int.class, "chooseModel", false, "CHOOSE_MODEL");
        public final static Property Compressed = new Property(17, boolean.class, "compressed", false, "COMPRESSED");
        public final static Property Width = new Property(18, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(19, int.class, "height", false, "HEIGHT");
        public final static Property Size = new Property(20, long.class, "size", false, "SIZE");
        public final static Property IsOriginal = new Property(21, boolean.class, "isOriginal", false, "IS_ORIGINAL");
        public final static Property FileName = new Property(22, String.class, "fileName", false, "FILE_NAME");
        public final static Property ParentFolderName = new Property(23, String.class, "parentFolderName", false, "PARENT_FOLDER_NAME");
        /**
         * The property name string here starts with an uppercase letter, unlike the others. The
         * column is still FOLDER_TIME at ordinal 24.
         */
        public final static Property FolderTime = new Property(24, long.class, "FolderTime", false, "FOLDER_TIME");
        public final static Property Orientation = new Property(25, int.class, "orientation", false, "ORIENTATION");
        public final static Property BucketId = new Property(26, long.class, "bucketId", false, "BUCKET_ID");
        public final static Property IsCloud = new Property(27, boolean.class, "isCloud", false, "IS_CLOUD");
        public final static Property IsMaxSelectEnabledMask = new Property(28, boolean.class, "isMaxSelectEnabledMask", false, "IS_MAX_SELECT_ENABLED_MASK");
        public final static Property CreateTime = new Property(29, long.class, "createTime", false, "CREATE_TIME");
        /**
         * Double properties map to REAL NOT NULL columns and are bound with bindDouble.
         */
        public final static Property Latitude = new Property(30, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(31, double.class, "longitude", false, "LONGITUDE");
        public final static Property MarginLeft = new Property(32, double.class, "marginLeft", false, "MARGIN_LEFT");
        public final static Property MarginTop = new Property(33, double.class, "marginTop", false, "MARGIN_TOP");
        public final static Property MarginRatio = new Property(34, String.class, "marginRatio", false, "MARGIN_RATIO");
        public final static Property CropInfoData = new Property(35, String.class, "cropInfoData", false, "CROP_INFO_DATA");
        public final static Property ImageCount = new Property(36, int.class, "imageCount", false, "IMAGE_COUNT");
        public final static Property IsShowHideImg = new Property(37, boolean.class, "isShowHideImg", false, "IS_SHOW_HIDE_IMG");
        public final static Property IsEndImg = new Property(38, boolean.class, "isEndImg", false, "IS_END_IMG");
        public final static Property Header = new Property(39, String.class, "header", false, "HEADER");
        public final static Property Url = new Property(40, String.class, "url", false, "URL");
        public final static Property ImgDate = new Property(41, long.class, "imgDate", false, "IMG_DATE");
        public final static Property PeopleID = new Property(42, String.class, "peopleID", false, "PEOPLE_ID");
        public final static Property PlacesCity = new Property(43, String.class, "placesCity", false, "PLACES_CITY");
        public final static Property ThingsCategory = new Property(44, String.class, "thingsCategory", false, "THINGS_CATEGORY");
        public final static Property FaceId = new Property(45, String.class, "faceId", false, "FACE_ID");
        public final static Property MoreShowPath = new Property(46, String.class, "moreShowPath", false, "MORE_SHOW_PATH");
        /**
         * Highest ordinal, 47, so it is bound at parameter 48 and read at offset + 47. A new
         * column would take ordinal 48, parameter 49 and offset + 48.
         */
        public final static Property IsDolby = new Property(47, boolean.class, "isDolby", false, "IS_DOLBY");
    }


    /**
     * Builds the DAO from a DaoConfig without a DaoSession.
     */
    public LocalMediaDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO from a DaoConfig and attaches it to the given DaoSession.
     */
    public LocalMediaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the concatenated SQL well formed, e.g.
        // CREATE TABLE IF NOT EXISTS "SELECTEDPICTURE" (. With false, the plain CREATE TABLE makes
        // SQLite report an error if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in ordinal order, matching Properties, the bind indexes and the
        // cursor offsets. NOT NULL columns belong to primitive fields, which bindValues always
        // binds. The nullable TEXT columns and TASK_TIME stay NULL when their field is null. _id
        // is INTEGER PRIMARY KEY AUTOINCREMENT, so an unbound _id on insert gets a new key from
        // SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"SELECTEDPICTURE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 1: addTime
                "\"TASK_TIME\" INTEGER," + // 2: taskTime
                "\"ID\" INTEGER NOT NULL ," + // 3: id
                "\"PATH\" TEXT," + // 4: path
                "\"REAL_PATH\" TEXT," + // 5: realPath
                "\"ORIGINAL_PATH\" TEXT," + // 6: originalPath
                "\"COMPRESS_PATH\" TEXT," + // 7: compressPath
                "\"CUT_PATH\" TEXT," + // 8: cutPath
                "\"ANDROID_QTO_PATH\" TEXT," + // 9: androidQToPath
                "\"DURATION\" INTEGER NOT NULL ," + // 10: duration
                "\"IS_CHECKED\" INTEGER NOT NULL ," + // 11: isChecked
                "\"IS_CUT\" INTEGER NOT NULL ," + // 12: isCut
                "\"POSITION\" INTEGER NOT NULL ," + // 13: position
                "\"NUM\" INTEGER NOT NULL ," + // 14: num
                "\"MIME_TYPE\" TEXT," + // 15: mimeType
                "\"CHOOSE_MODEL\" INTEGER NOT NULL ," + // 16: chooseModel
                "\"COMPRESSED\" INTEGER NOT NULL ," + // 17: compressed
                "\"WIDTH\" INTEGER NOT NULL ," + // 18: width
                "\"HEIGHT\" INTEGER NOT NULL ," + // 19: height
                "\"SIZE\" INTEGER NOT NULL ," + // 20: size
                "\"IS_ORIGINAL\" INTEGER NOT NULL ," + // 21: isOriginal
                "\"FILE_NAME\" TEXT," + // 22: fileName
                "\"PARENT_FOLDER_NAME\" TEXT," + // 23: parentFolderName
                "\"FOLDER_TIME\" INTEGER NOT NULL ," + // 24: FolderTime
                "\"ORIENTATION\" INTEGER NOT NULL ," + // 25: orientation
                "\"BUCKET_ID\" INTEGER NOT NULL ," + // 26: bucketId
                "\"IS_CLOUD\" INTEGER NOT NULL ," + // 27: isCloud
                "\"IS_MAX_SELECT_ENABLED_MASK\" INTEGER NOT NULL ," + // 28: isMaxSelectEnabledMask
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 29: createTime
                "\"LATITUDE\" REAL NOT NULL ," + // 30: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 31: longitude
                "\"MARGIN_LEFT\" REAL NOT NULL ," + // 32: marginLeft
                "\"MARGIN_TOP\" REAL NOT NULL ," + // 33: marginTop
                "\"MARGIN_RATIO\" TEXT," + // 34: marginRatio
                "\"CROP_INFO_DATA\" TEXT," + // 35: cropInfoData
                "\"IMAGE_COUNT\" INTEGER NOT NULL ," + // 36: imageCount
                "\"IS_SHOW_HIDE_IMG\" INTEGER NOT NULL ," + // 37: isShowHideImg
                "\"IS_END_IMG\" INTEGER NOT NULL ," + // 38: isEndImg
                "\"HEADER\" TEXT," + // 39: header
                "\"URL\" TEXT," + // 40: url
                "\"IMG_DATE\" INTEGER NOT NULL ," + // 41: imgDate
                "\"PEOPLE_ID\" TEXT," + // 42: peopleID
                "\"PLACES_CITY\" TEXT," + // 43: placesCity
                "\"THINGS_CATEGORY\" TEXT," + // 44: thingsCategory
                "\"FACE_ID\" TEXT," + // 45: faceId
                "\"MORE_SHOW_PATH\" TEXT," + // 46: moreShowPath
                "\"IS_DOLBY\" INTEGER NOT NULL );"); // 47: isDolby
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL becomes DROP TABLE IF EXISTS "SELECTEDPICTURE". With false,
        // dropping a table that is absent makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECTEDPICTURE\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the statement's parameters. Parameter n holds the
     * column with ordinal n - 1, e.g. path (ordinal 4) goes to parameter 5. The SQLiteStatement
     * overload below must keep exactly the same mapping.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalMedia entity) {
        // Resets every parameter to NULL first. The statement can be reused between entities, and
        // nullable fields are skipped rather than bound when null. Without this reset, an entity
        // with a null path would silently inherit the path bound for the previous entity.
        stmt.clearBindings();

        // A null _id leaves parameter 1 as NULL, so an insert lets SQLite assign the key through
        // AUTOINCREMENT. A non-null _id is written as given.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Primitive fields are bound without a null check because their getters return primitives.
        stmt.bindLong(2, entity.getAddTime());

        // taskTime is the one boxed numeric field besides _id. When it is null, TASK_TIME stays
        // NULL instead of becoming 0.
        Long taskTime = entity.getTaskTime();
        if (taskTime != null) {
            stmt.bindLong(3, taskTime);
        }
        // The value of getId goes to the ID column at parameter 4, not to the primary key.
        stmt.bindLong(4, entity.getId());

        // A null string is skipped so the TEXT column stores NULL. readEntity then returns null
        // for it.
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        String realPath = entity.getRealPath();
        if (realPath != null) {
            stmt.bindString(6, realPath);
        }

        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(7, originalPath);
        }

        String compressPath = entity.getCompressPath();
        if (compressPath != null) {
            stmt.bindString(8, compressPath);
        }

        String cutPath = entity.getCutPath();
        if (cutPath != null) {
            stmt.bindString(9, cutPath);
        }

        String androidQToPath = entity.getAndroidQToPath();
        if (androidQToPath != null) {
            stmt.bindString(10, androidQToPath);
        }
        stmt.bindLong(11, entity.getDuration());
        // Booleans are written as 1L for true and 0L for false. The read side treats any non-zero
        // value as true.
        stmt.bindLong(12, entity.getIsChecked() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsCut() ? 1L : 0L);
        // int fields such as position are widened to long by bindLong. SQLite INTEGER holds them
        // without loss.
        stmt.bindLong(14, entity.getPosition());
        stmt.bindLong(15, entity.getNum());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(16, mimeType);
        }
        stmt.bindLong(17, entity.getChooseModel());
        stmt.bindLong(18, entity.getCompressed() ? 1L : 0L);
        stmt.bindLong(19, entity.getWidth());
        stmt.bindLong(20, entity.getHeight());
        stmt.bindLong(21, entity.getSize());
        stmt.bindLong(22, entity.getIsOriginal() ? 1L : 0L);

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(23, fileName);
        }

        String parentFolderName = entity.getParentFolderName();
        if (parentFolderName != null) {
            stmt.bindString(24, parentFolderName);
        }
        stmt.bindLong(25, entity.getFolderTime());
        stmt.bindLong(26, entity.getOrientation());
        stmt.bindLong(27, entity.getBucketId());
        stmt.bindLong(28, entity.getIsCloud() ? 1L : 0L);
        stmt.bindLong(29, entity.getIsMaxSelectEnabledMask() ? 1L : 0L);
        stmt.bindLong(30, entity.getCreateTime());
        // Latitude, longitude and the two margins are bound as doubles into REAL columns,
        // parameters 31 to 34.
        stmt.bindDouble(31, entity.getLatitude());
        stmt.bindDouble(32, entity.getLongitude());
        stmt.bindDouble(33, entity.getMarginLeft());
        stmt.bindDouble(34, entity.getMarginTop());

        String marginRatio = entity.getMarginRatio();
        if (marginRatio != null) {
            stmt.bindString(35, marginRatio);
        }

        String cropInfoData = entity.getCropInfoData();
        if (cropInfoData != null) {
            stmt.bindString(36, cropInfoData);
        }
        // imageCount is ordinal 36, so it lands at parameter 37.
        stmt.bindLong(37, entity.getImageCount());
        stmt.bindLong(38, entity.getIsShowHideImg() ? 1L : 0L);
        stmt.bindLong(39, entity.getIsEndImg() ? 1L : 0L);

        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(40, header);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(41, url);
        }
        stmt.bindLong(42, entity.getImgDate());

        String peopleID = entity.getPeopleID();
        if (peopleID != null) {
            stmt.bindString(43, peopleID);
        }

        String placesCity = entity.getPlacesCity();
        if (placesCity != null) {
            stmt.bindString(44, placesCity);
        }

        String thingsCategory = entity.getThingsCategory();
        if (thingsCategory != null) {
            stmt.bindString(45, thingsCategory);
        }

        String faceId = entity.getFaceId();
        if (faceId != null) {
            stmt.bindString(46, faceId);
        }

        String moreShowPath = entity.getMoreShowPath();
        if (moreShowPath != null) {
            stmt.bindString(47, moreShowPath);
        }
        // Last parameter, 48, for the last ordinal, 47. The parameter count must equal the number
        // of table columns.
        stmt.bindLong(48, entity.getIsDolby() ? 1L : 0L);
    }

    /**
     * Same mapping as the DatabaseStatement overload, written against Android's SQLiteStatement
     * directly. Any column change has to be made identically in both overloads, or rows written
     * through one path will differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalMedia entity) {
        // Resets stale bindings for the same reason as in the other overload, since null fields
        // below are skipped rather than bound.
        stmt.clearBindings();

        // Same rule as the other overload: a null _id leaves parameter 1 NULL so SQLite assigns
        // the key.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getAddTime());

        // A null taskTime leaves parameter 3 NULL, as in the other overload.
        Long taskTime = entity.getTaskTime();
        if (taskTime != null) {
            stmt.bindLong(3, taskTime);
        }
        stmt.bindLong(4, entity.getId());

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }

        String realPath = entity.getRealPath();
        if (realPath != null) {
            stmt.bindString(6, realPath);
        }

        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(7, originalPath);
        }

        String compressPath = entity.getCompressPath();
        if (compressPath != null) {
            stmt.bindString(8, compressPath);
        }

        String cutPath = entity.getCutPath();
        if (cutPath != null) {
            stmt.bindString(9, cutPath);
        }

        String androidQToPath = entity.getAndroidQToPath();
        if (androidQToPath != null) {
            stmt.bindString(10, androidQToPath);
        }
        // Primitive and boolean fields from duration through num occupy parameters 11 to 15,
        // matching ordinals 10 to 14.
        stmt.bindLong(11, entity.getDuration());
        stmt.bindLong(12, entity.getIsChecked() ? 1L : 0L);
        stmt.bindLong(13, entity.getIsCut() ? 1L : 0L);
        stmt.bindLong(14, entity.getPosition());
        stmt.bindLong(15, entity.getNum());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(16, mimeType);
        }
        stmt.bindLong(17, entity.getChooseModel());
        stmt.bindLong(18, entity.getCompressed() ? 1L : 0L);
        stmt.bindLong(19, entity.getWidth());
        stmt.bindLong(20, entity.getHeight());
        stmt.bindLong(21, entity.getSize());
        stmt.bindLong(22, entity.getIsOriginal() ? 1L : 0L);

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(23, fileName);
        }

        String parentFolderName = entity.getParentFolderName();
        if (parentFolderName != null) {
            stmt.bindString(24, parentFolderName);
        }
        stmt.bindLong(25, entity.getFolderTime());
        stmt.bindLong(26, entity.getOrientation());
        stmt.bindLong(27, entity.getBucketId());
        stmt.bindLong(28, entity.getIsCloud() ? 1L : 0L);
        stmt.bindLong(29, entity.getIsMaxSelectEnabledMask() ? 1L : 0L);
        stmt.bindLong(30, entity.getCreateTime());
        // Doubles again go to parameters 31 to 34 via bindDouble.
        stmt.bindDouble(31, entity.getLatitude());
        stmt.bindDouble(32, entity.getLongitude());
        stmt.bindDouble(33, entity.getMarginLeft());
        stmt.bindDouble(34, entity.getMarginTop());

        String marginRatio = entity.getMarginRatio();
        if (marginRatio != null) {
            stmt.bindString(35, marginRatio);
        }

        String cropInfoData = entity.getCropInfoData();
        if (cropInfoData != null) {
            stmt.bindString(36, cropInfoData);
        }
        stmt.bindLong(37, entity.getImageCount());
        stmt.bindLong(38, entity.getIsShowHideImg() ? 1L : 0L);
        stmt.bindLong(39, entity.getIsEndImg() ? 1L : 0L);

        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(40, header);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(41, url);
        }
        stmt.bindLong(42, entity.getImgDate());

        String peopleID = entity.getPeopleID();
        if (peopleID != null) {
            stmt.bindString(43, peopleID);
        }

        String placesCity = entity.getPlacesCity();
        if (placesCity != null) {
            stmt.bindString(44, placesCity);
        }

        String thingsCategory = entity.getThingsCategory();
        if (thingsCategory != null) {
            stmt.bindString(45, thingsCategory);
        }

        String faceId = entity.getFaceId();
        if (faceId != null) {
            stmt.bindString(46, faceId);
        }

        String moreShowPath = entity.getMoreShowPath();
        if (moreShowPath != null) {
            stmt.bindString(47, moreShowPath);
        }
        // Parameter 48 for isDolby closes the mapping, mirroring the other overload.
        stmt.bindLong(48, entity.getIsDolby() ? 1L : 0L);
    }

    /**
     * Reads the primary key from the first column of this entity's block. offset is the index
     * where that block starts in the cursor, e.g. offset 5 reads _id from column 5. A NULL column
     * yields a null key instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check matters because getLong on a NULL column would return 0, which is
        // indistinguishable from a real key of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalMedia readEntity(Cursor cursor, int offset) {
        // Arguments must follow the parameter order of LocalMedia's all-field constructor, which
        // matches the column ordinals. Nullable columns are checked with isNull so that, for
        // example, a NULL TASK_TIME becomes a null Long rather than 0. Boolean columns are read
        // with getShort and compared with 0, so a stored 1 becomes true and 0 becomes false.
        LocalMedia entity = new LocalMedia(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.getLong(offset + 1), // addTime
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // taskTime
                cursor.getLong(offset + 3), // id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // realPath
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // originalPath
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // compressPath
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cutPath
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // androidQToPath
                cursor.getLong(offset + 10), // duration
                cursor.getShort(offset + 11) != 0, // isChecked
                cursor.getShort(offset + 12) != 0, // isCut
                cursor.getInt(offset + 13), // position
                cursor.getInt(offset + 14), // num
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // mimeType
                cursor.getInt(offset + 16), // chooseModel
                cursor.getShort(offset + 17) != 0, // compressed
                cursor.getInt(offset + 18), // width
                cursor.getInt(offset + 19), // height
                cursor.getLong(offset + 20), // size
                cursor.getShort(offset + 21) != 0, // isOriginal
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // fileName
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // parentFolderName
                cursor.getLong(offset + 24), // FolderTime
                cursor.getInt(offset + 25), // orientation
                cursor.getLong(offset + 26), // bucketId
                cursor.getShort(offset + 27) != 0, // isCloud
                cursor.getShort(offset + 28) != 0, // isMaxSelectEnabledMask
                cursor.getLong(offset + 29), // createTime
                cursor.getDouble(offset + 30), // latitude
                cursor.getDouble(offset + 31), // longitude
                cursor.getDouble(offset + 32), // marginLeft
                cursor.getDouble(offset + 33), // marginTop
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // marginRatio
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // cropInfoData
                cursor.getInt(offset + 36), // imageCount
                cursor.getShort(offset + 37) != 0, // isShowHideImg
                cursor.getShort(offset + 38) != 0, // isEndImg
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // header
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // url
                cursor.getLong(offset + 41), // imgDate
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // peopleID
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // placesCity
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // thingsCategory
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // faceId
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // moreShowPath
                cursor.getShort(offset + 47) != 0 // isDolby
        );
        // Returns a fresh instance holding every column of the row.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor row, _id included. It uses the
     * same offsets as the constructing readEntity, so both must be changed together when columns
     * change.
     */
    @Override
    public void readEntity(Cursor cursor, LocalMedia entity, int offset) {
        // A NULL _id column sets the key back to null, so hasKey then returns false for this
        // entity.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddTime(cursor.getLong(offset + 1));
        // Restores a NULL TASK_TIME as null instead of 0, keeping a round trip through bindValues
        // unchanged.
        entity.setTaskTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setId(cursor.getLong(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRealPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOriginalPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCompressPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCutPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAndroidQToPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDuration(cursor.getLong(offset + 10));
        // Any non-zero stored value reads as true, e.g. 1 becomes true and 0 becomes false.
        entity.setIsChecked(cursor.getShort(offset + 11) != 0);
        entity.setIsCut(cursor.getShort(offset + 12) != 0);
        entity.setPosition(cursor.getInt(offset + 13));
        entity.setNum(cursor.getInt(offset + 14));
        entity.setMimeType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setChooseModel(cursor.getInt(offset + 16));
        entity.setCompressed(cursor.getShort(offset + 17) != 0);
        entity.setWidth(cursor.getInt(offset + 18));
        entity.setHeight(cursor.getInt(offset + 19));
        entity.setSize(cursor.getLong(offset + 20));
        entity.setIsOriginal(cursor.getShort(offset + 21) != 0);
        entity.setFileName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setParentFolderName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFolderTime(cursor.getLong(offset + 24));
        entity.setOrientation(cursor.getInt(offset + 25));
        entity.setBucketId(cursor.getLong(offset + 26));
        entity.setIsCloud(cursor.getShort(offset + 27) != 0);
        entity.setIsMaxSelectEnabledMask(cursor.getShort(offset + 28) != 0);
        entity.setCreateTime(cursor.getLong(offset + 29));
        // Doubles are read straight from the REAL columns at offsets 30 to 33. These columns are
        // NOT NULL, so no null check is needed.
        entity.setLatitude(cursor.getDouble(offset + 30));
        entity.setLongitude(cursor.getDouble(offset + 31));
        entity.setMarginLeft(cursor.getDouble(offset + 32));
        entity.setMarginTop(cursor.getDouble(offset + 33));
        entity.setMarginRatio(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCropInfoData(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setImageCount(cursor.getInt(offset + 36));
        entity.setIsShowHideImg(cursor.getShort(offset + 37) != 0);
        entity.setIsEndImg(cursor.getShort(offset + 38) != 0);
        entity.setHeader(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setUrl(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // imgDate is a NOT NULL INTEGER column and is read with getLong without a null check.
        entity.setImgDate(cursor.getLong(offset + 41));
        entity.setPeopleID(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setPlacesCity(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setThingsCategory(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setFaceId(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setMoreShowPath(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        // Last column, offset + 47. It must stay in step with parameter 48 in both bindValues
        // overloads.
        entity.setIsDolby(cursor.getShort(offset + 47) != 0);
    }

    /**
     * Stores the row id returned by the insert into _id, so later updates and deletes of the same
     * object find the row. Because _id is declared INTEGER PRIMARY KEY, SQLite's rowid and _id are
     * the same value, e.g. rowId 12 means _id 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(LocalMedia entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity, and also for an entity that has not yet been inserted and
     * has no _id.
     */
    @Override
    public Long getKey(LocalMedia entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * True once _id is set, either by the caller or by updateKeyAfterInsert. Unlike getKey it
     * dereferences entity without a null check, so a null argument raises NullPointerException.
     */
    @Override
    public boolean hasKey(LocalMedia entity) {
        return entity.get_id() != null;
    }

    /**
     * Returns true for every entity, so greenDAO treats LocalMedia rows as updatable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
