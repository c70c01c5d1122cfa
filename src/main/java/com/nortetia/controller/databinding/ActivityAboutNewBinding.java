/*
 * Binds the views of the activity_about_new layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which finds sixteen required children by id in a fixed order and
 * passes them, with the root, to the private constructor. An instance exists only when every child
 * was found, and its final fields then keep those exact view objects. bind is also public, so a
 * view tree inflated elsewhere can be bound directly.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public final class ActivityAboutNewBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. bind casts the given root to that type, so a layout
   * with a different root type fails with ClassCastException after all sixteen lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAboutCheckBtn;

  @NonNull
  public final CustomToolbar ctAboutToolbar;

  @NonNull
  public final ImageView ivAboutAppLog;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView phoneTitle;

  /**
   * Typed as plain View, so any widget carrying the splitLine id satisfies the lookup.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvAboutCopyright;

  @NonNull
  public final TextView tvAboutEmailContent;

  @NonNull
  public final TextView tvAboutEmailTitle;

  @NonNull
  public final TextView tvAboutTerms;

  @NonNull
  public final TextView tvAboutVersionName;

  @NonNull
  public final TextView tvAnkerPrivacyPolicy;

  /**
   * Field names come from the ids with underscores dropped and the next letter capitalised, as
   * tv_test_1 becomes tvTest1 and btn_about_checkBtn becomes btnAboutCheckBtn.
   */
  @NonNull
  public final TextView tvTest1;

  @NonNull
  public final TextView tvTest2;

  /**
   * Private and only called from bind, with arguments in the same order as the lookups there; each
   * one is already non-null when it arrives.
   */
  private ActivityAboutNewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAboutCheckBtn, @NonNull CustomToolbar ctAboutToolbar,
      @NonNull ImageView ivAboutAppLog, @NonNull ProgressBar pbProgress, @NonNull TextView phone,
      @NonNull TextView phoneTitle, @NonNull View splitLine, @NonNull TextView time,
      @NonNull TextView tvAboutCopyright, @NonNull TextView tvAboutEmailContent,
      @NonNull TextView tvAboutEmailTitle, @NonNull TextView tvAboutTerms,
      @NonNull TextView tvAboutVersionName, @NonNull TextView tvAnkerPrivacyPolicy,
      @NonNull TextView tvTest1, @NonNull TextView tvTest2) {
    this.rootView = rootView;
    this.btnAboutCheckBtn = btnAboutCheckBtn;
    this.ctAboutToolbar = ctAboutToolbar;
    this.ivAboutAppLog = ivAboutAppLog;
    this.pbProgress = pbProgress;
    this.phone = phone;
    this.phoneTitle = phoneTitle;
    this.splitLine = splitLine;
    this.time = time;
    this.tvAboutCopyright = tvAboutCopyright;
    this.tvAboutEmailContent = tvAboutEmailContent;
    this.tvAboutEmailTitle = tvAboutEmailTitle;
    this.tvAboutTerms = tvAboutTerms;
    this.tvAboutVersionName = tvAboutVersionName;
    this.tvAnkerPrivacyPolicy = tvAnkerPrivacyPolicy;
    this.tvTest1 = tvTest1;
    this.tvTest2 = tvTest2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so inflate returns the layout's own root
    // and bind can cast it. Attaching is done by hand below, and attachToParent true with a null
    // parent ends in NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_about_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Every lookup sets id before searching, so a break leaves id on the failing view. If
    // tv_about_terms is absent, the eleven lookups before it succeed, id equals
    // R.id.tv_about_terms, and the message names that resource.
    missingId: {
      id = R.id.btn_about_checkBtn;
      Button btnAboutCheckBtn = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutCheckBtn == null) {
        break missingId;
      }

      id = R.id.ct_about_toolbar;
      CustomToolbar ctAboutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ctAboutToolbar == null) {
        break missingId;
      }

      id = R.id.iv_about_app_log;
      ImageView ivAboutAppLog = ViewBindings.findChildViewById(rootView, id);
      if (ivAboutAppLog == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      TextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.splitLine;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_about_copyright;
      TextView tvAboutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutCopyright == null) {
        break missingId;
      }

      id = R.id.tv_about_email_content;
      TextView tvAboutEmailContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutEmailContent == null) {
        break missingId;
      }

      id = R.id.tv_about_email_title;
      TextView tvAboutEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_about_terms;
      TextView tvAboutTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutTerms == null) {
        break missingId;
      }

      id = R.id.tv_about_version_name;
      TextView tvAboutVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutVersionName == null) {
        break missingId;
      }

      id = R.id.tv_anker_privacy_policy;
      TextView tvAnkerPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvAnkerPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_test_1;
      TextView tvTest1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTest1 == null) {
        break missingId;
      }

      id = R.id.tv_test_2;
      TextView tvTest2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTest2 == null) {
        break missingId;
      }

      // Argument order here must match the constructor's parameter list; many arguments are
      // TextView, so swapping two of them compiles and binds the wrong view to a field.
      return new ActivityAboutNewBinding((LinearLayout) rootView, btnAboutCheckBtn, ctAboutToolbar,
          ivAboutAppLog, pbProgress, phone, phoneTitle, splitLine, time, tvAboutCopyright,
          tvAboutEmailContent, tvAboutEmailTitle, tvAboutTerms, tvAboutVersionName,
          tvAnkerPrivacyPolicy, tvTest1, tvTest2);
    }
    // Reached only through a break; getResourceName turns the failed int id into its
    // package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
