/*
 * Stand-in for the InMobi 4 SDK's IMInterstitial (an ad service, not rebuilt here): a load turns
 * READY later on the main looper, as from the network; there is no screen for a person to close,
 * so show() goes back to INIT at once.
 */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IMInterstitial {
	public enum State
	{
		INIT,
		LOADING,
		READY
	}
	private final Handler handler_ = new Handler(Looper.getMainLooper());
	private IMInterstitialListener listener_ = null;
	private Runnable pending_ = null;
	private State state_ = State.INIT;

	/**
	 * Activity and app id are ignored.
	 */
	public IMInterstitial(Activity activity, String appId)
	{
	}
	public void setIMInterstitialListener(IMInterstitialListener listener)
	{
		listener_ = listener;
	}
	/**
	 * Every load succeeds here; the SDK can report onInterstitialFailed.
	 */
	public void loadInterstitial()
	{
		stopLoading();
		state_ = State.LOADING;
		pending_ = new Runnable() {
			@Override
			public void run() {
				pending_ = null;
				state_ = State.READY;
				listener_.onInterstitialLoaded(IMInterstitial.this);
			}
		};
		handler_.post(pending_);
	}
	public State getState()
	{
		return state_;
	}
	public void show()
	{
		if(state_ != State.READY)
			return;
		state_ = State.INIT;
		listener_.onShowInterstitialScreen(this);
		listener_.onDismissInterstitialScreen(this);
	}
	public void stopLoading()
	{
		if(pending_ != null)
		{
			handler_.removeCallbacks(pending_);
			pending_ = null;
			state_ = State.INIT;
		}
	}
}
