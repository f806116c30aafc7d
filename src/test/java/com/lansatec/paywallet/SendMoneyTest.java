package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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
        Backend.signup("Rahim Uddin", "01812000001", "1234");
        Backend.signup("Karim Mia", "01812000002", "4321");
        MainActivity home = Ui.logIn("01812000001", "1234");
        home.findViewById(R.id.send_money_item).performClick();
        SendMoneyActivity send = Ui.follow(home);

        Ui.type(send, R.id.recipient_input, "018120000");
        assertEquals(View.GONE, send.findViewById(R.id.btn_next_container).getVisibility());
        Ui.type(send, R.id.recipient_input, "01812000001");
        Ui.click(send, R.id.btn_next);
        assertEquals("পরবর্তী", Ui.text(send, R.id.btn_next));
        assertNull(shadowOf(send).peekNextStartedActivity());

        Ui.type(send, R.id.recipient_input, "01812000002");
        Ui.click(send, R.id.btn_next);
        Ui.waitUntil("the amount screen", () -> shadowOf(send).peekNextStartedActivity() != null);
        EnterAmountActivity amount = Ui.follow(send);
        assertEquals("Karim Mia (01812000002)", Ui.text(amount, R.id.recipient_display));
        Ui.type(amount, R.id.amount_input, "500");
        Ui.click(amount, R.id.btn_next);
        EnterPinActivity pin = Ui.follow(amount);
        Ui.type(pin, R.id.etPin, "1234");
        Ui.click(pin, R.id.btnNext);
        SendMoneyConfirmActivity confirm = Ui.follow(pin);
        assertEquals("৳ 500", Ui.text(confirm, R.id.tvTotal));

        Ui.hold(confirm, R.id.confirm_button, Duration.ofSeconds(4));
        Dialog success = waitForDialog(R.id.amount_dialog);
        assertEquals("01812000002", ((TextView) success.findViewById(R.id.provider_name_dialog)).getText().toString());
        assertEquals("৳500.00", ((TextView) success.findViewById(R.id.amount_dialog)).getText().toString());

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
        assertEquals("৳500.00 - 01812000002", notifications.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void sendsMoneyToMobileBankingNumber() {
        JsonObject user = Backend.signup("Salma Begum", "01812000011", "2468");
        MainActivity home = Ui.logIn("01812000011", "2468");
        home.findViewById(R.id.bkash_withdrawal_item).performClick();
        sheetOption(R.id.send_money_option).performClick();
        SendMoneyMobileActivity mobile = Ui.follow(home);
        Ui.type(mobile, R.id.phone_input, "01712345678");
        Ui.click(mobile, R.id.next_arrow);
        SendMoneyAmountActivity amount = Ui.follow(mobile);
        assertEquals("01712345678", Ui.text(amount, R.id.account_number));

        Ui.type(amount, R.id.amount_input, "1000");
        // The stand-in's charge is 7.5 per 1000, the app's own fallback 5.0.
        Ui.waitUntil("the stand-in's charge", () -> Ui.text(amount, R.id.fee_info).equals("৳1000.0 + ৳7.5 চার্জ"));
        Ui.click(amount, R.id.next_arrow);
        SendMoneyPinActivity pin = Ui.follow(amount);
        assertEquals("৳1007.5", Ui.text(pin, R.id.total_amount));

        Ui.type(pin, R.id.pin_input, "1357");
        Ui.click(pin, R.id.next_arrow);
        assertEquals("দয়া করে একটি সঠিক পিন দিন", ShadowToast.getTextOfLatestToast());
        assertEquals("ভুল পিন! আবার চেষ্টা করুন", Ui.text(pin, R.id.pin_validation_message));
        Ui.idle(Duration.ofSeconds(2));
        assertNull(shadowOf(pin).peekNextStartedActivity());

        Ui.type(pin, R.id.pin_input, "2468");
        Ui.click(pin, R.id.next_arrow);
        Ui.idle(Duration.ofSeconds(1));
        SendMoneyConfirmationActivity confirm = Ui.follow(pin);
        Ui.hold(confirm, R.id.confirm_button, Duration.ofSeconds(4));
        Dialog success = waitForDialog(R.id.amount_dialog);
        assertEquals("৳1007.5", ((TextView) success.findViewById(R.id.amount_dialog)).getText().toString());

        assertEquals("Bkash Send Money 01712345678 1007.5", withdrawOrder(user, "3992.50"));
        assertEquals(3992.5, new BalanceManager(confirm).getBalance(), 0.001);
    }

    // The user's one withdraw order on the stand-in, once the stand-in shows the balance given.
    static String withdrawOrder(JsonObject user, String balance) {
        String id = user.get("id").getAsString();
        Ui.waitUntil("the stand-in's balance " + balance, () -> Backend.user(id).get("balance").getAsString().equals(balance));
        JsonObject order = Backend.get("/api/admin/mobile_banking_order_list/get_mobile_banking_withdraw_orders.php?user_id=" + id)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        return order.get("operator").getAsString() + " " + order.get("operator_type").getAsString() + " "
                + order.get("receiver_number").getAsString() + " " + order.get("amount").getAsString();
    }

    static View sheetOption(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        throw new AssertionError("No open sheet offers " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    static Dialog waitForDialog(int id) {
        Ui.waitUntil("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }
}
