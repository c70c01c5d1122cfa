/*
 * Reads display properties from the app's assets, and for every RUNMODE constant loads a separate
 * RunConfig from an asset named config_ followed by that constant's name. domain_api and log_level
 * answer from the RunConfig of RUNMODE.current.
 */
package com.nortetia.controller;

import android.content.Context;

import com.github.fernandodev.androidproperties.lib.AssetsProperties;
import com.github.fernandodev.androidproperties.lib.Property;
import com.nortetia.controller.base.RUNMODE;

import java.util.HashMap;
import java.util.Map;

public class DisplayConfig extends AssetsProperties {
    @Property
    public String display_app_name;

    @Property
    public String run_mode;

    @Property
    public boolean crash_report;

    private Map<RUNMODE, RunConfig> configs = new HashMap<RUNMODE, RunConfig>();

    public DisplayConfig(Context context) {
        super(context);

        for (RUNMODE runmode: RUNMODE.values()) {
            configs.put(runmode,
                    new RunConfig(context, "config_"+runmode.name()));
        }

    }

    public String domain_api() {
        // All modes are loaded up front in the constructor, and RUNMODE.current is read on each
        // call, so changing it later switches results without reloading.
        return configs.get(RUNMODE.current).domain_api;
    }

    public int log_level() {
        return configs.get(RUNMODE.current).log_level;
    }

    public class RunConfig extends AssetsProperties {
        public RunConfig(Context context, String name) {
            super(context, name);
        }

        @Property
        int log_level;

        @Property
        String domain_api;
    }

}
