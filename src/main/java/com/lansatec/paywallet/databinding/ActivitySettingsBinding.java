/*
 * Binds the settings layout, giving callers final typed fields for its about, back, biometric,
 * credits and logout views plus the biometric switch. inflate creates the view tree and hands it
 * to bind. bind must find all six ids beneath a LinearLayout root; otherwise no binding is created
 * and an exception is thrown.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * aboutLayout, biometricLayout, creditsLayout and logoutLayout are all typed LinearLayout, so
   * each is exposed as the container view itself, not a child within it.
   */
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout biometricLayout;

  /**
   * Uses the framework android.widget.Switch class, so the view under biometric_switch must be
   * that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final Switch biometricSwitch;

  @NonNull
  public final LinearLayout creditsLayout;

  @NonNull
  public final LinearLayout logoutLayout;

  /**
   * Private; it stores references only, with no checks of its own, because bind has already
   * verified that each one is non-null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutLayout, @NonNull ImageView backButton,
      @NonNull LinearLayout biometricLayout, @NonNull Switch biometricSwitch,
      @NonNull LinearLayout creditsLayout, @NonNull LinearLayout logoutLayout) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.backButton = backButton;
    this.biometricLayout = biometricLayout;
    this.biometricSwitch = biometricSwitch;
    this.creditsLayout = creditsLayout;
    this.logoutLayout = logoutLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): no parent for layout params and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root that bind
    // expects; attachment is a separate addView call.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.about_layout;
      // Each lookup assigns id first, so at a break id names exactly the lookup that failed.
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.biometric_layout;
      LinearLayout biometricLayout = ViewBindings.findChildViewById(rootView, id);
      if (biometricLayout == null) {
        break missingId;
      }

      id = R.id.biometric_switch;
      Switch biometricSwitch = ViewBindings.findChildViewById(rootView, id);
      if (biometricSwitch == null) {
        break missingId;
      }

      id = R.id.credits_layout;
      LinearLayout creditsLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditsLayout == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      LinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all six lookups pass, so a wrong root type shows up
      // as ClassCastException rather than as a missing id.
      return new ActivitySettingsBinding((LinearLayout) rootView, aboutLayout, backButton,
          biometricLayout, biometricSwitch, creditsLayout, logoutLayout);
    }
    // If about_layout is found but back_button is missing, id is R.id.back_button here and the
    // message reads Missing required view with ID: followed by its package:id/back_button name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
