/*
 * Room DAO that keeps a local copy of server products and product taxes and answers lookups over
 * it. The set methods turn server DTOs into Product and ProductTax rows, can wipe the table first,
 * and insert with REPLACE. setProductsCache runs later and copies each product's category object,
 * name and colour from the category DAO into the product rows. Query methods read by id, code,
 * part number, category, tag (paged by ordinal) and search text. Each operation has a suspend form
 * and a blocking Sync twin that use the same SQL or logic, so a change to one must be made to
 * both.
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
import com.selbetia.posmobile.data.entities.Category
import com.selbetia.posmobile.data.entities.Product
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple
import com.selbetia.posmobile.data.entities.ProductTax
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.CollectionUtils
import com.selbetia.posmobile.utils.MobileDatabaseHelper

@Dao
abstract class ProductDao {
    /**
     * Loads every product whose available flag is not null, looks up each product's category,
     * writes the category and its cached name and colour onto the product, then rewrites all of
     * those rows in one update.
     */
    @Transaction
    open suspend fun setProductsCache(createIfMissing: Boolean) {
        // createIfMissing is only forwarded to MobileDatabaseHelper to obtain the category DAO.
        val categoryDao = MobileDatabaseHelper.getOrCreateInstance(createIfMissing).categoryDao

        // Passing false selects the ELSE branch of getProducts, so unavailable products are
        // refreshed as well; only rows with a null available flag are skipped.
        val products: List<Product> = getProducts(false)
        // With no products there is nothing to update, so the method returns before any write.
        if (CollectionUtils.isEmpty(products)) {
            return
        }

        for (product in products) {
            val categoryId = product.categoryId

            var category: Category?
            category = categoryDao.getCategoryById(categoryId ?: -1)

            product.category = category
            product.cachedCategoryName = category?.name
            product.cachedCategoryColor = category?.color
        }

        // @Update matches rows by primary key, so only the rows read above are rewritten, carrying
        // the category fields set in the loop.
        updateProducts(*products.toTypedArray())
    }

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Transaction
    open fun setProductsCacheSync(createIfMissing: Boolean) {
        val categoryDao = MobileDatabaseHelper.getOrCreateInstance(createIfMissing).categoryDao

        val products: List<Product> = getProductsSync(false)
        if (CollectionUtils.isEmpty(products)) {
            return
        }

        for (product in products) {
            val categoryId = product.categoryId

            // As in the suspend version, a null categoryId is looked up as -1 and a missing
            // category clears the cached name and colour.
            var category = categoryDao.getCategoryByIdSync(categoryId ?: -1)
            product.category = category
            product.cachedCategoryName = category?.name
            product.cachedCategoryColor = category?.color
        }

        updateProductsSync(*products.toTypedArray())
    }

    /**
     * Builds one Product per DTO and inserts them all; when deleteProductTable is false, existing
     * rows with other ids stay in the table.
     */
    @Transaction
    open suspend fun setProducts(productList: List<ProductResponseDto>, deleteProductTable: Boolean) {
        // Delete the existing products if requested.
        if (deleteProductTable) {
            // The delete runs inside the same transaction as the insert below, so if anything
            // later in the method throws, the rollback keeps the old rows.
            deleteProducts()
        }

        val products = ArrayList<Product>()
        // Fill the logic with the data from the server.
        for (dto in productList) {
            // Arguments are positional and must follow Product's constructor order; two fixed
            // nulls fill the slots between isEnableAmountTimeOfUse and isTrackable.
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

            // Category name and colour come from the DTO here, not from the category table;
            // setProductsCache later overwrites them from that table. A product without a category
            // is still inserted, with only an error logged.
            if (dto.category != null) {
                product.cachedCategoryColor = dto.category.color
                product.cachedCategoryName = dto.category.categoryName
            } else {
                AppLogger.logError(
                    this.javaClass.simpleName,
                    "Product [Name: %s] [Id: %s] created with no category",
                    product.productName,
                    product.id
                )
            }

            //concatenate searchable fields here prior to insertion
            product.cachedSearchContent = dto.productName + dto.productCode + dto.partNumber

            // cachedSearchContent, set just above, joins name, code and part number with no
            // separator, e.g. "Tea", "T1", "P9" give "TeaT1P9". The substring search in
            // getProductsBySearch can therefore also match text that spans two fields, such as
            // "aT1".
            products.add(product)
        }

        // A single REPLACE insert: a DTO whose id already exists replaces that row.
        addProducts(*products.toTypedArray())
    }

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Transaction
    open fun setProductsSync(dtos: List<ProductResponseDto>, deleteProductTable: Boolean) {
        // Delete the existing products if requested.
        if (deleteProductTable) {
            deleteProductsSync()
        }

        val products = ArrayList<Product>()
        // Fill the logic with the data from the server.
        for (dto in dtos) {
            // Same positional mapping as in setProducts; keep both constructor calls in the same
            // argument order.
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

            // Same category handling as the suspend version: cached fields come from the DTO, or
            // an error is logged and the product is still kept.
            if (dto.category != null) {
                product.cachedCategoryColor = dto.category.color
                product.cachedCategoryName = dto.category.categoryName
            } else {
                AppLogger.logError(
                    this.javaClass.simpleName,
                    "Product [Name: %s] [Id: %s] created with no category",
                    product.productName,
                    product.id
                )
            }

            //concatenate searchable fields here prior to insertion
            product.cachedSearchContent = dto.productName + dto.productCode + dto.partNumber

            products.add(product)
        }

        // Blocking REPLACE insert of the whole batch, inside the method's transaction.
        addProductsSync(*products.toTypedArray())
    }

    /**
     * Maps each tax DTO to a ProductTax and inserts them all, after clearing the tax table when
     * deleteProductTaxTable is true.
     */
    @Transaction
    open suspend fun setProductTaxes(
        productTaxDTOs: List<ProductTaxResponseDto>,
        deleteProductTaxTable: Boolean
    ) {
        // Delete the existing product taxes if necessary.
        if (deleteProductTaxTable) {
            deleteProductTaxes()
        }

        // The third constructor argument is the constant -1 for every row built here; the other
        // values come straight from the DTO.
        val productTaxes = productTaxDTOs.map { taxDTO ->
            ProductTax(
                taxDTO.taxId,
                taxDTO.productId,
                -1,
                taxDTO.name,
                taxDTO.isAppliedToManualItems,
                taxDTO.isAppliedToQuickSaleItems,
                taxDTO.rate
            )
        }.toTypedArray()

        // REPLACE insert, so a tax whose primary key already exists replaces the stored row.
        addProductTaxes(*productTaxes)
    }

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Transaction
    open fun setProductTaxesSync(
        dtos: List<ProductTaxResponseDto>,
        deleteProductTaxTable: Boolean
    ) {
        // Delete the existing product taxes if necessary.
        if (deleteProductTaxTable) {
            deleteProductTaxesSync()
        }

        // Same mapping as setProductTaxes, -1 included.
        val productTaxes: Array<ProductTax> = dtos.map { taxDTO ->
            ProductTax(
                taxDTO.taxId, taxDTO.productId, -1, taxDTO.name,
                taxDTO.isAppliedToManualItems, taxDTO.isAppliedToQuickSaleItems, taxDTO.rate
            )
        }.toTypedArray()

        addProductTaxesSync(*productTaxes)
    }

    /**
     * Clears only the products table; product taxes are cleared separately through
     * deleteProductTaxes.
     */
    @Query("DELETE FROM products")
    abstract suspend fun deleteProducts()

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("DELETE FROM products")
    abstract fun deleteProductsSync()

    /**
     * Inserts or replaces a single product; unlike setProducts it does not fill the cached
     * category or search fields.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addProduct(product: Product)

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addProductSync(product: Product)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addProducts(vararg products: Product)

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addProductsSync(vararg products: Product)

    /**
     * Rows are matched by primary key; when an update breaks a uniqueness constraint, REPLACE
     * removes the conflicting row so the update can go through.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateProducts(vararg products: Product)

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateProductsSync(vararg products: Product)

    // Query for product count in the database.
    @Query("SELECT COUNT(*) FROM products")
    abstract suspend fun productCount(): Int

    /**
     * Blocking count of all product rows.
     */
    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT COUNT(*) FROM products")
    abstract fun productCountSync(): Int

    // Delete the table.
    @Query("DELETE FROM producttaxes")
    abstract suspend fun deleteProductTaxes()

    /**
     * Blocking twin of deleteProductTaxes; it empties the whole tax table.
     */
    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("DELETE FROM producttaxes")
    abstract fun deleteProductTaxesSync()

    // Fill the 'Product Taxes' table with the new product taxes' data from the server.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun addProductTaxes(vararg productTaxes: ProductTax)

    /**
     * Blocking batch insert of taxes with REPLACE on key conflict.
     */
    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addProductTaxesSync(vararg productTaxes: ProductTax)

    /**
     * Only tax rows whose product_id is exactly 0 and that apply to manual items are returned.
     */
    @Query("SELECT * FROM producttaxes WHERE product_id = 0 AND applied_to_manual_items = 1")
    abstract suspend fun getManualProductTaxes(): List<ProductTax>

    /**
     * Blocking twin of getManualProductTaxes with the same filter.
     */
    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT * FROM producttaxes WHERE product_id = 0 AND applied_to_manual_items = 1")
    abstract fun getManualProductTaxesSync(): List<ProductTax>

    // Query for products with a tag ID.
    @Query("SELECT products.* FROM products INNER JOIN tag_product_associations ON products.id = tag_product_associations.product_id WHERE tag_product_associations.tag_id = :tagId AND products.available = :available")
    abstract suspend fun getProductsByTag(tagId: Int, available: Boolean): List<Product>

    /**
     * Returns available or unavailable tagged products, depending on the flag, with no ordering
     * clause, so the row order is not fixed.
     */
    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT products.* FROM products INNER JOIN tag_product_associations ON products.id = tag_product_associations.product_id WHERE tag_product_associations.tag_id = :tagId AND products.available = :available")
    abstract fun getProductsByTagSync(tagId: Int, available: Boolean): List<Product>

    // Query for products with an offset and limit when fetching from the database.
    @Query("SELECT products.*, tag_product_associations.ordinal FROM products INNER JOIN tag_product_associations ON products.id = tag_product_associations.product_id WHERE tag_product_associations.tag_id = :tagId AND products.available = :available AND tag_product_associations.ordinal > :productOrdinal ORDER BY tag_product_associations.ordinal ASC LIMIT :size")
    abstract suspend fun getProductsWithTag(
        tagId: Int, productOrdinal: Int, size: Int, available: Boolean
    ): List<ProductOrdinalTuple>

    /**
     * Keyset paging: pass the last ordinal already shown to get the next page. With ordinals 1 to
     * 10, productOrdinal 4 and size 3 returns ordinals 5, 6 and 7; the first page needs a value
     * below the smallest ordinal.
     */
    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT products.*, tag_product_associations.ordinal FROM products INNER JOIN tag_product_associations ON products.id = tag_product_associations.product_id WHERE tag_product_associations.tag_id = :tagId AND products.available = :available AND tag_product_associations.ordinal > :productOrdinal ORDER BY tag_product_associations.ordinal ASC LIMIT :size")
    abstract fun getProductsWithTagSync(
        tagId: Int, productOrdinal: Int, size: Int, available: Boolean
    ): List<ProductOrdinalTuple>

    /**
     * Returns null when no row has this id. The code lookups below differ: getProductByCode
     * compares without regard to case, while getProductByScanResult needs an exact match. For a
     * single-object return Room yields the first matching row when several match.
     */
    @Query("SELECT * FROM products WHERE id = :id")
    abstract suspend fun getProductById(id: Int): Product?

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT * FROM products WHERE id = :id")
    abstract fun getProductByIdSync(id: Int): Product?

    @Query("SELECT * FROM products WHERE product_code = :productCode COLLATE NOCASE")
    abstract suspend fun getProductByCode(productCode: String): Product?

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT * FROM products WHERE product_code = :productCode COLLATE NOCASE")
    abstract fun getProductByCodeSync(productCode: String): Product?

    @Query("SELECT * FROM products WHERE product_code = :scanResult")
    abstract suspend fun getProductByScanResult(scanResult: String): Product?

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT * FROM products WHERE product_code = :scanResult")
    abstract fun getProductByScanResultSync(scanResult: String): Product?

    @Query("SELECT * FROM products WHERE part_number = :partNumber")
    abstract suspend fun getProductByPartNumber(partNumber: String): Product?

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT * FROM products WHERE part_number = :partNumber")
    abstract fun getProductByPartNumberSync(partNumber: String): Product?

    @Query("SELECT * FROM producttaxes WHERE product_id = :productId")
    abstract suspend fun getProductTaxes(productId: Int): List<ProductTax>

    /**
     * Blocking list of taxes stored for one product id.
     */
    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT * FROM producttaxes WHERE product_id = :productId")
    abstract fun getProductTaxesSync(productId: Int): List<ProductTax>

    /**
     * Unlike the manual query, this does not filter on product_id, so it returns quick-sale taxes
     * stored for any product.
     */
    @Query("SELECT * FROM producttaxes WHERE applied_to_quick_sale = 1")
    abstract suspend fun getQuickSaleProductTaxes(): List<ProductTax>

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT * FROM producttaxes WHERE applied_to_quick_sale = 1")
    abstract fun getQuickSaleProductTaxesSync(): List<ProductTax>

    /**
     * Matches category_id exactly, so products with a null category_id are never returned.
     */
    @Query("SELECT * FROM products WHERE category_id = :categoryId")
    abstract suspend fun getProductsByCategory(categoryId: Int): List<Product>

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT * FROM products WHERE category_id = :categoryId")
    abstract fun getProductsByCategorySync(categoryId: Int): List<Product>

    /**
     * With hideUnavailable true only rows where available = 1 are returned; with false every row
     * with a non-null available flag is returned. Rows with a null flag are excluded in both
     * cases.
     */
    @Query("SELECT * FROM products WHERE CASE WHEN :hideUnavailable THEN available = 1 ELSE available IS NOT NULL END")
    abstract suspend fun getProducts(hideUnavailable: Boolean): List<Product>

    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT * FROM products WHERE CASE WHEN :hideUnavailable THEN available = 1 ELSE available IS NOT NULL END")
    abstract fun getProductsSync(hideUnavailable: Boolean): List<Product>

    /**
     * The search text sits between % wildcards, so an empty string matches every row with non-null
     * cached content. SQLite's default LIKE ignores case only for ASCII letters, and any % or _
     * typed by the user also acts as a wildcard.
     */
    @Query("SELECT * FROM products WHERE cached_search_content LIKE '%' || :searchText || '%' AND CASE WHEN :hideUnavailable THEN available = 1 ELSE available IS NOT NULL END")
    abstract suspend fun getProductsBySearch(
        searchText: String, hideUnavailable: Boolean
    ): List<Product>

    /**
     * Blocking twin of getProductsBySearch with the same matching and availability rules.
     */
    @Deprecated("This is here until all features using the API are written in Kotlin.")
    @Query("SELECT * FROM products WHERE cached_search_content LIKE '%' || :searchText || '%' AND CASE WHEN :hideUnavailable THEN available = 1 ELSE available IS NOT NULL END")
    abstract fun getProductsBySearchSync(
        searchText: String, hideUnavailable: Boolean
    ): List<Product>
}
