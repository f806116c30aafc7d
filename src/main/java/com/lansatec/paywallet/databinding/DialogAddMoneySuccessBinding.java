/*
 * Exposes the views of the dialog_add_money_success layout, a CardView holding five TextViews and
 * a MaterialButton, as typed final fields. inflate creates the tree from the layout resource and
 * passes it to bind, which looks up the six children by ID in a fixed order and throws on the
 * first that is missing, so a returned binding always has every field set.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

/**
 * A view binding class for the layout
 * {@code res/layout/dialog_add_money_success.xml}.
 */
public final class DialogAddMoneySuccessBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amountDialog;

  @NonNull
  public final TextView gatewayNameDialog;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final TextView senderNameDialog;

  @NonNull
  public final TextView senderNumberDialog;

  @NonNull
  public final TextView transactionIdDialog;

  /**
   * Private, so bind, after its null checks, is the only way to create an instance.
   */
  private DialogAddMoneySuccessBinding(@NonNull CardView rootView, @NonNull TextView amountDialog,
      @NonNull TextView gatewayNameDialog, @NonNull MaterialButton okButton,
      @NonNull TextView senderNameDialog, @NonNull TextView senderNumberDialog,
      @NonNull TextView transactionIdDialog) {
    this.rootView = rootView;
    this.amountDialog = amountDialog;
    this.gatewayNameDialog = gatewayNameDialog;
    this.okButton = okButton;
    this.senderNameDialog = senderNameDialog;
    this.senderNumberDialog = senderNumberDialog;
    this.transactionIdDialog = transactionIdDialog;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddMoneySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddMoneySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent, if given, still shapes the root's layout
    // parameters, and the attach step below needs it non-null.
    View root = inflater.inflate(R.layout.dialog_add_money_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddMoneySuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break carries the first missing view's ID out of
    // this block.
    missingId: {
      id = R.id.amount_dialog;
      TextView amountDialog = ViewBindings.findChildViewById(rootView, id);
      if (amountDialog == null) {
        break missingId;
      }

      id = R.id.gateway_name_dialog;
      TextView gatewayNameDialog = ViewBindings.findChildViewById(rootView, id);
      if (gatewayNameDialog == null) {
        break missingId;
      }

      id = R.id.ok_button;
      // findChildViewById returns a generic type inferred from this variable, so a view with this
      // ID that is not a MaterialButton throws ClassCastException at this assignment.
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.sender_name_dialog;
      TextView senderNameDialog = ViewBindings.findChildViewById(rootView, id);
      if (senderNameDialog == null) {
        break missingId;
      }

      id = R.id.sender_number_dialog;
      TextView senderNumberDialog = ViewBindings.findChildViewById(rootView, id);
      if (senderNumberDialog == null) {
        break missingId;
      }

      id = R.id.transaction_id_dialog;
      TextView transactionIdDialog = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdDialog == null) {
        break missingId;
      }

      return new DialogAddMoneySuccessBinding((CardView) rootView, amountDialog, gatewayNameDialog,
          okButton, senderNameDialog, senderNumberDialog, transactionIdDialog);
    }
    // For example, if sender_name_dialog is absent after amount_dialog, gateway_name_dialog and
    // ok_button were found, the message ends with sender_name_dialog's resource name and the last
    // two views are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
