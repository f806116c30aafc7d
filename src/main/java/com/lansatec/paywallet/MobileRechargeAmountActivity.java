/*
 * Lets the user pick a mobile top-up for the phone number and operator taken from the launching
 * intent, either as a typed or quick-button amount or as a minute, internet or bundle package
 * loaded through three API services, then opens MobileRechargeConfirmActivity with the choice as
 * extras. Every path forward checks BalanceManager first. The selectedRechargeType field decides
 * which cards are visible, and each API callback checks it again so that a late response for
 * another tab is dropped. Each package tab starts two requests: one fills the package list and one
 * relabels the seven quick buttons, whose tags hold the value used for balance checks and
 * selection.
 */
package com.lansatec.paywallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lansatec.paywallet.api.BundlePackageApiService;
import com.lansatec.paywallet.api.InternetPackageApiService;
import com.lansatec.paywallet.api.MinitPackageApiService;
import com.lansatec.paywallet.models.BundlePackageResponse;
import com.lansatec.paywallet.models.InternetPackageResponse;
import com.lansatec.paywallet.models.MinitPackageResponse;

/**
 * State lives in fields set in onCreate and in the menu and button handlers. The API callbacks
 * read selectedRechargeType and operator on the UI thread, so both must be set before a load
 * starts; selectRechargeType sets the type before it starts any request.
 */
public class MobileRechargeAmountActivity extends AppCompatActivity {
    
    private static final String TAG = "MobileRechargeAmountActivity";

    private TextView phoneNumberDisplay;
    private TextView operatorDisplay;
    private EditText amountInput;
    private Button btnContinue;
    private ImageView backButton;
    /**
     * Points at the quick button that selectAmount highlighted last. It stays null until a quick
     * button passes the balance check.
     */
    private LinearLayout currentSelectedAmount = null;
    /**
     * Set to menuBalance by initializeViews without changing any menu styling. After that it
     * changes only when selectRechargeType matches one of the four known type strings.
     */
    private LinearLayout currentSelectedMenu = null;
    /**
     * Holds "balance", "minutes", "internet" or "bundle". It is sent as the package_type extra,
     * and every API callback compares its own type against it so that only responses for the
     * current tab touch the views.
     */
    private String selectedRechargeType = "balance"; // Default to balance
    /**
     * Answers each balance question in this screen: hasSufficientBalance with a fee of 0 for
     * buttons and package rows, getBalance for the live typing check, and
     * getInsufficientBalanceMessage for the toasts.
     */
    private BalanceManager balanceManager;

    // Menu items
    private LinearLayout menuBalance, menuMinutes, menuInternet, menuBundle;

    // Package related views
    private CardView packagesCard;
    /**
     * Balance mode shows quickAmountCard and amountInputCard and hides packagesCard; the three
     * package modes do the reverse, as set in updatePackagesDisplay.
     */
    private CardView quickAmountCard;
    private CardView amountInputCard;
    /**
     * Holds either package rows or a single status view for loading, empty or error. Each status
     * helper clears it before adding its view, and the loaders clear it before adding rows.
     */
    private LinearLayout packagesContainer;
    private ImageView packageHeaderIcon;
    private TextView packageHeaderText;

    // Internet Package API Service
    private InternetPackageApiService internetPackageApiService;
    // Minute Package API Service
    private MinitPackageApiService minutPackageApiService;
    // Bundle Package API Service
    private BundlePackageApiService bundlePackageApiService;

    /**
     * Both come from intent extras and may be null. They are forwarded unchanged in every confirm
     * intent, and operator also drives the package filters.
     */
    private String phoneNumber;
    private String operator;
    
    /**
     * Order matters: the BalanceManager and the three services must exist before any listener or
     * load can fire, and the views must be bound before the intent data is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge_amount);

        // Initialize BalanceManager
        balanceManager = new BalanceManager(this);

        // Initialize Internet Package API Service
        internetPackageApiService = new InternetPackageApiService(this);

        // Initialize Minute Package API Service
        minutPackageApiService = new MinitPackageApiService(this);

        // Initialize Bundle Package API Service
        bundlePackageApiService = new BundlePackageApiService(this);

        // Must run first, because getIntentData and setupListeners dereference the view fields it
        // fills.
        initializeViews();
        getIntentData();
        setupListeners();
        // Runs against the tags that the layout gives the quick buttons, because
        // updateBalancePackages is not called at startup. A button without a tag is checked as
        // amount 0.
        updateButtonStatesBasedOnBalance(); // Update button states based on current balance
    }
    
    private void initializeViews() {
        phoneNumberDisplay = findViewById(R.id.phone_number_display);
        operatorDisplay = findViewById(R.id.operator_display);
        amountInput = findViewById(R.id.amount_input);
        btnContinue = findViewById(R.id.btn_continue);
        backButton = findViewById(R.id.back_button);

        // Menu items
        menuBalance = findViewById(R.id.menu_balance);
        menuMinutes = findViewById(R.id.menu_minutes);
        menuInternet = findViewById(R.id.menu_internet);
        menuBundle = findViewById(R.id.menu_bundle);

        // Package related views
        packagesCard = findViewById(R.id.packages_card);
        quickAmountCard = findViewById(R.id.quick_amount_card);
        amountInputCard = findViewById(R.id.amount_input_card);
        packagesContainer = findViewById(R.id.packages_container);
        packageHeaderIcon = findViewById(R.id.package_header_icon);
        packageHeaderText = findViewById(R.id.package_header_text);

        // Set default menu selection
        currentSelectedMenu = menuBalance;
    }
    
    /**
     * A missing extra leaves the layout's own text in that display view. The null field is still
     * forwarded later in the confirm intents, and a null operator makes every package filter
     * return an empty list.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phone_number");
        operator = intent.getStringExtra("operator");
        
        if (phoneNumber != null) {
            phoneNumberDisplay.setText(phoneNumber);
        }
        
        if (operator != null) {
            operatorDisplay.setText(operator);
        }
    }
    
    /**
     * Wires the back button, the live amount check, the continue button, seven quick-amount
     * buttons and four mode tabs. Every handler works on the activity fields, so this must run
     * after initializeViews.
     */
    private void setupListeners() {
        backButton.setOnClickListener(v -> finish());

        // Real-time balance check for amount input
        amountInput.addTextChangedListener(new TextWatcher() {
            // Holds the last text seen within balance before an edit. It starts empty, so with a
            // balance of 3 a first keystroke of 5 is reverted to an empty field.
            private String previousValidText = "";
            
            // Records the text as it was before the edit. Only text that passes
            // isAmountWithinBalance is stored, including empty and unparseable text, so
            // onTextChanged always reverts to a value that passed that check.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Store the previous valid text
                if (isAmountWithinBalance(s.toString())) {
                    previousValidText = s.toString();
                }
            }

            // Example with a balance of 150: the field holds "150" and a 0 is typed.
            // beforeTextChanged stores "150", and here "1500" fails the check, so the field goes
            // back to "150" and a toast is shown. Without removing the watcher first, the setText
            // below would call this method again.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String amount = s.toString();
                
                // Check if entered amount exceeds balance
                if (!amount.isEmpty() && !isAmountWithinBalance(amount)) {
                    // Remove the watcher temporarily to avoid infinite loop
                    amountInput.removeTextChangedListener(this);
                    
                    // Revert to previous valid text
                    amountInput.setText(previousValidText);
                    // Places the cursor at the end of the restored text; setSelection needs an
                    // index no greater than the new length, which this is.
                    amountInput.setSelection(previousValidText.length());
                    
                    // Re-add the watcher
                    amountInput.addTextChangedListener(this);
                    
                    // Reached only when isAmountWithinBalance parsed the text as a double, so this
                    // parseDouble gets the same parsable text. The early return leaves the
                    // continue button as it was for the restored text, because the watcher was
                    // detached while that text was set.
                    Toast.makeText(MobileRechargeAmountActivity.this, balanceManager.getInsufficientBalanceMessage(Double.parseDouble(amount)), Toast.LENGTH_SHORT).show();
                    return;
                }
                
                // Show the continue button only for a positive amount within balance
                try {
                    // Integer.parseInt rejects decimals, so "20.5" hides the button through the
                    // catch even though the double-based balance check accepted it. Values from 1
                    // to 19 show the button; the click handler then enforces the 20 minimum.
                    if (!amount.isEmpty() && Integer.parseInt(amount) >= 1) {
                        int amountValue = Integer.parseInt(amount);
                        double fee = 0;
                        // The fee is fixed at 0 on every balance check in this activity, so only
                        // the amount itself is compared.
                        if (balanceManager.hasSufficientBalance(amountValue, fee)) {
                            btnContinue.setVisibility(View.VISIBLE);
                            btnContinue.setEnabled(true);
                        } else {
                            btnContinue.setVisibility(View.GONE);
                            btnContinue.setEnabled(false);
                        }
                    } else {
                        btnContinue.setVisibility(View.GONE);
                        btnContinue.setEnabled(false);
                    }
                } catch (NumberFormatException e) {
                    btnContinue.setVisibility(View.GONE);
                    btnContinue.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
        // Example: "15" opens the minimum-amount dialog, " 50 " is trimmed to "50" and goes to the
        // confirm page if the balance allows, and an empty field asks for a selection. When the
        // balance is short the click does nothing; the watcher normally keeps the button hidden in
        // that state.
        btnContinue.setOnClickListener(v -> {
            // Ensure user has selected a package or entered a valid minimum amount (20 BDT)
            String amount = amountInput.getText().toString().trim();
            if (amount.isEmpty()) {
                showSelectionRequiredDialog();
                return;
            }
            try {
                int amountValue = Integer.parseInt(amount);
                if (amountValue < 20) {
                    showMinimumAmountDialog();
                    return;
                }
                double fee = 0;
                if (balanceManager.hasSufficientBalance(amountValue, fee)) {
                    proceedToNextPage(amount);
                }
            } catch (NumberFormatException e) {
                // Any non-integer text, such as "20.5" or a lone ".", is treated like an empty
                // field and shows the selection dialog.
                showSelectionRequiredDialog();
            }
        });
        
        // Amount button click listeners
        findViewById(R.id.btn_20).setOnClickListener(v -> selectAmount((LinearLayout) v, "20"));
        // The literal is used only when the button has no tag. After any mode switch the tag wins,
        // so this button may carry a package price instead of 50.
        findViewById(R.id.btn_50).setOnClickListener(v -> selectAmount((LinearLayout) v, "50"));
        findViewById(R.id.btn_100).setOnClickListener(v -> selectAmount((LinearLayout) v, "100"));
        findViewById(R.id.btn_200).setOnClickListener(v -> selectAmount((LinearLayout) v, "200"));
        findViewById(R.id.btn_300).setOnClickListener(v -> selectAmount((LinearLayout) v, "300"));
        findViewById(R.id.btn_500).setOnClickListener(v -> selectAmount((LinearLayout) v, "500"));
        findViewById(R.id.btn_1000).setOnClickListener(v -> selectAmount((LinearLayout) v, "1000"));

        // Menu item click listeners
        menuBalance.setOnClickListener(v -> selectRechargeType("balance"));
        // Tapping the tab that is already selected runs the whole switch again, including new API
        // requests for package tabs.
        menuMinutes.setOnClickListener(v -> selectRechargeType("minutes"));
        menuInternet.setOnClickListener(v -> selectRechargeType("internet"));
        menuBundle.setOnClickListener(v -> selectRechargeType("bundle"));
    }
    
    /**
     * The button's tag wins over the literal argument. The amount must parse and pass the balance
     * check before anything changes; then the seven buttons are reset, this one is highlighted and
     * the amount is written into the input field.
     */
    private void selectAmount(LinearLayout selectedButton, String amount) {
        // Get the actual amount value from tag or use the passed amount
        String actualAmount = amount;
        if (selectedButton.getTag() != null) {
            actualAmount = selectedButton.getTag().toString();
        }
        
        // Check if amount exceeds balance
        try {
            // Tags hold integer strings (from the fixed tables or from a price cast to int), so
            // Double.parseDouble normally succeeds. A non-numeric tag returns through the catch.
            double amountValue = Double.parseDouble(actualAmount);
            double fee = 0;
            if (!balanceManager.hasSufficientBalance(amountValue, fee)) {
                // A short balance leaves the highlight and the input field as they were, with no
                // message. updateButtonStatesBasedOnBalance usually disables such buttons already.
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }
        
        // Reset all buttons to default state
        resetAllAmountButtons();
        
        // Set selected button
        selectedButton.setBackgroundResource(R.drawable.amount_button_selected);
        // The button's first child must be a TextView; a different layout would throw
        // ClassCastException here and in resetAllAmountButtons.
        TextView textView = (TextView) selectedButton.getChildAt(0);
        textView.setTextColor(getResources().getColor(android.R.color.white));
        
        currentSelectedAmount = selectedButton;
        // setText fires the TextWatcher, which runs its own balance check and sets the continue
        // button's visibility for the new text.
        amountInput.setText(actualAmount);

        // Move cursor to the end to avoid it being placed at the start
        final String finalAmount = actualAmount;
        // The cursor is moved after the current message has been handled. The length guard matters
        // because setSelection throws IndexOutOfBoundsException when the index is past the end,
        // which would happen if the watcher had replaced the text with shorter text.
        amountInput.post(() -> {
            if (amountInput.getText().length() >= finalAmount.length()) {
                amountInput.setSelection(finalAmount.length());
            }
        });
    }
    
    /**
     * The field is written before updatePackagesDisplay starts any request, so callbacks compare
     * against the new type. An unknown string still sets the field and resets all four tabs, but
     * highlights none and leaves the cards unchanged.
     */
    private void selectRechargeType(String type) {
        selectedRechargeType = type;

        // Reset all menu items
        resetAllMenuItems();

        // Set selected menu item
        LinearLayout selectedMenu = null;
        switch (type) {
            case "balance":
                selectedMenu = menuBalance;
                break;
            case "minutes":
                selectedMenu = menuMinutes;
                break;
            case "internet":
                selectedMenu = menuInternet;
                break;
            case "bundle":
                selectedMenu = menuBundle;
                break;
        }

        if (selectedMenu != null) {
            // Child 0 must be an ImageView and child 1 a TextView; resetAllMenuItems relies on the
            // same order when it restores the unselected colours.
            selectedMenu.setBackgroundResource(R.drawable.menu_item_selected);
            // Update text and icon colors for selected item
            ImageView icon = (ImageView) selectedMenu.getChildAt(0);
            TextView text = (TextView) selectedMenu.getChildAt(1);
            icon.setColorFilter(getResources().getColor(R.color.primary_teal));
            text.setTextColor(getResources().getColor(R.color.primary_teal));
            text.setTypeface(null, android.graphics.Typeface.BOLD);

            currentSelectedMenu = selectedMenu;
        }

        // Update packages display based on selection
        updatePackagesDisplay(type);
    }

    /**
     * Restores the unselected background, secondary colour and normal weight on all four tabs.
     * Null entries are skipped, but each non-null tab must have the icon-then-text child order.
     */
    private void resetAllMenuItems() {
        LinearLayout[] menuItems = {menuBalance, menuMinutes, menuInternet, menuBundle};
        for (LinearLayout menu : menuItems) {
            if (menu != null) {
                menu.setBackgroundResource(R.drawable.menu_item_unselected);
                // Reset text and icon colors
                ImageView icon = (ImageView) menu.getChildAt(0);
                TextView text = (TextView) menu.getChildAt(1);
                icon.setColorFilter(getResources().getColor(R.color.text_secondary));
                text.setTextColor(getResources().getColor(R.color.text_secondary));
                text.setTypeface(null, android.graphics.Typeface.NORMAL);
            }
        }
    }

    /**
     * In each package branch the requests start before the loading view is shown. This relies on
     * results arriving later: runOnUiThread runs a result at once when already on the UI thread,
     * and the show call that follows would then overwrite it.
     */
    private void updatePackagesDisplay(String type) {
        switch (type) {
            case "balance":
                // Update button values for balance recharge
                updateBalancePackages();
                // Hide packages card and show normal amount input
                hidePackagesCard();
                showQuickAmountCard();
                showAmountInputCard();
                break;
            case "minutes":
                // Update button values for minute packages
                updateMinutesPackages();
                // Show minute packages, hide quick amount card and amount input card
                showMinutesPackages();
                // With the quick card and the amount card both hidden, a package row click is the
                // only way forward in the three package modes.
                hideQuickAmountCard();
                hideAmountInputCard();
                break;
            case "internet":
                // Update button values for internet packages
                updateInternetPackages();
                // Show internet packages, hide quick amount card and amount input card
                showInternetPackages();
                hideQuickAmountCard();
                hideAmountInputCard();
                break;
            case "bundle":
                // Update button values for bundle packages
                updateBundlePackages();
                // Show bundle packages, hide quick amount card and amount input card
                showBundlePackages();
                hideQuickAmountCard();
                hideAmountInputCard();
                break;
        }
    }

    /**
     * Restores balance labels and tags after a package mode has rewritten them; for example,
     * btn_20 may carry tag "119" after internet mode and gets "20" again here. The labels use
     * Bengali digits and the tags hold ASCII digits that parse as numbers.
     */
    private void updateBalancePackages() {
        // Update quick amount buttons to show balance amounts
        updateQuickAmountButton(R.id.btn_20, "২০", "20");
        updateQuickAmountButton(R.id.btn_50, "৫০", "50");
        updateQuickAmountButton(R.id.btn_100, "১০০", "100");
        updateQuickAmountButton(R.id.btn_200, "২০০", "200");
        updateQuickAmountButton(R.id.btn_300, "৩০০", "300");
        updateQuickAmountButton(R.id.btn_500, "৫০০", "500");
        updateQuickAmountButton(R.id.btn_1000, "১০০০", "1000");

        // Update amount input hint
        amountInput.setHint("পরিমাণ লিখুন (সর্বনিম্ন ২০ টাকা)");

        // Update button states based on current balance
        updateButtonStatesBasedOnBalance();
    }

    /**
     * Starts two independent requests for the same data. Either may finish first; the list loader
     * writes only packagesContainer and the quick loader only the quick buttons, so their order
     * does not matter.
     */
    private void updateMinutesPackages() {
        // Load minute packages from API
        loadMinitPackagesFromApi();

        // Update quick amount buttons with loaded packages
        loadQuickMinitPackages();

        // Update amount input hint
        amountInput.setHint("মিনিট প্যাকেজ নির্বাচন করুন");
    }

    /**
     * Same two-request pattern as the minute tab, using the internet service, filter and defaults.
     */
    private void updateInternetPackages() {
        // Load internet packages from API
        loadInternetPackagesFromApi();

        // Update quick amount buttons with loaded packages
        loadQuickInternetPackages();

        // Update amount input hint
        amountInput.setHint("ইন্টারনেট প্যাকেজ নির্বাচন করুন");
    }

    /**
     * Same two-request pattern as the minute tab, using the bundle service, filter and defaults.
     */
    private void updateBundlePackages() {
        // Load bundle packages from API
        loadBundlePackagesFromApi();

        // Update quick amount buttons with loaded packages
        loadQuickBundlePackages();

        // Update amount input hint
        amountInput.setHint("বান্ডেল প্যাকেজ নির্বাচন করুন");
    }

    /**
     * The label is display text and the tag is the value that selectAmount and
     * updateButtonStatesBasedOnBalance read. A missing view is skipped; otherwise the first child
     * must be a TextView.
     */
    private void updateQuickAmountButton(int buttonId, String displayText, String value) {
        LinearLayout button = findViewById(buttonId);
        if (button != null) {
            TextView textView = (TextView) button.getChildAt(0);
            textView.setText(displayText);
            button.setTag(value); // Store the value for later use
        }
    }

    private void hidePackagesCard() {
        packagesCard.setVisibility(android.view.View.GONE);
    }

    private void showQuickAmountCard() {
        quickAmountCard.setVisibility(android.view.View.VISIBLE);
    }

    private void hideQuickAmountCard() {
        quickAmountCard.setVisibility(android.view.View.GONE);
    }

    private void showAmountInputCard() {
        amountInputCard.setVisibility(android.view.View.VISIBLE);
    }

    private void hideAmountInputCard() {
        amountInputCard.setVisibility(android.view.View.GONE);
    }

    /**
     * Shows the package card with the internet header and puts the loading view in place of any
     * rows from an earlier tab. The minute and bundle versions below differ only in icon and
     * header text.
     */
    private void showInternetPackages() {
        packagesCard.setVisibility(android.view.View.VISIBLE);
        packageHeaderIcon.setImageResource(R.drawable.ic_wifi);
        packageHeaderIcon.setColorFilter(getResources().getColor(R.color.primary_teal));
        packageHeaderText.setText("ইন্টারনেট প্যাকেজ");

        // Clear existing packages and show loading
        packagesContainer.removeAllViews();
        showLoadingPackages();
    }

    private void showMinutesPackages() {
        packagesCard.setVisibility(android.view.View.VISIBLE);
        packageHeaderIcon.setImageResource(R.drawable.ic_phone);
        packageHeaderIcon.setColorFilter(getResources().getColor(R.color.primary_teal));
        packageHeaderText.setText("মিনিট প্যাকেজ");

        // Clear existing packages and show loading
        packagesContainer.removeAllViews();
        showLoadingPackages();
    }

    private void showBundlePackages() {
        packagesCard.setVisibility(android.view.View.VISIBLE);
        packageHeaderIcon.setImageResource(R.drawable.ic_bundle);
        packageHeaderIcon.setColorFilter(getResources().getColor(R.color.primary_teal));
        packageHeaderText.setText("বান্ডেল প্যাকেজ");

        // Clear existing packages and show loading
        packagesContainer.removeAllViews();
        showLoadingPackages();
    }

    /**
     * The value string is parsed only on click; a value that is not a number or a short balance
     * makes the click do nothing. The row is inflated with the container as parent but not
     * attached, so addView at the end decides its place.
     */
    private void addPackageItem(int iconRes, String data, String validity, String price, String value) {
        View packageView = LayoutInflater.from(this).inflate(R.layout.item_package, packagesContainer, false);

        ImageView icon = packageView.findViewById(R.id.package_icon);
        TextView dataText = packageView.findViewById(R.id.package_data);
        TextView validityText = packageView.findViewById(R.id.package_validity);
        TextView priceText = packageView.findViewById(R.id.package_price);

        icon.setImageResource(iconRes);
        dataText.setText(data);
        validityText.setText(validity);
        priceText.setText(price);

        // Add click listener to package item
        packageView.setOnClickListener(v -> {
            // Check balance before proceeding
            try {
                double amountValue = Double.parseDouble(value);
                double fee = 0;
                if (!balanceManager.hasSufficientBalance(amountValue, fee)) {
                    return;
                }
            } catch (NumberFormatException e) {
                return;
            }

            // Navigate to confirm page with package details
            Intent intent = new Intent(MobileRechargeAmountActivity.this, MobileRechargeConfirmActivity.class);
            // Uses the same extra keys as the API row builders and proceedToNextPage; this row
            // sends no package_id.
            intent.putExtra("phone_number", phoneNumber);
            intent.putExtra("operator", operator);
            intent.putExtra("amount", value);
            intent.putExtra("package_data", data);
            intent.putExtra("package_validity", validity);
            intent.putExtra("package_type", selectedRechargeType);
            startActivity(intent);
        });

        packagesContainer.addView(packageView);
    }

    /**
     * All seven IDs must exist, because there is no null check here, unlike
     * updateQuickAmountButton. Only background and text colour are reset; transparency and enabled
     * state belong to updateButtonStatesBasedOnBalance.
     */
    private void resetAllAmountButtons() {
        LinearLayout[] buttons = {
            findViewById(R.id.btn_20),
            findViewById(R.id.btn_50),
            findViewById(R.id.btn_100),
            findViewById(R.id.btn_200),
            findViewById(R.id.btn_300),
            findViewById(R.id.btn_500),
            findViewById(R.id.btn_1000)
        };
        
        for (LinearLayout button : buttons) {
            button.setBackgroundResource(R.drawable.amount_button_gradient);
            TextView textView = (TextView) button.getChildAt(0);
            textView.setTextColor(getResources().getColor(R.color.dark_gray));
        }
    }
    
    /**
     * Builds a custom, non-cancelable dialog from a layout, so back and outside taps do not close
     * it; only its cancel and set-20 buttons do. Each view lookup is null-checked, so a layout
     * without one of them still shows.
     */
    private void showMinimumAmountDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_minimum_amount_warning);

        // Make dialog background transparent
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the dialog layout's own shape and corners show
            // instead of the default frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Set current amount
        String currentAmount = amountInput.getText().toString();
        TextView tvCurrentAmount = dialog.findViewById(R.id.tv_current_amount);
        if (tvCurrentAmount != null) {
            // Shows the typed text, for example 15, followed by a Bangla currency word.
            tvCurrentAmount.setText(currentAmount + " টাকা");
        }

        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnSetTwenty = dialog.findViewById(R.id.btn_set_twenty);

        if (btnCancel != null) {
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                amountInput.requestFocus();
            });
        }

        if (btnSetTwenty != null) {
            btnSetTwenty.setOnClickListener(v -> {
                // Writing "20" fires the TextWatcher. If the balance is below 20 the watcher
                // restores the previous valid text, which is why the posted selection checks the
                // length before placing the cursor at index 2.
                amountInput.setText("20");
                amountInput.post(() -> {
                    if (amountInput.getText().length() >= 2) {
                        amountInput.setSelection(2);
                    }
                });
                dialog.dismiss();
            });
        }

        dialog.show();
    }

    /**
     * Passing null as the positive listener still closes the dialog when the button is tapped,
     * because AlertDialog buttons dismiss by default.
     */
    private void showSelectionRequiredDialog() {
        new AlertDialog.Builder(this)
                .setTitle("প্যাকেজ নির্বাচন করুন")
                .setMessage("অনুগ্রহ করে একটি প্যাকেজ বা পরিমাণ নির্বাচন করুন।")
                .setPositiveButton("ঠিক আছে", null)
                .show();
    }
    
    /**
     * Sends only phone number, operator and amount; unlike the package rows, no package_type,
     * package_data, package_validity or package_id extras are set.
     */
    private void proceedToNextPage(String amount) {
        // Navigate to confirm page
        Intent intent = new Intent(MobileRechargeAmountActivity.this, MobileRechargeConfirmActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("operator", operator);
        intent.putExtra("amount", amount);
        startActivity(intent);
    }

    /**
     * Each quick button's tag is parsed and checked against the balance. Failing buttons get half
     * transparency, are disabled so they receive no clicks, and get grey text. A tag that is not a
     * number disables the button without changing the text colour.
     */
    private void updateButtonStatesBasedOnBalance() {
        // Update button states based on current balance
        int[] buttonIds = {R.id.btn_20, R.id.btn_50, R.id.btn_100, R.id.btn_200, R.id.btn_300, R.id.btn_500, R.id.btn_1000};
        
        for (int buttonId : buttonIds) {
            LinearLayout button = findViewById(buttonId);
            if (button != null) {
                // Get the amount from button tag
                String amountText = button.getTag() != null ? button.getTag().toString() : "0";
                try {
                    double amount = Double.parseDouble(amountText);
                    double fee = 0;
                    if (!balanceManager.hasSufficientBalance(amount, fee)) {
                        // Disable button if amount exceeds balance
                        button.setAlpha(0.5f);
                        button.setEnabled(false);
                        TextView textView = (TextView) button.getChildAt(0);
                        textView.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        // Enable button if amount is within balance
                        button.setAlpha(1.0f);
                        button.setEnabled(true);
                        TextView textView = (TextView) button.getChildAt(0);
                        textView.setTextColor(getResources().getColor(R.color.dark_gray));
                    }
                } catch (NumberFormatException e) {
                    // If amount is not a number, disable the button
                    button.setAlpha(0.5f);
                    button.setEnabled(false);
                }
            }
        }
    }

    /**
     * Unlike hasSufficientBalance, this compares the amount with getBalance directly and uses no
     * fee. Example with a balance of 120.5: "121" is false and "120" is true. Empty,
     * whitespace-only and unparseable text return true, so partial input is never reverted.
     */
    private boolean isAmountWithinBalance(String amountStr) {
        if (amountStr == null || amountStr.trim().isEmpty()) {
            return true; // Allow empty input
        }
        
        try {
            double amount = Double.parseDouble(amountStr);
            double currentBalance = balanceManager.getBalance();
            return amount <= currentBalance;
        } catch (NumberFormatException e) {
            return true; // Allow invalid input (let other validation handle it)
        }
    }

    /**
     * On success, on the UI thread and only if the internet tab is still selected, the container
     * is cleared and filled with operator-matched rows, or with one of two empty messages. Any
     * exception while building rows replaces the container content with an error view.
     */
    private void loadInternetPackagesFromApi() {
        android.util.Log.d("MobileRechargeAmountActivity", "Loading internet packages from API for operator: " + operator);

        internetPackageApiService.getInternetPackages(new InternetPackageApiService.InternetPackageCallback() {
            @Override
            public void onSuccess(InternetPackageResponse response) {
                android.util.Log.d("MobileRechargeAmountActivity", "Internet packages loaded successfully");
                runOnUiThread(() -> {
                    if (!"internet".equals(selectedRechargeType)) return;
                    try {
                        // Clear existing packages and show packages
                        packagesContainer.removeAllViews();

                        // A null or empty response list gives the generic empty message; a
                        // non-empty list with no package for this operator gives the
                        // operator-specific one.
                        if (response.getPackages() != null && !response.getPackages().isEmpty()) {
                            // Filter packages by operator
                            java.util.List<InternetPackageResponse.InternetPackage> filteredPackages =
                                filterPackagesByOperator(response.getPackages(), operator);

                            if (!filteredPackages.isEmpty()) {
                                // Add filtered packages to the UI
                                for (InternetPackageResponse.InternetPackage pkg : filteredPackages) {
                                    addApiPackageItem(pkg);
                                }
                                android.util.Log.d("MobileRechargeAmountActivity", "Added " + filteredPackages.size() + " filtered internet packages to UI for operator: " + operator);
                            } else {
                                android.util.Log.d("MobileRechargeAmountActivity", "No packages found for operator: " + operator);
                                showNoPackagesForOperatorMessage();
                            }
                        } else {
                            showNoPackagesMessage();
                        }
                    } catch (Exception e) {
                        android.util.Log.e("MobileRechargeAmountActivity", "Error processing internet packages: " + e.getMessage());
                        showErrorMessage("Error loading packages");
                    }
                });
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("MobileRechargeAmountActivity", "Failed to load internet packages: " + error);
                runOnUiThread(() -> {
                    if (!"internet".equals(selectedRechargeType)) return;
                    // Shows the service's error text with the "Error: " prefix added by
                    // showErrorMessage, replacing the loading view.
                    showErrorMessage(error);
                });
            }
        });
    }

    /**
     * A second request to the same service, separate from loadInternetPackagesFromApi. It writes
     * only the quick-button labels and tags, using the same operator filter so the buttons and the
     * list match.
     */
    private void loadQuickInternetPackages() {
        android.util.Log.d("MobileRechargeAmountActivity", "Loading quick internet packages from API...");

        internetPackageApiService.getInternetPackages(new InternetPackageApiService.InternetPackageCallback() {
            @Override
            public void onSuccess(InternetPackageResponse response) {
                android.util.Log.d("MobileRechargeAmountActivity", "Quick internet packages loaded successfully");
                // Touches only the quick buttons, never the container. Every outcome other than
                // matching packages falls back to default labels and tags, so once a response or
                // error arrives in internet mode, the buttons carry values of this package type.
                runOnUiThread(() -> {
                    if (!"internet".equals(selectedRechargeType)) return;
                    try {
                        if (response.getPackages() != null && !response.getPackages().isEmpty()) {
                            // Filter packages by operator
                            java.util.List<InternetPackageResponse.InternetPackage> filteredPackages =
                                filterPackagesByOperator(response.getPackages(), operator);

                            if (!filteredPackages.isEmpty()) {
                                // Update quick amount buttons with loaded packages
                                updateQuickButtonsWithApiData(filteredPackages);
                            } else {
                                // Keep default values if no packages for operator
                                setDefaultQuickButtons();
                            }
                        } else {
                            // Keep default values if no packages
                            setDefaultQuickButtons();
                        }
                    } catch (Exception e) {
                        android.util.Log.e("MobileRechargeAmountActivity", "Error processing quick internet packages: " + e.getMessage());
                        setDefaultQuickButtons();
                    }
                });
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("MobileRechargeAmountActivity", "Failed to load quick internet packages: " + error);
                runOnUiThread(() -> {
                    if (!"internet".equals(selectedRechargeType)) return;
                    // Keep default values on error
                    setDefaultQuickButtons();
                });
            }
        });
    }

    /**
     * Takes the first min(7, n) filtered packages in response order and assigns them to the
     * buttons in layout order. With three matches, only btn_20, btn_50 and btn_100 change; the
     * other four keep their previous label and tag.
     */
    private void updateQuickButtonsWithApiData(java.util.List<InternetPackageResponse.InternetPackage> packages) {
        int[] buttonIds = {R.id.btn_20, R.id.btn_50, R.id.btn_100, R.id.btn_200, R.id.btn_300, R.id.btn_500, R.id.btn_1000};

        for (int i = 0; i < Math.min(buttonIds.length, packages.size()); i++) {
            InternetPackageResponse.InternetPackage pkg = packages.get(i);
            // The cast truncates toward zero, so a price of 149.99 becomes tag "149".
            updateQuickAmountButton(buttonIds[i], pkg.getInternetQty(), String.valueOf((int)pkg.getPrice()));
        }
    }

    /**
     * Builds one list row from an internet package: the data quantity as the title, its validity,
     * and the model's formatted price. The click re-checks the balance at the moment of the tap,
     * since it may have changed since the row was built.
     */
    private void addApiPackageItem(InternetPackageResponse.InternetPackage pkg) {
        View packageView = LayoutInflater.from(this).inflate(R.layout.item_package, packagesContainer, false);

        ImageView icon = packageView.findViewById(R.id.package_icon);
        TextView dataText = packageView.findViewById(R.id.package_data);
        TextView validityText = packageView.findViewById(R.id.package_validity);
        TextView priceText = packageView.findViewById(R.id.package_price);

        icon.setImageResource(R.drawable.ic_wifi);
        icon.setColorFilter(getResources().getColor(R.color.primary_teal));
        dataText.setText(pkg.getInternetQty()); // Show only internet quantity
        validityText.setText(pkg.getValidity());
        priceText.setText(pkg.getFormattedPrice());

        // Add click listener to package item
        packageView.setOnClickListener(v -> {
            // Check balance before proceeding
            try {
                double amountValue = pkg.getPrice();
                double fee = 0;
                if (balanceManager.hasSufficientBalance(amountValue, fee)) {
                    // Navigate to confirm page with API package details
                    Intent intent = new Intent(MobileRechargeAmountActivity.this, MobileRechargeConfirmActivity.class);
                    intent.putExtra("phone_number", phoneNumber);
                    intent.putExtra("operator", operator);
                    // Amount is the price cast to int, as on the quick buttons; package_id lets
                    // the confirm screen refer to the API package. A short balance leaves this
                    // click without effect.
                    intent.putExtra("amount", String.valueOf((int)pkg.getPrice()));
                    intent.putExtra("package_data", pkg.getInternetQty()); // Pass only internet quantity
                    intent.putExtra("package_validity", pkg.getValidity());
                    intent.putExtra("package_type", selectedRechargeType);
                    intent.putExtra("package_id", pkg.getId());
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Catches any exception from reading the package or starting the activity and only
                // logs it, so a failed click leaves the screen unchanged.
                android.util.Log.e("MobileRechargeAmountActivity", "Error processing package selection: " + e.getMessage());
            }
        });

        packagesContainer.addView(packageView);
    }

    /**
     * Clears again even though the show* callers have just cleared; this keeps the helper correct
     * when called on its own. It reuses the platform's simple_list_item_1 layout and its text1
     * view.
     */
    private void showLoadingPackages() {
        packagesContainer.removeAllViews();

        // Add a loading indicator
        View loadingView = LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, packagesContainer, false);
        TextView loadingText = loadingView.findViewById(android.R.id.text1);
        loadingText.setText("প্যাকেজ লোড হচ্ছে...");
        loadingText.setGravity(android.view.Gravity.CENTER);
        loadingText.setTextColor(getResources().getColor(R.color.text_secondary));
        packagesContainer.addView(loadingView);
    }

    /**
     * The text is internet-specific, and only the internet loader calls it; minute and bundle have
     * their own versions.
     */
    private void showNoPackagesMessage() {
        packagesContainer.removeAllViews();

        View noPackagesView = LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, packagesContainer, false);
        TextView noPackagesText = noPackagesView.findViewById(android.R.id.text1);
        noPackagesText.setText("কোনো ইন্টারনেট প্যাকেজ পাওয়া যায়নি");
        noPackagesText.setGravity(android.view.Gravity.CENTER);
        noPackagesText.setTextColor(getResources().getColor(R.color.text_secondary));
        packagesContainer.addView(noPackagesView);
    }

    /**
     * Same flow as loadInternetPackagesFromApi, gated on "minutes", using the minute filter, row
     * builder and empty messages.
     */
    private void loadMinitPackagesFromApi() {
        android.util.Log.d("MobileRechargeAmountActivity", "Loading minute packages from API for operator: " + operator);

        minutPackageApiService.getMinitPackages(new MinitPackageApiService.MinitPackageCallback() {
            @Override
            public void onSuccess(MinitPackageResponse response) {
                android.util.Log.d("MobileRechargeAmountActivity", "Minute packages loaded successfully");
                runOnUiThread(() -> {
                    if (!"minutes".equals(selectedRechargeType)) return;
                    try {
                        // Clear existing packages and show packages
                        packagesContainer.removeAllViews();

                        if (response.getPackages() != null && !response.getPackages().isEmpty()) {
                            // Filter packages by operator
                            java.util.List<MinitPackageResponse.MinitPackage> filteredPackages =
                                filterMinitPackagesByOperator(response.getPackages(), operator);

                            if (!filteredPackages.isEmpty()) {
                                // Add filtered packages to the UI
                                for (MinitPackageResponse.MinitPackage pkg : filteredPackages) {
                                    addApiMinitPackageItem(pkg);
                                }
                                android.util.Log.d("MobileRechargeAmountActivity", "Added " + filteredPackages.size() + " filtered minute packages to UI for operator: " + operator);
                            } else {
                                android.util.Log.d("MobileRechargeAmountActivity", "No minute packages found for operator: " + operator);
                                showNoMinitPackagesForOperatorMessage();
                            }
                        } else {
                            showNoMinitPackagesMessage();
                        }
                    } catch (Exception e) {
                        android.util.Log.e("MobileRechargeAmountActivity", "Error processing minute packages: " + e.getMessage());
                        showErrorMessage("Error loading minute packages");
                    }
                });
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("MobileRechargeAmountActivity", "Failed to load minute packages: " + error);
                runOnUiThread(() -> {
                    if (!"minutes".equals(selectedRechargeType)) return;
                    showErrorMessage(error);
                });
            }
        });
    }

    /**
     * Minute counterpart of loadQuickInternetPackages; every outcome except a non-empty filtered
     * list restores the fixed minute defaults.
     */
    private void loadQuickMinitPackages() {
        android.util.Log.d("MobileRechargeAmountActivity", "Loading quick minute packages from API...");

        minutPackageApiService.getMinitPackages(new MinitPackageApiService.MinitPackageCallback() {
            @Override
            public void onSuccess(MinitPackageResponse response) {
                android.util.Log.d("MobileRechargeAmountActivity", "Quick minute packages loaded successfully");
                runOnUiThread(() -> {
                    if (!"minutes".equals(selectedRechargeType)) return;
                    try {
                        if (response.getPackages() != null && !response.getPackages().isEmpty()) {
                            // Filter packages by operator
                            java.util.List<MinitPackageResponse.MinitPackage> filteredPackages =
                                filterMinitPackagesByOperator(response.getPackages(), operator);

                            if (!filteredPackages.isEmpty()) {
                                // Update quick amount buttons with loaded packages
                                updateQuickButtonsWithMinitApiData(filteredPackages);
                            } else {
                                // Keep default values if no packages for operator
                                setDefaultQuickMinitButtons();
                            }
                        } else {
                            // Keep default values if no packages
                            setDefaultQuickMinitButtons();
                        }
                    } catch (Exception e) {
                        android.util.Log.e("MobileRechargeAmountActivity", "Error processing quick minute packages: " + e.getMessage());
                        setDefaultQuickMinitButtons();
                    }
                });
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("MobileRechargeAmountActivity", "Failed to load quick minute packages: " + error);
                runOnUiThread(() -> {
                    if (!"minutes".equals(selectedRechargeType)) return;
                    // Keep default values on error
                    setDefaultQuickMinitButtons();
                });
            }
        });
    }

    /**
     * Same positional mapping as the internet version, with the minute quantity as label and the
     * truncated price as tag.
     */
    private void updateQuickButtonsWithMinitApiData(java.util.List<MinitPackageResponse.MinitPackage> packages) {
        int[] buttonIds = {R.id.btn_20, R.id.btn_50, R.id.btn_100, R.id.btn_200, R.id.btn_300, R.id.btn_500, R.id.btn_1000};

        for (int i = 0; i < Math.min(buttonIds.length, packages.size()); i++) {
            MinitPackageResponse.MinitPackage pkg = packages.get(i);
            updateQuickAmountButton(buttonIds[i], pkg.getMinuteQty(), String.valueOf((int)pkg.getPrice()));
        }
    }

    /**
     * Unlike the internet and bundle rows, the price text is built here rather than by the model,
     * and a short balance shows a toast.
     */
    private void addApiMinitPackageItem(MinitPackageResponse.MinitPackage pkg) {
        View packageView = LayoutInflater.from(this).inflate(R.layout.item_package, packagesContainer, false);

        ImageView icon = packageView.findViewById(R.id.package_icon);
        TextView dataText = packageView.findViewById(R.id.package_data);
        TextView validityText = packageView.findViewById(R.id.package_validity);
        TextView priceText = packageView.findViewById(R.id.package_price);

        icon.setImageResource(R.drawable.ic_phone);
        icon.setColorFilter(getResources().getColor(R.color.primary_teal));
        dataText.setText(pkg.getMinuteQty()); // Show only minute quantity
        validityText.setText(pkg.getValidity());

        // Format price as taka without decimals
        String formattedPrice = "৳" + String.format("%.0f", pkg.getPrice());
        // "%.0f" rounds half-up, so 99.5 is shown as 100 after the taka sign. String.format uses
        // the default locale, so the digits follow that locale.
        priceText.setText(formattedPrice);

        // Add click listener to package item
        packageView.setOnClickListener(v -> {
            // Check balance before proceeding
            try {
                double amountValue = pkg.getPrice();
                double fee = 0;
                if (balanceManager.hasSufficientBalance(amountValue, fee)) {
                    // Navigate to confirm page with API package details
                    Intent intent = new Intent(MobileRechargeAmountActivity.this, MobileRechargeConfirmActivity.class);
                    intent.putExtra("phone_number", phoneNumber);
                    intent.putExtra("operator", operator);
                    // The int cast truncates, so a price of 99.5 is sent as amount "99".
                    intent.putExtra("amount", String.valueOf((int)pkg.getPrice()));
                    intent.putExtra("package_data", pkg.getMinuteQty()); // Pass only minute quantity
                    intent.putExtra("package_validity", pkg.getValidity());
                    intent.putExtra("package_type", selectedRechargeType);
                    intent.putExtra("package_id", pkg.getId());
                    startActivity(intent);
                } else {
                    // Uses the two-argument overload with the package price and the zero fee; the
                    // TextWatcher uses the one-argument form.
                    Toast.makeText(MobileRechargeAmountActivity.this, balanceManager.getInsufficientBalanceMessage(amountValue, fee), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                android.util.Log.e("MobileRechargeAmountActivity", "Error processing minute package selection: " + e.getMessage());
            }
        });

        packagesContainer.addView(packageView);
    }

    /**
     * Filter minute packages by the current operator
     */
    private java.util.List<MinitPackageResponse.MinitPackage> filterMinitPackagesByOperator(java.util.List<MinitPackageResponse.MinitPackage> packages, String currentOperator) {
        // Returns a new list and leaves the input list untouched. Each package is kept when its
        // trimmed operator equals, ignoring case, the trimmed current operator or its mapping into
        // either script. Response order is kept.
        java.util.List<MinitPackageResponse.MinitPackage> filteredPackages = new java.util.ArrayList<>();

        // A null list or a null operator gives an empty list, which the loaders show as "no
        // packages for this operator" or, in the quick loader, as the default buttons.
        if (packages == null || currentOperator == null) {
            return filteredPackages;
        }

        android.util.Log.d("MobileRechargeAmountActivity", "Filtering minute packages for operator: " + currentOperator);

        // Convert operator names to both English and Bangla for comparison
        String englishOperator = getEnglishOperatorName(currentOperator);
        String banglaOperator = getBanglaOperatorName(currentOperator);

        android.util.Log.d("MobileRechargeAmountActivity", "English operator: " + englishOperator + ", Bangla operator: " + banglaOperator);

        for (MinitPackageResponse.MinitPackage pkg : packages) {
            String packageOperator = pkg.getOperator();
            android.util.Log.d("MobileRechargeAmountActivity", "Package operator: " + packageOperator + ", Current operator: " + currentOperator);

            // Check if package operator matches current operator (case-insensitive)
            if (packageOperator != null && (
                packageOperator.trim().equalsIgnoreCase(currentOperator.trim()) ||
                packageOperator.trim().equalsIgnoreCase(englishOperator.trim()) ||
                packageOperator.trim().equalsIgnoreCase(banglaOperator.trim()))) {
                // Example: when the current operator is one of the five known Bangla names and the
                // package lists the mapped English name in any letter case, the English candidate
                // matches. For an unknown name both mappings return it unchanged, so only a direct
                // match counts.
                filteredPackages.add(pkg);
                android.util.Log.d("MobileRechargeAmountActivity", "Added minute package: " + pkg.getMinuteQty() + " for operator: " + packageOperator);
            }
        }

        android.util.Log.d("MobileRechargeAmountActivity", "Filtered " + filteredPackages.size() + " minute packages for operator: " + currentOperator);
        return filteredPackages;
    }

    /**
     * Show message when no minute packages are found for the specific operator
     */
    private void showNoMinitPackagesForOperatorMessage() {
        // Replaces the container content with one plain TextView whose text starts with the
        // operator value.
        packagesContainer.removeAllViews();

        android.widget.TextView noPackagesText = new android.widget.TextView(this);
        noPackagesText.setText(operator + " অপারেটরের জন্য কোন মিনিট প্যাকেজ পাওয়া যায়নি");
        noPackagesText.setTextColor(getResources().getColor(android.R.color.darker_gray));
        noPackagesText.setGravity(android.view.Gravity.CENTER);
        // setPadding takes pixels, so the spacing varies with screen density; setTextSize(14) is
        // in sp, the default unit of that overload.
        noPackagesText.setPadding(16, 32, 16, 32);
        noPackagesText.setTextSize(14);

        packagesContainer.addView(noPackagesText);
    }

    /**
     * Same styling as the operator-specific message, with a fixed generic text; used when the
     * response holds no minute packages at all.
     */
    private void showNoMinitPackagesMessage() {
        packagesContainer.removeAllViews();

        android.widget.TextView noPackagesText = new android.widget.TextView(this);
        noPackagesText.setText("কোনো মিনিট প্যাকেজ পাওয়া যায়নি");
        noPackagesText.setTextColor(getResources().getColor(android.R.color.darker_gray));
        noPackagesText.setGravity(android.view.Gravity.CENTER);
        noPackagesText.setPadding(16, 32, 16, 32);
        noPackagesText.setTextSize(14);

        packagesContainer.addView(noPackagesText);
    }

    /**
     * Each label is display text and each tag is the price that selectAmount and the balance
     * checks use, so changing a default price means changing the third argument, not the label.
     */
    private void setDefaultQuickMinitButtons() {
        updateQuickAmountButton(R.id.btn_20, "৫০ মিনিট", "50");
        updateQuickAmountButton(R.id.btn_50, "১০০ মিনিট", "100");
        updateQuickAmountButton(R.id.btn_100, "২০০ মিনিট", "150");
        updateQuickAmountButton(R.id.btn_200, "৫০০ মিনিট", "250");
        updateQuickAmountButton(R.id.btn_300, "১০০০ মিনিট", "350");
        updateQuickAmountButton(R.id.btn_500, "২০০০ মিনিট", "500");
        updateQuickAmountButton(R.id.btn_1000, "৫০০০ মিনিট", "800");
    }

    /**
     * Callers pass either the service's error text or a fixed English message; both appear after
     * the "Error: " prefix in the error colour.
     */
    private void showErrorMessage(String error) {
        packagesContainer.removeAllViews();

        View errorView = LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, packagesContainer, false);
        TextView errorText = (TextView) errorView.findViewById(android.R.id.text1);
        errorText.setText("Error: " + error);
        errorText.setGravity(android.view.Gravity.CENTER);
        errorText.setTextColor(getResources().getColor(R.color.error_color));
        packagesContainer.addView(errorView);
    }

    /**
     * Filter packages by the current operator
     */
    private java.util.List<InternetPackageResponse.InternetPackage> filterPackagesByOperator(java.util.List<InternetPackageResponse.InternetPackage> packages, String currentOperator) {
        // Internet counterpart of filterMinitPackagesByOperator, with the same null handling,
        // trimming, three-way case-insensitive match and order.
        java.util.List<InternetPackageResponse.InternetPackage> filteredPackages = new java.util.ArrayList<>();

        if (packages == null || currentOperator == null) {
            return filteredPackages;
        }

        android.util.Log.d("MobileRechargeAmountActivity", "Filtering packages for operator: " + currentOperator);

        // Convert operator names to both English and Bangla for comparison
        String englishOperator = getEnglishOperatorName(currentOperator);
        String banglaOperator = getBanglaOperatorName(currentOperator);

        android.util.Log.d("MobileRechargeAmountActivity", "English operator: " + englishOperator + ", Bangla operator: " + banglaOperator);

        for (InternetPackageResponse.InternetPackage pkg : packages) {
            String packageOperator = pkg.getOperator();
            android.util.Log.d("MobileRechargeAmountActivity", "Package operator: " + packageOperator + ", Current operator: " + currentOperator);

            // Check if package operator matches current operator (case-insensitive)
            if (packageOperator != null && (
                packageOperator.trim().equalsIgnoreCase(currentOperator.trim()) ||
                packageOperator.trim().equalsIgnoreCase(englishOperator.trim()) ||
                packageOperator.trim().equalsIgnoreCase(banglaOperator.trim()))) {
                filteredPackages.add(pkg);
                android.util.Log.d("MobileRechargeAmountActivity", "Added package: " + pkg.getInternetQty() + " for operator: " + packageOperator);
            }
        }

        android.util.Log.d("MobileRechargeAmountActivity", "Filtered " + filteredPackages.size() + " packages for operator: " + currentOperator);
        return filteredPackages;
    }

    /**
     * Convert Bangla operator name to English
     */
    private String getEnglishOperatorName(String operatorName) {
        // A null input gives an empty string, which the filters' equalsIgnoreCase can safely
        // compare. The switch matches on the trimmed name, but the default branch returns the
        // input untrimmed; the filters trim again before comparing.
        if (operatorName == null) return "";

        switch (operatorName.trim()) {
            case "গ্রামীণফোন": return "Grameenphone";
            case "রবি": return "Robi";
            case "এয়ারটেল": return "Airtel";
            case "বাংলালিংক": return "Banglalink";
            case "টেলিটক": return "Teletalk";
            default: return operatorName;
        }
    }

    /**
     * Convert English operator name to Bangla
     */
    private String getBanglaOperatorName(String operatorName) {
        // Mirror of getEnglishOperatorName for the same five names. An input already in Bangla
        // falls to the default and comes back unchanged, so for a known name two of the filter's
        // three candidates are equal.
        if (operatorName == null) return "";

        switch (operatorName.trim()) {
            case "Grameenphone": return "গ্রামীণফোন";
            case "Robi": return "রবি";
            case "Airtel": return "এয়ারটেল";
            case "Banglalink": return "বাংলালিংক";
            case "Teletalk": return "টেলিটক";
            default: return operatorName;
        }
    }

    /**
     * Show message when no packages are found for the specific operator
     */
    private void showNoPackagesForOperatorMessage() {
        // Internet counterpart of showNoMinitPackagesForOperatorMessage, with the same pixel
        // padding and sp text size.
        packagesContainer.removeAllViews();

        android.widget.TextView noPackagesText = new android.widget.TextView(this);
        noPackagesText.setText(operator + " অপারেটরের জন্য কোন ইন্টারনেট প্যাকেজ পাওয়া যায়নি");
        noPackagesText.setTextColor(getResources().getColor(android.R.color.darker_gray));
        noPackagesText.setGravity(android.view.Gravity.CENTER);
        noPackagesText.setPadding(16, 32, 16, 32);
        noPackagesText.setTextSize(14);

        packagesContainer.addView(noPackagesText);
    }

    /**
     * Internet fallbacks; as with the minute defaults, the third argument is the price tag used
     * for selection and balance checks.
     */
    private void setDefaultQuickButtons() {
        // Set default quick button values
        updateQuickAmountButton(R.id.btn_20, "১ জিবি", "119");
        updateQuickAmountButton(R.id.btn_50, "২ জিবি", "149");
        updateQuickAmountButton(R.id.btn_100, "৫ জিবি", "200");
        updateQuickAmountButton(R.id.btn_200, "৮ জিবি", "299");
        updateQuickAmountButton(R.id.btn_300, "১৫ জিবি", "399");
        updateQuickAmountButton(R.id.btn_500, "২৫ জিবি", "599");
        updateQuickAmountButton(R.id.btn_1000, "৫০ জিবি", "999");
    }

    /**
     * Same flow as loadInternetPackagesFromApi, gated on "bundle", using the bundle filter, row
     * builder and empty messages.
     */
    private void loadBundlePackagesFromApi() {
        android.util.Log.d("MobileRechargeAmountActivity", "Loading bundle packages from API for operator: " + operator);

        bundlePackageApiService.getBundlePackages(new BundlePackageApiService.BundlePackageCallback() {
            @Override
            public void onSuccess(BundlePackageResponse response) {
                android.util.Log.d("MobileRechargeAmountActivity", "Bundle packages loaded successfully");
                runOnUiThread(() -> {
                    if (!"bundle".equals(selectedRechargeType)) return;
                    try {
                        // Clear existing packages and show packages
                        packagesContainer.removeAllViews();

                        if (response.getPackages() != null && !response.getPackages().isEmpty()) {
                            // Filter packages by operator
                            java.util.List<BundlePackageResponse.BundlePackage> filteredPackages =
                                filterBundlePackagesByOperator(response.getPackages(), operator);

                            if (!filteredPackages.isEmpty()) {
                                // Add filtered packages to the UI
                                for (BundlePackageResponse.BundlePackage pkg : filteredPackages) {
                                    addApiBundlePackageItem(pkg);
                                }
                                android.util.Log.d("MobileRechargeAmountActivity", "Added " + filteredPackages.size() + " filtered bundle packages to UI for operator: " + operator);
                            } else {
                                android.util.Log.d("MobileRechargeAmountActivity", "No bundle packages found for operator: " + operator);
                                showNoBundlePackagesForOperatorMessage();
                            }
                        } else {
                            showNoBundlePackagesMessage();
                        }
                    } catch (Exception e) {
                        android.util.Log.e("MobileRechargeAmountActivity", "Error processing bundle packages: " + e.getMessage());
                        showErrorMessage("Error loading bundle packages");
                    }
                });
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("MobileRechargeAmountActivity", "Failed to load bundle packages: " + error);
                runOnUiThread(() -> {
                    if (!"bundle".equals(selectedRechargeType)) return;
                    showErrorMessage(error);
                });
            }
        });
    }

    /**
     * Bundle counterpart of loadQuickInternetPackages; every outcome except a non-empty filtered
     * list restores the fixed bundle defaults.
     */
    private void loadQuickBundlePackages() {
        android.util.Log.d("MobileRechargeAmountActivity", "Loading quick bundle packages from API...");

        bundlePackageApiService.getBundlePackages(new BundlePackageApiService.BundlePackageCallback() {
            @Override
            public void onSuccess(BundlePackageResponse response) {
                android.util.Log.d("MobileRechargeAmountActivity", "Quick bundle packages loaded successfully");
                runOnUiThread(() -> {
                    if (!"bundle".equals(selectedRechargeType)) return;
                    try {
                        if (response.getPackages() != null && !response.getPackages().isEmpty()) {
                            // Filter packages by operator
                            java.util.List<BundlePackageResponse.BundlePackage> filteredPackages =
                                filterBundlePackagesByOperator(response.getPackages(), operator);

                            if (!filteredPackages.isEmpty()) {
                                // Update quick amount buttons with loaded packages
                                updateQuickButtonsWithBundleApiData(filteredPackages);
                            } else {
                                // Keep default values if no packages for operator
                                setDefaultQuickBundleButtons();
                            }
                        } else {
                            // Keep default values if no packages
                            setDefaultQuickBundleButtons();
                        }
                    } catch (Exception e) {
                        android.util.Log.e("MobileRechargeAmountActivity", "Error processing quick bundle packages: " + e.getMessage());
                        setDefaultQuickBundleButtons();
                    }
                });
            }

            @Override
            public void onError(String error) {
                android.util.Log.e("MobileRechargeAmountActivity", "Failed to load quick bundle packages: " + error);
                runOnUiThread(() -> {
                    if (!"bundle".equals(selectedRechargeType)) return;
                    // Keep default values on error
                    setDefaultQuickBundleButtons();
                });
            }
        });
    }

    /**
     * Same positional mapping, with the bundle description as label and the truncated price as
     * tag.
     */
    private void updateQuickButtonsWithBundleApiData(java.util.List<BundlePackageResponse.BundlePackage> packages) {
        int[] buttonIds = {R.id.btn_20, R.id.btn_50, R.id.btn_100, R.id.btn_200, R.id.btn_300, R.id.btn_500, R.id.btn_1000};

        for (int i = 0; i < Math.min(buttonIds.length, packages.size()); i++) {
            BundlePackageResponse.BundlePackage pkg = packages.get(i);
            updateQuickAmountButton(buttonIds[i], pkg.getBundleDescription(), String.valueOf((int)pkg.getPrice()));
        }
    }

    /**
     * Like the minute row, a short balance shows a toast, while the price text comes from the
     * model's getFormattedPrice, as in the internet row.
     */
    private void addApiBundlePackageItem(BundlePackageResponse.BundlePackage pkg) {
        View packageView = LayoutInflater.from(this).inflate(R.layout.item_package, packagesContainer, false);

        ImageView icon = packageView.findViewById(R.id.package_icon);
        TextView dataText = packageView.findViewById(R.id.package_data);
        TextView validityText = packageView.findViewById(R.id.package_validity);
        TextView priceText = packageView.findViewById(R.id.package_price);

        icon.setImageResource(R.drawable.ic_bundle);
        icon.setColorFilter(getResources().getColor(R.color.primary_teal));
        dataText.setText(pkg.getBundleDescription()); // Show bundle description
        validityText.setText(pkg.getValidity());
        priceText.setText(pkg.getFormattedPrice());

        // Add click listener to package item
        packageView.setOnClickListener(v -> {
            // Check balance before proceeding
            try {
                double amountValue = pkg.getPrice();
                double fee = 0;
                if (balanceManager.hasSufficientBalance(amountValue, fee)) {
                    // Navigate to confirm page with API package details
                    Intent intent = new Intent(MobileRechargeAmountActivity.this, MobileRechargeConfirmActivity.class);
                    intent.putExtra("phone_number", phoneNumber);
                    intent.putExtra("operator", operator);
                    // Sent as the truncated price, matching the quick-button tags; package_data
                    // carries the bundle description.
                    intent.putExtra("amount", String.valueOf((int)pkg.getPrice()));
                    intent.putExtra("package_data", pkg.getBundleDescription()); // Pass bundle description
                    intent.putExtra("package_validity", pkg.getValidity());
                    intent.putExtra("package_type", selectedRechargeType);
                    intent.putExtra("package_id", pkg.getId());
                    startActivity(intent);
                } else {
                    Toast.makeText(MobileRechargeAmountActivity.this, balanceManager.getInsufficientBalanceMessage(amountValue, fee), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                android.util.Log.e("MobileRechargeAmountActivity", "Error processing bundle package selection: " + e.getMessage());
            }
        });

        packagesContainer.addView(packageView);
    }

    /**
     * Filter bundle packages by the current operator
     */
    private java.util.List<BundlePackageResponse.BundlePackage> filterBundlePackagesByOperator(java.util.List<BundlePackageResponse.BundlePackage> packages, String currentOperator) {
        // Bundle counterpart of filterMinitPackagesByOperator; the matching rules and the null
        // handling are the same.
        java.util.List<BundlePackageResponse.BundlePackage> filteredPackages = new java.util.ArrayList<>();

        if (packages == null || currentOperator == null) {
            return filteredPackages;
        }

        android.util.Log.d("MobileRechargeAmountActivity", "Filtering bundle packages for operator: " + currentOperator);

        // Convert operator names to both English and Bangla for comparison
        String englishOperator = getEnglishOperatorName(currentOperator);
        String banglaOperator = getBanglaOperatorName(currentOperator);

        android.util.Log.d("MobileRechargeAmountActivity", "English operator: " + englishOperator + ", Bangla operator: " + banglaOperator);

        for (BundlePackageResponse.BundlePackage pkg : packages) {
            String packageOperator = pkg.getOperator();
            android.util.Log.d("MobileRechargeAmountActivity", "Package operator: " + packageOperator + ", Current operator: " + currentOperator);

            // Check if package operator matches current operator (case-insensitive)
            if (packageOperator != null && (
                packageOperator.trim().equalsIgnoreCase(currentOperator.trim()) ||
                packageOperator.trim().equalsIgnoreCase(englishOperator.trim()) ||
                packageOperator.trim().equalsIgnoreCase(banglaOperator.trim()))) {
                filteredPackages.add(pkg);
                android.util.Log.d("MobileRechargeAmountActivity", "Added bundle package: " + pkg.getBundleDescription() + " for operator: " + packageOperator);
            }
        }

        android.util.Log.d("MobileRechargeAmountActivity", "Filtered " + filteredPackages.size() + " bundle packages for operator: " + currentOperator);
        return filteredPackages;
    }

    /**
     * Show message when no bundle packages are found for the specific operator
     */
    private void showNoBundlePackagesForOperatorMessage() {
        // Bundle counterpart of the operator-specific empty messages, starting with the operator
        // value.
        packagesContainer.removeAllViews();

        android.widget.TextView noPackagesText = new android.widget.TextView(this);
        noPackagesText.setText(operator + " অপারেটরের জন্য কোন বান্ডেল প্যাকেজ পাওয়া যায়নি");
        noPackagesText.setTextColor(getResources().getColor(android.R.color.darker_gray));
        noPackagesText.setGravity(android.view.Gravity.CENTER);
        noPackagesText.setPadding(16, 32, 16, 32);
        noPackagesText.setTextSize(14);

        packagesContainer.addView(noPackagesText);
    }

    /**
     * Fixed generic text for a response with no bundle packages, styled like the other empty
     * messages.
     */
    private void showNoBundlePackagesMessage() {
        packagesContainer.removeAllViews();

        TextView noPackagesText = new TextView(this);
        noPackagesText.setText("কোনো বান্ডেল প্যাকেজ পাওয়া যায়নি");
        noPackagesText.setTextColor(getResources().getColor(android.R.color.darker_gray));
        noPackagesText.setGravity(android.view.Gravity.CENTER);
        noPackagesText.setPadding(16, 32, 16, 32);
        noPackagesText.setTextSize(14);

        packagesContainer.addView(noPackagesText);
    }

    /**
     * Bundle fallbacks; the labels only number the combos, and the tags carry the prices used for
     * checks.
     */
    private void setDefaultQuickBundleButtons() {
        // Set default quick button values for bundle packages
        updateQuickAmountButton(R.id.btn_20, "কম্বো ১", "99");
        updateQuickAmountButton(R.id.btn_50, "কম্বো ২", "149");
        updateQuickAmountButton(R.id.btn_100, "কম্বো ৩", "199");
        updateQuickAmountButton(R.id.btn_200, "কম্বো ৪", "299");
        updateQuickAmountButton(R.id.btn_300, "কম্বো ৫", "399");
        updateQuickAmountButton(R.id.btn_500, "কম্বো ৬", "599");
        updateQuickAmountButton(R.id.btn_1000, "কম্বো ৭", "999");
    }

    /**
     * Cancels pending work on all three services so their callbacks stop touching this screen's
     * views. The null checks keep this from throwing if a service field was never assigned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clean up API requests
        if (internetPackageApiService != null) {
            internetPackageApiService.cancelAllRequests();
        }
        if (minutPackageApiService != null) {
            minutPackageApiService.cancelAllRequests();
        }
        if (bundlePackageApiService != null) {
            bundlePackageApiService.cancelAllRequests();
        }
    }
}
