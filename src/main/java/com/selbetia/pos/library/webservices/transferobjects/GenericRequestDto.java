package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

/**
 * Request entry that carries only an id, such as a product assigned to an item screen.
 */
public class GenericRequestDto
    extends BaseDto {

    @SerializedName(value = "Id")
    private int mId;

    public GenericRequestDto() {
        //Empty Constructor
    }

    public void setId(final int id) {
        mId = id;
    }
}
