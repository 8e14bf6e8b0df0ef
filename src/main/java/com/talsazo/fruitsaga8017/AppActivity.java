/*
 * Loads the native game library with the class; onCreate builds the DDAdmob helper, initializes
 * Flurry with its key, then starts its three ad services in turn.
 */
package com.talsazo.fruitsaga8017;

import android.app.Activity;
import android.os.Bundle;

import com.flurry.android.FlurryAgent;

import org.cocos2dx.lib.DDAdmob;

public class AppActivity extends Activity {
	static {
		System.loadLibrary("game");
	}
	public DDAdmob admob = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		admob = new DDAdmob(this);
		new FlurryAgent.Builder().build(this, admob.getFlurryKey());
		admob.startAdmob();
		admob.startInmobi();
		admob.startAdmobReal();
	}
}
