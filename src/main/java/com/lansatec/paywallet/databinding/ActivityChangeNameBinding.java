/*
 * Collects the six views of the activity_change_name layout, under a LinearLayout root, into one
 * object whose fields are set once. Callers either go through an inflate overload, which ends in
 * bind, or call bind on an existing tree. bind looks up a back button, a change button, and an
 * input plus an error text for both the current and the new name. It throws if any of them is
 * absent.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityChangeNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button changeNameButton;

  @NonNull
  public final TextView currentNameError;

  @NonNull
  public final EditText currentNameInput;

  @NonNull
  public final TextView newNameError;

  @NonNull
  public final EditText newNameInput;

  /**
   * Only bind calls this, after checking that no argument is null.
   */
  private ActivityChangeNameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull Button changeNameButton,
      @NonNull TextView currentNameError, @NonNull EditText currentNameInput,
      @NonNull TextView newNameError, @NonNull EditText newNameInput) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.changeNameButton = changeNameButton;
    this.currentNameError = currentNameError;
    this.currentNameInput = currentNameInput;
    this.newNameError = newNameError;
    this.newNameInput = newNameInput;
  }

  /**
   * Returns the same LinearLayout that bind passed in, typed so no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent's type shape the root's
    // layout params without adding the root yet.
    View root = inflater.inflate(R.layout.activity_change_name, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, where a null parent would throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeNameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order. The first null ends the block with id still naming that view.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.change_name_button;
      Button changeNameButton = ViewBindings.findChildViewById(rootView, id);
      if (changeNameButton == null) {
        break missingId;
      }

      id = R.id.current_name_error;
      TextView currentNameError = ViewBindings.findChildViewById(rootView, id);
      if (currentNameError == null) {
        break missingId;
      }

      id = R.id.current_name_input;
      EditText currentNameInput = ViewBindings.findChildViewById(rootView, id);
      if (currentNameInput == null) {
        break missingId;
      }

      id = R.id.new_name_error;
      TextView newNameError = ViewBindings.findChildViewById(rootView, id);
      if (newNameError == null) {
        break missingId;
      }

      id = R.id.new_name_input;
      EditText newNameInput = ViewBindings.findChildViewById(rootView, id);
      if (newNameInput == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ActivityChangeNameBinding((LinearLayout) rootView, backButton, changeNameButton,
          currentNameError, currentNameInput, newNameError, newNameInput);
    }
    // For example, a layout lacking new_name_error reaches here with id set to that view, and the
    // message ends in :id/new_name_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
