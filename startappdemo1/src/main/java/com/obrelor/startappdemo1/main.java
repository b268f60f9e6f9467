package com.obrelor.startappdemo1;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * One instance exists per shown screen, but most state is static and outlives the instance. Subs
 * written in the B4A style (names starting with an underscore) are found and called by the runtime
 * through raiseEvent and the sub table loaded in onCreate.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance that is currently resumed. onPause sets it to null, so it is null while the
	 * screen is in the background. Every static sub reaches views through it.
	 */
	public static main mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a non-zero width. Reset in each onCreate so
	 * the wait starts again for every new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has run in this process. It becomes the firstTime
	 * argument, and it selects the setup branch in onCreate.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process-wide subs run once per process, not once per
     * activity instance.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object, created on the first onCreate and reused by later instances and
	 * by the static subs.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that was paused without finishing. A newer instance finishes it in
     * onCreate.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached lookups, filled on the first key event, of whether the activity_keypress and
     * activity_keyup subs exist.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public String HeyZapID;
    private BannerAdView bannerAdView;

    public static boolean _vibrateenabled = false;
    public static boolean _cross_pro = false;
    public static boolean _exitprompted = false;
    public static String _mc_id = "";
    public static Timer _vibratetimer = null;
    public static Timer _ledtimer = null;
    public static Timer _vibrate_timer = null;
    public static int _vibrate_counter = 0;
    public static int _lastleft = 0;
    public static int _lasttop = 0;
    public static int _lastwidth = 0;
    public static int _lastheight = 0;
    public static Map _settingsmap = null;
    public static JavaObject _heyzapad = null;
    public static Timer _hz_timer = null;
    /**
     * Number of hz_timer ticks the loading panel may stay up. _process_globals sets it to 10.
     */
    public static int _time_to_wait = 0;
    public static int _temp_time_to_wait = 0;
    public static boolean _usegrid = false;
    public static int _sizewidth = 0;
    public static int _sizeheight = 0;
    public static String _pressedname = "";
    public static String _dbname = "";
    public static int _activebtnindex = 0;
    public static String _draggedtag = "";
    public static String _droptag = "";
    public static int _targetleft = 0;
    public static int _targettop = 0;
    public static int _targetwidth = 0;
    public static int _targetheight = 0;
    /**
     * Shared loop counter used by _create_button, _create_button_grid, _getappconfmap and
     * _timervibrate_tick. A call that runs while another still relies on it resets the other's
     * count.
     */
    public static int _loopindex = 0;
    public static int _ledframe = 0;
    public static String _ledimagename = "";
    public static float _tilesize = 0.0F;
    public static float _padding_top = 0.0F;
    public static float _maincontrol_padding_lr = 0.0F;
    public static float _padding_bottom_controls = 0.0F;
    public static String _internaldir = "";
    public static String _conffilename = "";
    public static boolean _exiting = false;
    public static String _luckfilename = "";
    public static String _luckytextfile = "";
    public static String _hiddendirname = "";
    public static String _basedir = "";
    public static String _sa_appid = "";
    public static boolean _startappflag = false;
    public static boolean _heyzap_fallback_to_startapp = false;
    public static String _heyzap_pubid = "";
    public static boolean _heyzapretrying = false;
    public static boolean _shouldhideloading = false;
	
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.PanelWrapper _grid_sheet_bg = null;
    public anywheresoftware.b4a.objects.PanelWrapper _grid_sheet = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmapnormal = null;
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmappressed = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _topbuttonone = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _topbuttontwo = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _topimage = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _topbuttonthree = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _topbuttonfour = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _gridbuttonone = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _gridbuttontwo = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _gridbuttonthree = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _gridbuttonfour = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _gridbuttonfive = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _gridbuttonsix = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _ch_down = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _ch_up = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _vol_down = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _vol_up = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _bottombuttonone = null;
    public anywheresoftware.b4a.objects.ImageViewWrapper _bottomimage = null;
    public anywheresoftware.b4a.objects.ButtonWrapper _bottombuttontwo = null;
    public anywheresoftware.b4a.objects.LabelWrapper _statuslabel = null;
    public com.startapp.android.publish.b4a.StartAppSDKWrapper _startappsdk = null;
    public com.startapp.android.publish.b4a.StartAppAdWrapper _startappinterstitial = null;
    public com.startapp.android.publish.b4a.StartAppAdWrapper _startappbannerad = null;
    public com.startapp.android.publish.b4a.StartAppAdWrapper _startapprewardedad = null;
    public anywheresoftware.b4a.objects.ConcreteViewWrapper _bannerview = null;
    public anywheresoftware.b4a.objects.PanelWrapper _loadingpanel = null;
    public b4a.example.dateutils _dateutils = null;
    public anywheresoftware.b4a.samples.httputils2.httputils2service _httpservice = null;
    public com.obrelor.startappdemo1.sombitsig _sombitsig = null;
    public com.obrelor.startappdemo1.tvsetting _tvsetting = null;
    public com.obrelor.startappdemo1.bitconvert _bitconvert = null;
    public com.obrelor.startappdemo1.bridging _bridging = null;
    public com.obrelor.startappdemo1.signalcal _signalcal = null;
    public com.obrelor.startappdemo1.cppeanek _cppeanek = null;
    public com.obrelor.startappdemo1.cpstartneak _cpstartneak = null;

    /**
     * On the first creation in a process, builds processBA, loads the table of subs and sets the
     * layout scale. Otherwise it finishes a leftover paused instance. Then it sets a full-screen,
     * title-less window with a BALayout root and starts waiting for the first layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "com.obrelor.startappdemo1",
                    "com.obrelor.startappdemo1.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (main).");
                activity.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView below, or Android throws.
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Clears the old activity BA so nothing targets the previous instance's views until
        // afterFirstLayout builds a new one.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The helper is handed the same runnable. When it returns true the wait is posted here
        // after 5 ms. Otherwise the helper is left to run it.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the root layout has a size. It builds the activity BA, runs the process and
     * activity globals, raises activity_create with the firstTime flag, then raises
     * activity_resume itself, because onResume skipped it while activityBA was still null.
     */
    private void afterFirstLayout() {
        // An instance that was replaced or paused before its layout finished does nothing here.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.obrelor.startappdemo1",
                    "com.obrelor.startappdemo1.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // Shell mode only: the runtime gets the SHELL event once per process and a CREATE
            // event carrying the objects it needs, and the activity wrapper is re-bound.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.obrelor.startappdemo1.main", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals must exist before _globals and activity_create touch the timers and
            // maps they create.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared after the create event, so only the first creation in a process sees
            // firstTime = true.
            isFirst = false;
            // Checked again because activity_create can start another activity, which would have
            // paused this one and cleared mostCurrent.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // invalidateOptionsMenu exists from API 11 on. It is called through reflection so
                // older platforms skip it without a link error.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Collects menu items added by B4A code, such as the Setting item from activity_create. They
     * are turned into real menu entries in onCreateOptionsMenu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Returns true when a hook or the collected items supplied the menu. With no hook and no items
     * the result is false and no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is only enabled when a handler sub for it exists. Reflection keeps
            // the ActionBar reference off pre-API-11 builds.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu replaces the collected items entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            // The constant 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which puts the
                            // item in the action bar when there is space.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lowercased with the runtime's locale. Clicking the Setting
                // item therefore raises setting_click, handled by _setting_click.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    /**
     * The action-bar home button becomes the activity_actionbarhomeclick event. Every other item
     * falls through to the platform, since collected items use their own click listener.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Always returns true, so the menu is always allowed to show.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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

    /**
     * Forwards focus changes only when a handler sub exists, so no event is raised for nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * Gives a hook the first chance, then activity_keypress. On API 18 and up the back key is
     * posted to the handler instead, and the method returns true at once. Keys that no B4A code
     * consumes go to the platform.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            // Looked up once and cached for the life of the instance.
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Other keys are handled synchronously. When the sub returns false for a non-back
                // key, runDirectly returns false and the platform default runs below.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * The key-up sub counts as consuming the key when it returns true or returns nothing (null).
     * Only an explicit false lets the platform see it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * setIntent makes later getIntent calls return the new intent, not the one the activity was
     * started with.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Does nothing before afterFirstLayout has built _activity. Otherwise it raises activity_pause
     * with whether the activity is finishing, and clears mostCurrent.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // An instance that is only going to the background is remembered, so the next onCreate
            // can finish it if Android makes a new instance.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * On the first resume activityBA is still null and afterFirstLayout raises the resume event.
     * Later resumes post a ResumeMessage, so the event runs after the current message instead of
     * inside the lifecycle call.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Passes the result to processBA first, then to hooks. The hooks receive only the request and
     * result codes, not the intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which runs _globals to reset all per-activity fields and create
     * fresh view wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Only the first permission of a request is reported. A grant result of 0 is
     * PackageManager.PERMISSION_GRANTED, so the second argument is true when granted. An empty
     * request reports an empty name and false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] args;
        if (permissions.length > 0) {
            args = new Object[2];
            args[0] = permissions[0];
            args[1] = grantResults[0] == 0;
        } else {
            args = new Object[]{"", false};
        }
        // Raised through the cross-thread call so the event goes through the runtime's queue, not
        // straight from the callback.
        processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
    }

/**
 * True if any of the five listed activities currently has a resumed instance, each one checked
 * through its mostCurrent.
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
 * Builds the screen, then the ads. It adds a full-screen cell sheet, creates buttons 1 to 21 and
 * reads the vibrate setting. It primes the cpstartneak service, starts both ad SDKs, shows the
 * loading panel and plays the ad for button 1. Views are reached through mostCurrent, so this must
 * run while that instance is current.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_mc_id = _loadencryptedvalue("","");
// _process_globals only created the timer. It needs Initialize with an event name before it can
// tick; here the name is vibrate_timer, handled by _vibrate_timer_tick every 300 ms.
_vibrate_timer.Initialize(processBA,"vibrate_timer",300L);
mostCurrent._grid_sheet_bg.Initialize(mostCurrent.activityBA,"grid_sheet_bg");
mostCurrent._grid_sheet_bg.setColor(Colors.Transparent);
// The background sheet is always added full screen, even when the draggable grid is not used.
mostCurrent._activity.AddView(mostCurrent._grid_sheet_bg.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._grid_sheet.Initialize(mostCurrent.activityBA,"grid_sheet");
mostCurrent._grid_sheet.setColor(Colors.Transparent);
// _usegrid comes from _globals (false there). It decides between draggable buttons on a visible
// grid and fixed buttons placed from a JSON asset.
if (_usegrid) {
mostCurrent._activity.AddView(mostCurrent._grid_sheet.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
int _padding = Common.DipToCurrent(5);
// The cast to double applies to the difference, so the division is in floating point and (int)
// truncates. With 1080 px width and padding 15 px (5 dp at density 3): (1080 - 300) / 19 = 41.05,
// so cells are 41 px wide.
int _button_with = (int) ((double) (Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-_padding*20)/19);
int _button_height = (int) ((double) (Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-_padding*38)/37);
// Centers the 19 columns. With the numbers above: (1080 - 41*19 - 15*18) / 2 = (1080 - 779 - 270)
// / 2 = 15.5, so 15 px. On a 1920 px height the rows come out 36 px high with a 24 px top offset.
int _offset_x = (int) ((Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-_button_with*19-_padding*18)/2.0);
int _offset_y = (int) ((Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-_button_height*37-_padding*36)/2.0);
// Background grid with highlighted guide lines
for (int _i = 0; _i <= 18; _i++) {
for (int _j = 0; _j <= 36; _j++) {
PanelWrapper _g1 = new PanelWrapper();
_g1.Initialize(mostCurrent.activityBA,"button");
// The centre column and row (i = 9, j = 18) are orange, all other cells are faint grey. The next
// two tests add orange columns 4 and 14 and rows 9 and 27.
if (_i != 18/2.0 && _j != 36/2.0) { 
_g1.setColor(Colors.ARGB(20,136,136,136));
 }else {
_g1.setColor(Colors.ARGB(50,255,140,4));
 };
if (_i == 18/6.0+1.0 || _j == 36/4.0) { 
_g1.setColor(Colors.ARGB(50,255,140,4));
 };
if (_i == 18/2.0+1.0+(18/6.0+1.0) || _j == 36/2.0+36/4.0) { 
_g1.setColor(Colors.ARGB(50,255,140,4));
 };
// The tag "i,j", for example "4,9", is what the JSON button config and the drag handlers use to
// find a cell.
_g1.setTag(""+BA.NumberToString(_i)+","+BA.NumberToString(_j));
mostCurrent._grid_sheet_bg.AddView(_g1.getObject(),(_button_with+_padding)*_i+_offset_x,(_button_height+_padding)*_j+_offset_y,_button_with,_button_height);
 }
 }
// Recomputes the same geometry so the cells of the two sheets line up one for one.
_padding = Common.DipToCurrent(5);
_button_with = (int) ((double) (Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-_padding*20)/19);
_button_height = (int) ((double) (Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-_padding*38)/37);
_offset_x = (int) ((Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-_button_with*19-_padding*18)/2.0);
_offset_y = (int) ((Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-_button_height*37-_padding*36)/2.0);
for (int _i = 0; _i <= 18; _i++) {
for (int _j = 0; _j <= 36; _j++) {
PanelWrapper _g = new PanelWrapper();
_g.Initialize(mostCurrent.activityBA,"button");
_g.setTag(""+BA.NumberToString(_i)+","+BA.NumberToString(_j));
mostCurrent._grid_sheet.AddView(_g.getObject(),(_button_with+_padding)*_i+_offset_x,(_button_height+_padding)*_j+_offset_y,_button_with,_button_height);
 }
 }
 }else {
// Without the grid, the 19 by 37 cells are still built on _grid_sheet, because _create_button_grid
// finds placement cells by tag among its children. The sheet itself is not added to the activity
// in this branch.
int _padding = Common.DipToCurrent(5);
int _button_with = (int) ((double) (Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-_padding*20)/19);
int _button_height = (int) ((double) (Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-_padding*38)/37);
int _offset_x = (int) ((Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-_button_with*19-_padding*18)/2.0);
int _offset_y = (int) ((Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-_button_height*37-_padding*36)/2.0);
for (int _i = 0; _i <= 18; _i++) {
for (int _j = 0; _j <= 36; _j++) {
PanelWrapper _g = new PanelWrapper();
_g.Initialize(mostCurrent.activityBA,"button");
_g.setTag(""+BA.NumberToString(_i)+","+BA.NumberToString(_j));
mostCurrent._grid_sheet.AddView(_g.getObject(),(_button_with+_padding)*_i+_offset_x,(_button_height+_padding)*_j+_offset_y,_button_with,_button_height);
 }
 }
 };
// Button 20 opens the settings screen in _btn_click. Set after _globals, which sets it to 0.
_activebtnindex = 20;
if (_usegrid) {
// Button 21 is full screen at 0,0 and not draggable. The grid sheet is then raised above it so the
// cells stay on top.
_create_button(21,21,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),0,0,false,false);
mostCurrent._grid_sheet.BringToFront();
// Remaining buttons are draggable, start at 50 dp, 50 dp, and get widths of 40 to 75 dp per group.
// The full-screen height passed in is replaced in _setbuttonimages by one that keeps the image's
// aspect ratio.
_create_button(20,20,Common.DipToCurrent(75),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(50),Common.DipToCurrent(50),false,true);
_create_button(1,12,Common.DipToCurrent(55),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(50),Common.DipToCurrent(50),false,true);
_create_button(13,16,Common.DipToCurrent(60),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(50),Common.DipToCurrent(50),false,true);
_create_button(17,18,Common.DipToCurrent(40),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(50),Common.DipToCurrent(50),false,true);
_create_button(19,19,Common.DipToCurrent(65),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(50),Common.DipToCurrent(50),false,true);
 }else {
// Same button groups and widths, but each button's position comes from the JSON asset named by
// _dbname.
_create_button_grid(21,21,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),_dbname);
_create_button_grid(20,20,Common.DipToCurrent(75),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),_dbname);
_create_button_grid(1,12,Common.DipToCurrent(55),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),_dbname);
_create_button_grid(13,16,Common.DipToCurrent(60),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),_dbname);
_create_button_grid(17,18,Common.DipToCurrent(40),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),_dbname);
_create_button_grid(19,19,Common.DipToCurrent(65),Common.PerYToCurrent(100.0F,mostCurrent.activityBA),_dbname);
 };
// When the default external directory check passes, vibration follows the "vibrate" entry of the
// stored config; only the exact text "true" enables it. Otherwise vibration stays on.
if (File.Exists(File.getDirDefaultExternal(),"")) {
if ((sombitsig._read_config_ma(mostCurrent.activityBA,"vibrate","").equals("true"))) { 
_vibrateenabled = true;
 }else {
_vibrateenabled = false;
 };
 }else {
_vibrateenabled = true;
 };
// The service is started first and its static flags are then set for the launch case: start
// suppressed, single rule off, both ad indexes at 1. _hz_timer_tick later clears the suppression.
Common.StartService(mostCurrent.activityBA,cpstartneak.getObject());
cpstartneak._suppressstart = true;
cpstartneak._usesinglerule = false;
cpstartneak._adindex = 1;
cppeanek._adindex = 1;
// Replaces the value _globals put there with the StartApp app id from the setting asset. This must
// happen before _startapp_setup hands it to the SDK.
_sa_appid = _readsetting("startapp_appid","ad_details");
_initstartapp();
_startapp_setup();
// On the first launch in a process, a StartApp fallback shows the splash. Later creations fall
// back to an interstitial (see _playad and _on_failed_to_show_heyzap).
_heyzap_fallback_to_startapp = _firsttime;
// Loads the XML layout and keeps its banner view, which _showheyzapbanner later passes to
// showBanner.
XmlLayoutBuilder _xml = new XmlLayoutBuilder();
_xml.LoadXmlLayout(mostCurrent.activityBA,mostCurrent._activity.getObject(),"layout7");
mostCurrent._bannerview.setObject(_xml.GetView(mostCurrent.activityBA,"banner7"));
// The Heyzap publisher id comes from the same setting asset. The JavaObject is bound to the
// process context before methods of this class are called through it.
_heyzap_pubid = _readsetting("heyzap_pubid","ad_details");
_heyzapad.InitializeContext(processBA);
_heyzapad.RunMethod("",new Object[]{_heyzap_pubid});
// The loading cover goes up before the ad is requested. hz_timer takes it down again.
_loading();
_playad(1);
Common.Log("");
// The event name Setting becomes setting_click, handled by _setting_click.
mostCurrent._activity.AddMenuItem("Setting","Setting");
return "";
}
/**
 * Returning true consumes the key. Returning false lets HandleKeyDelayed finish the activity, so
 * back exits only on the third press.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
// First back press: marks the app as exiting, stops cppeanek's page, restarts the service with
// start allowed and a single rule, and keeps the screen open.
if (!_exiting) { 
_exiting = true;
cppeanek._pageactive = false;
Common.StartService(mostCurrent.activityBA,cpstartneak.getObject());
cpstartneak._suppressstart = false;
cpstartneak._usesinglerule = true;
cpstartneak._adindex = 1;
cppeanek._adindex = 1;
return true;
 };
// Second back press is only recorded. Both flags persist, so every later back press returns false.
if (!_exitprompted) { 
_exitprompted = true;
return true;
 };
 };
return false;
}
/**
 * The 1 is the button number whose ad config decides what is paused. _activity_resume passes the
 * same number.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_pausead(1);
return "";
}
public static String  _activity_resume() throws Exception{
_resumead(1);
return "";
}
public static String  _addisplaylistener_adclicked(com.startapp.android.publish.b4a.AdWrapper _ad) throws Exception{
Common.Log("Ad Clicked");
return "";
}
public static String  _addisplaylistener_addisplayed(com.startapp.android.publish.b4a.AdWrapper _ad) throws Exception{
Common.Log("Ad Displayed");
return "";
}
/**
 * A hidden StartApp ad removes the loading cover at once. The flag also lets the next hz_timer
 * tick run the post-loading steps.
 */
public static String  _addisplaylistener_adhidden(com.startapp.android.publish.b4a.AdWrapper _ad) throws Exception{
Common.Log("Ad Hidden");
mostCurrent._loadingpanel.setVisible(false);
_shouldhideloading = true;
return "";
}
/**
 * Reached when a shown StartApp ad could not be displayed. The SDK's reason is logged.
 */
public static String  _addisplaylistener_adnotdisplayed(com.startapp.android.publish.b4a.AdWrapper _ad) throws Exception{
Common.Log("Ad Not Displayed: "+_ad.getNotDisplayedReason());
return "";
}
// Shows a full-screen "Loading..." panel and starts the timer that hides it
public static String  _loading() throws Exception{
// Ticks every 500 ms into _hz_timer_tick. It is re-initialized on each call, so calling again
// restarts the timing.
_hz_timer.Initialize(processBA,"hz_timer",500L);
_hz_timer.setEnabled(true);
// Full-screen black panel added last, so it covers every view created earlier in activity_create.
mostCurrent._loadingpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView(mostCurrent._loadingpanel.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._loadingpanel.setColor(Colors.Black);
LabelWrapper _lbl = new LabelWrapper();
_lbl.Initialize(mostCurrent.activityBA,"");
int _width = Common.DipToCurrent(300);
int _height = Common.DipToCurrent(70);
_lbl.setText("Loading...");
_lbl.setGravity(Gravity.CENTER);
_lbl.setTextSize(18F);
_lbl.setTextColor(Colors.Gray);
// Centers a 300 by 70 dp label: left = half the screen width minus half the label width.
mostCurrent._loadingpanel.AddView(_lbl.getObject(),(int) (Common.PerXToCurrent(100.0F,mostCurrent.activityBA)/2.0-_width/2.0),(int) (Common.PerYToCurrent(100.0F,mostCurrent.activityBA)/2.0-_height/2.0),_width,_height);
return "";
}
/**
 * Adds buttons numbered _firstindex to _lastindex inclusive, all at the same offset and size, with
 * tags "btn<n>". Each gets its images, optionally a draggable wrapper that raises
 * panel_TouchDown/Move/Up, and a "0" entry in the saved grid map. Clicks raise btn_click.
 */
public static String  _create_button(int _firstindex,int _lastindex,int _size_width,int _size_height,int _offset_x,int _offset_y,boolean _useindexasname,boolean _intheair) throws Exception{
if (_useindexasname) { 
_loopindex = _firstindex;
// Loops on the shared _loopindex, so a call (1, 12) adds twelve buttons and leaves _loopindex at
// 13.
while (_loopindex <= _lastindex) {
PanelWrapper _button1 = new PanelWrapper();
_button1.Initialize(mostCurrent.activityBA,"btn");
_button1.setTag("btn"+BA.NumberToString(_loopindex));
mostCurrent._activity.AddView(_button1.getObject(),_offset_x,_offset_y,_size_width,_size_height);
ConcreteViewWrapper _bbt1 = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) _button1.getObject());
_setbuttonimages(_bbt1,_loopindex,_pressedname,_size_width,_size_height);
// The draggable wrapper takes the button's view and three event names, and reports touches to the
// _panel_* subs.
if (_intheair) { 
new draggableview()._initialize(mostCurrent.activityBA,mostCurrent._activity,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) _button1.getObject()),"panel_TouchDown","panel_TouchMove","panel_TouchUp");
 };
// Each button's tag is recorded with "0", and the map is rewritten to external storage on every
// button.
_savegridindex(BA.ObjectToString(_button1.getTag()),"0",_dbname);
_loopindex++;
 }
return "";
 };
_loopindex = _firstindex;
while (_loopindex <= _lastindex) {
PanelWrapper _button1 = new PanelWrapper();
_button1.Initialize(mostCurrent.activityBA,"btn");
_button1.setTag("btn"+BA.NumberToString(_loopindex));
mostCurrent._activity.AddView(_button1.getObject(),_offset_x,_offset_y,_size_width,_size_height);
ConcreteViewWrapper _bbt1 = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) _button1.getObject());
_setbuttonimages(_bbt1,_loopindex,_pressedname,_size_width,_size_height);
if (_intheair) { 
new draggableview()._initialize(mostCurrent.activityBA,mostCurrent._activity,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) _button1.getObject()),"panel_TouchDown","panel_TouchMove","panel_TouchUp");
 };
_savegridindex(BA.ObjectToString(_button1.getTag()),"0",_dbname);
_loopindex++;
 }
return "";
}
// Places the buttons on the grid cells named in the JSON config from the assets
public static String  _create_button_grid(int _firstindex,int _lastindex,int _size_width,int _size_height,String _configfilename) throws Exception{
// The whole asset is read and parsed again on every call. It must hold a JSON object whose keys
// are button tags.
String _sgc = File.ReadString(File.getDirAssets(),_configfilename);
JSONParser _parser = new JSONParser();
_parser.Initialize(_sgc);
Map _groupcontrolmap = new Map();
_groupcontrolmap = _parser.NextObject();
_loopindex = _firstindex;
while (_loopindex <= _lastindex) {
PanelWrapper _button2 = new PanelWrapper();
_button2.Initialize(mostCurrent.activityBA,"btn");
_button2.setTag("btn"+BA.NumberToString(_loopindex));
// A value "0" places the button at the top-left corner. Any other value names a grid cell tag such
// as "9,18".
String _gctext = BA.ObjectToString(_groupcontrolmap.Get(_button2.getTag()));
if ((_gctext).equals("0")) { 
mostCurrent._activity.AddView(_button2.getObject(),0,0,_size_width,_size_height);
ConcreteViewWrapper _bbt1 = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) _button2.getObject());
_setbuttonimages(_bbt1,_loopindex,_pressedname,_size_width,_size_height);
 }else {
// These stay 0 if no cell has the tag, which centers the button on the point 0,0 with part of it
// off screen.
int _foundcenterleft = 0;
int _foundcentertop = 0;
int _foundcenterwidth = 0;
int _foundcenterheight = 0;
ConcreteViewWrapper _v1 = new ConcreteViewWrapper();
BA.IterableList _views = mostCurrent._grid_sheet.GetAllViewsRecursive();
int _count = _views.getSize();
// Scans every cell. If several share the tag, the last one wins.
for (int _iii = 0; _iii < _count; _iii++) {
_v1.setObject((View) _views.Get(_iii));
if (_v1.getTag().equals(_gctext)) { 
_foundcenterleft = _v1.getLeft();
_foundcentertop = _v1.getTop();
_foundcenterwidth = _v1.getWidth();
_foundcenterheight = _v1.getHeight();
 };
 }
mostCurrent._activity.AddView(_button2.getObject(),(int) (_foundcenterleft+_foundcenterwidth/2.0-_size_width/2.0),(int) (_foundcentertop+_foundcenterheight/2.0-_size_height/2.0),_size_width,_size_height);
ConcreteViewWrapper _bbt1 = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) _button2.getObject());
_setbuttonimages(_bbt1,_loopindex,_pressedname,_size_width,_size_height);
// Re-centers using the view's current size, since _setbuttonimages has just changed the height to
// match the image.
_button2.SetLayout((int) (_foundcenterleft+_foundcenterwidth/2.0-_button2.getWidth()/2.0),(int) (_foundcentertop+_foundcenterheight/2.0-_button2.getHeight()/2.0),_button2.getWidth(),_button2.getHeight());
 };
_loopindex++;
 }
return "";
}
/**
 * Gives the view a pressed/normal state background from "<i>.png" and "<i><suffix>.png" in the
 * assets. It then sizes the view to the given width and a height that keeps the normal image's
 * aspect ratio.
 */
public static String  _setbuttonimages(anywheresoftware.b4a.objects.ConcreteViewWrapper _b,int _i,String _suffix,int _sizewidth,int _sizeheight) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _normalbitmap = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _pressedbitmap = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sl1 = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd2 = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd1 = null;
// Loaded before the try, so a missing normal image throws out of the sub and is not caught.
_normalbitmap = Common.LoadBitmap(File.getDirAssets(),BA.NumberToString(_i)+".png");
// _pressedname is empty as _globals sets it, so the pressed file name is then the same as the
// normal one.
try {
_pressedbitmap = Common.LoadBitmap(File.getDirAssets(),BA.NumberToString(_i)+_suffix+".png");
_sl1 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sl1.Initialize();
_bd2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd2.Initialize((android.graphics.Bitmap)(_pressedbitmap.getObject()));
_sl1.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_bd2.getObject()));
_bd1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd1.Initialize((android.graphics.Bitmap)(_normalbitmap.getObject()));
_sl1.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_bd1.getObject()));
_b.setBackground((android.graphics.drawable.Drawable)(_sl1.getObject()));
 } 
       catch (Exception e23) {
			// The exception is stored so the runtime's LastException can report it.
			processBA.setLastException(e23);
// No pressed image: the normal image is used for both states
_sl1 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sl1.Initialize();
_bd2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd2.Initialize((android.graphics.Bitmap)(_normalbitmap.getObject()));
_sl1.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_bd2.getObject()));
_bd1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd1.Initialize((android.graphics.Bitmap)(_normalbitmap.getObject()));
_sl1.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_bd1.getObject()));
_b.setBackground((android.graphics.drawable.Drawable)(_sl1.getObject()));
 };
// Width is set first because the height below is computed from the view's width.
_b.setWidth(_sizewidth);
_b.setHeight(_sizeheight);
double _width = _b.getWidth();
// Height = image height / image width * view width. A 200 by 100 image on a 210 px wide view gives
// 105 px.
_b.setHeight((int) ((double) _normalbitmap.getHeight()/_normalbitmap.getWidth()*_width));
return "";
}
/**
 * The two AdEventListener subs report the outcome of loadAdWithListener in _loadstartappad. They
 * only log.
 */
public static String  _adeventlistener_failedtoreceivead(com.startapp.android.publish.b4a.AdWrapper _ad) throws Exception{
Common.Log("StartApp Interstitial Ad Failed To Receive! : "+_ad.getErrorMessage());
return "";
}
public static String  _adeventlistener_receivead(com.startapp.android.publish.b4a.AdWrapper _ad) throws Exception{
Common.Log("StartApp Interstitial Ad Received!");
return "";
}
/**
 * The clicked view is read through Sender. The LED blink is started only if it is not already
 * running, so repeated clicks do not restart it.
 */
public static String  _allbtn_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.setObject((android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
if (_b.getTag().equals("") || !_b.getTag().equals("btnapps")) {}
if (!_ledtimer.getEnabled()) { 
_ledtimer.setEnabled(true);
 };
return "";
}
/**
 * Cancels any running vibration, starts a repeating pattern, and lets vibratetimer stop it after
 * two 300 ms ticks.
 */
public static String  _allbtn_down() throws Exception{
_vibrator();
// With repeat index 0 the pattern (wait 200 ms, vibrate 400 ms) repeats until _vibrator cancels
// it.
_vibrator2(200L,400L);
_vibratetimer.setEnabled(true);
return "";
}
public static String  _allbtn_up() throws Exception{
return "";
}
/**
 * Returns the string stored encrypted in a file in the internal directory. On first use the file
 * is copied from the assets, and then read the same way.
 */
public static String  _loadencryptedvalue(String _filename,String _key) throws Exception{
String _value = "";
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _f = null;
// Both branches read one encrypted object from the file's current position, which is its start on
// a fresh open.
if (File.Exists(File.getDirInternal(),_filename)) { 
_f = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_f.Initialize(File.getDirInternal(),_filename,false);
_value = BA.ObjectToString(_f.ReadEncryptedObject(_key,_f.CurrentPosition));
_f.Close();
 }else {
File.Copy(File.getDirAssets(),_filename,File.getDirInternal(),_filename);
_f = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_f.Initialize(File.getDirInternal(),_filename,false);
_value = BA.ObjectToString(_f.ReadEncryptedObject(_key,_f.CurrentPosition));
_f.Close();
 };
return _value;
}
/**
 * Handles clicks from the button panels. btn200 is ignored, the button whose number equals
 * _activebtnindex (20) opens the settings screen, and any other button gives a short vibration
 * when enabled.
 */
public static String  _btn_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.setObject((android.view.ViewGroup)(Common.Sender(mostCurrent.activityBA)));
if (!_p.getTag().equals("btn200")) { 
// A repeating 100/500 ms pattern is started, and _vibrate_timer cancels it on its first 300 ms
// tick.
if ((_p.getTag()).equals("btn"+BA.NumberToString(_activebtnindex))) { 
Common.StartActivity(mostCurrent.activityBA,tvsetting.getObject());
}else if((_p.getTag()).equals("btn17")) { 
if (_vibrateenabled) { 
_vibrator2(100L,500L);
_vibrate_timer.setEnabled(true);
 };
}else if (_vibrateenabled) { 
_vibrator2(100L,500L);
_vibrate_timer.setEnabled(true);
 };
 };
return "";
}
/**
 * Gets the system vibrator through reflection and cancels whatever pattern is running.
 */
public static String  _vibrator() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","vibrator","java.lang.String");
_r.RunMethod("cancel");
return "";
}
/**
 * Gives a view a state background from "<name>.png" (normal) and "<name>2.png" (pressed),
 * optionally forcing it to a square of _sz pixels first.
 */
public static String  _setbuttonbackground(String _filename,anywheresoftware.b4a.objects.ConcreteViewWrapper _view1,boolean _sizehacklbl,float _sz) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _normalbitmap = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _pressedbitmap = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sl1 = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd2 = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd1 = null;
if (_sizehacklbl) { 
_view1.setWidth((int) (_sz));
_view1.setHeight((int) (_sz));
 };
_normalbitmap = Common.LoadBitmap(File.getDirAssets(),_filename+".png");
// Unlike _setbuttonimages there is no catch here, so a missing pressed image throws to the caller.
_pressedbitmap = Common.LoadBitmap(File.getDirAssets(),_filename+"2.png");
_sl1 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sl1.Initialize();
_bd2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd2.Initialize((android.graphics.Bitmap)(_pressedbitmap.getObject()));
_sl1.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_bd2.getObject()));
_bd1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bd1.Initialize((android.graphics.Bitmap)(_normalbitmap.getObject()));
_sl1.AddState(android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(_bd1.getObject()));
_view1.setBackground((android.graphics.drawable.Drawable)(_sl1.getObject()));
return "";
}
/**
 * Starts a repeating vibration through reflection. Per Android's vibrate(long[], int), the first
 * value is the delay before vibrating and the second the length of the vibration. Repeat index 0
 * loops the pattern until cancelled.
 */
public static String  _vibrator2(long _milisec,long _milisec2) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","vibrator","java.lang.String");
_r.RunMethod4("vibrate",new Object[]{new long[]{_milisec,_milisec2},0},new String[]{"","java.lang.int"});
return "";
}
/**
 * Reads the runtime's static package name field through reflection. _getappconfmap matches it
 * against the config's groups.
 */
public static String  _mypackagename() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
return BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"));
}
/**
 * Parses the "setting" asset on each call and returns the _key value inside the _parent object, as
 * text. Both ad ids are read this way in activity_create.
 */
public static String  _readsetting(String _key,String _parent) throws Exception{
String _sg = "";
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _settingmap = null;
anywheresoftware.b4a.objects.collections.Map _tempmap = null;
_sg = File.ReadString(File.getDirAssets(),"setting");
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_sg);
_settingmap = _parser.NextObject();
_tempmap = new anywheresoftware.b4a.objects.collections.Map();
// The parent entry must itself be a JSON object, since it is treated as a map.
_tempmap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_settingmap.Get(_parent)));
return BA.ObjectToString(_tempmap.Get(_key));
}
/**
 * Runs through the globals event on every activity creation. It resets per-activity statics and
 * gives each view and SDK wrapper field a fresh, uninitialized wrapper, which activity_create then
 * initializes.
 */
public static String  _globals() throws Exception{
_usegrid = false;
_sizewidth = Common.DipToCurrent(70);
_sizeheight = Common.DipToCurrent(70);
_pressedname = "";
_dbname = "neang.db";
// Reset to 0 here; activity_create sets 20 after building the buttons.
_activebtnindex = 0;
mostCurrent._grid_sheet_bg = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._grid_sheet = new anywheresoftware.b4a.objects.PanelWrapper();
_draggedtag = "";
_droptag = "";
_targetleft = 0;
_targettop = 0;
_targetwidth = 0;
_targetheight = 0;
_loopindex = 0;
_ledframe = 0;
_ledimagename = "";
mostCurrent._bitmapnormal = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bitmappressed = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_tilesize = (float) (Common.DipToCurrent(65));
_padding_top = (float) (Common.DipToCurrent(30));
_maincontrol_padding_lr = (float) (Common.DipToCurrent(60));
_padding_bottom_controls = (float) (Common.DipToCurrent(18));
mostCurrent._topbuttonone = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._topbuttontwo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._topimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._topbuttonthree = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._topbuttonfour = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gridbuttonone = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gridbuttontwo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gridbuttonthree = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gridbuttonfour = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gridbuttonfive = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._gridbuttonsix = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._ch_down = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._ch_up = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._vol_down = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._vol_up = new anywheresoftware.b4a.objects.ButtonWrapper();
_internaldir = File.getDirInternal();
_conffilename = "conf.txt";
mostCurrent._bottombuttonone = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bottomimage = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._bottombuttontwo = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._statuslabel = new anywheresoftware.b4a.objects.LabelWrapper();
_exiting = false;
_luckfilename = "luck.bin";
_luckytextfile = "lucky.txt";
_hiddendirname = ".teleda";
_basedir = File.getDirInternal();
mostCurrent._startappsdk = new com.startapp.android.publish.b4a.StartAppSDKWrapper();
mostCurrent._startappinterstitial = new com.startapp.android.publish.b4a.StartAppAdWrapper();
mostCurrent._startappbannerad = new com.startapp.android.publish.b4a.StartAppAdWrapper();
mostCurrent._startapprewardedad = new com.startapp.android.publish.b4a.StartAppAdWrapper();
// Overwritten in activity_create by the id read from the setting asset, before the SDK is
// initialized.
_sa_appid = "haha";
_startappflag = true;
_heyzap_fallback_to_startapp = false;
mostCurrent._bannerview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_heyzap_pubid = "";
_heyzapretrying = false;
mostCurrent._loadingpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_shouldhideloading = false;
return "";
}
/**
 * Every 500 ms. Once an ad hides (flag set), or after more than _time_to_wait ticks, it hides the
 * loading panel, stops the timer, adds the StartApp banner and lets cpstartneak start. With
 * _time_to_wait = 10 the timeout fires on tick 11, about 5.5 s after _loading.
 */
public static String  _hz_timer_tick() throws Exception{
// Set by _on_hide_heyzap, _addisplaylistener_adhidden, or the StartApp fallback paths.
if (_shouldhideloading) { 
_temp_time_to_wait = 0;
mostCurrent._loadingpanel.setVisible(false);
_hz_timer.setEnabled(false);
Common.Log("Show startapp banner from shouldHideloadingpanel=true");
_initstartappbanner();
cpstartneak._suppressstart = false;
Common.StartService(mostCurrent.activityBA,cpstartneak.getObject());
 }else {
// The counter is only reset when the timer stops, so a later _loading continues from 0.
_temp_time_to_wait = _temp_time_to_wait+1;
Common.Log(BA.NumberToString(_temp_time_to_wait));
if (_temp_time_to_wait>_time_to_wait) { 
_temp_time_to_wait = 0;
_hz_timer.setEnabled(false);
mostCurrent._loadingpanel.setVisible(false);
Common.Log("Show startapp banner from temp_timer>timetowait");
_initstartappbanner();
cpstartneak._suppressstart = false;
Common.StartService(mostCurrent.activityBA,cpstartneak.getObject());
 };
 };
return "";
}
/**
 * Each ad wrapper must be initialized before any load or show call on it.
 */
public static String  _initstartapp() throws Exception{
mostCurrent._startappinterstitial.initialize(mostCurrent.activityBA);
mostCurrent._startappbannerad.initialize(mostCurrent.activityBA);
mostCurrent._startapprewardedad.initialize(mostCurrent.activityBA);
return "";
}
/**
 * Starts the StartApp SDK with the app id read in activity_create and the flag from _globals.
 */
public static String  _startapp_setup() throws Exception{
StartAppSDKWrapper.init(mostCurrent.activityBA,_sa_appid,_startappflag);
return "";
}
/**
 * Loads an ad into the _startappbannerad wrapper. Results come back as the adeventlistener_* subs.
 */
public static String  _loadstartappad() throws Exception{
mostCurrent._startappbannerad.loadAdWithListener(mostCurrent.activityBA,"AdEventListener");
return "";
}
/**
 * Rewarded video events come back through the VideoListener prefix, handled by
 * _videolistener_videocompleted.
 */
public static String  _initstartapprewardedad() throws Exception{
mostCurrent._startapprewardedad.setVideoListener(mostCurrent.activityBA,"VideoListener");
mostCurrent._startapprewardedad.loadAdWithAdMode(mostCurrent.activityBA,StartAppAdWrapper.AdModeTypeWrapper.REWARDED_VIDEO);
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
 * Shows the ad only when a failed show left the retry flag set.
 */
public static String  _on_available_heyzap(String _tag) throws Exception{
if (_heyzapretrying) { 
_heyzapretrying = false;
_showheyzap();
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
 * When Heyzap cannot show an ad, StartApp is shown instead: a splash on first launch, or an
 * interstitial that is loaded and then shown right away.
 */
public static String  _on_failed_to_show_heyzap(String _tag) throws Exception{
_heyzapretrying = true;
Common.Log("");
Common.Log(_tag);
Common.Log("Show StartApp Instead");
// The splash path sets the hide flag first, so the next hz_timer tick clears the loading cover.
if (_heyzap_fallback_to_startapp) { 
_shouldhideloading = true;
_initstartappsplash(_heyzap_fallback_to_startapp);
 }else {
_loadstartappad();
_showstartappinterstitial();
 };
_heyzapretrying = false;
return "";
}
/**
 * The hide flag lets the next hz_timer tick clear the loading cover and start the StartApp banner.
 */
public static String  _on_hide_heyzap(String _tag) throws Exception{
Common.Log("");
Common.Log(_tag);
_shouldhideloading = true;
Common.Log("Should hide: "+BA.ObjectToString(_shouldhideloading));
return "";
}
public static String  _on_show_heyzap(String _tag) throws Exception{
Common.Log("");
Common.Log(_tag);
return "";
}
/**
 * Logs the tag of the panel that was touched, read both from the event argument and from the event
 * sender.
 */
public static String  _panel_touchdown(draggableview _dd) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _argpanel = null;
draggableview _d = null;
anywheresoftware.b4a.objects.PanelWrapper _senderpanel = null;
_argpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_argpanel.setObject((android.view.ViewGroup)(_dd._targetview.getObject()));
Common.Log("down argPanel = "+BA.ObjectToString(_argpanel.getTag()));
_d = (com.obrelor.startappdemo1.draggableview)(Common.Sender(mostCurrent.activityBA));
_senderpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_senderpanel.setObject((android.view.ViewGroup)(_d._targetview.getObject()));
Common.Log("down senderPanel = "+BA.ObjectToString(_senderpanel.getTag()));
return "";
}
/**
 * While a button is dragged, both sheets are raised above it, its position is logged as a
 * percentage of the screen, and each cell is colored yellow if it holds the button's top-left
 * corner, transparent otherwise.
 */
public static String  _panel_touchmove(draggableview _dd) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.PanelWrapper _argpanel = null;
mostCurrent._grid_sheet_bg.BringToFront();
mostCurrent._grid_sheet.BringToFront();
_argpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_argpanel.setObject((android.view.ViewGroup)(_dd._targetview.getObject()));
Common.Log("panel_TouchMove("+BA.ObjectToString(_argpanel.getTag())+")");
// Left * 100 / width gives the percentage. For left 540 on a 1080 px screen this logs 50.
Common.LogColor("Left:"+BA.NumberToString((double) (_argpanel.getLeft()*100)/mostCurrent._activity.getWidth()),Colors.Red);
Common.LogColor("Top:"+BA.NumberToString((double) (_argpanel.getTop()*100)/mostCurrent._activity.getHeight()),Colors.Green);
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
BA.IterableList _views = mostCurrent._grid_sheet.GetAllViewsRecursive();
int _count = _views.getSize();
for (int _iii = 0; _iii < _count; _iii++) {
_v.setObject((android.view.View)(_views.Get(_iii)));
// Only panels are recolored. The strict comparisons mean a corner lying exactly on a cell edge
// lights no cell.
if (_v.getObjectOrNull() instanceof android.view.ViewGroup) { 
// Highlight the grid cell under the dragged panel
if (_argpanel.getLeft()>_v.getLeft() && _argpanel.getLeft()<_v.getLeft()+_v.getWidth() && _argpanel.getTop()>_v.getTop() && _argpanel.getTop()<_v.getTop()+_v.getHeight()) {
_v.setColor(Colors.Yellow);
 }else {
_v.setColor(Colors.Transparent);
 };
 };
 }
return "";
}
/**
 * On release, the sheets are sent back and the cell holding the button's top-left corner is found.
 * The cell tag is written as the button's new position. The button is then centered on that cell
 * and the cell bounds are remembered.
 */
public static String  _panel_touchup(draggableview _dd) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v1 = null;
anywheresoftware.b4a.objects.PanelWrapper _argpanel = null;
// Sent to the back so buttons receive touches again after the drag.
mostCurrent._grid_sheet_bg.SendToBack();
mostCurrent._grid_sheet.SendToBack();
_argpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_argpanel.setObject((android.view.ViewGroup)(_dd._targetview.getObject()));
Common.Log("panel_TouchUp("+BA.ObjectToString(_argpanel.getTag())+")");
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
BA.IterableList _views = mostCurrent._grid_sheet.GetAllViewsRecursive();
int _count = _views.getSize();
for (int _iii = 0; _iii < _count; _iii++) {
_v.setObject((android.view.View)(_views.Get(_iii)));
// Cells with an empty tag are skipped. If no cell matches, _draggedtag and the target bounds keep
// what an earlier drop left, and the button snaps there.
if (_v.getObjectOrNull() instanceof android.view.ViewGroup && !_v.getTag().equals("") && _argpanel.getLeft()>_v.getLeft() && _argpanel.getLeft()<_v.getLeft()+_v.getWidth() && _argpanel.getTop()>_v.getTop() && _argpanel.getTop()<_v.getTop()+_v.getHeight()) {
_draggedtag = BA.ObjectToString(_v.getTag());
_droptag = BA.ObjectToString(_argpanel.getTag());
_updatedbposition(_droptag,_draggedtag,_dbname);
 };
 }
// A second scan finds the chosen cell's bounds by its tag, so the snap uses the cell's layout and
// not the dragged position.
_v1 = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
BA.IterableList _views1 = mostCurrent._grid_sheet.GetAllViewsRecursive();
int _count1 = _views1.getSize();
for (int _iii = 0; _iii < _count1; _iii++) {
_v1.setObject((android.view.View)(_views1.Get(_iii)));
if ((_v1.getTag()).equals(_draggedtag)) {
_targetleft = _v1.getLeft();
_targettop = _v1.getTop();
_targetwidth = _v1.getWidth();
_targetheight = _v1.getHeight();
 };
 }
// Snap the panel to the center of the target cell
_argpanel.setLeft((int) (_targetleft+_targetwidth/2.0-_argpanel.getWidth()/2.0));
_argpanel.setTop((int) (_targettop+_targetheight/2.0-_argpanel.getHeight()/2.0));
// The last* statics keep the bounds of the most recent drop target.
_lastleft = _targetleft;
_lasttop = _targettop;
_lastwidth = _targetwidth;
_lastheight = _targetheight;
return "";
}
// Returns the button's ad config for this app's group, or the default ("all") one
public static anywheresoftware.b4a.objects.collections.Map  _getappconfmap(String _jsonstring,int _buttonno) throws Exception{
anywheresoftware.b4a.objects.collections.Map _outmap = null;
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.Map _rawmap = null;
anywheresoftware.b4a.objects.collections.Map _rawmapdefault = null;
anywheresoftware.b4a.objects.collections.Map _rawmap2 = null;
anywheresoftware.b4a.objects.collections.List _single = null;
anywheresoftware.b4a.objects.collections.List _groups = null;
anywheresoftware.b4a.objects.collections.Map _app_conf_map_default = null;
_outmap = new anywheresoftware.b4a.objects.collections.Map();
_outmap.Initialize();
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_jsonstring);
_rawmap = _p.NextObject();
_rawmapdefault = new anywheresoftware.b4a.objects.collections.Map();
// Reads the top-level entry, whose "single" list holds the group rules and whose "all" map holds
// the default per-button configs.
_rawmapdefault.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_rawmap.Get("")));
_single = new anywheresoftware.b4a.objects.collections.List();
_single.setObject((java.util.List)(_rawmapdefault.Get("single")));
// Shared _loopindex again. An empty list gives _last = -1, so the rule loop is skipped and the
// default is used.
int _last = _single.getSize()-1;
_loopindex = 0;
while (_loopindex <= _last) {
_rawmap2 = new anywheresoftware.b4a.objects.collections.Map();
_rawmap2.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_single.Get(_loopindex)));
_groups = new anywheresoftware.b4a.objects.collections.List();
_groups.setObject((java.util.List)(_rawmap2.Get("groups")));
int _lastgroup = _groups.getSize()-1;
for (int _groupindex = 0; _groupindex <= _lastgroup; _groupindex++) {
String _group = BA.ObjectToString(_groups.Get(_groupindex));
// Case-insensitive match of this app's package name. The first rule whose groups contain it
// decides, and its entry for the button number is returned without checking later rules.
if (_group.toLowerCase().equals(_mypackagename().toLowerCase())) {
Common.LogColor("App in group: "+_group.toLowerCase(),Colors.Magenta);
_outmap = new anywheresoftware.b4a.objects.collections.Map();
_outmap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_rawmap2.Get(""+BA.NumberToString(_buttonno))));
return _outmap;
 }
 }
_loopindex++;
 }
// No rule matched: returns the "all" entry for the button number, e.g. key "1" for button 1.
_app_conf_map_default = new anywheresoftware.b4a.objects.collections.Map();
_app_conf_map_default.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_rawmapdefault.Get("all")));
_outmap = new anywheresoftware.b4a.objects.collections.Map();
_outmap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_app_conf_map_default.Get(""+BA.NumberToString(_buttonno))));
return _outmap;
}
/**
 * Without the encrypted config file only a log line is written. With it, the StartApp banner is
 * paused according to the button's config entry.
 */
public static String  _pausead(int _buttonno) throws Exception{
if (File.Exists(_basedir,_hiddendirname+"/"+_luckfilename)) {
// The file is read, decrypted and parsed again for each test.
if (_getappconfmap(_encryptedreadstringmc(_basedir,_hiddendirname+"/"+_luckfilename,"aaaaaaaaaaa"),_buttonno).Get("").equals("")) {
mostCurrent._startappbannerad.onPause();
 };
if (_getappconfmap(_encryptedreadstringmc(_basedir,_hiddendirname+"/"+_luckfilename,"aaaaaaaaaaa"),_buttonno).Get("").equals("")) {}
 }else {
Common.Log("Pause HeyZap as Default");
 };
return "";
}
/**
 * Opens the file, decrypts one object with _key from its start, closes it and returns the result
 * as a string. Read errors propagate to the caller.
 */
public static String  _encryptedreadstringmc(String _dirpath,String _filename,String _key) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _f = null;
String _value = "";
_f = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_f.Initialize(_dirpath,_filename,false);
_value = BA.ObjectToString(_f.ReadEncryptedObject(_key,_f.CurrentPosition));
_f.Close();
return _value;
}
/**
 * Mirror of _pausead: resumes the StartApp banner according to the same config test, or only logs
 * when the file is absent.
 */
public static String  _resumead(int _buttonno) throws Exception{
if (File.Exists(_basedir,_hiddendirname+"/"+_luckfilename)) {
if (_getappconfmap(_encryptedreadstringmc(_basedir,_hiddendirname+"/"+_luckfilename,"aaaaaaaaaaa"),_buttonno).Get("").equals("")) {
mostCurrent._startappbannerad.onResume();
 };
if (_getappconfmap(_encryptedreadstringmc(_basedir,_hiddendirname+"/"+_luckfilename,"aaaaaaaaaaa"),_buttonno).Get("").equals("")) {}
 }else {
Common.Log("Resume HeyZap as Default");
 };
return "";
}
/**
 * Raised by the Setting menu item. It opens the same settings screen as button 20.
 */
public static String  _setting_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,tvsetting.getObject());
return "";
}
/**
 * Chooses the ad for a button. With the encrypted config file present, the button's config entry
 * selects StartApp and/or Heyzap. Without the file, Heyzap is shown and a StartApp ad is loaded
 * for later use.
 */
public static String  _playad(int _buttonno) throws Exception{
if (File.Exists(_basedir,_hiddendirname+"/"+_luckfilename)) {
if (_getappconfmap(_encryptedreadstringmc(_basedir,_hiddendirname+"/"+_luckfilename,"aaaaaaaaaaa"),_buttonno).Get("").equals("")) {
// Same split as the Heyzap failure path: splash with an immediate hide flag on first launch,
// otherwise an interstitial.
if (_heyzap_fallback_to_startapp) {
_shouldhideloading = true;
_initstartappsplash(_heyzap_fallback_to_startapp);
 }else {
_loadstartappad();
_showstartappinterstitial();
 };
Common.Log("== Show StartApp");
 };
if (_getappconfmap(_encryptedreadstringmc(_basedir,_hiddendirname+"/"+_luckfilename,"aaaaaaaaaaa"),_buttonno).Get("").equals("")) {
Common.Log("");
_showheyzap();
 };
 }else {
Common.Log("Show HeyZap as Default");
_showheyzap();
_loadstartappad();
 };
return "";
}
/**
 * Adds a StartApp banner docked at the bottom of the screen. Called once the loading cover is
 * removed.
 */
public static String  _initstartappbanner() throws Exception{
BannerWrapper.addBannerWithPosition(mostCurrent.activityBA,"BOTTOM");
return "";
}
/**
 * Calls showBanner through the JavaObject with the banner view from the XML layout, which must be
 * a FrameLayout.
 */
public static String  _showheyzapbanner() throws Exception{
_heyzapad.RunMethod("showBanner",new Object[]{mostCurrent._bannerview.getObject()});
return "";
}
/**
 * Calls showad through the JavaObject, which displays a Heyzap interstitial.
 */
public static String  _showheyzap() throws Exception{
_heyzapad.RunMethod("showad",(Object[])(Common.Null));
return "";
}
/**
 * Shows the StartApp splash with this app's label, passing the show flag through to the SDK.
 */
public static String  _initstartappsplash(boolean _show_shutdown) throws Exception{
com.startapp.android.publish.b4a.splash.SplashConfigWrapper _sc = null;
_sc = new com.startapp.android.publish.b4a.splash.SplashConfigWrapper();
_sc.initialize(processBA);
_sc.setAppName(processBA,B4AApplication.getLabelName());
StartAppAdWrapper.showSplashWithSplashConfig(mostCurrent.activityBA,_show_shutdown,_sc);
return "";
}
/**
 * Shows the ad loaded into _startappbannerad. Its display events return as the addisplaylistener_*
 * subs.
 */
public static String  _showstartappinterstitial() throws Exception{
mostCurrent._startappbannerad.showAdWithListener(mostCurrent.activityBA,"AdDisplayListener");
return "";
}
/**
 * Toggles the first grid button between the pressed and normal bitmaps on each 200 ms tick, using
 * _ledimagename to remember the current frame.
 */
public static String  _timerled_tick() throws Exception{
if ((_ledimagename).equals("btnindicator.png")) {
mostCurrent._gridbuttonone.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._bitmappressed.getObject()));
_ledimagename = "btnindicator2.png";
 }else {
mostCurrent._gridbuttonone.SetBackgroundImage((android.graphics.Bitmap)(mostCurrent._bitmapnormal.getObject()));
_ledimagename = "btnindicator.png";
 };
// Stops after 18 ticks, which is 9 on/off cycles, about 3.6 s, and resets the frame count for the
// next click.
_ledframe = _ledframe+1;
if (_ledframe==18) {
_ledframe = 0;
_ledtimer.setEnabled(false);
 };
return "";
}
/**
 * Counts vibratetimer ticks on the shared _loopindex and cancels the vibration on the second,
 * about 600 ms after _allbtn_down.
 */
public static String  _timervibrate_tick() throws Exception{
_loopindex = _loopindex+1;
if (_loopindex>=2) {
_vibrator();
_loopindex = 0;
_vibratetimer.setEnabled(false);
 };
return "";
}
/**
 * The counter reaches 1 on the first tick, so vibration stops about 300 ms after the click and the
 * timer is disabled.
 */
public static String  _vibrate_timer_tick() throws Exception{
_vibrate_counter = _vibrate_counter+1;
if (_vibrate_counter==1) {
_vibrator();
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
 * Records a key in the shared settings map with the value "0" and rewrites the whole map as
 * indented JSON to the file on the external root. A write failure shows a toast and does not
 * throw.
 */
public static String  _savegridindex(String _key,String _jsonvalue,String _textfilename) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _g = null;
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize("");
// Every key added by earlier calls stays in the map, so the file grows to one entry per created
// button.
_settingsmap.Put(_key,"0");
_g = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_g.Initialize(_settingsmap);
try {
File.WriteString(File.getDirRootExternal(),_textfilename,_g.ToPrettyString(4));
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
Common.ToastMessageShow("Cannot write default position setting!\n"+Common.LastException(mostCurrent.activityBA).getMessage(),false);
 };
return "";
}
/**
 * Sets one key to a new value in the in-memory map and rewrites the whole file from that map. The
 * text read first is not merged into it.
 */
public static String  _updatedbposition(String _key,String _jsonvalue,String _textfilename) throws Exception{
String _s = "";
anywheresoftware.b4a.objects.collections.JSONParser _p = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _g = null;
// This read is outside the try, so a missing or unreadable file throws to the caller,
// _panel_touchup.
_s = File.ReadString(File.getDirRootExternal(),_textfilename);
_p = new anywheresoftware.b4a.objects.collections.JSONParser();
_p.Initialize(_s);
_settingsmap.Put(_key,_jsonvalue);
_g = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_g.Initialize(_settingsmap);
try {
File.WriteString(File.getDirRootExternal(),_textfilename,_g.ToPrettyString(4));
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
Common.ToastMessageShow("Cannot write default position setting!",false);
 };
return "";
}

    /**
     * Runs each module's process-wide initializer once per process, this class's among them. A
     * checked exception from any of them is rethrown as unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                dateutils._process_globals();
                httputils2service._process_globals();
                _process_globals();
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
 * Creates the objects every instance shares: the timers, the settings map and the Heyzap
 * JavaObject. vibratetimer and ledtimer get their event names and intervals (300 and 200 ms) here,
 * the other two timers in activity_create and _loading.
 */
public static String  _process_globals() throws Exception{
_vibrateenabled = false;
_cross_pro = true;
_exitprompted = false;
_mc_id = "";
_vibratetimer = new Timer();
_vibratetimer.Initialize(processBA,BA.__b(new byte[]{}, 35736),300L);
_ledtimer = new Timer();
_ledtimer.Initialize(processBA,BA.__b(new byte[]{}, 11387),200L);
_vibrate_timer = new Timer();
_vibrate_counter = 0;
_lastleft = 0;
_lasttop = 0;
_lastwidth = 0;
_lastheight = 0;
_settingsmap = new Map();
_settingsmap.Initialize();
_heyzapad = new JavaObject();
_hz_timer = new Timer();
// With hz_timer's 500 ms interval, 10 ticks plus the strict comparison gives a loading timeout of
// about 5.5 s.
_time_to_wait = 10;
_temp_time_to_wait = 0;
return "";
}

    public void _onCreate() {}

    public void _onResume() {}

    public void _onPause() {}

    /**
     * Displays a Heyzap interstitial. The SDK must have been started through setupHeyZap first.
     */
    public void showad() {
        InterstitialAd.display(this);
    }

    /**
     * Same as showad but only when an interstitial is already fetched, so nothing happens
     * otherwise.
     */
    public void showvidad() {
        if (InterstitialAd.isAvailable()) {
            InterstitialAd.display(this);
        }
    }

    /**
     * Opens the Heyzap SDK's built-in test screen.
     */
    public void showmediatiointest() {
        HeyzapAds.startTestActivity(this);
    }

    /**
     * Forwards each Heyzap interstitial status callback as a B4A event (on_show_heyzap and the
     * rest) with the ad tag, handled by the _on_*_heyzap subs. The audio callbacks carry no tag,
     * so the text "notag" is sent.
     */
    public void setupCallbacks() {
        BA.Log("Setting up callback");
        InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String tag) {
                main.processBA.raiseEvent2(null, true, "on_show_heyzap", false, tag);
            }

            @Override
            public void onClick(String tag) {
                main.processBA.raiseEvent2(null, true, "on_click_heyzap", false, tag);
            }

            @Override
            public void onHide(String tag) {
                main.processBA.raiseEvent2(null, true, "on_hide_heyzap", false, tag);
            }

            @Override
            public void onFailedToShow(String tag) {
                main.processBA.raiseEvent2(null, true, "on_failed_to_show_heyzap", false, tag);
            }

            @Override
            public void onAvailable(String tag) {
                main.processBA.raiseEvent2(null, true, "on_available_heyzap", false, tag);
            }

            @Override
            public void onFailedToFetch(String tag) {
                main.processBA.raiseEvent2(null, true, "on_failed_to_fetch_heyzap", false, tag);
            }

            @Override
            public void onAudioStarted() {
                main.processBA.raiseEvent2(null, true, "on_audio_started_heyzap", false, "notag");
            }

            @Override
            public void onAudioFinished() {
                main.processBA.raiseEvent2(null, true, "on_audio_finished_heyzap", false, "notag");
            }
        });
    }

    /**
     * Keeps the id, starts the Heyzap SDK with this activity, begins fetching an interstitial and
     * registers the status callbacks.
     */
    public void setupHeyZap(String id) {
        HeyZapID = id;
        BA.Log(HeyZapID);
        HeyzapAds.start(HeyZapID, this);
        InterstitialAd.fetch();
        setupCallbacks();
    }

    /**
     * Creates a Heyzap banner and adds it to the given view, which must be a FrameLayout or the
     * cast throws. Then it registers the listener and loads it.
     */
    public void showBanner(View view) {
        bannerAdView = new BannerAdView(this);
        ((FrameLayout) view).addView(bannerAdView);
        setupBannerCallback();
        bannerAdView.load();
    }

    /**
     * bannerAdView is only set by showBanner, so this must not be called before showBanner.
     */
    public void destroyBanner() {
        bannerAdView.destroy();
    }

    /**
     * The banner listener only logs clicks, loads and load errors.
     */
    public void setupBannerCallback() {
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

    /**
     * Posted from onResume so activity_resume runs after the lifecycle call returns. It holds a
     * weak reference to avoid keeping the activity alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Skips the event if the activity was paused or replaced before the message ran.
            if (main.mostCurrent != null && main.mostCurrent == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                main.processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Runs activity_keypress for a key, either posted (back key) or called directly. A false
     * result on the back key finishes the activity.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Returns true when the sub returned true or nothing (null), or when a false result closed
         * the activity on back. A false result for any other key returns false.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Turns a menu click into the <eventname>_click event, with the item's title as the sender,
     * and always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width. It then fixes the layout params to the
     * measured size and calls afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                // A zero width means the first layout pass has not happened yet.
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
