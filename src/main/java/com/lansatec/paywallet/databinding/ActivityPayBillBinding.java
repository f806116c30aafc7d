/*
 * Binds the bill payment menu layout: the back button and four bill rows, each a LinearLayout. The
 * static inflate methods create the view tree and hand it to bind, which looks up all five views
 * before the private constructor runs. When any lookup fails, bind throws with the resource name
 * of that ID and no binding is created.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityPayBillBinding implements ViewBinding {
  /**
   * Assigned from the view given to bind after a cast to LinearLayout, which throws for any other
   * root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout electricityBill;

  @NonNull
  public final LinearLayout gasBill;

  @NonNull
  public final LinearLayout internetBill;

  @NonNull
  public final LinearLayout waterBill;

  private ActivityPayBillBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout electricityBill, @NonNull LinearLayout gasBill,
      @NonNull LinearLayout internetBill, @NonNull LinearLayout waterBill) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.electricityBill = electricityBill;
    this.gasBill = gasBill;
    this.internetBill = internetBill;
    this.waterBill = waterBill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view; parent only supplies its layout params,
    // and attaching happens below.
    View root = inflater.inflate(R.layout.activity_pay_bill, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath rootView in the order below. If back_button exists but electricity_bill is
   * absent, id is R.id.electricity_bill when the block exits.
   */
  @NonNull
  public static ActivityPayBillBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.electricity_bill;
      LinearLayout electricityBill = ViewBindings.findChildViewById(rootView, id);
      if (electricityBill == null) {
        break missingId;
      }

      id = R.id.gas_bill;
      LinearLayout gasBill = ViewBindings.findChildViewById(rootView, id);
      if (gasBill == null) {
        break missingId;
      }

      id = R.id.internet_bill;
      LinearLayout internetBill = ViewBindings.findChildViewById(rootView, id);
      if (internetBill == null) {
        break missingId;
      }

      id = R.id.water_bill;
      LinearLayout waterBill = ViewBindings.findChildViewById(rootView, id);
      if (waterBill == null) {
        break missingId;
      }

      return new ActivityPayBillBinding((LinearLayout) rootView, backButton, electricityBill,
          gasBill, internetBill, waterBill);
    }
    // Yields a name in the form package:id/entry, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
