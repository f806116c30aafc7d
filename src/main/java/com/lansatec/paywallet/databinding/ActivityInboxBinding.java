/*
 * Builds the inbox screen's binding: inflate creates the views from the inbox layout, and bind
 * collects seven children beneath the LinearLayout root. These are three text buttons, the empty
 * and loading state layouts, the notifications list and the swipe-refresh wrapper. Every field is
 * filled from a successful lookup, so callers can use the state layouts and list without null
 * checks. A missing child stops construction with an exception naming it.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityInboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearAllButton;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final LinearLayout loadingStateLayout;

  @NonNull
  public final TextView markAllReadButton;

  @NonNull
  public final RecyclerView notificationsRecyclerView;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityInboxBinding(@NonNull LinearLayout rootView, @NonNull TextView clearAllButton,
      @NonNull LinearLayout emptyStateLayout, @NonNull LinearLayout loadingStateLayout,
      @NonNull TextView markAllReadButton, @NonNull RecyclerView notificationsRecyclerView,
      @NonNull TextView refreshButton, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.clearAllButton = clearAllButton;
    this.emptyStateLayout = emptyStateLayout;
    this.loadingStateLayout = loadingStateLayout;
    this.markAllReadButton = markAllReadButton;
    this.notificationsRecyclerView = notificationsRecyclerView;
    this.refreshButton = refreshButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent is given, so the root gets no parent-derived layout
    // parameters until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the inflater never attaches. Attachment happens once, through
    // addView and only when requested; a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical id order and stop at the first miss. If both refresh_button and
    // swipe_refresh_layout were absent, only refresh_button would be reported.
    missingId: {
      id = R.id.clear_all_button;
      TextView clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.loading_state_layout;
      LinearLayout loadingStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingStateLayout == null) {
        break missingId;
      }

      id = R.id.mark_all_read_button;
      TextView markAllReadButton = ViewBindings.findChildViewById(rootView, id);
      if (markAllReadButton == null) {
        break missingId;
      }

      id = R.id.notifications_recycler_view;
      RecyclerView notificationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      TextView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casting here raises ClassCastException when bind is handed a root that is not a
      // LinearLayout, even if all seven children were found.
      return new ActivityInboxBinding((LinearLayout) rootView, clearAllButton, emptyStateLayout,
          loadingStateLayout, markAllReadButton, notificationsRecyclerView, refreshButton,
          swipeRefreshLayout);
    }
    // id still holds the value from the failed lookup; its resource name is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
