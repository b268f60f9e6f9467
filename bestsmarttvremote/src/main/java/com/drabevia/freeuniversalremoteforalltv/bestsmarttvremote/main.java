/*
 * Runs the remote's main screen. It lays one or two tagged cell grids over the screen, places
 * numbered image buttons on them and gives key presses vibration feedback, while it also drives
 * interstitial, splash and banner ads. onCreate, WaitForLayout and afterFirstLayout build
 * processBA and activityBA, then raise the "globals", "activity_create" and "activity_resume"
 * events through processBA, and those events reach the lower-case static subs below. The subs
 * share state through static fields and through mostCurrent, so they assume a live current
 * instance whose views _globals has created. Ad flow: _activity_create shows a loading panel,
 * starts hz_timer and calls _playad. HeyZap status callbacks then come back as on_*_heyzap events
 * that can hide that panel or switch to a StartApp ad.
 */
package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.startapp.android.publish.b4a.AdWrapper;
import com.startapp.android.publish.b4a.StartAppAdWrapper;
import com.startapp.android.publish.b4a.StartAppSDKWrapper;
import com.startapp.android.publish.b4a.banner.BannerWrapper;
import com.startapp.android.publish.b4a.splash.SplashConfigWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Becomes true once the root layout has a nonzero width. WaitForLayout checks it, so
	 * afterFirstLayout runs at most once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create event in this process has been raised. It selects the
	 * process-level setup in onCreate and is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so each module's _process_globals runs once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * The instance currently in front. onCreate and onResume set it and onPause clears it to null.
	 * Every static sub that reaches views goes through it, so those subs need a live instance.
	 */
	public static main mostCurrent;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate uses it to
     * finish that instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide BA created on the first onCreate. It outlives instances and carries events,
     * hooks and the paused flag.
     */
    public static BA processBA;
    /**
     * Per-instance BA bound to the layout. It is null until afterFirstLayout runs, which onResume
     * relies on.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu items collected by addMenuItem and turned into real menu entries in
     * onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static boolean _vibrateenabled = false;
	public static boolean _cross_pro = false;
	/**
	 * Set on the second Back press by _activity_keypress. Only _process_globals resets it, so it
	 * survives recreation of the activity.
	 */
	public static boolean _exitpending = false;
	public static String _mc_id = "";
	public static Timer _holdvibratetimer = null;
	public static Timer _ledtimer = null;
	public static Timer _vibrate_timer = null;
	public static int _vibrate_counter = 0;
	public static int _savedleft = 0;
	public static int _savedtop = 0;
	public static int _savedwidth = 0;
	public static int _savedheight = 0;
	/**
	 * In-memory tag-to-cell map. Each write rewrites the whole position file from it, and it lives
	 * for the whole process.
	 */
	public static Map _positionmap = null;
	public static JavaObject _heyzapbridge = null;
	/**
	 * Ticks every 500 ms while the loading panel is up and counts toward _time_to_wait.
	 */
	public static Timer _hz_timer = null;
	/**
	 * Number of hz_timer ticks to wait. _process_globals sets it to 10, and the panel closes when
	 * the counter exceeds it, so on the 11th tick, about 5.5 s after the timer starts.
	 */
	public static int _time_to_wait = 0;
	public static int _temp_time_to_wait = 0;
	public static boolean _gridmode = false;
	public static int _cellheight = 0;
	public static int _cellwidth = 0;
	/**
	 * Appended to the button index to name the pressed-state image. _globals leaves it empty, so
	 * for button 5 both file names are "5.png".
	 */
	public static String _pressedsuffix = "";
	public static String _dbfilename = "";
	/**
	 * Index of the button that opens tvsetting. _globals sets it to 0 and _activity_create then
	 * sets it to 20.
	 */
	public static int _settingbuttonid = 0;
	/**
	 * Cell tag and button tag chosen by the last drag release. _panel_touchup uses them to store
	 * and snap the button position.
	 */
	public static String _swapsourcetag = "";
	public static String _swaptargettag = "";
	public static int _targetleft = 0;
	public static int _targettop = 0;
	public static int _targetwidth = 0;
	public static int _targetheight = 0;
	/**
	 * Loop counter used by the button builders and _getgroupmap, and tick counter for
	 * _timervibrate_tick. Its value between calls depends on which of them ran last.
	 */
	public static int _loopindex = 0;
	/**
	 * Counts LED toggles. _timerled_tick stops _ledtimer when the count reaches 18.
	 */
	public static int _ledstep = 0;
	public static String _ledimage = "";
	public static float _controlheight = 0f;
	public static float _padding_top = 0f;
	public static float _maincontrol_padding_lr = 0f;
	public static float _padding_bottom_controls = 0f;
	public static String _internaldir = "";
	public static String _configfilename = "";
	public static boolean _exitrequested = false;
	public static String _datafilename = "";
	public static String _luckyfilename = "";
	public static String _datafoldername = "";
	public static String _datadir = "";
	public static String _sa_appid = "";
	public static boolean _startappreturnad = false;
	public static boolean _usestartappsplash = false;
	public static String _heyzap_pubid = "";
	/**
	 * Set while a StartApp ad is being shown in place of a HeyZap ad that failed to show.
	 */
	public static boolean _showingfallback = false;
	/**
	 * Raised by ad-hidden and splash paths. The next hz_timer tick reads it to close the loading
	 * panel early.
	 */
	public static boolean _shouldhideloadingpanel = false;
	public String HeyZapID;

	 private BannerAdView bannerAdView;
	 /**
	  * Cached answer to whether the matching sub exists. It stays null until the first key event,
	  * so the lookup runs only once per instance.
	  */
	 private Boolean onKeyUpSubExist = null;
	private Boolean onKeySubExist = null;
public Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _grid_sheet_bg = null;
public anywheresoftware.b4a.objects.PanelWrapper _grid_sheet = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper indicatorBitmapOn = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper indicatorBitmapOff = null;
public anywheresoftware.b4a.objects.ButtonWrapper muteButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper powerButton = null;
public anywheresoftware.b4a.objects.ImageViewWrapper logoImage = null;
public anywheresoftware.b4a.objects.ButtonWrapper menuButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper homeButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper okButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper backButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper inputButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper sourceButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper infoButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper guideButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _ch_down = null;
public anywheresoftware.b4a.objects.ButtonWrapper _ch_up = null;
public anywheresoftware.b4a.objects.ButtonWrapper recentButton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _vol_up = null;
public anywheresoftware.b4a.objects.ButtonWrapper voiceButton = null;
public anywheresoftware.b4a.objects.ImageViewWrapper micImage = null;
public anywheresoftware.b4a.objects.ButtonWrapper exitButton = null;
public anywheresoftware.b4a.objects.LabelWrapper statusLabel = null;
public StartAppSDKWrapper startAppSdk = null;
public StartAppAdWrapper startAppSplash = null;
public StartAppAdWrapper startAppInterstitial = null;
public StartAppAdWrapper startAppVideoAd = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper bannerContainer = null;
public anywheresoftware.b4a.objects.PanelWrapper loadingPanel = null;
public dateutils _dateutils = null;
public httputils2service _httputils2service = null;
public sombitsig _sombitsig = null;
public tvsetting _tvsetting = null;
public bitconvert _bitconvert = null;
public bridging _bridging = null;
public signalcal _signalcal = null;
public cppeanek _cppeanek = null;
public cpstartneak _cpstartneak = null;
/**
 * Runs each module's _process_globals once per process, this class included. Checked exceptions
 * come back wrapped in RuntimeException, so a failure stops creation.
 */
public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		dateutils._process_globals();
		httputils2service._process_globals();
		main._process_globals();
		sombitsig._process_globals();
		tvsetting._process_globals();
		bitconvert._process_globals();
		bridging._process_globals();
		signalcal._process_globals();
		cppeanek._process_globals();
		cpstartneak._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
/**
 * Starts creation. The real setup waits until the layout has a size, and WaitForLayout then calls
 * afterFirstLayout.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first creation in the process builds processBA, loads the subs of this class and
        // records the display density for BALayout scaling.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote", "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView, which is why these come
		// before the layout is set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // mostCurrent is published before layout so WaitForLayout can find this instance. The
        // shared activity BA is cleared until afterFirstLayout creates a new one.
        mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // WaitForLayout is posted with a 5 ms delay only when the starter helper returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Builds activityBA and raises the Create and Resume events once the root layout has been
	 * measured.
	 */
	private void afterFirstLayout() {
        // A newer instance may have taken over while this one waited for layout. In that case this
        // stale call does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote", "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote.main");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so views created by activity_create get ids from a known
        // start.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals and then activity globals must run before activity_create. For example,
        // _activity_create initialises _vibrate_timer, which _process_globals creates, and fills
        // _grid_sheet_bg, which _globals creates.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have switched to another instance. If so, the resume event is
		// skipped for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached through reflection and only on API 11 or later, so the
        // menu is rebuilt with the items added during activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items added from the subs, such as the "Setting" item from _activity_create, until
	 * Android asks for the menu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists to receive it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true builds the menu itself, so the default build is skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, set only for items flagged
				        // addToBar.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased, so the item "Setting" raises "setting_click" and
			// reaches _setting_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}

		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home icon becomes the activity_actionbarhomeclick event. Other items go to
    // the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item);
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;

 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a sub for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns this class so other modules can start or target this activity.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (onKeySubExist == null)
    		onKeySubExist = processBA.subExists("activity_keypress");
    	if (onKeySubExist) {
    		// On API 18 and later, Back is always consumed here and the keypress sub runs later
    		// from the handler. Other keys run the sub at once and fall back to the default
    		// handling when the sub declines.
    		if (keyCode == KeyEvent.KEYCODE_BACK &&
    				Build.VERSION.SDK_INT >= 18) {
    			HandleKeyDelayed hk = new HandleKeyDelayed();
    			hk.kc = keyCode;
    			BA.handler.post(hk);
    			return true;
    		}
    		else {
    			boolean res = new HandleKeyDelayed().runDirectly(keyCode);
    			if (res)
    				return true;
    		}
    	}
    	return super.onKeyDown(keyCode, event);
    }
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from activity_keypress consumes the key. A false result on Back
		 * finishes the activity. For example, with _activity_keypress, the first two Back presses
		 * return true and the third returns false, so the third press closes the screen.
		 */
		public boolean runDirectly(int keyCode) {
        	Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
        	if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
            }
            return false;
		}

	}
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (onKeyUpSubExist == null)
    		onKeyUpSubExist = processBA.subExists("activity_keyup");
    	if (onKeyUpSubExist) {
    		// Same rule as key down: a null or true result from the activity_keyup sub consumes
    		// the key.
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
    		if (res == null || res == true)
    			return true;
    	}
		return super.onKeyUp(keyCode, event);
    }
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one so later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // _activity is null until afterFirstLayout runs. A pause before that raises no events.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The pause event gets whether the activity is finishing, and _activity_pause uses it to
        // pause ads.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is paused, not finishing, is remembered, so a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Posting the resume message lets the activity_resume event run after onResume returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
         // Results go to processBA first, then to the hook with the request and result codes only.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises activity_resume later. The weak reference and the check against mostCurrent drop the
     * event when the instance has paused or been replaced in the meantime.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Polls every 5 ms until the root layout has a width. It then pins the layout params to the
	 * measured size so later views are placed against fixed dimensions.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Raises the "globals" event, which reaches _globals and resets per-instance fields.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * True when any of the listed modules has a current instance, because each module sets its
 * mostCurrent only while it is in front.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (tvsetting.mostCurrent != null);
vis = vis | (bitconvert.mostCurrent != null);
vis = vis | (signalcal.mostCurrent != null);
vis = vis | (cppeanek.mostCurrent != null);
return vis;}
/**
 * Builds the screen. It makes the grid sheets and buttons, reads the vibrate flag, starts the
 * background service, sets up both ad SDKs and begins the loading panel and the first ad.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_mc_id = _readencryptedsetting("","");
// vibrate_timer ticks every 300 ms, and _btn_click enables it to stop the vibration it started.
_vibrate_timer.Initialize(processBA,"vibrate_timer",300L);
mostCurrent._grid_sheet_bg.Initialize(mostCurrent.activityBA,"grid_sheet_bg");
mostCurrent._grid_sheet_bg.setColor(Colors.Transparent);
// The background sheet covers the whole screen and is added first, so later views sit above it.
mostCurrent._activity.AddView((View)(mostCurrent._grid_sheet_bg.getObject()),0,0,Common.PerXToCurrent(100f,mostCurrent.activityBA),Common.PerYToCurrent(100f,mostCurrent.activityBA));
mostCurrent._grid_sheet.Initialize(mostCurrent.activityBA,"grid_sheet");
mostCurrent._grid_sheet.setColor(Colors.Transparent);
if (_gridmode) {
mostCurrent._activity.AddView((View)(mostCurrent._grid_sheet.getObject()),0,0,Common.PerXToCurrent(100f,mostCurrent.activityBA),Common.PerYToCurrent(100f,mostCurrent.activityBA));
// visible background grid of 19 x 37 cells with highlighted guide lines
int _spacing = Common.DipToCurrent(5);
// Cells fill the width after 20 gaps for 19 columns. For a 1080 px wide screen at density 3,
// spacing is 15 px, so (1080 - 300) / 19 = 41 px, and the left margin is (1080 - 779 - 270) / 2 =
// 15 px. In the same way a 1920 px height gives 36 px rows and a 24 px top margin.
int _gridcellwidth = (int) ((double) (Common.PerXToCurrent(100f,mostCurrent.activityBA) - _spacing * 20) / 19);
int _gridcellheight = (int) ((double) (Common.PerYToCurrent(100f,mostCurrent.activityBA) - _spacing * 38) / 37);
int _leftmargin = (int) ((Common.PerXToCurrent(100f,mostCurrent.activityBA) - _gridcellwidth * 19 - _spacing * 18) / 2.0);
int _topmargin = (int) ((Common.PerYToCurrent(100f,mostCurrent.activityBA) - _gridcellheight * 37 - _spacing * 36) / 2.0);
for (int _x = 0; _x <= 18; _x++) {
for (int _y = 0; _y <= 36; _y++) {
PanelWrapper _cell = new PanelWrapper();
_cell.Initialize(mostCurrent.activityBA,"button");
// 18 / 2.0 is 9.0 and 36 / 2.0 is 18.0. Cells off column 9 and row 18 get faint grey, and the
// cells on that centre column and row get orange.
if (_x != 18 / 2.0 && _y != 36 / 2.0) {
_cell.setColor(Colors.ARGB(20,136,136,136));
} else {
_cell.setColor(Colors.ARGB(50,255,140,4));
}
// Column 4 (18 / 6.0 + 1.0) and row 9 (36 / 4.0) are also drawn orange.
if (_x == 18 / 6.0 + 1.0 || _y == 36 / 4.0) {
_cell.setColor(Colors.ARGB(50,255,140,4));
}
// Column 14 (9 + 1 + 4) and row 27 (18 + 9) complete the orange guide lines.
if (_x == 18 / 2.0 + 1.0 + (18 / 6.0 + 1.0) || _y == 36 / 2.0 + 36 / 4.0) {
_cell.setColor(Colors.ARGB(50,255,140,4));
}
// The "x,y" tag, for example "3,7", is the key that stored button positions refer to when they
// name a grid cell.
_cell.setTag(BA.NumberToString(_x) + "," + BA.NumberToString(_y));
// Position is (cell + gap) times index plus margin. With 41 px cells, 15 px gaps and a 15 px
// margin, column 2 starts at 56 * 2 + 15 = 127 px.
mostCurrent._grid_sheet_bg.AddView((View)(_cell.getObject()),(_gridcellwidth + _spacing) * _x + _leftmargin,(_gridcellheight + _spacing) * _y + _topmargin,_gridcellwidth,_gridcellheight);
}
}
// transparent target grid with the same geometry
int _spacing2 = Common.DipToCurrent(5);
// This uses the same formulas, so the target cells line up exactly with the background cells and
// carry the same tags.
int _gridcellwidth2 = (int) ((double) (Common.PerXToCurrent(100f,mostCurrent.activityBA) - _spacing2 * 20) / 19);
int _gridcellheight2 = (int) ((double) (Common.PerYToCurrent(100f,mostCurrent.activityBA) - _spacing2 * 38) / 37);
int _leftmargin2 = (int) ((Common.PerXToCurrent(100f,mostCurrent.activityBA) - _gridcellwidth2 * 19 - _spacing2 * 18) / 2.0);
int _topmargin2 = (int) ((Common.PerYToCurrent(100f,mostCurrent.activityBA) - _gridcellheight2 * 37 - _spacing2 * 36) / 2.0);
for (int _x2 = 0; _x2 <= 18; _x2++) {
for (int _y2 = 0; _y2 <= 36; _y2++) {
PanelWrapper _cell2 = new PanelWrapper();
_cell2.Initialize(mostCurrent.activityBA,"button");
_cell2.setTag(BA.NumberToString(_x2) + "," + BA.NumberToString(_y2));
mostCurrent._grid_sheet.AddView((View)(_cell2.getObject()),(_gridcellwidth2 + _spacing2) * _x2 + _leftmargin2,(_gridcellheight2 + _spacing2) * _y2 + _topmargin2,_gridcellwidth2,_gridcellheight2);
}
}
 }else {
int _spacing = Common.DipToCurrent(5);
int _gridcellwidth = (int) ((double) (Common.PerXToCurrent(100f,mostCurrent.activityBA) - _spacing * 20) / 19);
int _gridcellheight = (int) ((double) (Common.PerYToCurrent(100f,mostCurrent.activityBA) - _spacing * 38) / 37);
int _leftmargin = (int) ((Common.PerXToCurrent(100f,mostCurrent.activityBA) - _gridcellwidth * 19 - _spacing * 18) / 2.0);
int _topmargin = (int) ((Common.PerYToCurrent(100f,mostCurrent.activityBA) - _gridcellheight * 37 - _spacing * 36) / 2.0);
for (int _x = 0; _x <= 18; _x++) {
for (int _y = 0; _y <= 36; _y++) {
PanelWrapper _cell = new PanelWrapper();
_cell.Initialize(mostCurrent.activityBA,"button");
_cell.setTag(BA.NumberToString(_x) + "," + BA.NumberToString(_y));
mostCurrent._grid_sheet.AddView((View)(_cell.getObject()),(_gridcellwidth + _spacing) * _x + _leftmargin,(_gridcellheight + _spacing) * _y + _topmargin,_gridcellwidth,_gridcellheight);
}
}
 };
// Button 20 becomes the settings button that _btn_click checks for.
_settingbuttonid = 20;
if (_gridmode) {
// Button 21 spans the full screen at 0,0 and is not draggable. The target grid is then brought
// above it so drags can find cells.
_adddraggablebuttons(21,21,Common.PerXToCurrent(100f,mostCurrent.activityBA),Common.PerYToCurrent(100f,mostCurrent.activityBA),0,0,false,false);
mostCurrent._grid_sheet.BringToFront();
// The height passed is replaced in _setbuttonimage by the bitmap's aspect ratio, so only the width
// argument sets the size. All these buttons start stacked at 50dp,50dp.
_adddraggablebuttons(_settingbuttonid,_settingbuttonid,Common.DipToCurrent(75),Common.PerYToCurrent(100f,mostCurrent.activityBA),Common.DipToCurrent(50),Common.DipToCurrent(50),false,true);
_adddraggablebuttons(1,12,Common.DipToCurrent(55),Common.PerYToCurrent(100f,mostCurrent.activityBA),Common.DipToCurrent(50),Common.DipToCurrent(50),false,true);
_adddraggablebuttons(13,16,Common.DipToCurrent(60),Common.PerYToCurrent(100f,mostCurrent.activityBA),Common.DipToCurrent(50),Common.DipToCurrent(50),false,true);
_adddraggablebuttons(17,18,Common.DipToCurrent(40),Common.PerYToCurrent(100f,mostCurrent.activityBA),Common.DipToCurrent(50),Common.DipToCurrent(50),false,true);
_adddraggablebuttons(19,19,Common.DipToCurrent(65),Common.PerYToCurrent(100f,mostCurrent.activityBA),Common.DipToCurrent(50),Common.DipToCurrent(50),false,true);
 }else {
// Outside grid mode, the same id ranges and widths are placed from the JSON layout file in the
// assets instead of being made draggable.
_placebuttonsfromlayout(21,21,Common.PerXToCurrent(100f,mostCurrent.activityBA),Common.PerYToCurrent(100f,mostCurrent.activityBA),_dbfilename);
_placebuttonsfromlayout(_settingbuttonid,_settingbuttonid,Common.DipToCurrent(75),Common.PerYToCurrent(100f,mostCurrent.activityBA),_dbfilename);
_placebuttonsfromlayout(1,12,Common.DipToCurrent(55),Common.PerYToCurrent(100f,mostCurrent.activityBA),_dbfilename);
_placebuttonsfromlayout(13,16,Common.DipToCurrent(60),Common.PerYToCurrent(100f,mostCurrent.activityBA),_dbfilename);
_placebuttonsfromlayout(17,18,Common.DipToCurrent(40),Common.PerYToCurrent(100f,mostCurrent.activityBA),_dbfilename);
_placebuttonsfromlayout(19,19,Common.DipToCurrent(65),Common.PerYToCurrent(100f,mostCurrent.activityBA),_dbfilename);
 };
if (File.Exists(File.getDirDefaultExternal(),"")) {
// The vibrate flag comes from the stored config when the existence check passes. Otherwise
// vibration defaults to on.
_vibrateenabled = sombitsig._read_config_ma(mostCurrent.activityBA,"vibrate","").equals("true");
 }else {
_vibrateenabled = true;
 };
// The background service starts with launches suppressed. _hz_timer_tick clears that flag once the
// loading panel closes.
Common.StartService(mostCurrent.activityBA,cpstartneak.getObject());
cpstartneak._launchsuppressed = true;
cpstartneak._usesinglerule = false;
cpstartneak._adtype = 1;
cppeanek._adtype = 1;
// The StartApp app id and the HeyZap publisher id both come from the "ad_details" object of the
// "setting" asset.
_sa_appid = _readsetting("startapp_appid","ad_details");
_initstartappads();
_initstartapp();
// The StartApp splash is used only on the first creation in the process, when the Heyzap ad fails
// to show or the rules choose StartApp.
_usestartappsplash = _firsttime;
XmlLayoutBuilder _builder = new XmlLayoutBuilder();
_builder.LoadXmlLayout(mostCurrent.activityBA,mostCurrent._activity.getObject(),"layout7");
// bannerContainer holds the "banner7" view from "layout7", and _showheyzapbanner later hands it to
// showBanner.
mostCurrent.bannerContainer.setObject(_builder.GetView(mostCurrent.activityBA,"banner7"));
_heyzap_pubid = _readsetting("heyzap_pubid","ad_details");
// The bridge JavaObject is bound to the process context and then invoked with the publisher id.
_heyzapbridge.InitializeContext(processBA);
_heyzapbridge.RunMethod("",new Object[]{_heyzap_pubid});
// The loading panel and its timer are started before the ad request, so the ad callbacks or the
// timeout can take the panel down.
_showloadingpanel();
_playad(1);
Common.Log("");
mostCurrent._activity.AddMenuItem("Setting","Setting");
return "";
}
/**
 * Handles Back in stages. The first press stops cppeanek and restarts cpstartneak with launches
 * allowed and the single rule. The second only sets _exitpending. Later presses return false, and
 * HandleKeyDelayed then finishes the activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) {
if (!_exitrequested) {
_exitrequested = true;
cppeanek._active = false;
Common.StartService(mostCurrent.activityBA,cpstartneak.getObject());
cpstartneak._launchsuppressed = false;
cpstartneak._usesinglerule = true;
cpstartneak._adtype = 1;
cppeanek._adtype = 1;
return true;
 };
if (!_exitpending) {
_exitpending = true;
return true;
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Ad type 1 is the same type that _activity_create plays.
_pausead(1);
return "";
}
public static String  _activity_resume() throws Exception{
_resumead(1);
return "";
}
public static String  _addisplaylistener_adclicked(AdWrapper _ad) throws Exception{
Common.Log("Ad Clicked");
return "";
}
public static String  _addisplaylistener_addisplayed(AdWrapper _ad) throws Exception{
Common.Log("Ad Displayed");
return "";
}
/**
 * Hiding the panel here and setting the flag makes the next hz_timer tick stop the timer and show
 * the banner.
 */
public static String  _addisplaylistener_adhidden(AdWrapper _ad) throws Exception{
Common.Log("Ad Hidden");
mostCurrent.loadingPanel.setVisible(false);
_shouldhideloadingpanel = true;
return "";
}
public static String  _addisplaylistener_adnotdisplayed(AdWrapper _ad) throws Exception{
// Logs the reason the ad library reports for not displaying the ad.
Common.Log("Ad Not Displayed: "+_ad.getNotDisplayedReason());
return "";
}
/**
 * Starts the 500 ms hz_timer and covers the screen with a black panel holding a centred
 * "Loading..." label.
 */
public static String  _showloadingpanel() throws Exception{
LabelWrapper _l = null;
int _llw = 0;
int _llh = 0;
_hz_timer.Initialize(processBA,"hz_timer",500L);
_hz_timer.setEnabled(true);
// full-screen black panel shown while the first ad loads
mostCurrent.loadingPanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView((View)(mostCurrent.loadingPanel.getObject()),0,0,Common.PerXToCurrent(100f,mostCurrent.activityBA),Common.PerYToCurrent(100f,mostCurrent.activityBA));
mostCurrent.loadingPanel.setColor(Colors.Black);
_l = new LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_llw = Common.DipToCurrent(300);
_llh = Common.DipToCurrent(70);
_l.setText("Loading...");
_l.setGravity(Gravity.CENTER);
_l.setTextSize(18F);
_l.setTextColor(Colors.Gray);
// Centres the label. On a 1080 px wide screen at density 3 the label is 900 px wide, so left = 540
// - 450 = 90 px.
mostCurrent.loadingPanel.AddView((View)(_l.getObject()),(int) (Common.PerXToCurrent(100f,mostCurrent.activityBA)/(double)2-_llw/(double)2),(int) (Common.PerYToCurrent(100f,mostCurrent.activityBA)/(double)2-_llh/(double)2),_llw,_llh);
return "";
}
/**
 * Creates panels tagged "btn<id>" for ids _id to _id2 inclusive at the given place and size, sets
 * their images, optionally attaches a draggableview, and records a "0" default position for each.
 * Both branches do the same work, and _nomove only chooses which loop runs.
 */
public static String  _adddraggablebuttons(int _id,int _id2,int _wid,int _hei,int _lef,int _top,boolean _nomove,boolean _draggable) throws Exception{
if (_nomove) {
_loopindex = _id;
while (_loopindex <= _id2) {
PanelWrapper _p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"btn");
_p.setTag("btn"+BA.NumberToString(_loopindex));
mostCurrent._activity.AddView((View)(_p.getObject()),_lef,_top,_wid,_hei);
ConcreteViewWrapper _c = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_p.getObject()));
_setbuttonimage(_c,_loopindex,_pressedsuffix,_wid,_hei);
if (_draggable) {
// The three event names lead to _panel_touchdown, _panel_touchmove and _panel_touchup when the
// panel is dragged.
new draggableview()._initialize(mostCurrent.activityBA,mostCurrent._activity,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_p.getObject())),"panel_TouchDown","panel_TouchMove","panel_TouchUp");
 };
// Each button adds "btnN" with "0" to _positionmap, and the whole map is written again to the file
// on every iteration.
_writedefaultposition(BA.ObjectToString(_p.getTag()),"0",_dbfilename);
_loopindex = _loopindex + 1;
}
return "";
 };
_loopindex = _id;
while (_loopindex <= _id2) {
PanelWrapper _p2 = new PanelWrapper();
_p2.Initialize(mostCurrent.activityBA,"btn");
_p2.setTag("btn"+BA.NumberToString(_loopindex));
mostCurrent._activity.AddView((View)(_p2.getObject()),_lef,_top,_wid,_hei);
ConcreteViewWrapper _cv = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_p2.getObject()));
_setbuttonimage(_cv,_loopindex,_pressedsuffix,_wid,_hei);
if (_draggable) {
new draggableview()._initialize(mostCurrent.activityBA,mostCurrent._activity,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_p2.getObject())),"panel_TouchDown","panel_TouchMove","panel_TouchUp");
 };
_writedefaultposition(BA.ObjectToString(_p2.getTag()),"0",_dbfilename);
_loopindex = _loopindex + 1;
}
return "";
}
/**
 * Places buttons _id to _id2 from a JSON layout in the assets that maps each "btnN" tag to a grid
 * cell tag. A button mapped to "0" goes to 0,0, and any other value centres it on the target grid
 * cell with that tag.
 */
public static String  _placebuttonsfromlayout(int _id,int _id2,int _wid,int _hei,String _filename) throws Exception{
String _readresult = "";
JSONParser _pars = null;
Map _mapp = null;
_readresult = File.ReadString(File.getDirAssets(),_filename);
_pars = new JSONParser();
_pars.Initialize(_readresult);
_mapp = _pars.NextObject();
_loopindex = _id;
while (_loopindex <= _id2) {
PanelWrapper _p2 = new PanelWrapper();
_p2.Initialize(mostCurrent.activityBA,"btn");
_p2.setTag("btn"+BA.NumberToString(_loopindex));
// saved grid cell tag for this button, "0" when it has no saved position
String _celltag = BA.ObjectToString(_mapp.Get(_p2.getTag()));
// The value is compared as a string, so only the exact text "0" means "no saved cell".
if (_celltag.equals("0")) {
mostCurrent._activity.AddView((View)(_p2.getObject()),0,0,_wid,_hei);
ConcreteViewWrapper _c2 = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_p2.getObject()));
_setbuttonimage(_c2,_loopindex,_pressedsuffix,_wid,_hei);
 }else {
int _leftt = 0;
int _topp = 0;
int _width = 0;
int _height = 0;
ConcreteViewWrapper _c2 = new ConcreteViewWrapper();
// The scan visits every view under _grid_sheet. Cell tags are unique "x,y" strings, so at most one
// cell matches.
BA.IterableList group8 = mostCurrent._grid_sheet.GetAllViewsRecursive();
int groupLen8 = group8.getSize();
for (int index8 = 0; index8 < groupLen8;index8++){
_c2.setObject((View)(group8.Get(index8)));
if (_c2.getTag().equals(_celltag)) {
_leftt = _c2.getLeft();
_topp = _c2.getTop();
_width = _c2.getWidth();
_height = _c2.getHeight();
 };
 }
// Centres the button on the cell. For a cell at left 127 and 41 px wide, a 165 px button gets left
// 127 + 20.5 - 82.5 = 65.
mostCurrent._activity.AddView((View)(_p2.getObject()),(int) (_leftt+_width/2.0-_wid/2.0),(int) (_topp+_height/2.0-_hei/2.0),_wid,_hei);
ConcreteViewWrapper _c3 = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_p2.getObject()));
_setbuttonimage(_c3,_loopindex,_pressedsuffix,_wid,_hei);
// Centres the button again using its size after _setbuttonimage has reset the height to the
// bitmap's aspect ratio.
_p2.SetLayout((int) (_leftt+_width/2.0-_p2.getWidth()/2.0),(int) (_topp+_height/2.0-_p2.getHeight()/2.0),_p2.getWidth(),_p2.getHeight());
 };
_loopindex = _loopindex + 1;
}
return "";
}
/**
 * Gives the view a pressed/normal state drawable from "<idx>.png" and "<idx><suffix>.png" in the
 * assets. It then sets the width and derives the height from the normal image's proportions.
 */
public static String  _setbuttonimage(ConcreteViewWrapper _p,int _idx,String _pressedsuffix,int _width,int _height) throws Exception{
CanvasWrapper.BitmapWrapper _ogmain = null;
CanvasWrapper.BitmapWrapper _ogpressed = null;
StateListDrawable _sd = null;
StateListDrawable _sd2 = null;
BitmapDrawable _bmp = null;
BitmapDrawable _bmp2 = null;
_ogmain = Common.LoadBitmap(File.getDirAssets(),BA.NumberToString(_idx)+".png");
try {
// A missing pressed image throws here, and the catch below uses the normal image for both states.
_ogpressed = Common.LoadBitmap(File.getDirAssets(),BA.NumberToString(_idx)+_pressedsuffix+".png");
_sd = new StateListDrawable();
_sd.Initialize();
_bmp2 = new BitmapDrawable();
_bmp2.Initialize(_ogpressed.getObject());
// The pressed state is added before the enabled state because a StateListDrawable picks the first
// state that matches.
_sd.AddState(android.R.attr.state_pressed,_bmp2.getObject());
_bmp = new BitmapDrawable();
_bmp.Initialize(_ogmain.getObject());
_sd.AddState(android.R.attr.state_enabled,_bmp.getObject());
_p.setBackground(_sd.getObject());
 }
       catch (Exception e16) {
			processBA.setLastException(e16);
// no pressed image: use the normal image for both states
_sd2 = new StateListDrawable();
_sd2.Initialize();
_bmp2 = new BitmapDrawable();
_bmp2.Initialize(_ogmain.getObject());
_sd2.AddState(android.R.attr.state_pressed,_bmp2.getObject());
_bmp = new BitmapDrawable();
_bmp.Initialize(_ogmain.getObject());
_sd2.AddState(android.R.attr.state_enabled,_bmp.getObject());
_p.setBackground(_sd2.getObject());
 };
_p.setWidth(_width);
_p.setHeight(_height);
double _mmd = _p.getWidth();
// keep the bitmap's aspect ratio
_p.setHeight((int) ((double) _ogmain.getHeight()/_ogmain.getWidth()*_mmd));
return "";
}
public static String  _adeventlistener_failedtoreceivead(AdWrapper _ad) throws Exception{
Common.Log("StartApp Interstitial Ad Failed To Receive! : "+_ad.getErrorMessage());
return "";
}
public static String  _adeventlistener_receivead(AdWrapper _ad) throws Exception{
Common.Log("StartApp Interstitial Ad Received!");
return "";
}
/**
 * Starts the LED blink timer unless it is already running. The tag checks do not change the
 * outcome.
 */
public static String  _allbtn_click() throws Exception{
ButtonWrapper _btn2 = null;
_btn2 = new ButtonWrapper();
_btn2.setObject((Button)(Common.Sender(mostCurrent.activityBA)));
if ((_btn2.getTag()).equals("")) {
 }else if((_btn2.getTag()).equals("btnapps")) {
 };
if (!_ledtimer.getEnabled()) {
_ledtimer.setEnabled(true);
 };
return "";
}
/**
 * Cancels any running vibration, starts the repeating 200/400 pattern and enables
 * _holdvibratetimer, which _timervibrate_tick stops.
 */
public static String  _allbtn_down() throws Exception{
_cancelvibrate();
_vibratepattern(200L,400L);
_holdvibratetimer.setEnabled(true);
return "";
}
public static String  _allbtn_up() throws Exception{
return "";
}
/**
 * Reads one encrypted object from the start of an internal file. On first use the file is copied
 * from the assets to internal storage and then read in the same way.
 */
public static String  _readencryptedsetting(String _fname,String _key) throws Exception{
RandomAccessFile _r = null;
String _value = "";
if (File.Exists(File.getDirInternal(),_fname)) {
_r = new RandomAccessFile();
_r.Initialize(File.getDirInternal(),_fname,false);
_value = BA.ObjectToString(_r.ReadEncryptedObject(_key,_r.CurrentPosition));
_r.Close();
 }else {
// first run: copy the file from the assets before reading it
File.Copy(File.getDirAssets(),_fname,File.getDirInternal(),_fname);
_r = new RandomAccessFile();
_r.Initialize(File.getDirInternal(),_fname,false);
_value = BA.ObjectToString(_r.ReadEncryptedObject(_key,_r.CurrentPosition));
_r.Close();
 };
return _value;
}
/**
 * Tag "btn200" is ignored. The settings button opens tvsetting, and every other button starts a
 * short vibration when vibration is enabled.
 */
public static String  _btn_click() throws Exception{
PanelWrapper _btn2 = null;
_btn2 = new PanelWrapper();
_btn2.setObject((ViewGroup)(Common.Sender(mostCurrent.activityBA)));
if (!(_btn2.getTag()).equals("btn200")) {
if ((_btn2.getTag()).equals("btn"+BA.NumberToString(_settingbuttonid))) {
Common.StartActivity(mostCurrent.activityBA,tvsetting.getObject());
 }else {
if ((_btn2.getTag()).equals("btn17")) {
if (_vibrateenabled) {
// vibrate_timer stops this after one 300 ms tick. The pattern waits 100 ms, so the buzz lasts
// about 200 ms.
_vibratepattern(100L,500L);
_vibrate_timer.setEnabled(true);
 };
 }else {
if (_vibrateenabled) {
_vibratepattern(100L,500L);
_vibrate_timer.setEnabled(true);
 };
 };
 };
 };
return "";
}
/**
 * Gets the system vibrator through reflection and cancels whatever it is playing.
 */
public static String  _cancelvibrate() throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","vibrator","java.lang.String");
_r.RunMethod("cancel");
return "";
}
/**
 * Sets a pressed/normal background from "<name>.png" and "<name>2.png", for example power.png and
 * power2.png. There is no catch here, so a missing image goes to the caller. It resizes to a
 * square first when _resize is true.
 */
public static String  _setbuttonbackground(String _filename,ConcreteViewWrapper _p,boolean _resize,float _size) throws Exception{
CanvasWrapper.BitmapWrapper _ogmain = null;
CanvasWrapper.BitmapWrapper _ogpressed = null;
StateListDrawable _sd = null;
BitmapDrawable _bmp = null;
BitmapDrawable _bmp2 = null;
if (_resize) {
_p.setWidth((int) (_size));
_p.setHeight((int) (_size));
 };
_ogmain = Common.LoadBitmap(File.getDirAssets(),_filename+".png");
_ogpressed = Common.LoadBitmap(File.getDirAssets(),_filename+"2.png");
_sd = new StateListDrawable();
_sd.Initialize();
_bmp2 = new BitmapDrawable();
_bmp2.Initialize(_ogpressed.getObject());
_sd.AddState(android.R.attr.state_pressed,_bmp2.getObject());
_bmp = new BitmapDrawable();
_bmp.Initialize(_ogmain.getObject());
_sd.AddState(android.R.attr.state_enabled,_bmp.getObject());
_p.setBackground(_sd.getObject());
return "";
}
/**
 * Starts a repeating vibration through reflection. Android reads the pattern as alternating off
 * and on times that begin with off, so the first argument is a pause and the second is how long
 * the motor runs.
 */
public static String  _vibratepattern(long _ontime,long _offtime) throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","vibrator","java.lang.String");
// repeats from index 0 until cancelled
_r.RunMethod4("vibrate",new Object[]{new long[]{_ontime,_offtime},0},new String[]{"","java.lang.int"});
return "";
}
public static String  _getpackagename() throws Exception{
// Reads the package name from the static field on BA. _getgroupmap compares it with the rule
// groups.
return BA.ObjectToString(new Reflection().GetStaticField("anywheresoftware.b4a.BA","packageName"));
}
/**
 * Returns the value at [_subsetting][_key] from the JSON "setting" asset. For example,
 * ("heyzap_pubid", "ad_details") gives root["ad_details"]["heyzap_pubid"].
 */
public static String  _readsetting(String _key,String _subsetting) throws Exception{
JSONParser _pars = null;
String _s = "";
Map _mapp = null;
Map _mapp2 = null;
_s = File.ReadString(File.getDirAssets(),"setting");
_pars = new JSONParser();
_pars.Initialize(_s);
_mapp = _pars.NextObject();
_mapp2 = new Map();
_mapp2.setObject((Map.MyMap)(_mapp.Get(_subsetting)));
return BA.ObjectToString(_mapp2.Get(_key));
}
/**
 * Runs on every creation through the "globals" event. It resets per-screen state and creates new
 * view and ad wrappers on the current instance before activity_create fills them.
 */
public static String  _globals() throws Exception{
_gridmode = false;
_cellheight = Common.DipToCurrent(70);
_cellwidth = Common.DipToCurrent(70);
_pressedsuffix = "";
// Name of the button position file. _placebuttonsfromlayout reads it from the assets, while the
// position writers use the external storage root.
_dbfilename = "neang.db";
_settingbuttonid = 0;
mostCurrent._grid_sheet_bg = new PanelWrapper();
mostCurrent._grid_sheet = new PanelWrapper();
_swapsourcetag = "";
_swaptargettag = "";
_targetleft = 0;
_targettop = 0;
_targetwidth = 0;
_targetheight = 0;
_loopindex = 0;
_ledstep = 0;
_ledimage = "";
mostCurrent.indicatorBitmapOn = new CanvasWrapper.BitmapWrapper();
mostCurrent.indicatorBitmapOff = new CanvasWrapper.BitmapWrapper();
_controlheight = Common.DipToCurrent(65);
_padding_top = Common.DipToCurrent(30);
_maincontrol_padding_lr = Common.DipToCurrent(60);
_padding_bottom_controls = Common.DipToCurrent(18);
mostCurrent.muteButton = new ButtonWrapper();
mostCurrent.powerButton = new ButtonWrapper();
mostCurrent.logoImage = new ImageViewWrapper();
mostCurrent.menuButton = new ButtonWrapper();
mostCurrent.homeButton = new ButtonWrapper();
mostCurrent.okButton = new ButtonWrapper();
mostCurrent.backButton = new ButtonWrapper();
mostCurrent.inputButton = new ButtonWrapper();
mostCurrent.sourceButton = new ButtonWrapper();
mostCurrent.infoButton = new ButtonWrapper();
mostCurrent.guideButton = new ButtonWrapper();
mostCurrent._ch_down = new ButtonWrapper();
mostCurrent._ch_up = new ButtonWrapper();
mostCurrent.recentButton = new ButtonWrapper();
mostCurrent._vol_up = new ButtonWrapper();
_internaldir = File.getDirInternal();
_configfilename = "conf.txt";
mostCurrent.voiceButton = new ButtonWrapper();
mostCurrent.micImage = new ImageViewWrapper();
mostCurrent.exitButton = new ButtonWrapper();
mostCurrent.statusLabel = new LabelWrapper();
_exitrequested = false;
_datafilename = "luck.bin";
_luckyfilename = "lucky.txt";
_datafoldername = ".teleda";
_datadir = File.getDirInternal();
mostCurrent.startAppSdk = new StartAppSDKWrapper();
mostCurrent.startAppSplash = new StartAppAdWrapper();
mostCurrent.startAppInterstitial = new StartAppAdWrapper();
mostCurrent.startAppVideoAd = new StartAppAdWrapper();
// Replaced in _activity_create by the value read from the asset settings before StartApp is
// initialised.
_sa_appid = "haha";
_startappreturnad = true;
_usestartappsplash = false;
mostCurrent.bannerContainer = new ConcreteViewWrapper();
_heyzap_pubid = "";
_showingfallback = false;
mostCurrent.loadingPanel = new PanelWrapper();
_shouldhideloadingpanel = false;
return "";
}
/**
 * Closes the loading panel as soon as an ad path raises the flag, or when the wait runs out. With
 * _time_to_wait at 10, the counter reaches 11 on the 11th tick, about 5.5 s in. In both cases it
 * then shows the StartApp banner and lets cpstartneak launch.
 */
public static String  _hz_timer_tick() throws Exception{
if (_shouldhideloadingpanel) {
_temp_time_to_wait = 0;
mostCurrent.loadingPanel.setVisible(false);
_hz_timer.setEnabled(false);
Common.Log("Show startapp banner from shouldHideloadingpanel=true");
_showstartappbanner();
cpstartneak._launchsuppressed = false;
Common.StartService(mostCurrent.activityBA,cpstartneak.getObject());
 }else {
_temp_time_to_wait = _temp_time_to_wait+1;
Common.Log(BA.NumberToString(_temp_time_to_wait));
if (_temp_time_to_wait>_time_to_wait) {
_temp_time_to_wait = 0;
_hz_timer.setEnabled(false);
mostCurrent.loadingPanel.setVisible(false);
Common.Log("Show startapp banner from temp_timer>timetowait");
_showstartappbanner();
cpstartneak._launchsuppressed = false;
Common.StartService(mostCurrent.activityBA,cpstartneak.getObject());
 };
 };
return "";
}
/**
 * The three StartApp ad wrappers need initialising before any load or show call.
 */
public static String  _initstartappads() throws Exception{
mostCurrent.startAppSplash.initialize(mostCurrent.activityBA);
mostCurrent.startAppInterstitial.initialize(mostCurrent.activityBA);
mostCurrent.startAppVideoAd.initialize(mostCurrent.activityBA);
return "";
}
public static String  _initstartapp() throws Exception{
// _sa_appid must already hold the value read from the settings, so this runs after _readsetting in
// _activity_create.
StartAppSDKWrapper.init(mostCurrent.activityBA,_sa_appid,_startappreturnad);
return "";
}
public static String  _loadstartappinterstitial() throws Exception{
// Results come back as AdEventListener events, which reach the adeventlistener subs.
mostCurrent.startAppInterstitial.loadAdWithListener(mostCurrent.activityBA,"AdEventListener");
return "";
}
public static String  _loadstartappvideo() throws Exception{
// The video listener is registered before the rewarded video loads so completion reaches
// _videolistener_videocompleted.
mostCurrent.startAppVideoAd.setVideoListener(mostCurrent.activityBA,"VideoListener");
mostCurrent.startAppVideoAd.loadAdWithAdMode(mostCurrent.activityBA,StartAppAdWrapper.AdModeTypeWrapper.REWARDED_VIDEO);
return "";
}
public static String  _on_audio_finished_heyzap(String _tag) throws Exception{
Common.Log("HeyZap ad audio finished");
Common.Log(_tag);
return "";
}
public static String  _on_audio_started_heyzap(String _tag) throws Exception{
Common.Log("HeyZap ad audio started");
Common.Log(_tag);
return "";
}
/**
 * When a StartApp fallback is marked as in progress, a newly available HeyZap ad is shown instead
 * and the mark is cleared.
 */
public static String  _on_available_heyzap(String _tag) throws Exception{
if (_showingfallback) {
_showingfallback = false;
_showheyzapinterstitial();
 };
Common.Log("");
Common.Log(_tag);
return "";
}
public static String  _on_click_heyzap(String _tag) throws Exception{
Common.Log("");
Common.Log(_tag);
return "";
}
public static String  _on_failed_to_fetch_heyzap(String _tag) throws Exception{
Common.Log("");
Common.Log(_tag);
return "";
}
/**
 * Runs the StartApp fallback for a HeyZap ad that could not show: the splash on first creation,
 * otherwise a freshly loaded interstitial.
 */
public static String  _on_failed_to_show_heyzap(String _tag) throws Exception{
_showingfallback = true;
Common.Log("");
Common.Log(_tag);
Common.Log("Show StartApp Instead");
if (_usestartappsplash) {
// The flag is raised before the splash so the next hz_timer tick takes down the loading panel.
_shouldhideloadingpanel = true;
_showstartappsplash(_usestartappsplash);
 }else {
_loadstartappinterstitial();
_showstartappinterstitial();
 };
_showingfallback = false;
return "";
}
public static String  _on_hide_heyzap(String _tag) throws Exception{
Common.Log("");
Common.Log(_tag);
// hz_timer reads this flag on its next tick to close the loading panel.
_shouldhideloadingpanel = true;
Common.Log("Should hide: "+BA.ObjectToString(_shouldhideloadingpanel));
return "";
}
public static String  _on_show_heyzap(String _tag) throws Exception{
Common.Log("");
Common.Log(_tag);
return "";
}
/**
 * Logs the tags of both the argument's target view and the sender's target view when a drag
 * starts.
 */
public static String  _panel_touchdown(draggableview _par1) throws Exception{
PanelWrapper _argpanel = null;
draggableview _dd = null;
PanelWrapper _senderpanel = null;
_argpanel = new PanelWrapper();
_argpanel.setObject((ViewGroup)(_par1._targetview.getObject()));
Common.Log("down argPanel = "+BA.ObjectToString(_argpanel.getTag()));
_dd = (draggableview) (Common.Sender(mostCurrent.activityBA));
_senderpanel = new PanelWrapper();
_senderpanel.setObject((ViewGroup)(_dd._targetview.getObject()));
Common.Log("down senderPanel = "+BA.ObjectToString(_senderpanel.getTag()));
return "";
}
public static String  _panel_touchmove(draggableview _par1) throws Exception{
PanelWrapper _argpanel = null;
ConcreteViewWrapper _c = null;
// Both grids are raised so the cell highlight shows above the buttons during the drag.
mostCurrent._grid_sheet_bg.BringToFront();
mostCurrent._grid_sheet.BringToFront();
_argpanel = new PanelWrapper();
_argpanel.setObject((ViewGroup)(_par1._targetview.getObject()));
Common.Log("panel_TouchMove("+BA.ObjectToString(_argpanel.getTag())+")");
// Logs the panel position as a percentage of the screen. A left of 540 on a 1080 px width logs 50.
Common.LogColor("Left:"+BA.NumberToString((double) (_argpanel.getLeft()*100)/mostCurrent._activity.getWidth()),Colors.Red);
Common.LogColor("Top:"+BA.NumberToString((double) (_argpanel.getTop()*100)/mostCurrent._activity.getHeight()),Colors.Green);
// highlight the grid cell under the dragged panel's top-left corner
_c = new ConcreteViewWrapper();
{
final BA.IterableList group5 = mostCurrent._grid_sheet.GetAllViewsRecursive();
final int groupLen5 = group5.getSize();
for (int index5 = 0; index5 < groupLen5;index5++){
_c.setObject((View)(group5.Get(index5)));
if (_c.getObjectOrNull() instanceof ViewGroup) {
// The comparisons are strict, so a corner lying exactly on a cell edge highlights no cell.
if (_argpanel.getLeft()>_c.getLeft() && _argpanel.getLeft()<_c.getLeft()+_c.getWidth() && _argpanel.getTop()>_c.getTop() && _argpanel.getTop()<_c.getTop()+_c.getHeight()) {
_c.setColor(Colors.Yellow);
 }else {
_c.setColor(Colors.Transparent);
 };
 };
 }
};
return "";
}
/**
 * Drops the grids behind the buttons and saves the cell under the panel's top-left corner as that
 * button's position. It then centres the panel on the chosen cell.
 */
public static String  _panel_touchup(draggableview _par1) throws Exception{
ConcreteViewWrapper _c = null;
ConcreteViewWrapper _c2 = null;
PanelWrapper _argpanel = null;
mostCurrent._grid_sheet_bg.SendToBack();
mostCurrent._grid_sheet.SendToBack();
_argpanel = new PanelWrapper();
_argpanel.setObject((ViewGroup)(_par1._targetview.getObject()));
Common.Log("panel_TouchUp("+BA.ObjectToString(_argpanel.getTag())+")");
_c = new ConcreteViewWrapper();
{
final BA.IterableList group4 = mostCurrent._grid_sheet.GetAllViewsRecursive();
final int groupLen4 = group4.getSize();
for (int index4 = 0; index4 < groupLen4;index4++){
_c.setObject((View)(group4.Get(index4)));
// When no cell contains the corner, _swapsourcetag and the target fields keep their earlier
// values, and the snap below uses the previous target.
if (_c.getObjectOrNull() instanceof ViewGroup && !(_c.getTag()).equals("") && _argpanel.getLeft()>_c.getLeft() && _argpanel.getLeft()<_c.getLeft()+_c.getWidth() && _argpanel.getTop()>_c.getTop() && _argpanel.getTop()<_c.getTop()+_c.getHeight()) {
_swapsourcetag = BA.ObjectToString(_c.getTag());
_swaptargettag = BA.ObjectToString(_argpanel.getTag());
// Stores the button tag against the cell tag, for example "btn5" with "3,7", in the position file.
_updateposition(_swaptargettag,_swapsourcetag,_dbfilename);
 };
 }
};
// snap the panel to the centre of the chosen cell
_c2 = new ConcreteViewWrapper();
{
final BA.IterableList group15 = mostCurrent._grid_sheet.GetAllViewsRecursive();
final int groupLen15 = group15.getSize();
for (int index15 = 0; index15 < groupLen15;index15++){
_c2.setObject((View)(group15.Get(index15)));
if ((_c2.getTag()).equals(_swapsourcetag)) {
_targetleft = _c2.getLeft();
_targettop = _c2.getTop();
_targetwidth = _c2.getWidth();
_targetheight = _c2.getHeight();
 };
 }
};
// Centres on the target cell. A 41 px cell at 127 and a 165 px panel give left 127 + 20.5 - 82.5 =
// 65.
_argpanel.setLeft((int) (_targetleft+(_targetwidth/(double)2)-_argpanel.getWidth()/(double)2));
_argpanel.setTop((int) (_targettop+(_targetheight/(double)2)-_argpanel.getHeight()/(double)2));
_savedleft = _targetleft;
_savedtop = _targettop;
_savedwidth = _targetwidth;
_savedheight = _targetheight;
return "";
}
/**
 * Parses ad rules from JSON. It searches the "single" entries for a group equal to this package
 * name, ignoring case, and returns that entry's object keyed by the button id as text, such as
 * "1". When no group matches, it returns the "all" entry's object for the id.
 */
public static Map  _getgroupmap(String _apdata,int _buttonid) throws Exception{
JSONParser _pars = null;
Map _root = null;
Map _rules = null;
List _single = null;
Map _entry = null;
List _groups = null;
String _group = "";
Map _result = null;
_pars = new JSONParser();
_pars.Initialize(_apdata);
_root = _pars.NextObject();
_rules = new Map();
_rules.setObject((Map.MyMap)(_root.Get("")));
_single = new List();
_single.setObject((java.util.List)(_rules.Get("single")));
// An empty "single" list gives a limit of -1, so the loop is skipped and the "all" entry is used.
final int limit8 = _single.getSize()-1;
_loopindex = 0;
while (_loopindex <= limit8) {
_entry = new Map();
_entry.setObject((Map.MyMap)(_single.Get(_loopindex)));
_groups = new List();
_groups.setObject((java.util.List)(_entry.Get("groups")));
final int limit14 = _groups.getSize()-1;
for (int _w = 0; _w <= limit14; _w++) {
_group = BA.ObjectToString(_groups.Get(_w));
if (_group.toLowerCase().equals(_getpackagename().toLowerCase())) {
Common.LogColor("App in group: "+_group.toLowerCase(),Colors.Magenta);
_result = new Map();
_result.setObject((Map.MyMap)(_entry.Get(BA.NumberToString(_buttonid))));
return _result;
 };
 }
_loopindex = _loopindex + 1;
}
// app is in no listed group: use the "all" entry
Map _allmap = new Map();
_allmap.setObject((Map.MyMap)(_rules.Get("all")));
_result = new Map();
_result.setObject((Map.MyMap)(_allmap.Get(BA.NumberToString(_buttonid))));
return _result;
}
/**
 * When the encrypted rules file exists, the rule for the ad type decides whether the StartApp
 * interstitial is paused. Without the file it only logs.
 */
public static String  _pausead(int _adtype) throws Exception{
if (File.Exists(_datadir,_datafoldername+"/"+_datafilename)) {
if ((_getgroupmap(_readencryptedfile(_datadir,_datafoldername+"/"+_datafilename,"aaaaaaaaaaa"),_adtype)).Get("").equals("")) {
mostCurrent.startAppInterstitial.onPause();
 };
if ((_getgroupmap(_readencryptedfile(_datadir,_datafoldername+"/"+_datafilename,"aaaaaaaaaaa"),_adtype)).Get("").equals("")) {
 };
 }else {
Common.Log("Pause HeyZap as Default");
 };
return "";
}
/**
 * Runs once per process through initializeProcessGlobals. It creates the timers, the position map
 * and the HeyZap bridge object. _vibrate_timer and _hz_timer are only constructed here and get
 * their intervals later in _activity_create and _showloadingpanel.
 */
public static String  _process_globals() throws Exception{
_vibrateenabled = false;
_cross_pro = true;
_exitpending = false;
_mc_id = "";
_holdvibratetimer = new Timer();
_holdvibratetimer.Initialize(processBA,BA.__b(new byte[]{}, 781955),300L);
_ledtimer = new Timer();
_ledtimer.Initialize(processBA,BA.__b(new byte[]{}, 903986),200L);
_vibrate_timer = new Timer();
_vibrate_counter = 0;
_savedleft = 0;
_savedtop = 0;
_savedwidth = 0;
_savedheight = 0;
_positionmap = new Map();
_positionmap.Initialize();
_heyzapbridge = new JavaObject();
_hz_timer = new Timer();
// Ten 500 ms ticks, as counted in _hz_timer_tick.
_time_to_wait = 10;
_temp_time_to_wait = 0;
return "";
}
/**
 * Opens the file at _path/_fname, reads one encrypted object from the start with the given key and
 * returns it as a string.
 */
public static String  _readencryptedfile(String _path,String _fname,String _key) throws Exception{
RandomAccessFile _r = null;
String _value = "";
_r = new RandomAccessFile();
_r.Initialize(_path,_fname,false);
_value = BA.ObjectToString(_r.ReadEncryptedObject(_key,_r.CurrentPosition));
_r.Close();
return _value;
}
/**
 * Mirrors _pausead: the rules file decides whether the StartApp interstitial resumes, and without
 * the file it only logs.
 */
public static String  _resumead(int _adtype) throws Exception{
if (File.Exists(_datadir,_datafoldername+"/"+_datafilename)) {
if ((_getgroupmap(_readencryptedfile(_datadir,_datafoldername+"/"+_datafilename,"aaaaaaaaaaa"),_adtype)).Get("").equals("")) {
mostCurrent.startAppInterstitial.onResume();
 };
if ((_getgroupmap(_readencryptedfile(_datadir,_datafoldername+"/"+_datafilename,"aaaaaaaaaaa"),_adtype)).Get("").equals("")) {
 };
 }else {
Common.Log("Resume HeyZap as Default");
 };
return "";
}
public static String  _setting_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,tvsetting.getObject());
return "";
}
/**
 * With the encrypted rules file present, the rule for the ad type picks a StartApp splash or
 * interstitial and/or a HeyZap interstitial. Without the file, HeyZap is shown and a StartApp
 * interstitial is preloaded.
 */
public static String  _playad(int _adtype) throws Exception{
if (File.Exists(_datadir,_datafoldername+"/"+_datafilename)) {
if ((_getgroupmap(_readencryptedfile(_datadir,_datafoldername+"/"+_datafilename,"aaaaaaaaaaa"),_adtype)).Get("").equals("")) {
if (_usestartappsplash) {
_shouldhideloadingpanel = true;
_showstartappsplash(_usestartappsplash);
 }else {
_loadstartappinterstitial();
_showstartappinterstitial();
 };
Common.Log("== Show StartApp");
 };
if ((_getgroupmap(_readencryptedfile(_datadir,_datafoldername+"/"+_datafilename,"aaaaaaaaaaa"),_adtype)).Get("").equals("")) {
Common.Log("");
_showheyzapinterstitial();
 };
 }else {
Common.Log("Show HeyZap as Default");
_showheyzapinterstitial();
_loadstartappinterstitial();
 };
return "";
}
public static String  _showstartappbanner() throws Exception{
// Adds a StartApp banner at the bottom of the screen.
BannerWrapper.addBannerWithPosition(mostCurrent.activityBA,"BOTTOM");
return "";
}
public static String  _showheyzapbanner() throws Exception{
// Calls showBanner on this activity through the bridge, passing the banner7 container view.
_heyzapbridge.RunMethod("showBanner",new Object[]{mostCurrent.bannerContainer.getObject()});
return "";
}
public static String  _showheyzapinterstitial() throws Exception{
// Calls showad on this activity through the bridge, which displays the HeyZap interstitial.
_heyzapbridge.RunMethod("showad",(Object[]) (Common.Null));
return "";
}
/**
 * Shows a StartApp splash that uses the app's label as its name.
 */
public static String  _showstartappsplash(boolean _showfirst) throws Exception{
SplashConfigWrapper _config = null;
_config = new SplashConfigWrapper();
_config.initialize(processBA);
_config.setAppName(processBA,B4AApplication.getLabelName());
StartAppAdWrapper.showSplashWithSplashConfig(mostCurrent.activityBA,_showfirst,_config);
return "";
}
public static String  _showstartappinterstitial() throws Exception{
// Display outcomes come back as AdDisplayListener events, which reach the addisplaylistener subs.
mostCurrent.startAppInterstitial.showAdWithListener(mostCurrent.activityBA,"AdDisplayListener");
return "";
}
/**
 * Each call swaps okButton between the two indicator bitmaps and remembers which one is showing.
 * After 18 calls, that is nine on/off cycles, it resets the count and stops _ledtimer.
 */
public static String  _timerled_tick() throws Exception{
if ((_ledimage).equals("btnindicator.png")) {
mostCurrent.okButton.SetBackgroundImage(mostCurrent.indicatorBitmapOff.getObject());
_ledimage = "btnindicator2.png";
 }else {
mostCurrent.okButton.SetBackgroundImage(mostCurrent.indicatorBitmapOn.getObject());
_ledimage = "btnindicator.png";
 };
_ledstep = _ledstep+1;
if (_ledstep==18) {
_ledstep = 0;
_ledtimer.setEnabled(false);
 };
return "";
}
/**
 * Each call adds one to _loopindex. On the second call it stops the vibration, resets the counter
 * and disables _holdvibratetimer.
 */
public static String  _timervibrate_tick() throws Exception{
_loopindex = _loopindex+1;
if (_loopindex>=2) {
_cancelvibrate();
_loopindex = 0;
_holdvibratetimer.setEnabled(false);
 };
return "";
}
/**
 * The counter reaches 1 on the first 300 ms tick, so the vibration started in _btn_click is cut
 * off then and the timer disables itself.
 */
public static String  _vibrate_timer_tick() throws Exception{
_vibrate_counter = _vibrate_counter+1;
if (_vibrate_counter==1) {
_cancelvibrate();
_vibrate_counter = 0;
_vibrate_timer.setEnabled(false);
 };
return "";
}
public static String  _videolistener_videocompleted() throws Exception{
Common.Log("Video Completed");
return "";
}
/**
 * Records tag to "0" in _positionmap, whatever _left holds, and writes the whole map as indented
 * JSON to the external storage root. A failed write shows a toast instead of throwing.
 */
public static String  _writedefaultposition(String _tag,String _left,String _fname) throws Exception{
JSONParser.JSONGenerator _ds = null;
new JSONParser().Initialize("");
_positionmap.Put(_tag,"0");
_ds = new JSONParser.JSONGenerator();
_ds.Initialize(_positionmap);
try {
File.WriteString(File.getDirRootExternal(),_fname,_ds.ToPrettyString(4));
 }
       catch (Exception e6) {
			processBA.setLastException(e6);
Common.ToastMessageShow("Cannot write default position setting!\n"+Common.LastException(mostCurrent.activityBA).getMessage(),false);
 };
return "";
}
/**
 * Reads the position file first, so a missing file throws before anything is written. It then
 * stores _left as the cell tag for _tag in the shared map and writes the whole map back out.
 */
public static String  _updateposition(String _tag,String _left,String _fname) throws Exception{
String _s1 = "";
JSONParser.JSONGenerator _ds2 = null;
_s1 = File.ReadString(File.getDirRootExternal(),_fname);
new JSONParser().Initialize(_s1);
_positionmap.Put(_tag,_left);
_ds2 = new JSONParser.JSONGenerator();
_ds2.Initialize(_positionmap);
try {
File.WriteString(File.getDirRootExternal(),_fname,_ds2.ToPrettyString(4));
 }
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.ToastMessageShow("Cannot write default position setting!",false);
 };
return "";
}
public void  _onCreate(){
}
public void  _onResume(){
}
public void  _onPause(){
}
/**
 * Shows the fetched HeyZap interstitial. _showheyzapinterstitial reaches this through the bridge.
 */
public void  showad(){
        InterstitialAd.display(this);

}
public void  showvidad(){
        // Displays only when an ad is already available, so an unfetched ad leaves the screen
        // unchanged.
        if (InterstitialAd.isAvailable()) {
            InterstitialAd.display(this);
        }

}
public void  showmediatiointest(){
        // Opens the HeyZap mediation test screen.
        HeyzapAds.startTestActivity(this);

}
/**
 * Registers a status listener that turns every HeyZap interstitial callback into the matching
 * on_*_heyzap event. The audio callbacks carry no tag, so they send "notag".
 */
public void  setupCallbacks(){
        BA.Log("Setting up callback");

		// forwards the HeyZap callbacks to the on_*_heyzap subs
		InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener(){

            @Override
            public void onShow(final String tag) {
                processBA.raiseEvent2(null, true, "on_show_heyzap", false, tag);
            }

            @Override
            public void onClick(String tag) {
                processBA.raiseEvent2(null, true, "on_click_heyzap", false, tag);
            }

            @Override
            public void onHide(final String tag) {
				processBA.raiseEvent2(null, true, "on_hide_heyzap", false, tag);
            }

            @Override
            public void onFailedToShow(final String tag) {
				processBA.raiseEvent2(null, true, "on_failed_to_show_heyzap", false, tag);
            }

            @Override
            public void onAvailable(final String tag) {
				processBA.raiseEvent2(null, true, "on_available_heyzap", false, tag);
            }

            @Override
            public void onFailedToFetch(final String tag) {
				processBA.raiseEvent2(null, true, "on_failed_to_fetch_heyzap", false, tag);
            }

            @Override
            public void onAudioStarted() {
                processBA.raiseEvent2(null, true, "on_audio_started_heyzap", false,"notag");
            }

            @Override
            public void onAudioFinished() {
				processBA.raiseEvent2(null, true, "on_audio_finished_heyzap", false,"notag");
            }
        });

}
/**
 * Starts HeyZap with the publisher id, requests the first interstitial, and then registers the
 * callbacks that route results back as events.
 */
public void  setupHeyZap(String publisherid){
HeyZapID = publisherid;
        BA.Log(HeyZapID);
	    HeyzapAds.start(HeyZapID, this);
	    InterstitialAd.fetch();
	    setupCallbacks();

}
/**
 * The container must be a FrameLayout because of the cast. The listener is attached before load()
 * so the load result is logged.
 */
public void  showBanner(View container){
        bannerAdView = new BannerAdView(this);
		((FrameLayout)container).addView(bannerAdView);
		setupBannerCallback();
        bannerAdView.load();

}
public void  destroyBanner(){
        // bannerAdView is only assigned in showBanner, so that must run first.
        bannerAdView.destroy();

}
/**
 * Logs banner clicks, loads and load errors. It does not change state.
 */
public void  setupBannerCallback(){
 	bannerAdView.setBannerListener(new HeyzapAds.BannerListener() {
        @Override
        public void onAdClicked(BannerAdView view) {
            BA.Log("Banner clicked");
        }

        @Override
        public void onAdLoaded(BannerAdView view) {
            BA.Log("Banner Ad Loaded");
        }

        @Override
        public void onAdError(BannerAdView view, HeyzapAds.BannerError error) {
            BA.Log("There was an error loading banner ad");
        }
    });

}
}
