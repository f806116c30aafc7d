/*
 * Binds the final bank transfer confirmation screen by inflating
 * activity_bank_transfer_final_confirmation, or by taking an existing root, and then resolving
 * seventeen required child views by ID. The bound views include account, bank, amount and fee
 * texts, a back button, a close button, a clickable LinearLayout with its own text and
 * ProgressBar, and a plain View. Instances come only from bind, which both inflate overloads call
 * after inflating, so a returned binding always has every field set. The lookups run in a fixed
 * order, and the first ID that is not found aborts the whole binding with a NullPointerException
 * naming that ID.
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

public final class ActivityBankTransferFinalConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountHolderText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final TextView accountTypeText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final ImageView bankIcon;

  @NonNull
  public final TextView bankNameText;

  @NonNull
  public final TextView branchNameText;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final TextView buttonText;

  /**
   * Held separately from backButton; both are looked up and both must be present, or binding
   * fails.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as LinearLayout rather than a button widget, so the layout must use a LinearLayout, or a
   * subclass, under confirm_button, or the lookup assignment throws a ClassCastException.
   */
  @NonNull
  public final LinearLayout confirmButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView feeText;

  /**
   * Typed as plain View, so any view class under hold_progress satisfies this lookup; callers
   * needing a specific type must cast it themselves.
   */
  @NonNull
  public final View holdProgress;

  @NonNull
  public final TextView totalAmountText;

  @NonNull
  public final TextView transferAmountText;

  /**
   * Private and reached only from bind after all seventeen lookups have succeeded; the argument
   * order here must match the call in bind, because several parameters share the TextView type and
   * a swap would still compile.
   */
  private ActivityBankTransferFinalConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountHolderText, @NonNull TextView accountNumberText,
      @NonNull TextView accountTypeText, @NonNull ImageView backButton,
      @NonNull TextView balanceText, @NonNull ImageView bankIcon, @NonNull TextView bankNameText,
      @NonNull TextView branchNameText, @NonNull ProgressBar buttonProgress,
      @NonNull TextView buttonText, @NonNull ImageView closeButton,
      @NonNull LinearLayout confirmButton, @NonNull TextView descriptionText,
      @NonNull TextView feeText, @NonNull View holdProgress, @NonNull TextView totalAmountText,
      @NonNull TextView transferAmountText) {
    this.rootView = rootView;
    this.accountHolderText = accountHolderText;
    this.accountNumberText = accountNumberText;
    this.accountTypeText = accountTypeText;
    this.backButton = backButton;
    this.balanceText = balanceText;
    this.bankIcon = bankIcon;
    this.bankNameText = bankNameText;
    this.branchNameText = branchNameText;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.feeText = feeText;
    this.holdProgress = holdProgress;
    this.totalAmountText = totalAmountText;
    this.transferAmountText = transferAmountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root is created without a container's
   * layout params.
   */
  @NonNull
  public static ActivityBankTransferFinalConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated detached and is added to parent only when attachToParent is true.
   */
  @NonNull
  public static ActivityBankTransferFinalConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated layout root instead of parent, so bind
    // receives the LinearLayout it casts below.
    View root = inflater.inflate(R.layout.activity_bank_transfer_final_confirmation, parent, false);
    // attachToParent true with a null parent reaches addView on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the seventeen children one at a time in alphabetical ID order, and any failure
   * discards the views found so far.
   */
  @NonNull
  public static ActivityBankTransferFinalConfirmationBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so it always identifies the last ID tried and is the value
    // reported if the block is left early.
    int id;
    // Every failed lookup breaks out of this block, which skips the return and reaches the
    // exception code after it.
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

      id = R.id.account_type_text;
      TextView accountTypeText = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeText == null) {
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

      id = R.id.branch_name_text;
      TextView branchNameText = ViewBindings.findChildViewById(rootView, id);
      if (branchNameText == null) {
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

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      // The generic lookup casts to the declared type at this assignment, so a view of another
      // class under confirm_button surfaces as a ClassCastException here.
      LinearLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.fee_text;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.hold_progress;
      View holdProgress = ViewBindings.findChildViewById(rootView, id);
      if (holdProgress == null) {
        break missingId;
      }

      id = R.id.total_amount_text;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      id = R.id.transfer_amount_text;
      TextView transferAmountText = ViewBindings.findChildViewById(rootView, id);
      if (transferAmountText == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; a different root type throws a
      // ClassCastException after all lookups have succeeded.
      return new ActivityBankTransferFinalConfirmationBinding((LinearLayout) rootView,
          accountHolderText, accountNumberText, accountTypeText, backButton, balanceText, bankIcon,
          bankNameText, branchNameText, buttonProgress, buttonText, closeButton, confirmButton,
          descriptionText, feeText, holdProgress, totalAmountText, transferAmountText);
    }
    // For example, if fee_text is absent, the lookups up to description_text succeed, id is left
    // at R.id.fee_text, and getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
