/*
 * Binds the withdrawal info dialog, whose only required view is an included section with its own
 * WithdrawalReferenceLayoutBinding. bind finds that section's root by id, hands it to the nested
 * binding's bind, and wraps the result together with the LinearLayout root.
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

public final class DialogWithdrawalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a raw view, so callers reach the included section's views through
   * it.
   */
  @NonNull
  public final WithdrawalReferenceLayoutBinding dialogReferenceContent;

  private DialogWithdrawalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull WithdrawalReferenceLayoutBinding dialogReferenceContent) {
    this.rootView = rootView;
    this.dialogReferenceContent = dialogReferenceContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_withdrawal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawalInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.dialog_reference_content;
      View dialogReferenceContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogReferenceContent == null) {
        break missingId;
      }
      // Runs only once the section's root was found; anything this nested bind throws passes
      // straight out, because nothing here catches it.
      WithdrawalReferenceLayoutBinding binding_dialogReferenceContent = WithdrawalReferenceLayoutBinding.bind(dialogReferenceContent);

      // The outer root is cast to LinearLayout only after the nested binding has succeeded.
      return new DialogWithdrawalInfoBinding((LinearLayout) rootView, binding_dialogReferenceContent
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
