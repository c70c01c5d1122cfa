/*
 * Process-wide wrapper that sends each AI call either to native methods in the ai-lib library or
 * to same-signature static methods on AiLibNative. Which one is chosen depends on whether the
 * static initializer loaded that library. init must return true (a non-zero handle) before process
 * does any work; otherwise process returns false. The synchronized blocks and the static
 * synchronized methods all lock the AiPredictorJni class object, so init, process, isInitialized
 * and the feature search never run at the same time.
 */
package com.obralia.ailibrary;

import android.content.Context;

import com.obralia.ailibrary.config.Config;
import com.obralia.ailibrary.db.entity.FaceEntity;
import com.obralia.ailibrary.model.ClusterFeature;
import com.obralia.ailibrary.model.ClusterResult;
import com.obralia.ailibrary.model.HumanSegResult;
import com.obralia.ailibrary.model.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AiPredictorJni {

    private static AiPredictorJni instance = null;
    /**
     * Zero means not initialized. Only init sets it, from whichever path is chosen.
     */
    private long nativeHandle = 0;


    /**
     * Double-checked creation under the class lock; later calls skip the lock once the instance
     * exists.
     */
    public static AiPredictorJni getInstance() {
        if (instance == null) {
            synchronized (AiPredictorJni.class) {
                if (instance == null) {
                    instance = new AiPredictorJni();
                }
            }
        }
        return instance;
    }

    /**
     * False when libai-lib.so can't be loaded; the calls then go to AiLibNative, its stand-in.
     */
    private static boolean nativeLoaded;

    static {
        // Runs when the class is first loaded.
        try {
            // An UnsatisfiedLinkError here is caught, so class loading still succeeds and every
            // call takes the AiLibNative path.
            System.loadLibrary("ai-lib");
            nativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            nativeLoaded = false;
        }
    }

    public boolean init(Context context, List<Config> mConfigList) {
        synchronized (AiPredictorJni.class) {
            // Each call replaces the stored handle. If the chosen path returns 0, the wrapper
            // counts as uninitialized even if an earlier init had succeeded.
            nativeHandle = nativeLoaded ? aiInit(context, mConfigList) : AiLibNative.aiInit(context, mConfigList);
            return nativeHandle != 0;
        }
    }

    public boolean process(String configKeyCustomer, List<Label> labelResultsOutput, List<FaceEntity> faceListEntity, HumanSegResult humanSegResultOut) {
        synchronized (AiPredictorJni.class) {
            // Guard that keeps a zero handle from reaching either backend; results are only
            // written into the output arguments after this check.
            if (nativeHandle == 0) {
                return false;
            }
            return nativeLoaded ? aiProcess(nativeHandle, configKeyCustomer, labelResultsOutput, faceListEntity, humanSegResultOut)
                    : AiLibNative.aiProcess(nativeHandle, configKeyCustomer, labelResultsOutput, faceListEntity, humanSegResultOut);
        }
    }

    /**
     * 初始化模型
     * context:上下文
     * configList:模型参数列表
     */
    private static native long aiInit(Context context, List<Config> configList);


    /**
     * AI推理处理
     * nativeHandle  处理句柄;
     * labelResultsOutput  图像标签分类结果;
     * faceListEntity  人脸数据列表
     */
    private static native boolean aiProcess(long nativeHandle, String customer, List<Label> labelResultsOutput, List<FaceEntity> faceListEntity, HumanSegResult humanSegResultOut);

    public static native String PSK();

    /***
     * 图片列表相似度搜索算法
     * @param clusterFeatureList 图片特征列表
     * @param clusterResultHashMap 搜索结果输出
     */
    public static synchronized native boolean aiFeatureListSimilarity(List<ClusterFeature> clusterFeatureList, HashMap<Integer, ArrayList<ClusterResult>> clusterResultHashMap);

    /**
     * Needs no handle, so it can run before init. Being static synchronized, it still shares the
     * class lock with process.
     */
    public static synchronized boolean featureListSimilarity(List<ClusterFeature> clusterFeatureList, HashMap<Integer, ArrayList<ClusterResult>> clusterResultHashMap) {
        return nativeLoaded ? aiFeatureListSimilarity(clusterFeatureList, clusterResultHashMap)
                : AiLibNative.aiFeatureListSimilarity(clusterFeatureList, clusterResultHashMap);
    }

    public boolean isInitialized() {
        synchronized (AiPredictorJni.class) {
            return nativeHandle != 0;
        }
    }


}
