/*
 * Wraps a shared CommonDaoUtils for People rows behind a lazily built singleton. It offers lookups
 * by face id or row id, full listing, insertion that reports the new row id, and deletes. Every
 * method runs its own greenDAO query through the same utils object, taken from DaoUtilsStore when
 * the singleton is first built.
 */
package com.obralia.ailibrary.db;

import android.util.Log;

import com.obralia.ailibrary.db.entity.People;
import com.obralia.ailibrary.db.gen.PeopleDao;
import com.obralia.ailibrary.model.ClusterFeature;
import com.obralia.ailibrary.model.Face;

import java.util.ArrayList;
import java.util.List;

public class PoepleManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * manager.
     */
    private static volatile PoepleManager instance;
    private CommonDaoUtils<People> mUtils;

    private PoepleManager() {
        mUtils = DaoUtilsStore.getInstance().getmPeopleUtils();
    }

    public static PoepleManager getInstance() {
        if (instance == null) {
            synchronized (PoepleManager.class) {
                if (instance == null) {
                    instance = new PoepleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查询人口中是否存在 该faceid
     * @param faceId
     * @return
     */
    public People containFaceId(String faceId) {
        // If several rows share the face id, the first one the query returns wins; an empty result
        // gives null.
        List<People> list = mUtils.getQueryBuilder().where(PeopleDao.Properties.FaceID.eq(faceId)).build().list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 根据人口id 获取人口信息
     * @param id
     * @return
     */
    public People getPeople(Long id) {
        List<People> list = mUtils.getQueryBuilder().where(PeopleDao.Properties.Id.eq(id)).build().list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 只返回人口id
     * @param data
     */
    public void getThatNeedToBeComparedData(List<ClusterFeature> data) {
        List<People> noDelList = mUtils.getQueryBuilder().build().list();
        // Appends one ClusterFeature per People row holding only its id, without clearing what the
        // caller's list already holds; an empty table adds nothing.
        for (People item: noDelList ) {
            ClusterFeature f = new ClusterFeature();
            f.peopleId = item.getId();
            data.add(f);
        }
    }

    /**
     * 注册人口
     * @param people 人口信息
     * @param faceid 特征id
     * @return 注册成功的人口id，失败返回-1
     */
    public Long insert(People people,String faceid) {
        // The lookup below matches on the faceid argument, not on the People object's own faceID,
        // so the two must agree for the returned id to belong to this insert.
        mUtils.insert(people);
        // The id comes from the row with this faceid that has the highest id, which is the row
        // just inserted. -1 means nothing matched.
        List<People> list = mUtils.getQueryBuilder().where(PeopleDao.Properties.FaceID.eq(faceid)).orderDesc(PeopleDao.Properties.Id).build().list();

        if (list != null&&list.size()>0){
            Log.e("lzl",list.get(0).getFaceID()+"======="+faceid+"========"+list.get(0).getId());
            People people1 = mUtils.getQueryBuilder().where(PeopleDao.Properties.FaceID.eq(faceid)).orderDesc(PeopleDao.Properties.Id).build().list().get(0);
            return people1.getId();
        }
        return -1L;
    }

    /**
     * 删除所有人口信息
     */
    public void delAllPeople() {
        this.mUtils.deleteAll();
    }

    /**
     * 根据id删除 人口信息
     * @param id 人口id
     */
    public void delPeople(Long id) {
        // Deletes the matching row directly in the database; greenDAO leaves People objects that
        // were already loaded in the session's identity scope.
        this.mUtils.getQueryBuilder().where(PeopleDao.Properties.Id.eq(id)).
                buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 返回空列表
     * @return java.util.List<com.obralia.ailibrary.model.Face>
     */
    public List<Face> getAllCompareFace() {
        return new ArrayList<>();
    }

    public List<People> getAllPeople() {
        // QueryBuilder.list builds the query and returns every People row, with no filter and no
        // ordering.
        List<People> list = this.mUtils.getQueryBuilder().list();
        return list;
    }
}
