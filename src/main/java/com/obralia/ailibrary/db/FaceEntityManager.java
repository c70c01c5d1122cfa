/*
 * Manages a face table (FACE_ENTITY) through a lazily created singleton. It mixes greenDAO
 * query-builder calls, made through a CommonDaoUtils helper, with raw SQL run on the DAO's
 * database. Each row ties a detected face to its image path, one or two feature arrays and a
 * PEOPLE_ID, where null or -1 means the face has no person yet. getClusterFeatureFaceList resets
 * every PEOPLE_ID to -1 and then gathers feature vectors into ClusterFeature lists; the update
 * methods write person ids back by face id or by row key. Other methods count, fetch or delete
 * rows, including rows whose image file is gone.
 */
package com.obralia.ailibrary.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.obralia.ailibrary.db.entity.FaceEntity;
import com.obralia.ailibrary.db.gen.FaceEntityDao;
import com.obralia.ailibrary.model.ClusterFeature;
import com.obralia.ailibrary.model.Face;
import com.obralia.ailibrary.model.FaceBoundingBox;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;


public class FaceEntityManager {
    private static FaceEntityManager instance;
    /**
     * Each constant passes greenDAO's Property arguments in order: ordinal, Java type, property
     * name, primary-key flag and column name; only Id is flagged as the key, mapped to the _id
     * column.
     */
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property FaceId = new Property(1, String.class, "faceId", false, "FACE_ID");
    public static final Property ImageId = new Property(2, String.class, "imageId", false, "IMAGE_ID");
    public static final Property ImagePath = new Property(3, String.class, "imagePath", false, "IMAGE_PATH");
    public static final Property Confidence = new Property(4, Float.class, "confidence", false, "CONFIDENCE");
    public static final Property FaceFeatureArray = new Property(5, byte[].class, "faceFeatureArray", false, "FACE_FEATURE_ARRAY");
    public static final Property BoundingBox = new Property(6, String.class, "boundingBox", false, "BOUNDING_BOX");
    public static final Property Detail = new Property(7, String.class, "detail", false, "DETAIL");
    public static final Property CreatedAt = new Property(8, Long.class, "createdAt", false, "CREATED_AT");
    public static final Property PeopleId = new Property(9, Long.class, "peopleId", false, "PEOPLE_ID");
    public static final Property Age = new Property(10, Float.class, "age", false, "AGE");
    public static final Property Emotion = new Property(11, Float.class, "emotion", false, "EMOTION");
    public static final Property Gender = new Property(12, Float.class, "gender", false, "GENDER");
    public static final Property Blur = new Property(13, Float.class, "blur", false, "BLUR");
    public static final Property Quality_score = new Property(14, Float.class, "quality_score", false, "QUALITY_SCORE");
    public static final Property Yaw = new Property(15, Float.class, "yaw", false, "YAW");
    //DAO
    private final FaceEntityDao faceEntityDao;
    /**
     * Generic helper used for query builders, insert, update and delete; the DAO field beside it
     * is used for raw SQL and for deleteInTx.
     */
    private CommonDaoUtils<FaceEntity> mUtils;

    /**
     * Both handles come from the DaoUtilsStore singleton, so that store must be able to supply
     * them when getInstance first runs.
     */
    private FaceEntityManager() {
        mUtils = DaoUtilsStore.getInstance().getmFaceDaoUtils();
        faceEntityDao = DaoUtilsStore.getInstance().getFaceEntityDao();
    }

    /**
     * The instance is built on first call; the second null check inside the lock stops two threads
     * that both passed the outer check from each building one.
     */
    public static FaceEntityManager getInstance() {
        if (instance == null) {
            synchronized (FaceEntityManager.class) {
                if (instance == null) {
                    instance = new FaceEntityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查某个 faceid 是否已有人物id
     *
     * @param faceId 本地face唯一标识
     * @return
     */
    public boolean faceHasPeopleId(String faceId) {
        // Only a null PEOPLE_ID counts as missing, so a face reset to -1 still reports true here.
        long count = mUtils.getQueryBuilder().where(FaceEntityDao.Properties.FaceId.eq(faceId), FaceEntityDao.Properties.PeopleId.isNotNull()).count();
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取所有face数
     *
     * @return
     */
    public long getFaceAllCount() {
        return mUtils.getQueryBuilder().count();
    }

    /**
     * 新增 face
     *
     * @param entity
     */
    public synchronized boolean insert(FaceEntity entity) {
        // Synchronized on the shared instance, so it serialises with the other synchronized
        // writers; the boolean is whatever the helper's insert reports.
        return mUtils.insert(entity);
    }

    /**
     * 检验是否分析过照片
     *
     * @param imagePath 图片的绝对路径
     * @return
     */
    public boolean containFace(String imagePath) {
        // Matches the stored path exactly as a string, so the same file under a differently
        // written path is not found; containPath runs the same count.
        long count = mUtils.getQueryBuilder().where(FaceEntityDao.Properties.ImagePath.eq(imagePath)).count();
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }



    /**
     * 通过 faceId 获取 FaceEntity对象
     *
     * @param faceId 人脸识别后生成的唯一 ID
     * @return
     */
    public FaceEntity getFaceEntity(String faceId) {
        // When several rows share a faceId, the first one in the list order is returned; null when
        // none match.
        List<FaceEntity> faceEntityList = mUtils.getQueryBuilder().where(FaceEntityDao.Properties.FaceId.eq(faceId)).build().list();
        if (faceEntityList != null && faceEntityList.size() > 0) {
            return faceEntityList.get(0);
        } else {
            return null;
        }
    }

    public List<FaceEntity> getFaceEntityList(List<String> faceIdList) {
        // Returns null rather than an empty list when nothing matches, so callers must check for
        // null.
        List<FaceEntity> entitys = mUtils.getQueryBuilder().where(FaceEntityDao.Properties.FaceId.in(faceIdList)).build().list();
        if (entitys != null && entitys.size() > 0) {
            return entitys;
        } else {
            return null;
        }
    }

    /**
     * 重置所有人物 id 后获取人脸特征值
     *
     * @return
     */
    public List<ClusterFeature> getClusterFeatureFaceList(List<ClusterFeature> faceList, int analysisFaceNum) {

        // Runs before reading, so every row's PEOPLE_ID becomes -1 even in the -2 mode, and every
        // face re-enters clustering unassigned.
        ModifyCharacterID();
        List<FaceEntity> faceEntities = mUtils.getQueryBuilder().list();
        if (faceEntities != null) {
            for (int i = 0; i < faceEntities.size(); i++) {
                FaceEntity faceEntity = faceEntities.get(i);

                // In the -2 mode the file check is skipped and reading stops once faceList holds
                // 10 entries, counting any it held on entry; with 4 already present, at most 6 are
                // added.
                if (analysisFaceNum == -2) {
                    ClusterFeature feature = new ClusterFeature();
                    // The second feature array wins when it is non-empty; otherwise the primary
                    // array is used.
                    if(faceEntity.getFaceFeatureArray2()!=null&&faceEntity.getFaceFeatureArray2().length>0){
                        feature.feature = faceEntity.getFaceFeatureArray2();
                    }else {
                        feature.feature = faceEntity.getFaceFeatureArray();
                    }
                    feature.faceId = faceEntity.getFaceId();
                    feature.faceKeyId = faceEntity.getId();
                    faceList.add(feature);
                    if (faceList.size() >= 10) {
                        break;
                    }
                    continue;
                }

                // Rows with an empty path, or a path that is not a regular file, are deleted
                // during the scan and add no feature.
                if (TextUtils.isEmpty(faceEntity.getImagePath()) || !new File(faceEntity.getImagePath()).isFile()) {
                    delNoImgPath(faceEntity);
                } else {
                    ClusterFeature feature = new ClusterFeature();
                    if(faceEntity.getFaceFeatureArray2()!=null&&faceEntity.getFaceFeatureArray2().length>0){
                        feature.feature = faceEntity.getFaceFeatureArray2();
                    }else {
                        feature.feature = faceEntity.getFaceFeatureArray();
                    }
                    feature.faceId = faceEntity.getFaceId();
                    feature.faceKeyId = faceEntity.getId();
                    faceList.add(feature);
                }
                // The list grows by one per kept row, so this stops at exactly analysisFaceNum;
                // with an empty list and 100, it ends at 100 features. A negative value other than
                // -2 never matches, so every row is read.
                if (faceList.size() == analysisFaceNum) {
                    break;
                }
            }

        }
        return faceList;
    }

    public List<ClusterFeature> getClusterFeatureFaceListLimt10(List<ClusterFeature> faceList) {

        // First adds every unassigned face (PEOPLE_ID null or -1); only an empty path is checked
        // here, not whether the file exists.
        List<FaceEntity> faceEntities = mUtils.getQueryBuilder()
                .whereOr(FaceEntityDao.Properties.PeopleId.isNull(),
                        FaceEntityDao.Properties.PeopleId.eq(-1)).list();
        if (faceEntities != null) {
            for (int i = 0; i < faceEntities.size(); i++) {
                FaceEntity faceEntity = faceEntities.get(i);
                if (TextUtils.isEmpty(faceEntity.getImagePath())) {
                    delNoImgPath(faceEntity);
                } else {
                    ClusterFeature feature = new ClusterFeature();
                    if(faceEntity.getFaceFeatureArray2()!=null&&faceEntity.getFaceFeatureArray2().length>0){
                        feature.feature = faceEntity.getFaceFeatureArray2();
                    }else {
                        feature.feature = faceEntity.getFaceFeatureArray();
                    }
                    feature.faceId = faceEntity.getFaceId();
                    feature.faceKeyId = faceEntity.getId();
                    faceList.add(feature);
                }
            }

            // Sets how many faces each known person contributes: up to 50 people gives 20, 51 to
            // 100 gives 10, 101 to 200 gives 5, more gives 2. For 120 people that is at most 600
            // extra entries. A -1 from a failed count falls into the 20 branch.
            int peopleNum = getPeopleList();
            int limitNum = 0;
            if (peopleNum <= 50) {
                limitNum = 20;
            } else if (peopleNum > 50 && peopleNum <= 100) {
                limitNum = 10;
            } else if (peopleNum > 100 && peopleNum <= 200) {
                limitNum = 5;
            } else {
                limitNum = 2;
            }

            Cursor cursor = null;
            try {
                //sql查询，参数是sql语句
                cursor = faceEntityDao.getDatabase().rawQuery("SELECT distinct PEOPLE_ID  FROM FACE_ENTITY where PEOPLE_ID >-1", new String[]{});
                while (cursor.moveToNext()) {
                    Long peopleId = cursor.getLong(cursor.getColumnIndex("PEOPLE_ID"));
                    // Takes one person's top limitNum rows by confidence, highest first.
                    String sql2 = "select * from face_entity where people_id=" + peopleId + " order by confidence desc limit " + limitNum;
                    Cursor cursor2 = null;
                    try {
                        cursor2 = faceEntityDao.getDatabase().rawQuery(sql2, new String[]{});
                        while (cursor2.moveToNext()) {
                            String feImagePath = cursor2.getString(cursor2.getColumnIndex("IMAGE_PATH"));
                            byte[] FaceFeatureArray = cursor2.getBlob(cursor2.getColumnIndex("FACE_FEATURE_ARRAY"));
                            String feFaceId = cursor2.getString(cursor2.getColumnIndex("FACE_ID"));
                            Long feId = cursor2.getLong(cursor2.getColumnIndex("_id"));
                            Long fePeopleId = cursor2.getLong(cursor2.getColumnIndex("PEOPLE_ID"));
                            // An empty path skips the row and calls the path-based delete with
                            // that same empty value.
                            if (TextUtils.isEmpty(feImagePath)) {
                                delNoImgPath(feImagePath);
                            } else {

                                // Unlike the unassigned entries added above, these set peopleId.
                                ClusterFeature feature = new ClusterFeature();
                                // Only FACE_FEATURE_ARRAY is read here, and it goes through FloatArrayCodec.toFloats.
                                // The second feature array is not used in this loop.
                                feature.feature = FloatArrayCodec.toFloats(FaceFeatureArray);
                                feature.faceId = feFaceId;
                                feature.faceKeyId = feId;
                                feature.peopleId = fePeopleId;
                                faceList.add(feature);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor2 != null) cursor2.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return faceList;
    }


    /**
     * Returns MAX(PEOPLE_ID)+1: with a highest id of 7 it gives 8, and when every row is -1 it
     * gives 0. It stays -1 if the query throws.
     */
    public int newPeopleId() {
        int newPeopleId = -1;
        Cursor cursor = null;
        try {
            //sql查询，参数是sql语句
            cursor = faceEntityDao.getDatabase().rawQuery("SELECT MAX(PEOPLE_ID)+1 as 'nextPeopleId' FROM FACE_ENTITY", new String[]{});
            while (cursor.moveToNext()) {
                newPeopleId = cursor.getInt(cursor.getColumnIndex("nextPeopleId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return newPeopleId;
    }

    /***
     * 获取人脸匹配的人物id
     * @param faceId 人脸唯一标识
     * @return
     */
    public Long getPeopleId(String faceId) {
        // Only ids of 0 or more count; with no such row it returns -1L rather than null.
        List<FaceEntity> faceEntitys = mUtils.getQueryBuilder().where(FaceEntityDao.Properties.FaceId.eq(faceId), FaceEntityDao.Properties.PeopleId.isNotNull(), FaceEntityDao.Properties.PeopleId.gt(-1)).list();
        if (faceEntitys != null && faceEntitys.size() > 0) {
            Long peopleId = faceEntitys.get(0).getPeopleId();
            return peopleId;
        } else {
            return -1L;
        }
    }

    /**
     * 统计不同人物 id 的数量
     */
    private int getPeopleList() {
        // No alias is given, so the column is read by its literal expression name. The result
        // stays -1 if the query throws or yields no row.
        int allPeople = -1;
        Cursor cursor = null;
        try {
            //sql查询，参数是sql语句
            cursor = faceEntityDao.getDatabase().rawQuery("SELECT COUNT(DISTINCT PEOPLE_ID) from FACE_ENTITY WHERE PEOPLE_ID<>-1", new String[]{});
            while (cursor.moveToNext()) {
                allPeople = cursor.getInt(cursor.getColumnIndex("COUNT(DISTINCT PEOPLE_ID)"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return allPeople;
    }

    /***
     * 获取人物相关的人脸数据
     * @param peopleId
     * @return
     */
    public List<FaceEntity> getPeopleUpFaceData(Long peopleId) {
        List<FaceEntity> list = mUtils.getQueryBuilder().where(FaceEntityDao.Properties.PeopleId.eq(peopleId)).build().list();
        return list;
    }

    /***
     * 通过图片路径获取 图片下的人脸
     * @param imagePath 图片路径
     * @return
     */
    public List<FaceEntity> getImgPathFace(String imagePath) {
        List<FaceEntity> list = mUtils.getQueryBuilder().where(FaceEntityDao.Properties.ImagePath.eq(imagePath)).build().list();
        return list;
    }

    /***
     * 通过图片路径判断是否包含人脸
     * @param imagePath
     * @return
     */
    public boolean containPath(String imagePath) {
        long num = mUtils.getQueryBuilder().where(FaceEntityDao.Properties.ImagePath.eq(imagePath)).count();
        if (num > 0) {
            return true;
        }
        return false;
    }

    /***
     * 通过人脸唯一识别id 删除整条数据内容
     * @param faceid 人脸唯一标识
     */
    public synchronized void delByFaceId(String faceid) {
        // Removes every row with this faceId in one transaction; nothing happens when none match.
        List<FaceEntity> list = mUtils.getQueryBuilder().where(FaceEntityDao.Properties.FaceId.eq(faceid)).list();
        if (list != null && !list.isEmpty()) {
            faceEntityDao.deleteInTx(list);
        }
    }

    /***
     * 删除一条人脸记录
     * @param faceEntity
     */
    public synchronized void delNoImgPath(FaceEntity faceEntity) {
        // Deletes by the entity's key, so the entity must carry its row id.
        mUtils.delete(faceEntity);
    }

    /***
     * 删除某张图片的所有人脸
     * @param imagePath
     */
    public synchronized void delNoImgPath(String imagePath) {

        // Runs one bulk SQL delete. Entities already held in the session's identity scope are not
        // detached, so cached objects for these rows can still be returned.
        mUtils.getQueryBuilder().where(FaceEntityDao.Properties.ImagePath.eq(imagePath)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Loads every row into memory, then deletes each one whose path is empty or is not a regular
     * file, such as a missing file or a directory.
     */
    public synchronized void delNotExist() {
        List<FaceEntity> all = mUtils.getQueryBuilder().list();
        for (int i = 0; i < all.size(); i++) {
            FaceEntity fe = all.get(i);
            File file = TextUtils.isEmpty(fe.getImagePath()) ? null : new File(fe.getImagePath());
            if (file == null || !file.isFile()) {
                mUtils.delete(fe);
            }
        }
    }

    /**
     * 修改人物 ID 为人脸id
     *
     * @param faceid     人脸唯一标识列表
     * @param peopleList
     */

    public synchronized void upDatePeopleList(String faceid, int peopleList) {

        // faceid goes into IN(...) verbatim, so it must be a comma-separated list with the string
        // ids quoted, e.g. 'a','b'. peopleList is the id written to every matched row.
        String sql = "UPDATE FACE_ENTITY set PEOPLE_ID = " + peopleList + " where FACE_ID in (" + faceid + ")";
        //sql查询，参数是sql语句
        faceEntityDao.getDatabase().execSQL(sql);
    }

    /***
     * 按人脸主键修改人物 ID
     * @param faceid 人脸主键id列表
     * @param peopleId
     */
    public void upDatePeopleListByKeyId(String faceid, long peopleId) {
        // faceid here is a comma-separated list of _id keys such as 3,7,9, put into the SQL as-is.
        String sql = "UPDATE FACE_ENTITY set PEOPLE_ID = " + peopleId + " where _id in (" + faceid + ")";
        //sql查询，参数是sql语句
        faceEntityDao.getDatabase().execSQL(sql);
    }

    /***
     * 修改人物 ID 为人脸id
     * @param id 人脸唯一标识
     * @param peopleId
     */

    public synchronized void updatePeopleId(String id, int peopleId) {

        try {
            // get(0) throws when no row has this faceId; the catch prints it, so a missing id
            // changes nothing. Only the first matching row is updated.
            FaceEntity faceEntity = mUtils.getQueryBuilder().where(FaceEntityDao.Properties.FaceId.eq(id)).build().list().get(0);
            faceEntity.setPeopleId((long) peopleId);
            mUtils.update(faceEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改所有人ID为-1，用于人物聚类重新更新
     */
    public synchronized void ModifyCharacterID() {
        // Every row becomes -1, including rows whose PEOPLE_ID was null.
        String sql = "update FACE_ENTITY set PEOPLE_ID=-1";
        //sql查询，参数是sql语句
        faceEntityDao.getDatabase().execSQL(sql);
    }

    public synchronized boolean deleteAll() {
        return mUtils.deleteAll();
    }

    public List<Face> getFaceListLimit5() {
        List<Face> faceArrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // For each person and confidence pair (t2), counts the distinct confidences of that
            // person that are greater than or equal to it. That gives a dense rank from the top,
            // so the HAVING below 6 keeps ranks 1 to 5. Joining back to every row with that person
            // and confidence means ties add rows: confidences 0.9, 0.9, 0.8 both rank 1 at 0.9.
            // Rows with a null PEOPLE_ID never join, -1 rows form one group, and output is ordered
            // by person, then rank.
            String sql = "SELECT t4.*, t3.num AS order_in_people FROM" +
                    "    FACE_ENTITY t4," +
                    "    (" +
                    "        SELECT" +
                    "            t2.PEOPLE_ID," +
                    "            t2.CONFIDENCE," +
                    "            count(DISTINCT t1.CONFIDENCE) num" +
                    "        FROM" +
                    "            FACE_ENTITY t1," +
                    "            FACE_ENTITY t2" +
                    "        WHERE" +
                    "            t1.PEOPLE_ID = t2.PEOPLE_ID" +
                    "        AND t1.CONFIDENCE >= t2.CONFIDENCE" +
                    "        GROUP BY" +
                    "            t2.PEOPLE_ID," +
                    "            t2.CONFIDENCE" +
                    "        HAVING" +
                    "            count(DISTINCT t1.CONFIDENCE) < 6" +
                    "    ) AS t3 WHERE" +
                    "    t3.PEOPLE_ID = t4.PEOPLE_ID AND t3.CONFIDENCE = t4.CONFIDENCE ORDER BY t4.PEOPLE_ID,t3.num;";
            //sql查询，参数是sql语句
            cursor = faceEntityDao.getDatabase().rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                Face face = new Face();
                // CONFIDENCE is read as a double, although the property is declared Float.
                face.setBoundingBox(FaceBoundingBox.of(cursor.getString(cursor.getColumnIndex("BOUNDING_BOX"))));
                face.setConfidence((double) (cursor.getDouble(cursor.getColumnIndex("CONFIDENCE"))));
                face.setFaceId(cursor.getString(cursor.getColumnIndex("FACE_ID")));
                face.setImageId(cursor.getString(cursor.getColumnIndex("IMAGE_ID")));
                face.setPeopleId(cursor.getLong(cursor.getColumnIndex("PEOPLE_ID")));
                faceArrayList.add(face);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return faceArrayList;
    }

    public Face getFace(String faceId) {
        List<FaceEntity> faceEntityList = mUtils.getQueryBuilder().where(FaceEntityDao.Properties.FaceId.eq(faceId)).build().list();
        // Throws when no row matches, since this get(0) is not guarded. Unlike getFaceListLimit5,
        // peopleId is left unset.
        FaceEntity faceEntity = faceEntityList.get(0);
        Face face = new Face();
        face.setBoundingBox(FaceBoundingBox.of(faceEntity.getBoundingBox()));
        face.setConfidence(faceEntity.getConfidence());
        face.setFaceId(faceEntity.getFaceId());
        face.setImageId(faceEntity.getImageId());
        return face;
    }

    /***
     * 通过图片路径 获取 图片下的人脸总数量
     * @param imagePath
     * @return
     */
    public long getImgPathFaceCount(String imagePath) {
        return mUtils.getQueryBuilder().where(FaceEntityDao.Properties.ImagePath.eq(imagePath)).count();

    }

    /***
     * face 表记录总数是否为 enoughNum 的整数倍
     * @param enoughNum 除数
     * @return
     */
    public boolean enoughAnalysis(int enoughNum) {
        // Counts every face row, not images. An empty table gives 0 % n == 0 and returns true,
        // while enoughNum of 0 throws ArithmeticException.
        long allImageNum = mUtils.getQueryBuilder().count();
        if ((allImageNum % enoughNum) == 0) {
            return true;
        }
        return false;
    }
    /**
     * 按人物 id 分组获取人脸集合（不含特征值）
     */
    public Map<Integer, List<FaceEntity>> getEmptyFeatureClsFaceEntity() {
        // Runs one extra query per distinct PEOPLE_ID; each id is cast to int for the map key.
        Map<Integer, List<FaceEntity>> map = new HashMap<>();
        Cursor cursor = null;
        try {
            //sql查询，参数是sql语句
            cursor = faceEntityDao.getDatabase().rawQuery("SELECT distinct PEOPLE_ID FROM FACE_ENTITY", new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long peopleId = cursor.getLong(cursor.getColumnIndex("PEOPLE_ID"));
                    List<FaceEntity> list = sqlQueryListByPeopleId(peopleId);
                    map.put((int) peopleId, list);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return map;
    }
    private List<FaceEntity> sqlQueryListByPeopleId(long peopleId) {
        List<FaceEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Neither feature array nor PEOPLE_ID is selected, so the entities carry no features,
            // and the person id comes from the parameter.
            String faceSql = "SELECT _id,FACE_ID,IMAGE_ID,IMAGE_PATH,CONFIDENCE,BOUNDING_BOX,DETAIL,CREATED_AT,AGE,EMOTION,GENDER,BLUR,QUALITY_SCORE,YAW  "
                    + " FROM FACE_ENTITY WHERE PEOPLE_ID = " + peopleId;
            //sql查询，参数是sql语句
            cursor = faceEntityDao.getDatabase().rawQuery(faceSql, new String[]{});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String faceId = cursor.getString(cursor.getColumnIndex("FACE_ID"));
                    String imageId = cursor.getString(cursor.getColumnIndex("IMAGE_ID"));
                    String imagePath = cursor.getString(cursor.getColumnIndex("IMAGE_PATH"));
                    Float confidence = cursor.getFloat(cursor.getColumnIndex("CONFIDENCE"));
                    String boundingBox = cursor.getString(cursor.getColumnIndex("BOUNDING_BOX"));
                    String detail = cursor.getString(cursor.getColumnIndex("DETAIL"));
                    Long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    Long createdAt = cursor.getLong(cursor.getColumnIndex("CREATED_AT"));
                    Float age = cursor.getFloat(cursor.getColumnIndex("AGE"));
                    Float emotion = cursor.getFloat(cursor.getColumnIndex("EMOTION"));
                    Float gender = cursor.getFloat(cursor.getColumnIndex("GENDER"));
                    Float qualityScore = cursor.getFloat(cursor.getColumnIndex("QUALITY_SCORE"));
                    Float yaw = cursor.getFloat(cursor.getColumnIndex("YAW"));
                    Float blur = cursor.getFloat(cursor.getColumnIndex("BLUR"));

                    FaceEntity entity = new FaceEntity();
                    entity.setId(id);
                    entity.setPeopleId(peopleId);
                    entity.setFaceId(faceId);
                    entity.setImageId(imageId);
                    entity.setImagePath(imagePath);
                    entity.setConfidence(confidence);
                    entity.setBoundingBox(boundingBox);
                    entity.setDetail(detail);
                    entity.setCreatedAt(createdAt);
                    entity.setAge(age);
                    entity.setEmotion(emotion);
                    entity.setGender(gender);
                    entity.setQuality_score(qualityScore);
                    entity.setYaw(yaw);
                    entity.setBlur(blur);
                    list.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * 更新人脸特征值2
     *
     * @param faceId
     * @param faceFeature2
     */
    public void upFaceFeature2(String faceId, float[] faceFeature2) {
        // Goes through the singleton rather than this, and throws a NullPointerException when
        // faceId matches no row, because getFaceEntity returns null.
        FaceEntity faceEntity = FaceEntityManager.getInstance().getFaceEntity(faceId);
        faceEntity.setFaceFeatureArray2(faceFeature2);
        mUtils.update(faceEntity);
    }
}
