/*
 * Holds direct references to the views of the pay-bill confirmation layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and passes it to
 * bind. bind looks up each required child by id. It either returns a binding whose fields all
 * point at found views, or throws naming the first id it could not find. The fields are final and
 * set once in the private constructor, so a binding reflects the tree as it was at bind time.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityPayBillConfirmationBinding implements ViewBinding {
  /**
   * Same object bind received, cast to LinearLayout; getRoot hands it back so callers can attach
   * or display the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView billType;

  @NonNull
  public final LinearLayout btnConfirmPayment;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final TextView customerNameLabel;

  @NonNull
  public final TextView customerNameValue;

  @NonNull
  public final TextView field1Label;

  @NonNull
  public final TextView field1Value;

  @NonNull
  public final TextView field2Label;

  @NonNull
  public final TextView field2Value;

  /**
   * Declared as a plain View rather than a ProgressBar, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View holdProgress;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView phoneValue;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView providerName;

  @NonNull
  public final TextView totalAmount;

  private ActivityPayBillConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView billType,
      @NonNull LinearLayout btnConfirmPayment, @NonNull ImageView buttonIcon,
      @NonNull ProgressBar buttonProgress, @NonNull TextView buttonText,
      @NonNull TextView customerNameLabel, @NonNull TextView customerNameValue,
      @NonNull TextView field1Label, @NonNull TextView field1Value,
      @NonNull TextView field2Label, @NonNull TextView field2Value, @NonNull View holdProgress,
      @NonNull TextView pageTitle, @NonNull TextView phoneLabel, @NonNull TextView phoneValue,
      @NonNull TextView progressText, @NonNull TextView providerName,
      @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.billType = billType;
    this.btnConfirmPayment = btnConfirmPayment;
    this.buttonIcon = buttonIcon;
    this.buttonProgress = buttonProgress;
    this.buttonText = buttonText;
    this.customerNameLabel = customerNameLabel;
    this.customerNameValue = customerNameValue;
    this.field1Label = field1Label;
    this.field1Value = field1Value;
    this.field2Label = field2Label;
    this.field2Value = field2Value;
    this.holdProgress = holdProgress;
    this.pageTitle = pageTitle;
    this.phoneLabel = phoneLabel;
    this.phoneValue = phoneValue;
    this.progressText = progressText;
    this.providerName = providerName;
    this.totalAmount = totalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBillConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. With a null parent the inflater builds no layout
    // params for the layout's root, so whoever later adds getRoot to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBillConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches separately below; passing parent still lets the
    // inflater build layout params that suit that parent's type.
    View root = inflater.inflate(R.layout.activity_pay_bill_confirmation, parent, false);
    // When attachToParent is true, parent must not be null because addView is called on it; when
    // false, parent may be null and the root comes back unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only once the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPayBillConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a failed lookup that breaks out leaves
    // id holding the missing one. Checks run in field order and only the first missing view is
    // reported: if both page_title and total_amount are absent, the message names page_title.
    missingId: {
      id = R.id.back_button;
      // Searches the views under rootView for this id and yields null rather than throwing when
      // none matches.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bill_type;
      TextView billType = ViewBindings.findChildViewById(rootView, id);
      if (billType == null) {
        break missingId;
      }

      id = R.id.btn_confirm_payment;
      LinearLayout btnConfirmPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPayment == null) {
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

      id = R.id.customer_name_label;
      TextView customerNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerNameLabel == null) {
        break missingId;
      }

      id = R.id.customer_name_value;
      TextView customerNameValue = ViewBindings.findChildViewById(rootView, id);
      if (customerNameValue == null) {
        break missingId;
      }

      id = R.id.field1_label;
      TextView field1Label = ViewBindings.findChildViewById(rootView, id);
      if (field1Label == null) {
        break missingId;
      }

      id = R.id.field1_value;
      TextView field1Value = ViewBindings.findChildViewById(rootView, id);
      if (field1Value == null) {
        break missingId;
      }

      id = R.id.field2_label;
      TextView field2Label = ViewBindings.findChildViewById(rootView, id);
      if (field2Label == null) {
        break missingId;
      }

      id = R.id.field2_value;
      TextView field2Value = ViewBindings.findChildViewById(rootView, id);
      if (field2Value == null) {
        break missingId;
      }

      id = R.id.hold_progress;
      View holdProgress = ViewBindings.findChildViewById(rootView, id);
      if (holdProgress == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.phone_value;
      TextView phoneValue = ViewBindings.findChildViewById(rootView, id);
      if (phoneValue == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.provider_name;
      TextView providerName = ViewBindings.findChildViewById(rootView, id);
      if (providerName == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast requires rootView itself to be
      // a LinearLayout and runs after the lookups, so a root of another type fails here with
      // ClassCastException instead of the missing-view message.
      return new ActivityPayBillConfirmationBinding((LinearLayout) rootView, backButton, billType,
          btnConfirmPayment, buttonIcon, buttonProgress, buttonText, customerNameLabel,
          customerNameValue, field1Label, field1Value, field2Label, field2Value, holdProgress,
          pageTitle, phoneLabel, phoneValue, progressText, providerName, totalAmount);
    }
    // Reached only through a break. Turns the numeric id into a name such as
    // "com.lansatec.paywallet:id/total_amount" so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate get either a fully
    // populated binding or an exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
