/*
 * Gives typed, non-null access to the views of the activity_mobile_banking_confirm layout, so
 * callers never look them up by ID themselves. Both inflate overloads end in bind, which can also
 * be called on a view tree inflated elsewhere. bind resolves each required ID under the root in a
 * fixed order and calls the private constructor only after all of them are found. Every field is
 * final and set once, so an instance is a fixed set of references to one inflated tree; inflating
 * again yields a new instance with new views.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityMobileBankingConfirmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a RelativeLayout; bind casts the passed root to
   * this type, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView accountInfoCard;

  @NonNull
  public final TextView accountNameText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final LinearLayout confirmButton;

  @NonNull
  public final ImageView gatewayIcon;

  /**
   * Declared as plain View, so bind accepts whatever view class carries this ID, and callers get
   * only View methods on it.
   */
  @NonNull
  public final View holdProgress;

  /**
   * Typed as EditText, so its text can be read or set like the other inputs; this class does
   * nothing to make it editable or read-only.
   */
  @NonNull
  public final EditText incentiveAmountDisplay;

  @NonNull
  public final TextView incentiveText;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final EditText senderNameInput;

  @NonNull
  public final EditText senderNumberInput;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; it stores the references without checking them again.
   */
  private ActivityMobileBankingConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView accountInfoCard, @NonNull TextView accountNameText,
      @NonNull TextView accountNumberText, @NonNull EditText amountInput,
      @NonNull ImageView backButton, @NonNull ImageView buttonIcon,
      @NonNull ProgressBar buttonProgress, @NonNull TextView buttonText,
      @NonNull LinearLayout confirmButton, @NonNull ImageView gatewayIcon,
      @NonNull View holdProgress, @NonNull EditText incentiveAmountDisplay,
      @NonNull TextView incentiveText, @NonNull LinearLayout mainContent,
      @NonNull TextView progressText, @NonNull EditText senderNameInput,
      @NonNull EditText senderNumberInput, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.accountInfoCard = accountInfoCard;
    this.accountNameText = accountNameText;
    this.accountNumberText = accountNumberText;
    this.amountInput = amountInput;
    this.backButton = backButton;
    this.buttonIcon = buttonIcon;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
    this.confirmButton = confirmButton;
    this.gatewayIcon = gatewayIcon;
    this.holdProgress = holdProgress;
    this.incentiveAmountDisplay = incentiveAmountDisplay;
    this.incentiveText = incentiveText;
    this.mainContent = mainContent;
    this.progressText = progressText;
    this.senderNameInput = senderNameInput;
    this.senderNumberInput = senderNumberInput;
    this.titleText = titleText;
  }

  /**
   * Returns the same root view that bind received, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout parameters, and nothing is
   * attached.
   */
  @NonNull
  public static ActivityMobileBankingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileBankingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand serves both cases. A given parent still
    // supplies layout params for the root, and bind always gets the layout's own root rather than
    // the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_mobile_banking_confirm, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, addView throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileBankingConfirmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below the block.
    int id;
    // id is declared outside the labeled block, so after a break it still holds the ID of the
    // lookup that failed; each step assigns it before searching.
    missingId: {
      id = R.id.account_info_card;
      // findChildViewById searches below rootView, not rootView itself. If a view with this ID
      // exists but is of another class, the assignment throws ClassCastException instead of
      // breaking out.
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

      id = R.id.gateway_icon;
      ImageView gatewayIcon = ViewBindings.findChildViewById(rootView, id);
      if (gatewayIcon == null) {
        break missingId;
      }

      id = R.id.hold_progress;
      View holdProgress = ViewBindings.findChildViewById(rootView, id);
      if (holdProgress == null) {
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

      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.sender_name_input;
      EditText senderNameInput = ViewBindings.findChildViewById(rootView, id);
      if (senderNameInput == null) {
        break missingId;
      }

      id = R.id.sender_number_input;
      EditText senderNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (senderNumberInput == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all 18 lookups succeeded; the RelativeLayout cast comes after them, so a
      // wrong root type fails only here.
      return new ActivityMobileBankingConfirmBinding((RelativeLayout) rootView, accountInfoCard,
          accountNameText, accountNumberText, amountInput, backButton, buttonIcon, buttonProgress,
          buttonText, confirmButton, gatewayIcon, holdProgress, incentiveAmountDisplay,
          incentiveText, mainContent, progressText, senderNameInput, senderNumberInput, titleText);
    }
    // Turns the failing numeric ID into its full resource name, so the message names the view
    // instead of giving a bare integer; for example, a failure at the last step ends in
    // id/title_text.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned, so a caller never holds a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
