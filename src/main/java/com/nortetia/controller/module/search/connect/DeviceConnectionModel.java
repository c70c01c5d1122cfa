/*
 * Builds the page fragments keyed by class simple name, the same strings the activity passes to
 * getTabFragment and uses as fragment tags.
 */
package com.nortetia.controller.module.search.connect;

import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.module.search.connect.discovery.DeviceDiscoveryFragment;
import com.nortetia.controller.module.search.connect.select.DeviceSelectedFragment;
import com.nortetia.controller.module.search.connect.unsupport.UnsupportFragment;

import java.util.HashMap;

public class DeviceConnectionModel {

    /**
     * Each call returns a new map with exactly three entries, each filled from the fragment
     * class's getInstance.
     */
    public HashMap<String, BaseFragment> initTabFragment() {
        HashMap<String, BaseFragment> fragmentHashMap = new HashMap<>();
        fragmentHashMap.put(UnsupportFragment.class.getSimpleName(), UnsupportFragment.getInstance());
        fragmentHashMap.put(DeviceDiscoveryFragment.class.getSimpleName(), DeviceDiscoveryFragment.getInstance());
        fragmentHashMap.put(DeviceSelectedFragment.class.getSimpleName(), DeviceSelectedFragment.getInstance());
        return fragmentHashMap;
    }
}
