/*
 * Gives typed references to the dialog_minimum_amount_warning layout: a CardView root, two
 * AppCompatButtons and one TextView. inflate builds the views and passes them to bind, which
 * requires all three children by ID and throws on the first it cannot find.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

/**
 * A view binding class for the layout
 * {@code res/layout/dialog_minimum_amount_warning.xml}.
 */
public final class DialogMinimumAmountWarningBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSetTwenty;

  @NonNull
  public final TextView tvCurrentAmount;

  /**
   * Reachable only through bind, which passes it three non-null views.
   */
  private DialogMinimumAmountWarningBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSetTwenty,
      @NonNull TextView tvCurrentAmount) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSetTwenty = btnSetTwenty;
    this.tvCurrentAmount = tvCurrentAmount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMinimumAmountWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMinimumAmountWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that parent only shapes the root's layout parameters;
    // attaching is a separate addView call requiring parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_minimum_amount_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMinimumAmountWarningBinding bind(@NonNull View rootView) {
    int id;
    // Storing each ID in id before its lookup lets the throw below name whichever view ended the
    // block.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_set_twenty;
      AppCompatButton btnSetTwenty = ViewBindings.findChildViewById(rootView, id);
      if (btnSetTwenty == null) {
        break missingId;
      }

      id = R.id.tv_current_amount;
      TextView tvCurrentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAmount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a CardView.
      return new DialogMinimumAmountWarningBinding((CardView) rootView, btnCancel, btnSetTwenty,
          tvCurrentAmount);
    }
    // Example: btn_cancel found, btn_set_twenty missing, so tv_current_amount is never looked up
    // and the message ends with btn_set_twenty's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
