/*
 * Binds a card layout for one bank withdraw order: eleven text views, a bank icon and a note
 * container, all under a CardView root. The inflate overloads build item_bank_withdraw_order and
 * pass its root to bind. bind finds the thirteen children by id in field-name order. On the first
 * one missing, it throws NullPointerException naming it. Otherwise it casts the root and calls the
 * private constructor, so every field of a built binding refers to a found view.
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

import com.lansatec.paywallet.R;

/**
 * Fields are final and never reassigned, so a binding always addresses the views of the one tree
 * it was built from.
 */
public final class ItemBankWithdrawOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView accountHolderText;

  @NonNull
  public final TextView accountNumberText;

  @NonNull
  public final TextView accountTypeText;

  @NonNull
  public final TextView amountText;

  /**
   * One of the two children not typed as TextView. bind therefore requires an ImageView under
   * bank_icon and would throw ClassCastException for another class.
   */
  @NonNull
  public final ImageView bankIcon;

  @NonNull
  public final TextView bankNameText;

  @NonNull
  public final TextView branchNameText;

  @NonNull
  public final TextView dateText;

  /**
   * Held separately from noteText, so the container and its text can be reached independently.
   * bind checks only that each exists somewhere under the root, not that note_text sits inside
   * note_layout.
   */
  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView userNumberText;

  /**
   * Private, so bind is the only caller. It receives the root plus thirteen children and stores
   * them as given.
   */
  private ItemBankWithdrawOrderBinding(@NonNull CardView rootView,
      @NonNull TextView accountHolderText, @NonNull TextView accountNumberText,
      @NonNull TextView accountTypeText, @NonNull TextView amountText,
      @NonNull ImageView bankIcon, @NonNull TextView bankNameText,
      @NonNull TextView branchNameText, @NonNull TextView dateText,
      @NonNull LinearLayout noteLayout, @NonNull TextView noteText, @NonNull TextView statusText,
      @NonNull TextView userNameText, @NonNull TextView userNumberText) {
    this.rootView = rootView;
    this.accountHolderText = accountHolderText;
    this.accountNumberText = accountNumberText;
    this.accountTypeText = accountTypeText;
    this.amountText = amountText;
    this.bankIcon = bankIcon;
    this.bankNameText = bankNameText;
    this.branchNameText = branchNameText;
    this.dateText = dateText;
    this.noteLayout = noteLayout;
    this.noteText = noteText;
    this.statusText = statusText;
    this.userNameText = userNameText;
    this.userNumberText = userNumberText;
  }

  /**
   * Returns the root typed as CardView instead of ViewBinding's plain View.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static ItemBankWithdrawOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankWithdrawOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card, not the parent. Attaching happens
    // only through the addView call below.
    View root = inflater.inflate(R.layout.item_bank_withdraw_order, parent, false);
    // Calls addView on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are tried in field-name order, and the first missing one ends the search. For example, if
   * both note_layout and note_text are absent, note_layout is tried ninth and is the one named,
   * and note_text is never checked.
   */
  @NonNull
  public static ItemBankWithdrawOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.account_holder_text;
      // findChildViewById searches rootView's descendants. A matching id on a view that is not a
      // TextView throws ClassCastException here instead of being reported as missing.
      TextView accountHolderText = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderText == null) {
        break missingId;
      }

      id = R.id.account_number_text;
      TextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = R.id.account_type_text;
      TextView accountTypeText = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.bank_icon;
      ImageView bankIcon = ViewBindings.findChildViewById(rootView, id);
      if (bankIcon == null) {
        break missingId;
      }

      id = R.id.bank_name_text;
      TextView bankNameText = ViewBindings.findChildViewById(rootView, id);
      if (bankNameText == null) {
        break missingId;
      }

      id = R.id.branch_name_text;
      TextView branchNameText = ViewBindings.findChildViewById(rootView, id);
      if (branchNameText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.note_layout;
      // Typed as LinearLayout, so the view under note_layout must be one, or a subclass, for the
      // assignment to succeed.
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.user_number_text;
      TextView userNumberText = ViewBindings.findChildViewById(rootView, id);
      if (userNumberText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. A root that is not a CardView then throws
      // ClassCastException.
      return new ItemBankWithdrawOrderBinding((CardView) rootView, accountHolderText,
          accountNumberText, accountTypeText, amountText, bankIcon, bankNameText, branchNameText,
          dateText, noteLayout, noteText, statusText, userNameText, userNumberText);
    }
    // Resolves the id to "package:id/name", e.g. "com.lansatec.paywallet:id/note_text", for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException at bind time rather than leaving a null
    // field for later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
