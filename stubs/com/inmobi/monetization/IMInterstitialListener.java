/*
 * Stand-in for the InMobi 4 SDK's listener: the calls an interstitial makes back into the app.
 */
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {
	public void onDismissInterstitialScreen(IMInterstitial interstitial);
	public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode error);
	public void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params);
	public void onInterstitialLoaded(IMInterstitial interstitial);
	public void onLeaveApplication(IMInterstitial interstitial);
	public void onShowInterstitialScreen(IMInterstitial interstitial);
}
