/*
 * Holds typed references to the nine views of the payment instructions layout and to its
 * LinearLayout root. Both inflate overloads end in bind, which looks up each required id beneath
 * the root in a fixed order and passes the views to the private constructor. If any id is absent,
 * bind stops at that id and throws a NullPointerException naming it, so no instance ever holds a
 * null view. After construction the object only keeps these references.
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

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

public final class ActivityPaymentInstructionsBinding implements ViewBinding {
  /**
   * Root of the tree given to bind, which casts it to LinearLayout, so a layout with any other
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialButton copyNumberButton;

  @NonNull
  public final MaterialButton copyReferenceButton;

  @NonNull
  public final TextView instructionsText;

  @NonNull
  public final CardView paymentInfoCard;

  @NonNull
  public final TextView paymentNumberText;

  @NonNull
  public final TextView referenceText;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private ActivityPaymentInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amountText, @NonNull ImageView backButton,
      @NonNull MaterialButton continueButton, @NonNull MaterialButton copyNumberButton,
      @NonNull MaterialButton copyReferenceButton, @NonNull TextView instructionsText,
      @NonNull CardView paymentInfoCard, @NonNull TextView paymentNumberText,
      @NonNull TextView referenceText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.copyNumberButton = copyNumberButton;
    this.copyReferenceButton = copyReferenceButton;
    this.instructionsText = instructionsText;
    this.paymentInfoCard = paymentInfoCard;
    this.paymentNumberText = paymentNumberText;
    this.referenceText = referenceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityPaymentInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and the root is added by hand only when
   * attachToParent is true; in that case parent must be non-null or addView throws a
   * NullPointerException. A parent passed with attachToParent false still lets the inflater build
   * layout parameters for the root.
   */
  @NonNull
  public static ActivityPaymentInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated tree, not only one made by inflate, as long as its root is a
   * LinearLayout containing all nine ids; lookups search the root's descendants, not the root
   * itself.
   */
  @NonNull
  public static ActivityPaymentInstructionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed: if amount_text
    // is found but back_button is not, the block exits with id equal to R.id.back_button, and
    // later ids are never checked.
    missingId: {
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

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.copy_number_button;
      MaterialButton copyNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (copyNumberButton == null) {
        break missingId;
      }

      id = R.id.copy_reference_button;
      MaterialButton copyReferenceButton = ViewBindings.findChildViewById(rootView, id);
      if (copyReferenceButton == null) {
        break missingId;
      }

      id = R.id.instructions_text;
      TextView instructionsText = ViewBindings.findChildViewById(rootView, id);
      if (instructionsText == null) {
        break missingId;
      }

      id = R.id.payment_info_card;
      CardView paymentInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoCard == null) {
        break missingId;
      }

      id = R.id.payment_number_text;
      TextView paymentNumberText = ViewBindings.findChildViewById(rootView, id);
      if (paymentNumberText == null) {
        break missingId;
      }

      id = R.id.reference_text;
      TextView referenceText = ViewBindings.findChildViewById(rootView, id);
      if (referenceText == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new ActivityPaymentInstructionsBinding((LinearLayout) rootView, amountText, backButton,
          continueButton, copyNumberButton, copyReferenceButton, instructionsText, paymentInfoCard,
          paymentNumberText, referenceText);
    }
    // Turns the numeric id into its full resource name, so the exception message shows a readable
    // package, type and entry name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
