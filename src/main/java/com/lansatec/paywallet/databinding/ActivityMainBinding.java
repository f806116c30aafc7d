/*
 * Binds the main screen, whose DrawerLayout root contains views for the profile and verified
 * badges, the balance, drawer actions, bottom navigation, a fragment container, a swipe-refresh
 * wrapper and a NavigationView. inflate builds the tree from the main layout and passes its root
 * to bind. bind looks up twenty-five children by id and reuses the root itself for drawerLayout.
 * It either returns a binding with every field set or throws naming the first missing view.
 * Because lookups are scoped to one root, ids shared with other screens' layouts resolve only to
 * views inside this one.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.lansatec.paywallet.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CardView balanceButton;

  @NonNull
  public final ImageView balanceIcon;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final LinearLayout bottomNavigation;

  @NonNull
  public final LinearLayout drawerChangeName;

  @NonNull
  public final LinearLayout drawerChangePin;

  @NonNull
  public final CardView drawerEditProfile;

  /**
   * Same instance as rootView, taken from the root by a cast rather than an id lookup, so this
   * field and getRoot are interchangeable.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout drawerLogout;

  @NonNull
  public final ImageView drawerProfileImage;

  @NonNull
  public final LinearLayout drawerSettings;

  @NonNull
  public final LinearLayout drawerSupport;

  @NonNull
  public final TextView drawerUserName;

  @NonNull
  public final ImageView drawerVerifiedBadge;

  @NonNull
  public final LinearLayout drawerVerifyAccount;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout navHome;

  @NonNull
  public final LinearLayout navInbox;

  @NonNull
  public final LinearLayout navTransactionDetails;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final CardView profileAvatar;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final ImageView verifiedBadge;

  /**
   * Private, so instances come only from bind. Eleven parameters are LinearLayouts and several
   * more are ImageViews or CardViews, so only argument position keeps each view in its matching
   * field.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull CardView balanceButton,
      @NonNull ImageView balanceIcon, @NonNull TextView balanceText,
      @NonNull LinearLayout bottomNavigation, @NonNull LinearLayout drawerChangeName,
      @NonNull LinearLayout drawerChangePin, @NonNull CardView drawerEditProfile,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout drawerLogout,
      @NonNull ImageView drawerProfileImage, @NonNull LinearLayout drawerSettings,
      @NonNull LinearLayout drawerSupport, @NonNull TextView drawerUserName,
      @NonNull ImageView drawerVerifiedBadge, @NonNull LinearLayout drawerVerifyAccount,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout navHome,
      @NonNull LinearLayout navInbox, @NonNull LinearLayout navTransactionDetails,
      @NonNull NavigationView navigationView, @NonNull CardView profileAvatar,
      @NonNull ImageView profileImage, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull LinearLayout toolbar, @NonNull TextView userNameText,
      @NonNull ImageView verifiedBadge) {
    this.rootView = rootView;
    this.balanceButton = balanceButton;
    this.balanceIcon = balanceIcon;
    this.balanceText = balanceText;
    this.bottomNavigation = bottomNavigation;
    this.drawerChangeName = drawerChangeName;
    this.drawerChangePin = drawerChangePin;
    this.drawerEditProfile = drawerEditProfile;
    this.drawerLayout = drawerLayout;
    this.drawerLogout = drawerLogout;
    this.drawerProfileImage = drawerProfileImage;
    this.drawerSettings = drawerSettings;
    this.drawerSupport = drawerSupport;
    this.drawerUserName = drawerUserName;
    this.drawerVerifiedBadge = drawerVerifiedBadge;
    this.drawerVerifyAccount = drawerVerifyAccount;
    this.fragmentContainer = fragmentContainer;
    this.navHome = navHome;
    this.navInbox = navInbox;
    this.navTransactionDetails = navTransactionDetails;
    this.navigationView = navigationView;
    this.profileAvatar = profileAvatar;
    this.profileImage = profileImage;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.userNameText = userNameText;
    this.verifiedBadge = verifiedBadge;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a root with no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters. Attachment is left to the
    // addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root object whether or not it was attached, since addView does not
    // replace it.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first absent id, so with several views missing, the one earliest in this
    // order is reported. For example, missing both nav_home and toolbar reports nav_home.
    missingId: {
      id = R.id.balance_button;
      CardView balanceButton = ViewBindings.findChildViewById(rootView, id);
      if (balanceButton == null) {
        break missingId;
      }

      id = R.id.balance_icon;
      ImageView balanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (balanceIcon == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      LinearLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.drawer_change_name;
      LinearLayout drawerChangeName = ViewBindings.findChildViewById(rootView, id);
      if (drawerChangeName == null) {
        break missingId;
      }

      id = R.id.drawer_change_pin;
      LinearLayout drawerChangePin = ViewBindings.findChildViewById(rootView, id);
      if (drawerChangePin == null) {
        break missingId;
      }

      id = R.id.drawer_edit_profile;
      CardView drawerEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (drawerEditProfile == null) {
        break missingId;
      }

      // The root is not searched for but cast directly. A root that is not a DrawerLayout throws
      // ClassCastException here, after the first seven lookups succeed and before any later one
      // runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // findChildViewById searches every depth under the root, so drawer rows are found the same
      // way as toolbar views, wherever they sit inside the tree.
      id = R.id.drawer_logout;
      LinearLayout drawerLogout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLogout == null) {
        break missingId;
      }

      id = R.id.drawer_profile_image;
      ImageView drawerProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (drawerProfileImage == null) {
        break missingId;
      }

      id = R.id.drawer_settings;
      LinearLayout drawerSettings = ViewBindings.findChildViewById(rootView, id);
      if (drawerSettings == null) {
        break missingId;
      }

      id = R.id.drawer_support;
      LinearLayout drawerSupport = ViewBindings.findChildViewById(rootView, id);
      if (drawerSupport == null) {
        break missingId;
      }

      id = R.id.drawer_user_name;
      TextView drawerUserName = ViewBindings.findChildViewById(rootView, id);
      if (drawerUserName == null) {
        break missingId;
      }

      id = R.id.drawer_verified_badge;
      ImageView drawerVerifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (drawerVerifiedBadge == null) {
        break missingId;
      }

      id = R.id.drawer_verify_account;
      LinearLayout drawerVerifyAccount = ViewBindings.findChildViewById(rootView, id);
      if (drawerVerifyAccount == null) {
        break missingId;
      }

      // fragment_container is only located here; nothing in this class adds or replaces fragments
      // in it.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.nav_home;
      LinearLayout navHome = ViewBindings.findChildViewById(rootView, id);
      if (navHome == null) {
        break missingId;
      }

      id = R.id.nav_inbox;
      LinearLayout navInbox = ViewBindings.findChildViewById(rootView, id);
      if (navInbox == null) {
        break missingId;
      }

      id = R.id.nav_transaction_details;
      LinearLayout navTransactionDetails = ViewBindings.findChildViewById(rootView, id);
      if (navTransactionDetails == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.profile_avatar;
      CardView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // R.id.swipe_refresh_layout is the same constant the inbox binding uses. Because the search
      // is limited to this root, only the view inside this layout is bound.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.verified_badge;
      ImageView verifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (verifiedBadge == null) {
        break missingId;
      }

      // rootView is cast again and drawerLayout is passed separately, so both constructor slots
      // receive the same view. Swapping two same-typed arguments here would still compile but
      // would bind views to the wrong fields.
      return new ActivityMainBinding((DrawerLayout) rootView, balanceButton, balanceIcon,
          balanceText, bottomNavigation, drawerChangeName, drawerChangePin, drawerEditProfile,
          drawerLayout, drawerLogout, drawerProfileImage, drawerSettings, drawerSupport,
          drawerUserName, drawerVerifiedBadge, drawerVerifyAccount, fragmentContainer, navHome,
          navInbox, navTransactionDetails, navigationView, profileAvatar, profileImage,
          swipeRefreshLayout, toolbar, userNameText, verifiedBadge);
    }
    // id still holds the last id tried, which is the absent one. getResourceName turns it into
    // package:type/entry text, so a missing verified_badge yields a message ending in
    // id/verified_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
