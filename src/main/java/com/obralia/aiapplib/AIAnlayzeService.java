/*
 * Scans the device's external media store for images and long-enough videos that have not been
 * processed yet, and runs them one by one through AnalyzeManager for local face and label
 * detection. Results go into the DBAIManager tables as faces, things, search keywords or "no
 * content" entries, and progress is broadcast through one shared Intent. After analysis, face
 * clusters from FaceEntityManager are mapped onto people, either by majority vote over the people
 * already linked to a cluster or by creating a new person. The static compareLocaMedia list and
 * getPicDisposabla are shared by every instance and by the static clear method. onStartCommand
 * decides whether to rescan, resume from startForAnalyze, or only refresh the enabled flag.
 */
package com.obralia.aiapplib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obralia.aiapplib.db.DBAIManager;
import com.obralia.aiapplib.db.Face;
import com.obralia.aiapplib.db.KeyWords;
import com.obralia.aiapplib.db.People;
import com.obralia.aiapplib.db.Things;
import com.obralia.aiapplib.model.PeopleModel;
import com.obralia.ailibrary.db.FaceEntityManager;
import com.obralia.ailibrary.db.entity.FaceEntity;
import com.obralia.ailibrary.model.FaceBoundingBox;
import com.obralia.ailibrary.model.Label;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AiAnalyzeConfig;
import utils.AppUtils;
import com.obralia.metaframelibrary.utils.MediaTypeUtils;

public class AIAnlayzeService extends Service {

    /**
     * Used as the start action, as the extra key for the command code and as the log tag, so all
     * three share the simple class name.
     */
    public static String TAG = AIAnlayzeService.class.getSimpleName();
    public static int code_refreshIsAnlayze = 1101;
    public static int code_photoAddOrDel = 1102;


    /**
     * Copy of AiAnalyzeConfig.isAiAnalyzeEnabled(), refreshed on each start; getLocalAiAnalyz and
     * its callbacks return early while it is false.
     */
    private boolean isAiAnlayze = false;
    /**
     * Start ID of the previous onStartCommand call, or -1 before the first one; a value of -1 is
     * what makes the first start read the config and scan.
     */
    private int oldStartId = -1;
    private Context mContext;
    /**
     * One Intent reused for every broadcast, so extras put for one broadcast stay on it for later
     * ones unless overwritten, for example "imgPath" and "code".
     */
    private Intent intent = new Intent("com.metaframe.app.ANALY");

    /**
     * Total shown as "size" in progress broadcasts: the count of queued images plus the count
     * skipped as already processed.
     */
    private int analySize = 0;
    /**
     * Count of images found already processed during the scan; loadPeopleImageData resets it to 0
     * before counting.
     */
    private int requestSuccessSize = 1;


    /**
     * Set when a photo add or delete triggers a rescan, so callbacks from the earlier run stop
     * AnalyzeManager instead of storing results.
     */
    private boolean stopAnalyz = false;
    private boolean analysisIsComplete = false;

    /**
     * Separator placed between a path and its millisecond timestamp in each compareLocaMedia
     * entry; split() reads it as a regex, which is safe because it holds no special characters.
     */
    private String delimiter = "&0&0&";
    /**
     * Longest time seen between an analysis start and the arrival of its callback, in
     * milliseconds.
     */
    private Long maxTime = 0L;
    private boolean isNeedToGather = false;
    /**
     * Progress shown as "number" in broadcasts; when analysIndex equals analySize a photo add or
     * delete may trigger a rescan.
     */
    private int analysIndex = 0;
    /**
     * Static so clearAnalyzePhotoListUp can cancel the scan started by whichever instance is
     * running.
     */
    private static Disposable getPicDisposabla;
    private  boolean isLoadPic = false;

    private Long firstTime;
    /**
     * Index into compareLocaMedia where getLocalAiAnalyz starts; it is set from each callback, so
     * a resumed run restarts at the last reported image.
     */
    private int startForAnalyze = 0;

    /**
     * 启动服务并开始扫描手机图片
     */
    public static void commandIsAnlayze(Activity mActivity, int code) {
        // A code of -1 is mapped to the refresh code, so callers can pass -1 for the default scan.
        if (mActivity == null) return;
        if (code == -1) code = code_refreshIsAnlayze;
        Intent intent = new Intent(mActivity, AIAnlayzeService.class);
        intent.setAction(TAG);
        intent.putExtra(TAG, code);
        // startService can throw IllegalStateException when the platform does not allow the app to
        // start a background service; the failure is only printed.
        try {
            mActivity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清楚缓存分析的图片列表
     */
    public static void clearAnalyzePhotoListUp() {
        // The cached list is cleared only while a scan is still subscribed; after a finished scan
        // the list stays in place.
        if (getPicDisposabla != null && !getPicDisposabla.isDisposed()) {
            compareLocaMedia.clear();
            getPicDisposabla.dispose();
        }
    }

    /**
     * 解析ai人脸比对结果
     */
    @Deprecated
    private void getAiCompareFace(String resultJson, File photoItem) {
        // Becomes true once any face or label above its threshold is stored, which decides the
        // fail-table update at the end.
        boolean isContent = false;
        PeopleModel peopleModel = new Gson().fromJson(resultJson, PeopleModel.class);
        List<PeopleModel.FacesBean> faceList = peopleModel.getFaces();
        if (faceList != null) {
            for (PeopleModel.FacesBean facesBean : peopleModel.getFaces()) {
                // Only faces at or above 99.6 confidence are stored; weaker detections are dropped
                // and do not count as content.
                if (facesBean.getConfidence() >= 99.6) {
                    Face face = new Face();
                    face.setFaceID(facesBean.getFaceId());
                    face.setImageID(facesBean.getImageId());
                    face.setPeopleBox(new Gson().toJson(facesBean.getBoundingBox()));
                    face.setImgPath(photoItem.getPath());
                    face.setConfidence(facesBean.getConfidence());
                    if (facesBean.getFaceMatches().size() > 0) {
                        PeopleModel.FacesBean.FaceMatchesBean.FaceBean mostSimilarFace = null;
                        double mostSimilarity = 0;
                        // Picks the most similar match among faces already in the database; the
                        // first known match sets the baseline and later ones replace it only when
                        // strictly more similar. Example: similarities 98 (unknown), 95 (known),
                        // 97 (known) give 95 first, then 97.
                        for (PeopleModel.FacesBean.FaceMatchesBean face_match : facesBean.getFaceMatches()) {
                            if (mostSimilarity == 0) {
                                if (DBAIManager.getInstance().getContainsFaceId(face_match.getFace().getFaceId()) != null) {//只有库中已有的人脸才考虑
                                    mostSimilarity = face_match.getSimilarity();
                                    mostSimilarFace = face_match.getFace();
                                }
                            } else {
                                if (mostSimilarity < face_match.getSimilarity()) {
                                    if (DBAIManager.getInstance().getContainsFaceId(face_match.getFace().getFaceId()) != null) {//只有库中已有的人脸才考虑
                                        mostSimilarity = face_match.getSimilarity();
                                        mostSimilarFace = face_match.getFace();
                                    }
                                }
                            }
                        }

                        // A known match links the new face to that face's ID; with no known match,
                        // a new People row with an empty name is created for it.
                        if (mostSimilarFace != null) {//找到相似人脸，则存起然后通知页面刷新
                            DBAIManager.getInstance().insertFace(face, mostSimilarFace.getFaceId());
                            isContent = true;
                            intent.putExtra("cluster", "cluster");
                            intent.putExtra("imgPath", face.getImgPath());
                            intent.putExtra("code", 0);
                            sendBroadcast(intent);
                        } else {//新增人物
                            People people = new People();
                            people.setFaceID(facesBean.getFaceId());
                            people.setImgPath(photoItem.getPath());
                            people.setFaceBox(new Gson().toJson(facesBean.getBoundingBox()));
                            people.setUserName("");
                            isContent = true;
                            DBAIManager.getInstance().inserPeople(people, face);
                            intent.putExtra("cluster", "cluster");
                            intent.putExtra("imgPath", face.getImgPath());
                            intent.putExtra("code", 0);
                            sendBroadcast(intent);
                        }
                    } else {
                        People people = new People();
                        people.setFaceID(facesBean.getFaceId());
                        people.setImgPath(photoItem.getPath());
                        people.setFaceBox(new Gson().toJson(facesBean.getBoundingBox()));
                        people.setUserName("");
                        isContent = true;
                        DBAIManager.getInstance().inserPeople(people, face);
                        intent.putExtra("cluster", "cluster");
                        intent.putExtra("imgPath", face.getImgPath());
                        intent.putExtra("code", 0);
                        sendBroadcast(intent);
                    }
                }
            }
        }

        if (peopleModel.getLabels() != null) {
            for (PeopleModel.LabelsBean labelsBean : peopleModel.getLabels()) {
                // Labels need confidence of at least 70 here, which is a different scale from the
                // 0.75 threshold in getLocalAiAnalyz.
                if (labelsBean.getConfidence() >= 70) {
                    Things things = new Things();
                    things.setCategory(labelsBean.getCategory());
                    things.setConfidence(labelsBean.getConfidence());
                    things.setName(labelsBean.getName());
                    things.setSubCategory(labelsBean.getSubCategory());
                    things.setImgPath(photoItem.getPath());
                    isContent = true;
                    DBAIManager.getInstance().inserThings(things);
                    intent.putExtra("cluster", "cluster");
                    intent.putExtra("imgPath", things.getImgPath());
                    intent.putExtra("code", 1);
                    sendBroadcast(intent);
                }
            }
        }
        // Images without any stored result go into the fail table so later scans skip them; a
        // success removes any earlier fail entry for the path.
        if (!isContent) {
            DBAIManager.getInstance().insertDetectFailImg(photoItem.getPath(), "NO_FACE_AND_THINGS");
        } else {
            DBAIManager.getInstance().delDelectFailImg(photoItem.getPath());
        }
    }

    private static  final String NOT_GIF = "!='image/gif' AND mime_type!='image/*'";
    private static  final String NOT_GIF_UNKNOWN = "!='image/*'";
    /**
     * Files table of the external volume, so a single query covers both images and videos.
     */
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    /**
     * Newest modified first, so the most recent media are queued and analysed first.
     */
    private static final String ORDER_BY = "date_modified DESC";
    /**
     * Queue of "path + delimiter + milliseconds" entries for images still to be analysed, filled
     * by loadPeopleImageData and indexed by getLocalAiAnalyz.
     */
    private static List<String> compareLocaMedia = new ArrayList<>();
    /**
     * Read by position (PROJECTION[0] to PROJECTION[11]) in loadPeopleImageData, so reordering
     * these columns changes which value each index reads.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_TAKEN};
    private static final String[] SELECTION_ALL_ARGS_IMAGE = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };

    /**
     * 获取图片列表，在子线程中读取
     */
    public void getPictureList(final Context context) {
        // Cancels a scan still in progress before starting a new one, so two scans never fill
        // compareLocaMedia at once.
        if (getPicDisposabla != null && !getPicDisposabla.isDisposed()) {
            compareLocaMedia.clear();
            getPicDisposabla.dispose();
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Stops any running analysis before the list is rebuilt, since analysis indexes
                // into the same compareLocaMedia.
                AnalyzeManager.getInstance(AppDaoProvider.appContext).stop();
                loadPeopleImageData(context);
                emitter.onNext("列表读取完成");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                getPicDisposabla = d;
            }

            @Override
            public void onNext(String s) {
                // While AppDaoProvider.isBusy is set the scan result is ignored; no broadcast is
                // sent and analysis does not start.
                if (AppDaoProvider.isBusy) return;
                stopAnalyz = false;
                // An empty queue marks analysis complete; a non-empty queue sends an initial
                // progress broadcast and starts analysing.
                if (compareLocaMedia.size() == 0) {
                    AiAnalyzeConfig.setAnalysisComplete(true);//没有新的图片
                }
                if (compareLocaMedia.size() > 0) {
                    intent.putExtra("cluster", "");
                    intent.putExtra("number", analysIndex);
                    intent.putExtra("size", analySize);
                    intent.putExtra("analysisCompleted", false);
                    sendBroadcast(intent);
                    AiAnalyzeConfig.setAnalysisComplete(false);
                    threadHttp();
                } else {
                    // Nothing new to analyse, but people rows may still need faces, so clustering
                    // is prepared and the people mapping is refreshed before the completion
                    // broadcast.
                    if(DBAIManager.getInstance().isPeopleNoBindFace()){
                        AnalyzeManager.getInstance(AppDaoProvider.appContext).prepareCluster();
                        setRefreshPeopleUI();
                    }

                    analysisIsComplete = true;
                    intent.putExtra("cluster", "");
                    intent.putExtra("number", analysIndex);
                    intent.putExtra("size", analySize);
                    intent.putExtra("analysisCompleted", analysisIsComplete);
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs on the IO thread; fills compareLocaMedia and sets analysIndex and analySize from what
     * the cursor holds.
     */
    public void loadPeopleImageData(Context context) {
        analySize = 0;
        requestSuccessSize = 0;
        compareLocaMedia.clear();
        startForAnalyze = 0;
        // The selection from getSelection keeps non-GIF images and media with a duration of at
        // least 2000, and only rows whose size is above 0.
        Cursor cursor = context.getContentResolver().query(QUERY_URI, PROJECTION, getSelection(), SELECTION_ALL_ARGS_IMAGE, ORDER_BY);
        try {
            if (cursor == null)  return;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // A continue inside this do-while jumps to the moveToNext() check, so a skipped
                // row still advances the cursor.
                do {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[0]));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[1]));
                    String realPath = path;
                    // When AppUtils.isAndroidQ() is true the real path becomes a content URI built
                    // from the row ID, while the DATA path is still the key used for all database
                    // lookups.
                    if (AppUtils.isAndroidQ()) {
                        realPath = getRealPathAndroid_Q(id);
                    }
                    String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[2]));
                    // A missing MIME type falls back to MediaTypeUtils.getDefaultMimeType() so the
                    // contains() check below never sees null.
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = MediaTypeUtils.getDefaultMimeType();
                    }
                    if (mimeType.contains("image/")) {
                        // The MIME type is derived again from the file path; a content URI has no
                        // file extension, so the DATA path is used in that case.
                        if (MediaTypeUtils.isContentUri(realPath)) {
                            mimeType = MediaTypeUtils.getMimeType(path);
                        } else {
                            mimeType = MediaTypeUtils.getMimeType(realPath);
                        }
                        boolean isCorrectItem = MediaTypeUtils.isInvalidImage(mimeType);
                        boolean isGif = MediaTypeUtils.isGif(mimeType);
                        boolean isWebp = MediaTypeUtils.isWebp(mimeType);
                        // Images that MediaTypeUtils flags as invalid, plus GIF and WebP files,
                        // are left out of analysis entirely.
                        if (isCorrectItem || isGif || isWebp) {//过滤不需要分析的图片格式
                            continue;
                        }
                    } else {
                        if (MediaTypeUtils.isUnsupportedMedia(mimeType, path)) {
                            continue;
                        }
                    }
                    // An image found by any of the three lookups is counted in requestSuccessSize
                    // instead of being queued, so it adds to progress without being analysed
                    // again.
                    if (!DBAIManager.getInstance().isContainsImgPath(path)
                            && !DBAIManager.getInstance().isContainsThingsImgPath(path)
                            && !DBAIManager.getInstance().isContainsDetectFailImgPath(path)) {
                        int imgwidth = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[3]));
                        int imgheight = cursor.getInt(cursor.getColumnIndexOrThrow(PROJECTION[4]));
                        // Rows with zero or missing dimensions are skipped without being counted
                        // anywhere.
                        if (imgwidth > 0 && imgheight > 0) {
                            long duration = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[5]));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[6]));
                            cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[7]));
                            cursor.getString(cursor.getColumnIndexOrThrow(PROJECTION[8]));
                            cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[9]));
                            // DATE_MODIFIED is stored in seconds; multiplying by 1000 gives
                            // milliseconds, e.g. 1000 becomes 1000000, which is later stored as
                            // the face and thing add time.
                            long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[10])) * 1000;
                            if (dateTaken > 0) {
                                cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[11]));
                                // 视频需要时长不少于2000且大小大于0
                                if (MediaTypeUtils.isVideo(mimeType) && (duration < 2000 || size <= 0)) {
                                    continue;
                                }
                                String dateStr = AppUtils.formatDate(dateTaken);
                                // Saves the formatted date as a keyword of type 5 for this path,
                                // once per path.
                                if (!DBAIManager.getInstance().existImgPath(path)) {
                                    KeyWords keyWords = new KeyWords();
                                    keyWords.setImgPath(path);
                                    keyWords.setKeyType(5);
                                    keyWords.setKeyWord(dateStr);
                                    DBAIManager.getInstance().insertSearchData(keyWords);
                                }

                                //过滤异常的0k图片
                                if (TextUtils.isEmpty(path) || new File(path).length() > 0) {
                                    // Example entry: "/sdcard/a.jpg&0&0&1000000", which
                                    // getLocalAiAnalyz splits back into path and timestamp.
                                    compareLocaMedia.add(path + delimiter + dateTaken);
                                }
                            }
                        }
                    }else {
                        requestSuccessSize++;
                    }
                } while (cursor.moveToNext() && !AppDaoProvider.isBusy);
            }
            // Progress starts at the already processed count; e.g. 10 processed and 40 queued give
            // number 10 and size 50.
            analysIndex = requestSuccessSize;
            analySize = compareLocaMedia.size() + requestSuccessSize;
            // A scan cut short by the busy flag reports zero progress instead of partial counts.
            if(AppDaoProvider.isBusy){
                analysIndex = 0;
                analySize = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("media_TAG", "loadAllMedia Data Error: " + e.getMessage());
        }finally {
            // The cursor is closed in finally so it is released even when a column lookup throws.
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private String getRealPathAndroid_Q(long id) {
        String path = QUERY_URI.buildUpon().appendPath(id + "").build().toString();
        return path;
    }

    private String getSelection() {
        // The arguments are passed as max 0 and min 2000, so the condition reads "2000 <= duration
        // and duration <= " followed by Long.MAX_VALUE.
        String condition = getDurationCondition(0, 2000);
        return getSelectionArgsForAllMediaCondition(condition);
    }

    /**
     * A max of 0 means no upper bound; a min above 0 makes the lower comparison inclusive by
     * adding "=" after "<".
     */
    private String getDurationCondition(long max, long min) {
        if (max != 0) {
            max = Math.min(Long.MAX_VALUE, max);
        } else {
            max = Long.MAX_VALUE;
        }
        // With min 2000 the symbol is "=", giving "<="; with min 0 it would be a strict "<".
        String compareSymbol = Math.max(min, 0) == 0 ? "" : "=";
        return String.format(Locale.CHINA, "%d <%s duration and duration <= "
                + "%d", Math.max(min, 0), compareSymbol, max);
    }

    private static String getSelectionArgsForAllMediaCondition(String condition) {
        String result = "(" +
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + " AND " +
                MediaStore.Files.FileColumns.MIME_TYPE + NOT_GIF;
        result += " OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + " AND " + condition + ")";
        result += " AND " + MediaStore.MediaColumns.SIZE + ">0";
        return result;
    }

    private void threadHttp() {
        // Starts analysis of the queue, then refreshes the face-to-person mapping once.
        getLocalAiAnalyz();
        setRefreshPeopleUI();
    }

    /**
     * 本地ai分析图片中的人脸和物体标签，物体标签置信度不低于0.75
     */
    private void getLocalAiAnalyz() {
        // The analysing flag is set in config only when there is work and analysis is enabled.
        if (compareLocaMedia.size() > 0) {
            if(isAiAnlayze)
                AiAnalyzeConfig.setAnalyzing(true);
        }
        int batch = 1;
        // Resumes from startForAnalyze and checks the busy and enabled flags before each image, so
        // a pause takes effect between images.
        for (int i = startForAnalyze; i < compareLocaMedia.size(); i++) {
            if(AppDaoProvider.isBusy) {
                AnalyzeManager.getInstance(AppDaoProvider.appContext).stop();
                return;
            }
            if (!isAiAnlayze)
                return;


            boolean faceCluster = false;
            // Starting from 0, clustering is requested at indices 300, 600, 900 and so on, with
            // batch advanced each time so each multiple triggers once.
            if ((i == batch * 300)) {
                batch += 1;
                faceCluster = true;
            }
            boolean finalFaceCluster = faceCluster;
            // Passes the path, the millisecond string, the cluster flag, whether this is the last
            // queued image, and the index, which the callback gets back as index.
            AnalyzeManager.getInstance(AppDaoProvider.appContext).analyze(compareLocaMedia.get(i).split(delimiter)[0], compareLocaMedia.get(i).split(delimiter)[1], finalFaceCluster, i == compareLocaMedia.size() - 1, i, new AnalyzeManager.AnalyzeCallback() {
                @Override
                public void onResult(int code, String path, int index, String dateTaken, Long analyzeStartTime, String json) {
                    if (AppDaoProvider.isBusy) {
                        AnalyzeManager.getInstance(AppDaoProvider.appContext).stop();
                        return;
                    }
                    // Records the reported index so a later start with the 555 code resumes from
                    // this image.
                    startForAnalyze = index;
                    if (index == 0) {
                        firstTime = analyzeStartTime;
                    }

                    if (index == compareLocaMedia.size() - 1) {
                        System.currentTimeMillis();
                    }
                    Long analyzeStopTime = System.currentTimeMillis();

                    // Results arriving after the enabled flag is cleared or after a rescan was
                    // requested are dropped and analysis is stopped.
                    if (!isAiAnlayze || stopAnalyz) {
                        AnalyzeManager.getInstance(AppDaoProvider.appContext).stop();
                        return;
                    }
                    if (index >= compareLocaMedia.size()) {
                        AnalyzeManager.getInstance(AppDaoProvider.appContext).stop();
                        return;
                    }

                    // One-based progress across the whole scan: e.g. 10 already processed and
                    // index 4 give number 15.
                    analysIndex = index + requestSuccessSize + 1;
                    intent.putExtra("cluster", "");
                    intent.putExtra("number", analysIndex);
                    intent.putExtra("size", analySize);
                    sendBroadcast(intent);
                    if (analyzeStopTime - analyzeStartTime > maxTime) {
                        maxTime = analyzeStopTime - analyzeStartTime;
                    }
                    boolean isContent = false;
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                            // getJSONArray throws if "FACE_RESULT" or "LABLE_RESULT" is missing;
                            // the catch below then skips all later storage for the image,
                            // including the fail-table update.
                            JSONArray jsonArray = jsonObject.getJSONArray("FACE_RESULT");
                            List<com.obralia.ailibrary.model.Face> faceModel = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<com.obralia.ailibrary.model.Face>>() {
                            }.getType());
                            for (com.obralia.ailibrary.model.Face face : faceModel) {

                                // Faces without an ID cannot be matched to clusters, so they are
                                // not stored.
                                if (TextUtils.isEmpty(face.getFaceId())) continue;
                                Face newFace = new Face();
                                newFace.setFaceID(face.getFaceId());
                                newFace.setConfidence(face.getConfidence());
                                newFace.setImageID(face.getImageId());
                                newFace.setImgPath(path);
                                // A person ID of -1 marks the face as not yet assigned;
                                // setFacePeopleId later assigns people for cluster members.
                                newFace.setPeopleID(-1L);
                                newFace.setAddTime(Long.valueOf(dateTaken));
                                newFace.setPeopleBox(new Gson().toJson(face.getBoundingBox()));
                                newFace.setAge(face.getAge());
                                newFace.setEmotion(face.getEmotion());
                                newFace.setQuality_score(face.getQuality_score());
                                newFace.setBlur(face.getBlur());
                                newFace.setGender(face.getGender());
                                newFace.setYaw(face.getYaw());
                                isContent = true;
                                DBAIManager.getInstance().insertFace(newFace);
                            }
                            org.json.JSONArray jsonArrayLabel = jsonObject.getJSONArray("LABLE_RESULT");
                            List<Label> labelsBeans = new Gson().fromJson(jsonArrayLabel.toString(), new TypeToken<List<Label>>() {
                            }.getType());
                            if (labelsBeans != null) {
                                for (Label labelsBean : labelsBeans) {
                                    // Only labels with confidence of at least 0.75 are stored and
                                    // broadcast; weaker ones do not count as content.
                                    if (labelsBean.getConfidence() >= 0.75) {
                                        Things things = new Things();
                                        things.setCategory(labelsBean.getCategory());
                                        // The double confidence is turned into a Float by way of
                                        // its string form.
                                        things.setConfidence(Float.valueOf(labelsBean.getConfidence() + ""));
                                        things.setName(labelsBean.getName());
                                        things.setSubCategory(labelsBean.getSubCategory());
                                        things.setImgPath(path);
                                        things.setAddTime(Long.valueOf(dateTaken));
                                        isContent = true;
                                        DBAIManager.getInstance().inserThings(things);
                                        intent.putExtra("cluster", "cluster");
                                        intent.putExtra("imgPath", things.getImgPath());
                                        intent.putExtra("code", 1);
                                        sendBroadcast(intent);

                                        //将物体标签存入搜索关键词中
                                        int mKeyWordResId = AppDaoProvider.getCategoryResId(things.getCategory());
                                        String mKeyWord = getString(mKeyWordResId);
                                        if (!DBAIManager.getInstance().existKeyWork(mKeyWord)) {
                                            KeyWords keyWords = new KeyWords();
                                            keyWords.setKeyType(2);
                                            keyWords.setKeyWord(mKeyWord);
                                            keyWords.setImgPath(things.getCategory());
                                            DBAIManager.getInstance().insertSearchData(keyWords);
                                        }
                                    }
                                }
                            }
                            /**
                             * 检测图片是否存在人脸或者物体标签
                             */
                            if (!isContent) {
                                // Marking the image as failed keeps it out of the queue on later
                                // scans, since loadPeopleImageData checks the fail table.
                                DBAIManager.getInstance().insertDetectFailImg(path, "NO_FACE_AND_THINGS");
                            } else {
                                //如果已经分析出人脸或者物体标签，但检测失败库中有这记录，则需要删除
                                DBAIManager.getInstance().delDelectFailImg(path);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

        }

    }

    /**
     * Asks AnalyzeManager to refresh people; its callback then assigns people to face clusters on
     * the IO thread and broadcasts refresh_face on the main thread.
     */
    private void setRefreshPeopleUI() {
        AnalyzeManager.getInstance(AppDaoProvider.appContext).refreshPeople(new AnalyzeManager.PeopleRefreshCallback() {
            @Override
            public void onPeopleRefresh(boolean complete) {
                // While the busy flag is set the mapping is deferred and isNeedToGather records
                // that it is still pending.
                if (AppDaoProvider.isBusy) {
                    isNeedToGather = true;
                    return;
                }
                isNeedToGather = false;

                Observable.create(new ObservableOnSubscribe<Map<Integer, List<FaceEntity>>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Map<Integer, List<FaceEntity>>> emitter) {
                        // Each map entry holds one cluster key and its FaceEntity members, as
                        // returned by FaceEntityManager.
                        Map<Integer, List<FaceEntity>> map = FaceEntityManager.getInstance().getEmptyFeatureClsFaceEntity();
                        setFacePeopleId(map, complete);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Map<Integer, List<FaceEntity>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Map<Integer, List<FaceEntity>> integerListMap) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                // Only a complete refresh marks the first refresh as done, which
                                // stops setFacePeopleId from calling ModifyCharacterID again.
                                if (complete) {
                                    if (!AiAnalyzeConfig.isFirstRefreshDone())
                                        AiAnalyzeConfig.setFirstRefreshDone(true);//刷新完毕，则设置第一次刷新完毕
                                }
                                //人脸刷新完毕，通知人脸页面
                                intent.putExtra("cluster", "");
                                // refresh_face is reset to false right after sending, because
                                // later broadcasts reuse the same Intent and would otherwise carry
                                // true.
                                intent.putExtra("refresh_face", true);
                                sendBroadcast(intent);
                                intent.putExtra("refresh_face", false);
                            }
                        });
            }
        });
    }

    /**
     * 簇内每个人脸的人物ID如果都为空，则插入新的人物，否则归入出现最多的人物
     */
    private void setFacePeopleId(Map<Integer, List<FaceEntity>> map, boolean isCompleter) {
        try {
            // Until the first complete refresh is done, ModifyCharacterID runs before each mapping
            // pass.
            if (!AiAnalyzeConfig.isFirstRefreshDone()) {
                DBAIManager.getInstance().ModifyCharacterID();
            }
            Iterator<Map.Entry<Integer, List<FaceEntity>>> clsEntity = map.entrySet().iterator();
            while (clsEntity.hasNext()) {
                Map.Entry<Integer, List<FaceEntity>> next = clsEntity.next();
                int clsKey = next.getKey();
                List<FaceEntity> entityBeans = next.getValue();
                boolean isExistPeopleId = false;
                long newpeopleid = -1l;
                List<Long> peopleids = new ArrayList<>();
                // Collects a person ID for every member face whose lookup returns something other
                // than -1, with repeats kept for counting.
                for (FaceEntity facesEntity : entityBeans) {
                    String faceId = facesEntity.getFaceId();
                    if (DBAIManager.getInstance().isSetPersonId(faceId, -1l) != -1) {
                        peopleids.add((long) DBAIManager.getInstance().isSetPersonId(faceId, -1l));
                    }
                }
                Map<Long, Integer> resultTemp = new HashMap<>();
                for (Long key : peopleids) {
                    if (resultTemp.containsKey(key)) {
                        resultTemp.put(key, resultTemp.get(key) + 1);
                    } else {
                        resultTemp.put(key, 1);
                    }
                }
                // With several distinct people, the one counted most often wins; ties go to
                // whichever comes first in HashMap order because the comparison is strict.
                // Example: IDs 7, 7, 9 give counts 7→2 and 9→1, so 7 is chosen.
                if (resultTemp.size() > 1) {
                    int cishu = 0;
                    Iterator<Map.Entry<Long, Integer>> iterator = resultTemp.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Long, Integer> next1 = iterator.next();
                        if (next1.getValue() > cishu) {
                            cishu = next1.getValue();
                            newpeopleid = next1.getKey();
                            isExistPeopleId = true;
                        }
                    }
                } else {
                    // With one distinct person that person is used; with none, the cluster gets a
                    // new person below.
                    if (peopleids.size() > 0) {
                        newpeopleid = peopleids.get(0);
                        isExistPeopleId = true;
                    } else {
                        isExistPeopleId = false;
                    }
                }
                if (isExistPeopleId) {
                    for (FaceEntity facesEntity : entityBeans) {
                        String faceId = facesEntity.getFaceId();
                        // Faces whose lookup against the chosen person returns something other
                        // than -1 are skipped, so only the other faces are updated and broadcast.
                        if (DBAIManager.getInstance().isSetPersonId(faceId, newpeopleid) != -1) continue;
                        Face face = DBAIManager.getInstance().getContainsFaceIdAndPath(facesEntity.getFaceId(), facesEntity.getImagePath());
                        if (face != null) {
                            face.setPeopleID(newpeopleid);
                            DBAIManager.getInstance().updateFace(face);
                            intent.putExtra("cluster", "cluster");
                            intent.putExtra("imgPath", face.getImgPath());
                            intent.putExtra("code", 0);
                            sendBroadcast(intent);
                        }
                    }
                    // The chosen person's cover is updated after its faces are reassigned.
                    DBAIManager.getInstance().updateCharacterCover(newpeopleid);
                } else {
                    for (int i = 0; i < entityBeans.size(); i++) {
                        FaceEntity facesEntity = entityBeans.get(i);
                        // The first face of a cluster with no person supplies the new People row's
                        // face ID, box and image; every face in the cluster, including that first
                        // one, is then linked to it.
                        if (i == 0) {
                            People people = new People();
                            people.setUserName("");
                            people.setFaceID(facesEntity.getFaceId());
                            people.setFaceBox(new Gson().toJson(FaceBoundingBox.of(facesEntity.getBoundingBox())));
                            people.setImgPath(facesEntity.getImagePath());
                            newpeopleid = DBAIManager.getInstance().insertPeople(people);
                        }
                        Face face = DBAIManager.getInstance().getContainsFaceIdAndPath(facesEntity.getFaceId(), facesEntity.getImagePath());
                        if (face != null) {
                            face.setPeopleID(newpeopleid);
                            DBAIManager.getInstance().updateFace(face);
                            intent.putExtra("cluster", "cluster");
                            intent.putExtra("imgPath", face.getImgPath());
                            intent.putExtra("code", 0);
                            sendBroadcast(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or the busy flag ends the call before oldStartId is updated;
        // START_REDELIVER_INTENT asks the system to redeliver the last intent if the process is
        // killed.
        if (intent == null || AppDaoProvider.isBusy) return START_REDELIVER_INTENT;
        if (oldStartId != -1) stopSelf(oldStartId);

        int getCode = intent.getIntExtra(TAG, 0);
        // With the 555 code, a service that has no counts yet scans; otherwise it resumes analysis
        // at startForAnalyze without rescanning.
        if(getCode == 555){
            if(analySize ==0 && analysIndex == 0) {
                getPictureList(this);
            }else {
                getLocalAiAnalyz();
            }
            return START_REDELIVER_INTENT;
        }

        // A photo add or delete only causes a rescan when progress shows all queued images done;
        // stopAnalyz makes callbacks from the earlier run stop.
        if (getCode == code_photoAddOrDel && analysIndex == analySize && !AppDaoProvider.isBusy) {
            stopAnalyz = true;
            getPictureList(this);
            return START_REDELIVER_INTENT;
        }
        // The first start reads the enabled flag and scans; later starts resume analysis only when
        // analysis has just been turned on, and otherwise only copy the flag.
        if (oldStartId == -1) {
            isAiAnlayze = AiAnalyzeConfig.isAiAnalyzeEnabled();//ai分析状态
            getPictureList(this);
        } else {
            if (!isAiAnlayze && AiAnalyzeConfig.isAiAnalyzeEnabled()) {
                isAiAnlayze = AiAnalyzeConfig.isAiAnalyzeEnabled();
                threadHttp();
            } else {
                isAiAnlayze = AiAnalyzeConfig.isAiAnalyzeEnabled();
            }
        }
        // Saved so the next start can tell this is not the first and can pass this ID to stopSelf.
        oldStartId = startId;
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // Nothing is released here; the static scan subscription and queue outlive the service
        // unless clearAnalyzePhotoListUp is called.
        super.onDestroy();
    }
}
