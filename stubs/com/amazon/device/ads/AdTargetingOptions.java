// Stand-in for the Amazon Mobile Ads SDK, which no registry serves; there is no ad network here.
package com.amazon.device.ads;

public class AdTargetingOptions {
}
