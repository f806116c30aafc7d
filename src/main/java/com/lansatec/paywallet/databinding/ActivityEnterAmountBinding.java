/*
 * Gives typed access to the views of the amount entry screen: an amount field, a status text, a
 * recipient display, a back button, six preset MaterialButtons named btn100 to btn5000, and a next
 * button with its container. inflate builds the layout and passes its root to bind. bind looks up
 * all twelve ids and returns a complete instance, or throws naming the first id it cannot find, so
 * a returned instance never has a null field. The root is a LinearLayout, returned by getRoot.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

public final class ActivityEnterAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final TextView amountStatus;

  @NonNull
  public final ImageView backButton;

  /**
   * The preset fields and lookups follow the text order of their names, so btn1000 comes before
   * btn200; a caller that wants ascending amounts must order them itself.
   */
  @NonNull
  public final MaterialButton btn100;

  @NonNull
  public final MaterialButton btn1000;

  @NonNull
  public final MaterialButton btn200;

  @NonNull
  public final MaterialButton btn2000;

  @NonNull
  public final MaterialButton btn500;

  @NonNull
  public final MaterialButton btn5000;

  /**
   * btnNext and btnNextContainer are separate views with separate ids, so setting enabled state or
   * a listener on one does not set it on the other.
   */
  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final LinearLayout btnNextContainer;

  @NonNull
  public final TextView recipientDisplay;

  /**
   * Called only from bind, once every view has been found.
   */
  private ActivityEnterAmountBinding(@NonNull LinearLayout rootView,
      @NonNull EditText amountInput, @NonNull TextView amountStatus, @NonNull ImageView backButton,
      @NonNull MaterialButton btn100, @NonNull MaterialButton btn1000, @NonNull MaterialButton btn200,
      @NonNull MaterialButton btn2000, @NonNull MaterialButton btn500, @NonNull MaterialButton btn5000,
      @NonNull MaterialButton btnNext, @NonNull LinearLayout btnNextContainer,
      @NonNull TextView recipientDisplay) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.amountStatus = amountStatus;
    this.backButton = backButton;
    this.btn100 = btn100;
    this.btn1000 = btn1000;
    this.btn200 = btn200;
    this.btn2000 = btn2000;
    this.btn500 = btn500;
    this.btn5000 = btn5000;
    this.btnNext = btnNext;
    this.btnNextContainer = btnNextContainer;
    this.recipientDisplay = recipientDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes produce no LayoutParams until the view is
    // placed, for example by setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching makes this return the layout's own root, which
    // bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_enter_amount, parent, false);
    // parent is used here, so attachToParent true with a null parent is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterAmountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends in the exception below.
    int id;
    // Each failed lookup breaks to the exception code after this block, with id holding the id
    // that was not found.
    missingId: {
      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amount_status;
      TextView amountStatus = ViewBindings.findChildViewById(rootView, id);
      if (amountStatus == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Resource ids keep the underscore (btn_100) while the field names drop it (btn100), so a
      // search for one will not find the other.
      id = R.id.btn_100;
      MaterialButton btn100 = ViewBindings.findChildViewById(rootView, id);
      if (btn100 == null) {
        break missingId;
      }

      id = R.id.btn_1000;
      MaterialButton btn1000 = ViewBindings.findChildViewById(rootView, id);
      if (btn1000 == null) {
        break missingId;
      }

      id = R.id.btn_200;
      MaterialButton btn200 = ViewBindings.findChildViewById(rootView, id);
      if (btn200 == null) {
        break missingId;
      }

      id = R.id.btn_2000;
      MaterialButton btn2000 = ViewBindings.findChildViewById(rootView, id);
      if (btn2000 == null) {
        break missingId;
      }

      id = R.id.btn_500;
      MaterialButton btn500 = ViewBindings.findChildViewById(rootView, id);
      if (btn500 == null) {
        break missingId;
      }

      id = R.id.btn_5000;
      MaterialButton btn5000 = ViewBindings.findChildViewById(rootView, id);
      if (btn5000 == null) {
        break missingId;
      }

      id = R.id.btn_next;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_next_container;
      LinearLayout btnNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnNextContainer == null) {
        break missingId;
      }

      id = R.id.recipient_display;
      TextView recipientDisplay = ViewBindings.findChildViewById(rootView, id);
      if (recipientDisplay == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed; the cast requires the layout's top view to be
      // a LinearLayout.
      return new ActivityEnterAmountBinding((LinearLayout) rootView, amountInput, amountStatus,
          backButton, btn100, btn1000, btn200, btn2000, btn500, btn5000, btnNext, btnNextContainer,
          recipientDisplay);
    }
    // Turns the failing int id into its resource name for the message; only the first missing view
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
