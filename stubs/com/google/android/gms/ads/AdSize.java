// Plain stand-in for the ad service: no ads are fetched. Stands in for the ads SDK's AdSize, as news.java reaches it through JavaObject.
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp: the adaptive banner is as wide as asked and 50 dp high. */
public final class AdSize {
	private final int widthDp;
	private final int heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}

	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
		// Always 50 dp high here; the ads SDK derives the adaptive height from the screen.
		return new AdSize(widthDp, 50);
	}

	public int getWidthInPixels(Context context) {
		return (int) (widthDp * context.getResources().getDisplayMetrics().density);
	}

	public int getHeightInPixels(Context context) {
		return (int) (heightDp * context.getResources().getDisplayMetrics().density);
	}
}
