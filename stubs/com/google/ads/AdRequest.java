// Stand-in for the Google AdMob SDK, which no registry serves; there is no ad network here.
package com.google.ads;

public class AdRequest {
}
