/*
 * Serves inventory data: products, categories, tags and the links between tags and products, from
 * a local database and a remote inventory service. Reads run a DAO query on the disk executor and
 * post the rows, wrapped in Resource.success, to a LiveData that the method returns right away.
 * Creates extend WebCreatedResource with three pieces: a network call on the network executor, a
 * save of the response into the database, and a reload of the stored row by the response's id.
 * Suspend functions switch to Dispatchers.IO, and the tag–product relations are exposed as one
 * Flow built when the repository is constructed.
 */
package com.selbetia.posmobile.data.repos.mtm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.api.ApiWrapper
import app.constants.PreferenceKey
import executors.AppExecutors
import com.selbetia.pos.library.utils.BitmapUtils
import com.selbetia.pos.library.webservices.enums.CategoryType
import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagResponseDto
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto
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
import com.selbetia.posmobile.data.repos.WebCreatedResource
import com.selbetia.posmobile.utils.AppLogger
import com.selbetia.posmobile.utils.TagPricing.getTaggedPrice
import com.selbetia.posmobile.viewmodel.Resource
import com.vitalpos.posmobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Date

class MtmInventoryRepo constructor(
    private val mobileExecutors: AppExecutors,
    private val mobileDatabase: MobileDatabase,
    private val inventoryDataSource: InventoryDataSource,
    private val mobilePrefs: MobilePrefs
) : InventoryRepo {

    /**
     * Built once per repository instance, so every caller of getProductTags gets this same Flow
     * object. flowOn moves the upstream DAO query onto Dispatchers.IO whatever dispatcher the
     * collector uses.
     */
    private val productTags: Flow<List<TagProductRelation>> =
        mobileDatabase.getTagDao().getTags().flowOn(Dispatchers.IO)

    override fun createProduct(newProduct: Product, categoryId: Int): LiveData<Resource<Product>> {
        AppLogger.logInfo(TAG, "createProduct() invoked")

        return object : WebCreatedResource<Product, ProductResponseDto>(mobileExecutors) {
            // Converts the response with toProduct and inserts it. It then calls
            // setProductsCacheSync(false) after each successful create, which touches product rows
            // beyond the new one.
            override fun saveCallResult(processResponse: ProductResponseDto) {
                val entity = processResponse.toProduct()

                mobileDatabase.getProductDao().addProductSync(entity)
                mobileDatabase.getProductDao().setProductsCacheSync(false)
            }

            // Reads the product back by the server-assigned id in the response, not by anything in
            // newProduct. postValue is used because the read runs off the main thread.
            override fun loadFromDb(response: ProductResponseDto): LiveData<Product> {
                val productData: MutableLiveData<Product> = MutableLiveData()

                mobileExecutors.diskIO().execute {
                    val product = mobileDatabase.getProductDao().getProductByIdSync(response.id)

                    productData.postValue(product)
                }

                return productData
            }

            // Only the name, unit price, product code and the separate categoryId reach the
            // service. Every other field of newProduct is ignored, and the stored product comes
            // wholly from the response.
            override fun createCall(): LiveData<ApiWrapper<ProductResponseDto>> {
                val refData = MutableLiveData<ApiWrapper<ProductResponseDto>>()
                mobileExecutors.networkIO().execute {
                    val responseDtoWrapper = inventoryDataSource.createProduct<ProductResponseDto>(
                        newProduct.productName,
                        newProduct.unitPrice,
                        newProduct.productCode,
                        categoryId
                    )
                    refData.postValue(responseDtoWrapper)
                }

                return refData
            }
        }.asLiveData()
    }

    /**
     * The returned LiveData holds no value until the disk read posts. This path only ever emits a
     * success Resource, never a loading or error state, and passes false to getProductsSync.
     */
    override fun getAllProducts(): LiveData<Resource<List<Product>>> {
        AppLogger.logInfo(TAG, "getAllProducts() invoked")

        val productData: MutableLiveData<Resource<List<Product>>> = MutableLiveData()

        mobileExecutors.diskIO().execute {
            val products = mobileDatabase.getProductDao().getProductsSync(false)

            productData.postValue(Resource.success(products))
        }

        return productData
    }

    override fun getPagedTagProducts(tagId: Int): LiveData<PagedList<ProductOrdinalTuple>> {
        val factory =
            PagedProductDataSource.Factory(mobileDatabase.getProductDao(), tagId)

        // Pages hold 20 rows, and the first load also asks for 20 rather than the library's
        // default of three pages. Placeholders are enabled, so the list reports its full size at
        // once and rows not yet loaded read as null.
        return LivePagedListBuilder(
            factory,
            PagedList.Config.Builder()
                .setPageSize(PRODUCTS_PAGE_SIZE)
                .setInitialLoadSizeHint(PRODUCTS_PAGE_SIZE)
                .setEnablePlaceholders(true)
                .build()
        ).build()
    }

    override fun getProductsByCategory(categoryId: Int): LiveData<Resource<List<Product>>> {
        AppLogger.logInfo(TAG, "getProductsByCategory() invoked")

        val productData: MutableLiveData<Resource<List<Product>>> = MutableLiveData()

        mobileExecutors.diskIO().execute {
            val products = mobileDatabase.getProductDao().getProductsByCategorySync(categoryId)
            productData.postValue(Resource.success(products))
        }

        return productData
    }

    override fun getProductByCode(productCode: String): LiveData<Resource<Product>> {
        AppLogger.logInfo(TAG, "getProductByCode() invoked")

        val productData: MutableLiveData<Resource<Product>> = MutableLiveData()

        mobileExecutors.diskIO().execute {
            val product = mobileDatabase.getProductDao().getProductByCodeSync(productCode)

            productData.postValue(Resource.success(product))
        }

        return productData
    }

    /**
     * Returns the products linked to tagId with the tag's price substituted. The substituted
     * prices are set only on the returned objects and are not written back to the database here.
     */
    override fun getTagProducts(tagId: Int): LiveData<Resource<List<Product>>> {
        AppLogger.logInfo(TAG, "getTagProducts() invoked")

        val tagProductData: MutableLiveData<Resource<List<Product>>> = MutableLiveData()

        mobileExecutors.diskIO().execute {
            val products = mobileDatabase.getProductDao().getProductsByTagSync(tagId, true)

            if (products.isNotEmpty()) {
                products.forEach { product ->
                    // We want tagged price or 0.00
                    val overRidePrice = getTaggedPrice(
                        product.id,
                        product.unitPrice,
                        tagId
                    ) ?: BigDecimal.ZERO

                    product.unitPrice = overRidePrice
                }
            }
            tagProductData.postValue(Resource.success(products))
        }

        return tagProductData
    }

    override fun createCategory(
        categoryType: CategoryType,
        name: String,
        color: Int,
        iconWrapper: ChooseIconWrapper,
        parentCategoryId: Int
    ): LiveData<Resource<Category>> {
        AppLogger.logInfo(TAG, "createCategory() invoked")

        return object : WebCreatedResource<Category, CategoryResponseDto>(mobileExecutors) {
            override fun saveCallResult(processResponse: CategoryResponseDto) {
                // The category is stored exactly as the service returned it, so its color and
                // parent come from the response rather than from the arguments.
                val categoryEntity: Category = processResponse.toCategory()

                mobileDatabase.getCategoryDao().addCategorySync(categoryEntity)
            }

            override fun loadFromDb(response: CategoryResponseDto): LiveData<Category> {
                val categoryData: MutableLiveData<Category> = MutableLiveData()
                mobileExecutors.diskIO().execute {
                    val category: Category? =
                        mobileDatabase.getCategoryDao().getCategoryByIdSync(response.categoryId)

                    categoryData.postValue(category)
                }
                return categoryData
            }

            override fun createCall(): LiveData<ApiWrapper<CategoryResponseDto>> {
                val refData = MutableLiveData<ApiWrapper<CategoryResponseDto>>()
                mobileExecutors.networkIO().execute {

                    // The picked color goes through BitmapUtils.toRgbValue before being sent, so
                    // the service receives that converted form and not the raw Int.
                    val argbColor = BitmapUtils.toRgbValue(color)
                    val responseDtoWrapper =
                        inventoryDataSource.createCategory<CategoryResponseDto>(
                            categoryType,
                            name,
                            argbColor,
                            iconWrapper,
                            parentCategoryId
                        )
                    refData.postValue(responseDtoWrapper)
                }

                return refData
            }
        }.asLiveData()
    }

    override fun getCategoriesByType(
        categoryType: CategoryType,
        parentId: Int
    ): LiveData<Resource<List<Category>>> {
        AppLogger.logInfo(TAG, "getCategoriesByType() invoked")

        val categoryData: MutableLiveData<Resource<List<Category>>> = MutableLiveData()

        mobileExecutors.diskIO().execute {
            // Filters on the enum's key and on parentId, so only direct children of that parent
            // with the given type are returned.
            val categories =
                mobileDatabase.getCategoryDao().getCategoriesByTypeSync(categoryType.key, parentId)
            categoryData.postValue(Resource.success(categories))
        }

        return categoryData
    }

    override fun createTag(
        name: String,
        color: Int,
        iconWrapper: ChooseIconWrapper
    ): LiveData<Resource<Tag>> {
        AppLogger.logInfo(TAG, "createTag() invoked")

        return object : WebCreatedResource<Tag, OrderEntryTagResponseDto>(mobileExecutors) {
            override fun saveCallResult(processResponse: OrderEntryTagResponseDto) {

                // Colors coming back from the service are passed through BitmapUtils.toOpaqueColor
                // before being stored. This is the reverse of the toRgbValue conversion done when
                // sending.
                val argbColor = BitmapUtils.toOpaqueColor(processResponse.color)

                // The Tag is built positionally from the response. The trailing true is passed for
                // every tag created through this path.
                val entity = Tag(
                    processResponse.id,
                    processResponse.revisionDateTime,
                    processResponse.name,
                    processResponse.ordinal,
                    argbColor,
                    processResponse.startTime,
                    processResponse.endTime,
                    processResponse.formattedGlyph,
                    processResponse.glyphType,
                    processResponse.price,
                    true
                )
                mobileDatabase.getTagDao().addTagSync(entity)
            }

            override fun loadFromDb(responseDto: OrderEntryTagResponseDto): LiveData<Tag> {
                val dbResult: MutableLiveData<Tag> = MutableLiveData()

                mobileExecutors.diskIO().execute {
                    val tag = mobileDatabase.getTagDao().getTagByIdSync(responseDto.id)

                    // The result is asserted non-null, so if no row exists for the response id, a
                    // NullPointerException is thrown on the disk thread and nothing is posted.
                    dbResult.postValue(tag!!)
                }
                return dbResult
            }

            override fun createCall(): LiveData<ApiWrapper<OrderEntryTagResponseDto>> {
                val refData = MutableLiveData<ApiWrapper<OrderEntryTagResponseDto>>()
                mobileExecutors.networkIO().execute {
                    // Convert to rgb value for the api
                    val rgbColor = BitmapUtils.toRgbValue(color)
                    // The tag is created under the location id read from MobilePrefs at call time.
                    // Whatever getInt returns for a missing key is sent unchanged.
                    val responseDtoWrapper =
                        inventoryDataSource.createTag<OrderEntryTagResponseDto>(
                            mobilePrefs.getInt(PreferenceKey.ACCOUNT_LOCATION_ID),
                            name,
                            rgbColor,
                            iconWrapper
                        )

                    // Empty and detailed wrappers are re-posted through handleErrorApiResponse as
                    // fresh wrappers of the same kind. Any other wrapper type is posted as
                    // received.
                    if (responseDtoWrapper is ApiWrapper.EmptyApiWrapper || responseDtoWrapper is ApiWrapper.DetailedApiWrapper) {
                        handleErrorApiResponse(refData, responseDtoWrapper)
                    } else {
                        refData.postValue(responseDtoWrapper)
                    }
                }

                return refData
            }
        }.asLiveData()
    }

    /**
     * Check if the account has categories created.
     *
     * @return LiveData<Resource<Boolean>> whether there are categories created
     */
    override fun isCategoryAvailable(): LiveData<Resource<Boolean>> {
        val categoryData: MutableLiveData<Resource<Boolean>> = MutableLiveData()

        mobileExecutors.diskIO().execute {
            val categories =
                mobileDatabase.getCategoryDao().getAllCategoriesSync()

            // A null list and an empty list both post false. Like the other reads, only a success
            // Resource is ever emitted.
            if (!categories.isNullOrEmpty()) {
                categoryData.postValue(Resource.success(true))
            } else {
                categoryData.postValue(Resource.success(false))
            }
        }

        return categoryData
    }

    /**
     * Clears isNewlyCreated on the stored tag, saves it, and posts the updated tag. If no tag has
     * that id, it posts a general error instead, with a null second argument.
     */
    override fun resetNewTag(tagId: Int): LiveData<Resource<Tag>> {
        val dbResult: MutableLiveData<Resource<Tag>> = MutableLiveData()
        mobileExecutors.diskIO().execute {
            val tag = mobileDatabase.getTagDao().getTagByIdSync(tagId)

            tag?.let {
                it.isNewlyCreated = false
                mobileDatabase.getTagDao().updateTagSync(tag)
                dbResult.postValue(Resource.success(tag))
            } ?: run {
                dbResult.postValue(Resource.generalError(R.string.tag_not_found.toString(), null))
            }
        }

        return dbResult
    }

    /**
     * Suspends the caller while the DAO query runs on Dispatchers.IO, and returns the list
     * directly rather than wrapping it in a Resource.
     */
    override suspend fun getManualProductTaxes(): List<ProductTax> =
        withContext(Dispatchers.IO) {
            mobileDatabase.getProductDao().getManualProductTaxesSync()
        }

    override fun associateProductsToTag(
        tagId: Int, products: List<Product>
    ): LiveData<Resource<Unit>> {
        AppLogger.logInfo(TAG, "associateProductsToTag() invoked")
        return object : WebCreatedResource<Unit, StatusResponseDto>(mobileExecutors) {
            // After the service accepts the association, the local tag–product links for tagId are
            // replaced or updated from the same products list that was sent.
            override fun saveCallResult(processResponse: StatusResponseDto) {
                return mobileDatabase.getTagDao().updateTagProductAssociationsSync(tagId, products)
            }

            // The database is not read back here. Unit is posted straight away, so success carries
            // no data beyond completion.
            override fun loadFromDb(response: StatusResponseDto): LiveData<Unit> {
                val dbResult = MutableLiveData<Unit>()
                dbResult.postValue(Unit)
                return dbResult
            }

            override fun createCall(): LiveData<ApiWrapper<StatusResponseDto>> {
                val refData = MutableLiveData<ApiWrapper<StatusResponseDto>>()
                mobileExecutors.networkIO()
                    .execute {
                        // The whole products list is sent with the tag id in a single call on the
                        // network executor.
                        val responseDtoWrapper =
                            inventoryDataSource.associateProductsToTag<StatusResponseDto>(tagId, products)
                        refData.postValue(responseDtoWrapper)
                    }
                return refData
            }
        }.asLiveData()
    }

    override fun getProductTags(): Flow<List<TagProductRelation>> {
        return productTags
    }

    /**
     * Runs the count query on Dispatchers.IO. Callers must be in a coroutine.
     */
    override suspend fun getProductCategoryCount(): Int =
        withContext(Dispatchers.IO) {
            mobileDatabase.getCategoryDao().getCategoryCountSync()
        }

    // Handle what will happen on error of this call
    private fun <DtoType : Any> handleErrorApiResponse(
        liveData: MutableLiveData<ApiWrapper<DtoType>>,
        response: ApiWrapper<DtoType>
    ) {
        // Empty responses become a new EmptyApiWrapper. Every other case rebuilds a
        // DetailedApiWrapper from the response's value, metadata and logEvent. createTag calls
        // this only with Empty or Detailed wrappers, so the else branch only sees the Detailed
        // case there.
        when (response) {
            is ApiWrapper.EmptyApiWrapper -> {
                liveData.postValue(ApiWrapper.EmptyApiWrapper())
            }
            else -> {
                liveData.postValue(
                    ApiWrapper.DetailedApiWrapper(
                        response.value,
                        response.metadata,
                        response.logEvent
                    )
                )
            }
        }
    }

    /**
     * Maps the response fields positionally into the Category constructor, so the argument order
     * must match the entity's parameter order.
     */
    private fun CategoryResponseDto.toCategory(): Category {
        return Category(
            categoryId,
            revisionDateTime,
            categoryType,
            categoryName,
            isActive,
            color,
            glyph,
            glyphType,
            parentCategoryId
        )
    }

    /**
     * Transform the response DTO to a [com.selbetia.posmobile.data.entities.Product].
     *
     * @return [com.selbetia.posmobile.data.entities.Product]
     */
    private fun ProductResponseDto.toProduct(): Product {
        // Replaces nulls so the entity always has values. A missing name becomes an empty string,
        // a missing price becomes zero, and missing creation or revision dates become the current
        // time. Category color and name are taken from the nested category when present and are
        // otherwise null.
        return Product(
            id,
            productName.orEmpty(),
            unitPrice ?: BigDecimal.ZERO,
            isTaxInherited,
            creationDateTime ?: Date(),
            revisionDateTime ?: Date(),
            stationId,
            masterPrice,
            overridePrice,
            isAvailable,
            productCode,
            manufacturer,
            model,
            partNumber,
            description,
            isDiscountable,
            isGiftCard,
            isActive,
            isAllowPartial,
            unitOfMeasurementType,
            tare,
            categoryId,
            messageId,
            isEnableAmountTimeOfUse,
            category?.color,
            category?.categoryName,
            isTrackable,
            cost,
            overrideCost,
            quantityOnHand,
            isCanOrderAhead,
            // Acts as manual search text field
            productName.orEmpty() + productCode.orEmpty() + partNumber.orEmpty()
        )
    }

    companion object {
        /**
         * Class name used as the log tag by every AppLogger call in this repository.
         */
        private val TAG = MtmInventoryRepo::class.java.name
        private const val PRODUCTS_PAGE_SIZE = 20
    }
}
