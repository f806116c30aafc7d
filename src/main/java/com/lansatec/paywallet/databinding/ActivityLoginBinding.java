/*
 * Gives the login screen typed access to its phone and PIN inputs, the login button, the back
 * arrow, and three text links for terms, privacy policy and sign-up. inflate builds the views from
 * the login layout, and bind finds each one under the LinearLayout root. A binding therefore
 * either holds all seven children or is never created.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final TextView loginPrivacyPolicyLink;

  @NonNull
  public final TextView loginTermsLink;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText pinInput;

  @NonNull
  public final TextView signupLink;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull AppCompatButton btnLogin, @NonNull TextView loginPrivacyPolicyLink,
      @NonNull TextView loginTermsLink, @NonNull EditText phoneInput, @NonNull EditText pinInput,
      @NonNull TextView signupLink) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnLogin = btnLogin;
    this.loginPrivacyPolicyLink = loginPrivacyPolicyLink;
    this.loginTermsLink = loginTermsLink;
    this.phoneInput = phoneInput;
    this.pinInput = pinInput;
    this.signupLink = signupLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is built without a parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. When attachToParent is true, the root is added below
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the seven checks writes id first, so the block's exit value tells which view failed.
    // For example, a layout lacking pin_input breaks with id equal to R.id.pin_input after the
    // five earlier lookups succeeded.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.login_privacy_policy_link;
      TextView loginPrivacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.login_terms_link;
      TextView loginTermsLink = ViewBindings.findChildViewById(rootView, id);
      if (loginTermsLink == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.pin_input;
      EditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = R.id.signup_link;
      TextView signupLink = ViewBindings.findChildViewById(rootView, id);
      if (signupLink == null) {
        break missingId;
      }

      // Once all seven lookups succeed, casting the root to LinearLayout is the last check and
      // throws ClassCastException for any other root type.
      return new ActivityLoginBinding((LinearLayout) rootView, backButton, btnLogin,
          loginPrivacyPolicyLink, loginTermsLink, phoneInput, pinInput, signupLink);
    }
    // getResourceName gives the full package:type/entry form of the failed id, so the message is
    // the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
