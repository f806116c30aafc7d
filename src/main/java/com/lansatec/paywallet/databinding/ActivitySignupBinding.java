/*
 * Maps the sign-up layout onto seventeen typed final fields: text inputs, account-type cards with
 * radio buttons, a country selector with code and name labels, a terms checkbox, links and the
 * sign-up button. Every instance is created by bind, called directly or through either inflate
 * overload. bind looks up each id in a fixed order beneath a LinearLayout root and calls the
 * private constructor only once all of them are found. The first absent id aborts binding with an
 * exception naming it, so a partial binding never exists. Each successful bind call returns a new
 * binding.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An androidx CardView rather than a framework widget; the object under agent_account_card must
   * be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CardView agentAccountCard;

  /**
   * agentRadio and personalRadio are separate RadioButton fields; nothing in this class links
   * them, so any grouping between them comes from the layout or from callers.
   */
  @NonNull
  public final RadioButton agentRadio;

  @NonNull
  public final ImageView backButton;

  /**
   * The view object under btn_signup must be an AppCompatButton instance, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnSignup;

  @NonNull
  public final LinearLayout countrySelector;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView loginLink;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final CardView personalAccountCard;

  @NonNull
  public final RadioButton personalRadio;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText pinInput;

  @NonNull
  public final TextView privacyPolicyLink;

  /**
   * selectedCountryCode and selectedCountryName are plain TextViews; the binding keeps no
   * selected-country value of its own, only these views.
   */
  @NonNull
  public final TextView selectedCountryCode;

  @NonNull
  public final TextView selectedCountryName;

  @NonNull
  public final CheckBox termsCheckbox;

  @NonNull
  public final TextView termsLink;

  /**
   * Takes the root plus seventeen views in the order bind passes them; swapping two parameters of
   * the same type, such as two of the EditText or TextView ones, would still compile but would
   * silently bind the wrong views to the fields.
   */
  private ActivitySignupBinding(@NonNull LinearLayout rootView,
      @NonNull CardView agentAccountCard, @NonNull RadioButton agentRadio,
      @NonNull ImageView backButton, @NonNull AppCompatButton btnSignup,
      @NonNull LinearLayout countrySelector, @NonNull EditText emailInput,
      @NonNull TextView loginLink, @NonNull EditText nameInput,
      @NonNull CardView personalAccountCard, @NonNull RadioButton personalRadio,
      @NonNull EditText phoneInput, @NonNull EditText pinInput,
      @NonNull TextView privacyPolicyLink, @NonNull TextView selectedCountryCode,
      @NonNull TextView selectedCountryName, @NonNull CheckBox termsCheckbox,
      @NonNull TextView termsLink) {
    this.rootView = rootView;
    this.agentAccountCard = agentAccountCard;
    this.agentRadio = agentRadio;
    this.backButton = backButton;
    this.btnSignup = btnSignup;
    this.countrySelector = countrySelector;
    this.emailInput = emailInput;
    this.loginLink = loginLink;
    this.nameInput = nameInput;
    this.personalAccountCard = personalAccountCard;
    this.personalRadio = personalRadio;
    this.phoneInput = phoneInput;
    this.pinInput = pinInput;
    this.privacyPolicyLink = privacyPolicyLink;
    this.selectedCountryCode = selectedCountryCode;
    this.selectedCountryName = selectedCountryName;
    this.termsCheckbox = termsCheckbox;
    this.termsLink = termsLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that inflate returns its root, not the parent; a
    // true attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookups run in this order, which decides which id is reported when several are absent.
      id = R.id.agent_account_card;
      // findChildViewById returns null for an absent id instead of throwing; each null check turns
      // that into a break out of the labeled block.
      CardView agentAccountCard = ViewBindings.findChildViewById(rootView, id);
      if (agentAccountCard == null) {
        break missingId;
      }

      id = R.id.agent_radio;
      RadioButton agentRadio = ViewBindings.findChildViewById(rootView, id);
      if (agentRadio == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      AppCompatButton btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.country_selector;
      LinearLayout countrySelector = ViewBindings.findChildViewById(rootView, id);
      if (countrySelector == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.login_link;
      TextView loginLink = ViewBindings.findChildViewById(rootView, id);
      if (loginLink == null) {
        break missingId;
      }

      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.personal_account_card;
      CardView personalAccountCard = ViewBindings.findChildViewById(rootView, id);
      if (personalAccountCard == null) {
        break missingId;
      }

      id = R.id.personal_radio;
      RadioButton personalRadio = ViewBindings.findChildViewById(rootView, id);
      if (personalRadio == null) {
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

      id = R.id.privacy_policy_link;
      TextView privacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.selected_country_code;
      TextView selectedCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountryCode == null) {
        break missingId;
      }

      id = R.id.selected_country_name;
      TextView selectedCountryName = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountryName == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      CheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.terms_link;
      TextView termsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly, and the cast requires the layout
      // root to be a LinearLayout.
      return new ActivitySignupBinding((LinearLayout) rootView, agentAccountCard, agentRadio,
          backButton, btnSignup, countrySelector, emailInput, loginLink, nameInput,
          personalAccountCard, personalRadio, phoneInput, pinInput, privacyPolicyLink,
          selectedCountryCode, selectedCountryName, termsCheckbox, termsLink);
    }
    // Reached only by a break. If name_input and terms_link are both missing, the checks before
    // name_input pass, the break at name_input leaves id set to it, and the message names
    // name_input; terms_link is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
