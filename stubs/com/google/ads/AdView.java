// Stand-in for the Google AdMob SDK, which no registry serves; there is no ad network here.
package com.google.ads;

import android.app.Activity;
import android.view.View;

/** A banner that loads nothing and stays an empty view. */
public class AdView extends View {

	public AdView(Activity activity, AdSize size, String key) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
