/*
 * Holds the activity_firmware_update view tree: a LinearLayout root plus six descendants (a
 * toolbar, a content frame, a RelativeLayout and three TextViews) as non-null fields. Both inflate
 * overloads end in bind, which resolves the six ids one after another. bind builds the holder only
 * when all six resolve. When one does not, it throws a NullPointerException whose message gives
 * the full resource name of that id.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public final class ActivityFirmwareUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolbar ctFirmwareUpdateToolbar;

  @NonNull
  public final FrameLayout flFirmwareUpdateDownloadContent;

  @NonNull
  public final RelativeLayout rlFirmwareUpdateUpdate;

  /**
   * This field and the two after it are assigned without a check on the view's class, so each id
   * must sit on a TextView or subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView tvFirmwareUpdateUpdate;

  @NonNull
  public final TextView tvFirmwareUpgradeFirmwareName;

  @NonNull
  public final TextView tvFirmwareUpgradeFirmwareVersion;

  /**
   * Private, so the only instances are the ones bind makes after all six lookups succeed.
   */
  private ActivityFirmwareUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull CustomToolbar ctFirmwareUpdateToolbar,
      @NonNull FrameLayout flFirmwareUpdateDownloadContent,
      @NonNull RelativeLayout rlFirmwareUpdateUpdate, @NonNull TextView tvFirmwareUpdateUpdate,
      @NonNull TextView tvFirmwareUpgradeFirmwareName,
      @NonNull TextView tvFirmwareUpgradeFirmwareVersion) {
    this.rootView = rootView;
    this.ctFirmwareUpdateToolbar = ctFirmwareUpdateToolbar;
    this.flFirmwareUpdateDownloadContent = flFirmwareUpdateDownloadContent;
    this.rlFirmwareUpdateUpdate = rlFirmwareUpdateUpdate;
    this.tvFirmwareUpdateUpdate = tvFirmwareUpdateUpdate;
    this.tvFirmwareUpgradeFirmwareName = tvFirmwareUpgradeFirmwareName;
    this.tvFirmwareUpgradeFirmwareVersion = tvFirmwareUpgradeFirmwareVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree is built with no parent, so the root's layout_ attributes produce no layout params
    // until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the new root; a parent passed in only
    // supplies layout params at this point.
    View root = inflater.inflate(R.layout.activity_firmware_update, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException in this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup, so a break keeps the id that failed: if the name text
    // is absent, four lookups pass, id is R.id.tv_firmware_upgrade_firmware_name, and the version
    // text is never looked up.
    missingId: {
      id = R.id.ct_firmware_update_toolbar;
      CustomToolbar ctFirmwareUpdateToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ctFirmwareUpdateToolbar == null) {
        break missingId;
      }

      id = R.id.fl_firmware_update_download_content;
      FrameLayout flFirmwareUpdateDownloadContent = ViewBindings.findChildViewById(rootView, id);
      if (flFirmwareUpdateDownloadContent == null) {
        break missingId;
      }

      id = R.id.rl_firmware_update_update;
      RelativeLayout rlFirmwareUpdateUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlFirmwareUpdateUpdate == null) {
        break missingId;
      }

      id = R.id.tv_firmware_update_update;
      TextView tvFirmwareUpdateUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpdateUpdate == null) {
        break missingId;
      }

      id = R.id.tv_firmware_upgrade_firmware_name;
      TextView tvFirmwareUpgradeFirmwareName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpgradeFirmwareName == null) {
        break missingId;
      }

      id = R.id.tv_firmware_upgrade_firmware_version;
      TextView tvFirmwareUpgradeFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpgradeFirmwareVersion == null) {
        break missingId;
      }

      // After all lookups succeed, a root that is not a LinearLayout still fails this cast with
      // ClassCastException.
      return new ActivityFirmwareUpdateBinding((LinearLayout) rootView, ctFirmwareUpdateToolbar,
          flFirmwareUpdateDownloadContent, rlFirmwareUpdateUpdate, tvFirmwareUpdateUpdate,
          tvFirmwareUpgradeFirmwareName, tvFirmwareUpgradeFirmwareVersion);
    }
    // getResourceName expands the numeric id into its package:type/entry form so the message can
    // name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
