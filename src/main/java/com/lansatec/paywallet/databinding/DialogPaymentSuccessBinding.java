/*
 * Gives typed access to the four views of the payment success dialog, whose root is a CardView.
 * Both inflate overloads inflate that layout and pass the new root to bind, which finds each
 * required view and throws if any is absent, so a returned binding always has every field set.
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

public final class DialogPaymentSuccessBinding implements ViewBinding {
  /**
   * bind casts its argument to CardView, so this layout's root must be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amountDialog;

  @NonNull
  public final MaterialButton homeButton;

  @NonNull
  public final TextView providerNameDialog;

  @NonNull
  public final TextView transactionId;

  private DialogPaymentSuccessBinding(@NonNull CardView rootView, @NonNull TextView amountDialog,
      @NonNull MaterialButton homeButton, @NonNull TextView providerNameDialog,
      @NonNull TextView transactionId) {
    this.rootView = rootView;
    this.amountDialog = amountDialog;
    this.homeButton = homeButton;
    this.providerNameDialog = providerNameDialog;
    this.transactionId = transactionId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the layout is inflated unattached so that bind
   * receives its root, and it is then added to parent by hand.
   */
  @NonNull
  public static DialogPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentSuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Lookups run amount, button, provider name, transaction id; the first that comes back null
    // decides which id the exception reports.
    missingId: {
      id = R.id.amount_dialog;
      TextView amountDialog = ViewBindings.findChildViewById(rootView, id);
      if (amountDialog == null) {
        break missingId;
      }

      id = R.id.home_button;
      MaterialButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.provider_name_dialog;
      TextView providerNameDialog = ViewBindings.findChildViewById(rootView, id);
      if (providerNameDialog == null) {
        break missingId;
      }

      id = R.id.transaction_id;
      TextView transactionId = ViewBindings.findChildViewById(rootView, id);
      if (transactionId == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new DialogPaymentSuccessBinding((CardView) rootView, amountDialog, homeButton,
          providerNameDialog, transactionId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
