/*
 * Serves inventory data for demo mode from the local database, with the injected
 * InventoryDataSource standing in for the server. The tables are filled on demand: the tag flow
 * and getAllProducts both call performInitialProductDataSync when they find no rows, and it loads
 * categories, products, tags and tag-product links from the data source and stores them. Read
 * methods run a DAO query on the dispatcher and post a Resource.success into a LiveData. Create
 * methods call the data source first, write the result to the database, then emit the stored row
 * read back, and several add a fixed delay to mimic a slow server.
 */
package com.selbetia.posmobile.data.repos.demomode

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.constants.PreferenceKey
import app.mapping.CategoryMapper.toCategoryEntity
import app.mapping.ProductMapper.toProductEntity
import app.mapping.ProductListMapperKt.toProductEntityList
import app.mapping.TagMapperKt.toTagEntity
import com.selbetia.pos.library.utils.BitmapUtils
import com.selbetia.pos.library.webservices.enums.CategoryType
import com.selbetia.pos.library.webservices.enums.GlyphType
import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagProductAssnListResponseDto
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagResponseDto
import com.selbetia.pos.library.webservices.transferobjects.ProductListResponseDto
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto
import com.selbetia.posmobile.PosMobileApp
import com.selbetia.posmobile.data.daos.TagDao
import com.selbetia.posmobile.data.datasources.InventoryDataSource
import com.selbetia.posmobile.data.db.MobileDatabase
import com.selbetia.posmobile.data.entities.Category
import com.selbetia.posmobile.data.entities.Product
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple
import com.selbetia.posmobile.data.entities.ProductTax
import com.selbetia.posmobile.data.entities.Tag
import com.selbetia.posmobile.data.model.ChooseIconWrapper
import com.selbetia.posmobile.data.model.TagProductRelation
import com.selbetia.posmobile.data.prefs.MobilePrefs
import com.selbetia.posmobile.data.repos.InventoryRepo
import com.selbetia.posmobile.data.repos.PagedProductDataSource
import com.selbetia.posmobile.data.utils.IconGlyphHelper
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.TagPricing
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Date

class DemoInventoryRepo @JvmOverloads constructor(
    private val inventoryDataSource: InventoryDataSource,
    private val database: MobileDatabase,
    private val mobilePrefs: MobilePrefs,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DemoRepo(), InventoryRepo {
    /**
     * Exposes the same dispatcher the repo uses for all its database work.
     */
    override fun getDispatcher(): CoroutineDispatcher = dispatcher


    companion object {
        /**
         * Log tag passed to AppLogger by the methods below.
         */
        private val TAG = DemoInventoryRepo::class.java.name

        // Delay used to mimic a slower server
        private const val MOCK_SERVER_LATENCY = 2000L

        /**
         * Used as both page size and prefetch distance in getPagedTagProducts. The next page is
         * therefore requested once the list comes within 20 items of the loaded end.
         */
        private const val PRODUCTS_PAGE_SIZE = 20
    }

    /**
     * Each emission of the stored tag list is checked, and an empty list triggers a full seed
     * before the list is passed on. flowOn moves the DAO flow and this check onto the dispatcher,
     * because seeding makes blocking database and data-source calls. The flow is cold, so the
     * check runs again for every new collector.
     */
    private val productTags = database.tagDao.getTags().onEach {
        if (it.isEmpty()) {
            performInitialProductDataSync()
        }
    }.flowOn(dispatcher)

    /**
     * Makes a resource color opaque before it is stored on a tag.
     */
    private fun getFormattedColor(@ColorInt color: Int): Int =
        BitmapUtils.toOpaqueColor(color)

    // region InventoryRepo overrides
    private fun performInitialProductDataSync() {
        // Blocking and sequential, and both callers run it on the dispatcher. Each step reads the
        // data-source result with .value and writes it before the next step starts.
        AppLogger.logInfo(DemoInventoryRepo.TAG, "performInitialProductDataSync() called")
        // Get categories and save to db
        val cats = inventoryDataSource.getCategories<List<CategoryResponseDto>>().value
        database.categoryDao.setCategoriesSync(cats)

        // Get products and save to db
        val prods = inventoryDataSource.getProducts<ProductListResponseDto>().value
        val products = toProductEntityList(prods)
        database.productDao.addProductsSync(*products.toTypedArray())
        // Marks the product cache as filled once the products are stored.
        database.productDao.setProductsCacheSync(true)

        // Get and create tags
        val tags = inventoryDataSource.getTags<List<OrderEntryTagResponseDto>>().value

        // Built locally rather than coming from the data source: a manual-entry tag open all day,
        // from 00:00:00 to 23:59:59, at zero price, using the fixed id and ordinal from TagDao.
        val defaultRateTag = Tag(
            id = TagDao.MANUAL_ENTRY_TAG_ID,
            revisionDateTime = Date(),
            name = PosMobileApp.getInstance()
                .getString(R.string.current_order_tag_name_manual_entry),
            ordinal = TagDao.MANUAL_ENTRY_TAG_ORDINAL,
            color = getFormattedColor(ContextCompat.getColor(PosMobileApp.getInstance(), R.color.purple)),
            startTime = "00:00:00",
            endTime = "23:59:59",
            glyph = IconGlyphHelper.getFormattedGlyph("0"),
            glyphType = GlyphType.Restaurant,
            price = BigDecimal.ZERO
        )

        // Trailing tag that launches tag creation
        val createTagNow = Tag(
            id = TagDao.CREATE_TAG_ID,
            revisionDateTime = Date(),
            name = PosMobileApp.getInstance().getString(R.string.create_tag_launch_title),
            ordinal = TagDao.CREATE_TAG_ORDINAL,
            color = getFormattedColor(ContextCompat.getColor(PosMobileApp.getInstance(), R.color.light_gray)),
            startTime = "00:00:00",
            endTime = "23:59:59",
            glyph = IconGlyphHelper.getFormattedGlyph("0"),
            glyphType = GlyphType.Restaurant,
            price = BigDecimal.ZERO
        )

        // The list is built as the manual-entry tag, then the data-source tags in their given
        // order, then the create-tag entry. All of them are inserted in one call.
        val tagEntities = tags.map { toTagEntity(it) }
        val allTags = mutableListOf<Tag>()
        allTags.add(defaultRateTag)
        allTags.addAll(tagEntities)
        allTags.add(createTagNow)
        database.tagDao.addTagsSync(*allTags.toTypedArray())

        // Get tag products and save to db
        val tprs = inventoryDataSource.getTagProductAssociations<OrderEntryTagProductAssnListResponseDto>().value
        database.tagDao.setTagProductAssociationsSync(tprs.data, true)
    }

    /**
     * Returns the seeding-aware flow built in productTags rather than running a new query.
     */
    override fun getProductTags(): Flow<List<TagProductRelation>> = productTags

    override fun getProductsByCategory(categoryId: Int): LiveData<Resource<List<Product>>> {
        AppLogger.logInfo(DemoInventoryRepo.TAG, "getProductsByCategory() invoked")
        val productData = MutableLiveData<Resource<List<Product>>>()

        // Each call makes a new CoroutineScope on the dispatcher that no caller holds or cancels.
        // The returned LiveData has no value until postValue runs, and postValue is used because
        // the write happens off the main thread.
        CoroutineScope(dispatcher).launch {
            val products = database.productDao.getProductsByCategorySync(categoryId)
            productData.postValue(Resource.success(products))
        }

        return productData
    }

    override fun isCategoryAvailable(): LiveData<Resource<Boolean>> {
        val currentCategories = MutableLiveData<Resource<Boolean>>()

        CoroutineScope(dispatcher).launch {
            // A null or empty category list posts false, and any non-empty list posts true.
            database.categoryDao.getAllCategoriesSync().takeIf { !it.isNullOrEmpty() }?.let {
                currentCategories.postValue(Resource.success(true))
            } ?: currentCategories.postValue(Resource.success(false))
        }

        return currentCategories
    }

    /**
     * Runs the count query in the dispatcher's context and returns the result to the suspending
     * caller.
     */
    override suspend fun getProductCategoryCount(): Int = withContext(CoroutineScope(dispatcher).coroutineContext) {
        database.categoryDao.getCategoryCountSync()
    }

    override fun createCategory(
        categoryType: CategoryType,
        name: String,
        color: Int,
        iconWrapper: ChooseIconWrapper,
        parentCategoryId: Int
    ): LiveData<Resource<Category>> {
        AppLogger.logInfo(DemoInventoryRepo.TAG, "createCategory() invoked")
        // The androidx liveData builder starts this block only when the LiveData gets an active
        // observer, so nothing is created until someone observes it. Only a success is emitted
        // here, with no loading state, unlike createTag.
        return liveData(dispatcher) {
            // The color is converted to an RGB value for the data source. Tags coming back from it
            // are converted with toOpaqueColor.
            val rgb = BitmapUtils.toRgbValue(color)
            val apiResponse =
                inventoryDataSource.createCategory<CategoryResponseDto>(categoryType, name, rgb, iconWrapper, parentCategoryId)
            val newCategory = apiResponse.value
            database.categoryDao.addCategorySync(toCategoryEntity(newCategory))
            // The emitted category is read back from the database by the returned categoryId, so
            // the observer gets the stored row and not the mapped DTO.
            emit(Resource.success(database.categoryDao.getCategoryByIdSync(newCategory.categoryId)))
        }
    }

    override fun getCategoriesByType(
        categoryType: CategoryType,
        parentId: Int
    ): LiveData<Resource<List<Category>>> {
        AppLogger.logInfo(DemoInventoryRepo.TAG, "getCategoriesByType() invoked")
        val categoryData = MutableLiveData<Resource<List<Category>>>()

        CoroutineScope(dispatcher).launch {
            // Filters by the type's key together with the given parent id.
            val categories = database.categoryDao.getCategoriesByTypeSync(categoryType.key, parentId)
            categoryData.postValue(Resource.success(categories))
        }

        return categoryData
    }

    override fun getAllProducts(): LiveData<Resource<List<Product>>> {
        AppLogger.logInfo(DemoInventoryRepo.TAG, "getAllProducts() invoked")
        val productData = MutableLiveData<Resource<List<Product>>>()

        CoroutineScope(dispatcher).launch {
            // If the table is empty, seeding runs first. The list is then read again after
            // seeding.
            var products = database.productDao.getProductsSync(false)
            if (products.isEmpty()) {
                performInitialProductDataSync()
                products = database.productDao.getProductsSync(false)
            }
            // After a seed the re-read list is posted. If seeding stored no products, an empty
            // list is still posted as success.
            productData.postValue(Resource.success(products))
        }

        return productData
    }

    override fun getProductByCode(productCode: String): LiveData<Resource<Product>> {
        AppLogger.logInfo(DemoInventoryRepo.TAG, "getProductByCode() invoked")
        val productData = MutableLiveData<Resource<Product>>()

        CoroutineScope(dispatcher).launch {
            // Success is posted even when no product matches, carrying whatever the DAO returns
            // for that code.
            val product = database.productDao.getProductByCodeSync(productCode)
            productData.postValue(Resource.success(product))
        }

        return productData
    }

    /**
     * Unlike the LiveData methods, this suspends the caller while the query runs on the
     * dispatcher.
     */
    override suspend fun getManualProductTaxes(): List<ProductTax> = withContext(dispatcher) {
        database.productDao.getManualProductTaxesSync()
    }

    override fun getPagedTagProducts(tagId: Int): LiveData<PagedList<ProductOrdinalTuple>> {
        // With placeholders on, the list reports its full size and positions not yet loaded read
        // as null.
        val productPagedListConfig = PagedList.Config.Builder()
            .setPageSize(PRODUCTS_PAGE_SIZE)
            .setPrefetchDistance(PRODUCTS_PAGE_SIZE)
            .setEnablePlaceholders(true)
            .build()
        // The factory creates data sources over productDao for this tag's products.
        val productDataSource = PagedProductDataSource.Factory(
            database.productDao,
            tagId
        )
        return LivePagedListBuilder(productDataSource, productPagedListConfig).build()
    }

    override fun getTagProducts(tagId: Int): LiveData<Resource<List<Product>>> {
        AppLogger.logInfo(DemoInventoryRepo.TAG, "getTagProducts() invoked")
        val tagProductData = MutableLiveData<Resource<List<Product>>>()

        CoroutineScope(dispatcher).launch {
            val products = database.productDao.getProductsByTagSync(tagId, true)
            // A null or empty result skips the per-tag price override and is posted as is.
            // Otherwise each unit price is replaced by the tag-specific price from
            // TagPricing.
            products?.takeIf { it.isNotEmpty() }?.forEach {
                // Only the in-memory Product objects change here, and this method writes nothing
                // back to the database.
                it.unitPrice = TagPricing.getTaggedPrice(it.id, it.unitPrice, tagId)
            }
            tagProductData.postValue(Resource.success(products))
        }

        return tagProductData
    }

    override fun createProduct(
        newProduct: Product,
        categoryId: Int
    ): LiveData<Resource<Product>> {
        AppLogger.logInfo(DemoInventoryRepo.TAG, "createProduct() invoked")
        return liveData(dispatcher) {
            // The product goes to the data source first, and the id it returns is the one used for
            // the local lookup.
            val apiResponse = inventoryDataSource.createProduct<ProductResponseDto>(
                newProduct.productName, newProduct.unitPrice, newProduct.productCode, categoryId
            )
            val newDTO = apiResponse.value
            database.productDao.addProductSync(toProductEntity(newDTO))
            database.productDao.setProductsCacheSync(true)
            // Loading is emitted only after the product is already stored. The 2000 ms delay then
            // runs before success, so an observer sees loading for about two seconds.
            emit(Resource.loading())
            val createdProdct = database.productDao.getProductByIdSync(newDTO.id)
            delay(MOCK_SERVER_LATENCY) // Simulate the server doing things
            emit(Resource.success(createdProdct))
        }
    }

    override fun createTag(name: String, color: Int, iconWrapper: ChooseIconWrapper): LiveData<Resource<Tag>> {
        AppLogger.logInfo(DemoInventoryRepo.TAG, "createTag() invoked")
        return liveData(dispatcher) {
            // Loading is emitted before any work starts here, unlike createProduct.
            emit(Resource.loading())

            // Let the data source save the tag and return its id
            val accountLocId = mobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID)
            val rgb = BitmapUtils.toRgbValue(color)

            val apiResponse = inventoryDataSource.createTag<OrderEntryTagResponseDto>(accountLocId,
                name,
                rgb,
                iconWrapper)


            // A null name or glyph from the response becomes an empty string, and the color is
            // made opaque before storing. isNewlyCreated starts true, and resetNewTag clears it.
            database.tagDao.addTagSync(tag = Tag(
                id = apiResponse.value.id,
                revisionDateTime = apiResponse.value.revisionDateTime,
                name = apiResponse.value.name ?: "",
                ordinal = (database.tagDao.secondHighestTagOrdinalSync() + 1), // One past the second-highest ordinal
                color = BitmapUtils.toOpaqueColor(apiResponse.value.color),
                startTime = apiResponse.value.startTime,
                endTime = apiResponse.value.endTime,
                glyph = apiResponse.value.formattedGlyph ?: "",
                glyphType = apiResponse.value.glyphType,
                price = apiResponse.value.price,
                isNewlyCreated = true
            ))

            // Return the cached copy of the new tag
            val cachedTag = database.tagDao.getTagByIdSync(tagId = apiResponse.value.id)
            // Emits the row read back by the response id, so the observer gets the stored copy.
            emit(Resource.success(cachedTag))
        }
    }

    override fun associateProductsToTag(tagId: Int, products: List<Product>): LiveData<Resource<Unit>>  {
        AppLogger.logInfo(DemoInventoryRepo.TAG, "associateProductsToTag() invoked")
        val associatedTag = MutableLiveData<Resource<Unit>>()

        CoroutineScope(dispatcher).launch {
            // The steps run in this order: loading, the data-source call, the local update of the
            // tag's links, the 2000 ms delay, then success.
            associatedTag.postValue(Resource.loading())
            // Associate through the data source
            inventoryDataSource.associateProductsToTag<Any>(tagId, products)
            // Cache in DB
            database.tagDao.updateTagProductAssociationsSync(tagId, products)
            delay(MOCK_SERVER_LATENCY) // Simulate server latency
            associatedTag.postValue(Resource.success(Unit))
        }

        return associatedTag
    }

    /**
     * Emits no value, so observers receive nothing. The flag is cleared only once the LiveData is
     * observed, because the liveData block starts then. A tag id with no stored row throws.
     */
    override fun resetNewTag(tagId: Int): LiveData<Resource<Tag>> = liveData(dispatcher) {
        val tag = database.tagDao.getTagByIdSync(tagId)
            ?: throw NullPointerException("null cannot be cast to non-null type com.selbetia.posmobile.data.entities.Tag")
        tag.isNewlyCreated = false
        database.tagDao.updateTagSync(tag)
    }

    // endregion
}
