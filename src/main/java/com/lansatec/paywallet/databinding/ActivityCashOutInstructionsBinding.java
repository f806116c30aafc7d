/*
 * Binds the cash-out instructions screen by inflating activity_cash_out_instructions, or by
 * wrapping an existing root, and then finding three required children: an agent number field, a
 * back button and a MaterialButton. The inflate overloads both end in bind. bind returns a binding
 * only when all three are present; otherwise it throws a NullPointerException naming the first
 * absent ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

public final class ActivityCashOutInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText agentNumberEditText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Called only by bind after all three lookups succeed, so the fields are never null.
   */
  private ActivityCashOutInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull EditText agentNumberEditText, @NonNull ImageView backButton,
      @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.agentNumberEditText = agentNumberEditText;
    this.backButton = backButton;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashOutInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds to parent only when attachToParent is true; with a null parent that
   * path throws a NullPointerException.
   */
  @NonNull
  public static ActivityCashOutInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_cash_out_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks agent_number_edit_text, back_button and next_button in that order and stops at the
   * first one not found.
   */
  @NonNull
  public static ActivityCashOutInstructionsBinding bind(@NonNull View rootView) {
    // Holds the last ID looked up, which is the one reported if binding fails.
    int id;
    missingId: {
      id = R.id.agent_number_edit_text;
      EditText agentNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (agentNumberEditText == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityCashOutInstructionsBinding((LinearLayout) rootView, agentNumberEditText,
          backButton, nextButton);
    }
    // For example, with next_button absent, id is R.id.next_button, and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
