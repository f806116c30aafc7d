/*
 * Covers sending money two ways: to another app account through the amount, PIN and confirm
 * screens, and to a mobile-banking number opened from a wallet sheet on the home screen, where
 * Backend's charge is added to the amount. Each test signs up users with a starting balance of
 * 5000. It then checks amount, charge and remaining balance on screen, on Backend and in
 * BalanceManager and TransactionManager. A refusal is shown by no next activity being started.
 * withdrawOrder, fromWithdrawalSheet and waitForDialog are package-private and static, while the
 * other helpers are private.
 */
package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendMoneyTest {
    @Test
    public void sendsMoneyToPayWalletUser() {
        SendMoneyActivity send = sendMoneyScreen("01812000001", "Karim Mia", "01812000002");

        // Nine digits keep the Next container hidden.
        Ui.type(send, R.id.recipient_input, "018120000");
        assertEquals(View.GONE, send.findViewById(R.id.btn_next_container).getVisibility());
        // The sender's own number is refused: Next starts nothing, and its text shows no
        // verification began.
        Ui.type(send, R.id.recipient_input, "01812000001");
        Ui.click(send, R.id.btn_next);
        // Refused before any verification starts: the button keeps its word.
        assertEquals("পরবর্তী", Ui.text(send, R.id.btn_next));
        assertNull(shadowOf(send).peekNextStartedActivity());

        // The recipient is looked up on Backend before the amount screen opens, so the display can
        // carry the name given at signup.
        EnterAmountActivity amount = amountScreen(send, "01812000002");
        assertEquals("Karim Mia (01812000002)", Ui.text(amount, R.id.recipient_display));
        Ui.type(amount, R.id.amount_input, "500");
        Ui.click(amount, R.id.btn_next);
        EnterPinActivity pin = Ui.follow(amount);
        Ui.type(pin, R.id.etPin, "1234");
        Ui.click(pin, R.id.btnNext);
        SendMoneyConfirmActivity confirm = Ui.follow(pin);
        // An in-app send adds no charge here, so the total equals the 500 typed.
        assertEquals("৳ 500", Ui.text(confirm, R.id.tvTotal));

        Ui.hold(confirm, R.id.confirm_button, Duration.ofSeconds(4));
        Dialog success = waitForDialog(R.id.amount_dialog);
        assertEquals("01812000002", ((TextView) success.findViewById(R.id.provider_name_dialog)).getText().toString());
        assertEquals("৳500.00", ((TextView) success.findViewById(R.id.amount_dialog)).getText().toString());

        // 5000 minus 500 for the sender and 5000 plus 500 for the recipient.
        assertEquals("4500.00", Backend.user("01812000001").get("balance").getAsString());
        assertEquals("5500.00", Backend.user("01812000002").get("balance").getAsString());
        List<TransactionManager.Transaction> rows = new TransactionManager(confirm).getTransactionsByType("SEND_MONEY");
        assertEquals(1, rows.size());
        assertEquals("01812000002", rows.get(0).recipient);
        assertEquals(500.0, rows.get(0).amount, 0.001);
        assertEquals("COMPLETED", rows.get(0).status);
        List<Notification> notifications = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        // The notification text joins the formatted amount and the recipient number.
        assertEquals("৳500.00 - 01812000002", notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Home from the dialog goes home once: the dialog's timer starts nothing after it.
        success.findViewById(R.id.home_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        Ui.idle(Duration.ofSeconds(5));
        assertNull(shadowOf(confirm).peekNextStartedActivity());
    }

    @Test
    public void sendsMoneyToMobileBankingNumber() {
        // The same PIN serves login and the PIN screen; 1357 below is the wrong one.
        JsonObject user = Backend.signup("Salma Begum", "01812000011", "2468");
        SendMoneyMobileActivity mobile = fromWithdrawalSheet("01812000011", "2468", R.id.bkash_withdrawal_item, R.id.send_money_option);
        Ui.type(mobile, R.id.phone_input, "01712345678");
        Ui.click(mobile, R.id.next_arrow);
        SendMoneyAmountActivity amount = Ui.follow(mobile);
        assertEquals("01712345678", Ui.text(amount, R.id.account_number));

        Ui.type(amount, R.id.amount_input, "1000");
        // The stand-in's charge is 7.5 per 1000, the app's own fallback 5.0.
        Ui.waitUntil("the stand-in's charge", () -> Ui.text(amount, R.id.fee_info).equals("৳1000.0 + ৳7.5 চার্জ"));
        // Once the charge reads 7.5, Next carries the total 1007.5 to the PIN screen.
        Ui.click(amount, R.id.next_arrow);
        SendMoneyPinActivity pin = Ui.follow(amount);
        assertEquals("৳1007.5", Ui.text(pin, R.id.total_amount));

        Ui.type(pin, R.id.pin_input, "1357");
        Ui.click(pin, R.id.next_arrow);
        // A wrong PIN raises both a toast and an inline message, and two idle seconds later still
        // nothing has started.
        assertEquals("দয়া করে একটি সঠিক পিন দিন", ShadowToast.getTextOfLatestToast());
        assertEquals("ভুল পিন! আবার চেষ্টা করুন", Ui.text(pin, R.id.pin_validation_message));
        Ui.idle(Duration.ofSeconds(2));
        assertNull(shadowOf(pin).peekNextStartedActivity());

        Ui.type(pin, R.id.pin_input, "2468");
        Ui.click(pin, R.id.next_arrow);
        // The correct PIN moves on only after a delay, so the screen idles a second before the
        // next one is followed.
        Ui.idle(Duration.ofSeconds(1));
        SendMoneyConfirmationActivity confirm = Ui.follow(pin);
        Ui.hold(confirm, R.id.confirm_button, Duration.ofSeconds(4));
        Dialog success = waitForDialog(R.id.amount_dialog);
        assertEquals("৳1007.5", ((TextView) success.findViewById(R.id.amount_dialog)).getText().toString());

        // The order's amount includes the charge, and the awaited balance is 5000 minus 1007.50,
        // which is 3992.50.
        assertEquals("Bkash Send Money 01712345678 1007.5", withdrawOrder(user, "3992.50"));
        assertEquals(3992.5, new BalanceManager(confirm).getBalance(), 0.001);
    }

    @Test
    public void refusesUnknownRecipientAmountOverBalanceAndThreeWrongPins() {
        SendMoneyActivity send = sendMoneyScreen("01812000031", "Rafiq Islam", "01812000032");
        Ui.type(send, R.id.recipient_input, "01812000039");
        Ui.click(send, R.id.btn_next);
        // An unknown number is awaited until the button text returns, then shows the no-account
        // message and starts nothing.
        Ui.waitUntil("the stand-in's answer", () -> Ui.text(send, R.id.btn_next).equals("পরবর্তী"));
        assertEquals("❌ এই নাম্বারে কোন একাউন্ট পাওয়া যায়নি", Ui.text(send, R.id.info_message));
        assertNull(shadowOf(send).peekNextStartedActivity());

        EnterAmountActivity amount = amountScreen(send, "01812000032");
        // 5000.01 exceeds the balance and is refused; exactly 5000 is taken, so the whole balance
        // may be sent.
        EnterPinActivity pin = refusedThenTaken(amount, R.id.amount_input, R.id.btn_next, "5000.01", "5000");

        // The PIN is checked as it is typed, with no tap on Next; after 1111 two tries remain, the
        // third wrong PIN disables Next, and the screen is finishing two seconds later.
        Ui.type(pin, R.id.etPin, "1111");
        assertEquals("❌ ভুল PIN। আরো 2 বার চেষ্টা করতে পারবেন", Ui.text(pin, R.id.pin_status));
        Ui.type(pin, R.id.etPin, "2222");
        Ui.type(pin, R.id.etPin, "3333");
        assertEquals("❌ অনেকবার ভুল PIN। অ্যাপ বন্ধ হচ্ছে।", Ui.text(pin, R.id.pin_status));
        assertFalse(pin.findViewById(R.id.btnNext).isEnabled());
        Ui.idle(Duration.ofSeconds(2));
        assertTrue(pin.isFinishing());
    }

    @Test
    public void mobileSendKeepsAmountPlusChargeWithinBalance() {
        Backend.signup("Habib Khan", "01812000041", "5678");
        SendMoneyMobileActivity mobile = fromWithdrawalSheet("01812000041", "5678", R.id.rocket_withdrawal_item, R.id.send_money_option);
        // Ten digits are refused; the eleven-digit number is taken.
        SendMoneyAmountActivity amount = refusedThenTaken(mobile, R.id.phone_input, R.id.next_arrow, "0181234567", "01812345678");

        // At 7.5 per 1000, 4962 needs 4999.22 of the 5000 and 4963 needs 5000.22.
        Ui.waitUntil("the stand-in's charge", () -> {
            // Typing inside the wait repeats until the total reflects Backend's charge: 4962 times
            // 0.0075 is 37.215, giving 4999.215, shown as 4999.2.
            Ui.type(amount, R.id.amount_input, "4962");
            return Ui.text(amount, R.id.total_amount).equals("৳4999.2");
        });
        // 4963 plus 37.2225 is 5000.2225, over the balance, so the field reverts to 4962.
        Ui.type(amount, R.id.amount_input, "4963");
        assertEquals("4962", Ui.text(amount, R.id.amount_input));
        Ui.click(amount, R.id.next_arrow);
        SendMoneyPinActivity pin = Ui.follow(amount);
        assertEquals("৳4999.2", Ui.text(pin, R.id.total_amount));
        // A three-digit PIN fails on its length before any PIN comparison message.
        Ui.type(pin, R.id.pin_input, "567");
        Ui.click(pin, R.id.next_arrow);
        assertEquals("পিন অবশ্যই ৪ সংখ্যার হতে হবে", Ui.text(pin, R.id.pin_validation_message));
    }

    // Signs up a sender (PIN 1234) and a recipient, and opens send money from the sender's home.
    private static SendMoneyActivity sendMoneyScreen(String sender, String recipientName, String recipient) {
        // The recipient's PIN is never used in these tests, since only the sender logs in.
        Backend.signup("Sender " + sender, sender, "1234");
        Backend.signup(recipientName, recipient, "4321");
        MainActivity home = Ui.logIn(sender, "1234");
        home.findViewById(R.id.send_money_item).performClick();
        return Ui.follow(home);
    }

    private static EnterAmountActivity amountScreen(SendMoneyActivity send, String recipient) {
        Ui.type(send, R.id.recipient_input, recipient);
        Ui.click(send, R.id.btn_next);
        // The lookup finishes some time after the click, so the started activity is awaited before
        // following.
        Ui.waitUntil("the amount screen", () -> shadowOf(send).peekNextStartedActivity() != null);
        return Ui.follow(send);
    }

    // Types a value the screen refuses (its button then starts nothing), then one it takes.
    private static <T extends Activity> T refusedThenTaken(Activity screen, int input, int button, String refused, String taken) {
        Ui.type(screen, input, refused);
        Ui.click(screen, button);
        assertNull(shadowOf(screen).peekNextStartedActivity());
        Ui.type(screen, input, taken);
        Ui.click(screen, button);
        return Ui.follow(screen);
    }

    // The user's one withdraw order on the stand-in, once the stand-in shows the balance given.
    static String withdrawOrder(JsonObject user, String balance) {
        String id = user.get("id").getAsString();
        Ui.waitUntil("the stand-in's balance " + balance, () -> Backend.user(id).get("balance").getAsString().equals(balance));
        // Takes the first entry of the data array, so it expects the user to have made a single
        // withdraw order.
        JsonObject order = Backend.get("/api/admin/mobile_banking_order_list/get_mobile_banking_withdraw_orders.php?user_id=" + id)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        return order.get("operator").getAsString() + " " + order.get("operator_type").getAsString() + " "
                + order.get("receiver_number").getAsString() + " " + order.get("amount").getAsString();
    }

    // Logs in, taps a wallet's item on the home screen and the given option of the sheet it opens.
    static <T extends Activity> T fromWithdrawalSheet(String phone, String pin, int walletItem, int option) {
        MainActivity home = Ui.logIn(phone, pin);
        home.findViewById(walletItem).performClick();
        // Scans every dialog shown so far rather than only the latest, taking the first still open
        // that holds the option; if none does, the error names the option's resource entry.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(option) != null) {
                dialog.findViewById(option).performClick();
                return Ui.follow(home);
            }
        }
        throw new AssertionError("No open sheet offers " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(option));
    }

    static Dialog waitForDialog(int id) {
        // Passes only when the latest dialog is showing and contains the view; that latest dialog
        // is read again after the wait and returned.
        Ui.waitUntil("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }
}
