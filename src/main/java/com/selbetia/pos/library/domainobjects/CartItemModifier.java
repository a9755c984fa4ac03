package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.enums.ModifierPrintType;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemModifierDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;

/**
 * A modifier chosen for a cart item: a modifier of the catalogue or, when isProduct, a product
 * sold with the item. Its unit price counts once per unit of the item.
 */
public class CartItemModifier implements Parcelable {
    private long mModifierNumber;
    private long mParentModifierNumber;
    private int mInventoryId;
    private boolean mProduct;
    private String mTitle;
    private BigDecimal mUnitPrice;
    private boolean mDefault;
    private ModifierPrintType mModifierPrintType;

    public CartItemModifier() { }

    public CartItemModifier(CartItemModifier aCopyMe) {
        mModifierNumber = aCopyMe.getModifierNumber();
        mParentModifierNumber = aCopyMe.getParentModifierNumber();
        mInventoryId = aCopyMe.getInventoryId();
        mProduct = aCopyMe.isProduct();
        mTitle = aCopyMe.getTitle();
        mUnitPrice = aCopyMe.getUnitPrice();
        mDefault = aCopyMe.isDefault();
        mModifierPrintType = aCopyMe.getModifierPrintType();
    }

    /**
     * A DTO with a product id is a product modifier and takes that id; otherwise it takes the
     * modifier id. A missing parent number stays 0.
     */
    public CartItemModifier(TransactionItemModifierDto aDto) {
        mModifierNumber = aDto.getModifierNumber();
        if (aDto.getParentModifierNumber() != null) {
            mParentModifierNumber = aDto.getParentModifierNumber();
        }
        mProduct = aDto.getProductId() != null;
        if (mProduct) {
            mInventoryId = aDto.getProductId();
        } else if (aDto.getModifierId() != null) {
            mInventoryId = aDto.getModifierId();
        }
        mTitle = aDto.getModifierName();
        mUnitPrice = aDto.getUnitPrice();
        mModifierPrintType = aDto.getModifierPrintType();
    }

    public long getModifierNumber() { return mModifierNumber; }
    public void setModifierNumber(long aModifierNumber) { mModifierNumber = aModifierNumber; }
    public long getParentModifierNumber() { return mParentModifierNumber; }
    public void setParentModifierNumber(long aParentModifierNumber) { mParentModifierNumber = aParentModifierNumber; }
    public int getInventoryId() { return mInventoryId; }
    public void setInventoryId(int aInventoryId) { mInventoryId = aInventoryId; }
    public boolean isProduct() { return mProduct; }
    public void setProduct(boolean aProduct) { mProduct = aProduct; }
    public String getTitle() { return mTitle; }
    public void setTitle(String aTitle) { mTitle = aTitle; }
    public BigDecimal getUnitPrice() { return mUnitPrice; }
    public void setUnitPrice(BigDecimal aUnitPrice) { mUnitPrice = aUnitPrice; }
    public boolean isDefault() { return mDefault; }
    public void setDefault(boolean aDefault) { mDefault = aDefault; }
    public ModifierPrintType getModifierPrintType() { return mModifierPrintType; }
    public void setModifierPrintType(ModifierPrintType aModifierPrintType) { mModifierPrintType = aModifierPrintType; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order in CartItemModifier(Parcel) must match this write order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mModifierNumber);
        dest.writeLong(mParentModifierNumber);
        dest.writeInt(mInventoryId);
        iM3ParcelHelper.writeBoolean(dest, mProduct);
        dest.writeString(mTitle);
        iM3ParcelHelper.writeBigDecimal(dest, mUnitPrice);
        iM3ParcelHelper.writeBoolean(dest, mDefault);
        iM3ParcelHelper.writeEnum(dest, mModifierPrintType);
    }

    protected CartItemModifier(Parcel in) {
        mModifierNumber = in.readLong();
        mParentModifierNumber = in.readLong();
        mInventoryId = in.readInt();
        mProduct = iM3ParcelHelper.readBoolean(in);
        mTitle = in.readString();
        mUnitPrice = iM3ParcelHelper.readBigDecimal(in);
        mDefault = iM3ParcelHelper.readBoolean(in);
        mModifierPrintType = iM3ParcelHelper.readEnum(in, ModifierPrintType.class);
    }

    public static final Creator<CartItemModifier> CREATOR = new Creator<CartItemModifier>() {
        @Override
        public CartItemModifier createFromParcel(Parcel source) {
            return new CartItemModifier(source);
        }

        @Override
        public CartItemModifier[] newArray(int size) {
            return new CartItemModifier[size];
        }
    };
}
