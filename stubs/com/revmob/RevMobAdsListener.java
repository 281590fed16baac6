// Stand-in for the RevMob SDK, which no registry serves; there is no ad network here.
package com.revmob;

public interface RevMobAdsListener {

	void onRevMobAdNotReceived(String message);

	void onRevMobAdReceived();

	void onRevMobAdDismiss();

	void onRevMobAdDisplayed();

	void onRevMobAdClicked();
}
