/*
 * Binds the bank transfer list screen by inflating activity_bank_transfer_list, or by wrapping an
 * existing root, and then finding four required children: a back button, a LinearLayout container,
 * a ProgressBar and a search field. Both inflate overloads end in bind, and bind returns a binding
 * only when all four views are found; otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityBankTransferListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bankContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText searchInput;

  /**
   * Called only from bind once every child is found, so every field is non-null for the life of
   * the binding.
   */
  private ActivityBankTransferListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout bankContainer,
      @NonNull ProgressBar progressBar, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bankContainer = bankContainer;
    this.progressBar = progressBar;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankTransferListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached and is added to parent only when attachToParent is true; a true
   * flag with a null parent throws a NullPointerException at addView.
   */
  @NonNull
  public static ActivityBankTransferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's own root, not parent.
    View root = inflater.inflate(R.layout.activity_bank_transfer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first child that is not found, in the order back_button, bank_container,
   * progress_bar, search_input.
   */
  @NonNull
  public static ActivityBankTransferListBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bank_container;
      LinearLayout bankContainer = ViewBindings.findChildViewById(rootView, id);
      if (bankContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Throws a ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityBankTransferListBinding((LinearLayout) rootView, backButton, bankContainer,
          progressBar, searchInput);
    }
    // If, say, progress_bar is absent, id is R.id.progress_bar here, and its resource name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
