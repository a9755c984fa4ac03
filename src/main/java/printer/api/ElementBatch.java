package printer.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.selbetia.toolkit.utils.iM3ParcelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable group of print elements; last marks the final batch of a job, and split keeps it only
 * on the final piece.
 */
public class ElementBatch implements Parcelable {

	private List<PrintElement> elements;

	/** Indicator of the last sent batch. */
	private boolean last;

	public ElementBatch() {
	}

	public List<PrintElement> getElements() {
		return elements;
	}

	public boolean isLast() {
		return last;
	}

	public ElementBatch setElements(List<PrintElement> elements) {
		this.elements = elements;
		return this;
	}

	public ElementBatch setLast(boolean last) {
		this.last = last;
		return this;
	}

	/**
	 * This method splits given elements and
	 * returns batches which will contain given length of elements at most.
	 * If batch size length is less than 1, then it will defaults to @250.
	 * 
	 * @param batchLength
	 *            this is batch size
	 * @return list of element batches
	 */
	public List<ElementBatch> split(int batchLength) {

		if (batchLength <= 0) {
			batchLength = 250;
		}

		List<ElementBatch> batches = new ArrayList<>();
		// Null elements give an empty list, while an empty list gives one batch holding this.
		if (elements == null) {
			return batches;
		}

		if (elements.size() <= batchLength) {
			// Fits in one batch, so this same object is returned, not a copy, and its last flag is
			// kept.
			batches.add(this);
		} else {
			List<PrintElement> currentBatchElements = new ArrayList<>();

			for (PrintElement element : elements) {
				currentBatchElements.add(element);
				// Example: 600 elements with length 250 give batches of 250, 250 and 100.
				if (currentBatchElements.size() >= batchLength) {
					ElementBatch batch = new ElementBatch();
					batch.setElements(currentBatchElements);
					batches.add(batch);
					currentBatchElements = new ArrayList<>();
				}
			}

			if (currentBatchElements.size() > 0) {
				ElementBatch currentBatch = new ElementBatch();
				currentBatch.setElements(currentBatchElements);
				batches.add(currentBatch);
			}

			// Only the final piece takes the last flag; all earlier pieces stay false.
			if (batches.size() > 0) {
				batches.get(batches.size() - 1).setLast(this.last);
			}
		}
		return batches;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(elements);
		iM3ParcelHelper.writeBoolean(dest, last);
	}

	public static final Parcelable.Creator<ElementBatch> CREATOR = new Parcelable.Creator<ElementBatch>() {

		public ElementBatch createFromParcel(Parcel in) {
			return new ElementBatch(in);
		}

		public ElementBatch[] newArray(int size) {
			return new ElementBatch[size];
		}
	};

	/**
	 * Create ElementBatch from Parcel
	 */
	public ElementBatch(Parcel parcel) {
		// Reads in the same order writeToParcel writes: elements, then last.
		elements = parcel.createTypedArrayList(PrintElement.CREATOR);
		last = iM3ParcelHelper.readBoolean(parcel);
	}

}
