/*
 * Gives typed access to the four child views of the mobile-number send-money layout. An inflate
 * call builds the layout and passes its root to bind. bind resolves back_button, char_count,
 * next_arrow and phone_input in that order and builds the binding through the private constructor,
 * or throws naming the first id it cannot find.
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

public final class ActivitySendMoneyMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final ImageView nextArrow;

  /**
   * Typed EditText; a view of another class under phone_input makes the lookup in bind fail with
   * ClassCastException.
   */
  @NonNull
  public final EditText phoneInput;

  private ActivitySendMoneyMobileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView charCount, @NonNull ImageView nextArrow,
      @NonNull EditText phoneInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.charCount = charCount;
    this.nextArrow = nextArrow;
    this.phoneInput = phoneInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendMoneyMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendMoneyMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards only on request, so the returned binding always
    // wraps the layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_send_money_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendMoneyMobileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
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

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // Because of this cast, a layout whose root is not a LinearLayout fails with
      // ClassCastException, not with the missing-view exception.
      return new ActivitySendMoneyMobileBinding((LinearLayout) rootView, backButton, charCount,
          nextArrow, phoneInput);
    }
    // id still carries the failing lookup's id; with only phone_input missing, the first three
    // lookups pass and the message ends with id/phone_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
