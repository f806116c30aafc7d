/*
 * Holds direct references to the views of the notification detail dialog layout, so callers reach
 * them without repeated lookups. A binding comes either from one of the inflate overloads, which
 * both end in bind, or from calling bind on a view that is already inflated. bind looks up all ten
 * required child views in a fixed order and builds the object only when every one is found;
 * otherwise it throws, naming the first missing id. The root must be a LinearLayout, and every
 * field is final, so a binding never changes after construction.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class DialogNotificationDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the view it was given to
   * LinearLayout, so a root of another type fails with ClassCastException, and only after all
   * child lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogAmountContainer;

  @NonNull
  public final TextView dialogAmountText;

  @NonNull
  public final TextView dialogCloseButton;

  @NonNull
  public final TextView dialogDeleteButton;

  @NonNull
  public final TextView dialogMarkReadButton;

  @NonNull
  public final ImageView dialogNotificationIcon;

  @NonNull
  public final ImageView dialogNotificationImage;

  @NonNull
  public final TextView dialogNotificationMessage;

  @NonNull
  public final TextView dialogNotificationTitle;

  /**
   * Typed as plain View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View dialogUnreadIndicator;

  private DialogNotificationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogAmountContainer, @NonNull TextView dialogAmountText,
      @NonNull TextView dialogCloseButton, @NonNull TextView dialogDeleteButton,
      @NonNull TextView dialogMarkReadButton, @NonNull ImageView dialogNotificationIcon,
      @NonNull ImageView dialogNotificationImage, @NonNull TextView dialogNotificationMessage,
      @NonNull TextView dialogNotificationTitle, @NonNull View dialogUnreadIndicator) {
    this.rootView = rootView;
    this.dialogAmountContainer = dialogAmountContainer;
    this.dialogAmountText = dialogAmountText;
    this.dialogCloseButton = dialogCloseButton;
    this.dialogDeleteButton = dialogDeleteButton;
    this.dialogMarkReadButton = dialogMarkReadButton;
    this.dialogNotificationIcon = dialogNotificationIcon;
    this.dialogNotificationImage = dialogNotificationImage;
    this.dialogNotificationMessage = dialogNotificationMessage;
    this.dialogNotificationTitle = dialogNotificationTitle;
    this.dialogUnreadIndicator = dialogUnreadIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached and gives the inflater no parent to derive layout params from; the
   * caller adds the view wherever it is needed.
   */
  @NonNull
  public static DialogNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws.
   */
  @NonNull
  public static DialogNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, which is the view bind needs; parent still supplies layout params, and attaching, if
    // asked for, happens right after.
    View root = inflater.inflate(R.layout.dialog_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported in the exception.
    int id;
    // The checks run in this order, so the reported id is the first missing one: if both the
    // message and title views were absent, the exception names the message id because it is looked
    // up first.
    missingId: {
      id = R.id.dialog_amount_container;
      LinearLayout dialogAmountContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogAmountContainer == null) {
        break missingId;
      }

      id = R.id.dialog_amount_text;
      TextView dialogAmountText = ViewBindings.findChildViewById(rootView, id);
      if (dialogAmountText == null) {
        break missingId;
      }

      id = R.id.dialog_close_button;
      TextView dialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.dialog_delete_button;
      TextView dialogDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogDeleteButton == null) {
        break missingId;
      }

      id = R.id.dialog_mark_read_button;
      TextView dialogMarkReadButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogMarkReadButton == null) {
        break missingId;
      }

      id = R.id.dialog_notification_icon;
      ImageView dialogNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogNotificationIcon == null) {
        break missingId;
      }

      id = R.id.dialog_notification_image;
      ImageView dialogNotificationImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogNotificationImage == null) {
        break missingId;
      }

      id = R.id.dialog_notification_message;
      TextView dialogNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogNotificationMessage == null) {
        break missingId;
      }

      id = R.id.dialog_notification_title;
      TextView dialogNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogNotificationTitle == null) {
        break missingId;
      }

      id = R.id.dialog_unread_indicator;
      View dialogUnreadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dialogUnreadIndicator == null) {
        break missingId;
      }

      return new DialogNotificationDetailBinding((LinearLayout) rootView, dialogAmountContainer,
          dialogAmountText, dialogCloseButton, dialogDeleteButton, dialogMarkReadButton,
          dialogNotificationIcon, dialogNotificationImage, dialogNotificationMessage,
          dialogNotificationTitle, dialogUnreadIndicator);
    }
    // Reached only by a break out of the labeled block, since full success returns above;
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
