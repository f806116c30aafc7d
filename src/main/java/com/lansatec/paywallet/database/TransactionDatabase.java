/*
 * Defines the Room database that keeps a local cache of seven kinds of order and history rows in
 * one SQLite file, and hands out one shared instance of it. Callers get the instance through
 * getInstance and reach each table through its DAO accessor. The three clear methods remove rows
 * by user id or by age, each by calling the matching delete on the DAOs one after another.
 */
package com.lansatec.paywallet.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lansatec.paywallet.database.dao.BankMoneyOrderDao;
import com.lansatec.paywallet.database.dao.BankWithdrawOrderDao;
import com.lansatec.paywallet.database.dao.CryptoOrderDao;
import com.lansatec.paywallet.database.dao.MobileBankingAddMoneyHistoryDao;
import com.lansatec.paywallet.database.dao.MobileBankingOrderDao;
import com.lansatec.paywallet.database.dao.MobileRechargeOrderDao;
import com.lansatec.paywallet.database.dao.PayBillOrderDao;
import com.lansatec.paywallet.database.entities.BankMoneyOrderEntity;
import com.lansatec.paywallet.database.entities.BankWithdrawOrderEntity;
import com.lansatec.paywallet.database.entities.CryptoOrderEntity;
import com.lansatec.paywallet.database.entities.MobileBankingAddMoneyHistoryEntity;
import com.lansatec.paywallet.database.entities.MobileBankingOrderEntity;
import com.lansatec.paywallet.database.entities.MobileRechargeOrderEntity;
import com.lansatec.paywallet.database.entities.PayBillOrderEntity;

/**
 * Any change to a listed entity needs a higher version. With the destructive fallback set below,
 * Room then drops and rebuilds every table, so all cached rows are lost.
 */
@Database(
        entities = {
                BankMoneyOrderEntity.class,
                CryptoOrderEntity.class,
                MobileBankingOrderEntity.class,
                BankWithdrawOrderEntity.class,
                MobileRechargeOrderEntity.class,
                MobileBankingAddMoneyHistoryEntity.class,
                PayBillOrderEntity.class
        },
        version = 1,
        exportSchema = false
)
public abstract class TransactionDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "transaction_cache.db";
    // Lazily built singleton, guarded by the synchronized getInstance.
    private static TransactionDatabase INSTANCE;

    public abstract BankMoneyOrderDao bankMoneyOrderDao();
    public abstract CryptoOrderDao cryptoOrderDao();
    public abstract MobileBankingOrderDao mobileBankingOrderDao();
    public abstract BankWithdrawOrderDao bankWithdrawOrderDao();
    public abstract MobileRechargeOrderDao mobileRechargeOrderDao();
    public abstract MobileBankingAddMoneyHistoryDao mobileBankingAddMoneyHistoryDao();
    public abstract PayBillOrderDao payBillOrderDao();

    // Synchronized so two threads calling at once cannot build two Room instances on the same
    // file. The application context is passed so the long-lived singleton holds no Activity.
    // allowMainThreadQueries lets the repository's synchronous DAO calls run on the UI thread,
    // where Room would otherwise throw.
    public static synchronized TransactionDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(
                            context.getApplicationContext(),
                            TransactionDatabase.class,
                            DATABASE_NAME
                    )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return INSTANCE;
    }

    // Calls deleteAllByUserId with the user id -1 on six DAOs, one after another.
    public void clearAllCache() {
        bankMoneyOrderDao().deleteAllByUserId(-1);
        cryptoOrderDao().deleteAllByUserId(-1);
        mobileBankingOrderDao().deleteAllByUserId(-1);
        bankWithdrawOrderDao().deleteAllByUserId(-1);
        mobileRechargeOrderDao().deleteAllByUserId(-1);
        mobileBankingAddMoneyHistoryDao().deleteAllByUserId(-1);
    }

    // Removes the given user's rows from all seven tables, one DAO call after another.
    public void clearUserCache(int userId) {
        bankMoneyOrderDao().deleteAllByUserId(userId);
        cryptoOrderDao().deleteAllByUserId(userId);
        mobileBankingOrderDao().deleteAllByUserId(userId);
        bankWithdrawOrderDao().deleteAllByUserId(userId);
        mobileRechargeOrderDao().deleteAllByUserId(userId);
        mobileBankingAddMoneyHistoryDao().deleteAllByUserId(userId);
        payBillOrderDao().deleteAllByUserId(userId);
    }

    public void clearExpiredCache() {
        // 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int before it widens to long. With
        // now = 100,000,000 the cutoff is 13,600,000, and each DAO deletes by that cutoff. The pay
        // bill DAO's method is named deleteExpired rather than deleteExpiredCache.
        long twentyFourHoursAgo = System.currentTimeMillis() - (24 * 60 * 60 * 1000);
        bankMoneyOrderDao().deleteExpiredCache(twentyFourHoursAgo);
        cryptoOrderDao().deleteExpiredCache(twentyFourHoursAgo);
        mobileBankingOrderDao().deleteExpiredCache(twentyFourHoursAgo);
        bankWithdrawOrderDao().deleteExpiredCache(twentyFourHoursAgo);
        mobileRechargeOrderDao().deleteExpiredCache(twentyFourHoursAgo);
        mobileBankingAddMoneyHistoryDao().deleteExpiredCache(twentyFourHoursAgo);
        payBillOrderDao().deleteExpired(twentyFourHoursAgo);
    }
}
