/*
 * Gives typed access to the five required views of the currency rate screen: a back button, a
 * refresh button, a title, a custom toolbar and a RecyclerView for the currency list. inflate
 * builds the layout and hands its root to bind, which either finds every view and returns a
 * complete instance or throws for the first one it cannot find. The root is held as a LinearLayout
 * and returned by getRoot.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityCurrencyRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * This class only finds the RecyclerView; it sets no adapter or layout manager, so it shows no
   * rows until the caller sets both.
   */
  @NonNull
  public final RecyclerView currencyRecyclerView;

  @NonNull
  public final RelativeLayout customToolbar;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final TextView titleText;

  private ActivityCurrencyRateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView currencyRecyclerView,
      @NonNull RelativeLayout customToolbar, @NonNull ImageView refreshButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.currencyRecyclerView = currencyRecyclerView;
    this.customToolbar = customToolbar;
    this.refreshButton = refreshButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCurrencyRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrencyRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the parent supply LayoutParams, while the
    // actual add stays under the caller's flag below.
    View root = inflater.inflate(R.layout.activity_currency_rate, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is used here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrencyRateBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends in the exception below.
    int id;
    // A failed lookup breaks out of this block with id still naming the view that was not found.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.currency_recycler_view;
      // The assignment casts to RecyclerView, so a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      RecyclerView currencyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (currencyRecyclerView == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      RelativeLayout customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast requires the layout's top view
      // to be a LinearLayout.
      return new ActivityCurrencyRateBinding((LinearLayout) rootView, backButton,
          currencyRecyclerView, customToolbar, refreshButton, titleText);
    }
    // Converts the failing int id to its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
