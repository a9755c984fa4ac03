/*
 * Builds a Gson configured with custom serializers for Date, byte arrays and several
 * payment-library enum and code types, optionally writing null fields. Each call creates a fresh
 * builder and fresh serializer instances and returns a new Gson, so callers needing both null
 * behaviours simply call it twice.
 */
package printer.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvivan.payments.host.propay.service.commons.client.io.ByteArraySerializer;
import com.norvivan.payments.host.propay.service.commons.client.io.DateSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.CamsSystem;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.MobileDeviceType;
import com.norvivan.payments.host.propay.service.merchant.client.contracts.TransactionStatus;
import com.norvivan.payments.host.propay.service.merchant.client.io.CamsSystemSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.io.EncryptingDeviceTypeSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.io.ExternalTransactionStatusSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.io.ISOCurrencyCodeSerializer;
import com.norvivan.payments.host.propay.service.merchant.client.io.MobileDeviceTypeSerializer;

import java.util.Date;

import payment.codes.CurrencyCode;
import payment.codes.EncryptingDeviceType;

/**
 * GsonFactory
 */
public final class GsonFactory {

	/**
	 * Create Gson instance with custom TypeAdapters for Date and for byte arrays provided by PropayKit SDK.
	 * 
	 * @return gson configured Gson instance
	 */
	public static Gson createGson(final boolean shouldSerializeNulls) {
		// A new builder per call keeps the nulls setting of one call from leaking into another.
		GsonBuilder gsonBuilder = new GsonBuilder();

		final DateSerializer dateSerializer = new DateSerializer();
		final ByteArraySerializer byteArraySerializer = new ByteArraySerializer();
		final MobileDeviceTypeSerializer typeSerializer = new MobileDeviceTypeSerializer();
		final EncryptingDeviceTypeSerializer encryptingDeviceTypeSerializer = new EncryptingDeviceTypeSerializer();
		final ExternalTransactionStatusSerializer transactionStatusSerializer = new ExternalTransactionStatusSerializer();
		final ISOCurrencyCodeSerializer currencyCodeSerializer = new ISOCurrencyCodeSerializer();
		final CamsSystemSerializer camsSystemSerializer = new CamsSystemSerializer();

		// registerTypeAdapter binds each serializer to exactly the declared type. Values whose
		// runtime type is a subclass of one of these types are not routed through the serializer.
		gsonBuilder.registerTypeAdapter(Date.class, dateSerializer);
		// Registering byte[] sends byte arrays through ByteArraySerializer rather than Gson's
		// default, which writes them as a JSON array of numbers.
		gsonBuilder.registerTypeAdapter(byte[].class, byteArraySerializer);
		gsonBuilder.registerTypeAdapter(MobileDeviceType.class, typeSerializer);
		gsonBuilder.registerTypeAdapter(EncryptingDeviceType.class, encryptingDeviceTypeSerializer);
		gsonBuilder.registerTypeAdapter(TransactionStatus.class, transactionStatusSerializer);
		gsonBuilder.registerTypeAdapter(CurrencyCode.class, currencyCodeSerializer);
		gsonBuilder.registerTypeAdapter(CamsSystem.class, camsSystemSerializer);

		// Without serializeNulls, Gson leaves fields holding null out of the output. With it, a
		// null field is written as a JSON null, so a field named amount would appear as
		// "amount":null.
		if (shouldSerializeNulls) {
			gsonBuilder.serializeNulls();
		}

		// create() captures the adapters and options registered so far, so the returned Gson is
		// not affected by the builder afterwards.
		return gsonBuilder.create();
	}
}
