/*
 * Holds typed references to the views of the send-money confirmation layout, so callers reach them
 * as fields instead of looking up ids. Either inflate path builds the layout's view tree and
 * passes its root to bind. bind looks up each of the ten child views by id and hands them to the
 * private constructor, which makes bind the only place instances are created. The root must be a
 * LinearLayout and every listed id must resolve, or bind throws before any binding exists. All
 * fields are final, so a binding describes one view tree for its whole life.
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

public final class ActivitySendMoneyConfirmationBinding implements ViewBinding {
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

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as a LinearLayout rather than a button widget; if the view under confirm_button is
   * another class, the assignment in bind fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout confirmButton;

  /**
   * Declared as plain View, so bind accepts any view class under hold_progress, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View holdProgress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView tvRecipientNumber;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so bind is the only way to get an instance; it just stores the references it is
   * given, which bind has already checked for null.
   */
  private ActivitySendMoneyConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView buttonIcon,
      @NonNull ProgressBar buttonProgress, @NonNull TextView buttonText,
      @NonNull ImageView closeButton, @NonNull LinearLayout confirmButton,
      @NonNull View holdProgress, @NonNull TextView progressText,
      @NonNull TextView tvRecipientNumber, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonIcon = buttonIcon;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.holdProgress = holdProgress;
    this.progressText = progressText;
    this.tvRecipientNumber = tvRecipientNumber;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendMoneyConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendMoneyConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; the parent is still used to build matching layout params, and attaching is done by
    // hand below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_send_money_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendMoneyConfirmationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches only beneath rootView, so an id set on the root view itself is
      // not matched and counts as missing.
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

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      LinearLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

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

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all ten lookups have succeeded.
      return new ActivitySendMoneyConfirmationBinding((LinearLayout) rootView, backButton,
          buttonIcon, buttonProgress, buttonText, closeButton, confirmButton, holdProgress,
          progressText, tvRecipientNumber, tvTotal);
    }
    // Reached only through a break, so id holds the last id assigned. For example, if button_icon
    // and tvTotal are both absent, the checks stop at button_icon and the message names only it;
    // getResourceName gives a package:id/name string ending in id/button_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
