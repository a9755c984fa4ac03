/*
 * Converts EncryptingDeviceType values to and from bare JSON integers for Gson, so the wire form
 * carries only the value's numeric code.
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

import payment.codes.EncryptingDeviceType;

public class EncryptingDeviceTypeSerializer
        implements JsonDeserializer<EncryptingDeviceType>,
        JsonSerializer<EncryptingDeviceType> {

    @Override
    public EncryptingDeviceType deserialize(final JsonElement json, final Type typeOfT,
                                          final JsonDeserializationContext context)
            throws JsonParseException {
        // getAsInt accepts a JSON number or a numeric string, so both 3 and "3" reach fromCode as
        // 3; how a code maps back to a value is up to fromCode.
        return EncryptingDeviceType.fromCode(json.getAsInt());
    }

    @Override
    public JsonElement serialize(final EncryptingDeviceType src, final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        // Boxes the public code field into a JsonPrimitive, so the output is a JSON number rather
        // than a quoted string, which is the form deserialize reads back.
        return new JsonPrimitive(Integer.valueOf(src.code));
    }
}
