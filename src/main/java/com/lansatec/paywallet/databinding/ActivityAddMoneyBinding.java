/*
 * Binds the add money layout, whose root is a ConstraintLayout, to six typed child fields plus the
 * root. Inflate builds the tree and always hands it to bind. Bind looks up each child by id and
 * builds the binding only when all six are present; otherwise it throws a NullPointerException
 * that names the first missing id.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

/**
 * Fields are final and set once in the private constructor, so each binding belongs to exactly one
 * inflated tree.
 */
public final class ActivityAddMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CardView bankTransferCard;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final CardView cryptoCard;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final CardView mobileWalletCard;

  private ActivityAddMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull CardView bankTransferCard,
      @NonNull ScrollView contentScroll, @NonNull CardView cryptoCard,
      @NonNull LinearLayout header, @NonNull CardView mobileWalletCard) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bankTransferCard = bankTransferCard;
    this.contentScroll = contentScroll;
    this.cryptoCard = cryptoCard;
    this.header = header;
    this.mobileWalletCard = mobileWalletCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters, and false keeps the returned view
    // the inflated root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_add_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMoneyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bank_transfer_card;
      // A view found under this id but of another class fails the assignment with a
      // ClassCastException instead of taking the missing-view path.
      CardView bankTransferCard = ViewBindings.findChildViewById(rootView, id);
      if (bankTransferCard == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.crypto_card;
      CardView cryptoCard = ViewBindings.findChildViewById(rootView, id);
      if (cryptoCard == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mobile_wallet_card;
      CardView mobileWalletCard = ViewBindings.findChildViewById(rootView, id);
      if (mobileWalletCard == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Lookups run alphabetically by
      // id, so if header and crypto_card are both missing, crypto_card is the one reported.
      return new ActivityAddMoneyBinding((ConstraintLayout) rootView, backButton, bankTransferCard,
          contentScroll, cryptoCard, header, mobileWalletCard);
    }
    // id still holds the value from the lookup that returned null, because every step assigns id
    // before searching. getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
