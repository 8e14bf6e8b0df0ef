/*
 * Stand-in for the old AdMob SDK's InterstitialAd (an ad service, not rebuilt here): a load is
 * received later on the main looper, as from the network; there is no screen for a person to
 * close, so show() presents and dismisses at once.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler handler_ = new Handler(Looper.getMainLooper());
	private AdListener listener_ = null;
	private Runnable pending_ = null;
	private boolean ready_ = false;

	/**
	 * Activity and ad unit id are ignored.
	 */
	public InterstitialAd(Activity activity, String adUnitId)
	{
	}
	public void setAdListener(AdListener listener)
	{
		listener_ = listener;
	}
	/**
	 * The request is ignored and every load succeeds; the SDK can report onFailedToReceiveAd.
	 */
	public void loadAd(AdRequest request)
	{
		stopLoading();
		pending_ = new Runnable() {
			@Override
			public void run() {
				pending_ = null;
				ready_ = true;
				listener_.onReceiveAd(InterstitialAd.this);
			}
		};
		handler_.post(pending_);
	}
	public boolean isReady()
	{
		return ready_;
	}
	public void show()
	{
		if(!ready_)
			return;
		ready_ = false;
		listener_.onPresentScreen(this);
		listener_.onDismissScreen(this);
	}
	public void stopLoading()
	{
		if(pending_ != null)
		{
			handler_.removeCallbacks(pending_);
			pending_ = null;
		}
	}
}
