/*
 * Builds AppActivity through Robolectric's full start-up and checks what onCreate set off: the
 * DDDD log messages in order, an active Flurry session and two loaded interstitials.
 */
package com.talsazo.fruitsaga8017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.flurry.android.FlurryAgent;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void startsTheGameAndItsServices()
	{
		// setup() idles the main looper after each lifecycle step, so the ad loads posted during
		// onCreate have finished here.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals(Arrays.asList("init", "cached true", "cached false"),
			ShadowLog.getLogsForTag("DDDD").stream().map(item -> item.msg).collect(Collectors.toList()));
		assertTrue(FlurryAgent.isSessionActive());
		// Both interstitials have loaded.
		assertTrue(activity.admob.showInmobiAd());
		assertTrue(activity.admob.showAdmobAdReal());
	}
}
