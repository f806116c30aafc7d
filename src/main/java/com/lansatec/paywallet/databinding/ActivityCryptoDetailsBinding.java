/*
 * Gives typed access to the eight views of the activity_crypto_details layout under its
 * LinearLayout root: three images, three text views, a Spinner and a MaterialButton. The inflate
 * overloads build the view tree and pass it to bind. bind looks each id up in order and either
 * fills every final field through the private constructor or throws at the first id absent from
 * the tree.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

public final class ActivityCryptoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as MaterialButton, so the view under continue_button must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ImageView copyAddressButton;

  @NonNull
  public final TextView cryptoAddressText;

  @NonNull
  public final TextView cryptoNameText;

  /**
   * Only the Spinner is held; bind sets no adapter or selection on it.
   */
  @NonNull
  public final Spinner networkSpinner;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView titleText;

  /**
   * Private. Each field is final, so the values assigned here never change afterwards.
   */
  private ActivityCryptoDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull MaterialButton continueButton,
      @NonNull ImageView copyAddressButton, @NonNull TextView cryptoAddressText,
      @NonNull TextView cryptoNameText, @NonNull Spinner networkSpinner,
      @NonNull ImageView qrCodeImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.copyAddressButton = copyAddressButton;
    this.cryptoAddressText = cryptoAddressText;
    this.cryptoNameText = cryptoNameText;
    this.networkSpinner = networkSpinner;
    this.qrCodeImage = qrCodeImage;
    this.titleText = titleText;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCryptoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCryptoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params while attachToRoot stays false, so
    // bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_crypto_details, parent, false);
    if (attachToParent) {
      // Appends the root after any existing children, which needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCryptoDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Works like a chain of nested null checks: any null breaks to the throw below, with id
    // marking the view that was not found.
    missingId: {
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

      id = R.id.copy_address_button;
      ImageView copyAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (copyAddressButton == null) {
        break missingId;
      }

      id = R.id.crypto_address_text;
      TextView cryptoAddressText = ViewBindings.findChildViewById(rootView, id);
      if (cryptoAddressText == null) {
        break missingId;
      }

      id = R.id.crypto_name_text;
      TextView cryptoNameText = ViewBindings.findChildViewById(rootView, id);
      if (cryptoNameText == null) {
        break missingId;
      }

      id = R.id.network_spinner;
      Spinner networkSpinner = ViewBindings.findChildViewById(rootView, id);
      if (networkSpinner == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      // Last of eight checks. Once it passes, the constructor call cannot receive a null.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityCryptoDetailsBinding((LinearLayout) rootView, backButton, continueButton,
          copyAddressButton, cryptoAddressText, cryptoNameText, networkSpinner, qrCodeImage,
          titleText);
    }
    // For a tree without qr_code_image, the message is Missing required view with ID: followed by
    // a name ending in :id/qr_code_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
