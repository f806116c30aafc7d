/*
 * Gives callers typed references to the 22 views of the activity_mobile_recharge_amount layout,
 * plus its LinearLayout root. Control flows from inflate, which inflates the layout and can attach
 * it, into bind, which can also take a root inflated elsewhere. bind resolves each ID under that
 * root and passes all the results to the private constructor in one call. The fields are final and
 * public, so callers read the views directly and cannot swap them. Removing any of these IDs from
 * the layout makes bind throw at run time.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityMobileRechargeAmountBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; bind requires the view it is given to be a LinearLayout,
   * and checks this only after all 22 lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final CardView amountInputCard;

  @NonNull
  public final ImageView backButton;

  /**
   * The seven btn_ entries are LinearLayout containers, not Button subclasses, so taps are handled
   * through View listeners on the layout; btnContinue is the only Button-typed control here.
   */
  @NonNull
  public final LinearLayout btn100;

  @NonNull
  public final LinearLayout btn1000;

  @NonNull
  public final LinearLayout btn20;

  @NonNull
  public final LinearLayout btn200;

  @NonNull
  public final LinearLayout btn300;

  @NonNull
  public final LinearLayout btn50;

  @NonNull
  public final LinearLayout btn500;

  @NonNull
  public final AppCompatButton btnContinue;

  /**
   * The menu entries are also plain LinearLayouts, bound and checked like the others.
   */
  @NonNull
  public final LinearLayout menuBalance;

  @NonNull
  public final LinearLayout menuBundle;

  @NonNull
  public final LinearLayout menuInternet;

  @NonNull
  public final LinearLayout menuMinutes;

  @NonNull
  public final TextView operatorDisplay;

  @NonNull
  public final ImageView packageHeaderIcon;

  @NonNull
  public final TextView packageHeaderText;

  @NonNull
  public final CardView packagesCard;

  /**
   * Typed as LinearLayout, a ViewGroup, so callers can add or remove child views in it; bind
   * checks only that it exists.
   */
  @NonNull
  public final LinearLayout packagesContainer;

  @NonNull
  public final TextView phoneNumberDisplay;

  @NonNull
  public final CardView quickAmountCard;

  /**
   * Takes the root plus the 22 views in the order bind finds them. Adding or removing a view means
   * changing the field, this signature and bind together.
   */
  private ActivityMobileRechargeAmountBinding(@NonNull LinearLayout rootView,
      @NonNull EditText amountInput, @NonNull CardView amountInputCard,
      @NonNull ImageView backButton, @NonNull LinearLayout btn100, @NonNull LinearLayout btn1000,
      @NonNull LinearLayout btn20, @NonNull LinearLayout btn200, @NonNull LinearLayout btn300,
      @NonNull LinearLayout btn50, @NonNull LinearLayout btn500,
      @NonNull AppCompatButton btnContinue, @NonNull LinearLayout menuBalance,
      @NonNull LinearLayout menuBundle, @NonNull LinearLayout menuInternet,
      @NonNull LinearLayout menuMinutes, @NonNull TextView operatorDisplay,
      @NonNull ImageView packageHeaderIcon, @NonNull TextView packageHeaderText,
      @NonNull CardView packagesCard, @NonNull LinearLayout packagesContainer,
      @NonNull TextView phoneNumberDisplay, @NonNull CardView quickAmountCard) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.amountInputCard = amountInputCard;
    this.backButton = backButton;
    this.btn100 = btn100;
    this.btn1000 = btn1000;
    this.btn20 = btn20;
    this.btn200 = btn200;
    this.btn300 = btn300;
    this.btn50 = btn50;
    this.btn500 = btn500;
    this.btnContinue = btnContinue;
    this.menuBalance = menuBalance;
    this.menuBundle = menuBundle;
    this.menuInternet = menuInternet;
    this.menuMinutes = menuMinutes;
    this.operatorDisplay = operatorDisplay;
    this.packageHeaderIcon = packageHeaderIcon;
    this.packageHeaderText = packageHeaderText;
    this.packagesCard = packagesCard;
    this.packagesContainer = packagesContainer;
    this.phoneNumberDisplay = phoneNumberDisplay;
    this.quickAmountCard = quickAmountCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with a null parent: the root's layout_ attributes are not turned into
   * LayoutParams, and nothing is attached.
   */
  @NonNull
  public static ActivityMobileRechargeAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileRechargeAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attaching, the parent still provides LayoutParams,
    // and bind gets the layout's own root rather than the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.activity_mobile_recharge_amount, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileRechargeAmountBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported below the block.
    int id;
    // Any lookup that returns null breaks out with id still holding that lookup's ID; reaching the
    // return means none did.
    missingId: {
      // Lookups follow the text order of the IDs, so btn_1000 is checked before btn_20; when
      // several views are missing, only the first in this order is reported.
      id = R.id.amount_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amount_input_card;
      CardView amountInputCard = ViewBindings.findChildViewById(rootView, id);
      if (amountInputCard == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_100;
      LinearLayout btn100 = ViewBindings.findChildViewById(rootView, id);
      if (btn100 == null) {
        break missingId;
      }

      id = R.id.btn_1000;
      LinearLayout btn1000 = ViewBindings.findChildViewById(rootView, id);
      if (btn1000 == null) {
        break missingId;
      }

      id = R.id.btn_20;
      LinearLayout btn20 = ViewBindings.findChildViewById(rootView, id);
      if (btn20 == null) {
        break missingId;
      }

      id = R.id.btn_200;
      LinearLayout btn200 = ViewBindings.findChildViewById(rootView, id);
      if (btn200 == null) {
        break missingId;
      }

      id = R.id.btn_300;
      LinearLayout btn300 = ViewBindings.findChildViewById(rootView, id);
      if (btn300 == null) {
        break missingId;
      }

      id = R.id.btn_50;
      LinearLayout btn50 = ViewBindings.findChildViewById(rootView, id);
      if (btn50 == null) {
        break missingId;
      }

      id = R.id.btn_500;
      LinearLayout btn500 = ViewBindings.findChildViewById(rootView, id);
      if (btn500 == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      // A view under btn_continue that is not an AppCompatButton makes this assignment throw
      // ClassCastException, not the missing-view error.
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.menu_balance;
      LinearLayout menuBalance = ViewBindings.findChildViewById(rootView, id);
      if (menuBalance == null) {
        break missingId;
      }

      id = R.id.menu_bundle;
      LinearLayout menuBundle = ViewBindings.findChildViewById(rootView, id);
      if (menuBundle == null) {
        break missingId;
      }

      id = R.id.menu_internet;
      LinearLayout menuInternet = ViewBindings.findChildViewById(rootView, id);
      if (menuInternet == null) {
        break missingId;
      }

      id = R.id.menu_minutes;
      LinearLayout menuMinutes = ViewBindings.findChildViewById(rootView, id);
      if (menuMinutes == null) {
        break missingId;
      }

      id = R.id.operator_display;
      TextView operatorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (operatorDisplay == null) {
        break missingId;
      }

      id = R.id.package_header_icon;
      ImageView packageHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (packageHeaderIcon == null) {
        break missingId;
      }

      id = R.id.package_header_text;
      TextView packageHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (packageHeaderText == null) {
        break missingId;
      }

      id = R.id.packages_card;
      CardView packagesCard = ViewBindings.findChildViewById(rootView, id);
      if (packagesCard == null) {
        break missingId;
      }

      id = R.id.packages_container;
      LinearLayout packagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (packagesContainer == null) {
        break missingId;
      }

      id = R.id.phone_number_display;
      TextView phoneNumberDisplay = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberDisplay == null) {
        break missingId;
      }

      id = R.id.quick_amount_card;
      CardView quickAmountCard = ViewBindings.findChildViewById(rootView, id);
      if (quickAmountCard == null) {
        break missingId;
      }

      // All 22 lookups succeeded; the LinearLayout cast runs only now, so a root of another class
      // throws ClassCastException even when every child exists.
      return new ActivityMobileRechargeAmountBinding((LinearLayout) rootView, amountInput,
          amountInputCard, backButton, btn100, btn1000, btn20, btn200, btn300, btn50, btn500,
          btnContinue, menuBalance, menuBundle, menuInternet, menuMinutes, operatorDisplay,
          packageHeaderIcon, packageHeaderText, packagesCard, packagesContainer, phoneNumberDisplay,
          quickAmountCard);
    }
    // For example, if only quick_amount_card is absent, the last assignment left id at
    // R.id.quick_amount_card, and the message ends with id/quick_amount_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
