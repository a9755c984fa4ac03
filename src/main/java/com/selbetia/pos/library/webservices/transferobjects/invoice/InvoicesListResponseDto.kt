/*
 * Parses an invoice list response that may arrive either as a bare JSON array or as a wrapped
 * object, and picks the parsing path by peeking at the first JSON value.
 */
package com.selbetia.pos.library.webservices.transferobjects.invoice

import com.google.gson.reflect.TypeToken
import com.selbetia.pos.library.utils.PosLogger
import com.selbetia.pos.library.webservices.transferobjects.BaseDto
import json.GsonFactory
import org.json.JSONArray
import org.json.JSONTokener

data class InvoicesListResponseDto(
        val invoiceResponses: List<InvoiceResponseDto> = emptyList()
) : BaseDto() {

    override fun fromJson(jsonString: String): BaseDto {
        try {
            // Manually detect if the response was not a wrapped object
            //  e.g. A JSON array, then skip the wrapper object.
           return if (JSONTokener(jsonString).nextValue() is JSONArray) {
                // The TypeToken keeps the generic element type, so Gson builds InvoiceResponseDto
                // items rather than untyped maps.
                val type =  object : TypeToken<List<InvoiceResponseDto>>() {}.type
                InvoicesListResponseDto(GsonFactory.getAdapterGson().fromJson(jsonString, type))
            } else {
                super.fromJson(jsonString)
            }
        } catch (e: Exception) {
            // On any parse failure the error is logged and the receiver comes back unchanged.
            PosLogger.logException(e)
            return this
        }
    }
}
