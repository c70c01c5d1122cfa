/*
 * Customises the shared remote-control screen for one projector model: it sets which controls are
 * visible, what each button sends to the projector through the presenter, and which tool-box
 * entries exist. Button and tool-box handlers turn clicks into sendKeyEvent or sendMouseEvent
 * calls on the presenter. Launching a tool-box feature is a round trip: sendCommandToProjector
 * sends the key, then asks the projector whether the target package is visible. The reply arrives
 * in getProjectorAppVisible, which sets mIsNebulaLifeShow, and the loading dialog's dismissal
 * reads that flag to choose the success or failure dialog. mCurTouchMode is shared by
 * setMenuVisibility, which resets it, and touchModeClickAction, which toggles it.
 */
package com.nortetia.controller.module.home.nebula.projector;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.obralia.metaframelibrary.MetaSDKInit;
import com.obralia.metaframelibrary.utils.DataBuriedCallBack;
import com.obralia.metaframelibrary.utils.MetaCallBack;
import com.obralia.metaframelibrary.utils.MetaEnum;
import com.nortetia.controller.R;
import com.nortetia.controller.base.binder.BaseItemViewBinder;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.base.util.ToastUtils;
import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.callback.DialogStateCallback;
import com.nortetia.controller.dialog.callback.IDialogClickListener;
import com.nortetia.controller.dialog.dialog.LoadingDialog;
import com.nortetia.controller.event.AppVisibleInfoEvent;
import com.nortetia.controller.module.home.manager.HomeDialogManager;
import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerContract;
import com.nortetia.controller.module.home.nebula.ToolBoxItem;
import com.nortetia.controller.module.home.nebula.ToolBoxItemBinder;
import com.nortetia.controller.module.home.nebula.commom.NebulaCommomAction;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.ui.ControllerView;
import com.nortetia.controller.ui.TouchModeView;
import com.nortetia.controller.utils.CustomDialogHelper;
import com.nortetia.controller.utils.SpUtils;
import com.nortetia.controller.widget.DPADControler;
import com.nortetia.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;

public class D2341Action extends NebulaCommomAction {
    private static final String TAG = "Projector3DModeAction";
    /**
     * Built on the first initToolBox call; once it is non-null, later initToolBox calls do
     * nothing.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Holds either 2 (D-pad shown) or 1 (touch pad shown). touchModeClickAction flips between the
     * two and setMenuVisibility puts it back to 2; any other value makes touchModeClickAction do
     * nothing.
     */
    private int mCurTouchMode = 2;
    /**
     * Loading dialog of the launch still waiting for a result. It is replaced when a new launch
     * starts and cleared when its dismissal has been handled.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Result of the latest visibility reply for the compared package. sendCommandToProjector
     * resets it to false before each launch, so an earlier reply cannot count as success.
     */
    private boolean mIsNebulaLifeShow;

    public D2341Action(String productNumber) {
        super(productNumber);
    }

    @Override
    public void getProjectorAppVisible(AppVisibleInfoEvent visibleInfo) {
        super.getProjectorAppVisible(visibleInfo);
        // Only replies for this package change the flag; replies about other packages leave it as
        // it was. A v2 of 1 means visible and any other value means not visible. v2 is unboxed
        // here, so a null v2 for this package throws.
        if (TextUtils.equals("com.nortetia.nebulalife", visibleInfo.v1)) {
            if (visibleInfo.v2.intValue() == 1) {
                mIsNebulaLifeShow = true;
            } else {
                mIsNebulaLifeShow = false;
            }
        }
    }

    @Override
    public int[] initTouchMode() {
        // Touch modes offered by this model. touchModeClickAction does not read this array; it
        // keeps its own values 1 and 2 in mCurTouchMode.
        return new int[]{0, 1};
    }

    @Override
    public void setMenuVisibility(ImageView switchButton, ImageView autoFocusButton, SeekBar seekBar,
                                  LinearLayout volumeLayout, TouchModeView touchModeView,
                                  DPADControler dpadControler, ControllerView controllerView,
                                  LinearLayout touchButtonLayout, FrameLayout autoFocusLayout,
                                  ImageView btBoxButton, FrameLayout touchMode3DLayout,
                                  RecyclerView rvToolBox) {
        // Initial layout: the D-pad is visible and the touch pad with its buttons is hidden, which
        // matches mCurTouchMode 2 set at the end. The auto-focus, box-source and 3D touch layouts
        // are hidden for this model.
        switchButton.setVisibility(View.VISIBLE);
        autoFocusButton.setVisibility(View.GONE);
        volumeLayout.setVisibility(View.VISIBLE);
        dpadControler.setVisibility(View.VISIBLE);
        touchModeView.setCurrModeSrc(0);
        btBoxButton.setVisibility(View.GONE);
        // mouse
        controllerView.setVisibility(View.GONE);
        touchButtonLayout.setVisibility(View.GONE);
        controllerView.setMouseMode(false);
        autoFocusLayout.setVisibility(View.GONE);
        touchMode3DLayout.setVisibility(View.GONE);
        // Keeps the stored mode in step with the layout just applied, so the next
        // touchModeClickAction switches to the touch pad.
        mCurTouchMode = 2;
    }

    @Override
    public void touchModeClickAction(View view, DPADControler dpadControler, ControllerView controllerView,
                                     LinearLayout touchButtonLayout, NebulaDeviceControllerContract.Presetner presetner) {
        MLog.d(TAG, "touchModeClickAction() mCurTouchMode " + mCurTouchMode);
        // From 1 (touch pad) it goes back to the D-pad and stores 2; from 2 (D-pad) it shows the
        // touch pad with its buttons and stores 1. Image level 1 goes with the D-pad and level 0
        // with the touch pad. Both branches turn mouse mode off and send the same mouse event
        // before storing the new mode. view must be an ImageView, or the cast throws.
        switch (mCurTouchMode) {
            case 1:
                dpadControler.setVisibility(View.VISIBLE);
                controllerView.setVisibility(View.GONE);
                touchButtonLayout.setVisibility(View.GONE);
                ((ImageView) view).setImageLevel(1);
                controllerView.setMouseMode(false);
                if (presetner != null) {
                    presetner.sendMouseEvent((short) 14, (short) 0, (short) 0);
                }
                this.mCurTouchMode = 2;
                break;
            case 2:
                dpadControler.setVisibility(View.GONE);
                controllerView.setVisibility(View.VISIBLE);
                touchButtonLayout.setVisibility(View.VISIBLE);
                ((ImageView) view).setImageLevel(0);
                controllerView.setMouseMode(false);
                if (presetner != null) {
                    presetner.sendMouseEvent((short) 14, (short) 0, (short) 0);
                }
                this.mCurTouchMode = 1;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean switchButtonClickAction(View view, NebulaDeviceControllerContract.Presetner presetner, boolean switchStatus) {
        // The event is logged on every click, even when presetner is null.
        StatisticsManager.getInstance().logEvent("remote", "3d_click", 1, StatisticsManager.Priority.LEVEL_1);
        if (presetner == null) {
            MLog.d(TAG, "switchButtonClickAction() presetner is null .");
            // Without a presenter there is no connected device to open, so the caller's status is
            // handed back unchanged.
            return switchStatus;
        }
        MLog.d(TAG, "switchButtonClickAction() switchStatus : " + switchStatus);
        MLog.d(TAG, "switchButtonLongClickAction() switchStatus : ");
        // Rather than toggling anything on the projector, the click opens the 3D mode screen for
        // the connected device. The method then returns false, whatever switchStatus was.
        Projector3DModeGeneralActivity.startActivity(view.getContext(), presetner.getCurrentConnectDevice());
        return false;
    }

    @Override
    public boolean switchButtonLongClickAction(View view, NebulaDeviceControllerContract.Presetner presetner) {
        return false;
    }

    @Override
    public boolean autoFocusButtonClickAction(View view, NebulaDeviceControllerContract.Presetner presetner, boolean switchStatus) {
        // Logged on every click. The fixed key pair is sent only when presetner is non-null, and
        // the result is false either way.
        StatisticsManager.getInstance().logEvent("remote", "focus_click", 1, StatisticsManager.Priority.LEVEL_1);
        if (presetner != null) {
            MLog.d(TAG, "autoFocusButtonClickAction() switchStatus : ");
            presetner.sendKeyEvent((short) 528, (short) 2);
        }
        return false;
    }

    @Override
    public boolean btBoxButtonClickAction(View view, NebulaDeviceControllerContract.Presetner presetner, boolean switchStatus) {
        // Sends a different fixed key pair from the auto-focus button. It is still logged when
        // presetner is null and always returns false.
        StatisticsManager.getInstance().logEvent("remote", "source_click", 1, StatisticsManager.Priority.LEVEL_1);
        if (presetner != null) {
            MLog.d(TAG, "autoFocusButtonClickAction() switchStatus : ");
            presetner.sendKeyEvent((short) 0, (short) 179);
        }
        return false;
    }

    @Override
    public void keyboardClickAction(View view, NebulaDeviceControllerContract.Presetner presetner) {
        // The settings key pair is sent only with a presenter; the click is logged regardless.
        StatisticsManager.getInstance().logEvent("remote", "settings_click", 1, StatisticsManager.Priority.LEVEL_1);

        if (presetner != null) {
            presetner.sendKeyEvent((short) 136, (short) 1);
        }
    }

    @Override
    public void completedSurvey(View view, SmartDeviceInfo smartDeviceInfo,
                                NebulaDeviceControllerContract.Presetner presetner) {
        MLog.d(TAG, "completedSurvey()");
        // Both steps happen only with a presenter. The form opens in whichever app handles
        // ACTION_VIEW for the link, and then the device is marked as surveyed. If no app can
        // handle the intent, startActivity throws and the completed flag is never set.
        if (presetner != null) {
            Uri uri = Uri.parse("https://forms.gle/SURVEY_FORM_ID");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            view.getContext().startActivity(intent);

            // 点击后设置完成问卷的标志位
            presetner.setSurveyCompleted(smartDeviceInfo);
        }
    }

    @Override
    public boolean showSwitchStatus(ImageView switchButton, Integer level, boolean switchStatus) {
        MLog.d(TAG, "showSwitchStatus() " + switchStatus);
        // Level 0 gives image level 0 and returns false; any other level, for example 2, gives
        // image level 1 and returns true. switchStatus is only logged. level is unboxed for the
        // comparison, so it must not be null.
        switchButton.setImageLevel(level == 0 ? 0 : 1);
        return (level == 0) ? false : true;
    }

    @Override
    public void setImageButtonSource(ImageView switchButton, ImageView autoFocusButton,
                                     ImageView sourceButton, ImageView keyboardButton) {
        // Each of the four buttons is styled only if the caller passed it; a null button is
        // skipped.
        MLog.d(TAG, "setImageButtonSource() switchStatus : " + mProductNumber);
        // 3D
        if (null != switchButton) {
            // The background is cleared so that only the level-list image shows. showSwitchStatus
            // later chooses its level.
            switchButton.setBackground(null);
            switchButton.setImageResource(R.drawable.levellist_3d_switch);
        }
        // focus
        if (null != autoFocusButton) {
            autoFocusButton.setBackgroundResource(R.drawable.selector_3d_mode_focus_bg);
        }
        // source
        if (null != sourceButton) {
            ((ViewGroup) sourceButton.getParent()).setVisibility(View.VISIBLE);
            sourceButton.setBackgroundResource(R.drawable.selector_switch_source_bg);
        }
        // keyboard
        if (null != keyboardButton) {
            keyboardButton.setImageResource(R.drawable.ic_home_nebula_device_controller_settings);
        }
    }

    @Override
    public void showNewbieGuide(BaseFragment fragment, View... itemViewArray) {
        MLog.d(TAG, "showNewbieGuide()");
        // One fade-in and one fade-out, each 600 ms, are shared by the first two guide pages.
        // fillAfter keeps the final opacity after the animation ends.
        AlphaAnimation mEnterAnimation = new AlphaAnimation(0.0f, 1.0f);
        mEnterAnimation.setDuration(600);
        mEnterAnimation.setFillAfter(true);
        AlphaAnimation mExitAnimation = new AlphaAnimation(1.0f, 0.0f);
        mExitAnimation.setDuration(600);
        mExitAnimation.setFillAfter(true);

        // Four pages are shown in order, highlighting itemViewArray entries 0, 1, 3 and 4. The
        // caller must therefore pass at least five views, or an ArrayIndexOutOfBoundsException is
        // thrown; entry 2 is not highlighted. alwaysShow(true) shows the guide on every call
        // instead of only once per label.
        NewbieGuide.with(fragment)
                .setLabel("page")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        Log.e(TAG, "NewbieGuide onShowed: ");
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        Log.e(TAG, "NewbieGuide  onRemoved: " + mProductNumber);
                        // status change
                        SpUtils.getInstance().setNewbieGuideFirstUse(mProductNumber, false).commitEditor();
                    }
                }).setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(int page) {
            }
        })
                .alwaysShow(true)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(itemViewArray[0], HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.actvity_newbie_guide, R.id.rl_next)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                TextView textView = view.findViewById(R.id.tv_text);
                                textView.setGravity(Gravity.CENTER);
                                textView.setText(view.getContext().getString(R.string.open_osd_or_switch_hdmi));
                                view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Skip removes the whole guide at once, not just this
                                        // page, and the removal runs onRemoved.
                                        controller.remove();
                                    }
                                });
                            }
                        })
                        .setEnterAnimation(mEnterAnimation)
                        .setExitAnimation(mExitAnimation))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(itemViewArray[1], HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.actvity_newbie_guide, R.id.rl_next)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                TextView textView = view.findViewById(R.id.tv_text);
                                textView.setText(view.getContext().getString(R.string.one_tap_focus_and_keystone_correction));
                                view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                    }
                                });
                            }
                        })
                        .setEverywhereCancelable(false)
                        .setEnterAnimation(mEnterAnimation)
                        .setExitAnimation(mExitAnimation))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(itemViewArray[3])
                        .setLayoutRes(R.layout.actvity_newbie_guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                TextView textView = view.findViewById(R.id.tv_text);
                                textView.setText(view.getContext().getString(R.string.open_tv_settings));
                                view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                    }
                                });
                            }
                        }))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(itemViewArray[4])
                        .setLayoutRes(R.layout.actvity_newbie_guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                TextView textView = view.findViewById(R.id.tv_text);
                                textView.setText(view.getContext().getString(R.string.switch_control_mode));
                                view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                    }
                                });
                            }
                        }))
                .show();
    }

    @Override
    public void initToolBox(NebulaDeviceControllerContract.Presetner presetner,
                            FrameLayout toolBoxButtonLayout, RecyclerView rvToolBox) {
        // The body runs only once per instance. Later calls, even with a different presenter or
        // RecyclerView, keep the first adapter and callbacks.
        if (null == mAdapter) {
            // Raw ArrayList holding the two items from initToolBoxList, so the log prints 2.
            ArrayList arrayList = initToolBoxList(presetner);
            Log.d(TAG, "initToolBox " + arrayList.size());
            mAdapter = new MultiTypeAdapter(arrayList);

            ToolBoxItemBinder commonDeviceVerticalBinder =
                    new ToolBoxItemBinder(rvToolBox.getContext().getApplicationContext());
            commonDeviceVerticalBinder.setItemOnClickListener(
                    new BaseItemViewBinder.OnItemClickListener<ToolBoxItem>() {
                        @Override
                        public void onItemClick(ToolBoxItem item) {
                            // Items are matched by display name against the same string resources
                            // used in initToolBoxList, so both sides resolve in the same locale.
                            // The wall clock sends type 100 and the atmosphere wall type 200, both
                            // with key 245, and the type also picks the statistics event on
                            // success. Any other name only shows a toast.
                            if (item != null && TextUtils.equals(item.getItemFullName(),
                                    presetner.getView().getContext().getString(R.string.wall_clock))) {
                                // wall clock click
                                if (presetner != null) {
                                    Context context = presetner.getView().getContext();
                                    sendCommandToProjector(presetner,
                                            "com.nortetia.nebulalife",
                                            (short) 100,
                                            (short) 245,
                                            context.getResources().getString(R.string.successful),
                                            context.getResources().getString(R.string.mob_launch_wallclock),
                                            context.getResources().getString(R.string.ok),
                                            context.getResources().getString(R.string.failed),
                                            context.getResources().getString(R.string.mob_launch_fail),
                                            context.getResources().getString(R.string.ok));
                                }
                            } else if (item != null &&
                                    TextUtils.equals(item.getItemFullName(),
                                            presetner.getView().getContext().getString(R.string.atmosphere_wall))) {
                                // atmosphere wall click
                                if (presetner != null) {
                                    Context context = presetner.getView().getContext();
                                    sendCommandToProjector(presetner,
                                            "com.nortetia.nebulalife",
                                            (short) 200,
                                            (short) 245,
                                            context.getResources().getString(R.string.successful),
                                            context.getResources().getString(R.string.mob_launch_atmoswall),
                                            context.getResources().getString(R.string.ok),
                                            context.getResources().getString(R.string.failed),
                                            context.getResources().getString(R.string.mob_launch_fail),
                                            context.getResources().getString(R.string.ok));
                                }
                            } else {
                                ToastUtils.showLong(rvToolBox.getContext(), "unimplements");
                            }
                        }
                    });
            // The binder is registered for ToolBoxItem before setAdapter so that the adapter can
            // bind those items.
            mAdapter.register(ToolBoxItem.class, commonDeviceVerticalBinder);
            // Default vertical orientation lists the items top to bottom in list order.
            rvToolBox.setLayoutManager(new LinearLayoutManager(rvToolBox.getContext()));
            rvToolBox.setAdapter(mAdapter);

            // The SDK reports each analytics event here. The event is logged key by key and
            // forwarded to StatisticsManager as a group at LEVEL_3.
            DataBuriedCallBack dataBuriedCallBack = new DataBuriedCallBack() {

                @Override
                public void onBuryData(String s, Map<String, Object> map) {
                    MLog.d("MetaSDK", "onBuryData:" + s);
                    for (String key : map.keySet()) {
                        MLog.d("MetaSDK", key + " : " + map.get(key));
                    }

                    StatisticsManager.getInstance().logGroup(s, map, StatisticsManager.Priority.LEVEL_3);
                }
            };
            // Registered on the MetaSDKInit singleton. Each callback below forwards an SDK event
            // to the projector as a key event whose second value is 245, the same value the
            // tool-box launches use.
            MetaSDKInit.getInstance().setDataDuriedCallBack(dataBuriedCallBack);
            MetaSDKInit.getInstance().setMetaCallBack(new MetaCallBack() {
                @Override
                public void onSendPhotoStart() {
                    MLog.d(TAG, "onSendPhotoStart ");
                    if (presetner != null) {
                        presetner.sendKeyEvent((short) 11, (short) 245);
                    }
                }
                @Override
                public void onPlayNow() {
                    MLog.d(TAG, "onPlayNow ");
                    // onPlayNow needs a view as well as a presenter, because it brings the remote
                    // view forward before sending its key.
                    if (presetner != null && presetner.getView() != null) {
                        // show controler
                        presetner.getView().showRemoteView();
                        presetner.sendKeyEvent((short) 10, (short) 245);
                    }
                }
                @Override
                public void onDeviceNoStoragePermission() {
                    MLog.d(TAG, "onDeviceNoStoragePermission ");
                    if (presetner != null) {
                        presetner.sendKeyEvent((short) 1000, (short) 245);
                    }
                }

                @Override
                public void onSocketStatusChanged(Enum anEnum) {
                    MLog.d(TAG, "sj Socket Status Changed " + anEnum);
                    // Only pairing and disconnection are forwarded; other socket states are only
                    // logged.
                    if (MetaEnum.SOCKET_PAIR.equals(anEnum) || MetaEnum.SOCKET_DIS_CON.equals(anEnum)) {
                        if (presetner != null) {
                            presetner.sendKeyEvent((short) 1, (short) 245);
                        }
                    }
                }
            });

            if (presetner != null) {
                // Requested once, when the tool box is first built.
                presetner.getProjectorWifiInfo();
            }
        }
    }

    /**
     * Launches a feature on the projector and reports the outcome. It sends the key pair, asks
     * after a 500 delay whether packageName is visible, and shows a loading dialog for 5000. The
     * dialog's dismissal shows the success or failure dialog with the given texts. presetner and
     * its view must be non-null.
     */
    private void sendCommandToProjector(NebulaDeviceControllerContract.Presetner presetner, String packageName,
                                        short type, short key,
                                        String successfulTitle, String successfulContent, String successfulButtonTxt,
                                        String failedTitle, String failedContent, String failedButtonTxt){
        MLog.d(TAG, "to projector " + packageName + "," + type);
        // Cleared before sending, so only a reply that arrives for this launch can turn it true.
        mIsNebulaLifeShow = false;

        final Context context = presetner.getView().getContext();

        presetner.sendKeyEvent(type, key);

        // The visibility query is posted 500 after the key is sent, so it always follows the
        // launch command. Its reply is handled in getProjectorAppVisible.
        HomeDialogManager.getInstance().postDelay(new Runnable() {
            @Override
            public void run() {
                // query whether the app is visible on the projector
                presetner.getProjectorAppVisibility(packageName);
            }
        }, 500);

        // A launch still waiting first has its callback detached. Its later dismissal then shows
        // no result dialog and does not clear the new mLoadingDialog.
        if(mLoadingDialog != null) {
            mLoadingDialog.setDialogStateCallback(null);
            mLoadingDialog = null;
        }
        // show loading dialog
        mLoadingDialog = CustomDialogHelper.showLoadingDialog(context,
                5000, new DialogStateCallback() {
                    @Override
                    public void onDialogShow(Object dialog) {
                    }
                    @Override
                    public void onDialogDismiss(Object dialog) {
                        // The result depends only on the flag at dismissal time. The flag is set
                        // by getProjectorAppVisible when the reply for "com.nortetia.nebulalife"
                        // reports 1. If no reply comes before the 5000 passed to
                        // showLoadingDialog, the failure dialog is shown.
                        if (mIsNebulaLifeShow) {
                            // launch nebulalife successful dialog
                            CustomDialogHelper.showConfirmDialog(context,
                                    successfulTitle,
                                    successfulContent,
                                    successfulButtonTxt, new IDialogClickListener() {
                                        @Override
                                        public void onClick(DialogClickType type) {
                                            if (type == DialogClickType.OK) {
                                                presetner.getView().showRemoteView();
                                            }
                                        }
                                    });
                            // type selects the success event to log: 100 logs the wall-clock event
                            // and 200 the atmosphere-wall event; other types log nothing.
                            if(type == 100){
                                StatisticsManager.getInstance().logEvent("clock_cast_success", "placeholder", "placeholder", StatisticsManager.Priority.LEVEL_3);
                            } else if (type == 200){
                                StatisticsManager.getInstance().logEvent("atmosphere_cast_success", "placeholder", "placeholder", StatisticsManager.Priority.LEVEL_3);
                            }
                        } else {
                            // launch nebulalife failed dialog
                            CustomDialogHelper.showConfirmDialog(context,
                                    failedTitle,
                                    failedContent,
                                    failedButtonTxt, new IDialogClickListener() {
                                        @Override
                                        public void onClick(DialogClickType type) {
                                            // The failure dialog's click handler takes no action
                                            // for any button.
                                            if (type == DialogClickType.OK) {
                                            }
                                        }
                                    });
                        }

                        // Detached and dropped once the result dialog is shown, so the next launch
                        // starts without a leftover dialog.
                        mLoadingDialog.setDialogStateCallback(null);
                        mLoadingDialog = null;
                    }
                });
    }

    @Override
    public void showSurveyPanel(View surveyPanel) {
        MLog.d(TAG, "showSurveyPanel()");
        // A null panel is ignored.
        if (surveyPanel != null) {
            surveyPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order here is the display order: atmosphere wall first, then wall clock. Each name comes
     * from a string resource and the second value is an icon name. onItemClick matches on the same
     * resources, so a renamed string keeps clicks working as long as both places use that
     * resource.
     */
    private ArrayList<ToolBoxItem> initToolBoxList(NebulaDeviceControllerContract.Presetner presetner) {
        ArrayList<ToolBoxItem> list = new ArrayList<>();
        list.add(new ToolBoxItem(
                presetner.getView().getContext().getString(R.string.atmosphere_wall), "ic_atmosphere_wall"));
        list.add(new ToolBoxItem(
                presetner.getView().getContext().getString(R.string.wall_clock), "ic_wall_clock"));
        return list;
    }

}
