/*
 * Stand-in for the InMobi 4 SDK's entry point (an ad service, not rebuilt here).
 */
package com.inmobi.commons;

import android.app.Activity;

public class InMobi {
	/**
	 * Does nothing here; the SDK sets itself up with this app id.
	 */
	public static void initialize(Activity activity, String appId)
	{
	}
}
