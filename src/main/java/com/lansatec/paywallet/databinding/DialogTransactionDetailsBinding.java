/*
 * Binds the fourteen views of the transaction details dialog to final fields, so callers can set
 * them directly. inflate turns the layout into views without attaching them, adds the root to
 * parent when asked, and passes it to bind; bind can also be called on a root obtained elsewhere.
 * bind looks up every view in alphabetical id order and constructs the binding only when all of
 * them are present. Otherwise it throws with the first missing id, so a caller never receives a
 * binding with some views unset.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class DialogTransactionDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the inflated layout to have a LinearLayout at its
   * top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  /**
   * A plain Button; the view with close_button must be a Button or a subclass of it for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final LinearLayout feeLayout;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final LinearLayout recipientLayout;

  @NonNull
  public final TextView recipientText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView transactionIdText;

  @NonNull
  public final TextView typeText;

  /**
   * Only bind calls this, after all fourteen lookups have passed.
   */
  private DialogTransactionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountText, @NonNull Button closeButton, @NonNull TextView dateText,
      @NonNull TextView descriptionText, @NonNull TextView dialogTitle,
      @NonNull LinearLayout feeLayout, @NonNull TextView feeText,
      @NonNull LinearLayout recipientLayout, @NonNull TextView recipientText,
      @NonNull ImageView statusIcon, @NonNull TextView statusText, @NonNull TextView totalText,
      @NonNull TextView transactionIdText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.closeButton = closeButton;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.dialogTitle = dialogTitle;
    this.feeLayout = feeLayout;
    this.feeText = feeText;
    this.recipientLayout = recipientLayout;
    this.recipientText = recipientText;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.totalText = totalText;
    this.transactionIdText = transactionIdText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static DialogTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent while still returning the root itself for bind.
    View root = inflater.inflate(R.layout.dialog_transaction_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransactionDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Each step sets id before its lookup, so on a break id holds the view that was missing; a
    // layout lacking only fee_text passes six lookups, then breaks with id equal to R.id.fee_text.
    missingId: {
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.fee_layout;
      LinearLayout feeLayout = ViewBindings.findChildViewById(rootView, id);
      if (feeLayout == null) {
        break missingId;
      }

      id = R.id.fee_text;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.recipient_layout;
      LinearLayout recipientLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientLayout == null) {
        break missingId;
      }

      id = R.id.recipient_text;
      TextView recipientText = ViewBindings.findChildViewById(rootView, id);
      if (recipientText == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.transaction_id_text;
      TextView transactionIdText = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdText == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // All fourteen views are known to be non-null here; the cast of rootView is the last step
      // that can fail.
      return new DialogTransactionDetailsBinding((LinearLayout) rootView, amountText, closeButton,
          dateText, descriptionText, dialogTitle, feeLayout, feeText, recipientLayout, recipientText,
          statusIcon, statusText, totalText, transactionIdText, typeText);
    }
    // Reached only by a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
