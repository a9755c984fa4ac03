/*
 * Declares the Room database for the point-of-sale app. The annotation lists every entity class
 * that becomes a table, the version constant ties the schema to the migration classes, and Room
 * generates a concrete subclass that implements each abstract DAO getter. Callers get DAOs from an
 * instance of that generated class. isEmpty combines count queries from several of those DAOs to
 * decide whether the local store holds any user, catalog, batch or transaction data.
 */
package com.selbetia.posmobile.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.selbetia.posmobile.data.daos.AccountDao;
import com.selbetia.posmobile.data.daos.AccountLocationDao;
import com.selbetia.posmobile.data.daos.AgencyDao;
import com.selbetia.posmobile.data.daos.BatchDao;
import com.selbetia.posmobile.data.daos.CategoryDao;
import com.selbetia.posmobile.data.daos.DemographicsDao;
import com.selbetia.posmobile.data.daos.DiscountDao;
import com.selbetia.posmobile.data.daos.InvoiceDao;
import com.selbetia.posmobile.data.daos.OrderTypeDao;
import com.selbetia.posmobile.data.daos.PrinterDao;
import com.selbetia.posmobile.data.daos.ProductDao;
import com.selbetia.posmobile.data.daos.RegisterDao;
import com.selbetia.posmobile.data.daos.TagDao;
import com.selbetia.posmobile.data.daos.TerminalDao;
import com.selbetia.posmobile.data.daos.TransactionDao;
import com.selbetia.posmobile.data.daos.UserDao;
import com.selbetia.posmobile.data.entities.Account;
import com.selbetia.posmobile.data.entities.AccountLocation;
import com.selbetia.posmobile.data.entities.Agency;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.BatchDeposit;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Country;
import com.selbetia.posmobile.data.entities.Discount;
import com.selbetia.posmobile.data.entities.DiscountProduct;
import com.selbetia.posmobile.data.entities.DiscountUser;
import com.selbetia.posmobile.data.entities.Invoice;
import com.selbetia.posmobile.data.entities.OrderType;
import com.selbetia.posmobile.data.entities.Printer;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductTax;
import com.selbetia.posmobile.data.entities.Register;
import com.selbetia.posmobile.data.entities.State;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.entities.TagProductAssociation;
import com.selbetia.posmobile.data.entities.Terminal;
import com.selbetia.posmobile.data.entities.Transaction;
import com.selbetia.posmobile.data.entities.TransactionDiscount;
import com.selbetia.posmobile.data.entities.TransactionItem;
import com.selbetia.posmobile.data.entities.TransactionItemDiscount;
import com.selbetia.posmobile.data.entities.TransactionItemTax;
import com.selbetia.posmobile.data.entities.TransactionTax;
import com.selbetia.posmobile.data.entities.TransactionTender;
import com.selbetia.posmobile.data.entities.User;
import com.selbetia.posmobile.data.entities.UserPermission;

/**
 * Room builds one table per listed entity class. Adding, removing or changing an entity alters the
 * schema that Room validates when it opens the database, so such a change has to come with a
 * higher DATABASE_VERSION and a Migration from the previous version, as the migration classes do
 * for earlier steps.
 */
@Database(
        entities = {
                Account.class,
                AccountLocation.class,
                User.class,
                UserPermission.class,
                Category.class,
                Product.class,
                ProductTax.class,
                Tag.class,
                TagProductAssociation.class,
                Batch.class,
                Register.class,
                BatchDeposit.class,
                Agency.class,
                Terminal.class,
                Printer.class,
                OrderType.class,
                Discount.class,
                DiscountUser.class,
                DiscountProduct.class,
                Invoice.class,
                Transaction.class,
                TransactionDiscount.class,
                TransactionTax.class,
                TransactionTender.class,
                TransactionItem.class,
                TransactionItemDiscount.class,
                TransactionItemTax.class,
                Country.class,
                State.class
        },
        version = MobileDatabase.DATABASE_VERSION)
public abstract class MobileDatabase extends RoomDatabase {

    // Room compares this value with the version stored in the database file and runs the
    // registered Migration objects whose start and end versions chain from the stored version up
    // to this one.
    public static final int DATABASE_VERSION = 32;

    // Returns true only when every count checked is zero or below. The && chain stops at the first
    // table that has rows: a user count of 0 and a category count of 3 returns false after two
    // queries. Accounts, account locations, registers, agencies, terminals, printers, discounts,
    // invoices, countries and states are not counted, so a database holding only those rows still
    // reports empty. Each count runs synchronously on the calling thread.
    public final boolean isEmpty() {
        return getUserDao().getUserCountSync() <= 0 &&
        getCategoryDao().getCategoryCountSync() <= 0 &&
        getProductDao().productCountSync() <= 0 &&
        getTagDao().tagCountSync() <= 0 &&
        getBatchDao().getBatchCountSync() <= 0 &&
        getOrderTypeDao().orderTypeCountSync() <= 0 &&
        getBatchDao().getBatchCountSync() <= 0 &&
        getTransactionDao().getTransactionCountSync() <= 0 &&
        getTransactionDao().getTransactionDiscountCountSync() <= 0 &&
        getTransactionDao().getTransactionItemCountSync() <= 0 &&
        getTransactionDao().getTransactionTaxCountSync() <= 0 &&
        getTransactionDao().getTransactionTenderCountSync() <= 0 &&
        getTransactionDao().getTransactionItemDiscountCountSync() <= 0 &&
        getTransactionDao().getTransactionItemTaxCountSync() <= 0;
    }

    // Room's generated subclass supplies each DAO getter, and every DAO it returns works against
    // this database instance; the rest of this class reaches tables only through these getters.
    public abstract AccountDao getAccountDao();

    public abstract AccountLocationDao getLocationDao();

    public abstract UserDao getUserDao();

    public abstract CategoryDao getCategoryDao();

    public abstract ProductDao getProductDao();

    public abstract TagDao getTagDao();

    public abstract BatchDao getBatchDao();

    public abstract InvoiceDao getInvoiceDao();

    public abstract TransactionDao getTransactionDao();

    public abstract RegisterDao getRegisterDao();

    public abstract DemographicsDao getDemographicsDao();

    public abstract AgencyDao getAgencyDao();

    public abstract TerminalDao getTerminalDao();

    public abstract PrinterDao getPrinterDao();

    public abstract OrderTypeDao getOrderTypeDao();

    public abstract DiscountDao getDiscountDao();
}
