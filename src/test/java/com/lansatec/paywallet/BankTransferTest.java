/*
 * Robolectric tests of the bank withdrawal flow: bank list, amount, account details, PIN
 * confirmation, a press-and-hold final step and the success dialog. The first test signs a user up
 * on the backend stub, logs in and walks every screen. It then checks the order and balance the
 * backend stored, the balance kept in the UserData preferences and the single row in
 * TransactionManager. The other two tests write a balance and PIN into UserData with deviceUser
 * and start one screen directly with Intent extras. They check amount and account validation and
 * the handling of repeated wrong PINs.
 */
package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
public class BankTransferTest {
    /**
     * One name serves as the card text picked from the list and as the value expected back in the
     * amount screen, the success message, the stored order and the transaction recipient.
     */
    private static final String BANK = "ব্র্যাক ব্যাংক";

    @Test
    public void bankTransferFromHomeWithdrawsToTheAccount() {
        JsonObject user = Backend.signup("Rahim Uddin", "01814000001", "2468");
        String id = user.get("id").getAsString();
        MainActivity home = Ui.logIn("01814000001", "2468");

        home.findViewById(R.id.bank_transfer_item).performClick();
        BankTransferListActivity list = Ui.follow(home);
        LinearLayout banks = list.findViewById(R.id.bank_container);
        // The condition waits for all four bank cards, so bankCard searches a complete list and
        // does not fail on a half-filled one.
        Ui.waitUntil("the withdraw banks", () -> banks.getChildCount() == 4);
        bankCard(banks, BANK).performClick();

        BankTransferAmountActivity amount = Ui.follow(list);
        assertEquals(BANK, Ui.text(amount, R.id.bank_name_text));
        Ui.type(amount, R.id.amount_input, "1500");
        // No fee is added to the total here: typing 1500 shows 1500.00 with two decimals.
        assertEquals("মোট পরিমাণ: ৳1500.00", Ui.text(amount, R.id.total_amount_text));
        Ui.click(amount, R.id.continue_button);

        BankTransferDetailsActivity details = Ui.follow(amount);
        ((Spinner) details.findViewById(R.id.account_type_spinner)).setSelection(1);
        Ui.type(details, R.id.account_holder_name_input, "Rahim Uddin");
        // Eight digits is too short, so the first transfer click must set an error on this field
        // and start no activity. The 13-digit number typed next passes.
        Ui.type(details, R.id.account_number_input, "12345678");
        Ui.type(details, R.id.branch_name_input, "Gulshan");
        Ui.click(details, R.id.transfer_button);
        assertEquals("একাউন্ট নাম্বার কমপক্ষে ১০ ডিজিটের হতে হবে",
                ((EditText) details.findViewById(R.id.account_number_input)).getError().toString());
        assertNull(shadowOf(details).peekNextStartedActivity());
        Ui.type(details, R.id.account_number_input, "2051770012345");
        Ui.click(details, R.id.transfer_button);

        BankTransferConfirmationActivity confirmation = Ui.follow(details);
        // The balance shown is the new account's 5000.00. After the 1500 withdrawal the hold
        // screen shows 5000 − 1500 = 3500.00.
        assertEquals("৳5000.00", Ui.text(confirmation, R.id.balance_text));
        assertEquals("৳1500.00", Ui.text(confirmation, R.id.transfer_amount_text));
        Ui.type(confirmation, R.id.pin_input, "2468");
        Ui.click(confirmation, R.id.confirm_button);

        BankTransferFinalConfirmationActivity hold = Ui.follow(confirmation);
        assertEquals("৳3500.00", Ui.text(hold, R.id.balance_text));
        // The dialog showing before the hold is kept so that the wait below can recognise the
        // success dialog by a change of reference rather than by its content.
        Dialog homeNotice = ShadowDialog.getLatestDialog();
        // ACTION_DOWN starts the hold. The finger is lifted with ACTION_UP only after the button
        // text has switched to the processing text, which marks a filled hold.
        press(hold.findViewById(R.id.confirm_button), MotionEvent.ACTION_DOWN);
        Ui.waitUntil("the hold to fill", () -> Ui.text(hold, R.id.button_text).equals("প্রসেসিং..."));
        press(hold.findViewById(R.id.confirm_button), MotionEvent.ACTION_UP);
        Ui.waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != homeNotice);

        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("পেমেন্ট সফল!", ((TextView) success.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("৳1500.00", ((TextView) success.findViewById(R.id.dialog_amount)).getText().toString());
        assertEquals("আপনার " + BANK + " এ সফলভাবে ৳1500.00 টাকা ট্রান্সফার হয়েছে।",
                ((TextView) success.findViewById(R.id.dialog_message)).getText().toString());

        // The first entry of this user's bank withdrawal orders; every field checked below comes
        // from the details typed earlier.
        JsonObject order = Backend.get("/api/admin/all_order_list_api/bank_withdrow_order_list/"
                + "get_bank_withdraw_orders.php?user_id=" + id).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(BANK, order.get("bank_name").getAsString());
        assertEquals("2051770012345", order.get("account_number").getAsString());
        assertEquals(1500, order.get("amount").getAsDouble(), 0);
        assertEquals("Rahim Uddin", order.get("account_holder_name").getAsString());
        assertEquals("savings", order.get("account_type").getAsString());
        assertEquals("Gulshan", order.get("branch_name").getAsString());
        assertEquals("01814000001", order.get("user_number").getAsString());
        // The condition is rechecked until the backend reports 3500.00, because the deduction on
        // the backend may arrive after the success dialog.
        Ui.waitUntil("the balance deducted on the stand-in",
                () -> Backend.user(id).get("balance").getAsString().equals("3500.00"));
        // The app's own copy of the balance in UserData must agree with the backend.
        assertEquals("3500.00", home.getSharedPreferences("UserData", 0).getString("balance", ""));

        // The device transaction log shows one completed BANK_TRANSFER of 1500. Its recipient is
        // the bank name, " - " and the account number.
        List<TransactionManager.Transaction> rows = new TransactionManager(home).getAllTransactions();
        assertEquals(1, rows.size());
        assertEquals("BANK_TRANSFER", rows.get(0).type);
        assertEquals(1500, rows.get(0).amount, 0);
        assertEquals("COMPLETED", rows.get(0).status);
        assertEquals(BANK + " - 2051770012345", rows.get(0).recipient);

        success.findViewById(R.id.ok_button).performClick();
        // OK in the success dialog leads home; the started activity is read from the hold screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(hold).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountAndAccountChecksKeepTheTransferBack() {
        // No login and no backend user: UserData alone supplies balance 1200.00 and the PIN, and
        // the amount screen gets the bank through gateway_name.
        deviceUser("1200.00", "2468");
        BankTransferAmountActivity amount = (BankTransferAmountActivity) Ui.start(
                new Intent(RuntimeEnvironment.getApplication(), BankTransferAmountActivity.class)
                        .putExtra("gateway_name", BANK));
        // Zero is refused: the status shows its error text and the container of the next button is
        // hidden.
        Ui.type(amount, R.id.amount_input, "0");
        assertEquals("\u274c \u09aa\u09b0\u09bf\u09ae\u09be\u09a3 \u09e6 \u098f\u09b0 \u099a\u09c7\u09af\u09bc\u09c7 \u09ac\u09c7\u09b6\u09bf \u09b9\u09a4\u09c7 \u09b9\u09ac\u09c7", Ui.text(amount, R.id.amount_status));
        assertEquals(View.GONE, amount.findViewById(R.id.btn_next_container).getVisibility());
        Ui.type(amount, R.id.amount_input, "1200");
        assertEquals("✓ বৈধ পরিমাণ", Ui.text(amount, R.id.amount_status));
        // The fourth quick amount writes 1200 into the field.
        Ui.click(amount, R.id.quick_amount_4);
        assertEquals("1200", Ui.text(amount, R.id.amount_input));
        Ui.click(amount, R.id.continue_button);

        BankTransferDetailsActivity details = Ui.follow(amount);
        // The details screen gets the amount chosen on the amount screen and shows it with two
        // decimals.
        assertEquals("ট্রান্সফার এমাউন্ট: ৳1200.00", Ui.text(details, R.id.amount_text));
        Ui.type(details, R.id.account_holder_name_input, "Rahim Uddin");
        Ui.type(details, R.id.account_number_input, "2051770012345");
        Ui.click(details, R.id.transfer_button);
        // With holder and number valid but no account type chosen, the refusal comes as a toast
        // rather than as a field error.
        assertEquals("দয়া করে একাউন্ট টাইপ সিলেক্ট করুন", ShadowToast.getTextOfLatestToast());
        ((Spinner) details.findViewById(R.id.account_type_spinner)).setSelection(2);
        // With type index 2 chosen and the branch left empty, the branch field gets the error and
        // no activity is started.
        Ui.click(details, R.id.transfer_button);
        assertEquals("ব্রাঞ্চের নাম লিখুন",
                ((EditText) details.findViewById(R.id.branch_name_input)).getError().toString());
        assertNull(shadowOf(details).peekNextStartedActivity());
    }

    @Test
    public void wrongPinThreeTimesClosesTheConfirmation() {
        // The confirmation screen is started directly with amount and total 700.0, against PIN
        // 2468 stored on the device.
        deviceUser("5000.00", "2468");
        BankTransferConfirmationActivity confirmation = (BankTransferConfirmationActivity) Ui.start(
                new Intent(RuntimeEnvironment.getApplication(), BankTransferConfirmationActivity.class)
                        .putExtra("gateway_name", BANK).putExtra("amount", 700.0).putExtra("total", 700.0));
        // A three-digit PIN leaves the confirm button disabled.
        Ui.type(confirmation, R.id.pin_input, "246");
        assertFalse(confirmation.findViewById(R.id.confirm_button).isEnabled());
        Ui.type(confirmation, R.id.pin_input, "1357");
        Ui.click(confirmation, R.id.confirm_button);
        // Each wrong PIN shows the error, clears the field and counts the remaining tries down: 2
        // after the first, 1 after the second.
        assertEquals("ভুল পিন! আরও 2 বার চেষ্টা করতে পারবেন", Ui.text(confirmation, R.id.pin_error_text));
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.pin_error_text).getVisibility());
        assertEquals("", Ui.text(confirmation, R.id.pin_input));
        Ui.type(confirmation, R.id.pin_input, "8642");
        Ui.click(confirmation, R.id.confirm_button);
        assertEquals("ভুল পিন! আরও 1 বার চেষ্টা করতে পারবেন", Ui.text(confirmation, R.id.pin_error_text));
        Ui.type(confirmation, R.id.pin_input, "0000");
        Ui.click(confirmation, R.id.confirm_button);
        // The third wrong PIN shows the closing message and disables the input. The close is
        // delayed, so the clock is advanced 2100 ms before the screen is checked to be finishing
        // with no other activity started.
        assertEquals("অনেকবার ভুল পিন। অ্যাপ বন্ধ হচ্ছে।", Ui.text(confirmation, R.id.pin_error_text));
        assertFalse(confirmation.findViewById(R.id.pin_input).isEnabled());
        Ui.idle(Duration.ofMillis(2100));
        assertTrue(confirmation.isFinishing());
        assertNull(shadowOf(confirmation).peekNextStartedActivity());
    }

    // The logged-in user's balance and PIN as the app keeps them on the device.
    private static void deviceUser(String balance, String pin) {
        // commit() writes synchronously, so the values are in place before the activity started
        // next reads them. user_id 900 is a fixed value.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).edit()
                .putString("user_id", "900").putString("balance", balance).putString("pin", pin).commit();
    }

    /**
     * Returns the first child whose texts include the name; the test fails if no card matches.
     */
    private static View bankCard(LinearLayout banks, String name) {
        for (int i = 0; i < banks.getChildCount(); i++) {
            if (Ui.texts(banks.getChildAt(i)).contains(name)) {
                return banks.getChildAt(i);
            }
        }
        throw new AssertionError("No bank card " + name);
    }

    /**
     * Builds one touch event at (10, 10), with the down time and event time both set to now, and
     * dispatches it straight to the view. Press and release therefore arrive as two separate calls
     * with the hold in between.
     */
    private static void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }
}
