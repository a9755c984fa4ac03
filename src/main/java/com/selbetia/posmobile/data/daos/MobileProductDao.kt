/*
 * Room data access for the products and producttaxes tables, whose queries run against locally
 * stored copies of web service data. setProducts and setProductTaxes turn response DTOs into
 * entities and write them in one transaction, clearing the table first when truncate is set.
 * setProductsCache reloads every stored product and fills its category name and color from the
 * category DAO, so it only finds categories that are already stored. Each product keeps derived
 * columns: search text, category name and category color, which the search query and callers read
 * instead of joining.
 */
package com.selbetia.posmobile.data.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto
import com.selbetia.pos.library.webservices.transferobjects.ProductTaxResponseDto
import com.selbetia.posmobile.data.entities.Product
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple
import com.selbetia.posmobile.data.entities.ProductTax
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.CollectionUtils
import com.selbetia.posmobile.utils.MobileDatabaseHelper

@Dao
abstract class MobileProductDao {

    /**
     * With REPLACE, a row whose primary key or unique column matches an existing row deletes that
     * row and inserts the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addProduct(product: Product)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addProducts(vararg products: Product)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addProductTaxes(vararg productTaxes: ProductTax)

    @Query("SELECT COUNT(*) FROM products")
    abstract fun getProductCount(): Int

    /**
     * COLLATE NOCASE makes this match ignore ASCII letter case, unlike getProductByScanResult,
     * which compares the same column exactly.
     */
    @Query("SELECT * FROM products WHERE product_code = :productCode COLLATE NOCASE")
    abstract fun getProductByCode(productCode: String): Product?

    @Query("SELECT * FROM products WHERE product_code = :scanResult")
    abstract fun getProductByScanResult(scanResult: String): Product?

    @Query("SELECT * FROM products WHERE part_number = :partNumber")
    abstract fun getProductByPartNumber(partNumber: String): Product?

    @Query("SELECT * FROM products WHERE id = :id")
    abstract fun getProductById(id: Int) : Product?

    @Query("SELECT * FROM products WHERE category_id = :categoryId")
    abstract fun getProductsByCategory(categoryId: Int): List<Product>

    /**
     * Substring match on the text that setProducts concatenates. SQLite LIKE ignores ASCII case,
     * so "COLA" finds "cola12". When hideUnavailable is false, the CASE still drops rows whose
     * available is NULL.
     */
    @Query("SELECT * FROM products WHERE cached_search_content LIKE '%' || :searchText || '%' AND CASE WHEN :hideUnavailable THEN available = 1 ELSE available IS NOT NULL END")
    abstract fun getProductsBySearch(searchText: String, hideUnavailable: Boolean): List<Product>

    /**
     * Products are kept only when their available flag equals the argument exactly, so passing
     * false returns only unavailable ones.
     */
    @Query("SELECT products.* FROM products INNER JOIN tag_product_associations ON products.id = tag_product_associations.product_id WHERE tag_product_associations.tag_id = :tagId AND products.available = :available")
    abstract fun getProductsByTag(tagId: Int, available: Boolean): List<Product>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateProducts(vararg products: Product)

    /**
     * Pages through a tag's products by ordinal: at most size rows with ordinal above
     * productOrdinal, in ascending order. With ordinals 1..10, productOrdinal 3 and size 4, it
     * returns 4 to 7; passing 7 next continues at 8.
     */
    @Query("SELECT products.*, tag_product_associations.ordinal FROM products INNER JOIN tag_product_associations ON products.id = tag_product_associations.product_id WHERE tag_product_associations.tag_id = :tagId AND products.available = :available AND tag_product_associations.ordinal > :productOrdinal ORDER BY tag_product_associations.ordinal ASC LIMIT :size")
    abstract fun getProductsWithTag(tagId: Int, productOrdinal: Int, size: Int, available: Boolean): List<ProductOrdinalTuple>

    /**
     * With hideUnavailable true, only rows with available = 1 are returned. With false, every row
     * with a non-null available is returned.
     */
    @Query("SELECT * FROM products WHERE CASE WHEN :hideUnavailable THEN available = 1 ELSE available IS NOT NULL END")
    abstract fun getProducts(hideUnavailable: Boolean): List<Product>

    /**
     * The optional delete and the insert commit together, so a failure leaves the earlier table
     * contents in place.
     */
    @Transaction
    open fun setProducts(dtos: List<ProductResponseDto>, truncate: Boolean) {
        if (truncate) {
            // When truncate is true, products missing from dtos disappear. Otherwise they stay,
            // and products with matching ids are overwritten by REPLACE.
            deleteProducts()
        }

        val products = mutableListOf<Product>()
        for (dto in dtos) {
            // Arguments are positional, so their order must match the Product constructor exactly.
            val product = Product(
                dto.id,
                dto.productName,
                dto.unitPrice,
                dto.isTaxInherited,
                dto.creationDateTime,
                dto.revisionDateTime,
                dto.stationId,
                dto.masterPrice,
                dto.overridePrice,
                dto.isAvailable,
                dto.productCode,
                dto.manufacturer,
                dto.model,
                dto.partNumber,
                dto.description,
                dto.isDiscountable,
                dto.isGiftCard,
                dto.isActive,
                dto.isAllowPartial,
                dto.unitOfMeasurementType,
                dto.tare,
                dto.categoryId,
                dto.messageId,
                dto.isEnableAmountTimeOfUse,
                null, null,
                dto.isTrackable,
                dto.cost,
                dto.overrideCost,
                dto.quantityOnHand,
                dto.isCanOrderAhead
            )

            // When the DTO has no category, only an error is logged. The product is still stored,
            // and its cached category values are not set here.
            if (dto.category != null) {
                product.cachedCategoryColor = dto.category.color
                product.cachedCategoryName = dto.category.categoryName
            } else {
                AppLogger.logError(
                    javaClass.simpleName,
                    "Product [Name: %s] [Id: %s] created with no category",
                    product.productName,
                    product.id
                )
            }
            // Name "Cola", code "C1" and part "P9" give "ColaC1P9", so a search for "laC1" also
            // matches across field boundaries.
            product.cachedSearchContent = dto.productName + dto.productCode + dto.partNumber
            products.add(product)
        }
        // All products go in one batched insert. Empty dtos insert nothing, and combined with
        // truncate this leaves the table empty.
        addProducts(*products.toTypedArray())
    }

    /**
     * Updates the local database for product cache data.
     */
    @Transaction
    open fun setProductsCache(truncate: Boolean) {
        // Here truncate is only passed on to MobileDatabaseHelper.getOrCreateInstance. It does not
        // clear any table in this method.
        val categoryDao = MobileDatabaseHelper.getOrCreateInstance(truncate).categoryDao
        val currentProducts = getProducts(false)
        if (!CollectionUtils.isEmpty(currentProducts)) {
            for (product in currentProducts) {
                // A null categoryId is looked up as -1. When no category is found, the cached name
                // and color become null, which overwrites earlier values.
                val category = categoryDao.getCategoryByIdSync(product.categoryId ?: -1)
                product.category = category
                product.cachedCategoryName = category?.name
                product.cachedCategoryColor = category?.color
            }
            // Every loaded product is written back in a single update. Nothing is written when the
            // table is empty.
            updateProducts(*currentProducts.toTypedArray())
        }
    }

    @Query("SELECT * FROM producttaxes WHERE product_id = :productId")
    abstract fun getProductTaxes(productId: Int): List<ProductTax>

    @Query("SELECT * FROM producttaxes WHERE product_id = 0 AND applied_to_manual_items = 1")
    abstract suspend fun getManualProductTaxes(): List<ProductTax>

    @Query("SELECT * FROM producttaxes WHERE applied_to_quick_sale = 1")
    abstract fun getQuickSaleProductTaxes(): List<ProductTax>

    @Transaction
    open fun setProductTaxes(dtos: List<ProductTaxResponseDto>, truncate: Boolean) {
        // Same truncate rule as setProducts: when true, taxes missing from dtos are removed, and
        // the delete commits together with the insert.
        if (truncate) {
            deleteProductTaxes()
        }

        // Each DTO maps to one row. cartProductId is fixed at -1 for every tax written here, and
        // the quick-sale flag comes from isAppliedToQuickSaleItems.
        val productTaxes = dtos.map {
            ProductTax(
                taxId = it.taxId,
                productId = it.productId,
                cartProductId = -1,
                name = it.name,
                isAppliedToManualItems = it.isAppliedToManualItems,
                isAppliedToQuickSale = it.isAppliedToQuickSaleItems,
                rate = it.rate
            )
        }
        addProductTaxes(*productTaxes.toTypedArray())
    }

    @Query("DELETE FROM products")
    abstract fun deleteProducts()

    @Query("DELETE FROM producttaxes")
    abstract fun deleteProductTaxes()
}
