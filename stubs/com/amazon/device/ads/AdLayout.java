// Stand-in for the Amazon Mobile Ads SDK, which no registry serves; there is no ad network here.
package com.amazon.device.ads;

import android.app.Activity;
import android.view.View;

/** A banner that loads nothing and stays an empty view. */
public class AdLayout extends View {

	public enum AdSize {
		AD_SIZE_320x50, AD_SIZE_600x90
	}

	public AdLayout(Activity activity, AdSize size) {
		super(activity);
	}

	public void loadAd(AdTargetingOptions options) {
	}

	public void destroy() {
	}
}
