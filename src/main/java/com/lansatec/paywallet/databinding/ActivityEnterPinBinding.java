/*
 * Gives typed access to the views of the PIN entry screen: the PIN field etPin and its status
 * text, the text views tvAmount, tvCharge, tvRecipientNumber and tvTotal, a back button, and a
 * next button with a confirm container. inflate builds the layout and passes its root to bind,
 * which finds all nine views or throws for the first one missing, so a returned instance always
 * has every field set. The root is held as a LinearLayout and returned by getRoot.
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

public final class ActivityEnterPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout btnConfirmContainer;

  @NonNull
  public final MaterialButton btnNext;

  /**
   * etPin is a plain EditText; this class sets no input type or length limit on it.
   */
  @NonNull
  public final EditText etPin;

  @NonNull
  public final TextView pinStatus;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCharge;

  @NonNull
  public final TextView tvRecipientNumber;

  @NonNull
  public final TextView tvTotal;

  /**
   * Called only from bind after all nine lookups have returned non-null views.
   */
  private ActivityEnterPinBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout btnConfirmContainer, @NonNull MaterialButton btnNext,
      @NonNull EditText etPin, @NonNull TextView pinStatus, @NonNull TextView tvAmount,
      @NonNull TextView tvCharge, @NonNull TextView tvRecipientNumber, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnConfirmContainer = btnConfirmContainer;
    this.btnNext = btnNext;
    this.etPin = etPin;
    this.pinStatus = pinStatus;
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

  @NonNull
  public static ActivityEnterPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attaching, so the returned view is the layout root that bind
    // expects, not the parent.
    View root = inflater.inflate(R.layout.activity_enter_pin, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterPinBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends in the exception below.
    int id;
    // A failed lookup breaks out of this block with id still set to the id that failed.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm_container;
      LinearLayout btnConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmContainer == null) {
        break missingId;
      }

      // This layout mixes id styles: btnNext, etPin and the tv ids are camelCase like their
      // fields, while back_button, btn_confirm_container and pin_status use underscores.
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etPin;
      EditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
        break missingId;
      }

      id = R.id.pin_status;
      TextView pinStatus = ViewBindings.findChildViewById(rootView, id);
      if (pinStatus == null) {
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

      // Reached only after every lookup succeeds; the root cast requires the layout's top view to
      // be a LinearLayout.
      return new ActivityEnterPinBinding((LinearLayout) rootView, backButton, btnConfirmContainer,
          btnNext, etPin, pinStatus, tvAmount, tvCharge, tvRecipientNumber, tvTotal);
    }
    // Resolves the failing id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
