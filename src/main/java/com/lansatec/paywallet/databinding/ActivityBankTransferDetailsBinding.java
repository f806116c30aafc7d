/*
 * Binds the bank transfer details screen by inflating activity_bank_transfer_details, or by taking
 * a root that is already inflated, and then finding nine required child views by ID. It keeps
 * those views in final public fields next to the LinearLayout root. The constructor is private, so
 * callers must go through inflate or bind. Both inflate overloads end in bind, so every instance
 * has passed the same all-or-nothing lookup. If any child is missing, binding stops with a
 * NullPointerException that names the ID.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityBankTransferDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText accountHolderNameInput;

  @NonNull
  public final EditText accountNumberInput;

  @NonNull
  public final Spinner accountTypeSpinner;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView bankIcon;

  @NonNull
  public final EditText branchNameInput;

  @NonNull
  public final TextView toBankText;

  @NonNull
  public final AppCompatButton transferButton;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the fields is null
   * once an instance exists.
   */
  private ActivityBankTransferDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText accountHolderNameInput, @NonNull EditText accountNumberInput,
      @NonNull Spinner accountTypeSpinner, @NonNull TextView amountText,
      @NonNull ImageView backButton, @NonNull ImageView bankIcon,
      @NonNull EditText branchNameInput, @NonNull TextView toBankText,
      @NonNull AppCompatButton transferButton) {
    this.rootView = rootView;
    this.accountHolderNameInput = accountHolderNameInput;
    this.accountNumberInput = accountNumberInput;
    this.accountTypeSpinner = accountTypeSpinner;
    this.amountText = amountText;
    this.backButton = backButton;
    this.bankIcon = bankIcon;
    this.branchNameInput = branchNameInput;
    this.toBankText = toBankText;
    this.transferButton = transferButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the returned root has no
   * layout params from a container.
   */
  @NonNull
  public static ActivityBankTransferDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching to it, then adds the root by hand only when
   * attachToParent is true; passing parent still lets the inflater build layout params that fit
   * it.
   */
  @NonNull
  public static ActivityBankTransferDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_bank_transfer_details, parent, false);
    // Nothing checks parent before addView, so attachToParent true with a null parent throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView in a fixed order and stops at the first one that is absent;
   * views found before that point are dropped and nothing is returned.
   */
  @NonNull
  public static ActivityBankTransferDetailsBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup most recently tried, so after a break it names the view
    // that was missing.
    int id;
    // A break out of this labelled block skips the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.account_holder_name_input;
      EditText accountHolderNameInput = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderNameInput == null) {
        break missingId;
      }

      id = R.id.account_number_input;
      EditText accountNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberInput == null) {
        break missingId;
      }

      id = R.id.account_type_spinner;
      Spinner accountTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeSpinner == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bank_icon;
      ImageView bankIcon = ViewBindings.findChildViewById(rootView, id);
      if (bankIcon == null) {
        break missingId;
      }

      id = R.id.branch_name_input;
      EditText branchNameInput = ViewBindings.findChildViewById(rootView, id);
      if (branchNameInput == null) {
        break missingId;
      }

      id = R.id.to_bank_text;
      TextView toBankText = ViewBindings.findChildViewById(rootView, id);
      if (toBankText == null) {
        break missingId;
      }

      id = R.id.transfer_button;
      // The lookup is generic, so a view under this ID that is not an AppCompatButton fails with a
      // ClassCastException at this assignment rather than being reported as missing.
      AppCompatButton transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root fails this cast with a ClassCastException
      // even when every child was found.
      return new ActivityBankTransferDetailsBinding((LinearLayout) rootView,
          accountHolderNameInput, accountNumberInput, accountTypeSpinner, amountText, backButton,
          bankIcon, branchNameInput, toBankText, transferButton);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so if, say, the third
    // lookup fails, the message ends with account_type_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
