package com.selbetia.pos.library.webservices.transferobjects.invoice.customer

import com.selbetia.pos.library.utils.PosLogger
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import com.google.gson.reflect.TypeToken
import json.GsonFactory
import org.json.JSONArray
import org.json.JSONTokener

/**
 * Wrapper class for a list of Customer
 */
data class CustomerListResponseDto(
    val customers: List<CustomerResponseDto> = emptyList(), //this is optional val name. if the response has a different name
    // then use a gson annotation/id
) : BaseDto() {
    override fun fromJson(jsonString : String) : BaseDto {
        // If the response is a json array of objects, deserialize it as the list,
        // otherwise fall back on our default behavior in the super class.

        try {
            // Reads only the first JSON value to tell a bare array from an object.
            if (JSONTokener(jsonString).nextValue() is JSONArray) {
                // The anonymous subclass keeps the element type that erasure would drop.
                val listType = object : TypeToken<List<CustomerResponseDto>>() {}.type
                val castList: List<CustomerResponseDto> = GsonFactory.getAdapterGson().fromJson(jsonString, listType)
                return CustomerListResponseDto(castList)
            } else return super.fromJson(jsonString)
        } catch (e : Exception) {
            PosLogger.logException(e)
        }

        // On any parse failure this instance is returned unchanged rather than throwing.
        return this
    }
}
