/*
 * Gives typed access to the views of the activity_payment_amount layout: an amount field, a back
 * button, a continue button, three text views and four CardViews. inflate creates the root and
 * passes it to bind. bind resolves the ten required views in a fixed order and builds the binding
 * only when all of them exist; otherwise it throws, naming the first one missing. The root must be
 * a LinearLayout, because bind casts it.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

public final class ActivityPaymentAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView currentBalanceText;

  @NonNull
  public final TextView feeText;

  /**
   * The four CardViews are bound one by one rather than as a collection, so the layout must
   * declare each under its own id, or bind fails.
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

  /**
   * Private and only stores its arguments; bind's final call must pass them in exactly this order,
   * which matters most for the four same-typed CardView parameters.
   */
  private ActivityPaymentAmountBinding(@NonNull LinearLayout rootView,
      @NonNull EditText amountInput, @NonNull ImageView backButton,
      @NonNull MaterialButton continueButton, @NonNull TextView currentBalanceText,
      @NonNull TextView feeText, @NonNull CardView quickAmount1, @NonNull CardView quickAmount2,
      @NonNull CardView quickAmount3, @NonNull CardView quickAmount4,
      @NonNull TextView totalAmountText) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.currentBalanceText = currentBalanceText;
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

  @NonNull
  public static ActivityPaymentAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_payment_amount, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentAmountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.current_balance_text;
      TextView currentBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (currentBalanceText == null) {
        break missingId;
      }

      // The id here is R.id.feeText, so the layout must use exactly that spelling, and a failure
      // reports it as feeText.
      id = R.id.feeText;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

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

      // Reached only when all ten lookups returned non-null; the root is cast to LinearLayout at
      // this point.
      return new ActivityPaymentAmountBinding((LinearLayout) rootView, amountInput, backButton,
          continueButton, currentBalanceText, feeText, quickAmount1, quickAmount2, quickAmount3,
          quickAmount4, totalAmountText);
    }
    // id still holds the first id that failed its lookup; the message carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
