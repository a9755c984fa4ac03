package com.selbetia.posmobile.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductTaxResponseDto;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.db.migrations.Migrate20To21;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.flow.createinvoice.CreateInvoiceJobTest;
import com.selbetia.posmobile.utils.MobileDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * What a sync writes into the config database, as the sale screen reads it back, and what an
 * upgrade of an installed database keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileDatabaseTest {

    private static ProductResponseDto product(int id, String name, String price, CategoryResponseDto category) {
        ProductResponseDto dto = new ProductResponseDto();
        dto.setId(id);
        dto.setProductName(name);
        dto.setUnitPrice(new BigDecimal(price));
        dto.setProductCode("SKU" + id);
        dto.setIsAvailable(true);
        dto.setCreationDateTime(new Date());
        dto.setRevisionDateTime(new Date());
        dto.setCategoryId(category.getCategoryId());
        dto.setCategory(category);
        return dto;
    }

    @Test
    public void syncedCategoriesProductsAndTaxesAreReadBackAndAResyncReplacesThem() {
        MobileDatabase db = MobileDatabaseHelper.Companion.getDemoDatabase(RuntimeEnvironment.getApplication())
                .allowMainThreadQueries().build();
        CategoryResponseDto drinks = new CategoryResponseDto();
        drinks.setCategoryId(11);
        drinks.setCategoryName("Drinks");
        drinks.setColor(0xFF3366CC);
        drinks.setActive(true);
        db.getCategoryDao().setCategoriesSync(Collections.singletonList(drinks));

        db.getProductDao().setProductsSync(Arrays.asList(product(1, "Drip Coffee", "2.75", drinks),
                product(2, "Iced Tea", "3.10", drinks)), true);
        ProductTaxResponseDto tax = new ProductTaxResponseDto();
        tax.setTaxId(5);
        tax.setProductId(1);
        tax.setName("City");
        tax.setRate(new BigDecimal("0.0825"));
        db.getProductDao().setProductTaxesSync(Collections.singletonList(tax), true);

        List<Product> inDrinks = db.getProductDao().getProductsByCategorySync(11);
        assertEquals(2, inDrinks.size());
        Product coffee = db.getProductDao().getProductByCodeSync("sku1");
        assertEquals("Drip Coffee", coffee.getProductName());
        assertEquals(0, new BigDecimal("2.75").compareTo(coffee.getUnitPrice()));
        assertEquals("Drinks", coffee.getCachedCategoryName());
        assertEquals("Drinks", db.getCategoryDao().getCategoryByIdSync(11).getName());
        assertEquals(0, new BigDecimal("0.0825").compareTo(db.getProductDao().getProductTaxesSync(1).get(0).getRate()));

        // A first page of a new sync clears what the last one stored.
        db.getProductDao().setProductsSync(Collections.singletonList(product(3, "Lemonade", "2.50", drinks)), true);
        assertEquals(1, db.getProductDao().productCountSync());
        assertNull(db.getProductDao().getProductByIdSync(1));
        db.close();
    }

    @Test
    public void categoriesOfATypeAreReadFromACoroutineOnTheMainThread() throws Exception {
        MobileDatabase db = MobileDatabaseHelper.Companion.getDemoDatabase(RuntimeEnvironment.getApplication()).build();
        CategoryResponseDto gifts = new CategoryResponseDto();
        gifts.setCategoryId(12);
        gifts.setCategoryName("Gifts");
        gifts.setCategoryType(CategoryType.Category);
        gifts.setParentCategoryId(0);
        gifts.setRevisionDateTime(new Date());
        CreateInvoiceJobTest.run((scope, c) -> db.getCategoryDao().setCategories(Collections.singletonList(gifts), c));

        List<Category> found = CreateInvoiceJobTest.run((scope, c) -> db.getCategoryDao().getCategoriesByType(CategoryType.Category.key, 0, c));
        assertEquals("Gifts", found.get(0).getName());
        db.close();
    }

    @Test
    public void anUpgradeGivesADepositWithNoCreationTimeTheCurrentTime() throws Exception {
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(RuntimeEnvironment.getApplication()).name(null).callback(new SupportSQLiteOpenHelper.Callback(20) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // batch_deposits as version 20 has it.
                        db.execSQL("CREATE TABLE batch_deposits (batch_id INTEGER NOT NULL , payment_type_id INTEGER NOT NULL, name TEXT,"
                                + " deposit_amount TEXT DEFAULT 0, order_amount TEXT DEFAULT 0, tip_amount TEXT DEFAULT 0, change_amount TEXT DEFAULT 0, total_amount TEXT DEFAULT 0,"
                                + " amount_received TEXT DEFAULT 0, over_short_amount TEXT DEFAULT 0, creation_date_time INTEGER,"
                                + "PRIMARY KEY(batch_id, payment_type_id))");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build()).getWritableDatabase();
        db.execSQL("INSERT INTO batch_deposits (batch_id, payment_type_id, deposit_amount) VALUES (10001, 1, '12.50')");
        long before = System.currentTimeMillis() / 1000 * 1000;

        new Migrate20To21().migrate(db);

        try (Cursor deposit = db.query("SELECT creation_date_time FROM batch_deposits WHERE batch_id = 10001")) {
            assertTrue(deposit.moveToFirst());
            long created = DateTypeConverter.toDate(deposit.getLong(0)).getTime();
            assertTrue(created + " is not the time of the upgrade", created >= before && created <= System.currentTimeMillis());
        }
        db.close();
    }
}
