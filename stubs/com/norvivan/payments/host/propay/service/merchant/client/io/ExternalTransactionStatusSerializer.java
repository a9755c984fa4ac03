// Stand-in for the ProPay host client's TransactionStatus adapter (the ProPay SDK is not served): the value as its numeric code.
package com.norvivan.payments.host.propay.service.merchant.client.io;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.TransactionStatus;

import java.lang.reflect.Type;

public class ExternalTransactionStatusSerializer implements JsonSerializer<TransactionStatus>, JsonDeserializer<TransactionStatus> {
    @Override
    public TransactionStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return TransactionStatus.fromCode(json.getAsInt());
    }

    @Override
    public JsonElement serialize(TransactionStatus src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.code);
    }
}
