package com.lansatec.paywallet.models;

import com.lansatec.paywallet.TransactionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Display rules shared by the order and history models. Amount, date and status texts come from
 * TransactionManager.Transaction; the status colour follows TransactionAdapter's rule.
 */
final class OrderDisplay {
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"};

    private OrderDisplay() {}

    // Commas are dropped before parsing ("1,250.00"); an amount that still does not parse is
    // shown as given.
    static String formatAmount(String amount) {
        TransactionManager.Transaction transaction = new TransactionManager.Transaction();
        try {
            transaction.amount = Double.parseDouble(amount.replace(",", ""));
        } catch (NumberFormatException e) {
            return "৳" + amount;
        }
        return transaction.getFormattedAmount();
    }

    // Server timestamps use a space or a 'T' between date and time; anything else is shown as
    // given.
    static String formatDate(String date) {
        for (String pattern : DATE_PATTERNS) {
            try {
                TransactionManager.Transaction transaction = new TransactionManager.Transaction();
                transaction.timestamp = new SimpleDateFormat(pattern, Locale.getDefault())
                        .parse(date).getTime();
                return transaction.getFormattedDate();
            } catch (ParseException e) {
                // Try the next pattern
            }
        }
        return date;
    }

    static String statusInBengali(String status) {
        TransactionManager.Transaction transaction = new TransactionManager.Transaction();
        transaction.status = statusKey(status);
        String label = transaction.getStatusInBengali();
        // An unknown status is shown as the server sent it.
        return label.equals(transaction.status) ? status : label;
    }

    // Same order as TransactionAdapter: failed first, then success, anything else orange.
    static int statusColor(String status) {
        if (isFailed(status)) {
            return 0xFFF44336; // Red
        } else if (isSuccess(status)) {
            return 0xFF4CAF50; // Green
        }
        return 0xFFFF9800; // Orange
    }

    static boolean isFailed(String status) {
        String key = statusKey(status);
        return key.equals(TransactionManager.TransactionStatus.FAILED)
                || key.equals(TransactionManager.TransactionStatus.CANCELLED);
    }

    static boolean isSuccess(String status) {
        return statusKey(status).equals(TransactionManager.TransactionStatus.COMPLETED);
    }

    // Keeps the first three and last three characters, e.g. "017*****678".
    static String mask(String number) {
        if (number.length() <= 6) {
            return number;
        }
        return number.substring(0, 3) + "*****" + number.substring(number.length() - 3);
    }

    // Server statuses are lowercase and use a few more words than TransactionManager's constants.
    private static String statusKey(String status) {
        String key = status.toUpperCase(Locale.ROOT);
        switch (key) {
            case "SUCCESS":
            case "APPROVED":
                return TransactionManager.TransactionStatus.COMPLETED;
            case "REJECTED":
                return TransactionManager.TransactionStatus.FAILED;
            default:
                return key;
        }
    }
}
