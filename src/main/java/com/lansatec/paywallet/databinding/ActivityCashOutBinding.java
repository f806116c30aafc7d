/*
 * Binds the cash-out screen by inflating activity_cash_out, or by accepting an existing root, and
 * then resolving seven required children: two account texts, an amount field and its validation
 * message, a back button, a balance text and a MaterialButton. The constructor is private, so
 * callers reach it only through bind, which both inflate overloads call. A binding is returned
 * only when every lookup succeeds. The first ID that is not found ends binding with a
 * NullPointerException naming it.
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

public final class ActivityCashOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNameText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final EditText amountEditText;

  @NonNull
  public final TextView amountValidationMessage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView balanceStatus;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Reached only from bind after all seven lookups have succeeded, so no field is null in a
   * returned binding.
   */
  private ActivityCashOutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNameText, @NonNull TextView accountNumberText,
      @NonNull EditText amountEditText, @NonNull TextView amountValidationMessage,
      @NonNull ImageView backButton, @NonNull TextView balanceStatus,
      @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.accountNameText = accountNameText;
    this.accountNumberText = accountNumberText;
    this.amountEditText = amountEditText;
    this.amountValidationMessage = amountValidationMessage;
    this.backButton = backButton;
    this.balanceStatus = balanceStatus;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false, so the root is returned unattached and
   * without container layout params.
   */
  @NonNull
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, then attaches by hand only when attachToParent is true; with a null
   * parent that path throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityCashOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind needs as the
    // LinearLayout it casts.
    View root = inflater.inflate(R.layout.activity_cash_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in a fixed order and gives up at the first absent child, discarding any views
   * already found.
   */
  @NonNull
  public static ActivityCashOutBinding bind(@NonNull View rootView) {
    // Always set to the ID just looked up, so when the block is left early it names the missing
    // view.
    int id;
    // Each null lookup breaks out of this block, which skips the return and falls through to the
    // exception.
    missingId: {
      id = R.id.account_name_text;
      TextView accountNameText = ViewBindings.findChildViewById(rootView, id);
      if (accountNameText == null) {
        break missingId;
      }

      id = R.id.account_number_text;
      TextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.amount_edit_text;
      EditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.amount_validation_message;
      TextView amountValidationMessage = ViewBindings.findChildViewById(rootView, id);
      if (amountValidationMessage == null) {
        break missingId;
      }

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

      id = R.id.next_button;
      // The generic lookup casts at this assignment, so a non-MaterialButton view under
      // next_button throws a ClassCastException here instead of counting as missing.
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after every
      // child was found.
      return new ActivityCashOutBinding((LinearLayout) rootView, accountNameText, accountNumberText,
          amountEditText, amountValidationMessage, backButton, balanceStatus, nextButton);
    }
    // For example, if amount_validation_message is missing, the first three lookups succeed, id
    // stays at that ID, and getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
