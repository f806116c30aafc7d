/*
 * Gives typed access to the eight named views of the send-money amount layout and to its
 * LinearLayout root. The inflate overloads build the tree and hand it to bind. bind finds each id
 * beneath the root, stopping at the first one that is missing. It then either builds the instance
 * through the private constructor or throws a NullPointerException naming that id.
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

public final class ActivitySendMoneyAmountBinding implements ViewBinding {
  /**
   * Holds the tree root after bind casts it to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNumber;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final TextView amountValidationMessage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView balanceStatus;

  @NonNull
  public final TextView feeInfo;

  @NonNull
  public final ImageView nextArrow;

  @NonNull
  public final TextView totalAmount;

  /**
   * Private and reached only from bind, after each of the eight views has been found.
   */
  private ActivitySendMoneyAmountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNumber, @NonNull EditText amountInput,
      @NonNull TextView amountValidationMessage, @NonNull ImageView backButton,
      @NonNull TextView balanceStatus, @NonNull TextView feeInfo, @NonNull ImageView nextArrow,
      @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.accountNumber = accountNumber;
    this.amountInput = amountInput;
    this.amountValidationMessage = amountValidationMessage;
    this.backButton = backButton;
    this.balanceStatus = balanceStatus;
    this.feeInfo = feeInfo;
    this.nextArrow = nextArrow;
    this.totalAmount = totalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false.
   */
  @NonNull
  public static ActivitySendMoneyAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always done unattached and the root is added afterwards, so attachToParent true
   * with a null parent ends in a NullPointerException at addView.
   */
  @NonNull
  public static ActivitySendMoneyAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_money_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout holding these ids among its descendants.
   */
  @NonNull
  public static ActivitySendMoneyAmountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order written, so only the first missing id is reported: if
    // account_number and amount_input exist but amount_validation_message does not, id is left at
    // R.id.amount_validation_message.
    missingId: {
      id = R.id.account_number;
      TextView accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amount_validation_message;
      TextView amountValidationMessage = ViewBindings.findChildViewById(rootView, id);
      if (amountValidationMessage == null) {
        break missingId;
      }

      // R.id.back_button is the same id constant that other bindings use, but it is searched only
      // within this root, so each binding gets the view from its own tree.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.balance_status;
      TextView balanceStatus = ViewBindings.findChildViewById(rootView, id);
      if (balanceStatus == null) {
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

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // All lookups succeeded, so every argument is non-null.
      return new ActivitySendMoneyAmountBinding((LinearLayout) rootView, accountNumber, amountInput,
          amountValidationMessage, backButton, balanceStatus, feeInfo, nextArrow, totalAmount);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
