// Stand-in for the ProPay host client's MobileDeviceType adapter (the ProPay SDK is not served): the value as its numeric code.
package com.norvivan.payments.host.propay.service.merchant.client.io;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.MobileDeviceType;

import java.lang.reflect.Type;

public class MobileDeviceTypeSerializer implements JsonSerializer<MobileDeviceType>, JsonDeserializer<MobileDeviceType> {
    @Override
    public MobileDeviceType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return MobileDeviceType.fromCode(json.getAsInt());
    }

    @Override
    public JsonElement serialize(MobileDeviceType src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.code);
    }
}
