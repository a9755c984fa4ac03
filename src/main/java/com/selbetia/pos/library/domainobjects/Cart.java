/*
 * Keeps one point-of-sale transaction in memory and writes it to the local transaction database.
 * The state is a TxDbTransaction record plus lists of items and discounts (CartObject), taxes,
 * fees and tenders. Almost every public mutator is synchronized and follows the same sequence:
 * change the state, recalculate totals through CartCalculator or calculatePaymentTotals, stamp the
 * revision, then call commitToDb. commitToDb takes a copied snapshot and saves it either inline or
 * on a background queue, where consecutive saves collapse into the latest one. Four constructors
 * start a new transaction, load one by number, rebuild one from CartValues, or convert a server
 * TransactionDto. Tender operations throw unless the batch number is positive.
 */
package com.selbetia.pos.library.domainobjects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.calculation.CalculatedCart;
import com.selbetia.pos.library.domainobjects.calculation.CartCalculator;
import com.selbetia.pos.library.domainobjects.extensions.transaction.TransactionTenderInfoExtensions;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.UniqueIdGenerator;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.utils.ThreadPools;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.LoyaltyProviderType;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.enums.OrderStatusType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.CustomTenderFieldsDto;
import com.selbetia.pos.library.webservices.transferobjects.ItemAlertIndicatorDetail;
import com.selbetia.pos.library.webservices.transferobjects.MessageDto;
import com.selbetia.pos.library.webservices.transferobjects.NoteDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderTypeDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderFeeDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionCustomFieldDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionFeeDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionMetaDataDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTenderDiscountDto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import json.GsonFactory;
import transactiondb.TransactionDatabase;
import app.locale.LocaleSettings;
import app.logging.DefaultLogger;

/**
 * The cart's own monitor guards all mutable state. Background database work touches that lock only
 * through the short synchronized queue methods, so a long write never blocks UI-thread mutations.
 * CartCalculator receives this cart as a CalculatedCart and writes results such as gift card
 * objects back through the interface methods.
 */
public class Cart implements CalculatedCart {
    private static final String TAG = Cart.class.getName();
    /**
     * Static, so every Cart instance shares one executor. It is created lazily on first flush and
     * never replaced.
     */
    private static Executor sThreadPoolExecutor;
    /**
     * Transient, so Gson leaves it out of toJson and fromJson. getCurrencyManager re-fetches it
     * from LocaleSettings whenever it is null.
     */
    private transient CurrencyFormatter mCurrencyManager;
    // --- DB Member Runnable Object ---
    private final List<CartRunnable> mDbCommandQueue = new ArrayList<>();
    /**
     * True while a flush task is draining mDbCommandQueue. Only doDbOperation sets it, with
     * compareAndSet, so at most one flush task runs at a time. Only stopFlushIfQueueEmpty clears
     * it, under the cart lock, which is what keeps a queued operation from being stranded.
     */
    private final AtomicBoolean mIsDbCommandQueueRunning = new AtomicBoolean(false);
    // --- DB Members ---
    private CartBehavior mCartBehavior;
    private TxDbTransaction mTransaction;
    /**
     * Transient, so a Cart produced by fromJson has no DAO. Each context-taking constructor
     * creates one.
     */
    private transient TransactionDatabase mDao;
    /**
     * Can be null. The load constructors keep whatever CartValues holds, and addTender creates the
     * list lazily. getTenders(...) returns an empty list for null, but direct iterations such as
     * removeFee and resetSplitBalanceGroups use the field as is.
     */
    private List<TxDbTender> mTenders;
    /**
     * Holds items and discounts together in one list. getCartObjects sorts this list in place,
     * while getItems and getDiscounts return sorted copies.
     */
    private List<CartObject> mCartObjects;
    /**
     * Each CartTax keeps three parallel lists (associated item numbers, item-tax numbers, item-tax
     * amounts). Index i in all three describes the same item link, so every add or rebuild must
     * touch all three together.
     */
    private List<CartTax> mCartTaxes;
    // --- CartFee Objects ---
    private List<CartFee> mCartFees;
    // --- GiftCard Obejcts ---
    private List<CartObject> mGiftCardCartObjects;
    /**
     * Only read and written through its getter and setter. Nothing in this class computes it.
     */
    private BigDecimal mItemCountWithQty;
    /**
     * Items removed by removeObject after they had a print station and a print time, so what was
     * already sent to a station can still be reported.
     */
    private List<CartObject> mDeletedPrintedCartObjects;
    /**
     * The tender being built. initNewTender creates it, but it is not part of mTenders until the
     * caller passes it to addTender.
     */
    private TxDbTender mTender;
    private TxDbTender mTenderBeingUnwound;

    /**
     * Leaves every field null. A Gson parse through fromJson can fill the serialized fields, but
     * mDao and mCurrencyManager stay unset.
     */
    public Cart() {
    }

    /**
     * Links one item to its taxes. An incoming tax whose inventory id already exists in the cart
     * gains another association entry; any other tax is copied in as a new CartTax. Each link gets
     * a fresh item-tax number and a zero amount, and addItem recalculates totals right after.
     */
    private void addTaxes(List<CartTax> appliedTaxes, CartItem cartItem) {
        // Null means the item has no taxes. It adds nothing and leaves mCartTaxes untouched.
        if (appliedTaxes == null) return;

        // Keeps only the first tax per inventory id. Without this, two identical incoming taxes
        // would add two links for the same item to one CartTax.
        appliedTaxes = removeDuplicateTaxesIfNeeded(appliedTaxes);

        // Covers carts whose tax list was never initialised, such as one built by Gson.
        if (mCartTaxes == null) mCartTaxes = new ArrayList<>();

        long objectNumber = cartItem.getItemNumber();

        // Two passes are needed only when the cart already holds taxes. The else branch is the
        // same as the "new tax" path below.
        if (mCartTaxes.size() > 0) {
            for (CartTax incomingTax : appliedTaxes) {

                boolean isTaxNew = true;

                for (CartTax localTax : mCartTaxes) {
                    // Matches by inventory id. For example, a 5% tax already applied to item A
                    // gains a second entry for item B instead of appearing twice.
                    if (localTax.getInventoryId() == incomingTax.getInventoryId()) {
                        // All three parallel lists are appended together, so index i stays
                        // consistent across item number, amount and item-tax number.
                        localTax.addAssociatedItemNumber(objectNumber);
                        localTax.addAssociatedItemTaxAmount(BigDecimal.ZERO);
                        localTax.addAssociatedItemTaxNumber(getNewNumber());
                        isTaxNew = false;
                        break;
                    }
                }

                if (isTaxNew) {
                    // Copies the incoming tax so the caller's object is never linked into this
                    // cart. The cart-level tax number is separate from the per-item tax number
                    // assigned two lines below.
                    CartTax taxToAdd = new CartTax(incomingTax, false);
                    taxToAdd.setTaxNumber(getNewNumber());
                    taxToAdd.addAssociatedItemNumber(objectNumber);
                    taxToAdd.addAssociatedItemTaxAmount(BigDecimal.ZERO);
                    taxToAdd.addAssociatedItemTaxNumber(getNewNumber());
                    mCartTaxes.add(taxToAdd);
                }

            }
        } else {
            for (CartTax incomingTax : appliedTaxes) {
                CartTax taxToAdd = new CartTax(incomingTax, false);
                taxToAdd.setTaxNumber(getNewNumber());
                taxToAdd.addAssociatedItemNumber(objectNumber);
                taxToAdd.addAssociatedItemTaxAmount(BigDecimal.ZERO);
                taxToAdd.addAssociatedItemTaxNumber(getNewNumber());
                mCartTaxes.add(taxToAdd);
            }
        }
    }

    /**
     * A new calculator is built on each call from the current transaction, taxes and behavior,
     * then writes item totals back into this cart. Callers must finish changing items or discounts
     * before calling it.
     */
    private synchronized void calculateItemTotals() {
        CartCalculator cartCalculator = new CartCalculator(mTransaction, mCartTaxes, mCartBehavior);
        cartCalculator.calculateItemTotals(this);
    }

    /**
     * Recomputes payment totals from paid tenders only (Normal or Split type, a completed-like
     * status, and not failed-to-void).
     */
    private synchronized void calculatePaymentTotals() {
        calculatePaymentTotals(getPaidTenders());
    }

    /**
     * Copies the behavior so a snapshot in CartValues does not follow later behavior changes on
     * this cart.
     */
    private CartBehavior cloneCartBehavior() {
        return new CartBehavior(mCartBehavior);
    }

    private List<CartFee> cloneCartFees() {
        // Returns null, not an empty list, when mCartFees is null, so the snapshot keeps the same
        // shape as the live cart.
        List<CartFee> cartFees = null;

        if (mCartFees != null) {
            cartFees = new ArrayList<>(mCartFees.size());

            for (CartFee cartFee : mCartFees) {

                // Adds a new CartFee built by the copy constructor, so the background save holds
                // its own objects instead of the live ones.
                cartFees.add(new CartFee(cartFee));
            }
        }
        return cartFees;
    }

    private List<CartObject> cloneCartObjects() {
        List<CartObject> cartObjects = null;

        if (mCartObjects != null) {
            cartObjects = new ArrayList<>(mCartObjects.size());

            for (CartObject cartObject : mCartObjects) {
                cartObjects.add(new CartObject(cartObject));
            }
        }
        return cartObjects;
    }

    private List<CartTax> cloneCartTaxes() {
        List<CartTax> cartTaxes = null;

        if (mCartTaxes != null) {
            cartTaxes = new ArrayList<>(mCartTaxes.size());
            for (CartTax cartTax : mCartTaxes) {
                cartTaxes.add(new CartTax(cartTax));
            }
        }
        return cartTaxes;
    }

    private List<TxDbTender> cloneTenders() {
        List<TxDbTender> tenders = null;

        if (mTenders != null) {
            tenders = new ArrayList<>(mTenders.size());
            for (TxDbTender t : mTenders) {
                tenders.add(new TxDbTender(t));
            }
        }
        return tenders;
    }

    private TxDbTransaction cloneTransaction() {
        return new TxDbTransaction(mTransaction);
    }

    /**
     * Snapshots the whole cart under the lock and hands the write to doDbOperation. Copying here
     * means the save stores the state at this call, even if the cart changes again before a queued
     * write runs.
     */
    private synchronized void commitToDb() {

        // In-memory carts never write. setInMemoryOnly(false) clears the flag before calling this
        // method.
        if (mCartBehavior.isInMemoryOnly()) {
            logEvent("Cart is inMemoryOnly, skipping commitToDb()");
        } else {
            long cloneStartTime = System.currentTimeMillis();

            // The copies must be made on the calling thread while the cart lock is held. The
            // runnable below runs later on the executor, where live fields may already have
            // changed.
            final TxDbTransaction finalTransaction = cloneTransaction();
            final List<CartObject> finalCartObjects = cloneCartObjects();
            final List<CartTax> finalCartTaxes = cloneCartTaxes();
            final List<TxDbTender> finalTenders = cloneTenders();
            final List<CartFee> finalCartFees = cloneCartFees();

            logEvent("clone time in ms: " + (System.currentTimeMillis() - cloneStartTime));

            // Marked reducible because each save carries a full snapshot. When several saves are
            // queued back to back, modifyDbCommandQueue drops all but the newest, since that one
            // holds everything.
            doDbOperation(new CartRunnable(new Runnable() {
                @Override
                public void run() {
                    long commitStartTime = System.currentTimeMillis();

                    // Runs on the executor thread in async mode, or inline on the caller's thread,
                    // still holding the cart lock, when async is off.
                    mDao.saveTransaction(finalTransaction, finalCartObjects, finalCartTaxes, finalTenders, finalCartFees);

                    long commitFinishTime = System.currentTimeMillis();

                    logEvent("commit time in ms: " + (commitFinishTime - commitStartTime));
                }
            }, "createTransaction", true), true);
        }
    }

    /**
     * Non-forced variant: operations queued this way are silently skipped while the cart is in
     * memory only.
     */
    private void doDbOperation(CartRunnable cartRunnable) {
        doDbOperation(cartRunnable, false);
    }

    /**
     * Runs the queued database operations one by one on a background executor until the queue is empty.
     */
    private void flushAsyncQueue() {
        // The loop body runs outside the cart lock. Only the queue check and the take are
        // synchronized, so UI threads can keep queueing while a write is in progress.
        AsyncTask<Void, Void, Void> flushTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                // Checks for emptiness and clears the running flag in one synchronized step.
                // Splitting the two would let an operation queued between them be left without a
                // flusher.
                while (!stopFlushIfQueueEmpty()) {
                    // Passing null means "take the next operation", which also collapses redundant
                    // leading saves first.
                    CartRunnable nextCartRunnable = modifyDbCommandQueue(null);

                    // This should not occur: only this single flusher removes items, so a queue
                    // seen non-empty stays non-empty until the take.
                    if (nextCartRunnable == null) {
                        throw new IllegalStateException("nextRunnable is null");
                    }

                    nextCartRunnable.getRunnable().run();
                }

                return null;
            }
        };
        // Uses the shared static executor instead of AsyncTask's default serial executor.
        flushTask.executeOnExecutor(getThreadPoolExecutor());

    }

    /**
     * Clears the running flag only when the queue is seen empty, under the same lock as
     * doDbOperation(). The next doDbOperation() then starts a fresh flush, and setAsyncDb(false)
     * stops waiting.
     */
    private synchronized boolean stopFlushIfQueueEmpty() {
        // Returning false keeps the flush loop running. The flag stays true, so concurrent
        // doDbOperation calls only enqueue and do not start another task.
        if (mDbCommandQueue.size() > 0) return false;
        // After this, the next doDbOperation call wins compareAndSet and starts a new flush. The
        // busy wait in setAsyncDb(false) also ends here.
        mIsDbCommandQueueRunning.set(false);
        return true;
    }

    /**
     * Builds the receipt marker for the n-th distinct alert message. Each symbol is used for three
     * consecutive indices, repeated 1 to 3 times: index 0 gives "*", index 2 gives "***", index 3
     * gives a single dagger, and index 4 gives two daggers.
     */
    private String getAlertMessageIdentifier(int itemMessageIndex) {
        char[] alertMessages = new char[]{'*', '\u2020', '\u2021', '\u00a7', '\u0394', '\u00b6'};
        String currentAlertSymbol;
        // The count cycles 1, 2, 3 through each group of three indices. For example, 13 % 3 + 1 =
        // 2, so index 13 gives two delta signs.
        int alertCount = (itemMessageIndex % 3 + 1);
        if (itemMessageIndex >= 0 && itemMessageIndex < 3) {
            currentAlertSymbol = Character.toString(alertMessages[0]);
        } else if (itemMessageIndex >= 3 && itemMessageIndex < 6) {
            currentAlertSymbol = Character.toString(alertMessages[1]);
        } else if (itemMessageIndex >= 6 && itemMessageIndex < 9) {
            currentAlertSymbol = Character.toString(alertMessages[2]);
        } else if (itemMessageIndex >= 9 && itemMessageIndex < 12) {
            currentAlertSymbol = Character.toString(alertMessages[3]);
        } else if (itemMessageIndex >= 12 && itemMessageIndex < 15) {
            currentAlertSymbol = Character.toString(alertMessages[4]);
        } else if (itemMessageIndex >= 15 && itemMessageIndex < 18) {
            currentAlertSymbol = Character.toString(alertMessages[5]);
        } else {
            currentAlertSymbol = Character.toString(alertMessages[0]);
            alertCount = itemMessageIndex - 14;
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < alertCount; i++) {
            stringBuilder.append(currentAlertSymbol);
        }
        return stringBuilder.toString();
    }

    /**
     * Lazy because the field is transient. After deserialization the formatter is fetched again
     * from LocaleSettings on first use.
     */
    private CurrencyFormatter getCurrencyManager() {
        if (mCurrencyManager == null) {
            mCurrencyManager = LocaleSettings.getInstance().getLocaleConfig();
        }
        return mCurrencyManager;
    }

    /**
     * Clamps a negative expected total to zero and passes any other value through. For example,
     * -2.50 becomes 0 and 4.00 stays 4.00.
     */
    private BigDecimal getExpectedTotalForSetPriceTypes(BigDecimal expectedTotal) {
        return expectedTotal.compareTo(BigDecimal.ZERO) < 0 ?
                BigDecimal.ZERO :
                expectedTotal;
    }

    /**
     * Every true flag adds one more condition, all combined with AND. groupId -1 turns off group
     * filtering and a null record status turns off status filtering. The result is always a new
     * list, even when mTenders is null. For example, getPaidTerminalCaptureTenders(Finalized)
     * keeps only tenders that are paid, terminal capture, and Finalized.
     */
    private List<TxDbTender> getTenders(boolean paid, boolean historical, boolean authorized, boolean terminalCapture,
                                        boolean storeAndForward, int groupId, TenderRecordStatus tenderRecordStatus) {
        List<TxDbTender> tenders = new ArrayList<>();

        if (mTenders == null) return tenders;

        for (TxDbTender tender : mTenders) {
            boolean addTender = true;

            if (paid) {
                if (!isTenderPaid(tender)) {
                    addTender = false;
                }
            }

            if (historical) {
                if (!isTenderHistoricallyValid(tender)) {
                    addTender = false;
                }
            }

            if (authorized) {
                if (!isTenderAuthorized(tender)) {
                    addTender = false;
                }
            }

            if (terminalCapture) {
                if (!tender.isTerminalCapture()) {
                    addTender = false;
                }
            }

            if (storeAndForward) {
                if (!tender.isStoreAndForward()) {
                    addTender = false;
                }
            }

            // -1 is the "any group" value. It is also the group that resetSplitBalanceGroups and
            // the DTO constructor assign by default.
            if (groupId != -1) {
                if (tender.getGroupId() != groupId) {
                    addTender = false;
                }
            }

            if (tenderRecordStatus != null) {
                if (tender.getTenderRecordStatus() != tenderRecordStatus) {
                    addTender = false;
                }
            }

            if (addTender) {
                tenders.add(tender);
            }
        }

        return tenders;
    }

    /**
     * All object, tax, tender, fee, note and modifier numbers in this class come from this single
     * generator, so numbers do not repeat across the lists inside one cart.
     */
    private long getNewNumber() {
        return UniqueIdGenerator.nextUniqueNumber();
    }

    /**
     * The lazy static check is not synchronized. It only guards creation of the shared executor.
     */
    private Executor getThreadPoolExecutor() {
        if (sThreadPoolExecutor == null) {
            sThreadPoolExecutor = ThreadPools.createExecutor(TAG);
        }

        return sThreadPoolExecutor;
    }

    /**
     * Called first by every context-taking constructor so these lists exist even when the
     * transaction has no items. The load constructors may then replace them with lists from
     * CartValues.
     */
    private void initObjects() {
        mCartObjects = new ArrayList<>();
        mDeletedPrintedCartObjects = new ArrayList<>();
        mCartTaxes = new ArrayList<>();
    }

    /**
     * A refund tender counts only once it is Completed. Failed offset tenders created by
     * removeTender are excluded.
     */
    private boolean isRefundTender(TxDbTender tender) {
        return tender.getTenderType() == TenderType.Refund &&
                tender.getTenderStatusType() == TenderStatusType.Completed;
    }

    /**
     * Matches original sale tenders that were later marked Refunded. The DTO constructor uses
     * these to recompute totals for a Refunded transaction.
     */
    private boolean isRefundedTender(TxDbTender tender) {
        return (tender.getTenderType() == TenderType.Normal || tender.getTenderType() == TenderType.Split)
                && tender.getTenderStatusType() == TenderStatusType.Refunded;
    }

    private boolean isTenderAuthorized(TxDbTender tender) {
        return tender.getPaymentType().isAuthorized();
    }

    private boolean isTenderEWallet(TxDbTender tender) {
        return tender.getCustomFields() != null && tender.getCustomFields().isWallet();
    }

    /**
     * Voided tenders are hidden from history unless they are e-wallet payments or their payment
     * type asks to show historical voids. Any other credit status passes.
     */
    private boolean isTenderHistoricallyValid(TxDbTender tender) {
        return !TenderCreditStatusType.Voided.equals(tender.getTenderCreditStatusType())
                || isTenderEWallet(tender)
                || tender.getPaymentType().showHistoricalVoids();
    }

    /**
     * A tender counts toward totals only when it is Normal or Split, Completed, RefundedItems or
     * Resolved, and not flagged failed-to-void. So both branches of removeTender drop the removed
     * tender from the paid sums.
     */
    private boolean isTenderPaid(TxDbTender tender) {
        return (tender.getTenderType() == TenderType.Normal || tender.getTenderType() == TenderType.Split)
                && (tender.getTenderStatusType() == TenderStatusType.Completed
                || tender.getTenderStatusType() == TenderStatusType.RefundedItems
                || tender.getTenderStatusType() == TenderStatusType.Resolved)
                && !tender.getAdditionalInfo().isFailedToVoid();
    }

    /**
     * Debug logging is skipped entirely unless the default logger is enabled.
     */
    private void logEvent(String msg) {

        if (DefaultLogger.getInstance().isEnabled()) {
            PosLogger.logDebugWithTag(TAG, msg);
        }
    }

    // Adds the given runnable to the queue; when passed null, collapses the leading reducible operations and
    // takes the next runnable off the queue.
    private synchronized CartRunnable modifyDbCommandQueue(CartRunnable logicRunnable) {
        // Runs under the cart lock, so adding and taking never interleave with doDbOperation or
        // stopFlushIfQueueEmpty.
        CartRunnable cartRunnable;

        if (logicRunnable != null) {
            mDbCommandQueue.add(logicRunnable);
            cartRunnable = null;
        } else {

            // Reduction only happens with two or more entries. A single entry, reducible or not,
            // is simply taken.
            if (mDbCommandQueue.size() > 1) {
                int reducibleRunnables = 0;
                boolean firstToLastAllReducible = true;

                // Counts the run of reducible entries at the head of the queue and stops at the
                // first non-reducible one. Later reducible entries wait until they reach the head.
                for (CartRunnable rb : mDbCommandQueue) {
                    if (rb.isReducible()) {
                        reducibleRunnables++;
                    } else {
                        firstToLastAllReducible = false;
                        break;
                    }
                }

                // Example: [save1, save2, save3] becomes [save3], and save3 runs.
                if (firstToLastAllReducible) { //if entire queue is reducible, prune all but the last one
                    List<CartRunnable> allButLast = mDbCommandQueue.subList(0, mDbCommandQueue.size() - 1);
                    allButLast.clear();
                } else if (reducibleRunnables > 0) { //otherwise reduce all but the last of leading reducible runnables
                    // Keeps only the last entry of the leading run. Example: [save1, save2, save3,
                    // delete, save4] gives reducibleRunnables = 3, clears indices 0 to 1, and
                    // leaves [save3, delete, save4]. With one leading reducible entry the sublist
                    // is empty and nothing is removed.
                    List<CartRunnable> reducibleSublist = mDbCommandQueue.subList(0, reducibleRunnables - 1);
                    reducibleSublist.clear();
                }

            }

            // Only reached after the flusher saw a non-empty queue. Reduction always keeps at
            // least one entry, so index 0 exists here.
            cartRunnable = mDbCommandQueue.get(0);
            mDbCommandQueue.remove(0);
        }
        return cartRunnable;
    }

    /**
     * previousQty is the positive magnitude of the old quantity (setItemQuantity passes it
     * negated). refundedQty is the new quantity negated. The item's discount and tax amounts are
     * replaced with the share for refundedQty.
     */
    private void prepareItemQuantitiyForRefundCalculation(CartObject cartObject, BigDecimal previousQty) {

        /*
         * Spreads the item's discount and tax amounts over the refunded quantity. When the last items of the set
         * are refunded, the rounding remainder is added to the refunded amount.
         */

        List<BigDecimal> itemDiscountAmounts = new ArrayList<>();
        List<BigDecimal> itemTaxAmounts = new ArrayList<>();
        List<BigDecimal> associatedItemTaxAmounts = cartObject.getCartItem().getAssociatedItemTaxAmounts();
        List<BigDecimal> associatedDiscountAmounts = cartObject.getCartItem().getAssociatedDiscountAmounts();

        // Refund quantities are stored negative on the item, so negating gives a positive count.
        // For example, quantity -1 gives refundedQty 1.
        BigDecimal refundedQty = cartObject.getCartItem().getQuantity().negate();

        // This is the last slice when the units already refunded plus this refund use up the whole
        // previous quantity. For example, previousQty 3 with refunded quantity 2 and refundedQty 1
        // gives 3 = 3, so it is true.
        boolean isLastItemInSetToRefund = previousQty
                .compareTo(cartObject.getCartItem().getRefundedQuantity().add(refundedQty)) == 0;

        if (associatedDiscountAmounts != null) {
            for (BigDecimal discAmount : associatedDiscountAmounts) {
                // Splits the discount per unit at two decimals, HALF_UP. For example, 10.00 over 3
                // units gives 3.33 per unit.
                BigDecimal perItemDiscAmount = discAmount.divide(previousQty, 2, RoundingMode.HALF_UP);
                // Example: 3.33 per unit times 1 refunded unit gives 3.33. The locale formatter
                // then normalizes and rounds it.
                BigDecimal refundedDiscAmount = perItemDiscAmount.multiply(refundedQty);
                BigDecimal normalizedDiscAmount = getCurrencyManager().normalizeValue(refundedDiscAmount);
                BigDecimal roundedDiscAmount = getCurrencyManager().roundValue(normalizedDiscAmount);

                if (isLastItemInSetToRefund) {
                    // Adds the rounding remainder on the last slice so the refunded parts add back
                    // up to the original. For example, 10.00 - 3.33 * 3 = 0.01, so the final unit
                    // refunds 3.34 when the formatter keeps two decimals.
                    BigDecimal valueToDistribute = discAmount.subtract(perItemDiscAmount.multiply(previousQty));
                    roundedDiscAmount = roundedDiscAmount.add(valueToDistribute);
                }

                itemDiscountAmounts.add(roundedDiscAmount);
            }

            // Replaces the list as a whole. The new list has one entry for each entry of the old
            // one, in the same order, so index alignment with the discount numbers is kept.
            cartObject.getCartItem().setAssociatedDiscountAmounts(itemDiscountAmounts);
        }

        if (associatedItemTaxAmounts != null) {
            for (BigDecimal taxAmount : associatedItemTaxAmounts) {
                // Tax amounts are negated here, and the result is negated back below, so the
                // per-unit split and remainder logic match the discount loop exactly.
                BigDecimal positiveTaxAmount = taxAmount.negate();
                BigDecimal perItemTaxAmount = positiveTaxAmount.divide(previousQty, 2, RoundingMode.HALF_UP);
                BigDecimal refundedTaxAmount = perItemTaxAmount.multiply(refundedQty);
                BigDecimal normalizedTaxAmount = getCurrencyManager().normalizeValue(refundedTaxAmount);
                BigDecimal roundedTaxAmount = getCurrencyManager().roundValue(normalizedTaxAmount);

                if (isLastItemInSetToRefund) {
                    BigDecimal valueToDistribute = positiveTaxAmount.subtract(perItemTaxAmount.multiply(previousQty));
                    roundedTaxAmount = roundedTaxAmount.add(valueToDistribute);
                }
                // Restores the tax's original sign. For example, a stored -0.90 over 3 units with
                // 1 refunded comes back as -0.30.
                itemTaxAmounts.add(roundedTaxAmount.negate());
            }
            cartObject.getCartItem().setAssociatedItemTaxAmounts(itemTaxAmounts);
        }
    }

    /**
     * Stores or replaces this tender's entry in the transaction's tender info map, keyed by tender
     * number. The map container is created on first use. Calling it again after a status change
     * refreshes the stored entry.
     */
    private void putTransactionTenderInfo(TxDbTender tender) {
        if (tender != null) {
            TransactionTenderInfo.TenderInfo tenderInfo = TransactionTenderInfoExtensions.createTenderInfo(tender);
            if (mTransaction.getTransactionTenderInfo() == null) {
                mTransaction.setTransactionTenderInfo(new TransactionTenderInfo());
            }
            mTransaction.getTransactionTenderInfo().putTenderInfo(tender.getTenderNumber(), tenderInfo);
        }
    }

    /**
     * Always returns a new list, even when there is nothing to drop. The first tax seen for each
     * inventory id is kept and input order is preserved.
     */
    private List<CartTax> removeDuplicateTaxesIfNeeded(List<CartTax> appliedTaxes) {
        List<CartTax> taxes = new ArrayList<>();
        for (CartTax tax : appliedTaxes) {
            boolean uniqueTax = true;
            for (CartTax taxList : taxes) {
                if (taxList.getInventoryId() == tax.getInventoryId()) {
                    uniqueTax = false;
                    break;
                }
            }
            if (uniqueTax) {
                taxes.add(tax);
            }
        }
        return taxes;
    }

    /**
     * Only for an empty cart, meaning no objects and no tenders. The first item then restarts the
     * creation and revision times, so the transaction's age counts from when something was
     * actually added.
     */
    private void resyncTransactionStartDateTimesIfNeeded() {
        if (isEmpty()) {
            Date now = new Date();
            mTransaction.setCreationDateTime(now);
            mTransaction.setRevisionDateTime(now);
        }
    }

    /**
     * Applies only to order-level, non-promotion discounts that already list tender numbers. It
     * rebuilds the tender links from those numbers, keeping only tenders that are still paid, and
     * records the discount on each matched tender with a zero amount.
     */
    private void setOrderLevelDiscountAssociatedCashTenderValues(CartObject cartObject, boolean commitDatabaseChange) {

        if (cartObject.getCartDiscount().getLevelType() != null && (cartObject.getCartDiscount().getLevelType()
                == DiscountLevelType.Order && cartObject.getCartDiscount().getMode() != DiscountMode.Promotion) &&
                cartObject.getCartDiscount().getAssociatedTenderNumbers() != null) {

            List<Long> associatedTenderDiscountNumbers = new ArrayList<>();
            List<Long> associatedTenderNumber = new ArrayList<>();
            List<BigDecimal> associatedTenderDiscountAmounts = new ArrayList<>();

            for (Long associatedTenderNumberToSet : cartObject.getCartDiscount().getAssociatedTenderNumbers()) {
                // A listed tender number that no longer matches a paid tender is dropped from the
                // rebuilt association. The break stops after the first match, so each number links
                // at most once.
                for (TxDbTender tender : getPaidTenders()) {
                    if (associatedTenderNumberToSet
                            == tender.getTenderNumber()) {
                        associatedTenderDiscountNumbers.add(getNewNumber());
                        associatedTenderNumber.add(tender.getTenderNumber());
                        associatedTenderDiscountAmounts.add(BigDecimal.ZERO);

                        tender.addAssociatedDiscountNumber(cartObject.getCartDiscount().getDiscountNumber());
                        tender.addAssociatedDiscountAmount(BigDecimal.ZERO);
                        break;
                    }
                }
            }

            // Both branches store the same three lists. The commit path goes through
            // setDiscountTenderAssns with recalculation off, so the only extra effect is a
            // transaction revision stamp.
            if (commitDatabaseChange) {
                setDiscountTenderAssns(cartObject, associatedTenderDiscountNumbers, associatedTenderNumber, associatedTenderDiscountAmounts, false);
            } else {
                CartDiscount cartDiscount = cartObject.getCartDiscount();
                cartDiscount.setAssociatedTenderDiscountNumbers(associatedTenderDiscountNumbers);
                cartDiscount.setAssociatedTenderNumbers(associatedTenderNumber);
                cartDiscount.setAssociatedTenderDiscountAmounts(associatedTenderDiscountAmounts);
            }
        }
    }

    /**
     * Links an order-level, non-promotion discount to every current item that is discountable, or
     * to all items when the discount ignores the discountable policy. Each link gets a new
     * item-discount number and a zero amount, filled in later by recalculation.
     */
    private void setOrderLevelDiscountAssociatedItemValues(CartObject cartObject, boolean commitDatabaseChange) {

        CartDiscount cartDiscount = cartObject.getCartDiscount();

        if (cartDiscount.getLevelType() != null && (cartDiscount.getLevelType()
                == DiscountLevelType.Order && cartDiscount.getMode() != DiscountMode.Promotion)) {

            List<Long> associatedItemDiscountNumbers = new ArrayList<>();
            List<Long> associatedItemNumbers = new ArrayList<>();
            List<BigDecimal> associatedItemDiscountAmounts = new ArrayList<>();

            for (CartObject co : getItems()) {
                CartItem cartItem = co.getCartItem();
                if (cartItem.isDiscountable() || cartDiscount.ignoresDiscountablePolicy()) {

                    associatedItemDiscountNumbers.add(getNewNumber());
                    associatedItemNumbers.add(cartItem.getItemNumber());
                    associatedItemDiscountAmounts.add(BigDecimal.ZERO);
                }
            }

            // As with the tender variant, passing false skips recalculation. The commit path only
            // adds a revision stamp, and the caller recalculates afterward.
            if (commitDatabaseChange) {
                setDiscountItemAssns(cartObject, associatedItemDiscountNumbers, associatedItemNumbers, associatedItemDiscountAmounts, false);
            } else {
                CartDiscount cartDiscountToUpdate = cartObject.getCartDiscount();
                cartDiscountToUpdate.setAssociatedItemDiscountNumbers(associatedItemDiscountNumbers);
                cartDiscountToUpdate.setAssociatedItemNumbers(associatedItemNumbers);
                cartDiscountToUpdate.setAssociatedItemDiscountAmounts(associatedItemDiscountAmounts);
            }

        }
    }

    /**
     * For each discount this item points to, rebuilds that discount's three parallel lists without
     * the entries whose item number equals the removed object's object number. The lists are then
     * stored without recalculation, since removeObject recalculates at the end.
     */
    private void updateAssociatedItemDiscountNumbersIfNecessary(CartObject cartObjectToRemove) {

        if (cartObjectToRemove.getCartItem().getAssociatedDiscountNumbers() != null &&
                cartObjectToRemove.getCartItem().getAssociatedDiscountNumbers().size() > 0) {
            for (Long discountNumberToUpdate : cartObjectToRemove.getCartItem().getAssociatedDiscountNumbers()) {
                CartObject discountCartObject = getDiscountByCartObjectNumber(discountNumberToUpdate);

                if (discountCartObject != null) {
                    List<Long> associatedItemDiscountNumbers = new ArrayList<>();
                    List<Long> associatedItemNumbers = new ArrayList<>();
                    List<BigDecimal> associatedItemDiscountAmounts = new ArrayList<>();

                    CartDiscount cartDiscount = discountCartObject.getCartDiscount();
                    // Walks the three lists by shared index, so they must have equal length.
                    // Copying matching indices keeps the three lists aligned.
                    for (int i = 0; i < cartDiscount.getAssociatedItemNumbers().size(); i++) {

                        long itemDiscountNumber = cartDiscount.getAssociatedItemDiscountNumbers().get(i);
                        long associatedItemNumber = cartDiscount.getAssociatedItemNumbers().get(i);
                        BigDecimal itemDiscountAmount = cartDiscount.getAssociatedItemDiscountAmounts().get(i);

                        if (associatedItemNumber != cartObjectToRemove.getObjectNumber()) {
                            associatedItemDiscountNumbers.add(itemDiscountNumber);
                            associatedItemNumbers.add(associatedItemNumber);
                            associatedItemDiscountAmounts.add(itemDiscountAmount);
                        }
                    }

                    setDiscountItemAssns(discountCartObject, associatedItemDiscountNumbers, associatedItemNumbers, associatedItemDiscountAmounts, false);

                }

            }
        }

    }

    /**
     * Same rebuild for taxes: every tax reached through this item's item-tax numbers loses the
     * entries whose item number is the removed item's. Other items' links keep their numbers and
     * amounts.
     */
    private void updateAssociatedItemTaxNumbersIfNecessary(CartObject cartObjectToRemove) {
        if (cartObjectToRemove.getCartItem().getAssociatedItemTaxNumbers() != null &&
                cartObjectToRemove.getCartItem().getAssociatedItemTaxNumbers().size() > 0) {
            for (Long taxNumberToUpdate : cartObjectToRemove.getCartItem().getAssociatedItemTaxNumbers()) {
                CartTax taxObject = getCartTaxByItemTaxNumber(taxNumberToUpdate);
                if (taxObject != null) {
                    List<Long> associatedItemTaxNumbers = new ArrayList<>();
                    List<Long> associatedItemNumbers = new ArrayList<>();
                    List<BigDecimal> associatedItempTaxAmounts = new ArrayList<>();

                    // Index-aligned walk over the tax's parallel lists. Entries for other items
                    // are copied in their original order.
                    for (int i = 0; i < taxObject.getAssociatedItemNumbers().size(); i++) {
                        long itemTaxNumber = taxObject.getAssociatedItemTaxNumbers().get(i);
                        long associatedItemNumber = taxObject.getAssociatedItemNumbers().get(i);
                        BigDecimal itemTaxAmount = taxObject.getAssociatedItemTaxAmounts().get(i);

                        if (associatedItemNumber != cartObjectToRemove.getCartItem().getItemNumber()) {
                            associatedItemTaxNumbers.add(itemTaxNumber);
                            associatedItemNumbers.add(associatedItemNumber);
                            associatedItempTaxAmounts.add(itemTaxAmount);
                        }
                    }

                    taxObject.setAssociatedItemTaxNumbers(associatedItemTaxNumbers);
                    taxObject.setAssociatedItemNumbers(associatedItemNumbers);
                    taxObject.setAssociatedItemTaxAmounts(associatedItempTaxAmounts);

                }
            }
        }
    }

    /**
     * When a discountable item joins a cart that already has order-level discounts, each such
     * discount gains one more link: a fresh item-discount number, this object's number, and a zero
     * amount. Null lists are replaced with new ones first.
     */
    private void updateOrderLevelDiscountsAssociatedItemValues(CartObject cartObject) {
        CartItem cartItem = cartObject.getCartItem();

        if (cartItem.isDiscountable() && containsOrderLevelDiscounts()) {

            for (CartObject co : getDiscounts(DiscountLevelType.Order)) {
                CartDiscount cartDiscount = co.getCartDiscount();

                // When the discount already has lists, these are the same objects, appended in
                // place and then set back.
                List<Long> associatedItemDiscountNumbers = cartDiscount
                        .getAssociatedItemDiscountNumbers() == null ? new ArrayList<Long>() : cartDiscount
                        .getAssociatedItemDiscountNumbers();
                List<Long> associatedItemNumbers = cartDiscount
                        .getAssociatedItemNumbers() == null ? new ArrayList<Long>() : cartDiscount
                        .getAssociatedItemNumbers();
                List<BigDecimal> associatedItemDiscountAmounts = cartDiscount
                        .getAssociatedItemDiscountAmounts() == null ? new ArrayList<BigDecimal>() : cartDiscount
                        .getAssociatedItemDiscountAmounts();

                associatedItemDiscountNumbers.add(getNewNumber());
                associatedItemNumbers.add(cartObject.getObjectNumber());
                associatedItemDiscountAmounts.add(BigDecimal.ZERO);

                setDiscountItemAssns(co, associatedItemDiscountNumbers, associatedItemNumbers, associatedItemDiscountAmounts, false);

            }
        }
    }

    /**
     * Removes taxes that no longer link to any item. removeObject calls it after the removed
     * item's tax links are dropped but before the item leaves mCartObjects.
     */
    private void updateTaxesIfNecessary() {
        List<CartTax> taxesToRemove = new ArrayList<>();

        for (CartTax tax : mCartTaxes) {
            boolean removeTax = true;
            for (CartObject cartObject : getItems()) {
                if (tax.isAssociatedWithItemNumber(cartObject.getCartItem().getItemNumber())) {
                    removeTax = false;
                    break;
                }
            }
            if (removeTax) {
                taxesToRemove.add(tax);
            }
        }

        // Removed in a second pass so mCartTaxes is not modified while it is being iterated
        if (taxesToRemove.size() > 0) {
            for (CartTax tax : taxesToRemove) {
                mCartTaxes.remove(tax);
            }
        }
    }

    /**
     * Stamps the tender with the current time and the transaction's user id, not the user who
     * created the tender.
     */
    private void updateTenderRevision(TxDbTender tenderToUpdate) {
        tenderToUpdate.setRevisionDateTime(new Date());
        tenderToUpdate.setRevisionUserId(getTransactionUserId());
    }

    private void updateTransactionRevision() {
        mTransaction.setRevisionDateTime(new Date());
        mTransaction.setRevisionUserId(getTransactionUserId());
    }

    /**
     * Stored on the transaction as the count of station items with no print time yet. Called
     * whenever items or print times change.
     */
    private void updateUnprintedItemCount() {
        mTransaction.setItemsNotPrinted(getUnprintedItemCount());
    }

    /**
     * A batch number of zero or less marks a cart that has not been claimed or set up for
     * checkout. Every tender and checkout method checks this first and throws.
     */
    private void validateSafeForCheckout() {
        if (getBatchNumber() <= 0) {
            throw new IllegalStateException("Checkout functions cannot be used with this cart");
        }
    }

    /**
     * Merges another cart's objects through addDiscount and addItem, so every copied object gets a
     * new number and its taxes link again through addTaxes. Each add recalculates and commits on
     * its own.
     */
    public synchronized void addCart(Cart sourceCart, boolean includeDiscounts) {
        List<CartObject> cartObjects = sourceCart.getCartObjects();

        for (CartObject cartObject : cartObjects) {

            // IF we're not supposed to process discounts, keep any/all discounts from entering this cart.
            if (!includeDiscounts && cartObject.isDiscount()) {

                continue;
            } else if (cartObject.isDiscount()) {

                this.addDiscount(cartObject.getCartDiscount());

            } else {

                // IF we're not going to honor the incoming discounts, remove all ties to discounts on the item
                if (!includeDiscounts) {

                    // Copies the item and detaches it from the source cart's discount numbers and
                    // amounts, so no links point at discounts that were not brought over.
                    CartItem cartItem = new CartItem(cartObject.getCartItem());
                    cartItem.setAssociatedDiscountNumbers(null);
                    cartItem.setAssociatedDiscountAmounts(null);
                    // Taxes come from the source cart, found by inventory-id match on that cart's
                    // tax list.
                    addItem(cartItem, sourceCart.getAssociatedTaxesForItem(cartObject));

                    // OTHERWISE normal item; bring over the discount(s)
                } else {

                    addItem(cartObject.getCartItem(), sourceCart.getAssociatedTaxesForItem(cartObject));
                }
            }
        }
    }

    /**
     * Works on a copy with a new discount number, so the caller's CartDiscount is left unchanged.
     * Order-level links are built before the object joins the list, and totals are recalculated
     * after.
     */
    public synchronized CartObject addDiscount(CartDiscount cartDiscount) {

        CartDiscount newDiscount = new CartDiscount(cartDiscount);
        newDiscount.setDiscountNumber(getNewNumber());

        CartObject ret = new CartObject(newDiscount);
        ret.setTransactionNumber(getTransactionNumber());

        // false means these calls only store the lists. calculateItemTotals two lines down does
        // the single recalculation.
        setOrderLevelDiscountAssociatedItemValues(ret, false);
        setOrderLevelDiscountAssociatedCashTenderValues(ret, false);
        mCartObjects.add(ret);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();

        return ret;
    }

    public synchronized void addFee(CartFee cartFee) {
        // Unlike addItem and addDiscount, this stores the caller's fee object itself and only sets
        // its transaction number.
        cartFee.setTransactionNumber(getTransactionNumber());
        if (mCartFees == null) {
            mCartFees = new ArrayList<>();
        }
        mCartFees.add(cartFee);

        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Convenience overload with no modifiers and no taxes, so the item joins no tax lists.
     */
    public synchronized CartObject addItem(CartItem cartItem) {
        return addItem(cartItem, null, null);
    }

    public synchronized void addNote(TxDbNote note) {
        // The note gets a new number and the transaction's user for both creation and revision.
        note.setNoteNumber(getNewNumber());

        note.setTransactionNumber(getTransactionNumber());
        note.setCreationDateTime(new Date());
        note.setCreationUserId(getTransactionUserId());
        note.setRevisionDateTime(new Date());
        note.setRevisionUserId(getTransactionUserId());

        // When the transaction already has notes, this is the same list, appended in place and
        // then set back.
        List<TxDbNote> transactionNotes = getTransactionNotes();
        if (transactionNotes == null) {
            transactionNotes = new ArrayList<>();
        }
        transactionNotes.add(note);
        mTransaction.setNotes(transactionNotes);

        updateTransactionRevision();
        commitToDb();
    }

    @Deprecated
    public synchronized void addObject(CartObject cartObject) {
        addObject(cartObject, null, null);
    }

    public synchronized void addOpenRefundTender(TxDbTender tender, int groupId) {
        // The refund flag makes addTender recompute totals from completed refund tenders instead
        // of paid sale tenders.
        addTender(tender, groupId, true);
    }

    public synchronized void addTender(TxDbTender tender, int groupId) {
        addTender(tender, groupId, false);
    }

    /**
     * Builds the receipt alert markers from the given objects, which itself commits once through
     * setTransactionMetaData, then marks the transaction Cancelled and commits again. The two
     * queued saves collapse when the async queue is reducible at its head.
     */
    public synchronized void cancelTransaction(String notes, int batchOrderNumber, List<CartObject> cartObjects, TransactionRecordStatus transactionRecordStatus) {
        validateSafeForCheckout();
        setTransactionItemAlertIndicatorDetailList(cartObjects);

        Date now = new Date();
        mTransaction.setCompletionDateTime(now);
        mTransaction.setComments(notes);
        mTransaction.setBatchOrderNumber(batchOrderNumber);
        mTransaction.setTransactionStatusType(TransactionStatusType.Cancelled);
        mTransaction.setRecordStatus(transactionRecordStatus);

        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Marks the tender Finalized with a Completed credit status. It does not touch payment totals,
     * because those depend on tender status type, not credit status.
     */
    public synchronized void captureTender(TxDbTender tender, SignatureMethod method) {
        validateSafeForCheckout();
        tender.setTenderRecordStatus(TenderRecordStatus.Finalized);
        tender.setSignatureMethod(method);
        tender.setTenderCreditStatusType(TenderCreditStatusType.Completed);

        updateTenderRevision(tender);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Assigns the cart to a batch and register and records the claim time. Afterward
     * validateSafeForCheckout passes as long as batchNumber is positive.
     */
    public synchronized void claim(long batchNumber, int registerId, String registerName, boolean serverUpdateNeeded) {
        Date now = new Date();
        mTransaction.setBatchNumber(batchNumber);
        mTransaction.setRegisterId(registerId);
        mTransaction.setRegisterName(registerName);
        mTransaction.setClaimDateTime(now);
        mTransaction.setServerUpdateNeeded(serverUpdateNeeded);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Removes all items, discounts, taxes, notes and the record of deleted printed items. Tenders
     * and fees are left untouched, and totals are recalculated from an empty item list.
     */
    public synchronized void clear(boolean clearCustomer) {
        mCartObjects.clear();
        mDeletedPrintedCartObjects.clear();
        mCartTaxes.clear();
        mTransaction.setNotes(null);
        if (clearCustomer) {
            mTransaction.setCustomerLoyaltyId(null);
            mTransaction.setCustomerId(null);
            // getTransactionMetaData creates the metadata when it is missing, so this always has
            // an object to clear.
            getTransactionMetaData().setLoyaltyMetaData(null);
            mTransaction.setMetaData(getTransactionMetaData());
        }
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * The third parameter is stored as the transaction's record status.
     */
    public synchronized void completeTransaction(int batchOrderNumber, TransactionStatusType transactionStatusType, TransactionRecordStatus tenderRecordStatus) {
        validateSafeForCheckout();
        Date now = new Date();
        mTransaction.setCompletionDateTime(now);
        mTransaction.setBatchOrderNumber(batchOrderNumber);
        mTransaction.setTransactionStatusType(transactionStatusType);
        mTransaction.setRecordStatus(tenderRecordStatus);
        updateTransactionRevision();
        commitToDb();
    }

    public boolean containsDiscounts() {
        for (CartObject co : mCartObjects) {
            if (co.isDiscount()) {
                return true;
            }
        }
        return false;
    }

    public boolean containsItems() {
        for (CartObject co : mCartObjects) {
            if (co.isItem()) {
                return true;
            }
        }
        return false;
    }

    public boolean containsManualDiscounts() {
        // Delegates to CartCalculator so this check and the calculator use the same rule for what
        // counts as a manual discount.
        return CartCalculator.containsManualDiscounts(mCartObjects);
    }

    public boolean containsOrderLevelDiscounts() {
        for (CartObject co : mCartObjects) {
            if (co.isDiscount() && co.getCartDiscount().getLevelType() != null && (
                    co.getCartDiscount().getLevelType() == DiscountLevelType.Order)) {
                return true;
            }
        }
        return false;
    }

    public boolean containsPromotions() {
        for (CartObject co : mCartObjects) {
            if (co.isDiscount() && co.getCartDiscount().getMode() != null && (
                    co.getCartDiscount().getMode() == DiscountMode.Promotion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Not synchronized, but doDbOperation is. The removal runs queued or inline like any other
     * database operation and is skipped for in-memory carts. The tender stays in mTenders, and
     * getTransactionNumber is read when the runnable runs, not when it is queued.
     */
    public void deleteTenderByTenderNumber(final long tenderNumber) {
        doDbOperation(new CartRunnable(new Runnable() {
            @Override
            public void run() {
                mDao.removeTender(getTransactionNumber(), tenderNumber);
            }
        }, "delete tender from db", true));

        logEvent("Delete tender from TENDERS and update TenderInfoMap of transaction");
    }

    /**
     * Parses a Cart of the same runtime class and returns the new object, or this same cart if
     * parsing throws. Transient fields (mDao, mCurrencyManager) and the static executor are not
     * part of the JSON, so the result has no DAO.
     */
    public Cart fromJson(String jsonData) {
        boolean ok = true;
        Gson gson = new GsonBuilder().create();
        Cart dp = null;
        try {
            dp = gson.fromJson(jsonData, this.getClass());
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
            ok = false;
        }

        if (ok) {
            return dp;
        } else return this;
    }

    public List<TxDbTender> getAllStoreAndForwardTenders() {
        // Positional flags are paid, historical, authorized, terminalCapture and storeAndForward,
        // then group and record status. Here only storeAndForward is set.
        return getTenders(false, false, false, false, true, -1, null);
    }

    public List<TxDbTender> getAllTenders() {
        return getAllTenders(-1);
    }

    public List<TxDbTender> getAllTenders(int groupId) {
        return getTenders(false, false, false, false, false, groupId, null);
    }

    public List<TxDbTender> getAllTerminalCaptureTenders() {
        return getTenders(false, false, false, true, false, -1, null);
    }

    public List<TxDbTender> getAllTerminalCaptureTenders(TenderRecordStatus tenderRecordStatus) {
        return getTenders(false, false, false, true, false, -1, tenderRecordStatus);
    }

    /**
     * Wraps one object in a list and delegates. Returns an empty list for a discount object.
     */
    public List<CartTax> getAssociatedTaxesForItem(CartObject cartObject) {
        List<CartObject> cartObjects = new ArrayList<>();
        cartObjects.add(cartObject);
        return getAssociatedTaxesForItems(cartObjects);
    }

    public List<CartTax> getAssociatedTaxesForItems() {
        return getAssociatedTaxesForItems(mCartObjects);
    }

    /**
     * Collects every tax linked to any of the given items, keeping one tax per inventory id, the
     * first one seen. Non-item objects are skipped. The result holds the cart's own CartTax
     * objects, not copies.
     */
    public List<CartTax> getAssociatedTaxesForItems(List<CartObject> cartObjects) {
        List<CartTax> cartTaxes = new ArrayList<>();

        for (CartObject cartObject : cartObjects) {
            if (cartObject.isItem()) {
                for (CartTax possibleTax : mCartTaxes) {

                    boolean addPossibleTax = true;
                    // Rescans the result for each candidate. The loop keeps going after a match,
                    // but one match is enough to exclude the tax.
                    for (CartTax externalPossbileTax : cartTaxes) {
                        if (possibleTax.getInventoryId() == externalPossbileTax.getInventoryId()) {
                            addPossibleTax = false;
                        }
                    }

                    if (addPossibleTax && possibleTax.isAssociatedWithItemNumber(cartObject.getCartItem().getItemNumber())) {
                        cartTaxes.add(possibleTax);
                    }
                }
            }
        }

        return cartTaxes;
    }

    public long getBatchNumber() {
        return mTransaction.getBatchNumber();
    }

    public int getBatchOrderNumber() {
        return mTransaction.getBatchOrderNumber();
    }

    @Override
    public List<CartFee> getCartFees() {
        return mCartFees;
    }

    public CartMetaData getCartMetaData() {
        return mTransaction.getCartMetaData();
    }

    @Override
    public List<CartObject> getCartObjects() {
        // Sorts the live list in place and returns it. Callers that add or remove through the
        // returned list change the cart directly, without recalculation or commit.
        Collections.sort(mCartObjects);
        return mCartObjects;
    }

    /**
     * Linear search across all taxes and their item-tax numbers. Returns null when no tax owns the
     * number, and callers such as updateAssociatedItemTaxNumbersIfNecessary skip that case.
     */
    public CartTax getCartTaxByItemTaxNumber(long itemTaxNumber) {
        for (CartTax tax : getTaxes()) {
            for (Long t : tax.getAssociatedItemTaxNumbers()) {
                if (t == itemTaxNumber) {
                    return tax;
                }
            }
        }

        return null;
    }

    /**
     * Builds a self-contained snapshot with the same copies commitToDb makes, which the CartValues
     * constructor can use to rebuild a cart later.
     */
    public CartValues getCartValues() {
        CartBehavior clonedCartBehavior = cloneCartBehavior();
        TxDbTransaction clonedTransaction = cloneTransaction();
        List<CartObject> clonedCartObjects = cloneCartObjects();
        List<CartTax> clonedCartTaxes = cloneCartTaxes();
        List<TxDbTender> clonedTenders = cloneTenders();
        List<CartFee> clonedCartFees = cloneCartFees();
        CartValues cartValues = new CartValues();
        cartValues.setCartBehavior(clonedCartBehavior);
        cartValues.setTransaction(clonedTransaction);
        cartValues.setCartObjects(clonedCartObjects);
        cartValues.setCartTaxes(clonedCartTaxes);
        cartValues.setTenders(clonedTenders);
        cartValues.setCartFees(clonedCartFees);
        return cartValues;
    }

    public CheckoutState getCheckoutState() {
        // Null when the transaction has no cart metadata yet. setCheckoutState creates the
        // metadata on first write.
        return mTransaction.getCartMetaData() != null ?
                mTransaction.getCartMetaData().getCheckoutState() :
                null;
    }

    public List<CartObject> getDeletedPrintedCartObjects() {
        return mDeletedPrintedCartObjects;
    }

    public CartObject getDiscountByCartObjectNumber(long cartObjectNumber) {
        for (CartObject cartDiscount : getDiscounts()) {
            if (cartDiscount.getObjectNumber() == cartObjectNumber) {
                return cartDiscount;
            }
        }
        return null;
    }

    public CartObject getDiscountByDiscountNumber(long discountNumber) {
        for (CartObject cartDiscount : getDiscounts()) {
            if (cartDiscount.getCartDiscount().getDiscountNumber() == discountNumber) {
                return cartDiscount;
            }
        }
        return null;
    }

    public CartObject getDiscountByInventoryId(int discountInventoryId) {
        for (CartObject cartDiscount : getDiscounts()) {
            if (cartDiscount.getCartDiscount().getInventoryId() == discountInventoryId) {
                return cartDiscount;
            }
        }
        return null;
    }

    public BigDecimal getDiscountTotal() {
        return mTransaction.getDiscountAmount();
    }

    public BigDecimal getDiscountableSubtotal() {
        return mTransaction.getDiscountableSubtotal();
    }

    /**
     * Returns a new, sorted list of this cart's discounts. This method always returns a new list.
     *
     * @return a sorted list
     */
    public List<CartObject> getDiscounts() {
        // A fresh list, so callers such as removeDiscounts can remove objects from the cart while
        // they iterate it.
        ArrayList<CartObject> cartDiscounts = new ArrayList<>();
        for (CartObject co : mCartObjects) {
            if (co.isDiscount()) {
                cartDiscounts.add(co);
            }
        }
        Collections.sort(cartDiscounts);
        return cartDiscounts;
    }

    /**
     * Returns the discounts of the given item that no longer apply once the item is removed from the transaction:
     * item level discounts, and bundle discounts whose quantity rules are no longer met.
     */
    public List<CartObject> getDiscountsToRemoveFromItemRemoval(CartObject cartObjectToRemove) {

        // Finds each discount by matching the item's associated discount numbers against discount
        // object numbers. Item-level discounts always go. Bundle discounts go unless the quantity
        // left after removal still meets the bundle limits.
        List<CartObject> cartDiscountsImpactedByLineItemRemoval = new ArrayList<>();

        if (cartObjectToRemove.getCartItem().getAssociatedDiscountNumbers() != null &&
                cartObjectToRemove.getCartItem().getAssociatedDiscountAmounts() != null) {

            for (Long discountNumberToCheck : cartObjectToRemove.getCartItem().getAssociatedDiscountNumbers()) {
                CartObject cartDiscountToCheck = null;

                for (CartObject possibleCartObject : getDiscounts()) {
                    if (possibleCartObject.getObjectNumber() == discountNumberToCheck) {
                        cartDiscountToCheck = possibleCartObject;
                        break;
                    }
                }

                CartDiscount cartDiscount = cartDiscountToCheck.getCartDiscount();

                int shouldRemoveCartDiscount = 1;

                switch (cartDiscount.getLevelType()) {
                    case Item:
                        cartDiscountsImpactedByLineItemRemoval.add(cartDiscountToCheck);
                        break;
                    case Bundle:
                        // Sums the integer quantities of all items linked to the bundle, including
                        // the one being removed, then subtracts that item below. For example,
                        // links with 2 + 1 + 1 units and removal of the 1-unit item leave 3.
                        int totalQuantity = 0;

                        for (Long associatedItemNumber : cartDiscount.getAssociatedItemNumbers()) {
                            totalQuantity += getItemByCartObjectNumber(associatedItemNumber)
                                    .getCartItem().getQuantity().intValue();
                        }

                        int postRemovalQuantity = totalQuantity -
                                cartObjectToRemove.getCartItem().getQuantity().intValue();
                        // A missing limit becomes -1, which the checks below treat as "no limit".
                        Integer bundleMinQuantity = cartDiscount.getMinItems() == null ? -1 : cartDiscount
                                .getMinItems();
                        Integer bundleMaxQuantity = cartDiscount.getMaxItems() == null ? -1 : cartDiscount
                                .getMaxItems();

                        if (bundleMinQuantity > 0 && bundleMaxQuantity > 0) {

                            // A fixed-size bundle (min equal to max) survives only at exactly that
                            // size. With min = max = 3, 3 remaining keeps it and 2 removes it.
                            if (bundleMinQuantity == bundleMaxQuantity) {

                                if (postRemovalQuantity == bundleMinQuantity) {
                                    shouldRemoveCartDiscount = 0;
                                }

                            } else {

                                // With both limits and min below max, only the minimum is checked.
                                // For example, min 2 and max 5 with 3 remaining keeps the
                                // discount.
                                if (postRemovalQuantity >= bundleMinQuantity) {
                                    shouldRemoveCartDiscount = 0;
                                }
                            }
                        } else if (bundleMinQuantity > 0) {

                            // Only a minimum: for example, min 2 with 1 remaining removes the
                            // discount, and 2 remaining keeps it.
                            if (postRemovalQuantity >= bundleMinQuantity) {
                                shouldRemoveCartDiscount = 0;
                            }

                        }

                        // With no positive minimum, shouldRemoveCartDiscount stays 1 and the
                        // bundle discount is removed. Level types other than Item and Bundle never
                        // reach the result list.
                        if (shouldRemoveCartDiscount == 1) {
                            cartDiscountsImpactedByLineItemRemoval.add(cartDiscountToCheck);
                        }

                        break;
                }

            }

        }

        return cartDiscountsImpactedByLineItemRemoval;

    }

    /**
     * Returns discounts whose discount number appears in the tender's associated discount numbers,
     * such as those linked by setOrderLevelDiscountAssociatedCashTenderValues. Empty when the
     * tender has no such list.
     */
    public List<CartObject> getDiscountsToRemoveFromTenderRemoval(TxDbTender txDbTenderToRemove) {
        List<CartObject> cartObjects = new ArrayList<>();

        if (txDbTenderToRemove.getAssociatedDiscountNumber() == null) {
            return cartObjects;
        }

        for (CartObject cartObject : getDiscounts()) {
            for (Long txDbAssociatedDiscountNumbers : txDbTenderToRemove.getAssociatedDiscountNumber()) {

                if (cartObject.getCartDiscount().getDiscountNumber() == txDbAssociatedDiscountNumbers) {
                    cartObjects.add(cartObject);
                    break;
                }
            }
        }

        return cartObjects;
    }

    public List<CartFee> getFees() {
        return mCartFees;
    }

    /**
     * Returns -1 when there is no cart metadata, no map, or no entry for the key. Callers cannot
     * tell a missing entry from a stored value of -1.
     */
    public long getFromAuxiliaryNumberMap(long key) {

        CartMetaData cartMetaData = getCartMetaData();

        if (cartMetaData != null && cartMetaData.getAuxiliaryNumberMap() != null && cartMetaData
                .getAuxiliaryNumberMap()
                .get(key) != null) {
            return cartMetaData.getAuxiliaryNumberMap().get(key);
        }
        return -1;
    }

    public List<CartObject> getGiftCardCartObjects() {
        return mGiftCardCartObjects;
    }

    @Override
    public void setGiftCardObjects(List<CartObject> giftCardCartObjects) {
        mGiftCardCartObjects = giftCardCartObjects;
    }

    @Override
    public List<CartObject> getGiftCardObjects() {
        return mGiftCardCartObjects;
    }

    public BigDecimal getGrandTotal() {
        return mTransaction.getGrandTotal();
    }

    public BigDecimal getGrandTotal(int groupId) {
        // Unlike getGrandTotal(), which reads the stored transaction total, this adds paid order
        // amounts and tips for one group. Tips count only from authorized paid tenders, and
        // rounding is not included.
        return BigDecimal.ZERO.add(getTotalPaid(groupId)).add(getTotalTips(groupId));
    }

    public CartObject getItemByCartObjectNumber(long cartObjectNumber) {
        // Goes through getCartObjects, so as a side effect the live list is sorted in place.
        List<CartObject> cartObjects = getCartObjects();

        for (CartObject co : cartObjects) {
            if (co.getObjectNumber() == cartObjectNumber) {
                return co;
            }
        }
        return null;
    }

    public CartObject getItemByInventoryId(int itemInventoryId) {
        for (CartObject cartObject : getItems()) {
            if (cartObject.getCartItem().getInventoryId() == itemInventoryId) {
                return cartObject;
            }
        }

        return null;
    }

    /**
     * Returns the number of unique items in the cart
     */
    public int getItemCount() {
        // Counts item objects only, not discounts. An item with quantity 5 counts as 1.
        return getItems().size();
    }

    public BigDecimal getItemCountWithQty() {
        return mItemCountWithQty;
    }

    public List<Integer> getItemInventoryIds() {
        List<Integer> itemInventoryIds = new ArrayList<>();

        for (CartObject cartObject : getItems()) {
            // Any negative inventory id is left out, not only -1.
            if (cartObject.getCartItem().getInventoryId() > -1) { // -1 is considered invalid
                itemInventoryIds.add(cartObject.getCartItem().getInventoryId());
            }
        }

        return itemInventoryIds;
    }

    /**
     * Returns a new, sorted list of this cart's items. This method always returns a new list.
     *
     * @return a sorted list
     */
    public List<CartObject> getItems() {
        ArrayList<CartObject> ret = new ArrayList<>();
        for (CartObject co : mCartObjects) {
            if (co.isItem()) {
                ret.add(co);
            }
        }
        Collections.sort(ret);
        return ret;
    }

    public List<CartDiscount> getLoyaltyRewards() {
        List<CartDiscount> loyaltyRewards = new ArrayList<>();

        for (CartObject cartDiscount : getDiscounts()) {
            if (cartDiscount.getCartDiscount().isLoyaltyReward()) {
                loyaltyRewards.add(cartDiscount.getCartDiscount());
            }
        }

        return loyaltyRewards;
    }

    public List<CartObject> getManualDiscounts() {
        List<CartObject> cartObjects = new ArrayList<>();

        for (CartObject cartObject : mCartObjects) {
            if (cartObject.isDiscount() && cartObject.getCartDiscount().getMode() != null && (
                    cartObject.getCartDiscount().getMode() == DiscountMode.Manual)) {
                cartObjects.add(cartObject);
            }
        }

        return cartObjects;
    }

    /**
     * Latest print time among station items, those with a print station id above zero. Returns
     * null when nothing has been printed.
     */
    public Date getMostRecentStationPrintDateTime() {
        Date mostRecentStationPrintDateTime = null;

        for (CartObject co : mCartObjects) {
            if (co.isItem()) {
                CartItem cartItem = co.getCartItem();
                if (cartItem.getPrintStationId() > 0 && cartItem.getPrintDateTime() != null) {
                    if (mostRecentStationPrintDateTime != null) {
                        if (cartItem.getPrintDateTime().after(mostRecentStationPrintDateTime)) {
                            mostRecentStationPrintDateTime = cartItem.getPrintDateTime();
                        }
                    } else {
                        mostRecentStationPrintDateTime = cartItem.getPrintDateTime();
                    }
                }
            }
        }

        return mostRecentStationPrintDateTime;
    }

    /**
     * Builds a fee without adding it to the cart. A percentage fee stores only the percentage, a
     * flat fee stores the value as both set amount and amount, and any other value type leaves
     * both set fields null.
     */
    public CartFee getNewSurchargeFee(String feeName, TenderProgramValueType valueType, BigDecimal value, FeeStatusType statusType) {

        CartFee cartFee = new CartFee();
        cartFee.setFeeNumber(getNewNumber());
        cartFee.setName(feeName);
        cartFee.setType(TenderProgramType.Surcharge);
        cartFee.setValueType(valueType);
        if (cartFee.getValueType() == TenderProgramValueType.Percentage) {
            cartFee.setSetAmount(null);
            cartFee.setSetPercentage(value);
        } else if (cartFee.getValueType() == TenderProgramValueType.FlatAmount) {
            cartFee.setSetAmount(value);
            cartFee.setSetPercentage(null);
            // A flat amount fee takes its set amount as the fee amount.
            cartFee.setAmount(cartFee.getSetAmount());
        }
        cartFee.setFeeStatus(statusType);

        return cartFee;
    }

    /**
     * Sums amounts of fees marked non-refundable. Returns zero when the transaction's total fees
     * are null, zero or negative, even if fee objects exist.
     */
    public BigDecimal getNonRefundableFeeAmount() {
        BigDecimal nonRefundableFees = BigDecimal.ZERO;
        if (getTotalFees() != null && (getTotalFees().compareTo(BigDecimal.ZERO) > 0) && (getFees() != null) && (getFees().size() > 0)) {
            for (CartFee cartFee : getFees()) {
                if (!cartFee.isRefundable()) {
                    nonRefundableFees = nonRefundableFees.add(cartFee.getAmount());
                }
            }
        }
        return nonRefundableFees;
    }

    public int getObjectCount() {
        return mCartObjects.size();
    }

    public List<TxDbTender> getPaidAuthTenders() {
        return getPaidAuthTenders(-1);
    }

    public List<TxDbTender> getPaidAuthTenders(int batchOrderNumber) {
        // The parameter is passed as the group filter, so -1 means all groups.
        return getTenders(true, false, true, false, false, batchOrderNumber, null);
    }

    public List<TxDbTender> getPaidStoreAndForwardTenders() {
        return getTenders(true, false, false, false, true, -1, null);
    }

    public List<TxDbTender> getPaidTenders() {
        return getPaidTenders(-1);
    }

    public List<TxDbTender> getPaidTenders(int groupId) {
        return getTenders(true, false, false, false, false, groupId, null);
    }

    public List<TxDbTender> getPaidTerminalCaptureTenders() {
        return getPaidTerminalCaptureTenders(-1);
    }

    public List<TxDbTender> getPaidTerminalCaptureTenders(int groupId) {
        return getTenders(true, false, false, true, false, groupId, null);
    }

    public List<TxDbTender> getPaidTerminalCaptureTenders(TenderRecordStatus tenderRecordStatus) {
        return getTenders(true, false, false, true, false, -1, tenderRecordStatus);
    }

    public long getParentTransactionNumber() {
        return mTransaction.getParentTransactionNumber();
    }

    public int getPrintableItemCount() {
        // Counts station items whether or not they have been printed.
        return getPrintableItems(false).size();
    }

    public List<CartObject> getPrintableItems(boolean unprintedOnly) {
        List<CartObject> printableItems = new ArrayList<>();
        for (CartObject cartObject : mCartObjects) {
            // Only items assigned to a print station (id above zero) are printable. An item counts
            // as printed once it has a print time.
            if (cartObject.isItem() && cartObject.getCartItem().getPrintStationId() > 0) {
                if (unprintedOnly) { // IF filtering by unprinted, check date time of print job
                    if (cartObject.getCartItem().getPrintDateTime() == null) {
                        printableItems.add(cartObject);
                    }
                } else {
                    printableItems.add(cartObject);
                }
            }
        }
        return printableItems;
    }

    public int getPrintedItemCount() {
        // Printed = printable minus unprinted. For example, 5 station items with 2 lacking a print
        // time gives 3.
        return getPrintableItems(false).size() - getPrintableItems(true).size();
    }

    public List<CartObject> getPromotions() {
        List<CartObject> cartObjects = new ArrayList<>();

        for (CartObject cartObject : mCartObjects) {
            if (cartObject.isDiscount() && cartObject.getCartDiscount().getMode() != null && (
                    cartObject.getCartDiscount().getMode() == DiscountMode.Promotion)) {
                cartObjects.add(cartObject);
            }
        }

        return cartObjects;
    }

    public String getReceiptIdentifier() {
        return mTransaction.getReceiptIdentifier();
    }

    public ReceiptType getReceiptType() {
        return mTransaction.getReceiptType();
    }

    public List<TxDbTender> getRefundTenders() {
        List<TxDbTender> tenders = new ArrayList<>();
        for (TxDbTender tender : getAllTenders()) {
            if (isRefundTender(tender)) {
                tenders.add(tender);
            }
        }
        return tenders;
    }

    public List<TxDbTender> getRefundedTenders() {
        List<TxDbTender> tenders = new ArrayList<>();
        for (TxDbTender tender : getAllTenders()) {
            if (isRefundedTender(tender)) {
                tenders.add(tender);
            }
        }
        return tenders;
    }

    public List<TxDbTender> getReversibleTerminalCaptureTenders() {
        List<TxDbTender> tenders = new ArrayList<>();
        // Keeps tenders that are paid, captured at the terminal, and already Finalized. These are
        // wrapped in a new list.
        List<TxDbTender> paidTenders = getPaidTerminalCaptureTenders(TenderRecordStatus.Finalized);

        tenders.addAll(paidTenders);

        return tenders;
    }

    public long getServerTransactionId() {
        return mTransaction.getServerTransactionId();
    }

    public BigDecimal getSubtotal() {
        return mTransaction.getSubtotal();
    }

    public BigDecimal getTaxAmount() {
        return mTransaction.getTotalTax();
    }

    public List<CartTax> getTaxes() {
        return mCartTaxes;
    }

    public TxDbTender getTender() {
        return mTender;
    }

    public TxDbTender getTenderBeingUnwound() {
        return mTenderBeingUnwound;
    }

    /**
     * Finds the first Applied fee whose number is among the tender's associated fee numbers. Needs
     * cart fees, non-null total fees on the tender, and a non-empty fee number list, and returns
     * null otherwise.
     */
    public CartFee getTenderFee(TxDbTender tenderToUnwind) {
        if (getFees() != null && getFees().size() != 0) {
            if (tenderToUnwind.getTotalFees() != null) {
                if (tenderToUnwind.getAssociatedFeeNumbers() != null &&
                        tenderToUnwind.getAssociatedFeeNumbers().size() != 0) {

                    for (CartFee cartFee : getFees()) {
                        for (Long feeNumbers : tenderToUnwind.getAssociatedFeeNumbers()) {
                            if (cartFee.getFeeNumber() == feeNumbers.longValue() && cartFee
                                    .getFeeStatus() == FeeStatusType.Applied) {
                                return cartFee;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    @Override
    public List<TxDbTender> getTenders() {
        return mTenders;
    }

    public BigDecimal getTotalChange() {
        return mTransaction.getTotalChange();
    }

    /**
     * getPaidTenders already filters by group unless groupId is -1. With -1 the equality check
     * below still keeps only tenders whose own group is -1, so ungrouped tenders are summed and
     * grouped ones are not.
     */
    public BigDecimal getTotalChange(int groupId) {
        BigDecimal totalChange = BigDecimal.ZERO;

        for (TxDbTender paidTender : getPaidTenders(groupId)) {
            if (paidTender.getChangeAmount() != null && groupId == paidTender.getGroupId()) {
                totalChange = totalChange.add(paidTender.getChangeAmount());
            }
        }
        return totalChange;
    }

    public BigDecimal getTotalDue() {
        return mTransaction.getTotalDue();
    }

    public BigDecimal getTotalFees() {
        return mTransaction.getTotalFees();
    }

    public BigDecimal getTotalPaid() {
        return mTransaction.getTotalPaid();
    }

    /**
     * Same group rule as getTotalChange(int): -1 sums only tenders left in group -1. Each paid
     * order amount is added without a null check.
     */
    public BigDecimal getTotalPaid(int batchOrderNumber) {
        BigDecimal totalPaid = BigDecimal.ZERO;
        for (TxDbTender paidTender : getPaidTenders(batchOrderNumber)) {
            if (batchOrderNumber == paidTender.getGroupId()) {
                totalPaid = totalPaid.add(paidTender.getOrderAmount());
            }
        }
        return totalPaid;
    }

    public BigDecimal getTotalRoundingAmount() {
        return mTransaction.getTotalRoundingAmount();
    }

    public BigDecimal getTotalTips() {
        return mTransaction.getTotalTips();
    }

    /**
     * Tips come from tenders that are both paid and authorized, and a null tip is skipped. For
     * example, two card tenders in group 2 with tips 1.00 and 2.50 give 3.50.
     */
    public BigDecimal getTotalTips(int groupId) {
        BigDecimal totalTips = BigDecimal.ZERO;
        for (TxDbTender paidTender : getPaidAuthTenders(groupId)) {
            if (groupId == paidTender.getGroupId() && paidTender.getTipAmount() != null) {
                totalTips = totalTips.add(paidTender.getTipAmount());
            }
        }
        return totalTips;
    }

    @Override
    public TxDbTransaction getTransaction() {
        return mTransaction;
    }

    public Date getTransactionAcceptedDateTime() {
        return mTransaction.getAcceptedDateTime();
    }

    public Date getTransactionAcknowledgmentDateTime() {
        return mTransaction.getAcknowledgmentDateTime();
    }

    public Date getTransactionClaimDateTime() {
        return mTransaction.getClaimDateTime();
    }

    public String getTransactionComments() {
        return mTransaction.getComments();
    }

    public Date getTransactionCompletionDateTime() {
        return mTransaction.getCompletionDateTime();
    }

    public Date getTransactionCreationDateTime() {
        return mTransaction.getCreationDateTime();
    }

    public int getTransactionCreationUserId() {
        return mTransaction.getCreationUserId();
    }

    public List<TransactionCustomFieldDto> getTransactionCustomFields() {
        return mTransaction.getTransactionCustomFields();
    }

    public String getTransactionCustomerId() {
        return mTransaction.getCustomerId();
    }

    public String getTransactionCustomerInvoiceNumber() {
        return mTransaction.getCustomerInvoiceNumber();
    }

    public String getTransactionCustomerLoyaltyId() {
        return mTransaction.getCustomerLoyaltyId();
    }

    public String getTransactionCustomerName() {
        return mTransaction.getCustomerName();
    }

    public String getTransactionCustomerPhone() {
        return mTransaction.getCustomerPhone();
    }

    public String getTransactionErrorMessage() {
        return mTransaction.getErrorMessage();
    }

    public String getTransactionIdentifierName() {
        return mTransaction.getIdentifierName();
    }

    public Integer getTransactionInvoiceCustomerId() {
        return mTransaction.getInvoiceCustomerId();
    }

    public Long getTransactionInvoiceId() {
        return mTransaction.getInvoiceId();
    }

    public int getTransactionItemsNotPrinted() {
        return mTransaction.getItemsNotPrinted();
    }

    /**
     * Creates and attaches empty metadata on first access but does not commit, so the new object
     * is saved with the next commit.
     */
    public TransactionMetaDataDto getTransactionMetaData() {
        if (mTransaction.getMetaData() == null) {
            mTransaction.setMetaData(new TransactionMetaDataDto());
        }

        return mTransaction.getMetaData();
    }

    public List<TxDbNote> getTransactionNotes() {
        return mTransaction.getNotes();
    }

    public NotificationType getTransactionNotificationType() {
        return mTransaction.getNotificationType();
    }

    public long getTransactionNumber() {
        return mTransaction.getTransactionNumber();
    }

    public String getTransactionOrderName() {
        return mTransaction.getOrderName();
    }

    public OrderStatusType getTransactionOrderStatusType() {
        return mTransaction.getOrderStatusType();
    }

    public String getTransactionOrderType() {
        return mTransaction.getOrderType();
    }

    public Integer getTransactionOrderTypeId() {
        return mTransaction.getOrderTypeId();
    }

    public Date getTransactionPickupDateTime() {
        return mTransaction.getPickupDateTime();
    }

    public TransactionPrefs getTransactionPrefs() {
        // Null when either the metadata or its preferences are missing. Unlike
        // getTransactionMetaData, this never creates metadata.
        if (mTransaction.getMetaData() != null && mTransaction.getMetaData().getTransactionPrefs() != null) {
            return mTransaction.getMetaData().getTransactionPrefs();
        } else {
            return null;
        }
    }

    public String getTransactionProcessId() {
        return mTransaction.getProcessId();
    }

    public Date getTransactionReadyDateTime() {
        return mTransaction.getReadyDateTime();
    }

    public String getTransactionReceiptEmail() {
        return mTransaction.getReceiptEmail();
    }

    public Date getTransactionReceiptEmailSentDateTime() {
        return mTransaction.getReceiptEmailSentDateTime();
    }

    public String getTransactionReceiptLanguage() {
        return mTransaction.getReceiptLanguage();
    }

    @Deprecated
    public String getTransactionReceiptSMS() {
        return mTransaction.getReceiptSMS();
    }

    @Deprecated
    public Date getTransactionReceiptSMSSentDateTime() {
        return mTransaction.getReceiptSMSSentDateTime();
    }

    public TransactionRecordStatus getTransactionRecordStatus() {
        return mTransaction.getRecordStatus();
    }

    public int getTransactionRegisterId() {
        return mTransaction.getRegisterId();
    }

    public String getTransactionRegisterName() {
        return mTransaction.getRegisterName();
    }

    public Date getTransactionRevisionDateTime() {
        return mTransaction.getRevisionDateTime();
    }

    public int getTransactionRevisionUserId() {
        return mTransaction.getRevisionUserId();
    }

    public TransactionSourceType getTransactionSourceType() {
        return mTransaction.getTransactionSourceType();
    }

    public TransactionStatusType getTransactionStatusType() {
        return mTransaction.getTransactionStatusType();
    }

    public String getTransactionTaxExemptNumber() {
        return mTransaction.getTaxExemptNumber();
    }

    public TransactionType getTransactionType() {
        return mTransaction.getTransactionType();
    }

    public int getTransactionUserId() {
        return mTransaction.getUserId();
    }

    public String getTransactionUsername() {
        return mTransaction.getUsername();
    }

    /**
     * Parses each note's JSON metadata into a MessageDto and returns the first note whose id
     * matches. Returns null when there are no notes or no match.
     */
    public TxDbNote getTxDbNoteFromMessageId(int messageId) {

        if (getTransactionNotes() != null) {
            for (TxDbNote note : getTransactionNotes()) {
                Gson gson = GsonFactory.getAdapterGson();
                MessageDto messageDto = gson.fromJson(note.getMetaData(), MessageDto.class);

                if (messageDto.getId() == messageId) {
                    return note;
                }
            }
        }

        return null;
    }

    public int getUnprintedItemCount() {
        return getPrintableItems(true).size();
    }

    public List<TxDbTender> getValidHistoricalTenders() {
        return getValidHistoricalTenders(-1);
    }

    public List<TxDbTender> getValidHistoricalTenders(int groupId) {
        return getTenders(false, true, false, false, false, groupId, null);
    }

    public boolean hasDeletedPrintedCartObjects() {
        return getDeletedPrintedCartObjects().size() > 0;
    }

    /**
     * The gift card list is built only while the field is null. Afterward the stored list is
     * returned as is, so items added or removed later are not reflected until setGiftCardObjects
     * replaces it.
     */
    public boolean hasGiftCardCartObjects() {
        if (mGiftCardCartObjects == null) {
            mGiftCardCartObjects = new ArrayList<>();

            // IF the array is null, we havnt used it yet so lets go inspect and see if we have any gift cards.
            if (mCartObjects == null) {
                return false; // no items, no gift cards right?
            } else {
                // otherwise.. check and set all the gift cards we see.
                for (CartObject cartObject : mCartObjects) {
                    if (cartObject.isItem() && cartObject.getCartItem().isGiftCard()) {
                        mGiftCardCartObjects.add(cartObject);
                    }
                }
            }
        }

        return mGiftCardCartObjects.size() > 0;
    }

    /**
     * Three providers count a stored customer id or loyalty id as logged in, while the SpotOn
     * provider needs a loyalty customer in the loyalty state metadata. Other provider types log a
     * debug line and return false.
     */
    public boolean hasLoyaltyCustomerLoggedIn(LoyaltyProviderType loyaltyProviderType) {
        boolean loggedIn = false;
        switch (loyaltyProviderType) {
            case Loyalty:
            case LoyaltySwitch:
            case PassMarket:
                loggedIn = mTransaction.getCustomerId() != null || mTransaction.getCustomerLoyaltyId() != null;
                break;
            case SpotOn:
                loggedIn = mTransaction.getMetaData() != null && mTransaction
                        .getMetaData()
                        .getLoyaltyStateMetaData() != null && mTransaction
                        .getMetaData()
                        .getLoyaltyStateMetaData()
                        .getLoyaltyCustomer() != null;
                break;
            default:
                PosLogger.logDebugWithTag(TAG, "isLoyaltyCustomerLoggedIn : unhandled Provider Type, returning false " +
                        "- HELP!");
                break;
        }

        return loggedIn;
    }

    public boolean hasLoyaltyReward() {
        for (CartObject cartDiscount : getDiscounts()) {
            if (cartDiscount.getCartDiscount().isLoyaltyReward()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasLoyaltyRewardApplied() {
        if (getDiscounts() != null) {
            for (CartObject co : getDiscounts()) {
                if (co.getCartDiscount().isLoyaltyReward()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True as soon as a selected-rewards value is present in the loyalty state, even if it is
     * empty.
     */
    public boolean hasLoyaltyRewardRedeemed() {
        return mTransaction.getMetaData() != null && mTransaction
                .getMetaData()
                .getLoyaltyStateMetaData() != null && mTransaction
                .getMetaData()
                .getLoyaltyStateMetaData()
                .getSelectedRewards() != null;
    }

    /**
     * Same metadata parsing as getTxDbNoteFromMessageId, returning only whether a match exists.
     */
    public boolean hasMessage(int messageId) {
        if (getTransactionNotes() != null) {
            for (TxDbNote note : getTransactionNotes()) {
                Gson gson = GsonFactory.getAdapterGson();
                MessageDto messageDto = gson.fromJson(note.getMetaData(), MessageDto.class);

                if (messageDto.getId() == messageId) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasPrintableItems() {
        return getPrintableItemCount() > 0;
    }

    public boolean hasPrintedItems() {
        return getPrintedItemCount() > 0;
    }

    public boolean hasStationItems() {
        for (CartObject co : mCartObjects) {
            if (co.isItem() && co.getCartItem().getPrintStationId() > 0) {
                return true;
            }
        }

        return false;
    }

    public boolean hasUnprintedItems() {
        return getUnprintedItemCount() > 0;
    }

    /**
     * Starts a fresh current tender with a new number, this transaction's batch, and zero fees and
     * rounding. Creation, revision and completion times are all the same instant. The tender is
     * not stored until the caller passes it to addTender.
     */
    public void initNewTender() {
        validateSafeForCheckout();

        mTender = new TxDbTender();
        mTender.setTenderNumber(getNewNumber());
        mTender.setTransactionNumber(getTransactionNumber());
        mTender.setBatchNumber(getBatchNumber());
        mTender.setCreationDateTime(new Date());
        mTender.setCreationUserId(getTransactionUserId());
        mTender.setRevisionDateTime(mTender.getCreationDateTime());
        mTender.setRevisionUserId(getTransactionUserId());
        mTender.setCompletionDateTime(mTender.getRevisionDateTime());
        mTender.setTotalFees(BigDecimal.ZERO);
        mTender.setRoundingAmount(BigDecimal.ZERO);
    }

    public boolean isEmpty() {
        // Both items and tenders must be absent, so a cart holding only a tender is not empty and
        // does not reset its start time when the next item is added.
        return mCartObjects.isEmpty() && getAllTenders().size() == 0;
    }

    public boolean isInMemoryOnly() {
        return mCartBehavior.isInMemoryOnly();
    }

    public boolean isLoyaltyCustomerVip() {
        if (mTransaction.getMetaData() != null && mTransaction
                .getMetaData()
                .getLoyaltyMetaData() != null) {
            return mTransaction.getMetaData().getLoyaltyMetaData().isVip();
        } else {
            return false;
        }
    }

    /**
     * With discounts present, needs at least one discountable item with a positive adjusted total.
     * Otherwise any object at all is enough.
     */
    public boolean isReadyForCheckout() {
        boolean readyForCheckout = false;

        if (containsDiscounts()) {
            for (CartObject cartObject : getItems()) {
                if (cartObject.getCartItem().getAdjustedTotalWithModifiers().compareTo(BigDecimal.ZERO) > 0
                        && cartObject.getCartItem().isDiscountable()) {
                    readyForCheckout = true;
                    break;
                }
            }
        } else {
            if (getObjectCount() > 0) {
                readyForCheckout = true;
            }
        }

        return readyForCheckout;
    }

    /**
     * Checks to make sure that the cart is properly formed for checkout with discounts applied.
     */
    public boolean isReadyForCheckoutWithDiscounts() {
        // Unlike isReadyForCheckout, this returns true for a cart with no discounts, even an empty
        // one.
        boolean isValidForCheckout = false;

        if (containsDiscounts()) {
            for (CartObject cartObject : getItems()) {
                if (cartObject.getCartItem().getAdjustedTotalWithModifiers().compareTo(BigDecimal.ZERO) > 0
                        && cartObject.getCartItem().isDiscountable()) {
                    isValidForCheckout = true;
                    break;
                } else {
                    isValidForCheckout = false;
                }
            }
        } else {
            isValidForCheckout = true;
        }

        return isValidForCheckout;
    }

    public boolean isReadyForCheckoutWithoutDiscounts() {
        return getObjectCount() > 0;
    }

    public boolean isReadyForDiscounts() {
        // Adds the discount total to the discountable subtotal and requires the sum to be
        // positive. For example, a subtotal of 10.00 with a discount total of -10.00 sums to 0 and
        // returns false.
        BigDecimal discountableAmount = getDiscountableSubtotal().add(getDiscountTotal());

        return discountableAmount.compareTo(BigDecimal.ZERO) > 0;
    }

    public boolean isRefundTransaction() {
        return getTransactionType() == TransactionType.Refund;
    }

    public boolean isTaxExempt() {
        return !TextUtils.isEmpty(getTransactionTaxExemptNumber());
    }

    public boolean isTransactionOnServer() {
        return mTransaction.isTransactionOnServer();
    }

    public boolean isTransactionOrderAhead() {
        return mTransaction.isOrderAhead();
    }

    public boolean isTransactionPrePaid() {
        return mTransaction.isPrePaid();
    }

    public boolean isTransactionSendReceiptEmail() {
        return mTransaction.isSendReceiptEmail();
    }

    @Deprecated
    public boolean isTransactionSendReceiptSMS() {
        return mTransaction.isSendReceiptSMS();
    }

    /**
     * Each setter here commits on its own, so clearing loyalty data queues several saves. With
     * async on, consecutive saves at the head of the queue collapse into one.
     */
    public void purgeLoyaltyData() {
        removeLoyaltyDiscounts();

        setTransactionCustomerId(null);
        setTransactionCustomerLoyaltyId(null);
        getTransactionMetaData().setLoyaltyMetaData(null);
        getTransactionMetaData().setPassThruLoyaltyMetaData(null);
        setTransactionMetaData(getTransactionMetaData());
    }

    @SuppressLint("UseSparseArrays")
    public void putInAuxiliaryNumberMap(long objectNumber, long sparseTransactionNumber) {
        // Read-modify-write of the shared map under the cart lock, so concurrent puts and removes
        // do not lose updates. A missing CartMetaData or map is created before the put.
        synchronized (this) {
            CartMetaData cartMetaData = getCartMetaData();
            if (cartMetaData == null) {
                cartMetaData = new CartMetaData();
            }

            Map<Long, Long> auxiliaryNumberMap = cartMetaData.getAuxiliaryNumberMap();
            if (auxiliaryNumberMap == null) {
                auxiliaryNumberMap = new HashMap<>();
            }
            auxiliaryNumberMap.put(objectNumber, sparseTransactionNumber);
            cartMetaData.setAuxiliaryNumberMap(auxiliaryNumberMap);
            setCartMetaData(cartMetaData);
        }
    }

    /**
     * Queued as non-reducible, so it always runs, in order with surrounding saves, and stops
     * reduction from skipping past it. It is dropped entirely when the cart is in memory only.
     */
    public void queueAction(Runnable queuedAction, String tag) {
        doDbOperation(new CartRunnable(queuedAction, tag, false));
    }

    public void removeDiscounts() {
        // Iterates a new list from getDiscounts, because removeObject removes from mCartObjects.
        for (CartObject cartDiscount : getDiscounts()) {
            removeObject(cartDiscount);
        }
    }


    /**
     * Reverses a fee by marking the original Refunded and adding an Applied copy with a new number
     * and negated amount. For example, a 2.50 fee gets a -2.50 child whose parent fee number
     * points back. The child is linked to the first tender whose parent tender number equals
     * tenderNumber.
     */
    public synchronized void removeFee(CartFee fee, long tenderNumber) {
        validateSafeForCheckout();
        // Does nothing when the cart has no fee list. The status change below happens only after
        // this check.
        if (mCartFees == null) return;
        fee.setFeeStatus(FeeStatusType.Refunded);

        CartFee cartFeeRefund = new CartFee(fee);
        cartFeeRefund.setFeeNumber(getNewNumber());
        cartFeeRefund.setFeeStatus(FeeStatusType.Applied);
        cartFeeRefund.setParentFeeNumber(fee.getFeeNumber());
        cartFeeRefund.setAmount(cartFeeRefund.getAmount().negate());
        if (cartFeeRefund.getAssociatedTenderNumbers() != null) {
            cartFeeRefund.getAssociatedTenderNumbers().clear();
        }
        if (cartFeeRefund.getAssociatedTenderFeeAmounts() != null) {
            cartFeeRefund.getAssociatedTenderFeeAmounts().clear();
        }

        for (TxDbTender tender : mTenders) {
            if (tender.getParentTenderNumber() == tenderNumber) {
                cartFeeRefund.addAssociatedTenderNumber(tender.getTenderNumber());
                // Links the negated amount to that single tender, so the association lists hold
                // one entry each.
                cartFeeRefund.addAssociatedTenderFeeAmount(cartFeeRefund.getAmount());
                break;
            }
        }

        // addFee recalculates item totals, stamps the revision and commits.
        addFee(cartFeeRefund);
    }

    public void removeFromAuxiliaryNumberMap(long objectNumber) {
        synchronized (this) {
            CartMetaData cartMetaData = getCartMetaData();
            if (cartMetaData != null && cartMetaData.getAuxiliaryNumberMap() != null && cartMetaData
                    .getAuxiliaryNumberMap().get(objectNumber) != null) {
                cartMetaData.getAuxiliaryNumberMap().remove(objectNumber);
                setCartMetaData(cartMetaData);
            }
        }
    }

    public void removeLoyaltyDiscounts() {
        // Same copied-list iteration as removeDiscounts, limited to loyalty rewards.
        for (CartObject cartDiscount : getDiscounts()) {
            if (cartDiscount.getCartDiscount().isLoyaltyReward()) {
                removeObject(cartDiscount);
            }
        }
    }

    /**
     * Removes an item or discount and cleans up everything that points at it. Steps: remember
     * printed station items, strip discount and tax links, drop orphaned taxes, remove the object,
     * delete its alert note if no other item shares the message, then update counts, totals,
     * revision, and commit.
     */
    public synchronized void removeObject(CartObject cartObject) {

        if (cartObject.isItem()) {
            if (cartObject.getCartItem().getPrintStationId() > 0 &&
                    cartObject.getCartItem().getPrintDateTime() != null) {
                mDeletedPrintedCartObjects.add(cartObject);
            }

            // These run while the object is still in mCartObjects. Tax cleanup depends on the
            // links being stripped first.
            updateAssociatedItemDiscountNumbersIfNecessary(cartObject);
            updateAssociatedItemTaxNumbersIfNecessary(cartObject);
            updateTaxesIfNecessary();
        }

        mCartObjects.remove(cartObject);

        if (cartObject.isItem() && cartObject
                .getCartItem()
                .getAdditionalInfo() != null && cartObject
                .getCartItem()
                .getAdditionalInfo()
                .getMessageId() > 0) {
            // An alert note can be shared by several items with the same message id. It is removed
            // only when no remaining item still carries that id.
            boolean alertMessageShouldBeRemoved = true;
            for (CartObject co : mCartObjects) {
                if (co.isItem() && co.getCartItem().getAdditionalInfo() != null && co
                        .getCartItem()
                        .getAdditionalInfo()
                        .getMessageId() == cartObject
                        .getCartItem()
                        .getAdditionalInfo()
                        .getMessageId()) {
                    alertMessageShouldBeRemoved = false;
                    break;
                }
            }

            if (alertMessageShouldBeRemoved) {
                TxDbNote txDbAlertMessage = getTxDbNoteFromMessageId(cartObject
                        .getCartItem()
                        .getAdditionalInfo()
                        .getMessageId());
                if (txDbAlertMessage != null && getTransactionNotes() != null) {
                    getTransactionNotes().remove(txDbAlertMessage);
                }
            }
        }

        updateUnprintedItemCount();
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    @Deprecated
    public synchronized void removeTender(TxDbTender txDbTender, boolean failedToVoid) {
        removeTender(txDbTender, failedToVoid, null, false, null);
    }

    /**
     * Puts every tender, and the current tender, back into group -1 (no split group). Commits only
     * when the tender list exists.
     */
    public synchronized void resetSplitBalanceGroups() {
        validateSafeForCheckout();

        if (mTender != null) {
            mTender.setGroupId(-1);
        }

        if (mTenders != null) {
            for (TxDbTender tender : mTenders) {
                tender.setGroupId(-1);
            }
            updateTransactionRevision();
            commitToDb();
        }
    }

    /**
     * Prefers the stored tender with the same number, so later edits through getTender change the
     * object in mTenders. Falls back to the given object when no stored tender matches.
     */
    public void restoreCurrentTender(TxDbTender payment) {

        for (TxDbTender tender : getAllTenders()) {
            if (tender.getTenderNumber() == payment.getTenderNumber()) {
                mTender = tender;
                return;
            }
        }

        this.mTender = payment;
    }

    /**
     * Turning async off spins until the running flag clears, so any queued writes finish before
     * later writes run inline. It must not be called while the cart lock is held, since the
     * flusher needs that lock to take items and clear the flag.
     */
    public void setAsyncDb(boolean asyncDb) {
        if (!asyncDb) {
            while (mIsDbCommandQueueRunning.get()) { // busy wait, ensures all operations on queue have completed
            }
        }

        mCartBehavior.setAsyncDb(asyncDb);
    }

    public synchronized void setBatchNumber(long batchNumber) {
        mTransaction.setBatchNumber(batchNumber);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setBatchOrderNumber(int batchOrderNumber) {
        mTransaction.setBatchOrderNumber(batchOrderNumber);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setCartMetaData(CartMetaData cartMetaData) {
        setCartMetaData(cartMetaData, true);
    }

    /**
     * Stores the state without going through the committing overload, then commits once. Unlike
     * most setters, it does not stamp a revision.
     */
    public void setCheckoutState(CheckoutState checkoutState) {
        CartMetaData cartMetaData = getCartMetaData();
        if (cartMetaData == null) {
            cartMetaData = new CartMetaData();
        }

        cartMetaData.setCheckoutState(checkoutState);

        setCartMetaData(cartMetaData, false);
        commitToDb();
    }

    public void setDeletedPrintedCartObjects(List<CartObject> deletedPrintedCartObjects) {
        // A null argument clears the current list instead of storing null, so later code can
        // always iterate the field.
        if (deletedPrintedCartObjects != null) {
            mDeletedPrintedCartObjects = deletedPrintedCartObjects;
        } else {
            mDeletedPrintedCartObjects.clear();
        }
    }

    public synchronized void setDiscountAmount(CartObject cartObject, BigDecimal amount) {
        cartObject.getCartDiscount().setAmount(amount);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * The public variant recalculates totals (true) and then commits. The private overload's last
     * parameter only controls recalculation.
     */
    public void setDiscountItemAssns(CartObject cartObject, List<Long> associatedItemDiscountNumbers, List<Long>
            associatedItemNumbers, List<BigDecimal> associatedItemDiscountAmounts) {
        setDiscountItemAssns(cartObject, associatedItemDiscountNumbers, associatedItemNumbers, associatedItemDiscountAmounts, true);
        commitToDb();
    }

    public synchronized void setDiscountLevelType(CartObject cartDiscount, DiscountLevelType levelType) {
        cartDiscount.getCartDiscount().setLevelType(levelType);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setDiscountSetValues(CartObject cartObject, BigDecimal setAmount, BigDecimal setPercentage) {
        cartObject.getCartDiscount().setSetAmount(setAmount);
        cartObject.getCartDiscount().setSetPercentage(setPercentage);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Same pattern as setDiscountItemAssns: recalculates and then commits.
     */
    public void setDiscountTenderAssns(CartObject cartObject, List<Long> associatedTenderDiscountNumbers, List<Long>
            associatedTenderNumbers, List<BigDecimal> associatedTenderDiscountAmounts) {
        setDiscountTenderAssns(cartObject, associatedTenderDiscountNumbers, associatedTenderNumbers, associatedTenderDiscountAmounts, true);
        commitToDb();
    }

    public synchronized void setDiscountType(CartObject cartObject, DiscountType discountType) {
        cartObject.getCartDiscount().setType(discountType);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    public void setInMemoryOnly(boolean inMemoryOnly) {
        setInMemoryOnly(inMemoryOnly, false);
    }

    /**
     * Switching on queues a forced, non-reducible delete of the stored transaction and then sets
     * the flag, so later commits are skipped. Switching off clears the flag and saves a full
     * snapshot. Switching on twice throws, and so does switching off a cart already in the
     * database unless forceSave is set.
     */
    public synchronized void setInMemoryOnly(boolean inMemoryOnly, boolean forceSave) {
        if (inMemoryOnly) {
            if (mCartBehavior.isInMemoryOnly()) {
                throw new IllegalStateException("Cart is already in memory only");
            }

            final long finalTransactionNumber = getTransactionNumber();

            doDbOperation(new CartRunnable(new Runnable() {
                @Override
                public void run() {
                    mDao.deleteTransaction(finalTransactionNumber);
                }
            }, "deleteTransaction", false), true);

            mCartBehavior.setInMemoryOnly(true);
            logEvent("Cart removed from DB and is now in memory only");
        } else {
            if (!forceSave && !mCartBehavior.isInMemoryOnly()) {
                throw new IllegalStateException("Cart is already in database");
            }

            mCartBehavior.setInMemoryOnly(false);
            commitToDb();
            logEvent("Cart saved to DB and is no longer is memory only");
        }
    }

    public synchronized void setItemAdditionalInfo(CartObject cartItem, CartItemAdditionalInfo addtionalInfoToSet) {
        cartItem.getCartItem().setAdditionalInfo(addtionalInfoToSet);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setItemComments(CartObject cartObject, String comments) {
        cartObject.getCartItem().setComments(comments);
        updateTransactionRevision();
        commitToDb();
    }

    public void setItemCountWithQty(BigDecimal mItemCountWithQty) {
        this.mItemCountWithQty = mItemCountWithQty;
    }

    public synchronized void setItemMetaData(CartObject cartItem, CartItemMetaData cartItemMetaData) {
        cartItem.getCartItem().setMetaData(cartItemMetaData);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setItemModifiers(CartObject cartItem, List<CartItemModifier> modifiersToSet) {

        // Only modifiers without a number (zero or less) get a new one. Existing numbers stay, so
        // references to them remain valid.
        for (CartItemModifier itemModifier : modifiersToSet) {
            if (itemModifier.getModifierNumber() <= 0) {
                itemModifier.setModifierNumber(getNewNumber());
            }
        }

        cartItem.getCartItem().setModifiers(modifiersToSet);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setItemPrintDateTime(CartObject cartObject, Date printDateTime) {
        cartObject.getCartItem().setPrintDateTime(printDateTime);
        updateUnprintedItemCount();
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setItemQuantity(CartObject cartObject, BigDecimal quantity) {
        setItemQuantity(cartObject, quantity, true);
    }

    /**
     * Stores the count and recalculates totals. It does not rescale refund amounts; only
     * setItemQuantity does that.
     */
    public synchronized void setItemRefundedQuantity(CartObject cartObject, BigDecimal refundedQuantity) {
        cartObject.getCartItem().setRefundedQuantity(refundedQuantity);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setItemTitle(CartObject cartObject, String itemTitle) {
        if (cartObject.isItem()) {
            cartObject.getCartItem().setTitle(itemTitle);
        } else if (cartObject.isDiscount()) {
            cartObject.getCartDiscount().setName(itemTitle);
            cartObject.getCartDiscount().setDescription(itemTitle);
        }

        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setItemUnitPrice(CartObject cartObject, BigDecimal unitPrice) {
        cartObject.getCartItem().setUnitPrice(unitPrice);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Overwrites all amounts on the tender, then recomputes payment totals from paid tenders, so
     * the new amounts count only if the tender is already paid.
     */
    public synchronized void setTenderAmounts(TxDbTender tenderToUpdate, BigDecimal orderAmount, BigDecimal changeAmount, BigDecimal tipAmount, BigDecimal totalAmount, BigDecimal amountReceived, SignatureMethod signatureMethod) {
        validateSafeForCheckout();

        tenderToUpdate.setOrderAmount(orderAmount);
        tenderToUpdate.setChangeAmount(changeAmount);
        tenderToUpdate.setTipAmount(tipAmount);
        tenderToUpdate.setTotalAmount(totalAmount);
        tenderToUpdate.setAmountReceived(amountReceived);
        tenderToUpdate.setSignatureMethod(signatureMethod);

        calculatePaymentTotals();
        updateTenderRevision(tenderToUpdate);
        updateTransactionRevision();
        commitToDb();
    }

    public void setTenderBeingUnwound(TxDbTender tenderToCharge) {
        mTenderBeingUnwound = tenderToCharge;
    }

    public synchronized void setTenderCompletionDateTime(TxDbTender tenderToUpdate, Date completionDateTime) {
        validateSafeForCheckout();

        tenderToUpdate.setCompletionDateTime(completionDateTime);
        updateTenderRevision(tenderToUpdate);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTenderCustomFields(TxDbTender tenderToUpdate, CustomTenderFieldsDto customTenderFields) {
        validateSafeForCheckout();

        tenderToUpdate.setCustomFields(customTenderFields);
        updateTenderRevision(tenderToUpdate);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Changes the process id and commits without stamping a revision.
     */
    public synchronized void setTenderProcessId(TxDbTender tenderToUpdate, String processId) {
        validateSafeForCheckout();

        tenderToUpdate.setProcessId(processId);
        commitToDb();
    }

    /**
     * Sets only the record status, then commits without a revision stamp. The comment parameter is
     * not used.
     */
    public synchronized void setTenderRecordStatus(TxDbTender tenderToUpdate, TenderRecordStatus tenderRecordStatus,
                                                   String hasFailedToFulfillmentComment) {
        validateSafeForCheckout();

        tenderToUpdate.setTenderRecordStatus(tenderRecordStatus);

        commitToDb();
    }

    public synchronized void setTenderRoundingAmount(TxDbTender tenderToUpdate, BigDecimal roundingAmount) {
        validateSafeForCheckout();

        tenderToUpdate.setRoundingAmount(roundingAmount);

        calculatePaymentTotals();
        updateTenderRevision(tenderToUpdate);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Stamps only the transaction revision, not the tender's.
     */
    public synchronized void setTenderSignature(TxDbTender tenderToUpdate, String signature) {
        validateSafeForCheckout();

        tenderToUpdate.setSignature(signature);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTenderStatusType(TxDbTender tenderToUpdate, TenderStatusType tenderStatusType) {
        validateSafeForCheckout();

        tenderToUpdate.setTenderStatusType(tenderStatusType);
        updateTenderRevision(tenderToUpdate);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionAcceptedDateTime(Date acceptedDateTime) {
        mTransaction.setAcceptedDateTime(acceptedDateTime);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionComments(String comments) {
        mTransaction.setComments(comments);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionCustomFields(List<TransactionCustomFieldDto> customFields) {
        mTransaction.setTransactionCustomFields(customFields);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionCustomerId(String customerId) {
        mTransaction.setCustomerId(customerId);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionCustomerInvoiceNumber(String customerInvoiceNumber) {
        mTransaction.setCustomerInvoiceNumber(customerInvoiceNumber);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionCustomerLoyaltyId(String customerLoyaltyId) {
        mTransaction.setCustomerLoyaltyId(customerLoyaltyId);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionCustomerName(String customerName) {
        mTransaction.setCustomerName(customerName);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionCustomerPhone(String customerPhone) {
        mTransaction.setCustomerPhone(customerPhone);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Commits without a revision stamp, like setTransactionProcessId and
     * setTransactionRecordStatus.
     */
    public synchronized void setTransactionErrorMessage(String errorMessage) {
        mTransaction.setErrorMessage(errorMessage);
        commitToDb();
    }

    public synchronized void setTransactionIdentifierName(String identifierName) {
        mTransaction.setIdentifierName(identifierName);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionInvoiceCustomerId(Integer invoiceCustomerId) {
        mTransaction.setInvoiceCustomerId(invoiceCustomerId);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionInvoiceId(Long invoiceId) {
        mTransaction.setInvoiceId(invoiceId);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Groups items that carry a printable alert message by message id, gives each message a
     * receipt marker, and stores the list in metadata, which commits. Does nothing when the
     * transaction has no notes.
     */
    public void setTransactionItemAlertIndicatorDetailList(List<CartObject> cartObjects) {

        if (getTransactionNotes() == null) return;

        SparseArray<ItemAlertIndicatorDetail> messageIndicatorDetails = new SparseArray<>();
        List<ItemAlertIndicatorDetail> itemAlertIndicatorDetails = new ArrayList<>();

        for (CartObject cartObject : cartObjects) {

            if (cartObject.isItem()) {
                CartItemAdditionalInfo cartItemAdditionalInfo = cartObject.getCartItem().getAdditionalInfo();

                if (cartItemAdditionalInfo != null &&
                        (cartItemAdditionalInfo.getMessageId() > 0 && cartItemAdditionalInfo.isPrintMessageOnReceipt())) {

                    ItemAlertIndicatorDetail itemAlertIndicatorDetail = messageIndicatorDetails.get(
                            cartItemAdditionalInfo.getMessageId());

                    if (itemAlertIndicatorDetail == null) {
                        itemAlertIndicatorDetail = new ItemAlertIndicatorDetail();
                        itemAlertIndicatorDetail.setMessageId(cartItemAdditionalInfo.getMessageId());
                        itemAlertIndicatorDetail.getTransactionItemNumbers().add(cartObject.getCartItem()
                                .getItemNumber());
                        // The marker is chosen by first appearance: the first message seen gets
                        // index 0 ("*"), the second index 1 ("**"), and so on.
                        itemAlertIndicatorDetail.setIndicator(getAlertMessageIdentifier(messageIndicatorDetails.size()));
                        messageIndicatorDetails.put(cartItemAdditionalInfo.getMessageId(), itemAlertIndicatorDetail);
                    } else {
                        itemAlertIndicatorDetail.getTransactionItemNumbers().add(cartObject.getCartItem()
                                .getItemNumber());
                    }
                }
            }
        }

        // SparseArray iterates in ascending message id, not insertion order. For example, items
        // with messages 7, 3, 7 give 7 the marker "*" and 3 the marker "**", but the stored list
        // is [3, 7].
        for (int i = 0; i < messageIndicatorDetails.size(); i++) {
            ItemAlertIndicatorDetail itemAlertIndicatorDetail = messageIndicatorDetails.valueAt(i);
            itemAlertIndicatorDetails.add(itemAlertIndicatorDetail);
        }

        TransactionMetaDataDto transactionMetaDataDto = getTransactionMetaData();
        if (transactionMetaDataDto == null) {
            transactionMetaDataDto = new TransactionMetaDataDto();
        }
        transactionMetaDataDto.setItemAlertIndicatorDetails(itemAlertIndicatorDetails);

        setTransactionMetaData(transactionMetaDataDto);
    }

    public synchronized void setTransactionMetaData(TransactionMetaDataDto transactionMetaData) {
        mTransaction.setMetaData(transactionMetaData);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionNotificationType(NotificationType notificationType) {
        mTransaction.setNotificationType(notificationType);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionOrderName(String orderName) {
        mTransaction.setOrderName(orderName);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionOrderStatusType(OrderStatusType orderStatusType) {
        mTransaction.setOrderStatusType(orderStatusType);
        updateTransactionRevision();
        commitToDb();
    }

    @Deprecated
    public synchronized void setTransactionOrderType(String orderType) {
        mTransaction.setOrderType(orderType);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Updates one field on the metadata, creating the metadata if needed, and commits through
     * setTransactionMetaData.
     */
    public void setTransactionParentTotal(BigDecimal parentTotal) {
        TransactionMetaDataDto transactionMetaDataDto = getTransactionMetaData();
        transactionMetaDataDto.setParentTransactionTotal(parentTotal);
        setTransactionMetaData(transactionMetaDataDto);
    }

    public void setTransactionPrefs(TransactionPrefs transactionPrefs) {
        TransactionMetaDataDto transactionMetaDataDto = getTransactionMetaData();
        transactionMetaDataDto.setTransactionPrefs(transactionPrefs);
        setTransactionMetaData(transactionMetaDataDto);
    }

    public synchronized void setTransactionProcessId(String processId) {
        mTransaction.setProcessId(processId);
        commitToDb();
    }

    public synchronized void setTransactionReceiptEmail(String receiptEmail, boolean sendReceiptEmail) {
        mTransaction.setReceiptEmail(receiptEmail);
        mTransaction.setSendReceiptEmail(sendReceiptEmail);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionReceiptLanguage(String receiptLanguage) {
        mTransaction.setReceiptLanguage(receiptLanguage);
        updateTransactionRevision();
        commitToDb();
    }

    @Deprecated
    public synchronized void setTransactionReceiptSMS(String receiptSMS, boolean sendReceiptSMS) {
        mTransaction.setReceiptSMS(receiptSMS);
        mTransaction.setSendReceiptSMS(sendReceiptSMS);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionReceiptType(ReceiptType receiptType) {
        mTransaction.setReceiptType(receiptType);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionRecordStatus(TransactionRecordStatus recordStatus) {
        mTransaction.setRecordStatus(recordStatus);
        commitToDb();
    }

    public synchronized void setTransactionStatusType(TransactionStatusType statusType) {
        mTransaction.setTransactionStatusType(statusType);
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionTaxExemptNumber(String taxExemptNumber) {
        mTransaction.setTaxExemptNumber(taxExemptNumber);
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    public synchronized void setTransactionType(TransactionType transactionType) {
        validateSafeForCheckout();

        mTransaction.setTransactionType(transactionType);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Not synchronized, unlike the other setters. Stamps the revision with the new user id, since
     * updateTransactionRevision reads it after it is set.
     */
    public void setTransactionUser(String username, int userId) {
        mTransaction.setUsername(username);
        mTransaction.setUserId(userId);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Clears the claim time that claim() sets and records the batch order number under which the
     * transaction is suspended.
     */
    public synchronized void suspend(int batchOrderNumber) {
        mTransaction.setBatchOrderNumber(batchOrderNumber);
        mTransaction.setTransactionStatusType(TransactionStatusType.Suspended);
        mTransaction.setClaimDateTime(null);
        updateTransactionRevision();
        commitToDb();
    }

    public String toJson() {
        Gson gson = new GsonBuilder().create();
        // Serializes the non-transient instance fields, including tenders, objects and the pending
        // command queue. mDao and mCurrencyManager are left out.
        return gson.toJson(this);
    }

    /**
     * This method updates the required values for a tender reponse. Its
     * recommended that this be called even if its a declined response. This
     * will allow for reporting of the credit status type.
     *
     * @param tenderToUpdate
     * @param tenderCreditStatusType
     * @param authCode
     */
    public synchronized void updateTenderForTenderResponse(TxDbTender tenderToUpdate, TenderCreditStatusType
            tenderCreditStatusType, String authCode) {
        // Records the processor's credit status and auth code on the tender, then stamps and
        // commits. Payment totals are not recomputed here.
        validateSafeForCheckout();

        tenderToUpdate.setTenderCreditStatusType(tenderCreditStatusType);
        tenderToUpdate.setAuthCode(authCode);

        updateTenderRevision(tenderToUpdate);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * The single entry point for database work. It skips non-forced work for in-memory carts, runs
     * inline when async is off, and otherwise enqueues and starts a flush if none is running.
     */
    private synchronized void doDbOperation(CartRunnable logicRunnable, boolean forceDbOperation) {

        if (!forceDbOperation && mCartBehavior.isInMemoryOnly())
            return; // in memory only, nothing to write

        if (!mCartBehavior.isAsyncDb()) {
            // Inline mode runs the database call on the caller's thread while holding the cart
            // lock, so the cart stays blocked until the write returns.
            logicRunnable.getRunnable().run();
        } else {
            logEvent("Queueing DB Operation: " + logicRunnable.getDescription());
            modifyDbCommandQueue(logicRunnable);

            // Whichever caller changes the flag from false to true starts the only flush task.
            // Others just leave their work in the queue for that task.
            if (mIsDbCommandQueueRunning.compareAndSet(false, true)) {
                flushAsyncQueue();
            }
        }
    }

    /**
     * Sums order amounts, tips, change and rounding over the given tenders. Grand total is total
     * due plus tips plus rounding, with change excluded. For example, 20.00 due with a 3.00 tip
     * and -0.02 rounding gives 22.98.
     */
    private synchronized void calculatePaymentTotals(List<TxDbTender> tenders) {
        BigDecimal totalPaid = BigDecimal.ZERO;
        BigDecimal totalTips = BigDecimal.ZERO;
        BigDecimal totalChange = BigDecimal.ZERO;
        BigDecimal totalRounding = BigDecimal.ZERO;

        for (TxDbTender tender : tenders) {
            // An order amount is added without a null check. Tips, change and rounding are skipped
            // when null.
            totalPaid = totalPaid.add(tender.getOrderAmount());

            if (tender.getTipAmount() != null) {
                totalTips = totalTips.add(tender.getTipAmount());
            }

            if (tender.getChangeAmount() != null) {
                totalChange = totalChange.add(tender.getChangeAmount());
            }

            if (tender.getRoundingAmount() != null) {
                totalRounding = totalRounding.add(tender.getRoundingAmount());
            }
        }

        BigDecimal grandTotal = getTotalDue().add(totalTips).add(totalRounding);

        mTransaction.setTotalPaid(totalPaid);
        mTransaction.setTotalTips(totalTips);
        mTransaction.setTotalChange(totalChange);
        mTransaction.setTotalRoundingAmount(totalRounding);
        mTransaction.setGrandTotal(grandTotal);
    }

    /**
     * The flag lets setCheckoutState store metadata without an immediate save and then commit once
     * itself.
     */
    private synchronized void setCartMetaData(CartMetaData cartMetaData, boolean isCommitToDbNeeded) {
        mTransaction.setCartMetaData(cartMetaData);

        if (isCommitToDbNeeded) commitToDb();
    }

    /**
     * The commitToDb parameter here only decides whether totals are recalculated. The actual save
     * happens in the public overload or in the caller.
     */
    private void setDiscountItemAssns(CartObject cartObject, List<Long> associatedItemDiscountNumbers,
                                      List<Long> associatedItemNumbers, List<BigDecimal> associatedItemDiscountAmounts, boolean commitToDb) {
        cartObject.getCartDiscount().setAssociatedItemDiscountNumbers(associatedItemDiscountNumbers);
        cartObject.getCartDiscount().setAssociatedItemNumbers(associatedItemNumbers);
        cartObject.getCartDiscount().setAssociatedItemDiscountAmounts(associatedItemDiscountAmounts);
        if (commitToDb) {
            calculateItemTotals();
        }
        updateTransactionRevision();
    }

    private void setDiscountTenderAssns(CartObject cartObject, List<Long> associatedTenderDiscountNumbers, List<Long>
            associatedTenderNumbers, List<BigDecimal> associatedTenderDiscountAmounts, boolean commitToDb) {
        cartObject.getCartDiscount().setAssociatedTenderDiscountNumbers(associatedTenderDiscountNumbers);
        cartObject.getCartDiscount().setAssociatedTenderNumbers(associatedTenderNumbers);
        cartObject.getCartDiscount().setAssociatedTenderDiscountAmounts(associatedTenderDiscountAmounts);
        if (commitToDb) calculateItemTotals();
        updateTransactionRevision();
    }

    public synchronized CartObject addItem(CartItem cartItem, List<CartTax> cartTaxes) {
        return addItem(cartItem, null, cartTaxes);
    }

    /**
     * Stores a copy of the item with a new item number, so the caller's CartItem is left
     * unchanged. Extra modifiers are copied in, then every modifier on the copy gets a new number.
     * The item is then linked to order-level discounts and to its taxes before it joins the list
     * and totals are recalculated.
     */
    public synchronized CartObject addItem(CartItem cartItem,
                                           List<CartItemModifier> cartItemModifier, List<CartTax> cartTaxes) {
        resyncTransactionStartDateTimesIfNeeded();

        CartItem newCartItem = new CartItem(cartItem);
        newCartItem.setItemNumber(getNewNumber());

        if (cartItemModifier != null) {
            for (CartItemModifier itemModifier : cartItemModifier) {
                newCartItem.addModifier(new CartItemModifier(itemModifier));
            }
        }

        // Renumbers all modifiers, including ones the source item already had, so copies of one
        // item never share modifier numbers.
        if (newCartItem.getModifiers() != null && newCartItem.getModifiers().size() > 0) {
            for (CartItemModifier cartItemModifierToCopy : newCartItem.getModifiers()) {
                cartItemModifierToCopy.setModifierNumber(getNewNumber());
            }
        }

        CartObject ret = new CartObject(newCartItem);
        ret.setTransactionNumber(getTransactionNumber());

        // Must come after the copy is wrapped, because the discount links record this new object's
        // number.
        updateOrderLevelDiscountsAssociatedItemValues(ret);

        addTaxes(cartTaxes, newCartItem);

        mCartObjects.add(ret);

        updateUnprintedItemCount();
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();

        return ret;
    }

    @Deprecated
    public synchronized void addObject(CartObject cartObject, List<CartTax> cartTaxes) {
        addObject(cartObject, null, cartTaxes);
    }

    /**
     * Stores the caller's tender object itself, not a copy, in the given group, and records its
     * tender info. A refund recomputes totals from completed refund tenders only, and anything
     * else from paid tenders.
     */
    public synchronized void addTender(TxDbTender tender, int groupId, boolean refund) {
        validateSafeForCheckout();
        if (mTenders == null) {
            mTenders = new ArrayList<>();
        }
        tender.setGroupId(groupId);
        putTransactionTenderInfo(tender);
        mTenders.add(tender);
        if (refund) {
            calculatePaymentTotals(getRefundTenders());
        } else {
            calculatePaymentTotals();
        }
        updateTransactionRevision();
        commitToDb();
    }

    @Deprecated
    public synchronized void removeTender(TxDbTender tenderToUnwind, boolean failedToUnwind,
                                          String failedToUnwindMessage) {
        removeTender(tenderToUnwind, failedToUnwind, failedToUnwindMessage, false, null);
    }

    /**
     * Stores the new quantity and, only while the behavior is calculating a refund and the caller
     * marks the item eligible, rescales discount and tax amounts. The old quantity is passed
     * negated, so an old -3 becomes previousQty 3.
     */
    public synchronized void setItemQuantity(CartObject cartObject, BigDecimal quantity, boolean isRefundEligible) {
        BigDecimal oldValue = cartObject.getCartItem().getQuantity();
        cartObject.getCartItem().setQuantity(quantity);

        if (mCartBehavior.isCalculatingRefund() && isRefundEligible) {
            prepareItemQuantitiyForRefundCalculation(cartObject, oldValue.negate());
        }

        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    public Cart(Context context, CartBehavior behavior, int registerId, String registerName, long batchNumber, String orderType, String orderName,
                String identifierName, int userId, String username, TransactionPrefs tranPrefs) {
        this(context, behavior, registerId, registerName, batchNumber, orderType, null, orderName, identifierName, userId, username, tranPrefs);
    }

    /**
     * Starts a new transaction with a new number, a receipt identifier encoded from that number,
     * batch order -1, InProgress record status, Pending status, POS source and all totals at zero.
     * Metadata is created only when preferences are given. The final commit is skipped for an
     * in-memory behavior.
     */
    public Cart(Context context, CartBehavior cartBehavior, int registerId, String registerName, long batchNumber, String orderTypeName, Integer orderTypeId,
                String orderName, String identifierName, int userId, String username, TransactionPrefs transactionPrefs) {
        initObjects();
        mCartBehavior = cartBehavior;
        mDao = new TransactionDatabase(context);

        final Date now = new Date();
        mTransaction = new TxDbTransaction();
        mTransaction.setTransactionNumber(getNewNumber());
        mTransaction.setReceiptIdentifier(UniqueIdGenerator.encodeUniqueId(mTransaction.getTransactionNumber()));
        mTransaction.setBatchNumber(batchNumber);
        mTransaction.setBatchOrderNumber(-1);
        mTransaction.setRecordStatus(TransactionRecordStatus.InProgress);
        mTransaction.setRegisterId(registerId);
        mTransaction.setRegisterName(registerName);
        mTransaction.setCreationDateTime(now);
        mTransaction.setCreationUserId(userId);
        mTransaction.setRevisionDateTime(now);
        mTransaction.setRevisionUserId(userId);
        mTransaction.setTransactionType(TransactionType.Normal);
        mTransaction.setTransactionStatusType(TransactionStatusType.Pending);
        mTransaction.setTransactionSourceType(TransactionSourceType.POS);
        mTransaction.setOrderType(orderTypeName);
        mTransaction.setOrderTypeId(orderTypeId);
        mTransaction.setOrderName(orderName);
        mTransaction.setIdentifierName(identifierName);
        mTransaction.setUserId(userId);
        mTransaction.setUsername(username);
        mTransaction.setDiscountAmount(BigDecimal.ZERO);
        mTransaction.setDiscountableSubtotal(BigDecimal.ZERO);
        mTransaction.setSubtotal(BigDecimal.ZERO);
        mTransaction.setTotalTax(BigDecimal.ZERO);
        mTransaction.setTotalDue(BigDecimal.ZERO);
        mTransaction.setTotalPaid(BigDecimal.ZERO);
        mTransaction.setTotalTips(BigDecimal.ZERO);
        mTransaction.setTotalFees(BigDecimal.ZERO);
        mTransaction.setTotalChange(BigDecimal.ZERO);
        mTransaction.setGrandTotal(BigDecimal.ZERO);
        mTransaction.setTotalRoundingAmount(BigDecimal.ZERO);
        mTransaction.setNotificationType(NotificationType.Ok);

        if (transactionPrefs != null) {
            TransactionMetaDataDto transactionMetaDataDto = new TransactionMetaDataDto();
            transactionMetaDataDto.setTransactionPrefs(transactionPrefs);
            mTransaction.setMetaData(transactionMetaDataDto);
        }
        commitToDb();
    }

    /**
     * Loads an existing transaction from the database and throws if none exists. Null object, tax
     * and fee lists become empty, but tenders may stay null. Nothing is written back.
     */
    public Cart(Context context, CartBehavior cartBehavior, long transactionNumber) {
        initObjects();
        mCartBehavior = cartBehavior;
        mDao = new TransactionDatabase(context);
        CartValues cartValues = mDao.loadCartValues(transactionNumber);
        if (cartValues == null) {
            throw new IllegalStateException("transaction does not exist: " + transactionNumber);
        }
        mTransaction = cartValues.getTransaction();
        mTenders = cartValues.getTenders();
        mCartObjects = cartValues.getCartObjects();
        mCartTaxes = cartValues.getCartTaxes();

        mCartFees = cartValues.getCartFees();

        if (mCartObjects == null) {
            mCartObjects = new ArrayList<>();
        }
        if (mCartTaxes == null) {
            mCartTaxes = new ArrayList<>();
        }

        if (mCartFees == null) {
            mCartFees = new ArrayList<>();
        }
    }

    /**
     * Rebuilds a cart from a snapshot such as getCartValues returns, using the snapshot's own
     * behavior, and saves it unless that behavior is in memory only.
     */
    public Cart(Context context, CartValues cartValues) {
        initObjects();
        mCartBehavior = cartValues.getCartBehavior();
        mDao = new TransactionDatabase(context);
        mTransaction = cartValues.getTransaction();
        mTenders = cartValues.getTenders();
        mCartObjects = cartValues.getCartObjects();
        mCartTaxes = cartValues.getCartTaxes();

        mCartFees = cartValues.getCartFees();

        if (mCartObjects == null) {
            mCartObjects = new ArrayList<>();
        }
        if (mCartTaxes == null) {
            mCartTaxes = new ArrayList<>();
        }

        if (mCartFees == null) {
            mCartFees = new ArrayList<>();
        }

        commitToDb();
    }

    /**
     * Converts a server transaction into a cart marked Historical. Discounts and taxes are rebuilt
     * with their per-item links taken from each item's discount and tax entries. Tenders are
     * finalized and fees are linked to tenders. Payment totals are recomputed only when the server
     * sent none. Missing or inconsistent link data throws.
     */
    public Cart(Context context, CartBehavior cartBehavior, TransactionDto transactionDto) throws Exception {
        initObjects();
        mCartBehavior = cartBehavior;
        mDao = new TransactionDatabase(context);
        mTransaction = new TxDbTransaction(transactionDto);
        mTransaction.setRecordStatus(TransactionRecordStatus.Historical);

        if (transactionDto.getNotes() != null) {
            List<TxDbNote> noteDtoList = new ArrayList<>();
            for (NoteDto noteDto : transactionDto.getNotes()) {
                noteDtoList.add(new TxDbNote(noteDto));
            }
            mTransaction.setNotes(noteDtoList);
        }

        // Items come first, because discount and tax links below refer to item numbers taken from
        // these same DTOs.
        for (TransactionItemDto transactionItemDto : transactionDto.getItems()) {
            CartItem cartItem = new CartItem(transactionItemDto);
            CartObject cartObject = new CartObject(cartItem);
            cartObject.setTransactionNumber(getTransactionNumber());
            mCartObjects.add(cartObject);
        }

        if (transactionDto.getDiscounts() != null) {
            for (TransactionDiscountDto transactionDiscountDto : transactionDto.getDiscounts()) {
                CartDiscount cartDiscount = new CartDiscount(transactionDiscountDto, mTransaction.getTransactionType());

                for (TransactionItemDto transactionItemDto : transactionDto.getItems()) {

                    if (transactionItemDto.getDiscounts() != null) {
                        for (TransactionItemDiscountDto itemDiscountDto : transactionItemDto.getDiscounts()) {

                            StringBuilder sb = new StringBuilder();
                            // Each item discount must carry positive item-discount, item and
                            // discount numbers. One bad entry anywhere throws, even one that
                            // belongs to a different discount than the one being built.
                            if (itemDiscountDto.getItemDiscountNumber() <= 0) {
                                sb.append(" ItemDiscountNumber");
                            }
                            if (itemDiscountDto.getItemNumber() <= 0) {
                                sb.append(" ItemNumber");
                            }
                            if (itemDiscountDto.getDiscountNumber() <= 0) {
                                sb.append(" DiscountNumber");
                            }

                            if (sb.length() > 0) {
                                throw new IllegalArgumentException("TransactionItemDiscountDto missing required data:" + sb
                                        .toString());
                            }

                            if (itemDiscountDto.getDiscountNumber() == cartDiscount.getDiscountNumber()) {
                                if (itemDiscountDto.getParentItemDiscountNumber() != null) {
                                    cartDiscount.addParentItemDiscountNumber(itemDiscountDto.getParentItemDiscountNumber());
                                }
                                cartDiscount.addAssociatedItemNumber(transactionItemDto.getItemNumber());
                                cartDiscount.addAssociatedItemDiscountNumber(itemDiscountDto.getItemDiscountNumber());

                                BigDecimal itemDiscountAmount;

                                if (itemDiscountDto.getAmount() == null) {
                                    itemDiscountAmount = BigDecimal.ZERO;
                                } else {
                                    // The sign from the server is dropped: for example, either
                                    // 1.50 or -1.50 becomes 1.50 here and ends up -1.50 on a sale.
                                    itemDiscountAmount = itemDiscountDto.getAmount().abs();
                                }

                                // Non-refund transactions keep item discount amounts negative
                                if (!mTransaction.getTransactionType().equals(TransactionType.Refund)) {
                                    itemDiscountAmount = itemDiscountAmount.negate();
                                }

                                cartDiscount.addAssociatedItemDiscountAmount(itemDiscountAmount);
                            }
                        }
                    }

                }
                // Requires that the matching above filled all three association lists for this
                // discount.
                if (cartDiscount.getAssociatedItemNumbers() == null || cartDiscount
                        .getAssociatedItemDiscountNumbers() == null || cartDiscount
                        .getAssociatedItemDiscountAmounts() == null) {
                    throw new IllegalStateException("TransactionDiscount " + transactionDiscountDto
                            .getDiscountNumber() + " is missing corresponding TransactionItemDiscounts");
                }
                CartObject cartObject = new CartObject(cartDiscount);
                cartObject.setTransactionNumber(getTransactionNumber());
                mCartObjects.add(cartObject);
            }
        }

        if (transactionDto.getTaxes() != null) {
            for (TransactionTaxDto transactionTaxDto : transactionDto.getTaxes()) {
                CartTax cartTax = new CartTax(transactionTaxDto);

                for (TransactionItemDto transactionItemDto : transactionDto.getItems()) {
                    if (transactionItemDto.getTaxes() != null) {
                        for (TransactionItemTaxDto itemTaxDto : transactionItemDto.getTaxes()) {
                            // Links an item's tax entry to this tax by tax number, adding the item
                            // number, item-tax number and amount as the sign arrives.
                            if (itemTaxDto.getTaxNumber() == transactionTaxDto.getTaxNumber()) {
                                if (itemTaxDto.getParentItemTaxNumber() != null) {
                                    cartTax.addParentItemTaxNumber(itemTaxDto.getParentItemTaxNumber());
                                }
                                cartTax.addAssociatedItemNumber(transactionItemDto.getItemNumber());
                                cartTax.addAssociatedItemTaxNumber(itemTaxDto.getItemTaxNumber());
                                cartTax.addAssociatedItemTaxAmount(itemTaxDto.getAmount());
                            }
                        }
                    }
                }
                if (cartTax.getAssociatedItemNumbers() == null || cartTax.getAssociatedItemTaxNumbers() == null || cartTax
                        .getAssociatedItemTaxAmounts() == null) {
                    throw new IllegalStateException("TransactionTax " + transactionTaxDto
                            .getTaxNumber() + " is missing corresponding TransactionItemTaxes");
                }
                mCartTaxes.add(cartTax);
            }
        }

        if (transactionDto.getTenders() != null) {
            mTenders = new ArrayList<>();

            for (TenderDto tenderDto : transactionDto.getTenders()) {
                final TxDbTender tender = new TxDbTender(tenderDto);
                // Server tenders are treated as settled: every one is Finalized and defaults to
                // group -1 unless the DTO names a group.
                tender.setTenderRecordStatus(TenderRecordStatus.Finalized);
                tender.setGroupId(-1);

                if (tenderDto.getGroupId() != null) {
                    tender.setGroupId(tenderDto.getGroupId());
                }

                if (tenderDto.getDiscounts() != null) {
                    for (TransactionTenderDiscountDto cartTenderDiscount : tenderDto.getDiscounts()) {
                        tender.addAssociatedDiscountNumber(cartTenderDiscount.getDiscountNumber());
                        tender.addAssociatedDiscountAmount(cartTenderDiscount.getAmount());
                    }
                }
                putTransactionTenderInfo(tender);
                mTenders.add(tender);
            }
        }

        if (transactionDto.getFees() != null) {
            mCartFees = new ArrayList<>();

            for (TransactionFeeDto transactionFeeDto : transactionDto.getFees()) {
                CartFee cartFee = new CartFee(transactionFeeDto);
                // Links a fee to every tender whose fee entries carry the fee's number. Tender fee
                // amounts are not copied.
                for (TenderDto tenderDto : transactionDto.getTenders()) {
                    if (tenderDto.getFees() != null) {
                        for (TenderFeeDto tenderFeeDto : tenderDto.getFees()) {
                            if (tenderFeeDto.getFeeNumber() == cartFee.getFeeNumber()) {
                                cartFee.addAssociatedTenderNumber(tenderDto.getTenderNumber());
                            }
                        }
                    }
                }

                mCartFees.add(cartFee);
            }
        }

        if (mTransaction.getTotalPaid() == null) {
            // Picks the tenders that define payments: completed refund tenders for a refund
            // transaction, refunded sale tenders for a Refunded transaction, and paid tenders
            // otherwise.
            List<TxDbTender> tenderList = (TransactionType.Refund == getTransactionType()) ? getRefundTenders() :
                    (TransactionStatusType.Refunded == getTransactionStatusType() ? getRefundedTenders() :
                            getPaidTenders());

            calculatePaymentTotals(tenderList);
        }
        commitToDb();
    }

    @Deprecated
    public synchronized void addObject(CartObject cartObject, List<CartItemModifier> cartItemModifiers,
                                       List<CartTax> cartTaxes) {
        // Unlike addItem, this mutates and stores the caller's object. The item keeps its identity
        // but gets a new item number, and modifiers are added as given before all are renumbered.
        resyncTransactionStartDateTimesIfNeeded();

        cartObject.setTransactionNumber(getTransactionNumber());

        if (cartObject.isItem()) {
            CartItem cartItem = cartObject.getCartItem();
            cartItem.setItemNumber(getNewNumber());

            if (cartItemModifiers != null) {
                for (CartItemModifier cartItemModifier : cartItemModifiers) {
                    cartObject.getCartItem().addModifier(cartItemModifier);
                }
            }

            if (cartItem.getModifiers() != null && cartItem.getModifiers().size() > 0) {
                for (CartItemModifier cartItemModifierToCopy : cartItem.getModifiers()) {
                    cartItemModifierToCopy.setModifierNumber(getNewNumber());
                }
            }

            updateOrderLevelDiscountsAssociatedItemValues(cartObject);

            addTaxes(cartTaxes, cartItem);
        } else if (cartObject.isDiscount()) {

            // Discounts get a new discount number and their order-level item and tender links,
            // with no recalculation until the shared steps below.
            cartObject.getCartDiscount().setDiscountNumber(getNewNumber());

            setOrderLevelDiscountAssociatedItemValues(cartObject, false);
            setOrderLevelDiscountAssociatedCashTenderValues(cartObject, false);
        }
        mCartObjects.add(cartObject);
        updateUnprintedItemCount();
        calculateItemTotals();
        updateTransactionRevision();
        commitToDb();
    }

    @Deprecated
    public synchronized void removeTender(TxDbTender tenderToUnwind, boolean failedToUnwind,
                                          String failedToUnwindMessage, boolean ewalletOnly, String refundTenderName) {
        removeTender(CartRemoveTenderPayload.standardRemoval(tenderToUnwind, failedToUnwind, failedToUnwindMessage, ewalletOnly, refundTenderName));
    }

    public synchronized void setTransactionOrderType(OrderTypeDto orderTypeDto) {
        mTransaction.setOrderType(orderTypeDto.getName());
        mTransaction.setOrderTypeId(orderTypeDto.getOrderTypeId());
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * Returns a new sorted list of discounts with exactly this level type. Discounts with no level
     * type are left out.
     */
    public List<CartObject> getDiscounts(DiscountLevelType levelTypeToFilter) {
        ArrayList<CartObject> cartDiscounts = new ArrayList<>();
        for (CartObject co : mCartObjects) {
            if (co.isDiscount() && co.getCartDiscount().getLevelType() != null && co
                    .getCartDiscount()
                    .getLevelType() == levelTypeToFilter) {
                cartDiscounts.add(co);
            }
        }
        Collections.sort(cartDiscounts);
        return cartDiscounts;
    }

    /**
     * Cancels a tender or marks it failed-to-void, then, when CartRules asks for it, adds an
     * offset tender of type Refund that negates the original's amounts so the tendered balance
     * returns to zero. Does nothing when the cart has no tenders.
     */
    public synchronized void removeTender(CartRemoveTenderPayload removalPayload) {
        validateSafeForCheckout();
        if (mTenders == null) {
            return;
        }

        final TxDbTender tenderToRemove = removalPayload.getTender();
        final boolean failedToVoid = removalPayload.isFailedToVoid();

        // Either way the tender drops out of the paid set: isTenderPaid rejects both the
        // failed-to-void flag and the Cancelled status.
        if (failedToVoid) {
            // Set failed to void if void was unable to complete
            tenderToRemove.getAdditionalInfo().setFailedToVoid(true);
        } else {
            // Set original tender as cancelled
            tenderToRemove.setTenderStatusType(TenderStatusType.Cancelled);
            // Only authorized payment types get a Voided credit status. For others the credit
            // status is left as it is.
            if (isTenderAuthorized(tenderToRemove)) {
                tenderToRemove.setTenderCreditStatusType(TenderCreditStatusType.Voided);
            }
            // The full total, including any tip, is recorded as refunded on the original tender.
            tenderToRemove.setRefundedAmount(tenderToRemove.getTotalAmount());
            if (tenderToRemove.getTipAmount() != null &&
                    tenderToRemove.getTipAmount().compareTo(BigDecimal.ZERO) > 0) {
                tenderToRemove.setTipRefunded(true);
            }

            // Mark void as 'Finalized' as long as it hasn't already been marked as 'Action Required'
            if (tenderToRemove.getTenderRecordStatus() != TenderRecordStatus.ActionRequired) {
                tenderToRemove.setTenderRecordStatus(TenderRecordStatus.Finalized);
            }
        }

        if (CartRules.removalTriggersOffsetTender(tenderToRemove)) {

            // Starts from a copy of the original, so processor details carry over unless the cash
            // refund branch replaces them.
            final TxDbTender refundTender = new TxDbTender(tenderToRemove);

            // Use the offset tender number provided, or a new one
            if (removalPayload.getOffsetTenderNumber() != -1L) {
                refundTender.setTenderNumber(removalPayload.getOffsetTenderNumber());
            } else {
                refundTender.setTenderNumber(UniqueIdGenerator.nextUniqueNumber());
            }
            refundTender.setParentTenderNumber(tenderToRemove.getTenderNumber());
            // The offset tender is a child of the original, so its own child tender number is
            // reset to zero.
            refundTender.getAdditionalInfo().setChildTenderNumber(0L);
            refundTender.setCreationDateTime(new Date());
            refundTender.setRevisionDateTime(refundTender.getCreationDateTime());
            refundTender.setCompletionDateTime(refundTender.getCreationDateTime());
            refundTender.setTenderType(TenderType.Refund);

            // Initialize new tender based on void status
            if (failedToVoid) {
                final String failureMessage = removalPayload.getFailureMessage();

                // A failed void still records an offset, but as Failed with the error message.
                // isRefundTender then rejects it, so it does not count as a completed refund.
                refundTender.setTenderStatusType(TenderStatusType.Failed);
                refundTender.setTenderCreditStatusType(null);
                refundTender.getAdditionalInfo().setFailedToVoid(false);
                refundTender.getAdditionalInfo().setErrorMessage(failureMessage);
            } else {

                refundTender.setTenderStatusType(TenderStatusType.Completed);
                refundTender.setTenderCreditStatusType(TenderCreditStatusType.Completed);
            }

            // Negate all values so that transaction tendered balance is 0
            refundTender.setOrderAmount(refundTender.getOrderAmount().negate());
            refundTender.setChangeAmount(null);
            refundTender.setTipAmount(refundTender.getTipAmount() != null ?
                    refundTender.getTipAmount().negate() : null);
            refundTender.setTotalFees(refundTender.getTotalFees() != null ?
                    refundTender.getTotalFees().negate() : null);
            refundTender.setTotalAmount(refundTender.getTotalAmount().negate());
            // Negated without a null check, like the order and total amounts above.
            refundTender.setAmountReceived(refundTender.getAmountReceived().negate());
            refundTender.setRefundedAmount(null);
            refundTender.setTipRefunded(false);
            refundTender.setSignature(null);

            // When a queued action is given, the offset tender keeps it and requires action
            if (removalPayload.getOffsetTenderQueuedAction() != null) {
                refundTender.setQueuedTenderAction(removalPayload.getOffsetTenderQueuedAction());
                refundTender.setTenderRecordStatus(TenderRecordStatus.ActionRequired);
            } else {
                refundTender.setQueuedTenderAction(null);
                refundTender.setTenderRecordStatus(TenderRecordStatus.Finalized);
            }

            if (refundTender.getRoundingAmount() != null) {
                refundTender.setRoundingAmount(refundTender.getRoundingAmount().negate());
            }

            // A manual cash refund replaces the payment identity with cash: the payload's name or
            // "Cash", no auth code or card type, fresh additional info, and no terminal capture or
            // receipt metadata.
            if (removalPayload.isCashRefund()) {
                final String tenderToRefundName = removalPayload.getCashRefundTenderName();
                // Set tender info to reflect manual cash refund
                refundTender.setTenderCreditStatusType(null);
                refundTender.setTenderName(TextUtils.isEmpty(tenderToRefundName) ?
                        PaymentType.Cash.toString() : tenderToRefundName);
                refundTender.setPaymentType(PaymentType.Cash);
                refundTender.setAuthCode(null);
                refundTender.setPaymentCardType(null);

                refundTender.setAdditionalInfo(new TenderAdditionalInfo());
                refundTender.setRedactedInfo(null);
                refundTender.setTerminalCapture(false);
                refundTender.setReceiptMetaData(null);

                refundTender.setTenderMethod(TenderMethod.Manual);
            }

            // Refund applied and save final refund tender object
            addTender(refundTender, tenderToRemove.getGroupId());

        } else {
            // The defunded tender can have a 0 rounding amount now
            tenderToRemove.setRoundingAmount(BigDecimal.ZERO);
        }

        // Update TenderInfoMap with the current state of the tender
        putTransactionTenderInfo(tenderToRemove);

        calculatePaymentTotals();
        updateTenderRevision(tenderToRemove);
        updateTransactionRevision();
        commitToDb();
    }

    /**
     * A queued database operation. The description is only used in log lines. The reducible flag
     * marks work that a later reducible entry at the head of the queue makes redundant, such as a
     * full snapshot save.
     */
    private class CartRunnable {
        private String mDescription;
        private Runnable mRunnable;
        private boolean mIsReducible;

        CartRunnable(Runnable runnable, String description, boolean isReducible) {
            mRunnable = runnable;
            mDescription = description;
            mIsReducible = isReducible;
        }

        String getDescription() {
            return mDescription;
        }

        Runnable getRunnable() {
            return mRunnable;
        }

        boolean isReducible() {
            return mIsReducible;
        }
    }
}
