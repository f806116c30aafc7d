/*
 * Gathers the views of the recharge confirmation layout: six text views, the back button, a
 * confirm button, a package details container and the PIN text field. A binding comes either from
 * inflating the layout or from passing an existing tree to bind. Both paths reach the private
 * constructor only after all ten views were looked up and found, so every public field is non-null
 * for the life of the object.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityMobileRechargeConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountDisplay;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatButton btnConfirm;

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
  public final EditText pinInput;

  /**
   * Only bind calls this, and only with views it has already found, so these non-null parameters
   * always hold.
   */
  private ActivityMobileRechargeConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountDisplay, @NonNull ImageView backButton,
      @NonNull AppCompatButton btnConfirm, @NonNull TextView operatorDisplay,
      @NonNull TextView packageDataDisplay, @NonNull LinearLayout packageDetailsLayout,
      @NonNull TextView packageTypeDisplay, @NonNull TextView packageValidityDisplay,
      @NonNull TextView phoneNumberDisplay, @NonNull EditText pinInput) {
    this.rootView = rootView;
    this.amountDisplay = amountDisplay;
    this.backButton = backButton;
    this.btnConfirm = btnConfirm;
    this.operatorDisplay = operatorDisplay;
    this.packageDataDisplay = packageDataDisplay;
    this.packageDetailsLayout = packageDetailsLayout;
    this.packageTypeDisplay = packageTypeDisplay;
    this.packageValidityDisplay = packageValidityDisplay;
    this.phoneNumberDisplay = phoneNumberDisplay;
    this.pinInput = pinInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileRechargeConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileRechargeConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root; the parent, when given, is
    // used only to build layout params for it.
    View root = inflater.inflate(R.layout.activity_mobile_recharge_confirm, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    // Because attaching comes first, a missing view throws after the root is already in parent.
    return bind(root);
  }

  /**
   * Every lookup below is confined to the tree under rootView. The first failing lookup in source
   * order decides which ID the exception names.
   */
  @NonNull
  public static ActivityMobileRechargeConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.amount_display;
      TextView amountDisplay = ViewBindings.findChildViewById(rootView, id);
      if (amountDisplay == null) {
        break missingId;
      }

      id = R.id.back_button;
      // Example: with amount_display present but back_button missing, id is R.id.back_button when
      // the block is left, and the later lookups are skipped.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      id = R.id.pin_input;
      EditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      // All ten views were found by this point.
      return new ActivityMobileRechargeConfirmBinding((LinearLayout) rootView, amountDisplay,
          backButton, btnConfirm, operatorDisplay, packageDataDisplay, packageDetailsLayout,
          packageTypeDisplay, packageValidityDisplay, phoneNumberDisplay, pinInput);
    }
    // Produces a message such as "Missing required view with ID: <package>:id/pin_input" when
    // pin_input is the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
