/*
 * Describes one item on a printout (text, bitmap, barcode, divider, line feed or cut) as a
 * Parcelable bean. Its formatting fields start at defaults, so an element can be built with only
 * the setters it needs and then passed through an Android Parcel. writeToParcel and the Parcel
 * constructor must keep exactly the same field order: eight enums, then the strings with the
 * bitmap between description and tag, then width, height and copies.
 */
package printer.api;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.toolkit.utils.iM3ParcelHelper;

public class PrintElement implements Parcelable {

	/**
	 * Unlike the other enum fields, this has no default and stays null until setType is called.
	 */
	private ElementType type;

	private Alignment alignment = Alignment.Center;

	/**
	 * position and secondaryPosition have no setter in this class, so outside their defaults they
	 * get values only from the Parcel constructor.
	 */
	private TextPosition position = TextPosition.Middle;

	private TextPosition secondaryPosition = TextPosition.Middle;

	private BarcodeRatio ratio = BarcodeRatio.Normal;

	private FontSize size = FontSize.Normal;

	private FontStyle style = FontStyle.Normal;

	private BarcodeType barcodeType = BarcodeType.UpcA;

	private String text;

	private String code;

	private String caption;

	/**
	 * footer, header and description have no setters here either, so they are non-null only when
	 * read from a Parcel.
	 */
	private String footer;

	private String header;

	private String description;

	private String tag;

	private Bitmap image;

	/**
	 * Starts at 0 and has no setter, so it changes only when read from a Parcel.
	 */
	private int copies;

	/**
	 * width and height both default to 1 and are written after all strings and the bitmap.
	 */
	private int width = 1;

	private int height = 1;

	public void setCode(String code) {
		this.code = code;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setRatio(BarcodeRatio ratio) {
		this.ratio = ratio;
	}

	public void setSize(FontSize size) {
		this.size = size;
	}

	public void setStyle(FontStyle style) {
		this.style = style;
	}

	public void setType(ElementType type) {
		this.type = type;
	}

	public String getTag() {
		return tag;
	}

	public BarcodeType getBarcodeType() {
		return barcodeType;
	}

	public Bitmap getImage() {
		return image;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getFooter() {
		return footer;
	}

	public String getHeader() {
		return header;
	}

	/**
	 * Returns the code field that setCode stores, despite the different name.
	 */
	public String getBarcode() {
		return code;
	}

	public String getCaption() {
		return caption;
	}

	public String getDescription() {
		return description;
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public TextPosition getPosition() {
		return position;
	}

	public int getCopies() {
		return copies;
	}

	public TextPosition getSecondaryPosition() {
		return secondaryPosition;
	}

	public String getText() {
		return text;
	}

	public BarcodeRatio getRatio() {
		return ratio;
	}

	public FontSize getSize() {
		return size;
	}

	public FontStyle getStyle() {
		return style;
	}

	public ElementType getType() {
		return type;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setBarcodeType(BarcodeType barcodeType) {
		this.barcodeType = barcodeType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel layout, and the Parcel constructor reads in this same
		// sequence. Adding, removing or moving a field therefore needs the matching edit in both
		// places, or every later field is read into the wrong slot.
		iM3ParcelHelper.writeEnum(dest, type);
		iM3ParcelHelper.writeEnum(dest, alignment);
		iM3ParcelHelper.writeEnum(dest, position);
		iM3ParcelHelper.writeEnum(dest, secondaryPosition);
		iM3ParcelHelper.writeEnum(dest, ratio);
		iM3ParcelHelper.writeEnum(dest, size);
		iM3ParcelHelper.writeEnum(dest, style);
		iM3ParcelHelper.writeEnum(dest, barcodeType);

		dest.writeString(text);
		dest.writeString(code);
		dest.writeString(caption);
		dest.writeString(footer);
		dest.writeString(header);
		dest.writeString(description);
		// The bitmap sits between description and tag, so the reader must call readParcelable at
		// exactly this point.
		dest.writeParcelable(image, flags);
		dest.writeString(tag);

		dest.writeInt(width);
		dest.writeInt(height);

		dest.writeInt(copies);
	}

	/**
	 * Required by Parcelable; ElementBatch passes it to createTypedArrayList to rebuild its
	 * element list.
	 */
	public static final Parcelable.Creator<PrintElement> CREATOR = new Parcelable.Creator<PrintElement>() {

		public PrintElement createFromParcel(Parcel in) {
			return new PrintElement(in);
		}

		public PrintElement[] newArray(int size) {
			return new PrintElement[size];
		}
	};

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Leaves every field at its declared default, for example alignment Center, barcode type UpcA,
	 * width 1 and copies 0.
	 */
	public PrintElement() {

	}

	/**
	 * Create PrintElement from Parcel
	 */
	public PrintElement(Parcel parcel) {
		// Reads back in writeToParcel's order: eight enums, six strings, the bitmap, tag, then
		// width, height and copies.
		type = iM3ParcelHelper.readEnum(parcel, ElementType.class);
		alignment = iM3ParcelHelper.readEnum(parcel, Alignment.class);
		position = iM3ParcelHelper.readEnum(parcel, TextPosition.class);
		secondaryPosition = iM3ParcelHelper.readEnum(parcel, TextPosition.class);
		ratio = iM3ParcelHelper.readEnum(parcel, BarcodeRatio.class);
		size = iM3ParcelHelper.readEnum(parcel, FontSize.class);
		style = iM3ParcelHelper.readEnum(parcel, FontStyle.class);
		barcodeType = iM3ParcelHelper.readEnum(parcel, BarcodeType.class);

		text = parcel.readString();
		code = parcel.readString();
		caption = parcel.readString();
		footer = parcel.readString();
		header = parcel.readString();
		description = parcel.readString();
		image = parcel.readParcelable(null);
		tag = parcel.readString();

		width = parcel.readInt();
		height = parcel.readInt();

		copies = parcel.readInt();
	}

	public enum ElementType {
		Text, Bitmap, Barcode, BarcodeFullWidth, Divider, UnderscoreDivider, LineFeed, Cut
	}

	public enum Alignment {
		Left, Center, Right, FullSplit, FullSplitSingleLine, FullThreeSplit, FullThreeSplitWithPriority, FullSplitOrStaggered
	}

	public enum TextPosition {
		Start, Middle, End
	}

	public enum BarcodeRatio {
		Normal, Narrow, Narrower
	}

	public enum FontSize {
		Normal, Tall, Wide, OneHalf, Double
	}

	public enum FontStyle {
		Normal, Bold, Underline, Inverse, Italic
	}

	/**
	 * An element that never calls setBarcodeType parcels as UpcA.
	 */
	public enum BarcodeType {
		UpcA, UpcE, Ean13, Jan13, Ean8, Jan8, Code39, Itf, Codabar, Code93, Code128, Gs1_128, Gs1_DataBar_Omnidirectional, Gs1_DataBar_Truncated, Gs1_DataBar_Limited, Gs1_DataBar_Expanded
	}

}
