/*
 * Imitates inventory calls in demo mode. Create calls build a new response DTO in memory from
 * their arguments, with fresh timestamps, the demo account id and, for products and tags, a random
 * id. Categories, products, tags and tag-product links are listed from the demo configuration.
 * Because getDemoConfigData parses the files again on each call, created objects never appear in
 * what the list methods return later. Associating products with a tag only returns the shared OK
 * status.
 */
package com.selbetia.posmobile.data.datasources.demomode;

import android.app.Application;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.pos.library.webservices.enums.UnitOfMeasurementType;
import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;
import com.selbetia.posmobile.data.datasources.InventoryDataSource;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.model.ChooseIconWrapper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import kotlin.random.Random;

public final class DemoInventoryDataSource extends DemoDataSource implements InventoryDataSource {

    public DemoInventoryDataSource(Application application) {
        super(application);
    }

    @Override
    public <T> ApiWrapper<T> createCategory(CategoryType categoryType, String name, int color, ChooseIconWrapper iconWrapper, int parentCategoryId) {
        CategoryResponseDto categoryResponseDto = new CategoryResponseDto();
        // Reading the account id parses the demo configuration files once per create call.
        categoryResponseDto.setAccountId(getDemoConfigData().getAccount().getId());
        categoryResponseDto.setActive(true);
        // Only a non-top-level type gets a parent; a plain CategoryType.Category is built with no
        // parent category id set.
        if (categoryType != CategoryType.Category) {
            categoryResponseDto.setParentCategoryId(parentCategoryId);
        }
        categoryResponseDto.setCreationDateTime(new Date());
        categoryResponseDto.setRevisionDateTime(new Date());
        categoryResponseDto.setCategoryType(categoryType);
        categoryResponseDto.setCategoryName(name);
        categoryResponseDto.setColor(color);
        categoryResponseDto.setGlyphType(iconWrapper.getGlyphType());
        categoryResponseDto.setGlyph(iconWrapper.getText());
        categoryResponseDto.setObject("Category");
        return new ApiWrapper.SimpleApiWrapper<T>((T) categoryResponseDto);
    }

    @Override
    public <T> ApiWrapper<T> createProduct(String name, BigDecimal price, String productCode, int categoryId) {
        ProductResponseDto productResponseDto = new ProductResponseDto();
        productResponseDto.setObject("Product");
        // Every demo product gets the same placeholder image path.
        productResponseDto.setImageUrl("/Images/sqplaceholder.png");
        productResponseDto.setAccountId(getDemoConfigData().getAccount().getId());
        productResponseDto.setCreationDateTime(new Date());
        productResponseDto.setRevisionDateTime(new Date());
        productResponseDto.setCategoryId(categoryId);
        productResponseDto.setUnitOfMeasurementType(UnitOfMeasurementType.Quantity);
        productResponseDto.setProductName(name);
        productResponseDto.setUnitPrice(price);
        // nextInt's upper bound is exclusive, so ids fall between 0 and Integer.MAX_VALUE - 1.
        productResponseDto.setId(Random.Default.nextInt(0, Integer.MAX_VALUE));
        productResponseDto.setIsActive(true);
        productResponseDto.setIsAvailable(true);
        productResponseDto.setIsDiscountable(true);
        productResponseDto.setIsTrackable(true);
        productResponseDto.setIsTaxInherited(true);
        // A null or empty code leaves the product code unset, so "" is treated the same as no
        // code.
        if (productCode != null && productCode.length() != 0) {
            productResponseDto.setProductCode(productCode);
        }
        return new ApiWrapper.SimpleApiWrapper<T>((T) productResponseDto);
    }

    @Override
    public <T> ApiWrapper<T> createTag(int tagLocationId, String name, int color, ChooseIconWrapper iconWrapper) {

        OrderEntryTagResponseDto orderEntryTagResponseDto = new OrderEntryTagResponseDto();
        // The tag's active window spans the whole day, from 00:00:00 to 23:59:59.
        orderEntryTagResponseDto.setStartTime("00:00:00");
        orderEntryTagResponseDto.setEndTime("23:59:59");
        orderEntryTagResponseDto.setName(name);
        orderEntryTagResponseDto.setColor(color);
        orderEntryTagResponseDto.setGlyph(iconWrapper.getText());
        orderEntryTagResponseDto.setGlyphType(iconWrapper.getGlyphType());
        orderEntryTagResponseDto.setRevisionDateTime(new Date());
        // Uses the same random id range as createProduct.
        orderEntryTagResponseDto.setId(Random.Default.nextInt(0, Integer.MAX_VALUE));
        orderEntryTagResponseDto.setObject("OrderEntryTag");
        return new ApiWrapper.SimpleApiWrapper<T>((T) orderEntryTagResponseDto);
    }

    @Override
    public <T> ApiWrapper<T> getCategories() {
        // Each list getter reparses the demo configuration and wraps one of its collections.
        return new ApiWrapper.SimpleApiWrapper<T>((T) getDemoConfigData().getCategories());
    }

    @Override
    public <T> ApiWrapper<T> getProducts() {
        return new ApiWrapper.SimpleApiWrapper<T>((T) getDemoConfigData().getProducts());
    }

    @Override
    public <T> ApiWrapper<T> getTagProductAssociations() {
        return new ApiWrapper.SimpleApiWrapper<T>((T) getDemoConfigData().getOrderEntryTagProductAssociations());
    }

    @Override
    public <T> ApiWrapper<T> getTags() {
        return new ApiWrapper.SimpleApiWrapper<T>((T) getDemoConfigData().getTags());
    }

    @Override
    public  <T>  ApiWrapper.SimpleApiWrapper<T> associateProductsToTag(int tagId, List<Product> products) {
        // No association is recorded; the shared status response reports OK.
        return new ApiWrapper.SimpleApiWrapper<T>((T) DemoStatusResponseDto.INSTANCE);
    }

}
