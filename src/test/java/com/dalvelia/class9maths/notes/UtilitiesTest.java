/*
 * Robolectric tests of BitmapSampleSizer, AppStoreType and ScrollingTextView. The sample-size
 * tests set the static maxTextureWidth and maxTextureHeight fields, so the After method resets
 * both to 0, keeping one test's limits from reaching the next.
 */
package com.dalvelia.class9maths.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BitmapSampleSizer, AppStoreType and ScrollingTextView. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	@After
	public void resetTextureSize() {
		BitmapSampleSizer.maxTextureWidth = 0;
		BitmapSampleSizer.maxTextureHeight = 0;
	}

	/**
	 * Fills only outWidth and outHeight, as a bounds-only decode would report them, and asks for
	 * the sample size that fits width by height.
	 */
	private static int sampleSize(int imageWidth, int imageHeight, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = imageWidth;
		options.outHeight = imageHeight;
		return BitmapSampleSizer.calculateSampleSize(options, width, height);
	}

	@Test
	public void sampleSizeIsThePowerOfTwoThatFits() {
		assertEquals(1, sampleSize(1024, 800, 1024, 1024));
		// 3000 by 2000 into 1024 by 1024 needs 4: at 2 the image is still 1500 by 1000, wider than
		// 1024, while at 4 it is 750 by 500.
		assertEquals(4, sampleSize(3000, 2000, 1024, 1024));
		// A texture size of 0 is unknown: the caller's limits stay in force.
		assertEquals(2, sampleSize(3000, 2000, 2000, 2000));
		BitmapSampleSizer.maxTextureWidth = 4096;
		BitmapSampleSizer.maxTextureHeight = 4096;
		assertEquals(2, sampleSize(3000, 2000, 2000, 2000));
	}

	@Test
	public void smallerTextureSizeLowersTheLimits() {
		BitmapSampleSizer.maxTextureWidth = 2048;
		BitmapSampleSizer.maxTextureHeight = 512;
		// The 512 texture height lowers the height limit, so 2000 high needs 4 to reach 500; next,
		// the 512 width cap brings 1000 wide down to 500 with 2.
		assertEquals(4, sampleSize(1000, 2000, 2000, 2000));
		BitmapSampleSizer.maxTextureWidth = 512;
		BitmapSampleSizer.maxTextureHeight = 2048;
		assertEquals(2, sampleSize(1000, 1000, 2000, 2000));
	}

	@Test
	public void storeIsGooglePlay() {
		assertEquals(AppStoreType.GOOGLE_PLAY, AppStoreType.detectStore());
	}

	@Test
	public void scrollingTextViewKeepsReportingFocus() {
		ScrollingTextView view = new ScrollingTextView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Notes").build());
		view.onFocusChanged(true, 0, null);
		view.onFocusChanged(false, 0, null);
		view.onWindowFocusChanged(false);
		assertTrue(view.isFocused());
	}
}
