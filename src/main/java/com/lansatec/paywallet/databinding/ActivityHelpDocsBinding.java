/*
 * Turns the help-docs layout into one object holding typed references to its back button, docs
 * container, header and scroll view. Both inflate overloads build the views and pass the root to
 * bind. bind finds each child, casts the root to ConstraintLayout and throws if any child is
 * absent, so a returned binding never has a null field.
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

public final class ActivityHelpDocsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout docsContainer;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ScrollView scrollView;

  private ActivityHelpDocsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout docsContainer, @NonNull LinearLayout headerLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.docsContainer = docsContainer;
    this.headerLayout = headerLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpDocsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater: the parent only supplies layout parameters,
    // and addView below does the attaching. That call throws NullPointerException when
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_help_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpDocsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it naming the first absent view. With
    // back_button present and docs_container missing, the block exits holding R.id.docs_container.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.docs_container;
      LinearLayout docsContainer = ViewBindings.findChildViewById(rootView, id);
      if (docsContainer == null) {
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

      return new ActivityHelpDocsBinding((ConstraintLayout) rootView, backButton, docsContainer,
          headerLayout, scrollView);
    }
    // Reached only through a break; getResourceName expands the integer id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
