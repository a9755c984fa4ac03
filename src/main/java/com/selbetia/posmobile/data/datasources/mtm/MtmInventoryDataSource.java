/*
 * Handles inventory writes: linking products to an item-screen tag, creating categories, creating
 * products and creating order-entry tags. Each builds a request DTO, sends it with the auth token
 * and wraps the reply with a private encapsulateResponse. The four read methods return null
 * instead of a wrapper, so callers must handle null. This class does not extend BaseMtmDataSource.
 * Its wrapper treats a set internal-error flag as failure even with an OK status, always reports
 * SERVER_ERROR and never forces a logout.
 */
package com.selbetia.posmobile.data.datasources.mtm;

import android.text.TextUtils;

import app.api.ApiWrapper;
import app.api.MtmApi;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.pos.library.webservices.enums.HttpStatusCode;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.CategoryResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.GenericRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.OrderEntryTagRequestDto;
import com.selbetia.pos.library.webservices.transferobjects.ProductResponseDto;
import com.selbetia.posmobile.data.datasources.InventoryDataSource;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.data.model.ChooseIconWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.webapi.PosApiClient;

import errors.ErrorCode;

public class MtmInventoryDataSource implements InventoryDataSource {

    /**
     * For example, an OK status with the internal-error flag true gives a SERVER_ERROR detailed
     * wrapper, and a failure with an empty title gives the three-argument form carrying only the
     * message.
     */
    private <DtoType> ApiWrapper<DtoType> encapsulateResponse(BaseDto data) {

        if (data == null) {
            return new ApiWrapper.EmptyApiWrapper<>();
        }

        if (data.getHttpStatusCode() != HttpStatusCode.OK || (data.isInternalError() != null && data.isInternalError())) {
            if (TextUtils.isEmpty(data.getExceptionTitle())) {
                return new ApiWrapper.DetailedApiWrapper<>((DtoType) data, ErrorCode.SERVER_ERROR, data.getMessage());
            }
            return new ApiWrapper.DetailedApiWrapper<>((DtoType) data, ErrorCode.SERVER_ERROR, data.getExceptionTitle(), data.getMessage());
        } else {
            return new ApiWrapper.SimpleApiWrapper<>((DtoType) data);
        }
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getCategories() {
        // Returns null, not an EmptyApiWrapper; getProducts, getTagProductAssociations and getTags
        // below do the same.
        return null;
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getProducts() {
        return null;
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getTagProductAssociations() {
        return null;
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> getTags() {
        return null;
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> associateProductsToTag(int tagId, List<Product> products) {
        // Each product is reduced to its id. An empty list still sends the request, and a null
        // list or product throws before anything is sent.
        List<GenericRequestDto> list = new ArrayList<>();

        for (Product product : products) {
            GenericRequestDto genericRequestDto = new GenericRequestDto();
            genericRequestDto.setId(product.getId());

            list.add(genericRequestDto);

        }

        // The tag id addresses the item screen whose products are replaced or updated with this
        // list.
        return encapsulateResponse(PosApiClient.updateItemScreenProducts(MtmApi.getAuthToken(), tagId, list));

    }


    @Override
    public <DtoType> ApiWrapper<DtoType> createCategory(CategoryType categoryType, String catName, int color, ChooseIconWrapper glyph, int parentId) {
        CategoryResponseDto responseDto = new CategoryResponseDto();
        responseDto.setCategoryType(categoryType);
        responseDto.setCategoryName(catName);
        responseDto.setColor(color);
        // glyph must be non-null; its text and type are sent as two fields.
        responseDto.setGlyph(glyph.getText());
        responseDto.setGlyphType(glyph.getGlyphType());
        // A parent id is attached only for non-Category types, so a top-level category ignores the
        // parentId argument.
        if (!(categoryType == CategoryType.Category)) {
            responseDto.setParentCategoryId(parentId);
        }
        responseDto.setActive(true);

        return encapsulateResponse(PosApiClient.createCategory(MtmApi.getAuthToken(), responseDto));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> createProduct(String productName, BigDecimal price, String productCode, int categoryId) {
        ProductResponseDto productResponseDto = new ProductResponseDto();
        productResponseDto.setProductName(productName);
        productResponseDto.setUnitPrice(price);

        // The product code is left unset when it is null or empty rather than sent as an empty
        // string.
        if (!TextUtils.isEmpty(productCode)) {
            productResponseDto.setProductCode(productCode);
        }

        productResponseDto.setCategoryId(categoryId);
        // New products are created active, available, discountable and trackable, with no way for
        // the caller to change these flags.
        productResponseDto.setIsActive(true);
        productResponseDto.setIsAvailable(true);
        productResponseDto.setIsDiscountable(true);
        productResponseDto.setIsTrackable(true);
        return encapsulateResponse(PosApiClient.createProduct(MtmApi.getAuthToken(), productResponseDto));
    }

    @Override
    public <DtoType> ApiWrapper<DtoType> createTag(int locationId, String tagName, int color, ChooseIconWrapper glyph) {

        OrderEntryTagRequestDto dto = new OrderEntryTagRequestDto();

        dto.setAccountLocationId(locationId);
        // The start and end times span the whole day, so a new tag applies at any time of day.
        dto.setStartTime("00:00:00");
        dto.setEndTime("23:59:59");

        dto.setName(tagName);
        dto.setColor(color);
        dto.setGlyph(glyph.getText());
        dto.setGlyphType(glyph.getGlyphType());
        return encapsulateResponse(PosApiClient.createOrderEntryTag(MtmApi.getAuthToken(), dto));
    }
}
