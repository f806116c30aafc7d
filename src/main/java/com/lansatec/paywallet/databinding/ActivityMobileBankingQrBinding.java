/*
 * Binds the views of the activity_mobile_banking_qr layout to typed, non-null final fields.
 * Callers can inflate the layout through one of the two inflate methods or pass an already
 * inflated root to bind. Both routes end in bind, which finds eleven views under the root in a
 * fixed order and builds the object only when every one exists. A missing view aborts with a
 * NullPointerException naming its resource, so a returned binding always holds complete references
 * into one view tree.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityMobileBankingQrBinding implements ViewBinding {
  /**
   * Root kept private; getRoot returns it as LinearLayout, the same type that bind casts the
   * incoming view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView accountInfoCard;

  @NonNull
  public final TextView accountNameText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final ImageView backButton;

  /**
   * Both buttons are MaterialButton. A view of another class under the same ID makes the
   * assignment in bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton copyButton;

  @NonNull
  public final TextView copyInstructionText;

  @NonNull
  public final ImageView gatewayIcon;

  @NonNull
  public final TextView qrAccountNumberText;

  /**
   * Only the ImageView reference is held here; nothing in this class sets its image.
   */
  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after all 11 lookups have succeeded, so no field can be null.
   */
  private ActivityMobileBankingQrBinding(@NonNull LinearLayout rootView,
      @NonNull CardView accountInfoCard, @NonNull TextView accountNameText,
      @NonNull TextView accountNumberText, @NonNull ImageView backButton,
      @NonNull MaterialButton continueButton, @NonNull MaterialButton copyButton,
      @NonNull TextView copyInstructionText, @NonNull ImageView gatewayIcon,
      @NonNull TextView qrAccountNumberText, @NonNull ImageView qrCodeImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.accountInfoCard = accountInfoCard;
    this.accountNameText = accountNameText;
    this.accountNumberText = accountNumberText;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.copyButton = copyButton;
    this.copyInstructionText = copyInstructionText;
    this.gatewayIcon = gatewayIcon;
    this.qrAccountNumberText = qrAccountNumberText;
    this.qrCodeImage = qrCodeImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static ActivityMobileBankingQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileBankingQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. Any requested attachment is done by addView below, so bind
    // always sees the layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_mobile_banking_qr, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileBankingQrBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below the block.
    int id;
    // The first null lookup breaks past the constructor call; id keeps that lookup's ID because it
    // is declared outside the block.
    missingId: {
      id = R.id.account_info_card;
      CardView accountInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoCard == null) {
        break missingId;
      }

      id = R.id.account_name_text;
      TextView accountNameText = ViewBindings.findChildViewById(rootView, id);
      if (accountNameText == null) {
        break missingId;
      }

      id = R.id.account_number_text;
      TextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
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

      id = R.id.copy_button;
      MaterialButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.copy_instruction_text;
      TextView copyInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (copyInstructionText == null) {
        break missingId;
      }

      id = R.id.gateway_icon;
      ImageView gatewayIcon = ViewBindings.findChildViewById(rootView, id);
      if (gatewayIcon == null) {
        break missingId;
      }

      id = R.id.qr_account_number_text;
      TextView qrAccountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (qrAccountNumberText == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all 11 views exist; the root must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new ActivityMobileBankingQrBinding((LinearLayout) rootView, accountInfoCard,
          accountNameText, accountNumberText, backButton, continueButton, copyButton,
          copyInstructionText, gatewayIcon, qrAccountNumberText, qrCodeImage, titleText);
    }
    // Converts the numeric ID to its resource name for the message; for example, a layout without
    // copy_button fails at that step and the message names id/copy_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
