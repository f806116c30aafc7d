/*
 * Holds typed references to the views of the activity_bank_add_money_confirm layout, whose root is
 * a LinearLayout, so an activity can reach them without repeated lookups. Callers either inflate
 * the layout through one of the two inflate methods, which both end in bind, or pass an already
 * inflated root to bind directly. bind looks up every required child id in a fixed order. It then
 * either builds the binding through the private constructor or throws, naming the first id it
 * could not find. Once built, the instance only stores the references and keeps no other state.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

/**
 * Every view field is final and marked non-null, and bind provides that guarantee because it
 * refuses to construct the binding if any lookup returns null.
 */
public final class ActivityBankAddMoneyConfirmBinding implements ViewBinding {
  /**
   * The inflated root itself is kept private and exposed only through getRoot, so its type stays
   * LinearLayout rather than the plain View declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText accountHolderInput;

  @NonNull
  public final CardView accountInfoCard;

  @NonNull
  public final TextView accountNameText;

  @NonNull
  public final EditText accountNumberInput;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView bankBranchText;

  @NonNull
  public final Spinner bankTypeSpinner;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final LinearLayout confirmButton;

  @NonNull
  public final ImageView gatewayIcon;

  /**
   * Unlike the other fields, this one is typed as plain View, so only View methods are available
   * on it without a cast.
   */
  @NonNull
  public final View holdProgress;

  @NonNull
  public final CardView imagePreviewCard;

  @NonNull
  public final EditText incentiveAmountDisplay;

  @NonNull
  public final TextView incentiveText;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final MaterialButton removeImageButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText transferFeeDisplay;

  @NonNull
  public final Spinner transferTypeSpinner;

  @NonNull
  public final CardView uploadCard;

  @NonNull
  public final ImageView uploadIcon;

  @NonNull
  public final TextView uploadText;

  /**
   * The constructor is private, so bind is the only way to create an instance; it does no checks
   * of its own and relies on bind having rejected every null reference first.
   */
  private ActivityBankAddMoneyConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accountHolderInput, @NonNull CardView accountInfoCard,
      @NonNull TextView accountNameText, @NonNull EditText accountNumberInput,
      @NonNull TextView accountNumberText, @NonNull EditText amountInput,
      @NonNull ImageView backButton, @NonNull TextView bankBranchText,
      @NonNull Spinner bankTypeSpinner, @NonNull ProgressBar buttonProgress,
      @NonNull TextView buttonText, @NonNull LinearLayout confirmButton,
      @NonNull ImageView gatewayIcon, @NonNull View holdProgress,
      @NonNull CardView imagePreviewCard, @NonNull EditText incentiveAmountDisplay,
      @NonNull TextView incentiveText, @NonNull ImageView previewImage,
      @NonNull MaterialButton removeImageButton, @NonNull TextView titleText,
      @NonNull EditText transferFeeDisplay, @NonNull Spinner transferTypeSpinner,
      @NonNull CardView uploadCard, @NonNull ImageView uploadIcon, @NonNull TextView uploadText) {
    this.rootView = rootView;
    this.accountHolderInput = accountHolderInput;
    this.accountInfoCard = accountInfoCard;
    this.accountNameText = accountNameText;
    this.accountNumberInput = accountNumberInput;
    this.accountNumberText = accountNumberText;
    this.amountInput = amountInput;
    this.backButton = backButton;
    this.bankBranchText = bankBranchText;
    this.bankTypeSpinner = bankTypeSpinner;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
    this.confirmButton = confirmButton;
    this.gatewayIcon = gatewayIcon;
    this.holdProgress = holdProgress;
    this.imagePreviewCard = imagePreviewCard;
    this.incentiveAmountDisplay = incentiveAmountDisplay;
    this.incentiveText = incentiveText;
    this.previewImage = previewImage;
    this.removeImageButton = removeImageButton;
    this.titleText = titleText;
    this.transferFeeDisplay = transferFeeDisplay;
    this.transferTypeSpinner = transferTypeSpinner;
    this.uploadCard = uploadCard;
    this.uploadIcon = uploadIcon;
    this.uploadText = uploadText;
  }

  /**
   * Returns the same root that bind received, so showing it displays the views these fields refer
   * to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes a null parent and false, so the layout is inflated detached and receives
   * no layout params from a parent.
   */
  @NonNull
  public static ActivityBankAddMoneyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, because LayoutInflater would otherwise return the parent
   * instead of the new layout and bind would search the wrong tree. The parent is still passed so
   * the root gets layout params from it. When attachToParent is true the parent must be non-null,
   * since addView is called on it directly.
   */
  @NonNull
  public static ActivityBankAddMoneyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bank_add_money_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required id is missing the exception comes after the
    // root is already in the parent.
    return bind(root);
  }

  /**
   * Looks up each required child under rootView. rootView must be this layout's LinearLayout root,
   * because the final cast throws ClassCastException for any other type.
   */
  @NonNull
  public static ActivityBankAddMoneyConfirmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Ids are checked in alphabetical order of their names, so when several are missing the
    // exception names the earliest one. For example, with both account_holder_input and
    // upload_text absent, it reports account_holder_input.
    missingId: {
      // id is assigned before each lookup, so at any break it still holds the id that failed.
      id = R.id.account_holder_input;
      // A null result means no view under rootView has this id. Because the result is assigned
      // straight to the declared widget type, a view with the right id but an incompatible class
      // fails with ClassCastException rather than a null.
      EditText accountHolderInput = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderInput == null) {
        break missingId;
      }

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

      id = R.id.account_number_input;
      EditText accountNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberInput == null) {
        break missingId;
      }

      id = R.id.account_number_text;
      TextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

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

      id = R.id.bank_branch_text;
      TextView bankBranchText = ViewBindings.findChildViewById(rootView, id);
      if (bankBranchText == null) {
        break missingId;
      }

      id = R.id.bank_type_spinner;
      Spinner bankTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bankTypeSpinner == null) {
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

      id = R.id.gateway_icon;
      ImageView gatewayIcon = ViewBindings.findChildViewById(rootView, id);
      if (gatewayIcon == null) {
        break missingId;
      }

      id = R.id.hold_progress;
      // Fetched as a plain View, so any widget class with this id is accepted.
      View holdProgress = ViewBindings.findChildViewById(rootView, id);
      if (holdProgress == null) {
        break missingId;
      }

      id = R.id.image_preview_card;
      CardView imagePreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewCard == null) {
        break missingId;
      }

      id = R.id.incentive_amount_display;
      EditText incentiveAmountDisplay = ViewBindings.findChildViewById(rootView, id);
      if (incentiveAmountDisplay == null) {
        break missingId;
      }

      id = R.id.incentive_text;
      TextView incentiveText = ViewBindings.findChildViewById(rootView, id);
      if (incentiveText == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.remove_image_button;
      MaterialButton removeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (removeImageButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.transfer_fee_display;
      EditText transferFeeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (transferFeeDisplay == null) {
        break missingId;
      }

      id = R.id.transfer_type_spinner;
      Spinner transferTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (transferTypeSpinner == null) {
        break missingId;
      }

      id = R.id.upload_card;
      CardView uploadCard = ViewBindings.findChildViewById(rootView, id);
      if (uploadCard == null) {
        break missingId;
      }

      id = R.id.upload_icon;
      ImageView uploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadIcon == null) {
        break missingId;
      }

      id = R.id.upload_text;
      TextView uploadText = ViewBindings.findChildViewById(rootView, id);
      if (uploadText == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded; the arguments follow the constructor's
      // parameter order, which matches the field order.
      return new ActivityBankAddMoneyConfirmBinding((LinearLayout) rootView, accountHolderInput,
          accountInfoCard, accountNameText, accountNumberInput, accountNumberText, amountInput,
          backButton, bankBranchText, bankTypeSpinner, buttonProgress, buttonText, confirmButton,
          gatewayIcon, holdProgress, imagePreviewCard, incentiveAmountDisplay, incentiveText,
          previewImage, removeImageButton, titleText, transferFeeDisplay, transferTypeSpinner,
          uploadCard, uploadIcon, uploadText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The type thrown is NullPointerException, so code that catches layout mismatches must catch
    // that type; the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
