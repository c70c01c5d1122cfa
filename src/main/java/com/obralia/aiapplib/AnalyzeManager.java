package com.obralia.aiapplib;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obralia.ailibrary.AiPredictorJni;
import com.obralia.ailibrary.config.Config;
import com.obralia.ailibrary.db.FaceEntityManager;
import com.obralia.ailibrary.db.entity.FaceEntity;
import com.obralia.ailibrary.model.ClusterFeature;
import com.obralia.ailibrary.model.ClusterResult;
import com.obralia.ailibrary.model.Face;
import com.obralia.ailibrary.model.HumanSegResult;
import com.obralia.ailibrary.model.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the on-device AI (AiPredictorJni) over the photos one at a time on its own thread: stores
 * the faces and their features in the face library (FaceEntityManager), hands the faces and
 * labels to the caller as JSON, and groups the faces into people.
 */
public class AnalyzeManager {

    public interface AnalyzeCallback {
        void onResult(int code, String path, int index, String dateTaken, Long startTime, String json);
    }

    public interface PeopleRefreshCallback {
        void onPeopleRefresh(boolean complete);
    }

    private static final String CUSTOMER = "metaframe";
    /** Model parameters: model, labels, threads, power mode, colour format, shape, mean, std, normalise. */
    private static final String[] FACE_MODEL = {"ai/face_model.nb", "", "2", "LITE_POWER_HIGH", "RGB",
            "1,3,320,320", "0.5,0.5,0.5", "0.5,0.5,0.5", "1"};
    private static final String[] LABEL_MODEL = {"ai/label_model.nb", "ai/things_labels.json", "2",
            "LITE_POWER_HIGH", "RGB", "1,3,224,224", "0.485,0.456,0.406", "0.229,0.224,0.225", "1"};

    private static volatile AnalyzeManager instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Raised by stop(); work queued before it is dropped. */
    private final AtomicInteger generation = new AtomicInteger();
    private final List<Config> configs = new ArrayList<>();
    private PeopleRefreshCallback peopleRefreshCallback;
    /** A grouping finished before anyone asked for it; refreshPeople delivers it. */
    private Boolean undeliveredRefresh;

    public static AnalyzeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyzeManager.class) {
                if (instance == null) {
                    instance = new AnalyzeManager(context);
                }
            }
        }
        return instance;
    }

    private AnalyzeManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void stop() {
        generation.incrementAndGet();
    }

    /**
     * Queues one photo. faceCluster groups the faces after it, isLast groups them and reports the
     * pass complete.
     */
    public void analyze(String path, String dateTaken, boolean faceCluster, boolean isLast, int index,
                        AnalyzeCallback callback) {
        int queuedIn = generation.get();
        executor.execute(() -> {
            if (queuedIn != generation.get()) return;
            long startTime = System.currentTimeMillis();
            String json = process(path, Long.parseLong(dateTaken));
            callback.onResult(json == null ? -1 : 0, path, index, dateTaken, startTime, json == null ? "" : json);
            if ((faceCluster || isLast) && queuedIn == generation.get()) {
                cluster(false);
                peopleRefreshed(isLast);
            }
        });
    }

    /**
     * Groups all faces again from scratch.
     */
    public void prepareCluster() {
        executor.execute(() -> {
            cluster(true);
            peopleRefreshed(true);
        });
    }

    public void refreshPeople(PeopleRefreshCallback callback) {
        Boolean pending;
        synchronized (this) {
            peopleRefreshCallback = callback;
            pending = undeliveredRefresh;
            undeliveredRefresh = null;
        }
        if (pending != null) executor.execute(() -> callback.onPeopleRefresh(pending));
    }

    private void peopleRefreshed(boolean complete) {
        PeopleRefreshCallback callback;
        synchronized (this) {
            callback = peopleRefreshCallback;
            if (callback == null) undeliveredRefresh = complete;
        }
        if (callback != null) callback.onPeopleRefresh(complete);
    }

    /**
     * Returns {"FACE_RESULT":[Face…],"LABLE_RESULT":[Label…]}, or null when the photo can't be
     * analysed.
     */
    private String process(String path, long dateTaken) {
        AiPredictorJni predictor = AiPredictorJni.getInstance();
        if (!predictor.isInitialized()) {
            configs.clear();
            for (String[] params : new String[][]{FACE_MODEL, LABEL_MODEL}) {
                Config config = new Config();
                config.init(params);
                configs.add(config);
            }
            if (!predictor.init(context, configs)) return null;
        }
        for (Config config : configs) {
            config.imagePath = path;
        }
        List<Label> labels = new ArrayList<>();
        List<FaceEntity> faces = new ArrayList<>();
        if (!predictor.process(CUSTOMER, labels, faces, new HumanSegResult())) return null;
        FaceEntityManager faceManager = FaceEntityManager.getInstance();
        List<Face> faceResults = new ArrayList<>();
        for (FaceEntity face : faces) {
            face.setImagePath(path);
            face.setCreatedAt(dateTaken);
            face.setPeopleId(-1L);
            if (faceManager.getFaceEntity(face.getFaceId()) == null) faceManager.insert(face);
            faceResults.add(face.toFace());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("FACE_RESULT", faceResults);
        result.put("LABLE_RESULT", labels);
        return new Gson().toJson(result);
    }

    /**
     * Gives every face without a person (PEOPLE_ID -1) the person of its group, or a new person id
     * when nobody in the group has one. full first clears all people ids.
     */
    private void cluster(boolean full) {
        FaceEntityManager faceManager = FaceEntityManager.getInstance();
        List<ClusterFeature> features = full ? faceManager.getClusterFeatureFaceList(new ArrayList<>(), -1)
                : faceManager.getClusterFeatureFaceListLimt10(new ArrayList<>());
        HashMap<Integer, ArrayList<ClusterResult>> groups = new HashMap<>();
        if (features.isEmpty() || !AiPredictorJni.featureListSimilarity(features, groups)) return;
        for (ArrayList<ClusterResult> members : groups.values()) {
            long peopleId = -1;
            List<String> faceKeyIds = new ArrayList<>();
            for (ClusterResult member : members) {
                ClusterFeature feature = features.get(member.clsPeopleIdx);
                if (feature.peopleId > -1) {
                    if (peopleId < 0) peopleId = feature.peopleId;
                } else {
                    faceKeyIds.add(String.valueOf(feature.faceKeyId));
                }
            }
            if (faceKeyIds.isEmpty()) continue;
            if (peopleId < 0) peopleId = Math.max(0, faceManager.newPeopleId());
            faceManager.upDatePeopleListByKeyId(TextUtils.join(",", faceKeyIds), peopleId);
        }
    }
}
