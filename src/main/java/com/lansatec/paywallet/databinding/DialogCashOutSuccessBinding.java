/*
 * Binds the dialog_cash_out_success layout, a CardView root with four TextViews, two
 * AppCompatButtons and an ImageView, to typed final fields. inflate produces the view tree and
 * passes it to bind; bind resolves the seven children by ID in a fixed sequence and throws as soon
 * as one is missing, so no partial binding is returned.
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
 * {@code res/layout/dialog_cash_out_success.xml}.
 */
public final class DialogCashOutSuccessBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dialogAccount;

  @NonNull
  public final TextView dialogBaseAmount;

  @NonNull
  public final TextView dialogFee;

  @NonNull
  public final TextView dialogTotalAmount;

  @NonNull
  public final AppCompatButton homeButton;

  @NonNull
  public final AppCompatButton shareButton;

  @NonNull
  public final ImageView successIcon;

  /**
   * Private constructor; bind passes it only non-null views, keeping the NonNull contract of every
   * field.
   */
  private DialogCashOutSuccessBinding(@NonNull CardView rootView,
      @NonNull TextView dialogAccount, @NonNull TextView dialogBaseAmount,
      @NonNull TextView dialogFee, @NonNull TextView dialogTotalAmount,
      @NonNull AppCompatButton homeButton, @NonNull AppCompatButton shareButton,
      @NonNull ImageView successIcon) {
    this.rootView = rootView;
    this.dialogAccount = dialogAccount;
    this.dialogBaseAmount = dialogBaseAmount;
    this.dialogFee = dialogFee;
    this.dialogTotalAmount = dialogTotalAmount;
    this.homeButton = homeButton;
    this.shareButton = shareButton;
    this.successIcon = successIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCashOutSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCashOutSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only informs the root's layout parameters here; attachment is done
    // by addView below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_cash_out_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCashOutSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block jumps straight to the throw with id still holding the ID
    // that failed, because id is assigned before each lookup.
    missingId: {
      id = R.id.dialog_account;
      TextView dialogAccount = ViewBindings.findChildViewById(rootView, id);
      if (dialogAccount == null) {
        break missingId;
      }

      id = R.id.dialog_base_amount;
      TextView dialogBaseAmount = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseAmount == null) {
        break missingId;
      }

      id = R.id.dialog_fee;
      TextView dialogFee = ViewBindings.findChildViewById(rootView, id);
      if (dialogFee == null) {
        break missingId;
      }

      id = R.id.dialog_total_amount;
      TextView dialogTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (dialogTotalAmount == null) {
        break missingId;
      }

      id = R.id.home_button;
      // The inferred type argument makes this assignment cast the found view to AppCompatButton,
      // so a different view type with this ID throws ClassCastException.
      AppCompatButton homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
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

      return new DialogCashOutSuccessBinding((CardView) rootView, dialogAccount, dialogBaseAmount,
          dialogFee, dialogTotalAmount, homeButton, shareButton, successIcon);
    }
    // Example: if dialog_fee is missing after dialog_account and dialog_base_amount were found,
    // the message is the prefix followed by dialog_fee's full resource name, and the four later
    // views are not searched.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
