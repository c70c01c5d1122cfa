/*
 * Supplies the model-specific behaviour of the home remote-control screen by overriding the hooks
 * of NebulaCommomAction. initToolBox builds a two-entry tool list once and routes item clicks to
 * sendCommandToProjector. It also registers SDK callbacks that turn SDK events into key events
 * sent through the presenter. sendCommandToProjector sends a key and asks for app visibility 500
 * ms later; getProjectorAppVisible records the reply in mIsNebulaLifeShow, and the loading
 * dialog's dismissal reads that flag to pick the success or failure dialog. mCurTouchMode is
 * shared by setMenuVisibility, which resets it to 2, and touchModeClickAction, which toggles it
 * between 2 and 1.
 */
package com.nortetia.controller.module.home.nebula.d2426;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.nortetia.controller.widget.DPADControler;
import com.nortetia.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

public class D2426Action extends NebulaCommomAction {
    private static final String TAG = D2426Action.class.getSimpleName();

    /**
     * Created on the first initToolBox call; while non-null it stops later calls from rebuilding
     * the list or registering the SDK callbacks again.
     */
    private MultiTypeAdapter mAdapter;

    /**
     * Holds 2 while the D-pad is shown and 1 while the controller view is shown. It starts at 2,
     * and setMenuVisibility resets it to 2 because that method makes the D-pad visible.
     */
    private int mCurTouchMode = 2;

    /**
     * Loading dialog of the launch attempt in progress, or null. It is replaced on each new
     * attempt and cleared when that dialog is dismissed.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Cleared when a command is sent and set by a matching visibility reply. It is read once, when
     * the loading dialog is dismissed, so only a reply that arrives before dismissal can turn the
     * attempt into a success.
     */
    private boolean mIsNebulaLifeShow;

    /**
     * The product number goes to the base class; setImageButtonSource logs it later as
     * mProductNumber.
     */
    public D2426Action(String productNumber) {
        super(productNumber);
    }

    /**
     * Titles come from string resources, and onItemClick finds the clicked entry by comparing its
     * full name with these same strings. Changing a title resource here without changing the match
     * there breaks the click routing. The second argument is an icon name.
     */
    private ArrayList<ToolBoxItem> initToolBoxList(NebulaDeviceControllerContract.Presetner presetner) {
        ArrayList<ToolBoxItem> ret = new ArrayList<>();
        ret.add(new ToolBoxItem(presetner.getView().getContext().getString(R.string.atmosphere_wall), "ic_atmosphere_wall"));
        ret.add(new ToolBoxItem(presetner.getView().getContext().getString(R.string.wall_clock), "ic_wall_clock"));
        return ret;
    }

    /**
     * Sends keyCode with fn, schedules a visibility query for pkgName, then shows a loading dialog
     * whose dismissal shows the success or failure confirm dialog. The three success strings and
     * the three failure strings are passed straight to that dialog. Only key codes 100 and 200 log
     * a cast statistic.
     */
    private void sendCommandToProjector(final NebulaDeviceControllerContract.Presetner presetner,final String pkgName, final short keyCode, short fn, final String successfulTitle, final String successfulContent, final String successfulButtonTxt, final String failedTitle, final String failedContent, final String failedButtonTxt) {
        MLog.d(TAG, "to projector " + pkgName + "," + keyCode);
        // Reset before sending, so a true value left over from an earlier launch cannot count as
        // success for this one.
        mIsNebulaLifeShow = false;
        final Context context = presetner.getView().getContext();
        presetner.sendKeyEvent(keyCode, fn);

        // ask the projector shortly afterwards whether the app has come up
        HomeDialogManager.getInstance().postDelay(new Runnable() {
            @Override
            public void run() {
                // The reply comes back through getProjectorAppVisible, which sets
                // mIsNebulaLifeShow.
                presetner.getProjectorAppVisibility(pkgName);
            }
        }, 500);

        // Detaching the old dialog's callback keeps its later dismissal from showing a second
        // result dialog or nulling the new reference.
        if (mLoadingDialog != null) {
            mLoadingDialog.setDialogStateCallback(null);
            mLoadingDialog = null;
        }

        // The helper is given 5000 along with the callback; whatever causes the dismissal, the
        // callback decides the outcome at that moment.
        mLoadingDialog = CustomDialogHelper.showLoadingDialog(context, 5000, new DialogStateCallback() {

            @Override
            public void onDialogShow(Object obj) {

            }

            @Override
            public void onDialogDismiss(Object obj) {
                // The flag is read only here, so a visibility reply that arrives after dismissal
                // does not change which dialog appears.
                if (mIsNebulaLifeShow) {
                    CustomDialogHelper.showConfirmDialog(context,
                            successfulTitle,
                            successfulContent,
                            successfulButtonTxt,
                            new IDialogClickListener() {
                                @Override
                                public void onClick(DialogClickType clickType) {
                                    // Only OK opens the remote view; any other click type just
                                    // closes the dialog.
                                    if (clickType == DialogClickType.OK) {
                                        ((NebulaDeviceControllerContract.View) (presetner.getView())).showRemoteView();
                                    }
                                }
                            });
                    // Example: the wall clock item sends 100 and logs clock_cast_success; the
                    // atmosphere wall item sends 200 and logs atmosphere_cast_success.
                    if (keyCode == 100) {
                        StatisticsManager.getInstance().logEvent("clock_cast_success", "placeholder", "placeholder", StatisticsManager.Priority.LEVEL_3);
                    } else if (keyCode == 200) {
                        StatisticsManager.getInstance().logEvent("atmosphere_cast_success", "placeholder", "placeholder", StatisticsManager.Priority.LEVEL_3);
                    }
                } else {
                    CustomDialogHelper.showConfirmDialog(context,
                            failedTitle,
                            failedContent,
                            failedButtonTxt,
                            new IDialogClickListener() {
                                @Override
                                public void onClick(DialogClickType clickType) {
                                }
                            });
                }
                // Clearing the reference means the next sendCommandToProjector finds no dialog to
                // detach.
                mLoadingDialog.setDialogStateCallback(null);
                mLoadingDialog = null;
            }
        });

    }


    @Override
    public void showSurveyPanel(View panel) {
        MLog.d(TAG, "showSurveyPanel()");
        // A null panel is ignored.
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void completedSurvey(View panel, SmartDeviceInfo deviceInfo, NebulaDeviceControllerContract.Presetner presetner) {
        MLog.d(TAG, "completedSurvey()");
        if (panel != null && presetner != null) {
            String url = "https://survey.example/form";
            Uri uri = Uri.parse(url);
            // Hands the form URI to whatever activity handles ACTION_VIEW, then records completion
            // for deviceInfo through the presenter; both steps run only when panel and presenter
            // are non-null.
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            panel.getContext().startActivity(it);
            presetner.setSurveyCompleted(deviceInfo);
        }
    }

    @Override
    public void getProjectorAppVisible(AppVisibleInfoEvent event) {
        super.getProjectorAppVisible(event);
        // Only replies for this package change the flag; replies for other packages go through the
        // superclass call alone.
        if (TextUtils.equals("com.nortetia.nebulalife", event.v1)) {
            // A v2 of 1 sets the flag; any other value clears it.
            if (event.v2.intValue() == 1) {
                mIsNebulaLifeShow = true;
            } else {
                mIsNebulaLifeShow = false;
            }
        }
    }

    @Override
    public void initToolBox(final NebulaDeviceControllerContract.Presetner presetner, FrameLayout panelLayout, RecyclerView toolBox) {
        // Runs its setup once per action instance, because mAdapter stays set after the first
        // call.
        if (mAdapter == null) {
            ArrayList<ToolBoxItem> dataList = initToolBoxList(presetner);
            Log.d(TAG, "initToolBox " + dataList.size());
            mAdapter = new MultiTypeAdapter(dataList);
            BaseItemViewBinder<ToolBoxItem, ? extends RecyclerView.ViewHolder> toolBoxItemBinder = new ToolBoxItemBinder(toolBox.getContext().getApplicationContext());
            toolBoxItemBinder.setItemOnClickListener(new BaseItemViewBinder.OnItemClickListener<ToolBoxItem>() {
                @Override
                public void onItemClick(ToolBoxItem item) {
                    // The clicked entry is found by its localized title. An entry that matches
                    // neither the wall clock nor the atmosphere wall title shows a toast.
                    if (item != null
                            && TextUtils.equals(item.getItemFullName(), ((NebulaDeviceControllerContract.View) (presetner.getView())).getContext().getString(R.string.wall_clock))) {
                        if (presetner != null) {
                            Context context = ((NebulaDeviceControllerContract.View) (presetner.getView())).getContext();
                            // Both entries target the same package with fn 245; they differ only
                            // in the key code (100 or 200) and the success message.
                            sendCommandToProjector(presetner, "com.nortetia.nebulalife", (short) 100,
                                    (short) 245,
                                    context.getResources().getString(R.string.successful),
                                    context.getResources().getString(R.string.mob_launch_wallclock),
                                    context.getResources().getString(R.string.ok),
                                    context.getResources().getString(R.string.failed),
                                    context.getResources().getString(R.string.mob_launch_fail),
                                    context.getResources().getString(R.string.ok));
                        }
                    } else if (item != null
                            && TextUtils.equals(item.getItemFullName(), ((NebulaDeviceControllerContract.View) (presetner.getView())).getContext().getString(R.string.atmosphere_wall))) {
                        if (presetner != null) {
                            Context context = ((NebulaDeviceControllerContract.View) (presetner.getView())).getContext();
                            sendCommandToProjector(presetner, "com.nortetia.nebulalife", (short) 200,
                                    (short) 245,
                                    context.getResources().getString(R.string.successful),
                                    context.getResources().getString(R.string.mob_launch_atmoswall),
                                    context.getResources().getString(R.string.ok),
                                    context.getResources().getString(R.string.failed),
                                    context.getResources().getString(R.string.mob_launch_fail),
                                    context.getResources().getString(R.string.ok));

                        }
                    } else {
                        ToastUtils.showLong(toolBox.getContext(), "unimplements");
                    }
                }
            });
            mAdapter.register(ToolBoxItem.class, toolBoxItemBinder);
            toolBox.setLayoutManager(new LinearLayoutManager(toolBox.getContext()));
            toolBox.setAdapter(mAdapter);
            // Logs each SDK data event and every extras entry, then forwards them to
            // StatisticsManager.logGroup at LEVEL_3.
            DataBuriedCallBack dataDuriedCallBack = new DataBuriedCallBack() {
                @Override
                public void onBuryData(String data, final Map<String, Object> extrasMap) {
                    MLog.d("MetaSDK", "onBuryData:" + data);
                    for (String key : extrasMap.keySet()) {
                        MLog.d("MetaSDK", key + " : " + extrasMap.get(key));
                    }
                    StatisticsManager.getInstance().logGroup(data, extrasMap, StatisticsManager.Priority.LEVEL_3);
                }
            };

            MetaSDKInit.getInstance().setDataDuriedCallBack(dataDuriedCallBack);

            // Maps SDK events to key events with fn 245: play-now sends 10 and also opens the
            // remote view, photo-send start sends 11, pair or disconnect sends 1, and missing
            // storage permission sends 1000.
            MetaSDKInit.getInstance().setMetaCallBack(new MetaCallBack() {
                @Override
                public void onPlayNow() {
                    MLog.d(TAG, "onPlayNow ");
                    if (presetner != null && presetner.getView() != null) {
                        ((NebulaDeviceControllerContract.View) (presetner.getView())).showRemoteView();
                        presetner.sendKeyEvent((short) 10, (short) 245);
                    }
                }

                @Override
                public void onSendPhotoStart() {
                    MLog.d(TAG, "onSendPhotoStart ");
                    if (presetner != null) {
                        presetner.sendKeyEvent((short) 11, (short) 245);
                    }
                }

                @Override
                public void onSocketStatusChanged(Enum aEnum) {
                    MLog.d(TAG, "sj Socket Status Changed "+ aEnum);
                    // Any other socket status is only logged.
                    if (MetaEnum.SOCKET_PAIR.equals(aEnum) || MetaEnum.SOCKET_DIS_CON.equals(aEnum)) {
                        if (presetner != null) {
                            presetner.sendKeyEvent((short) 1, (short) 245);
                        }
                    }
                }

                @Override
                public void onDeviceNoStoragePermission() {
                    MLog.d(TAG, "onDeviceNoStoragePermission ");
                    if (presetner != null) {
                        presetner.sendKeyEvent((short) 1000, (short) 245);
                    }
                }
            });

            // Asked for only during the one-time setup, after the callbacks are registered.
            if (presetner != null) {
                presetner.getProjectorWifiInfo();
            }

        }
    }

    @Override
    public int[] initTouchMode() {
        // Offers the touch modes 0, 1 and 2.
        int[] result = {0,1,2};
        return result;
    }

    @Override
    public void setMenuVisibility(ImageView hiddenButton, ImageView autoFocusButton, SeekBar zoomSeekBar, LinearLayout zoomControlLayout, TouchModeView touchModeButton, DPADControler dpadControler, ControllerView controllerView, LinearLayout modeIndicatorLayout, FrameLayout panelLayout, ImageView keyboardButton, FrameLayout bottomLayout, RecyclerView toolBox) {
        hiddenButton.setVisibility(View.VISIBLE);
        autoFocusButton.setVisibility(View.GONE);
        zoomControlLayout.setVisibility(View.VISIBLE);
        dpadControler.setVisibility(View.VISIBLE);
        // Sets the button's mode image to 0 while the D-pad is shown, matching the reset of
        // mCurTouchMode below.
        touchModeButton.setCurrModeSrc(0);
        keyboardButton.setVisibility(View.GONE);
        controllerView.setVisibility(View.GONE);
        modeIndicatorLayout.setVisibility(View.GONE);
        controllerView.setMouseMode(false);
        panelLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // The cast requires the seek bar's parent to be a LinearLayout; any other layout params
        // type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) zoomSeekBar.getLayoutParams();
        params.width = (int) zoomSeekBar.getContext().getResources().getDimension(R.dimen.qb_px_800);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        zoomSeekBar.setLayoutParams(params);
        // Resets the mode so the next touchModeClickAction switches from the D-pad to the
        // controller view.
        mCurTouchMode = 2;
    }

    @Override
    public void setImageButtonSource(ImageView hiddenButton, ImageView autoFocusButton, ImageView switchButton, ImageView keyboardButton) {
        MLog.d(TAG, "setImageButtonSource() switchStatus : " + mProductNumber);
        if (hiddenButton != null) {
            // Clearing the foreground image leaves only the settings background selector visible.
            hiddenButton.setImageResource(0);
            hiddenButton.setBackgroundResource(R.drawable.selector_settings_bg);
        }
        if (autoFocusButton != null) {
            autoFocusButton.setBackgroundResource(R.drawable.selector_auto_focus_bg);
        }
        // Hides the switch button's whole parent, not just the button.
        if (switchButton != null) {
            ((ViewGroup)(switchButton.getParent())).setVisibility(View.GONE);
        }
        if (keyboardButton != null) {
            keyboardButton.setImageResource(R.mipmap.ic_home_keyboard_n);
        }
    }

    @Override
    public void showNewbieGuide(BaseFragment fragment, View... views) {

    }

    @Override
    public boolean showSwitchStatus(ImageView switchButton, Integer keystoneCorrectionNum, boolean isCorrectioned) {
        // Returns false without reading its arguments.
        return false;
    }

    @Override
    public void touchModeClickAction(View clickedButton, DPADControler dpadControler, ControllerView controlerView, LinearLayout modeIndicatorLayout, NebulaDeviceControllerContract.Presetner presetner) {
        MLog.d(TAG, "touchModeClickAction() mCurTouchMode " + mCurTouchMode);
        // Example: from 2, the D-pad is hidden, the controller view and indicator are shown, the
        // image level becomes 0 and the mode becomes 1. The next click reverses this with image
        // level 1 and mode 2. Both branches send mouse event 14 with zeros, and any other mode
        // value leaves the views unchanged.
        switch (mCurTouchMode) {
            case 2:
                dpadControler.setVisibility(View.GONE);
                controlerView.setVisibility(View.VISIBLE);
                modeIndicatorLayout.setVisibility(View.VISIBLE);
                ((ImageView)clickedButton).setImageLevel(0);
                controlerView.setMouseMode(false);
                if (presetner != null) {
                    presetner.sendMouseEvent((short) 14, (short) 0, (short)0);
                }
                mCurTouchMode = 1;
                break;
            case 1:
                dpadControler.setVisibility(View.VISIBLE);
                controlerView.setVisibility(View.GONE);
                modeIndicatorLayout.setVisibility(View.GONE);
                ((ImageView)clickedButton).setImageLevel(1);
                controlerView.setMouseMode(false);
                if (presetner != null) {
                    presetner.sendMouseEvent((short) 14, (short) 0, (short)0);
                }
                mCurTouchMode = 2;
                break;
            default:

        }
    }

    @Override
    public void keyboardClickAction(View clickedButton, NebulaDeviceControllerContract.Presetner presetner) {

    }

    @Override
    public boolean btBoxButtonClickAction(View clickedButton, NebulaDeviceControllerContract.Presetner presetner, boolean switchStatus) {
        // Returns false without reading its arguments.
        return false;
    }

    @Override
    public boolean autoFocusButtonClickAction(View clickedButton, NebulaDeviceControllerContract.Presetner presetner, boolean switchStatus) {
        // The statistic is logged even when the presenter is null.
        StatisticsManager.getInstance().logEvent("remote", "focus_click", 1, StatisticsManager.Priority.LEVEL_1);
        if (presetner != null) {
            MLog.d(TAG, "autoFocusButtonClickAction() ");
            // Sends key 194 twice, first with fn 1 and then with fn 2; the method returns false
            // either way.
            presetner.sendKeyEvent((short) 194, (short) 1);
            presetner.sendKeyEvent((short) 194, (short) 2);
        }
        return false;
    }

    @Override
    public boolean switchButtonClickAction(View clickedButton, NebulaDeviceControllerContract.Presetner presetner, boolean switchStatus) {
        StatisticsManager.getInstance().logEvent("remote", "settings_click", 1, StatisticsManager.Priority.LEVEL_1);
        // Without a presenter the incoming status is returned unchanged; otherwise key 176 is sent
        // with fn 1 then fn 2, and false is returned.
        if (presetner == null) {
            MLog.d(TAG, "switchButtonClickAction() presetner is null .");
            return switchStatus;
        }
        MLog.d(TAG, "switchButtonClickAction() switchStatus : " + switchStatus);
        presetner.sendKeyEvent((short) 176, (short) 1);
        presetner.sendKeyEvent((short) 176, (short) 2);
        return false;
    }

    @Override
    public boolean switchButtonLongClickAction(View clickedButton, NebulaDeviceControllerContract.Presetner presetner) {
        // Returns false, so long clicks on the switch button are not handled here.
        return false;
    }

}
