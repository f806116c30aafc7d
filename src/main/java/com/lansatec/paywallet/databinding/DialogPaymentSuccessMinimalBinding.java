/*
 * Wraps the five views of the compact payment success dialog under a CardView root. inflate always
 * inflates unattached and, when asked, adds the root to parent before handing it to bind. bind
 * resolves the views one by one and either returns a binding holding all of them or throws on the
 * first one it cannot find. getRoot returns the CardView itself, so callers can place the whole
 * dialog content with a single view.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

public final class DialogPaymentSuccessMinimalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView amountDisplay;

  /**
   * Only the text view is held here; this class sets no text and runs no timer.
   */
  @NonNull
  public final TextView autoCloseTimer;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final TextView successTitle;

  private DialogPaymentSuccessMinimalBinding(@NonNull CardView rootView,
      @NonNull TextView amountDisplay, @NonNull TextView autoCloseTimer,
      @NonNull MaterialButton doneButton, @NonNull ImageView successIcon,
      @NonNull TextView successTitle) {
    this.rootView = rootView;
    this.amountDisplay = amountDisplay;
    this.autoCloseTimer = autoCloseTimer;
    this.doneButton = doneButton;
    this.successIcon = successIcon;
    this.successTitle = successTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentSuccessMinimalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it; inflating
   * unattached keeps the return value as the layout's own root for bind.
   */
  @NonNull
  public static DialogPaymentSuccessMinimalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_payment_success_minimal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentSuccessMinimalBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Order matters for reporting: with both done_button and success_title absent, only
    // done_button is named, since it is checked first.
    missingId: {
      id = R.id.amount_display;
      TextView amountDisplay = ViewBindings.findChildViewById(rootView, id);
      if (amountDisplay == null) {
        break missingId;
      }

      id = R.id.auto_close_timer;
      TextView autoCloseTimer = ViewBindings.findChildViewById(rootView, id);
      if (autoCloseTimer == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.success_icon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.success_title;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      // The CardView cast runs after the last lookup, so a wrong root type surfaces as
      // ClassCastException only when all five child views exist.
      return new DialogPaymentSuccessMinimalBinding((CardView) rootView, amountDisplay,
          autoCloseTimer, doneButton, successIcon, successTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
