/*
 * Gives typed access to the FAQ screen's back button, header layout, scroll view and FAQ
 * container. inflate builds the layout and passes its root to bind, which finds all four views or
 * throws for the first one missing. Unlike the other screens here, the root is a ConstraintLayout,
 * and getRoot returns it as that type.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * A LinearLayout found by id; nothing in this class adds children to it, so any FAQ entries come
   * from the layout or from the caller.
   */
  @NonNull
  public final LinearLayout faqContainer;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ScrollView scrollView;

  private ActivityFaqBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout faqContainer, @NonNull LinearLayout headerLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.faqContainer = faqContainer;
    this.headerLayout = headerLayout;
    this.scrollView = scrollView;
  }

  /**
   * Returns ConstraintLayout, so a caller that needs the root's own type gets it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the parent only supplies LayoutParams and the
    // layout's own root is returned for bind.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    // parent is dereferenced on this branch, so true with a null parent is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends in the exception below.
    int id;
    // Each failed lookup breaks here, leaving id set to the view that was not found.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.faq_container;
      LinearLayout faqContainer = ViewBindings.findChildViewById(rootView, id);
      if (faqContainer == null) {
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

      // The root cast requires a ConstraintLayout; a LinearLayout root like the other screens'
      // would throw ClassCastException.
      return new ActivityFaqBinding((ConstraintLayout) rootView, backButton, faqContainer,
          headerLayout, scrollView);
    }
    // Converts the failing id to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
