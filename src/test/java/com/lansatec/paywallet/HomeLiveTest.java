/*
 * Robolectric tests of the home screen's live parts against the backend stub. The inbox test mixes
 * server notifications with a local message that the app writes for a pending verification. It
 * checks that reading, deleting, mark-all-read and clear-all survive reopening the inbox. Other
 * tests check that a refresh lists each server message once, that OneSignal gets the backend user
 * id as external id at login and loses it at logout, and that the notice, slider and exchange-rate
 * views follow the backend's data. The helpers find inbox rows through the RecyclerView's attached
 * children by their title and read the unread marker.
 */
package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Inbox, push setup and the home screen's live parts, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeLiveTest {
    /**
     * Title of the local message the app writes for a pending verification. It is listed and
     * compared together with the server titles.
     */
    private static final String PENDING = "⏳ অ্যাকাউন্ট ভেরিফিকেশন পেন্ডিং";

    @Test
    @Config(qualifiers = "h2000dp") // room for every message of the inbox
    public void inboxShowsLocalAndServerMessagesAndKeepsChanges() {
        // A pending verification on the stand-in makes the app write its own local inbox message.
        JsonObject user = Backend.signup("Inbox User", "01816000001", "1234");
        JsonObject verification = new JsonObject();
        // The verification record is posted for the id of the user just created, before that user
        // logs in.
        verification.addProperty("user_id_", user.get("id").getAsString());
        verification.addProperty("document_type_", "nid");
        Backend.post("/api/admin/account_verification/add_account_verification.php", verification);
        MainActivity home = Ui.logIn("01816000001", "1234");
        Ui.closeNotice();
        // The condition holds once the app has stored "pending" as verification_status in
        // UserData.
        Ui.waitUntil("the verification check", () -> "pending".equals(
                home.getSharedPreferences("UserData", 0).getString("verification_status", "")));

        JsonArray served = Backend.get("/api/admin/notification/get_notifications.php")
                .getAsJsonArray("notifications");
        // The first two served notifications are used as the message to read and the message to
        // delete, so the backend must serve at least two.
        String offer = served.get(0).getAsJsonObject().get("title").getAsString();
        String service = served.get(1).getAsJsonObject().get("title").getAsString();

        InboxActivity inbox = openInbox(home);
        // Three rows are expected: the two server messages and the local pending one, compared in
        // sorted order.
        assertEquals(sorted(offer, service, PENDING), titles(inbox));
        assertTrue(unread(row(inbox, offer)));

        // Tapping a message opens it and marks it read.
        row(inbox, offer).performClick();
        // 100 ms of idle time lets the detail dialog appear before it is read.
        Ui.idle(Duration.ofMillis(100));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertTrue(Ui.texts(detail.getWindow().getDecorView())
                .contains(served.get(0).getAsJsonObject().get("message").getAsString()));
        detail.findViewById(R.id.dialog_close_button).performClick();
        // After the detail dialog is closed, the same row no longer shows its unread marker.
        assertFalse(unread(row(inbox, offer)));

        // A long press asks before deleting.
        row(inbox, service).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("নোটিফিকেশন মুছুন", shadowOf(confirm).getTitle().toString());
        // The positive button confirms the deletion, and only the deleted row leaves the list.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle(Duration.ofMillis(100));
        assertEquals(sorted(offer, PENDING), titles(inbox));

        // Opened again: the read message is shown once and read, the deleted one stays gone.
        inbox = reopen(home, inbox);
        assertEquals(sorted(offer, PENDING), titles(inbox));
        assertFalse(unread(row(inbox, offer)));
        assertTrue(unread(row(inbox, PENDING)));

        // Mark-all-read must also persist: after reopening, both remaining rows are read.
        Ui.click(inbox, R.id.mark_all_read_button);
        inbox = reopen(home, inbox);
        assertEquals(sorted(offer, PENDING), titles(inbox));
        assertFalse(unread(row(inbox, offer)));
        assertFalse(unread(row(inbox, PENDING)));

        // Clear all asks first and empties the inbox for good.
        Ui.click(inbox, R.id.clear_all_button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.empty_state_layout).getVisibility());
        inbox = reopen(home, inbox);
        // The list is empty because titles() treats a hidden list as empty.
        assertEquals(Collections.emptyList(), titles(inbox));
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.empty_state_layout).getVisibility());
    }

    @Test
    public void inboxRefreshListsEachServerMessageOnce() {
        Backend.signup("Refresh User", "01816000004", "1234");
        MainActivity home = Ui.logIn("01816000004", "1234");
        Ui.closeNotice();
        InboxActivity inbox = openInbox(home);
        RecyclerView list = inbox.findViewById(R.id.notifications_recycler_view);
        int served = Backend.get("/api/admin/notification/get_notifications.php").getAsJsonArray("notifications").size();
        // The row count equals the number the server serves, both before and after the refresh, so
        // a refresh does not append duplicates.
        assertEquals(served, list.getAdapter().getItemCount());
        Ui.click(inbox, R.id.refresh_button);
        // The refresh counts as done once the loading layout is gone.
        Ui.waitUntil("the refresh", () -> inbox.findViewById(R.id.loading_state_layout).getVisibility() == View.GONE);
        assertEquals(served, list.getAdapter().getItemCount());
    }

    @Test
    public void pushSetupLogsTheUserInAndLogoutLogsOut() {
        JsonObject user = Backend.signup("Push User", "01816000002", "1234");
        MainActivity home = Ui.logIn("01816000002", "1234");
        Ui.closeNotice();
        assertTrue(OneSignal.isInitialized());
        // At login the app has set the backend user id as OneSignal's external id.
        assertEquals(user.get("id").getAsString(), OneSignal.getUser().getExternalId());

        Ui.click(home, R.id.profile_avatar);
        // Logout sits in the drawer opened by the avatar; after 300 ms its confirm dialog, an
        // androidx AlertDialog, is the latest dialog.
        Ui.click(home, R.id.drawer_logout);
        Ui.idle(Duration.ofMillis(300));
        androidx.appcompat.app.AlertDialog logout = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle(Duration.ofMillis(100));
        // After logout the external id is empty, and the next started screen is the login screen.
        assertEquals("", OneSignal.getUser().getExternalId());
        assertTrue(Ui.follow(home) instanceof LoginActivity);
    }

    @Test
    public void homeShowsTheNoticeBannerAndRatesOfTheBackend() {
        Backend.signup("Home User", "01816000003", "1234");
        MainActivity home = Ui.logIn("01816000003", "1234");

        Dialog notice = Ui.closeNotice(R.id.dont_show_button);
        // The notice dialog shows the backend's notice text; it is closed with its don't-show
        // button, which the last part of the test relies on.
        assertEquals(Backend.get("/api/admin/get_notice.php").get("notice").getAsString(),
                ((TextView) notice.findViewById(R.id.notice_message)).getText().toString());

        // The banner holds the stand-in's slides, loaded by Glide, and moves on every 3 s.
        JsonArray sliders = Backend.get("/api/admin/get_slider_images.php").getAsJsonArray("sliders");
        // The SliderView's first child is its ViewPager, whose adapter and current page are read
        // below.
        ViewPager pager = (ViewPager) ((SliderView) home.findViewById(R.id.imageSlider)).getChildAt(0);
        // The condition needs one page per served slide, at least one attached page and a drawable
        // in that page's image.
        Ui.waitUntil("the slides", () -> pager.getAdapter().getCount() == sliders.size()
                && pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.slider_image)).getDrawable() != null);
        int shown = pager.getCurrentItem();
        Ui.idle(Duration.ofSeconds(3));
        // After 3 s the page advances by one and wraps: with 3 slides, page 2 moves to page 0.
        assertEquals((shown + 1) % sliders.size(), pager.getCurrentItem());

        // The currency strip shows one rate of the stand-in at a time; the rates screen lists them all.
        JsonArray rates = Backend.get("/api/admin/exchange_rate/get_exchange_rates.php").getAsJsonArray("data");
        View stripView = home.findViewById(R.id.home_currency_recycler_view);
        // The strip shows two texts, of which the second is the rate.
        Ui.waitUntil("the currency strip", () -> Ui.texts(stripView).size() == 2);
        List<String> strip = new ArrayList<>();
        // One reading per rate, 3 s apart. Both sides are sorted, so the order in which rates
        // rotate does not matter.
        for (int i = 0; i < rates.size(); i++) {
            strip.add(Ui.texts(stripView).get(1));
            Ui.idle(Duration.ofSeconds(3));
        }
        Collections.sort(strip);
        assertEquals(sorted(rates), strip);

        Ui.click(home, R.id.currency_rate_section);
        CurrencyRateActivity screen = Ui.follow(home);
        RecyclerView list = screen.findViewById(R.id.currency_recycler_view);
        Ui.waitUntil("the rates", () -> list.getAdapter().getItemCount() == rates.size());
        Ui.idle(Duration.ofMillis(100));
        // The rates screen's first row shows the first served rate as its second text.
        assertEquals(rate(rates, 0), Ui.texts(list.getChildAt(0)).get(1));

        // "Don't show again": the next start, given the same notice by the server, shows none.
        MainActivity again = (MainActivity) Ui.start(new Intent(home, MainActivity.class));
        ViewPager slides = (ViewPager) ((SliderView) again.findViewById(R.id.imageSlider)).getChildAt(0);
        Ui.waitUntil("the next start's slides", () -> slides.getAdapter().getCount() == sliders.size());
        // Two seconds after the slides load, the latest dialog is still the old notice, so no new
        // notice dialog was shown.
        Ui.idle(Duration.ofSeconds(2));
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    private static String rate(JsonArray rates, int index) {
        // Formats as the app shows a rate, e.g. 117.5 gives "৳117.50"; String.format uses the
        // default locale.
        return String.format("৳%.2f", rates.get(index).getAsJsonObject().get("exchange_rate").getAsDouble());
    }

    private static List<String> sorted(JsonArray rates) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < rates.size(); i++) {
            all.add(rate(rates, i));
        }
        Collections.sort(all);
        return all;
    }

    private static List<String> sorted(String... titles) {
        List<String> all = new ArrayList<>(List.of(titles));
        Collections.sort(all);
        return all;
    }

    private static InboxActivity openInbox(MainActivity home) {
        Ui.click(home, R.id.nav_inbox);
        InboxActivity inbox = Ui.follow(home);
        Ui.waitUntil("the inbox", () -> inbox.findViewById(R.id.loading_state_layout).getVisibility() == View.GONE);
        Ui.idle(Duration.ofMillis(100));
        return inbox;
    }

    private static InboxActivity reopen(MainActivity home, InboxActivity inbox) {
        // Back closes this inbox so that openInbox starts a new one through home, which loads its
        // data again.
        inbox.onBackPressed();
        return openInbox(home);
    }

    // The shown titles, sorted: a reopened inbox may list them in another order.
    private static List<String> titles(InboxActivity inbox) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = inbox.findViewById(R.id.notifications_recycler_view);
        // Only a visible list counts, so after clear-all the hidden list gives an empty result.
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(title(list.getChildAt(i)));
            }
        }
        Collections.sort(titles);
        return titles;
    }

    /**
     * Returns the first attached row whose title matches exactly; the test fails if none does.
     */
    private static View row(InboxActivity inbox, String title) {
        RecyclerView list = inbox.findViewById(R.id.notifications_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title(row).equals(title)) {
                return row;
            }
        }
        throw new AssertionError("No row " + title);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.notification_title)).getText().toString();
    }

    /**
     * A row is unread exactly when its indicator is visible.
     */
    private static boolean unread(View row) {
        return row.findViewById(R.id.unread_indicator).getVisibility() == View.VISIBLE;
    }
}
