/*
 * Holds typed references to the views of the account verification layout, whose root is a
 * LinearLayout, so callers reach each widget through a field instead of repeated id lookups.
 * Control always runs from inflate into bind. Inflate builds the view tree from
 * R.layout.activity_account_verification. Bind then finds each of the twenty-two named child views
 * in turn and passes them, with the root, to the private constructor. The first child id that
 * cannot be found stops the binding with a NullPointerException naming that id, so no instance
 * ever exists with a view missing.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

/**
 * Every field is final and assigned once in the private constructor, so a binding is fixed to one
 * inflated tree; inflating again creates new views and a new binding.
 */
public final class ActivityAccountVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backImagePreview;

  @NonNull
  public final LinearLayout backSideContainer;

  @NonNull
  public final CardView backUploadCard;

  @NonNull
  public final LinearLayout backUploadPlaceholder;

  @NonNull
  public final TextView backUploadStatus;

  @NonNull
  public final RadioGroup documentTypeGroup;

  @NonNull
  public final TextView documentUploadTitle;

  @NonNull
  public final ImageView frontImagePreview;

  @NonNull
  public final TextView frontSideLabel;

  @NonNull
  public final CardView frontUploadCard;

  @NonNull
  public final LinearLayout frontUploadPlaceholder;

  @NonNull
  public final TextView frontUploadStatus;

  @NonNull
  public final RadioButton radioNid;

  @NonNull
  public final RadioButton radioPassport;

  @NonNull
  public final ImageView selfieImagePreview;

  @NonNull
  public final CardView selfieUploadCard;

  @NonNull
  public final LinearLayout selfieUploadPlaceholder;

  @NonNull
  public final TextView selfieUploadStatus;

  @NonNull
  public final CardView submitButtonCard;

  @NonNull
  public final TextView submitButtonText;

  @NonNull
  public final ProgressBar submitProgress;

  /**
   * Private, so bind is the only way to build an instance, and only after every lookup has
   * succeeded. Arguments arrive in the same alphabetical-by-id order in which bind looks them up.
   */
  private ActivityAccountVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView backImagePreview,
      @NonNull LinearLayout backSideContainer, @NonNull CardView backUploadCard,
      @NonNull LinearLayout backUploadPlaceholder, @NonNull TextView backUploadStatus,
      @NonNull RadioGroup documentTypeGroup, @NonNull TextView documentUploadTitle,
      @NonNull ImageView frontImagePreview, @NonNull TextView frontSideLabel,
      @NonNull CardView frontUploadCard, @NonNull LinearLayout frontUploadPlaceholder,
      @NonNull TextView frontUploadStatus, @NonNull RadioButton radioNid,
      @NonNull RadioButton radioPassport, @NonNull ImageView selfieImagePreview,
      @NonNull CardView selfieUploadCard, @NonNull LinearLayout selfieUploadPlaceholder,
      @NonNull TextView selfieUploadStatus, @NonNull CardView submitButtonCard,
      @NonNull TextView submitButtonText, @NonNull ProgressBar submitProgress) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backImagePreview = backImagePreview;
    this.backSideContainer = backSideContainer;
    this.backUploadCard = backUploadCard;
    this.backUploadPlaceholder = backUploadPlaceholder;
    this.backUploadStatus = backUploadStatus;
    this.documentTypeGroup = documentTypeGroup;
    this.documentUploadTitle = documentUploadTitle;
    this.frontImagePreview = frontImagePreview;
    this.frontSideLabel = frontSideLabel;
    this.frontUploadCard = frontUploadCard;
    this.frontUploadPlaceholder = frontUploadPlaceholder;
    this.frontUploadStatus = frontUploadStatus;
    this.radioNid = radioNid;
    this.radioPassport = radioPassport;
    this.selfieImagePreview = selfieImagePreview;
    this.selfieUploadCard = selfieUploadCard;
    this.selfieUploadPlaceholder = selfieUploadPlaceholder;
    this.selfieUploadStatus = selfieUploadStatus;
    this.submitButtonCard = submitButtonCard;
    this.submitButtonText = submitButtonText;
    this.submitProgress = submitProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters are not built from
   * any container.
   */
  @NonNull
  public static ActivityAccountVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because an attaching inflate would return
    // the parent rather than the layout's own root. The parent, if any, only supplies layout
    // parameters here, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_account_verification, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, so callers passing
    // true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountVerificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.back_button;
      // findChildViewById returns null when no view beneath rootView has the id. The result is
      // cast to the local's type on assignment, so a view of the wrong class fails here with a
      // ClassCastException rather than with the missing-view message.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_image_preview;
      ImageView backImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (backImagePreview == null) {
        break missingId;
      }

      id = R.id.back_side_container;
      LinearLayout backSideContainer = ViewBindings.findChildViewById(rootView, id);
      if (backSideContainer == null) {
        break missingId;
      }

      id = R.id.back_upload_card;
      CardView backUploadCard = ViewBindings.findChildViewById(rootView, id);
      if (backUploadCard == null) {
        break missingId;
      }

      id = R.id.back_upload_placeholder;
      LinearLayout backUploadPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (backUploadPlaceholder == null) {
        break missingId;
      }

      id = R.id.back_upload_status;
      TextView backUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (backUploadStatus == null) {
        break missingId;
      }

      id = R.id.document_type_group;
      RadioGroup documentTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeGroup == null) {
        break missingId;
      }

      id = R.id.document_upload_title;
      TextView documentUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentUploadTitle == null) {
        break missingId;
      }

      id = R.id.front_image_preview;
      ImageView frontImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (frontImagePreview == null) {
        break missingId;
      }

      id = R.id.front_side_label;
      TextView frontSideLabel = ViewBindings.findChildViewById(rootView, id);
      if (frontSideLabel == null) {
        break missingId;
      }

      id = R.id.front_upload_card;
      CardView frontUploadCard = ViewBindings.findChildViewById(rootView, id);
      if (frontUploadCard == null) {
        break missingId;
      }

      id = R.id.front_upload_placeholder;
      LinearLayout frontUploadPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (frontUploadPlaceholder == null) {
        break missingId;
      }

      id = R.id.front_upload_status;
      TextView frontUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (frontUploadStatus == null) {
        break missingId;
      }

      id = R.id.radio_nid;
      RadioButton radioNid = ViewBindings.findChildViewById(rootView, id);
      if (radioNid == null) {
        break missingId;
      }

      id = R.id.radio_passport;
      RadioButton radioPassport = ViewBindings.findChildViewById(rootView, id);
      if (radioPassport == null) {
        break missingId;
      }

      id = R.id.selfie_image_preview;
      ImageView selfieImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (selfieImagePreview == null) {
        break missingId;
      }

      id = R.id.selfie_upload_card;
      CardView selfieUploadCard = ViewBindings.findChildViewById(rootView, id);
      if (selfieUploadCard == null) {
        break missingId;
      }

      id = R.id.selfie_upload_placeholder;
      LinearLayout selfieUploadPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (selfieUploadPlaceholder == null) {
        break missingId;
      }

      id = R.id.selfie_upload_status;
      TextView selfieUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (selfieUploadStatus == null) {
        break missingId;
      }

      id = R.id.submit_button_card;
      CardView submitButtonCard = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonCard == null) {
        break missingId;
      }

      id = R.id.submit_button_text;
      TextView submitButtonText = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonText == null) {
        break missingId;
      }

      id = R.id.submit_progress;
      ProgressBar submitProgress = ViewBindings.findChildViewById(rootView, id);
      if (submitProgress == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The cast requires the inflated root to
      // be a LinearLayout and throws a ClassCastException otherwise.
      return new ActivityAccountVerificationBinding((LinearLayout) rootView, backButton,
          backImagePreview, backSideContainer, backUploadCard, backUploadPlaceholder,
          backUploadStatus, documentTypeGroup, documentUploadTitle, frontImagePreview,
          frontSideLabel, frontUploadCard, frontUploadPlaceholder, frontUploadStatus, radioNid,
          radioPassport, selfieImagePreview, selfieUploadCard, selfieUploadPlaceholder,
          selfieUploadStatus, submitButtonCard, submitButtonText, submitProgress);
    }
    // Reached only through a break, so id still holds the resource that was not found.
    // getResourceName turns it into a full name such as com.lansatec.paywallet:id/back_button
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate and bind declare no throws clause. A layout without a
    // required id shows up as a crash when the screen is inflated or bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
