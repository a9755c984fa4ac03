/*
 * Lets Gson read and write CurrencyCode values as plain JSON integers, using getCode on output and
 * CurrencyCode.fromCode on input so that the two directions round-trip.
 */
package com.norvivan.payments.host.propay.service.merchant.client.io;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import payment.codes.CurrencyCode;

public class ISOCurrencyCodeSerializer
    implements JsonSerializer<CurrencyCode>,
        JsonDeserializer<CurrencyCode> {
    @Override
    public CurrencyCode deserialize(final JsonElement json, final Type typeOfT,
                                    final JsonDeserializationContext context)
        throws JsonParseException {
        // A JSON number or a numeric string both work here, since getAsInt parses strings, so 5
        // and "5" give the same code.
        return CurrencyCode.fromCode(json.getAsInt());
    }

    @Override
    public JsonElement serialize(final CurrencyCode src, final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        // Wrapping the code in a JsonPrimitive writes it unquoted, matching what deserialize
        // expects.
        return new JsonPrimitive(Integer.valueOf(src.getCode()));
    }
}
