/*
 * Keeps a wallet's transaction history in one SQLite table, which the helper creates on first open
 * and drops and rebuilds when the version changes. Callers insert a row through addTransaction or
 * addRechargeTransaction, both of which start it as PENDING with a generated reference. They then
 * move it on with updateTransactionStatus, using that reference. Reads come back as Transaction
 * objects, newest first for the list queries, and two aggregate methods sum or count rows. Each
 * query and update method opens the database itself and closes it before returning.
 */
package com.lansatec.paywallet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TransactionManager extends SQLiteOpenHelper {
    /**
     * File name of the database. Changing it makes the helper open or create a separate file, with
     * onCreate building a fresh, empty table there.
     */
    private static final String DATABASE_NAME = "paywallet_v2.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, which here
     * discards every stored transaction.
     */
    private static final int DATABASE_VERSION = 1;

    // Table name
    private static final String TABLE_TRANSACTIONS = "transactions";

    // Column names
    private static final String COL_ID = "id";
    private static final String COL_TYPE = "type";
    private static final String COL_AMOUNT = "amount";
    private static final String COL_RECIPIENT = "recipient";
    private static final String COL_STATUS = "status";
    private static final String COL_TIMESTAMP = "timestamp";
    /**
     * Holds the generated "TXN..." reference. The schema marks it UNIQUE, and it is the key that
     * updateTransactionStatus and getTransactionById use instead of the numeric id.
     */
    private static final String COL_TRANSACTION_ID = "transaction_id";
    private static final String COL_GATEWAY = "gateway";
    /**
     * Fee stored apart from amount. getTotalSpent does not add it in.
     */
    private static final String COL_CHARGE = "charge";
    private static final String COL_DESCRIPTION = "description";
    /**
     * The four recharge columns are filled only by addRechargeTransaction. On other rows they stay
     * NULL, or 0 for the amount.
     */
    private static final String COL_RECHARGE_OPERATOR = "recharge_operator";
    private static final String COL_RECHARGE_PACKAGE = "recharge_package";
    private static final String COL_RECHARGE_VALIDITY = "recharge_validity";
    private static final String COL_RECHARGE_AMOUNT = "recharge_amount";

    // Transaction Status Constants
    public static class TransactionStatus {
        /**
         * These strings are stored verbatim in the status column. getTotalSpent matches COMPLETED
         * exactly, and getStatusInBengali maps each one to a label.
         */
        public static final String PENDING = "PENDING";
        public static final String COMPLETED = "COMPLETED";
        public static final String FAILED = "FAILED";
        public static final String CANCELLED = "CANCELLED";
    }

    // Transaction Type Constants
    public static class TransactionType {
        /**
         * Stored verbatim in the type column and used as the exact filter value in
         * getTransactionsByType. Nothing here checks that callers pass one of these values.
         */
        public static final String SEND_MONEY = "SEND_MONEY";
        public static final String MOBILE_RECHARGE = "MOBILE_RECHARGE";
        public static final String ADD_MONEY = "ADD_MONEY";
        public static final String BANK_TRANSFER = "BANK_TRANSFER";
        public static final String CASH_OUT = "CASH_OUT";
        public static final String PAY_BILL = "PAY_BILL";
        public static final String CRYPTO_PAYMENT = "CRYPTO_PAYMENT";
    }

    /**
     * The database file is not touched here. SQLiteOpenHelper opens or creates it on the first
     * getWritableDatabase or getReadableDatabase call, and that is when onCreate runs.
     */
    public TransactionManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // ট্রানজেকশন ক্লাস
    public static class Transaction {
        /**
         * Row id assigned by AUTOINCREMENT. It is distinct from transactionId, which is the
         * reference the lookup and update methods use.
         */
        public long id;
        public String type;
        public double amount;
        public String recipient;
        public String status;
        /**
         * Milliseconds since the epoch, taken from System.currentTimeMillis at insert time.
         */
        public long timestamp;
        public String transactionId;
        public String gateway;
        public double charge;
        public String description;

        // রিচার্জের জন্য অতিরিক্ত ফিল্ড
        public String rechargeOperator;
        public String rechargePackage;
        public String rechargeValidity;
        public double rechargeAmount;

        /**
         * Builds a new formatter on each call. It uses a 12-hour clock with AM/PM and takes month
         * names from the device's default locale, so the output changes with the language setting.
         */
        public String getFormattedDate() {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }

        /**
         * Adds the taka sign and rounds to two decimals with no grouping; for example, 1250.5
         * becomes ৳1250.50. The decimal separator follows the default locale, and charge is not
         * included.
         */
        public String getFormattedAmount() {
            return String.format("৳%.2f", amount);
        }

        /**
         * Maps a type constant to its Bengali label and returns any other value unchanged, so
         * unknown types still display. A null type throws NullPointerException, because a String
         * switch dereferences its value.
         */
        public String getTypeInBengali() {
            switch (type) {
                case TransactionType.SEND_MONEY:
                    return "টাকা পাঠানো";
                case TransactionType.MOBILE_RECHARGE:
                    return "মোবাইল রিচার্জ";
                case TransactionType.ADD_MONEY:
                    return "টাকা যোগ";
                case TransactionType.BANK_TRANSFER:
                    return "ব্যাংক ট্রান্সফার";
                case TransactionType.CASH_OUT:
                    return "ক্যাশ আউট";
                case TransactionType.PAY_BILL:
                    return "বিল পেমেন্ট";
                case TransactionType.CRYPTO_PAYMENT:
                    return "ক্রিপ্টো পেমেন্ট";
                default:
                    return type;
            }
        }

        /**
         * Same mapping for status: unknown statuses pass through unchanged, and a null status
         * throws NullPointerException.
         */
        public String getStatusInBengali() {
            switch (status) {
                case TransactionStatus.PENDING:
                    return "অপেক্ষমাণ";
                case TransactionStatus.COMPLETED:
                    return "সম্পন্ন";
                case TransactionStatus.FAILED:
                    return "ব্যর্থ";
                case TransactionStatus.CANCELLED:
                    return "বাতিলকৃত";
                default:
                    return status;
            }
        }
    }

    /**
     * Runs once, when the database file is first created. Only type, amount, status and timestamp
     * are NOT NULL. Charge and recharge_amount default to 0 when an insert leaves them out.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE " + TABLE_TRANSACTIONS + " ("
                + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_TYPE + " TEXT NOT NULL, "
                + COL_AMOUNT + " REAL NOT NULL, "
                + COL_RECIPIENT + " TEXT, "
                + COL_STATUS + " TEXT NOT NULL, "
                + COL_TIMESTAMP + " INTEGER NOT NULL, "
                + COL_TRANSACTION_ID + " TEXT UNIQUE, "
                + COL_GATEWAY + " TEXT, "
                + COL_CHARGE + " REAL DEFAULT 0, "
                + COL_DESCRIPTION + " TEXT, "
                + COL_RECHARGE_OPERATOR + " TEXT, "
                + COL_RECHARGE_PACKAGE + " TEXT, "
                + COL_RECHARGE_VALIDITY + " TEXT, "
                + COL_RECHARGE_AMOUNT + " REAL DEFAULT 0"
                + ")";
        db.execSQL(createTable);
    }

    /**
     * Drops the table and recreates it empty, so every version change loses all history instead of
     * migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("TransactionManager", "onUpgrade called - this shouldn't happen with new DB");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRANSACTIONS);
        onCreate(db);
    }

    // ট্রানজেকশন যোগ করার মেথড
    public long addTransaction(String type, double amount, String recipient,
                               String gateway, double charge, String description) {
        // Inserts a non-recharge row. Status is forced to PENDING, and the timestamp and reference
        // are set here, not by the caller. The recharge columns are left out, so they take NULL
        // and 0. Returns the new row id, or -1 when SQLiteDatabase.insert fails, for example on a
        // NOT NULL or UNIQUE violation.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // This reference is not returned. Callers that need it for updateTransactionStatus must
        // read it back from a query result.
        String transactionId = generateTransactionId();

        values.put(COL_TYPE, type);
        values.put(COL_AMOUNT, amount);
        values.put(COL_RECIPIENT, recipient);
        values.put(COL_STATUS, TransactionStatus.PENDING);
        values.put(COL_TIMESTAMP, System.currentTimeMillis());
        values.put(COL_TRANSACTION_ID, transactionId);
        values.put(COL_GATEWAY, gateway);
        values.put(COL_CHARGE, charge);
        values.put(COL_DESCRIPTION, description);

        long id = db.insert(TABLE_TRANSACTIONS, null, values);
        // Closing here means the next call reopens the database through the helper.
        db.close();
        return id;
    }

    // রিচার্জ ট্রানজেকশন যোগ করার মেথড
    public long addRechargeTransaction(String type, double amount, String recipient,
                                       String gateway, double charge, String description,
                                       String rechargeOperator, String rechargePackage,
                                       String rechargeValidity, double rechargeAmount) {
        // Same insert as addTransaction, plus the four recharge columns. If that insert fails, it
        // retries once without them and folds operator and package into the description. For
        // example, description "Recharge", operator "Op" and package "5GB" give "Recharge [Op -
        // 5GB]", and a null description becomes "null [Op - 5GB]" through string concatenation.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        String transactionId = generateTransactionId();

        values.put(COL_TYPE, type);
        values.put(COL_AMOUNT, amount);
        values.put(COL_RECIPIENT, recipient);
        values.put(COL_STATUS, TransactionStatus.PENDING);
        values.put(COL_TIMESTAMP, System.currentTimeMillis());
        values.put(COL_TRANSACTION_ID, transactionId);
        values.put(COL_GATEWAY, gateway);
        values.put(COL_CHARGE, charge);
        values.put(COL_DESCRIPTION, description);

        values.put(COL_RECHARGE_OPERATOR, rechargeOperator);
        values.put(COL_RECHARGE_PACKAGE, rechargePackage);
        values.put(COL_RECHARGE_VALIDITY, rechargeValidity);
        values.put(COL_RECHARGE_AMOUNT, rechargeAmount);

        long id = db.insert(TABLE_TRANSACTIONS, null, values);

        // The retry keeps the same reference but takes a fresh timestamp. Validity and recharge
        // amount are dropped, and if the retry also fails, -1 is returned.
        if (id == -1) {
            ContentValues fallbackValues = new ContentValues();
            fallbackValues.put(COL_TYPE, type);
            fallbackValues.put(COL_AMOUNT, amount);
            fallbackValues.put(COL_RECIPIENT, recipient);
            fallbackValues.put(COL_STATUS, TransactionStatus.PENDING);
            fallbackValues.put(COL_TIMESTAMP, System.currentTimeMillis());
            fallbackValues.put(COL_TRANSACTION_ID, transactionId);
            fallbackValues.put(COL_GATEWAY, gateway);
            fallbackValues.put(COL_CHARGE, charge);
            fallbackValues.put(COL_DESCRIPTION, description + " [" + rechargeOperator + " - " + rechargePackage + "]");

            id = db.insert(TABLE_TRANSACTIONS, null, fallbackValues);
        }

        db.close();
        return id;
    }

    /**
     * Matches on the reference column, which is UNIQUE, so at most one row changes. An unknown
     * reference changes nothing and reports nothing, and status is stored without being checked
     * against TransactionStatus.
     */
    public void updateTransactionStatus(String transactionId, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_STATUS, status);

        db.update(TABLE_TRANSACTIONS, values, COL_TRANSACTION_ID + "=?",
                new String[]{transactionId});
        db.close();
    }

    /**
     * Returns every row, newest first, as Transaction objects. An empty table yields an empty
     * list, never null.
     */
    public List<Transaction> getAllTransactions() {
        List<Transaction> transactions = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // A null column list selects every column, including the recharge ones.
        Cursor cursor = db.query(TABLE_TRANSACTIONS, null, null, null,
                null, null, COL_TIMESTAMP + " DESC");

        // moveToFirst returns false when there are no rows, which skips the do-while so nothing is
        // read from an empty cursor.
        if (cursor.moveToFirst()) {
            do {
                Transaction transaction = new Transaction();
                transaction.id = cursor.getLong(cursor.getColumnIndex(COL_ID));
                transaction.type = cursor.getString(cursor.getColumnIndex(COL_TYPE));
                transaction.amount = cursor.getDouble(cursor.getColumnIndex(COL_AMOUNT));
                transaction.recipient = cursor.getString(cursor.getColumnIndex(COL_RECIPIENT));
                transaction.status = cursor.getString(cursor.getColumnIndex(COL_STATUS));
                transaction.timestamp = cursor.getLong(cursor.getColumnIndex(COL_TIMESTAMP));
                transaction.transactionId = cursor.getString(cursor.getColumnIndex(COL_TRANSACTION_ID));
                transaction.gateway = cursor.getString(cursor.getColumnIndex(COL_GATEWAY));
                transaction.charge = cursor.getDouble(cursor.getColumnIndex(COL_CHARGE));
                transaction.description = cursor.getString(cursor.getColumnIndex(COL_DESCRIPTION));

                // Recharge columns are read only when the cursor reports them.
                // getTransactionsByType never reads them, so its results keep null recharge
                // strings and a 0 recharge amount.
                int rechargeOperatorIndex = cursor.getColumnIndex(COL_RECHARGE_OPERATOR);
                int rechargePackageIndex = cursor.getColumnIndex(COL_RECHARGE_PACKAGE);
                int rechargeValidityIndex = cursor.getColumnIndex(COL_RECHARGE_VALIDITY);
                int rechargeAmountIndex = cursor.getColumnIndex(COL_RECHARGE_AMOUNT);

                if (rechargeOperatorIndex != -1) {
                    transaction.rechargeOperator = cursor.getString(rechargeOperatorIndex);
                }
                if (rechargePackageIndex != -1) {
                    transaction.rechargePackage = cursor.getString(rechargePackageIndex);
                }
                if (rechargeValidityIndex != -1) {
                    transaction.rechargeValidity = cursor.getString(rechargeValidityIndex);
                }
                if (rechargeAmountIndex != -1) {
                    transaction.rechargeAmount = cursor.getDouble(rechargeAmountIndex);
                }

                transactions.add(transaction);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return transactions;
    }

    /**
     * Same ordering and mapping as getAllTransactions, but filtered on the exact type string. A
     * type with no rows gives an empty list.
     */
    public List<Transaction> getTransactionsByType(String type) {
        List<Transaction> transactions = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_TRANSACTIONS, null,
                COL_TYPE + "=?", new String[]{type}, null, null, COL_TIMESTAMP + " DESC");

        if (cursor.moveToFirst()) {
            do {
                Transaction transaction = new Transaction();
                transaction.id = cursor.getLong(cursor.getColumnIndex(COL_ID));
                transaction.type = cursor.getString(cursor.getColumnIndex(COL_TYPE));
                transaction.amount = cursor.getDouble(cursor.getColumnIndex(COL_AMOUNT));
                transaction.recipient = cursor.getString(cursor.getColumnIndex(COL_RECIPIENT));
                transaction.status = cursor.getString(cursor.getColumnIndex(COL_STATUS));
                transaction.timestamp = cursor.getLong(cursor.getColumnIndex(COL_TIMESTAMP));
                transaction.transactionId = cursor.getString(cursor.getColumnIndex(COL_TRANSACTION_ID));
                transaction.gateway = cursor.getString(cursor.getColumnIndex(COL_GATEWAY));
                transaction.charge = cursor.getDouble(cursor.getColumnIndex(COL_CHARGE));
                transaction.description = cursor.getString(cursor.getColumnIndex(COL_DESCRIPTION));

                transactions.add(transaction);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return transactions;
    }

    /**
     * Returns the row with this reference, or null when none matches. Unlike the list queries, it
     * reads the recharge columns directly.
     */
    public Transaction getTransactionById(String transactionId) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_TRANSACTIONS, null,
                COL_TRANSACTION_ID + "=?", new String[]{transactionId}, null, null, null);

        Transaction transaction = null;
        if (cursor.moveToFirst()) {
            transaction = new Transaction();
            transaction.id = cursor.getLong(cursor.getColumnIndex(COL_ID));
            transaction.type = cursor.getString(cursor.getColumnIndex(COL_TYPE));
            transaction.amount = cursor.getDouble(cursor.getColumnIndex(COL_AMOUNT));
            transaction.recipient = cursor.getString(cursor.getColumnIndex(COL_RECIPIENT));
            transaction.status = cursor.getString(cursor.getColumnIndex(COL_STATUS));
            transaction.timestamp = cursor.getLong(cursor.getColumnIndex(COL_TIMESTAMP));
            transaction.transactionId = cursor.getString(cursor.getColumnIndex(COL_TRANSACTION_ID));
            transaction.gateway = cursor.getString(cursor.getColumnIndex(COL_GATEWAY));
            transaction.charge = cursor.getDouble(cursor.getColumnIndex(COL_CHARGE));
            transaction.description = cursor.getString(cursor.getColumnIndex(COL_DESCRIPTION));
            transaction.rechargeOperator = cursor.getString(cursor.getColumnIndex(COL_RECHARGE_OPERATOR));
            transaction.rechargePackage = cursor.getString(cursor.getColumnIndex(COL_RECHARGE_PACKAGE));
            transaction.rechargeValidity = cursor.getString(cursor.getColumnIndex(COL_RECHARGE_VALIDITY));
            transaction.rechargeAmount = cursor.getDouble(cursor.getColumnIndex(COL_RECHARGE_AMOUNT));
        }

        cursor.close();
        db.close();
        return transaction;
    }

    /**
     * Joins "TXN", the current millisecond time and a zero-padded number from 0 to 999. A draw of
     * 42 becomes "042", so the suffix is always three digits. If two calls in the same millisecond
     * draw the same number, they produce the same reference, and the UNIQUE column then rejects
     * the second insert.
     */
    private String generateTransactionId() {
        return "TXN" + System.currentTimeMillis() +
                String.format("%03d", (int) (Math.random() * 1000));
    }

    /**
     * Sums amount over COMPLETED rows of every type, ADD_MONEY included, and leaves out charge.
     * PENDING, FAILED and CANCELLED rows are not counted.
     */
    public double getTotalSpent() {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT SUM(" + COL_AMOUNT + ") FROM " +
                TABLE_TRANSACTIONS + " WHERE " + COL_STATUS + "=?",
                new String[]{TransactionStatus.COMPLETED});

        double total = 0;
        // An aggregate query without GROUP BY returns one row even when nothing matches, so this
        // branch is normally taken.
        if (cursor.moveToFirst()) {
            total = cursor.getDouble(0);
        }

        cursor.close();
        db.close();
        return total;
    }

    /**
     * Counts every row regardless of type or status, so failed and cancelled transactions are
     * included.
     */
    public int getTransactionCount() {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_TRANSACTIONS, null);

        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }

        cursor.close();
        db.close();
        return count;
    }
}
