/*
 * Binds the cash-out confirmation screen by inflating activity_cash_out_confirm, or by taking an
 * existing root, and then finding eight required children: account, amount and charge texts, a
 * back button, a MaterialButton, a PIN field and a PIN validation message. Both inflate overloads
 * end in bind, which returns a binding only when every ID resolves under the root. Otherwise it
 * throws a NullPointerException that names the first ID it could not find, and no partial binding
 * is left behind.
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

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

public final class ActivityCashOutConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountLabelText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView chargeText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final EditText pinEditText;

  @NonNull
  public final TextView pinValidationMessage;

  /**
   * Only bind calls this, and only once all eight views are found; the TextView arguments share
   * one type, so their order must match the call in bind.
   */
  private ActivityCashOutConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountLabelText, @NonNull TextView accountNumberText,
      @NonNull TextView amountText, @NonNull ImageView backButton, @NonNull TextView chargeText,
      @NonNull MaterialButton confirmButton, @NonNull EditText pinEditText,
      @NonNull TextView pinValidationMessage) {
    this.rootView = rootView;
    this.accountLabelText = accountLabelText;
    this.accountNumberText = accountNumberText;
    this.amountText = amountText;
    this.backButton = backButton;
    this.chargeText = chargeText;
    this.confirmButton = confirmButton;
    this.pinEditText = pinEditText;
    this.pinValidationMessage = pinValidationMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root has no container layout params.
   */
  @NonNull
  public static ActivityCashOutConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and is added to parent only when attachToParent is true; a true
   * flag with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityCashOutConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the inflated root rather than parent.
    View root = inflater.inflate(R.layout.activity_cash_out_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's children ID by ID in a fixed order and stops at the first one that is
   * absent.
   */
  @NonNull
  public static ActivityCashOutConfirmBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it always carries the ID of the last view tried.
    int id;
    // A break from this labelled block skips the return and falls through to the code that reports
    // the missing ID.
    missingId: {
      id = R.id.account_label_text;
      TextView accountLabelText = ViewBindings.findChildViewById(rootView, id);
      if (accountLabelText == null) {
        break missingId;
      }

      id = R.id.account_number_text;
      TextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.charge_text;
      TextView chargeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      // Because the lookup is generic, a view of another class under confirm_button throws a
      // ClassCastException at this assignment.
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.pin_edit_text;
      EditText pinEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinEditText == null) {
        break missingId;
      }

      id = R.id.pin_validation_message;
      TextView pinValidationMessage = ViewBindings.findChildViewById(rootView, id);
      if (pinValidationMessage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw a ClassCastException, even though
      // every lookup succeeded.
      return new ActivityCashOutConfirmBinding((LinearLayout) rootView, accountLabelText,
          accountNumberText, amountText, backButton, chargeText, confirmButton, pinEditText,
          pinValidationMessage);
    }
    // If, say, pin_edit_text is the missing view, id still holds R.id.pin_edit_text here, and its
    // package:type/entry name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
