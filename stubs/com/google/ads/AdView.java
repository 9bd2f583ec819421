/*
 * Stand-in for the ad service's banner view: ads are a service that is not rebuilt here.
 * It is a plain, empty View that shows nothing and loads nothing; only the members that
 * Menu and Game call are present.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** Asks for an ad: the stand-in has no ad service, so nothing is shown. */
	public void loadAd(AdRequest request) {
	}

	/** Frees the banner: the stand-in holds nothing. */
	public void destroy() {
	}
}
