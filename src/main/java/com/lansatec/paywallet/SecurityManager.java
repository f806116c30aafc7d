/*
 * Keeps login-session state, failed-login counts and lockout in the private "security_prefs"
 * SharedPreferences, and adds helpers for AES, SHA-256 PIN hashing and input checks. createSession
 * stores a random token with the current time and zeroes the failure count. isSessionValid then
 * accepts the session until 24 hours pass since the last recorded activity, which
 * updateLastActivity moves forward. recordFailedLogin counts failures and sets a lockout deadline
 * at the fifth; isAccountLocked and getLockoutTimeRemaining compare that deadline with the clock
 * until resetLoginAttempts removes it. Every write uses apply, so reads from the same preferences
 * see it at once while the disk write is asynchronous.
 */
package com.lansatec.paywallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityManager {

    private static final String PREFS_NAME = "security_prefs";
    private static final String KEY_SESSION_TOKEN = "session_token";
    private static final String KEY_LAST_ACTIVITY = "last_activity";
    private static final String KEY_LOGIN_ATTEMPTS = "login_attempts";
    private static final String KEY_LOCKED_UNTIL = "locked_until";

    /**
     * 86,400,000 ms; the product fits in int range before it is widened to long.
     */
    private static final long SESSION_TIMEOUT = 24 * 60 * 60 * 1000; // 24 hours
    private static final int MAX_LOGIN_ATTEMPTS = 5;
    /**
     * 1,800,000 ms.
     */
    private static final long LOCKOUT_DURATION = 30 * 60 * 1000; // 30 minutes

    private SharedPreferences prefs;
    private Context context;

    public SecurityManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void createSession() {
        // KEY_LOCKED_UNTIL is not touched here, so a lockout already set keeps its deadline.
        String sessionToken = generateSecureToken();
        long currentTime = System.currentTimeMillis();

        prefs.edit()
                .putString(KEY_SESSION_TOKEN, sessionToken)
                .putLong(KEY_LAST_ACTIVITY, currentTime)
                .putInt(KEY_LOGIN_ATTEMPTS, 0)
                .apply();
    }

    public boolean isSessionValid() {
        String sessionToken = prefs.getString(KEY_SESSION_TOKEN, null);
        long lastActivity = prefs.getLong(KEY_LAST_ACTIVITY, 0);
        long currentTime = System.currentTimeMillis();

        // All three must hold: a token exists, an activity time was stored (0 is the missing
        // default), and fewer than 86,400,000 ms have passed. Last activity 23 hours ago is valid;
        // exactly 24 hours ago is not, because the comparison is strict.
        return sessionToken != null &&
                lastActivity != 0 &&
                (currentTime - lastActivity) < SESSION_TIMEOUT;
    }

    public void updateLastActivity() {
        prefs.edit()
                .putLong(KEY_LAST_ACTIVITY, System.currentTimeMillis())
                .apply();
    }

    /**
     * The attempt count and lockout deadline survive this call, since only the token and activity
     * time are removed.
     */
    public void destroySession() {
        prefs.edit()
                .remove(KEY_SESSION_TOKEN)
                .remove(KEY_LAST_ACTIVITY)
                .apply();
    }

    public boolean isAccountLocked() {
        long lockedUntil = prefs.getLong(KEY_LOCKED_UNTIL, 0);
        // With no stored deadline the default 0 makes this false.
        return System.currentTimeMillis() < lockedUntil;
    }

    public void recordFailedLogin() {
        // After four recorded failures the count becomes 5. That reaches MAX_LOGIN_ATTEMPTS and
        // sets the deadline to now plus 1,800,000 ms. Each later failure raises the count again
        // and resets the deadline from that moment.
        int attempts = prefs.getInt(KEY_LOGIN_ATTEMPTS, 0) + 1;

        if (attempts >= MAX_LOGIN_ATTEMPTS) {
            long lockoutTime = System.currentTimeMillis() + LOCKOUT_DURATION;
            prefs.edit()
                    .putInt(KEY_LOGIN_ATTEMPTS, attempts)
                    .putLong(KEY_LOCKED_UNTIL, lockoutTime)
                    .apply();
        } else {
            prefs.edit()
                    .putInt(KEY_LOGIN_ATTEMPTS, attempts)
                    .apply();
        }
    }

    public void resetLoginAttempts() {
        prefs.edit()
                .putInt(KEY_LOGIN_ATTEMPTS, 0)
                .remove(KEY_LOCKED_UNTIL)
                .apply();
    }

    public int getRemainingAttempts() {
        int attempts = prefs.getInt(KEY_LOGIN_ATTEMPTS, 0);
        // Clamped at zero because the count keeps rising past five, e.g. 7 failures gives 0, not
        // -2.
        return Math.max(0, MAX_LOGIN_ATTEMPTS - attempts);
    }

    public long getLockoutTimeRemaining() {
        long lockedUntil = prefs.getLong(KEY_LOCKED_UNTIL, 0);
        long currentTime = System.currentTimeMillis();
        // Zero when unlocked or after the deadline has passed, otherwise the milliseconds left.
        return Math.max(0, lockedUntil - currentTime);
    }

    public String encryptData(String data) {
        try {
            // Simple AES encryption
            SecretKeySpec secretKey = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encryptedData = cipher.doFinal(data.getBytes());
            return Base64.encodeToString(encryptedData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return data; // Return original data if encryption fails
        }
    }

    public String decryptData(String encryptedData) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // Expects the Base64 text produced by encryptData with the same key spec.
            byte[] decodedData = Base64.decode(encryptedData, Base64.DEFAULT);
            byte[] decryptedData = cipher.doFinal(decodedData);
            return new String(decryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            return encryptedData; // Return encrypted data if decryption fails
        }
    }

    public String hashPin(String pin) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, which on Android is UTF-8.
            byte[] hashedBytes = digest.digest(pin.getBytes());

            StringBuilder hexString = new StringBuilder();
            for (byte b : hashedBytes) {
                // Masking with 0xff maps a negative byte to 0-255, and a one-digit result is
                // zero-padded, e.g. byte 0x0a becomes "0a". The 32-byte digest thus yields 64 hex
                // characters.
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return pin; // Return original pin if hashing fails
        }
    }

    private String generateSecureToken() {
        SecureRandom random = new SecureRandom();
        // 32 random bytes encode to 44 Base64 characters, and Base64.DEFAULT also appends a
        // trailing newline to the stored token.
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public boolean isValidPhoneNumber(String phone) {
        // matches requires the whole string to fit, so only 01 followed by nine digits, eleven
        // characters in all, passes. Spaces or a +880 prefix fail.
        return phone != null &&
                phone.matches("01[0-9]{9}") &&
                phone.length() == 11;
    }

    public boolean isValidAmount(String amount) {
        try {
            // "NaN" parses but fails both comparisons, and "Infinity" exceeds the upper bound, so
            // both return false; "0" fails and "1000000" passes.
            double amt = Double.parseDouble(amount);
            return amt > 0 && amt <= 1000000; // Max 10 lakh taka
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean isValidPin(String pin) {
        // Exactly four ASCII digits: "0123" passes, "12345" and "12a4" fail.
        return pin != null && pin.matches("[0-9]{4}");
    }

    public String sanitizeInput(String input) {
        if (input == null) return "";
        // Trimming happens before removal, e.g. " <b>x</b> " becomes "bx/b".
        return input.trim()
                .replaceAll("[<>\"'&]", ""); // Remove potentially harmful characters
    }
}
