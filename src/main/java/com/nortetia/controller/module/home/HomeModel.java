/*
 * Reads and writes SmartDeviceInfo rows through the greenDAO session from DaoManager, and builds
 * the map of home page fragments. Queries sort by LastConnectedTime descending, so the newest
 * connection comes first. saveConnectedDeviceInfo updates the row of a known device or inserts a
 * new one, matching type 3 devices by address and types 2 and 1 by full name. The map keys are the
 * fragments' simple class names, the same strings HomeActivity uses as fragment tags.
 */
package com.nortetia.controller.module.home;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.module.home.add.DeviceAddFragment;
import com.nortetia.controller.module.home.d3000.D3000DeviceControllerFragment;
import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerFragment;
import com.nortetia.controller.module.home.wifi.WifiDeviceControllerFragment;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.greendao.gen.SmartDeviceInfoDao;
import com.nortetia.greendao.utils.DaoManager;

import java.util.HashMap;
import java.util.List;

public class HomeModel {
	
	private static final String TAG = HomeModel.class.getSimpleName();

	/**
	 * 获取最后一次连接的设备数据
	 */
	public List<SmartDeviceInfo> getLastConnectedDeviceInfo() {
		SmartDeviceInfoDao dao = DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao();
		// limit(1) returns at most one element, and an empty list when no device has been saved,
		// so callers must check the size before calling get(0).
		List<SmartDeviceInfo> list = dao.queryBuilder().orderDesc(SmartDeviceInfoDao.Properties.LastConnectedTime).limit(1).build().list();
		return list;
	}

	/**
	 * 初始化主页签
	 */
	public HashMap<String, BaseFragment> initHomeTabFragment() {
		// 首页内4个tab页
		HashMap<String, BaseFragment> mHomeTabMap = new HashMap<String, BaseFragment>();
		// Keys must equal the tags HomeActivity asks for, since it casts each looked-up value to
		// the class the key names.
		mHomeTabMap.put(DeviceAddFragment.class.getSimpleName(), DeviceAddFragment.getInstance());
		mHomeTabMap.put(D3000DeviceControllerFragment.class.getSimpleName(), D3000DeviceControllerFragment.getInstance());
		mHomeTabMap.put(NebulaDeviceControllerFragment.class.getSimpleName(), NebulaDeviceControllerFragment.getInstance());
		mHomeTabMap.put(WifiDeviceControllerFragment.class.getSimpleName(), WifiDeviceControllerFragment.getInstance());
		return mHomeTabMap;
	}

	/**
	 * 获取历史连接过的设备数据
	 */
	public List<SmartDeviceInfo> getHistoryConnectedDevicesInfo() {
		SmartDeviceInfoDao dao = DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao();
		// Same order as above but with no limit, so every saved device comes back, newest
		// connection first.
		List<SmartDeviceInfo> list = dao.queryBuilder().orderDesc(SmartDeviceInfoDao.Properties.LastConnectedTime).build().list();
		return list;
	}
	
	/**
	 * 保存当前连接的设备信息
	 */
	public void saveConnectedDeviceInfo(SmartDeviceInfo connectedDeviceInfo) {
		// Device types other than 1, 2 and 3 are not saved at all.
		if (connectedDeviceInfo.getDeviceType() == 3) {	//若是D3000设备
			SmartDeviceInfoDao dao = DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao();
			// Only the first matching row is updated. For this type only its connection time
			// changes, because the address is the match key.
			List<SmartDeviceInfo> list = dao.queryBuilder().where(SmartDeviceInfoDao.Properties.DeviceAddress.eq(connectedDeviceInfo.getDeviceAddress())).build().list();
			MLog.d(TAG, list.toString());
			if (list != null && list.size() > 0) {
				SmartDeviceInfo deviceInfo = list.get(0);
				deviceInfo.setLastConnectedTime(connectedDeviceInfo.getLastConnectedTime());
				dao.update(deviceInfo);
			} else {
				dao.insert(connectedDeviceInfo);
			}
		} else if (connectedDeviceInfo.getDeviceType() == 2) {		//若是Nebula设备
			SmartDeviceInfoDao dao = DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao();
			List<SmartDeviceInfo> list = dao.queryBuilder().where(SmartDeviceInfoDao.Properties.DeviceFullName.eq(connectedDeviceInfo.getDeviceFullName())).build().list();
			if (list != null && list.size() > 0) {
				SmartDeviceInfo deviceInfo = list.get(0);
				deviceInfo.setLastConnectedTime(connectedDeviceInfo.getLastConnectedTime());
				// For this type the full name is the match key, so the stored address is
				// overwritten. Example: a type 2 device saved earlier under full name X connects
				// with a new address; the same row gets the new time and address, and no second
				// row is inserted.
				deviceInfo.setDeviceAddress(connectedDeviceInfo.getDeviceAddress());
				dao.update(deviceInfo);
			} else {
				dao.insert(connectedDeviceInfo);
			}
		} else if (connectedDeviceInfo.getDeviceType() == 1) {		//若是WiFi设备
			SmartDeviceInfoDao dao = DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao();
			List<SmartDeviceInfo> list = dao.queryBuilder().where(SmartDeviceInfoDao.Properties.DeviceFullName.eq(connectedDeviceInfo.getDeviceFullName())).build().list();
			if (list != null && list.size() > 0) {
				SmartDeviceInfo deviceInfo = list.get(0);
				deviceInfo.setLastConnectedTime(connectedDeviceInfo.getLastConnectedTime());
				deviceInfo.setDeviceAddress(connectedDeviceInfo.getDeviceAddress());
				dao.update(deviceInfo);
			} else {
				// A full name not yet stored adds a new row with all the fields of the passed
				// object.
				dao.insert(connectedDeviceInfo);
			}
		}
	}

	/**
	 * 清除DAO缓存
	 */
	public void clearGreenDaoCache() {
		//清除缓存中所有数据
		DaoManager.getInstance().getDaoSession().clear();
	}

}
