package com.dalvelia.class9maths.notes;

import android.graphics.BitmapFactory;

/**
 * Determines the inSampleSize for BitmapFactory Options so that a decoded image stays within the maximum texture
 * size.
 */
public final class BitmapSampleSizer {
	static int maxTextureWidth; // used only when > 0.
	static int maxTextureHeight;

	/**
	 * Calculates the recommended {@link BitmapFactory.Options#inSampleSize} using the image specifications ({@link
	 * BitmapFactory.Options#outHeight} and {@link BitmapFactory.Options#outWidth}).<br>
	 * <br>
	 * <strong>Note:</strong> the limits are reduced to the maximum texture size when that is smaller than 1024.
	 * 
	 * @param options
	 *            the BitmapFactory.Options holding the image size
	 * @param width
	 *            the width limit, used unless the maximum texture width is below 1024
	 * @param height
	 *            the height limit, used unless the maximum texture height is below 1024
	 * 
	 * @return the recommended inSampleSize
	 */
	static int calculateSampleSize(BitmapFactory.Options options, int width, int height) {
		final int imageHeight = options.outHeight;
		final int imageWidth = options.outWidth;

		int sampleSize = 1;
		int reqWidth = 1024;
		int reqHeight = 1024;

		// A texture size of zero or less is treated as unknown, and 1024 is used instead.
		int maxSize = BitmapSampleSizer.maxTextureWidth > 0 ? BitmapSampleSizer.maxTextureWidth : 1024;

		int max2 = BitmapSampleSizer.maxTextureHeight > 0 ? BitmapSampleSizer.maxTextureHeight : 1024;
		String details = "";

		details += "requested max: " + reqWidth + " x " + reqHeight;
		details += "\r\nmax texture size: " + maxSize + " x " + max2;

		/*
		 * If the texture maximum is smaller than the requested maximum, constrain the limit to it.
		 */
		if (reqWidth > maxSize)
			width = maxSize;
		// reqWidth and reqHeight are fixed at 1024, so the caller's limits are replaced only by a
		// smaller texture maximum. For example, a texture height of 512 makes height 512.
		if (reqHeight > max2)
			height = max2;

		details += "\r\nimage is: " + imageWidth + " x " + imageHeight;

		/*
		 * Double the sample size until the scaled image fits within the width and height limits.
		 */
		while ((imageHeight / sampleSize) > height || (imageWidth / sampleSize) > width) {
			// Sample sizes are powers of two, compared using integer division. For example, a 3000
			// x 2000 image with 1024 limits gives 1500 x 1000 at 2, which is still too wide, so 4
			// is returned.
			sampleSize *= 2;
		}

		return sampleSize;
	}
}
