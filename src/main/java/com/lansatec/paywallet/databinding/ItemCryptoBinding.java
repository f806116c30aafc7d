/*
 * Binds the card layout for one crypto entry, exposing its icon, four text views and the card
 * itself. inflate builds item_crypto and passes the root to bind. bind finds the children by id
 * and stops with a NullPointerException naming the first one missing. Otherwise it reuses the root
 * as the card field and builds the binding through the private constructor.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

/**
 * Only bind creates instances, so all six public fields are set to views that exist in the bound
 * tree.
 */
public final class ItemCryptoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cryptoChangePercent;

  @NonNull
  public final ImageView cryptoIcon;

  /**
   * The same object as rootView. bind fills it by casting the root, never by an id lookup, so it
   * cannot be reported missing.
   */
  @NonNull
  public final CardView cryptoItemCard;

  @NonNull
  public final TextView cryptoName;

  @NonNull
  public final TextView cryptoPrice;

  @NonNull
  public final TextView cryptoSymbol;

  /**
   * Private, so every argument has already been checked by bind. It stores the references as
   * given.
   */
  private ItemCryptoBinding(@NonNull CardView rootView, @NonNull TextView cryptoChangePercent,
      @NonNull ImageView cryptoIcon, @NonNull CardView cryptoItemCard,
      @NonNull TextView cryptoName, @NonNull TextView cryptoPrice, @NonNull TextView cryptoSymbol) {
    this.rootView = rootView;
    this.cryptoChangePercent = cryptoChangePercent;
    this.cryptoIcon = cryptoIcon;
    this.cryptoItemCard = cryptoItemCard;
    this.cryptoName = cryptoName;
    this.cryptoPrice = cryptoPrice;
    this.cryptoSymbol = cryptoSymbol;
  }

  /**
   * Returns the root as CardView, the same object held in cryptoItemCard.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCryptoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The card is built without a container, so its
    // root layout_ attributes are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCryptoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the card itself. Attaching is then done with
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_crypto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field-name order. If both crypto_icon and crypto_price are missing, the search
   * stops at crypto_icon, the second id tried, and only that one is named.
   */
  @NonNull
  public static ItemCryptoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.crypto_change_percent;
      // findChildViewById searches the descendants of rootView. A view with this id of a class
      // other than TextView throws ClassCastException at this assignment.
      TextView cryptoChangePercent = ViewBindings.findChildViewById(rootView, id);
      if (cryptoChangePercent == null) {
        break missingId;
      }

      id = R.id.crypto_icon;
      ImageView cryptoIcon = ViewBindings.findChildViewById(rootView, id);
      if (cryptoIcon == null) {
        break missingId;
      }

      // Cast after the first two lookups. A root that is not a CardView throws ClassCastException
      // here, before the remaining three ids are checked.
      CardView cryptoItemCard = (CardView) rootView;

      id = R.id.crypto_name;
      TextView cryptoName = ViewBindings.findChildViewById(rootView, id);
      if (cryptoName == null) {
        break missingId;
      }

      id = R.id.crypto_price;
      TextView cryptoPrice = ViewBindings.findChildViewById(rootView, id);
      if (cryptoPrice == null) {
        break missingId;
      }

      id = R.id.crypto_symbol;
      TextView cryptoSymbol = ViewBindings.findChildViewById(rootView, id);
      if (cryptoSymbol == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The second cast of rootView yields the same
      // object as cryptoItemCard.
      return new ItemCryptoBinding((CardView) rootView, cryptoChangePercent, cryptoIcon,
          cryptoItemCard, cryptoName, cryptoPrice, cryptoSymbol);
    }
    // Gives "package:id/name", e.g. "com.lansatec.paywallet:id/crypto_price", naming the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException from bind rather than as a null field
    // read later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
