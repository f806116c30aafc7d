/*
 * Gives typed access to the nine named views of the activity_cash_out_success layout and to its
 * LinearLayout root. Both inflate overloads build the view tree and pass it to bind, and bind can
 * also take a tree inflated elsewhere. bind resolves each id in a fixed order. Only if every id is
 * found does it call the private constructor, so every public field is non-null and fixed for the
 * life of the binding.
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

public final class ActivityCashOutSuccessBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the incoming root to LinearLayout, so a
   * layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView chargeText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout doneButton;

  /**
   * Declared as plain View, so whatever widget class carries hold_progress is accepted.
   */
  @NonNull
  public final View holdProgress;

  /**
   * Private, so instances only come from bind after every lookup has returned a view.
   */
  private ActivityCashOutSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountNumberText, @NonNull TextView amountText,
      @NonNull ImageView backButton, @NonNull ProgressBar buttonProgress,
      @NonNull TextView buttonText, @NonNull TextView chargeText, @NonNull ImageView closeButton,
      @NonNull LinearLayout doneButton, @NonNull View holdProgress) {
    this.rootView = rootView;
    this.accountNumberText = accountNumberText;
    this.amountText = amountText;
    this.backButton = backButton;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
    this.chargeText = chargeText;
    this.closeButton = closeButton;
    this.doneButton = doneButton;
    this.holdProgress = holdProgress;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, which spares callers a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashOutSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashOutSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if any, still supplies layout params, and the
    // inflated root itself is returned rather than the parent.
    View root = inflater.inflate(R.layout.activity_cash_out_success, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashOutSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out with id left on that view, so only the first missing view in
    // this order is reported even when several are absent.
    missingId: {
      id = R.id.account_number_text;
      // Looks among the views below rootView and gives null when none carries this id.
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

      id = R.id.charge_text;
      TextView chargeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      LinearLayout doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.hold_progress;
      View holdProgress = ViewBindings.findChildViewById(rootView, id);
      if (holdProgress == null) {
        break missingId;
      }

      return new ActivityCashOutSuccessBinding((LinearLayout) rootView, accountNumberText,
          amountText, backButton, buttonProgress, buttonText, chargeText, closeButton, doneButton,
          holdProgress);
    }
    // getResourceName returns a package:type/entry name, so a missing amount_text gives a message
    // ending in :id/amount_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
