/*
 * Binds the activity_bank_transfer_amount layout, a LinearLayout root with an amount field, fee
 * and total text, a continue button and four quick-amount cards, to thirteen typed fields.
 * Construction goes only through bind, reached directly or from either inflate overload. bind
 * resolves the children in a fixed order and throws on the first one missing. The binding keeps
 * the references and nothing else, and sets no listeners or text on any view.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityBankTransferAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final TextView amountStatus;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView bankIcon;

  @NonNull
  public final TextView bankNameText;

  @NonNull
  public final LinearLayout btnNextContainer;

  /**
   * The button and btnNextContainer are looked up under separate ids, so both ids must be present
   * in the layout for bind to succeed.
   */
  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final TextView feeText;

  /**
   * The four quick-amount cards are separate fields rather than a list and are resolved one by one
   * as quick_amount_1 through quick_amount_4. Adding a fifth card therefore means a new id, field,
   * lookup and constructor argument.
   */
  @NonNull
  public final CardView quickAmount1;

  @NonNull
  public final CardView quickAmount2;

  @NonNull
  public final CardView quickAmount3;

  @NonNull
  public final CardView quickAmount4;

  @NonNull
  public final TextView totalAmountText;

  private ActivityBankTransferAmountBinding(@NonNull LinearLayout rootView,
      @NonNull EditText amountInput, @NonNull TextView amountStatus, @NonNull ImageView backButton,
      @NonNull ImageView bankIcon, @NonNull TextView bankNameText,
      @NonNull LinearLayout btnNextContainer, @NonNull AppCompatButton continueButton,
      @NonNull TextView feeText, @NonNull CardView quickAmount1, @NonNull CardView quickAmount2,
      @NonNull CardView quickAmount3, @NonNull CardView quickAmount4,
      @NonNull TextView totalAmountText) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.amountStatus = amountStatus;
    this.backButton = backButton;
    this.bankIcon = bankIcon;
    this.bankNameText = bankNameText;
    this.btnNextContainer = btnNextContainer;
    this.continueButton = continueButton;
    this.feeText = feeText;
    this.quickAmount1 = quickAmount1;
    this.quickAmount2 = quickAmount2;
    this.quickAmount3 = quickAmount3;
    this.quickAmount4 = quickAmount4;
    this.totalAmountText = totalAmountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent and no layout params from one.
   */
  @NonNull
  public static ActivityBankTransferAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankTransferAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind instead of
    // the parent.
    View root = inflater.inflate(R.layout.activity_bank_transfer_amount, parent, false);
    // addView is called directly on parent, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankTransferAmountBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // A break skips the return and goes straight to the error path with id naming the missing
    // view. Lookups run alphabetically, with amount_input first and total_amount_text last.
    missingId: {
      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amount_status;
      TextView amountStatus = ViewBindings.findChildViewById(rootView, id);
      if (amountStatus == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bank_icon;
      ImageView bankIcon = ViewBindings.findChildViewById(rootView, id);
      if (bankIcon == null) {
        break missingId;
      }

      id = R.id.bank_name_text;
      TextView bankNameText = ViewBindings.findChildViewById(rootView, id);
      if (bankNameText == null) {
        break missingId;
      }

      id = R.id.btn_next_container;
      LinearLayout btnNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnNextContainer == null) {
        break missingId;
      }

      id = R.id.continue_button;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.fee_text;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      // The numbered ids are looked up in numeric order, so if both quick_amount_2 and
      // quick_amount_4 are missing the error names quick_amount_2.
      id = R.id.quick_amount_1;
      CardView quickAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (quickAmount1 == null) {
        break missingId;
      }

      id = R.id.quick_amount_2;
      CardView quickAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (quickAmount2 == null) {
        break missingId;
      }

      id = R.id.quick_amount_3;
      CardView quickAmount3 = ViewBindings.findChildViewById(rootView, id);
      if (quickAmount3 == null) {
        break missingId;
      }

      id = R.id.quick_amount_4;
      CardView quickAmount4 = ViewBindings.findChildViewById(rootView, id);
      if (quickAmount4 == null) {
        break missingId;
      }

      id = R.id.total_amount_text;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      // The binding is built only after all thirteen lookups returned non-null, which is what lets
      // every field be declared non-null.
      return new ActivityBankTransferAmountBinding((LinearLayout) rootView, amountInput,
          amountStatus, backButton, bankIcon, bankNameText, btnNextContainer, continueButton,
          feeText, quickAmount1, quickAmount2, quickAmount3, quickAmount4, totalAmountText);
    }
    // The full resource name makes the message read as a layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
