/*
 * Binds withdrawal_reference_layout to typed fields: inflate builds the view tree, then bind looks
 * up the cash-out and send-money rows and wraps them together with the root. bind fails at once
 * with the resource name of the first id it cannot find instead of returning a partial binding.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

/**
 * A view binding class for the layout
 * {@code res/layout/withdrawal_reference_layout.xml}.
 */
public final class WithdrawalReferenceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cashOutOption;

  @NonNull
  public final LinearLayout sendMoneyOption;

  private WithdrawalReferenceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cashOutOption, @NonNull LinearLayout sendMoneyOption) {
    this.rootView = rootView;
    this.cashOutOption = cashOutOption;
    this.sendMoneyOption = sendMoneyOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawalReferenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawalReferenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root by hand when attachToParent is true, so the
    // binding's root is the inflated layout itself and not the parent.
    View root = inflater.inflate(R.layout.withdrawal_reference_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawalReferenceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before checking, so a break leaves id naming the view that was missing;
    // the cash-out row is checked first.
    missingId: {
      id = R.id.cash_out_option;
      LinearLayout cashOutOption = ViewBindings.findChildViewById(rootView, id);
      if (cashOutOption == null) {
        break missingId;
      }

      id = R.id.send_money_option;
      LinearLayout sendMoneyOption = ViewBindings.findChildViewById(rootView, id);
      if (sendMoneyOption == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws.
      return new WithdrawalReferenceLayoutBinding((LinearLayout) rootView, cashOutOption,
          sendMoneyOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
