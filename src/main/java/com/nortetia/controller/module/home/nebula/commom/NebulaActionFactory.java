/*
 * Maps a product number to the action object that drives that product's controller screen,
 * building each one at most once per factory and caching it. create returns the cached action or a
 * new one, and destory empties the cache so later calls build fresh instances. Unknown numbers
 * yield null.
 */
package com.nortetia.controller.module.home.nebula.commom;

import android.content.Context;
import android.text.TextUtils;

import com.nortetia.controller.module.home.nebula.cosmos.CosmosAction;
import com.nortetia.controller.module.home.nebula.d2333.D2333Action;
import com.nortetia.controller.module.home.nebula.d2421.D2421Action;
import com.nortetia.controller.module.home.nebula.d2426.D2426Action;
import com.nortetia.controller.module.home.nebula.light.D2160Action;
import com.nortetia.controller.module.home.nebula.projector.D2341Action;

import java.util.HashMap;

public class NebulaActionFactory {

    public static final String TAG = "NebulaActionFactory";
    /**
     * Keyed by the type string passed to create, so the same type always returns the same instance
     * until destory clears the map.
     */
    public HashMap<String, NebulaCommomAction> map;

    public NebulaActionFactory() {
        map = new HashMap<>();
    }

    /**
     * Several numbers share a class but keep their own product number. D2350 builds a D2341Action
     * named "D2350", and D2425 and D2325 build D2426Action objects. A type that matches no branch
     * returns null and is not cached, so each later call walks the chain again.
     */
    public NebulaCommomAction create(Context context, String type) {
        NebulaCommomAction action = map.get(type);
        if (action == null) {
            if (TextUtils.equals(type, "D2160")) {
                action = new D2160Action("D2160");
            } else if (TextUtils.equals(type, "D2341")) {
                action = new D2341Action("D2341");
            } else if (TextUtils.equals(type, "D2350")) {
                action = new D2341Action("D2350");
            } else if (TextUtils.equals(type, "D2426")) {
                action = new D2426Action("D2426");
            } else if (TextUtils.equals(type, "D2425")) {
                action = new D2426Action("D2425");
            } else if (TextUtils.equals(type, "D2325")) {
                action = new D2426Action("D2325");
            } else if (TextUtils.equals(type, "D2140") || TextUtils.equals(type, "D2150")) {
                action = new CosmosAction(type);
            } else if (TextUtils.equals(type, "D2421")) {
                action = new D2421Action(type);
            } else if (TextUtils.equals(type, "D2333")) {
                action = new D2333Action("D2333");
            }
            if (action != null) {
                map.put(type, action);
            }
        }
        return action;
    }

    public void destory(Context context) {
        // Cleared actions are not reused: the next create for any type builds a new instance.
        map.clear();
    }

}
