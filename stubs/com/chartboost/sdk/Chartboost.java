/*
 * Stand-in for the Chartboost SDK (an ad service, not rebuilt here): one shared instance that
 * caches an ad when the delegate allows it and reports the cache later on the main looper, as the
 * network would.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Chartboost {
	private static Chartboost shared_ = null;
	private ChartboostDelegate delegate_ = null;

	public static Chartboost sharedChartboost()
	{
		if(shared_ == null)
			shared_ = new Chartboost();
		return shared_;
	}
	/**
	 * Keeps only the delegate, ignoring the activity, app id and signature the SDK uses to
	 * identify the app.
	 */
	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate)
	{
		delegate_ = delegate;
	}
	public void startSession()
	{
	}
	public void cacheInterstitial(final String location)
	{
		final ChartboostDelegate delegate = delegate_;
		if(!delegate.shouldRequestInterstitial(location))
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				delegate.didCacheInterstitial(location);
			}
		});
	}
	public void cacheMoreApps()
	{
		final ChartboostDelegate delegate = delegate_;
		if(!delegate.shouldRequestMoreApps())
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				delegate.didCacheMoreApps();
			}
		});
	}
}
