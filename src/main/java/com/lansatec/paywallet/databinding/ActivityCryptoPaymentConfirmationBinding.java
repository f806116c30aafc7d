/*
 * Binds the views of the crypto payment confirmation layout to typed final fields so callers reach
 * them without their own lookups. Callers get an instance from one of the inflate methods, which
 * build the layout and hand its root to bind, or they call bind directly on a root they already
 * hold. bind checks each of the sixteen required ids and either returns a fully populated instance
 * or throws, so a returned instance never has a null field. The root must be a LinearLayout, and
 * getRoot returns it as that type.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityCryptoPaymentConfirmationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText bdtAmountInput;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final TextView buttonText;

  /**
   * Typed as a LinearLayout rather than a Button, so callers get only the generic View click and
   * enabled calls on it, not Button-specific ones.
   */
  @NonNull
  public final LinearLayout confirmButton;

  @NonNull
  public final EditText cryptoAmountInput;

  @NonNull
  public final ImageView cryptoIcon;

  @NonNull
  public final TextView cryptoSymbolText;

  /**
   * Typed only as View, so a caller that needs a ProgressBar or another subtype must cast it
   * itself.
   */
  @NonNull
  public final View holdProgress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView selectedNetworkText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText transactionIdInput;

  @NonNull
  public final CardView uploadProofButton;

  @NonNull
  public final TextView uploadStatusText;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, which is why each
   * argument can be marked non-null.
   */
  private ActivityCryptoPaymentConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull EditText bdtAmountInput,
      @NonNull ImageView buttonIcon, @NonNull ProgressBar buttonProgress,
      @NonNull TextView buttonText, @NonNull LinearLayout confirmButton,
      @NonNull EditText cryptoAmountInput, @NonNull ImageView cryptoIcon,
      @NonNull TextView cryptoSymbolText, @NonNull View holdProgress,
      @NonNull TextView progressText, @NonNull TextView selectedNetworkText,
      @NonNull TextView titleText, @NonNull EditText transactionIdInput,
      @NonNull CardView uploadProofButton, @NonNull TextView uploadStatusText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bdtAmountInput = bdtAmountInput;
    this.buttonIcon = buttonIcon;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
    this.confirmButton = confirmButton;
    this.cryptoAmountInput = cryptoAmountInput;
    this.cryptoIcon = cryptoIcon;
    this.cryptoSymbolText = cryptoSymbolText;
    this.holdProgress = holdProgress;
    this.progressText = progressText;
    this.selectedNetworkText = selectedNetworkText;
    this.titleText = titleText;
    this.transactionIdInput = transactionIdInput;
    this.uploadProofButton = uploadProofButton;
    this.uploadStatusText = uploadStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no LayoutParams from a
   * container, and the view is left unattached for the caller to place, for example with
   * setContentView.
   */
  @NonNull
  public static ActivityCryptoPaymentConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCryptoPaymentConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent only supplies
    // LayoutParams here and the add is a separate step below; the returned view is then the
    // layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.activity_crypto_payment_confirmation, parent, false);
    // parent is dereferenced on this branch, so a caller passing true must also pass a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCryptoPaymentConfirmationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends in the exception below.
    int id;
    // Labeled block: each failed lookup breaks out to the code after it while id still holds the
    // id that failed, so one exit path can report whichever view was missing.
    missingId: {
      id = R.id.back_button;
      // The generic return is cast to ImageView at this assignment, so a view with this id but a
      // different class throws ClassCastException instead of breaking out.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bdt_amount_input;
      EditText bdtAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (bdtAmountInput == null) {
        break missingId;
      }

      id = R.id.button_icon;
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_progress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.button_text;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      LinearLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.crypto_amount_input;
      EditText cryptoAmountInput = ViewBindings.findChildViewById(rootView, id);
      if (cryptoAmountInput == null) {
        break missingId;
      }

      id = R.id.crypto_icon;
      ImageView cryptoIcon = ViewBindings.findChildViewById(rootView, id);
      if (cryptoIcon == null) {
        break missingId;
      }

      id = R.id.crypto_symbol_text;
      TextView cryptoSymbolText = ViewBindings.findChildViewById(rootView, id);
      if (cryptoSymbolText == null) {
        break missingId;
      }

      id = R.id.hold_progress;
      // Looked up as plain View, so any view class under this id is accepted.
      View holdProgress = ViewBindings.findChildViewById(rootView, id);
      if (holdProgress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.selected_network_text;
      TextView selectedNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (selectedNetworkText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.transaction_id_input;
      EditText transactionIdInput = ViewBindings.findChildViewById(rootView, id);
      if (transactionIdInput == null) {
        break missingId;
      }

      id = R.id.upload_proof_button;
      CardView uploadProofButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadProofButton == null) {
        break missingId;
      }

      id = R.id.upload_status_text;
      TextView uploadStatusText = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatusText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast requires the layout's
      // top view itself to be a LinearLayout, or ClassCastException is thrown.
      return new ActivityCryptoPaymentConfirmationBinding((LinearLayout) rootView, backButton,
          bdtAmountInput, buttonIcon, buttonProgress, buttonText, confirmButton, cryptoAmountInput,
          cryptoIcon, cryptoSymbolText, holdProgress, progressText, selectedNetworkText, titleText,
          transactionIdInput, uploadProofButton, uploadStatusText);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view instead of a bare number; only the first missing view is reported, even if several
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
