/*
 * Holds one tender program record from JSON: the account location it belongs to, its program type
 * and value type as enums, a name, a BigDecimal value and an activation date. Getters and setters
 * pass values through unchanged, with no checks between the value and its value type. The copy
 * constructor shares the immutable fields and makes a fresh copy of the date, the only mutable
 * field.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.webservices.enums.TenderProgramType;
import com.selbetia.pos.library.webservices.enums.TenderProgramValueType;

import java.math.BigDecimal;
import java.util.Date;

public class ProgramTypeDto extends BaseDto {

    //--------------------------------------------------------------------------
    // Private Member Variables
    //--------------------------------------------------------------------------
    @SerializedName("AccountLocationId")    private int mAccountLocationId;
    /**
     * Bound to the JSON key ProgramTypeId, so an id in the JSON has to be turned into a
     * TenderProgramType constant by the Gson setup in use; the value type field below works the
     * same way.
     */
    @SerializedName("ProgramTypeId")        private TenderProgramType mType;
    @SerializedName("ProgramName")          private String mName;
    @SerializedName("ProgramValueTypeId")   private TenderProgramValueType mValueType;
    /**
     * The value is stored as given next to its value type; this class neither interprets nor
     * converts it based on that type.
     */
    @SerializedName("ProgramValue")         private BigDecimal mValue;
    @SerializedName("ActivationDate")       private Date mActivationDate;

    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------

    public ProgramTypeDto() {
    }

    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

    public int getAccountLocationId() {
        return mAccountLocationId;
    }

    /**
     * Returns the stored Date itself, so changing it through this reference changes the record.
     */
    public Date getActivationDate() {
        return mActivationDate;
    }

    public String getName() {
        return mName;
    }

    public TenderProgramType getType() {
        return mType;
    }

    public BigDecimal getValue() {
        return mValue;
    }

    public TenderProgramValueType getValueType() {
        return mValueType;
    }

    public void setAccountLocationId(int mAccountLocationId) {
        this.mAccountLocationId = mAccountLocationId;
    }

    public void setActivationDate(Date mActivationDate) {
        this.mActivationDate = mActivationDate;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setType(TenderProgramType mType) {
        this.mType = mType;
    }

    public void setValue(BigDecimal mValue) {
        this.mValue = mValue;
    }

    public void setValueType(TenderProgramValueType mValueType) {
        this.mValueType = mValueType;
    }

    //--------------------------------------------------------------------------
    // Copy Constructor
    //--------------------------------------------------------------------------

    public ProgramTypeDto(final ProgramTypeDto programTypeDto) {
        super(programTypeDto);

        mAccountLocationId = programTypeDto.mAccountLocationId;
        mType = programTypeDto.mType;
        mName = programTypeDto.mName;
        mValueType = programTypeDto.mValueType;
        mValue = programTypeDto.mValue;

        // A new Date with the same millisecond time keeps the copy's date apart from the
        // original's; a null date stays null.
        if (programTypeDto.mActivationDate != null) {
            mActivationDate = new Date(programTypeDto.mActivationDate.getTime());
        }
    }
}
