/*
 * Stand-in for the ad service's banner sizes: ads are a service that is not rebuilt here.
 * Only the BANNER size that Menu and Game name is present.
 */
package com.google.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
