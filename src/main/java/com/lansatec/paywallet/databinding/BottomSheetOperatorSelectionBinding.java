/*
 * Gives typed access to the five LinearLayout rows of the bottom_sheet_operator_selection layout.
 * inflate builds the view tree from the layout resource and hands it to bind, which finds each row
 * by ID beneath the root and stops at the first one absent; the object keeps references only and
 * has no behaviour of its own.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

/**
 * A view binding class for the layout
 * {@code res/layout/bottom_sheet_operator_selection.xml}.
 */
public final class BottomSheetOperatorSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout operatorAirtelBottom;

  @NonNull
  public final LinearLayout operatorBanglalinkBottom;

  @NonNull
  public final LinearLayout operatorGpBottom;

  @NonNull
  public final LinearLayout operatorRobiBottom;

  @NonNull
  public final LinearLayout operatorTeletalkBottom;

  /**
   * Only bind calls this, and only once all five lookups have returned non-null, which is what
   * keeps every field non-null.
   */
  private BottomSheetOperatorSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout operatorAirtelBottom,
      @NonNull LinearLayout operatorBanglalinkBottom, @NonNull LinearLayout operatorGpBottom,
      @NonNull LinearLayout operatorRobiBottom, @NonNull LinearLayout operatorTeletalkBottom) {
    this.rootView = rootView;
    this.operatorAirtelBottom = operatorAirtelBottom;
    this.operatorBanglalinkBottom = operatorBanglalinkBottom;
    this.operatorGpBottom = operatorGpBottom;
    this.operatorRobiBottom = operatorRobiBottom;
    this.operatorTeletalkBottom = operatorTeletalkBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOperatorSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOperatorSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attaching is left to the addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_operator_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOperatorSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labeled block leaves
    // id naming the first missing row and skips the lookups after it.
    missingId: {
      id = R.id.operator_airtel_bottom;
      LinearLayout operatorAirtelBottom = ViewBindings.findChildViewById(rootView, id);
      if (operatorAirtelBottom == null) {
        break missingId;
      }

      id = R.id.operator_banglalink_bottom;
      LinearLayout operatorBanglalinkBottom = ViewBindings.findChildViewById(rootView, id);
      if (operatorBanglalinkBottom == null) {
        break missingId;
      }

      id = R.id.operator_gp_bottom;
      LinearLayout operatorGpBottom = ViewBindings.findChildViewById(rootView, id);
      if (operatorGpBottom == null) {
        break missingId;
      }

      id = R.id.operator_robi_bottom;
      LinearLayout operatorRobiBottom = ViewBindings.findChildViewById(rootView, id);
      if (operatorRobiBottom == null) {
        break missingId;
      }

      id = R.id.operator_teletalk_bottom;
      LinearLayout operatorTeletalkBottom = ViewBindings.findChildViewById(rootView, id);
      if (operatorTeletalkBottom == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new BottomSheetOperatorSelectionBinding((LinearLayout) rootView, operatorAirtelBottom,
          operatorBanglalinkBottom, operatorGpBottom, operatorRobiBottom, operatorTeletalkBottom);
    }
    // getResourceName expands the numeric ID to its full resource name; for example, with the
    // Airtel, Banglalink and GP rows present but the Robi row absent, the message names
    // operator_robi_bottom and the Teletalk row is never looked up.
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
