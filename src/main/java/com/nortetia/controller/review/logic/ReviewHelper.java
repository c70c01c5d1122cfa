/*
 * Collects the connected device's serial, ROM version and type labels once, when the singleton is
 * built, and attaches them to every review and campaign request. Each of the four request methods
 * builds a request, sends it through either the debug or the normal Retrofit service, and hands
 * the response to a callback. The in-app review flow needs an activity from setActivity; after the
 * flow finishes, it opens the store listing. All work runs on the instance created by the first
 * getInstance call, so device fields computed then are shared by every later request.
 */
package com.nortetia.controller.review.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.network.Network;
import com.nortetia.controller.config.AnkerAction;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.review.network.AppPushCheckRequest;
import com.nortetia.controller.review.network.AppPushCheckResponse;
import com.nortetia.controller.review.network.AppPushRecordRequest;
import com.nortetia.controller.review.network.AppPushRecordResponse;
import com.nortetia.controller.review.network.CampaignPushCheckRequest;
import com.nortetia.controller.review.network.CampaignPushCheckResponse;
import com.nortetia.controller.review.network.CampaignPushRecordRequest;
import com.nortetia.controller.review.network.CampaignPushRecordResponse;
import com.nortetia.controller.review.vo.AppPushCheckVo;
import com.nortetia.controller.review.vo.AppPushRecordVo;
import com.nortetia.controller.review.vo.CampaignPushCheckVo;
import com.nortetia.controller.review.vo.CampaignPushRecordVo;
import com.nortetia.controller.utils.DeviceUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;

/**
 * <p>评价功能帮助类</p>
 */
public class ReviewHelper {
    private String TAG = "ReviewHelper";
    private Context context;
    private IReviewNetwork reviewNetwork;
    private final IReviewDebugNetwork reviewTestNetwork;
    /**
     * The field is volatile so that the double-checked locking in getInstance never publishes a
     * partly constructed object to another thread.
     */
    private volatile static ReviewHelper instance = null;
    private Activity activity;

    /**
     * These identity fields are filled by the constructor and initDeviceInfo, and every request
     * method copies them into its request.
     */
    private String deviceGUID = "";
    private String sn;
    private String romVersion;

    /**
     * These type pairs are used only by the fallback branches of initDeviceInfo, for devices whose
     * version is 218 or lower.
     */
    private String APP_TYPE_M1 = "AndroidCapsuleControl";
    private String DEVICE_TYPE_M1 = "m1_capsule";

    private String APP_TYPE_P2 = "AndroidMarsControl";
    private String DEVICE_TYPE_P2 = "p2_mars";

    private String APP_TYPE_L2A = "AndroidL2AControl";
    private String DEVICE_TYPE_L2A = "L2A";

    private String APP_TYPE_M2 = "AndroidM2Control";
    private String DEVICE_TYPE_M2 = "M2";

    private String APP_TYPE_COSMOS = "AndroidCosmosControl";
    private String DEVICE_TYPE_COSMOS = "Cosmos";

    private String APP_TYPE_COSMOS_MAX = "AndroidCosmosMaxControl";
    private String DEVICE_TYPE_COSMOS_MAX = "CosmosMax";

    private String APP_TYPE_SOLAR = "AndroidSolarControl";
    private String DEVICE_TYPE_SOLAR = "Solar";

    private String APP_TYPE_VEGA = "AndroidVegaControl";
    private String DEVICE_TYPE_VEGA = "Vega";

    /**
     * These two fields hold the labels actually sent. They stay "unknown" unless initDeviceInfo
     * matches a case.
     */
    private String APP_TYPE = "unknown";
    private String DEVICE_TYPE = "unknown";

    private final String UNKNOWN = "unknown";
    private final String L2A_NAME = "PrizmSmart";
    private final String M2_NAME = "CapsuleII";

    /**
     * The context from the first call is kept for the singleton's lifetime. Contexts passed on
     * later calls are ignored.
     */
    public static ReviewHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ReviewHelper.class) {
                if (instance == null) {
                    instance = new ReviewHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * The device ID and device info are read once here, so requests reflect the device connected
     * at construction unless initDeviceInfo is called again.
     */
    private ReviewHelper(Context context) {
        this.context = context;
        reviewNetwork = Network.getRetrofit().create(IReviewNetwork.class);
        reviewTestNetwork = Network.getRetrofit().create(IReviewDebugNetwork.class);
        deviceGUID = DeviceUtils.getDeviceUUid(context);
        initDeviceInfo();

        MLog.i(TAG, "ReviewHelper deviceGUID:" + deviceGUID +
                " \n sn:" + sn + "\n romVersion:" + romVersion);
    }

    /**
     * MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which is
     * what startActivity needs for an implicit intent.
     */
    private boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * The method tries the market: scheme first. If no app handles it, it retries with the web
     * URL, and if neither resolves it does nothing. NEW_TASK is required because the stored
     * context may not be an Activity.
     */
    private void jumpGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            intent.setData(uri);
            if (isIntentAvailable(context, intent)) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Every request method returns early with only a log line when no serial is known, so nothing
     * is sent.
     */
    public void AppPushCheck(String product_id) {
        if (TextUtils.isEmpty(sn)) {
            MLog.e(TAG, "AppPushCheck sn is empty");
            return;
        }
        AppPushCheckRequest request = new AppPushCheckRequest(product_id);
        request.setApp_type(APP_TYPE);
        request.setDevice_type(DEVICE_TYPE);
        // This assigns the field itself. After one AppPushCheck with an empty version, the later
        // campaign calls also send "0".
        if (TextUtils.isEmpty(romVersion)) {
            romVersion = "0";
        }
        request.setRom_version(romVersion);
        request.setSn(sn);
        request.setStatistics_client_id(deviceGUID);
        Call<AppPushCheckResponse> call;
        // Both services come from the same Retrofit instance. The static debug flag only chooses
        // which interface, and so which endpoints, is used.
        if (AnkerAction.IS_APP_REVIEW_DEBUG) {
            call = reviewTestNetwork.AppPushCheck(request);
        } else {
            call = reviewNetwork.AppPushCheck(request);
        }
        call.enqueue(new Network.NetworkCallBack<>(request, new AppPushCheckVo()));
    }

    /**
     * This sends the user's like or dislike answer for a product, with the same device identity
     * fields but without the ROM version.
     */
    public void AppPushRecord(String product_id, boolean like_or_not) {
        if (TextUtils.isEmpty(sn)) {
            MLog.e(TAG, "AppPushRecord sn is empty");
            return;
        }
        AppPushRecordRequest request = new AppPushRecordRequest(product_id);
        request.setApp_type(APP_TYPE);
        request.setDevice_type(DEVICE_TYPE);
        request.setLike_or_not(like_or_not);
        request.setSn(sn);
        request.setStatistics_client_id(deviceGUID);
        Call<AppPushRecordResponse> call;
        if (AnkerAction.IS_APP_REVIEW_DEBUG) {
            call = reviewTestNetwork.AppPushRecord(request);
        } else {
            call = reviewNetwork.AppPushRecord(request);
        }
        call.enqueue(new Network.NetworkCallBack<>(request, new AppPushRecordVo()));
    }

    public void CampaignPushCheck(String push_id) {
        if (TextUtils.isEmpty(sn)) {
            MLog.e(TAG, "CampaignPushCheck sn is empty");
            return;
        }
        // The value sent as the language code is the default locale's country part, for example
        // "US" for en_US, and it may be empty.
        Locale locale = Locale.getDefault();
        String language = locale.getCountry();
        CampaignPushCheckRequest request = new CampaignPushCheckRequest(push_id);
        request.setApp_type(APP_TYPE);
        request.setDevice_type(DEVICE_TYPE);
        request.setRom_version(romVersion);
        request.setLanguage_code(language);
        request.setSn(sn);
        request.setStatistics_client_id(deviceGUID);
        Call<CampaignPushCheckResponse> call;
        if (AnkerAction.IS_APP_REVIEW_DEBUG) {
            call = reviewTestNetwork.CampaignPushCheck(request);
        } else {
            call = reviewNetwork.CampaignPushCheck(request);
        }
        call.enqueue(new Network.NetworkCallBack<>(request, new CampaignPushCheckVo()));
    }

    /**
     * The stay duration is passed through unchanged; this method applies no unit or range check.
     */
    public void CampaignPushRecord(String campaign_id, String campaign_name,
                                   boolean goto_campaign, int stay_duration_time) {
        if (TextUtils.isEmpty(sn)) {
            MLog.e(TAG, "CampaignPushRecord sn is empty");
            return;
        }
        CampaignPushRecordRequest request = new CampaignPushRecordRequest(campaign_id);
        request.setApp_type(APP_TYPE);
        request.setDevice_type(DEVICE_TYPE);
        request.setRom_version(romVersion);
        request.setSn(sn);
        request.setStatistics_client_id(deviceGUID);
        request.setCampaign_name(campaign_name);
        request.setCampaign_stay_duration(stay_duration_time);
        request.setIs_jump_to_campaign(goto_campaign);
        Call<CampaignPushRecordResponse> call;
        if (AnkerAction.IS_APP_REVIEW_DEBUG) {
            call = reviewTestNetwork.CampaignPushRecord(request);
        } else {
            call = reviewNetwork.CampaignPushRecord(request);
        }
        call.enqueue(new Network.NetworkCallBack<>(request, new CampaignPushRecordVo()));
    }

    /**
     * The method asks the Play review API for a ReviewInfo, launches the in-app flow on the stored
     * activity, and then opens the store listing whether that flow succeeded or not.
     */
    public void GoogleInternalReview() {
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // If setActivity was never called, the method returns here without launching the
                // flow or opening the store.
                if (activity == null) {
                    MLog.e(TAG, "activity is null");
                    return;
                }
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    if (task1.isSuccessful()) {
                        MLog.i(TAG, "onComplete review");
                        showGoToGooglePlayReviewDialog();
                    } else {
                        showGoToGooglePlayReviewDialog();
                        MLog.e(TAG, "onComplete: " + Objects.requireNonNull(task1.getException()));
                    }
                });
            } else {
                // There was some problem, continue regardless of the result.
                showGoToGooglePlayReviewDialog();
                // In this failure path the store is opened before the log line, so the jump
                // happens even if building the log message throws.
                MLog.e(TAG, "onComplete: " + Objects.requireNonNull(task.getException()));
            }
        });
    }

    /**
     * The method reads the serial and ROM version of the first connected device, then derives
     * APP_TYPE and DEVICE_TYPE. Branch order matters, because the first matching substring wins.
     */
    void initDeviceInfo() {
        sn = Util.getDeviceSn(context);
        romVersion = Util.getFirstConnectedRomVersion(context);
        // This later read replaces the value from getDeviceSn, so the serial sent is the first
        // connected device's serial.
        sn = Util.getFirstConnectedSN(context);
        APP_TYPE = UNKNOWN;
        DEVICE_TYPE = UNKNOWN;
        // For versions above 218, the type comes from the device's full name, and romVersion is
        // replaced with the system version at the end.
        if (Util.getFirstConnectedDeviceVersion(context) > 218) {
            // This is the default when no name branch below matches. For example, an unmatched
            // name leaves APP_TYPE as "unknown" while DEVICE_TYPE keeps the system name.
            DEVICE_TYPE = Util.getFirstConnectedSystemName(context);
            String fullName = Util.getFirstConnectedFullName(context);
            // "M1A" also contains "M1", so it is excluded here and handled by its own branch
            // below. A name such as "M1A…" therefore becomes Apollo, unless an earlier branch (P2,
            // CapsuleII, M2C) already matched.
            if(fullName.contains("M1") && !fullName.contains("M1A")){// Android_Nebula_Capsule
                APP_TYPE = "Android_Nebula_Capsule";
                DEVICE_TYPE = "Android_Nebula_Capsule";
            } else if(fullName.contains("P2")){//Android_Nebula_MarsII
                APP_TYPE = "Android_Nebula_MarsII";
                DEVICE_TYPE ="Android_Nebula_MarsII";
            } else if(fullName.contains("CapsuleII")){
                APP_TYPE = "Android_Nebula_CapsuleII";
                DEVICE_TYPE = "Android_Nebula_CapsuleII";
            } else if(fullName.contains("M2C")){
                APP_TYPE = "Android_Nebula_CapsuleMax";
                DEVICE_TYPE = "Android_Nebula_CapsuleMax";
            } else if(fullName.contains("M1A")){
                APP_TYPE = "Android_Nebula_Apollo";
                DEVICE_TYPE = "Android_Nebula_Apollo";
            } else if(fullName.contains("AS")){
                APP_TYPE = "Android_Nebula_Astro";
                DEVICE_TYPE = "Android_Nebula_Astro";
            } else if(fullName.contains("H2")){
                APP_TYPE = "Android_Nebula_Cosmos";
                DEVICE_TYPE = "Android_Nebula_Cosmos";
            } else if(fullName.contains("H3")){
                APP_TYPE = "Android_Nebula_CosmosMax";
                DEVICE_TYPE = "Android_Nebula_CosmosMax";
            } else if(fullName.contains("Vega")){
                // Any uppercase P anywhere in the full name selects the P variant, not only a
                // suffix.
                if(fullName.contains("P")){
                    APP_TYPE = "Android_Nebula_VegaP";
                    DEVICE_TYPE = "Android_Nebula_VegaP";
                }else {
                    APP_TYPE = "Android_Nebula_Vega";
                    DEVICE_TYPE = "Android_Nebula_Vega";
                }
            } else if(fullName.contains("Solar")){
                if(fullName.contains("P")){
                    APP_TYPE = "Android_Nebula_SolarP";
                    DEVICE_TYPE = "Android_Nebula_SolarP";
                }else {
                    APP_TYPE = "Android_Nebula_Solar";
                    DEVICE_TYPE = "Android_Nebula_Solar";
                }
            } else if(fullName.contains("Soundbar")){
                APP_TYPE = "Android_Nebula_D3000";
                DEVICE_TYPE = "Android_Nebula_D3000";
            } else if(fullName.contains("Prizm")) {
                APP_TYPE = "Android_Nebula_PrizmIIPro";
                DEVICE_TYPE = "Android_Nebula_PrizmIIPro";
            }
            romVersion = Util.getFirstConnectedSystemVersion(context);
        } else if (romVersion != null && romVersion.contains("M1")) {
            APP_TYPE = APP_TYPE_M1;
            DEVICE_TYPE = DEVICE_TYPE_M1;
        } else if (romVersion != null && romVersion.contains("P2")) {
            APP_TYPE = APP_TYPE_P2;
            DEVICE_TYPE = DEVICE_TYPE_P2;
        } else if (romVersion != null && romVersion.contains("M2C")) {
            // For this case the labels are built from the system name. For example, a name "X"
            // gives APP_TYPE "AndroidX" and DEVICE_TYPE "X".
            String nick_name = Util.getFirstConnectedSystemName(context);
            APP_TYPE = "Android" + nick_name;
            DEVICE_TYPE = nick_name;
        } else if (romVersion != null && romVersion.contains("PrizmSmart")) {
            APP_TYPE = APP_TYPE_L2A;
            DEVICE_TYPE = DEVICE_TYPE_L2A;
        } else if (romVersion != null && romVersion.contains("CapsuleII")) {
            APP_TYPE = APP_TYPE_M2;
            DEVICE_TYPE = DEVICE_TYPE_M2;
        }
    }

    /**
     * Despite its name, this method shows no dialog. It goes straight to the store listing through
     * jumpGooglePlay.
     */
    private void showGoToGooglePlayReviewDialog() {
        jumpGooglePlay();
    }

    /**
     * The activity must be set before GoogleInternalReview is called, because the review flow
     * launches on it. The singleton keeps this reference until it is replaced.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
