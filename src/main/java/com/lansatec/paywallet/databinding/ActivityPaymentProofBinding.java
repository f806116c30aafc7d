/*
 * Gives typed access to the eight named views of the payment proof layout and to its LinearLayout
 * root. A caller either inflates the layout or passes an existing tree to bind. Both paths go
 * through bind, which resolves each required id in turn and builds the instance only when all of
 * them are present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first id it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

public final class ActivityPaymentProofBinding implements ViewBinding {
  /**
   * Set only from bind's cast of the tree root, so the layout's top-level element has to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText notesInput;

  @NonNull
  public final CardView paymentSummaryCard;

  @NonNull
  public final TextView paymentSummaryText;

  @NonNull
  public final CardView proofUploadCard;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final EditText transactionIdInput;

  @NonNull
  public final MaterialButton uploadProofButton;

  private ActivityPaymentProofBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull EditText notesInput, @NonNull CardView paymentSummaryCard,
      @NonNull TextView paymentSummaryText, @NonNull CardView proofUploadCard,
      @NonNull MaterialButton submitButton, @NonNull EditText transactionIdInput,
      @NonNull MaterialButton uploadProofButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.notesInput = notesInput;
    this.paymentSummaryCard = paymentSummaryCard;
    this.paymentSummaryText = paymentSummaryText;
    this.proofUploadCard = proofUploadCard;
    this.submitButton = submitButton;
    this.transactionIdInput = transactionIdInput;
    this.uploadProofButton = uploadProofButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static ActivityPaymentProofBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; attaching is done with addView afterwards, which needs a
   * non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityPaymentProofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_payment_proof, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from a tree whose descendants carry all eight ids; the lookups do not match
   * the root view itself.
   */
  @NonNull
  public static ActivityPaymentProofBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first records its id, so a break leaves id on the first missing view: with
    // back_button and notes_input present but payment_summary_card absent, the message names
    // payment_summary_card even if later views are also missing.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.notes_input;
      EditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = R.id.payment_summary_card;
      CardView paymentSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryCard == null) {
        break missingId;
      }

      id = R.id.payment_summary_text;
      TextView paymentSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (paymentSummaryText == null) {
        break missingId;
      }

      id = R.id.proof_upload_card;
      CardView proofUploadCard = ViewBindings.findChildViewById(rootView, id);
      if (proofUploadCard == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.transaction_id_input;
      EditText transactionIdInput = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdInput == null) {
        break missingId;
      }

      id = R.id.upload_proof_button;
      MaterialButton uploadProofButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadProofButton == null) {
        break missingId;
      }

      // The unchecked cast to LinearLayout is made only here, after all views were found.
      return new ActivityPaymentProofBinding((LinearLayout) rootView, backButton, notesInput,
          paymentSummaryCard, paymentSummaryText, proofUploadCard, submitButton, transactionIdInput,
          uploadProofButton);
    }
    // The resource name gives the id in readable form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
