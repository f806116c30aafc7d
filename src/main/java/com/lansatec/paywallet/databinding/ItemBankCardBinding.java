/*
 * Binds a card layout holding a bank image, a bank name and an accent view, so a caller can fill
 * one card without repeated id lookups. inflate builds item_bank_card and passes the root to bind.
 * bind finds the three children in order, then casts the root to CardView. If any child is
 * missing, it throws NullPointerException naming the first missing id instead.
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

public final class ItemBankCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Declared as plain View, so any view class under bank_accent satisfies the lookup. Callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View bankAccent;

  @NonNull
  public final ImageView bankImage;

  @NonNull
  public final TextView bankName;

  private ItemBankCardBinding(@NonNull CardView rootView, @NonNull View bankAccent,
      @NonNull ImageView bankImage, @NonNull TextView bankName) {
    this.rootView = rootView;
    this.bankAccent = bankAccent;
    this.bankImage = bankImage;
    this.bankName = bankName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the card itself even when a parent is given
    // for layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bank_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.bank_accent;
      View bankAccent = ViewBindings.findChildViewById(rootView, id);
      if (bankAccent == null) {
        break missingId;
      }

      id = R.id.bank_image;
      ImageView bankImage = ViewBindings.findChildViewById(rootView, id);
      if (bankImage == null) {
        break missingId;
      }

      id = R.id.bank_name;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. A root that is not a CardView then fails here
      // with ClassCastException.
      return new ItemBankCardBinding((CardView) rootView, bankAccent, bankImage, bankName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
