/*
 * Holds one category as read from a web service JSON payload through Gson, whose @SerializedName
 * keys map each JSON property onto a field. Besides plain access it derives display values: an
 * opaque color and darker shades of it through BitmapUtils, a one-character glyph parsed from
 * hexadecimal text, and defaults for a missing glyph type or parent id. The copy constructor gives
 * the new instance its own Date objects and builds new parent category and account objects.
 * Instances sort by category name, ignoring case.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.utils.BitmapUtils;
import com.selbetia.pos.library.utils.PosLogger;
import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.pos.library.webservices.enums.GlyphType;

import java.util.Date;

public class CategoryResponseDto extends BaseDto implements Comparable<CategoryResponseDto> {

    @SerializedName("Id")
    private int mCategoryId;
    @SerializedName("CategoryTypeId")
    private CategoryType mCategoryType;
    @SerializedName("CategoryName")
    private String mCategoryName;
    @SerializedName("Active")
    private boolean mIsActive;
    @SerializedName("Color")
    private int mColor;
    @SerializedName("CreationDateTime")
    private Date mCreationDateTime;
    @SerializedName("RevisionDateTime")
    private Date mRevisionDateTime;
    @SerializedName("Glyph")
    private String mGlyph;
    @SerializedName("GlyphTypeId")
    private GlyphType mGlyphType;
    /**
     * Boxed, so an absent or null ParentCategoryId stays null here; getParentCategoryId turns that
     * null into 0.
     */
    @SerializedName("ParentCategoryId")
    private Integer mParentCategoryId;
    @SerializedName("AccountId")
    private int mAccountId;
    @SerializedName("ImageURL")
    private String mIconImageUrl;
    /**
     * A nested parent category that may hold its own parent, so the copy constructor recurses once
     * for each level of this chain.
     */
    @SerializedName("ParentCategory")
    private CategoryResponseDto mParentCategory;
    @SerializedName("Account")
    private AccountResponseDto mAccount;

    /**
     * Gson can use this no-argument constructor; fields absent from the JSON keep their Java
     * defaults (0, false, null).
     */
    public CategoryResponseDto() {

    }

    /**
     * The source must be non-null, because its fields are read directly.
     */
    public CategoryResponseDto(CategoryResponseDto other) {
        super(other);
        this.mCategoryId = other.mCategoryId;
        this.mCategoryType = other.mCategoryType;
        this.mCategoryName = other.mCategoryName;
        this.mIsActive = other.mIsActive;
        this.mColor = other.mColor;
        // Date is mutable, so each copy gets its own instance and a later change to one date does
        // not reach the other; a null date stays null.
        if (other.mCreationDateTime != null) {
            this.mCreationDateTime = new Date(other.mCreationDateTime.getTime());
        }
        if (other.mRevisionDateTime != null) {
            this.mRevisionDateTime = new Date(other.mRevisionDateTime.getTime());
        }
        this.mGlyph = other.mGlyph;
        this.mGlyphType = other.mGlyphType;
        this.mParentCategoryId = other.mParentCategoryId;
        this.mAccountId = other.mAccountId;
        this.mIconImageUrl = other.mIconImageUrl;

        // Rebuilt through this same constructor, so every ancestor in the parent chain gets a new
        // instance.
        if (other.mParentCategory != null) {
            this.mParentCategory = new CategoryResponseDto(other.mParentCategory);
        }

        // Built only when present, so the copy holds null when the source has no account.
        if (other.mAccount != null) {
            this.mAccount = new AccountResponseDto(other.mAccount);
        }

    }

    //
    // Overrides
    //

    @Override
    public int compareTo(CategoryResponseDto another) {
        // Orders by name with case ignored, so "apple" sorts before "Banana"; both names must be
        // non-null for the comparison to run.
        return getCategoryName().compareToIgnoreCase(another.getCategoryName());
    }

    //
    // Getters
    //

    public AccountResponseDto getAccount() {
        return mAccount;
    }

    public int getAccountId() {
        return mAccountId;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public CategoryType getCategoryType() {
        return mCategoryType;
    }

    public int getColor() {
        return mColor;
    }

    public Date getCreationDateTime() {
        return mCreationDateTime;
    }

    public int getDarkerFormattedColor() {
        // Makes the stored color opaque first and then darkens it by a fixed factor of 0.50; the
        // overload below takes the factor from the caller.
        return BitmapUtils.darkenColor(BitmapUtils.toOpaqueColor(mColor), 0.50f);
    }

    public int getFormattedColor() {
        return BitmapUtils.toOpaqueColor(mColor);
    }

    public String getFormattedGlyph() {
        // Null or empty text gives null without any parsing.
        if (mGlyph != null && mGlyph.length() > 0) {
            try {
                // The glyph is stored as a hexadecimal character code
                int ascii = Integer.parseInt(mGlyph, 16);
                // Example: "263A" parses to 9786 and the cast yields that one char; larger values
                // keep only their low 16 bits.
                return Character.toString((char) ascii);
            } catch (Exception e) {
                PosLogger.logException(e);
                return null;
            }
        }
        return null;
    }

    public String getGlyph() {
        return mGlyph;
    }

    public GlyphType getGlyphType() {
        // Falls back to GlyphType.Restaurant when no type was set, so this never returns null.
        return mGlyphType != null ? mGlyphType : GlyphType.Restaurant;
    }

    public String getIconImageUrl() {
        return mIconImageUrl;
    }

    public CategoryResponseDto getParentCategory() {
        return mParentCategory;
    }

    public Integer getParentCategoryId() {
        // A missing parent id comes back as 0, so callers cannot tell an absent id from a real id
        // of 0.
        if (mParentCategoryId == null) {
            return Integer.valueOf(0);
        }
        return mParentCategoryId;
    }

    public Date getRevisionDateTime() {
        return mRevisionDateTime;
    }

    public int getDarkerFormattedColor(float darkenBy) {
        return BitmapUtils.darkenColor(BitmapUtils.toOpaqueColor(mColor), darkenBy);
    }

    //
    // Setters
    //

    public void setAccount(AccountResponseDto account) {
        mAccount = account;
    }

    public void setAccountId(int accountId) {
        mAccountId = accountId;
    }

    public void setActive(boolean active) {
        mIsActive = active;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public void setCategoryType(CategoryType categoryType) {
        mCategoryType = categoryType;
    }

    public void setColorFromFormattedColor(int formattedColor) {
        // Stores the value BitmapUtils.toRgbValue derives from the given color, whereas setColor
        // stores its argument unchanged.
        mColor = BitmapUtils.toRgbValue(formattedColor);
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCreationDateTime(Date creationDateTime) {
        mCreationDateTime = creationDateTime;
    }

    public void setGlyph(String glyph) {
        mGlyph = glyph;
    }

    public void setGlyphType(GlyphType glpyhType) {
        mGlyphType = glpyhType;
    }

    public void setIconImageUrl(String imageUrl) {
        mIconImageUrl = imageUrl;
    }

    public void setParentCategory(CategoryResponseDto parentCategory) {
        mParentCategory = parentCategory;
    }

    public void setParentCategoryId(Integer parentCategoryId) {
        mParentCategoryId = parentCategoryId;
    }

    public void setRevisionDateTime(Date revisionDateTime) {
        mRevisionDateTime = revisionDateTime;
    }

    //
    // Others
    //

    public boolean equals(CategoryResponseDto dto) {
        // Two categories match when their ids match, whatever their other fields hold; a null
        // argument fails the instanceof test and gives false.
        return dto instanceof CategoryResponseDto && mCategoryId == dto.mCategoryId;
    }

    public boolean isActive() {
        return mIsActive;
    }
}
