/*
 * Wraps one inflated layout in an object whose final fields point straight at its required child
 * views, so callers skip repeated findViewById calls and casts. Control runs from inflate to bind
 * to the private constructor. inflate builds the hierarchy from
 * R.layout.fragment_nebula_device_controller and may attach it, bind looks up every child by
 * resource ID in a fixed order, and the constructor only stores what bind found. Any absent ID
 * stops binding with a NullPointerException naming that resource, so an instance exists only when
 * every field is non-null. After construction nothing is reassigned, and the object only hands out
 * references into the view tree.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.nortetia.controller.R;
import com.nortetia.controller.ui.ControllerView;
import com.nortetia.controller.ui.TouchModeView;
import com.nortetia.controller.widget.ConnectingView;
import com.nortetia.controller.widget.DPADControler;
import com.nortetia.controller.widget.ImageButtonView;
import com.nortetia.controller.widget.MaskFrameLayout;
import com.nortetia.controller.widget.MaskView;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

/**
 * Implements androidx ViewBinding, whose single method getRoot returns the top view. The class is
 * final and its constructor private, so the static bind method is the only way an instance is
 * made, and bind alone decides whether a view tree is acceptable.
 */
public final class FragmentNebulaDeviceControllerBinding implements ViewBinding {
    /**
     * Top of the bound hierarchy, kept private and exposed through getRoot. It is the very view
     * passed to bind, narrowed to LinearLayout there, so the layout's root element must stay a
     * LinearLayout or bind throws ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Platform SeekBar, whose progress runs up to getMax. Its OnSeekBarChangeListener fires both
     * for user drags and for programmatic setProgress calls, and the fromUser flag tells the two
     * apart.
     */
    @NonNull
    public final SeekBar bsbHomeNebulaDeviceControllerVolume;

    @NonNull
    public final ConstraintLayout clSurveyPanel;

    /**
     * Typed with a view class from the app's own packages. bind assigns whatever view carries this
     * ID to this type, so the layout element must be this class or a subclass.
     */
    @NonNull
    public final ControllerView cvCapsuleDeviceControllerPanel;

    @NonNull
    public final ConnectingView cvConnectingDevice;

    @NonNull
    public final DPADControler dpadControler;

    /**
     * There are fifteen Guideline fields, each a zero-size helper that only positions other views
     * inside a ConstraintLayout. Changing one at runtime, for example with setGuidelinePercent,
     * moves every view constrained to it.
     */
    @NonNull
    public final Guideline guidelineBtn;

    @NonNull
    public final Guideline guidelineH1;

    @NonNull
    public final Guideline guidelineH2;

    @NonNull
    public final Guideline guidelineH3;

    @NonNull
    public final Guideline guidelineH4;

    @NonNull
    public final Guideline guidelineIv;

    @NonNull
    public final Guideline guidelineL1;

    @NonNull
    public final Guideline guidelineL2;

    @NonNull
    public final Guideline guidelineR1;

    @NonNull
    public final Guideline guidelineR2;

    /**
     * Each guideline is a required lookup like any other field, so removing one from the layout
     * makes bind throw with its ID even if no code reads the field.
     */
    @NonNull
    public final Guideline guidelineSurvey1;

    @NonNull
    public final Guideline guidelineSurvey2;

    @NonNull
    public final Guideline guidelineSurvey3;

    @NonNull
    public final Guideline guidelineSurvey4;

    @NonNull
    public final Guideline guidelineTv;

    @NonNull
    public final HomeToolbar htNebulaToolbar;

    @NonNull
    public final ImageView ivDevicesIcon;

    /**
     * Seven fields share the ImageButtonView type. Swapping two of them in the constructor call
     * would still compile, so only the argument order in bind keeps each field on its own view.
     */
    @NonNull
    public final ImageButtonView ivHomeNebulaDeviceControllerBack;

    @NonNull
    public final ImageButtonView ivHomeNebulaDeviceControllerHome;

    @NonNull
    public final ImageButtonView ivHomeNebulaDeviceControllerKeyboard;

    @NonNull
    public final ImageButtonView ivHomeNebulaDeviceControllerMenu;

    @NonNull
    public final ImageButtonView ivHomeNebulaDeviceControllerPower;

    @NonNull
    public final ImageButtonView ivHomeNebulaDeviceVolumePlus;

    @NonNull
    public final ImageButtonView ivHomeNebulaDeviceVolumeReduction;

    @NonNull
    public final ImageView ivMouseBg;

    @NonNull
    public final ImageView ivNebulaDeviceModeIcon;

    @NonNull
    public final ImageView ivPlaceholder1;

    @NonNull
    public final ImageView ivPlaceholder2;

    @NonNull
    public final ImageView ivPlaceholder3;

    @NonNull
    public final ImageView ivSurvey;

    @NonNull
    public final ImageView ivSurveyClose;

    @NonNull
    public final ImageView ivSurveyEnter;

    /**
     * Its type is TouchModeView, not ImageView, so the layout element with this ID must be that
     * class or a subclass, and code must use it as one.
     */
    @NonNull
    public final TouchModeView ivTouchMode;

    @NonNull
    public final LinearLayout llControlerHint;

    @NonNull
    public final LinearLayout llControlerHintDesc;

    @NonNull
    public final LinearLayout llControllerMainPager;

    @NonNull
    public final LinearLayout llHomeNebulaDeviceVolumeBtn;

    /**
     * Each MaskFrameLayout, MaskView and TabLayout field is bound on its own ID. This class sets
     * up no link between them, so any coordination happens in the code that uses the binding.
     */
    @NonNull
    public final MaskFrameLayout mfBottomMenuSwitch;

    @NonNull
    public final MaskFrameLayout mfNebulaControlModeSwitch;

    @NonNull
    public final MaskView mvBottomMenuSwitch;

    @NonNull
    public final MaskView mvNebulaControllerModeSwitch;

    @NonNull
    public final RelativeLayout rlDeviceControllerConnect;

    /**
     * Declared as LinearLayout, and bind assigns the lookup result to that type. The layout
     * element with this ID must therefore be a LinearLayout or a subclass.
     */
    @NonNull
    public final LinearLayout rlDpadMenu;

    @NonNull
    public final RelativeLayout rlHomeCapsuleDeviceControllerConnect;

    /**
     * Declared as ConstraintLayout, so code reading this field can use ConstraintLayout APIs, and
     * the layout element must be one.
     */
    @NonNull
    public final ConstraintLayout rlReconnectDevices;

    @NonNull
    public final RelativeLayout rlSwitchOtherDevices;

    /**
     * A RecyclerView shows nothing until a caller sets both a LayoutManager and an Adapter.
     * Binding only finds the view.
     */
    @NonNull
    public final RecyclerView rvToolBox;

    /**
     * Material components TabLayout. Listeners registered on it stay with this view instance, so a
     * fresh binding from a new inflation needs them added again.
     */
    @NonNull
    public final TabLayout tabBottomMenuSwitch;

    @NonNull
    public final TabLayout tabNebulaControlModeSwitch;

    @NonNull
    public final TextView tvReconnect;

    @NonNull
    public final TextView tvSurveyDesc;

    @NonNull
    public final TextView tvSwitchAnother;

    /**
     * Only bind calls this, after checking every argument for null, so the constructor does no
     * checks of its own. Its parameters run in the same order as the fields and as bind's lookups.
     * Many neighbours share a type, so that order is what keeps each view on the right field.
     */
    private FragmentNebulaDeviceControllerBinding(@NonNull LinearLayout rootView,
            @NonNull SeekBar bsbHomeNebulaDeviceControllerVolume,
            @NonNull ConstraintLayout clSurveyPanel,
            @NonNull ControllerView cvCapsuleDeviceControllerPanel,
            @NonNull ConnectingView cvConnectingDevice, @NonNull DPADControler dpadControler,
            @NonNull Guideline guidelineBtn, @NonNull Guideline guidelineH1,
            @NonNull Guideline guidelineH2, @NonNull Guideline guidelineH3,
            @NonNull Guideline guidelineH4, @NonNull Guideline guidelineIv,
            @NonNull Guideline guidelineL1, @NonNull Guideline guidelineL2,
            @NonNull Guideline guidelineR1, @NonNull Guideline guidelineR2,
            @NonNull Guideline guidelineSurvey1, @NonNull Guideline guidelineSurvey2,
            @NonNull Guideline guidelineSurvey3, @NonNull Guideline guidelineSurvey4,
            @NonNull Guideline guidelineTv, @NonNull HomeToolbar htNebulaToolbar,
            @NonNull ImageView ivDevicesIcon,
            @NonNull ImageButtonView ivHomeNebulaDeviceControllerBack,
            @NonNull ImageButtonView ivHomeNebulaDeviceControllerHome,
            @NonNull ImageButtonView ivHomeNebulaDeviceControllerKeyboard,
            @NonNull ImageButtonView ivHomeNebulaDeviceControllerMenu,
            @NonNull ImageButtonView ivHomeNebulaDeviceControllerPower,
            @NonNull ImageButtonView ivHomeNebulaDeviceVolumePlus,
            @NonNull ImageButtonView ivHomeNebulaDeviceVolumeReduction,
            @NonNull ImageView ivMouseBg, @NonNull ImageView ivNebulaDeviceModeIcon,
            @NonNull ImageView ivPlaceholder1, @NonNull ImageView ivPlaceholder2,
            @NonNull ImageView ivPlaceholder3, @NonNull ImageView ivSurvey,
            @NonNull ImageView ivSurveyClose, @NonNull ImageView ivSurveyEnter,
            @NonNull TouchModeView ivTouchMode, @NonNull LinearLayout llControlerHint,
            @NonNull LinearLayout llControlerHintDesc,
            @NonNull LinearLayout llControllerMainPager,
            @NonNull LinearLayout llHomeNebulaDeviceVolumeBtn,
            @NonNull MaskFrameLayout mfBottomMenuSwitch,
            @NonNull MaskFrameLayout mfNebulaControlModeSwitch,
            @NonNull MaskView mvBottomMenuSwitch, @NonNull MaskView mvNebulaControllerModeSwitch,
            @NonNull RelativeLayout rlDeviceControllerConnect,
            @NonNull LinearLayout rlDpadMenu,
            @NonNull RelativeLayout rlHomeCapsuleDeviceControllerConnect,
            @NonNull ConstraintLayout rlReconnectDevices,
            @NonNull RelativeLayout rlSwitchOtherDevices, @NonNull RecyclerView rvToolBox,
            @NonNull TabLayout tabBottomMenuSwitch, @NonNull TabLayout tabNebulaControlModeSwitch,
            @NonNull TextView tvReconnect, @NonNull TextView tvSurveyDesc,
            @NonNull TextView tvSwitchAnother) {
        this.rootView = rootView;
        // Only references are stored. The views remain in the tree under rootView, and the binding
        // keeps them reachable for as long as it is itself reachable.
        this.bsbHomeNebulaDeviceControllerVolume = bsbHomeNebulaDeviceControllerVolume;
        this.clSurveyPanel = clSurveyPanel;
        this.cvCapsuleDeviceControllerPanel = cvCapsuleDeviceControllerPanel;
        this.cvConnectingDevice = cvConnectingDevice;
        this.dpadControler = dpadControler;
        this.guidelineBtn = guidelineBtn;
        this.guidelineH1 = guidelineH1;
        this.guidelineH2 = guidelineH2;
        this.guidelineH3 = guidelineH3;
        this.guidelineH4 = guidelineH4;
        this.guidelineIv = guidelineIv;
        this.guidelineL1 = guidelineL1;
        this.guidelineL2 = guidelineL2;
        this.guidelineR1 = guidelineR1;
        this.guidelineR2 = guidelineR2;
        this.guidelineSurvey1 = guidelineSurvey1;
        this.guidelineSurvey2 = guidelineSurvey2;
        this.guidelineSurvey3 = guidelineSurvey3;
        this.guidelineSurvey4 = guidelineSurvey4;
        this.guidelineTv = guidelineTv;
        this.htNebulaToolbar = htNebulaToolbar;
        this.ivDevicesIcon = ivDevicesIcon;
        this.ivHomeNebulaDeviceControllerBack = ivHomeNebulaDeviceControllerBack;
        this.ivHomeNebulaDeviceControllerHome = ivHomeNebulaDeviceControllerHome;
        this.ivHomeNebulaDeviceControllerKeyboard = ivHomeNebulaDeviceControllerKeyboard;
        this.ivHomeNebulaDeviceControllerMenu = ivHomeNebulaDeviceControllerMenu;
        this.ivHomeNebulaDeviceControllerPower = ivHomeNebulaDeviceControllerPower;
        this.ivHomeNebulaDeviceVolumePlus = ivHomeNebulaDeviceVolumePlus;
        this.ivHomeNebulaDeviceVolumeReduction = ivHomeNebulaDeviceVolumeReduction;
        this.ivMouseBg = ivMouseBg;
        this.ivNebulaDeviceModeIcon = ivNebulaDeviceModeIcon;
        this.ivPlaceholder1 = ivPlaceholder1;
        this.ivPlaceholder2 = ivPlaceholder2;
        this.ivPlaceholder3 = ivPlaceholder3;
        this.ivSurvey = ivSurvey;
        this.ivSurveyClose = ivSurveyClose;
        this.ivSurveyEnter = ivSurveyEnter;
        this.ivTouchMode = ivTouchMode;
        this.llControlerHint = llControlerHint;
        this.llControlerHintDesc = llControlerHintDesc;
        this.llControllerMainPager = llControllerMainPager;
        this.llHomeNebulaDeviceVolumeBtn = llHomeNebulaDeviceVolumeBtn;
        this.mfBottomMenuSwitch = mfBottomMenuSwitch;
        this.mfNebulaControlModeSwitch = mfNebulaControlModeSwitch;
        this.mvBottomMenuSwitch = mvBottomMenuSwitch;
        this.mvNebulaControllerModeSwitch = mvNebulaControllerModeSwitch;
        this.rlDeviceControllerConnect = rlDeviceControllerConnect;
        this.rlDpadMenu = rlDpadMenu;
        this.rlHomeCapsuleDeviceControllerConnect = rlHomeCapsuleDeviceControllerConnect;
        this.rlReconnectDevices = rlReconnectDevices;
        this.rlSwitchOtherDevices = rlSwitchOtherDevices;
        this.rvToolBox = rvToolBox;
        this.tabBottomMenuSwitch = tabBottomMenuSwitch;
        this.tabNebulaControlModeSwitch = tabNebulaControlModeSwitch;
        this.tvReconnect = tvReconnect;
        this.tvSurveyDesc = tvSurveyDesc;
        this.tvSwitchAnother = tvSwitchAnother;
    }

    /**
     * Returns the exact view that bind received, not a copy, so it is the ancestor of every bound
     * field. Callers that attach the layout themselves use this view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. With a null parent, LayoutInflater creates no
     * LayoutParams from the root element's layout_ attributes, so those are dropped and the root
     * takes its container's default params when added later. Each call builds a new view tree, and
     * fields of an earlier binding still point at the old views.
     */
    @NonNull
    public static FragmentNebulaDeviceControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets LayoutInflater build LayoutParams for the root from its layout_
     * attributes, even when attachToParent is false.
     */
    @NonNull
    public static FragmentNebulaDeviceControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater.inflate would return the
        // parent instead of the new root, and bind would then search and cast the parent.
        // Attaching is done by hand below, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_nebula_device_controller, parent, false);
        // Precondition: attachToParent true needs a non-null parent. With a null parent the
        // inflation succeeds, and then addView throws NullPointerException.
        if (attachToParent) {
            // addView(View) keeps the LayoutParams the inflater generated from this parent and
            // appends the root after any existing children.
            parent.addView(root);
        }
        // Binding runs after attaching, so when a view is missing, the root has already been added
        // to parent by the time the exception is thrown.
        return bind(root);
    }

    /**
     * Precondition: rootView must be a LinearLayout with every required ID somewhere below it.
     * ViewBindings.findChildViewById searches only the children of rootView, not rootView itself,
     * and returns null when rootView is not a ViewGroup. For a plain View, the first lookup
     * therefore fails and the exception names bsb_home_nebula_device_controller_volume before the
     * LinearLayout cast is ever reached.
     */
    @NonNull
    public static FragmentNebulaDeviceControllerBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be named in the exception.
        int id;
        // Labelled block: each failed lookup breaks out of it, skipping the return and landing on
        // the throw below. Lookups follow this code's order, not the layout's order. If both
        // guidelineH3 and tv_reconnect were absent, the message would name guidelineH3. The label
        // shares its name with the later String local without conflict, because Java keeps labels
        // in a separate namespace.
        missingId: {
            // findChildViewById returns an unchecked generic, and each result is assigned to a
            // typed local. A view of the wrong class with this ID therefore fails with
            // ClassCastException at the assignment, not with the missing-ID message.
            id = R.id.bsb_home_nebula_device_controller_volume;
            SeekBar bsbHomeNebulaDeviceControllerVolume = ViewBindings.findChildViewById(rootView, id);
            if (bsbHomeNebulaDeviceControllerVolume == null) {
                break missingId;
            }

            // When an ID appears more than once, the match comes from the first child of rootView
            // whose subtree contains it, searched depth-first by findViewById.
            id = R.id.cl_survey_panel;
            ConstraintLayout clSurveyPanel = ViewBindings.findChildViewById(rootView, id);
            if (clSurveyPanel == null) {
                break missingId;
            }

            id = R.id.cv_capsule_device_controller_panel;
            ControllerView cvCapsuleDeviceControllerPanel = ViewBindings.findChildViewById(rootView, id);
            if (cvCapsuleDeviceControllerPanel == null) {
                break missingId;
            }

            id = R.id.cv_connecting_device;
            ConnectingView cvConnectingDevice = ViewBindings.findChildViewById(rootView, id);
            if (cvConnectingDevice == null) {
                break missingId;
            }

            id = R.id.dpad_controler;
            DPADControler dpadControler = ViewBindings.findChildViewById(rootView, id);
            if (dpadControler == null) {
                break missingId;
            }

            // The guideline lookups start here. bind checks only that each ID exists below
            // rootView and that the view is a Guideline, not which ConstraintLayout holds it.
            id = R.id.guidelineBtn;
            Guideline guidelineBtn = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBtn == null) {
                break missingId;
            }

            id = R.id.guidelineH1;
            Guideline guidelineH1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineH1 == null) {
                break missingId;
            }

            id = R.id.guidelineH2;
            Guideline guidelineH2 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineH2 == null) {
                break missingId;
            }

            id = R.id.guidelineH3;
            Guideline guidelineH3 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineH3 == null) {
                break missingId;
            }

            id = R.id.guidelineH4;
            Guideline guidelineH4 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineH4 == null) {
                break missingId;
            }

            id = R.id.guidelineIv;
            Guideline guidelineIv = ViewBindings.findChildViewById(rootView, id);
            if (guidelineIv == null) {
                break missingId;
            }

            id = R.id.guidelineL1;
            Guideline guidelineL1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineL1 == null) {
                break missingId;
            }

            id = R.id.guidelineL2;
            Guideline guidelineL2 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineL2 == null) {
                break missingId;
            }

            id = R.id.guidelineR1;
            Guideline guidelineR1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineR1 == null) {
                break missingId;
            }

            id = R.id.guidelineR2;
            Guideline guidelineR2 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineR2 == null) {
                break missingId;
            }

            id = R.id.guidelineSurvey1;
            Guideline guidelineSurvey1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSurvey1 == null) {
                break missingId;
            }

            id = R.id.guidelineSurvey2;
            Guideline guidelineSurvey2 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSurvey2 == null) {
                break missingId;
            }

            id = R.id.guidelineSurvey3;
            Guideline guidelineSurvey3 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSurvey3 == null) {
                break missingId;
            }

            id = R.id.guidelineSurvey4;
            Guideline guidelineSurvey4 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineSurvey4 == null) {
                break missingId;
            }

            id = R.id.guidelineTv;
            Guideline guidelineTv = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTv == null) {
                break missingId;
            }

            id = R.id.ht_nebula_toolbar;
            HomeToolbar htNebulaToolbar = ViewBindings.findChildViewById(rootView, id);
            if (htNebulaToolbar == null) {
                break missingId;
            }

            // An ImageView lookup accepts any ImageView subclass, so replacing this view with a
            // subclass in the layout still binds.
            id = R.id.iv_devices_icon;
            ImageView ivDevicesIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDevicesIcon == null) {
                break missingId;
            }

            // Each ImageButtonView lookup needs that class or a subclass, so a plain ImageView
            // with this ID would throw ClassCastException here.
            id = R.id.iv_home_nebula_device_controller_back;
            ImageButtonView ivHomeNebulaDeviceControllerBack = ViewBindings.findChildViewById(rootView, id);
            if (ivHomeNebulaDeviceControllerBack == null) {
                break missingId;
            }

            id = R.id.iv_home_nebula_device_controller_home;
            ImageButtonView ivHomeNebulaDeviceControllerHome = ViewBindings.findChildViewById(rootView, id);
            if (ivHomeNebulaDeviceControllerHome == null) {
                break missingId;
            }

            id = R.id.iv_home_nebula_device_controller_keyboard;
            ImageButtonView ivHomeNebulaDeviceControllerKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (ivHomeNebulaDeviceControllerKeyboard == null) {
                break missingId;
            }

            id = R.id.iv_home_nebula_device_controller_menu;
            ImageButtonView ivHomeNebulaDeviceControllerMenu = ViewBindings.findChildViewById(rootView, id);
            if (ivHomeNebulaDeviceControllerMenu == null) {
                break missingId;
            }

            id = R.id.iv_home_nebula_device_controller_power;
            ImageButtonView ivHomeNebulaDeviceControllerPower = ViewBindings.findChildViewById(rootView, id);
            if (ivHomeNebulaDeviceControllerPower == null) {
                break missingId;
            }

            id = R.id.iv_home_nebula_device_volume_plus;
            ImageButtonView ivHomeNebulaDeviceVolumePlus = ViewBindings.findChildViewById(rootView, id);
            if (ivHomeNebulaDeviceVolumePlus == null) {
                break missingId;
            }

            id = R.id.iv_home_nebula_device_volume_reduction;
            ImageButtonView ivHomeNebulaDeviceVolumeReduction = ViewBindings.findChildViewById(rootView, id);
            if (ivHomeNebulaDeviceVolumeReduction == null) {
                break missingId;
            }

            id = R.id.iv_mouse_bg;
            ImageView ivMouseBg = ViewBindings.findChildViewById(rootView, id);
            if (ivMouseBg == null) {
                break missingId;
            }

            id = R.id.iv_nebula_device_mode_icon;
            ImageView ivNebulaDeviceModeIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivNebulaDeviceModeIcon == null) {
                break missingId;
            }

            id = R.id.iv_placeholder1;
            ImageView ivPlaceholder1 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaceholder1 == null) {
                break missingId;
            }

            id = R.id.iv_placeholder2;
            ImageView ivPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaceholder2 == null) {
                break missingId;
            }

            id = R.id.iv_placeholder3;
            ImageView ivPlaceholder3 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlaceholder3 == null) {
                break missingId;
            }

            id = R.id.iv_survey;
            ImageView ivSurvey = ViewBindings.findChildViewById(rootView, id);
            if (ivSurvey == null) {
                break missingId;
            }

            id = R.id.iv_survey_close;
            ImageView ivSurveyClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSurveyClose == null) {
                break missingId;
            }

            id = R.id.iv_survey_enter;
            ImageView ivSurveyEnter = ViewBindings.findChildViewById(rootView, id);
            if (ivSurveyEnter == null) {
                break missingId;
            }

            id = R.id.iv_touch_mode;
            TouchModeView ivTouchMode = ViewBindings.findChildViewById(rootView, id);
            if (ivTouchMode == null) {
                break missingId;
            }

            id = R.id.ll_controler_hint;
            LinearLayout llControlerHint = ViewBindings.findChildViewById(rootView, id);
            if (llControlerHint == null) {
                break missingId;
            }

            id = R.id.ll_controler_hint_desc;
            LinearLayout llControlerHintDesc = ViewBindings.findChildViewById(rootView, id);
            if (llControlerHintDesc == null) {
                break missingId;
            }

            id = R.id.ll_controller_main_pager;
            LinearLayout llControllerMainPager = ViewBindings.findChildViewById(rootView, id);
            if (llControllerMainPager == null) {
                break missingId;
            }

            id = R.id.ll_home_nebula_device_volume_btn;
            LinearLayout llHomeNebulaDeviceVolumeBtn = ViewBindings.findChildViewById(rootView, id);
            if (llHomeNebulaDeviceVolumeBtn == null) {
                break missingId;
            }

            id = R.id.mf_bottom_menu_switch;
            MaskFrameLayout mfBottomMenuSwitch = ViewBindings.findChildViewById(rootView, id);
            if (mfBottomMenuSwitch == null) {
                break missingId;
            }

            id = R.id.mf_nebula_control_mode_switch;
            MaskFrameLayout mfNebulaControlModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (mfNebulaControlModeSwitch == null) {
                break missingId;
            }

            id = R.id.mv_bottom_menu_switch;
            MaskView mvBottomMenuSwitch = ViewBindings.findChildViewById(rootView, id);
            if (mvBottomMenuSwitch == null) {
                break missingId;
            }

            id = R.id.mv_nebula_controller_mode_switch;
            MaskView mvNebulaControllerModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (mvNebulaControllerModeSwitch == null) {
                break missingId;
            }

            id = R.id.rl_device_controller_connect;
            RelativeLayout rlDeviceControllerConnect = ViewBindings.findChildViewById(rootView, id);
            if (rlDeviceControllerConnect == null) {
                break missingId;
            }

            // This ID must resolve to a LinearLayout or subclass, and a view of any other layout
            // class here throws ClassCastException at this assignment.
            id = R.id.rl_dpad_menu;
            LinearLayout rlDpadMenu = ViewBindings.findChildViewById(rootView, id);
            if (rlDpadMenu == null) {
                break missingId;
            }

            id = R.id.rl_home_capsule_device_controller_connect;
            RelativeLayout rlHomeCapsuleDeviceControllerConnect = ViewBindings.findChildViewById(rootView, id);
            if (rlHomeCapsuleDeviceControllerConnect == null) {
                break missingId;
            }

            // Resolved as a ConstraintLayout, like clSurveyPanel.
            id = R.id.rl_reconnect_devices;
            ConstraintLayout rlReconnectDevices = ViewBindings.findChildViewById(rootView, id);
            if (rlReconnectDevices == null) {
                break missingId;
            }

            id = R.id.rl_switch_other_devices;
            RelativeLayout rlSwitchOtherDevices = ViewBindings.findChildViewById(rootView, id);
            if (rlSwitchOtherDevices == null) {
                break missingId;
            }

            id = R.id.rv_tool_box;
            RecyclerView rvToolBox = ViewBindings.findChildViewById(rootView, id);
            if (rvToolBox == null) {
                break missingId;
            }

            // Both TabLayout lookups need the Material TabLayout or a subclass at their IDs.
            id = R.id.tab_bottom_menu_switch;
            TabLayout tabBottomMenuSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tabBottomMenuSwitch == null) {
                break missingId;
            }

            id = R.id.tab_nebula_control_mode_switch;
            TabLayout tabNebulaControlModeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tabNebulaControlModeSwitch == null) {
                break missingId;
            }

            id = R.id.tv_reconnect;
            TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
            if (tvReconnect == null) {
                break missingId;
            }

            id = R.id.tv_survey_desc;
            TextView tvSurveyDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvSurveyDesc == null) {
                break missingId;
            }

            // This is the last lookup. Once it passes, every local is non-null and the only
            // remaining failure is the cast of rootView.
            id = R.id.tv_switch_another;
            TextView tvSwitchAnother = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchAnother == null) {
                break missingId;
            }

            // The cast is the one check the lookups don't cover: a root of any other ViewGroup
            // class with all IDs present throws ClassCastException here. Arguments follow the
            // constructor's parameter order. With fifteen Guidelines, seven ImageButtonViews and
            // other repeated types, a swap would compile and silently cross-wire fields.
            return new FragmentNebulaDeviceControllerBinding((LinearLayout) rootView,
                    bsbHomeNebulaDeviceControllerVolume, clSurveyPanel, cvCapsuleDeviceControllerPanel,
                    cvConnectingDevice, dpadControler, guidelineBtn, guidelineH1, guidelineH2,
                    guidelineH3, guidelineH4, guidelineIv, guidelineL1, guidelineL2, guidelineR1,
                    guidelineR2, guidelineSurvey1, guidelineSurvey2, guidelineSurvey3, guidelineSurvey4,
                    guidelineTv, htNebulaToolbar, ivDevicesIcon, ivHomeNebulaDeviceControllerBack,
                    ivHomeNebulaDeviceControllerHome, ivHomeNebulaDeviceControllerKeyboard,
                    ivHomeNebulaDeviceControllerMenu, ivHomeNebulaDeviceControllerPower,
                    ivHomeNebulaDeviceVolumePlus, ivHomeNebulaDeviceVolumeReduction, ivMouseBg,
                    ivNebulaDeviceModeIcon, ivPlaceholder1, ivPlaceholder2, ivPlaceholder3, ivSurvey,
                    ivSurveyClose, ivSurveyEnter, ivTouchMode, llControlerHint, llControlerHintDesc,
                    llControllerMainPager, llHomeNebulaDeviceVolumeBtn, mfBottomMenuSwitch,
                    mfNebulaControlModeSwitch, mvBottomMenuSwitch, mvNebulaControllerModeSwitch,
                    rlDeviceControllerConnect, rlDpadMenu, rlHomeCapsuleDeviceControllerConnect,
                    rlReconnectDevices, rlSwitchOtherDevices, rvToolBox, tabBottomMenuSwitch,
                    tabNebulaControlModeSwitch, tvReconnect, tvSurveyDesc, tvSwitchAnother);
        }
        // Only reached through a break, so id holds the ID of the first lookup that returned null.
        // getResourceName gives the full "package:type/entry" form, for example
        // "com.nortetia.controller:id/cv_connecting_device". Every id here is an R.id constant, so
        // the name lookup itself finds a resource.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown instead of returning null, so no caller ever receives a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
