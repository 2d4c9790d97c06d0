// Stand-in for Google's Mobile Ads SDK, which no registry here serves: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
	private static final int BANNER_HEIGHT = 50;

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Fixed 50 dp height here; the real SDK derives it per device.
	 */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		return new AdSize(width, BANNER_HEIGHT);
	}
}
