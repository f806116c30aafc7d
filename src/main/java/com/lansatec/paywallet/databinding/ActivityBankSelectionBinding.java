/*
 * Binds the activity_bank_selection layout, whose root is a ConstraintLayout, to seven typed view
 * fields. inflate produces the root, bind resolves each child id, and the private constructor
 * stores the results. A missing id stops bind with an exception that names it.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityBankSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView banksRecyclerView;

  @NonNull
  public final ImageView clearSearch;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CardView searchCard;

  @NonNull
  public final EditText searchInput;

  private ActivityBankSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView banksRecyclerView,
      @NonNull ImageView clearSearch, @NonNull LinearLayout headerLayout,
      @NonNull ScrollView scrollView, @NonNull CardView searchCard, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.banksRecyclerView = banksRecyclerView;
    this.clearSearch = clearSearch;
    this.headerLayout = headerLayout;
    this.scrollView = scrollView;
    this.searchCard = searchCard;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below, so the
    // inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_bank_selection, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankSelectionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The seven lookups run in alphabetical order of id name, from back_button to search_input,
    // and stop at the first null.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banks_recycler_view;
      // Nothing in this class sets an adapter or layout manager on the RecyclerView; it is only
      // located and stored.
      RecyclerView banksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (banksRecyclerView == null) {
        break missingId;
      }

      id = R.id.clear_search;
      ImageView clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.search_card;
      CardView searchCard = ViewBindings.findChildViewById(rootView, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The lookups above do not check the root's type, so a root of any other type fails here
      // with ClassCastException even when every child was found.
      return new ActivityBankSelectionBinding((ConstraintLayout) rootView, backButton,
          banksRecyclerView, clearSearch, headerLayout, scrollView, searchCard, searchInput);
    }
    // id still holds the value set just before the failing lookup, and that is the id the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
