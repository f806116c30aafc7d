/*
 * Wraps the activity_change_pin layout, whose root is a LinearLayout. It exposes a back button, a
 * change-PIN button, and two input fields each paired with an error text. inflate creates the tree
 * and delegates to bind, which checks the six ids one after another and only then builds the
 * binding. A missing id raises NullPointerException instead of leaving a field null.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityChangePinBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot. The public fields are views found beneath it by
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button changePinButton;

  @NonNull
  public final TextView confirmPinError;

  @NonNull
  public final EditText confirmPinInput;

  @NonNull
  public final TextView newPinError;

  @NonNull
  public final EditText newPinInput;

  /**
   * Does no checks of its own, so its non-null guarantee rests entirely on bind.
   */
  private ActivityChangePinBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull Button changePinButton, @NonNull TextView confirmPinError,
      @NonNull EditText confirmPinInput, @NonNull TextView newPinError,
      @NonNull EditText newPinInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.changePinButton = changePinButton;
    this.confirmPinError = confirmPinError;
    this.confirmPinInput = confirmPinInput;
    this.newPinError = newPinError;
    this.newPinInput = newPinInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so adding getRoot to a hierarchy is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added below rather than by the inflater, so the view handed to bind is the
    // layout root in both branches.
    View root = inflater.inflate(R.layout.activity_change_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Checks run back_button, change_pin_button, confirm_pin_error, confirm_pin_input,
    // new_pin_error, new_pin_input. When two are missing, the earlier one in this order is named.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.change_pin_button;
      Button changePinButton = ViewBindings.findChildViewById(rootView, id);
      if (changePinButton == null) {
        break missingId;
      }

      id = R.id.confirm_pin_error;
      TextView confirmPinError = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinError == null) {
        break missingId;
      }

      id = R.id.confirm_pin_input;
      EditText confirmPinInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinInput == null) {
        break missingId;
      }

      id = R.id.new_pin_error;
      TextView newPinError = ViewBindings.findChildViewById(rootView, id);
      if (newPinError == null) {
        break missingId;
      }

      id = R.id.new_pin_input;
      // Last lookup, so passing it means every constructor argument is filled.
      EditText newPinInput = ViewBindings.findChildViewById(rootView, id);
      if (newPinInput == null) {
        break missingId;
      }

      return new ActivityChangePinBinding((LinearLayout) rootView, backButton, changePinButton,
          confirmPinError, confirmPinInput, newPinError, newPinInput);
    }
    // The exception names the resource rather than its integer id, for example ending in
    // :id/confirm_pin_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
