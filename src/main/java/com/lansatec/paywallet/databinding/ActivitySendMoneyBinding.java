/*
 * Gives typed access to the seven named views of the send-money layout and to its LinearLayout
 * root. Both inflate overloads funnel into bind, which looks up each id beneath the root in a
 * fixed order. bind builds the instance through the private constructor, or throws a
 * NullPointerException that names the first id it could not find.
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

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

public final class ActivitySendMoneyBinding implements ViewBinding {
  /**
   * The tree root, cast to LinearLayout in bind; any other root type fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * Typed as a LinearLayout, not a button, and bound separately from btnNext, so each id has to be
   * present in the layout on its own.
   */
  @NonNull
  public final LinearLayout btnNextContainer;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final ImageView contactPicker;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final EditText recipientInput;

  /**
   * Only bind calls this, after all seven lookups succeed, so no field is ever null.
   */
  private ActivitySendMoneyBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull MaterialButton btnNext, @NonNull LinearLayout btnNextContainer,
      @NonNull TextView charCount, @NonNull ImageView contactPicker, @NonNull TextView infoMessage,
      @NonNull EditText recipientInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnNext = btnNext;
    this.btnNextContainer = btnNextContainer;
    this.charCount = charCount;
    this.contactPicker = contactPicker;
    this.infoMessage = infoMessage;
    this.recipientInput = recipientInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivitySendMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches; addView does that afterwards when attachToParent is true, so
   * parent must be non-null in that case.
   */
  @NonNull
  public static ActivitySendMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout and whose descendants carry all seven ids.
   */
  @NonNull
  public static ActivitySendMoneyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Because id is updated before each lookup, a break leaves the failing one: with back_button
    // found but btn_next missing, the message names btn_next, and btn_next_container is never
    // checked.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_next_container;
      LinearLayout btnNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnNextContainer == null) {
        break missingId;
      }

      id = R.id.char_count;
      TextView charCount = ViewBindings.findChildViewById(rootView, id);
      if (charCount == null) {
        break missingId;
      }

      id = R.id.contact_picker;
      ImageView contactPicker = ViewBindings.findChildViewById(rootView, id);
      if (contactPicker == null) {
        break missingId;
      }

      id = R.id.info_message;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.recipient_input;
      EditText recipientInput = ViewBindings.findChildViewById(rootView, id);
      if (recipientInput == null) {
        break missingId;
      }

      // All seven views were found, so every constructor argument is non-null.
      return new ActivitySendMoneyBinding((LinearLayout) rootView, backButton, btnNext,
          btnNextContainer, charCount, contactPicker, infoMessage, recipientInput);
    }
    // Resolves the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
