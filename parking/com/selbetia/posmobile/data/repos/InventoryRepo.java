package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple;
import com.selbetia.posmobile.data.entities.ProductTax;
import com.selbetia.posmobile.data.entities.Tag;
import com.selbetia.posmobile.data.model.ChooseIconWrapper;
import com.selbetia.posmobile.data.model.TagProductRelation;
import com.selbetia.posmobile.viewmodel.Resource;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Methods here use three result styles: LiveData of Resource, a Flow return, or an Object return
 * with a trailing Continuation parameter. Callers must use the style each method declares.
 */
public interface InventoryRepo {
    LiveData<Resource<List<Product>>> getAllProducts();

    LiveData<Resource<Product>> getProductByCode(String itemCode);

    LiveData<Resource<List<Product>>> getProductsByCategory(int categoryId);

    LiveData<Resource<List<Product>>> getTagProducts(int tagId);

    Flow<List<TagProductRelation>> getProductTags();

    /**
     * Paged form of the tag's products, keyed per tag id.
     */
    LiveData<PagedList<ProductOrdinalTuple>> getPagedTagProducts(int tagId);

    LiveData<Resource<Boolean>> isCategoryAvailable();

    LiveData<Resource<List<Category>>> getCategoriesByType(CategoryType categoryType, int locationId);

    LiveData<Resource<Category>> createCategory(CategoryType type, String name, int locationId, ChooseIconWrapper selectedIcon, int ordinal);

    LiveData<Resource<Product>> createProduct(Product product, int locationId);

    LiveData<Resource<Tag>> createTag(String name, int type, ChooseIconWrapper selectedIcon);

    LiveData<Resource<Tag>> resetNewTag(int locationId);

    /**
     * The wildcard lets callers pass lists of any Product subtype without copying.
     */
    LiveData<Resource<Unit>> associateProductsToTag(int locationId, List<? extends Product> products);

    Object getProductCategoryCount(Continuation<? super Integer> continuation);

    Object getManualProductTaxes(Continuation<? super List<ProductTax>> continuation);
}
