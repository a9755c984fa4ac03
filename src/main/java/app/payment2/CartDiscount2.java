/*
 * Holds one discount applied to a cart as an immutable value that can cross Android component
 * boundaries inside a Parcel. writeToParcel and the Parcel constructor form a pair: they must
 * write and read the same fields in the same order, with optional integers sent as -1 and enums
 * sent as their key numbers. The nested Factory builds instances either with a given creation time
 * or stamped with the current clock. equals, hashCode and toString cover all thirteen fields.
 */
package app.payment2;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.posmobile.utils.ParcelBigDecimals;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Every field is final and is set once, so an instance does not change after construction; the
 * list of cart item numbers is kept by reference, not copied.
 */
public final class CartDiscount2 implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel. createFromParcel hands the parcel to
     * the private constructor, which must read fields in exactly the order writeToParcel wrote
     * them.
     */
    public static final Creator<CartDiscount2> CREATOR = new Parcelable.Creator<CartDiscount2>() {

        @Override
        public CartDiscount2 createFromParcel(Parcel source) {
            return new CartDiscount2(source);
        }

        @Override
        public CartDiscount2[] newArray(int size) {
            return new CartDiscount2[size];
        }
    };
    /**
     * The Factory constructor is private, so this shared instance and its alias INSTANCE are the
     * only way to reach create and createNow.
     */
    public static final Factory FACTORY = new Factory();
    /** The name the transaction discount mapping takes the factory by. */
    public static final Factory INSTANCE = FACTORY;

    private final BigDecimal amount;
    private final List<Long> associatedCartItemNumbers;
    /**
     * Milliseconds since the epoch; createNow fills it from new Date().getTime().
     */
    private final long creationDateTime;
    private final String description;
    private final DiscountLevelType discountLevelType;
    private final DiscountMode discountMode;
    private final long discountNumber;
    private final DiscountType discountType;
    private final Integer inventoryId;
    private final Integer maximumItems;
    private final Integer minimumItems;
    private final String name;
    /**
     * For a Percentage discount this is a fraction: getValueForDisplay turns 0.15 into 15%. For
     * other discount types it is formatted as a currency amount.
     */
    private final BigDecimal value;

    /**
     * Stores every argument as given, with no null checks or copying, so the caller's list of cart
     * item numbers is shared with this object. The parameter order differs from both Factory
     * methods: here discountLevelType comes fourth, while the factories take it after the item
     * number list.
     */
    public CartDiscount2(long discountNumber, Integer inventoryId, DiscountType discountType, DiscountLevelType discountLevelType, String name, BigDecimal value, BigDecimal amount, long creationDateTime, String description, DiscountMode discountMode, List<Long> associatedCartItemNumbers, Integer minimumItems, Integer maximumItems) {
        super();
        this.discountNumber = discountNumber;
        this.inventoryId = inventoryId;
        this.discountType = discountType;
        this.discountLevelType = discountLevelType;
        this.name = name;
        this.value = value;
        this.amount = amount;
        this.creationDateTime = creationDateTime;
        this.description = description;
        this.discountMode = discountMode;
        this.associatedCartItemNumbers = associatedCartItemNumbers;
        this.minimumItems = minimumItems;
        this.maximumItems = maximumItems;
    }

    /**
     * Any change to the read order here must be mirrored in writeToParcel, or every later field is
     * read from the wrong bytes.
     */
    private CartDiscount2(Parcel source) {
        this.discountNumber = source.readLong();
        // -1 marks a missing inventory id
        int inventoryId = source.readInt();
        this.inventoryId = inventoryId != -1 ? Integer.valueOf(inventoryId) : null;
        // Enums travel as their int key, written from .key and turned back by fromKey.
        this.discountType = DiscountType.fromKey(source.readInt());
        this.discountLevelType = DiscountLevelType.fromKey(source.readInt());
        // readString returns null when null was written, and requireNonNull then throws
        // NullPointerException, so a parcel must carry a name.
        this.name = Objects.requireNonNull(source.readString());
        // Both decimals go through ParcelBigDecimals, the same helper writeToParcel uses, so the
        // two sides stay paired.
        this.value = ParcelBigDecimals.readBigDecimal(source, BigDecimal.ZERO);
        this.amount = ParcelBigDecimals.readBigDecimal(source, BigDecimal.ZERO);
        this.creationDateTime = source.readLong();
        this.description = source.readString();
        this.discountMode = DiscountMode.fromKey(source.readInt());
        long[] cartItemNumbers = source.createLongArray();
        // A null array from the parcel becomes an empty list; otherwise the long values are boxed
        // into a new list.
        this.associatedCartItemNumbers = cartItemNumbers != null ? ArraysKt.toList(cartItemNumbers) : CollectionsKt.<Long>emptyList();
        // negative values mark missing limits
        int minimumItems = source.readInt();
        // Because null is written as -1, a stored limit of 0 survives the round trip: 0 > -1, so
        // it comes back as 0.
        this.minimumItems = minimumItems > -1 ? Integer.valueOf(minimumItems) : null;
        int maximumItems = source.readInt();
        this.maximumItems = maximumItems > -1 ? Integer.valueOf(maximumItems) : null;
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public List<Long> getAssociatedCartItemNumbers() {
        return this.associatedCartItemNumbers;
    }

    public long getCreationDateTime() {
        return this.creationDateTime;
    }

    public String getDescription() {
        return this.description;
    }

    public DiscountLevelType getDiscountLevelType() {
        return this.discountLevelType;
    }

    public DiscountMode getDiscountMode() {
        return this.discountMode;
    }

    public long getDiscountNumber() {
        return this.discountNumber;
    }

    public DiscountType getDiscountType() {
        return this.discountType;
    }

    public Integer getInventoryId() {
        return this.inventoryId;
    }

    public Integer getMaximumItems() {
        return this.maximumItems;
    }

    public Integer getMinimumItems() {
        return this.minimumItems;
    }

    public String getName() {
        return this.name;
    }

    public BigDecimal getValue() {
        return this.value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads: number, inventory id, type key, level
        // key, name, value, amount, creation time, description, mode key, item numbers, then the
        // two limits.
        dest.writeLong(this.discountNumber);
        // A null id is written as -1, so the field always takes one int slot and later fields stay
        // aligned.
        if (this.inventoryId != null) {
            dest.writeInt(this.inventoryId.intValue());
        } else {
            dest.writeInt(-1);
        }
        dest.writeInt(this.discountType.key);
        dest.writeInt(this.discountLevelType.key);
        dest.writeString(this.name);
        ParcelBigDecimals.writeBigDecimal(dest, this.value);
        ParcelBigDecimals.writeBigDecimal(dest, this.amount);
        dest.writeLong(this.creationDateTime);
        dest.writeString(this.description);
        dest.writeInt(this.discountMode.key);
        // The list is unboxed to a long array, and the reader rebuilds a list from it.
        dest.writeLongArray(CollectionsKt.toLongArray(this.associatedCartItemNumbers));
        if (this.minimumItems != null) {
            dest.writeInt(this.minimumItems.intValue());
        } else {
            dest.writeInt(-1);
        }
        if (this.maximumItems != null) {
            dest.writeInt(this.maximumItems.intValue());
        } else {
            dest.writeInt(-1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals lets nullable fields match when both are null. BigDecimal equality counts
        // scale, so a value of 0.10 does not equal 0.1.
        return this == other || other instanceof CartDiscount2 && this.discountNumber == ((CartDiscount2) other).discountNumber && Objects.equals(this.inventoryId, ((CartDiscount2) other).inventoryId) && Objects.equals(this.discountType, ((CartDiscount2) other).discountType) && Objects.equals(this.discountLevelType, ((CartDiscount2) other).discountLevelType) && Objects.equals(this.name, ((CartDiscount2) other).name) && Objects.equals(this.value, ((CartDiscount2) other).value) && Objects.equals(this.amount, ((CartDiscount2) other).amount) && this.creationDateTime == ((CartDiscount2) other).creationDateTime && Objects.equals(this.description, ((CartDiscount2) other).description) && Objects.equals(this.discountMode, ((CartDiscount2) other).discountMode) && Objects.equals(this.associatedCartItemNumbers, ((CartDiscount2) other).associatedCartItemNumbers) && Objects.equals(this.minimumItems, ((CartDiscount2) other).minimumItems) && Objects.equals(this.maximumItems, ((CartDiscount2) other).maximumItems);
    }

    @Override
    public int hashCode() {
        // Combines the same thirteen fields as equals in the usual multiply-by-31 chain, counting
        // a null field as 0, so equal discounts give equal hashes.
        return (((((((((((((((((((((((Long.hashCode(this.discountNumber) * 31) + (this.inventoryId != null ? this.inventoryId.hashCode() : 0)) * 31) + (this.discountType != null ? this.discountType.hashCode() : 0)) * 31) + (this.discountLevelType != null ? this.discountLevelType.hashCode() : 0)) * 31) + (this.name != null ? this.name.hashCode() : 0)) * 31) + (this.value != null ? this.value.hashCode() : 0)) * 31) + (this.amount != null ? this.amount.hashCode() : 0)) * 31) + Long.hashCode(this.creationDateTime)) * 31) + (this.description != null ? this.description.hashCode() : 0)) * 31) + (this.discountMode != null ? this.discountMode.hashCode() : 0)) * 31) + (this.associatedCartItemNumbers != null ? this.associatedCartItemNumbers.hashCode() : 0)) * 31) + (this.minimumItems != null ? this.minimumItems.hashCode() : 0)) * 31) + (this.maximumItems != null ? this.maximumItems.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MobileCartDiscount(" + "discountNumber=" + this.discountNumber + ", " + "inventoryId=" + this.inventoryId + ", " + "discountType=" + this.discountType + ", " + "discountLevelType=" + this.discountLevelType + ", " + "name=" + this.name + ", " + "value=" + this.value + ", " + "amount=" + this.amount + ", " + "creationDateTime=" + this.creationDateTime + ", " + "description=" + this.description + ", " + "discountMode=" + this.discountMode + ", " + "associatedCartItemNumbers=" + this.associatedCartItemNumbers + ", " + "minimumItems=" + this.minimumItems + ", " + "maximumItems=" + this.maximumItems + ")";
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * Boxes the primitive id, so discounts built here always carry a non-null inventory id;
         * creationDateTime is taken from the caller.
         */
        public final CartDiscount2 create(long discountNumber, int inventoryId, DiscountType discountType, String name, BigDecimal value, BigDecimal amount, long creationDateTime, String description, DiscountMode discountMode, List<Long> associatedCartItemNumbers, DiscountLevelType discountLevelType, Integer minimumItems, Integer maximumItems) {
            return new CartDiscount2(discountNumber, Integer.valueOf(inventoryId), discountType, discountLevelType, name, value, amount, creationDateTime, description, discountMode, associatedCartItemNumbers, minimumItems, maximumItems);
        }

        public final CartDiscount2 createNow(long discountNumber, Integer inventoryId, DiscountType discountType, String name, BigDecimal value, BigDecimal amount, String description, DiscountMode discountMode, List<Long> associatedCartItemNumbers, DiscountLevelType discountLevelType, Integer minimumItems, Integer maximumItems) {
            // Takes a nullable id and stamps creationDateTime with the current wall-clock time in
            // milliseconds, so two calls with the same arguments can produce unequal discounts.
            return new CartDiscount2(discountNumber, inventoryId, discountType, discountLevelType, name, value, amount, new Date().getTime(), description, discountMode, associatedCartItemNumbers, minimumItems, maximumItems);
        }
    }

    /**
     * The set percentage of a Percentage discount; the mapping puts it where value stands.
     */
    public BigDecimal getPercentage() {
        return value;
    }
}
