/*
 * Holds references to the views of the pay-bill details form, among them several EditText inputs
 * and the labels beside them. Callers either use an inflate overload, which builds the tree and
 * passes it to bind, or call bind directly on a tree they already inflated. bind looks up fourteen
 * children by id and returns a binding only when every one is found; otherwise it throws naming
 * the first missing id. Fields are final, so a binding keeps pointing at the views found at bind
 * time.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityPayBillDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountStatus;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText billAmount;

  @NonNull
  public final TextView billTypeTitle;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final LinearLayout btnNextContainer;

  @NonNull
  public final EditText customerName;

  @NonNull
  public final EditText customerPhone;

  @NonNull
  public final EditText dynamicField1;

  @NonNull
  public final EditText dynamicField2;

  /**
   * Looked up on its own like every other field; bind does not check that dynamicField1,
   * dynamicField2 or their labels sit inside this container.
   */
  @NonNull
  public final LinearLayout dynamicFieldsContainer;

  @NonNull
  public final TextView dynamicLabel1;

  @NonNull
  public final TextView dynamicLabel2;

  @NonNull
  public final TextView phoneLabel;

  /**
   * Only bind calls this, and only after confirming each argument is non-null.
   */
  private ActivityPayBillDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountStatus, @NonNull ImageView backButton,
      @NonNull EditText billAmount, @NonNull TextView billTypeTitle,
      @NonNull AppCompatButton btnNext, @NonNull LinearLayout btnNextContainer,
      @NonNull EditText customerName, @NonNull EditText customerPhone,
      @NonNull EditText dynamicField1, @NonNull EditText dynamicField2,
      @NonNull LinearLayout dynamicFieldsContainer, @NonNull TextView dynamicLabel1,
      @NonNull TextView dynamicLabel2, @NonNull TextView phoneLabel) {
    this.rootView = rootView;
    this.accountStatus = accountStatus;
    this.backButton = backButton;
    this.billAmount = billAmount;
    this.billTypeTitle = billTypeTitle;
    this.btnNext = btnNext;
    this.btnNextContainer = btnNextContainer;
    this.customerName = customerName;
    this.customerPhone = customerPhone;
    this.dynamicField1 = dynamicField1;
    this.dynamicField2 = dynamicField2;
    this.dynamicFieldsContainer = dynamicFieldsContainer;
    this.dynamicLabel1 = dynamicLabel1;
    this.dynamicLabel2 = dynamicLabel2;
    this.phoneLabel = phoneLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the layout's root gets no layout
    // params from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so layout params fit it, but never attaches here; addView below does that and
    // needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pay_bill_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPayBillDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Since each id is written to id before its lookup, a break leaves id naming the view that was
    // not found. Lookups follow field order, so with both bill_amount and phone_label absent the
    // exception names bill_amount.
    missingId: {
      id = R.id.account_status;
      TextView accountStatus = ViewBindings.findChildViewById(rootView, id);
      if (accountStatus == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bill_amount;
      EditText billAmount = ViewBindings.findChildViewById(rootView, id);
      if (billAmount == null) {
        break missingId;
      }

      id = R.id.bill_type_title;
      TextView billTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (billTypeTitle == null) {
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

      id = R.id.customer_name;
      EditText customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customer_phone;
      EditText customerPhone = ViewBindings.findChildViewById(rootView, id);
      if (customerPhone == null) {
        break missingId;
      }

      id = R.id.dynamic_field_1;
      EditText dynamicField1 = ViewBindings.findChildViewById(rootView, id);
      if (dynamicField1 == null) {
        break missingId;
      }

      id = R.id.dynamic_field_2;
      EditText dynamicField2 = ViewBindings.findChildViewById(rootView, id);
      if (dynamicField2 == null) {
        break missingId;
      }

      id = R.id.dynamic_fields_container;
      LinearLayout dynamicFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dynamicFieldsContainer == null) {
        break missingId;
      }

      id = R.id.dynamic_label_1;
      TextView dynamicLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLabel1 == null) {
        break missingId;
      }

      id = R.id.dynamic_label_2;
      TextView dynamicLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLabel2 == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. rootView must also itself be a LinearLayout, which only
      // this cast checks, throwing ClassCastException rather than the missing-view message.
      return new ActivityPayBillDetailsBinding((LinearLayout) rootView, accountStatus, backButton,
          billAmount, billTypeTitle, btnNext, btnNextContainer, customerName, customerPhone,
          dynamicField1, dynamicField2, dynamicFieldsContainer, dynamicLabel1, dynamicLabel2,
          phoneLabel);
    }
    // Only reached by a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
