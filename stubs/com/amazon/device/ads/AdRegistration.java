// Stand-in for the Amazon Mobile Ads SDK, which no registry serves; there is no ad network here.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {

	public static void setAppKey(Context context, String key) {
	}
}
