/*
 * Runs the settings screen of the remote app inside the B4A runtime. Android lifecycle and key
 * callbacks are forwarded to a process-wide BA (processBA), which raises named events that land on
 * the static underscore methods below. After the first layout pass, _globals sets sizes, colors
 * and fresh view wrappers, and only then does _activity_create build the scrolling rows. Those
 * rows read and write JSON settings files in the default external directory, while an encrypted ad
 * config decides whether StartApp interstitials and HeyZap ads run. HeyZap is driven through a
 * JavaObject bridge that calls the public instance methods at the end, and they report back by
 * raising on_*_heyzap events. Almost every static handler reaches the views through mostCurrent,
 * so it must point at the live instance while they run.
 */
package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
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

public class tvsetting extends Activity implements B4AActivity {
    /**
     * The instance currently in the foreground. Set in onCreate and onResume, cleared in onPause,
     * and read by the static handlers and by WaitForLayout and ResumeMessage to skip work for a
     * stale instance.
     */
    public static tvsetting mostCurrent;
    /**
     * Becomes true once WaitForLayout has seen a non-zero width, so later polls and repeated posts
     * do nothing.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create of the process has run. It selects whether
     * onCreate builds processBA, and it becomes the firstTime argument of activity_create.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing, so a later onCreate can finish it
     * and keep a single tvsetting alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Caches whether an activity_keypress sub exists. Null means not yet checked, so the lookup
     * runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    public Common __c = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chk_vibrate = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chk_autoconnect = null;
    /**
     * Alpha 100 of 255 over an orange RGB. It is set once per process in _process_globals.
     */
    public static int _pressed_color = 0;
    public static int _item_bar_bg_color = 0;
    public static JavaObject heyZapBridge = null;
    public static Timer _hz_timer = null;
    public PanelWrapper _pnl_item3 = null;
    public PanelWrapper _pnl_item4 = null;
    public PanelWrapper _pnl_item5 = null;
    /**
     * Number of 500 ms timer ticks the loading overlay waits for a HeyZap hide before it gives up.
     */
    public static int _time_to_wait = 0;
    /**
     * Tick counter for the loading overlay. It is compared against _time_to_wait and reset to 0
     * whenever the overlay closes.
     */
    public static int _temp_time_to_wait = 0;
    public ScrollViewWrapper scrollView = null;
    /**
     * Set true by _globals on each creation and false when the back key is handled.
     */
    public static boolean pageActive = false;
    public static int _setting_screen_bg_color = 0;
    public static int _setting_titlebar_bg_color = 0;
    public static int _setting_titlebar_text_color = 0;
    public static int _setting_titlebar_text_size = 0;
    public static int _setting_titlebar_height = 0;
    public static int _item_titlebar_bg_color = 0;
    public static int _item_titlebar_text_color = 0;
    public static int _item_titlebar_text_size = 0;
    public static int _item_titlebar_height = 0;
    public static int _item_bar_text_size = 0;
    public static int _item_bar_text_color = 0;
    public static int _item_bar_height = 0;
    public static int _item_bar_shadow = 0;
    public static int _pro_item_bg_color = 0;
    public static int _pro_item_height = 0;
    public static int _pro_item_text_color = 0;
    public static int _pro_item_text_size = 0;
    /**
     * The ad config is read from internalDirPath + "/" + hiddenFolderName + "/" +
     * adConfigFileName. All three parts are set in _globals.
     */
    public static String adConfigFileName = "";
    public static String luckyTextFile = "";
    public static String hiddenFolderName = "";
    public static String internalDirPath = "";
    public CanvasWrapper.BitmapWrapper expandIcon = null;
    public StartAppSDKWrapper startAppSdk = null;
    public StartAppAdWrapper splashAd = null;
    public StartAppAdWrapper interstitialAd = null;
    public StartAppAdWrapper videoAd = null;
    public static String _sa_appid = "";
    /**
     * Passed as the third argument of StartAppSDKWrapper.init in _initstartappsdk.
     */
    public static boolean startAppReturnAds = false;
    public static boolean useStartAppSplash = false;
    /**
     * Holds the HeyZap banner created by showBanner, so a later showBanner and onDestroy can
     * destroy it.
     */
    private BannerAdView bannerAdView;
    public ConcreteViewWrapper bannerView = null;
    public static String _heyzap_pubid = "";
    public String HeyZapID;
    /**
     * Set when a HeyZap show fails. The next on_available event then retries the show once and
     * clears it.
     */
    public static boolean heyZapRetryPending = false;
    public PanelWrapper loadingPanel = null;
    /**
     * Set by the HeyZap hide callback. The overlay timer polls it to close the overlay early, and
     * _globals resets it.
     */
    public static boolean heyZapHidden = false;
    public dateutils _dateutils = null;
    public httputils2service _httputils2service = null;
    public main _main = null;
    public sombitsig _sombitsig = null;
    public bitconvert _bitconvert = null;
    public bridging _bridging = null;
    public signalcal _signalcal = null;
    public cppeanek _cppeanek = null;
    public cpstartneak _cpstartneak = null;

    public static Class<?> getObject() {
        return tvsetting.class;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest one and not the
        // intent that first created the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Looked up lazily because processBA is only certain to exist once onCreate has run.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above, back is consumed at once and its handling is posted to the main
            // handler, so the event sub runs after this callback returns.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            // Other keys run synchronously. A true result consumes the key; otherwise the platform
            // default runs.
            if (new HandleKeyDelayed().runDirectly(keyCode))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Raises activity_keypress and turns its Boolean result into "consumed or not". It is used
     * both directly and as a posted Runnable for back.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result (event not raised) or true counts as handled. False on back finishes
            // the activity. Because _activity_keypress always returns false, back restarts the
            // service and then finishes this screen.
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
            // Same convention as key down: a null or true result consumes the key-up.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first creation in the process builds the process-level BA and records the density
        // for BALayout scaling.
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote", "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote.tvsetting");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (tvsetting).");
                p.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        // requestFeature must run before setContentView below, or the window rejects it.
        if (!includeTitle) {
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mostCurrent = this;
        // Cleared until afterFirstLayout builds the new activity BA, so nothing uses the previous
        // instance's BA meanwhile.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Views are not measured yet, so the rest of creation waits until the layout has a real
        // size.
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout wait is scheduled here after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a width. It then pins the layout params to the
     * measured size and continues creation on the current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of 0 means no layout pass has happened yet, so it tries again later.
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

    private void afterFirstLayout() {
        // Another instance may have become current while waiting. This one then builds nothing.
        if (this != mostCurrent)
            return;
        // The activity-level BA is bound to this layout and parented to processBA. The shared weak
        // reference lets process code find it without keeping the activity alive.
        activityBA = new BA(this, layout, processBA, "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote", "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote.tvsetting");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the generated view id sequence for the new view tree.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL and CREATE events hand this instance's objects to the runtime
        // before the normal create.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote.tvsetting", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before globals, and both before activity_create, because
        // _activity_create uses the wrappers, colors and sizes they set.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (tvsetting) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared only after activity_create, so firstTime was true for the first create of the
        // process.
        isFirst = false;
        // activity_create may have started another activity or finished this one. Resume is then
        // skipped for this instance.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (tvsetting) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the menu is rebuilt from menuItems
        // added during create, without needing API 11 at build time.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on first add. onCreateOptionsMenu returns false while it is still
        // null, so no menu is shown.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a home-click sub exists. Reflection
            // keeps it from failing below API 11.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely.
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
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items
                        // marked for the bar.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lowercased with the runtime's locale, so the raised name is
            // "<eventname>_click".
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id only arrives when the action bar home button was enabled in
        // onCreateOptionsMenu.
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
        // Always returns true, so the menu is shown whenever the hook leaves it alone.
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
            // The item title is passed as the sender of the "<eventname>_click" event.
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Posted by onResume so the resume event runs after the platform callback returns. The weak
     * reference and the mostCurrent check drop it when another instance became current or this one
     * paused first.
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
            BA.LogInfo("** Activity (tvsetting) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is still null if the activity pauses before its first layout finished. No
        // pause event is raised then.
        if (_activity == null)
            return;
        // Dismisses any open message box before the pause event, so it does not outlive the
        // window.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (tvsetting) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that handlers and posted resumes no longer act on this paused instance.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;

        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        // Releases the HeyZap banner held in bannerAdView.
        if (bannerAdView != null) {
            destroyBanner();
        }
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Resume is posted instead of raised here, so it runs after onResume returns.
        // ResumeMessage checks that this instance is still current.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }

        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The runtime gets the result first, and only then does the hook see the request and
        // result codes.
        processBA.onActivityResult(requestCode, resultCode, intent);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the "globals" event, which runs _globals for this instance.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls main.initializeProcessGlobals by reflection. Any failure is rethrown unchecked
            // and aborts creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The inner panel is given the full screen height in pixels as its content height, so all
        // rows fit in it.
        mostCurrent.scrollView.Initialize(mostCurrent.activityBA, Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        // The scroll view sits under a 50dip title strip and fills the rest. For example, at 800
        // px tall and density 1.5, 50dip is 75 px, so the scroll view is 725 px tall.
        mostCurrent._activity.AddView(mostCurrent.scrollView.getObject(), 0, Common.DipToCurrent(50),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(50));
        mostCurrent.scrollView.setColor(Colors.Transparent);
        mostCurrent.scrollView.getPanel().setColor(Colors.Transparent);

        // screen title bar
        PanelWrapper titleBar = new PanelWrapper();
        titleBar.Initialize(mostCurrent.activityBA, "");
        mostCurrent._activity.AddView(titleBar.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _setting_titlebar_height);
        titleBar.setColor(_setting_titlebar_bg_color);
        LabelWrapper titleLabel = new LabelWrapper();
        titleLabel.Initialize(mostCurrent.activityBA, "");
        // The title label is added to the activity over the title bar, not inside it, and takes
        // the bar's height.
        mostCurrent._activity.AddView(titleLabel.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), titleBar.getHeight());
        titleLabel.setText("Settings");
        titleLabel.setTextSize(_setting_titlebar_text_size);
        titleLabel.setTextColor(_setting_titlebar_text_color);
        titleLabel.setGravity(Gravity.CENTER);

        // "Application" section header
        PanelWrapper appHeader = new PanelWrapper();
        appHeader.Initialize(mostCurrent.activityBA, "");
        // The first section header starts 10dip down inside the scrolling panel. Every row below
        // is placed from the bottom of the view above it.
        mostCurrent.scrollView.getPanel().AddView(appHeader.getObject(), 0, Common.DipToCurrent(10),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_titlebar_height);
        appHeader.setColor(_item_titlebar_bg_color);
        LabelWrapper appHeaderLabel = new LabelWrapper();
        appHeaderLabel.Initialize(mostCurrent.activityBA, "");
        appHeader.AddView(appHeaderLabel.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_titlebar_height);
        appHeaderLabel.setText("Application");
        appHeaderLabel.setTextSize(_item_titlebar_text_size);
        appHeaderLabel.setTextColor(_item_titlebar_text_color);
        appHeaderLabel.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        appHeaderLabel.setGravity(Gravity.CENTER_VERTICAL);

        // vibration row
        PanelWrapper vibrateBar = new PanelWrapper();
        // Each row is four stacked views: a colored bar, a shadow panel 1dip taller sent behind it
        // so a 1dip line shows below the bar, a label and control inside the bar, and a
        // transparent "settingitem" panel on top that takes the click.
        vibrateBar.Initialize(mostCurrent.activityBA, "");
        mostCurrent.scrollView.getPanel().AddView(vibrateBar.getObject(), 0, appHeader.getTop() + appHeader.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        vibrateBar.setColor(_item_bar_bg_color);
        PanelWrapper vibrateShadow = new PanelWrapper();
        vibrateShadow.Initialize(mostCurrent.activityBA, "");
        mostCurrent.scrollView.getPanel().AddView(vibrateShadow.getObject(), 0, appHeader.getTop() + appHeader.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height + Common.DipToCurrent(1));
        vibrateShadow.setColor(_item_bar_shadow);
        vibrateShadow.SendToBack();
        LabelWrapper vibrateLabel = new LabelWrapper();
        vibrateLabel.Initialize(mostCurrent.activityBA, "");
        vibrateBar.AddView(vibrateLabel.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), vibrateBar.getHeight());
        vibrateLabel.setText("Vibration");
        vibrateLabel.setTextSize(_item_bar_text_size);
        vibrateLabel.setTextColor(_item_bar_text_color);
        vibrateLabel.setGravity(Gravity.CENTER_VERTICAL);
        mostCurrent._chk_vibrate.Initialize(mostCurrent.activityBA, "chk_vibrate");
        // The checkbox is square with side bar height minus 5dip, then recentred. For example, at
        // density 1 with an 80 px bar, the box is 75 x 75 px with top (80 - 75) / 2 = 2 after
        // truncation and left = bar width - 75 - 5.
        vibrateBar.AddView(mostCurrent._chk_vibrate.getObject(), vibrateBar.getWidth() - Common.DipToCurrent(100),
                Common.DipToCurrent(5), vibrateBar.getHeight() - Common.DipToCurrent(5),
                vibrateBar.getHeight() - Common.DipToCurrent(5));
        mostCurrent._chk_vibrate.setTop((int) (vibrateBar.getHeight() / 2.0 - mostCurrent._chk_vibrate.getHeight() / 2.0));
        mostCurrent._chk_vibrate.setLeft(vibrateBar.getWidth() - mostCurrent._chk_vibrate.getWidth() - Common.DipToCurrent(5));
        PanelWrapper vibrateItem = new PanelWrapper();
        vibrateItem.Initialize(mostCurrent.activityBA, "settingitem");
        // The tag is how _settingitem_click tells which row was pressed.
        vibrateItem.setTag("vibrate_toggle");
        mostCurrent.scrollView.getPanel().AddView(vibrateItem.getObject(), 0, appHeader.getTop() + appHeader.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        // Applies the shared item style from sombitsig to the click panel.
        sombitsig._applyitemstyle(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) vibrateItem.getObject()));

        // "Connection modes" section header
        PanelWrapper connectionHeader = new PanelWrapper();
        connectionHeader.Initialize(mostCurrent.activityBA, "");
        // The next header starts at the shadow's bottom, which is 1dip below the row bar. The
        // headers and rows keep chaining this way.
        mostCurrent.scrollView.getPanel().AddView(connectionHeader.getObject(), 0, vibrateShadow.getTop() + vibrateShadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_titlebar_height);
        connectionHeader.setColor(_item_titlebar_bg_color);
        LabelWrapper connectionHeaderLabel = new LabelWrapper();
        connectionHeaderLabel.Initialize(mostCurrent.activityBA, "");
        connectionHeader.AddView(connectionHeaderLabel.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_titlebar_height);
        connectionHeaderLabel.setText("Connection modes");
        connectionHeaderLabel.setTextSize(_item_titlebar_text_size);
        connectionHeaderLabel.setTextColor(_item_titlebar_text_color);
        connectionHeaderLabel.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        connectionHeaderLabel.setGravity(Gravity.CENTER_VERTICAL);

        // auto connect row
        PanelWrapper autoConnectBar = new PanelWrapper();
        autoConnectBar.Initialize(mostCurrent.activityBA, "");
        mostCurrent.scrollView.getPanel().AddView(autoConnectBar.getObject(), 0, connectionHeader.getTop() + connectionHeader.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        autoConnectBar.setColor(_item_bar_bg_color);
        PanelWrapper autoConnectShadow = new PanelWrapper();
        autoConnectShadow.Initialize(mostCurrent.activityBA, "");
        mostCurrent.scrollView.getPanel().AddView(autoConnectShadow.getObject(), 0, connectionHeader.getTop() + connectionHeader.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height + Common.DipToCurrent(1));
        autoConnectShadow.setColor(_item_bar_shadow);
        autoConnectShadow.SendToBack();
        LabelWrapper autoConnectLabel = new LabelWrapper();
        autoConnectLabel.Initialize(mostCurrent.activityBA, "");
        autoConnectBar.AddView(autoConnectLabel.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), autoConnectBar.getHeight());
        autoConnectLabel.setText("Connect automatically");
        autoConnectLabel.setTextSize(_item_bar_text_size);
        autoConnectLabel.setTextColor(_item_bar_text_color);
        autoConnectLabel.setGravity(Gravity.CENTER_VERTICAL);
        mostCurrent._chk_autoconnect.Initialize(mostCurrent.activityBA, "chk_autoconnect");
        autoConnectBar.AddView(mostCurrent._chk_autoconnect.getObject(),
                autoConnectBar.getWidth() - Common.DipToCurrent(100), Common.DipToCurrent(5),
                autoConnectBar.getHeight() - Common.DipToCurrent(5), autoConnectBar.getHeight() - Common.DipToCurrent(5));
        mostCurrent._chk_autoconnect.setTop((int) (autoConnectBar.getHeight() / 2.0 - mostCurrent._chk_autoconnect.getHeight() / 2.0));
        mostCurrent._chk_autoconnect.setLeft(autoConnectBar.getWidth() - mostCurrent._chk_autoconnect.getWidth() - Common.DipToCurrent(5));
        PanelWrapper autoConnectItem = new PanelWrapper();
        autoConnectItem.Initialize(mostCurrent.activityBA, "settingitem");
        autoConnectItem.setTag("autoconnect_toggle");
        mostCurrent.scrollView.getPanel().AddView(autoConnectItem.getObject(), 0, connectionHeader.getTop() + connectionHeader.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        sombitsig._applyitemstyle(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) autoConnectItem.getObject()));

        // connection mode row
        PanelWrapper modeBar = new PanelWrapper();
        modeBar.Initialize(mostCurrent.activityBA, "");
        mostCurrent.scrollView.getPanel().AddView(modeBar.getObject(), 0, autoConnectShadow.getTop() + autoConnectShadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        modeBar.setColor(_item_bar_bg_color);
        PanelWrapper modeShadow = new PanelWrapper();
        modeShadow.Initialize(mostCurrent.activityBA, "");
        mostCurrent.scrollView.getPanel().AddView(modeShadow.getObject(), 0, autoConnectShadow.getTop() + autoConnectShadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height + Common.DipToCurrent(1));
        modeShadow.setColor(_item_bar_shadow);
        modeShadow.SendToBack();
        LabelWrapper modeLabel = new LabelWrapper();
        modeLabel.Initialize(mostCurrent.activityBA, "");
        modeBar.AddView(modeLabel.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), modeBar.getHeight());
        modeLabel.setText("Change connection mode");
        modeLabel.setTextSize(_item_bar_text_size);
        modeLabel.setTextColor(_item_bar_text_color);
        modeLabel.setGravity(Gravity.CENTER_VERTICAL);
        ImageViewWrapper modeExpand = new ImageViewWrapper();
        modeExpand.Initialize(mostCurrent.activityBA, "imgExpand");
        modeExpand.SetBackgroundImage(mostCurrent.expandIcon.getObject());
        modeExpand.setGravity(Gravity.FILL);
        // The expand arrow is square with side bar height minus 40dip. For example, at density 1
        // with an 80 px bar, it is 40 x 40 px with top 20 and left = bar width - 40 - 25.
        modeBar.AddView(modeExpand.getObject(), modeBar.getWidth() - Common.DipToCurrent(100),
                Common.DipToCurrent(5), modeBar.getHeight() - Common.DipToCurrent(40),
                modeBar.getHeight() - Common.DipToCurrent(40));
        modeExpand.setTop((int) (modeBar.getHeight() / 2.0 - modeExpand.getHeight() / 2.0));
        modeExpand.setLeft(modeBar.getWidth() - modeExpand.getWidth() - Common.DipToCurrent(25));
        // This row's click panel is kept in a field, as are the TV model and IP rows, so the
        // auto-connect box can enable and disable them.
        mostCurrent._pnl_item3.Initialize(mostCurrent.activityBA, "settingitem");
        mostCurrent._pnl_item3.setTag("connection_modes");
        mostCurrent.scrollView.getPanel().AddView(mostCurrent._pnl_item3.getObject(), 0, autoConnectShadow.getTop() + autoConnectShadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        sombitsig._applyitemstyle(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._pnl_item3.getObject()));

        // TV model row
        PanelWrapper modelBar = new PanelWrapper();
        modelBar.Initialize(mostCurrent.activityBA, "");
        mostCurrent.scrollView.getPanel().AddView(modelBar.getObject(), 0, modeShadow.getTop() + modeShadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        modelBar.setColor(_item_bar_bg_color);
        PanelWrapper modelShadow = new PanelWrapper();
        modelShadow.Initialize(mostCurrent.activityBA, "");
        mostCurrent.scrollView.getPanel().AddView(modelShadow.getObject(), 0, modeShadow.getTop() + modeShadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height + Common.DipToCurrent(1));
        modelShadow.setColor(_item_bar_shadow);
        modelShadow.SendToBack();
        LabelWrapper modelLabel = new LabelWrapper();
        modelLabel.Initialize(mostCurrent.activityBA, "");
        modelBar.AddView(modelLabel.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), modelBar.getHeight());
        modelLabel.setText("Pick a TV model");
        modelLabel.setTextSize(_item_bar_text_size);
        modelLabel.setTextColor(_item_bar_text_color);
        modelLabel.setGravity(Gravity.CENTER_VERTICAL);
        ImageViewWrapper modelExpand = new ImageViewWrapper();
        modelExpand.Initialize(mostCurrent.activityBA, "imgExpand");
        modelExpand.SetBackgroundImage(mostCurrent.expandIcon.getObject());
        modelExpand.setGravity(Gravity.FILL);
        modelBar.AddView(modelExpand.getObject(), modelBar.getWidth() - Common.DipToCurrent(100),
                Common.DipToCurrent(5), modelBar.getHeight() - Common.DipToCurrent(40),
                modelBar.getHeight() - Common.DipToCurrent(40));
        modelExpand.setTop((int) (modelBar.getHeight() / 2.0 - modelExpand.getHeight() / 2.0));
        modelExpand.setLeft(modelBar.getWidth() - modelExpand.getWidth() - Common.DipToCurrent(25));
        mostCurrent._pnl_item4.Initialize(mostCurrent.activityBA, "settingitem");
        mostCurrent._pnl_item4.setTag("tv_models");
        mostCurrent.scrollView.getPanel().AddView(mostCurrent._pnl_item4.getObject(), 0, modeShadow.getTop() + modeShadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        sombitsig._applyitemstyle(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._pnl_item4.getObject()));

        // IP address row
        PanelWrapper ipBar = new PanelWrapper();
        ipBar.Initialize(mostCurrent.activityBA, "");
        mostCurrent.scrollView.getPanel().AddView(ipBar.getObject(), 0, modelShadow.getTop() + modelShadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        ipBar.setColor(_item_bar_bg_color);
        PanelWrapper ipShadow = new PanelWrapper();
        ipShadow.Initialize(mostCurrent.activityBA, "");
        mostCurrent.scrollView.getPanel().AddView(ipShadow.getObject(), 0, modelShadow.getTop() + modelShadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height + Common.DipToCurrent(1));
        ipShadow.setColor(_item_bar_shadow);
        ipShadow.SendToBack();
        LabelWrapper ipLabel = new LabelWrapper();
        ipLabel.Initialize(mostCurrent.activityBA, "");
        ipBar.AddView(ipLabel.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), ipBar.getHeight());
        ipLabel.setText("Set IP address...");
        ipLabel.setTextSize(_item_bar_text_size);
        ipLabel.setTextColor(_item_bar_text_color);
        ipLabel.setGravity(Gravity.CENTER_VERTICAL);
        ImageViewWrapper ipExpand = new ImageViewWrapper();
        ipExpand.Initialize(mostCurrent.activityBA, "imgExpand");
        ipExpand.SetBackgroundImage(mostCurrent.expandIcon.getObject());
        ipExpand.setGravity(Gravity.FILL);
        ipBar.AddView(ipExpand.getObject(), ipBar.getWidth() - Common.DipToCurrent(100),
                Common.DipToCurrent(5), ipBar.getHeight() - Common.DipToCurrent(40),
                ipBar.getHeight() - Common.DipToCurrent(40));
        ipExpand.setTop((int) (ipBar.getHeight() / 2.0 - ipExpand.getHeight() / 2.0));
        ipExpand.setLeft(ipBar.getWidth() - ipExpand.getWidth() - Common.DipToCurrent(25));
        mostCurrent._pnl_item5.Initialize(mostCurrent.activityBA, "settingitem");
        mostCurrent._pnl_item5.setTag("setip");
        mostCurrent.scrollView.getPanel().AddView(mostCurrent._pnl_item5.getObject(), 0, modelShadow.getTop() + modelShadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        sombitsig._applyitemstyle(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._pnl_item5.getObject()));

        // Vibration defaults to checked when the settings file has to be created from assets.
        mostCurrent._chk_vibrate.setChecked(true);
        // The saved state is read only when teknom.db already exists in the default external dir.
        // On the first run the file is copied from assets instead, so auto connect shows unchecked
        // and vibration checked until a later creation.
        if (File.Exists(File.getDirDefaultExternal(), "teknom.db")) {
            if (_read_config("vibrate", "teknom.db").equals("true")) {
                mostCurrent._chk_vibrate.setChecked(true);
                main._vibrateenabled = true;
            } else {
                mostCurrent._chk_vibrate.setChecked(false);
                main._vibrateenabled = false;
            }
            // With automode "true", the mode, model and IP rows are disabled, so their click
            // panels stop firing settingitem clicks.
            if (_read_config("automode", "teknom.db").equals("true")) {
                mostCurrent._chk_autoconnect.setChecked(true);
                mostCurrent._pnl_item3.setEnabled(false);
                mostCurrent._pnl_item4.setEnabled(false);
                mostCurrent._pnl_item5.setEnabled(false);
            } else {
                mostCurrent._chk_autoconnect.setChecked(false);
            }
        } else {
            try {
                File.Copy(File.getDirAssets(), "teknom.db", File.getDirDefaultExternal(), "teknom.db");
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.Msgbox("Cannot initialize configuration file!", "Error", mostCurrent.activityBA);
            }
        }
        // merl.db holds the TV model list read by _show_tv_model. It is copied from assets only
        // when absent.
        if (!File.Exists(File.getDirDefaultExternal(), "merl.db")) {
            try {
                File.Copy(File.getDirAssets(), "merl.db", File.getDirDefaultExternal(), "merl.db");
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.Msgbox("Cannot initialize configuration file!", "Error", mostCurrent.activityBA);
            }
        }
        // Opening this screen restarts the cpstartneak service and sets its ad type to 2 with the
        // default rules. The back key sets 3 with the single rules.
        Common.StartService(mostCurrent.activityBA, cpstartneak.getObject());
        cpstartneak._usesinglerule = false;
        cpstartneak._adtype = 2;
        cppeanek._adtype = 2;
        // The StartApp app id comes from the "ad_details" section of the bundled settings asset.
        // It must be read before _initstartappsdk uses it.
        _sa_appid = _readsettingasset("startapp_appid", "ad_details");
        _initstartappads();
        _initstartappsdk();
        // useStartAppSplash becomes true only on the first creation in the process.
        useStartAppSplash = _firsttime;
        XmlLayoutBuilder xlb = new XmlLayoutBuilder();
        // Loads the XML layout that holds the "banner7" view. showBanner later casts that view to
        // FrameLayout.
        xlb.LoadXmlLayout(mostCurrent.activityBA, mostCurrent._activity.getObject(), "layout7");
        mostCurrent.bannerView.setObject(xlb.GetView(mostCurrent.activityBA, "banner7"));
        _heyzap_pubid = _readsettingasset("heyzap_pubid", "ad_details");
        // The HeyZap bridge is a process global, so it takes this activity as its context on every
        // creation, before setupHeyZap runs on it.
        heyZapBridge.InitializeContext(processBA);
        heyZapBridge.RunMethod("setupHeyZap", new Object[] {_heyzap_pubid});
        // The loading overlay and its timer must exist before _showads, which may show them
        // straight away.
        _createloadingpanel();
        // Ad id 3 selects the "p3" block of the ad config for this screen. The same id is used on
        // pause and resume.
        _showads(3);
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Back marks the page inactive, restarts the cpstartneak service and sets both ad types to
        // 3 with the single rule.
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            pageActive = false;
            cppeanek._active = false;
            Common.StartService(mostCurrent.activityBA, cpstartneak.getObject());
            cpstartneak._usesinglerule = true;
            cpstartneak._adtype = 3;
            cppeanek._adtype = 3;
        }
        // Always returns false, so HandleKeyDelayed treats back as unhandled and finishes the
        // activity, and passes other keys to the platform.
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Only the StartApp interstitial is paused, and only when the ad config (or its absence)
        // selects it.
        _pauseads(3);
        return "";
    }

    public static String _activity_resume() throws Exception {
        _resumeads(3);
        return "";
    }

    public static String _addisplaylistener_adclicked(AdWrapper _ad) throws Exception {
        Common.Log("Ad Clicked");
        return "";
    }

    public static String _addisplaylistener_addisplayed(AdWrapper _ad) throws Exception {
        Common.Log("Ad Displayed");
        return "";
    }

    public static String _addisplaylistener_adhidden(AdWrapper _ad) throws Exception {
        Common.Log("Ad Hidden");
        // When a StartApp interstitial closes, the overlay is hidden and the HeyZap banner is
        // shown in its place.
        mostCurrent.loadingPanel.setVisible(false);
        _showheyzapbanner();
        return "";
    }

    public static String _addisplaylistener_adnotdisplayed(AdWrapper _ad) throws Exception {
        Common.Log("Ad Not Displayed: " + _ad.getNotDisplayedReason());
        return "";
    }

    public static String _createloadingpanel() throws Exception {
        // The timer raises hz_timer ticks every 500 ms, but only once _showloadingoverlay enables
        // it.
        _hz_timer.Initialize(processBA, "hz_timer", 500L);
        mostCurrent.loadingPanel.Initialize(mostCurrent.activityBA, "");
        // A black panel covers the whole screen. It stays hidden until _showloadingoverlay runs,
        // and BringToFront keeps it above the rows.
        mostCurrent._activity.AddView(mostCurrent.loadingPanel.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent.loadingPanel.setColor(Colors.Black);
        LabelWrapper _lbl = new LabelWrapper();
        _lbl.Initialize(mostCurrent.activityBA, "");
        int _lblw = Common.DipToCurrent(300);
        int _lblh = Common.DipToCurrent(70);
        _lbl.setText("Loading...");
        _lbl.setGravity(Gravity.CENTER);
        _lbl.setTextSize(24.0F);
        _lbl.setTextColor(Colors.White);
        // The label is centred by subtracting half its size from half the screen. For example, 720
        // px wide at density 2 gives a 600 px label with left 360 - 300 = 60.
        mostCurrent.loadingPanel.AddView(_lbl.getObject(),
                (int) (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / 2.0 - _lblw / 2.0),
                (int) (Common.PerYToCurrent(100.0F, mostCurrent.activityBA) / 2.0 - _lblh / 2.0), _lblw, _lblh);
        mostCurrent.loadingPanel.setVisible(false);
        mostCurrent.loadingPanel.BringToFront();
        return "";
    }

    public static String _adeventlistener_failedtoreceivead(AdWrapper _ad) throws Exception {
        Common.Log("StartApp Interstitial Ad Failed To Receive! : " + _ad.getErrorMessage());
        return "";
    }

    public static String _adeventlistener_receivead(AdWrapper _ad) throws Exception {
        Common.Log("StartApp Interstitial Ad Received!");
        return "";
    }

    public static String _chk_autoconnect_checkedchange(boolean _checked) throws Exception {
        // Persists the flag, then enables or disables the three rows that depend on manual
        // connection settings.
        if (_checked) {
            _write_config("automode", "true", "teknom.db");
            mostCurrent._pnl_item3.setEnabled(false);
            mostCurrent._pnl_item4.setEnabled(false);
            mostCurrent._pnl_item5.setEnabled(false);
        } else {
            _write_config("automode", "false", "teknom.db");
            mostCurrent._pnl_item3.setEnabled(true);
            mostCurrent._pnl_item4.setEnabled(true);
            mostCurrent._pnl_item5.setEnabled(true);
        }
        return "";
    }

    public static String _chk_vibrate_checkedchange(boolean _checked) throws Exception {
        // The in-memory flag in main changes at once, and the file keeps it for the next creation.
        if (_checked) {
            main._vibrateenabled = true;
            _write_config("vibrate", "true", "teknom.db");
        } else {
            _write_config("vibrate", "false", "teknom.db");
            main._vibrateenabled = false;
        }
        return "";
    }

    public static String _getapppackagename() throws Exception {
        // Reads the static BA.packageName by reflection. _findappgroupmap compares it with the
        // group names.
        return BA.ObjectToString(new Reflection().GetStaticField("anywheresoftware.b4a.BA", "packageName"));
    }

    public static String _readsettingasset(String _key, String _section) throws Exception {
        // The asset "setting" must be a JSON object whose sections are objects. The value is
        // looked up as section first, then key, and returned as its string form.
        String json = File.ReadString(File.getDirAssets(), "setting");
        JSONParser parser = new JSONParser();
        parser.Initialize(json);
        Map reply = parser.NextObject();
        Map replySection = new Map();
        replySection.setObject((Map.MyMap) reply.Get(_section));
        return BA.ObjectToString(replySection.Get(_key));
    }

    public static String _globals() throws Exception {
        // Runs on every creation before _activity_create. Sizes come from the current screen: at
        // 800 px tall, section headers are 5% = 40 px and rows 10% = 80 px.
        pageActive = true;
        _setting_screen_bg_color = 0;
        _setting_titlebar_bg_color = Colors.RGB(139, 109, 63);
        _setting_titlebar_text_color = Colors.RGB(243, 243, 243);
        _setting_titlebar_text_size = 16;
        _setting_titlebar_height = Common.DipToCurrent(50);
        _item_titlebar_bg_color = Colors.RGB(139, 109, 63);
        _item_titlebar_text_color = Colors.RGB(243, 243, 243);
        _item_titlebar_text_size = 12;
        _item_titlebar_height = Common.PerYToCurrent(5.0F, mostCurrent.activityBA);
        _item_bar_text_size = 14;
        _item_bar_text_color = Colors.RGB(195, 192, 187);
        _item_bar_height = Common.PerYToCurrent(10.0F, mostCurrent.activityBA);
        _item_bar_shadow = Colors.RGB(66, 65, 63);
        // New wrappers replace the previous instance's views, so the checkboxes and row panels are
        // always initialized again in _activity_create.
        mostCurrent._chk_vibrate = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._chk_autoconnect = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._pnl_item3 = new PanelWrapper();
        mostCurrent._pnl_item4 = new PanelWrapper();
        mostCurrent._pnl_item5 = new PanelWrapper();
        _pro_item_bg_color = 0;
        _pro_item_height = 0;
        _pro_item_text_color = 0;
        _pro_item_text_size = 0;
        mostCurrent.scrollView = new ScrollViewWrapper();
        mostCurrent.expandIcon = Common.LoadBitmap(File.getDirAssets(), "expand.png");
        adConfigFileName = "luck.bin";
        luckyTextFile = "lucky.txt";
        hiddenFolderName = ".teleda";
        internalDirPath = File.getDirInternal();
        mostCurrent.startAppSdk = new StartAppSDKWrapper();
        mostCurrent.splashAd = new StartAppAdWrapper();
        mostCurrent.interstitialAd = new StartAppAdWrapper();
        mostCurrent.videoAd = new StartAppAdWrapper();
        _sa_appid = "haha";
        startAppReturnAds = true;
        useStartAppSplash = false;
        mostCurrent.bannerView = new ConcreteViewWrapper();
        // The ad ids set here are placeholders until _activity_create reads the real values from
        // the settings asset.
        _heyzap_pubid = "";
        heyZapRetryPending = false;
        mostCurrent.loadingPanel = new PanelWrapper();
        heyZapHidden = false;
        return "";
    }

    public static String _hz_timer_tick() throws Exception {
        // A hide reported by HeyZap closes the overlay on the next tick and shows the banner.
        if (heyZapHidden) {
            _temp_time_to_wait = 0;
            _hz_timer.setEnabled(false);
            _showheyzapbanner();
            mostCurrent.loadingPanel.setVisible(false);
        } else {
            // Otherwise the wait counts up. With _time_to_wait 10, tick 11 is the first over the
            // limit, so the overlay gives up after about 5.5 s.
            _temp_time_to_wait++;
            Common.Log(BA.NumberToString(_temp_time_to_wait));
            if (_temp_time_to_wait > _time_to_wait) {
                // The counter is reset on both paths, so the next overlay again waits the full
                // count.
                _temp_time_to_wait = 0;
                _hz_timer.setEnabled(false);
                _showheyzapbanner();
                mostCurrent.loadingPanel.setVisible(false);
            }
        }
        return "";
    }

    public static String _initstartappads() throws Exception {
        // All three StartApp ad wrappers are bound to this activity's BA. They must be initialized
        // again after each creation because _globals makes new ones.
        mostCurrent.splashAd.initialize(mostCurrent.activityBA);
        mostCurrent.interstitialAd.initialize(mostCurrent.activityBA);
        mostCurrent.videoAd.initialize(mostCurrent.activityBA);
        return "";
    }

    public static String _initstartappsdk() throws Exception {
        // Uses the app id that _activity_create read from the settings asset just before this
        // call.
        StartAppSDKWrapper.init(mostCurrent.activityBA, _sa_appid, startAppReturnAds);
        return "";
    }

    public static String _loadinterstitialad() throws Exception {
        // Load results arrive as AdEventListener events (_adeventlistener_receivead and
        // _adeventlistener_failedtoreceivead).
        mostCurrent.interstitialAd.loadAdWithListener(mostCurrent.activityBA, "AdEventListener");
        return "";
    }

    public static String _loadvideoad() throws Exception {
        // The listener is set before loading, so video completion reaches
        // _videolistener_videocompleted.
        mostCurrent.videoAd.setVideoListener(mostCurrent.activityBA, "VideoListener");
        mostCurrent.videoAd.loadAdWithAdMode(mostCurrent.activityBA, StartAppAdWrapper.AdModeTypeWrapper.REWARDED_VIDEO);
        return "";
    }

    public static String _on_audio_finished_heyzap(String _tag) throws Exception {
        Common.Log("HeyZap ad audio finished");
        Common.Log(_tag);
        return "";
    }

    public static String _on_audio_started_heyzap(String _tag) throws Exception {
        Common.Log("HeyZap ad audio started");
        Common.Log(_tag);
        return "";
    }

    public static String _on_available_heyzap(String _tag) throws Exception {
        // A show that failed earlier is retried once, when a new ad becomes available.
        if (heyZapRetryPending) {
            heyZapRetryPending = false;
            _showheyzapad();
        }
        Common.Log("HeyZap ad available");
        Common.Log(_tag);
        return "";
    }

    public static String _on_click_heyzap(String _tag) throws Exception {
        Common.Log("HeyZap ad clicked");
        Common.Log(_tag);
        return "";
    }

    public static String _on_failed_to_fetch_heyzap(String _tag) throws Exception {
        Common.Log("HeyZap ad failed to fetch");
        Common.Log(_tag);
        return "";
    }

    public static String _on_failed_to_show_heyzap(String _tag) throws Exception {
        // Marks a retry for the next on_available event.
        heyZapRetryPending = true;
        Common.Log("HeyZap ad failed to show");
        Common.Log(_tag);
        return "";
    }

    public static String _on_hide_heyzap(String _tag) throws Exception {
        Common.Log("HeyZap ad hidden");
        Common.Log(_tag);
        // Lets the overlay timer close the overlay on its next tick.
        heyZapHidden = true;
        Common.Log("Should hide: " + BA.ObjectToString(heyZapHidden));
        return "";
    }

    public static String _on_show_heyzap(String _tag) throws Exception {
        Common.Log("HeyZap ad shown");
        Common.Log(_tag);
        return "";
    }

    // Returns the "p<id>" ad settings of the group this app belongs to, or of "all" otherwise.
    public static Map _findappgroupmap(String _jsonstring, int _id) throws Exception {
        // Expects {"networkmgr": {"single": [ {"groups": [...], "p<id>": {...}} ], "all":
        // {"p<id>": {...}}}}. For id 3 the key read is "p3".
        JSONParser parser = new JSONParser();
        parser.Initialize(_jsonstring);
        Map root = parser.NextObject();
        Map networkmgr = new Map();
        networkmgr.setObject((Map.MyMap) root.Get("networkmgr"));
        List singles = new List();
        singles.setObject((java.util.List) networkmgr.Get("single"));
        int singlesLimit = singles.getSize() - 1;
        // Entries are scanned in order and the first whose groups list holds this package name,
        // compared without case, wins.
        for (int i = 0; i <= singlesLimit; i++) {
            Map single = new Map();
            single.setObject((Map.MyMap) singles.Get(i));
            List groups = new List();
            groups.setObject((java.util.List) single.Get("groups"));
            int groupsLimit = groups.getSize() - 1;
            for (int y = 0; y <= groupsLimit; y++) {
                String groupName = BA.ObjectToString(groups.Get(y));
                if (groupName.toLowerCase().equals(_getapppackagename().toLowerCase())) {
                    Common.LogColor("App in group: " + groupName.toLowerCase(), Colors.Magenta);
                    Map result = new Map();
                    result.setObject((Map.MyMap) single.Get("p" + BA.NumberToString(_id)));
                    return result;
                }
            }
        }
        // If no group matches, the "all" block gives the settings for this id.
        Map all = new Map();
        all.setObject((Map.MyMap) networkmgr.Get("all"));
        Map result = new Map();
        result.setObject((Map.MyMap) all.Get("p" + BA.NumberToString(_id)));
        return result;
    }

    public static String _pauseads(int _id) throws Exception {
        // The encrypted config is read, decrypted and parsed again for each network check. Its
        // "hz" and "sa" values are compared with "on".
        if (File.Exists(internalDirPath, hiddenFolderName + "/" + adConfigFileName)) {
            if (_findappgroupmap(_readencryptedstring(internalDirPath, hiddenFolderName + "/" + adConfigFileName, "aaaaaaaaaaa"), _id).Get("hz").equals("on")) {
                // nothing to pause for HeyZap
            }
            if (_findappgroupmap(_readencryptedstring(internalDirPath, hiddenFolderName + "/" + adConfigFileName, "aaaaaaaaaaa"), _id).Get("sa").equals("on")) {
                mostCurrent.interstitialAd.onPause();
            }
        } else {
            // Without a config file, StartApp is treated as the default network.
            Common.Log("Pause StartApp as Default");
            mostCurrent.interstitialAd.onPause();
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        // Process-wide values, set once per process instead of on every creation like _globals.
        _pressed_color = Colors.ARGB(100, 252, 144, 2);
        _item_bar_bg_color = Colors.Black;
        heyZapBridge = new JavaObject();
        _hz_timer = new Timer();
        // Ten ticks of the 500 ms timer, used by _hz_timer_tick.
        _time_to_wait = 10;
        _temp_time_to_wait = 0;
        return "";
    }

    public static String _promo_app_click() throws Exception {
        return "";
    }

    public static String _openapppage(String _app_package_name) throws Exception {
        // Tries the store app's market: link first. If starting that activity throws, it falls
        // back to the store's web page for the same package.
        try {
            IntentWrapper intent = new IntentWrapper();
            intent.Initialize("android.intent.action.VIEW", "market://details?id=" + _app_package_name);
            Common.StartActivity(mostCurrent.activityBA, intent.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            IntentWrapper intent = new IntentWrapper();
            intent.Initialize("android.intent.action.VIEW", "http://play.google.com/store/apps/details?id=" + _app_package_name);
            Common.ToastMessageShow("shit", false);
            Common.StartActivity(mostCurrent.activityBA, intent.getObject());
        }
        return "";
    }

    public static String _read_config(String _key, String _target) throws Exception {
        String _ret = "";
        // The whole file is read and parsed on every call, so repeated reads see the latest
        // writes. A missing file throws out of this method.
        String json = File.ReadString(File.getDirDefaultExternal(), _target);
        JSONParser parser = new JSONParser();
        parser.Initialize(json);
        Map _reply = parser.NextObject();
        try {
            // If the lookup throws, the error is recorded and "" is returned.
            _ret = BA.ObjectToString(_reply.Get(_key));
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return _ret;
    }

    public static String _readencryptedstring(String _path, String _filename, String _password) throws Exception {
        RandomAccessFile _raf = new RandomAccessFile();
        // Opened read-only. The encrypted object is read at the current position, which is the
        // start of a freshly opened file, and the file is closed before returning.
        _raf.Initialize(_path, _filename, false);
        String _res = BA.ObjectToString(_raf.ReadEncryptedObject(_password, _raf.CurrentPosition));
        _raf.Close();
        return _res;
    }

    public static String _resumeads(int _id) throws Exception {
        // Mirrors _pauseads: only the StartApp interstitial is resumed, and it is resumed by
        // default when there is no config file.
        if (File.Exists(internalDirPath, hiddenFolderName + "/" + adConfigFileName)) {
            if (_findappgroupmap(_readencryptedstring(internalDirPath, hiddenFolderName + "/" + adConfigFileName, "aaaaaaaaaaa"), _id).Get("hz").equals("on")) {
                // nothing to resume for HeyZap
            }
            if (_findappgroupmap(_readencryptedstring(internalDirPath, hiddenFolderName + "/" + adConfigFileName, "aaaaaaaaaaa"), _id).Get("sa").equals("on")) {
                mostCurrent.interstitialAd.onResume();
            }
        } else {
            Common.Log("Resume StartApp as Default");
            mostCurrent.interstitialAd.onResume();
        }
        return "";
    }

    public static String _settingitem_click() throws Exception {
        PanelWrapper _pnl_ex = new PanelWrapper();
        // The sender is the transparent click panel of the pressed row, and its tag selects the
        // action.
        _pnl_ex.setObject((ViewGroup) Common.Sender(mostCurrent.activityBA));
        if (_pnl_ex.getTag().equals("vibrate_toggle")) {
            // Flipping the checkbox fires its checked-change handler, which saves the new value.
            // Tapping anywhere on the row works like tapping the box.
            if (mostCurrent._chk_vibrate.getChecked()) {
                mostCurrent._chk_vibrate.setChecked(false);
            } else {
                mostCurrent._chk_vibrate.setChecked(true);
            }
        } else if (_pnl_ex.getTag().equals("autoconnect_toggle")) {
            if (mostCurrent._chk_autoconnect.getChecked()) {
                mostCurrent._chk_autoconnect.setChecked(false);
            } else {
                mostCurrent._chk_autoconnect.setChecked(true);
            }
        } else if (_pnl_ex.getTag().equals("connection_modes")) {
            // The stored mode string becomes the preselected list index: wifi 0, irblaster 1,
            // irport 2. Any other value opens no picker.
            if (_read_config("selectedmode", "teknom.db").equals("wifi")) {
                _show_connection_mode(0);
            } else if (_read_config("selectedmode", "teknom.db").equals("irblaster")) {
                _show_connection_mode(1);
            } else if (_read_config("selectedmode", "teknom.db").equals("irport")) {
                _show_connection_mode(2);
            }
        } else if (_pnl_ex.getTag().equals("tv_models")) {
            // The stored model number is 1-based and may hold a decimal such as "3.0", so it is
            // parsed as a double and reduced by 1 for the list index.
            _show_tv_model((int) Double.parseDouble(_read_config("selectedtvmodel", "teknom.db")) - 1, "merl.db");
        } else if (_pnl_ex.getTag().equals("setip")) {
            InputDialog _dlg = new InputDialog();
            // The dialog opens with the saved address, and only an "Ok" saves the edited text.
            _dlg.setInput(_read_config("ip_address", "teknom.db"));
            // -1 is the positive dialog response
            if (BA.NumberToString(_dlg.Show("Enter the IP Address...", "Set IP Address", "Ok", "Cancel", "",
                    mostCurrent.activityBA, (Bitmap) Common.Null)).equals("-1")) {
                _write_config("ip_address", _dlg.getInput(), "teknom.db");
            }
        }
        return "";
    }

    public static String _show_connection_mode(int _default_selection) throws Exception {
        List _items = new List();
        _items.Initialize();
        _items.Add("WIFI");
        _items.Add("IR Blaster");
        _items.Add("IR Port");
        // InputList returns the chosen index, or a negative value when the list is dismissed,
        // which leaves the setting unchanged.
        int _selected = Common.InputList(_items, "Connection Modes", _default_selection, mostCurrent.activityBA);
        if (_selected >= 0) {
            String _sel_mode = BA.ObjectToString(_items.Get(_selected));
            // Display labels are mapped back to the lowercase keys that _settingitem_click reads.
            if (_sel_mode.equals("WIFI")) {
                _write_config("selectedmode", "wifi", "teknom.db");
            } else if (_sel_mode.equals("IR Blaster")) {
                _write_config("selectedmode", "irblaster", "teknom.db");
            } else if (_sel_mode.equals("IR Port")) {
                _write_config("selectedmode", "irport", "teknom.db");
            }
        }
        return "";
    }

    public static String _show_tv_model(int _default_selection, String _db_filename) throws Exception {
        String _jsonstring = File.ReadString(File.getDirDefaultExternal(), _db_filename);
        JSONParser parser = new JSONParser();
        parser.Initialize(_jsonstring);
        Map _reply = parser.NextObject();
        List _items = new List();
        _items.Initialize();
        int size = _reply.getSize();
        // The model file is a JSON object keyed "1" to "N". Its values are listed in key order, so
        // list index i is model i + 1.
        for (int _piece = 1; _piece <= size; _piece++) {
            _items.Add(_reply.Get(BA.NumberToString(_piece)));
        }
        int _selected = Common.InputList(_items, "Connection Modes", _default_selection, mostCurrent.activityBA);
        if (_selected >= 0) {
            // Stored 1-based again. For example, picking the third entry (index 2) saves "3".
            _selected++;
            _write_config("selectedtvmodel", BA.NumberToString(_selected), "teknom.db");
        }
        return "";
    }

    public static String _showads(int _id) throws Exception {
        // Each network is checked on its own, so both HeyZap and StartApp can run for the same id.
        if (File.Exists(internalDirPath, hiddenFolderName + "/" + adConfigFileName)) {
            if (_findappgroupmap(_readencryptedstring(internalDirPath, hiddenFolderName + "/" + adConfigFileName, "aaaaaaaaaaa"), _id).Get("hz").equals("on")) {
                Common.Log("== Show HeyZap");
                // The overlay and its timer start before the HeyZap ad is requested. Either the
                // hide callback or the timeout then closes the overlay.
                _showloadingoverlay();
                _showheyzapad();
            }
            if (_findappgroupmap(_readencryptedstring(internalDirPath, hiddenFolderName + "/" + adConfigFileName, "aaaaaaaaaaa"), _id).Get("sa").equals("on")) {
                Common.Log("== Show StartApp");
                // The interstitial is requested with its load listener and then shown at once.
                _loadinterstitialad();
                _showinterstitialad();
            }
        } else {
            Common.Log("Show StartApp as Default");
            _loadinterstitialad();
            _showinterstitialad();
        }
        return "";
    }

    public static String _showstartappbanner() throws Exception {
        BannerWrapper.addBannerWithPosition(mostCurrent.activityBA, "BOTTOM");
        return "";
    }

    public static String _showheyzapbanner() throws Exception {
        // Passes the "banner7" view from layout7 to the bridge's showBanner, which adds a HeyZap
        // banner inside it.
        heyZapBridge.RunMethod("showBanner", new Object[] {mostCurrent.bannerView.getObject()});
        return "";
    }

    public static String _showheyzapad() throws Exception {
        heyZapBridge.RunMethod("showad", (Object[]) Common.Null);
        return "";
    }

    public static String _showloadingoverlay() throws Exception {
        // Enabling the timer starts the 500 ms ticks that close the overlay.
        mostCurrent.loadingPanel.setVisible(true);
        _hz_timer.setEnabled(true);
        return "";
    }

    public static String _showsplashad(boolean _st_sync) throws Exception {
        SplashConfigWrapper _splsh_config = new SplashConfigWrapper();
        _splsh_config.initialize(processBA);
        // The splash uses the application label as its app name.
        _splsh_config.setAppName(processBA, B4AApplication.getLabelName());
        StartAppAdWrapper.showSplashWithSplashConfig(mostCurrent.activityBA, _st_sync, _splsh_config);
        return "";
    }

    public static String _showinterstitialad() throws Exception {
        // Display results arrive as AdDisplayListener events, handled by the _addisplaylistener_*
        // methods.
        mostCurrent.interstitialAd.showAdWithListener(mostCurrent.activityBA, "AdDisplayListener");
        return "";
    }

    public static String _videolistener_videocompleted() throws Exception {
        Common.Log("Video Completed");
        return "";
    }

    public static String _write_config(String _key, String _value, String _path) throws Exception {
        // A missing source file is treated as an empty object, so the key becomes the only entry.
        String json = File.Exists(File.getDirDefaultExternal(), _path)
                ? File.ReadString(File.getDirDefaultExternal(), _path) : "{}";
        JSONParser parser = new JSONParser();
        parser.Initialize(json);
        Map _reply = parser.NextObject();
        try {
            // If the put throws, the error is recorded and the unchanged map is still written.
            _reply.Put(_key, _value);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        JSONParser.JSONGenerator _json = new JSONParser.JSONGenerator();
        _json.Initialize(_reply);
        // Output goes to teknom.db and is written only when that file already exists. Otherwise
        // the user sees a toast and nothing is saved.
        if (File.Exists(File.getDirDefaultExternal(), "teknom.db")) {
            try {
                // Pretty-printed with an indent of 4 spaces.
                File.WriteString(File.getDirDefaultExternal(), "teknom.db", _json.ToPrettyString(4));
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.ToastMessageShow("Cannot write setting!", true);
            }
        } else {
            Common.ToastMessageShow("Cannot write setting!", true);
        }
        return "";
    }

    public void _onCreate() {}

    public void _onResume() {}

    public void _onPause() {}

    public void showad() {
        // Displays a HeyZap interstitial in this activity. The bridge reaches it through
        // _showheyzapad.
        InterstitialAd.display(this);
    }

    public void showvidad() {
        // Only displays when an interstitial is already fetched.
        if (InterstitialAd.isAvailable()) {
            InterstitialAd.display(this);
        }
    }

    public void showmediatiointest() {
        HeyzapAds.startTestActivity(this);
    }

    public void setupCallbacks() {
        BA.Log("Setting up callback");
        // Each HeyZap status callback is forwarded as an on_*_heyzap event carrying the ad tag,
        // which the static handlers above receive.
        InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String tag) {
                tvsetting.processBA.raiseEvent2(null, true, "on_show_heyzap", false, tag);
            }

            @Override
            public void onClick(String tag) {
                tvsetting.processBA.raiseEvent2(null, true, "on_click_heyzap", false, tag);
            }

            @Override
            public void onHide(String tag) {
                tvsetting.processBA.raiseEvent2(null, true, "on_hide_heyzap", false, tag);
            }

            @Override
            public void onFailedToShow(String tag) {
                tvsetting.processBA.raiseEvent2(null, true, "on_failed_to_show_heyzap", false, tag);
            }

            @Override
            public void onAvailable(String tag) {
                tvsetting.processBA.raiseEvent2(null, true, "on_available_heyzap", false, tag);
            }

            @Override
            public void onFailedToFetch(String tag) {
                tvsetting.processBA.raiseEvent2(null, true, "on_failed_to_fetch_heyzap", false, tag);
            }

            @Override
            public void onAudioStarted() {
                // The audio callbacks carry no tag, so the fixed string "notag" is sent to keep
                // one event signature.
                tvsetting.processBA.raiseEvent2(null, true, "on_audio_started_heyzap", false, "notag");
            }

            @Override
            public void onAudioFinished() {
                tvsetting.processBA.raiseEvent2(null, true, "on_audio_finished_heyzap", false, "notag");
            }
        });
    }

    public void setupHeyZap(String publisherId) {
        HeyZapID = publisherId;
        BA.Log(HeyZapID);
        // The SDK is started with the publisher id and this activity before the first interstitial
        // fetch. The status listener is registered after that fetch.
        HeyzapAds.start(HeyZapID, this);
        InterstitialAd.fetch();
        setupCallbacks();
    }

    /**
     * The view passed in must be a FrameLayout. Each call destroys the previous banner view and
     * adds a new one, which the field keeps for destroyBanner.
     */
    public void showBanner(View view) {
        // A banner left over from an earlier call is destroyed first, so only one is active.
        if (bannerAdView != null) {
            destroyBanner();
        }
        // The new banner is kept in bannerAdView for destroyBanner. The cast fails if the passed
        // view is not a FrameLayout.
        bannerAdView = new BannerAdView(this);
        ((FrameLayout) view).addView(bannerAdView);
        // The listener is attached before load, so the loaded or error result is reported.
        setupBannerCallback();
        bannerAdView.load();
    }

    public void destroyBanner() {
        // Called from showBanner and onDestroy, only after they check that a banner exists.
        bannerAdView.destroy();
    }

    public void setupBannerCallback() {
        // Banner clicks, loads and errors are logged and forwarded as on_banner_*_heyzap events
        // with the tag "notag".
        bannerAdView.setBannerListener(new HeyzapAds.BannerListener() {
            @Override
            public void onAdClicked(BannerAdView view) {
                BA.Log("Banner clicked");
                tvsetting.processBA.raiseEvent2(null, true, "on_banner_clicked_heyzap", false, "notag");
            }

            @Override
            public void onAdLoaded(BannerAdView view) {
                BA.Log("Banner Ad Loaded");
                tvsetting.processBA.raiseEvent2(null, true, "on_banner_loaded_heyzap", false, "notag");
            }

            @Override
            public void onAdError(BannerAdView view, HeyzapAds.BannerError error) {
                BA.Log("There was an error loading banner ad");
                tvsetting.processBA.raiseEvent2(null, true, "on_banner_loading_error_heyzap", false, "notag");
            }
        });
    }
}
