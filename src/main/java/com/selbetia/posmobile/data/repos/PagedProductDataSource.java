/*
 * Pages the products that carry one tag out of ProductDao for the Android Paging library, keyed by
 * each product's ordinal. The initial load queries the DAO with key -1, and each later load passes
 * the ordinal of the last item already loaded, so pages follow on from one another. loadBefore
 * never calls its callback, so no earlier pages are ever loaded. Every tuple has its display price
 * set to the tag-specific price from TagPricing before it reaches the callback. The nested Factory
 * builds a new source on each create call and posts it to a LiveData.
 */
package com.selbetia.posmobile.data.repos;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import com.selbetia.posmobile.data.daos.ProductDao;
import com.selbetia.posmobile.data.entities.ProductOrdinalTuple;
import com.selbetia.posmobile.utils.TagPricing;

import java.util.Iterator;
import java.util.List;

public final class PagedProductDataSource extends ItemKeyedDataSource<Integer, ProductOrdinalTuple> {
    private final ProductDao productDao;

    private final int tagId;

    public PagedProductDataSource(ProductDao productDao, int tagId) {
        super();
        this.productDao = productDao;
        this.tagId = tagId;
    }

    /**
     * Mutates each tuple in place, so the same list handed to the callback already carries tagged
     * prices; the tagId parameter shadows the field, and both callers pass the field.
     */
    private void setDisplayPrice(List<ProductOrdinalTuple> data, int tagId) {
        Iterator<ProductOrdinalTuple> iterator = data.iterator();

        while(iterator.hasNext()) {
            ProductOrdinalTuple tuple = iterator.next();
            tuple.setDisplayPrice(TagPricing.getTaggedPrice(tuple.getId(), tuple.getUnitPrice(), tagId));
        }

    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<ProductOrdinalTuple> callback) {
        ProductDao productDao = this.productDao;
        int tagId = this.tagId;
        Object key = params.key;
        // params.key is the ordinal that getKey returned for the last loaded item, so this query
        // continues from that item.
        List<ProductOrdinalTuple> productOrdinalTuples = productDao.getProductsWithTagSync(tagId, ((Number)key).intValue(), params.requestedLoadSize, true);
        this.setDisplayPrice(productOrdinalTuples, this.tagId);
        callback.onResult(productOrdinalTuples);
    }

    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<ProductOrdinalTuple> callback) {
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<ProductOrdinalTuple> callback) {
        List<ProductOrdinalTuple> productOrdinalTuples = this.productDao.getProductsWithTagSync(this.tagId, -1, params.requestedLoadSize, true);
        this.setDisplayPrice(productOrdinalTuples, this.tagId);
        // Reports position 0 and a total count equal to this page's size; for example, a first
        // page of 20 tuples is reported as items 0 to 19 out of 20.
        callback.onResult(productOrdinalTuples, 0, productOrdinalTuples.size());
    }

    @Override
    public Integer getKey(ProductOrdinalTuple item) {
        // The ordinal is the key that loadAfter passes back to the DAO, so paging order depends on
        // ordinals being distinct and increasing.
        return item.getOrdinal();
    }

    public static final class Factory extends DataSource.Factory<Integer, ProductOrdinalTuple> {
        /**
         * Receives each new source through postValue, so create may run off the main thread.
         */
        private final MutableLiveData<PagedProductDataSource> liveData;
        private final ProductDao productDao;
        private final int tagId;

        public Factory(ProductDao productDao, int tagId) {
            super();
            this.productDao = productDao;
            this.tagId = tagId;
            this.liveData = new MutableLiveData<>();
        }

        @Override
        public DataSource<Integer, ProductOrdinalTuple> create() {
            PagedProductDataSource source = new PagedProductDataSource(this.productDao, this.tagId);
            this.liveData.postValue(source);
            return source;
        }
    }
}
