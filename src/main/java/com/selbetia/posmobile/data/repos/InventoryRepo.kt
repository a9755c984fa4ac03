package com.selbetia.posmobile.data.repos

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.selbetia.pos.library.webservices.enums.CategoryType
import com.selbetia.posmobile.data.entities.Category
import com.selbetia.posmobile.data.entities.Product
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple
import com.selbetia.posmobile.data.entities.ProductTax
import com.selbetia.posmobile.data.entities.Tag
import com.selbetia.posmobile.data.model.ChooseIconWrapper
import com.selbetia.posmobile.data.model.TagProductRelation
import com.selbetia.posmobile.viewmodel.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Methods here use three result styles: LiveData of Resource, a Flow return, or a suspend
 * function. Callers must use the style each method declares.
 */
interface InventoryRepo {

    fun getAllProducts(): LiveData<Resource<List<Product>>>

    fun getProductByCode(productCode: String): LiveData<Resource<Product>>

    fun getProductsByCategory(categoryId: Int): LiveData<Resource<List<Product>>>

    fun getTagProducts(tagId: Int): LiveData<Resource<List<Product>>>

    fun getProductTags(): Flow<List<TagProductRelation>>

    /**
     * Paged form of the tag's products, keyed per tag id.
     */
    fun getPagedTagProducts(tagId: Int): LiveData<PagedList<ProductOrdinalTuple>>

    fun isCategoryAvailable(): LiveData<Resource<Boolean>>

    fun getCategoriesByType(categoryType: CategoryType, parentId: Int): LiveData<Resource<List<Category>>>

    fun createCategory(categoryType: CategoryType, name: String, color: Int, iconWrapper: ChooseIconWrapper, parentCategoryId: Int): LiveData<Resource<Category>>

    fun createProduct(newProduct: Product, categoryId: Int): LiveData<Resource<Product>>

    fun createTag(name: String, color: Int, iconWrapper: ChooseIconWrapper): LiveData<Resource<Tag>>

    fun resetNewTag(tagId: Int): LiveData<Resource<Tag>>

    /**
     * The list is read-only, so callers may pass lists of any Product subtype without copying.
     */
    fun associateProductsToTag(tagId: Int, products: List<Product>): LiveData<Resource<Unit>>

    suspend fun getProductCategoryCount(): Int

    suspend fun getManualProductTaxes(): List<ProductTax>
}
