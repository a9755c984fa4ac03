/*
 * Stores point-of-sale transactions in SQLite and rebuilds them. Each transaction is split across
 * tables: the header row, notes, tenders, items with modifiers, discounts, taxes and fees.
 * Association tables link discounts and taxes to items, discounts to tenders, and fees to tenders.
 * saveTransaction writes a whole transaction inside one database transaction: it deletes and
 * reinserts the header row, then writes every non-null child list. loadCartValues reads the header
 * first, then each child table and its link rows. Each xToValues method flattens an object into
 * ContentValues, and each cursorToX method maps a row back by switching on the cursor's column
 * names, so both sides must agree on column names and encodings. The public methods that touch the
 * database synchronize on getNamedLock for the transaction number and bracket their work with
 * openWritableDatabase and onReset; the private helpers assume their caller has already opened the
 * inherited database field.
 */
package transactiondb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import app.database.CursorColumns;
import app.locale.LocaleSettings;
import app.transactions.TransactionBaseDao;
import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.constants.enums.TenderAction;
import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.constants.enums.TransactionRecordStatus;
import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartDiscountAdditionalInfo;
import com.selbetia.pos.library.domainobjects.CartFee;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartItemAdditionalInfo;
import com.selbetia.pos.library.domainobjects.CartItemMetaData;
import com.selbetia.pos.library.domainobjects.CartItemModifier;
import com.selbetia.pos.library.domainobjects.CartMetaData;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.CartValues;
import com.selbetia.pos.library.domainobjects.TenderAdditionalInfo;
import com.selbetia.pos.library.domainobjects.TenderMetaData;
import com.selbetia.pos.library.domainobjects.TransactionTenderInfo;
import com.selbetia.pos.library.domainobjects.TxDbNote;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.domainobjects.TxDbTransaction;
import com.selbetia.pos.library.domainobjects.extensions.transaction.TransactionTenderInfoExtensions;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.FeeStatusType;
import com.selbetia.pos.library.webservices.enums.ModifierPrintType;
import com.selbetia.pos.library.webservices.enums.NoteType;
import com.selbetia.pos.library.webservices.enums.NotificationType;
import com.selbetia.pos.library.webservices.enums.OrderStatusType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.CustomTenderFieldsDto;
import com.selbetia.pos.library.webservices.transferobjects.ReceiptMetaDataDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionCustomFieldDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionMetaDataDto;

import json.GsonFactory;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds on TransactionBaseDao for the database handle, for opening, resetting and reinitializing
 * it, and for parsing and formatting stored decimals. Its only state of its own is the cached
 * currency formatter.
 */
public class TransactionDatabase extends TransactionBaseDao {

    /**
     * Tag under which each exception caught in this class is passed to PosLogger.
     */
    private static final String TAG = "r9.a";
    /**
     * Filled on first use by getFormatter. Being transient, it is left out of Java serialization,
     * so a deserialized instance starts with null and fetches the formatter again.
     */
    private transient CurrencyFormatter formatter;

    public TransactionDatabase(Context context) {
        super(context);
    }

    /**
     * Lazily takes the locale configuration from the LocaleSettings singleton. After the first
     * call the cached object is returned without asking LocaleSettings again, and it is used for
     * every formatPlain call on tender and transaction amounts.
     */
    private CurrencyFormatter getFormatter(){
        if(formatter == null){
            formatter = LocaleSettings.getInstance().getLocaleConfig();
        }
        return formatter;
    }

    /**
     * Reads every DISCOUNTS row of the transaction and wraps each as a CartObject. It then fills
     * the discount's item links and, only for PaymentTypeDiscount mode, its tender links. An
     * exception while reading is logged and swallowed, so the caller gets the discounts read
     * before it. With no rows the result is an empty list, never null. The caller must already
     * have opened the database.
     */
    private List<CartObject> loadDiscounts(long transactionNumber) {
        String[] columns = discountColumns();
        String selection = "TRANSACTIONNUMBER = ?";
        String[] selectionArgs = {String.valueOf(transactionNumber)};
        String sortOrder = "CREATIONDATETIME";
        // Sorting by CREATIONDATETIME returns discounts in the order saveDiscount stamped them
        // when they were last saved.
        Cursor cursor = database.query("DISCOUNTS", columns, selection, selectionArgs, null, null, sortOrder);
        List<CartObject> list = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    CartObject cartObject = cursorToDiscount(cursor);
                    loadDiscountItemAssociations(cartObject.getCartDiscount());
                    // Tender links are looked up only for payment-type discounts. Discounts in any
                    // other mode come back without tender links loaded, even if
                    // DISCOUNTTENDERASSNS holds rows for their discount number.
                    if(cartObject.getCartDiscount().getMode() == DiscountMode.PaymentTypeDiscount){
                        loadDiscountTenderAssociations(cartObject.getCartDiscount());
                    }
                    list.add(cartObject);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
        return list;
    }

    /**
     * Reads the transaction's FEES rows in table order and attaches each fee's tender numbers from
     * FEETENDERASSNS. Unlike the item, discount and tax loaders, it returns null rather than an
     * empty list when the transaction has no fees. The CartValues built by loadCartValues can
     * therefore hold a null fee list.
     */
    private List<CartFee> loadFees(long transactionNumber){
        String[] columns = feeColumns();
        String selection = "TRANSACTIONNUMBER = ?";
        String[] selectionArgs = {String.valueOf(transactionNumber)};
        Cursor cursor = database.query("FEES", columns, selection, selectionArgs, null, null, null);
        List<CartFee> list = null;
        try {
            if (cursor.moveToFirst()) {
                // The list is created only once a first row exists, which is what makes the no-row
                // result null instead of empty.
                list = new ArrayList<>();
                do {
                    CartFee item = cursorToFee(cursor);
                    loadFeeTenderAssociations(item);
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
        return list;
    }

    /**
     * Reads ITEMS rows, oldest creation stamp first, and for each item loads its modifiers, its
     * discount links and its tax links before adding it. An exception is logged and the items read
     * so far are returned. With no rows the result is an empty list.
     */
    private List<CartObject> loadItems(long transactionNumber){
        String[] columns = itemColumns();
        String selection = "TRANSACTIONNUMBER = ?";
        String[] selectionArgs = {String.valueOf(transactionNumber)};
        String sortOrder = "CREATIONDATETIME";
        Cursor cursor = database.query("ITEMS", columns, selection, selectionArgs, null, null, sortOrder);
        List<CartObject> list = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    CartObject cartObject = cursorToItem(cursor);
                    // These three lookups key on the item number that cursorToItem just set from
                    // ITEMNUMBER. They run their own queries while the outer ITEMS cursor is still
                    // open.
                    loadItemModifiers(cartObject.getCartItem());
                    loadItemDiscounts(cartObject.getCartItem());
                    loadItemTaxAssociations(cartObject.getCartItem());
                    list.add(cartObject);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
        return list;
    }

    /**
     * Finds a single TRANSACTIONS row and returns null when nothing matches or reading fails. The
     * row is looked up by receipt identifier when one is given and non-empty, otherwise by
     * transaction number. Notes are attached by querying TRANSACTIONNOTES with the
     * transactionNumber argument. The query uses lock false, because loadCartValues already holds
     * the open database.
     */
    private TxDbTransaction loadTransaction(long transactionNumber, String receiptIdentifier){
        String[] columns = transactionColumns();
        String selection;
        String[] selectionArgs;
        // A non-empty receiptIdentifier takes precedence. For example, ("R1", 42) selects
        // RECEIPTIDENTIFIER = 'R1' and does not use 42 for the header lookup; (42 with null or "")
        // selects TRANSACTIONNUMBER = '42'.
        if(!TextUtils.isEmpty(receiptIdentifier)){
            selectionArgs = new String[]{ receiptIdentifier };
            selection = "RECEIPTIDENTIFIER = ?";
        } else {
            selectionArgs = new String[]{ String.valueOf(transactionNumber) };
            selection = "TRANSACTIONNUMBER = ?";
        }
        Cursor cursor = database.query("TRANSACTIONS", columns, selection, selectionArgs, null, null, null );
        TxDbTransaction tx = null;
        try {
            // Only the first matching row is mapped. Any further rows sharing the same receipt
            // identifier are not read.
            if(cursor.moveToFirst()){
                tx = cursorToTransaction(cursor);
                tx.setNotes(queryNotes(transactionNumber, false));
            }
        } catch(Exception e) {
            PosLogger.logError(TAG,e);
        }
        cursor.close();
        return tx;
    }

    /**
     * Reads the transaction's TAXES rows in table order and attaches each tax's item links. A read
     * error is logged and the taxes collected so far are returned. With no rows the result is an
     * empty list.
     */
    private List<CartTax> loadTaxes(long transactionNumber){
        String[] columns = taxColumns();
        String selection = "TRANSACTIONNUMBER = ?";
        String[] selectionArgs = { String.valueOf(transactionNumber) } ;
        Cursor cursor = database.query("TAXES", columns, selection, selectionArgs, null, null, null);
        List<CartTax> list = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    CartTax tax = cursorToTax(cursor);
                    loadTaxItemAssociations(tax);
                    list.add(tax);
                } while (cursor.moveToNext());
            }
        } catch(Exception e){
            PosLogger.logError(TAG, e);
        }
        cursor.close();
        return list;
    }

    /**
     * Reads the transaction's TENDERS rows, oldest creation stamp first, and attaches each
     * tender's discount links and fee links. Like loadFees, it returns null rather than an empty
     * list when no tender rows exist. On a read error it returns the tenders collected before the
     * failing row.
     */
    private List<TxDbTender> loadTenders(long transactionNumber){
        String[] columns = tenderColumns();
        String selection = "TRANSACTIONNUMBER = ?";
        String[] selectionArgs = {String.valueOf(transactionNumber)};
        String sortOrder = "CREATIONDATETIME";
        Cursor cursor = database.query("TENDERS", columns, selection, selectionArgs, null, null, sortOrder);
        List<TxDbTender> list = null;
        try {
            if (cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    TxDbTender item = cursorToTender(cursor);
                    loadTenderDiscountAssociations(item);
                    loadTenderFeeAssociations(item);
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
        return list;
    }

    /**
     * Reads all TRANSACTIONNOTES rows of the transaction. The lock flag decides who owns the
     * database session. With true, this method opens the writable database itself and calls
     * onReset when done; that is the loadNotes path. With false, it uses the session its caller
     * already opened, as loadTransaction does during loadCartValues.
     */
    private List<TxDbNote> queryNotes(long transactionNumber, boolean lock){
        if(lock){
            openWritableDatabase();
        }
        String[] columns = noteColumns();
        String selection = "TRANSACTIONNUMBER = ?";
        String[] selectionArgs = {String.valueOf(transactionNumber)};
        Cursor cursor = database.query("TRANSACTIONNOTES", columns, selection, selectionArgs, null, null, null);
        List<TxDbNote> list = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    TxDbNote item = cursorToNote(cursor);
                    list.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
        // Reset happens only when this method did the opening. A caller that passed false keeps
        // its session open for the rest of its reads.
        if(lock){
            onReset();
        }
        return list;
    }

    /**
     * Fills the item's discount-number and discount-amount lists from DISCOUNTITEMASSNS. Each row
     * appends one entry to each list, so index i of both refers to the same link. The amounts are
     * the decimal strings saveDiscountItemLinks wrote through formatDecimal, parsed back with
     * parseDecimal.
     */
    private void loadItemDiscounts(CartItem cartItem){
        String[] columns = { "DISCOUNTNUMBER", "AMOUNT" };
        String selection = "ITEMNUMBER = ?";
        String[] selectionArgs = { String.valueOf(cartItem.getItemNumber()) };
        Cursor cursor = database.query("DISCOUNTITEMASSNS", columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    long discountNumber = cursor.getLong(cursor.getColumnIndex("DISCOUNTNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));
                    cartItem.addAssociatedDiscountNumber(discountNumber);
                    cartItem.addAssociatedDiscountAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
    }

    /**
     * Rebuilds the discount's tender-link lists from DISCOUNTTENDERASSNS. Each row appends one
     * tender-discount number, one tender number and one amount, keeping those three lists aligned
     * by index. A parent number is appended only when it is positive, so the parent list can end
     * up shorter than the others.
     */
    private void loadDiscountTenderAssociations(CartDiscount cartDiscount){
        String[] columns = { "TENDERDISCOUNTNUMBER", "PARENTTENDERDISCOUNTNUMBER", "TENDERNUMBER", "AMOUNT" };
        String selection = "DISCOUNTNUMBER = ?";
        String[] selectionArgs = { String.valueOf(cartDiscount.getDiscountNumber()) };
        Cursor cursor = database.query("DISCOUNTTENDERASSNS", columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    long tenderDiscountNumber = cursor.getLong(cursor.getColumnIndex("TENDERDISCOUNTNUMBER"));
                    long parentTenderDiscountNumber = cursor.getLong(cursor.getColumnIndex("PARENTTENDERDISCOUNTNUMBER"));
                    long tenderNumber = cursor.getLong(cursor.getColumnIndex("TENDERNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));
                    cartDiscount.addAssociatedTenderDiscountNumber(tenderDiscountNumber);
                    // Example: rows with parents 0, 9 and 11 give a parent list of [9, 11] against
                    // three tender-discount numbers. On the next save, saveDiscountTenderLinks
                    // sees sizes 2 and 3 differ and writes no parent column on any of the three
                    // rows.
                    if(parentTenderDiscountNumber > 0){
                        cartDiscount.addParentTenderDiscountNumber(parentTenderDiscountNumber);
                    }
                    cartDiscount.addAssociatedTenderNumbers(tenderNumber);
                    cartDiscount.addAssociatedTenderDiscountAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
    }

    /**
     * Appends to the tender the fee number of every FEETENDERASSNS row that names this tender. It
     * reads the same table as loadFeeTenderAssociations, but from the tender side;
     * saveFeeTenderLinks fills that table from the fee side.
     */
    private void loadTenderFeeAssociations(TxDbTender tender){
        String[] columns = { "FEENUMBER", "TENDERNUMBER" };
        String selection = "TENDERNUMBER = ?";
        String[] selectionArgs = { String.valueOf(tender.getTenderNumber()) };
        Cursor cursor = database.query("FEETENDERASSNS", columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    long feeNumber = cursor.getLong(cursor.getColumnIndex("FEENUMBER"));
                    tender.addAssociatedFeeNumber(feeNumber);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
    }

    /**
     * Appends to the fee every tender number linked to it in FEETENDERASSNS. This hands
     * saveFeeTenderLinks the same list back on the next save.
     */
    private void loadFeeTenderAssociations(CartFee fee){
        String[] columns = { "FEENUMBER", "TENDERNUMBER" };
        String selection = "FEENUMBER = ?";
        String[] selectionArgs = { String.valueOf(fee.getFeeNumber()) };
        Cursor cursor = database.query("FEETENDERASSNS", columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    fee.addAssociatedTenderNumber(cursor.getLong(cursor.getColumnIndex("TENDERNUMBER")));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
    }

    /**
     * For each DISCOUNTITEMASSNS row of this discount, appends an item-discount number, an item
     * number and an amount in step. A parent item-discount number is appended only when it is
     * greater than zero, so the parent list can be shorter than the other three.
     */
    private void loadDiscountItemAssociations(CartDiscount cartDiscount) {
        String[] columns = {"ITEMDISCOUNTNUMBER", "PARENTITEMDISCOUNTNUMBER", "ITEMNUMBER", "AMOUNT"};
        String selection = "DISCOUNTNUMBER = ?";
        String[] selectionArgs = {String.valueOf(cartDiscount.getDiscountNumber())};
        Cursor cursor = database.query("DISCOUNTITEMASSNS", columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    long itemDiscountNumber = cursor.getLong(cursor.getColumnIndex("ITEMDISCOUNTNUMBER"));
                    long parentItemDiscountNumber = cursor.getLong(cursor.getColumnIndex("PARENTITEMDISCOUNTNUMBER"));
                    long itemNumber = cursor.getLong(cursor.getColumnIndex("ITEMNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));
                    cartDiscount.addAssociatedItemDiscountNumber(itemDiscountNumber);
                    // A value of zero or less marks a missing parent and is skipped. The parent
                    // list therefore keeps the order of the rows that have one, not their
                    // positions.
                    if(parentItemDiscountNumber > 0){
                        cartDiscount.addParentItemDiscountNumber(parentItemDiscountNumber);
                    }
                    cartDiscount.addAssociatedItemNumber(itemNumber);
                    cartDiscount.addAssociatedItemDiscountAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
    }

    /**
     * Rebuilds a tax's links to items from TAXITEMASSNS, selected by tax number.
     * loadItemTaxAssociations reads the same rows from the item side, selected by item number.
     */
    private void loadTaxItemAssociations(CartTax cartTax){
        String[] columns = { "ITEMTAXNUMBER", "PARENTITEMTAXNUMBER", "ITEMNUMBER", "AMOUNT" };
        String selection = "TAXNUMBER = ?";
        String[] selectionArgs = { String.valueOf(cartTax.getTaxNumber()) };
        Cursor cursor = database.query("TAXITEMASSNS", columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    // Each row adds one entry to each of the three lists, keeping them
                    // index-aligned for saveTaxItemLinks. Parents are added only when positive.
                    long itemTaxNumber = cursor.getLong(cursor.getColumnIndex("ITEMTAXNUMBER"));
                    long parentItemTaxNumber = cursor.getLong(cursor.getColumnIndex("PARENTITEMTAXNUMBER"));
                    long itemNumber = cursor.getLong(cursor.getColumnIndex("ITEMNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));
                    cartTax.addAssociatedItemTaxNumber(itemTaxNumber);
                    if(parentItemTaxNumber > 0){
                        cartTax.addParentItemTaxNumber(parentItemTaxNumber);
                    }
                    cartTax.addAssociatedItemNumber(itemNumber);
                    cartTax.addAssociatedItemTaxAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
    }

    /**
     * Loads the MODIFIERS rows stored under this item number and adds each to the item. No sort
     * order is requested, so modifiers come back in whatever order the table returns them.
     */
    private void loadItemModifiers(CartItem item){
        String[] columns = modifierColumns();
        String selection = "ITEMNUMBER = ?";
        String[] selectionArgs = { String.valueOf(item.getItemNumber()) };
        Cursor cursor = database.query("MODIFIERS", columns, selection, selectionArgs, null, null, null);
        try {
            if(cursor.moveToFirst()){
                do {
                    CartItemModifier modifier = cursorToModifier(cursor);
                    item.addModifier(modifier);
                } while(cursor.moveToNext());
            }
        } catch(Exception e){
            PosLogger.logError(TAG,e);
        }
        cursor.close();
    }

    /**
     * Gives the item its own view of its tax links. Each row appends an item-tax number and an
     * amount in step, plus a parent item-tax number only when positive. The rows themselves are
     * written from the tax side by saveTaxItemLinks; nothing in this class writes them from the
     * item.
     */
    private void loadItemTaxAssociations(CartItem item) {
        String[] columns = { "ITEMTAXNUMBER", "PARENTITEMTAXNUMBER", "AMOUNT" };
        String selection = "ITEMNUMBER = ?";
        String[] selectionArgs = { String.valueOf(item.getItemNumber()) };
        Cursor cursor = database.query("TAXITEMASSNS", columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    long itemTaxNumber = cursor.getLong(cursor.getColumnIndex("ITEMTAXNUMBER"));
                    long parentItemTaxNumber = cursor.getLong(cursor.getColumnIndex("PARENTITEMTAXNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));
                    item.addAssociatedItemTaxNumber(itemTaxNumber);
                    if(parentItemTaxNumber > 0) {
                        item.addParentItemTaxNumber(parentItemTaxNumber);
                    }
                    item.addAssociatedItemTaxAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
    }

    /**
     * Inserts one discount row, then replaces its item link rows and its tender link rows. Both
     * timestamps are set to the current time and both user ids to userId before the insert, so any
     * creation stamp the object carried is overwritten on every save. Besides the checked type and
     * level type, discountToValues also dereferences the method type, the mode and the additional
     * info, so those must be non-null too.
     */
    private void saveDiscount(long transactionNumber, CartObject obj, int userId) throws SQLException {
        if(transactionNumber <= 0 || obj == null || obj.getCartDiscount() == null || obj.getCartDiscount().getType() == null || obj.getCartDiscount().getLevelType() == null){
            throw new IllegalArgumentException("Invalid transactionNumber and/or CartItem/CartDiscount/Type/LevelType can't be null");
        }
        obj.setCreationDateTime(new Date().getTime());
        obj.setCreationUserId(userId);
        obj.setRevisionDateTime(new Date().getTime());
        obj.setRevisionUserId(userId);
        ContentValues values = discountToValues(transactionNumber, obj);
        // insertOrThrow raises SQLException when the insert fails. Inside saveTransaction that
        // exception is rethrown and the whole save is rolled back.
        database.insertOrThrow("DISCOUNTS", null, values);
        long discountNumber = obj.getCartDiscount().getDiscountNumber();
        // The links are written after the discount row and keyed by the discount number carried on
        // the object, so that number must be positive or saveDiscountItemLinks throws.
        saveDiscountItemLinks(discountNumber,
                obj.getCartDiscount().getParentItemDiscountNumbers(),
                obj.getCartDiscount().getAssociatedItemDiscountNumbers(),
                obj.getCartDiscount().getAssociatedItemNumbers(),
                obj.getCartDiscount().getAssociatedItemDiscountAmounts());
        saveDiscountTenderLinks(discountNumber,
                obj.getCartDiscount().getParentTenderDiscountNumbers(),
                obj.getCartDiscount().getAssociatedTenderDiscountNumbers(),
                obj.getCartDiscount().getAssociatedTenderNumbers(),
                obj.getCartDiscount().getAssociatedTenderDiscountAmounts());
    }

    /**
     * Inserts the fee row, then deletes and rewrites its fee-to-tender links. feeToValues reads
     * the type, value type and status keys directly, so those must be set. saveFeeTenderLinks
     * rejects a fee number that is zero or negative.
     */
    private void saveFee(long transactionNumber, CartFee fee) throws SQLException {
        if(transactionNumber <= 0 || fee == null){
            throw new IllegalArgumentException("Invalid transactionNumber and/or CartFee can't be null");
        }
        ContentValues values = feeToValues(transactionNumber, fee);
        database.insertOrThrow("FEES", null, values);
        saveFeeTenderLinks(fee.getFeeNumber(), fee.getAssociatedTenderNumbers());
    }

    /**
     * Inserts one item row, stamped with the current time and userId as both creator and reviser,
     * followed by one MODIFIERS row per modifier keyed by the item number. The item's discount and
     * tax links are not written here. They come from the discount and tax sides, in
     * saveDiscountItemLinks and saveTaxItemLinks.
     */
    private void saveItem(long transactionNumber, CartObject obj, int userId) throws SQLException {
        // isItem separates items from discounts that share the CartObject wrapper. saveTransaction
        // calls this method only for objects that pass it.
        if(transactionNumber <= 0 || obj == null || !obj.isItem()){
            throw new IllegalArgumentException("Invalid transactionNumber and/or CartItem can't be null or isn't Item");
        }
        obj.setCreationDateTime(new Date().getTime());
        obj.setCreationUserId(userId);
        obj.setRevisionDateTime(new Date().getTime());
        obj.setRevisionUserId(userId);
        ContentValues values = itemToValues(transactionNumber, obj);
        database.insertOrThrow("ITEMS", null, values);
        CartItem cartItem = obj.getCartItem();
        final long itemNumber = cartItem.getItemNumber();
        // A null or empty modifier list writes no modifier rows. Each modifier's own print type
        // must be non-null, because modifierToValues reads its key.
        if(cartItem.getModifiers() != null && cartItem.getModifiers().size() > 0){
            for(CartItemModifier modifier : cartItem.getModifiers()){
                values = modifierToValues(itemNumber, modifier);
                database.insertOrThrow("MODIFIERS", null, values);
            }
        }

    }

    /**
     * Appends to the tender, in step, the discount number and amount of every DISCOUNTTENDERASSNS
     * row that names it. This reads the same table as loadDiscountTenderAssociations, from the
     * tender side.
     */
    private void loadTenderDiscountAssociations(TxDbTender tender) {
        String[] columns = { "DISCOUNTNUMBER", "AMOUNT" };
        String selection = "TENDERNUMBER = ?";
        String[] selectionArgs = { String.valueOf(tender.getTenderNumber()) };
        Cursor cursor = database.query("DISCOUNTTENDERASSNS", columns, selection, selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    long discountNumber = cursor.getLong(cursor.getColumnIndex("DISCOUNTNUMBER"));
                    String amount = cursor.getString(cursor.getColumnIndex("AMOUNT"));
                    tender.addAssociatedDiscountNumber(discountNumber);
                    tender.addAssociatedDiscountAmount(parseDecimal(amount));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            PosLogger.logError(TAG, e);
        }
        cursor.close();
    }

    /**
     * Writes one TAXITEMASSNS row per entry of itemTaxNumbers, taking the item number and the
     * amount at the same index from the other lists. Nothing is written when itemTaxNumbers or
     * assocItemNumbers is null. assocItemNumbers, and amounts when given, must be at least as long
     * as itemTaxNumbers, or get(i) throws IndexOutOfBoundsException and the surrounding save
     * fails.
     */
    private void saveTaxItemLinks(long taxNumber,
                                  List<Long> parentItemTaxNumbers,
                                  List<Long> itemTaxNumbers,
                                  List<Long> assocItemNumbers,
                                  List<BigDecimal> amounts) throws SQLException {
        if(itemTaxNumbers == null || assocItemNumbers == null){
            return;
        }
        for(int i = 0; i < itemTaxNumbers.size(); i++){
            ContentValues values = new ContentValues();
            values.put("ITEMTAXNUMBER", itemTaxNumbers.get(i));
            // The parent is written only when the parent list is exactly as long as the link list.
            // The loaders keep only positive parents, so a shorter list can no longer be matched
            // by index. Otherwise the parent column is left out of the insert.
            if(parentItemTaxNumbers != null && parentItemTaxNumbers.size() == itemTaxNumbers.size()) {
                values.put("PARENTITEMTAXNUMBER", parentItemTaxNumbers.get(i));
            }
            values.put("TAXNUMBER", taxNumber);
            values.put("ITEMNUMBER", assocItemNumbers.get(i));
            // A null amounts list stores an explicit NULL in every row. A non-null list has each
            // amount turned into its stored string by formatDecimal.
            if(amounts != null) {
                values.put("AMOUNT", formatDecimal(amounts.get(i)));
            } else {
                values.putNull("AMOUNT");
            }
            database.insertOrThrow("TAXITEMASSNS", null, values);
        }
    }

    /**
     * Clears all TAXES rows of the transaction, then inserts each tax followed by its item links,
     * in list order. The list must not be null; saveTransaction calls this only when it is not.
     */
    private void saveTaxes(long transactionNumber, List<CartTax> cartTaxList) throws SQLException {
        if(transactionNumber <= 0){
            throw new IllegalArgumentException("Invalid transactionNumber");
        }
        String whereClause = "TRANSACTIONNUMBER = ?";
        String[] whereArgs = { String.valueOf(transactionNumber) };
        // Deleting first lets repeated saves of the same transaction replace the tax rows instead
        // of stacking duplicates.
        database.delete("TAXES", whereClause, whereArgs);
        for(CartTax cartTax : cartTaxList){
            ContentValues values = taxToValues(transactionNumber, cartTax);
            database.insertOrThrow("TAXES", null, values);
            saveTaxItemLinks(
                    cartTax.getTaxNumber(),
                    cartTax.getParentItemTaxNumbers(),
                    cartTax.getAssociatedItemTaxNumbers(),
                    cartTax.getAssociatedItemNumbers(),
                    cartTax.getAssociatedItemTaxAmounts());
        }
    }

    /**
     * Inserts a single TENDERS row built by tenderToValues. With lock true, it opens the database
     * itself and afterwards calls onReset and then initDatabase. saveTransaction passes false,
     * because it already holds the session inside its database transaction.
     */
    private void saveTender(TxDbTender tender, boolean lock) throws SQLException {
        if(tender == null){
            throw new IllegalArgumentException("TxDbTender can't be null");
        }
        if(lock){
            openWritableDatabase();
        }
        ContentValues values = tenderToValues(tender);
        database.insertOrThrow("TENDERS", null, values);
        if(lock){
            onReset();
            initDatabase();
        }
    }

    /**
     * Replaces the fee's tender links: it deletes every FEETENDERASSNS row with this fee number,
     * then inserts one row per tender number. A null list stops right after the delete. An empty
     * list inserts nothing. Either way the fee is left with no links.
     */
    private void saveFeeTenderLinks(long feeNumber, List<Long> tenderNumbers) throws SQLException {
        // The check runs before the delete, so an invalid fee number throws without touching any
        // rows.
        if(feeNumber <= 0){
            throw new IllegalArgumentException("Invalid feeNumber");
        }
        String whereClause = "FEENUMBER = ?";
        String[] whereArgs = { String.valueOf(feeNumber) };
        database.delete("FEETENDERASSNS", whereClause, whereArgs);
        if(tenderNumbers == null){
            return;
        }
        for(Long tenderNumber : tenderNumbers){
            ContentValues values = new ContentValues();
            values.put("FEENUMBER", feeNumber);
            values.put("TENDERNUMBER", tenderNumber);
            database.insertOrThrow("FEETENDERASSNS", null, values);
        }
    }

    /**
     * Replaces the transaction's notes: deleteNotes clears every existing row for the number, then
     * each note is inserted. An empty list therefore removes all notes. saveTransaction skips this
     * call when the transaction's notes are null, which leaves earlier note rows as they were.
     * noteToValues dereferences each note's dates and type, so those must be set.
     */
    private void saveNotes(long transactionNumber, List<TxDbNote> notes) throws SQLException {
        if(transactionNumber <= 0 || notes == null){
            throw new IllegalArgumentException("invalid transactionNumber or transactionNotes can't be null");
        }
        deleteNotes(transactionNumber);
        for(TxDbNote note : notes){
            ContentValues values = noteToValues(transactionNumber, note);
            database.insertOrThrow("TRANSACTIONNOTES", null, values);
        }
    }

    /**
     * Removes every note row of the transaction. saveNotes calls it as the first half of its
     * replace.
     */
    private void deleteNotes(long transactionNumber){
        String selection = "TRANSACTIONNUMBER = ?";
        String[] selectionArgs = {String.valueOf(transactionNumber)};
        database.delete("TRANSACTIONNOTES", selection, selectionArgs);
    }

    /**
     * Replaces the discount's DISCOUNTITEMASSNS rows. After deleting by discount number, it
     * inserts one row per item-discount number, pairing index i with the item number and the
     * amount at the same index. If itemDiscountNumbers or assocItemNumbers is null, it stops after
     * the delete and the discount keeps no item links.
     */
    private void saveDiscountItemLinks(
            long discountNumber,
            List<Long> parentItemDiscountNumbers,
            List<Long> itemDiscountNumbers,
            List<Long> assocItemNumbers,
            List<BigDecimal> amounts){
        if(discountNumber <= 0){
            throw new IllegalArgumentException("Invalid discountNumber");
        }
        String whereClause = "DISCOUNTNUMBER = ?";
        String[] whereArgs = { String.valueOf(discountNumber) };
        database.delete("DISCOUNTITEMASSNS", whereClause, whereArgs);
        if(itemDiscountNumbers == null || assocItemNumbers == null){
            return;
        }
        for(int i = 0; i < itemDiscountNumbers.size(); i++){
            ContentValues values = new ContentValues();
            values.put("ITEMDISCOUNTNUMBER", itemDiscountNumbers.get(i));
            // Example: three link numbers with parents [4, 6, 8] store 4, 6 and 8 on the three
            // rows in order. With parents [6, 8] the sizes differ, so no row gets a parent.
            if(parentItemDiscountNumbers != null && parentItemDiscountNumbers.size() == itemDiscountNumbers.size()) {
                values.put("PARENTITEMDISCOUNTNUMBER", parentItemDiscountNumbers.get(i));
            }
            values.put("DISCOUNTNUMBER", discountNumber);
            values.put("ITEMNUMBER", assocItemNumbers.get(i));
            // When given, the amount list must be at least as long as the link list. formatDecimal
            // turns each BigDecimal into the string form that the loaders parse back with
            // parseDecimal.
            if(amounts != null) {
                values.put("AMOUNT", formatDecimal(amounts.get(i)));
            } else {
                values.putNull("AMOUNT");
            }
            database.insertOrThrow("DISCOUNTITEMASSNS", null, values);
        }
    }

    /**
     * Deletes the TENDERS row with this tender number. The selection uses the tender number alone,
     * without the transaction number.
     */
    private void deleteTender(long tenderNumber){
        String selection = "TENDERNUMBER = ?";
        String[] selectionArgs = { String.valueOf(tenderNumber) };
        database.delete("TENDERS", selection, selectionArgs);
    }

    /**
     * Works like saveDiscountItemLinks, but for tenders. It deletes all DISCOUNTTENDERASSNS rows
     * of the discount, then inserts one row per tender-discount number with the tender number and
     * amount at the same index. A parent is written only when the parent list has the same size.
     */
    private void saveDiscountTenderLinks(
            long discountNumber,
            List<Long> parentTenderDiscountNumbers,
            List<Long> tenderDiscountNumbers,
            List<Long> tenderNumbers,
            List<BigDecimal> amounts){
        if(discountNumber <= 0){
            throw new IllegalArgumentException("Invalid discountNumber");
        }
        String whereClause = "DISCOUNTNUMBER = ?";
        String[] whereArgs = { String.valueOf(discountNumber) };
        database.delete("DISCOUNTTENDERASSNS", whereClause, whereArgs);
        // saveDiscount calls this for every discount, whatever its mode. Every discount therefore
        // has its tender link rows cleared and then rewritten from the lists it carries, which are
        // empty when none were loaded or set.
        if(tenderDiscountNumbers == null || tenderNumbers == null){
            return;
        }
        for(int i = 0; i < tenderDiscountNumbers.size(); i++){
            ContentValues values = new ContentValues();
            values.put("TENDERDISCOUNTNUMBER", tenderDiscountNumbers.get(i));
            if(parentTenderDiscountNumbers != null && parentTenderDiscountNumbers.size() == tenderDiscountNumbers.size()) {
                values.put("PARENTTENDERDISCOUNTNUMBER", parentTenderDiscountNumbers.get(i));
            }
            values.put("DISCOUNTNUMBER", discountNumber);
            values.put("TENDERNUMBER", tenderNumbers.get(i));
            if(amounts != null) {
                values.put("AMOUNT", formatDecimal(amounts.get(i)));
            } else {
                values.putNull("AMOUNT");
            }
            database.insertOrThrow("DISCOUNTTENDERASSNS", null, values);
        }
    }

    /**
     * Recomputes the TENDERINFO summary stored on the transaction row from the tenders currently
     * in the table. It reloads them, lets TransactionTenderInfoExtensions build the summary,
     * serializes it with getGson(false), and updates only that column. It has to run after any
     * tender insert or delete, as removeTender does, for the stored summary to match the TENDERS
     * table.
     */
    private void updateTenderInfo(long transactionNumber){
        String selection = "TRANSACTIONNUMBER = ?";
        String[] selectionArgs = { String.valueOf(transactionNumber) };
        List<TxDbTender> tenders = loadTenders(transactionNumber);
        TransactionTenderInfo tenderInfo = TransactionTenderInfoExtensions.fromTxDbTenders(tenders);
        String json = GsonFactory.getGson(false).toJson(tenderInfo);
        ContentValues values = new ContentValues();
        values.put("TENDERINFO", json);
        database.update("TRANSACTIONS", values, selection, selectionArgs);
    }

    /**
     * Deletes the TRANSACTIONS row and reports whether any row was removed. With lock true, it
     * opens the database and afterwards resets and reinitializes it; that is the deleteTransaction
     * path. saveTransaction passes false so the delete runs inside its own database transaction.
     */
    private boolean deleteTransactionRow(long transactionNumber, boolean lock) {
        if(lock){
            openWritableDatabase();
        }
        String selection = "TRANSACTIONNUMBER = ?" ;
        String[] selectionArgs = { String.valueOf(transactionNumber) };
        int result = database.delete("TRANSACTIONS", selection, selectionArgs);
        if(lock){
            onReset();
            initDatabase();
        }
        // The delete count is 0 when no row had this number, so false means nothing matched rather
        // than an error.
        return result > 0;
    }

    /**
     * Projection for TENDERS queries. cursorToTender switches on these names, so a column added
     * here also needs a case there and a put in tenderToValues. ROWID is aliased to _id, the id
     * column that Android's CursorAdapter expects. The mappers have no case for _id and skip it.
     */
    public String[] tenderColumns() {
        return new String[]{
                "ROWID AS _id",
                "TENDERNUMBER",
                "PARENTTENDERNUMBER",
                "TRANSACTIONNUMBER",
                "BATCHNUMBER",
                "RECORDSTATUS",
                "QUEUEDACTIONID",
                "CREATIONDATETIME",
                "CREATIONUSERID",
                "REVISIONDATETIME",
                "REVISIONUSERID",
                "COMPLETIONDATETIME",
                "PROCESSID",
                "CARTMETADATA",
                "PAYMENTTYPE",
                "PAYMENTCARDTYPE",
                "TENDERTYPE",
                "TENDERSTATUSTYPE",
                "TENDERCREDITSTATUSTYPE",
                "TENDERMETHOD",
                "TENDERNAME",
                "ISCREATEDOFFLINE",
                "ISCARDNOTPRESENT",
                "ISFORCEAUTH",
                "ISTERMINALCAPTURE",
                "ISFULLYINTEGRATED",
                "ISSIGNATUREREQUIRED",
                "ISSTOREANDFORWARD",
                "TIPMETHOD",
                "SIGNATUREMETHOD",
                "ORDERAMOUNT",
                "CHANGEAMOUNT",
                "TIPAMOUNT",
                "TOTALFEES",
                "TOTALAMOUNT",
                "AMOUNTRECEIVED",
                "REFUNDEDAMOUNT",
                "ISREFUNDFROMFAILURE",
                "ISTIPREFUNDED",
                "DESCRIPTION",
                "GROUPID",
                "REDACTEDINFO",
                "AUTHCODE",
                "SIGNATURE",
                "ADDITIONALINFO",
                "RECEIPTMETADATA",
                "CUSTOMTENDERFIELDS",
                "CVMRESULT",
                "ROUNDINGAMOUNT"};
    }

    /**
     * Projection read by loadTransaction. Each name reaches the object only through a matching
     * case in cursorToTransaction. A column that transactionToValues writes but that is missing
     * from this array is never read back.
     */
    public String[] transactionColumns() {
        return new String[]{
                "ROWID AS _id",
                "TRANSACTIONNUMBER",
                "PARENTTRANSACTIONNUMBER",
                "BATCHNUMBER",
                "BATCHORDERNUMBER",
                "OFFLINEORDERNUMBER",
                "CARTMETADATA",
                "RECORDSTATUSID",
                "RECORDCREATIONDATETIME",
                "PROCESSID",
                "REGISTERID",
                "REGISTERNAME",
                "ISTRANSACTIONONSERVER",
                "SERVERTRANSACTIONID",
                "CREATIONDATETIME",
                "CREATIONUSERID",
                "REVISIONDATETIME",
                "REVISIONUSERID",
                "COMPLETIONDATETIME",
                "CLAIMDATETIME",
                "ACKNOWLEDGEMENTDATETIME",
                "READYDATETIME",
                "PICKUPDATETIME",
                "TRANSACTIONTYPEID",
                "TRANSACTIONSTATUSTYPEID",
                "TRANSACTIONSOURCETYPEID",
                "ORDERTYPE",
                "ORDERTYPEID",
                "ORDERNAME",
                "IDENTIFIERNAME",
                "ISORDERAHEAD",
                "ISPREPAID",
                "ITEMSNOTPRINTED",
                "ISSERVERUPDATENEEDED",
                "USERID",
                "USERNAME",
                "CUSTOMERLOYALTYID",
                "CUSTOMERID",
                "TAXEXEMPTNUMBER",
                "DISCOUNTAMOUNT",
                "DISCOUNTABLESUBTOTAL",
                "SUBTOTAL",
                "TOTALTAX",
                "TOTALDUE",
                "TOTALPAID",
                "TOTALTIPS",
                "TOTALFEES",
                "TOTALCHANGE",
                "GRANDTOTAL",
                "RECEIPTTYPE",
                "RECEIPTLANGUAGE",
                "RECEIPTIDENTIFIER",
                "RECEIPTEMAIL",
                "ISSENDRECEIPTEMAIL",
                "RECEIPTEMAILSENTDATETIME",
                "RECEIPTSMS",
                "ISSENDRECEIPTSMS",
                "RECEIPTSMSSENTDATETIME",
                "COMMENTS",
                "NOTIFICATIONTYPEID",
                "METADATA",
                "ERRORMESSAGE",
                "CUSTOMFIELDS",
                "TENDERINFO",
                "TOTALROUNDINGAMOUNT",
                "ACCEPTEDDATETIME",
                "CUSTOMERNAME",
                "ORDERSTATUSTYPEID",
                "CUSTOMERPHONE",
                "CUSTOMERINVOICENUMBER",
                "INVOICEID",
                "INVOICECUSTOMERID"
        };
    }

    /**
     * Projection for TRANSACTIONNOTES reads. Apart from _id, its ten names match the keys written
     * by noteToValues and the cases in cursorToNote one to one.
     */
    public String[] noteColumns(){
        return new String[]{
                "ROWID AS _id",
                "NOTENUMBER",
                "PARENTNOTENUMBER",
                "TRANSACTIONNUMBER",
                "CREATIONDATETIME",
                "CREATIONUSERID",
                "REVISIONDATETIME",
                "REVISIONUSERID",
                "NOTE",
                "TYPEID",
                "METADATA"};
    }

    /**
     * Builds a CartFee from the current row; the cursor must already be positioned on it. Only
     * fields whose columns appear in the projection are set; names with no case, such as _id, are
     * skipped. Enum columns go through fromKey on the stored integer key, and ISREFUNDABLE goes
     * through isStatusActive, reversing how feeToValues stores keys and a boolean.
     */
    public CartFee cursorToFee(Cursor cursor) {
        CartFee fee = new CartFee();
        for (String column : cursor.getColumnNames()) {
            switch (column) {
                case "FEENUMBER":
                    fee.setFeeNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "PARENTFEENUMBER":
                    fee.setParentFeeNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "TRANSACTIONNUMBER":
                    fee.setTransactionNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "AMOUNT":
                    fee.setAmount(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "REFUNDEDAMOUNT":
                    fee.setRefundedAmount(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "NAME":
                    fee.setName(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "TYPE":
                    fee.setType(TenderProgramType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "VALUETYPE":
                    fee.setValueType(TenderProgramValueType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "SETAMOUNT":
                    fee.setSetAmount(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "SETPERCENTAGE":
                    fee.setSetPercentage(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "FEESTATUS":
                    fee.setFeeStatus(FeeStatusType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ISREFUNDABLE":
                    fee.setRefundable(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
            }
        }
        return fee;
    }

    /**
     * Assembles everything stored for a transaction under its named lock. It returns null if no
     * header row exists. Otherwise it returns a CartValues holding the transaction with its notes,
     * the tenders, one combined cart-object list, the taxes and the fees. All reads share the
     * single session opened here and ended by onReset.
     */
    public CartValues loadCartValues(long transactionNumber) {
        synchronized (getNamedLock(transactionNumber)) {
            openWritableDatabase();
            CartValues values = null;
            TxDbTransaction tx = loadTransaction(transactionNumber, null);
            // When the header is missing, none of the child tables is queried, even if rows with
            // this transaction number remain in them.
            if (tx != null) {
                values = new CartValues();
                values.setTransaction(tx);
                values.setTenders(loadTenders(transactionNumber));
                // Each group keeps its own creation order. Items always precede discounts in the
                // combined list, matching the two passes in which saveTransaction writes them.
                List<CartObject> items = new ArrayList<>();
                items.addAll(loadItems(transactionNumber));
                items.addAll(loadDiscounts(transactionNumber));
                values.setCartObjects(items);
                values.setCartTaxes(loadTaxes(transactionNumber));
                values.setCartFees(loadFees(transactionNumber));
            }
            onReset();
            return values;
        }
    }

    /**
     * Flattens a discount CartObject into a DISCOUNTS row. Enums are stored by integer key,
     * amounts as formatDecimal strings, booleans as SQLite integers, and additional info as JSON.
     * Type, level type, method type, mode and additional info must all be non-null. The four
     * timestamp and user fields come from the wrapper object, not from the CartDiscount.
     */
    public ContentValues discountToValues(long transactionNumber, CartObject cartObject) {
        long creationDateTime = cartObject.getCreationDateTime();
        int creationUserId = cartObject.getCreationUserId();
        long revisionDateTime = cartObject.getRevisionDateTime();
        int revisionUserId = cartObject.getRevisionUserId();
        CartDiscount cartDiscount = cartObject.getCartDiscount();
        long discountNumber = cartDiscount.getDiscountNumber();
        long parentDiscountNumber = cartDiscount.getParentDiscountNumber();
        long inventoryId = cartDiscount.getInventoryId();
        String name = cartDiscount.getName();
        String code = cartDiscount.getCode();
        String description = cartDiscount.getDescription();
        String sku = cartDiscount.getSku();
        final int discountType = cartDiscount.getType().key;
        final int levelType = cartDiscount.getLevelType().key;
        final int methodType = cartDiscount.getMethodType().key;
        final int modeType = cartDiscount.getMode().key;
        // These Integer values may be null. ContentValues stores a null Integer as SQL NULL, and
        // cursorToDiscount reads both columns back through getIntegerColumn.
        final Integer minItems = cartDiscount.getMinItems();
        final Integer maxItems = cartDiscount.getMaxItems();
        String amount = formatDecimal(cartDiscount.getAmount());
        String setAmount = formatDecimal(cartDiscount.getSetAmount());
        String setPercentage = formatDecimal(cartDiscount.getSetPercentage());
        boolean isLoyaltyReward = cartDiscount.isLoyaltyReward();
        boolean ignoresDiscountablePolicy = cartDiscount.ignoresDiscountablePolicy();
        String additionalInfo = cartDiscount.getAdditionalInfo().toJson();
        ContentValues values = new ContentValues();
        values.put("PARENTDISCOUNTNUMBER", parentDiscountNumber);
        values.put("DISCOUNTNUMBER", discountNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("CREATIONDATETIME", creationDateTime);
        values.put("CREATIONUSERID", creationUserId);
        values.put("REVISIONDATETIME", revisionDateTime);
        values.put("REVISIONUSERID", revisionUserId);
        values.put("INVENTORYID", inventoryId);
        values.put("NAME", name);
        values.put("CODE", code);
        values.put("DESCRIPTION", description);
        values.put("SKU", sku);
        values.put("TYPEID", discountType);
        values.put("LEVELTYPEID", levelType);
        values.put("METHODTYPEID", methodType);
        values.put("MODEID", modeType);
        values.put("MINITEMS", minItems);
        values.put("MAXITEMS", maxItems);
        values.put("AMOUNT", amount);
        values.put("SETAMOUNT", setAmount);
        values.put("SETPERCENTAGE", setPercentage);
        values.put("ISLOYALTYREWARD", isLoyaltyReward);
        values.put("IGNORESDISCOUNTABLEPOLICY", ignoresDiscountablePolicy);
        values.put("ADDITIONALINFO", additionalInfo);
        return values;
    }

    /**
     * Builds a CartDiscount from the row and wraps it in a CartObject. The transaction number and
     * the creation and revision stamps go on the wrapper. A field whose column is absent keeps the
     * default from the constructor, and the stamps default to 0.
     */
    public CartObject cursorToDiscount(Cursor cursor){
        CartDiscount cartDiscount = new CartDiscount();
        long transactionNumber=0;
        long creationDateTime=0, revisionDateTime=0;
        int creationUserId=0, revisionUserId=0;
        String[] columns = cursor.getColumnNames();
        for(String column : columns){
            switch(column){
                case "DISCOUNTNUMBER":
                    cartDiscount.setDiscountNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "PARENTDISCOUNTNUMBER":
                    cartDiscount.setParentDiscountNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "TRANSACTIONNUMBER":
                    transactionNumber = cursor.getLong(cursor.getColumnIndex(column));
                    break;
                case "CREATIONDATETIME":
                    creationDateTime = cursor.getLong(cursor.getColumnIndex(column));
                    break;
                case "CREATIONUSERID":
                    creationUserId = cursor.getInt(cursor.getColumnIndex(column));
                    break;
                case "REVISIONDATETIME":
                    revisionDateTime = cursor.getLong(cursor.getColumnIndex(column));
                    break;
                case "REVISIONUSERID":
                    revisionUserId = cursor.getInt(cursor.getColumnIndex(column));
                    break;
                case "INVENTORYID":
                    cartDiscount.setInventoryId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "NAME":
                    cartDiscount.setName(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "CODE":
                    cartDiscount.setCode(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "DESCRIPTION":
                    cartDiscount.setDescription(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "SKU":
                    cartDiscount.setSku(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "TYPEID":
                    cartDiscount.setType(DiscountType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "LEVELTYPEID":
                    cartDiscount.setLevelType(DiscountLevelType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "METHODTYPEID":
                    cartDiscount.setMethodType(DiscountMethodType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "MODEID":
                    cartDiscount.setMode(DiscountMode.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "MINITEMS":
                    cartDiscount.setMinItems(getIntegerColumn(cursor, "MINITEMS"));
                    break;
                case "MAXITEMS":
                    cartDiscount.setMaxItems(getIntegerColumn(cursor, "MAXITEMS"));
                    break;
                case  "AMOUNT":
                    cartDiscount.setAmount(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case  "SETAMOUNT":
                    cartDiscount.setSetAmount(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case  "SETPERCENTAGE":
                    cartDiscount.setSetPercentage(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "ISLOYALTYREWARD":
                    cartDiscount.setLoyaltyReward(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "IGNORESDISCOUNTABLEPOLICY":
                    cartDiscount.setIgnoresDiscountablePolicy(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ADDITIONALINFO":
                    String additionalInfo = cursor.getString(cursor.getColumnIndex(column));
                    // ADDITIONALINFO is parsed only when it is non-empty. A NULL or empty value
                    // leaves the discount's constructed additional info in place, which
                    // discountToValues later needs to be non-null.
                    if(!TextUtils.isEmpty(additionalInfo)) {
                        CartDiscountAdditionalInfo cartDiscountAdditionalInfo = new CartDiscountAdditionalInfo();
                        // fromJson is called on a fresh instance and its result is cast back and
                        // stored. The instance exists only to make that call.
                        cartDiscountAdditionalInfo = (CartDiscountAdditionalInfo) cartDiscountAdditionalInfo.fromJson(additionalInfo);
                        cartDiscount.setAdditionalInfo(cartDiscountAdditionalInfo);
                    }
                    break;
            }
        }
        CartObject cartObject = new CartObject(cartDiscount);
        cartObject.setTransactionNumber(transactionNumber);
        cartObject.setCreationDateTime(creationDateTime);
        cartObject.setCreationUserId(creationUserId);
        cartObject.setRevisionDateTime(revisionDateTime);
        cartObject.setRevisionUserId(revisionUserId);
        return cartObject;
    }

    /**
     * Flattens a fee into a FEES row. The transaction number comes from the argument, not from the
     * fee object. Type, value type and status must be non-null, because their keys are read
     * directly.
     */
    public ContentValues feeToValues(long transactionNumber, CartFee fee){
        long feeNumber = fee.getFeeNumber();
        long parentFeeNumber = fee.getParentFeeNumber();
        String amount = formatDecimal(fee.getAmount());
        String refundedAmount = formatDecimal(fee.getRefundedAmount());
        String name = fee.getName();
        int feeType = fee.getType().key;
        int valueType = fee.getValueType().key;
        String setAmount = formatDecimal(fee.getSetAmount());
        String setPercentage = formatDecimal(fee.getSetPercentage());
        int feeStatusType = fee.getFeeStatus().key;
        boolean isRefundable = fee.isRefundable();
        ContentValues values = new ContentValues();
        values.put("FEENUMBER", feeNumber);
        values.put("PARENTFEENUMBER", parentFeeNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("AMOUNT", amount);
        values.put("REFUNDEDAMOUNT", refundedAmount);
        values.put("NAME", name);
        values.put("TYPE", feeType);
        values.put("VALUETYPE", valueType);
        values.put("SETAMOUNT", setAmount);
        values.put("SETPERCENTAGE", setPercentage);
        values.put("FEESTATUS", feeStatusType);
        values.put("ISREFUNDABLE", isRefundable);
        return values;
    }

    /**
     * Flattens an item CartObject into an ITEMS row. Decimals go through formatDecimal, booleans
     * as integers, and additional info and metadata as JSON, so both of those objects must be
     * non-null. Stamps come from the wrapper, which saveItem sets just before calling this.
     */
    public ContentValues itemToValues(long transactionNumber, CartObject cartObject) {
        long creationDateTime = cartObject.getCreationDateTime();
        int creationUserId = cartObject.getCreationUserId();
        long revisionDateTime = cartObject.getRevisionDateTime();
        int revisionUserId = cartObject.getRevisionUserId();
        CartItem cartItem = cartObject.getCartItem();
        long itemNumber = cartItem.getItemNumber();
        long parentItemNumber = cartItem.getParentItemNumber();
        String quantity = formatDecimal(cartItem.getQuantity());
        boolean allowPartial = cartItem.isAllowPartial();
        String refundedQuantity = formatDecimal(cartItem.getRefundedQuantity());
        long inventoryId = cartItem.getInventoryId();
        int categoryId = cartItem.getCategoryId();
        String productCode = cartItem.getProductCode();
        String partNumber = cartItem.getPartNumber();
        String title = cartItem.getTitle();
        String unitPrice = formatDecimal(cartItem.getUnitPrice());
        boolean discountable = cartItem.isDiscountable();
        boolean giftCard = cartItem.isGiftCard();
        String additionalInfo = cartItem.getAdditionalInfo().toJson();
        int printStationId = cartItem.getPrintStationId();
        Date printDateTime = cartItem.getPrintDateTime();
        String comments = cartItem.getComments();
        String metaData = cartItem.getMetaData().toJson();
        String cost = formatDecimal(cartItem.getCost());
        boolean isTrackable = cartItem.isTrackable();
        ContentValues values = new ContentValues();
        values.put("ITEMNUMBER", itemNumber);
        values.put("PARENTITEMNUMBER", parentItemNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("CREATIONDATETIME", creationDateTime);
        values.put("CREATIONUSERID", creationUserId);
        values.put("REVISIONDATETIME", revisionDateTime);
        values.put("REVISIONUSERID", revisionUserId);
        values.put("QUANTITY", quantity);
        values.put("ISALLOWPARTIAL", allowPartial);
        values.put("REFUNDEDQUANTITY", refundedQuantity);
        values.put("INVENTORYID", inventoryId);
        values.put("CATEGORYID", categoryId);
        values.put("PRODUCTCODE", productCode);
        values.put("PARTNUMBER", partNumber);
        values.put("TITLE", title);
        values.put("UNITPRICE", unitPrice);
        values.put("ISDISCOUNTABLE", discountable);
        values.put("ISGIFTCARD", giftCard);
        values.put("ADDITIONALINFO", additionalInfo);
        values.put("PRINTSTATIONID", printStationId);
        // The print time is written as epoch milliseconds only when set. Otherwise the column is
        // left out of the insert, and cursorToItem leaves the print time unset for any stored
        // value of zero or less.
        if(printDateTime != null) {
            values.put("PRINTDATETIME", printDateTime.getTime());
        }
        values.put("COMMENTS", comments);
        values.put("METADATA", metaData);
        values.put("COST", cost);
        values.put("ISTRACKABLE", isTrackable);
        return values;
    }

    /**
     * Rebuilds an item CartObject from the row. ITEMNUMBER supplies the item number that
     * loadItems' association lookups depend on. The stamps live on the wrapper and stay 0 when
     * their columns are absent.
     */
    public CartObject cursorToItem(Cursor cursor){
        CartItem cartItem = new CartItem();
        long transactionNumber=0;
        long creationDateTime=0, revisionDateTime=0;
        int creationUserId=0, revisionUserId=0;
        String[] columns = cursor.getColumnNames();
        for(String column : columns) {
            switch (column) {
                case "ITEMNUMBER":
                    cartItem.setItemNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "PARENTITEMNUMBER":
                    cartItem.setParentItemNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "TRANSACTIONNUMBER":
                    transactionNumber = cursor.getLong(cursor.getColumnIndex(column));
                    break;
                case "CREATIONDATETIME":
                    creationDateTime = cursor.getLong(cursor.getColumnIndex(column));
                    break;
                case "CREATIONUSERID":
                    creationUserId = cursor.getInt(cursor.getColumnIndex(column));
                    break;
                case "REVISIONDATETIME":
                    revisionDateTime = cursor.getLong(cursor.getColumnIndex(column));
                    break;
                case "REVISIONUSERID":
                    revisionUserId = cursor.getInt(cursor.getColumnIndex(column));
                    break;
                case  "QUANTITY":
                    // The stored quantity seeds both quantity and sale quantity, so a freshly
                    // loaded item starts with the two equal.
                    String quantity = cursor.getString(cursor.getColumnIndex(column));
                    cartItem.setQuantity(parseDecimal(quantity));
                    cartItem.setSaleQuantity(parseDecimal(quantity));
                    break;
                case  "ISALLOWPARTIAL":
                    cartItem.setAllowPartial(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case  "REFUNDEDQUANTITY":
                    cartItem.setRefundedQuantity(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "INVENTORYID":
                    cartItem.setInventoryId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "CATEGORYID":
                    cartItem.setCategoryId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "PRODUCTCODE":
                    cartItem.setProductCode(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "PARTNUMBER":
                    cartItem.setPartNumber(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "TITLE":
                    cartItem.setTitle(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "UNITPRICE":
                    cartItem.setUnitPrice(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "ISDISCOUNTABLE":
                    cartItem.setDiscountable(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ISGIFTCARD":
                    cartItem.setGiftCard(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ADDITIONALINFO":
                    String additionalInfo = cursor.getString(cursor.getColumnIndex(column));
                    if(!TextUtils.isEmpty(additionalInfo)) {
                        CartItemAdditionalInfo cartItemAdditionalInfo = new CartItemAdditionalInfo();
                        cartItemAdditionalInfo = (CartItemAdditionalInfo) cartItemAdditionalInfo.fromJson(additionalInfo);
                        cartItem.setAdditionalInfo(cartItemAdditionalInfo);
                    }
                    break;
                case "PRINTSTATIONID":
                    cartItem.setPrintStationId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "PRINTDATETIME":
                    // Epoch milliseconds. A value of zero or less leaves the print time unset
                    // instead of creating a Date.
                    long pd = cursor.getLong(cursor.getColumnIndex(column));
                    if(pd > 0){
                        cartItem.setPrintDateTime(new Date(pd));
                    }
                    break;
                case "COMMENTS":
                    cartItem.setComments(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "METADATA":
                    String metaData = cursor.getString(cursor.getColumnIndex(column));
                    if(!TextUtils.isEmpty(metaData)) {
                        CartItemMetaData cartItemMetaData = new CartItemMetaData();
                        cartItemMetaData = (CartItemMetaData) cartItemMetaData.fromJson(metaData);
                        cartItem.setMetaData(cartItemMetaData);
                    }
                    break;
                case  "COST":
                    String cost = cursor.getString(cursor.getColumnIndex(column));
                    // A null COST is kept as null and is never handed to parseDecimal.
                    cartItem.setCost(cost == null ? null : parseDecimal(cost));
                    break;
                case "ISTRACKABLE":
                    cartItem.setTrackable(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
            }
        }
        CartObject cartObject = new CartObject(cartItem);
        cartObject.setTransactionNumber(transactionNumber);
        cartObject.setCreationDateTime(creationDateTime);
        cartObject.setCreationUserId(creationUserId);
        cartObject.setRevisionDateTime(revisionDateTime);
        cartObject.setRevisionUserId(revisionUserId);
        return cartObject;
    }

    /**
     * Builds a MODIFIERS row tied to the given item number. The parent modifier number is written
     * only when positive, so a top-level modifier's parent column is left out of the insert. The
     * print type must be non-null, since its key is read directly.
     */
    public ContentValues modifierToValues(long itemNumber, CartItemModifier modifier){
        long modifierNumber = modifier.getModifierNumber();
        long parentModifierNumber = modifier.getParentModifierNumber();
        long inventoryId = modifier.getInventoryId();
        boolean isProduct = modifier.isProduct();
        String title = modifier.getTitle();
        String unitPrice = formatDecimal(modifier.getUnitPrice());
        boolean isDefault = modifier.isDefault();
        int printTypeId = modifier.getModifierPrintType().key;
        ContentValues values = new ContentValues();
        values.put("MODIFIERNUMBER", modifierNumber);
        if(parentModifierNumber > 0){
            values.put("PARENTMODIFIERNUMBER", parentModifierNumber);
        }
        values.put("ITEMNUMBER", itemNumber);
        values.put("INVENTORYID", inventoryId);
        values.put("ISPRODUCT", isProduct);
        values.put("TITLE", title);
        values.put("UNITPRICE", unitPrice);
        values.put("ISDEFAULT", isDefault);
        values.put("PRINTTYPE", printTypeId);
        return values;
    }

    /**
     * Maps a MODIFIERS row back to a CartItemModifier. ITEMNUMBER is in the projection but has no
     * case, because the owning item is already known to loadItemModifiers.
     */
    public CartItemModifier cursorToModifier(Cursor cursor){
        CartItemModifier modifier = new CartItemModifier();
        String[] columns = cursor.getColumnNames();
        for(String column : columns) {
            switch (column) {
                case "MODIFIERNUMBER":
                    modifier.setModifierNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "PARENTMODIFIERNUMBER":
                    modifier.setParentModifierNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "INVENTORYID":
                    modifier.setInventoryId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "ISPRODUCT":
                    modifier.setProduct(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "TITLE":
                    modifier.setTitle(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "UNITPRICE":
                    modifier.setUnitPrice(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "ISDEFAULT":
                    modifier.setDefault(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "PRINTTYPE":
                    modifier.setModifierPrintType(ModifierPrintType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
            }
        }
        return modifier;
    }

    /**
     * Flattens a tax into a TAXES row. Its item links are written separately by saveTaxItemLinks,
     * which saveTaxes calls right after the insert.
     */
    public ContentValues taxToValues(long transactionNumber, CartTax tax){
        long taxNumber = tax.getTaxNumber();
        long parentTaxNumber = tax.getParentTaxNumber();
        int inventoryId = tax.getInventoryId();
        String name = tax.getName();
        String rate = formatDecimal(tax.getRate());
        String amount = formatDecimal(tax.getAmount());
        ContentValues values = new ContentValues();
        values.put("TAXNUMBER", taxNumber);
        values.put("PARENTTAXNUMBER", parentTaxNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("INVENTORYID", inventoryId);
        values.put("NAME", name);
        values.put("RATE", rate);
        values.put("AMOUNT", amount);
        return values;
    }

    /**
     * Maps a TAXES row back into a CartTax. TRANSACTIONNUMBER is in the projection but has no
     * case, so the tax object's transaction number is not set here.
     */
    public CartTax cursorToTax(Cursor cursor){
        CartTax tax = new CartTax();
        String[] columns = cursor.getColumnNames();
        for(String column : columns) {
            switch (column) {
                case "TAXNUMBER":
                    tax.setTaxNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "PARENTTAXNUMBER":
                    tax.setParentTaxNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "NAME":
                    tax.setName(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "INVENTORYID":
                    tax.setInventoryId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "RATE":
                    tax.setRate(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "AMOUNT":
                    tax.setAmount(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
            }
        }
        return tax;
    }

    /**
     * Flattens a tender into a TENDERS row. Several values are dereferenced directly and must be
     * non-null: the three dates, record status, payment type, tender type, status type, tender
     * method, tip method, signature method and additional info. Nullable parts such as card type,
     * credit status, change, tip, fees, refunded amount, codes and JSON blobs are left out of the
     * row when null. Money goes through the locale formatter's formatPlain, and cursorToTender
     * parses that text with new BigDecimal.
     */
    public ContentValues tenderToValues(TxDbTender tender) {
        long tenderNumber = tender.getTenderNumber();
        long parentTenderNumber = tender.getParentTenderNumber();
        long transactionNumber = tender.getTransactionNumber();
        long batchNumber = tender.getBatchNumber();
        int recordStatus = tender.getTenderRecordStatus().key;
        TenderAction queuedActionId = tender.getQueuedTenderAction();
        long creationDateTime = tender.getCreationDateTime().getTime();
        int creationUserId = tender.getCreationUserId();
        long revisionDateTime = tender.getRevisionDateTime().getTime();
        int revisionUserId = tender.getRevisionUserId();
        long completionDateTime = tender.getCompletionDateTime().getTime();
        String processId = tender.getProcessId();
        BaseDto cartMetaData = tender.getCartMetaData();
        int paymentType = tender.getPaymentType().key;
        PaymentCardType paymentCardType = tender.getPaymentCardType();
        int tenderType = tender.getTenderType().key;
        int tenderStatusType = tender.getTenderStatusType().key;
        TenderCreditStatusType tenderCreditStatusType = tender.getTenderCreditStatusType();
        int tenderMethod = tender.getTenderMethod().key;
        String tenderName = tender.getTenderName();
        boolean isCreatedOffline = tender.isCreatedOffline();
        boolean isCardNotPresent = tender.isCardNotPresent();
        boolean isForceAuth = tender.isForceAuth();
        boolean isTerminalCapture = tender.isTerminalCapture();
        boolean isFullyIntegrated = tender.isFullyIntegrated();
        boolean isSignatureRequired = tender.isSignatureRequired();
        boolean isStoreAndForward = tender.isStoreAndForward();
        int tipMethod = tender.getTipMethod().key;
        int signatureMethod = tender.getSignatureMethod().key;
        BigDecimal orderAmount = tender.getOrderAmount();
        BigDecimal changeAmount = tender.getChangeAmount();
        BigDecimal tipAmount = tender.getTipAmount();
        BigDecimal totalFees = tender.getTotalFees();
        BigDecimal totalAmount = tender.getTotalAmount();
        BigDecimal amountReceived = tender.getAmountReceived();
        BigDecimal refundedAmount = tender.getRefundedAmount();
        boolean isRefundFromFailure = tender.isRefundFromFailure();
        boolean isTipRefunded = tender.isTipRefunded();
        String description = tender.getDescription();
        int groupId = tender.getGroupId();
        String redactedInfo = tender.getRedactedInfo();
        String authCode = tender.getAuthCode();
        String signature = tender.getSignature();
        BaseDto additionalInfo = tender.getAdditionalInfo();
        BaseDto receiptMetadata = tender.getReceiptMetaData();
        BaseDto customFields = tender.getCustomFields();
        CvmResult cvmResult = tender.getCvmResult();
        BigDecimal roundingAmount = tender.getRoundingAmount();
        ContentValues values = new ContentValues();
        values.put("TENDERNUMBER", tenderNumber);
        values.put("PARENTTENDERNUMBER", parentTenderNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("BATCHNUMBER", batchNumber);
        values.put("RECORDSTATUS", recordStatus);
        // A null queued action leaves QUEUEDACTIONID out of the insert, and cursorToTender then
        // maps whatever the column holds through TenderAction.fromKey.
        if (null != queuedActionId) {
            values.put("QUEUEDACTIONID", queuedActionId.key);
        }
        values.put("CREATIONDATETIME", creationDateTime);
        values.put("CREATIONUSERID", creationUserId);
        values.put("REVISIONDATETIME", revisionDateTime);
        values.put("REVISIONUSERID", revisionUserId);
        values.put("COMPLETIONDATETIME", completionDateTime);
        values.put("PROCESSID", processId);
        if(cartMetaData != null) {
            values.put("CARTMETADATA", cartMetaData.toJson());
        }
        values.put("PAYMENTTYPE", paymentType);
        if(paymentCardType != null) {
            values.put("PAYMENTCARDTYPE", paymentCardType.key);
        }
        values.put("TENDERTYPE", tenderType);
        values.put("TENDERSTATUSTYPE", tenderStatusType);
        if(tenderCreditStatusType != null) {
            values.put("TENDERCREDITSTATUSTYPE", tenderCreditStatusType.key);
        }
        values.put("TENDERMETHOD", tenderMethod);
        values.put("TENDERNAME", tenderName);
        values.put("ISCREATEDOFFLINE", isCreatedOffline);
        values.put("ISCARDNOTPRESENT", isCardNotPresent);
        values.put("ISFORCEAUTH", isForceAuth);
        values.put("ISTERMINALCAPTURE", isTerminalCapture);
        values.put("ISFULLYINTEGRATED", isFullyIntegrated);
        values.put("ISSIGNATUREREQUIRED", isSignatureRequired);
        values.put("ISSTOREANDFORWARD", isStoreAndForward);
        values.put("TIPMETHOD", tipMethod);
        values.put("SIGNATUREMETHOD", signatureMethod);
        // ORDERAMOUNT, TOTALAMOUNT and AMOUNTRECEIVED are always formatted. Change, tip, fees and
        // refunded amount are written only when set.
        values.put("ORDERAMOUNT", getFormatter().formatPlain(orderAmount));
        if(changeAmount != null) {
            values.put("CHANGEAMOUNT", getFormatter().formatPlain(changeAmount));
        }
        if(tipAmount != null) {
            values.put("TIPAMOUNT", getFormatter().formatPlain(tipAmount));
        }
        if(totalFees != null) {
            values.put("TOTALFEES", getFormatter().formatPlain(totalFees));
        }
        values.put("TOTALAMOUNT", getFormatter().formatPlain(totalAmount));
        values.put("AMOUNTRECEIVED", getFormatter().formatPlain(amountReceived));
        if(refundedAmount != null) {
            values.put("REFUNDEDAMOUNT", getFormatter().formatPlain(refundedAmount));
        }
        values.put("ISREFUNDFROMFAILURE", isRefundFromFailure);
        values.put("ISTIPREFUNDED", isTipRefunded);
        values.put("DESCRIPTION", description);
        values.put("GROUPID", groupId);
        if(redactedInfo != null) {
            values.put("REDACTEDINFO", redactedInfo);
        }
        if(authCode != null) {
            values.put("AUTHCODE", authCode);
        }
        if(signature != null) {
            values.put("SIGNATURE", signature);
        }
        values.put("ADDITIONALINFO", additionalInfo.toJson());
        if(receiptMetadata != null) {
            values.put("RECEIPTMETADATA", receiptMetadata.toJson());
        }
        if(customFields != null) {
            values.put("CUSTOMTENDERFIELDS", customFields.toJson());
        }
        if(cvmResult != null) {
            // Stored by enum constant name and read back with CvmResult.valueOf. Renaming a
            // constant therefore makes older rows throw IllegalArgumentException on load;
            // loadTenders catches and logs it and returns only the tenders read before that row.
            values.put("CVMRESULT", cvmResult.name());
        }

        // A missing rounding amount is stored as formatted zero, so each tender saved through this
        // method has a ROUNDINGAMOUNT that cursorToTender can parse.
        if(roundingAmount != null){
            values.put("ROUNDINGAMOUNT", getFormatter().formatPlain(roundingAmount));
        } else {
            values.put("ROUNDINGAMOUNT", getFormatter().formatPlain(BigDecimal.ZERO));
        }

        return values;
    }

    /**
     * Flattens the transaction header into a TRANSACTIONS row. Totals go through formatPlain.
     * Nullable enums are stored by key and left out when null. Dates are stored as epoch
     * milliseconds when set. Custom fields and tender info are stored as Gson JSON. Record status,
     * notification type, and the creation and revision dates are dereferenced directly and must be
     * non-null.
     */
    public ContentValues transactionToValues(TxDbTransaction tx) {
        long transactionNumber = tx.getTransactionNumber();
        long parentTransactionNumber = tx.getParentTransactionNumber();
        long batchNumber = tx.getBatchNumber();
        int batchOrderNumber = tx.getBatchOrderNumber();
        String offlineOrderNumber = tx.getOfflineOrderNumber();
        BaseDto cartMetaData = tx.getCartMetaData();
        int recordStatus = tx.getRecordStatus().key;
        // RECORDCREATIONDATETIME comes from the clock at every call, not from the object.
        // saveTransaction reinserts the row on each save, so the stored value is the time of the
        // latest save.
        long recordCreationDateTime = new Date().getTime();
        String processId = tx.getProcessId();
        int registerId = tx.getRegisterId();
        String registerName = tx.getRegisterName();
        boolean isTransactionOnServer = tx.isTransactionOnServer();
        long serverTransactionId = tx.getServerTransactionId();
        long creationDateTime = tx.getCreationDateTime().getTime();
        int creationUserId = tx.getCreationUserId();
        long revisionDateTime = tx.getRevisionDateTime().getTime();
        int revisionUserId = tx.getRevisionUserId();
        Date completionDateTime = tx.getCompletionDateTime();
        Date claimDateTime = tx.getClaimDateTime();
        Date acknowledgementDateTime = tx.getAcknowledgmentDateTime();
        Date readyDateTime = tx.getReadyDateTime();
        Date pickupDateTime = tx.getPickupDateTime();
        TransactionType transactionType = tx.getTransactionType();
        TransactionStatusType transactionStatusType = tx.getTransactionStatusType();
        TransactionSourceType transactionSourceType = tx.getTransactionSourceType();
        String orderType = tx.getOrderType();
        Integer orderTypeId = tx.getOrderTypeId();
        String orderName = tx.getOrderName();
        String identifierName = tx.getIdentifierName();
        boolean isOrderAhead = tx.isOrderAhead();
        boolean isPrePaid = tx.isPrePaid();
        int itemsNotPrinted = tx.getItemsNotPrinted();
        boolean isServerUpdateNeeded = tx.isServerUpdateNeeded();
        int userId = tx.getUserId();
        String username = tx.getUsername();
        String customerLoyaltyId = tx.getCustomerLoyaltyId();
        String customerId = tx.getCustomerId();
        String taxExemptNumber = tx.getTaxExemptNumber();
        // The ten totals are formatted without null checks, so each must hold a value that
        // formatPlain accepts.
        String discountAmount = getFormatter().formatPlain(tx.getDiscountAmount());
        String discountableSubtotal = getFormatter().formatPlain(tx.getDiscountableSubtotal());
        String subtotal = getFormatter().formatPlain(tx.getSubtotal());
        String totalTax = getFormatter().formatPlain(tx.getTotalTax());
        String totalDue = getFormatter().formatPlain(tx.getTotalDue());
        String totalPaid = getFormatter().formatPlain(tx.getTotalPaid());
        String totalTips = getFormatter().formatPlain(tx.getTotalTips());
        String totalFees = getFormatter().formatPlain(tx.getTotalFees());
        String totalChange = getFormatter().formatPlain(tx.getTotalChange());
        String grandTotal = getFormatter().formatPlain(tx.getGrandTotal());
        ReceiptType receiptType = tx.getReceiptType();
        String receiptLanguage = tx.getReceiptLanguage();
        String receiptIdentifier = tx.getReceiptIdentifier();
        String receiptEmail = tx.getReceiptEmail();
        boolean isSendReceiptEmail = tx.isSendReceiptEmail();
        Date receiptEmailSentDateTime = tx.getReceiptEmailSentDateTime();
        String receiptSMS = tx.getReceiptSMS();
        boolean isSendReceiptSMS = tx.isSendReceiptSMS();
        Date receiptSMSSentDateTime = tx.getReceiptSMSSentDateTime();
        String comments = tx.getComments();
        int notificationType = tx.getNotificationType().key;
        BaseDto metaData = tx.getMetaData();
        String errorMessage = tx.getErrorMessage();
        List<TransactionCustomFieldDto> transactionCustomFields = tx.getTransactionCustomFields();
        TransactionTenderInfo transactionTenderInfo = tx.getTransactionTenderInfo();

        // Defaults to formatted zero when the transaction has no rounding amount, following the
        // same rule as the tender's ROUNDINGAMOUNT.
        String totalRoundingAmount;
        if (null != tx.getTotalRoundingAmount()) {
            totalRoundingAmount = getFormatter().formatPlain(tx.getTotalRoundingAmount());
        } else {
            totalRoundingAmount = getFormatter().formatPlain(BigDecimal.ZERO);
        }
        Date acceptedDateTime = tx.getAcceptedDateTime();
        String customerName = tx.getCustomerName();
        OrderStatusType orderStatusType = tx.getOrderStatusType();
        String customerPhone = tx.getCustomerPhone();
        String customerInvoiceNumber = tx.getCustomerInvoiceNumber();
        Long invoiceId = tx.getInvoiceId();
        Integer invoiceCustomerId = tx.getInvoiceCustomerId();

        ContentValues values = new ContentValues();
        if(cartMetaData != null) {
            values.put("CARTMETADATA", cartMetaData.toJson());
        }

        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("PARENTTRANSACTIONNUMBER", parentTransactionNumber);
        values.put("BATCHNUMBER", batchNumber);
        values.put("BATCHORDERNUMBER", batchOrderNumber);
        values.put("OFFLINEORDERNUMBER", offlineOrderNumber);
        values.put("RECORDSTATUSID", recordStatus);
        values.put("RECORDCREATIONDATETIME", recordCreationDateTime);
        values.put("PROCESSID", processId);
        values.put("REGISTERID", registerId);
        values.put("REGISTERNAME", registerName);
        values.put("ISTRANSACTIONONSERVER", isTransactionOnServer);
        values.put("SERVERTRANSACTIONID", serverTransactionId);
        values.put("CREATIONDATETIME", creationDateTime);
        values.put("CREATIONUSERID", creationUserId);
        values.put("REVISIONDATETIME", revisionDateTime);
        values.put("REVISIONUSERID", revisionUserId);
        if(completionDateTime != null){
            values.put("COMPLETIONDATETIME", completionDateTime.getTime());
        }
        if(claimDateTime != null){
            values.put("CLAIMDATETIME", claimDateTime.getTime());
        }
        if(acknowledgementDateTime != null){
            values.put("ACKNOWLEDGEMENTDATETIME", acknowledgementDateTime.getTime());
        }
        if(readyDateTime != null){
            values.put("READYDATETIME", readyDateTime.getTime());
        }
        if(pickupDateTime != null){
            values.put("PICKUPDATETIME", pickupDateTime.getTime());
        }
        if(transactionType != null) {
            values.put("TRANSACTIONTYPEID", transactionType.key);
        }
        if(transactionStatusType != null) {
            values.put("TRANSACTIONSTATUSTYPEID", transactionStatusType.key);
        }
        if(transactionSourceType != null) {
            values.put("TRANSACTIONSOURCETYPEID", transactionSourceType.key);
        }
        values.put("ORDERTYPE", orderType);
        // ORDERTYPEID is a nullable Integer and is stored as NULL when absent. cursorToTransaction
        // reads it with getIntegerColumn and sets it only when non-null.
        values.put("ORDERTYPEID", orderTypeId);
        values.put("ORDERNAME", orderName);
        values.put("IDENTIFIERNAME", identifierName);
        values.put("ISORDERAHEAD", isOrderAhead);
        values.put("ISPREPAID", isPrePaid);
        values.put("ITEMSNOTPRINTED", itemsNotPrinted);
        values.put("ISSERVERUPDATENEEDED", isServerUpdateNeeded);
        values.put("USERID", userId);
        values.put("USERNAME", username);
        values.put("CUSTOMERLOYALTYID", customerLoyaltyId);
        values.put("CUSTOMERID", customerId);
        values.put("TAXEXEMPTNUMBER", taxExemptNumber);
        values.put("DISCOUNTAMOUNT", discountAmount);
        values.put("DISCOUNTABLESUBTOTAL", discountableSubtotal);
        values.put("SUBTOTAL", subtotal);
        values.put("TOTALTAX", totalTax);
        values.put("TOTALDUE", totalDue);
        values.put("TOTALPAID", totalPaid);
        values.put("TOTALTIPS", totalTips);
        values.put("TOTALFEES", totalFees);
        values.put("TOTALCHANGE", totalChange);
        values.put("GRANDTOTAL", grandTotal);
        if(receiptType != null) {
            values.put("RECEIPTTYPE", receiptType.key);
        }
        values.put("RECEIPTLANGUAGE", receiptLanguage);
        values.put("RECEIPTIDENTIFIER", receiptIdentifier);
        values.put("RECEIPTEMAIL", receiptEmail);
        values.put("ISSENDRECEIPTEMAIL", isSendReceiptEmail);
        if(receiptEmailSentDateTime != null) {
            values.put("RECEIPTEMAILSENTDATETIME", receiptEmailSentDateTime.getTime());
        }
        values.put("RECEIPTSMS", receiptSMS);
        values.put("ISSENDRECEIPTSMS", isSendReceiptSMS);
        if(receiptSMSSentDateTime != null) {
            values.put("RECEIPTSMSSENTDATETIME", receiptSMSSentDateTime.getTime());
        }
        values.put("COMMENTS", comments);
        values.put("NOTIFICATIONTYPEID", notificationType);
        if(metaData != null) {
            values.put("METADATA", metaData.toJson());
        }
        values.put("ERRORMESSAGE", errorMessage);
        // Written with getGson(false), while cursorToTransaction reads CUSTOMFIELDS and TENDERINFO
        // back with getAdapterGson. The two Gson setups must agree on these shapes for the data to
        // round-trip.
        if (transactionCustomFields != null)
            values.put("CUSTOMFIELDS", GsonFactory.getGson(false).toJson(transactionCustomFields));
        if(transactionTenderInfo != null) {
            values.put("TENDERINFO", GsonFactory.getGson(false).toJson(transactionTenderInfo));
        }
        if(totalRoundingAmount != null) {
            values.put("TOTALROUNDINGAMOUNT", totalRoundingAmount);
        }
        if(acceptedDateTime != null){
            values.put("ACCEPTEDDATETIME", acceptedDateTime.getTime());
        }
        values.put("CUSTOMERNAME", customerName);
        if(orderStatusType != null){
            values.put("ORDERSTATUSTYPEID", orderStatusType.key);
        }
        values.put("CUSTOMERPHONE", customerPhone);
        values.put("CUSTOMERINVOICENUMBER", customerInvoiceNumber);
        // Both invoice ids are boxed and may be null. cursorToTransaction reads them back through
        // the CursorColumns helpers rather than plain getLong and getInt.
        values.put("INVOICEID", invoiceId);
        values.put("INVOICECUSTOMERID", invoiceCustomerId);
        return values;
    }

    /**
     * Flattens one note for the given transaction number. Creation and revision dates and the note
     * type must be non-null. METADATA is stored as the raw string the note holds, with no JSON
     * step.
     */
    public ContentValues noteToValues(long transactionNumber, TxDbNote note){
        long noteNumber = note.getNoteNumber();
        long parentNoteNumber = note.getParentNoteNumber();
        long creationDateTime = note.getCreationDateTime().getTime();
        int creationUserId = note.getCreationUserId();
        long revisionDateTime = note.getRevisionDateTime().getTime();
        int revisionUserId = note.getRevisionUserId();
        String noteText = note.getNote();
        int noteTypeId = note.getNoteType().key;
        String metaData = note.getMetaData();
        ContentValues values = new ContentValues();
        values.put("NOTENUMBER", noteNumber);
        values.put("PARENTNOTENUMBER", parentNoteNumber);
        values.put("TRANSACTIONNUMBER", transactionNumber);
        values.put("CREATIONDATETIME", creationDateTime);
        values.put("CREATIONUSERID", creationUserId);
        values.put("REVISIONDATETIME", revisionDateTime);
        values.put("REVISIONUSERID", revisionUserId);
        values.put("NOTE", noteText);
        values.put("TYPEID", noteTypeId);
        values.put("METADATA", metaData);
        return values;
    }

    /**
     * Maps a TRANSACTIONNOTES row to a TxDbNote, turning stored epoch milliseconds back into Date
     * objects. A stored 0 becomes new Date(0) rather than null.
     */
    public TxDbNote cursorToNote(Cursor cursor){
        TxDbNote note = new TxDbNote();
        String[] columns = cursor.getColumnNames();
        for(String column : columns) {
            switch (column) {
                case "NOTENUMBER":
                    note.setNoteNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "PARENTNOTENUMBER":
                    note.setParentNoteNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "TRANSACTIONNUMBER":
                    note.setTransactionNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "CREATIONDATETIME":
                    long creationDateTime = cursor.getLong(cursor.getColumnIndex(column));
                    note.setCreationDateTime(new Date(creationDateTime));
                    break;
                case "CREATIONUSERID":
                    note.setCreationUserId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "REVISIONDATETIME":
                    long revisionDateTime = cursor.getLong(cursor.getColumnIndex(column));
                    note.setRevisionDateTime(new Date(revisionDateTime));
                    break;
                case "REVISIONUSERID":
                    note.setRevisionUserId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "NOTE":
                    note.setNote(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "TYPEID":
                    note.setNoteType(NoteType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "METADATA":
                    note.setMetaData(cursor.getString(cursor.getColumnIndex(column)));
                    break;
            }
        }
        return note;
    }

    /**
     * Reads notes on their own. It takes the named lock and lets queryNotes open and reset the
     * database itself, because lock is true.
     */
    public List<TxDbNote> loadNotes(long transactionNumber){
        synchronized (getNamedLock(transactionNumber)) {
            return queryNotes(transactionNumber, true);
        }
    }

    /**
     * Rebuilds a TxDbTender from a TENDERS row. Amount strings are parsed straight into
     * BigDecimal, and JSON blobs go through the adapter Gson, both only when not null. An
     * unparsable amount or an unknown CVM name throws out of this method and into loadTenders'
     * catch.
     */
    public TxDbTender cursorToTender(Cursor cursor) {
        TxDbTender tender = new TxDbTender();
        String[] columns = cursor.getColumnNames();
        for(String column : columns){
            switch (column) {
                case "TENDERNUMBER":
                    tender.setTenderNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "PARENTTENDERNUMBER":
                    tender.setParentTenderNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "TRANSACTIONNUMBER":
                    tender.setTransactionNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "BATCHNUMBER":
                    tender.setBatchNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "RECORDSTATUS":
                    tender.setTenderRecordStatus(TenderRecordStatus.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "QUEUEDACTIONID":
                    tender.setQueuedTenderAction(TenderAction.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "CREATIONDATETIME":
                    long creationDateTime = cursor.getLong(cursor.getColumnIndex(column));
                    tender.setCreationDateTime(new Date(creationDateTime));
                    break;
                case "CREATIONUSERID":
                    tender.setCreationUserId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "REVISIONDATETIME":
                    long revisionDateTime = cursor.getLong(cursor.getColumnIndex(column));
                    tender.setRevisionDateTime(new Date(revisionDateTime));
                    break;
                case "REVISIONUSERID":
                    tender.setRevisionUserId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "COMPLETIONDATETIME":
                    long completionDateTime = cursor.getLong(cursor.getColumnIndex(column));
                    // The completion time is always turned into a Date, so a stored 0 becomes the
                    // epoch rather than null. This keeps tenderToValues' direct getTime call on it
                    // working on the next save.
                    tender.setCompletionDateTime(new Date(completionDateTime));
                    break;
                case "PROCESSID":
                    tender.setProcessId(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "CARTMETADATA":
                    String cmd = cursor.getString(cursor.getColumnIndex(column));
                    // Only null is skipped here. cursorToTransaction also skips empty text,
                    // through TextUtils.isEmpty.
                    if(cmd != null){
                        tender.setCartMetaData(GsonFactory.getAdapterGson().fromJson(cmd, TenderMetaData.class));
                    }
                    break;
                case "PAYMENTTYPE":
                    tender.setPaymentType(PaymentType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "PAYMENTCARDTYPE":
                    tender.setPaymentCardType(PaymentCardType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "TENDERTYPE":
                    tender.setTenderType(TenderType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "TENDERSTATUSTYPE":
                    tender.setTenderStatusType(TenderStatusType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "TENDERCREDITSTATUSTYPE":
                    tender.setTenderCreditStatusType(TenderCreditStatusType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "TENDERMETHOD":
                    tender.setTenderMethod(TenderMethod.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "TENDERNAME":
                    tender.setTenderName(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "ISCREATEDOFFLINE":
                    tender.setCreatedOffline(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ISCARDNOTPRESENT":
                    tender.setCardNotPresent(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ISFORCEAUTH":
                    tender.setForceAuth(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ISTERMINALCAPTURE":
                    tender.setTerminalCapture(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ISFULLYINTEGRATED":
                    tender.setFullyIntegrated(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ISSIGNATUREREQUIRED":
                    tender.setSignatureRequired(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ISSTOREANDFORWARD":
                    tender.setStoreAndForward(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "TIPMETHOD":
                    tender.setTipMethod(TipMethod.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "SIGNATUREMETHOD":
                    tender.setSignatureMethod(SignatureMethod.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ORDERAMOUNT":
                    String orderAmount = cursor.getString(cursor.getColumnIndex(column));
                    if(orderAmount != null){
                        // new BigDecimal expects plain numeric text, which is what tenderToValues
                        // writes through formatPlain. Text in any other format throws
                        // NumberFormatException.
                        tender.setOrderAmount(new BigDecimal(orderAmount));
                    }
                    break;
                case "CHANGEAMOUNT":
                    String change = cursor.getString(cursor.getColumnIndex(column));
                    if(change != null) {
                        tender.setChangeAmount(new BigDecimal(change));
                    }
                    break;
                case "TIPAMOUNT":
                    String tip = cursor.getString(cursor.getColumnIndex(column));
                    if(tip != null){
                        tender.setTipAmount(new BigDecimal(tip));
                    }
                    break;
                case "TOTALFEES":
                    String fees = cursor.getString(cursor.getColumnIndex(column));
                    if(fees != null){
                        tender.setTotalFees(new BigDecimal(fees));
                    }
                    break;
                case "TOTALAMOUNT":
                    String amount = cursor.getString(cursor.getColumnIndex(column));
                    if(amount != null) {
                        tender.setTotalAmount(new BigDecimal(amount));
                    }
                    break;
                case "AMOUNTRECEIVED":
                    String received = cursor.getString(cursor.getColumnIndex(column));
                    if(received != null) {
                        tender.setAmountReceived(new BigDecimal(received));
                    }
                    break;
                case "REFUNDEDAMOUNT":
                    String refunded = cursor.getString(cursor.getColumnIndex(column));
                    if(refunded != null) {
                        tender.setRefundedAmount(new BigDecimal(refunded));
                    }
                    break;
                case "ISREFUNDFROMFAILURE":
                    tender.setRefundFromFailure(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ISTIPREFUNDED":
                    tender.setTipRefunded(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "DESCRIPTION":
                    tender.setDescription(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "GROUPID":
                    tender.setGroupId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "REDACTEDINFO":
                    tender.setRedactedInfo(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "AUTHCODE":
                    tender.setAuthCode(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "SIGNATURE":
                    tender.setSignature(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "ADDITIONALINFO":
                    String additionalInfo = cursor.getString(cursor.getColumnIndex(column));
                    if(additionalInfo != null) {
                        tender.setAdditionalInfo(GsonFactory.getAdapterGson().fromJson(additionalInfo, TenderAdditionalInfo.class));
                    }
                    break;
                case "RECEIPTMETADATA":
                    String receiptMetadata = cursor.getString(cursor.getColumnIndex(column));
                    if(receiptMetadata != null) {
                        tender.setReceiptMetaData(GsonFactory.getAdapterGson().fromJson(receiptMetadata, ReceiptMetaDataDto.class));
                    }
                    break;
                case "CUSTOMTENDERFIELDS":
                    String customFields = cursor.getString(cursor.getColumnIndex(column));
                    if(customFields != null) {
                        tender.setCustomFields(GsonFactory.getAdapterGson().fromJson(customFields, CustomTenderFieldsDto.class));
                    }
                    break;
                case "CVMRESULT":
                    String cvmResult = cursor.getString(cursor.getColumnIndex(column));
                    if(cvmResult != null) {
                        tender.setCvmResult(CvmResult.valueOf(cvmResult));
                    }
                    break;
                case "ROUNDINGAMOUNT":
                    String roundingAmount = cursor.getString(cursor.getColumnIndex(column));
                    if(roundingAmount != null) {
                        tender.setRoundingAmount(new BigDecimal(roundingAmount));
                    }
                    break;
            }
        }
        return tender;
    }

    /**
     * Rebuilds a TxDbTransaction header from a TRANSACTIONS row; loadTransaction attaches the
     * notes afterwards. Date columns go through toDate, decimals through parseDecimal, and JSON
     * columns are parsed with the adapter Gson only when non-empty.
     */
    public TxDbTransaction cursorToTransaction(final Cursor cursor) {
        TxDbTransaction t = new TxDbTransaction();
        String[] columns = cursor.getColumnNames();
        for (String column : columns) {
            switch (column) {
                case "CARTMETADATA":
                    String cartMetaData = cursor.getString(cursor.getColumnIndex(column));
                    if(!TextUtils.isEmpty(cartMetaData)) {
                        t.setCartMetaData(GsonFactory.getAdapterGson().fromJson(cartMetaData, CartMetaData.class));
                    }
                    break;
                case "TRANSACTIONNUMBER":
                    t.setTransactionNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "PARENTTRANSACTIONNUMBER":
                    t.setParentTransactionNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "BATCHNUMBER":
                    t.setBatchNumber(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "BATCHORDERNUMBER":
                    t.setBatchOrderNumber(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "OFFLINEORDERNUMBER":
                    t.setOfflineOrderNumber(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "RECORDSTATUSID":
                    t.setRecordStatus(TransactionRecordStatus.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "RECORDCREATIONDATETIME":
                    long recordCreationDateTime = cursor.getLong(cursor.getColumnIndex(column));
                    t.setRecordCreationDateTime(new Date(recordCreationDateTime));
                    break;
                case "PROCESSID":
                    t.setProcessId(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "REGISTERID":
                    t.setRegisterId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "REGISTERNAME":
                    t.setRegisterName(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "ISTRANSACTIONONSERVER":
                    t.setTransactionOnServer(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "SERVERTRANSACTIONID":
                    t.setServerTransactionId(cursor.getLong(cursor.getColumnIndex(column)));
                    break;
                case "CREATIONDATETIME":
                    t.setCreationDateTime(toDate(cursor.getLong(cursor.getColumnIndex(column))));
                    break;
                case "CREATIONUSERID":
                    t.setCreationUserId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "REVISIONDATETIME":
                    t.setRevisionDateTime(toDate(cursor.getLong(cursor.getColumnIndex(column))));
                    break;
                case "REVISIONUSERID":
                    t.setRevisionUserId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "COMPLETIONDATETIME":
                    t.setCompletionDateTime(toDate(cursor.getLong(cursor.getColumnIndex(column))));
                    break;
                case "CLAIMDATETIME":
                    t.setClaimDateTime(toDate(cursor.getLong(cursor.getColumnIndex(column))));
                    break;
                case "ACKNOWLEDGEMENTDATETIME":
                    t.setAcknowledgmentDateTime(toDate(cursor.getLong(cursor.getColumnIndex(column))));
                    break;
                case "READYDATETIME":
                    t.setReadyDateTime(toDate(cursor.getLong(cursor.getColumnIndex(column))));
                    break;
                case "PICKUPDATETIME":
                    t.setPickupDateTime(toDate(cursor.getLong(cursor.getColumnIndex(column))));
                    break;
                case "TRANSACTIONTYPEID":
                    t.setTransactionType(TransactionType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "TRANSACTIONSTATUSTYPEID":
                    t.setTransactionStatusType(TransactionStatusType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "TRANSACTIONSOURCETYPEID":
                    t.setTransactionSourceType(TransactionSourceType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ORDERTYPE":
                    t.setOrderType(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "ORDERNAME":
                    t.setOrderName(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "IDENTIFIERNAME":
                    t.setIdentifierName(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "ISORDERAHEAD":
                    t.setOrderAhead(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ISPREPAID":
                    t.setPrePaid(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "ITEMSNOTPRINTED":
                    t.setItemsNotPrinted(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "ISSERVERUPDATENEEDED":
                    t.setServerUpdateNeeded(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "USERID":
                    t.setUserId(cursor.getInt(cursor.getColumnIndex(column)));
                    break;
                case "USERNAME":
                    t.setUsername(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "CUSTOMERLOYALTYID":
                    t.setCustomerLoyaltyId(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "CUSTOMERID":
                    t.setCustomerId(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "TAXEXEMPTNUMBER":
                    t.setTaxExemptNumber(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "DISCOUNTAMOUNT":
                    t.setDiscountAmount(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "DISCOUNTABLESUBTOTAL":
                    t.setDiscountableSubtotal(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "SUBTOTAL":
                    t.setSubtotal(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "TOTALTAX":
                    t.setTotalTax(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "TOTALDUE":
                    t.setTotalDue(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "TOTALPAID":
                    t.setTotalPaid(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "TOTALTIPS":
                    t.setTotalTips(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "TOTALFEES":
                    t.setTotalFees(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "TOTALCHANGE":
                    t.setTotalChange(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "GRANDTOTAL":
                    t.setGrandTotal(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "RECEIPTTYPE":
                    // Read as a nullable Integer and set only when a key is present and fromKey
                    // maps it. A NULL or unrecognized key leaves the receipt type as the
                    // constructor set it.
                    Integer receiptType = getIntegerColumn(cursor, "RECEIPTTYPE");
                    if(receiptType != null) {
                        ReceiptType rt = ReceiptType.fromKey(receiptType);
                        if (rt != null) {
                            t.setReceiptType(rt);
                        }
                    }
                    break;
                case "RECEIPTLANGUAGE":
                    t.setReceiptLanguage(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "RECEIPTIDENTIFIER":
                    t.setReceiptIdentifier(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "RECEIPTEMAIL":
                    t.setReceiptEmail(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "ISSENDRECEIPTEMAIL":
                    t.setSendReceiptEmail(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "RECEIPTEMAILSENTDATETIME":
                    t.setReceiptEmailSentDateTime(toDate(cursor.getLong(cursor.getColumnIndex(column))));
                    break;
                case "RECEIPTSMS":
                    t.setReceiptSMS(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "ISSENDRECEIPTSMS":
                    t.setSendReceiptSMS(isStatusActive(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "RECEIPTSMSSENTDATETIME":
                    t.setReceiptSMSSentDateTime(toDate(cursor.getLong(cursor.getColumnIndex(column))));
                    break;
                case "COMMENTS":
                    t.setComments(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "NOTIFICATIONTYPEID":
                    t.setNotificationType(NotificationType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "METADATA":
                    String metaData = cursor.getString(cursor.getColumnIndex(column));
                    if(!TextUtils.isEmpty(metaData)) {
                        t.setMetaData(GsonFactory.getAdapterGson().fromJson(metaData, TransactionMetaDataDto.class));
                    }
                    break;
                case "ERRORMESSAGE":
                    t.setErrorMessage(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "CUSTOMFIELDS": {
                    String customFields = cursor.getString(cursor.getColumnIndex(column));
                    if(!TextUtils.isEmpty(customFields)) {
                        // A TypeToken keeps the generic element type, which List.class would lose.
                        // Gson then builds TransactionCustomFieldDto objects instead of generic
                        // maps.
                        Type sType = new TypeToken<List<TransactionCustomFieldDto>>(){}.getType();
                        List<TransactionCustomFieldDto> tcf = GsonFactory.getAdapterGson().fromJson(customFields, sType);
                        t.setTransactionCustomFields(tcf);
                    }
                    break;
                }
                case "TENDERINFO": {
                    String tenderInfo = cursor.getString(cursor.getColumnIndex(column));
                    if(!TextUtils.isEmpty(tenderInfo)) {
                        // Holds the summary written either by transactionToValues during a save or
                        // by updateTenderInfo after a tender is removed.
                        Type sType = new TypeToken<TransactionTenderInfo>(){}.getType();
                        TransactionTenderInfo ti = GsonFactory.getAdapterGson().fromJson(tenderInfo, sType);
                        t.setTransactionTenderInfo(ti);
                    }
                    break;
                }
                case "ORDERTYPEID":
                    Integer orderTypeId = getIntegerColumn(cursor, "ORDERTYPEID");
                    if (orderTypeId != null) {
                        t.setOrderTypeId(orderTypeId);
                    }
                    break;
                case "TOTALROUNDINGAMOUNT":
                    t.setTotalRoundingAmount(parseDecimal(cursor.getString(cursor.getColumnIndex(column))));
                    break;
                case "ACCEPTEDDATETIME":
                    t.setAcceptedDateTime(toDate(cursor.getLong(cursor.getColumnIndex(column))));
                    break;
                case "CUSTOMERNAME":
                    t.setCustomerName(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "ORDERSTATUSTYPEID":
                    t.setOrderStatusType(OrderStatusType.fromKey(cursor.getInt(cursor.getColumnIndex(column))));
                    break;
                case "CUSTOMERPHONE":
                    t.setCustomerPhone(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "CUSTOMERINVOICENUMBER":
                    t.setCustomerInvoiceNumber(cursor.getString(cursor.getColumnIndex(column)));
                    break;
                case "INVOICEID":
                    t.setInvoiceId(CursorColumns.getLong(cursor, cursor.getColumnIndex(column)));
                    break;
                case "INVOICECUSTOMERID":
                    t.setInvoiceCustomerId(CursorColumns.getInteger(cursor, cursor.getColumnIndex(column)));
                    break;
            }
        }
        return t;
    }

    /**
     * @param transactionNumber long transactionNumber
     * @return boolean true if transactionNumber exists
     */
    public boolean transactionExists(long transactionNumber) {
        synchronized (getNamedLock(transactionNumber)) {
            openWritableDatabase();
            String[] columns = new String[]{"TRANSACTIONNUMBER"};
            String selection = "TRANSACTIONNUMBER = ?";
            String[] selectionArgs = {String.valueOf(transactionNumber)};
            Cursor cursor = database.query("TRANSACTIONS", columns, selection, selectionArgs, null, null, null);
            // moveToFirst succeeds as soon as one matching row exists. The row's contents are not
            // read.
            boolean exists = cursor.moveToFirst();
            cursor.close();
            onReset();
            return exists;
        }
    }

    /**
     * Writes a whole transaction atomically. Under the named lock it opens the database, starts a
     * database transaction, deletes any header row with this number and inserts the new one. It
     * then writes the notes, tenders, items with modifiers, discounts with their links, taxes with
     * their links, and fees with their links. Null lists are skipped. Any exception is logged and
     * rethrown; because setTransactionSuccessful is then never reached, endTransaction rolls
     * everything back, and onReset runs either way.
     */
    public void saveTransaction(TxDbTransaction tx,
                                List<CartObject> cartObjects,
                                List<CartTax> cartTaxList,
                                List<TxDbTender> tenderList,
                                List<CartFee> cartFeeList) throws SQLException {
        if (tx == null) {
            throw new IllegalArgumentException("TxDbTransaction can't be null");
        }
        synchronized (getNamedLock(tx.getTransactionNumber())) {
            openWritableDatabase();
            try {
                database.beginTransaction();
                // Removing any earlier header row first lets the same transaction be saved
                // repeatedly, each save inserting a fresh header row.
                deleteTransactionRow(tx.getTransactionNumber(), false);
                ContentValues values = transactionToValues(tx);
                database.insertOrThrow("TRANSACTIONS", null, values);
                if (tx.getNotes() != null) {
                    saveNotes(tx.getTransactionNumber(), tx.getNotes());
                }
                if (tenderList != null) {
                    for (TxDbTender tender : tenderList) {
                        // lock false keeps saveTender from opening, resetting or reinitializing
                        // the session in the middle of this database transaction.
                        saveTender(tender, false);
                    }
                }
                if (cartObjects != null) {
                    // Two passes write every item before any discount, whatever their order in
                    // cartObjects. Objects that are neither item nor discount are not written.
                    for (CartObject obj : cartObjects) {
                        if (obj.isItem()) {
                            saveItem(tx.getTransactionNumber(), obj, tx.getUserId());
                        }
                    }
                    for (CartObject obj : cartObjects) {
                        if (obj.isDiscount()) {
                            saveDiscount(tx.getTransactionNumber(), obj, tx.getUserId());
                        }
                    }
                }
                if (cartTaxList != null) {
                    saveTaxes(tx.getTransactionNumber(), cartTaxList);
                }
                if (cartFeeList != null) {
                    for (CartFee cartFee : cartFeeList) {
                        saveFee(tx.getTransactionNumber(), cartFee);
                    }
                }
                initDatabase();
                database.setTransactionSuccessful();
            } catch (Exception e) {
                PosLogger.logError(TAG, e);
                throw e;
            } finally {
                database.endTransaction();
                onReset();
            }
        }
    }

    /**
     * Deletes one tender, then rewrites the transaction's TENDERINFO summary from the tenders that
     * remain, both under the transaction's named lock. The two steps run as separate statements,
     * not inside one database transaction.
     */
    public void removeTender(long transactionNumber, long tenderNumber){
        synchronized(getNamedLock(transactionNumber)) {
            openWritableDatabase();
            deleteTender(tenderNumber);
            updateTenderInfo(transactionNumber);
            onReset();
        }
    }

    /**
     * Changes only the status key and the revision stamp of the header row, and returns whether a
     * row matched. date must be non-null, since getTime is called on it. After the update the
     * session is reset and reinitialized, as in the other locked writers.
     */
    public boolean updateTransactionStatus(long transactionNumber, TransactionStatusType statusType, Date date, int userId){
        if(transactionNumber <= 0 || statusType == null){
            throw new IllegalArgumentException("Invalid transactionNumber/transactionStatusType");
        }
        synchronized (getNamedLock(transactionNumber)) {
            openWritableDatabase();
            String selection = "TRANSACTIONNUMBER = ?";
            String[] selectionArgs = {String.valueOf(transactionNumber)};
            ContentValues values = new ContentValues();
            values.put("TRANSACTIONSTATUSTYPEID", statusType.key);
            values.put("REVISIONDATETIME", date.getTime());
            values.put("REVISIONUSERID", userId);
            int result = database.update("TRANSACTIONS", values, selection, selectionArgs);
            onReset();
            initDatabase();
            return result > 0;
        }
    }

    /**
     * Deletes the header row under the named lock. deleteTransactionRow opens and closes the
     * session itself here, because lock is true.
     */
    public boolean deleteTransaction(long transactionNumber) {
        synchronized (getNamedLock(transactionNumber)) {
            return deleteTransactionRow(transactionNumber, true);
        }
    }

    /**
     * Projection for DISCOUNTS reads. Apart from _id, the names match the keys written by
     * discountToValues and the cases in cursorToDiscount.
     */
    public String[] discountColumns() {
        return new String[]{
                "ROWID AS _id",
                "DISCOUNTNUMBER",
                "PARENTDISCOUNTNUMBER",
                "TRANSACTIONNUMBER",
                "CREATIONDATETIME",
                "CREATIONUSERID",
                "REVISIONDATETIME",
                "REVISIONUSERID",
                "INVENTORYID",
                "NAME",
                "CODE",
                "DESCRIPTION",
                "SKU",
                "TYPEID",
                "LEVELTYPEID",
                "METHODTYPEID",
                "MODEID",
                "MINITEMS",
                "MAXITEMS",
                "AMOUNT",
                "SETAMOUNT",
                "SETPERCENTAGE",
                "ISLOYALTYREWARD",
                "IGNORESDISCOUNTABLEPOLICY",
                "ADDITIONALINFO"
        };
    }

    /**
     * Projection for FEES reads. Apart from _id, it carries exactly the twelve keys written by
     * feeToValues, each with a case in cursorToFee.
     */
    public String[] feeColumns() {
        return new String[]{
                "ROWID AS _id",
                "FEENUMBER",
                "PARENTFEENUMBER",
                "TRANSACTIONNUMBER",
                "AMOUNT",
                "REFUNDEDAMOUNT",
                "NAME",
                "TYPE",
                "VALUETYPE",
                "SETAMOUNT",
                "SETPERCENTAGE",
                "FEESTATUS",
                "ISREFUNDABLE"
        };
    }

    /**
     * Projection for ITEMS reads, sorted by loadItems on CREATIONDATETIME. Apart from _id, the
     * names match itemToValues and cursorToItem.
     */
    public String[] itemColumns(){
        return new String[]{
                "ROWID AS _id",
                "ITEMNUMBER",
                "PARENTITEMNUMBER",
                "TRANSACTIONNUMBER",
                "CREATIONDATETIME",
                "CREATIONUSERID",
                "REVISIONDATETIME",
                "REVISIONUSERID",
                "QUANTITY",
                "ISALLOWPARTIAL",
                "REFUNDEDQUANTITY",
                "INVENTORYID",
                "CATEGORYID",
                "PRODUCTCODE",
                "PARTNUMBER",
                "TITLE",
                "UNITPRICE",
                "ISDISCOUNTABLE",
                "ISGIFTCARD",
                "ADDITIONALINFO",
                "PRINTSTATIONID",
                "PRINTDATETIME",
                "COMMENTS",
                "METADATA",
                "COST",
                "ISTRACKABLE"
        };
    }

    /**
     * Projection for MODIFIERS reads. ITEMNUMBER is included, but cursorToModifier ignores it.
     */
    public String[] modifierColumns() {
        return new String[]{
                "ROWID AS _id",
                "MODIFIERNUMBER",
                "PARENTMODIFIERNUMBER",
                "ITEMNUMBER",
                "INVENTORYID",
                "ISPRODUCT",
                "TITLE",
                "UNITPRICE",
                "ISDEFAULT",
                "PRINTTYPE"
        };
    }

    /**
     * Projection for TAXES reads. TRANSACTIONNUMBER is included, but cursorToTax has no case for
     * it.
     */
    public String[] taxColumns(){
        return new String[]{
                "ROWID AS _id",
                "TAXNUMBER",
                "PARENTTAXNUMBER",
                "TRANSACTIONNUMBER",
                "INVENTORYID",
                "NAME",
                "RATE",
                "AMOUNT"
        };
    }
}
