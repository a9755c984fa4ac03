package com.selbetia.pos.library.webservices.transferobjects.invoice.customer

import com.selbetia.pos.library.utils.PosLogger
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import com.google.gson.reflect.TypeToken
import json.GsonFactory
import org.json.JSONArray
import org.json.JSONTokener

/**
 * Wrapper class for a list of customer phone numbers
 */
data class CustomerPhoneListResponseDto(val customerPhoneNumbers : List<CustomerPhoneDto> = emptyList()) : BaseDto() {
    override fun fromJson(jsonString : String) : BaseDto {
        // If the response is a json array of objects, deserialize it as the list,
        // otherwise fall back on our default behavior in the super class.

        try {
            // Only the first JSON value is examined to choose between array and object handling.
            if (JSONTokener(jsonString).nextValue() is JSONArray) {
                // The anonymous subclass preserves the CustomerPhoneDto element type that erasure
                // would drop.
                val listType = object : TypeToken<List<CustomerPhoneDto>>() {}.type
                val castList: List<CustomerPhoneDto> = GsonFactory.getAdapterGson().fromJson(jsonString, listType)
                return CustomerPhoneListResponseDto(castList)
            } else return super.fromJson(jsonString)
        } catch (e : Exception) {
            PosLogger.logException(e)
        }

        // Failures are logged, and this unchanged instance is returned instead of an exception.
        return this
    }
}
