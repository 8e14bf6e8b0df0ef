/*
 * Tests DDAdmob through a real AppActivity under Robolectric. The ad SDK classes here post load
 * results to the main looper, so each test decides when loads finish by idling it or by running
 * one task at a time. What DDAdmob tells the game is read from the DDDD log tag, and game() clears
 * the log so each check sees only what came since. Started intents come from the activity's
 * shadow, and dialogs from ShadowAlertDialog.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.google.ads.InterstitialAd;
import com.inmobi.monetization.IMInterstitial;
import com.talsazo.fruitsaga8017.AppActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DDAdmobTest {
	private static final String PLAY = "https://play.google.com/store/apps/details?id=com.example.fruit";
	/**
	 * Read at class load so restoreZone can undo localeAndTime's change to the process-wide
	 * default zone.
	 */
	private static final TimeZone ZONE = TimeZone.getDefault();
	private AppActivity activity;
	private DDAdmob admob;

	/**
	 * Every test calls this first; admob is the instance AppActivity.onCreate built, so it is only
	 * set afterwards.
	 */
	private void start()
	{
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		admob = activity.admob;
	}
	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
	/** What the game was told since the last call. */
	private static List<String> game()
	{
		List<String> said = ShadowLog.getLogsForTag("DDDD").stream().map(item -> item.msg).collect(Collectors.toList());
		// Clearing makes each call return only the messages since the previous one; a bare game()
		// call drops the start-up messages.
		ShadowLog.clear();
		return said;
	}
	/** The intent chosen through the next chooser the app started, or null. */
	private Intent chosen()
	{
		// getNextStartedActivity also removes the intent, so each is seen once and null means
		// nothing further was started.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		if(chooser == null)
			return null;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
	private static AlertDialog dialog()
	{
		return (AlertDialog)ShadowAlertDialog.getLatestDialog();
	}
	private static void click(int which)
	{
		dialog().getButton(which).performClick();
		idle();
	}
	private String status()
	{
		return String.valueOf(admob.admob_real_status);
	}
	@After
	public void restoreZone()
	{
		TimeZone.setDefault(ZONE);
	}

	@Test
	public void chartboostCachesAForTheNextShowAndBAfterIt()
	{
		start();
		assertEquals(Arrays.asList("init", "cached true", "cached false"), game());
		// The start-up caches end with cached false and isAForNextShow_ false; caching another
		// location then tells the game nothing.
		assertFalse(admob.isAForNextShow_);
		admob.cb_.cacheInterstitial("CCCC");
		idle();
		assertTrue(game().isEmpty());
	}

	@Test
	public void chartboostDisplayPausesResumesAndCachesAgain()
	{
		start();
		// A spy calling through to the existing instance, placed in cb_ so DDAdmob's later
		// cacheMoreApps call can be verified.
		Chartboost cb = spy(admob.cb_);
		admob.cb_ = cb;
		game();
		assertTrue(admob.shouldDisplayInterstitial("AAAA"));
		admob.didShowInterstitial("AAAA");
		admob.didDismissInterstitial("AAAA");
		// The re-cache after the dismiss reports through a posted callback, so cached true appears
		// only after idling.
		idle();
		assertEquals(Arrays.asList("pauseGame", "resumeGame", "cached true"), game());
		assertTrue(admob.shouldDisplayMoreApps());
		admob.didDismissMoreApps();
		assertEquals(Arrays.asList("pauseGame", "resumeGame"), game());
		verify(cb).cacheMoreApps();
	}

	@Test
	public void inmobiShowsWhenReadyAndLoadsTheNext()
	{
		start();
		game();
		assertTrue(admob.showInmobiAd());
		// showInmobiAd returns true at once but shows in a posted task; runOneTask runs only that
		// task, leaving the next load pending.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(Arrays.asList("pauseGame", "resumeGame"), game());
		assertEquals(IMInterstitial.State.LOADING, admob.imAdInterstitial.getState());
		idle();
		assertEquals(IMInterstitial.State.READY, admob.imAdInterstitial.getState());
	}

	@Test
	public void inmobiLoadsFromInitAndWaitsWhileLoading()
	{
		start();
		admob.loadInmobi();
		assertFalse(admob.showInmobiAd());
		admob.imAdInterstitial.stopLoading();
		// Now INIT, the call still returns false, yet READY after idling proves it started a new
		// load instead of showing, and no pauseGame follows.
		assertFalse(admob.showInmobiAd());
		idle();
		assertEquals(IMInterstitial.State.READY, admob.imAdInterstitial.getState());
		assertFalse(game().contains("pauseGame"));
	}

	@Test
	public void admobShowsWhenReadyAndLoadsTheNext()
	{
		start();
		game();
		assertTrue(admob.showAdmobAdReal());
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(Arrays.asList("pauseGame", "resumeGame"), game());
		assertEquals("ADMOB_REAL_STATUS_LOADING", status());
		idle();
		assertEquals("ADMOB_REAL_STATUS_READY", status());
		assertTrue(admob.interstitialAd.isReady());
	}

	@Test
	public void admobRetriesAFailureButNotALoadUnderWay()
	{
		start();
		admob.showAdmobAdReal();
		shadowOf(Looper.getMainLooper()).runOneTask();
		admob.onReceiveAd(new InterstitialAd(activity, "another"));
		assertEquals("ADMOB_REAL_STATUS_LOADING", status());
		admob.interstitialAd.stopLoading();
		// With the load stopped by hand and the status still LOADING, this call returns false and
		// starts nothing, as the idle below leaves it LOADING.
		assertFalse(admob.showAdmobAdReal());
		idle();
		assertEquals("ADMOB_REAL_STATUS_LOADING", status());
		// A failure for the current ad lets the next call start a fresh load, which the idle turns
		// READY.
		admob.onFailedToReceiveAd(admob.interstitialAd, null);
		assertFalse(admob.showAdmobAdReal());
		idle();
		assertEquals("ADMOB_REAL_STATUS_READY", status());
	}

	@Test
	public void stopLoadingStopsBothAds()
	{
		start();
		admob.showAdmobAdReal();
		admob.showInmobiAd();
		shadowOf(Looper.getMainLooper()).runOneTask();
		shadowOf(Looper.getMainLooper()).runOneTask();
		// Cancels both pending loads: the AdMob ad never becomes ready and its status stays
		// LOADING, while InMobi drops back to INIT.
		admob.stopLoading();
		idle();
		assertFalse(admob.interstitialAd.isReady());
		assertEquals("ADMOB_REAL_STATUS_LOADING", status());
		assertEquals(IMInterstitial.State.INIT, admob.imAdInterstitial.getState());
	}

	@Test
	public void promoDialogOpensTheStore()
	{
		start();
		// Title, message, link, then two button labels; the negative button opens the link through
		// a chooser.
		admob.showAd("Please give 5 stars!", "It helps us", PLAY, "Sorry", "I Like It");
		idle();
		assertEquals("Please give 5 stars!", shadowOf(dialog()).getTitle());
		assertEquals("It helps us", shadowOf(dialog()).getMessage());
		click(DialogInterface.BUTTON_NEGATIVE);
		Intent store = chosen();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The https Play link becomes the market URI for the same app id.
		assertEquals(Uri.parse("market://details?id=com.example.fruit"), store.getData());
	}

	@Test
	public void promoDialogShowsOneAtATimeAndNotRightAfterLeaving()
	{
		start();
		admob.showAd("one", "m", "https://example.com/fruit", "Go", "Close");
		admob.showAd("two", "m", PLAY, "Go", "Close");
		idle();
		assertEquals("one", shadowOf(dialog()).getTitle());
		click(DialogInterface.BUTTON_POSITIVE);
		assertNull(chosen());
		admob.showAd("three", "m", "https://example.com/fruit", "Go", "Close");
		idle();
		assertEquals("three", shadowOf(dialog()).getTitle());
		click(DialogInterface.BUTTON_NEGATIVE);
		// A link that is not a Play Store page opens unchanged, while the positive button above
		// opened nothing.
		assertEquals(Uri.parse("https://example.com/fruit"), chosen().getData());
		// Right after leaving through a link, this call and the next one after an InMobi show are
		// dropped; only the third call shows.
		admob.showAd("swallowed", "m", PLAY, "Go", "Close");
		idle();
		assertEquals("three", shadowOf(dialog()).getTitle());
		admob.showInmobiAd();
		idle();
		admob.showAd("swallowed too", "m", PLAY, "Go", "Close");
		idle();
		assertEquals("three", shadowOf(dialog()).getTitle());
		admob.showAd("four", "m", PLAY, "Go", "Close");
		idle();
		assertEquals("four", shadowOf(dialog()).getTitle());
	}

	@Test
	public void rateDialogOpensTheStoreAndRatesNoMore()
	{
		start();
		game();
		admob.showRate("Fruit", PLAY);
		idle();
		assertEquals("Rate Fruit", shadowOf(dialog()).getTitle());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Uri.parse("market://details?id=com.example.fruit"), chosen().getData());
		// The store button also tells the game neverRate, inside the pause and resume around the
		// dialog.
		assertEquals(Arrays.asList("pauseGame", "neverRate", "resumeGame"), game());
	}

	@Test
	public void rateDialogLaterNeverAndCancelEachResume()
	{
		start();
		game();
		admob.showRate("Fruit", PLAY);
		idle();
		click(DialogInterface.BUTTON_NEUTRAL);
		assertNull(chosen());
		assertEquals(Arrays.asList("pauseGame", "resumeGame"), game());
		admob.showRate("Fruit", PLAY);
		idle();
		// Positive opens nothing but, like the store button, sends neverRate.
		click(DialogInterface.BUTTON_POSITIVE);
		assertNull(chosen());
		assertEquals(Arrays.asList("pauseGame", "neverRate", "resumeGame"), game());
		admob.showRate("Fruit", PLAY);
		idle();
		dialog().cancel();
		idle();
		assertEquals(Arrays.asList("pauseGame", "resumeGame"), game());
	}

	private Intent shared() throws InterruptedException
	{
		Intent chooser = null;
		// Polls up to 500 times at 10 ms, about 5 seconds, without idling the main looper,
		// allowing for a chooser started from another thread after doShare returns.
		for(int i = 0; i < 500 && chooser == null; i++)
		{
			Thread.sleep(10);
			chooser = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Fruit", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Come and play", send.getStringExtra(Intent.EXTRA_TEXT));
		return send;
	}

	@Test
	public void shareSendsThePictureOrTheText() throws InterruptedException
	{
		start();
		admob.doShare("Fruit", "Come and play", "/sdcard/shot.png");
		Intent send = shared();
		// With an image path the share is a PNG attached as a file URI; without one, it is plain
		// text only.
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		admob.doShare("Fruit", "Come and play", null);
		send = shared();
		assertEquals("text/plain", send.getType());
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void sdCardPathWhenMountedWithRoom()
	{
		start();
		File dir = Environment.getExternalStorageDirectory();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Arguments are total, free and available blocks; at ShadowStatFs's 4096-byte blocks, 2048
		// available blocks is 8 MiB, enough here, while the 1024 below, 4 MiB, gets null.
		ShadowStatFs.registerStats(dir, 4096, 2048, 2048);
		assertEquals(dir.getPath() + "/shot.png", admob.getSDCardPath("shot.png"));
	}

	@Test
	public void sdCardPathIsNullUnmountedOrFull()
	{
		start();
		File dir = Environment.getExternalStorageDirectory();
		ShadowStatFs.registerStats(dir, 4096, 2048, 2048);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertNull(admob.getSDCardPath("shot.png"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(dir, 4096, 1024, 1024);
		assertNull(admob.getSDCardPath("shot.png"));
	}

	@Test
	public void appFactsComeFromTheManifest()
	{
		start();
		assertEquals("com.talsazo.fruitsaga8017", admob.getAppID());
		assertEquals("1.0", admob.getAppVersionName());
		assertEquals("Game", admob.getAppTitle());
		assertEquals(activity.getApplicationInfo().sourceDir, admob.getExeFile());
		assertNotNull(admob.getExeFile());
	}

	@Test
	public void deviceFacts()
	{
		start();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		ShadowBuild.setManufacturer("Maker");
		ShadowBuild.setModel("Model 7");
		ShadowBuild.setVersionRelease("15");
		assertEquals("a1b2c3", admob.getDeviceID());
		assertEquals("Maker", admob.getManufacturer());
		assertEquals("Android", admob.getAndroidOSType());
		assertEquals("15", admob.getAndroidOSVersion());
		assertEquals("Model 7", admob.getAndroidModelType());
	}

	@Test
	public void deviceIdWithoutAndroidId()
	{
		start();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
		// With no ANDROID_ID the fixed fallback device_id comes back.
		assertEquals("device_id", admob.getDeviceID());
	}

	@Test
	public void localeAndTime()
	{
		RuntimeEnvironment.setQualifiers("fr-rCA");
		start();
		assertEquals("CA", admob.getCountry());
		assertEquals("fr", admob.getLanguage());
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		// Asia/Kolkata is UTC+5:30 with no daylight saving, so 5 × 60 + 30 = 330 minutes.
		assertEquals("330", admob.getTimezoneInMinute());
		// Readings taken before and after bracket DDAdmob's own, so a second or a day ticking over
		// in between still passes.
		String[] before = now();
		String[] got = {admob.getLocaleDate(), admob.getLocaleTime(), admob.getLocaleWeekDay()};
		String[] after = now();
		for(int i = 0; i < 3; i++)
			assertTrue(got[i], got[i].equals(before[i]) || got[i].equals(after[i]));
	}
	private static String[] now()
	{
		Date now = new Date();
		// getDayOfWeek runs from 1 for Monday to 7 for Sunday, and % 7 maps Sunday to 0, so Monday
		// gives 1 and Saturday 6.
		return new String[] {
			new SimpleDateFormat("yyyy-MM-dd").format(now),
			new SimpleDateFormat("HH:mm:ss").format(now),
			"" + "0123456".charAt(java.time.LocalDate.now().getDayOfWeek().getValue() % 7)
		};
	}

	@Test
	public void analyticsReachFlurry()
	{
		start();
		// CALLS_REAL_METHODS keeps Flurry working while the static calls are recorded; closing the
		// mock ends the recording for later tests.
		try(MockedStatic<FlurryAgent> flurry = mockStatic(FlurryAgent.class, CALLS_REAL_METHODS))
		{
			admob.doLogEvent("level", true);
			admob.doLogEventEndTimed("level");
			flurry.verify(() -> FlurryAgent.logEvent("level", true));
			flurry.verify(() -> FlurryAgent.endTimedEvent("level"));
		}
	}
}
