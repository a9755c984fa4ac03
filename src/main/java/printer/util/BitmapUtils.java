package printer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.nio.ByteBuffer;

/**
 * BitmapUtils
 */
public final class BitmapUtils {

	/**
	 * Determines a sample size based on the size of the view into which the image will be placed.
	 * 
	 * @param options
	 *            {@link BitmapFactory.Options}
	 * @param reqWidth
	 *            requested width
	 * @param reqHeight
	 *            requested height
	 * @return sample size
	 */
	private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Reads outHeight and outWidth, so options must come from a bounds-only decode.
		final int height = options.outHeight;
		final int width = options.outWidth;

		int inSampleSize = 1;

		// Example: 4000x3000 image, request 1000x750. Halves are 2000x1500, factor 2 gives
		// 1000x750, which is not larger, so the loop stops at 2 and the decoded image is
		// 2000x1500.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
	/**
	 * Given a path decodes into memory in a sample size that will be sufficient for displaying the image with the given dimensions on the screen.
	 * 
	 * @param imagePath
	 *            full path name of a file
	 * @param reqWidth
	 *            requested width
	 * @param reqHeight
	 *            requested height
	 * @return Bitmap object
	 */
	public static Bitmap decodeSampledFile(String imagePath, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set this decode returns null and only fills the dimensions, so
		// no pixel memory is allocated.
		BitmapFactory.decodeFile(imagePath, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// BitmapFactory returns null if the file is missing or cannot be decoded.
		return BitmapFactory.decodeFile(imagePath, options);
	}

	/**
	 * Converts bitmap to array of integer.
	 * 
	 * @param bitmap
	 *            bitmap to be converted
	 * @return int array if input bitmap is not null
	 */
	public static int [] toIntArray(Bitmap bitmap) {

		if (bitmap == null) {
			return null;
		}

		// getByteCount does not exist before API 12, so row bytes times height gives the same
		// total there.
		ByteBuffer byteBuffer = ByteBuffer.allocate((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) ? bitmap.getByteCount() : bitmap.getRowBytes()
				* bitmap.getHeight());
		bitmap.copyPixelsToBuffer(byteBuffer);
		byte [] byteData = byteBuffer.array();
		// One int per byte, not per pixel: an ARGB_8888 10x10 bitmap gives 400 values, each from 0
		// to 255.
		int [] intData = new int [byteData.length];
		for (int i = 0; i < intData.length; i++) {

			// store each byte as its unsigned value
			intData [i] = byteData [i] & 0xFF;
		}
		return intData;
	}

}// end of <<BitmapUtils>>
