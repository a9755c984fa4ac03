/*
 * Holds one product row of the products table and carries it between Android components as a
 * Parcelable. The single constructor without @Ignore takes every column and is the one that Room
 * and Creator.createFromParcel call. It rejects a null productName, unitPrice, creationDateTime or
 * revisionDateTime. A constructor with an int mask swaps chosen arguments for defaults, and a
 * chain of shorter @Ignore overloads, each adding one parameter to the one before, reaches it with
 * a fixed mask. writeToParcel and Creator must keep the same field order and the same null flags,
 * and the category object is neither stored nor parceled.
 */
package com.selbetia.posmobile.data.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.TypeConverters;

import com.selbetia.pos.library.webservices.enums.UnitOfMeasurementType;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.UnitOfMeasurementTypeConverter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Rows live in the products table, keyed by the id column. The one composite index orders its
 * columns product_name then unit_price, so SQLite can use it for lookups on product_name alone or
 * on both columns, but not on unit_price alone. No foreign keys are declared here.
 */
@Entity(
		tableName = "products",

		primaryKeys = "id",

		indices = {
				@Index({ "product_name", "unit_price" })
		}
)
@TypeConverters({

		// These class-level converters apply to every BigDecimal and Date field, both timestamps
		// included. The enum converter is attached only to the unitOfMeasurementType field
		// instead.
		BigDecimalTypeConverter.class,

		DateTypeConverter.class
})
public class Product implements Parcelable {

	// Android finds this static field by name when it rebuilds a Product from a Parcel. It hands
	// the work to the nested Creator, which must read fields in exactly the order writeToParcel
	// writes them.
	public static final Parcelable.Creator<Product> CREATOR = new Product.Creator();

	// Primary key. No autogeneration is declared, so the value is always whatever the caller
	// passes to a constructor or to setId.
	@ColumnInfo(name = "id")
	private int id;

	// Never null, because both the full constructor and setProductName check it. A row or parcel
	// holding a null name therefore throws while the object is being built. It is also the leading
	// column of the composite index.
	@ColumnInfo(name = "product_name")
	private String productName;

	// Never null, under the same checks as productName. It is the second column of the composite
	// index.
	@ColumnInfo(name = "unit_price")
	private BigDecimal unitPrice;

	@ColumnInfo(name = "is_tax_inherited")
	private boolean isTaxInherited;

	// Never null. The masked constructor fills it with the current time when bit 4 is set, and
	// only the overload that has no creationDateTime parameter sets that bit.
	@ColumnInfo(name = "creation_datetime")
	private Date creationDateTime;

	// Never null and has no default. Every constructor takes it from the caller, and both the full
	// constructor and the setter reject null.
	@ColumnInfo(name = "revision_datetime")
	private Date revisionDateTime;
	// Nullable. The mask default is -1, so overloads that omit it store -1, while overloads that
	// take it keep a passed null as null. It is parceled with a presence flag.
	@ColumnInfo(name = "station_id")
	private Integer stationId;

	// The mask default is BigDecimal.ZERO, applied by the overloads that omit it. An explicit null
	// passed to a longer overload stays null.
	@ColumnInfo(name = "master_price")
	private BigDecimal masterPrice;

	// Follows the same rule as masterPrice, under mask bit 8.
	@ColumnInfo(name = "override_price")
	private BigDecimal overridePrice;

	// Stored in the column available, just as isActive is stored in active, without the is_ prefix
	// that the other boolean columns use.
	@ColumnInfo(name = "available")
	private boolean isAvailable;

	// Defaults to null through mask bit 10, as do manufacturer, model, partNumber and description
	// under bits 11 to 14.
	@ColumnInfo(name = "product_code")
	private String productCode;

	@ColumnInfo(name = "manufacturer")
	private String manufacturer;

	@ColumnInfo(name = "model")
	private String model;

	@ColumnInfo(name = "part_number")
	private String partNumber;

	@ColumnInfo(name = "description")
	private String description;

	@ColumnInfo(name = "is_discountable")
	private boolean isDiscountable;

	@ColumnInfo(name = "is_giftCard")
	private boolean isGiftCard;

	@ColumnInfo(name = "active")
	private boolean isActive;

	@ColumnInfo(name = "allow_partial")
	private boolean isAllowPartial;

	// A field-level converter maps the enum to and from the column. It may be null, which the
	// parcel code encodes as a flag with no name. No mask bit covers it, so every overload passes
	// it through unchanged.
	@ColumnInfo(name = "unit_of_measurement_type_id")
	@TypeConverters(UnitOfMeasurementTypeConverter.class)
	private UnitOfMeasurementType unitOfMeasurementType;


	// The mask default is BigDecimal.ZERO, via bit 20.
	@ColumnInfo(name = "tare")
	private BigDecimal tare;

	// The mask default is -1, via bit 21. No code here keeps it in step with the category object
	// or the cached category fields.
	@ColumnInfo(name = "category_id")
	private Integer categoryId;

	// The mask default is -1, via bit 22.
	@ColumnInfo(name = "message_id")
	private Integer messageId;

	@ColumnInfo(name = "enable_amount_time_of_use")
	private boolean isEnableAmountTimeOfUse;

	// The mask default is null, via bit 24. It is parceled with a presence flag, while
	// cachedCategoryName is written as a plain string.
	@ColumnInfo(name = "cached_category_color")
	private Integer cachedCategoryColor;

	@ColumnInfo(name = "cached_category_name")
	private String cachedCategoryName;

	@ColumnInfo(name = "is_trackable")
	private boolean isTrackable;

	// The mask default is BigDecimal.ZERO, via bit 27. By contrast, overrideCost and
	// quantityOnHand default to null, via bits 28 and 29.
	@ColumnInfo(name = "cost")
	private BigDecimal cost;

	@ColumnInfo(name = "override_cost")
	private BigDecimal overrideCost;

	@ColumnInfo(name = "quantity_on_hand")
	private BigDecimal quantityOnHand;

	@ColumnInfo(name = "can_order_ahead")
	private boolean isCanOrderAhead;

	// Only the full constructor accepts it. Every shorter overload sets mask bit 31, so it starts
	// as null until setCachedSearchContent fills it.
	@ColumnInfo(name = "cached_search_content")
	private String cachedSearchContent;

	// Not a column: @Ignore keeps Room from storing or loading it, and writeToParcel skips it. No
	// constructor sets it, so it is null until setCategory is called, and null again on any copy
	// rebuilt from a parcel.
	@Ignore
	private Category category;

    // The only constructor without @Ignore, so Room builds loaded rows through it. Creator and
    // every other constructor end here too. It stores each argument as given and applies no
    // defaults.
    public Product(int id,
				   String productName,
				   BigDecimal unitPrice,
				   boolean isTaxInherited,
				   Date creationDateTime,
				   Date revisionDateTime,
				   Integer stationId,
				   BigDecimal masterPrice,
				   BigDecimal overridePrice,
				   boolean isAvailable,
				   String productCode,
				   String manufacturer,
				   String model,
				   String partNumber,
				   String description,
				   boolean isDiscountable,
				   boolean isGiftCard,
				   boolean isActive,
				   boolean isAllowPartial,

				   UnitOfMeasurementType unitOfMeasurementType,
				   BigDecimal tare,
				   Integer categoryId,
				   Integer messageId,
				   boolean isEnableAmountTimeOfUse,
				   Integer cachedCategoryColor,
				   String cachedCategoryName,
				   boolean isTrackable, BigDecimal cost,
				   BigDecimal overrideCost,
				   BigDecimal quantityOnHand,
				   boolean isCanOrderAhead,
				   String cachedSearchContent
	) {
		super();
		// Only these four references are checked, and the failing parameter name goes into the
		// exception message. All other reference arguments may be null.
		Intrinsics.checkNotNullParameter(productName, "productName");
		Intrinsics.checkNotNullParameter(unitPrice, "unitPrice");
		Intrinsics.checkNotNullParameter(creationDateTime, "creationDateTime");
		Intrinsics.checkNotNullParameter(revisionDateTime, "revisionDateTime");

		// Assignments run in a different order from the parameters. This is harmless because no
		// assignment reads another field.
		this.id = id;
		this.productName = productName;
		this.unitOfMeasurementType = unitOfMeasurementType;
		this.unitPrice = unitPrice;
		this.isTaxInherited = isTaxInherited;
		this.creationDateTime = creationDateTime;
		this.revisionDateTime = revisionDateTime;
		this.categoryId = categoryId;
		this.stationId = stationId;
		this.masterPrice = masterPrice;
		this.overridePrice = overridePrice;
		this.isAvailable = isAvailable;

		this.messageId = messageId;
		this.productCode = productCode;
		this.manufacturer = manufacturer;
		this.model = model;
		this.partNumber = partNumber;
		this.description = description;
		this.isDiscountable = isDiscountable;
		this.isGiftCard = isGiftCard;
		this.isActive = isActive;
		this.isAllowPartial = isAllowPartial;
		this.tare = tare;
		this.isEnableAmountTimeOfUse = isEnableAmountTimeOfUse;
		this.cachedCategoryColor = cachedCategoryColor;
		this.cachedCategoryName = cachedCategoryName;
		this.isTrackable = isTrackable;
		this.cost = cost;
		this.overrideCost = overrideCost;
		this.quantityOnHand = quantityOnHand;
		this.isCanOrderAhead = isCanOrderAhead;
		this.cachedSearchContent = cachedSearchContent;
	}

	// Each bit set in mask replaces the argument at that parameter position with its default value.
	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               String partNumber,
	               String description,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               BigDecimal tare,
	               Integer categoryId,
	               Integer messageId,
	               boolean isEnableAmountTimeOfUse,
	               Integer cachedCategoryColor,
	               String cachedCategoryName,
	               boolean isTrackable,
	               BigDecimal cost,
	               BigDecimal overrideCost,
	               BigDecimal quantityOnHand,
	               boolean isCanOrderAhead,
	               String cachedSearchContent,
	               int mask,
	               DefaultConstructorMarker marker) {
		// Bit n matches parameter n, counting id as 0. Bit 4 makes creationDateTime the current
		// time. Bits 6, 21 and 22 make stationId, categoryId and messageId -1. Bits 7, 8, 20 and
		// 27 make masterPrice, overridePrice, tare and cost BigDecimal.ZERO. Bits 10 to 14, 24,
		// 25, 28, 29 and 31 make their argument null. No bit is tested for id, productName,
		// unitPrice, revisionDateTime, unitOfMeasurementType or any boolean, so those always pass
		// straight through, and the marker is never read.
		this(id, productName, unitPrice, isTaxInherited, (mask & 0x10) != 0 ? new Date() : creationDateTime, revisionDateTime,
				(mask & 0x40) != 0 ? Integer.valueOf(-1) : stationId, (mask & 0x80) != 0 ? BigDecimal.ZERO : masterPrice,
				(mask & 0x100) != 0 ? BigDecimal.ZERO : overridePrice, isAvailable, (mask & 0x400) != 0 ? null : productCode,
				(mask & 0x800) != 0 ? null : manufacturer, (mask & 0x1000) != 0 ? null : model, (mask & 0x2000) != 0 ? null : partNumber,
				(mask & 0x4000) != 0 ? null : description, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType,
				(0x100000 & mask) != 0 ? BigDecimal.ZERO : tare,
				(0x200000 & mask) != 0 ? Integer.valueOf(-1) : categoryId,
				(0x400000 & mask) != 0 ? Integer.valueOf(-1) : messageId, isEnableAmountTimeOfUse,
				(0x1000000 & mask) != 0 ? null : cachedCategoryColor,
				(0x2000000 & mask) != 0 ? null : cachedCategoryName, isTrackable,
				(0x8000000 & mask) != 0 ? BigDecimal.ZERO : cost,
				(0x10000000 & mask) != 0 ? null : overrideCost, (0x20000000 & mask) != 0 ? null : quantityOnHand, isCanOrderAhead,
				(mask & 0x80000000) != 0 ? null : cachedSearchContent);
	}

	// The shortest overload takes the required non-null values, the booleans and the unit type,
	// and leaves every other field to mask defaults.
	@Ignore
	public Product(int id,
				   String productName,
				   BigDecimal unitPrice,
				   boolean isTaxInherited,
				   Date revisionDateTime,
				   boolean isAvailable,
				   boolean isDiscountable,
				   boolean isGiftCard,
				   boolean isActive,
				   boolean isAllowPartial,
				   UnitOfMeasurementType unitOfMeasurementType,
				   boolean isEnableAmountTimeOfUse,
				   boolean isTrackable,
				   boolean isCanOrderAhead) {
		// -1150255664 is 0xBB707DD0, which sets bits 4, 6 to 8, 10 to 14, 20 to 22, 24, 25, 27 to
		// 29 and 31: every bit the masked constructor tests. So the null passed for
		// creationDateTime becomes the current time before the null check runs. stationId,
		// categoryId and messageId become -1; masterPrice, overridePrice, tare and cost become
		// ZERO; the rest stay null.
		this(id, productName, unitPrice, isTaxInherited, null, revisionDateTime, null, null, null, isAvailable, null, null, null, null, null, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, null, null, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null,null, isCanOrderAhead, null, -1150255664, null);
	}

	// From here on, each overload adds the next parameter in the full constructor's order. Its
	// mask is the previous mask with that parameter's bit cleared.
	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               boolean isAvailable,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// -1150255680 is 16 above the previous mask, which clears bit 4. creationDateTime is
		// therefore passed as given, and a null one now reaches the full constructor's check and
		// throws.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, null, null, null, isAvailable, null, null, null, null, null, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, null, null, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null, null, isCanOrderAhead, null, -1150255680, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               boolean isAvailable,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 6 is cleared (the mask is 64 lower), so stationId is kept as given. An explicit null
		// stays null here instead of becoming -1 as in the two shorter overloads.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, null, null, isAvailable, null, null, null, null, null, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, null, null, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null,null, isCanOrderAhead, null, -1150255744, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               boolean isAvailable,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 7 is cleared (128 lower), so masterPrice is kept as given. A null stays null rather
		// than becoming BigDecimal.ZERO.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, null, isAvailable, null, null, null, null, null, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, null, null, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null,null, isCanOrderAhead, null, -1150255872, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 8 is cleared (256 lower), so overridePrice is kept as given, null included.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, null, null, null, null, null, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, null, null, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null, null,isCanOrderAhead, null, -1150256128, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 10 is cleared (1024 lower). productCode's default is null anyway, so a null argument
		// ends up the same either way.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, null, null, null, null, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, null, null, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null, null,isCanOrderAhead, null, -1150257152, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 11 is cleared for manufacturer, making the mask 2048 lower.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, null, null, null, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, null, null, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null, null,isCanOrderAhead, null, -1150259200, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 12 is cleared for model, making the mask 4096 lower.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, null, null, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, null, null, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null, null,isCanOrderAhead, null, -1150263296, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               String partNumber,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 13 is cleared for partNumber, making the mask 8192 lower.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, partNumber, null, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, null, null, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null, null, isCanOrderAhead, null, -1150271488, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               String partNumber,
	               String description,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 14 is cleared for description. The mask is now 0xBB700000, leaving only bits 20 to
		// 22, 24, 25, 27 to 29 and 31.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, partNumber, description, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, null, null, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null, null,isCanOrderAhead, null, -1150287872, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               String partNumber,
	               String description,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               BigDecimal tare,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 20 is cleared (0xBB600000), so tare is kept as given and a null no longer turns into
		// BigDecimal.ZERO.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, partNumber, description, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, tare, null, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null, null,isCanOrderAhead, null, -1151336448, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               String partNumber,
	               String description,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               BigDecimal tare,
	               Integer categoryId,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 21 is cleared (0xBB400000), so categoryId is kept as given instead of defaulting to
		// -1.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, partNumber, description, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, tare, categoryId, null, isEnableAmountTimeOfUse, null, null, isTrackable, null, null, null,isCanOrderAhead, null, -1153433600, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               String partNumber,
	               String description,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               BigDecimal tare,
	               Integer categoryId,
	               Integer messageId,
	               boolean isEnableAmountTimeOfUse,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 22 is cleared (0xBB000000), so messageId is kept as given instead of defaulting to
		// -1.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, partNumber, description, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, tare, categoryId, messageId, isEnableAmountTimeOfUse, null, null, isTrackable, null, null, null, isCanOrderAhead, null, -1157627904, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               String partNumber,
	               String description,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               BigDecimal tare,
	               Integer categoryId,
	               Integer messageId,
	               boolean isEnableAmountTimeOfUse,
	               Integer cachedCategoryColor,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 24 is cleared (0xBA000000) for cachedCategoryColor.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, partNumber, description, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, tare, categoryId, messageId, isEnableAmountTimeOfUse, cachedCategoryColor, null, isTrackable, null, null, null,isCanOrderAhead, null, -1174405120, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               String partNumber,
	               String description,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               BigDecimal tare,
	               Integer categoryId,
	               Integer messageId,
	               boolean isEnableAmountTimeOfUse,
	               Integer cachedCategoryColor,
	               String cachedCategoryName,
	               boolean isTrackable,
	               boolean isCanOrderAhead) {
		// Bit 25 is cleared (0xB8000000) for cachedCategoryName.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, partNumber, description, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, tare, categoryId, messageId, isEnableAmountTimeOfUse, cachedCategoryColor, cachedCategoryName, isTrackable, null, null, null, isCanOrderAhead, null, -1207959552, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               String partNumber,
	               String description,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               BigDecimal tare,
	               Integer categoryId,
	               Integer messageId,
	               boolean isEnableAmountTimeOfUse,
	               Integer cachedCategoryColor,
	               String cachedCategoryName,
	               boolean isTrackable,
	               BigDecimal cost,
	               boolean isCanOrderAhead) {
		// Bit 27 is cleared (0xB0000000), so cost is kept as given, null included, rather than
		// becoming BigDecimal.ZERO.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, partNumber, description, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, tare, categoryId, messageId, isEnableAmountTimeOfUse, cachedCategoryColor, cachedCategoryName, isTrackable, cost, null, null, isCanOrderAhead, null, -1342177280, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               String partNumber,
	               String description,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               BigDecimal tare,
	               Integer categoryId,
	               Integer messageId,
	               boolean isEnableAmountTimeOfUse,
	               Integer cachedCategoryColor,
	               String cachedCategoryName,
	               boolean isTrackable,
	               BigDecimal cost,
	               BigDecimal overrideCost,
	               boolean isCanOrderAhead) {
		// Bit 28 is cleared (0xA0000000) for overrideCost, leaving bits 29 and 31.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, partNumber, description, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, tare, categoryId, messageId, isEnableAmountTimeOfUse, cachedCategoryColor, cachedCategoryName, isTrackable, cost, overrideCost, null, isCanOrderAhead, null, -1610612736, null);
	}

	@Ignore
	public Product(int id,
	               String productName,
	               BigDecimal unitPrice,
	               boolean isTaxInherited,
	               Date creationDateTime,
	               Date revisionDateTime,
	               Integer stationId,
	               BigDecimal masterPrice,
	               BigDecimal overridePrice,
	               boolean isAvailable,
	               String productCode,
	               String manufacturer,
	               String model,
	               String partNumber,
	               String description,
	               boolean isDiscountable,
	               boolean isGiftCard,
	               boolean isActive,
	               boolean isAllowPartial,
	               UnitOfMeasurementType unitOfMeasurementType,
	               BigDecimal tare,
	               Integer categoryId,
	               Integer messageId,
	               boolean isEnableAmountTimeOfUse,
	               Integer cachedCategoryColor,
	               String cachedCategoryName,
	               boolean isTrackable,
	               BigDecimal cost,
	               BigDecimal overrideCost,
	               BigDecimal quantityOnHand,
	               boolean isCanOrderAhead) {
		// Integer.MIN_VALUE is 0x80000000, bit 31 alone. The only default applied is therefore a
		// null cachedSearchContent, and every other argument reaches the full constructor
		// unchanged.
		this(id, productName, unitPrice, isTaxInherited, creationDateTime, revisionDateTime, stationId, masterPrice, overridePrice, isAvailable, productCode, manufacturer, model, partNumber, description, isDiscountable, isGiftCard, isActive, isAllowPartial, unitOfMeasurementType, tare, categoryId, messageId, isEnableAmountTimeOfUse, cachedCategoryColor, cachedCategoryName, isTrackable, cost, overrideCost, quantityOnHand, isCanOrderAhead, null, Integer.MIN_VALUE, null);
	}


    public final Integer getCachedCategoryColor() {
		return this.cachedCategoryColor;
	}
	public final String getCachedCategoryName() {
		return this.cachedCategoryName;
	}

	public final String getCachedSearchContent() {
		return this.cachedSearchContent;
	}
	// Returns only what setCategory stored. Room never loads this field and a parcel copy loses
	// it, so callers must handle null.
	public final Category getCategory() {
		return this.category;
	}
	public final Integer getCategoryId() {
		return this.categoryId;
	}

    public final BigDecimal getCost() {
		return this.cost;
	}
	// Returns the stored Date itself, not a copy, so mutating the result changes this product's
	// creation time.
	public final Date getCreationDateTime() {
		return this.creationDateTime;
	}
	public final String getDescription() {
		return this.description;
	}

	// Zero tells the Parcelable contract that the written data carries no special objects such as
	// file descriptors.
	@Override public int describeContents() {
		return 0;
	}
	public final int getId() {
		return this.id;
	}

    public final String getManufacturer() {
		return this.manufacturer;
	}
	// May be BigDecimal.ZERO from a mask default, or null from an explicit argument or setter
	// call.
	public final BigDecimal getMasterPrice() {
		return this.masterPrice;
	}

    public final Integer getMessageId() {
		return this.messageId;
	}
	public final String getModel() {
		return this.model;
	}

    public final BigDecimal getOverrideCost() {
		return this.overrideCost;
	}
	public final BigDecimal getOverridePrice() {
		return this.overridePrice;
	}

    public final String getPartNumber() {
		return this.partNumber;
	}
	public final String getProductCode() {
		return this.productCode;
	}

    public final String getProductName() {
		return this.productName;
	}
	// Null unless it was supplied through the full constructor, the longest overload or
	// setQuantityOnHand.
	public final BigDecimal getQuantityOnHand() {
		return this.quantityOnHand;
	}

    public final Date getRevisionDateTime() {
		return this.revisionDateTime;
	}
	// May be null or -1, depending on which constructor built the object and what was passed to
	// it.
	public final Integer getStationId() {
		return this.stationId;
	}

    public final BigDecimal getTare() {
		return this.tare;
	}
	// May be null, since no constructor default replaces a missing unit type.
	public final UnitOfMeasurementType getUnitOfMeasurementType() {
		return this.unitOfMeasurementType;
	}

    public final BigDecimal getUnitPrice() {
		return this.unitPrice;
	}
	public final boolean isActive() {
		return this.isActive;
	}

    public final boolean isAllowPartial() {
		return this.isAllowPartial;
	}
	public final boolean isAvailable() {
		return this.isAvailable;
	}

    public final boolean isCanOrderAhead() {
		return this.isCanOrderAhead;
	}
	public final boolean isDiscountable() {
		return this.isDiscountable;
	}

    public final boolean isEnableAmountTimeOfUse() {
		return this.isEnableAmountTimeOfUse;
	}
	public final boolean isGiftCard() {
		return this.isGiftCard;
	}

    public final boolean isTaxInherited() {
		return this.isTaxInherited;
	}
	public final boolean isTrackable() {
		return this.isTrackable;
	}

    public final void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	public final void setAllowPartial(boolean isAllowPartial) {
		this.isAllowPartial = isAllowPartial;
	}

    public final void setAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}
	public final void setCachedCategoryColor(Integer cachedCategoryColor) {
		this.cachedCategoryColor = cachedCategoryColor;
	}

    public final void setCachedCategoryName(String cachedCategoryName) {
		this.cachedCategoryName = cachedCategoryName;
	}
	// Besides the full constructor, this is the only way to fill the field, because every overload
	// starts it as null.
	public final void setCachedSearchContent(String cachedSearchContent) {
		this.cachedSearchContent = cachedSearchContent;
	}

    public final void setCanOrderAhead(boolean isCanOrderAhead) {
		this.isCanOrderAhead = isCanOrderAhead;
	}
	// Leaves categoryId and the cached category fields untouched, so they can disagree with the
	// attached Category.
	public final void setCategory(Category category) {
		this.category = category;
	}

    // Does not clear or replace category, so a Category object for a different id can stay
    // attached.
    public final void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}
	public final void setCost(BigDecimal cost) {
		this.cost = cost;
	}

    // Rejects null like the full constructor does. "<set-?>" is the parameter name shown in the
    // exception message.
    public final void setCreationDateTime(Date creationDateTime) {
		Intrinsics.checkNotNullParameter(creationDateTime, "<set-?>");
		this.creationDateTime = creationDateTime;
	}
	public final void setDescription(String description) {
		this.description = description;
	}

    public final void setDiscountable(boolean isDiscountable) {
		this.isDiscountable = isDiscountable;
	}
	public final void setEnableAmountTimeOfUse(boolean isEnableAmountTimeOfUse) {
		this.isEnableAmountTimeOfUse = isEnableAmountTimeOfUse;
	}

    public final void setGiftCard(boolean isGiftCard) {
		this.isGiftCard = isGiftCard;
	}
	// Changes the primary key. Room matches rows for update and delete by this key, so a changed
	// id targets a different row.
	public final void setId(int id) {
		this.id = id;
	}

    public final void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public final void setMasterPrice(BigDecimal masterPrice) {
		this.masterPrice = masterPrice;
	}

    public final void setMessageId(Integer messageId) {
		this.messageId = messageId;
	}
	public final void setModel(String model) {
		this.model = model;
	}

    public final void setOverrideCost(BigDecimal overrideCost) {
		this.overrideCost = overrideCost;
	}
	public final void setOverridePrice(BigDecimal overridePrice) {
		this.overridePrice = overridePrice;
	}

    public final void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}
	public final void setProductCode(String productCode) {
		this.productCode = productCode;
	}

    // Rejects null, keeping the same rule as the full constructor.
    public final void setProductName(String productName) {
		Intrinsics.checkNotNullParameter(productName, "<set-?>");
		this.productName = productName;
	}
	public final void setQuantityOnHand(BigDecimal quantityOnHand) {
		this.quantityOnHand = quantityOnHand;
	}

    // Rejects null, keeping the same rule as the full constructor.
    public final void setRevisionDateTime(Date revisionDateTime) {
		Intrinsics.checkNotNullParameter(revisionDateTime, "<set-?>");
		this.revisionDateTime = revisionDateTime;
	}
	public final void setStationId(Integer stationId) {
		this.stationId = stationId;
	}

    public final void setTare(BigDecimal tare) {
		this.tare = tare;
	}
	public final void setTaxInherited(boolean isTaxInherited) {
		this.isTaxInherited = isTaxInherited;
	}

    public final void setTrackable(boolean isTrackable) {
		this.isTrackable = isTrackable;
	}
	public final void setUnitOfMeasurementType(UnitOfMeasurementType unitOfMeasurementType) {
		this.unitOfMeasurementType = unitOfMeasurementType;
	}

    // Rejects null, keeping the same rule as the full constructor.
    public final void setUnitPrice(BigDecimal unitPrice) {
		Intrinsics.checkNotNullParameter(unitPrice, "<set-?>");
		this.unitPrice = unitPrice;
	}

	// Room reads foreign keys only from @Entity; the annotation is kept as a note of the relation.
	// @ForeignKey(entity = Category.class, parentColumns = "category_id", childColumns = "id")
    public static void getCategory$annotations() {
    }

	// Writes every column field in a fixed order, which Creator.createFromParcel reads back in the
	// same order. Adding, removing or moving a field must change both methods.
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeInt(this.id);
		parcel.writeString(this.productName);
		parcel.writeSerializable(this.unitPrice);
		// Booleans go out as int 1 or 0 and come back as readInt() != 0.
		parcel.writeInt(this.isTaxInherited ? 1 : 0);
		parcel.writeSerializable(this.creationDateTime);
		parcel.writeSerializable(this.revisionDateTime);
		// A nullable Integer is written as a flag int, then the value only if present. For
		// example, stationId 7 writes 1 then 7, while null writes just 0, and the reader skips the
		// second read when it sees 0.
		Integer stationId = this.stationId;
		if (stationId != null) {
			parcel.writeInt(1);
			parcel.writeInt(stationId.intValue());
		} else {
			parcel.writeInt(0);
		}
		// BigDecimal and Date fields go through Java serialization rather than the flag-and-value
		// layout.
		parcel.writeSerializable(this.masterPrice);
		parcel.writeSerializable(this.overridePrice);
		parcel.writeInt(this.isAvailable ? 1 : 0);
		parcel.writeString(this.productCode);
		parcel.writeString(this.manufacturer);
		parcel.writeString(this.model);
		parcel.writeString(this.partNumber);
		parcel.writeString(this.description);
		parcel.writeInt(this.isDiscountable ? 1 : 0);
		parcel.writeInt(this.isGiftCard ? 1 : 0);
		parcel.writeInt(this.isActive ? 1 : 0);
		parcel.writeInt(this.isAllowPartial ? 1 : 0);
		// The enum is written as a flag plus the constant's name. The reader maps it back with
		// Enum.valueOf, which throws if no constant has that name.
		UnitOfMeasurementType unitOfMeasurementType = this.unitOfMeasurementType;
		if (unitOfMeasurementType != null) {
			parcel.writeInt(1);
			parcel.writeString(unitOfMeasurementType.name());
		} else {
			parcel.writeInt(0);
		}
		parcel.writeSerializable(this.tare);
		Integer categoryId = this.categoryId;
		if (categoryId != null) {
			parcel.writeInt(1);
			parcel.writeInt(categoryId.intValue());
		} else {
			parcel.writeInt(0);
		}
		Integer messageId = this.messageId;
		if (messageId != null) {
			parcel.writeInt(1);
			parcel.writeInt(messageId.intValue());
		} else {
			parcel.writeInt(0);
		}
		parcel.writeInt(this.isEnableAmountTimeOfUse ? 1 : 0);
		Integer cachedCategoryColor = this.cachedCategoryColor;
		if (cachedCategoryColor != null) {
			parcel.writeInt(1);
			parcel.writeInt(cachedCategoryColor.intValue());
		} else {
			parcel.writeInt(0);
		}
		// Written as a plain string with no flag, unlike cachedCategoryColor above.
		parcel.writeString(this.cachedCategoryName);
		parcel.writeInt(this.isTrackable ? 1 : 0);
		parcel.writeSerializable(this.cost);
		parcel.writeSerializable(this.overrideCost);
		parcel.writeSerializable(this.quantityOnHand);
		parcel.writeInt(this.isCanOrderAhead ? 1 : 0);
		// This is the last field written. category is never written, so a rebuilt copy has no
		// Category attached.
		parcel.writeString(this.cachedSearchContent);
	}


    // Rebuilds a Product from a Parcel on behalf of the CREATOR field.
    public static final class Creator implements Parcelable.Creator<Product> {
		@Override public final Product createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "in");
			// Java evaluates arguments left to right, so the reads happen in writeToParcel's
			// order. Each conditional reads the value int only when the flag before it is nonzero.
			// The result goes through the full constructor, so a null productName, unitPrice or
			// timestamp in the parcel throws here.
			return new Product(
					parcel.readInt(), parcel.readString(), (BigDecimal) parcel.readSerializable(), parcel.readInt() != 0, (Date) parcel.readSerializable(), (Date) parcel.readSerializable(), parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, (BigDecimal) parcel.readSerializable(), (BigDecimal) parcel.readSerializable(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0 ? Enum.valueOf(UnitOfMeasurementType.class, parcel.readString()) : null, (BigDecimal) parcel.readSerializable(), parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readInt() != 0, parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readString(), parcel.readInt() != 0, (BigDecimal) parcel.readSerializable(), (BigDecimal) parcel.readSerializable(), (BigDecimal) parcel.readSerializable(), parcel.readInt() != 0, parcel.readString()
			);
		}

        /**
         * Returns an array of the given size with every slot null, ready to be filled by the
         * caller.
         */
        @Override public final Product[] newArray(int size) {
			return new Product[size];
		}
	}
}
