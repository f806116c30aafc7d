/*
 * Exposes the views of the recharge success dialog: two AppCompatButton actions and five text
 * views under a LinearLayout root. Callers obtain a binding from inflate, which inflates the
 * layout unattached, optionally adds it to parent and then calls bind, or they call bind directly
 * on a view they already inflated. bind fails with a NullPointerException naming the first
 * required view it cannot find, so a partial binding is never returned.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class DialogRechargeSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AppCompatButton, so the layout view with this id must be that class or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final AppCompatButton btnShare;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTransactionId;

  /**
   * Private and reached only from bind, with every view already checked to be non-null.
   */
  private DialogRechargeSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnDone, @NonNull AppCompatButton btnShare,
      @NonNull TextView tvAmount, @NonNull TextView tvDateTime, @NonNull TextView tvOperator,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvTransactionId) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnShare = btnShare;
    this.tvAmount = tvAmount;
    this.tvDateTime = tvDateTime;
    this.tvOperator = tvOperator;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTransactionId = tvTransactionId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static DialogRechargeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root rather than parent, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_recharge_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargeSuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Seven lookups run in field order; if tv_amount and tv_operator were both missing, the
    // message would name tv_amount, since it is checked first.
    missingId: {
      id = R.id.btn_done;
      AppCompatButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      TextView tvOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_transaction_id;
      TextView tvTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactionId == null) {
        break missingId;
      }

      return new DialogRechargeSuccessBinding((LinearLayout) rootView, btnDone, btnShare, tvAmount,
          tvDateTime, tvOperator, tvPhoneNumber, tvTransactionId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
