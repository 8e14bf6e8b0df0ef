/*
 * Bridges a Cocos2d-x game's native code to Android for ads, rating and ad dialogs, sharing,
 * analytics and device or app information. Native code calls the public methods from its own
 * thread. Calls that need UI work post a numbered Message to a Handler, which runs the matching
 * do* or load/show method on the thread that built this object. The AdMob interstitial keeps a
 * small status machine updated by its AdListener callbacks. The Chartboost and InMobi callbacks,
 * and the rate dialog, call the native pauseGame and resumeGame in pairs so the game stops while
 * an ad or dialog is on screen.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * Acts as the listener for all three ad SDKs at once, so every callback below arrives on this
 * single object.
 */
public class DDAdmob implements ChartboostDelegate, IMInterstitialListener, AdListener{
	
	/**
	 * Set after sending the user away from the app (store link, share sheet, interstitial show).
	 * The next doAd call consumes it and shows nothing.
	 */
	private boolean isSkipNextFGEvent = false;
	/**
	 * Keeps dialogs from stacking. doAd and doRate return early while it is true, and every button
	 * and cancel path clears it.
	 */
	private boolean isShowingDialog = false;
	/**
	 * Uses the no-argument Handler constructor, so messages run on the Looper of the thread that
	 * created it (the one that constructed DDAdmob).
	 */
	private static class DDAdmobHandler extends Handler {
	    public DDAdmob owner;
	    /**
	     * Dispatches on msg.what: 1 is rate, 2 is ad dialog, 3 and 4 are InMobi show and load, 5
	     * and 6 are AdMob show and load. Any other code is ignored.
	     */
	    @Override
	    public void handleMessage(Message msg) {
	    	switch(msg.what)
	    	{
	    	// obj must be the two-item list built by showRate: app name, then URL.
	    	case 1:
	    		ArrayList<String> l1 = (ArrayList<String>)msg.obj;
	    		owner.doRate(l1.get(0),l1.get(1));
	    		break;
	    	// obj must be the five-item list built by showAd, in the order doAd takes its
	    	// arguments.
	    	case 2:
	    		ArrayList<String> l2 = (ArrayList<String>)msg.obj;
	    		owner.doAd(l2.get(0),l2.get(1),l2.get(2),l2.get(3),l2.get(4));
	    		break;
	    	case 3:
	    		owner.showInmobiUI();
	    		break;
	    	case 4:
	    		owner.loadInmobi();
	    		break;
	    	case 5:
	    		owner.showAdmobRealUI();
	    		break;
	    	case 6:
	    		owner.loadAdmobReal();
	    		break;
	    		
	    	}
	    	
	    };
	}
	public DDAdmobHandler myHandle = null;
	public Activity activity_ = null;
	public Application application_ = null;
	public Context applicationContext_ = null;
	public Chartboost cb_ = null;
	public DDAdmob(Activity activity)
	{
		// Created here so the dialogs and ad calls it dispatches run on the constructing thread,
		// not on the caller of showAd or showRate.
		myHandle = new DDAdmobHandler();
		myHandle.owner = this;
		activity_ = activity;		
		application_ = activity.getApplication();
		applicationContext_ = activity.getApplicationContext();
		
		cb_ = Chartboost.sharedChartboost();
		
		// Starting in ERROR means that, until startAdmobReal marks its load LOADING, the first
		// showAdmobAdReal call finds the ad not ready and posts a load.
		admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_ERROR;
		
		// Called last, so every field above is set before native code gets this object.
		init();
		

		
	}
	public boolean isAForNextShow_ = true;
	/**
	 * Logs at error level under a fixed tag, so messages show even with verbose logging filtered.
	 */
	public static void log(String s)
	{
		Log.e("DDDD",s);
	}
	public native void init();
	/**
	 * AdMob interstitial lifecycle: LOADING is set when a request goes out, READY in onReceiveAd,
	 * SHOWING in onPresentScreen and ERROR on a failed load.
	 */
	private enum ADMOB_REAL_STATUS
	{
		ADMOB_REAL_STATUS_ERROR,
		ADMOB_REAL_STATUS_LOADING,
		ADMOB_REAL_STATUS_READY,
		ADMOB_REAL_STATUS_SHOWING
	}
	public ADMOB_REAL_STATUS admob_real_status;
	IMInterstitial  imAdInterstitial = null;

	/**
	 * Must run before showInmobiAd, loadInmobi or stopLoading, because imAdInterstitial stays null
	 * until then. The first load starts right away.
	 */
	public void startInmobi(){
		InMobi.initialize(activity_, "YOUR_INMOBI_APP_ID");

		imAdInterstitial = new IMInterstitial(activity_, "YOUR_INMOBI_APP_ID");	 
		imAdInterstitial.setIMInterstitialListener(this);	
		imAdInterstitial.loadInterstitial();
	}
 
	
	InterstitialAd interstitialAd = null;
	public void startAdmobReal(){
		 interstitialAd = new InterstitialAd(activity_, "YOUR_ADMOB_AD_UNIT_ID");
		 interstitialAd.setAdListener(this); 
		  AdRequest adRequest = new AdRequest();
		  // Marked LOADING before the request, so a showAdmobAdReal call during the load does not
		  // post a second one.
		  admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_LOADING;
		  interstitialAd.loadAd(adRequest);
	}
	
	public native String getFlurryKey();
	public native String getAdmobID();
	public native String getAdmobSign();
	
    /**
     * Starts a Chartboost session with the ID and signature from native code, then caches both
     * interstitial locations and the more-apps page so the first show has content ready.
     */
    public void startAdmob()
    {
		String app_id = getAdmobID();
		String app_signature = getAdmobSign();
		 
		cb_.onCreate(activity_, app_id, app_signature, this);
				
		cb_.startSession();
		{
			cb_.cacheInterstitial("AAAA");
			cb_.cacheInterstitial("BBBB");
			cb_.cacheMoreApps();
		}
		

    }    
	 /**
	  * Tells native code which location finished caching: true for "AAAA", false for "BBBB". Other
	  * locations are ignored.
	  */
	 @Override
	    public void didCacheInterstitial(String location) {
	        if ( "AAAA".equals(location) )
	        	cached(true);
	        else if ( "BBBB".equals(location) )
	        	cached(false);
	    }
	 @Override
	    public void didCacheMoreApps() {
	    }

	 @Override
	    public void didClickInterstitial(String location) {
	    }

	 @Override
	    public void didClickMoreApps() {
	    }

	 @Override
	    public void didCloseInterstitial(String location) {
	    }

	 @Override
	    public void didCloseMoreApps() {
	         
	    }

	 /**
	  * Pairs with the pauseGame in shouldDisplayInterstitial.
	  */
	 @Override
	    public void didDismissInterstitial(String location) {
		    resumeGame();
	    }

	 @Override
	    public void didDismissMoreApps() {
		    resumeGame();
	        cb_.cacheMoreApps();
	    }

	 @Override
	    public void didFailToLoadInterstitial(String location) {
	       
	    }

	 @Override
	    public void didFailToLoadMoreApps() {
	    }

	 @Override
	    public void didShowInterstitial(String location) {
		 
	        // Recaches the location just shown, so the next request for it can show without
	        // waiting.
	        cb_.cacheInterstitial(location);
	    }

	 @Override
	    public void didShowMoreApps() {
	    }

	 @Override
	    public void didFailToLoadUrl(String arg0) {
	        
	    }

	 @Override
	    public boolean shouldDisplayLoadingViewForMoreApps() {
	         
	        return true;
	    }

	 @Override
	    public boolean shouldDisplayMoreApps() {
		    pauseGame();
	        return true;
	    }

	 /**
	  * Returning true lets the ad display. The game is paused first, and didDismissInterstitial
	  * resumes it.
	  */
	 @Override
	    public boolean shouldDisplayInterstitial(String location) {
		    pauseGame();
	        return true;
	    }

	 @Override
	    public boolean shouldRequestInterstitial(String location) {
	        return true;
	    }

	 @Override
	    public boolean shouldRequestInterstitialsInFirstSession() {
	        return true;
	    }

	 @Override
	    public boolean shouldRequestMoreApps() {
	        return true;
	    }

	public String getAppID()
	{
		return applicationContext_.getPackageName();
	}
	/**
	 * Falls back to "device_id" when the secure setting is null or the lookup throws, so callers
	 * never get null.
	 */
	public String getDeviceID()
	{
		String androidId = "device_id";
		try
		{
		    androidId = Settings.Secure.getString(applicationContext_.getContentResolver(), Settings.Secure.ANDROID_ID);
		    if(androidId != null)
		    {
		    	return androidId;
		    }
		}
		catch(Exception e){}				
		return "device_id";
	}
	public String getManufacturer()
	{
		String manufacturer=android.os.Build.MANUFACTURER;	
		return manufacturer;
	}
	/**
	 * Returns "app_version" if the package is not found. Otherwise versionName from the manifest.
	 */
	public String getAppVersionName()
	{
		  PackageManager pm = applicationContext_.getPackageManager();
		  PackageInfo pi = null;
		  String str_pi = "app_version";
		  try {
		   pi = pm.getPackageInfo(applicationContext_.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		  } catch (PackageManager.NameNotFoundException e) {
			  return str_pi;
		  }
		  
		  str_pi = pi.versionName;
		  return str_pi;

	}
	/**
	 * Any failure while loading the label leaves the fallback "app_title".
	 */
	public String getAppTitle()
	{
		String title = "app_title";
		PackageManager pm = applicationContext_.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(applicationContext_.getPackageName(), 0);
	        ApplicationInfo ai = pi.applicationInfo;
	        title = ai.loadLabel(pm).toString();

		} catch (Exception e) {
		}
		return title;
	}
	public String getAndroidOSType()
	{
		return "Android";
	}
	/**
	 * Locale.getCountry gives an empty string when the locale has no region, so callers may see
	 * "".
	 */
	public String getCountry()
	{
		String str = application_.getResources().getConfiguration().locale.getCountry();
		return str;
	}
	public String getLanguage()
	{
		String str = application_.getResources().getConfiguration().locale.getLanguage();
		return str;
	}
    /**
     * Uses the device's default time zone. Each call builds its own SimpleDateFormat, so no
     * formatter is shared between threads.
     */
    public String getLocaleDate() {
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	Date now = new Date();
        String date = sdf.format(now);
    	return date;
    }

    public String getLocaleTime() {
    	SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    	Date now = new Date();
        String time = sdf.format(now);
        return time;
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives "0" to "6" with
     * Sunday as "0".
     */
    public String getLocaleWeekDay() {
        Calendar cal = Calendar.getInstance();  
    	String weekday = "" + (cal.get(Calendar.DAY_OF_WEEK)-1);
        return weekday;
    }

    /**
     * Raw offset ignores daylight saving. For example, UTC+5:30 is 19800000 ms, giving "330".
     * Zones west of UTC give negative values.
     */
    public String getTimezoneInMinute() {
    	TimeZone tm = TimeZone.getDefault();
    	String gmt = ""+(tm.getRawOffset()/1000/60);
    	return gmt;
    }
    	
	public String getAndroidOSVersion()
	{
		String str = android.os.Build.VERSION.RELEASE;
		return str;
	}
	public String getAndroidModelType()
	{
		String str = android.os.Build.MODEL;
		return str;
	}
	/****
	 *  showAd( for example )
		"Please give 5 stars!"
		"It will help us to create more good games("I like you" with a pic from temple run etc ...)"
		url
		"Sorry"
		"I Like It"
	 */	
	public void showAd(String title,String message,String url,String openLabel,String closeLabel)
	{
		// Copies the five strings into a list and posts message 2, so doAd builds the dialog on
		// the handler's thread.
		ArrayList<String> arr = new ArrayList<String>();
		arr.add(title);		
		arr.add(message);
		arr.add(url);
		arr.add(openLabel);
		arr.add(closeLabel);
		Message k = new Message();
		k.obj = arr;
		k.what = 2;
		myHandle.sendMessage(k);
		
	}	
	/**
	 * Shows a two-button dialog whose open button launches url. It skips everything while another
	 * dialog is up, or once right after the user was sent out of the app.
	 */
	public void doAd(final String title,final String message,final String url,final String openLabel,final String closeLabel)
	{
		if(isShowingDialog)
			return;
		// The skip is consumed here, so only one ad dialog is suppressed per trip out of the app.
		if(isSkipNextFGEvent)
		{
			isSkipNextFGEvent = false;
			return;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity_);
		builder.setTitle(title);
		builder.setMessage(message);
		
		isShowingDialog = true;
		
		final DDAdmob admob = this;
		DialogInterface.OnCancelListener cancelClick = new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				admob.isShowingDialog = false;
			}  
        };  
		builder.setOnCancelListener(cancelClick);
		  
		DialogInterface.OnClickListener openClick = new DialogInterface.OnClickListener() {
			
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Set before leaving, so the doAd call that follows the return to the app shows
				// nothing.
				admob.isSkipNextFGEvent = true;
				if(url.indexOf("details?id=")>=0){
					try{
						String local = "market://details?id="+url.substring( url.indexOf("details?id=")+"details?id=".length());
					           
						Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(local)), "Open");                            
						activity_.startActivity(intent);
					}catch(Exception e){
						// If starting the market URI throws, the same package suffix is tried as a
						// web store URL.
						String local =  "https://play.google.com/store/apps/details?id="+url.substring( url.indexOf("details?id=")+"details?id=".length());

						Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(local)), "Open");                            
						activity_.startActivity(intent);
					}
				}else{
					// In this branch the URL has no "details?id=", so it is opened exactly as
					// given.
					String local =  url.indexOf("details?id=")>=0?
							("https://play.google.com/store/apps/details?id="+url.substring( url.indexOf("details?id=")+"details?id=".length()))
							:url;

					Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(local)), "Open");                            
					activity_.startActivity(intent);
				} 
				admob.isShowingDialog = false;
			}
		};  
		
		
		DialogInterface.OnClickListener closeClick = new DialogInterface.OnClickListener() {
			
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				admob.isShowingDialog = false;
			}
		};  
		
		// The negative button (openLabel) is the one that opens url. The positive button
		// (closeLabel) only closes the dialog.
		builder.setPositiveButton(closeLabel,closeClick);
		builder.setNegativeButton(openLabel, openClick);
		
		AlertDialog ad= builder.create();
		ad.show();	
	}
	/**
	 * Packs name and URL into a list and posts message 1, so doRate runs on the handler's thread.
	 */
	public void showRate(String appName,String url)
	{
		ArrayList<String> arr = new ArrayList<String>();
		arr.add(appName);
		arr.add(url);
		Message k = new Message();
		k.what = 1;
		k.obj = arr;
		myHandle.sendMessage(k);
	}
	/**
	 * Unlike doAd, it ignores isSkipNextFGEvent and pauses the game. Cancel and each of the three
	 * buttons resume it.
	 */
	public void doRate(final String appName,final String url)
    {
		if(isShowingDialog)
			return;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity_);
		builder.setTitle("Rate "+appName);
		builder.setMessage("Please rate or review "+appName+" on Google Play to give us valuable feedback!");
		
		isShowingDialog = true;
		pauseGame();
		final DDAdmob admob = this;
		DialogInterface.OnCancelListener cancelClick = new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				admob.isShowingDialog = false;
				admob.resumeGame();
			}  
        };  
		builder.setOnCancelListener(cancelClick);
		  
		DialogInterface.OnClickListener rateClick = new DialogInterface.OnClickListener() {
			
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				admob.isSkipNextFGEvent = true;
				if(url.indexOf("details?id=")>=0){
					try{
						String local = "market://details?id="+url.substring( url.indexOf("details?id=")+"details?id=".length());
					           
						Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(local)), "Open");                            
						activity_.startActivity(intent);
					}catch(Exception e){
						String local =  "https://play.google.com/store/apps/details?id="+url.substring( url.indexOf("details?id=")+"details?id=".length());

						Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(local)), "Open");                            
						activity_.startActivity(intent);
					}
				}else{
					String local =  url.indexOf("details?id=")>=0?
							("https://play.google.com/store/apps/details?id="+url.substring( url.indexOf("details?id=")+"details?id=".length()))
							:url;

					Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(local)), "Open");                            
					activity_.startActivity(intent);
				}
				
				// Rating counts as answered, so native neverRate is told the same as with the
				// Never button. Later does not call it.
				admob.neverRate();
				admob.isShowingDialog = false;
				admob.resumeGame();
			}
		};  
		DialogInterface.OnClickListener laterClick = new DialogInterface.OnClickListener() {
					
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						admob.isShowingDialog = false;
						admob.resumeGame();
					}
		};  
		
		DialogInterface.OnClickListener neverClick = new DialogInterface.OnClickListener() {
					
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						admob.neverRate();
						admob.isShowingDialog = false;
						admob.resumeGame();
					}
		};  
		
		// Button roles are fixed by the dialog: Rate is negative, Later is neutral and Never is
		// positive.
		builder.setNegativeButton("Rate",rateClick);
		builder.setNeutralButton("Later",laterClick);
		builder.setPositiveButton("Never", neverClick);
		
		AlertDialog ad= builder.create();
		ad.show();	
		
    }

	public native void neverRate();

	public native void pauseGame();
	public native void resumeGame();


	/**
	 * Returns the APK path from ApplicationInfo.sourceDir, or the fallback string if the package
	 * lookup fails.
	 */
	public String getExeFile()
	{
		String apkpath = "app_icon_name";
		PackageManager pm = applicationContext_.getPackageManager();
		PackageInfo pi = null;
		
		 try {
			 pi = pm.getPackageInfo(applicationContext_.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		  } catch (PackageManager.NameNotFoundException e) {
				return apkpath;
		  }
		  
		 apkpath = pi.applicationInfo.sourceDir;
		 return apkpath;
	}

	/**
	 * Appends png to the external storage root. For example, a 4096-byte block size with 2000
	 * available blocks gives 8192000 bytes, which passes the check below.
	 */
	public String getSDCardPath(String png)
    {
    	boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
    	if (sdCardExist)  
    	{  
    	     File sdDir = Environment.getExternalStorageDirectory();//获取跟目录
    	     StatFs sf = new StatFs(sdDir.getPath()); 

    	     long blockSize = sf.getBlockSize(); 
    	     long blockCount = sf.getAvailableBlocks(); 

    	     long availCount = blockSize*blockCount; 
    	     // more than 4 MiB free
    	     if (availCount > 4194304L)
    	     {
    	    	 String sdPath = sdDir.getPath();
    	    	 if(sdPath.lastIndexOf(0) == '/')
    	    		 return sdPath + png; 
    	    	 else
    	    		 return sdPath + "/" + png; 
    	     }
    	}
    	// Reached when storage is not mounted or too little space is free. Callers must handle
    	// null.
    	return null;
    }
	/**
	 * Builds a chooser share intent on a new thread. A null pngPath sends text only. Otherwise the
	 * file is attached as a PNG stream.
	 */
	public void doShare(final String subject,final String text,final String pngPath)
    {
    	Runnable run1 = new Runnable()
    	{
			@Override
			public void run() 
			{
		        Intent intent=new Intent(Intent.ACTION_SEND);  
		          
		        if (pngPath != null) {  
		            // 分享发送的数据类型  
		            intent.setType("image/png");  
		        }  
		        else
		        {
		        	intent.setType("text/plain");  
		        }

		        // 分享的主题  
		        intent.putExtra(Intent.EXTRA_SUBJECT, subject);  
		        // 分享的内容  
		        intent.putExtra(Intent.EXTRA_TEXT, text);  
		          
		        if (pngPath != null) {  
		      
		        	intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pngPath)));
		        } 
		        // Needed when the intent is started from a context outside an activity task.
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		          
		        /** 
		         * Intent.createChooser()为了在每次分享的时候都弹出分享列表，而不是设置一个 
		         * 类似"总是使用此选项执行操作"的默认操作应用程序 
		         */  
		        activity_.startActivity(Intent.createChooser(intent, "Share"));  
		    	// Marks the share as a trip out of the app, so the next doAd is skipped.
		    	isSkipNextFGEvent = true;
			}
    		
    	};
		new Thread(run1).start();

    }
	/**
	 * Runs from message 3, posted by showInmobiAd only once the interstitial reports READY.
	 */
	public void showInmobiUI()
	{
		isSkipNextFGEvent = true;
		
		imAdInterstitial.show();
	}
	public void loadInmobi()
	{
		imAdInterstitial.loadInterstitial();
	}
	public void showAdmobRealUI()
	{
		isSkipNextFGEvent = true;
		interstitialAd.show();
	}
	public void loadAdmobReal()
	{
		 AdRequest adRequest = new AdRequest();

		 interstitialAd.loadAd(adRequest);

	}
    /**
     * Returns true only when a show was queued. In INIT state it posts a load instead. Any other
     * state does nothing and returns false.
     */
    public boolean showInmobiAd()
    {
    	boolean active = false;
    	if(IMInterstitial.State.READY.equals( imAdInterstitial.getState())) {
			Message k = new Message();
			k.obj = null;
			k.what = 3;
			myHandle.sendMessage(k);	
			active = true;
		}else{
			if(IMInterstitial.State.INIT.equals( imAdInterstitial.getState())){
				Message k = new Message();
				k.obj = null;
				k.what = 4;
				myHandle.sendMessage(k);		    				
			}
		}
    	return active;
    }
    public boolean showAdmobAdReal()
    {
    	boolean active = false;
    	// Needs both the SDK's own readiness and READY from onReceiveAd. Otherwise a load is
    	// marked LOADING and posted unless one is already. Returns true only when a show was queued,
    	// not once the ad is on screen.
    	if(interstitialAd.isReady() && admob_real_status == ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_READY) {
			Message k = new Message();
			k.obj = null;
			k.what = 5;
			myHandle.sendMessage(k);		    				
			active = true;
		}else{
			if(admob_real_status != ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_LOADING)
			{
				admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_LOADING;
				Message k = new Message();
				k.obj = null;
				k.what = 6;
				myHandle.sendMessage(k);		    				
			}
		}
    	return active;
    }
	/**
	 * Dismissal starts the next load at once, so the following show can find an ad READY. It also
	 * ends the pause from onPresentScreen.
	 */
	@Override
	public void onDismissScreen(Ad ad) 
	{
		 AdRequest adRequest = new AdRequest();
		 admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_LOADING;
		 interstitialAd.loadAd(adRequest);
		 resumeGame();
	}
	/**
	 * ERROR lets the next showAdmobAdReal call post a fresh load, since it only holds off while
	 * LOADING.
	 */
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) 
	{	 
		 admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_ERROR;
	}
	@Override
	public void onLeaveApplication(Ad ad) 
	{	 	
	}
	/**
	 * Pauses the game while the interstitial covers it. onDismissScreen resumes it.
	 */
	@Override
	public void onPresentScreen(Ad ad)
	{	
	 	pauseGame();
		admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_SHOWING;
	}
	@Override
	public void onReceiveAd(Ad ad) 
	{	 	
		// Only the interstitial created in startAdmobReal moves the status to READY.
		if(ad == interstitialAd)
			admob_real_status =  ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_READY;
	}
	/**
	 * Requires both startAdmobReal and startInmobi to have run, since both ad fields start null.
	 */
	public void stopLoading()
	{
		interstitialAd.stopLoading();
		imAdInterstitial.stopLoading();
	}
	/**
	 * Reloads for the next show and resumes the game paused in onShowInterstitialScreen.
	 */
	@Override
	public void onDismissInterstitialScreen(IMInterstitial arg0) 
	{
		imAdInterstitial.loadInterstitial();
		resumeGame();
	}
	@Override
	public void onInterstitialFailed(IMInterstitial arg0, IMErrorCode arg1) 
	{
	}
	@Override
	public void onInterstitialInteraction(IMInterstitial arg0, Map<String, String> arg1) 
	{
	}
	@Override
	public void onInterstitialLoaded(IMInterstitial arg0) 
	{
	}
	@Override
	public void onLeaveApplication(IMInterstitial arg0) 
	{
	}
	@Override
	public void onShowInterstitialScreen(IMInterstitial arg0) 
	{
		pauseGame();
	}

	
	/**
	 * Native callback telling the game which Chartboost location is now cached.
	 */
	public native void cached(boolean isAForNextShow);

	/**
	 * Passes val as Flurry's timed flag. A timed event stays open until doLogEventEndTimed is
	 * called with the same name.
	 */
	public void doLogEvent(String eventName,boolean val)
	{
		FlurryAgent.logEvent(eventName,val);
	}
	public void doLogEventEndTimed(String eventName)
	{
		FlurryAgent.endTimedEvent(eventName);
	}

}
