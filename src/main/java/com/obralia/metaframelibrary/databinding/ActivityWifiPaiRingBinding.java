/*
 * Wraps the inflated activity_wifi_pai_ring view tree. A static inflate builds the views through
 * DataBindingUtil, which creates this binding over the root, and the constructor keeps one
 * reference per view. The included title bar gets a nested binding over its own subtree. Every
 * hook inherited from ViewDataBinding is inert, so nothing is scheduled or rebound, and callers
 * change the views directly through the public fields.
 */
package com.obralia.metaframelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obralia.metaframelibrary.R;

/**
 * Data binding for layout activity_wifi_pai_ring, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class ActivityWifiPaiRingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout searchContainer;

  @NonNull
  public final android.widget.LinearLayout searchingLayout;

  /**
   * Lottie view from com.airbnb.lottie; only the reference is held here, so loading and playing an
   * animation is left to the caller.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView searchAnimationView;

  @NonNull
  public final android.widget.TextView searchStatusText;

  @NonNull
  public final android.widget.LinearLayout wifiErrorLayout;

  @NonNull
  public final android.widget.ImageView wifiErrorImage;

  @NonNull
  public final android.widget.TextView wifiErrorText;

  @NonNull
  public final android.widget.TextView openWifiSettingsButton;

  @NonNull
  public final android.widget.TextView projectorSearchButton;

  @NonNull
  public final android.widget.LinearLayout projectorSearchLayout;

  @NonNull
  public final android.widget.TextView startProjectorSearchButton;

  @NonNull
  public final android.widget.LinearLayout searchResultLayout;

  @NonNull
  public final android.widget.TextView searchResultText;

  @NonNull
  public final android.widget.TextView searchEmptyHelpText;

  @NonNull
  public final android.widget.TextView retrySearchButton;

  @NonNull
  public final android.widget.LinearLayout wifiTipLayout;

  @NonNull
  public final android.widget.TextView wifiNameText;

  @NonNull
  public final android.widget.TextView searchAgainButton;

  @NonNull
  public final android.widget.TextView enterIpText;

  @NonNull
  public final android.widget.LinearLayout enterIpLayout;

  @NonNull
  public final android.widget.ImageView pairingStepOneImage;

  @NonNull
  public final android.widget.ImageView pairingStepTwoImage;

  @NonNull
  public final android.widget.TextView enterIpButton;

  /**
   * A binding rather than a view, so the title bar's own children are reached through its fields.
   */
  @NonNull
  public final TopFlSLayoutBinding titleBar;

  public ActivityWifiPaiRingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The third argument is the count of observable fields ViewDataBinding should track; zero
    // means none are registered.
    super(bindingComponent, root, 0);
    // Lookups run once against root and its descendants, so views added or replaced later are not
    // reflected in these final fields.
    this.searchContainer = root.findViewById(R.id.search_container);
    this.searchingLayout = root.findViewById(R.id.searching_layout);
    this.searchAnimationView = root.findViewById(R.id.search_animation_view);
    this.searchStatusText = root.findViewById(R.id.search_status_text);
    this.wifiErrorLayout = root.findViewById(R.id.wifi_error_layout);
    this.wifiErrorImage = root.findViewById(R.id.wifi_error_image);
    this.wifiErrorText = root.findViewById(R.id.wifi_error_text);
    this.openWifiSettingsButton = root.findViewById(R.id.open_wifi_settings_button);
    this.projectorSearchButton = root.findViewById(R.id.projector_search_button);
    this.projectorSearchLayout = root.findViewById(R.id.projector_search_layout);
    this.startProjectorSearchButton = root.findViewById(R.id.start_projector_search_button);
    this.searchResultLayout = root.findViewById(R.id.search_result_layout);
    this.searchResultText = root.findViewById(R.id.search_result_text);
    this.searchEmptyHelpText = root.findViewById(R.id.search_empty_help_text);
    this.retrySearchButton = root.findViewById(R.id.retry_search_button);
    this.wifiTipLayout = root.findViewById(R.id.wifi_tip_layout);
    this.wifiNameText = root.findViewById(R.id.wifi_name_text);
    this.searchAgainButton = root.findViewById(R.id.search_again_button);
    this.enterIpText = root.findViewById(R.id.enter_ip_text);
    this.enterIpLayout = root.findViewById(R.id.enter_ip_layout);
    this.pairingStepOneImage = root.findViewById(R.id.pairing_step_one_image);
    this.pairingStepTwoImage = root.findViewById(R.id.pairing_step_two_image);
    this.enterIpButton = root.findViewById(R.id.enter_ip_button);
    // The nested binding is built directly over the view with id title_bar and receives the same
    // bindingComponent as this one.
    this.titleBar = new TopFlSLayoutBinding(bindingComponent, root.findViewById(R.id.title_bar));
  }

  /**
   * Inflates the layout and returns its binding; root supplies layout params for the layout's top
   * element, and with attachToRoot true the view is also added to root.
   */
  @NonNull
  public static ActivityWifiPaiRingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_wifi_pai_ring, root, attachToRoot);
  }

  /**
   * With no parent and no attaching, the top element's layout_ attributes are ignored, and the
   * caller must place binding.getRoot() itself.
   */
  @NonNull
  public static ActivityWifiPaiRingBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_wifi_pai_ring, null, false);
  }

  /**
   * Empty because there are no expressions to evaluate, so a rebind writes nothing into the views.
   */
  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  /**
   * Returns false for every id, reporting that the layout declares no such variable; the value is
   * dropped.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  /**
   * With zero tracked fields there is no change to react to, and false requests no rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
