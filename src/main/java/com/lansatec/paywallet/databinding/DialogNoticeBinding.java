/*
 * Exposes the dialog_notice layout's two MaterialButtons and two TextViews, inside a CardView
 * root, as typed final fields. inflate turns the layout resource into views and bind finds the
 * four children by ID in order, throwing a NullPointerException naming the first one missing
 * instead of returning a partly filled binding.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lansatec.paywallet.R;

/**
 * A view binding class for the layout
 * {@code res/layout/dialog_notice.xml}.
 */
public final class DialogNoticeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final MaterialButton dontShowButton;

  @NonNull
  public final TextView noticeMessage;

  @NonNull
  public final TextView noticeTitle;

  /**
   * Only bind invokes this, after confirming each view is non-null.
   */
  private DialogNoticeBinding(@NonNull CardView rootView, @NonNull MaterialButton closeButton,
      @NonNull MaterialButton dontShowButton, @NonNull TextView noticeMessage,
      @NonNull TextView noticeTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dontShowButton = dontShowButton;
    this.noticeMessage = noticeMessage;
    this.noticeTitle = noticeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; attachment is done explicitly below and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before every lookup, a break leaves the ID of the view that was not
    // found.
    missingId: {
      id = R.id.close_button;
      // The type argument is inferred as MaterialButton, so a view with this ID of another class
      // throws ClassCastException on assignment.
      MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dont_show_button;
      MaterialButton dontShowButton = ViewBindings.findChildViewById(rootView, id);
      if (dontShowButton == null) {
        break missingId;
      }

      id = R.id.notice_message;
      TextView noticeMessage = ViewBindings.findChildViewById(rootView, id);
      if (noticeMessage == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      return new DialogNoticeBinding((CardView) rootView, closeButton, dontShowButton,
          noticeMessage, noticeTitle);
    }
    // For example, with close_button and dont_show_button found but notice_message absent,
    // notice_title is skipped and the message ends with notice_message's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
