/*
 * Wraps the inflated mobile recharge screen in one object whose final fields point at the back
 * button, two buttons, a button container, two text views, five operator rows, the operator
 * selection card and the recipient text field. Both inflate methods end in bind, and bind is the
 * only caller of the private constructor. So no instance exists unless every required view was
 * found, and the first absent ID stops bind with an exception that names it.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityMobileRechargeBinding implements ViewBinding {
  /**
   * Set from the view handed to bind, which casts it to LinearLayout, so a layout with a different
   * root type fails in bind before this field is ever assigned.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatButton btnContinueOperator;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final LinearLayout btnNextContainer;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final TextView infoMessage;

  @NonNull
  public final LinearLayout operatorAirtel;

  @NonNull
  public final LinearLayout operatorBanglalink;

  @NonNull
  public final LinearLayout operatorGp;

  @NonNull
  public final LinearLayout operatorRobi;

  @NonNull
  public final CardView operatorSelectionCard;

  @NonNull
  public final LinearLayout operatorTeletalk;

  @NonNull
  public final EditText recipientInput;

  /**
   * Private so that bind is the only way in, which keeps every field non-null and all of them from
   * the same view tree.
   */
  private ActivityMobileRechargeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull AppCompatButton btnContinueOperator,
      @NonNull AppCompatButton btnNext, @NonNull LinearLayout btnNextContainer,
      @NonNull TextView charCount, @NonNull TextView infoMessage,
      @NonNull LinearLayout operatorAirtel, @NonNull LinearLayout operatorBanglalink,
      @NonNull LinearLayout operatorGp, @NonNull LinearLayout operatorRobi,
      @NonNull CardView operatorSelectionCard, @NonNull LinearLayout operatorTeletalk,
      @NonNull EditText recipientInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnContinueOperator = btnContinueOperator;
    this.btnNext = btnNext;
    this.btnNextContainer = btnNextContainer;
    this.charCount = charCount;
    this.infoMessage = infoMessage;
    this.operatorAirtel = operatorAirtel;
    this.operatorBanglalink = operatorBanglalink;
    this.operatorGp = operatorGp;
    this.operatorRobi = operatorRobi;
    this.operatorSelectionCard = operatorSelectionCard;
    this.operatorTeletalk = operatorTeletalk;
    this.recipientInput = recipientInput;
  }

  /**
   * Returns the exact view given to bind, typed as LinearLayout instead of plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's own layout_ attributes, and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted, because inflating with
    // true would return the parent instead of the layout root; the parent is still passed so it
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_mobile_recharge, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, and the root becomes the parent's last
      // child.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while the root
    // stays added to parent.
    return bind(root);
  }

  /**
   * Searches for views beneath rootView. The fixed order of lookups decides which ID gets reported
   * when several are absent.
   */
  @NonNull
  public static ActivityMobileRechargeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      // Example: if back_button is found but btn_continue_operator is not, the block is left with
      // id still holding R.id.btn_continue_operator, and none of the later lookups run.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_continue_operator;
      AppCompatButton btnContinueOperator = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueOperator == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_next_container;
      LinearLayout btnNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnNextContainer == null) {
        break missingId;
      }

      id = R.id.char_count;
      TextView charCount = ViewBindings.findChildViewById(rootView, id);
      if (charCount == null) {
        break missingId;
      }

      id = R.id.info_message;
      TextView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.operator_airtel;
      LinearLayout operatorAirtel = ViewBindings.findChildViewById(rootView, id);
      if (operatorAirtel == null) {
        break missingId;
      }

      id = R.id.operator_banglalink;
      LinearLayout operatorBanglalink = ViewBindings.findChildViewById(rootView, id);
      if (operatorBanglalink == null) {
        break missingId;
      }

      id = R.id.operator_gp;
      LinearLayout operatorGp = ViewBindings.findChildViewById(rootView, id);
      if (operatorGp == null) {
        break missingId;
      }

      id = R.id.operator_robi;
      LinearLayout operatorRobi = ViewBindings.findChildViewById(rootView, id);
      if (operatorRobi == null) {
        break missingId;
      }

      id = R.id.operator_selection_card;
      CardView operatorSelectionCard = ViewBindings.findChildViewById(rootView, id);
      if (operatorSelectionCard == null) {
        break missingId;
      }

      id = R.id.operator_teletalk;
      LinearLayout operatorTeletalk = ViewBindings.findChildViewById(rootView, id);
      if (operatorTeletalk == null) {
        break missingId;
      }

      id = R.id.recipient_input;
      EditText recipientInput = ViewBindings.findChildViewById(rootView, id);
      if (recipientInput == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed.
      return new ActivityMobileRechargeBinding((LinearLayout) rootView, backButton,
          btnContinueOperator, btnNext, btnNextContainer, charCount, infoMessage, operatorAirtel,
          operatorBanglalink, operatorGp, operatorRobi, operatorSelectionCard, operatorTeletalk,
          recipientInput);
    }
    // getResourceName gives the full name in the form package:id/entry, so a missing btn_next
    // produces "Missing required view with ID: <package>:id/btn_next".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
