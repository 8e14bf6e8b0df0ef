/*
 * Stand-in for the old AdMob SDK's AdListener: the calls an ad makes back into the app.
 */
package com.google.ads;

public interface AdListener {
	public void onDismissScreen(Ad ad);
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
	public void onLeaveApplication(Ad ad);
	public void onPresentScreen(Ad ad);
	public void onReceiveAd(Ad ad);
}
