/*
 * Drives the mobile recharge flow under Robolectric, from the home screen through number entry,
 * the operator sheet, the amount or pack screen and PIN confirmation, to the final screen where a
 * three-second hold submits. Each test signs up a fresh user on Backend. It then checks what the
 * screens show against three records: the order and recharge history Backend keeps, and the row
 * the local TransactionManager stores. The helpers amountScreen and confirmWithPin carry a test
 * between screens, while onlyOrder, onlyRecharge and onlyRow assert that exactly one record exists
 * before returning it. Balance expectations assume a starting balance of 5000, so a 50 recharge
 * leaves 4950 and a 149 pack leaves 4851.
 */
package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobileRechargeTest {
    /**
     * Shared by signup, login and the confirm screen; numberAmountAndPinChecks types 9999 against
     * it to reach the wrong-PIN path.
     */
    private static final String PIN = "1234";

    @Test
    public void rechargesAPlainAmount() {
        // The returned JSON carries the id that the order and recharge lookups below filter by.
        String userId = Backend.signup("Rahim Uddin", "01813000001", PIN).get("id").getAsString();
        MobileRechargeAmountActivity amountScreen =
                amountScreen(Ui.logIn("01813000001", PIN), "01813000011", R.id.operator_robi_bottom);
        assertEquals("01813000011", Ui.text(amountScreen, R.id.phone_number_display));
        assertEquals("রবি", Ui.text(amountScreen, R.id.operator_display));

        // 15 is under the minimum of 20, so Continue opens the minimum dialog instead of moving
        // on; cancelling it keeps the amount screen for the retry with 50.
        Ui.type(amountScreen, R.id.amount_input, "15");
        Ui.click(amountScreen, R.id.btn_continue);
        Dialog minimum = ShadowDialog.getLatestDialog();
        assertTrue(minimum.isShowing());
        assertTrue(Ui.texts(minimum.getWindow().getDecorView()).contains("সর্বনিম্ন রিচার্জ ২০ টাকা"));
        minimum.findViewById(R.id.btn_cancel).performClick();

        Ui.type(amountScreen, R.id.amount_input, "50");
        Ui.click(amountScreen, R.id.btn_continue);
        MobileRechargeFinalActivity finalScreen = confirmWithPin(Ui.follow(amountScreen));
        assertEquals("৳ 50", Ui.text(finalScreen, R.id.total_display));
        // Submitting is a three-second hold on the confirm button, and the result dialog read next
        // is the latest one shown after it.
        Ui.hold(finalScreen, R.id.confirm_button, Duration.ofSeconds(3));

        List<String> shown = Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("মোবাইল রিচার্জ সফল"));
        assertTrue(shown.toString(), shown.contains("৳ 50"));
        assertTrue(shown.toString(), shown.contains("01813000011"));

        // The order keeps the operator's English name while the recharge history below keeps the
        // name as displayed, so each is checked against its own form.
        Backend.check(onlyOrder(userId), "recharge_type", "balance", "recharge_number", "01813000011",
                "operator", "Robi", "amount", "50");
        JsonObject recharge = onlyRecharge(userId);
        Backend.check(recharge, "package_name", "50 TK Balance Recharge", "operator", "রবি");
        // The local balance is polled until it reaches 4950, which is 5000 minus 50; Backend then
        // reports the same value as the string 4950.00.
        Ui.waitUntil("the deduction", () -> new BalanceManager(finalScreen).getBalance() == 4950.0);
        assertEquals("4950.00", Backend.user(userId).get("balance").getAsString());

        TransactionManager.Transaction row = onlyRow(finalScreen);
        assertEquals("MOBILE_RECHARGE", row.type);
        assertEquals(50.0, row.amount, 0);
        assertEquals("01813000011", row.recipient);
        assertEquals("balance", row.rechargePackage);
        assertEquals("COMPLETED", row.status);
        // Matching the transaction id ties the local row to the recharge Backend recorded, not
        // just to one with the same amount.
        assertEquals(recharge.get("transaction_id").getAsString(), row.transactionId);
    }

    @Test
    public void rechargesAnInternetPackOfTheChosenOperator() {
        String userId = Backend.signup("Karim Mia", "01813000002", PIN).get("id").getAsString();
        MobileRechargeAmountActivity amountScreen =
                amountScreen(Ui.logIn("01813000002", PIN), "01813000012", R.id.operator_robi_bottom);
        // The internet tab fills its pack list after the click, so the first row's data view is
        // awaited before the texts are read.
        Ui.click(amountScreen, R.id.menu_internet);
        ViewGroup packages = amountScreen.findViewById(R.id.packages_container);
        Ui.waitUntil("the internet packs", () -> packages.getChildAt(0).findViewById(R.id.package_data) != null);
        // Only Robi's pack of the stand-in's six is offered.
        assertEquals(List.of("2 GB", "7 দিন", "৳149"), Ui.texts(packages));

        // Tapping the pack goes straight to the confirm screen with no amount entry; its price of
        // 149 taken from 5000 gives the 4851 awaited below.
        packages.getChildAt(0).performClick();
        MobileRechargeConfirmActivity confirm = Ui.follow(amountScreen);
        assertEquals("ইন্টারনেট প্যাকেজ", Ui.text(confirm, R.id.package_type_display));
        MobileRechargeFinalActivity finalScreen = confirmWithPin(confirm);
        Ui.hold(finalScreen, R.id.confirm_button, Duration.ofSeconds(3));

        // Backend's order and history hold the validity as "7 days", while the local row keeps the
        // text shown on screen.
        Backend.check(onlyOrder(userId), "recharge_type", "internet", "internet_pack", "2 GB", "meyad", "7 days",
                "amount", "149");
        Backend.check(onlyRecharge(userId), "package_type", "internet", "package_name", "2 GB", "validity", "7 days");
        Ui.waitUntil("the deduction", () -> new BalanceManager(finalScreen).getBalance() == 4851.0);
        assertEquals("4851.00", Backend.user(userId).get("balance").getAsString());
        TransactionManager.Transaction row = onlyRow(finalScreen);
        assertEquals("internet", row.rechargePackage);
        assertEquals("7 দিন", row.rechargeValidity);
    }

    @Test
    public void numberAmountAndPinChecks() {
        Backend.signup("Jamal Hossain", "01813000003", PIN);
        MainActivity home = Ui.logIn("01813000003", PIN);
        Ui.click(home, R.id.mobile_recharge_item);
        MobileRechargeActivity numberScreen = Ui.follow(home);
        // A ten-digit number and an eleven-digit one starting 02 each leave Next disabled and its
        // container gone.
        for (String wrong : new String[]{"0181300001", "02813000013"}) {
            Ui.type(numberScreen, R.id.recipient_input, wrong);
            assertFalse(wrong, numberScreen.findViewById(R.id.btn_next).isEnabled());
            assertEquals(View.GONE, numberScreen.findViewById(R.id.btn_next_container).getVisibility());
        }
        Ui.type(numberScreen, R.id.recipient_input, "01813000013");
        // The info line names an operator for the valid number, yet the sheet opened next still
        // lets the test pick a different one.
        assertEquals("✓ 01813000013 - রবি নাম্বারে রিচার্জ করুন", Ui.text(numberScreen, R.id.info_message));
        Ui.click(numberScreen, R.id.btn_next);
        ShadowDialog.getLatestDialog().findViewById(R.id.operator_gp_bottom).performClick();
        MobileRechargeAmountActivity amountScreen = Ui.follow(numberScreen);

        // More than the balance of 5000 is taken back as it is typed.
        Ui.type(amountScreen, R.id.amount_input, "50");
        Ui.type(amountScreen, R.id.amount_input, "6000");
        // The field reverts to the last accepted 50 rather than being cleared.
        assertEquals("50", Ui.text(amountScreen, R.id.amount_input));
        // Under 20 offers to set the minimum, which is then taken.
        Ui.type(amountScreen, R.id.amount_input, "19");
        Ui.click(amountScreen, R.id.btn_continue);
        Dialog minimum = ShadowDialog.getLatestDialog();
        // Unlike the cancel path in rechargesAPlainAmount, this takes the dialog's offer, and
        // Continue then proceeds with 20.
        assertEquals("19 টাকা", ((TextView) minimum.findViewById(R.id.tv_current_amount)).getText().toString());
        minimum.findViewById(R.id.btn_set_twenty).performClick();
        assertEquals("20", Ui.text(amountScreen, R.id.amount_input));
        Ui.click(amountScreen, R.id.btn_continue);
        MobileRechargeConfirmActivity confirm = Ui.follow(amountScreen);
        assertEquals("৳ 20", Ui.text(confirm, R.id.amount_display));

        // A wrong PIN clears the field and goes no further.
        Ui.type(confirm, R.id.pin_input, "9999");
        Ui.click(confirm, R.id.btn_confirm);
        assertEquals("", Ui.text(confirm, R.id.pin_input));
        assertEquals(View.GONE, confirm.findViewById(R.id.btn_confirm).getVisibility());
        assertNull(shadowOf(confirm).peekNextStartedActivity());
    }

    @Test
    public void packTabsOfferOnlyTheChosenOperatorsPacks() {
        Backend.signup("Nasima Akter", "01813000004", PIN);
        MobileRechargeAmountActivity amountScreen =
                amountScreen(Ui.logIn("01813000004", PIN), "01813000014", R.id.operator_gp_bottom);

        // Each pack adds three texts (data, validity, price), so the internet tab's six texts are
        // two packs, all of the chosen operator.
        assertEquals(List.of("100 Minutes", "7 দিন", "৳88"), packs(amountScreen, R.id.menu_minutes));
        assertEquals(List.of("1 GB", "7 দিন", "৳119", "10 GB", "30 দিন", "৳498"), packs(amountScreen, R.id.menu_internet));
        assertEquals(List.of("5GB + 100 Minutes", "30 দিন", "৳399"), packs(amountScreen, R.id.menu_bundle));
        // With pack tabs open, the card for typing an amount stays hidden.
        assertEquals(View.GONE, amountScreen.findViewById(R.id.amount_input_card).getVisibility());
    }

    // Opens a pack tab and returns the texts of the packs it lists.
    private static List<String> packs(MobileRechargeAmountActivity amountScreen, int tab) {
        Ui.click(amountScreen, tab);
        ViewGroup packages = amountScreen.findViewById(R.id.packages_container);
        // The list fills after the tab click; the first row must exist before its data view can be
        // checked.
        Ui.waitUntil("the packs", () -> packages.getChildAt(0).findViewById(R.id.package_data) != null);
        return Ui.texts(packages);
    }

    // Home → number → operator sheet → the amount screen.
    private static MobileRechargeAmountActivity amountScreen(MainActivity home, String number, int operator) {
        Ui.click(home, R.id.mobile_recharge_item);
        MobileRechargeActivity numberScreen = Ui.follow(home);
        Ui.type(numberScreen, R.id.recipient_input, number);
        Ui.click(numberScreen, R.id.btn_next);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet must be open after Next and closed once an operator is picked; the amount
        // screen then follows from the number screen, not from the sheet.
        assertTrue(sheet.isShowing());
        sheet.findViewById(operator).performClick();
        assertFalse(sheet.isShowing());
        return Ui.follow(numberScreen);
    }

    /**
     * Used only with the correct PIN, so the final screen is expected to follow.
     */
    private static MobileRechargeFinalActivity confirmWithPin(MobileRechargeConfirmActivity confirm) {
        Ui.type(confirm, R.id.pin_input, PIN);
        Ui.click(confirm, R.id.btn_confirm);
        return Ui.follow(confirm);
    }

    /**
     * The admin order list, filtered by the same user id the recharge was made under.
     */
    private static JsonObject onlyOrder(String userId) {
        return onlyRecord("/api/admin/all_order_list_api/mobail_recharge_order_list/get_mobile_recharge_orders.php"
                + "?user_id=" + userId);
    }

    private static JsonObject onlyRecharge(String userId) {
        // The user's recharge history, keyed by the same id.
        return onlyRecord("/api/get_recharge_history.php?user_id=" + userId);
    }

    // Waits for the stand-in's list at the path to hold a record, and returns it as its only one.
    private static JsonObject onlyRecord(String path) {
        // Polls until the list is non-empty, then fetches again and requires exactly one entry, so
        // a second submission fails the test instead of passing on the first record.
        Ui.waitUntil(path, () -> Backend.get(path).getAsJsonArray("data").size() > 0);
        JsonArray records = Backend.get(path).getAsJsonArray("data");
        assertEquals(1, records.size());
        return records.get(0).getAsJsonObject();
    }

    private static TransactionManager.Transaction onlyRow(Activity activity) {
        // Reads the app's local transactions through the given activity's context and requires
        // exactly one.
        List<TransactionManager.Transaction> rows = new TransactionManager(activity).getAllTransactions();
        assertEquals(1, rows.size());
        return rows.get(0);
    }
}
