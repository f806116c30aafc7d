/*
 * Holds the views of the final recharge layout: text views showing the recharge details, a confirm
 * control built from a LinearLayout with an icon, progress bar and label, a separate hold-progress
 * view and a progress text. A binding is made either by inflating the layout or by binding an
 * existing tree. Both paths go through bind, which checks fifteen IDs in a fixed order before
 * calling the private constructor. A binding therefore never exists with a null field, and any
 * missing ID ends construction with an exception naming that ID.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityMobileRechargeFinalBinding implements ViewBinding {
  /**
   * Filled from the view passed to bind after a cast to LinearLayout. A root of another type makes
   * bind throw, so this field is never assigned in that case.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountDisplay;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final TextView buttonText;

  /**
   * Typed as LinearLayout, so this confirm control offers the click and layout API of a plain
   * container and not a Button.
   */
  @NonNull
  public final LinearLayout confirmButton;

  /**
   * Declared as plain View, so bind accepts any widget with this ID; for the other fields, a found
   * view of the wrong type throws ClassCastException when it is assigned to its typed local.
   */
  @NonNull
  public final View holdProgress;

  @NonNull
  public final TextView operatorDisplay;

  @NonNull
  public final TextView packageDataDisplay;

  @NonNull
  public final LinearLayout packageDetailsLayout;

  @NonNull
  public final TextView packageTypeDisplay;

  @NonNull
  public final TextView packageValidityDisplay;

  @NonNull
  public final TextView phoneNumberDisplay;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView totalDisplay;

  /**
   * Reachable only from bind, which passes views it has already checked for null, all taken from
   * one tree.
   */
  private ActivityMobileRechargeFinalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountDisplay, @NonNull ImageView backButton, @NonNull ImageView buttonIcon,
      @NonNull ProgressBar buttonProgress, @NonNull TextView buttonText,
      @NonNull LinearLayout confirmButton, @NonNull View holdProgress,
      @NonNull TextView operatorDisplay, @NonNull TextView packageDataDisplay,
      @NonNull LinearLayout packageDetailsLayout, @NonNull TextView packageTypeDisplay,
      @NonNull TextView packageValidityDisplay, @NonNull TextView phoneNumberDisplay,
      @NonNull TextView progressText, @NonNull TextView totalDisplay) {
    this.rootView = rootView;
    this.amountDisplay = amountDisplay;
    this.backButton = backButton;
    this.buttonIcon = buttonIcon;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
    this.confirmButton = confirmButton;
    this.holdProgress = holdProgress;
    this.operatorDisplay = operatorDisplay;
    this.packageDataDisplay = packageDataDisplay;
    this.packageDetailsLayout = packageDetailsLayout;
    this.packageTypeDisplay = packageTypeDisplay;
    this.packageValidityDisplay = packageValidityDisplay;
    this.phoneNumberDisplay = phoneNumberDisplay;
    this.progressText = progressText;
    this.totalDisplay = totalDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileRechargeFinalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have no container to apply to and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileRechargeFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the layout root instead of the parent; a
    // non-null parent still provides the root's layout params.
    View root = inflater.inflate(R.layout.activity_mobile_recharge_final, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, and the root is appended as its last
      // child.
      parent.addView(root);
    }
    // Since the root is attached before bind runs, a missing view throws with the root already
    // inside parent.
    return bind(root);
  }

  /**
   * Lookups search beneath rootView, one ID at a time in the order below, and stop at the first
   * view that is absent.
   */
  @NonNull
  public static ActivityMobileRechargeFinalBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.amount_display;
      TextView amountDisplay = ViewBindings.findChildViewById(rootView, id);
      if (amountDisplay == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_progress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      LinearLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.hold_progress;
      // Example: if every earlier view exists but hold_progress does not, id holds
      // R.id.hold_progress at the break, and the last eight lookups never run.
      View holdProgress = ViewBindings.findChildViewById(rootView, id);
      if (holdProgress == null) {
        break missingId;
      }

      id = R.id.operator_display;
      TextView operatorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (operatorDisplay == null) {
        break missingId;
      }

      id = R.id.package_data_display;
      TextView packageDataDisplay = ViewBindings.findChildViewById(rootView, id);
      if (packageDataDisplay == null) {
        break missingId;
      }

      id = R.id.package_details_layout;
      LinearLayout packageDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (packageDetailsLayout == null) {
        break missingId;
      }

      id = R.id.package_type_display;
      TextView packageTypeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (packageTypeDisplay == null) {
        break missingId;
      }

      id = R.id.package_validity_display;
      TextView packageValidityDisplay = ViewBindings.findChildViewById(rootView, id);
      if (packageValidityDisplay == null) {
        break missingId;
      }

      id = R.id.phone_number_display;
      TextView phoneNumberDisplay = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDisplay == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.total_display;
      TextView totalDisplay = ViewBindings.findChildViewById(rootView, id);
      if (totalDisplay == null) {
        break missingId;
      }

      // Only reached once all fifteen views are non-null.
      return new ActivityMobileRechargeFinalBinding((LinearLayout) rootView, amountDisplay,
          backButton, buttonIcon, buttonProgress, buttonText, confirmButton, holdProgress,
          operatorDisplay, packageDataDisplay, packageDetailsLayout, packageTypeDisplay,
          packageValidityDisplay, phoneNumberDisplay, progressText, totalDisplay);
    }
    // Converts id to its full package:id/entry name, so the message reads for instance "Missing
    // required view with ID: <package>:id/total_display".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
