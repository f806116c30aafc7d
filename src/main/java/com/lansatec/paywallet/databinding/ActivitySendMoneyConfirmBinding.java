/*
 * Gives typed access to the eleven named views of the send-money confirmation layout and to its
 * LinearLayout root. inflate builds the tree, and bind looks up each id beneath the root in a
 * fixed order. Only when every lookup succeeds does bind pass the views to the private
 * constructor; otherwise it throws a NullPointerException naming the first id that was absent.
 * Some entries are bound with broad types, a LinearLayout for confirmButton and a plain View for
 * holdProgress, so callers see only those types' methods unless they cast.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivitySendMoneyConfirmBinding implements ViewBinding {
  /**
   * Set from bind's cast of the tree root, so the layout's top-level element must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final TextView buttonText;

  /**
   * Bound as a LinearLayout, so it is a container rather than a Button subclass; the button icon,
   * progress and text views are bound as separate fields.
   */
  @NonNull
  public final LinearLayout confirmButton;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View holdProgress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvRecipientNumber;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, reached only from bind after all eleven lookups have returned views.
   */
  private ActivitySendMoneyConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView buttonIcon,
      @NonNull ProgressBar buttonProgress, @NonNull TextView buttonText,
      @NonNull LinearLayout confirmButton, @NonNull View holdProgress,
      @NonNull TextView progressText, @NonNull TextView tvAmount, @NonNull TextView tvCharge,
      @NonNull TextView tvRecipientNumber, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonIcon = buttonIcon;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
    this.confirmButton = confirmButton;
    this.holdProgress = holdProgress;
    this.progressText = progressText;
    this.tvAmount = tvAmount;
    this.tvCharge = tvCharge;
    this.tvRecipientNumber = tvRecipientNumber;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not built against any
   * container.
   */
  @NonNull
  public static ActivitySendMoneyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root; with attachToParent true it is added through addView
   * afterwards, which throws a NullPointerException if parent is null.
   */
  @NonNull
  public static ActivitySendMoneyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_money_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree rooted in a LinearLayout whose descendants hold all eleven ids; the root
   * itself is not matched by the lookups.
   */
  @NonNull
  public static ActivitySendMoneyConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the first missing one: with
    // back_button, button_icon and button_progress present but button_text absent, the message
    // names button_text, and the seven ids after it are never checked.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_progress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      LinearLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The lookup's result type follows the declared variable, here a plain View, so any view
      // type with this id satisfies it.
      id = R.id.hold_progress;
      View holdProgress = ViewBindings.findChildViewById(rootView, id);
      if (holdProgress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCharge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tvRecipientNumber;
      TextView tvRecipientNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientNumber == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only when all eleven views were found, so every argument is non-null.
      return new ActivitySendMoneyConfirmBinding((LinearLayout) rootView, backButton, buttonIcon,
          buttonProgress, buttonText, confirmButton, holdProgress, progressText, tvAmount, tvCharge,
          tvRecipientNumber, tvTotal);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
