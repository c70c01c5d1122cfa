/*
 * Adapts the shared controller screen to one ceiling-light device model. It sets which remote
 * buttons are visible and turns button clicks into key, mouse and MCU events sent through the
 * presenter. mCurTouchMode flips between 2 and 0 on each touch-mode click, and setMenuVisibility
 * resets it to 2, so that call should come first. initToolBox builds a three-item toolbox once and
 * registers SDK callbacks that forward SDK events as key events. The clock and atmosphere items go
 * through sendCommandToProjector, which sends a key, asks for app visibility 500 ms later and
 * shows a loading dialog; getProjectorAppVisible sets mIsNebulaLifeShow from the reply, and the
 * dialog's dismiss callback reads that flag to choose a success or failure dialog.
 */
package com.nortetia.controller.module.home.nebula.light;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;

/**
 * Device-specific action whose state is all per instance: the current loading dialog, the
 * visibility flag, the toolbox adapter and the current touch mode.
 */
public class D2160Action extends NebulaCommomAction {

    private static final String TAG = D2160Action.class.getSimpleName();

    /**
     * Dialog shown by sendCommandToProjector; it is replaced when a new command starts and set
     * back to null in its own dismiss callback.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Set by visibility replies for com.nortetia.nebulalife and read when the loading dialog closes.
     */
    private boolean mIsNebulaLifeShow;
    /**
     * A non-null adapter means initToolBox has already run, so later calls do nothing.
     */
    private MultiTypeAdapter mAdapter;
    /**
     * Only 0 and 2 are ever assigned here; touchModeClickAction switches between them and
     * setMenuVisibility resets the value to 2.
     */
    private int mCurTouchMode = 2; // 0：鼠标模式，2：方向键模式
    /**
     * The long-press hint toast shows while the stored click count is below this value, so it
     * appears on at most three switch clicks, counting across launches.
     */
    private static final int SWITCH_BUTTON_CLICKED_TIMES_THRESHOLD = 3;


    /**
     * Passes the product number to the base action; the guide code later reads it as
     * mProductNumber to key the first-use flag.
     */
    public D2160Action(String productNumber) {
        super(productNumber);
    }

    /**
     * Shows three guide pages highlighting views[1], views[2] and views[4], so views must hold at
     * least five entries or indexing throws; entries 0 and 3 are not read.
     */
    @Override
    public void showNewbieGuide(BaseFragment fragment, View... views) {
        MLog.d(TAG, "showNewbieGuide()");
        // Fade-in and fade-out of 600 ms each are shared by the first two pages; fillAfter keeps
        // the final alpha once an animation ends.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        // alwaysShow(true) lets the guide appear on every call, so this method does not itself
        // limit it to a first use; the onRemoved hook is where the seen state is stored.
        Builder builder = NewbieGuide.with(fragment)
                .setLabel("page")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller controller) {
                        Log.e(TAG, "NewbieGuide  onRemoved: " + mProductNumber);
                        // When the guide is removed, for example from a page's skip button, the
                        // first-use flag for this product is set false and committed at once.
                        SpUtils.getInstance().setNewbieGuideFirstUse(mProductNumber, false).commitEditor();
                    }

                    @Override
                    public void onShowed(Controller controller) {
                        Log.e(TAG, "NewbieGuide onShowed: ");
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                    }
                })
                .alwaysShow(true);

        // First page circles views[1] with the one-tap focus text; R.id.rl_next is passed with the
        // layout as the view that moves the guide on.
        builder.addGuidePage(GuidePage.newInstance()
                .addHighLight(views[1], HighLight.Shape.CIRCLE)
                .setLayoutRes(R.layout.actvity_newbie_guide, R.id.rl_next)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        // Text is centred and read from resources; the skip button removes the
                        // whole guide, not just this page.
                        TextView textView = view.findViewById(R.id.tv_text);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(view.getContext().getString(R.string.one_tap_focus));
                        view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                controller.remove();
                            }
                        });
                    }
                })
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(views[2], HighLight.Shape.CIRCLE)
                        .setLayoutRes(R.layout.actvity_newbie_guide, R.id.rl_next)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            // Second page circles views[2] with the tap and long-press switch
                            // text; setEverywhereCancelable(false) keeps a tap outside the tip
                            // from closing this page, leaving rl_next or skip.
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                TextView textView = view.findViewById(R.id.tv_text);
                                textView.setGravity(Gravity.CENTER);
                                textView.setText(view.getContext().getString(R.string.tap_to_switch_ceiling_light_long_press_to_access_light_settings_menu));
                                view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        controller.remove();
                                    }
                                });
                            }
                        })
                        .setEverywhereCancelable(false)
                        .setEnterAnimation(enterAnimation)
                        .setExitAnimation(exitAnimation))
                .addGuidePage(GuidePage.newInstance()
                        // 设置要高亮的区域
                        .addHighLight(views[4])
                        // 设置提示页面
                        .setLayoutRes(R.layout.actvity_newbie_guide)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            // Third and last page highlights views[4] with no shape given and no
                            // next-view id, showing the control-mode switch text; closing it ends
                            // the guide.
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                ((TextView) view.findViewById(R.id.tv_text))
                                        .setText(view.getContext().getString(R.string.switch_control_mode));
                                view.findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        controller.remove();
                                    }
                                });
                            }
                        }))
                .show();
    }

    /**
     * Assigns drawables only to the buttons that are non-null. The switch has its background
     * cleared, and the image levels 0 and 1 set elsewhere in this class choose how it looks.
     * Hiding the BT box button's parent hides its whole container, not only the button.
     */
    @Override
    public void setImageButtonSource(ImageView switchButton, ImageView autoFocusButton,
                                     ImageView BTBoxButton, ImageView keyboardButton) {
        MLog.d(TAG, "setImageButtonSource() switchStatus : " + mProductNumber);
        if (null != switchButton) {
            switchButton.setBackground(null);
            switchButton.setImageResource(R.drawable.levellist_light_switch);
        }
        if (null != autoFocusButton) {
            autoFocusButton.setBackgroundResource(R.drawable.selector_auto_focus_bg);
        }
        if (null != BTBoxButton) {
            BTBoxButton.setBackgroundResource(R.drawable.selector_bt_box_bg);
            ((ViewGroup) BTBoxButton.getParent()).setVisibility(View.GONE);
        }
        if (null != keyboardButton) {
            keyboardButton.setImageResource(R.mipmap.ic_home_keyboard_n);
        }

    }

    /**
     * Puts the screen into direction-pad layout: pad shown, mouse controller view and BT box
     * container hidden, mouse mode off, keyboard and both toolbox containers hidden. mCurTouchMode
     * is set to 2 to match, so the next touchModeClickAction switches to mouse mode.
     */
    @Override
    public void setMenuVisibility(ImageView touchModeIV, ImageView autoFocusButton,
                                  SeekBar seekBar, LinearLayout switchContainer,
                                  TouchModeView touchModeView, DPADControler dpadControler, ControllerView controllerView, LinearLayout btBoxContainer, FrameLayout mToolboxContainer, ImageView keyboardButton, FrameLayout mWrapToolboxContainer, RecyclerView rvToolBox) {
        touchModeIV.setVisibility(View.VISIBLE);
        autoFocusButton.setVisibility(View.GONE);
        switchContainer.setVisibility(View.VISIBLE);
        dpadControler.setVisibility(View.VISIBLE);
        touchModeView.setCurrModeSrc(0);
        keyboardButton.setVisibility(View.GONE);
        controllerView.setVisibility(View.GONE);
        btBoxContainer.setVisibility(View.GONE);
        controllerView.setMouseMode(false);
        mToolboxContainer.setVisibility(View.GONE);
        mWrapToolboxContainer.setVisibility(View.GONE);
        // The cast needs the seek bar to sit in a LinearLayout; width comes from the qb_px_800
        // dimension and height wraps content.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) seekBar.getLayoutParams();
        params.width = (int) seekBar.getContext().getResources().getDimension(R.dimen.qb_px_800);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        seekBar.setLayoutParams(params);
        mCurTouchMode = 2;

    }

    /**
     * Logs the focus click, then sends key event (0, 0xA1) only when a presenter exists; it
     * returns false in every case and never reads autoFocusStatus.
     */
    @Override
    public boolean autoFocusButtonClickAction(View autoFocusButton, NebulaDeviceControllerContract.Presetner presetner, boolean autoFocusStatus) {
        //埋点代码
        StatisticsManager.getInstance().logEvent("remote", "focus_click", 1, StatisticsManager.Priority.LEVEL_1);

        if (null != presetner) {
            MLog.d(TAG, "autoFocusButtonClickAction() ");
            presetner.sendKeyEvent((short) 0, (short) 0xA1); // 自动对焦
        }
        return false;
    }

    /**
     * From 2 it shows the mouse controller and BT box, sets button level 0 and enables mouse mode,
     * then stores 0; from 0 it does the reverse with level 1 and stores 2. Any other value matches
     * no case and nothing changes. touchModeButton must be an ImageView for the casts.
     */
    @Override
    public void touchModeClickAction(View touchModeButton, DPADControler dpadControler, ControllerView controllerView, LinearLayout btBoxContainer, NebulaDeviceControllerContract.Presetner presetner) {
        MLog.d(TAG, "touchModeClickAction() mCurTouchMode " + mCurTouchMode);
        switch (mCurTouchMode) {
            case 2:
                dpadControler.setVisibility(View.GONE);
                controllerView.setVisibility(View.VISIBLE);
                btBoxContainer.setVisibility(View.VISIBLE);
                ((ImageView) touchModeButton).setImageLevel(0);
                controllerView.setMouseMode(true);

                if (null != presetner) {
                    // Both branches send the same mouse event (13, 0, 0), so the device gets one
                    // identical command per toggle whichever mode is entered.
                    presetner.sendMouseEvent((short) 13, (short) 0, (short) 0);
                }

                mCurTouchMode = 0;
                break;
            case 0:
                dpadControler.setVisibility(View.VISIBLE);
                controllerView.setVisibility(View.GONE);
                btBoxContainer.setVisibility(View.GONE);
                ((ImageView) touchModeButton).setImageLevel(1);
                controllerView.setMouseMode(false);

                if (null != presetner) {
                    presetner.sendMouseEvent((short) 13, (short) 0, (short) 0);
                }

                mCurTouchMode = 2;
                break;
        }
    }

    /**
     * The keyboard button is hidden by setMenuVisibility, and a click here has no effect.
     */
    @Override
    public void keyboardClickAction(View keyboardButton, NebulaDeviceControllerContract.Presetner presetner) {
    }

    /**
     * Returns a new array holding the mode values 0, 1 and 2 on each call.
     */
    @Override
    public int[] initTouchMode() {
        return new int[]{0, 1, 2};
    }

    /**
     * Sends key event (0, 170) only when a presenter exists; it returns false in every case and
     * never reads BTBoxStatus.
     */
    @Override
    public boolean btBoxButtonClickAction(View btBoxButton, NebulaDeviceControllerContract.Presetner presetner, boolean BTBoxStatus) {
        if (null != presetner) {
            MLog.d(TAG, "btBoxButtonClickAction() ");
            presetner.sendKeyEvent((short) 0, (short) 170);
        }
        return false;
    }

    /**
     * Flips the light and returns the new status. From true it sends MCU event (0xC3, 5, 0), sets
     * level 0 and returns false; from false it sends (0xC3, 1, 0), sets level 1 and returns true.
     * Without a presenter the click is still logged but nothing is sent and the status comes back
     * unchanged. switchButton must be an ImageView.
     */
    @Override
    public boolean switchButtonClickAction(View switchButton, NebulaDeviceControllerContract.Presetner presetner, boolean switchStatus) {
        //埋点代码
        StatisticsManager.getInstance().logEvent("remote", "light_mode_click", 1, StatisticsManager.Priority.LEVEL_1);
        if (null == presetner) {
            return switchStatus;
        }
        MLog.d(TAG, "switchButtonClickAction() switchStatus : " + switchStatus);
        if (switchStatus) {
            presetner.sendMCUEvent((short) 0x00C3, (short) 0x0005, (short) 0x0000);
            switchStatus = false;
            ((ImageView) switchButton).setImageLevel(0);
        } else {
            presetner.sendMCUEvent((short) 0x00C3, (short) 0x0001, (short) 0x0000);
            switchStatus = true;
            ((ImageView) switchButton).setImageLevel(1);
        }
        // Example: a stored count of 2 is below 3, so 3 is saved and the toast shows; the next
        // click reads 3 and shows nothing. The count is committed before the toast appears.
        int clickedTimes = SpUtils.getInstance().getNOVAMcuClickedTimes();
        MLog.d(TAG, "switchButtonClickAction() clickedTimes : " + clickedTimes);
        if (clickedTimes < SWITCH_BUTTON_CLICKED_TIMES_THRESHOLD) {
            SpUtils.getInstance().setNOVAMcuClickedTimes(++clickedTimes).commitEditor();
            ToastUtils.showLong(switchButton.getContext(), switchButton.getContext().getString(R.string.light_mode_long_pressed_hint));
        }
        return switchStatus;
    }

    /**
     * Opens the light-mode settings screen for the presenter's connected device; with no presenter
     * nothing happens, and it returns false in both cases.
     */
    @Override
    public boolean switchButtonLongClickAction(View switchButton, NebulaDeviceControllerContract.Presetner presetner) {
        if (null != presetner) {
            MLog.d(TAG, "switchButtonLongClickAction() ");
            LightModeGeneralActivity.startActivity(switchButton.getContext(),
                    presetner.getCurrentConnectDevice());
        }
        return false;
    }

    /**
     * Mode 5, the value switchButtonClickAction sends when turning off, gives level 0 and false;
     * any other mode gives level 1 and true. The passed switchStatus is overwritten, and mcuMode
     * must be non-null because the comparison unboxes it.
     */
    @Override
    public boolean showSwitchStatus(ImageView switchButton, Integer mcuMode, boolean switchStatus) {
        if (5 == mcuMode) {
            switchButton.setImageLevel(0);
            switchStatus = false;
        } else {
            switchButton.setImageLevel(1);
            switchStatus = true;
        }
        return switchStatus;
    }

    /**
     * This device has no survey panel, so the call leaves the panel as it is.
     */
    @Override
    public void showSurveyPanel(View panel) {
    }

    @Override
    public void completedSurvey(View panel, SmartDeviceInfo smartDeviceInfo, NebulaDeviceControllerContract.Presetner presetner) {

    }

    /**
     * Runs its setup only while mAdapter is null, so the recycler view, SDK callbacks and Wi-Fi
     * info request are set up on the first call only. initToolBoxList reads strings from the
     * presenter's view context, so presetner and its view are needed here.
     */
    @Override
    public void initToolBox(NebulaDeviceControllerContract.Presetner presetner, FrameLayout toolboxContainer, RecyclerView rvToolBox) {
        if (null == mAdapter) {
            ArrayList<ToolBoxItem> items = initToolBoxList(presetner);
            Log.d(TAG, "initToolBox " + items.size());
            mAdapter = new MultiTypeAdapter(items);
            // The binder gets the application context. Items are matched by comparing their full
            // name with localized resource strings, so matching follows the current app language.
            BaseItemViewBinder toolBoxBinder = new ToolBoxItemBinder(rvToolBox.getContext().getApplicationContext());
            toolBoxBinder.setItemOnClickListener(new BaseItemViewBinder.OnItemClickListener<ToolBoxItem>() {
                @Override
                public void onItemClick(ToolBoxItem itemBean) {
                    // Photo wall: the recycler view's context is cast to Activity to start the SDK
                    // photo wall, then key event (1, 0xF5) is sent and the launch is logged.
                    if (null != itemBean && TextUtils.equals(itemBean.getItemFullName(), presetner.getView().getContext().getString(R.string.nc_photo_wall))) {
                        MetaSDKInit.getInstance().startPhotoWall((Activity) rvToolBox.getContext());
                        if (null != presetner) {
                            presetner.sendKeyEvent((short) 0x0001, (short) 0x00F5);
                        }
                        Log.d(TAG, "photo wall");
                        //埋点代码
                        StatisticsManager.getInstance().logEvent("pw_launch", "open", 1, StatisticsManager.Priority.LEVEL_3);
                    } else if (null != itemBean && TextUtils.equals(itemBean.getItemFullName(), presetner.getView().getContext().getString(R.string.wall_clock))) {
                        // Wall clock: asks the projector to start the target package with key
                        // (100, 0xF5) and passes in the success and failure dialog texts; keyCode
                        // 100 later picks the clock success statistic.
                        if (null != presetner) {
                            Context context = presetner.getView().getContext();
                            sendCommandToProjector(presetner, "com.nortetia.nebulalife", (short) 100, (short) 0x00F5,
                                    context.getResources().getString(R.string.successful),
                                    context.getResources().getString(R.string.mob_launch_wallclock),
                                    context.getResources().getString(R.string.ok),
                                    context.getResources().getString(R.string.failed),
                                    context.getResources().getString(R.string.mob_launch_fail),
                                    context.getResources().getString(R.string.ok));
                        }
                    } else if (null != itemBean && TextUtils.equals(itemBean.getItemFullName(), presetner.getView().getContext().getString(R.string.atmosphere_wall))) {
                        // Atmosphere wall uses the same package and sub-key with key 200, which
                        // later picks the atmosphere success statistic.
                        if (null != presetner) {
                            Context context = presetner.getView().getContext();
                            sendCommandToProjector(presetner, "com.nortetia.nebulalife", (short) 200, (short) 0x00F5,
                                    context.getResources().getString(R.string.successful),
                                    context.getResources().getString(R.string.mob_launch_atmoswall),
                                    context.getResources().getString(R.string.ok),
                                    context.getResources().getString(R.string.failed),
                                    context.getResources().getString(R.string.mob_launch_fail),
                                    context.getResources().getString(R.string.ok));
                        }
                    } else {
                        // Any other item name only shows a long toast.
                        ToastUtils.showLong(rvToolBox.getContext(), "unimplements");
                    }
                }
            });
            // The binder is registered for ToolBoxItem, and the recycler view gets a vertical
            // linear layout before the adapter is attached.
            mAdapter.register(ToolBoxItem.class, toolBoxBinder);
            rvToolBox.setLayoutManager(new LinearLayoutManager(rvToolBox.getContext()));
            rvToolBox.setAdapter(mAdapter);

            // Each SDK data event is logged key by key and then forwarded as a statistics group
            // under the same event id and map.
            DataBuriedCallBack dataBuriedCallBack = new DataBuriedCallBack() {
                @Override
                public void onBuryData(String eventId, Map<String, Object> logMaps) {
                    MLog.d("MetaSDK", "onBuryData:" + eventId);
                    Set<String> keys = logMaps.keySet();
                    Iterator<String> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        MLog.d("MetaSDK", key + " : " + logMaps.get(key));
                    }
                    StatisticsManager.getInstance().logGroup(eventId, logMaps, StatisticsManager.Priority.LEVEL_3);
                }
            };
            MetaSDKInit.getInstance().setDataDuriedCallBack(dataBuriedCallBack);

            // SDK events become key events with sub-key 0xF5 and first values 0x0001, 0x000A,
            // 0x000B and 0x03E8 (1, 10, 11 and 1000), each sent only when a presenter exists.
            MetaSDKInit.getInstance().setMetaCallBack(new MetaCallBack() {
                @Override
                public void onSocketStatusChanged(Enum eventStatus) {
                    MLog.d(TAG, "onSocketStatusChanged " + eventStatus);
                    // Only the pairing and disconnect statuses send key (1, 0xF5); other statuses
                    // are just logged.
                    if (MetaEnum.SOCKET_PAIR.equals(eventStatus) || MetaEnum.SOCKET_DIS_CON.equals(eventStatus)) {
                        if (null != presetner) {
                            presetner.sendKeyEvent((short) 0x0001, (short) 0x00F5);
                        }
                    }
                }

                @Override
                public void onPlayNow() {
                    MLog.d(TAG, "onPlayNow ");
                    // With no presenter or no view it returns early; otherwise the remote view is
                    // shown first, then key (10, 0xF5) is sent.
                    if (null == presetner || null == presetner.getView()) {
                        return;
                    }
                    presetner.getView().showRemoteView();
                    if (null != presetner) {
                        presetner.sendKeyEvent((short) 0x000A, (short) 0x00F5);
                    }

                }

                @Override
                public void onSendPhotoStart() {
                    MLog.d(TAG, "onSendPhotoStart ");
                    if (null != presetner) {
                        presetner.sendKeyEvent((short) 0x000B, (short) 0x00F5);
                    }
                }

                @Override
                public void onDeviceNoStoragePermission() {
                    MLog.d(TAG, "onDeviceNoStoragePermission ");
                    if (null != presetner) {
                        presetner.sendKeyEvent((short) 0x03E8, (short) 0x00F5);
                    }

                }
            });
            // Asks for the projector's Wi-Fi info once, at the end of the first setup.
            if (presetner != null) {
                presetner.getProjectorWifiInfo();
            }
        }

    }

    /**
     * Builds three items in display order, photo wall, atmosphere wall and wall clock, each
     * pairing a localized name with an icon name; onItemClick compares against these same names.
     */
    private ArrayList<ToolBoxItem> initToolBoxList(NebulaDeviceControllerContract.Presetner presetner) {
        ArrayList<ToolBoxItem> items = new ArrayList<>();
        items.add(new ToolBoxItem(presetner.getView().getContext().getString(R.string.nc_photo_wall), "ic_photo_wall"));
        items.add(new ToolBoxItem(presetner.getView().getContext().getString(R.string.atmosphere_wall), "ic_atmosphere_wall"));
        items.add(new ToolBoxItem(presetner.getView().getContext().getString(R.string.wall_clock), "ic_wall_clock"));
        return items;
    }

    /**
     * Base handling runs first. Only replies about the target package change the flag: v2 of 1
     * sets it true and any other value sets it false, while replies for other packages leave it as
     * it was.
     */
    @Override
    public void getProjectorAppVisible(AppVisibleInfoEvent event) {
        super.getProjectorAppVisible(event);
        if (TextUtils.equals("com.nortetia.nebulalife", event.v1)) {
            if (event.v2 == 1) { // 表示可见
                mIsNebulaLifeShow = true;
            } else {
                mIsNebulaLifeShow = false;
            }
        }
    }

    /**
     * 这里会带一个全局的projector 开启的进度指示器
     */
    private void sendCommandToProjector(NebulaDeviceControllerContract.Presetner presetner,
                                        final String packageName, final short keyCode,
                                        final short subKeyCode,
                                        final String successfulTitle,
                                        final String successfulContent,
                                        final String successfulButtonTxt,
                                        final String failedTitle,
                                        final String failedContent,
                                        final String failedButtonTxt) {
        // Clock example: key (100, 0xF5) goes out, a visibility request for the package is posted
        // 500 ms later, and a loading dialog is created with 5 * 1000 = 5000 ms; a reply with v2 =
        // 1 arriving before dismissal leads to the success dialog.
        MLog.d(TAG, "to projector " + packageName + "," + keyCode);
        // Reset before sending, so a visible reply from an earlier command cannot count as success
        // for this one; only a later reply can set it true again.
        mIsNebulaLifeShow = false;
        final Context context = presetner.getView().getContext();
        // Final alias used by the delayed runnable and the dialog callbacks.
        final NebulaDeviceControllerContract.Presetner fPresetner = presetner;
        presetner.sendKeyEvent(keyCode, subKeyCode);
        // Visibility is queried 500 ms after the key event rather than at once; the reply comes
        // back through getProjectorAppVisible.
        HomeDialogManager.getInstance().postDelay(new Runnable() {
            @Override
            public void run() {
                fPresetner.getProjectorAppVisibility(packageName);
            }
        }, 500);

        // The earlier dialog's callback is detached and its reference dropped, so mLoadingDialog
        // always refers to the newest command's dialog.
        if (mLoadingDialog != null) {
            mLoadingDialog.setDialogStateCallback(null);
            mLoadingDialog = null;
        }
        // 显示LoadingDialog
        mLoadingDialog = CustomDialogHelper.showLoadingDialog(context,
                5 * 1000, new DialogStateCallback() {
                    @Override
                    public void onDialogShow(Object data) {
                        MLog.d(TAG, "onDialogShow");
                    }

                    @Override
                    public void onDialogDismiss(Object data) {
                        // The flag is read only when the dialog is dismissed, so the last
                        // visibility reply before then decides the result; on success the dialog's
                        // OK click returns to the remote view.
                        if (mIsNebulaLifeShow) {
                            CustomDialogHelper.showConfirmDialog(
                                    context, successfulTitle, successfulContent, successfulButtonTxt,
                                    new IDialogClickListener() {
                                        @Override
                                        public void onClick(DialogClickType dialogClickType) {
                                            if (dialogClickType == DialogClickType.OK) {

                                                fPresetner.getView().showRemoteView();
                                            }
                                        }
                                    });
                            //埋点代码
                            switch (keyCode) {
                                // keyCode picks the success statistic, 100 for the clock and 200
                                // for the atmosphere wall; any other code logs nothing.
                                case 100:
                                    StatisticsManager.getInstance().logEvent("clock_cast_success", "placeholder", "placeholder", StatisticsManager.Priority.LEVEL_3);
                                    break;
                                case 200:
                                    StatisticsManager.getInstance().logEvent("atmosphere_cast_success", "placeholder", "placeholder", StatisticsManager.Priority.LEVEL_3);
                                    break;

                            }

                        } else {
                            // Failure dialog shows the failed texts, and its OK click takes no
                            // further action.
                            CustomDialogHelper.showConfirmDialog(
                                    context, failedTitle, failedContent, failedButtonTxt,
                                    new IDialogClickListener() {
                                        @Override
                                        public void onClick(DialogClickType dialogClickType) {
                                            if (dialogClickType == DialogClickType.OK) {

                                            }
                                        }
                                    });
                        }
                        // Detaching the callback and clearing the reference leaves no dialog
                        // tracked until the next command starts.
                        mLoadingDialog.setDialogStateCallback(null);
                        mLoadingDialog = null;
                    }
                });

    }
}
