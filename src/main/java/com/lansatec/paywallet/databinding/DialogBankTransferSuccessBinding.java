/*
 * Maps the dialog_bank_transfer_success layout onto typed fields: a CardView root holding four
 * TextViews, two AppCompatButtons and an ImageView. inflate builds the tree and delegates to bind,
 * which requires all seven children and aborts with a NullPointerException naming the first absent
 * one, so a binding it returns has no null field.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

/**
 * A view binding class for the layout
 * {@code res/layout/dialog_bank_transfer_success.xml}.
 */
public final class DialogBankTransferSuccessBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dialogAmount;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final AppCompatButton shareButton;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final TextView transactionId;

  /**
   * Called only from bind once every lookup has succeeded.
   */
  private DialogBankTransferSuccessBinding(@NonNull CardView rootView,
      @NonNull TextView dialogAmount, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull AppCompatButton okButton,
      @NonNull AppCompatButton shareButton, @NonNull ImageView successIcon,
      @NonNull TextView transactionId) {
    this.rootView = rootView;
    this.dialogAmount = dialogAmount;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.okButton = okButton;
    this.shareButton = shareButton;
    this.successIcon = successIcon;
    this.transactionId = transactionId;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBankTransferSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBankTransferSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means parent only contributes layout parameters; the
    // optional addView then attaches, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_bank_transfer_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBankTransferSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Setting id ahead of each search lets the throw after this labeled block report exactly which
    // view broke the chain.
    missingId: {
      id = R.id.dialog_amount;
      TextView dialogAmount = ViewBindings.findChildViewById(rootView, id);
      if (dialogAmount == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.ok_button;
      // The generic return of findChildViewById is checked against this variable's type, so an
      // ok_button that is not an AppCompatButton fails here with ClassCastException.
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.success_icon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.transaction_id;
      TextView transactionId = ViewBindings.findChildViewById(rootView, id);
      if (transactionId == null) {
        break missingId;
      }

      // Casting the root to CardView throws ClassCastException if the layout's root is some other
      // view type.
      return new DialogBankTransferSuccessBinding((CardView) rootView, dialogAmount, dialogMessage,
          dialogTitle, okButton, shareButton, successIcon, transactionId);
    }
    // Worked case: dialog_amount and dialog_message found, dialog_title missing, so id still holds
    // R.id.dialog_title, the remaining four lookups are skipped and the message ends with that
    // ID's resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
