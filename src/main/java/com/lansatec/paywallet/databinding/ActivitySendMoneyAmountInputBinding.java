/*
 * Gives typed access to the six named views of the send-money amount input layout and to its
 * LinearLayout root. inflate builds the tree and passes it to bind. bind resolves the ids in a
 * fixed order and either builds the instance or throws a NullPointerException naming the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivitySendMoneyAmountInputBinding implements ViewBinding {
  /**
   * Cast from the tree root in bind, so the layout root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final ImageView nextArrow;

  @NonNull
  public final TextView recipientNumber;

  @NonNull
  public final TextView serviceLabel;

  /**
   * Private, so an instance can exist only when bind has found all six views.
   */
  private ActivitySendMoneyAmountInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText amountInput, @NonNull ImageView backButton, @NonNull TextView charCount,
      @NonNull ImageView nextArrow, @NonNull TextView recipientNumber,
      @NonNull TextView serviceLabel) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.backButton = backButton;
    this.charCount = charCount;
    this.nextArrow = nextArrow;
    this.recipientNumber = recipientNumber;
    this.serviceLabel = serviceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root's layout parameters unresolved against any
   * container.
   */
  @NonNull
  public static ActivitySendMoneyAmountInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is never attached during inflation; with attachToParent true it is added through
   * addView, which needs parent to be non-null.
   */
  @NonNull
  public static ActivitySendMoneyAmountInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_money_amount_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView, so the root itself cannot supply one of these ids.
   */
  @NonNull
  public static ActivitySendMoneyAmountInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the current lookup: with amount_input present and back_button missing, the block
    // exits holding R.id.back_button, and char_count and the later ids are never looked up.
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

      id = R.id.char_count;
      TextView charCount = ViewBindings.findChildViewById(rootView, id);
      if (charCount == null) {
        break missingId;
      }

      id = R.id.next_arrow;
      ImageView nextArrow = ViewBindings.findChildViewById(rootView, id);
      if (nextArrow == null) {
        break missingId;
      }

      id = R.id.recipient_number;
      TextView recipientNumber = ViewBindings.findChildViewById(rootView, id);
      if (recipientNumber == null) {
        break missingId;
      }

      id = R.id.service_label;
      TextView serviceLabel = ViewBindings.findChildViewById(rootView, id);
      if (serviceLabel == null) {
        break missingId;
      }

      // Reached only once every lookup has returned a view.
      return new ActivitySendMoneyAmountInputBinding((LinearLayout) rootView, amountInput,
          backButton, charCount, nextArrow, recipientNumber, serviceLabel);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
