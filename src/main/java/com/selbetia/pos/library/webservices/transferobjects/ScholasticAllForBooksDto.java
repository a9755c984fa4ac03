/*
 * Pairs a product id with a custom tender id, read from the JSON keys ProductId and
 * CustomTenderId; the class is marked @Deprecated, so the compiler warns wherever it is used.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class ScholasticAllForBooksDto extends BaseDto {

    @SerializedName("ProductId")
    private int mProductId;
    @SerializedName("CustomTenderId")
    private int mCustomTenderId;

    public ScholasticAllForBooksDto() {
    }

    public int getProductId() {
        return mProductId;
    }

    public void setProductId(int pProductId) {
        this.mProductId = pProductId;
    }

    public int getCustomTenderId() {
        return mCustomTenderId;
    }

    public void setCustomTenderId(int pCustomTenderId) {
        this.mCustomTenderId = pCustomTenderId;
    }

    /**
     * Both fields are primitive ints, so copying them after the base copy duplicates the whole
     * state of this class.
     */
    public ScholasticAllForBooksDto(ScholasticAllForBooksDto pDto) {
        super(pDto);

        this.mProductId = pDto.mProductId;
        this.mCustomTenderId = pDto.mCustomTenderId;
    }
}
