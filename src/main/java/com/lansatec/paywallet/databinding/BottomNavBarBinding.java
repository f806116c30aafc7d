/*
 * Holds a typed reference to the bottom_nav_bar layout, whose root LinearLayout is the only view
 * it exposes; inflate builds the tree from the layout resource and passes it to bind, which wraps
 * it without any child lookups.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lansatec.paywallet.R;

/**
 * A view binding class for the layout
 * {@code res/layout/bottom_nav_bar.xml}.
 */
public final class BottomNavBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's root view, exposed under its own ID.
   */
  @NonNull
  public final LinearLayout bottomNavBar;

  private BottomNavBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomNavBar) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies the root's layout parameters;
   * attaching happens through addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static BottomNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavBarBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null argument would yield a binding
    // whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and bottomNavBar refer to the same LinearLayout; a root of another type throws
    // ClassCastException here.
    LinearLayout bottomNavBar = (LinearLayout) rootView;

    return new BottomNavBarBinding((LinearLayout) rootView, bottomNavBar);
  }
}
