package com.lansatec.paywallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;

public class BalanceManager {

    private static final String PREFS_NAME = "UserData";
    private static final String KEY_BALANCE = "balance";
    private static final double DEFAULT_BALANCE = 2500.0;

    private SharedPreferences prefs;
    private Context context;

    public BalanceManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // DEBUG: Log current balance on initialization
        Log.d("BalanceManager", "=== BalanceManager Init Debug ===");
        String storedBalance = prefs.getString(KEY_BALANCE, "NOT_FOUND");
        Log.d("BalanceManager", "Current stored balance: " + storedBalance);

        // Migration: Check if balance exists in old BalancePrefs
        migrateFromOldBalancePrefs();

        // Only set default if no balance is stored and no user is logged in
        String currentBalance = prefs.getString(KEY_BALANCE, "");
        if (currentBalance.isEmpty()) {
            // Check if this is a logged-in user by checking their ID
            String userId = prefs.getString("user_id", "");

            if (!userId.isEmpty()) {
                Log.w("BalanceManager", "User logged in but no balance found. User ID: " + userId);
                // Don't initialize with default for logged-in users
            } else {
                // Only set default for non-logged in users
                setBalance(DEFAULT_BALANCE);
                Log.d("BalanceManager", "No user logged in, set default balance: " + DEFAULT_BALANCE);
            }
        } else {
            Log.d("BalanceManager", "Existing balance found: " + currentBalance);
        }

        Log.d("BalanceManager", "Final balance after init: " + getBalance());
    }

    // Migrate from old BalancePrefs to UserData
    private void migrateFromOldBalancePrefs() {
        try {
            SharedPreferences oldPrefs = context.getSharedPreferences("BalancePrefs", Context.MODE_PRIVATE);

            if (oldPrefs.contains("user_balance") && !prefs.contains(KEY_BALANCE)) {
                // Migrate old balance data
                long oldBalanceCents = oldPrefs.getLong("user_balance", 250000L); // stored in paisa
                double oldBalance = oldBalanceCents / 100.0;

                Log.d("BalanceManager", "Migrating balance from BalancePrefs: " + oldBalance);

                // Save to new location
                setBalance(oldBalance);

                Log.d("BalanceManager", "Balance migrated successfully to UserData: " + getBalance());

                // Clear old data
                oldPrefs.edit().clear().apply();
            }
        } catch (Exception e) {
            Log.e("BalanceManager", "Error migrating balance from BalancePrefs: " + e.getMessage());
        }
    }

    // Get current balance
    public double getBalance() {
        String balanceStr = prefs.getString(KEY_BALANCE, "");

        Log.d("BalanceManager", "=== Getting Balance ===");
        Log.d("BalanceManager", "Raw balance string: '" + balanceStr + "'");

        if (balanceStr.isEmpty()) {
            Log.w("BalanceManager", "No balance found in SharedPreferences");
            return 0.0;
        }

        try {
            double balance = Double.parseDouble(balanceStr);
            Log.d("BalanceManager", "Successfully parsed balance: " + balance);
            return balance;
        } catch (NumberFormatException e) {
            Log.e("BalanceManager", "Error parsing balance string: '" + balanceStr + "'", e);
            return 0.0;
        }
    }

    // Set balance (stored in a locale-independent form so it can be parsed back)
    public void setBalance(double balance) {
        String balanceStr = String.format(Locale.US, "%.2f", balance);
        prefs.edit().putString(KEY_BALANCE, balanceStr).apply();
        Log.d("BalanceManager", "Set balance: " + balance + " as string: " + balanceStr);
    }

    // Add money to balance
    public void addMoney(double amount) {
        double currentBalance = getBalance();
        setBalance(currentBalance + amount);
    }

    // Deduct money from balance (with balance check)
    public boolean deductMoney(double amount) {
        double currentBalance = getBalance();
        if (currentBalance >= amount) {
            setBalance(currentBalance - amount);
            return true;
        }
        return false;
    }

    // Check if sufficient balance exists
    public boolean hasSufficientBalance(double amount) {
        return getBalance() >= amount;
    }

    // Check sufficient balance with fee consideration
    public boolean hasSufficientBalance(double amount, double fee) {
        double totalRequired = amount + fee;
        return getBalance() >= totalRequired;
    }

    // Get formatted balance string
    public String getFormattedBalance() {
        return String.format("৳ %.2f", getBalance());
    }

    // Get formatted balance with comma separation
    public String getFormattedBalanceWithComma() {
        double balance = getBalance();
        if (balance >= 1000) {
            return String.format("৳ %,.0f", balance);
        } else {
            return String.format("৳ %.2f", balance);
        }
    }

    // Process money transfer (with fee deduction)
    public boolean processTransaction(double amount, double fee) {
        double totalAmount = amount + fee;
        return deductMoney(totalAmount);
    }

    // Get balance after transaction (for preview)
    public double getBalanceAfterTransaction(double amount, double fee) {
        return getBalance() - (amount + fee);
    }

    // Reset balance to the default
    public void resetBalance() {
        setBalance(DEFAULT_BALANCE);
    }

    // Get insufficient balance message
    public String getInsufficientBalanceMessage(double requiredAmount) {
        double currentBalance = getBalance();
        double shortfall = requiredAmount - currentBalance;

        return String.format("অপর্যাপ্ত ব্যালেন্স। আপনার বর্তমান ব্যালেন্স ৳%.2f। আরও ৳%.2f প্রয়োজন।",
                currentBalance, shortfall);
    }

    // Get insufficient balance message with fee consideration
    public String getInsufficientBalanceMessage(double amount, double fee) {
        double totalRequired = amount + fee;
        return getInsufficientBalanceMessage(totalRequired);
    }

    // Check if input is within balance limit
    public boolean isInputWithinLimit(String input) {
        if (input == null || input.isEmpty()) {
            return true; // Empty input is allowed
        }

        try {
            double amount = Double.parseDouble(input);
            return amount <= getBalance();
        } catch (NumberFormatException e) {
            return true; // Unparseable input is allowed
        }
    }
}
