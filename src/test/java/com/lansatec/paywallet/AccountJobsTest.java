/*
 * Exercises the wallet's account flows under Robolectric: sign-up, PIN log-in and its lockout,
 * log-out from the drawer and from settings, showing and refreshing the balance, the profile
 * photo, name and PIN changes, and identity verification. Each test seeds or reads server state
 * through Backend and drives screens through Ui. Ui.idle and Ui.waitUntil move the Robolectric
 * clock so that posted work and network replies land before the assertions run. Tests read the
 * "UserData" and "security_prefs" shared preferences directly to check what the app stored. The
 * private helpers at the end wrap repeated steps: reaching the sign-up screen, provoking field
 * errors, logging in to a ready home screen, confirming dialogs and simulating a pull-to-refresh.
 */
package com.lansatec.paywallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;

import javax.imageio.ImageIO;

/** The account jobs, driven from the app's start as a user does. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Test
    public void signUpThenLogInShowsTheNewUsersBalance() {
        // signUpScreen() has already declined the location prompt, which is why the country must
        // be picked by hand next.
        SignupActivity signup = signUpScreen();
        // Without a location the user picks the country from the list.
        Ui.click(signup, R.id.country_selector);
        // choose() matches the list item's string form against the label and throws if no row
        // matches, so a renamed country entry fails here rather than later.
        choose(ShadowAlertDialog.getLatestAlertDialog().getListView(), "বাংলাদেশ (+880)");
        assertEquals("বাংলাদেশ", Ui.text(signup, R.id.selected_country_name));

        // The PIN is valid at first; refusal() swaps in a three-digit PIN, reads the field error,
        // then restores "1234" before the real submit.
        fill(signup, "Rahim Uddin", "01811000001", "rahim@mail.example", "1234");
        assertEquals("পিন অবশ্যই ৪ ডিজিটের হতে হবে", refusal(signup, R.id.pin_input, "123", "1234"));
        assertEquals("ব্যক্তিগত অ্যাকাউন্ট তৈরি করুন", Ui.text(signup, R.id.btn_signup)); // nothing sent
        Ui.click(signup, R.id.btn_signup);
        // The login screen is queued as the next activity only once the sign-up reply has been
        // handled, so waiting for it also waits for the success dialog checked next.
        Ui.waitUntil("the sign-up reply", () -> shadowOf(signup).peekNextStartedActivity() != null);
        assertEquals("অ্যাকাউন্ট তৈরি হয়েছে", message(ShadowAlertDialog.getLatestAlertDialog()));
        // The stored record proves every typed field, the default "personal" account type and the
        // chosen country reached the server, not just the screen.
        JsonObject stored = Backend.user("01811000001");
        assertEquals("Rahim Uddin", stored.get("name").getAsString());
        assertEquals("rahim@mail.example", stored.get("email").getAsString());
        assertEquals("personal", stored.get("account_type").getAsString());
        assertEquals("বাংলাদেশ", stored.get("country").getAsString());

        // Ui.follow moves to the activity the sign-up screen started, so the log-in happens on the
        // same screen a user would see next.
        LoginActivity next = Ui.follow(signup);
        MainActivity home = Ui.logIn(next, "01811000001", "1234");
        assertEquals("Rahim Uddin", Ui.text(home, R.id.user_name_text));
        Ui.click(home, R.id.balance_button);
        Ui.idle(Duration.ofMillis(500));
        // A fresh account shows 5000.00 once the balance button is tapped; before the tap the
        // amount stays hidden.
        assertEquals("৳ 5000.00", Ui.text(home, R.id.balance_text));
    }

    @Test
    public void logInWithTheRightPinAfterAWrongOne() {
        Backend.signup("Karim Mia", "01811000002", "4321");
        LoginActivity login = Ui.loginScreen();
        tryLogIn(login, "01811000002", "1111");
        Ui.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("ফোন নাম্বার বা পিন সঠিক নয়", message(ShadowAlertDialog.getLatestAlertDialog()));
        // One wrong PIN out of the five allowed leaves 4; a SecurityManager built on the current
        // activity reads the same stored counter the login screen updates.
        assertEquals(4, new SecurityManager(login).getRemainingAttempts());

        MainActivity home = Ui.logIn(login, "01811000002", "4321");
        assertEquals("Karim Mia", Ui.text(home, R.id.user_name_text));
        // Right after log-in the amount is masked; only tapping the balance button reveals it.
        assertEquals("৳ ****", Ui.text(home, R.id.balance_text));
        // A successful log-in resets the counter to the full 5, so an earlier wrong PIN does not
        // carry over.
        assertEquals(5, new SecurityManager(home).getRemainingAttempts());
        SharedPreferences prefs = prefs();
        // The user id kept locally must equal the server's id for that phone, since later API
        // calls from the app depend on it.
        assertEquals(Backend.user("01811000002").get("id").getAsString(), prefs.getString("user_id", ""));
        assertEquals("5000.00", prefs.getString("balance", ""));
    }

    @Test
    public void fiveWrongPinsLockTheLoginForThirtyMinutes() throws InterruptedException {
        Backend.signup("Lock Test", "01811000003", "2468");
        LoginActivity login = Ui.loginScreen();
        // A three-digit PIN fails local validation; the loop below expects 4 attempts left after
        // its first wrong PIN, which holds only if this short PIN never used up an attempt.
        tryLogIn(login, "01811000003", "123");
        assertEquals("পিন অবশ্যই ৪ ডিজিটের হতে হবে", error(login, R.id.pin_input));
        for (int i = 1; i <= 5; i++) {
            tryLogIn(login, "01811000003", "1357");
            // remaining is copied into its own local because the lambda below can capture only an
            // effectively final variable, and i changes.
            int remaining = 5 - i;
            // Each wrong but well-formed PIN must lower the stored counter by exactly one: 4, 3,
            // 2, 1, then 0 after the fifth.
            Ui.waitUntil("refusal " + i, () -> new SecurityManager(login).getRemainingAttempts() == remaining);
        }
        // Some wall-clock time passes, so the minutes left (rounded down, plus one) read 30.
        Thread.sleep(5);
        // Even the correct PIN is refused while locked: with 30 minutes minus a few milliseconds
        // left, rounding down gives 29, plus one makes the 30 in the message.
        tryLogIn(login, "01811000003", "2468");
        assertEquals("অনেকবার ভুল চেষ্টা করা হয়েছে। 30 মিনিট পর আবার চেষ্টা করুন",
                message(ShadowAlertDialog.getLatestAlertDialog()));
        // No activity is started, so a locked login cannot reach the home screen even with the
        // right PIN.
        assertNull(shadowOf(login).peekNextStartedActivity());

        // The lock lasts the code's 30 minutes from the fifth refusal.
        long lockedFor = login.getSharedPreferences("security_prefs", Context.MODE_PRIVATE)
                .getLong("locked_until", 0) - System.currentTimeMillis();
        // The window runs from the fifth refusal, so by now slightly less than 30 minutes remain;
        // the check allows anything above 29 minutes up to 30.
        assertTrue(lockedFor > Duration.ofMinutes(29).toMillis() && lockedFor <= Duration.ofMinutes(30).toMillis());
    }

    @Test
    public void logOutFromTheDrawerKeepsOnlyTheUserDataTheCodeKeeps() {
        // home() returns only after the drawer shows the name, the verification status is stored
        // and the start-up notice is closed, so the drawer is free to use.
        MainActivity home = home("Logout Drawer", "01811000004", "1470");
        Ui.openFromDrawer(home, R.id.drawer_logout);
        confirm("আপনি কি নিশ্চিত যে আপনি লগ আউট করতে চান?");
        LoginActivity login = Ui.follow(home);
        assertTrue(home.isFinishing());
        // The phone number survives log-out and is filled in on the login screen.
        assertEquals("01811000004", Ui.text(login, R.id.phone_input));
        SharedPreferences prefs = prefs();
        // Log-out leaves exactly these six keys in UserData; the user id, balance and PIN are
        // among those removed, and any extra key left behind fails the set comparison.
        assertEquals(Set.of("phone", "name", "email", "account_type", "verification_status", "isLoggedIn"), prefs.getAll().keySet());
        assertFalse(prefs.getBoolean("isLoggedIn", true));
        // The failed-attempt and lock data in security_prefs is cleared completely on log-out.
        assertTrue(login.getSharedPreferences("security_prefs", Context.MODE_PRIVATE).getAll().isEmpty());
        Ui.loginScreen();
    }

    @Test
    public void aPendingVerificationIsReportedOnceAcrossALogOutAndLogIn() {
        JsonObject user = Backend.signup("Kyc Twice", "01811000020", "3579");
        JsonObject verification = new JsonObject();
        // The verification record is added straight through the admin API, so the app finds a
        // pending status at log-in without the user ever submitting documents.
        verification.addProperty("user_id_", user.get("id").getAsString());
        verification.addProperty("document_type_", "nid");
        Backend.post("/api/admin/account_verification/add_account_verification.php", verification);
        MainActivity home = Ui.logIn("01811000020", "3579");
        Ui.closeNotice();
        // The first log-in fetches the status and stores "pending"; the inbox message about it
        // comes from this fetch.
        Ui.waitUntil("the status", () -> "pending".equals(prefs().getString("verification_status", "")));
        Ui.openFromDrawer(home, R.id.drawer_logout);
        confirm("আপনি কি নিশ্চিত যে আপনি লগ আউট করতে চান?");
        MainActivity again = Ui.logIn(Ui.follow(home), "01811000020", "3579");
        Ui.closeNotice();
        // The second log-in fetches the same pending status again; idling a second gives it time
        // to land before the inbox is counted.
        Ui.idle(Duration.ofSeconds(1));
        long pending = new InboxNotificationManager(again).getAllNotifications().stream()
                .filter(message -> message.getTitle().equals("⏳ অ্যাকাউন্ট ভেরিফিকেশন পেন্ডিং")).count();
        // Exactly one pending message must exist after two log-ins, so a repeated status must not
        // add a second inbox entry.
        assertEquals(1, pending);
    }

    @Test
    public void logOutFromSettings() {
        MainActivity home = home("Logout Settings", "01811000005", "2581");
        Ui.openFromDrawer(home, R.id.drawer_settings);
        SettingsActivity settings = Ui.follow(home);
        Ui.click(settings, R.id.logout_layout);
        confirm("আপনি কি নিশ্চিত যে আপনি লগ আউট করতে চান?");
        LoginActivity login = Ui.follow(settings);
        // The settings screen finishes on log-out as the home screen does in the drawer test, so
        // back cannot return to a logged-in screen.
        assertTrue(settings.isFinishing());
        assertEquals("01811000005", Ui.text(login, R.id.phone_input));
        // Log-out from settings must leave the same six keys as log-out from the drawer.
        assertEquals(Set.of("phone", "name", "email", "account_type", "verification_status", "isLoggedIn"), prefs().getAll().keySet());
        Ui.loginScreen();
    }

    @Test
    public void balanceShowsHidesAndRefreshes() throws InterruptedException {
        MainActivity home = home("Balance User", "01811000006", "3692");
        // The time is taken before the tap because the hide delay counts from the tap, not from
        // when the slide animation ends.
        long tapped = SystemClock.uptimeMillis();
        Ui.click(home, R.id.balance_button);
        Ui.idle(Duration.ofMillis(500));
        assertEquals("৳ 5000.00", Ui.text(home, R.id.balance_text));
        // The slide animations move the clock on, so the delay counts from the tap.
        Ui.idle(Duration.ofMillis(tapped + 2900 - SystemClock.uptimeMillis()));
        // At 2900 ms after the tap the amount is still shown; 600 ms later, at 3500 ms, the label
        // has come back, so the hide falls between the two.
        assertEquals("৳ 5000.00", Ui.text(home, R.id.balance_text));
        Ui.idle(Duration.ofMillis(600));
        assertEquals("ব্যালেন্স", Ui.text(home, R.id.balance_text));

        JsonObject credit = new JsonObject();
        credit.addProperty("user_id", Backend.user("01811000006").get("id").getAsString());
        credit.addProperty("amount", 250);
        credit.addProperty("action", "add");
        // The balance is raised by 250 on the server only, so the app shows 5250.00 only if the
        // pull-to-refresh really fetched it again.
        Backend.post("/api/update_balance.php", credit);
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipe_refresh_layout);
        pullDown(refresh);
        // The refresh writes the new balance to UserData; 5000 plus the 250 credit gives
        // "5250.00".
        Ui.waitUntil("the refreshed balance", () -> "5250.00".equals(prefs().getString("balance", "")));
        Ui.waitUntil("the spinner to stop", () -> !refresh.isRefreshing());
        // A second tap within 300 ms (wall clock) would be a double tap, which the code reads otherwise.
        Thread.sleep(400);
        Ui.click(home, R.id.balance_button);
        Ui.idle(Duration.ofMillis(500));
        // The next reveal shows the refreshed 5250.00, not the 5000.00 from the first reveal.
        assertEquals("৳ 5250.00", Ui.text(home, R.id.balance_text));
    }

    @Test
    public void profilePhotoIsUploadedStoredAndShown() throws IOException {
        MainActivity home = home("Photo User", "01811000007", "3690");
        Ui.openFromDrawer(home, R.id.drawer_edit_profile);
        // The system asks for photo access and the user allows it.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        shadowOf(home.getApplication()).grantPermissions(request.requestedPermissions);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The picked file is a 40 by 30 picture, so the stored file and both image views can be
        // checked for the same size.
        Ui.pick(home, Intent.ACTION_OPEN_DOCUMENT, Ui.picture(home, "portrait.jpg", 40, 30));
        // The photo's URL is written to UserData only after the upload reply arrives, so a
        // non-empty value marks the upload as done.
        Ui.waitUntil("the upload", () -> !prefs().getString("profile_image_url", "").isEmpty());

        String url = Backend.user("01811000007").get("profile_image").getAsString();
        assertEquals(url, prefs().getString("profile_image_url", ""));
        // The server copy is read back over its URL to prove the uploaded file is a full image of
        // the same size, not just a stored link.
        BufferedImage stored = ImageIO.read(new URL(url));
        assertEquals(40, stored.getWidth());
        assertEquals(30, stored.getHeight());
        // Both the home screen's image and the drawer's image must show the new photo at its full
        // 40 by 30 size.
        for (int id : new int[]{R.id.profile_image, R.id.drawer_profile_image}) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) home.findViewById(id)).getDrawable()).getBitmap();
            assertEquals(40, shown.getWidth());
            assertEquals(30, shown.getHeight());
        }
    }

    @Test
    public void changeNameIsStoredAndShown() {
        MainActivity home = home("Old Name", "01811000008", "1593");
        Ui.openFromDrawer(home, R.id.drawer_change_name);
        ChangeNameActivity change = Ui.follow(home);
        // The change screen fills in the current name, which came from the account created in
        // home().
        assertEquals("Old Name", Ui.text(change, R.id.current_name_input));
        Ui.type(change, R.id.new_name_input, "New Name");
        Ui.click(change, R.id.change_name_button);
        // The screen finishes only after a successful save, so isFinishing marks the server reply
        // as handled.
        Ui.waitUntil("the change to be saved", change::isFinishing);
        assertEquals("New Name", Backend.user("01811000008").get("name").getAsString());
        // Back on the home screen, both the header and the drawer must show the new name without a
        // fresh log-in.
        Ui.backTo(home);
        assertEquals("New Name", Ui.text(home, R.id.user_name_text));
        assertEquals("New Name", Ui.text(home, R.id.drawer_user_name));
    }

    @Test
    public void changePinRefusesAMismatchAndTheNextLoginTakesTheNewPin() {
        MainActivity home = home("Pin User", "01811000009", "7531");
        Ui.openFromDrawer(home, R.id.drawer_change_pin);
        ChangePinActivity change = Ui.follow(home);
        Ui.type(change, R.id.new_pin_input, "8642");
        Ui.type(change, R.id.confirm_pin_input, "8641");
        Ui.click(change, R.id.change_pin_button);
        // The mismatch is shown in its own error view, not as an EditText error, and that view is
        // made visible.
        assertEquals("পিন নিশ্চিতকরণ মিলছে না", Ui.text(change, R.id.confirm_pin_error));
        assertEquals(View.VISIBLE, change.findViewById(R.id.confirm_pin_error).getVisibility());
        // The server still accepts the old PIN, so a mismatch sends nothing.
        assertTrue(storedPinIs("01811000009", "7531"));

        Ui.type(change, R.id.confirm_pin_input, "8642");
        Ui.click(change, R.id.change_pin_button);
        Ui.waitUntil("the change to be saved", change::isFinishing);
        assertTrue(storedPinIs("01811000009", "8642"));
        // Besides the server, the new PIN is also kept in UserData.
        assertEquals("8642", prefs().getString("pin", ""));

        Ui.backTo(home);
        Ui.openFromDrawer(home, R.id.drawer_logout);
        confirm("আপনি কি নিশ্চিত যে আপনি লগ আউট করতে চান?");
        LoginActivity login = Ui.follow(home);
        // After log-out the old PIN must fail, which shows the server, not only local data, holds
        // the change.
        tryLogIn(login, "01811000009", "7531");
        Ui.waitUntil("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("ফোন নাম্বার বা পিন সঠিক নয়", message(ShadowAlertDialog.getLatestAlertDialog()));
        MainActivity again = Ui.logIn(login, "01811000009", "8642");
        assertEquals("Pin User", Ui.text(again, R.id.user_name_text));
    }

    // The previews decode the picked files with ImageDecoder, which needs the native graphics.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void verificationUploadsTheDocumentsAndTheNextStartShowsTheStatus() throws IOException {
        MainActivity home = home("Kyc User", "01811000010", "9517");
        Ui.openFromDrawer(home, R.id.drawer_verify_account);
        AccountVerificationActivity verify = Ui.follow(home);
        Uri passport = Ui.picture(verify, "passport.png", 60, 40);
        Uri selfie = Ui.picture(verify, "selfie.png", 30, 30);
        Ui.click(verify, R.id.front_upload_card);
        // The upload card first offers a source; picking "Gallery" leads to an ACTION_PICK
        // request, which Ui.pick answers with the file.
        choose(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "Gallery");
        Ui.pick(verify, Intent.ACTION_PICK, passport);
        // The status line changes only for the front card; the selfie card's status is not
        // checked.
        assertEquals("✓ Photo uploaded successfully", Ui.text(verify, R.id.front_upload_status));
        Ui.click(verify, R.id.selfie_upload_card);
        choose(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), "Gallery");
        Ui.pick(verify, Intent.ACTION_PICK, selfie);
        // The passport picture is 60 by 40 and the selfie 30 by 30, so the two uploads cannot be
        // mixed up without the byte checks below failing.
        Ui.click(verify, R.id.submit_button_card);
        Ui.waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        confirm("Your verification documents have been submitted successfully. We will review your documents"
                + " within 24-48 hours and notify you of the result.");
        // Confirming the success dialog closes the verification screen.
        assertTrue(verify.isFinishing());

        JsonObject status = Backend.get("/api/admin/account_verification/get_verification_status.php?user_id="
                + Backend.user("01811000010").get("id").getAsString());
        assertEquals("pending", status.get("status").getAsString());
        // The document type is "passport", although the test never chose one; it is the screen's
        // default.
        assertEquals("passport", status.get("document_type").getAsString());
        // The server's stored files must be byte-for-byte the picked files, so the app must upload
        // them unchanged.
        assertArrayEquals(bytes(passport), new URL(status.get("front_image").getAsString()).openStream().readAllBytes());
        assertArrayEquals(bytes(selfie), new URL(status.get("selfie_image").getAsString()).openStream().readAllBytes());

        // The home screen reads the status when the app starts next.
        MainActivity next = (MainActivity) Ui.start(new Intent(home, MainActivity.class));
        Ui.waitUntil("the status", () -> "pending".equals(prefs().getString("verification_status", "")));
        // While the status is pending, both verified badges, on the home screen and in the drawer,
        // stay hidden.
        assertEquals(View.GONE, next.findViewById(R.id.verified_badge).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.drawer_verified_badge).getVisibility());
        Ui.click(next, R.id.nav_inbox);
        InboxActivity inbox = Ui.follow(next);
        // The app's own messages come after the broadcast ones: the user scrolls down to them.
        RecyclerView messages = inbox.findViewById(R.id.notifications_recycler_view);
        // The broadcast messages are counted from the server so the expected list length does not
        // depend on how many other tests posted some.
        int broadcast = Backend.get("/api/admin/notification/get_notifications.php").getAsJsonArray("notifications").size();
        // The list holds every broadcast message plus exactly one of the app's own, the pending
        // notice.
        Ui.waitUntil("the inbox list", () -> messages.getAdapter().getItemCount() == broadcast + 1);
        // Position broadcast is the last row, the app's own message; a RecyclerView binds only
        // rows on screen, so Ui.texts can find the title only after scrolling.
        messages.scrollToPosition(broadcast);
        Ui.idle(Duration.ofMillis(100));
        assertTrue(Ui.texts(messages).contains("⏳ অ্যাকাউন্ট ভেরিফিকেশন পেন্ডিং"));
    }

    @Test
    public void signUpRefusesBadDetailsWithTheCodesMessages() {
        Backend.signup("Taken Number", "01811000011", "1111");
        SignupActivity signup = signUpScreen();
        // Every field starts valid, so each refusal() below provokes exactly one error and then
        // puts the good value back.
        fill(signup, "Rupa", "01811000012", "rupa@mail.example", "5678");
        assertEquals("নাম কমপক্ষে ২ অক্ষরের হতে হবে", refusal(signup, R.id.name_input, "R", "Rupa"));
        // Two phone errors: a wrong prefix with eleven digits, then the right prefix with only ten
        // digits.
        assertEquals("বাংলাদেশি নাম্বার ০১ দিয়ে শুরু হতে হবে",
                refusal(signup, R.id.phone_input, "02811000012", "01811000012"));
        assertEquals("বাংলাদেশি নাম্বার ১১ ডিজিটের হতে হবে",
                refusal(signup, R.id.phone_input, "0181100001", "01811000012"));
        assertEquals("সঠিক ইমেইল লিখুন", refusal(signup, R.id.email_input, "rupa@mail", "rupa@mail.example"));
        // Without the terms ticked the button does nothing.
        Ui.click(signup, R.id.terms_checkbox);
        Ui.click(signup, R.id.btn_signup);
        // The button label is unchanged, showing that no request started while the terms were
        // unticked.
        assertEquals("ব্যক্তিগত অ্যাকাউন্ট তৈরি করুন", Ui.text(signup, R.id.btn_signup));

        Ui.click(signup, R.id.terms_checkbox);
        // The number already belongs to the account made at the start, so the server must refuse
        // it.
        Ui.type(signup, R.id.phone_input, "01811000011");
        Ui.click(signup, R.id.btn_signup);
        Ui.waitUntil("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("এই নাম্বারে আগেই একটি অ্যাকাউন্ট আছে", message(ShadowAlertDialog.getLatestAlertDialog()));
        // The existing account keeps its name, so the refused sign-up did not overwrite the
        // record.
        assertEquals("Taken Number", Backend.user("01811000011").get("name").getAsString());
        // After the refusal the button is enabled again, so the user can correct the number and
        // retry.
        assertTrue(signup.findViewById(R.id.btn_signup).isEnabled());
    }

    // The sign-up screen from the login screen's link; the user declines the location it asks for.
    private static SignupActivity signUpScreen() {
        LoginActivity login = Ui.loginScreen();
        Ui.click(login, R.id.signup_link);
        SignupActivity signup = Ui.follow(login);
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        return signup;
    }

    private static void fill(SignupActivity signup, String name, String phone, String email, String pin) {
        Ui.type(signup, R.id.name_input, name);
        Ui.type(signup, R.id.phone_input, phone);
        Ui.type(signup, R.id.email_input, email);
        Ui.type(signup, R.id.pin_input, pin);
        // Clicking toggles the box, so fill() ticks it only when it starts unticked, as on a new
        // sign-up screen.
        Ui.click(signup, R.id.terms_checkbox);
    }

    // Types a bad value, taps sign up, and puts the good value back; returns the field's error.
    private static String refusal(SignupActivity signup, int field, String bad, String good) {
        Ui.type(signup, field, bad);
        Ui.click(signup, R.id.btn_signup);
        // The error is read before the good value is typed back, because typing may clear it.
        String error = error(signup, field);
        Ui.type(signup, field, good);
        return error;
    }

    private static void tryLogIn(LoginActivity login, String phone, String pin) {
        Ui.type(login, R.id.phone_input, phone);
        Ui.type(login, R.id.pin_input, pin);
        Ui.click(login, R.id.btn_login);
    }

    // A new user on the stand-in, logged in from the app's start.
    private static MainActivity home(String name, String phone, String pin) {
        Backend.signup(name, phone, pin);
        // Ui.logIn with only phone and PIN starts from the app's launch, not from a given login
        // screen.
        MainActivity home = Ui.logIn(phone, pin);
        // The home screen has loaded when the user's info and verification status are in.
        Ui.waitUntil("the user's info", () -> name.equals(Ui.text(home, R.id.drawer_user_name))
                && prefs().contains("verification_status"));
        // The notice that every start shows; the user closes it.
        Ui.waitUntil("the notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The close button lives in the notice dialog's own layout, so it is found on the dialog
        // rather than on the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_button).performClick();
        return home;
    }

    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is read from the platform's message view, which fails with a
        // ClassCastException or NullPointerException if the latest dialog has a custom layout
        // instead.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A short idle lets work posted by the positive button, such as starting the next
        // activity, run before the caller follows it.
        Ui.idle(Duration.ofMillis(50));
    }

    // A drag from the top of the list downwards, past the distance that starts a refresh.
    private static void pullDown(SwipeRefreshLayout view) {
        // Event times are built from the current uptime so the gesture looks fresh to the layout's
        // touch handling.
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Thirty moves in 20-pixel steps take the finger from y=10 to y=610, a 600-pixel drag, far
        // enough for the layout to treat it as a refresh pull.
        for (int y = 30; y <= 610; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 620, MotionEvent.ACTION_UP, x, 610, 0));
        // The idle lets the release and spinner animations run so the refreshing state is set
        // before it is checked.
        Ui.idle(Duration.ofMillis(300));
        assertTrue(view.isRefreshing());
        // The refresh starts when the spinner's slide-in ends; Robolectric runs view animations
        // without telling the view that they ended, so the view hears it here.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(view, "mCircleView"), "onAnimationEnd");
    }

    private static byte[] bytes(Uri file) throws IOException {
        // Ui.picture returns a file URI, so its path names a real file whose bytes can be compared
        // with the server's copies.
        return Files.readAllBytes(new File(file.getPath()).toPath());
    }

    /**
     * Posts straight to the login API, so the answer reflects the PIN stored on the server, not
     * anything kept in the app.
     */
    private static boolean storedPinIs(String phone, String pin) {
        JsonObject body = new JsonObject();
        body.addProperty("number", phone);
        body.addProperty("pin", pin);
        return Backend.post("/api/login.php", body).get("success").getAsBoolean();
    }

    private static void choose(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // performItemClick with a null view still calls the list's item-click listener,
                // which is all the dialog needs to take the choice.
                list.performItemClick(null, i, i);
                // The short idle lets the dialog dismiss and the chosen action run before the
                // caller goes on.
                Ui.idle(Duration.ofMillis(50));
                return;
            }
        }
        throw new AssertionError("No item " + label);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    private static String message(android.app.AlertDialog dialog) {
        // The shadow keeps the message the dialog was built with, which the app's AlertDialog does
        // not expose directly.
        return shadowOf(dialog).getMessage().toString();
    }

    private static SharedPreferences prefs() {
        // UserData is the app's own preferences file, read through the test application so helpers
        // can use it without an activity.
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }
}
