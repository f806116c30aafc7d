/*
 * Gives typed access to the views of the activity_pay_bill_provider layout, so callers use fields
 * instead of calling findViewById. Either inflate overload inflates the layout and passes the new
 * root to bind. bind looks up all 36 required views by id in a fixed order and hands them, with
 * the root, to the private constructor. Every field is final and set once, so a binding is
 * all-or-nothing: if any required view is absent, bind throws before any instance exists. The root
 * must be a LinearLayout, because bind casts it to that type.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lansatec.paywallet.R;

public final class ActivityPayBillProviderBinding implements ViewBinding {
  /**
   * Holds the view that bind received and is exposed only through getRoot; every public field
   * below was found by searching beneath this view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null once constructed, because bind builds an instance only
   * after every lookup has succeeded.
   */
  @NonNull
  public final LinearLayout agniSystems;

  @NonNull
  public final LinearLayout amberIt;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bakhrabadGas;

  @NonNull
  public final LinearLayout bandwidth;

  @NonNull
  public final LinearLayout brilliant;

  @NonNull
  public final LinearLayout carnivalInternet;

  @NonNull
  public final LinearLayout chattogramWasa;

  @NonNull
  public final LinearLayout cyberGate;

  @NonNull
  public final LinearLayout desco;

  @NonNull
  public final LinearLayout dhakaWasa;

  @NonNull
  public final LinearLayout dpdc;

  @NonNull
  public final LinearLayout electricityProviders;

  @NonNull
  public final LinearLayout gasProviders;

  @NonNull
  public final LinearLayout iNet;

  @NonNull
  public final LinearLayout iccCommunication;

  @NonNull
  public final LinearLayout internetProviders;

  @NonNull
  public final LinearLayout jalalabadGas;

  @NonNull
  public final LinearLayout karnaphuliGas;

  @NonNull
  public final LinearLayout khulnaWasa;

  @NonNull
  public final LinearLayout link3;

  @NonNull
  public final LinearLayout maxnet;

  @NonNull
  public final LinearLayout nesco;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final LinearLayout paschimanchalGas;

  @NonNull
  public final LinearLayout pdb;

  @NonNull
  public final LinearLayout providersContainer;

  @NonNull
  public final LinearLayout rajshahiWasa;

  @NonNull
  public final LinearLayout rebPalliBidyut;

  @NonNull
  public final LinearLayout samOnline;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final LinearLayout sundarbanGas;

  @NonNull
  public final LinearLayout titasGas;

  @NonNull
  public final LinearLayout tvl;

  @NonNull
  public final LinearLayout waterProviders;

  @NonNull
  public final LinearLayout wzpdcl;

  /**
   * Private, so bind is the only way to get an instance, and this only stores its arguments. Its
   * parameter order must match the argument list in bind's return statement. Most parameters share
   * the LinearLayout type, so two swapped arguments would still compile and silently bind the
   * wrong views.
   */
  private ActivityPayBillProviderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agniSystems, @NonNull LinearLayout amberIt,
      @NonNull ImageView backButton, @NonNull LinearLayout bakhrabadGas,
      @NonNull LinearLayout bandwidth, @NonNull LinearLayout brilliant,
      @NonNull LinearLayout carnivalInternet, @NonNull LinearLayout chattogramWasa,
      @NonNull LinearLayout cyberGate, @NonNull LinearLayout desco,
      @NonNull LinearLayout dhakaWasa, @NonNull LinearLayout dpdc,
      @NonNull LinearLayout electricityProviders, @NonNull LinearLayout gasProviders,
      @NonNull LinearLayout iNet, @NonNull LinearLayout iccCommunication,
      @NonNull LinearLayout internetProviders, @NonNull LinearLayout jalalabadGas,
      @NonNull LinearLayout karnaphuliGas, @NonNull LinearLayout khulnaWasa,
      @NonNull LinearLayout link3, @NonNull LinearLayout maxnet, @NonNull LinearLayout nesco,
      @NonNull TextView pageTitle, @NonNull LinearLayout paschimanchalGas,
      @NonNull LinearLayout pdb, @NonNull LinearLayout providersContainer,
      @NonNull LinearLayout rajshahiWasa, @NonNull LinearLayout rebPalliBidyut,
      @NonNull LinearLayout samOnline, @NonNull EditText searchBox,
      @NonNull LinearLayout sundarbanGas, @NonNull LinearLayout titasGas, @NonNull LinearLayout tvl,
      @NonNull LinearLayout waterProviders, @NonNull LinearLayout wzpdcl) {
    this.rootView = rootView;
    this.agniSystems = agniSystems;
    this.amberIt = amberIt;
    this.backButton = backButton;
    this.bakhrabadGas = bakhrabadGas;
    this.bandwidth = bandwidth;
    this.brilliant = brilliant;
    this.carnivalInternet = carnivalInternet;
    this.chattogramWasa = chattogramWasa;
    this.cyberGate = cyberGate;
    this.desco = desco;
    this.dhakaWasa = dhakaWasa;
    this.dpdc = dpdc;
    this.electricityProviders = electricityProviders;
    this.gasProviders = gasProviders;
    this.iNet = iNet;
    this.iccCommunication = iccCommunication;
    this.internetProviders = internetProviders;
    this.jalalabadGas = jalalabadGas;
    this.karnaphuliGas = karnaphuliGas;
    this.khulnaWasa = khulnaWasa;
    this.link3 = link3;
    this.maxnet = maxnet;
    this.nesco = nesco;
    this.pageTitle = pageTitle;
    this.paschimanchalGas = paschimanchalGas;
    this.pdb = pdb;
    this.providersContainer = providersContainer;
    this.rajshahiWasa = rajshahiWasa;
    this.rebPalliBidyut = rebPalliBidyut;
    this.samOnline = samOnline;
    this.searchBox = searchBox;
    this.sundarbanGas = sundarbanGas;
    this.titasGas = titasGas;
    this.tvl = tvl;
    this.waterProviders = waterProviders;
    this.wzpdcl = wzpdcl;
  }

  /**
   * Meets the ViewBinding contract by returning the same root object that bind received, typed as
   * LinearLayout because bind cast it to that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityPayBillProviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView;
   * with a null parent, only false is usable.
   */
  @NonNull
  public static ActivityPayBillProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when attaching, because with true LayoutInflater
    // would return the parent instead of the layout root. Here parent only supplies layout params,
    // and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_pay_bill_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing, the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any root that is already inflated, not only one coming from inflate. rootView must be
   * a LinearLayout, or the cast in the final constructor call throws ClassCastException, and only
   * after all lookups have succeeded.
   */
  @NonNull
  public static ActivityPayBillProviderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block sends each failed lookup to the single error path after it with one break,
    // instead of repeating a throw for each of the 36 views.
    missingId: {
      // Lookups run in this fixed order, and id is overwritten before each one, so on failure it
      // names only the first missing view; any later missing views stay unreported until that one
      // is present.
      id = R.id.agni_systems;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // id. Because the result is assigned to a typed local, a view with this id but an unrelated
      // class fails with ClassCastException rather than reaching the null check.
      LinearLayout agniSystems = ViewBindings.findChildViewById(rootView, id);
      if (agniSystems == null) {
        break missingId;
      }

      id = R.id.amber_it;
      LinearLayout amberIt = ViewBindings.findChildViewById(rootView, id);
      if (amberIt == null) {
        break missingId;
      }

      // Example: if the two views above exist but this one does not, id still holds
      // R.id.back_button when the break runs, and the exception message names back_button.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bakhrabad_gas;
      LinearLayout bakhrabadGas = ViewBindings.findChildViewById(rootView, id);
      if (bakhrabadGas == null) {
        break missingId;
      }

      id = R.id.bandwidth;
      LinearLayout bandwidth = ViewBindings.findChildViewById(rootView, id);
      if (bandwidth == null) {
        break missingId;
      }

      id = R.id.brilliant;
      LinearLayout brilliant = ViewBindings.findChildViewById(rootView, id);
      if (brilliant == null) {
        break missingId;
      }

      id = R.id.carnival_internet;
      LinearLayout carnivalInternet = ViewBindings.findChildViewById(rootView, id);
      if (carnivalInternet == null) {
        break missingId;
      }

      id = R.id.chattogram_wasa;
      LinearLayout chattogramWasa = ViewBindings.findChildViewById(rootView, id);
      if (chattogramWasa == null) {
        break missingId;
      }

      id = R.id.cyber_gate;
      LinearLayout cyberGate = ViewBindings.findChildViewById(rootView, id);
      if (cyberGate == null) {
        break missingId;
      }

      id = R.id.desco;
      LinearLayout desco = ViewBindings.findChildViewById(rootView, id);
      if (desco == null) {
        break missingId;
      }

      id = R.id.dhaka_wasa;
      LinearLayout dhakaWasa = ViewBindings.findChildViewById(rootView, id);
      if (dhakaWasa == null) {
        break missingId;
      }

      id = R.id.dpdc;
      LinearLayout dpdc = ViewBindings.findChildViewById(rootView, id);
      if (dpdc == null) {
        break missingId;
      }

      id = R.id.electricity_providers;
      LinearLayout electricityProviders = ViewBindings.findChildViewById(rootView, id);
      if (electricityProviders == null) {
        break missingId;
      }

      id = R.id.gas_providers;
      LinearLayout gasProviders = ViewBindings.findChildViewById(rootView, id);
      if (gasProviders == null) {
        break missingId;
      }

      id = R.id.i_net;
      LinearLayout iNet = ViewBindings.findChildViewById(rootView, id);
      if (iNet == null) {
        break missingId;
      }

      id = R.id.icc_communication;
      LinearLayout iccCommunication = ViewBindings.findChildViewById(rootView, id);
      if (iccCommunication == null) {
        break missingId;
      }

      id = R.id.internet_providers;
      LinearLayout internetProviders = ViewBindings.findChildViewById(rootView, id);
      if (internetProviders == null) {
        break missingId;
      }

      id = R.id.jalalabad_gas;
      LinearLayout jalalabadGas = ViewBindings.findChildViewById(rootView, id);
      if (jalalabadGas == null) {
        break missingId;
      }

      id = R.id.karnaphuli_gas;
      LinearLayout karnaphuliGas = ViewBindings.findChildViewById(rootView, id);
      if (karnaphuliGas == null) {
        break missingId;
      }

      id = R.id.khulna_wasa;
      LinearLayout khulnaWasa = ViewBindings.findChildViewById(rootView, id);
      if (khulnaWasa == null) {
        break missingId;
      }

      id = R.id.link3;
      LinearLayout link3 = ViewBindings.findChildViewById(rootView, id);
      if (link3 == null) {
        break missingId;
      }

      id = R.id.maxnet;
      LinearLayout maxnet = ViewBindings.findChildViewById(rootView, id);
      if (maxnet == null) {
        break missingId;
      }

      id = R.id.nesco;
      LinearLayout nesco = ViewBindings.findChildViewById(rootView, id);
      if (nesco == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.paschimanchal_gas;
      LinearLayout paschimanchalGas = ViewBindings.findChildViewById(rootView, id);
      if (paschimanchalGas == null) {
        break missingId;
      }

      id = R.id.pdb;
      LinearLayout pdb = ViewBindings.findChildViewById(rootView, id);
      if (pdb == null) {
        break missingId;
      }

      id = R.id.providers_container;
      LinearLayout providersContainer = ViewBindings.findChildViewById(rootView, id);
      if (providersContainer == null) {
        break missingId;
      }

      id = R.id.rajshahi_wasa;
      LinearLayout rajshahiWasa = ViewBindings.findChildViewById(rootView, id);
      if (rajshahiWasa == null) {
        break missingId;
      }

      id = R.id.reb_palli_bidyut;
      LinearLayout rebPalliBidyut = ViewBindings.findChildViewById(rootView, id);
      if (rebPalliBidyut == null) {
        break missingId;
      }

      id = R.id.sam_online;
      LinearLayout samOnline = ViewBindings.findChildViewById(rootView, id);
      if (samOnline == null) {
        break missingId;
      }

      id = R.id.search_box;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.sundarban_gas;
      LinearLayout sundarbanGas = ViewBindings.findChildViewById(rootView, id);
      if (sundarbanGas == null) {
        break missingId;
      }

      id = R.id.titas_gas;
      LinearLayout titasGas = ViewBindings.findChildViewById(rootView, id);
      if (titasGas == null) {
        break missingId;
      }

      id = R.id.tvl;
      LinearLayout tvl = ViewBindings.findChildViewById(rootView, id);
      if (tvl == null) {
        break missingId;
      }

      id = R.id.water_providers;
      LinearLayout waterProviders = ViewBindings.findChildViewById(rootView, id);
      if (waterProviders == null) {
        break missingId;
      }

      id = R.id.wzpdcl;
      LinearLayout wzpdcl = ViewBindings.findChildViewById(rootView, id);
      if (wzpdcl == null) {
        break missingId;
      }

      // Reached only when all 36 locals are non-null; rootView is cast here, and the arguments
      // must stay in the constructor's parameter order.
      return new ActivityPayBillProviderBinding((LinearLayout) rootView, agniSystems, amberIt,
          backButton, bakhrabadGas, bandwidth, brilliant, carnivalInternet, chattogramWasa,
          cyberGate, desco, dhakaWasa, dpdc, electricityProviders, gasProviders, iNet,
          iccCommunication, internetProviders, jalalabadGas, karnaphuliGas, khulnaWasa, link3,
          maxnet, nesco, pageTitle, paschimanchalGas, pdb, providersContainer, rajshahiWasa,
          rebPalliBidyut, samOnline, searchBox, sundarbanGas, titasGas, tvl, waterProviders, wzpdcl);
    }
    // Reachable only through a break, so id holds the first missing view's id. getResourceName
    // expands it to the full package:type/entry name, and it throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, when binding, stops the code from producing an object with a null field that
    // would only fail later at the point of use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
