/*
 * Holds direct references to the home screen's views so callers can reach them without repeated id
 * lookups. Either inflate overload builds the fragment_home layout and passes its root to bind.
 * bind finds seventeen child views by id, casts the root to NestedScrollView and hands everything
 * to the private constructor. No other path creates an instance, so a binding exists only when
 * every lookup succeeded. The root is exposed twice, through getRoot and through the
 * nestedScrollView field.
 */
package com.lansatec.paywallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smarteist.autoimageslider.SliderView;
import com.lansatec.paywallet.R;

/**
 * Each public field is final and set once in the constructor, so a binding always points at the
 * same views of one inflated tree, the tree that getRoot returns.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed through getRoot. bind casts it to
   * NestedScrollView, so a root of any other type fails with ClassCastException there.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout addMoneyButton;

  @NonNull
  public final LinearLayout bankTransferItem;

  @NonNull
  public final LinearLayout bkashWithdrawalItem;

  @NonNull
  public final LinearLayout cryptoItem;

  @NonNull
  public final LinearLayout currencyEmptyState;

  @NonNull
  public final LinearLayout currencyLoadingState;

  @NonNull
  public final LinearLayout currencyRateSection;

  @NonNull
  public final RecyclerView homeCurrencyRecyclerView;

  /**
   * The only field whose type comes from the autoimageslider library rather than the Android or
   * AndroidX libraries.
   */
  @NonNull
  public final SliderView imageSlider;

  @NonNull
  public final LinearLayout loanItem;

  @NonNull
  public final LinearLayout mobileRechargeItem;

  @NonNull
  public final LinearLayout nagadWithdrawalItem;

  /**
   * The same object as rootView. bind fills it by casting the root rather than by an id lookup, so
   * it can never be the view reported missing.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout payBillItem;

  @NonNull
  public final LinearLayout rocketWithdrawalItem;

  @NonNull
  public final LinearLayout sendMoneyItem;

  @NonNull
  public final LinearLayout supportButton;

  @NonNull
  public final LinearLayout upayWithdrawalItem;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup returned
   * non-null. The references are stored as given.
   */
  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout addMoneyButton,
      @NonNull LinearLayout bankTransferItem, @NonNull LinearLayout bkashWithdrawalItem,
      @NonNull LinearLayout cryptoItem, @NonNull LinearLayout currencyEmptyState,
      @NonNull LinearLayout currencyLoadingState, @NonNull LinearLayout currencyRateSection,
      @NonNull RecyclerView homeCurrencyRecyclerView, @NonNull SliderView imageSlider,
      @NonNull LinearLayout loanItem, @NonNull LinearLayout mobileRechargeItem,
      @NonNull LinearLayout nagadWithdrawalItem, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout payBillItem, @NonNull LinearLayout rocketWithdrawalItem,
      @NonNull LinearLayout sendMoneyItem, @NonNull LinearLayout supportButton,
      @NonNull LinearLayout upayWithdrawalItem) {
    this.rootView = rootView;
    this.addMoneyButton = addMoneyButton;
    this.bankTransferItem = bankTransferItem;
    this.bkashWithdrawalItem = bkashWithdrawalItem;
    this.cryptoItem = cryptoItem;
    this.currencyEmptyState = currencyEmptyState;
    this.currencyLoadingState = currencyLoadingState;
    this.currencyRateSection = currencyRateSection;
    this.homeCurrencyRecyclerView = homeCurrencyRecyclerView;
    this.imageSlider = imageSlider;
    this.loanItem = loanItem;
    this.mobileRechargeItem = mobileRechargeItem;
    this.nagadWithdrawalItem = nagadWithdrawalItem;
    this.nestedScrollView = nestedScrollView;
    this.payBillItem = payBillItem;
    this.rocketWithdrawalItem = rocketWithdrawalItem;
    this.sendMoneyItem = sendMoneyItem;
    this.supportButton = supportButton;
    this.upayWithdrawalItem = upayWithdrawalItem;
  }

  /**
   * Narrows ViewBinding's View return type to NestedScrollView, so callers can use scroll methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false). With no parent, layout_ attributes on the
   * layout's root are not resolved against any container, and the result is attached nowhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, then adds the root by hand. The parent
   * still supplies layout params during inflation, while bind always receives the layout's own
   * root rather than the parent.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. When it is false, parent only shapes the layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from fragment_home. Lookups run in field-name order and
   * only the first missing id is reported. For example, if both loan_item and send_money_item are
   * absent, the message names loan_item.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.add_money_button;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. Its
      // generic return type lets the result land in a LinearLayout variable with no cast written
      // here, so a view of another class under this id throws ClassCastException instead.
      LinearLayout addMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyButton == null) {
        break missingId;
      }

      id = R.id.bank_transfer_item;
      LinearLayout bankTransferItem = ViewBindings.findChildViewById(rootView, id);
      if (bankTransferItem == null) {
        break missingId;
      }

      id = R.id.bkash_withdrawal_item;
      LinearLayout bkashWithdrawalItem = ViewBindings.findChildViewById(rootView, id);
      if (bkashWithdrawalItem == null) {
        break missingId;
      }

      id = R.id.crypto_item;
      LinearLayout cryptoItem = ViewBindings.findChildViewById(rootView, id);
      if (cryptoItem == null) {
        break missingId;
      }

      id = R.id.currency_empty_state;
      LinearLayout currencyEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (currencyEmptyState == null) {
        break missingId;
      }

      id = R.id.currency_loading_state;
      LinearLayout currencyLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (currencyLoadingState == null) {
        break missingId;
      }

      id = R.id.currency_rate_section;
      LinearLayout currencyRateSection = ViewBindings.findChildViewById(rootView, id);
      if (currencyRateSection == null) {
        break missingId;
      }

      id = R.id.home_currency_recycler_view;
      RecyclerView homeCurrencyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeCurrencyRecyclerView == null) {
        break missingId;
      }

      // This id is spelled in camel case, unlike the others, so a missing slider is reported as
      // imageSlider.
      id = R.id.imageSlider;
      SliderView imageSlider = ViewBindings.findChildViewById(rootView, id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.loan_item;
      LinearLayout loanItem = ViewBindings.findChildViewById(rootView, id);
      if (loanItem == null) {
        break missingId;
      }

      id = R.id.mobile_recharge_item;
      LinearLayout mobileRechargeItem = ViewBindings.findChildViewById(rootView, id);
      if (mobileRechargeItem == null) {
        break missingId;
      }

      id = R.id.nagad_withdrawal_item;
      LinearLayout nagadWithdrawalItem = ViewBindings.findChildViewById(rootView, id);
      if (nagadWithdrawalItem == null) {
        break missingId;
      }

      // The root doubles as this field. A root of another type throws ClassCastException here,
      // before the remaining lookups run.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.pay_bill_item;
      LinearLayout payBillItem = ViewBindings.findChildViewById(rootView, id);
      if (payBillItem == null) {
        break missingId;
      }

      id = R.id.rocket_withdrawal_item;
      LinearLayout rocketWithdrawalItem = ViewBindings.findChildViewById(rootView, id);
      if (rocketWithdrawalItem == null) {
        break missingId;
      }

      id = R.id.send_money_item;
      LinearLayout sendMoneyItem = ViewBindings.findChildViewById(rootView, id);
      if (sendMoneyItem == null) {
        break missingId;
      }

      id = R.id.support_button;
      LinearLayout supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.upay_withdrawal_item;
      LinearLayout upayWithdrawalItem = ViewBindings.findChildViewById(rootView, id);
      if (upayWithdrawalItem == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast again for the private
      // root field, giving the same object as nestedScrollView.
      return new FragmentHomeBinding((NestedScrollView) rootView, addMoneyButton, bankTransferItem,
          bkashWithdrawalItem, cryptoItem, currencyEmptyState, currencyLoadingState,
          currencyRateSection, homeCurrencyRecyclerView, imageSlider, loanItem, mobileRechargeItem,
          nagadWithdrawalItem, nestedScrollView, payBillItem, rocketWithdrawalItem, sendMoneyItem,
          supportButton, upayWithdrawalItem);
    }
    // Turns the numeric id into its package:type/name form so the message names the view, e.g.
    // add_money_button becomes "com.lansatec.paywallet:id/add_money_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so a layout lacking any of these
    // views fails at bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
