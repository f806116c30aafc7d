/*
 * Binds a card layout of eight text views describing one bank money order, so a caller can set
 * each one directly. The inflate overloads build item_bank_money_order and hand the root to bind.
 * bind looks up each text view by id in field-name order and stops at the first one missing,
 * throwing NullPointerException with that id's resource name. Only when all eight are found does
 * it cast the root to CardView and call the private constructor.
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

import com.lansatec.paywallet.R;

/**
 * Instances come only from bind, so every field refers to a view that was found. The fields are
 * final, but the text shown in each view is whatever the caller last set.
 */
public final class ItemBankMoneyOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView accountHolderText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView bankNameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView paymentTypeText;

  @NonNull
  public final TextView senderNameText;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so bind is the only caller. It stores the view references in the order bind looked
   * them up.
   */
  private ItemBankMoneyOrderBinding(@NonNull CardView rootView,
      @NonNull TextView accountHolderText, @NonNull TextView accountNumberText,
      @NonNull TextView amountText, @NonNull TextView bankNameText, @NonNull TextView dateText,
      @NonNull TextView paymentTypeText, @NonNull TextView senderNameText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.accountHolderText = accountHolderText;
    this.accountNumberText = accountNumberText;
    this.amountText = amountText;
    this.bankNameText = bankNameText;
    this.dateText = dateText;
    this.paymentTypeText = paymentTypeText;
    this.senderNameText = senderNameText;
    this.statusText = statusText;
  }

  /**
   * Narrows the return type to CardView, so card properties are reachable without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent resolves the root's layout params, and
   * nothing is attached.
   */
  @NonNull
  public static ItemBankMoneyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and then adds the root by hand when asked, so bind always receives the
   * card rather than the parent. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemBankMoneyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bank_money_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from item_bank_money_order. If a layout lacks both amount_text and
   * status_text, the lookups stop at amount_text, the third id tried, and the exception names only
   * that one.
   */
  @NonNull
  public static ItemBankMoneyOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.account_holder_text;
      // Searches the descendants of rootView. A view with this id that is not a TextView throws
      // ClassCastException at the assignment rather than reaching the NullPointerException below.
      TextView accountHolderText = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderText == null) {
        break missingId;
      }

      id = R.id.account_number_text;
      TextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.bank_name_text;
      TextView bankNameText = ViewBindings.findChildViewById(rootView, id);
      if (bankNameText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.payment_type_text;
      TextView paymentTypeText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeText == null) {
        break missingId;
      }

      id = R.id.sender_name_text;
      TextView senderNameText = ViewBindings.findChildViewById(rootView, id);
      if (senderNameText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only with all eight views found. A root that is not a CardView fails here with
      // ClassCastException.
      return new ItemBankMoneyOrderBinding((CardView) rootView, accountHolderText,
          accountNumberText, amountText, bankNameText, dateText, paymentTypeText, senderNameText,
          statusText);
    }
    // The message carries the full resource name, such as
    // "com.lansatec.paywallet:id/status_text".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException from bind itself, not later when a field is
    // read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
