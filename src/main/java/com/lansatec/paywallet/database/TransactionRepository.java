/*
 * Keeps a local copy of the user's transaction lists, converting between the app's model objects
 * and the Room entities of TransactionDatabase. Each order type has a trio of methods. A cache
 * method deletes the user's rows and inserts the new list, stamped with one shared time. A getter
 * reads the rows back as models. A validity check treats that stamp as fresh for five minutes. The
 * check reads the same timestamp the cache method wrote, so the three work as a set. One
 * repository instance wraps the database singleton.
 */
package com.lansatec.paywallet.database;

import android.content.Context;
import android.util.Log;

import com.lansatec.paywallet.database.entities.BankMoneyOrderEntity;
import com.lansatec.paywallet.database.entities.BankWithdrawOrderEntity;
import com.lansatec.paywallet.database.entities.CryptoOrderEntity;
import com.lansatec.paywallet.database.entities.MobileBankingAddMoneyHistoryEntity;
import com.lansatec.paywallet.database.entities.MobileBankingOrderEntity;
import com.lansatec.paywallet.database.entities.MobileRechargeOrderEntity;
import com.lansatec.paywallet.database.entities.PayBillOrderEntity;
import com.lansatec.paywallet.models.BankMoneyOrder;
import com.lansatec.paywallet.models.BankWithdrawOrder;
import com.lansatec.paywallet.models.CryptoOrder;
import com.lansatec.paywallet.models.MobileBankingAddMoneyHistory;
import com.lansatec.paywallet.models.MobileBankingOrder;
import com.lansatec.paywallet.models.MobileRechargeOrder;
import com.lansatec.paywallet.models.PayBillOrder;

import java.util.ArrayList;
import java.util.List;

public class TransactionRepository {

    private static final String TAG = "TransactionRepository";
    /**
     * 5 * 60 * 1000 = 300,000 ms, five minutes. This governs only the freshness checks. Rows stay
     * until a cache call replaces them or TransactionDatabase.clearExpiredCache removes those
     * older than 24 hours.
     */
    private static final long CACHE_EXPIRY_TIME = 5 * 60 * 1000;

    /**
     * Created on the first getInstance call; only that first call's Context is used, and later
     * ones are ignored.
     */
    private static TransactionRepository instance;
    private TransactionDatabase database;

    /**
     * Private so instances come only from getInstance; it takes the database singleton, so every
     * repository method works on the same Room instance.
     */
    private TransactionRepository(Context context) {
        database = TransactionDatabase.getInstance(context);
    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one repository.
     */
    public static synchronized TransactionRepository getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionRepository(context);
        }
        return instance;
    }

    /**
     * Reads all stored rows for the user through the DAO and maps each to a model. With no rows
     * the result is an empty list, not null.
     */
    public List<BankMoneyOrder> getCachedBankMoneyOrders(int userId) {
        List<BankMoneyOrderEntity> entities = database.bankMoneyOrderDao().getAllByUserId(userId);
        List<BankMoneyOrder> orders = new ArrayList<>();
        for (BankMoneyOrderEntity entity : entities) {
            orders.add(convertToModel(entity));
        }
        Log.d(TAG, "Retrieved " + orders.size() + " cached bank money orders for user " + userId);
        return orders;
    }

    /**
     * Replaces rather than merges: the user's old rows are deleted before the new ones are
     * inserted, so orders missing from the fresh list do not linger. Every entity gets the same
     * currentTime as cachedAt, which isBankMoneyOrdersCacheValid later reads. An empty list leaves
     * the user with no rows, and the validity check then finds no timestamp.
     */
    public void cacheBankMoneyOrders(int userId, List<BankMoneyOrder> orders) {
        database.bankMoneyOrderDao().deleteAllByUserId(userId);
        List<BankMoneyOrderEntity> entities = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        for (BankMoneyOrder order : orders) {
            entities.add(convertToEntity(order, currentTime));
        }
        database.bankMoneyOrderDao().insertAll(entities);
        Log.d(TAG, "Cached " + entities.size() + " bank money orders for user " + userId);
    }

    /**
     * Fresh only if under 300,000 ms have passed since the DAO's last cache time. Cached at
     * 1,000,000 and checked at 1,299,999 gives 299,999, so the cache is valid. Checked at
     * 1,300,000 gives exactly 300,000, so it is stale. A null time, meaning no timestamp came
     * back, counts as stale.
     */
    public boolean isBankMoneyOrdersCacheValid(int userId) {
        Long lastCacheTime = database.bankMoneyOrderDao().getLastCacheTime(userId);
        if (lastCacheTime == null) return false;
        boolean isValid = (System.currentTimeMillis() - lastCacheTime) < CACHE_EXPIRY_TIME;
        Log.d(TAG, "Bank money orders cache valid for user " + userId + ": " + isValid);
        return isValid;
    }

    /**
     * Same read-and-map path as the bank money getter, for crypto rows.
     */
    public List<CryptoOrder> getCachedCryptoOrders(int userId) {
        List<CryptoOrderEntity> entities = database.cryptoOrderDao().getAllByUserId(userId);
        List<CryptoOrder> orders = new ArrayList<>();
        for (CryptoOrderEntity entity : entities) {
            orders.add(convertToModel(entity));
        }
        Log.d(TAG, "Retrieved " + orders.size() + " cached crypto orders for user " + userId);
        return orders;
    }

    /**
     * Delete then insert, with one shared cachedAt, as in cacheBankMoneyOrders.
     */
    public void cacheCryptoOrders(int userId, List<CryptoOrder> orders) {
        database.cryptoOrderDao().deleteAllByUserId(userId);
        List<CryptoOrderEntity> entities = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        for (CryptoOrder order : orders) {
            entities.add(convertToEntity(order, currentTime));
        }
        database.cryptoOrderDao().insertAll(entities);
        Log.d(TAG, "Cached " + entities.size() + " crypto orders for user " + userId);
    }

    /**
     * Same five-minute rule as isBankMoneyOrdersCacheValid, checked against the crypto DAO's last
     * cache time.
     */
    public boolean isCryptoOrdersCacheValid(int userId) {
        Long lastCacheTime = database.cryptoOrderDao().getLastCacheTime(userId);
        if (lastCacheTime == null) return false;
        boolean isValid = (System.currentTimeMillis() - lastCacheTime) < CACHE_EXPIRY_TIME;
        Log.d(TAG, "Crypto orders cache valid for user " + userId + ": " + isValid);
        return isValid;
    }

    /**
     * Same read-and-map path, for mobile banking rows.
     */
    public List<MobileBankingOrder> getCachedMobileBankingOrders(int userId) {
        List<MobileBankingOrderEntity> entities = database.mobileBankingOrderDao().getAllByUserId(userId);
        List<MobileBankingOrder> orders = new ArrayList<>();
        for (MobileBankingOrderEntity entity : entities) {
            orders.add(convertToModel(entity));
        }
        Log.d(TAG, "Retrieved " + orders.size() + " cached mobile banking orders for user " + userId);
        return orders;
    }

    /**
     * Replaces the user's mobile banking rows, stamping every new row with one time.
     */
    public void cacheMobileBankingOrders(int userId, List<MobileBankingOrder> orders) {
        database.mobileBankingOrderDao().deleteAllByUserId(userId);
        List<MobileBankingOrderEntity> entities = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        for (MobileBankingOrder order : orders) {
            entities.add(convertToEntity(order, currentTime));
        }
        database.mobileBankingOrderDao().insertAll(entities);
        Log.d(TAG, "Cached " + entities.size() + " mobile banking orders for user " + userId);
    }

    /**
     * Five-minute rule against the mobile banking DAO's last cache time; null counts as stale.
     */
    public boolean isMobileBankingOrdersCacheValid(int userId) {
        Long lastCacheTime = database.mobileBankingOrderDao().getLastCacheTime(userId);
        if (lastCacheTime == null) return false;
        boolean isValid = (System.currentTimeMillis() - lastCacheTime) < CACHE_EXPIRY_TIME;
        Log.d(TAG, "Mobile banking orders cache valid for user " + userId + ": " + isValid);
        return isValid;
    }

    /**
     * Delegates to the database, which deletes with user id -1 across its DAOs. The five-minute
     * freshness rule plays no part here.
     */
    public void clearAllCache() {
        database.clearAllCache();
        Log.d(TAG, "Cleared all transaction cache");
    }

    /**
     * Purges by the database's own 24-hour cutoff, not by CACHE_EXPIRY_TIME. Rows between five
     * minutes and a day old are therefore stale for the validity checks, yet the getters still
     * return them.
     */
    public void clearExpiredCache() {
        database.clearExpiredCache();
        Log.d(TAG, "Cleared expired transaction cache");
    }

    /**
     * Copies entity fields into the model constructor by position. cachedAt is not carried over,
     * so it exists only in the database. The argument order must match the constructor, because
     * two swapped fields of the same type would still compile.
     */
    private BankMoneyOrder convertToModel(BankMoneyOrderEntity entity) {
        BankMoneyOrder order = new BankMoneyOrder(
                entity.id,
                entity.userId,
                entity.paymentType,
                entity.bankName,
                entity.accountNumber,
                entity.accountHolderName,
                entity.branchName,
                entity.amount,
                entity.senderName,
                entity.senderAccount,
                entity.document,
                entity.userName,
                entity.userNumber,
                entity.status,
                entity.createdAt
        );
        return order;
    }

    /**
     * Reverse of the mapping above. cachedAt is appended as the last argument, so every row of one
     * batch carries the same stamp.
     */
    private BankMoneyOrderEntity convertToEntity(BankMoneyOrder model, long cachedAt) {
        return new BankMoneyOrderEntity(
                model.getId(),
                model.getUserId(),
                model.getPaymentType(),
                model.getBankName(),
                model.getAccountNumber(),
                model.getAccountHolderName(),
                model.getBranchName(),
                model.getAmount(),
                model.getSenderName(),
                model.getSenderAccount(),
                model.getDocument(),
                model.getUserName(),
                model.getUserNumber(),
                model.getStatus(),
                model.getCreatedAt(),
                cachedAt
        );
    }

    /**
     * Positional mapping for crypto rows. updatedAt is carried as well as createdAt, and cachedAt
     * is dropped.
     */
    private CryptoOrder convertToModel(CryptoOrderEntity entity) {
        return new CryptoOrder(
                entity.id,
                entity.userId,
                entity.paymentNetwork,
                entity.paymentCurrency,
                entity.cryptoAmount,
                entity.exchangeAmount,
                entity.transactionId,
                entity.orderTime,
                entity.status,
                entity.document,
                entity.createdAt,
                entity.updatedAt
        );
    }

    /**
     * Appends the batch time after updatedAt.
     */
    private CryptoOrderEntity convertToEntity(CryptoOrder model, long cachedAt) {
        return new CryptoOrderEntity(
                model.getId(),
                model.getUserId(),
                model.getPaymentNetwork(),
                model.getPaymentCurrency(),
                model.getCryptoAmount(),
                model.getExchangeAmount(),
                model.getTransactionId(),
                model.getOrderTime(),
                model.getStatus(),
                model.getDocument(),
                model.getCreatedAt(),
                model.getUpdatedAt(),
                cachedAt
        );
    }

    /**
     * Here userId sits tenth, after status, unlike the bank money and crypto constructors, where
     * it comes second. Follow each constructor's own order when adding fields.
     */
    private MobileBankingOrder convertToModel(MobileBankingOrderEntity entity) {
        return new MobileBankingOrder(
                entity.id,
                entity.operator,
                entity.amount,
                entity.receiverNumber,
                entity.operatorType,
                entity.orderTime,
                entity.userName,
                entity.userNumber,
                entity.status,
                entity.userId,
                entity.note,
                entity.createdAt,
                entity.updatedAt
        );
    }

    /**
     * Mirror of the mapping above, with cachedAt last.
     */
    private MobileBankingOrderEntity convertToEntity(MobileBankingOrder model, long cachedAt) {
        return new MobileBankingOrderEntity(
                model.getId(),
                model.getOperator(),
                model.getAmount(),
                model.getReceiverNumber(),
                model.getOperatorType(),
                model.getOrderTime(),
                model.getUserName(),
                model.getUserNumber(),
                model.getStatus(),
                model.getUserId(),
                model.getNote(),
                model.getCreatedAt(),
                model.getUpdatedAt(),
                cachedAt
        );
    }

    /**
     * Same read-and-map path, for bank withdraw rows.
     */
    public List<BankWithdrawOrder> getCachedBankWithdrawOrders(int userId) {
        List<BankWithdrawOrderEntity> entities = database.bankWithdrawOrderDao().getAllByUserId(userId);
        List<BankWithdrawOrder> orders = new ArrayList<>();
        for (BankWithdrawOrderEntity entity : entities) {
            orders.add(convertToModel(entity));
        }
        Log.d(TAG, "Retrieved " + orders.size() + " cached bank withdraw orders for user " + userId);
        return orders;
    }

    /**
     * Replaces the user's bank withdraw rows in one batch with a shared cachedAt.
     */
    public void cacheBankWithdrawOrders(int userId, List<BankWithdrawOrder> orders) {
        database.bankWithdrawOrderDao().deleteAllByUserId(userId);
        List<BankWithdrawOrderEntity> entities = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        for (BankWithdrawOrder order : orders) {
            entities.add(convertToEntity(order, currentTime));
        }
        database.bankWithdrawOrderDao().insertAll(entities);
        Log.d(TAG, "Cached " + entities.size() + " bank withdraw orders for user " + userId);
    }

    /**
     * Five-minute rule against the bank withdraw DAO's last cache time.
     */
    public boolean isBankWithdrawOrdersCacheValid(int userId) {
        Long lastCacheTime = database.bankWithdrawOrderDao().getLastCacheTime(userId);
        if (lastCacheTime == null) return false;
        boolean isValid = (System.currentTimeMillis() - lastCacheTime) < CACHE_EXPIRY_TIME;
        Log.d(TAG, "Bank withdraw orders cache valid for user " + userId + ": " + isValid);
        return isValid;
    }

    /**
     * The bank withdraw constructor puts userId after status, the same layout as the mobile
     * banking orders.
     */
    private BankWithdrawOrder convertToModel(BankWithdrawOrderEntity entity) {
        BankWithdrawOrder order = new BankWithdrawOrder(
                entity.id,
                entity.bankName,
                entity.accountNumber,
                entity.amount,
                entity.accountHolderName,
                entity.accountType,
                entity.branchName,
                entity.orderTime,
                entity.userName,
                entity.userNumber,
                entity.status,
                entity.userId,
                entity.note,
                entity.createdAt,
                entity.updatedAt
        );
        return order;
    }

    /**
     * Mirror of the mapping above, ending with the batch's cachedAt.
     */
    private BankWithdrawOrderEntity convertToEntity(BankWithdrawOrder model, long cachedAt) {
        return new BankWithdrawOrderEntity(
                model.getId(),
                model.getBankName(),
                model.getAccountNumber(),
                model.getAmount(),
                model.getAccountHolderName(),
                model.getAccountType(),
                model.getBranchName(),
                model.getOrderTime(),
                model.getUserName(),
                model.getUserNumber(),
                model.getStatus(),
                model.getUserId(),
                model.getNote(),
                model.getCreatedAt(),
                model.getUpdatedAt(),
                cachedAt
        );
    }

    /**
     * Same read-and-map path, for mobile recharge rows.
     */
    public List<MobileRechargeOrder> getCachedMobileRechargeOrders(int userId) {
        List<MobileRechargeOrderEntity> entities = database.mobileRechargeOrderDao().getAllByUserId(userId);
        List<MobileRechargeOrder> orders = new ArrayList<>();
        for (MobileRechargeOrderEntity entity : entities) {
            orders.add(convertToModel(entity));
        }
        Log.d(TAG, "Retrieved " + orders.size() + " cached mobile recharge orders for user " + userId);
        return orders;
    }

    /**
     * Replaces the user's mobile recharge rows, all stamped with one time.
     */
    public void cacheMobileRechargeOrders(int userId, List<MobileRechargeOrder> orders) {
        database.mobileRechargeOrderDao().deleteAllByUserId(userId);
        List<MobileRechargeOrderEntity> entities = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        for (MobileRechargeOrder order : orders) {
            entities.add(convertToEntity(order, currentTime));
        }
        database.mobileRechargeOrderDao().insertAll(entities);
        Log.d(TAG, "Cached " + entities.size() + " mobile recharge orders for user " + userId);
    }

    /**
     * Five-minute rule against the mobile recharge DAO's last cache time.
     */
    public boolean isMobileRechargeOrdersCacheValid(int userId) {
        Long lastCacheTime = database.mobileRechargeOrderDao().getLastCacheTime(userId);
        if (lastCacheTime == null) return false;
        boolean isValid = (System.currentTimeMillis() - lastCacheTime) < CACHE_EXPIRY_TIME;
        Log.d(TAG, "Mobile recharge orders cache valid for user " + userId + ": " + isValid);
        return isValid;
    }

    /**
     * Maps recharge rows with userId second; fields such as meyad pass through unchanged.
     */
    private MobileRechargeOrder convertToModel(MobileRechargeOrderEntity entity) {
        MobileRechargeOrder order = new MobileRechargeOrder(
                entity.id,
                entity.userId,
                entity.rechargeType,
                entity.internetPack,
                entity.minutePack,
                entity.amount,
                entity.meyad,
                entity.rechargeNumber,
                entity.operator,
                entity.orderTime,
                entity.userName,
                entity.userNumber,
                entity.status,
                entity.createdAt,
                entity.updatedAt
        );
        return order;
    }

    /**
     * Mirror of the mapping above, with cachedAt appended last.
     */
    private MobileRechargeOrderEntity convertToEntity(MobileRechargeOrder model, long cachedAt) {
        return new MobileRechargeOrderEntity(
                model.getId(),
                model.getUserId(),
                model.getRechargeType(),
                model.getInternetPack(),
                model.getMinutePack(),
                model.getAmount(),
                model.getMeyad(),
                model.getRechargeNumber(),
                model.getOperator(),
                model.getOrderTime(),
                model.getUserName(),
                model.getUserNumber(),
                model.getStatus(),
                model.getCreatedAt(),
                model.getUpdatedAt(),
                cachedAt
        );
    }

    /**
     * Unlike the other cache methods, this one takes the list first and userId second.
     * histories.size() is logged before anything is touched, so a null list throws before the old
     * rows are deleted. The timestamp is taken before the delete and shared by every inserted row.
     */
    public void cacheMobileBankingAddMoneyHistory(List<MobileBankingAddMoneyHistory> histories, int userId) {
        Log.d(TAG, "Caching " + histories.size() + " mobile banking add money histories for user " + userId);
        long cachedAt = System.currentTimeMillis();
        database.mobileBankingAddMoneyHistoryDao().deleteAllByUserId(userId);
        List<MobileBankingAddMoneyHistoryEntity> entities = new ArrayList<>();
        for (MobileBankingAddMoneyHistory history : histories) {
            entities.add(convertToEntity(history, cachedAt));
        }
        database.mobileBankingAddMoneyHistoryDao().insertAll(entities);
    }

    public List<MobileBankingAddMoneyHistory> getCachedMobileBankingAddMoneyHistory(int userId) {
        Log.d(TAG, "Getting cached mobile banking add money history for user " + userId);
        List<MobileBankingAddMoneyHistoryEntity> entities = database.mobileBankingAddMoneyHistoryDao().getAllByUserId(userId);
        List<MobileBankingAddMoneyHistory> histories = new ArrayList<>();
        for (MobileBankingAddMoneyHistoryEntity entity : entities) {
            histories.add(convertToModel(entity));
        }
        Log.d(TAG, "Retrieved " + histories.size() + " cached mobile banking add money histories");
        return histories;
    }

    /**
     * Checks freshness without a DAO timestamp query: it loads every row for the user and reads
     * the first row's cachedAt. That works because cacheMobileBankingAddMoneyHistory deletes older
     * rows first and gives every row of a batch one stamp. No rows means stale.
     */
    public boolean isMobileBankingAddMoneyHistoryCacheValid(int userId) {
        List<MobileBankingAddMoneyHistoryEntity> entities = database.mobileBankingAddMoneyHistoryDao().getAllByUserId(userId);
        if (entities.isEmpty()) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long cachedAt = entities.get(0).cachedAt;
        boolean isValid = (currentTime - cachedAt) < CACHE_EXPIRY_TIME;
        Log.d(TAG, "Mobile banking add money history cache valid for user " + userId + ": " + isValid);
        return isValid;
    }

    /**
     * Copies six fields by position; cachedAt stays behind in the entity.
     */
    private MobileBankingAddMoneyHistory convertToModel(MobileBankingAddMoneyHistoryEntity entity) {
        return new MobileBankingAddMoneyHistory(
                entity.id,
                entity.operator,
                entity.amount,
                entity.status,
                entity.createdAt,
                entity.userId
        );
    }

    /**
     * Mirror of the mapping above, adding the batch's cachedAt as the seventh argument.
     */
    private MobileBankingAddMoneyHistoryEntity convertToEntity(MobileBankingAddMoneyHistory model, long cachedAt) {
        return new MobileBankingAddMoneyHistoryEntity(
                model.getId(),
                model.getOperator(),
                model.getAmount(),
                model.getStatus(),
                model.getCreatedAt(),
                model.getUserId(),
                cachedAt
        );
    }

    /**
     * Same replace-and-stamp sequence as the other cache methods, with the list-first parameter
     * order of cacheMobileBankingAddMoneyHistory. A null list fails at the size log, before the
     * delete.
     */
    public void cachePayBillOrders(List<PayBillOrder> orders, int userId) {
        Log.d(TAG, "Caching " + orders.size() + " pay bill orders for user " + userId);
        long cachedAt = System.currentTimeMillis();

        database.payBillOrderDao().deleteAllByUserId(userId);

        List<PayBillOrderEntity> entities = new ArrayList<>();
        for (PayBillOrder order : orders) {
            entities.add(convertToEntity(order, cachedAt));
        }

        database.payBillOrderDao().insertAll(entities);
    }

    /**
     * Reads the user's pay bill rows and maps each one; no rows yields an empty list.
     */
    public List<PayBillOrder> getCachedPayBillOrders(int userId) {
        Log.d(TAG, "Getting cached pay bill orders for user " + userId);
        List<PayBillOrderEntity> entities = database.payBillOrderDao().getAllByUserId(userId);

        List<PayBillOrder> orders = new ArrayList<>();
        for (PayBillOrderEntity entity : entities) {
            orders.add(convertToModel(entity));
        }

        Log.d(TAG, "Retrieved " + orders.size() + " cached pay bill orders");
        return orders;
    }

    /**
     * Uses the DAO's last cache time with the same five-minute rule. The database purges this
     * table through deleteExpired, a differently named DAO method.
     */
    public boolean isPayBillOrdersCacheValid(int userId) {
        Long lastCacheTime = database.payBillOrderDao().getLastCacheTime(userId);
        if (lastCacheTime == null) return false;
        boolean isValid = (System.currentTimeMillis() - lastCacheTime) < CACHE_EXPIRY_TIME;
        Log.d(TAG, "Pay bill orders cache valid for user " + userId + ": " + isValid);
        return isValid;
    }

    /**
     * Maps eleven fields by position; transactionId, customerName and billMonth follow userId.
     */
    private PayBillOrder convertToModel(PayBillOrderEntity entity) {
        return new PayBillOrder(
                entity.id,
                entity.billType,
                entity.billProvider,
                entity.accountNumber,
                entity.amount,
                entity.status,
                entity.createdAt,
                entity.userId,
                entity.transactionId,
                entity.customerName,
                entity.billMonth
        );
    }

    /**
     * Appends the batch's cachedAt after billMonth.
     */
    private PayBillOrderEntity convertToEntity(PayBillOrder model, long cachedAt) {
        return new PayBillOrderEntity(
                model.getId(),
                model.getBillType(),
                model.getBillProvider(),
                model.getAccountNumber(),
                model.getAmount(),
                model.getStatus(),
                model.getCreatedAt(),
                model.getUserId(),
                model.getTransactionId(),
                model.getCustomerName(),
                model.getBillMonth(),
                cachedAt
        );
    }
}
