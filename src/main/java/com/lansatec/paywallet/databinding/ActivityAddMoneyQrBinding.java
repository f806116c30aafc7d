/*
 * Binds the bank-details-with-QR layout, rooted at a LinearLayout, to fifteen typed child views.
 * These include text fields for account details, copy icons, a QR image and a MaterialButton.
 * Inflate always delegates to bind. Bind checks the ids one after another in alphabetical order
 * and calls the private constructor only when every view is found. A missing id aborts with a
 * NullPointerException naming the first id that failed, so a returned binding never holds a null
 * field.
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

/**
 * All public fields are final and non-null once constructed. Callers fill the text views and image
 * directly through them, with no further lookups.
 */
public final class ActivityAddMoneyQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountHolderText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView bankBranchText;

  @NonNull
  public final ImageView bankIcon;

  @NonNull
  public final CardView bankInfoCard;

  @NonNull
  public final TextView bankNameText;

  /**
   * Typed as MaterialButton, so the layout must declare that class or a subclass for this id, or
   * bind fails at the assignment with a ClassCastException.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ImageView copyAccountButton;

  @NonNull
  public final ImageView copyHolderButton;

  @NonNull
  public final ImageView copyIbanButton;

  @NonNull
  public final TextView ibanNumberText;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only entry point. Parameter order matches the alphabetical lookup
   * order in bind, and the root comes first.
   */
  private ActivityAddMoneyQrBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountHolderText, @NonNull TextView accountNumberText,
      @NonNull ImageView backButton, @NonNull TextView bankBranchText, @NonNull ImageView bankIcon,
      @NonNull CardView bankInfoCard, @NonNull TextView bankNameText,
      @NonNull MaterialButton continueButton, @NonNull ImageView copyAccountButton,
      @NonNull ImageView copyHolderButton, @NonNull ImageView copyIbanButton,
      @NonNull TextView ibanNumberText, @NonNull TextView instructionText,
      @NonNull ImageView qrCodeImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.accountHolderText = accountHolderText;
    this.accountNumberText = accountNumberText;
    this.backButton = backButton;
    this.bankBranchText = bankBranchText;
    this.bankIcon = bankIcon;
    this.bankInfoCard = bankInfoCard;
    this.bankNameText = bankNameText;
    this.continueButton = continueButton;
    this.copyAccountButton = copyAccountButton;
    this.copyHolderButton = copyHolderButton;
    this.copyIbanButton = copyIbanButton;
    this.ibanNumberText = ibanNumberText;
    this.instructionText = instructionText;
    this.qrCodeImage = qrCodeImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMoneyQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no container-derived layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMoneyQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent. Attaching happens in the addView below.
    View root = inflater.inflate(R.layout.activity_add_money_qr, parent, false);
    if (attachToParent) {
      // Only safe with a non-null parent; a true flag with null throws a NullPointerException
      // here, before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMoneyQrBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.account_holder_text;
      TextView accountHolderText = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderText == null) {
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

      id = R.id.bank_branch_text;
      TextView bankBranchText = ViewBindings.findChildViewById(rootView, id);
      if (bankBranchText == null) {
        break missingId;
      }

      id = R.id.bank_icon;
      ImageView bankIcon = ViewBindings.findChildViewById(rootView, id);
      if (bankIcon == null) {
        break missingId;
      }

      id = R.id.bank_info_card;
      CardView bankInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (bankInfoCard == null) {
        break missingId;
      }

      id = R.id.bank_name_text;
      TextView bankNameText = ViewBindings.findChildViewById(rootView, id);
      if (bankNameText == null) {
        break missingId;
      }

      id = R.id.continue_button;
      // The result is cast to MaterialButton on assignment, so a plain Button under
      // continue_button would throw a ClassCastException instead of reporting a missing id.
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.copy_account_button;
      ImageView copyAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (copyAccountButton == null) {
        break missingId;
      }

      id = R.id.copy_holder_button;
      ImageView copyHolderButton = ViewBindings.findChildViewById(rootView, id);
      if (copyHolderButton == null) {
        break missingId;
      }

      id = R.id.copy_iban_button;
      ImageView copyIbanButton = ViewBindings.findChildViewById(rootView, id);
      if (copyIbanButton == null) {
        break missingId;
      }

      id = R.id.iban_number_text;
      TextView ibanNumberText = ViewBindings.findChildViewById(rootView, id);
      if (ibanNumberText == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      // If both qr_code_image and title_text were absent, the block would already have stopped at
      // qr_code_image, since it is checked first.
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

      // Reached only after all fifteen lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityAddMoneyQrBinding((LinearLayout) rootView, accountHolderText,
          accountNumberText, backButton, bankBranchText, bankIcon, bankInfoCard, bankNameText,
          continueButton, copyAccountButton, copyHolderButton, copyIbanButton, ibanNumberText,
          instructionText, qrCodeImage, titleText);
    }
    // getResourceName yields the full name, such as com.lansatec.paywallet:id/title_text, so
    // the message points straight at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of inflate as well. A layout edit that drops any of these
    // ids crashes the screen at binding time rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
