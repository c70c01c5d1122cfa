package com.obralia.aiapplib;

import android.content.Context;

import com.obralia.aiapplib.db.DaoMaster;
import com.obralia.aiapplib.db.DaoSQLUpdateHelper;
import com.obralia.metaframelibrary.R;

import util.AppHolder;

/**
 * Entry of the AI analysis database: holds the context given at SDK start, opens the database
 * through DaoSQLUpdateHelper, and carries the flags the analysis service and DBAIManager share.
 */
public class AppDaoProvider {
    public static final String DB_NAME = "ai_analyze.db";

    public static Context context;
    public static Context appContext;
    /**
     * While set, the analysis pauses (the media list is not read on and results are dropped).
     */
    public static volatile boolean isBusy = false;
    /**
     * One-shot request for DBAIManager.getPeopleList to drop faces whose image files are gone.
     */
    public static volatile boolean checkFileValid = true;

    public static void init(Context ctx) {
        appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = appContext;
        AppHolder.context = appContext;
    }

    public static DaoMaster getDaoMaster(Context ctx) {
        return new DaoMaster(new DaoSQLUpdateHelper(ctx, DB_NAME, null).getWritableDb());
    }

    /**
     * String resource naming a things category; stored as the type 2 search keyword.
     */
    public static int getCategoryResId(String category) {
        if (category == null) return R.string.ai_category_other;
        switch (category) {
            case "sky":
                return R.string.ai_category_sky;
            case "plant":
                return R.string.ai_category_plant;
            case "sunset":
                return R.string.ai_category_sunset;
            case "night":
                return R.string.ai_category_night;
            case "document":
                return R.string.ai_category_document;
            default:
                return R.string.ai_category_other;
        }
    }
}
