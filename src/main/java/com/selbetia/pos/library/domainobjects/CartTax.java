/*
 * Holds one tax line of a cart: its numbers, name, rate and amount, plus four optional lists
 * linking it to parent item taxes, associated item taxes, associated items and per-item tax
 * amounts. Instances are built from a TransactionTaxDto after its keys are validated, copied with
 * or without their links, or passed between Android components as a Parcelable whose write and
 * read orders mirror each other. The add methods create each list lazily, so a list may be null
 * until something is added or set, and the lookup methods treat a null list as holding no entries.
 */
package com.selbetia.pos.library.domainobjects;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;
import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartTax
    extends Object
    implements Comparable<CartTax>, Parcelable {
	/**
	 * Only values above zero are accepted by the DTO constructor.
	 */
	private long					mTaxNumber;
	/**
	 * Zero unless set; the DTO constructor leaves it at zero when the DTO has no parent tax
	 * number.
	 */
	private long					mParentTaxNumber;
	/**
	 * Filled from the DTO's tax id by the conversion constructor.
	 */
	private int						mInventoryId;
	private String					mName;
	private BigDecimal				mRate;
	private BigDecimal				mAmount;
	
	/**
	 * The four link lists start null in the default constructor, are created by the first matching
	 * add call and are replaced by reference through their setters.
	 */
	private List<Long>				mParentItemTaxNumbers;
	private List<Long>				mAssociatedItemTaxNumbers;
	private List<Long>				mAssociatedItemNumbers;
	/**
	 * Appended on its own, apart from the item number list, so any pairing of amounts with items
	 * by position is kept by the callers.
	 */
	private List<BigDecimal>        mAssociatedItemTaxAmounts;
	
	public CartTax() {
	    super();
	    
	    return;
	}

	/**
	 * Creates the list on first use, then appends; duplicates are kept, so adding 7 twice gives
	 * [7, 7].
	 */
	public void addAssociatedItemNumber(long pAssociatedItemNumber) {
		if (mAssociatedItemNumbers == null) {
			mAssociatedItemNumbers = new ArrayList<Long>();
		}
		mAssociatedItemNumbers.add(pAssociatedItemNumber);
        
        return;
    }
	
	public void addAssociatedItemTaxAmount(BigDecimal pAssociatedItemTaxAmount) {
		if (mAssociatedItemTaxAmounts == null) {
			mAssociatedItemTaxAmounts = new ArrayList<BigDecimal>();
		}
		mAssociatedItemTaxAmounts.add(pAssociatedItemTaxAmount);
        
        return;
    }

	public void addAssociatedItemTaxNumber(long pAssociatedItemTaxNumber) {
		if (mAssociatedItemTaxNumbers == null) {
			mAssociatedItemTaxNumbers = new ArrayList<Long>();
		}
		mAssociatedItemTaxNumbers.add(pAssociatedItemTaxNumber);
        
        return;
    }

	public void addParentItemTaxNumber(long pParentItemTaxNumber) {
		if (mParentItemTaxNumbers == null) {
			mParentItemTaxNumbers = new ArrayList<Long>();
		}
		mParentItemTaxNumbers.add(pParentItemTaxNumber);
        
        return;
    }

	public BigDecimal getAmount() {
	    return mAmount;
	}
	
	/**
	 * Returns the live list, or null if nothing was ever added or set; changes the caller makes to
	 * it alter this tax.
	 */
	public List<Long> getAssociatedItemNumbers() {
		return mAssociatedItemNumbers;
	}
	
	public List<BigDecimal> getAssociatedItemTaxAmounts() {
	    return mAssociatedItemTaxAmounts;
	}
	
	/**
	 * @return Collection of associated item tax numbers.
	 */
	public List<Long> getAssociatedItemTaxNumbers() {
		return mAssociatedItemTaxNumbers;
	}
	
	public int getInventoryId() {
		return mInventoryId;
	}
	
	public String getName() {
	    return mName;
	}
	
	/**
	 * @return Collection of parent item tax numbers.
	 */
	public List<Long> getParentItemTaxNumbers() {
	    return mParentItemTaxNumbers;
	}
	
	/**
	 * @return TaxNumber of the parent tax.
	 */
	public long getParentTaxNumber() {
	    return mParentTaxNumber;
	}
	
	public BigDecimal getRate() {
	    return mRate;
	}
	
	public long getTaxNumber() {
		return mTaxNumber;
	}
	
	/**
	 * @return True if ItemNumber is in {@link #getAssociatedItemNumbers()}. False if otherwise.
	 */
    public boolean isAssociatedWithItemNumber(long pItemNumber) {
        boolean vReturn = false;
        
        // A null list counts as no associations, so the result is false rather than an exception.
        if (mAssociatedItemNumbers == null) {
            vReturn = false;
        } else { /* The list is valid */
            // Linear scan comparing unboxed values that stops at the first match; with [3, 8] and
            // 8 it returns true on the second entry.
            for (Long vItemNumber : mAssociatedItemNumbers) {
                if (vItemNumber.longValue() == pItemNumber) {
                    vReturn = true;
                    break;
                }
            }
        }
        
        return vReturn;
    }
	
	/**
	 * @return True if TaxNumber is in {@link #getAssociatedItemTaxNumbers()}. False if otherwise.
	 */
	public boolean isAssociatedWithItemTaxNumber(long pTaxNumber) {
	    boolean vReturn = false;
	    
	    // Same null handling and linear scan as the item number lookup, applied to the associated
	    // item tax numbers.
	    if (mAssociatedItemTaxNumbers == null) {
            vReturn = false;
	    } else { /* The list is valid */
            for (Long vTaxNumber : mAssociatedItemTaxNumbers) {
                if (vTaxNumber.longValue() == pTaxNumber) {
                    vReturn = true;
                    break;
                }
            }
	    }
		
		return vReturn;
	}
	
	public void setAmount(BigDecimal pAmount) {
		mAmount = pAmount;
		
		return;
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes to that list show up here.
	 */
	public void setAssociatedItemNumbers(List<Long> pAssociatedItemNumbers) {
		mAssociatedItemNumbers = pAssociatedItemNumbers;
		
		return;
	}

	public void setAssociatedItemTaxAmounts(List<BigDecimal> pAssociatedItemTaxAmount) {
	    mAssociatedItemTaxAmounts = pAssociatedItemTaxAmount;
	    
	    return;
	}
	
	public void setAssociatedItemTaxNumbers(List<Long> pAssociatedItemTaxNumbers) {
		mAssociatedItemTaxNumbers = pAssociatedItemTaxNumbers;
		
		return;
	}
	
	public void setInventoryId(int pInventoryId) {
		mInventoryId = pInventoryId;
		
		return;
	}
	
	public void setName(String pName) {
		mName = pName;
		
		return;
	}
	
	/**
	 * Sets the {@link List} of parent ItemTaxNumber values.
	 */
	public void setParentItemTaxNumbers(List<Long> pParentItemTaxNumbers) {
	    mParentItemTaxNumbers = pParentItemTaxNumbers;
	    
	    return;
	}
	
	public void setParentTaxNumber(long pParentTaxNumber) {
	    mParentTaxNumber = pParentTaxNumber;
	    
	    return;
	}
	
	public void setRate(BigDecimal pRate) {
		mRate = pRate;
		
		return;
	}
	
	public void setTaxNumber(long pTaxNumber) {
		mTaxNumber = pTaxNumber;
		
		return;
	}

	@Override
	public void writeToParcel(Parcel pDestination, int pFlags) {
		pDestination.writeLong(mTaxNumber);
		pDestination.writeLong(mParentTaxNumber);
		pDestination.writeInt(mInventoryId);
		pDestination.writeString(mName);
		// Rate and amount go through the shared helper, and the Parcel constructor reads them back
		// with the same helper in the same order.
		iM3ParcelHelper.writeBigDecimal(pDestination, mRate);
		iM3ParcelHelper.writeBigDecimal(pDestination, mAmount);

		// Lists are written even when null; the Parcel constructor reads them into lists it has
		// already created.
		pDestination.writeList(mParentItemTaxNumbers);
		pDestination.writeList(mAssociatedItemTaxNumbers);
		pDestination.writeList(mAssociatedItemNumbers);
		pDestination.writeList(mAssociatedItemTaxAmounts);
		return;
	}

	/*********************************************************************
	 * Constructors
	************************************************************************/
	/**
	 * Copy constructor. Deep copy.
	 */
	public CartTax(CartTax pTax) {
	    // Delegates with all links on, so the copy carries the parent tax number and new copies of
	    // all four lists.
	    this(pTax, true);
	    
	    return;
	}

	//Comparable Implementation
	@Override
	public int compareTo(CartTax pOtherTax) {
		// Orders taxes by name ignoring case, e.g. "city" before "State"; both names must be
		// non-null.
		return this.mName.compareToIgnoreCase(pOtherTax.mName);
	}

	/**
	 * Copy constructor. Deep copy.
	 * @param pTax {@link CartTax} to Copy.
	 * @param pIsAllLinks true if all links also need to be copied.
	 */
	public CartTax(CartTax pTax, boolean pIsAllLinks) {
	    super();
	    
	    // A null source yields a tax holding default values instead of throwing.
	    if(pTax == null)
	        return;
	    
	    this.mTaxNumber = pTax.getTaxNumber();
	    this.mInventoryId = pTax.getInventoryId();
	    this.mName = pTax.getName();
	    // Rate and amount are shared references, and since BigDecimal is immutable neither tax can
	    // change the other's values through them.
	    this.mRate = pTax.getRate();
	    this.mAmount = pTax.getAmount();
	    
	    // With pIsAllLinks false the parent tax number stays zero and all four lists stay null, so
	    // the copy keeps only its own numbers, name, rate and amount.
	    if(pIsAllLinks) {
	        this.mParentTaxNumber = pTax.getParentTaxNumber();
	        
    	    if(pTax.getParentItemTaxNumbers() != null) {
    	        // Each list is copied into a new list sized to the source, so adding to one tax's
    	        // list leaves the other's unchanged.
    	        this.mParentItemTaxNumbers = new ArrayList<Long>(pTax.getParentItemTaxNumbers().size());
    	        this.mParentItemTaxNumbers.addAll(pTax.getParentItemTaxNumbers());
    	    }
    	    
    	    if(pTax.getAssociatedItemTaxNumbers() != null) {
                this.mAssociatedItemTaxNumbers = new ArrayList<Long>(pTax.getAssociatedItemTaxNumbers().size());
                this.mAssociatedItemTaxNumbers.addAll(pTax.getAssociatedItemTaxNumbers());
            }
    	    
    	    if(pTax.getAssociatedItemNumbers() != null) {
    	        this.mAssociatedItemNumbers = new ArrayList<Long>(pTax.getAssociatedItemNumbers().size());
                this.mAssociatedItemNumbers.addAll(pTax.getAssociatedItemNumbers());
    	    }
    	    
    	    if(pTax.getAssociatedItemTaxAmounts() != null) {
                this.mAssociatedItemTaxAmounts = new ArrayList<BigDecimal>(pTax.getAssociatedItemTaxAmounts().size());
                this.mAssociatedItemTaxAmounts.addAll(pTax.getAssociatedItemTaxAmounts());
            }
	    }
	    
	    return;
	}
	
	/**
	 * Conversion constructor.
	 */
	public CartTax(TransactionTaxDto pDto)
	    throws Exception {
	    super();
	    
	    // Collects every missing key before throwing, so one exception names all of them; a DTO
	    // with tax number 0 and tax id 0 yields "TransactionTaxDto missing required data:
	    // TaxNumber TaxId".
	    StringBuilder vErrorMessage = new StringBuilder();
	    if(pDto.getTaxNumber() <= 0L)
	        vErrorMessage.append(" TaxNumber");
	    if(pDto.getTransactionNumber() <= 0L)
            vErrorMessage.append(" TransactionNumber");
	    if(pDto.getTaxId() <= 0)
            vErrorMessage.append(" TaxId");
	    if(vErrorMessage.length() > 0L)
	        throw new IllegalArgumentException("TransactionTaxDto missing required data:" + vErrorMessage.toString());
	    
	    this.setTaxNumber(pDto.getTaxNumber());
	    
	    // The parent tax number is optional in the DTO; when it is null the field stays zero.
	    if(pDto.getParentTaxNumber() != null)
	        this.setParentTaxNumber(pDto.getParentTaxNumber().longValue());
	    this.setInventoryId(pDto.getTaxId());
	    // The link lists are not filled from the DTO and stay null until they are added to or set.
	    this.setName(pDto.getName());
	    this.setRate(pDto.getRate());
	    this.setAmount(pDto.getAmount());
	    
	    return;
	}
	
	public CartTax(Parcel pSource) {
		super();

		// Reads in the exact order writeToParcel writes; any mismatch would corrupt every later
		// field.
		this.mTaxNumber = pSource.readLong();
		this.mParentTaxNumber = pSource.readLong();
		this.mInventoryId = pSource.readInt();
		this.mName = pSource.readString();
		this.mRate = iM3ParcelHelper.readBigDecimal(pSource);
		this.mAmount = iM3ParcelHelper.readBigDecimal(pSource);
		
		// Each list is created before it is read, so after unparceling all four lists are
		// non-null, even where the written ones were null.
		this.mParentItemTaxNumbers = new ArrayList<Long>();
		pSource.readList(mParentItemTaxNumbers, null);
		this.mAssociatedItemTaxNumbers = new ArrayList<Long>();
		pSource.readList(mAssociatedItemTaxNumbers, null);
		this.mAssociatedItemNumbers = new ArrayList<Long>();
		pSource.readList(mAssociatedItemNumbers, null);
		this.mAssociatedItemTaxAmounts = new ArrayList<BigDecimal>();
		pSource.readList(mAssociatedItemTaxAmounts, null);
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	
	/**
	 * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
	 * Parcel constructor.
	 */
	public static final Creator<CartTax> CREATOR = new Creator<CartTax>() {
		@Override
		public CartTax createFromParcel(Parcel pSource) {
			return new CartTax(pSource);
		}
	
		@Override
		public CartTax[] newArray(int pSize) {
			return new CartTax[pSize];
		}
	};
}
