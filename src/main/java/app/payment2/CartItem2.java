/*
 * Holds one cart line, built either through createFromCartItem with given times or through
 * createNow with the current creation time, and passed between Android components in a Parcel.
 * writeToParcel and the Parcel constructor must handle fields in the same order. The unit price,
 * subtotal, total and quantities travel as doubles, while the original and final prices go through
 * iM3ParcelHelper. finalPrice is the only field with a setter, and both equals and hashCode depend
 * on it.
 */
package app.payment2;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.domainobjects.CartItemAdditionalInfo;
import com.selbetia.pos.library.domainobjects.CartItemMetaData;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class CartItem2 implements Cloneable, Parcelable {

    public static final Creator<CartItem2> CREATOR = new Creator<CartItem2>() {

        @Override
        public CartItem2 createFromParcel(Parcel parcel) {
            return new CartItem2(parcel);
        }

        @Override
        public CartItem2[] newArray(int size) {
            return new CartItem2[size];
        }
    };
    private final boolean voided;
    private final String code;
    private List<Long> childItemNumbers;
    private final long creationDateTime;
    private final long modifiedDateTime;
    private BigDecimal finalPrice;
    private List<BigDecimal> quantities;
    private CartItemMetaData metaData;
    private CartItemAdditionalInfo additionalInfo;
    private final BigDecimal subtotal;
    private final BigDecimal total;
    private final Integer itemNumber;
    private final BigDecimal unitPrice;
    private BigDecimal originalPrice;
    private final String name;

    private CartItem2(Integer itemNumber, String name, BigDecimal unitPrice, String code, long creationDateTime, long modifiedDateTime, BigDecimal subtotal, BigDecimal total, boolean voided, BigDecimal originalPrice, BigDecimal finalPrice, List<Long> childItemNumbers, List<BigDecimal> quantities, CartItemMetaData metaData, CartItemAdditionalInfo additionalInfo) {
        // A null name becomes an empty string, so equals can call name.equals directly.
        if (name == null) {
            name = "";
        }
        this.itemNumber = itemNumber;
        this.unitPrice = unitPrice;
        this.creationDateTime = creationDateTime;
        this.modifiedDateTime = modifiedDateTime;
        this.name = name;
        this.subtotal = subtotal;
        this.code = code;
        this.quantities = quantities;
        this.total = total;
        this.voided = voided;
        this.originalPrice = originalPrice;
        this.finalPrice = finalPrice;
        this.childItemNumbers = childItemNumbers;
        this.metaData = metaData;
        this.additionalInfo = additionalInfo;
    }

    /**
     * Takes a primitive item number, so items built here always have one; the constructor stores
     * the lists and nested objects by reference.
     */
    public static CartItem2 createFromCartItem(int itemNumber, String name, BigDecimal unitPrice, String code, long creationDateTime, long modifiedDateTime, BigDecimal subtotal, BigDecimal total, boolean voided, BigDecimal originalPrice, BigDecimal finalPrice, List<Long> childItemNumbers, List<BigDecimal> quantities, CartItemMetaData metaData, CartItemAdditionalInfo additionalInfo) {
        return new CartItem2(itemNumber, name, unitPrice, code, creationDateTime, modifiedDateTime, subtotal, total, voided, originalPrice, finalPrice, childItemNumbers, quantities, metaData, additionalInfo);
    }

    public static CartItem2 createNow(Integer itemNumber, String name, BigDecimal unitPrice, String code, long modifiedDateTime, BigDecimal subtotal, BigDecimal total, boolean voided, BigDecimal originalPrice, BigDecimal finalPrice, List<Long> childItemNumbers, List<BigDecimal> quantities, CartItemMetaData metaData, CartItemAdditionalInfo additionalInfo) {
        // Like createFromCartItem, but sets creationDateTime to the current time in milliseconds;
        // modifiedDateTime still comes from the caller, and itemNumber may be null here.
        return new CartItem2(itemNumber, name, unitPrice, code, new Date().getTime(), modifiedDateTime, subtotal, total, voided, originalPrice, finalPrice, childItemNumbers, quantities, metaData, additionalInfo);
    }

    @Override
    public CartItem2 clone() {
        // Makes a shallow copy: the clone shares the child number list, quantity list, metadata
        // and additional info objects with the original, so changing one list's contents shows in
        // both.
        return new CartItem2(this.itemNumber, this.name, this.unitPrice, this.code, this.creationDateTime, this.modifiedDateTime, this.subtotal, this.total, this.voided, this.originalPrice, this.finalPrice, this.childItemNumbers, this.quantities, this.metaData, this.additionalInfo);
    }

    @Override
    @SuppressWarnings("NonFinalFieldReferenceInEquals")
    public boolean equals(Object o) {
        //noinspection SimplifiableIfStatement
        if (this != o) {
            // BigDecimal fields compare with equals, which counts scale, so a total of 5.0 differs
            // from 5.00 here even though compareTo treats them as equal.
            if (o != null && this.getClass() == o.getClass()) {
                CartItem2 cartItem = (CartItem2) o;
                return Objects.equals(this.itemNumber, cartItem.itemNumber) && this.creationDateTime == cartItem.creationDateTime && this.modifiedDateTime == cartItem.modifiedDateTime && this.voided == cartItem.voided && this.name.equals(cartItem.name) && this.unitPrice.equals(cartItem.unitPrice) && Objects.equals(this.code, cartItem.code) && this.subtotal.equals(cartItem.subtotal) && this.total.equals(cartItem.total) && this.childItemNumbers.equals(cartItem.childItemNumbers) && this.quantities.equals(cartItem.quantities) && this.originalPrice.equals(cartItem.originalPrice) && this.finalPrice.equals(cartItem.finalPrice) && Objects.equals(this.metaData, cartItem.metaData) && Objects.equals(this.additionalInfo, cartItem.additionalInfo);
            }
            return false;
        }
        return true;
    }

    public CartItemAdditionalInfo getAdditionalInfo() {
        return this.additionalInfo;
    }

    public List<Long> getChildItemNumbers() {
        return this.childItemNumbers;
    }

    @Override
    @SuppressWarnings("NonFinalFieldReferencedInHashCode")
    public int hashCode() {
        // Hashes the same fields as equals, so equal items hash alike. Because setFinalPrice
        // changes finalPrice, an item's hash shifts after that call, so it should not be changed
        // while it sits in a hash-based set or map.
        return Objects.hash(this.itemNumber, this.name, this.unitPrice, this.code, this.creationDateTime, this.modifiedDateTime, this.subtotal, this.total, this.childItemNumbers, this.quantities, this.voided, this.originalPrice, this.finalPrice, this.metaData, this.additionalInfo);
    }

    public String getCode() {
        return this.code;
    }

    public long getCreationDateTime() {
        return this.creationDateTime;
    }

    public BigDecimal getTotal() {
        return this.total;
    }

    /**
     * Unboxes the stored Integer, so the item number must be non-null whenever this method or
     * writeToParcel runs.
     */
    public int getItemNumber() {
        return this.itemNumber;
    }

    public long getModifiedDateTime() {
        return this.modifiedDateTime;
    }

    public CartItemMetaData getMetaData() {
        return this.metaData;
    }

    public String getName() {
        return this.name;
    }

    public BigDecimal getOriginalPrice() {
        return this.originalPrice;
    }

    public BigDecimal getFinalPrice() {
        return this.finalPrice;
    }

    public BigDecimal getSubtotal() {
        return this.subtotal;
    }

    public BigDecimal getUnitPrice() {
        return this.unitPrice;
    }

    public boolean isVoided() {
        return this.voided;
    }

    public boolean isPriceReduced() {
        // compareTo ignores scale: an original of 10.00 and a final of 8.50 gives true, while 10.0
        // and 10.00 gives false.
        return this.originalPrice.compareTo(this.finalPrice) > 0;
    }

    public void setFinalPrice(BigDecimal bigDecimal) {
        this.finalPrice = bigDecimal;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected CartItem2(Parcel in) {
        this.itemNumber = in.readInt();
        this.name = in.readString();
        // Values sent as doubles come back through BigDecimal.valueOf, which uses Double.toString.
        // A unit price of 2.50 therefore returns as 2.5, and digits beyond double precision are
        // lost.
        this.unitPrice = BigDecimal.valueOf(in.readDouble());
        this.code = in.readString();
        this.creationDateTime = in.readLong();
        this.modifiedDateTime = in.readLong();
        this.subtotal = BigDecimal.valueOf(in.readDouble());
        this.total = BigDecimal.valueOf(in.readDouble());
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        voided = in.readByte() != 0;
        this.childItemNumbers = new ArrayList<>();
        // The long array is read before the double array, matching the write order. Each value is
        // boxed into a fresh ArrayList, so the rebuilt lists are mutable and not shared with
        // anything.
        for (long itemNumber : in.createLongArray()) {
            this.childItemNumbers.add(itemNumber);
        }
        this.quantities = new ArrayList<>();
        for (double quantity : in.createDoubleArray()) {
            this.quantities.add(BigDecimal.valueOf(quantity));
        }
        this.originalPrice = iM3ParcelHelper.readBigDecimal(in);
        this.finalPrice = iM3ParcelHelper.readBigDecimal(in);
        // Each nested Parcelable is read with its own class's loader; a null written by
        // writeParcelable reads back as null.
        this.metaData = in.readParcelable(CartItemMetaData.class.getClassLoader());
        this.additionalInfo = in.readParcelable(CartItemAdditionalInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemNumber);
        dest.writeString(name);
        dest.writeDouble(unitPrice.doubleValue());
        dest.writeString(code);
        dest.writeLong(creationDateTime);
        dest.writeLong(modifiedDateTime);
        dest.writeDouble(subtotal.doubleValue());
        dest.writeDouble(total.doubleValue());
        dest.writeByte((byte) (voided ? 1 : 0));
        // The lists are copied into primitive arrays because Parcel writes long and double arrays
        // directly. Each Long is unboxed and each quantity is narrowed to a double.
        long[] childNumbers = new long[childItemNumbers.size()];
        for (int i = 0; i < childItemNumbers.size(); i++) {
            childNumbers[i] = childItemNumbers.get(i);
        }
        dest.writeLongArray(childNumbers);
        double[] quantities = new double[this.quantities.size()];
        for (int i = 0; i < this.quantities.size(); i++) {
            quantities[i] = this.quantities.get(i).doubleValue();
        }
        dest.writeDoubleArray(quantities);
        iM3ParcelHelper.writeBigDecimal(dest, originalPrice);
        iM3ParcelHelper.writeBigDecimal(dest, finalPrice);
        // The incoming flags are passed through to the nested Parcelables.
        dest.writeParcelable(metaData, flags);
        dest.writeParcelable(additionalInfo, flags);
    }

    // The names the invoice screens read these by: the mappers pass the item's comments where code
    // stands, its discount total where total stands and its quantity where originalPrice stands.

    public String getNote() {
        return this.code;
    }

    public BigDecimal getDiscountAmount() {
        return this.total;
    }

    public BigDecimal getAmount() {
        // With a unit price of 2.50 and 3 in originalPrice, this returns 7.50, because
        // BigDecimal.multiply adds the two scales (2 + 0).
        return this.unitPrice.multiply(this.originalPrice);
    }
}
