/*
 * Tests that sign up a new user on Backend, each with its own phone number, log in through Ui and
 * close the start notice, then drive the support, live chat, settings, biometric unlock, session
 * expiry, loan and exit screens, checking both the widgets and what Backend or the app's
 * SharedPreferences hold afterwards. The helpers share state through the application's
 * "biometric_prefs" and "security_prefs" files and through ShadowDialog's latest dialog, so order
 * matters: the notice must be closed before a later dialog can be read as the latest, and the
 * biometric tests set the sensor before signing up.
 */
package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Support, settings, the session and biometric check, loan and exit, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SupportSettingsTest {
    /**
     * Path prefix of the live-chat endpoints, used both to read the stored conversation and to
     * post a message that does not come from the app.
     */
    private static final String CHAT = "/api/admin/all_order_list_api/Live_chat/";

    @Test
    public void supportLeadsToChatFaqHelpAndContacts() {
        // The "id" of the sign-up reply is the user_id that the conversation query filters on.
        String id = Backend.signup("Support User", "01816000011", "1234").get("id").getAsString();
        MainActivity home = home("01816000011");

        drawer(home, R.id.drawer_support);
        assertTrue(Ui.follow(home) instanceof SupportActivity);
        // The SupportActivity opened from the drawer is only checked by type; the one driven below
        // is the one that home's support_button starts, taken with a second follow.
        Ui.click(home, R.id.support_button);
        SupportActivity support = Ui.follow(home);

        Ui.click(support, R.id.call_support_card);
        // getNextStartedActivity removes the intent it returns, so each card's intent is read
        // once, in click order.
        Intent dial = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:16247", dial.getDataString());
        Ui.click(support, R.id.email_support_card);
        // The email card starts a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());

        Ui.click(support, R.id.faq_card);
        FAQActivity faq = Ui.follow(support);
        // The FAQ screen fills its container with eight rows.
        assertEquals(8, ((LinearLayout) faq.findViewById(R.id.faq_container)).getChildCount());
        Ui.click(support, R.id.help_docs_card);
        HelpDocsActivity help = Ui.follow(support);
        assertTrue(Ui.texts(help.findViewById(R.id.docs_container)).contains("টাকা পাঠানো"));

        // Live chat: a blank message is not sent; a sent one is stored and shown from the backend.
        Ui.click(support, R.id.live_chat_card);
        ChatActivity chat = Ui.follow(support);
        Ui.type(chat, R.id.message_input, "   ");
        Ui.click(chat, R.id.send_button);
        // A second of looper time gives a request, if one were sent for the blank text, time to
        // reach Backend before the empty conversation is checked.
        Ui.idle(Duration.ofSeconds(1));
        assertEquals(0, conversation(id).size());
        Ui.type(chat, R.id.message_input, "আমার রিচার্জ আসেনি");
        Ui.click(chat, R.id.send_button);
        Ui.waitUntil("the sent message", () -> Ui.texts(chat.findViewById(R.id.chat_container)).contains("আমার রিচার্জ আসেনি"));
        JsonObject stored = conversation(id).get(0).getAsJsonObject();
        assertEquals("আমার রিচার্জ আসেনি", stored.get("message").getAsString());
        // receiver_id "1" is the admin that conversation() queries with admin_id=1.
        assertEquals("1", stored.get("receiver_id").getAsString());
        assertEquals("", Ui.text(chat, R.id.message_input));

        // A message stored on the backend from elsewhere shows up at the next poll.
        JsonObject other = new JsonObject();
        other.addProperty("user_id", id);
        other.addProperty("admin_id", "1");
        other.addProperty("message", "অন্য ফোন থেকে");
        // Posted straight to Backend with the same user and admin, so the chat screen can only
        // show it by polling; waitUntil allows it up to 300 steps of 100 ms of looper time.
        Backend.post(CHAT + "user_send_message.php", other);
        Ui.waitUntil("the polled message", () -> Ui.texts(chat.findViewById(R.id.chat_container)).contains("অন্য ফোন থেকে"));
    }

    @Test
    public void settingsSwitchesBiometricUnlockAndShowsAboutAndCredits() {
        sensor(true);
        Backend.signup("Settings User", "01816000012", "1234");
        MainActivity home = home("01816000012");
        SettingsActivity settings = turnOnBiometrics(home);
        assertTrue(((Switch) settings.findViewById(R.id.biometric_switch)).isChecked());
        // The default false means a true here can only come from a stored value.
        assertTrue(biometricPrefs().getBoolean("biometric_enabled", false));
        assertEquals("বায়োমেট্রিক সক্রিয় হয়েছে", ShadowToast.getTextOfLatestToast());
        Ui.click(settings, R.id.biometric_switch);
        // Here the default is true, so false proves the switch wrote false rather than removing
        // the key.
        assertFalse(biometricPrefs().getBoolean("biometric_enabled", true));

        Ui.click(settings, R.id.about_layout);
        assertTrue(dialogTexts().contains("অ্যাপ সম্পর্কে"));
        // Closed before the next row is tapped, so the credits dialog opens with no other dialog
        // left showing.
        ShadowDialog.getLatestDialog().dismiss();
        Ui.click(settings, R.id.credits_layout);
        assertTrue(dialogTexts().contains("ক্রেডিট"));
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void startAsksForBiometricsWhenOnAndEndsAnExpiredSession() {
        sensor(true);
        Backend.signup("Session User", "01816000013", "1234");
        MainActivity home = home("01816000013");
        // Before biometrics are turned on, the start of home shows no prompt.
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        turnOnBiometrics(home);

        // The next start asks for the fingerprint; passing it leaves the user on the home screen.
        MainActivity again = launch();
        // launch() builds the launcher activity again, which reads the stored biometric flag and
        // opens the prompt.
        assertEquals("PayWallet নিরাপত্তা যাচাই", ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        Ui.idle(Duration.ofMillis(100));
        assertFalse(again.isFinishing());

        // The session lasts 24 hours from the last activity: last active 23 hours ago the start
        // stays home, 25 hours ago it goes back to the login screen. (The app reads the wall
        // clock, which a test can't move, so the stored time is moved back instead.)
        lastActive(Duration.ofHours(23));
        assertFalse(launch().isFinishing());
        lastActive(Duration.ofHours(25));
        MainActivity late = launch();
        // The expired start finishes in onCreate, so Ui.start never starts or resumes it, and the
        // activity it hands over to is the login screen.
        assertTrue(late.isFinishing());
        assertTrue(Ui.follow(late) instanceof LoginActivity);
    }

    @Test
    public void loanScreenLeadsBackToHome() {
        Backend.signup("Loan User", "01816000014", "1234");
        MainActivity home = home("01816000014");
        Ui.click(home, R.id.loan_item);
        LoanActivity loan = Ui.follow(home);
        Ui.click(loan, R.id.back_to_home_button);
        assertTrue(loan.isFinishing());
        // Leaving the loan screen starts a MainActivity whose fragment container holds
        // HomeFragment.
        MainActivity back = Ui.follow(loan);
        assertTrue(back.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void backOnHomeAsksBeforeLeavingAndStayKeepsTheAppOpen() {
        Backend.signup("Exit User", "01816000015", "1234");
        MainActivity home = home("01816000015");
        // On home, back shows the exit dialog rather than finishing the activity.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The exit dialog shows exactly these three texts, title first, then its two buttons.
        assertEquals(List.of("অ্যাপ থেকে বের হবেন?", "বাতিল", "হ্যাঁ, বের হব"), dialogTexts());
        exit.findViewById(R.id.dialog_stay_button).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void withoutBiometricsTheSwitchIsOffAndLocked() {
        sensor(false);
        Backend.signup("No Sensor User", "01816000016", "1234");
        MainActivity home = home("01816000016");
        drawer(home, R.id.drawer_settings);
        SettingsActivity settings = Ui.follow(home);
        Switch biometric = settings.findViewById(R.id.biometric_switch);
        // With no usable sensor the switch is disabled, and tapping its row below neither checks
        // it nor stores the flag.
        assertFalse(biometric.isEnabled());
        Ui.click(settings, R.id.biometric_layout);
        assertFalse(biometric.isChecked());
        assertFalse(biometricPrefs().getBoolean("biometric_enabled", false));
    }

    private static MainActivity home(String phone) {
        MainActivity home = Ui.logIn(phone, "1234");
        // closeNotice waits for the notice home shows after start, so later dialogs can be read as
        // the latest.
        Ui.closeNotice();
        return home;
    }

    private static MainActivity launch() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The launcher intent resolves to MainActivity here, which the cast relies on.
        MainActivity main = (MainActivity) Ui.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Ui.idle(Duration.ofMillis(100));
        return main;
    }

    private static void lastActive(Duration ago) {
        // Example: ago of 25 hours stores now minus 90,000,000 ms, one hour past the 24-hour
        // limit.
        RuntimeEnvironment.getApplication().getSharedPreferences("security_prefs", 0).edit()
                .putLong("last_activity", System.currentTimeMillis() - ago.toMillis()).apply();
    }

    private static void drawer(MainActivity home, int item) {
        // Unlike Ui.openFromDrawer, this neither draws a frame nor checks that the drawer opened
        // before tapping the item.
        Ui.click(home, R.id.profile_avatar);
        Ui.click(home, item);
        Ui.idle(Duration.ofMillis(300));
    }

    // Settings, its biometric row tapped and the setup dialog accepted.
    private static SettingsActivity turnOnBiometrics(MainActivity home) {
        drawer(home, R.id.drawer_settings);
        SettingsActivity settings = Ui.follow(home);
        Ui.click(settings, R.id.biometric_layout);
        // The setup dialog must be the latest one for its positive button to be the one clicked
        // below.
        assertTrue(dialogTexts().contains("বায়োমেট্রিক নিরাপত্তা"));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle(Duration.ofMillis(100));
        return settings;
    }

    // A fingerprint sensor with an enrolled finger, or none.
    private static void sensor(boolean present) {
        ShadowBiometricManager shadow =
                Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // true makes BiometricManager report that it can authenticate; false that it cannot.
        shadow.setCanAuthenticate(present);
    }

    private static SharedPreferences biometricPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("biometric_prefs", 0);
    }

    private static List<String> dialogTexts() {
        // Only visible, non-empty TextViews of the latest dialog are collected, in tree order.
        return Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static JsonArray conversation(String userId) {
        // The reply's "data" array holds the stored messages, oldest first as the test reads index
        // 0 as the one just sent.
        return Backend.get(CHAT + "get_conversation.php?user_id=" + userId + "&admin_id=1").getAsJsonArray("data");
    }
}
