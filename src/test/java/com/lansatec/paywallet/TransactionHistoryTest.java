/*
 * Posts orders of seven kinds straight to Backend for a newly signed-up user, logs in, opens the
 * transaction history and checks the list of all orders, each filter chip, the details dialog,
 * pull-to-refresh, and the empty state with a chip that fetches an order made after the screen
 * opened. order builds each request body from alternating name and value strings; rows reads a
 * row's texts by scrolling it into view; count treats a hidden list as empty. Every new order is
 * expected to show the pending status text.
 */
package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryTest {
    /**
     * The status text every newly posted order shows, required by shows() on each row.
     */
    private static final String PENDING = "অপেক্ষমাণ";

    @Test
    public void historyShowsEveryKindOfOrderAndFiltersByChip() {
        String id = Backend.signup("Karim Ahmed", "01814000002", "1357").get("id").getAsString();
        order("admin/bank_add_money_order/add_bank_money_order.php", id, "payment_type", "bank",
                "bank_name", "ডাচ-বাংলা ব্যাংক", "account_number", "1071100012345", "amount", "2100",
                "sender_name", "Karim Ahmed", "sender_account", "9988776655");
        order("admin/crypto_order_list/add_crypto_order.php", id, "payment_currency", "USDT",
                "payment_network", "TRC20", "crypto_amount", "17.5", "exchange_amount", "2200",
                "transaction_id", "0xfeed01");
        order("admin/mobile_banking_order_list/add_mobile_banking_withdraw_order.php", id,
                "operator", "Nagad", "operator_type", "Personal", "amount", "2300",
                "receiver_number", "01911223344");
        order("admin/all_order_list_api/bank_withdrow_order_list/add_bank_withdraw_order.php", id,
                "bank_name", "সোনালী ব্যাংক", "account_number", "3344556677", "amount", "2400",
                "account_holder_name", "Karim Ahmed", "account_type", "current", "branch_name", "Motijheel");
        order("admin/all_order_list_api/mobail_recharge_order_list/add_mobile_recharge_order.php", id,
                "recharge_type", "balance", "amount", "50", "meyad", "7 days",
                "recharge_number", "01711000111", "operator", "Robi");
        order("admin/all_order_list_api/mobile_banking_order_list/add_mobile_banking_order.php", id,
                "operator", "Bkash", "amount", "2600", "sender_number", "01711223344");
        order("admin/all_order_list_api/pay_bill_order_list/add_pay_bill_order.php", id,
                "bill_type", "electricity", "bill_provider", "DESCO", "bill_amount", "700",
                "account_or_meter_number", "55667788");

        // The log-in comes after the orders are posted, so the history loads all seven when it
        // opens.
        MainActivity home = Ui.logIn("01814000002", "1357");
        Ui.click(home, R.id.nav_transaction_details);
        TransactionHistoryActivity history = Ui.follow(home);
        RecyclerView list = history.findViewById(R.id.transaction_recycler_view);
        // Rows load asynchronously, so the test waits for the adapter to hold all seven before
        // reading them.
        Ui.waitUntil("all seven kinds", () -> count(list) == 7);

        // Each kind: a text and the amount its row shows in the list of all, the chip that shows
        // the kind alone, and the text its row shows there (the add-money adapter names the operator in Bangla).
        Object[][] kinds = {
                {"ডাচ-বাংলা ব্যাংক", "৳2100.00", R.id.filter_add_money, "ডাচ-বাংলা ব্যাংক"},
                {"USDT", "৳2200.00", R.id.filter_crypto, "USDT"},
                {"Nagad", "৳2300.00", R.id.filter_send_money, "Nagad"},
                {"সোনালী ব্যাংক", "৳2400.00", R.id.filter_bank_transfer, "সোনালী ব্যাংক"},
                {"Robi", "৳50.00", R.id.filter_mobile_recharge, "Robi"},
                {"Bkash", "৳2600", R.id.filter_add_money_mobile, "বিকাশ"},
                {"DESCO", "৳700.00", R.id.filter_pay_bill, "DESCO"}};
        List<String> all = rows(list);
        for (Object[] kind : kinds) {
            // The list's order is not checked; each kind only has to match some row.
            assertTrue(kind[0] + " in " + all, all.stream().anyMatch(row -> shows(row, kind[0], kind[1])));
        }
        for (Object[] kind : kinds) {
            Ui.click(history, (Integer) kind[2]);
            List<String> shown = rows(list);
            // Each chip leaves exactly one row, since one order of each kind was posted.
            assertEquals(kind[0] + " chip: " + shown, 1, shown.size());
            // kind[3] may differ from kind[0], as the chip's adapter can label the same order in
            // other words; the amount is matched with contains, so a shorter amount also matches a
            // longer formatted one.
            assertTrue(shown.get(0), shows(shown.get(0), kind[3], kind[1]));
        }

        Ui.click(history, R.id.filter_crypto);
        // With the crypto chip on, position 0 is the only crypto order, and rows() left the list
        // scrolled to it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        // The details dialog writes its fields into the standard AlertDialog message view.
        String message = ((TextView) details.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Currency: USDT") && message.contains("Exchange Amount: ৳2200.00")
                && message.contains("Status: " + PENDING));
        details.dismiss();

        // Switching back to all makes the list count every order, so the refresh can reach eight.
        Ui.click(history, R.id.filter_all);
        order("admin/crypto_order_list/add_crypto_order.php", id, "payment_currency", "TRX",
                "payment_network", "TRC20", "crypto_amount", "100", "exchange_amount", "2860",
                "transaction_id", "0xfeed02");
        SwipeRefreshLayout refresh = history.findViewById(R.id.swipe_refresh_layout);
        pullToRefresh(refresh);
        // Both conditions are needed: the new row must be loaded and the app must have cleared the
        // refreshing flag set by pullToRefresh.
        Ui.waitUntil("the new order after the refresh", () -> count(list) == 8 && !refresh.isRefreshing());
        assertTrue(rows(list).stream().anyMatch(row -> row.contains("100 TRX") && row.contains("৳2860.00")));
    }

    @Test
    public void emptyPayBillChipFetchesOrdersMadeSinceTheHistoryOpened() {
        String id = Backend.signup("Selim Khan", "01814000003", "9753").get("id").getAsString();
        MainActivity home = Ui.logIn("01814000003", "9753");
        Ui.click(home, R.id.nav_transaction_details);
        TransactionHistoryActivity history = Ui.follow(home);
        // A second of looper time lets the empty reply arrive before the empty state is checked.
        Ui.idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_state_layout).getVisibility());
        assertTrue(Ui.texts(history.findViewById(R.id.empty_state_layout)).contains("কোন লেনদেন পাওয়া যায়নি"));

        // Posted after the screen has loaded its empty list, so the row can appear only if the
        // chip fetches again.
        order("admin/all_order_list_api/pay_bill_order_list/add_pay_bill_order.php", id,
                "bill_type", "gas", "bill_provider", "Titas Gas", "bill_amount", "850",
                "account_or_meter_number", "99887766");
        Ui.click(history, R.id.filter_pay_bill);
        RecyclerView list = history.findViewById(R.id.transaction_recycler_view);
        Ui.waitUntil("the new pay bill order", () -> count(list) == 1);
        String row = rows(list).get(0);
        // The meter number is masked: "99887766" shows as its first three digits, five stars and
        // its last three.
        assertTrue(row, shows(row, "Titas Gas", "৳850.00") && row.contains("998*****766"));

        // The chip's orders are still shown when the user comes back to the screen.
        Ui.backTo(history);
        assertEquals(List.of(row), rows(list));
    }

    private static boolean shows(String row, Object text, Object amount) {
        // A row matches only if it holds the text, the amount and the pending status.
        return row.contains((String) text) && row.contains((String) amount) && row.contains(PENDING);
    }

    private static void order(String path, String userId, String... fields) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        // Fields come as name, value pairs; an odd count makes fields[i + 1] throw on the last
        // name.
        for (int i = 0; i < fields.length; i += 2) {
            body.addProperty(fields[i], fields[i + 1]);
        }
        // A post that Backend does not accept fails the test here, before any screen is checked.
        assertTrue(Backend.post("/api/" + path, body).get("success").getAsBoolean());
    }

    private static int count(RecyclerView list) {
        // A hidden list or one with no adapter counts as zero rows, so the empty state reads as an
        // empty list.
        return list.getVisibility() == View.VISIBLE && list.getAdapter() != null
                ? list.getAdapter().getItemCount() : 0;
    }

    // The shown texts of every row, scrolled into view one by one.
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            // A RecyclerView binds holders only for rows on screen, so each position is scrolled
            // to before its holder is looked up; without this, later positions could return null.
            list.scrollToPosition(i);
            Ui.idle(Duration.ofMillis(20));
            rows.add(String.join(" | ", Ui.texts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        // Scrolled back to the top so a caller can use position 0 straight away, as the details
        // check does.
        list.scrollToPosition(0);
        Ui.idle(Duration.ofMillis(20));
        return rows;
    }

    // Robolectric draws no frames, so the spinner's settle animation never ends and the layout
    // never calls its listener after a pull: call the listener the app registered, as the layout does.
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // The listener the app registered is kept in the layout's private "mListener" field.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Set first, as a real pull does, so the wait can see the app clear it when its reload
            // ends.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
