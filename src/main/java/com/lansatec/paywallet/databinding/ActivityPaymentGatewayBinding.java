/*
 * Gives typed access to the three required views of the activity_payment_gateway layout: a back
 * button, a GridLayout container and a title text. inflate hands the new root to bind. bind
 * resolves the views in order and either builds the binding or throws, naming the first id
 * missing. The root must be a LinearLayout, because bind casts it.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityPaymentGatewayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Must be a GridLayout, or a subclass of it, in the layout; a view of another class with this id
   * makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final GridLayout gatewayContainer;

  @NonNull
  public final TextView titleText;

  private ActivityPaymentGatewayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull GridLayout gatewayContainer,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.gatewayContainer = gatewayContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the layout root, and
    // addView attaches it only on request; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_payment_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentGatewayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.gateway_container;
      GridLayout gatewayContainer = ViewBindings.findChildViewById(rootView, id);
      if (gatewayContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout fails with
      // ClassCastException at this cast.
      return new ActivityPaymentGatewayBinding((LinearLayout) rootView, backButton,
          gatewayContainer, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
