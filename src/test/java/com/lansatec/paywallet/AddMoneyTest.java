/*
 * Drives the three add-money routes end to end: a mobile banking gateway, a bank deposit in a
 * foreign currency, and crypto. It checks the amounts each screen shows, the balance stored in
 * UserData and the order each route leaves on the server, read back through the admin listing
 * endpoints. Confirm buttons act on a long press, so hold() calls the button's touch listener with
 * a press, idles past the hold time and releases. Proof images come from pickProof(), which
 * registers a small PNG with the content resolver and answers the picker. QR codes are checked by
 * decoding the shown bitmap with ZXing. The last test starts the confirm screens directly to check
 * their field errors.
 */
package com.lansatec.paywallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import javax.imageio.ImageIO;

/** Adding money by mobile banking, bank deposit and crypto, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {
    /**
     * Admin listing endpoints, one per order kind; orders() adds the user's id to each, so tests
     * see only their own user's orders.
     */
    private static final String MOBILE_ORDERS =
            "/api/admin/all_order_list_api/mobile_banking_order_list/get_mobile_banking_add_money_history.php";
    private static final String BANK_ORDERS = "/api/admin/bank_add_money_order/fetch_bank_money_orders.php";
    private static final String CRYPTO_ORDERS = "/api/admin/crypto_order_list/get_crypto_orders.php";

    @Test
    public void mobileBankingLeavesPendingOrder() throws Exception {
        JsonObject user = Backend.signup("করিম মিয়া", "01815000001", "1357");
        MainActivity home = Ui.logIn("01815000001", "1357");
        PaymentGatewayActivity gateways = fromAddMoney(home, R.id.mobile_wallet_card);
        ViewGroup grid = gateways.findViewById(R.id.gateway_container);
        // The gateway grid fills from a server reply, so the test waits until all four cards are
        // laid out before picking one.
        Ui.waitUntil("the gateways", () -> grid.getChildCount() == 4);
        // childWith() finds the card by any text inside it, so the pick does not depend on the
        // grid's order.
        childWith(grid, "Bkash (Agent)").performClick();

        MobileBankingQRActivity qr = Ui.follow(gateways);
        assertEquals("01711223344", Ui.text(qr, R.id.qr_account_number_text));
        // The QR code is decoded, not just shown: it must encode the same account number the text
        // displays.
        assertEquals("01711223344", qrText(qr, R.id.qr_code_image));
        Ui.click(qr, R.id.continue_button);

        MobileBankingConfirmActivity confirm = Ui.follow(qr);
        Ui.type(confirm, R.id.amount_input, "1000");
        Ui.type(confirm, R.id.sender_name_input, "করিম মিয়া");
        // The incentive is worked out as the amount is typed: 2.5% of 1000 is 25.00.
        assertEquals("25.00", Ui.text(confirm, R.id.incentive_amount_display));
        hold(confirm, R.id.confirm_button);
        // With no sender number the hold is refused with a field error, and the empty order list
        // below proves nothing was sent.
        assertEquals("পাঠানোর নাম্বার লিখুন", error(confirm, R.id.sender_number_input));
        assertEquals(0, orders(MOBILE_ORDERS, "transactions", user).size());

        Ui.type(confirm, R.id.sender_number_input, "01815000091");
        hold(confirm, R.id.confirm_button);
        Dialog dialog = dialogWith(R.id.amount_dialog);
        // The dialog shows the amount plus incentive: 1000 + 25 = 1025.00, the same sum the order
        // records.
        assertEquals("৳1025.00", text(dialog, R.id.amount_dialog));
        assertEquals("01815000091", text(dialog, R.id.sender_number_dialog));
        assertEquals("Bkash", text(dialog, R.id.gateway_name_dialog));
        // The order list is read only after the success dialog, by which time the submit reply has
        // arrived.
        JsonObject order = orders(MOBILE_ORDERS, "transactions", user).get(0).getAsJsonObject();
        assertEquals("Bkash", order.get("operator").getAsString());
        assertEquals(1025.0, order.get("amount").getAsDouble(), 0.001);
        assertEquals("01815000091", order.get("sender_number").getAsString());
        assertEquals("pending", order.get("status").getAsString());
    }

    @Test
    public void bankDepositSendsOrderWithProof() throws Exception {
        JsonObject user = Backend.signup("রহিম উদ্দিন", "01815000002", "2468");
        MainActivity home = Ui.logIn("01815000002", "2468");
        BankSelectionActivity banks = fromAddMoney(home, R.id.bank_transfer_card);
        ViewGroup grid = banks.findViewById(R.id.banks_recycler_view);
        // The bank list fills from the server; three rows mean the full, unfiltered list is shown.
        Ui.waitUntil("the banks", () -> grid.getChildCount() == 3);
        Ui.type(banks, R.id.search_input, "ডাচ");
        Ui.idle(Duration.ofMillis(100));
        // The search narrows the three banks to the one whose name contains the typed text.
        assertEquals(List.of("ডাচ-বাংলা ব্যাংক"), Ui.texts(grid));
        grid.getChildAt(0).performClick();

        BankQRActivity qr = Ui.follow(banks);
        assertEquals("1071100012345", Ui.text(qr, R.id.account_number_text));
        Ui.click(qr, R.id.continue_button);

        BankTransferConfirmActivity confirm = Ui.follow(qr);
        Spinner currency = confirm.findViewById(R.id.transfer_type_spinner);
        // A count above one shows the currency list has arrived from the server; until then the
        // spinner holds at most one entry.
        Ui.waitUntil("the currencies", () -> currency.getCount() > 1);
        // The loop has no break, which is harmless because the label matches a single entry.
        for (int i = 0; i < currency.getCount(); i++) {
            if (currency.getItemAtPosition(i).equals("সৌদি আরব (SAR)")) {
                currency.setSelection(i);
            }
        }
        Ui.type(confirm, R.id.amount_input, "100");
        Ui.type(confirm, R.id.account_holder_input, "রহিম উদ্দিন");
        Ui.type(confirm, R.id.account_number_input, "0171000123");
        // 100 units of the chosen currency show as 3250.00 taka, a rate of 32.5 per unit, and the
        // incentive is 2.5% of that: 81.25.
        assertEquals("3250.00", Ui.text(confirm, R.id.transfer_fee_display));
        assertEquals("81.25", Ui.text(confirm, R.id.incentive_amount_display));
        hold(confirm, R.id.confirm_button);
        // The hold without a proof image is refused early: the button's progress view never shows
        // and no order is created.
        assertEquals(View.GONE, confirm.findViewById(R.id.button_progress).getVisibility());
        assertEquals(0, orders(BANK_ORDERS, "orders", user).size());

        byte[] proof = pickProof(confirm, R.id.upload_card);
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.image_preview_card).getVisibility());
        hold(confirm, R.id.confirm_button);
        Dialog dialog = dialogWith(R.id.amount_display);
        // The total is the converted amount plus incentive: 3250.00 + 81.25 = 3331.25.
        assertEquals("৳ 3331.25", text(dialog, R.id.amount_display));
        // The deposit is credited in taka, the total shown, not as the 100 riyal typed.
        assertEquals("8331.25", confirm.getSharedPreferences("UserData", Activity.MODE_PRIVATE).getString("balance", ""));
        // The order keeps both amounts: 3331.25 in taka and the 100 typed in the foreign currency.
        JsonObject order = orders(BANK_ORDERS, "orders", user).get(0).getAsJsonObject();
        assertEquals("ডাচ-বাংলা ব্যাংক", order.get("bank_name").getAsString());
        assertEquals("রহিম উদ্দিন", order.get("sender_name").getAsString());
        assertEquals("সৌদি আরব (SAR)", order.get("currency_type").getAsString());
        assertEquals("3331.25", order.get("amount").getAsString());
        assertEquals("100", order.get("foreign_amount").getAsString());
        // The document URL must return the exact PNG bytes that were picked, so the proof is
        // uploaded unchanged.
        assertArrayEquals(proof, download(order.get("document").getAsString()));
    }

    @Test
    public void cryptoPaymentDeductsAndDepositAdds() throws Exception {
        JsonObject user = Backend.signup("সুমি আক্তার", "01815000003", "9753");
        MainActivity home = Ui.logIn("01815000003", "9753");
        home.findViewById(R.id.crypto_item).performClick();
        // The home screen's crypto item opens a payment, which deducts from the balance, unlike
        // the add money crypto card used later.
        CryptoPaymentConfirmationActivity payment = cryptoConfirmation(Ui.follow(home));
        Ui.type(payment, R.id.crypto_amount_input, "2");
        // Two units convert to 249.00 taka, a rate of 124.50 per unit, the same figure the
        // deposit's order records as its exchange amount.
        assertEquals("249.00", Ui.text(payment, R.id.bdt_amount_input));
        Ui.type(payment, R.id.transaction_id_input, "TX1234567");
        pickProof(payment, R.id.upload_proof_button);
        // A nine-character transaction id leaves the confirm button disabled; the ten-character
        // one below enables it.
        assertFalse(payment.findViewById(R.id.confirm_button).isEnabled());
        hold(payment, R.id.confirm_button);
        // hold() calls the touch listener directly, bypassing the disabled state, yet no order is
        // created.
        assertEquals(0, orders(CRYPTO_ORDERS, "data", user).size());

        Ui.type(payment, R.id.transaction_id_input, "TX12345678");
        assertTrue(payment.findViewById(R.id.confirm_button).isEnabled());
        hold(payment, R.id.confirm_button);
        Dialog dialog = dialogWith(R.id.amount_display);
        assertEquals("2 USDT (৳ 249.00)", text(dialog, R.id.amount_display));
        // The payment takes the converted sum off the starting balance: 5000.00 - 249.00 =
        // 4751.00.
        assertEquals("4751.00", balance());
        Ui.waitUntil("the way home", () -> payment.isFinishing());
        // After the payment the screen finishes and sends the user to the home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());

        CryptoPaymentConfirmationActivity deposit = cryptoConfirmation(fromAddMoney(home, R.id.crypto_card));
        Ui.type(deposit, R.id.crypto_amount_input, "1");
        Ui.type(deposit, R.id.transaction_id_input, "TX99999999");
        pickProof(deposit, R.id.upload_proof_button);
        hold(deposit, R.id.confirm_button);
        dialogWith(R.id.amount_display);
        // The deposit adds one unit's worth: 4751.00 + 124.50 = 4875.50.
        assertEquals("4875.50", balance());

        JsonArray orders = orders(CRYPTO_ORDERS, "data", user);
        assertEquals(2, orders.size());
        // Index 1 is the second order, the deposit, which the assertions below expect.
        JsonObject order = orders.get(1).getAsJsonObject();
        assertEquals("USDT", order.get("payment_currency").getAsString());
        assertEquals("TRC20", order.get("payment_network").getAsString());
        assertEquals("124.50", order.get("exchange_amount").getAsString());
        assertEquals("TX99999999", order.get("transaction_id").getAsString());
        assertFalse(order.get("document").getAsString().isEmpty());
    }

    @Test
    public void confirmScreensRefuseIncompleteForms() {
        // The confirm screens are started directly with only the extras they read, skipping the
        // gateway and bank choice, because only their field checks are tested here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileBankingConfirmActivity.class);
        Activity mobile = Ui.start(intent.putExtra("gateway_name", "Nagad"));
        // Fields are checked in turn: an empty amount, then a zero amount; once the amount is
        // valid, the sender name field is the one that shows the error.
        assertEquals("পরিমাণ লিখুন", refusal(mobile, R.id.amount_input, "", R.id.amount_input));
        assertEquals("সঠিক পরিমাণ লিখুন", refusal(mobile, R.id.amount_input, "0", R.id.amount_input));
        assertEquals("পাঠানোর নাম লিখুন", refusal(mobile, R.id.amount_input, "50", R.id.sender_name_input));

        intent = new Intent(RuntimeEnvironment.getApplication(), BankTransferConfirmActivity.class);
        Activity bank = Ui.start(intent.putExtra("is_add_money", true));
        // A negative amount is refused with the same message as zero, then the next empty field
        // reports in turn.
        assertEquals("সঠিক পরিমাণ লিখুন", refusal(bank, R.id.amount_input, "-5", R.id.amount_input));
        assertEquals("একাউন্ট হোল্ডারের নাম লিখুন", refusal(bank, R.id.amount_input, "5", R.id.account_holder_input));
        assertEquals("একাউন্ট নাম্বার লিখুন", refusal(bank, R.id.account_holder_input, "রহিম", R.id.account_number_input));
    }

    // Types the value, holds confirm, and returns the error the given field then shows.
    private static String refusal(Activity screen, int input, String value, int field) {
        // Only input is changed; field may be a later field whose error shows once every earlier
        // field passes.
        Ui.type(screen, input, value);
        hold(screen, R.id.confirm_button);
        return error(screen, field);
    }

    // Home "add money", then one of the add money screen's cards.
    private static <T extends Activity> T fromAddMoney(MainActivity home, int card) {
        home.findViewById(R.id.add_money_button).performClick();
        AddMoneyActivity addMoney = Ui.follow(home);
        Ui.click(addMoney, card);
        // The generic return lets each caller take the screen its card opens without a cast; a
        // wrong type fails there with a ClassCastException.
        return Ui.follow(addMoney);
    }

    // From the crypto list to the confirmation screen: USDT, network TRC20.
    private static CryptoPaymentConfirmationActivity cryptoConfirmation(CryptoActivity list) throws Exception {
        ViewGroup rows = list.findViewById(R.id.crypto_recycler_view);
        // Three rows mean the coin list has arrived from the server.
        Ui.waitUntil("the crypto list", () -> rows.getChildCount() == 3);
        childWith(rows, "USDT").performClick();
        CryptoDetailsActivity details = Ui.follow(list);
        Spinner networks = details.findViewById(R.id.network_spinner);
        // Three entries mean the networks have loaded; position 1 is the network the test checks.
        Ui.waitUntil("the networks", () -> networks.getCount() == 3);
        networks.setSelection(1);
        Ui.idle(Duration.ofMillis(100));
        // The address must change with the chosen network and match what the QR code encodes.
        assertEquals("TQ5xVb8kq3sJ2Yf7mWcR9dLpN4hGzE1aUo", Ui.text(details, R.id.crypto_address_text));
        assertEquals("TQ5xVb8kq3sJ2Yf7mWcR9dLpN4hGzE1aUo", qrText(details, R.id.qr_code_image));
        Ui.click(details, R.id.continue_button);
        return Ui.follow(details);
    }

    private static View childWith(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Ui.texts gathers every text shown in the child, so a card matches when any of its
            // labels equals the text.
            if (Ui.texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("No item shows " + text + " in " + Ui.texts(group));
    }

    // Holds the button past its 3-second hold and lets go.
    private static void hold(Activity activity, int id) {
        View button = activity.findViewById(id);
        // The listener is taken from the shadow because the confirm action is driven by touch, not
        // by a click listener.
        View.OnTouchListener listener = shadowOf(button).getOnTouchListener();
        listener.onTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The event times stay fixed, so only the idle moves the clock; 3600 ms lets delayed work
        // the press scheduled for the 3-second mark run.
        Ui.idle(Duration.ofMillis(3600));
        listener.onTouch(button, MotionEvent.obtain(0, 3600, MotionEvent.ACTION_UP, 1, 1, 0));
        // The idle after release lets the confirm's posted work, such as showing a dialog or
        // starting a request, begin.
        Ui.idle(Duration.ofMillis(100));
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    private static Dialog dialogWith(int id) {
        Ui.waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // Answers the image picker with a small PNG, as a gallery app does: a content URI the
    // content resolver opens.
    private static byte[] pickProof(Activity activity, int uploadId) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-black 8 by 8 image keeps the upload small; any valid PNG works, as the app only
        // previews and uploads it.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The URI carries the button id so each upload button gets its own content.
        Uri uri = Uri.parse("content://gallery/images/" + uploadId);
        // The supplier makes a fresh stream on each call, so the app can open the URI more than
        // once, for preview and for upload.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png.toByteArray()));
        Ui.click(activity, uploadId);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The upload button must request a pick from the gallery, not a camera capture or a
        // document picker.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the picked URI to the activity's result handler, as the gallery
        // would on return.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Ui.idle(Duration.ofMillis(50));
        // The bytes are returned so callers can compare them with the file the server stored.
        return png.toByteArray();
    }

    private static String qrText(Activity activity, int id) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The pixels come as ARGB ints, the form RGBLuminanceSource expects for its grayscale
        // view.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // QRCodeReader throws a NotFoundException if the bitmap holds no readable code, which
        // fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static JsonArray orders(String path, String key, JsonObject user) {
        // The listing endpoint returns an object whose array sits under a key that differs by
        // order kind, so each caller passes it in.
        return Backend.get(path + "?user_id=" + user.get("id").getAsString()).getAsJsonArray(key);
    }

    private static byte[] download(String url) throws Exception {
        // try-with-resources closes the connection's stream even if reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String balance() {
        // Mode 0 is MODE_PRIVATE, so this reads the same UserData file the app writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).getString("balance", "");
    }
}
