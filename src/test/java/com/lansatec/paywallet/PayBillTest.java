/*
 * Exercises bill payment: a bill type, a provider, a details form whose validation gates Next, a
 * confirmation screen submitted by a three-second hold, and a success dialog whose home button
 * returns to MainActivity. paysAnElectricityBill checks the outcome in three places. These are the
 * order Backend lists for the user, the balance on Backend and in BalanceManager, and the single
 * local transaction. billTypesAndDetailChecks covers the other bill types' provider lists and the
 * form's rules. detailsScreen carries a logged-in home screen to the DPDC details form, and orders
 * reads the user's orders through a POST.
 */
package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayBillTest {
    @Test
    public void paysAnElectricityBill() {
        // The new user starts at 5000, so paying 750 should leave 4250.
        String userId = Backend.signup("Salma Begum", "01813000101", "1234").get("id").getAsString();
        PayBillDetailsActivity details = detailsScreen(Ui.logIn("01813000101", "1234"));
        assertEquals("DPDC", Ui.text(details, R.id.bill_type_title));
        assertEquals("Meter Number *", Ui.text(details, R.id.dynamic_label_1));
        Ui.type(details, R.id.dynamic_field_1, "12345678");
        Ui.type(details, R.id.dynamic_field_2, "998877");
        Ui.type(details, R.id.customer_phone, "01813000102");
        Ui.type(details, R.id.customer_name, "Salma Begum");
        // 9 is below the minimum of 10, so the status shows the minimum error and Next stays
        // disabled; 750 then passes and is echoed with two decimals.
        Ui.type(details, R.id.bill_amount, "9");
        assertEquals("❌ ন্যূনতম ১০ টাকা হতে হবে", Ui.text(details, R.id.account_status));
        assertFalse(details.findViewById(R.id.btn_next).isEnabled());
        Ui.type(details, R.id.bill_amount, "750");
        assertEquals("✓ সব তথ্য সঠিক - পরিমাণ: ৳750.00", Ui.text(details, R.id.account_status));
        Ui.click(details, R.id.btn_next);

        PayBillConfirmationActivity confirmation = Ui.follow(details);
        assertEquals("বিদ্যুৎ বিল", Ui.text(confirmation, R.id.bill_type));
        assertEquals("12345678", Ui.text(confirmation, R.id.field1_value));
        assertEquals("৳ 750.00", Ui.text(confirmation, R.id.total_amount));
        Ui.hold(confirmation, R.id.btn_confirm_payment, Duration.ofSeconds(3));

        // Waiting on the home button makes sure the success dialog, not an earlier one, is the
        // latest before its texts are read.
        Ui.waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.home_button) != null);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        List<String> shown = Ui.texts(success.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("পেমেন্ট সফল!", "DPDC", "৳ 750.00")));
        success.findViewById(R.id.home_button).performClick();
        // Home both starts MainActivity and finishes the confirmation screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(confirmation).getNextStartedActivity().getComponent().getClassName());
        assertTrue(confirmation.isFinishing());

        // The order and the deduction (5000 minus 750 is 4250) are awaited together, since neither
        // is checked until both show on Backend.
        Ui.waitUntil("the order and the deduction on the stand-in", () -> orders(userId).size() > 0
                && Backend.user(userId).get("balance").getAsString().equals("4250.00"));
        JsonArray orders = orders(userId);
        assertEquals(1, orders.size());
        Backend.check(orders.get(0).getAsJsonObject(), "bill_type", "ELECTRICITY", "bill_provider", "DPDC",
                "account_or_meter_number", "12345678", "contact_number", "01813000102", "bill_amount", "750");
        assertEquals(4250.0, new BalanceManager(confirmation).getBalance(), 0);

        List<TransactionManager.Transaction> rows = new TransactionManager(confirmation).getAllTransactions();
        assertEquals(1, rows.size());
        assertEquals("PAY_BILL", rows.get(0).type);
        assertEquals(750.0, rows.get(0).amount, 0);
        // The local row's recipient joins provider and meter number with " - ".
        assertEquals("DPDC - 12345678", rows.get(0).recipient);
        assertEquals("COMPLETED", rows.get(0).status);
    }

    @Test
    public void billTypesAndDetailChecks() {
        Backend.signup("Ruma Khatun", "01813000103", "1234");
        MainActivity home = Ui.logIn("01813000103", "1234");
        Ui.click(home, R.id.pay_bill_item);
        PayBillActivity billTypes = Ui.follow(home);
        // Each pair is a bill-type row and the provider group it must reveal; the electricity
        // group must stay hidden for every other type.
        int[][] typeAndProviders = {{R.id.gas_bill, R.id.gas_providers}, {R.id.water_bill, R.id.water_providers},
                {R.id.internet_bill, R.id.internet_providers}};
        for (int[] pair : typeAndProviders) {
            Ui.click(billTypes, pair[0]);
            PayBillProviderActivity providers = Ui.follow(billTypes);
            assertEquals(View.VISIBLE, providers.findViewById(pair[1]).getVisibility());
            assertEquals(View.GONE, providers.findViewById(R.id.electricity_providers).getVisibility());
        }
        // detailsScreen starts again from home, leaving the screens opened by the loop behind.
        PayBillDetailsActivity details = detailsScreen(home);
        Ui.type(details, R.id.dynamic_field_1, "12345678");
        Ui.type(details, R.id.dynamic_field_2, "998877");
        Ui.type(details, R.id.customer_phone, "01813000104");
        // With meter, second field and phone filled, the minimum of 10 enables Next even though
        // the name is left empty.
        Ui.type(details, R.id.bill_amount, "10");
        assertTrue(details.findViewById(R.id.btn_next).isEnabled());

        // More than the balance of 5000 is taken back as it is typed.
        Ui.type(details, R.id.bill_amount, "6000");
        assertEquals("10", Ui.text(details, R.id.bill_amount));
        // A 7-digit meter number and a 6-digit phone number each hide Next.
        Ui.type(details, R.id.dynamic_field_1, "1234567");
        assertEquals("❌ সঠিক তথ্য দিন", Ui.text(details, R.id.account_status));
        assertEquals(View.GONE, details.findViewById(R.id.btn_next_container).getVisibility());
        Ui.type(details, R.id.dynamic_field_1, "12345678");
        // The meter is valid again, so only the six-digit phone keeps Next disabled.
        Ui.type(details, R.id.customer_phone, "123456");
        assertFalse(details.findViewById(R.id.btn_next).isEnabled());
        // An empty field hides the status line.
        Ui.type(details, R.id.customer_phone, "");
        assertEquals(View.GONE, details.findViewById(R.id.account_status).getVisibility());
    }

    /**
     * user_id goes as a JSON number, so userId must parse as an int; the orders come under
     * "orders" rather than "data".
     */
    private static JsonArray orders(String userId) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", Integer.parseInt(userId));
        return Backend.post("/api/admin/all_order_list_api/pay_bill_order_list/get_pay_bill_orders.php", body)
                .getAsJsonArray("orders");
    }

    // Home → pay bill → electricity → DPDC.
    private static PayBillDetailsActivity detailsScreen(MainActivity home) {
        Ui.click(home, R.id.pay_bill_item);
        PayBillActivity billTypes = Ui.follow(home);
        Ui.click(billTypes, R.id.electricity_bill);
        PayBillProviderActivity providers = Ui.follow(billTypes);
        assertEquals(View.VISIBLE, providers.findViewById(R.id.electricity_providers).getVisibility());
        Ui.click(providers, R.id.dpdc);
        return Ui.follow(providers);
    }
}
