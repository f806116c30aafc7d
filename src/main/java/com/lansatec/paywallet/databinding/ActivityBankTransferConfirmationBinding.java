/*
 * Binds the activity_bank_transfer_confirmation layout, whose root is a LinearLayout, to ten typed
 * fields. They cover the account holder and number text, balance and transfer amount text, a PIN
 * input with its error text, and a confirm button. inflate creates the root and hands it to bind.
 * bind resolves each child id in order and either calls the private constructor or throws with the
 * resource name of the first missing id.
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

public final class ActivityBankTransferConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountHolderText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final ImageView bankIcon;

  @NonNull
  public final TextView bankNameText;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * pinErrorText and pinInput are plain references; nothing in this class shows, hides or
   * validates them.
   */
  @NonNull
  public final TextView pinErrorText;

  @NonNull
  public final EditText pinInput;

  @NonNull
  public final TextView transferAmountText;

  /**
   * Only bind calls this constructor, and only after every argument has been checked for null.
   */
  private ActivityBankTransferConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountHolderText, @NonNull TextView accountNumberText,
      @NonNull ImageView backButton, @NonNull TextView balanceText, @NonNull ImageView bankIcon,
      @NonNull TextView bankNameText, @NonNull AppCompatButton confirmButton,
      @NonNull TextView pinErrorText, @NonNull EditText pinInput,
      @NonNull TextView transferAmountText) {
    this.rootView = rootView;
    this.accountHolderText = accountHolderText;
    this.accountNumberText = accountNumberText;
    this.backButton = backButton;
    this.balanceText = balanceText;
    this.bankIcon = bankIcon;
    this.bankNameText = bankNameText;
    this.confirmButton = confirmButton;
    this.pinErrorText = pinErrorText;
    this.pinInput = pinInput;
    this.transferAmountText = transferAmountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankTransferConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankTransferConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is this layout's own root; attaching happens
    // below only when requested.
    View root = inflater.inflate(R.layout.activity_bank_transfer_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws after the root may already have been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBankTransferConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The ten lookups run in alphabetical order of id name, so the first missing id in that order
    // is the one reported.
    missingId: {
      id = R.id.account_holder_text;
      TextView accountHolderText = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderText == null) {
        break missingId;
      }

      id = R.id.account_number_text;
      TextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.bank_icon;
      ImageView bankIcon = ViewBindings.findChildViewById(rootView, id);
      if (bankIcon == null) {
        break missingId;
      }

      id = R.id.bank_name_text;
      TextView bankNameText = ViewBindings.findChildViewById(rootView, id);
      if (bankNameText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.pin_error_text;
      TextView pinErrorText = ViewBindings.findChildViewById(rootView, id);
      if (pinErrorText == null) {
        break missingId;
      }

      id = R.id.pin_input;
      // The result is typed as EditText at assignment, so a view with this id of an incompatible
      // class throws ClassCastException here instead of breaking out.
      EditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.transfer_amount_text;
      TextView transferAmountText = ViewBindings.findChildViewById(rootView, id);
      if (transferAmountText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all children were found.
      return new ActivityBankTransferConfirmationBinding((LinearLayout) rootView, accountHolderText,
          accountNumberText, backButton, balanceText, bankIcon, bankNameText, confirmButton,
          pinErrorText, pinInput, transferAmountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, and its message is the fixed prefix plus the
    // id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
