/*
 * Robolectric tests of cash-out at an agent: agent number, amount with a per-thousand charge, PIN,
 * a held done button and the receipt dialog. The first test waits until the backend stub's charge
 * rate is in use and checks that an amount whose total passes the 5000 balance is put back. It
 * then completes a 2000 cash-out and checks the dialog, the stored withdraw order, the local
 * balance and the share intent. The second test checks that a 10-digit agent number, a zero amount
 * and a 3-digit PIN keep the buttons disabled. Both reach the flow through the withdrawal sheet
 * helpers of SendMoneyTest.
 */
package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CashOutTest {
    @Test
    public void cashesOutAtAgent() {
        JsonObject user = Backend.signup("Jamal Hossain", "01812000021", "1122");
        // Enters through the Nagad item of the withdrawal sheet and its cash-out option, logged in
        // as the user just signed up.
        CashOutInstructionsActivity instructions = SendMoneyTest.fromWithdrawalSheet("01812000021", "1122",
                R.id.nagad_withdrawal_item, R.id.cash_out_option);
        Ui.type(instructions, R.id.agent_number_edit_text, "01912345678");
        Ui.click(instructions, R.id.next_button);
        CashOutActivity cashOut = Ui.follow(instructions);
        assertEquals("01912345678", Ui.text(cashOut, R.id.account_number_text));

        // The stand-in's charge is 18.5 per 1000, the app's own fallback 10.5; the message follows
        // the charge once the amount is typed after it came.
        Ui.waitUntil("the stand-in's charge", () -> {
            // Worked numbers: 4900 × 18.5 / 1000 = 90.65, total 4990.65, which fits the 5000
            // balance.
            Ui.type(cashOut, R.id.amount_edit_text, "4900");
            return Ui.text(cashOut, R.id.amount_validation_message)
                    .equals("✓ ব্যালেন্স যথেষ্ট আছে (৳4900.00 + ৳90.65 চার্জ = ৳4990.65)");
        });
        // An amount whose total passes the balance is refused: the field puts back the last
        // amount that fitted, and the message still reads that amount.
        Ui.type(cashOut, R.id.amount_edit_text, "4950");
        // 4950 × 18.5 / 1000 = 91.575, total 5041.575, more than 5000, so the field goes back to
        // 4900.
        assertEquals("4900", Ui.text(cashOut, R.id.amount_edit_text));
        assertEquals("✓ ব্যালেন্স যথেষ্ট আছে (৳4900.00 + ৳90.65 চার্জ = ৳4990.65)",
                Ui.text(cashOut, R.id.amount_validation_message));

        Ui.type(cashOut, R.id.amount_edit_text, "2000");
        Ui.click(cashOut, R.id.next_button);
        CashOutConfirmActivity confirm = Ui.follow(cashOut);
        // The confirm screen prints plain doubles: 2000 gives "৳2000.0" and 2000 × 18.5 / 1000
        // gives "৳37.0".
        assertEquals("৳2000.0", Ui.text(confirm, R.id.amount_text));
        assertEquals("৳37.0", Ui.text(confirm, R.id.charge_text));
        Ui.type(confirm, R.id.pin_edit_text, "1212");
        // The PIN is checked as it is typed: a wrong four-digit PIN shows the message and keeps
        // confirm disabled without any click.
        assertEquals("ভুল পিন! আবার চেষ্টা করুন", Ui.text(confirm, R.id.pin_validation_message));
        assertFalse(confirm.findViewById(R.id.confirm_button).isEnabled());
        Ui.type(confirm, R.id.pin_edit_text, "1122");
        Ui.click(confirm, R.id.confirm_button);
        CashOutSuccessActivity success = Ui.follow(confirm);

        // The done button is held for four seconds; the receipt dialog is then awaited by its
        // total field.
        Ui.hold(success, R.id.done_button, Duration.ofSeconds(4));
        Dialog dialog = SendMoneyTest.waitForDialog(R.id.dialog_total_amount);
        assertEquals("৳2000", ((TextView) dialog.findViewById(R.id.dialog_base_amount)).getText().toString());
        assertEquals("৳37.00", ((TextView) dialog.findViewById(R.id.dialog_fee)).getText().toString());
        // The total is 2000 + 37.00 = 2037.00, shown with two decimals, while the base amount has
        // none.
        assertEquals("৳2037.00", ((TextView) dialog.findViewById(R.id.dialog_total_amount)).getText().toString());
        assertEquals("01912345678", ((TextView) dialog.findViewById(R.id.dialog_account)).getText().toString());

        // The expected order summary holds the method, the agent number and the debited total
        // 2037.0; the balance 5000 − 2037 leaves 2963.00.
        assertEquals("Nagad Cash Out 01912345678 2037.0", SendMoneyTest.withdrawOrder(user, "2963.00"));
        // BalanceManager on the device reports the same 2963.
        assertEquals(2963.0, new BalanceManager(success).getBalance(), 0.001);

        dialog.findViewById(R.id.share_button).performClick();
        // The latest start first: home, after the chooser with the shared text.
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // The chooser wraps the share intent in EXTRA_INTENT, and the shared text carries the
        // agent number on its own line.
        Intent shared = shadowOf(success).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("একাউন্ট: 01912345678\n"));
    }

    @Test
    public void refusesShortAgentNumberZeroAmountAndShortPin() {
        Backend.signup("Shirin Sultana", "01812000051", "3344");
        CashOutInstructionsActivity instructions = SendMoneyTest.fromWithdrawalSheet("01812000051", "3344",
                R.id.bkash_withdrawal_item, R.id.cash_out_option);
        // Ten digits keep Next disabled; the eleven-digit number typed next allows it.
        Ui.type(instructions, R.id.agent_number_edit_text, "0171234567");
        assertFalse(instructions.findViewById(R.id.next_button).isEnabled());
        Ui.type(instructions, R.id.agent_number_edit_text, "01712345678");
        Ui.click(instructions, R.id.next_button);
        CashOutActivity cashOut = Ui.follow(instructions);

        // A zero amount keeps Next disabled.
        Ui.type(cashOut, R.id.amount_edit_text, "0");
        assertFalse(cashOut.findViewById(R.id.next_button).isEnabled());
        Ui.type(cashOut, R.id.amount_edit_text, "100");
        Ui.click(cashOut, R.id.next_button);
        CashOutConfirmActivity confirm = Ui.follow(cashOut);
        Ui.type(confirm, R.id.pin_edit_text, "3344");
        assertTrue(confirm.findViewById(R.id.confirm_button).isEnabled());
        // Deleting one digit disables confirm again, so the button follows every edit of the PIN.
        Ui.type(confirm, R.id.pin_edit_text, "334");
        assertFalse(confirm.findViewById(R.id.confirm_button).isEnabled());
    }
}
