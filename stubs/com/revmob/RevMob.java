// Stand-in for the RevMob SDK, which no registry serves; there is no ad network here.
package com.revmob;

import android.app.Activity;

public class RevMob {

	public static RevMob start(Activity activity, String appId) {
		return new RevMob();
	}

	/** No ad can come, so the listener is told so. */
	public void openAdLink(Activity activity, RevMobAdsListener listener) {
		listener.onRevMobAdNotReceived("no ad network");
	}
}
