/*
 * Process-wide sender of review and campaign-push reports for the first connected device.
 * getInstance creates one instance, whose constructor builds two Retrofit proxies and runs
 * initDeviceInfo to fill sn, romVersion, APP_TYPE and DEVICE_TYPE from Util's first-connected
 * data. The four public methods read that shared state, skip the call when sn is empty, fill a
 * request and enqueue it on the proxy chosen by IS_APP_REVIEW_DEBUG. Calling initDeviceInfo again
 * refreshes the values used by later requests.
 */
package com.nortetia.controller.review.logic;

import android.content.Context;
import android.text.TextUtils;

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

import java.util.Locale;

import retrofit2.Call;

public class ReviewManager {
    /**
     * Volatile so a thread outside the lock never sees a partly built instance in the
     * double-checked getInstance.
     */
    private volatile static ReviewManager instance;
    /**
     * Kept for the singleton's lifetime; it is the context of the first getInstance call.
     */
    private Context context;
    private String TAG = "ReviewManager";
    private String deviceName;


    //产品注册类型
    private String APP_TYPE_M1 = "AndroidCapsuleControl";
    /**
     * Paired app and device type names; initDeviceInfo's older-device branch copies the M1, P2,
     * L2A and M2 pairs into APP_TYPE and DEVICE_TYPE.
     */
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

    //sn
    private String sn;

    //rom版本
    private String romVersion;

    //产品注册的型号
    private String APP_TYPE = "unknown";
    /**
     * Both stay "unknown" when initDeviceInfo matches no name, and that value is still sent.
     */
    private String DEVICE_TYPE = "unknown";

    private final String UNKNOWN;
    private final String L2A_NAME;
    private final String M2_NAME;

    //手机id
    private String deviceGUID = "";

    /**
     * Both proxies come from the same Retrofit instance; each report method picks one per call.
     */
    private IReviewNetwork reviewNetwork;
    private final IReviewDebugNetwork reviewTestNetwork;

    /**
     * Order matters: context is stored before getDeviceUUid and initDeviceInfo read it, and the
     * log comes last so it shows the resolved sn and romVersion.
     */
    private ReviewManager(Context context) {
        UNKNOWN = "unknown";
        L2A_NAME = "PrizmSmart";
        M2_NAME = "CapsuleII";
        this.context = context;
        reviewNetwork = Network.getRetrofit().create(IReviewNetwork.class);
        reviewTestNetwork = Network.getRetrofit().create(IReviewDebugNetwork.class);
        deviceGUID = DeviceUtils.getDeviceUUid(context);
        initDeviceInfo();
        MLog.i(TAG, "ReviewManager deviceGUID:" + deviceGUID + " \n sn:" + sn + "\n romVersion:" + romVersion);
    }

    /**
     * The context argument is used only by the call that creates the instance; later calls get the
     * existing one whatever they pass.
     */
    public static ReviewManager getInstance(Context context){

        if (instance == null){
            synchronized (ReviewManager.class){
                // Second null check inside the lock stops two racing callers from each creating an
                // instance.
                if (instance == null){
                    instance = new ReviewManager(context);
                }
            }
        }

        return instance;
    }


    /**
     * Resets APP_TYPE and DEVICE_TYPE first, so a re-run never keeps types from a previously
     * matched device.
     */
    void initDeviceInfo(){
        sn = Util.getDeviceSn(context);
        // The first-connected ROM version is kept in rv because the newer branch overwrites
        // romVersion, while the older branch still matches on rv.
        String rv = Util.getFirstConnectedRomVersion(context);
        // This first-connected SN is the sn every report sends and the one the empty check tests.
        sn = Util.getFirstConnectedSN(context);
        romVersion = rv;

        APP_TYPE = "unknown";
        DEVICE_TYPE = "unknown";

        //设备版本号大于218时，通过getFirstConnectedSystemName获取设备名称
        if (Util.getFirstConnectedDeviceVersion(context) > 218) {
            // Kept as DEVICE_TYPE only if no full-name substring below matches, in which case
            // APP_TYPE stays "unknown".
            DEVICE_TYPE = Util.getFirstConnectedSystemName(context);

            String fn = Util.getFirstConnectedFullName(context);
            // Tests run in order and take the first hit; a full name with "M1A" skips this branch
            // and reaches the later M1A test, and one containing both "P2" and "M2C" gets the P2
            // types. Matching is case-sensitive.
            if (fn.contains("M1") && !fn.contains("M1A")) {
                APP_TYPE = "Android_Nebula_Capsule";
                DEVICE_TYPE = "Android_Nebula_Capsule";
            } else if (fn.contains("P2")) {
                APP_TYPE = "Android_Nebula_MarsII";
                DEVICE_TYPE = "Android_Nebula_MarsII";
            } else if (fn.contains("CapsuleII")) {
                APP_TYPE = "Android_Nebula_CapsuleII";
                DEVICE_TYPE = "Android_Nebula_CapsuleII";
            } else if (fn.contains("M2C")) {
                APP_TYPE = "Android_Nebula_CapsuleMax";
                DEVICE_TYPE = "Android_Nebula_CapsuleMax";
            } else if (fn.contains("M1A")) {
                APP_TYPE = "Android_Nebula_Apollo";
                DEVICE_TYPE = "Android_Nebula_Apollo";
            } else if (fn.contains("AS")) {
                APP_TYPE = "Android_Nebula_Astro";
                DEVICE_TYPE = "Android_Nebula_Astro";
            } else if (fn.contains("H2")) {
                APP_TYPE = "Android_Nebula_Cosmos";
                DEVICE_TYPE = "Android_Nebula_Cosmos";
            } else if (fn.contains("H3")) {
                APP_TYPE = "Android_Nebula_CosmosMax";
                DEVICE_TYPE = "Android_Nebula_CosmosMax";
            } else if (fn.contains("Vega")) {
                // Any capital P anywhere in the full name selects the P variant, not only a
                // trailing one.
                if (fn.contains("P")) {
                    APP_TYPE = "Android_Nebula_VegaP";
                    DEVICE_TYPE = "Android_Nebula_VegaP";
                } else {
                    APP_TYPE = "Android_Nebula_Vega";
                    DEVICE_TYPE = "Android_Nebula_Vega";
                }
            } else if (fn.contains("Solar")) {
                if (fn.contains("P")) {
                    APP_TYPE = "Android_Nebula_SolarP";
                    DEVICE_TYPE = "Android_Nebula_SolarP";
                } else {
                    APP_TYPE = "Android_Nebula_Solar";
                    DEVICE_TYPE = "Android_Nebula_Solar";
                }
            } else if (fn.contains("Soundbar")) {
                APP_TYPE = "Android_Nebula_D3000";
                DEVICE_TYPE = "Android_Nebula_D3000";
            } else if (fn.contains("Prizm")) {
                APP_TYPE = "Android_Nebula_PrizmIIPro";
                DEVICE_TYPE = "Android_Nebula_PrizmIIPro";
            }
            // In this branch romVersion becomes the system version, replacing the ROM version read
            // above.
            romVersion = Util.getFirstConnectedSystemVersion(context);
        } else {
            // A null ROM version leaves both types "unknown"; a non-null one with none of the five
            // substrings does the same.
            if (rv != null) {
                if (rv.contains("M1")) {
                    APP_TYPE = com.nortetia.controller.review.logic.ReviewManager.this.APP_TYPE_M1;
                    DEVICE_TYPE = com.nortetia.controller.review.logic.ReviewManager.this.DEVICE_TYPE_M1;
                } else if (rv.contains("P2")) {
                    APP_TYPE = com.nortetia.controller.review.logic.ReviewManager.this.APP_TYPE_P2;
                    DEVICE_TYPE = com.nortetia.controller.review.logic.ReviewManager.this.DEVICE_TYPE_P2;
                } else if (rv.contains("M2C")) {
                    // Here the types come from the system name: a name N gives APP_TYPE "AndroidN"
                    // and DEVICE_TYPE N.
                    String shortName = Util.getFirstConnectedSystemName(context);
                    APP_TYPE = "Android" + shortName;
                    DEVICE_TYPE = shortName;
                } else if (rv.contains("PrizmSmart")) {
                    APP_TYPE = com.nortetia.controller.review.logic.ReviewManager.this.APP_TYPE_L2A;
                    DEVICE_TYPE = com.nortetia.controller.review.logic.ReviewManager.this.DEVICE_TYPE_L2A;
                } else if (rv.contains("CapsuleII")){
                    APP_TYPE = com.nortetia.controller.review.logic.ReviewManager.this.APP_TYPE_M2;
                    DEVICE_TYPE = com.nortetia.controller.review.logic.ReviewManager.this.DEVICE_TYPE_M2;
                }

            }

        }

    }


    /**
     * Sends the app push check. With an empty or null sn it logs and returns, so no request is
     * made and no callback runs.
     */
    public void AppPushCheck(String url) {
        if (TextUtils.isEmpty(sn)) {
            MLog.e(TAG, "AppPushCheck sn is empty");
            return;
        }
        AppPushCheckRequest request = new AppPushCheckRequest(url);
        request.setApp_type(APP_TYPE);
        request.setDevice_type(DEVICE_TYPE);
        request.setRom_version(romVersion);
        request.setSn(sn);
        request.setStatistics_client_id(deviceGUID);
        Call<AppPushCheckResponse> call;
        // The flag is read at each call, so changing it affects the next report without rebuilding
        // the singleton.
        if(AnkerAction.IS_APP_REVIEW_DEBUG) {
            call = reviewTestNetwork.AppPushCheck(request);
        }else {
            call = reviewNetwork.AppPushCheck(request);
        }
        // enqueue runs the call asynchronously; the response is handled by NetworkCallBack with
        // the request and a fresh AppPushCheckVo.
        call.enqueue(new Network.NetworkCallBack<>(request, new AppPushCheckVo()));
    }

    /**
     * Records the like flag; unlike the other three reports it sets no ROM version.
     */
    public void AppPushRecord(String url, boolean isLike) {
        if (TextUtils.isEmpty(sn)) {
            MLog.e(TAG, "AppPushRecord sn is empty");
            return;
        }
        AppPushRecordRequest request = new AppPushRecordRequest(url);
        request.setApp_type(APP_TYPE);
        request.setDevice_type(DEVICE_TYPE);
        request.setLike_or_not(isLike);
        request.setSn(sn);
        request.setStatistics_client_id(deviceGUID);
        Call<AppPushRecordResponse> call;
        if(AnkerAction.IS_APP_REVIEW_DEBUG) {
            call = reviewTestNetwork.AppPushRecord(request);
        }else {
            call = reviewNetwork.AppPushRecord(request);
        }
        call.enqueue(new Network.NetworkCallBack<>(request, new AppPushRecordVo()));
    }

    public void CampaignPushCheck(String url) {
        if (TextUtils.isEmpty(sn)) {
            MLog.e(TAG, "CampaignPushCheck sn is empty");
            return;
        }
        // Locale.getCountry gives the region code, such as "US" for en_US, or an empty string when
        // the default locale has none; that value is sent as the language code.
        Locale local = Locale.getDefault();
        String country = local.getCountry();
        CampaignPushCheckRequest request = new CampaignPushCheckRequest(url);
        request.setApp_type(APP_TYPE);
        request.setDevice_type(DEVICE_TYPE);
        request.setRom_version(romVersion);
        request.setLanguage_code(country);
        request.setSn(sn);
        request.setStatistics_client_id(deviceGUID);
        Call<CampaignPushCheckResponse> call;
        if(AnkerAction.IS_APP_REVIEW_DEBUG) {
            call = reviewTestNetwork.CampaignPushCheck(request);
        }else {
            call = reviewNetwork.CampaignPushCheck(request);
        }
        call.enqueue(new Network.NetworkCallBack<>(request, new CampaignPushCheckVo()));
    }

    /**
     * second is sent as the campaign stay duration and isJump as the jump-to-campaign flag.
     */
    public void CampaignPushRecord(String url, String campaignName, boolean isJump, int second) {
        if (TextUtils.isEmpty(sn)) {
            MLog.e(TAG, "CampaignPushRecord sn is empty");
            return;
        }
        CampaignPushRecordRequest request = new CampaignPushRecordRequest(url);
        request.setApp_type(APP_TYPE);
        request.setDevice_type(DEVICE_TYPE);
        request.setRom_version(romVersion);
        request.setSn(sn);
        request.setStatistics_client_id(deviceGUID);
        request.setCampaign_name(campaignName);
        request.setCampaign_stay_duration(second);
        request.setIs_jump_to_campaign(isJump);
        Call<CampaignPushRecordResponse> call;
        if(AnkerAction.IS_APP_REVIEW_DEBUG) {
            call = reviewTestNetwork.CampaignPushRecord(request);
        }else {
            call = reviewNetwork.CampaignPushRecord(request);
        }
        call.enqueue(new Network.NetworkCallBack<>(request, new CampaignPushRecordVo()));
    }




}
