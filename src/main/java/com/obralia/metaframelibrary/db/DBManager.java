/*
 * A singleton data-access layer over one greenDAO session. It stores geotagged places and one
 * summary row per city, local and cloud media rows, video crop settings, search history and paths
 * without an address, and it edits the people and face tables held by DBAIManager. Every
 * LocalMedia row carries three tag strings (PeopleID, PlacesCity, ThingsCategory), each a
 * comma-joined list of ids in braces such as "{2},{5}". upLocalMediaCheckedPeople rebuilds these
 * strings from the face, place and thing rows, and queryAiLocalMedia searches them with LIKE. The
 * person operations create, merge, move and remove people by reassigning Face rows, patching the
 * tag strings and then recomputing them. The session is read once, when the instance is first
 * built.
 */
package com.obralia.metaframelibrary.db;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.DetectFailImg;
import com.obralia.aiapplib.db.DetectFailImgDao;
import com.obralia.aiapplib.db.Face;
import com.obralia.aiapplib.db.FaceDao;
import com.obralia.aiapplib.db.KeyWords;
import com.obralia.aiapplib.db.People;
import com.obralia.aiapplib.db.PeopleDao;
import com.obralia.aiapplib.db.Things;
import com.obralia.ailibrary.db.FaceEntityManager;
import com.obralia.metaframelibrary.MetaSDKInit;
import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.entity.LocalMediaDao;
import com.obralia.metaframelibrary.utils.LogUtils;
import com.obralia.metaframelibrary.utils.DateUtils;
import com.obralia.metaframelibrary.widget.PhotoCheckManager;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.obralia.metaframelibrary.utils.MediaTypeUtils;

/**
 * Turns off Android lint's Range check for the whole class.
 */
@SuppressLint ( "Range" )
public class DBManager
{
	// Taken from MetaSDKInit when the instance is built and never replaced, so that SDK must
	// already hold a session before the first getInstance call.
	private DaoSession mDaoSession;

	// The field is volatile so that double-checked locking works: a thread that sees it non-null
	// also sees a fully built object.
	private static volatile DBManager instance = null;

	// Creates the instance lazily. Only the first caller pays for the lock, and later calls return
	// the cached object.
	public static DBManager getInstance()
	{
		if (null == instance)
		{
			synchronized (DBManager.class)
			{
				// Checked a second time inside the lock, because another thread may have created
				// the instance while this one waited.
				if (null == instance)
				{
					instance = new DBManager();
				}
			}
		}
		return instance;
	}

	private DBManager()
	{
		init();
	}

	private void init()
	{
		mDaoSession = MetaSDKInit.getInstance().getDaoSession();
	}

	// 添加地点
	public synchronized void addPlaces(final Places places, final long time)
	{
		// A path that is already stored is ignored, so calling this twice for one image leaves one
		// Places row and the city summary untouched.
		if (isContainsPath(places.path))
		{
			return;
		}
		mDaoSession.getPlacesDao().insert(places);

		// 获取root的列表里面是否有这个城市
		QueryBuilder<Loaction> queryBuilder = mDaoSession.getLoactionDao().queryBuilder().where(LoactionDao.Properties.City.eq(places.city));
		// A zero count means this is the first place seen for the city, so a summary row is
		// created with this image as its cover.
		if (queryBuilder.count() <= 0)
		{// 没有就插入城市表

			Loaction loaction = new Loaction();
			loaction.setCity(places.city);
			loaction.setImgPath(places.path);
			// The reserve column holds the time as decimal text, so a time of 1700 is stored as
			// "1700".
			loaction.setReserve(time + "");
			mDaoSession.getLoactionDao().insert(loaction);
			// Registers the city as a search keyword of type 3, but only if that keyword does not
			// exist yet.
			if (!DBAIManager.getInstance().existKeyWork(places.city))
			{
				KeyWords keyWords = new KeyWords();
				keyWords.setKeyType(3);
				keyWords.setKeyWord(places.city);
				DBAIManager.getInstance().insertSearchData(keyWords);
			}
		}
		else
		{
			// 获得列表中指定城市的最新地点
			QueryBuilder<Places> builder2 = mDaoSession.getPlacesDao().queryBuilder().where(PlacesDao.Properties.City.eq(places.city)).orderDesc(PlacesDao.Properties.Time);

			// The list cannot be empty, because the place inserted above has this city. Index 0 is
			// therefore the city's newest place.
			List<Places> list2 = builder2.build().list();
			Places places2 = list2.get(0);

			// 查询同一城市同一时间的集合
			List<Places> list3 = mDaoSession.queryBuilder(Places.class).where(PlacesDao.Properties.City.eq(places2.city), PlacesDao.Properties.Time.eq(places2.time)).list();
			// 数据库里最后更新的图片路径
			Places places3 = list3.get(list3.size() - 1);

			// This branch runs only when a summary row for the city exists, so get(0) has a row to
			// return. The cover and the reserve time then follow the newest stored place.
			Loaction loaction3 = (Loaction) mDaoSession.getLoactionDao().queryBuilder().where(LoactionDao.Properties.City.eq(places.city)).build().list().get(0);
			loaction3.setImgPath(places3.path);
			loaction3.setReserve(places3.time + "");
			mDaoSession.getLoactionDao().update(loaction3);
		}

	}

	// 按reserve查询地点(时间倒序)
	public List<Places> queryPlacesDetailed(String reserve)
	{
		// Matches the reserve column exactly, with the newest rows first.
		return mDaoSession.queryBuilder(Places.class).where(PlacesDao.Properties.Reserve.eq(reserve)).orderDesc(PlacesDao.Properties.Time).list();
	}

	// 按城市查询地点(时间倒序)
	public List<Places> queryPlacesCityDetailed(String city)
	{
		return mDaoSession.queryBuilder(Places.class).where(PlacesDao.Properties.City.eq(city)).orderDesc(PlacesDao.Properties.Time).list();
	}

	// 查询指定城市的床片路径
	public List<Places> queryPlaces(String city, long longtime)
	{
		// Returns only rows whose city and time both match exactly.
		return mDaoSession.queryBuilder(Places.class).where(PlacesDao.Properties.City.eq(city), PlacesDao.Properties.Time.eq(longtime)).orderDesc(PlacesDao.Properties.Time).orderDesc(PlacesDao.Properties.Time).list();
	}

	// 查询指定城市的床片路径
	public List<Places> queryPlaces(String city)
	{
		// Oldest first. queryLoaction walks this list from its end, so it tries the newest images
		// first.
		return mDaoSession.queryBuilder(Places.class).where(PlacesDao.Properties.City.eq(city)).orderAsc(PlacesDao.Properties.Time).list();
	}

	// 获取城市和坐标
	public Map<String, Object> getPlacesData(String path)
	{
		// The map stays empty when no row has this path or when the query throws. Otherwise it
		// holds the first match's city, latitude and longitude.
		Map<String, Object> map = new HashMap<>();
		try
		{
			List<Places> list = mDaoSession.getPlacesDao().queryBuilder().where(PlacesDao.Properties.Path.eq(path)).build().list();
			if (list != null && list.size() > 0)
			{
				map.put("city", list.get(0).city);
				map.put("latitude", list.get(0).lat);
				map.put("longitude", list.get(0).lon);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return map;
	}

	public double[] getPlacesLocation(String path)
	{
		List<Places> list1 = mDaoSession.getPlacesDao().queryBuilder().where(PlacesDao.Properties.Path.eq(path)).build().list();
		// Returns the pair {lat, lon} only when both are non-zero. A row with lat 0.0 yields null,
		// the same as no row at all.
		if (list1 != null && list1.size() > 0 && list1.get(0).getLat() != 0.0 && list1.get(0).getLon() != 0.0)
		{
			double[] locations = new double[]{list1.get(0).getLat(), list1.get(0).getLon()};
			return locations;
		}
		return null;
	}

	// 按reserve查询地点
	public List<Places> querySearchKey(String city)
	{
		// The argument is compared with the reserve column, not with the city column.
		return mDaoSession.getPlacesDao().queryBuilder().where(PlacesDao.Properties.Reserve.eq(city)).build().list();
	}

	public void clearPlace()
	{
		// Removes both the city summaries and every place row, so neither table keeps rows the
		// other depends on.
		mDaoSession.getLoactionDao().deleteAll();
		mDaoSession.getPlacesDao().deleteAll();
	}

	// 删除指定位置
	public void delPlaces(String path)
	{
		// The SQL delete runs, but any cached entity objects stay in the session's identity scope.
		mDaoSession.queryBuilder(Places.class).where(PlacesDao.Properties.Path.eq(path)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	// 删除指定城市
	public void delLocation(String city)
	{
		mDaoSession.queryBuilder(Loaction.class).where(LoactionDao.Properties.City.eq(city)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	// 查询城市信息(按数量倒序)
	public synchronized List<Loaction> queryLoaction()
	{
		List<Loaction> loactionList = mDaoSession.getLoactionDao().queryBuilder().list();
		// Walks backwards so that remove(index) below does not shift entries that have not been
		// visited yet.
		for (int index = loactionList.size() - 1; index >= 0; index--)
		{
			Loaction loaction = loactionList.get(index);
			List<Places> placesList = getInstance().queryPlaces(loaction.getCity());
			File loactionFile = new File(loaction.getImgPath());
			// File.length() returns 0 for a missing file. A missing cover is replaced by the
			// newest place whose file still has bytes, and that change is saved.
			if (loactionFile.length() <= 0)
			{
				for (int child = placesList.size() - 1; child >= 0; child--)
				{
					Places p = placesList.get(child);
					File file = new File(p.path);
					if (file.length() > 0)
					{
						loaction.setImgPath(p.path);
						loaction.setReserve(p.time + "");
						mDaoSession.getLoactionDao().update(loaction);
						break;
					}
				}
			}

			// Starts from the number of stored places and subtracts one for each missing file,
			// deleting that place row. For example, 5 places with 2 missing files give a count of
			// 3.
			int count = placesList.size();
			for (Places places : placesList)
			{
				File file = new File(places.getPath());
				if (file.length() <= 0)
				{
					count--;
					loaction.setCount(count);
					mDaoSession.getLoactionDao().update(loaction);
					delPlaces(places.getPath());
				}
			}

			// The city is dropped only from the returned list. Its summary row stays in the table.
			if (count <= 0)
			{
				loactionList.remove(index);
			}
			else
			{
				// The count is set here on the returned object only. The table is updated only in
				// the loop above, when files are missing.
				loaction.setCount(count);
			}
		}

		Collections.sort(loactionList, new Comparator<Loaction>()
		{
			@Override
			public int compare(Loaction o1, Loaction o2)
			{
				// Sorts by count, largest first. Counts are never negative here because rows at
				// zero were removed.
				return o2.getCount() - o1.getCount();
			}
		});
		return loactionList;
	}

	// Edits the PeopleID tag string of the first LocalMedia row whose realPath matches. With isUp
	// set, the "{peopleId}" tag is removed; otherwise it is renamed to newPeopleId, or set as the
	// only tag when the string is empty. The braces make a match a whole id: "{3}" does not occur
	// in "{13}".
	private void getLocalMediaManipulate(Long peopleId, Long newPeopleId, String realPath, boolean isUp)
	{
		List<LocalMedia> mediaList = mDaoSession.getLocalMediaDao().queryBuilder().where(LocalMediaDao.Properties.RealPath.eq(realPath)).list();
		if (mediaList.size() > 0)
		{
			LocalMedia localMediaDao = mediaList.get(0);
			if (isUp)
			{
				if (!TextUtils.isEmpty(localMediaDao.getPeopleID()) && localMediaDao.getPeopleID().contains("{" + peopleId + "}"))
				{
					// The form with a leading comma is removed first, so for "{3},{7}" removing 7
					// gives "{3}" and the separator goes with the tag.
					if (localMediaDao.getPeopleID().contains(",{" + peopleId + "}"))
					{
						localMediaDao.setPeopleID(localMediaDao.getPeopleID().replace(",{" + peopleId + "}", ""));
					}
					else
					{
						localMediaDao.setPeopleID(localMediaDao.getPeopleID().replace("{" + peopleId + "}", ""));
					}
					mDaoSession.getLocalMediaDao().update(localMediaDao);
				}
			}
			else
			{
				// If the string is non-empty and lacks this tag, nothing is written.
				if (!TextUtils.isEmpty(localMediaDao.getPeopleID()) && localMediaDao.getPeopleID().contains("{" + peopleId + "}"))
				{
					localMediaDao.setPeopleID(localMediaDao.getPeopleID().replace("{" + peopleId + "}", "{" + newPeopleId + "}"));
					mDaoSession.getLocalMediaDao().update(localMediaDao);
				}
				else if (TextUtils.isEmpty(localMediaDao.getPeopleID()))
				{
					localMediaDao.setPeopleID("{" + newPeopleId + "}");
					mDaoSession.getLocalMediaDao().update(localMediaDao);
				}
			}
		}
	}

	// 创建人物
	public void newPeople(List<LocalMedia> mediaList, String userName, Object o)
	{
		// Holds the highest face confidence seen so far. The person's cover moves to whichever
		// face beats it.
		double count = 0;
		People people = null;
		// Stays -1 until the first matching face causes the new person to be inserted.
		Long people_id = (long) -1;
		People paramsPerson = (People) o;
		for (LocalMedia localMedia : mediaList)
		{
			// Only faces of the given person in each chosen image are taken over.
			List<Face> faces = DBAIManager.getInstance().mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.ImgPath.eq(localMedia.getRealPath()), FaceDao.Properties.PeopleID.eq(paramsPerson.getId())).list();
			for (Face face : faces)
			{
				// Called for each face before its person id is reassigned.
				DBAIManager.getInstance().moveToOrRemovePeopleImg(face);
				if (null == people)
				{
					people = new People();
					people.setUserName(userName);
					// The stored count is the number of media items passed in, not the number of
					// faces moved.
					people.setCount(mediaList.size());
					people.setImgPath(face.getImgPath());
					people.setFaceID(face.getFaceID());
					people.setFaceBox(face.getPeopleBox());
					// The people row is inserted on the first face. insert returns the new row
					// key, which is then used for the later updates and the face reassignment.
					people_id = DBAIManager.getInstance().mDaoSession.getPeopleDao().insert(people);
				}
				// Because count starts at 0, the first face with a positive confidence also
				// rewrites the cover. For example, confidences 0.6 then 0.9 leave the 0.9 face as
				// the cover.
				if (count < face.getConfidence())
				{
					count = face.getConfidence();
					People p = DBAIManager.getInstance().mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.Id.eq(people_id)).build().list().get(0);
					p.setUserName(userName);
					p.setCount(mediaList.size());
					p.setImgPath(face.getImgPath());
					p.setFaceID(face.getFaceID());
					p.setFaceBox(face.getPeopleBox());
					DBAIManager.getInstance().mDaoSession.getPeopleDao().update(p);
				}
				if (people_id != -1)
				{
					// Must run before setPeopleID. It finds the image's tag through the face's old
					// person id and renames it to the new id.
					getLocalMediaManipulate(face.getPeopleID(), people_id, face.getImgPath(), false);
					face.setPeopleID(people_id);
					DBAIManager.getInstance().mDaoSession.getFaceDao().update(face);
				}
			}
			// Rebuilds the image's tag strings from the stored rows once all of its faces have
			// moved.
			upLocalMediaCheckedPeople(localMedia.getRealPath());
		};
		// These reads serve only the debug log line below.
		People p = DBAIManager.getInstance().getPeople(people_id);
		List<Face> list = DBAIManager.getInstance().getItemPeopleFaceList(people_id);
		LogUtils.d("NNDDDA",p.toString()+"==========="+list.size());
	}

	// 删除人物
	public synchronized void removePerson(List<Long> peopleID)
	{
		// The face list is read before delPeople so that the faces of the deleted person can still
		// be found and cleaned up.
		for (Long id : peopleID)
		{
			List<Face> faceList = DBAIManager.getInstance().mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.PeopleID.eq(id)).list();
			DBAIManager.getInstance().delPeople(id);
			for (Face face : faceList)
			{
				// Flags the image with askCount -1 and type "REMOVE_PERSON", updating its existing
				// DetectFailImg row or inserting a new one, so each image has one flagged row.
				if (DBAIManager.getInstance().mDaoSession.getDetectFailImgDao().queryBuilder().where(DetectFailImgDao.Properties.ImgPath.eq(face.getImgPath())).count() > 0)
				{
					DetectFailImg detectFailImg = DBAIManager.getInstance().mDaoSession.getDetectFailImgDao().queryBuilder().where(DetectFailImgDao.Properties.ImgPath.eq(face.getImgPath())).list().get(0);
					detectFailImg.setAskCount(-1);
					detectFailImg.setAskFailureType("REMOVE_PERSON");
					DBAIManager.getInstance().mDaoSession.getDetectFailImgDao().update(detectFailImg);
				}
				else
				{
					DetectFailImg detectFailImg = new DetectFailImg();
					detectFailImg.setImgPath(face.getImgPath());
					detectFailImg.setAskCount(-1);
					detectFailImg.setAskFailureType("REMOVE_PERSON");
					DBAIManager.getInstance().mDaoSession.getDetectFailImgDao().insert(detectFailImg);
				}
				// The tag is stripped and the face deleted before the recompute, so
				// upLocalMediaCheckedPeople no longer sees this face.
				getLocalMediaManipulate(face.getPeopleID(), (long) -1, face.getImgPath(), true);
				DBAIManager.getInstance().delFace(face.getFaceID());
				upLocalMediaCheckedPeople(face.getImgPath());
			}
		}
	}

	// 从该集合中移除人物
	public synchronized void removeItemPhoto(List<LocalMedia> mediaList, Object o)
	{
		People people = (People) o;
		for (LocalMedia localMedia : mediaList)
		{
			// Unlike removePerson, only the first matching face of this person in each image is
			// removed.
			List<Face> faceList = DBAIManager.getInstance().mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.ImgPath.eq(localMedia.getRealPath()), FaceDao.Properties.PeopleID.eq(people.getId())).list();
			if (faceList.size() > 0)
			{
				Face face = faceList.get(0);
				if (DBAIManager.getInstance().mDaoSession.getDetectFailImgDao().queryBuilder().where(DetectFailImgDao.Properties.ImgPath.eq(face.getImgPath())).count() > 0)
				{
					DetectFailImg detectFailImg = DBAIManager.getInstance().mDaoSession.getDetectFailImgDao().queryBuilder().where(DetectFailImgDao.Properties.ImgPath.eq(face.getImgPath())).list().get(0);
					detectFailImg.setAskCount(-1);
					detectFailImg.setAskFailureType("REMOVE_PERSON");
					DBAIManager.getInstance().mDaoSession.getDetectFailImgDao().update(detectFailImg);
				}
				else
				{
					DetectFailImg detectFailImg = new DetectFailImg();
					detectFailImg.setImgPath(face.getImgPath());
					detectFailImg.setAskCount(-1);
					detectFailImg.setAskFailureType("REMOVE_PERSON");
					DBAIManager.getInstance().mDaoSession.getDetectFailImgDao().insert(detectFailImg);
				}
				getLocalMediaManipulate(face.getPeopleID(), (long) -1, face.getImgPath(), true);
				DBAIManager.getInstance().delFace(face);
			}
			// Tags are recomputed for every listed image, even ones where this person had no face.
			upLocalMediaCheckedPeople(localMedia.getRealPath());
		};
	}

	// 合并人物
	public synchronized void mergePersonSort(List<Long> list, String userName)
	{
		// The first loop picks the id with the most faces to survive the merge. Ties keep the
		// earlier id: counts 3, 5, 5 for ids [4, 9, 2] pick 9.
		Long people_id = (long) -1;
		int Count = 0;
		for (Long id : list)
		{
			List<Face> faceList = DBAIManager.getInstance().mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.PeopleID.eq(id)).list();
			if (people_id == -1)
			{
				Count = faceList.size();
				people_id = id;
			}
			else
			{
				if (Count < faceList.size())
				{
					Count = faceList.size();
					people_id = id;
				}
			}
		}

		for (Long id : list)
		{
			// Every id other than the survivor is deleted, and its faces and image tags are moved
			// onto the survivor.
			if (id != people_id)
			{
				List<Face> faceList = DBAIManager.getInstance().mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.PeopleID.eq(id)).list();
				DBAIManager.getInstance().delPeople(id);
				for (Face face : faceList)
				{
					// Renames the tag before the face's person id changes, since the lookup uses
					// the old id.
					getLocalMediaManipulate(face.getPeopleID(), people_id, face.getImgPath(), false);
					face.setPeopleID(people_id);
					DBAIManager.getInstance().mDaoSession.getFaceDao().update(face);
					upLocalMediaCheckedPeople(face.getImgPath());
				}
			}
		};
		List<People> people_user = DBAIManager.getInstance().mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.Id.eq(people_id)).list();
		// Sorted by confidence, largest first, so index 0 becomes the survivor's new cover.
		List<Face> faceList = DBAIManager.getInstance().mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.PeopleID.eq(people_id)).orderDesc(FaceDao.Properties.Confidence).build().list();
		Face face = faceList.get(0);
		if (people_user.size() > 0)
		{
			People people = people_user.get(0);
			people.setUserName(userName);
			people.setFaceID(face.getFaceID());
			people.setFaceBox(face.getPeopleBox());
			people.setImgPath(face.getImgPath());
			DBAIManager.getInstance().mDaoSession.getPeopleDao().update(people);
		}
	}

	// Parses the first string with sourceFormat and the second with targetFormat, then compares
	// only the month. Two dates in March of different years match. A parse failure returns false.
	public static boolean monthComparison(String startInput, String endInput)
	{
		try
		{
			Date startDate = DateUtils.sourceFormat.parse(startInput);
			Date endDate = DateUtils.targetFormat.parse(endInput);
			return (startDate.getMonth() + 1) == (endDate.getMonth() + 1);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	// 移动到该图片等人物
	public int moveToPerson(People paramsPerson, List<LocalMedia> localMediaArrayList, People targetPerson)
	{
		Long people_id = paramsPerson.getId();
		// The feature vector of paramsPerson's cover face is read once, before the loop, and
		// copied onto every moved face below.
		float[] faceFeatureArray = FaceEntityManager.getInstance().getFaceEntity(paramsPerson.getFaceID()).getFaceFeatureArray();
		for (LocalMedia localMedia : localMediaArrayList)
		{
			List<Face> faces = DBAIManager.getInstance().mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.ImgPath.eq(localMedia.getRealPath()), FaceDao.Properties.PeopleID.eq(targetPerson.getId())).list();
			for (Face face : faces)
			{
				DBAIManager.getInstance().moveToOrRemovePeopleImg(face);
				// Renames the image tag from the target's id to paramsPerson's id before the face
				// itself is reassigned.
				getLocalMediaManipulate(face.getPeopleID(), people_id, face.getImgPath(), false);
				face.setPeopleID(people_id);
				DBAIManager.getInstance().mDaoSession.getFaceDao().update(face);
				FaceEntityManager.getInstance().upFaceFeature2(face.getFaceID(), faceFeatureArray);
			}
			upLocalMediaCheckedPeople(localMedia.getRealPath());
		};

		// After the move, the highest-confidence face of paramsPerson becomes its cover.
		List<Face> faceList2 = DBAIManager.getInstance().mDaoSession.getFaceDao().queryBuilder().where(FaceDao.Properties.PeopleID.eq(people_id)).orderDesc(FaceDao.Properties.Confidence).build().list();
		Face face = faceList2.get(0);
		if (null != face)
		{
			List<People> people_user = DBAIManager.getInstance().mDaoSession.getPeopleDao().queryBuilder().where(PeopleDao.Properties.Id.eq(people_id)).build().list();
			People people = people_user.get(0);
			people.setFaceID(face.getFaceID());
			people.setFaceBox(face.getPeopleBox());
			people.setImgPath(face.getImgPath());
			people.setId(people_id);
			DBAIManager.getInstance().mDaoSession.getPeopleDao().update(people);
		}
		return 0;
	}

	// Works only if a row with this realPath exists. Status 0 appends the people tag of the
	// image's face, status 1 appends the first thing category, and status 2 changes no tag but
	// still saves, which refreshes the header.
	public void queryLocalMediaInsert(final String realPath, final int status)
	{
		List<LocalMedia> localMedias = mDaoSession.queryBuilder(LocalMedia.class).where(LocalMediaDao.Properties.RealPath.eq(realPath)).list();
		if (localMedias.size() > 0)
		{
			LocalMedia localMedia = localMedias.get(0);
			switch (status)
			{
				case 0:
					Face face = DBAIManager.getInstance().getFace(realPath);
					String people_id = localMedia.getPeopleID();
					// Appends without checking for duplicates, so "{5}" with a face of person 5
					// becomes "{5},{5}".
					localMedia.setPeopleID(TextUtils.isEmpty(people_id) ? "{" + face.getPeopleID() + "}" : people_id + ",{" + face.getPeopleID() + "}");
					break;
				case 1:
					List<Things> things = DBAIManager.getInstance().getThingsCategory(realPath);
					String things_id = localMedia.getThingsCategory();
					if (things.size() > 0)
						things_id = TextUtils.isEmpty(things_id) ? "{" + things.get(0).getCategory() + "}" : things_id + ",{" + things.get(0).getCategory() + "}";
					localMedia.setThingsCategory(things_id);
					break;
				case 2:
					break;
			}
			insertOrUpdateLocalMedia(localMedia);
		}

	}

	// Appends a tag taken from a Face, Things or Places object to the passed object, not to the
	// stored row, then saves it. It does nothing when no row shares the path or the realPath.
	public void queryLocalMediaInsert(LocalMedia localMedia, Object o)
	{
		if (mDaoSession.queryBuilder(LocalMedia.class).whereOr(LocalMediaDao.Properties.Path.eq(localMedia.getPath()), LocalMediaDao.Properties.RealPath.eq(localMedia.getRealPath())).list().size() > 0)
		{
			if (o instanceof Face)
			{
				Face face = (Face) o;
				String people_id = localMedia.getPeopleID();
				localMedia.setPeopleID(TextUtils.isEmpty(people_id) ? "{" + face.getPeopleID() + "}" : people_id + ",{" + face.getPeopleID() + "}");
			}
			else if (o instanceof Things)
			{
				Things things = (Things) o;
				String things_id = localMedia.getThingsCategory();
				localMedia.setThingsCategory(TextUtils.isEmpty(things_id) ? "{" + things.getCategory() + "}" : things_id + ",{" + things.getCategory() + "}");
			}
			else if (o instanceof Places)
			{
				Places places = (Places) o;
				String place_id = localMedia.getPlacesCity();
				localMedia.setPlacesCity(TextUtils.isEmpty(place_id) ? "{" + places.getCity() + "}" : place_id + ",{" + places.getCity() + "}");
			}
			insertOrUpdateLocalMedia(localMedia);
		}

	}

	// Recomputes all three tag strings from the current face, place and thing rows for the first
	// row matching by path or realPath. For example, faces of people 2 and 5 give "{2},{5}".
	public void upLocalMediaCheckedPeople(String realPath)
	{
		List<LocalMedia> localMedias = mDaoSession.queryBuilder(LocalMedia.class).whereOr(LocalMediaDao.Properties.Path.eq(realPath), LocalMediaDao.Properties.RealPath.eq(realPath)).list();
		if (localMedias != null && localMedias.size() > 0)
		{
			LocalMedia localMedia = localMedias.get(0);
			// PeopleID is cleared first, so an image with no faces left ends with an empty string.
			// The place and thing strings keep their old values when no rows are found.
			localMedia.setPeopleID("");
			List<Face> faceList = DBAIManager.getInstance().isContainsImgPathReturnFaceList(localMedia.getRealPath());
			if (faceList.size() > 0)
			{
				String people_id = "";
				for (int index2 = 0; index2 < faceList.size(); index2++)
				{
					Face face = faceList.get(index2);
					people_id = index2 == 0 ? "{" + face.getPeopleID() + "}" : people_id + ",{" + face.getPeopleID() + "}";
				}
				localMedia.setPeopleID(people_id);
			}

			if (isContainsImgPathReturnPlacesList(localMedia.getRealPath()).size() > 0)
			{
				List<Places> placesList = isContainsImgPathReturnPlacesList(localMedia.getRealPath());
				String places_id = "";
				for (int index3 = 0; index3 < placesList.size(); index3++)
				{
					Places places = placesList.get(index3);
					places_id = index3 == 0 ? "{" + places.getCity() + "}" : places_id + ",{" + places.getCity() + "}";
				}
				localMedia.setPlacesCity(places_id);
			}
			List<Things> thingsList = DBAIManager.getInstance().isContainsImgPathReturnThingsList(localMedia.getRealPath());
			if (thingsList.size() > 0)
			{
				String things_id = "";
				for (int index4 = 0; index4 < thingsList.size(); index4++)
				{
					Things things = thingsList.get(index4);
					things_id = index4 == 0 ? "{" + things.getCategory() + "}" : things_id + ",{" + things.getCategory() + "}";
				}
				localMedia.setThingsCategory(things_id);
			}
			// Saved with update because the row was loaded from the table and already has its key.
			mDaoSession.getLocalMediaDao().update(localMedia);
		}
	}

	/**
	 * 插入新的资源信息
	 */
	public void insertLocalMedia(LocalMedia localMedia)
	{
		mDaoSession.getLocalMediaDao().insert(localMedia);
	}

	/**
	 * 插入新的资源信息
	 */
	public void insertOrUpdateLocalMedia(LocalMedia localMedia)
	{
		try
		{
			// The header is derived from addTime before any branch, so both the update and the
			// insert store it.
			localMedia.setHeader(DateUtils.getHeader(localMedia.getAddTime()));
			List<LocalMedia> localMediaDaos = mDaoSession.queryBuilder(LocalMedia.class).whereOr(LocalMediaDao.Properties.Path.eq(localMedia.getPath()), LocalMediaDao.Properties.RealPath.eq(localMedia.getRealPath())).list();
			if (localMediaDaos != null && localMediaDaos.size() > 0)
			{
				// Reuses the stored key, so update overwrites that row with every field of the
				// passed object, including its tag strings.
				localMedia.set_id(localMediaDaos.get(0).get_id());
				localMedia.setHeader(DateUtils.getHeader(localMedia.getAddTime()));
				mDaoSession.getLocalMediaDao().update(localMedia);
			}
			else
			{
				// Only non-video rows get their tags built from the AI tables when first inserted.
				if (!MediaTypeUtils.isVideo(localMedia.getMimeType()))
				{
					List<Face> faceList = DBAIManager.getInstance().isContainsImgPathReturnFaceList(localMedia.getRealPath());
					if (faceList.size() > 0)
					{
						String people_id = "";
						for (int index2 = 0; index2 < faceList.size(); index2++)
						{
							Face face = faceList.get(index2);
							people_id = index2 == 0 ? "{" + face.getPeopleID() + "}" : people_id + ",{" + face.getPeopleID() + "}";
						}
						localMedia.setPeopleID(people_id);
					}
				}

				if (!MediaTypeUtils.isVideo(localMedia.getMimeType()))
				{
					List<Places> placesList = isContainsImgPathReturnPlacesList(localMedia.getRealPath());
					if (placesList.size() > 0)
					{
						String places_id = "";
						for (int index3 = 0; index3 < placesList.size(); index3++)
						{
							Places places = placesList.get(index3);
							places_id = index3 == 0 ? "{" + places.getCity() + "}" : places_id + ",{" + places.getCity() + "}";
						}
						localMedia.setPlacesCity(places_id);
					}
				}

				if (!MediaTypeUtils.isVideo(localMedia.getMimeType()))
				{
					List<Things> thingsList = DBAIManager.getInstance().isContainsImgPathReturnThingsList(localMedia.getRealPath());
					if (thingsList.size() > 0)
					{
						String things_id = "";
						for (int index4 = 0; index4 < thingsList.size(); index4++)
						{
							Things things = thingsList.get(index4);
							things_id = index4 == 0 ? "{" + things.getCategory() + "}" : things_id + ",{" + things.getCategory() + "}";
						}
						localMedia.setThingsCategory(things_id);
					}
				}
				mDaoSession.getLocalMediaDao().insert(localMedia);
			}
			if (!MediaTypeUtils.isVideo(localMedia.getMimeType()))
			{
				// Runs after every save of a non-video row, whether it was an insert or an update.
				// Exceptions anywhere here are only printed.
				PhotoCheckManager.getInstance().removeOrcheckPhoto();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void deleteLocalMedia(LocalMedia localMedia)
	{
		try
		{
			mDaoSession.getLocalMediaDao().queryBuilder().whereOr(LocalMediaDao.Properties.Path.eq(localMedia.getPath()), LocalMediaDao.Properties.RealPath.eq(localMedia.getRealPath())).buildDelete().executeDeleteWithoutDetachingEntities();
			// Unlike deleteLocalMedia2, this also triggers the photo check after the delete.
			PhotoCheckManager.getInstance().removeOrcheckPhoto();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void albumChangesRefreshSelectedData()
	{
		// Drops every row whose realPath no longer exists on disk. The delete matches both
		// realPath and path.
		List<LocalMedia> localMediaDatas = mDaoSession.getLocalMediaDao().queryBuilder().build().list();
		for (LocalMedia entity : localMediaDatas)
		{
			File file = new File(entity.getRealPath());
			if (!file.exists())
			{
				mDaoSession.getLocalMediaDao().queryBuilder().where(LocalMediaDao.Properties.RealPath.eq(entity.getRealPath()), LocalMediaDao.Properties.Path.eq(entity.getPath())).buildDelete().executeDeleteWithoutDetachingEntities();
			}
		}
	}

	public void deleteLocalMedia2(LocalMedia localMedia)
	{
		try
		{
			// Deletes by path or realPath without triggering the photo check.
			mDaoSession.getLocalMediaDao().queryBuilder().whereOr(LocalMediaDao.Properties.Path.eq(localMedia.getPath()), LocalMediaDao.Properties.RealPath.eq(localMedia.getRealPath())).buildDelete().executeDeleteWithoutDetachingEntities();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public LocalMedia getLocalMedia(LocalMedia localMedia)
	{
		// Returns the stored row matching either path, or null when there is none.
		List<LocalMedia> localMedias = mDaoSession.queryBuilder(LocalMedia.class).whereOr(LocalMediaDao.Properties.Path.eq(localMedia.getPath()), LocalMediaDao.Properties.RealPath.eq(localMedia.getRealPath())).list();
		if (localMedias.size() > 0)
		{
			return localMedias.get(0);
		}
		return null;
	}

	/**
	 * 查询指定位置的图片
	 */
	public List<Places> isContainsImgPathReturnPlacesList(String imgPath)
	{
		return mDaoSession.queryBuilder(Places.class).where(PlacesDao.Properties.Path.eq(imgPath)).list();
	}

	/**
	 * 查询资源大小
	 */
	public int queryAllLocalMediaSize()
	{
		// The row count is a long and is cast to int here.
		return (int) mDaoSession.getLocalMediaDao().count();
	}


	/**
	 * 查询所有资源
	 */
	public List<LocalMedia> queryAllLocalMedia()
	{
		// Returns the loaded list, or a new empty list when there are no rows.
		List<LocalMedia> localMediaList = mDaoSession.getLocalMediaDao().loadAll();
		if (localMediaList.size() > 0)
			return localMediaList;
		else
			return new ArrayList<>();
	}

	/**
	 * 查询所有云端资源
	 */
	public List<CloudLocalMedia> queryAllCloudMedia()
	{
		return mDaoSession.queryBuilder(CloudLocalMedia.class).list();
	}

	/**
	 * 通过路径查询资源是否存在
	 */
	public boolean queryLocalMedia(LocalMedia localMedia)
	{
		// A null argument returns false instead of querying.
		if (localMedia == null)
		{
			return false;
		}
		return mDaoSession.queryBuilder(LocalMedia.class).whereOr(LocalMediaDao.Properties.Path.eq(localMedia.getPath()), LocalMediaDao.Properties.RealPath.eq(localMedia.getRealPath())).list().size() > 0;
	}


	/**
	 * 资源文件夹
	 */
	public boolean queryLocalMediaFolderName(String parentFolderName)
	{
		if (TextUtils.isEmpty(parentFolderName))
		{
			return false;
		}
		// Returns false for a null or empty name without querying.
		return mDaoSession.queryBuilder(LocalMedia.class).where(LocalMediaDao.Properties.ParentFolderName.eq(parentFolderName)).list().size() > 0;
	}


	/**
	 * 智能分类（人、地点、物）
	 */
	public boolean queryAiLocalMedia(int status, String id)
	{
		// Status 10003 searches people tags, 10004 city tags and 10005 thing categories. The
		// braces in the pattern keep the id whole, so id 3 does not match "{13}".
		WhereCondition condition = null;
		switch (status)
		{
			case 10003://人
				condition = LocalMediaDao.Properties.PeopleID.like("%{" + id + "}%");
				break;
			case 10004://地点
				condition = LocalMediaDao.Properties.PlacesCity.like("%{" + id + "}%");
				break;
			case 10005://物
				condition = LocalMediaDao.Properties.ThingsCategory.like("%{" + id + "}%");
				break;
		}
		return mDaoSession.queryBuilder(LocalMedia.class).where(condition).count() > 0;
	}

	/**
	 * 图片日期
	 */
	public boolean queryLocalMedia(String localMedia)
	{
		if (TextUtils.isEmpty(localMedia))
		{
			return false;
		}
		String header = localMedia;
		String[] headServer = header.split(" ");
		// When the second space-separated part is longer than two characters and starts with "0",
		// that zero is dropped, so "x 01y" becomes "x 1y" before the LIKE search on the header.
		if (headServer.length > 1 && headServer[1].length() > 2 && headServer[1].startsWith("0"))
		{
			header = headServer[0] + " " + headServer[1].substring(1);
		}
		List<LocalMedia> localMedias = mDaoSession.queryBuilder(LocalMedia.class).build().list();
		List<LocalMedia> list = mDaoSession.queryBuilder(LocalMedia.class).where(LocalMediaDao.Properties.Header.like("%" + header + "%")).list();
		int size = list.size();
		return size > 0;
	}

	public boolean queryLocalMedia2(String localMedia)
	{
		if (TextUtils.isEmpty(localMedia))
		{
			return false;
		}
		// Returns true on the first row whose header falls in the same month as the argument,
		// checked with monthComparison. It loads every row to do so.
		List<LocalMedia> localMedias=mDaoSession.queryBuilder(LocalMedia.class).build().list();
		for (LocalMedia mediaData : localMedias)
		{
			if (monthComparison(localMedia, mediaData.getHeader()))
				{
					return true;
				}
		}
		return false;
	}

	// 查询资源对应的视频裁剪信息
	public String quertLocalMedia(LocalMedia localMedia)
	{
		String callBackData = "";
		try {
			List<LocalMedia> localMedias = mDaoSession.queryBuilder(LocalMedia.class).whereOr(LocalMediaDao.Properties.Path.eq(localMedia.getPath()), LocalMediaDao.Properties.RealPath.eq(localMedia.getRealPath())).list();
			if (localMedias.size() > 0) {
				LocalMedia mediaData = localMedias.get(0);
				// Prefers the stored row's realPath. If no row matches, it falls back to the
				// argument's own realPath.
				if (!TextUtils.isEmpty(queryCropVideo(mediaData.getRealPath()))) {
					callBackData = queryCropVideo(mediaData.getRealPath());
				}
			} else if (!TextUtils.isEmpty(queryCropVideo(localMedia.getRealPath()))) {
				callBackData = queryCropVideo(localMedia.getRealPath());
			}
			return callBackData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// Returns "" for an empty path or on an exception, the Gson JSON of the first crop row for the
	// path, or a single space when there is none. Callers test with TextUtils.isEmpty, which
	// treats the single space as non-empty.
	public String queryCropVideo(String localMedia)
	{
		if (TextUtils.isEmpty(localMedia))
		{
			return "";
		}
		String callBackData = "";
		try {
			List<CropInfoBean> list = mDaoSession.getCropInfoBeanDao().queryBuilder().where(CropInfoBeanDao.Properties.VideoPath.eq(localMedia)).build().list();
			if (list != null && list.size() > 0) {
				CropInfoBean cropInfoBean = list.get(0);
				Gson gson = new Gson();
				String json = gson.toJson(cropInfoBean);
				return json;
			}
			return " ";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return callBackData;
	}

	// True as soon as one stored row is not a video.
	public boolean isContainsImg() {
		List<LocalMedia> list = mDaoSession.getLocalMediaDao().loadAll();
		if (list.size() > 0) {
			for (LocalMedia localMedia : list) {
				if (!MediaTypeUtils.isVideo(localMedia.getMimeType())) {
					return true;
				}
			}
		}
		return false;
	}

	public void insertOrUpdateCloudLocalMedia(CloudLocalMedia cloudLocalMedia) {
		try {
			// greenDAO joins where and whereOr with AND. The row must match both the login mail
			// and the user id, plus any one of realPath, id or path. Insert happens only when no
			// such row exists, so an existing entry is never updated.
			List<CloudLocalMedia> cloudLocalMedias = mDaoSession.queryBuilder(CloudLocalMedia.class)
					.where(CloudLocalMediaDao.Properties.LoginMail.eq(cloudLocalMedia.getLoginMail()), CloudLocalMediaDao.Properties.UserID.eq(cloudLocalMedia.getUserID()))
					.whereOr(CloudLocalMediaDao.Properties.RealPath.eq(cloudLocalMedia.getRealPath()), CloudLocalMediaDao.Properties.Id.eq(cloudLocalMedia.getId()), CloudLocalMediaDao.Properties.Path.eq(cloudLocalMedia.getPath())).list();
			if (cloudLocalMedias == null || cloudLocalMedias.size() <= 0) {
				mDaoSession.getCloudLocalMediaDao().insert(cloudLocalMedia);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean queryIsCloudMedia(LocalMedia localMedia, String loginMail) {
		// Same matching as the insert above, but filtered only by the login mail.
		List<CloudLocalMedia> cloudLocalMedias = mDaoSession.queryBuilder(CloudLocalMedia.class)
				.where(CloudLocalMediaDao.Properties.LoginMail.eq(loginMail))
				.whereOr(CloudLocalMediaDao.Properties.RealPath.eq(localMedia.getRealPath()), CloudLocalMediaDao.Properties.Id.eq(localMedia.getId()), CloudLocalMediaDao.Properties.Path.eq(localMedia.getPath())).list();
		return cloudLocalMedias != null && cloudLocalMedias.size() > 0;
	}

	public void deleteAllLocalMedia()
	{
		mDaoSession.deleteAll(LocalMedia.class);
	}

	public void deleteAllCloudMedia(String loginMail) {
		// Removes cloud rows of one login mail only. Other accounts' rows stay.
		mDaoSession.queryBuilder(CloudLocalMedia.class).where(CloudLocalMediaDao.Properties.LoginMail.eq(loginMail)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public void insertNoAddressPic(String path) {
		// A null key lets greenDAO assign the row key. There is no duplicate check, so check with
		// isNoAddresscontainPath first if one path must appear once.
		mDaoSession.getNoAddressPathDao().insert(new NoAddressPath(null, path));
	}
		 
	public boolean isContainsPath(String path) {
		// Loads every matching row only to test whether the list is empty. addPlaces uses this to
		// skip paths that are already stored.
		return mDaoSession.queryBuilder(Places.class).where(PlacesDao.Properties.Path.eq(path)).build().list().size() > 0;
	}
		 
	public boolean isNoAddresscontainPath(String path) {
		Long count=mDaoSession.getNoAddressPathDao().queryBuilder().where(NoAddressPathDao.Properties.Path.eq(path)).count();
		return count.intValue()>0;
	}

	//插入查询记录
	public void insertSearchHistory(SearchHistory searchHistory) {
		// Any row with the same text is deleted first, so each search text is kept only once.
		delSearchHistory(searchHistory.getSearchText());
		mDaoSession.getSearchHistoryDao().insert(searchHistory);
	}

	public List<SearchHistory> getSearchHistory() {
		// Newest id first.
		return mDaoSession.getSearchHistoryDao().queryBuilder().orderDesc(SearchHistoryDao.Properties.Id).list();
	}

	public void delAllSearchHistoryData() {
		mDaoSession.getSearchHistoryDao().deleteAll();
	}

	public void delSearchHistory(String searchText) {
		mDaoSession.getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.SearchText.eq(searchText)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public List<CloudMedia> getCloudMediaList() {
		List<CloudMedia> list = mDaoSession.getCloudMediaDao().queryBuilder().build().list();
		LogUtils.d("AAAAAAAA","count:"+list.size());
		return list;
	}

	public void delCloudMedia() {
		mDaoSession.getCloudMediaDao().deleteAll();
	}

	public boolean queryMediaCloud(String mediaPath) {
		List<CloudMedia> cloudMediaList = mDaoSession.getCloudMediaDao().queryBuilder().where(CloudMediaDao.Properties.MediaPath.eq(mediaPath)).build().list();
		return cloudMediaList!=null&&cloudMediaList.size()>0;
	}

	public void saveSendSuccessMedia(long mediaId,String mediaPath){
		List<CloudMedia> cloudMediaList = mDaoSession.getCloudMediaDao().queryBuilder().where(CloudMediaDao.Properties.MediaPath.eq(mediaPath)).build().list();
		// Nothing is inserted when the path is already recorded, so one path keeps one row.
		if(cloudMediaList!=null&&cloudMediaList.size()>0)return;
		CloudMedia cloudMedia = new CloudMedia();
		cloudMedia.setMediaID(mediaId);
		cloudMedia.setMediaPath(mediaPath);
		// The logged value is the row key that insert returns.
		LogUtils.d("AAAAAAAA","isSave:"+mDaoSession.getCloudMediaDao().insert(cloudMedia));
	}

	public void delCropVideo(String path)
	{
		mDaoSession.getCropInfoBeanDao().queryBuilder().where(CropInfoBeanDao.Properties.VideoPath.eq(path)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public void delAllCropVideo()
	{
		try
		{
			mDaoSession.getCropInfoBeanDao().deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void insertOrUpDateCropVideo(CropInfoBean cropInfoBean) {
		List<CropInfoBean> cropInfoBeanList = mDaoSession.queryBuilder(CropInfoBean.class).where(CropInfoBeanDao.Properties.VideoPath.eq(cropInfoBean.getVideoPath())).list();
		// Keeps one row per video path. An existing row's key is copied onto the bean, so save
		// updates that row instead of adding a second one.
		if(null!=cropInfoBeanList&&cropInfoBeanList.size()>0){
			cropInfoBean.setId(cropInfoBeanList.get(0).getId());
			mDaoSession.getCropInfoBeanDao().save(cropInfoBean);
		}else{
			mDaoSession.getCropInfoBeanDao().insert(cropInfoBean);
		}
	}

	public boolean isContainsCropVideo(String realPath) {
		// True when at least one crop row has this video path.
		List<CropInfoBean> list = mDaoSession.getCropInfoBeanDao().queryBuilder().where(CropInfoBeanDao.Properties.VideoPath.eq(realPath)).list();
		return list!=null&&list.size()>0;
	}
}
