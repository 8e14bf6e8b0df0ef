/*
 * Stand-in for the Chartboost SDK's delegate: the calls the ad network makes back into the app.
 */
package com.chartboost.sdk;

public interface ChartboostDelegate {
	public void didCacheInterstitial(String location);
	public void didCacheMoreApps();
	public void didClickInterstitial(String location);
	public void didClickMoreApps();
	public void didCloseInterstitial(String location);
	public void didCloseMoreApps();
	public void didDismissInterstitial(String location);
	public void didDismissMoreApps();
	public void didFailToLoadInterstitial(String location);
	public void didFailToLoadMoreApps();
	public void didShowInterstitial(String location);
	public void didShowMoreApps();
	public void didFailToLoadUrl(String url);
	public boolean shouldDisplayLoadingViewForMoreApps();
	public boolean shouldDisplayMoreApps();
	public boolean shouldDisplayInterstitial(String location);
	public boolean shouldRequestInterstitial(String location);
	public boolean shouldRequestInterstitialsInFirstSession();
	public boolean shouldRequestMoreApps();
}
