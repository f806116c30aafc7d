/*
 * Binds the activity_crypto layout, a LinearLayout holding a back button, a refresh image, a
 * search text field and a RecyclerView. inflate builds the tree and calls bind. bind resolves
 * those four ids in turn and either returns a binding with final fields or throws naming the first
 * id it could not find.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityCryptoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Only the RecyclerView itself is held; this class binds none of its items.
   */
  @NonNull
  public final RecyclerView cryptoRecyclerView;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final EditText searchEditText;

  private ActivityCryptoBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView cryptoRecyclerView, @NonNull ImageView refreshButton,
      @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cryptoRecyclerView = cryptoRecyclerView;
    this.refreshButton = refreshButton;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCryptoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCryptoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned as inflated. With attachToParent true it is then appended to parent
    // after any existing children.
    View root = inflater.inflate(R.layout.activity_crypto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCryptoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A four-step lookup whose order decides which id appears in the error when more than one is
    // absent.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.crypto_recycler_view;
      RecyclerView cryptoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cryptoRecyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // Reached only when no lookup returned null, so each constructor argument is non-null.
      return new ActivityCryptoBinding((LinearLayout) rootView, backButton, cryptoRecyclerView,
          refreshButton, searchEditText);
    }
    // For example, if search_edit_text is missing, the message ends in :id/search_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
