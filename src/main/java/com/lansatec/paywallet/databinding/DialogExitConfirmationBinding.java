/*
 * Provides typed access to the two TextViews of the dialog_exit_confirmation layout under its
 * LinearLayout root. inflate creates the views and bind looks up both children by ID, throwing if
 * either is missing, so callers receive a binding only when both are present.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

/**
 * A view binding class for the layout
 * {@code res/layout/dialog_exit_confirmation.xml}.
 */
public final class DialogExitConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogExitButton;

  @NonNull
  public final TextView dialogStayButton;

  private DialogExitConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogExitButton, @NonNull TextView dialogStayButton) {
    this.rootView = rootView;
    this.dialogExitButton = dialogExitButton;
    this.dialogStayButton = dialogStayButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters at this step; addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_exit_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned ahead of each lookup so that breaking out leaves it on the missing view's ID.
    missingId: {
      id = R.id.dialog_exit_button;
      TextView dialogExitButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogExitButton == null) {
        break missingId;
      }

      id = R.id.dialog_stay_button;
      TextView dialogStayButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogStayButton == null) {
        break missingId;
      }

      return new DialogExitConfirmationBinding((LinearLayout) rootView, dialogExitButton,
          dialogStayButton);
    }
    // If dialog_exit_button is absent, dialog_stay_button is never searched and the message names
    // dialog_exit_button; with the first found and the second absent, it names dialog_stay_button.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
