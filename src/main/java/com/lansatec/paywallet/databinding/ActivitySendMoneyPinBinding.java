/*
 * Wraps the send-money PIN layout in an object that exposes its seven child views as typed final
 * fields. Both inflate overloads lead into bind, which resolves account_number, back_button,
 * fee_info, next_arrow, pin_input, pin_validation_message and total_amount one after another. The
 * first id that is absent ends the lookups and raises an exception carrying its resource name. A
 * successful bind also requires a LinearLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivitySendMoneyPinBinding implements ViewBinding {
  /**
   * Private; getRoot is its only accessor and returns it as a LinearLayout rather than a plain
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView feeInfo;

  @NonNull
  public final ImageView nextArrow;

  /**
   * Typed EditText; a view of another class under pin_input makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final EditText pinInput;

  @NonNull
  public final TextView pinValidationMessage;

  @NonNull
  public final TextView totalAmount;

  /**
   * Private, so instances come only from bind, and only after all seven lookups have succeeded.
   */
  private ActivitySendMoneyPinBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNumber, @NonNull ImageView backButton, @NonNull TextView feeInfo,
      @NonNull ImageView nextArrow, @NonNull EditText pinInput,
      @NonNull TextView pinValidationMessage, @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.backButton = backButton;
    this.feeInfo = feeInfo;
    this.nextArrow = nextArrow;
    this.pinInput = pinInput;
    this.pinValidationMessage = pinValidationMessage;
    this.totalAmount = totalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendMoneyPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendMoneyPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's layout params during inflation; adding to
    // it happens below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_send_money_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendMoneyPinBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.account_number;
      // Only descendants of rootView are searched, so an id placed on the root itself would be
      // reported as missing.
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fee_info;
      TextView feeInfo = ViewBindings.findChildViewById(rootView, id);
      if (feeInfo == null) {
        break missingId;
      }

      id = R.id.next_arrow;
      ImageView nextArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextArrow == null) {
        break missingId;
      }

      id = R.id.pin_input;
      EditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.pin_validation_message;
      TextView pinValidationMessage = ViewBindings.findChildViewById(rootView, id);
      if (pinValidationMessage == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      return new ActivitySendMoneyPinBinding((LinearLayout) rootView, accountNumber, backButton,
          feeInfo, nextArrow, pinInput, pinValidationMessage, totalAmount);
    }
    // For example, a layout lacking fee_info passes account_number and back_button, breaks at
    // fee_info, and the thrown message names that resource even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
