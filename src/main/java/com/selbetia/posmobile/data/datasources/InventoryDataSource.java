/*
 * Declares inventory reads for tags, tag-product links, products and categories. It also declares
 * creation of products, tags and categories and the association of products to a tag. Results come
 * back as ApiWrapper values whose DtoType the caller chooses. createTag and createCategory both
 * take a ChooseIconWrapper, and createCategory also takes a separate int iconId.
 */
package com.selbetia.posmobile.data.datasources;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.model.ChooseIconWrapper;

import java.math.BigDecimal;
import java.util.List;

public interface InventoryDataSource {

    <DtoType> ApiWrapper<DtoType> getTags();

    <DtoType> ApiWrapper<DtoType> getTagProductAssociations();

    <DtoType> ApiWrapper<DtoType> getProducts();

    <DtoType> ApiWrapper<DtoType> getCategories();

    <DtoType> ApiWrapper<DtoType> createProduct(String productName, BigDecimal priceValue, String selectedProductCategoryName, int selectedCostIconID);

    <DtoType> ApiWrapper<DtoType> createTag(int accountId, String tagName, int locationId, ChooseIconWrapper selectedChooseIconWrapper);

    <DtoType> ApiWrapper<DtoType> associateProductsToTag(int tagId, List<Product> products);

    <DtoType> ApiWrapper<DtoType> createCategory(CategoryType productOptionsCategoryType, String categoryName, int iconId, ChooseIconWrapper selectedChooseIconWrapper, int locationId);
}
