/*
 * Keeps a face-recognition library in a greenDAO database: faces (Face) are grouped into persons
 * (People) through PeopleID, detected objects (Things) are stored per image and category, and
 * search terms (KeyWords) and failed detection attempts (DetectFailImg) are tracked per image
 * path. One lazily created instance holds a single DaoSession that every method queries through. A
 * person's cover is one of its faces, normally the highest-Confidence face whose image file still
 * exists; deleting or moving a face repairs or removes the cover. The listing methods also prune
 * faces and things whose image files are gone before counting them. getPeopleList reads the shared
 * AppDaoProvider.checkFileValid flag and resets it on every path.
 */
package com.obralia.aiapplib.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.obralia.aiapplib.AppDaoProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 作用描述:关于识别相关的表的操作
 */
@SuppressLint("Range")
public class DBAIManager {
    /**
     * Created once in init and used by every method; it is public, so outside code can share or
     * replace the session this class writes through.
     */
    public DaoSession mDaoSession = null;
    /**
     * volatile so a thread that skips the synchronized block in getInstance sees a fully
     * constructed instance.
     */
    private static volatile DBAIManager instance = null;

    /**
     * Double-checked locking: the unlocked null test keeps later calls cheap, and the second test
     * inside the lock stops two racing first callers from each building an instance.
     */
    public static DBAIManager getInstance() {
        if (instance == null) {
            synchronized (DBAIManager.class) {
                if (instance == null) {
                    instance = new DBAIManager();
                }
            }
        }
        return instance;
    }

    private DBAIManager() {
        init();
    }

    private void init() {
        // Needs AppDaoProvider.context to be usable by the first getInstance call, because the
        // session is opened from the constructor.
        mDaoSession = AppDaoProvider.getDaoMaster(AppDaoProvider.context).newSession();
    }

    //对外直接方法================================================================================================
    /**
     * 1.0 新增People
     */
    public long insertPeople(People mPeople) {
        // Returns the row id that greenDAO's insert reports for the new person.
        return mDaoSession.getPeopleDao().insert(mPeople);
    }

    /**
     * 1.1 新增人物
     */
    public People inserPeople(People mPeople, Face mFace) {
        // The existence test uses the People table's cover FaceID. For a new person the person is
        // stored first so its generated id can be given to the face; for a known FaceID only the
        // face is inserted, keeping whatever PeopleID it already carries.
        if (!isContainsPeople(mPeople.getFaceID())) {
            mDaoSession.getPeopleDao().insert(mPeople);
            // Reads the stored person back by FaceID and takes the first match as the id source
            // and the return value.
            List<People> mPeopleList = mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.FaceID.eq(mPeople.faceID)).list();
            mFace.setPeopleID(mPeopleList.get(0).getId());
            mDaoSession.getFaceDao().insert(mFace);
            return mPeopleList.get(0);
        } else {
            mDaoSession.getFaceDao().insert(mFace);
            List<People> mPeopleList = mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.FaceID.eq(mPeople.faceID)).list();
            return mPeopleList.get(0);
        }
    }

    /**
     * 2.0 检测是否包含FaceID
     * true 包含 false 不包含
     *
     * @param FaceId 人物ID
     */
    public boolean isContainsPeople(String FaceId) {
        // True when at least one person uses this FaceID as its cover, so delFace uses it to learn
        // whether a face being removed is some person's cover.
        List<People> mPeopleList = mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.FaceID.eq(FaceId)).build().list();
        if (mPeopleList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 2.1 解绑所有人脸并清空人物表
     */
    public void ModifyCharacterID() {
        // Unbinds every face before deleting the persons, leaving -1 in PEOPLEID, which is the
        // marker isPeopleNoBindFace searches for.
        mDaoSession.getFaceDao().getDatabase().execSQL("update Face set PEOPLEID=-1");
        mDaoSession.getPeopleDao().deleteAll();
    }

    /**
     * 2.2 检测是否是同张图片
     */
    public boolean isContainsImgPath(String mimgPath) {
        // True as soon as any face row was stored for this image path.
        List<Face> faceList = mDaoSession.queryBuilder(Face.class).where(FaceDao.Properties.ImgPath.eq(mimgPath)).list();
        if (faceList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 2.3 返回同一张图片中人脸集合
     */
    public List<Face> isContainsImgPathReturnFaceList(String mimgPath) {
        // The query result is returned in both branches, so a path with no faces gives the empty
        // query list.
        List<Face> faceList = mDaoSession.queryBuilder(Face.class).where(FaceDao.Properties.ImgPath.eq(mimgPath)).list();
        if (faceList.size() > 0) {
            return faceList;
        }
        return faceList;
    }

    /**
     * 2.4 返回同一张图片中物体
     */
    public List<Things> isContainsImgPathReturnThingsList(String mimgPath) {
        List<Things> faceList = mDaoSession.queryBuilder(Things.class).where(ThingsDao.Properties.ImgPath.eq(mimgPath)).list();
        if (faceList.size() > 0) {
            return faceList;
        }
        return faceList;
    }

    /**
     * 2.5 包含faceID 就直接返回face否则返回空
     */
    public Face getContainsFaceId(String faceId) {
        // Matches on FaceID only; when several faces share it, the first returned row wins.
        List<Face> faceList = mDaoSession.queryBuilder(Face.class).where(FaceDao.Properties.FaceID.eq(faceId)).list();
        if (faceList.size() > 0) {
            return faceList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 2.6 包含faceID或者路径就直接返回face否则返回空
     */
    public Face getContainsFaceIdAndPath(String faceId, String imgpath) {
        List<Face> faceList;
        // With a null or empty path only FaceID is matched.
        if (TextUtils.isEmpty(imgpath)) {
            faceList = mDaoSession.queryBuilder(Face.class).where(FaceDao.Properties.FaceID.eq(faceId)).list();
        } else {
            // Both conditions go into one where call, so a row must match the FaceID and the path
            // together.
            faceList = mDaoSession.queryBuilder(Face.class).where(FaceDao.Properties.FaceID.eq(faceId), FaceDao.Properties.ImgPath.eq(imgpath)).list();
        }

        if (faceList != null && faceList.size() > 0) {
            return faceList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 检测是否存在图片
     * 通过路径
     */
    public Face getFace(String mImgPath) {
        // First face stored for the path, or null when the image has none.
        List<Face> mFaceList = mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.ImgPath.eq(mImgPath)).build().list();
        if (mFaceList.size() > 0) {
            return mFaceList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 查询是否存在FaceID
     *
     * @param mImgPath  图片路径
     * @param mFaceId   人物人脸ID
     * @param mPeopleId 人物ID
     */
    public Face getFace(String mImgPath, String mFaceId, Long mPeopleId) {
        // The returned face is chosen by mFaceId alone.
        List<Face> mFaceList = mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.FaceID.eq(mFaceId)).build().list();
        List<Face> mFList = mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.ImgPath.eq(mImgPath)).build().list();
        if (mFaceList.size() > 0) {
            return mFaceList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 查询人物
     *
     * @param mPeopleId 人物ID
     */
    public Face getFace(String mImgPath, Long mPeopleId) {
        List<Face> mFaceList = mDaoSession.getFaceDao().queryBuilder().list();
        // A face matches only when it is on this image and belongs to this person.
        List<Face> mFList = mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.ImgPath.eq(mImgPath), FaceDao.Properties.PeopleID.eq(mPeopleId)).build().list();
        if (mFList.size() > 0) {
            return mFList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 根据imgPath获取Face面部集合
     *
     * @param mImgPath 图片路径
     */
    public List<Face> getFaceList(String mImgPath) {
        // Returns null, not an empty list, when the image has no faces, so callers must test for
        // null.
        List<Face> mFList = mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.ImgPath.eq(mImgPath)).build().list();
        if (mFList.size() > 0) {
            return mFList;
        } else {
            return null;
        }
    }

    /**
     * FaceID不存在时新增人脸
     */
    public void insertFace(Face mFace) {
        // FaceID is treated as unique: the face is inserted only when no face with the same FaceID
        // is stored.
        List<Face> mFaceList = mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.FaceID.eq(mFace.faceID)).build().list();
        if (mFaceList != null && mFaceList.size() <= 0) {
            mDaoSession.getFaceDao().insert(mFace);
        }
    }

    /**
     * 修改新增人脸
     * faceId已存在时将人脸归入其人物，否则新建人物
     */
    public void insertFace(Face mFace, String faceId) {
        // An existing faceId puts the new face under that face's person; a person that already has
        // a face on the same image gets no second one.
        Face mInsertId = getContainsFaceId(faceId);
        if (mInsertId != null) {
            List<Face> mList = mDaoSession.queryBuilder(Face.class).where(FaceDao.Properties.PeopleID.eq(mInsertId.peopleID), FaceDao.Properties.ImgPath.eq(mFace.imgPath)).list();
            if (mList.size() <= 0) {
                mFace.setPeopleID(mInsertId.getPeopleID());
                mDaoSession.getFaceDao().insert(mFace);
            }
        } else {
            // With no face for faceId, a new unnamed person is built with the new face as its
            // cover, and inserPeople stores both and links them.
            People mPeople = new People();
            mPeople.setFaceID(mFace.getFaceID());
            mPeople.setImgPath(mFace.getImgPath());
            mPeople.setUserName("");
            inserPeople(mPeople, mFace);
        }
    }

    /**
     * 修改 Face
     */
    public void updateFace(Face mFace) {
        mDaoSession.getFaceDao().update(mFace);
    }

    /**
     * 检测是否存在PeopleName
     */
    public People getPeople(String userName) {
        // First person whose name equals userName, or null.
        List<People> mPeople = mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.UserName.eq(userName)).build().list();
        if (mPeople != null && mPeople.size() > 0) {
            return mPeople.get(0);
        } else {
            return null;
        }
    }

    /**
     * 检测是否存在PeopleName
     */
    public boolean isPersonNameRepeat(String userName, String currentName) {
        // A name counts as repeated only when some person has it and it is not the caller's
        // current name; for example, renaming "Ann" to "Ann" gives false even though "Ann" exists.
        List<People> mPeople = mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.UserName.eq(userName)).list();
        boolean repeat = false;
        if (mPeople != null && mPeople.size() > 0) {
            if (!userName.equals(currentName)) {
                repeat = true;
            }
        }
        return repeat;
    }


    /**
     * 通过Id查询人物
     */
    public People getPeople(Long faceId) {
        // The id is matched against People.Id; the count runs first so that get(0) is reached only
        // when a row exists.
        if (mDaoSession.queryBuilder(People.class).where(PeopleDao.Properties.Id.eq(faceId)).count() > 0) {
            List<People> mPeople = mDaoSession.queryBuilder(People.class).where(PeopleDao.Properties.Id.eq(faceId)).list();
            return mPeople.get(0);
        } else {
            return null;
        }
    }

    /**
     * 查询faceid 图片数 并返回
     */
    public People getPeopleFaceCount(String userName) {
        // With no person of that name, the name's keyword rows are deleted too, so search terms do
        // not outlive the person.
        People mPeople = getPeople(userName);
        if (mPeople == null) {
            delKeyWork(userName);
            return null;
        }
        List<Face> mFaceList = getPeopleIDFaceList(mPeople.getId());
        // Starts from the stored face count and subtracts one for each face whose file has length
        // 0; File.length also gives 0 when the file is missing.
        Integer mPeoFaceCount = mFaceList.size();
        for (Face face : mFaceList) {
            File mFile = new File(face.getImgPath());
            long length = mFile.length();
            if (length <= 0) {
                mPeoFaceCount--;
                // Each missing face is deleted through delFace, which may also move or drop the
                // person's cover.
                delFace(face.faceID);
            }
        }
        File mFile = new File(mPeople.getImgPath());
        long length = mFile.length();
        if (length <= 0) {
            // If the cover image itself is gone, peopleIsFile picks a new cover and writes it into
            // this same People object.
            peopleIsFile(mPeople);
        }
        // The count is set only for more than 2 surviving faces; for example 4 faces with 2
        // missing leave 2, and the count stays as stored.
        if (mPeoFaceCount > 2) {
            mPeople.setCount(mPeoFaceCount);
            if (TextUtils.isEmpty(mPeople.getUserName())) {
                mPeople.setUserName("");
            }
        }
        return mPeople;
    }

    /**
     * 按faceID删除人脸，若该人脸是人物封面则更换封面或删除人物
     */
    public void delFace(String faceId) {
        // When the face is a person's cover, the face is deleted first, so the ranking below sees
        // only the person's remaining faces.
        if (isContainsPeople(faceId)) {
            mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.FaceID.eq(faceId)).buildDelete().executeDeleteWithoutDetachingEntities();
            // like without wildcards finds the person whose cover FaceID equals faceId; the first
            // match is taken as the owner.
            List<People> mPeopleList = mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.FaceID.like(faceId)).list();
            List<Face> mFaceList = mDaoSession.getFaceDao().queryBuilder()
                    .where(FaceDao.Properties.PeopleID.eq(mPeopleList.get(0).id))
                    .orderDesc(FaceDao.Properties.Confidence).list();
            // Remaining faces are ranked by Confidence, highest first, and the first one whose
            // file exists becomes the new cover; if none has a file, the person row is not
            // changed.
            if (mFaceList.size() > 0) {
                Face mFacers = null;
                for (Face face : mFaceList) {
                    File mFile = new File(face.getImgPath());
                    if (mFile.exists()) {
                        mFacers = face;
                        break;
                    }
                }
                if (mFacers != null) {
                    People mPeople = mPeopleList.get(0);
                    mPeople.setFaceID(mFacers.faceID);
                    mPeople.setImgPath(mFacers.getImgPath());
                    mPeople.setFaceBox(mFacers.peopleBox);
                    // Since the faces were selected by this person's id, setting the id to the
                    // face's PeopleID leaves it unchanged.
                    mPeople.setId(mFacers.peopleID);
                    mDaoSession.getPeopleDao().update(mPeople);
                }
            } else {
                // With no faces left the person itself is deleted.
                mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.FaceID.like(faceId)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } else {
            // A face that is no cover is simply removed by FaceID.
            mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.FaceID.eq(faceId)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 删除人脸，若该人脸是人物封面则更换封面或删除人物
     */
    public void delFace(Face mFace) {
        // Same steps as delFace(String), driven by the given face's FaceID.
        if (isContainsPeople(mFace.faceID)) {
            mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.FaceID.eq(mFace.faceID)).buildDelete().executeDeleteWithoutDetachingEntities();
            List<People> mPeopleList = mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.FaceID.like(mFace.faceID)).list();
            List<Face> mFaceList = mDaoSession.getFaceDao().queryBuilder()
                    .where(FaceDao.Properties.PeopleID.eq(mPeopleList.get(0).id))
                    .orderDesc(FaceDao.Properties.Confidence).list();
            if (mFaceList.size() > 0) {
                Face mFacers = null;
                for (Face face : mFaceList) {
                    File mFile = new File(face.getImgPath());
                    if (mFile.exists()) {
                        mFacers = face;
                        break;
                    }
                }
                if (mFacers != null) {
                    People mPeople = mPeopleList.get(0);
                    mPeople.setFaceID(mFacers.faceID);
                    mPeople.setImgPath(mFacers.getImgPath());
                    mPeople.setFaceBox(mFacers.peopleBox);
                    mPeople.setId(mFacers.peopleID);
                    mDaoSession.getPeopleDao().update(mPeople);
                }
            } else if (mPeopleList.size() > 0) {
                mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.FaceID.like(mFace.faceID)).buildDelete().executeDeleteWithoutDetachingEntities();
            } else {
                // Otherwise the delete uses the PeopleID stored on the given face.
                mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.Id.eq(mFace.peopleID)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } else {
            mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.FaceID.eq(mFace.faceID)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 返回人物当前人物库中的所有脸
     */
    public List<Face> getItemPeopleFaceList(Long mId) {
        // Same query as getPeopleIDFaceList: every face bound to the person id.
        List<Face> mFaceList = mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.PeopleID.eq(mId)).build().list();
        return mFaceList;
    }

    /**
     * 获取人物面部集合
     *
     * @param mPeopleID 人物ID
     */
    public List<Face> getPeopleIDFaceList(Long mPeopleID) {
        List<Face> mFaceList = mDaoSession.queryBuilder(Face.class).where(FaceDao.Properties.PeopleID.eq(mPeopleID)).build().list();
        return mFaceList;
    }

    /**
     * 按图片路径删除检测失败记录
     */
    public void delDelectFailImg(String imgPath) {
        // Deletes every failure record for the path, and only when one exists.
        List<DetectFailImg> mList = mDaoSession.queryBuilder(DetectFailImg.class).where(DetectFailImgDao.Properties.ImgPath.eq(imgPath)).list();
        if (mList.size() > 0) {
            mDaoSession.getDetectFailImgDao().queryBuilder().where(DetectFailImgDao.Properties.ImgPath.eq(imgPath)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 记录检测失败的图片，已存在则更新失败类型并累加次数
     */
    public void insertDetectFailImg(String imgPath, String mAskFailureType) {
        // One record per path: a repeated failure overwrites the failure type and raises AskCount
        // by one.
        List<DetectFailImg> mList = mDaoSession.queryBuilder(DetectFailImg.class).where(DetectFailImgDao.Properties.ImgPath.eq(imgPath)).list();

        if (mList.size() > 0) {
            DetectFailImg mDetectFailImg = mList.get(0);
            mDetectFailImg.setAskFailureType(mAskFailureType);
            mDetectFailImg.setAskCount(mDetectFailImg.getAskCount() + 1);
            mDaoSession.getDetectFailImgDao().update(mDetectFailImg);
        } else {
            DetectFailImg mDetectFailImg = new DetectFailImg();
            mDetectFailImg.setImgPath(imgPath);
            mDetectFailImg.setAskFailureType(mAskFailureType);
            // A first failure starts at 0, so the eleventh failure of a path reaches 10, the value
            // at which isContainsDetectFailImgPath stops retrying the retryable types.
            mDetectFailImg.setAskCount(0);
            mDaoSession.getDetectFailImgDao().insert(mDetectFailImg);
        }
    }

    /**
     * 新增
     */
    public synchronized void insertSearchData(KeyWords mWords) {
        // Type 2 keywords are kept at one row per image path: an existing type 2 row for the path
        // has its keyword replaced, otherwise the row is inserted. Every other type is always
        // inserted, so repeated calls add duplicates. synchronized stops two calls on this
        // instance from both seeing no type 2 row and both inserting one.
        if (mWords.getKeyType() == 2) {
            if(existThingCategory(mWords.getImgPath())){
                List<KeyWords> mList = mDaoSession.getKeyWordsDao().queryBuilder().where(KeyWordsDao.Properties.KeyType.eq(2),KeyWordsDao.Properties.ImgPath.eq(mWords.imgPath)).build().list();
                if (mList != null && mList.size() > 0) {
                    KeyWords mKeyWords = mList.get(0);
                    mKeyWords.setKeyWord(mWords.getKeyWord());
                    mDaoSession.getKeyWordsDao().update(mKeyWords);
                }else {
                    mDaoSession.getKeyWordsDao().insert(mWords);
                }
            }else {
                mDaoSession.getKeyWordsDao().insert(mWords);
            }
        }else {
            mDaoSession.getKeyWordsDao().insert(mWords);
        }
    }

    /**
     * Null or empty text is reported as absent without a query; otherwise a keyword row of any
     * type with exactly this text counts.
     */
    public boolean existKeyWork(String downData) {
        if (TextUtils.isEmpty(downData)) {
            return false;
        } else {
            long count = mDaoSession.getKeyWordsDao().queryBuilder().where(KeyWordsDao.Properties.KeyWord.eq(downData)).count();
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        }
    }
    /**
     * True only when a type 2 keyword row exists for this image path; a null or empty path gives
     * false.
     */
    public boolean existThingCategory(String downData) {
        if (TextUtils.isEmpty(downData)) {
            return false;
        } else {
            long count = mDaoSession.getKeyWordsDao().queryBuilder().where(KeyWordsDao.Properties.KeyType.eq(2),KeyWordsDao.Properties.ImgPath.eq(downData)).count();
            if (count > 0) {
                return true;
            } else {
                return false;
            }
        }
    }
    /**
     * Deletes every keyword row with this exact text, whatever its type.
     */
    public void delKeyWork(String downData) {
        mDaoSession.getKeyWordsDao().queryBuilder().where(KeyWordsDao.Properties.KeyWord.eq(downData)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes the person row only; faces keep their PeopleID.
     */
    public void delPeople(Long mId) {
        mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.Id.eq(mId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 可重试的失败类型在次数未满10次前不算已处理，其余失败类型都算已处理
     */
    public boolean isContainsDetectFailImgPath(String imgPath) {
        // An empty failure table means no image has been handled yet.
        List<DetectFailImg> list2 = mDaoSession.getDetectFailImgDao().queryBuilder().build().list();
        if (list2.size() <= 0) {
            return false;
        } else {
            List<DetectFailImg> mList = mDaoSession.getDetectFailImgDao().queryBuilder().where(DetectFailImgDao.Properties.ImgPath.eq(imgPath)).list();
            if (mList.size() > 0) {
                DetectFailImg mDetectFailImg = mList.get(0);
                // TIME_OUT, HTTP_FAILURE and CODE_429 count as handled only from 10 recorded
                // retries; NO_FACE_AND_THINGS and any other type count as handled at once.
                switch (mDetectFailImg.getAskFailureType()) {
                    case "TIME_OUT":
                    case "HTTP_FAILURE":
                    case "CODE_429":
                        if (mDetectFailImg.getAskCount() >= 10) {
                            return true;
                        } else {
                            return false;
                        }
                    case "NO_FACE_AND_THINGS":
                        return true;
                    default:
                        return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * True only when the path's first failure record says NO_FACE_AND_THINGS; other failure types
     * and unknown paths give false.
     */
    public boolean isContainsNoPeopleAndThingImgPath(String imgPath) {
        List<DetectFailImg> list2 = mDaoSession.queryBuilder(DetectFailImg.class).list();
        if (list2.size() <= 0) {
            return false;
        } else {
            List<DetectFailImg> mList = mDaoSession.queryBuilder(DetectFailImg.class).where(DetectFailImgDao.Properties.ImgPath.eq(imgPath)).list();
            if (mList.size() > 0) {
                DetectFailImg mDetectFailImg = mList.get(0);
                if (mDetectFailImg.getAskFailureType().equals("NO_FACE_AND_THINGS")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * 取置信度最高的人脸作为人物封面
     *
     * @param mId peopleId
     */
    public void updateCharacterCover(long mId) {
        // Returns without change when no person has this id.
        List<People> mList = mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.Id.eq(mId)).build().list();
        if (mList.size() <= 0) {
            return;
        } else {
            People mPeople = mList.get(0);
            List<Face> mFList = mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.PeopleID.eq(mId)).orderDesc(FaceDao.Properties.Confidence).build().list();
            // Takes the highest-Confidence face without checking its file; the person must have at
            // least one face, because the first element is read without a size check.
            Face face = mFList.get(0);
            mPeople.setImgPath(face.getImgPath());
            mPeople.setFaceBox(face.getPeopleBox());
            mPeople.setFaceID(face.getFaceID());
            mDaoSession.getPeopleDao().update(mPeople);
        }
    }

    /**
     * 修改人物封面
     * 取文件仍存在且置信度最高的人脸作为封面
     */
    public void peopleIsFile(People mPeople) {
        // Ranks the person's faces by Confidence, highest first, so the first face with an
        // existing file becomes the cover; with no faces, or none whose file exists, nothing is
        // written.
        List<Face> mFList = mDaoSession.getFaceDao().queryBuilder()
                .where(FaceDao.Properties.PeopleID.eq(mPeople.id))
                .orderDesc(FaceDao.Properties.Confidence)
                .list();
        if (mFList.size() > 0) {
            Face mFacers = null;
            for (Face face : mFList) {
                File file = new File(face.getImgPath());
                if (file.exists()) {
                    mFacers = face;
                    break;
                }
            }
            if (mFacers != null) {
                mPeople.setFaceID(mFacers.faceID);
                mPeople.setImgPath(mFacers.getImgPath());
                mPeople.setFaceBox(mFacers.peopleBox);
                mPeople.setId(mFacers.peopleID);
                mDaoSession.getPeopleDao().update(mPeople);
            }
        } else {
            return;
        }
    }

    /**
     * 查询是否存在未绑定人物的人脸
     */
    public boolean isPeopleNoBindFace() {
        // -1 is the PeopleID that ModifyCharacterID gives every face when persons are cleared.
        List<Face> mFaces = mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.PeopleID.eq(-1)).build().list();
        if (mFaces != null && mFaces.size() > 0) {
            return true;
        }
        return false;
    }


    /**
     * 更换人物ID
     *
     * @param faceID face  人物面部ID
     * @param PeopleId 重新设置人物ID
     */
    public int isSetPersonId(String faceID, long PeopleId) {
        // Returns the person that owns faceID when it differs from PeopleId, otherwise PeopleId
        // itself; for example a face owned by 7 gives 7 for a call with 3, and a call with 7 finds
        // no row and returns 7.
        List<Face> mFaces = mDaoSession.queryBuilder(Face.class)
                .where(FaceDao.Properties.FaceID.eq(faceID),
                        FaceDao.Properties.PeopleID.notEq(PeopleId)
                ).build().list();
        if (mFaces.size() > 0) {
            // Math.toIntExact throws ArithmeticException for an id outside the int range, while
            // the cast in the other branch truncates silently.
            return Math.toIntExact(mFaces.get(0).getPeopleID());
        } else {
            return (int) PeopleId;
        }
    }

    public void moveToOrRemovePeopleImg(Face mFace) {
        // Acts only when the face is its person's cover, matched by the person's cover image path
        // and id rather than by FaceID.
        List<People> mList = mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.ImgPath.eq(mFace.getImgPath()), PeopleDao.Properties.Id.eq(mFace.peopleID)).list();
        if (mList.size() > 0) {
            List<Face> mFaceList = mDaoSession.getFaceDao().queryBuilder()
                    .where(FaceDao.Properties.PeopleID.eq(mList.get(0).id))
                    .orderDesc(FaceDao.Properties.Confidence).list();
            // Takes the face out of the ranked list by List.remove, which depends on Face.equals,
            // so the new cover is chosen from the person's other faces.
            mFaceList.remove(mFace);
            if (mFaceList.size() > 0) {
                Face mFacers = null;
                for (Face face : mFaceList) {
                    File mFile = new File(face.getImgPath());
                    if (mFile.exists()) {
                        mFacers = face;
                        break;
                    }
                }
                // Unlike delFace, the person's id is not rewritten here; if no remaining face has
                // an existing file the cover stays as it is.
                if (mFacers != null) {
                    People mPeople = mList.get(0);
                    mPeople.setFaceID(mFacers.faceID);
                    mPeople.setImgPath(mFacers.getImgPath());
                    mPeople.setFaceBox(mFacers.peopleBox);
                    mDaoSession.getPeopleDao().update(mPeople);
                }
            } else {
                // A person left with no other faces is deleted, though its faces keep their
                // PeopleID.
                delPeople(mList.get(0).id);
            }
        }
    }

    /**
     * 人物列表查询常用人
     */
    public List<People> getPeopleList(boolean showAll) {
        List<People> PeopleList = new ArrayList<>();
        Database mDatabase = mDaoSession.getFaceDao().getDatabase();

        // Groups faces by PEOPLEID, counting distinct IMAGEID values, keeps groups with at least 5
        // images and joins them to their persons; union all places named persons before unnamed
        // ones.
        String Sql = "select * from  (select * from (select *, count(distinct f.IMAGEID) as faceCount from FACE f group by f.PEOPLEID) as a where a.faceCount>=5 order by a.faceCount Desc) t ,PEOPLE p" +
                "  where p._id=t.PEOPLEID and p.Username != '' " +
                "union all " +
                "select * from  (select * from (select *, count(distinct f.IMAGEID) as faceCount from FACE f group by f.PEOPLEID) as a where a.faceCount>=5 order by a.faceCount Desc) t ,PEOPLE p" +
                "  where p._id=t.PEOPLEID and p.Username == ''";
        // No arguments are bound; the query has no placeholders.
        Cursor cursor = mDatabase.rawQuery(Sql, new String[]{});
        int GroupCount;
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GroupCount = cursor.getInt(cursor.getColumnIndex("faceCount"));
                    if (GroupCount > (showAll ? 0 : 2)) {
                        long PeopleId = cursor.getLong(cursor.getColumnIndex("PEOPLEID"));

                        People mPeople = new People();
                        // Columns 16 to 20 are read by position in a row that starts with the FACE
                        // columns and faceCount; adding or removing a FACE column changes which
                        // columns these reads hit.
                        mPeople.setId(cursor.getLong(cursor.getColumnIndex(cursor.getColumnName(16))));
                        mPeople.setUserName(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(17))));//name
                        mPeople.setFaceID(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(18))));     //faceid
                        mPeople.setImgPath(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(19))));    //img
                        mPeople.setFaceBox(cursor.getString(cursor.getColumnIndex(cursor.getColumnName(20))));
                        // Only when the shared flag is set, faces with missing files are deleted
                        // and subtracted from the count, and a missing cover is replaced before
                        // the threshold is applied.
                        if (AppDaoProvider.checkFileValid) {
                            List<Face> mPeFList = getPeopleIDFaceList(PeopleId);
                            Integer mPeoFaceCount = GroupCount;
                            for (Face face : mPeFList) {
                                File file = new File(face.getImgPath());
                                long fileLenth = file.length();
                                if (fileLenth <= 0) {
                                    mPeoFaceCount--;
                                    delFace(face.faceID);
                                }
                            }
                            File file = new File(mPeople.getImgPath());
                            long fileLenth = file.length();
                            if (fileLenth <= 0) {
                                peopleIsFile(mPeople);
                            }
                            GroupCount = mPeoFaceCount;
                        }
                        // The threshold is checked again after pruning; for example 6 images with
                        // 2 missing files leave 4 and the person is left out.
                        if (GroupCount >= 5) {
                            mPeople.setCount(GroupCount);
                            if (TextUtils.isEmpty(mPeople.getUserName())) {
                                mPeople.setUserName("");
                            }
                            PeopleList.add(mPeople);
                        }
                    }
                }
                //成功后改状态
                AppDaoProvider.checkFileValid = false;
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                AppDaoProvider.checkFileValid = false;
            }
        } catch (Exception e) {
            AppDaoProvider.checkFileValid = false;
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            AppDaoProvider.checkFileValid = false;
            if (cursor != null) {
                cursor.close();
            }
        }


        return PeopleList;
    }

    /**
     * With isState any person of that name is a repeat; otherwise the name is a repeat only when
     * the first person with it is not among the ids in mList.
     */
    public boolean isPersonNameRepeat(String des, List<Long> mList, boolean isState) {
        List<People> mPeople = mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.UserName.eq(des)).list();
        if (isState) {
            if (mPeople != null && mPeople.size() > 0) {
                return true;
            }
        } else {
            if (mPeople != null && mPeople.size() > 0) {
                if (!mList.contains(mPeople.get(0).getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<KeyWords> queryDateKeyWorks(String keyWord) {

        // Finds type 5 keywords containing the text and groups them by keyword, with cnt as the
        // number of rows; for example three rows of "beach" give one entry with count 3. The text
        // is bound as a parameter but sits inside LIKE, so % and _ in it act as wildcards.
        // IMG_PATH comes from one row of each group.
        String Sql = "select *, count(*) as cnt from key_words where key_word like '%' || ? || '%' and key_type = 5 group by key_word ORDER BY cnt DESC";
        Cursor cursor = mDaoSession.getKeyWordsDao().getDatabase().rawQuery(Sql, new String[]{String.valueOf(keyWord)});
        List<KeyWords> keyWorksList = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                int cnt = cursor.getInt(cursor.getColumnIndex("cnt"));
                int type = cursor.getInt(cursor.getColumnIndex("KEY_TYPE"));
                String keyWord1 = cursor.getString(cursor.getColumnIndex("KEY_WORD"));
                String imgPath = cursor.getString(cursor.getColumnIndex("IMG_PATH"));
                KeyWords mWords = new KeyWords();
                mWords.setImgPath(imgPath);
                mWords.setKeyWord(keyWord1);
                mWords.setKeyType(type);
                mWords.setCount(cnt);
                keyWorksList.add(mWords);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return keyWorksList;
    }

    public List<String> queryDateKeyWorksImgList(String keyWord) {
        // Returns one path per matching type 5 row, so an image can appear more than once.
        String Sql = "select IMG_PATH from key_words where key_word like '%' || ? || '%' and key_type = 5";
        Cursor cursor = mDaoSession.getKeyWordsDao().getDatabase().rawQuery(Sql, new String[]{String.valueOf(keyWord)});
        List<String> keyWorksList = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                String imgPath = cursor.getString(cursor.getColumnIndex("IMG_PATH"));
                keyWorksList.add(imgPath);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return keyWorksList;
    }

    public List<KeyWords> queryKeyWorks(String key) {
        QueryBuilder<KeyWords> builder = mDaoSession.getKeyWordsDao().queryBuilder();
        // Searches every keyword type except 5, which the two queryDate methods handle.
        builder.where(KeyWordsDao.Properties.KeyWord.like("%" + key + "%"), KeyWordsDao.Properties.KeyType.notEq(5));
        return builder.build().list();
    }

    public String getFaceName(Long mPeopleId) {
        List<People> mPeopleList = mDaoSession.getPeopleDao().queryBuilder()
                .where(PeopleDao.Properties.Id.eq(mPeopleId))
                .build()
                .list();
        // An unknown id gives an empty name rather than null.
        if (mPeopleList != null && mPeopleList.size() > 0) {
            return mPeopleList.get(0).getUserName();
        } else {
            return "";
        }
    }

    /**
     * 修改人物并更新人物名搜索关键字
     *
     * @param oldName 原人物名
     */
    public void upDatePeople(String oldName, People mPeople) {
        // The person is written before its keywords are changed.
        mDaoSession.getPeopleDao().update(mPeople);
        // The old-name keyword is removed whenever it exists as a keyword. A
        // type 1 row for the new name is then inserted either way, so each call adds one.
        if (existKeyWork(oldName)) {
            delKeyWork(oldName);
        }
        KeyWords mWords = new KeyWords();
        mWords.setKeyType(1);
        mWords.setKeyWord(mPeople.getUserName());
        insertSearchData(mWords);
    }

    /**
     * 替换人物名搜索关键字
     *
     * @param oldName 原人物名
     * @param newName 新人物名
     */
    public void upOrInsertPeopleKeyWord(String oldName, String newName) {
        // Deletes all rows of the old name, of any type, then adds a type 1 row for the new name
        // through insertSearchData, which for type 1 always inserts.
        if (existKeyWork(oldName)) {
            delKeyWork(oldName);
        }
        KeyWords mWords = new KeyWords();
        mWords.setKeyType(1);
        mWords.setKeyWord(newName);
        insertSearchData(mWords);
    }

    // ===============================================物体
    /**
     * 是否存在图片
     *
     * @param mimgPath 图片路径
     */
    public boolean isContainsThingsImgPath(String mimgPath) {
        // True when any object was stored for this image.
        List<Things> ContainsTList = mDaoSession.queryBuilder(Things.class).where(ThingsDao.Properties.ImgPath.eq(mimgPath)).list();
        if (ContainsTList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 图片插入物体
     *
     * @param things 物体
     */
    public void inserThings(Things things) {
        //判断 category 匹配
        List<Things> mThings = mDaoSession.getThingsDao().queryBuilder().where(ThingsDao.Properties.Category.eq(things.getCategory()), ThingsDao.Properties.ImgPath.eq(things.getImgPath())).list();
        // At most one object per category and image path is stored.
        if (mThings.size() <= 0) {
            mDaoSession.getThingsDao().insert(things);
        }
    }

    /**
     * 获取数据相同的图片物体数组
     *
     * @param category 类型
     */
    public List<Things> getThingsItem(String category) {
        // Newest objects first, by AddTime.
        List<Things> mList = mDaoSession.queryBuilder(Things.class).where(ThingsDao.Properties.Category.eq(category)).orderDesc(ThingsDao.Properties.AddTime).list();
        return mList;
    }

    /**
     * @param category 类型
     * @param ImgPath 物体地址
     */
    public Things getThing(String category, String ImgPath) {
        // A matching object must exist, because the first element of the result list is read
        // without a size check.
        Things mList = mDaoSession.queryBuilder(Things.class).where(ThingsDao.Properties.Category.eq(category), ThingsDao.Properties.ImgPath.eq(ImgPath)).list().get(0);
        return mList;
    }

    /**
     * 同图片路径删除
     *
     * @param ImgPath 图片路径
     */
    public void delThing(String ImgPath) {
        // Removes the image's objects of every category, not only one category.
        mDaoSession.queryBuilder(Things.class).where(ThingsDao.Properties.ImgPath.eq(ImgPath)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 同列表删除
     *
     * @param category 命名
     */
    public void delThingCategory(String category) {
        // Removes every object in the category, across all images.
        mDaoSession.queryBuilder(Things.class).where(ThingsDao.Properties.Category.eq(category)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询是否存在同一张图片
     */
    public boolean existImgPath(String imgPath) {
        // True when any keyword row of any type points at this image.
        List<KeyWords> faceSearch = mDaoSession.getKeyWordsDao().queryBuilder().where(KeyWordsDao.Properties.ImgPath.eq(imgPath)).build().list();
        if (faceSearch.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查询当前图片是 物体类型
     */
    public List<Things> getThingsCategory(String imgPath) {
        // Returns null, not an empty list, when the image has no objects.
        List<Things> mThings = mDaoSession.getThingsDao().queryBuilder().where(ThingsDao.Properties.ImgPath.eq(imgPath)).build().list();
        if (mThings != null && mThings.size() > 0) {
            //判断是否存在库中
            return mThings;
        } else {
            return null;
        }
    }
    /**
     * 物品列表查询常用命名
     */
    public synchronized List<Things> getThingsList() {
        List<Things> ThingList = new ArrayList<>();
        Database mDatabase = mDaoSession.getThingsDao().getDatabase();
        // One row per category with its object count, largest first; the method is synchronized,
        // so two listings on this instance do not prune the same rows at once.
        String Sql = "select *, count(*) as cnt from THINGS group by category ORDER BY cnt DESC";
        Cursor cursor = mDatabase.rawQuery(Sql, new String[]{});
        int GroupCount;
        if (cursor != null){
            try {
                while (cursor.moveToNext()) {
                    GroupCount = cursor.getInt(cursor.getColumnIndex("cnt"));
                    //判断path
                    List<Things> thingsItem = getThingsItem(cursor.getString(cursor.getColumnIndex(ThingsDao.Properties.Category.columnName)));
                    // Each object whose image file has length 0 lowers the count by one and has
                    // all of its image's objects deleted through delThing.
                    for (Things things : thingsItem) {
                        File file = new File(things.getImgPath());
                        long fileLenth = file.length();
                        if (fileLenth <= 0) {
                            GroupCount--;
                            delThing(things.getImgPath());
                        }
                    }
                    // Re-reads the category after pruning and counts distinct image paths.
                    List<String> thingsPath = getThingsItem(cursor.getString(cursor.getColumnIndex(ThingsDao.Properties.Category.columnName))).stream()
                            .map(item -> item.getImgPath())
                            .distinct()
                            .collect(Collectors.toList());
                    // The count is capped at the number of distinct images; for example cnt 5 with
                    // one missing file gives 4, and 3 distinct remaining paths cap it at 3.
                    if(thingsPath.size()<GroupCount){
                        GroupCount =thingsPath.size();
                    }
                    // Categories with more than 2 images are listed, shown by their
                    // highest-Confidence object carrying the count.
                    if(GroupCount>2){
                        List<Things> mThingsList = mDaoSession.getThingsDao().queryBuilder().where(ThingsDao.Properties.Category.eq(cursor.getString(cursor.getColumnIndex(ThingsDao.Properties.Category.columnName)))).orderDesc(ThingsDao.Properties.Confidence).build().list();
                        mThingsList.get(0).setCount(GroupCount);
                        ThingList.add(mThingsList.get(0));
                    }
                }
                cursor.close();
            }catch (Exception e){
                cursor.close();
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return ThingList;
    }
    /**
     * 查询指定类型的物体及其图片数
     */
    public Things getItemThings(String category) {
        // Same grouping as getThingsList but for one category, so the loop body runs at most once.
        String groupSql = "select *, count(*) as cnt from THINGS where category = ? group by category ORDER BY cnt DESC";
        Database groupSqliteDatabase = ((ThingsDao) mDaoSession.getDao(Things.class)).getDatabase();
        Cursor groupCursor = groupSqliteDatabase.rawQuery(groupSql, new String[]{String.valueOf(category)});
        int GroupCount;
        Things mThings = null;
        if (groupCursor != null) {
            try {
                while (groupCursor.moveToNext()) {
                    GroupCount = groupCursor.getInt(groupCursor.getColumnIndex("cnt"));
                    List<Things> thingsItem = getThingsItem(groupCursor.getString(groupCursor.getColumnIndex(ThingsDao.Properties.Category.columnName)));
                    for (Things things : thingsItem) {
                        File file = new File(things.getImgPath());
                        long fileLenth = file.length();
                        if (fileLenth <= 0) {
                            GroupCount--;
                            delThing(things.getImgPath());
                        }
                    }
                    List<String> thingsPath = getThingsItem(groupCursor.getString(groupCursor.getColumnIndex(ThingsDao.Properties.Category.columnName))).stream()
                            .map(item -> item.getImgPath())
                            .distinct()
                            .collect(Collectors.toList());
                    if (thingsPath.size() < GroupCount) {
                        GroupCount = thingsPath.size();
                    }
                    // Any remaining image is enough here, unlike the more-than-2 rule of
                    // getThingsList; the result stays null when the category has no rows or every
                    // image was pruned.
                    if(GroupCount>0){
                        List<Things> mThingsList = mDaoSession.getThingsDao().queryBuilder().where(ThingsDao.Properties.Category.eq(groupCursor.getString(groupCursor.getColumnIndex(ThingsDao.Properties.Category.columnName)))).orderDesc(ThingsDao.Properties.Confidence).build().list();
                        mThingsList.get(0).setCount(GroupCount);
                        mThings = mThingsList.get(0);
                    }
                }
                groupCursor.close();
            } catch (Exception e) {
                groupCursor.close();
            } catch (Throwable e) {
                groupCursor.close();
                throw e;
            }
        }
        if (groupCursor!=null){
            groupCursor.close();
        }
        return mThings;
    }


    /**
     * 获取最高人脸数的名称
     */

    public String getMaxPhotoName(List<Long> mPName) {
        // Maps a face count to a person name, so two named persons with the same count keep only
        // the later name.
        Map<Integer, String> maxData = new LinkedTreeMap<>();
        String mName = "";
        List<Long> mPeopleIds = mPName;
        for (Long mPNames : mPeopleIds) {
            List<Face> mFaceList = mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.PeopleID.eq(mPNames)).list();
            // Each id must exist as a person, since the first element of the result is read
            // without a size check.
            mName = mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.Id.eq(mPNames)).list().get(0).userName;
            // Unnamed persons are skipped and do not compete.
            if (!TextUtils.isEmpty(mName)) {
                maxData.put(mFaceList.size(), mName);
            } else {
                continue;
            }
        }
        Object[] keySet = maxData.keySet().toArray();
        // Counts are sorted largest first and the top one's name is taken; for example ids with 3
        // faces for "A" and 5 for "B" give "B".
        Arrays.sort(keySet, Collections.reverseOrder());
        // With no named person, mName still holds the last person's name read in the loop, and an
        // empty input list gives "".
        if (keySet.length > 0) {
            mName = maxData.get(keySet[0]);
        }
        return mName;
    }

}
