/*
 * Shows a full-screen settings screen whose rows are built in code, stores the user's choices as
 * JSON in teknom.db in the default external directory, and runs StartApp and Heyzap ads around it.
 * onCreate sets up the process-wide BA, and WaitForLayout polls until the root layout has a width.
 * afterFirstLayout then builds the activity BA, runs _globals and raises activity_create, which
 * B4A routes by name to _activity_create. The static _-prefixed fields are shared by every handler
 * and reach the live views through mostCurrent, so handlers are only valid while an instance is
 * current. Ad behaviour per mode comes from an encrypted file; without that file, StartApp is used
 * as the default.
 */
package com.obrelor.startappdemo1;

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

/**
 * Activity that also acts as the B4A host: lifecycle callbacks are forwarded to processBA as hooks
 * or named events, and the static _ methods are the handlers those events reach.
 */
public class tvsetting extends Activity implements B4AActivity {
    /**
     * Becomes true once WaitForLayout has seen a measured layout; onCreate resets it so each new
     * instance waits again, and it stops WaitForLayout from re-running afterFirstLayout.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Instance in the foreground, set in onCreate and onResume and cleared in onPause; every
     * static handler dereferences it, so calling one while it is null throws a
     * NullPointerException.
     */
    public static tvsetting mostCurrent;
    /**
     * Weakly holds an instance that was paused without finishing, so the next onCreate can finish
     * it instead of leaving two copies alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide event dispatcher, created only on the first onCreate and reused by every later
     * instance and by the static handlers.
     */
    public static BA processBA;
    /**
     * True until the first activity_create has been raised; its value is passed to
     * _activity_create as _firsttime and is then cleared for the rest of the process.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Semi-transparent colour assigned in _process_globals; no code in this class reads it.
     */
    public static int _pressed_color = 0;
    public static int _item_bar_bg_color = 0;
    /**
     * Reflection handle set up in _process_globals; _activity_create gives it a context and calls
     * setupHeyZap, showBanner and showad on it by name.
     */
    public static JavaObject _heyzapad = null;
    /**
     * Fires hz_timer ticks every 500 ms while the loading panel is visible, as set up in
     * _createloadingpanel and enabled in _showloadingpanel.
     */
    public static Timer _hz_timer = null;
    /**
     * Number of ticks the loading panel may wait; with 10 the panel closes on the 11th tick, about
     * 5.5 seconds after it is shown.
     */
    public static int _time_to_wait = 0;
    /**
     * Tick counter for the current wait; reset to 0 each time the loading panel is hidden, so the
     * next wait starts from zero.
     */
    public static int _temp_time_to_wait = 0;
    /**
     * Set true by _globals and false by the back-key handler, which also clears the matching field
     * in cppeanek.
     */
    public static boolean _pageactive = false;
    public static int _setting_screen_bg_color = 0;
    public static int _setting_titlebar_bg_color = 0;
    public static int _setting_titlebar_text_color = 0;
    public static int _setting_titlebar_text_size = 0;
    /**
     * Pixel height of the top title bar; _activity_create also offsets the scroll view by 50dip,
     * which equals this value.
     */
    public static int _setting_titlebar_height = 0;
    public static int _item_titlebar_bg_color = 0;
    public static int _item_titlebar_text_color = 0;
    public static int _item_titlebar_text_size = 0;
    public static int _item_titlebar_height = 0;
    public static int _item_bar_text_size = 0;
    public static int _item_bar_text_color = 0;
    /**
     * Row height in pixels, 10% of the activity height, so it can only be computed after the first
     * layout has given activityBA a size.
     */
    public static int _item_bar_height = 0;
    /**
     * Colour of the panel placed 1dip taller behind each row, which shows as a thin line under the
     * row.
     */
    public static int _item_bar_shadow = 0;
    public static int _pro_item_bg_color = 0;
    public static int _pro_item_height = 0;
    public static int _pro_item_text_color = 0;
    public static int _pro_item_text_size = 0;
    /**
     * File name of the encrypted ad-settings note, read from _basedir under _hiddendirname;
     * together they give the path .teleda/luck.bin inside the internal directory.
     */
    public static String _luckfilename = "";
    public static String _luckytextfile = "";
    public static String _hiddendirname = "";
    public static String _basedir = "";
    /**
     * Replaced in _activity_create by the value from the setting asset before the StartApp SDK is
     * initialised, so the value set in _globals is only used before that point.
     */
    public static String _sa_appid = "";
    public static boolean _startappflag = false;
    public static boolean _heyzapfallbacktostartapp = false;
    public static String _heyzap_pubid = "";
    /**
     * Set when a Heyzap interstitial fails to show; the next "available" event clears it and shows
     * the interstitial again, so each failure causes at most one retry.
     */
    public static boolean _heyzapretrying = false;
    /**
     * Set by the Heyzap hide event; the next timer tick sees it and closes the loading panel ahead
     * of the time limit.
     */
    public static boolean _shouldhideloading = false;
    /**
     * Heyzap publisher id last passed to setupHeyZap.
     */
    public String HeyZapID;
    ActivityWrapper _activity;
    BA activityBA;
    /**
     * Heyzap banner added by showBanner; it is replaced on each call and destroyed in onDestroy.
     */
    private BannerAdView bannerAdView;
    /**
     * Root view of the activity; its measured size is what WaitForLayout waits for.
     */
    BALayout layout;
    /**
     * Menu items collected through addMenuItem and turned into real menu entries in
     * onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress handler exists; null means not yet checked, so the
     * lookup is done only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Checkbox bound to the chk_vibrate event prefix, so toggling it reaches
     * _chk_vibrate_checkedchange.
     */
    public CompoundButtonWrapper.CheckBoxWrapper _chk_vibrate = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chk_autoconnect = null;
    /**
     * Clickable overlay of the connection-mode row; kept as a field because the auto-connect
     * setting enables and disables it, as it does for _pnl_item4 and _pnl_item5.
     */
    public PanelWrapper _pnl_item3 = null;
    public PanelWrapper _pnl_item4 = null;
    public PanelWrapper _pnl_item5 = null;
    /**
     * Holds every settings row below the fixed title bar, so the list can scroll when rows exceed
     * the screen height.
     */
    public ScrollViewWrapper _scrollview = null;
    /**
     * Arrow image from the expand.png asset, shared as background by the three rows that open a
     * chooser.
     */
    public CanvasWrapper.BitmapWrapper _expandbitmap = null;
    public StartAppSDKWrapper _startappsdk = null;
    public StartAppAdWrapper _startappinterstitial = null;
    public StartAppAdWrapper _startappbannerad = null;
    public StartAppAdWrapper _startapprewardedad = null;
    /**
     * Wraps the banner7 view from layout7; showBanner casts it to FrameLayout, so that view must
     * be a FrameLayout.
     */
    public ConcreteViewWrapper _bannerview = null;
    /**
     * Full-screen black cover with a "Loading..." label, shown while a Heyzap interstitial is
     * pending.
     */
    public PanelWrapper _loadingpanel = null;
    public dateutils _dateutils = null;
    public httputils2service _httputils2service = null;
    public main _main = null;
    public sombitsig _sombitsig = null;
    public bitconvert _bitconvert = null;
    public bridging _bridging = null;
    public signalcal _signalcal = null;
    public cppeanek _cppeanek = null;
    public cpstartneak _cpstartneak = null;

    @Override
    public void onCreate(Bundle bundle) {
        // Only the first creation in the process builds processBA and sets the device scale; later
        // creations reuse them and finish a still-alive paused instance.
        super.onCreate(bundle);
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "com.obrelor.startappdemo1",
                    "com.obrelor.startappdemo1.tvsetting");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (tvsetting).");
                activity.finish();
            }
        }
        // Lets registered libraries react to creation before the window is configured.
        processBA.runHook("oncreate", this, null);
        // no title bar, full screen
        getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // These window requests, together with the no-title request above, have to come before
        // setContentView, because Android rejects feature requests made after content is added.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Clears the shared activity reference until afterFirstLayout has built a new activityBA
        // for this instance.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        // The starter helper receives wl; when it returns true the layout wait starts 5 ms later
        // from here.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    private void afterFirstLayout() {
        // A stale instance whose layout finished after a newer one became current does nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.obrelor.startappdemo1",
                    "com.obrelor.startappdemo1.tvsetting");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Restarts the view id counter so the views created by this instance are numbered from
            // zero.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode, SHELL and CREATE are raised first so the running shell can take over
            // the new activity.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.obrelor.startappdemo1.tvsetting", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals, then activity globals, then activity_create: _activity_create uses
            // the wrappers and sizes that _globals creates, so this order must not change.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (tvsetting) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Resume is raised only if this instance is still the current one after the create
            // handler has run.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (tvsetting) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // Asks the system to rebuild the options menu so items added during
                // activity_create appear; the method is looked up by reflection and any failure is
                // only printed.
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

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on the first added item, so menuItems stays null when no item is
        // ever added.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false here, when no hook handles the menu and no items exist, tells Android
        // not to show a menu.
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a handler for its click exists,
            // which onOptionsItemSelected then raises.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
                        // Only items marked addToBar get setShowAsAction with 1, and the call is
                        // made by reflection so older API levels still load the class.
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lower-cased with the B4A culture so the listener raises names
                // that match the handler lookup.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The action-bar home button arrives as android.R.id.home and becomes the
        // activity_actionbarhomeclick event; every other item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true in every case so the menu is always shown once built.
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Class used by the framework to refer to this activity, for example when starting it.
     */
    public static Class<?> getObject() {
        return tvsetting.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that handles the key makes the method return true; otherwise the key goes to
        // activity_keypress when that handler exists, else to Android.
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // On API 18 and later the back key returns true at once and the handler runs from
                // the message queue; with _activity_keypress returning false, that later run
                // finishes the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    // handled later so that the back key can still be consumed
                    HandleKeyDelayed hk = new HandleKeyDelayed();
                    hk.kc = keyCode;
                    BA.handler.post(hk);
                    return handled;
                }
                // For other keys the handler runs now; when it reports the key as not handled,
                // Android gets it through super.onKeyDown.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        // Same pattern as onKeyDown for key release: a null or true answer from activity_keyup
        // consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (res == null || res) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null until afterFirstLayout ran, so a pause before the first layout raises
        // no event.
        if (_activity != null) {
            Msgbox.dismiss(true);
            // UserClosed is isFinishing: true when the activity is closing, false when it is only
            // going to the background.
            BA.LogInfo("** Activity (tvsetting) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            // Clearing mostCurrent here means static handlers must not run while paused; a paused
            // instance that is not finishing is remembered in previousOne.
            mostCurrent = null;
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
        // Drops the reference to any paused instance and destroys the Heyzap banner if one was
        // created.
        previousOne = null;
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
        // activityBA is null while the activity still waits for its first layout
        if (activityBA != null) {
            // Resume goes through the message queue so it runs after the current lifecycle step;
            // on the first creation it is raised from afterFirstLayout instead, because activityBA
            // is still null here.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result first goes to processBA, which routes it to the object that started the
        // request, and then to the hooks.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which is handled by _globals and resets this activity's variables
     * and view wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Object[] o;
        // Only the first permission of the request is reported, as its name and whether its result
        // equals 0, which is PackageManager.PERMISSION_GRANTED; an empty request reports an empty
        // name and false.
        if (permissions.length > 0) {
            o = new Object[2];
            o[0] = permissions[0];
            o[1] = grantResults[0] == 0;
        } else {
            o = new Object[]{"", false};
        }
        processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
    }

    /**
     * Calls initializeProcessGlobals on the app's main class by reflection; any failure becomes a
     * RuntimeException that stops the activity from being created.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Scroll view spans the width and sits below the 50dip title bar; on an 800 px tall screen
        // at density 1 it is 800 - 50 = 750 px high.
        mostCurrent._scrollview.Initialize(mostCurrent.activityBA,
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._activity.AddView(mostCurrent._scrollview.getObject(), 0, Common.DipToCurrent(50),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(50));
        mostCurrent._scrollview.setColor(Colors.Transparent);
        mostCurrent._scrollview.getPanel().setColor(Colors.Transparent);

        // Fixed title bar with a centred "Settings" label, added to the activity itself so it does
        // not scroll with the rows.
        PanelWrapper _settingstitlebar = new PanelWrapper();
        _settingstitlebar.Initialize(mostCurrent.activityBA, "");
        mostCurrent._activity.AddView(_settingstitlebar.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _setting_titlebar_height);
        _settingstitlebar.setColor(_setting_titlebar_bg_color);
        LabelWrapper _settingstitlelabel = new LabelWrapper();
        _settingstitlelabel.Initialize(mostCurrent.activityBA, "");
        mostCurrent._activity.AddView(_settingstitlelabel.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _settingstitlebar.getHeight());
        _settingstitlelabel.setText("Settings");
        _settingstitlelabel.setTextSize(_setting_titlebar_text_size);
        _settingstitlelabel.setTextColor(_setting_titlebar_text_color);
        _settingstitlelabel.setGravity(Gravity.CENTER);

        // Section header "Application", 10dip below the scroll panel's top and 5% of the screen
        // high.
        PanelWrapper _app_title_bar = new PanelWrapper();
        _app_title_bar.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_app_title_bar.getObject(), 0, Common.DipToCurrent(10),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_titlebar_height);
        _app_title_bar.setColor(_item_titlebar_bg_color);
        LabelWrapper _app_title_label = new LabelWrapper();
        _app_title_label.Initialize(mostCurrent.activityBA, "");
        _app_title_bar.AddView(_app_title_label.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_titlebar_height);
        _app_title_label.setText("Application");
        _app_title_label.setTextSize(_item_titlebar_text_size);
        _app_title_label.setTextColor(_item_titlebar_text_color);
        _app_title_label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        _app_title_label.setGravity(Gravity.CENTER_VERTICAL);

        // Each row is built the same way: a coloured bar, a shadow panel 1dip taller sent behind
        // it, a label and a control. At density 1 with 800 px height the header spans 10 to 50 and
        // the bar 50 to 130, and the shadow ends at 131, where the next section begins.
        PanelWrapper _pro_vibration = new PanelWrapper();
        _pro_vibration.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_pro_vibration.getObject(), 0,
                _app_title_bar.getTop() + _app_title_bar.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        _pro_vibration.setColor(_item_bar_bg_color);
        PanelWrapper _pro_vibration_shadow = new PanelWrapper();
        _pro_vibration_shadow.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_pro_vibration_shadow.getObject(), 0,
                _app_title_bar.getTop() + _app_title_bar.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height + Common.DipToCurrent(1));
        _pro_vibration_shadow.setColor(_item_bar_shadow);
        _pro_vibration_shadow.SendToBack();
        LabelWrapper _pro_vibration_label = new LabelWrapper();
        _pro_vibration_label.Initialize(mostCurrent.activityBA, "");
        _pro_vibration.AddView(_pro_vibration_label.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _pro_vibration.getHeight());
        _pro_vibration_label.setText("Vibration");
        _pro_vibration_label.setTextSize(_item_bar_text_size);
        _pro_vibration_label.setTextColor(_item_bar_text_color);
        _pro_vibration_label.setGravity(Gravity.CENTER_VERTICAL);
        // The checkbox first gets a square whose side is the bar height minus 5dip, then is moved
        // using that size: for an 80 px bar it is 75 px, top (int)(40 - 37.5) = 2 and left 5 px
        // from the right edge.
        mostCurrent._chk_vibrate.Initialize(mostCurrent.activityBA, "chk_vibrate");
        _pro_vibration.AddView(mostCurrent._chk_vibrate.getObject(), _pro_vibration.getWidth() - Common.DipToCurrent(100),
                Common.DipToCurrent(5), _pro_vibration.getHeight() - Common.DipToCurrent(5),
                _pro_vibration.getHeight() - Common.DipToCurrent(5));
        mostCurrent._chk_vibrate.setTop((int) (_pro_vibration.getHeight() / 2.0
                - mostCurrent._chk_vibrate.getHeight() / 2.0));
        mostCurrent._chk_vibrate.setLeft(_pro_vibration.getWidth() - mostCurrent._chk_vibrate.getWidth()
                - Common.DipToCurrent(5));
        // transparent clickable overlay on top of the row
        PanelWrapper _pro_item = new PanelWrapper();
        // Clickable overlay added after the bar and its checkbox so it lies on top; it raises
        // settingitem_click, and its tag tells _settingitem_click which row was tapped.
        _pro_item.Initialize(mostCurrent.activityBA, "settingitem");
        _pro_item.setTag("vibrate_toggle");
        mostCurrent._scrollview.getPanel().AddView(_pro_item.getObject(), 0,
                _app_title_bar.getTop() + _app_title_bar.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        // Applies the shared press effect to the overlay, so the whole row gives visual feedback
        // and not just the checkbox.
        sombitsig._setclickeffect(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _pro_item.getObject()));

        // The second section header starts at the bottom of the vibration shadow, so each row's
        // position depends on the one laid out before it.
        PanelWrapper _pro_changemode_title_bar = new PanelWrapper();
        _pro_changemode_title_bar.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_pro_changemode_title_bar.getObject(), 0,
                _pro_vibration_shadow.getTop() + _pro_vibration_shadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_titlebar_height);
        _pro_changemode_title_bar.setColor(_item_titlebar_bg_color);
        LabelWrapper _pro_changemode_title_label = new LabelWrapper();
        _pro_changemode_title_label.Initialize(mostCurrent.activityBA, "");
        _pro_changemode_title_bar.AddView(_pro_changemode_title_label.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_titlebar_height);
        _pro_changemode_title_label.setText("Connection modes");
        _pro_changemode_title_label.setTextSize(_item_titlebar_text_size);
        _pro_changemode_title_label.setTextColor(_item_titlebar_text_color);
        _pro_changemode_title_label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
        _pro_changemode_title_label.setGravity(Gravity.CENTER_VERTICAL);

        // Auto-connect row, built like the vibration row; its checkbox raises chk_autoconnect
        // events.
        PanelWrapper _pro_autoconnect = new PanelWrapper();
        _pro_autoconnect.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_pro_autoconnect.getObject(), 0,
                _pro_changemode_title_bar.getTop() + _pro_changemode_title_bar.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        _pro_autoconnect.setColor(_item_bar_bg_color);
        PanelWrapper _pro_autoconnect_shadow = new PanelWrapper();
        _pro_autoconnect_shadow.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_pro_autoconnect_shadow.getObject(), 0,
                _pro_changemode_title_bar.getTop() + _pro_changemode_title_bar.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height + Common.DipToCurrent(1));
        _pro_autoconnect_shadow.setColor(_item_bar_shadow);
        _pro_autoconnect_shadow.SendToBack();
        LabelWrapper _pro_autoconnectlabel = new LabelWrapper();
        _pro_autoconnectlabel.Initialize(mostCurrent.activityBA, "");
        _pro_autoconnect.AddView(_pro_autoconnectlabel.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _pro_autoconnect.getHeight());
        _pro_autoconnectlabel.setText("Connect automatically");
        _pro_autoconnectlabel.setTextSize(_item_bar_text_size);
        _pro_autoconnectlabel.setTextColor(_item_bar_text_color);
        _pro_autoconnectlabel.setGravity(Gravity.CENTER_VERTICAL);
        mostCurrent._chk_autoconnect.Initialize(mostCurrent.activityBA, "chk_autoconnect");
        _pro_autoconnect.AddView(mostCurrent._chk_autoconnect.getObject(),
                _pro_autoconnect.getWidth() - Common.DipToCurrent(100), Common.DipToCurrent(5),
                _pro_autoconnect.getHeight() - Common.DipToCurrent(5), _pro_autoconnect.getHeight() - Common.DipToCurrent(5));
        mostCurrent._chk_autoconnect.setTop((int) (_pro_autoconnect.getHeight() / 2.0
                - mostCurrent._chk_autoconnect.getHeight() / 2.0));
        mostCurrent._chk_autoconnect.setLeft(_pro_autoconnect.getWidth()
                - mostCurrent._chk_autoconnect.getWidth() - Common.DipToCurrent(5));
        PanelWrapper _pro_autoconnect_bar = new PanelWrapper();
        _pro_autoconnect_bar.Initialize(mostCurrent.activityBA, "settingitem");
        _pro_autoconnect_bar.setTag("autoconnect_toggle");
        mostCurrent._scrollview.getPanel().AddView(_pro_autoconnect_bar.getObject(), 0,
                _pro_changemode_title_bar.getTop() + _pro_changemode_title_bar.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        sombitsig._setclickeffect(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _pro_autoconnect_bar.getObject()));

        // Rows that open a chooser use the expand arrow instead of a checkbox; the arrow is a
        // square whose side is the bar height minus 40dip, so for an 80 px bar at density 1 it is
        // 40 px, at top 20 and 25 px from the right.
        PanelWrapper _pro_connection_bar = new PanelWrapper();
        _pro_connection_bar.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_pro_connection_bar.getObject(), 0,
                _pro_autoconnect_shadow.getTop() + _pro_autoconnect_shadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        _pro_connection_bar.setColor(_item_bar_bg_color);
        PanelWrapper _pro_connection_shadow = new PanelWrapper();
        _pro_connection_shadow.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_pro_connection_shadow.getObject(), 0,
                _pro_autoconnect_shadow.getTop() + _pro_autoconnect_shadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height + Common.DipToCurrent(1));
        _pro_connection_shadow.setColor(_item_bar_shadow);
        _pro_connection_shadow.SendToBack();
        LabelWrapper _pro_connectionlabel = new LabelWrapper();
        _pro_connectionlabel.Initialize(mostCurrent.activityBA, "");
        _pro_connection_bar.AddView(_pro_connectionlabel.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _pro_connection_bar.getHeight());
        _pro_connectionlabel.setText("Change connection mode");
        _pro_connectionlabel.setTextSize(_item_bar_text_size);
        _pro_connectionlabel.setTextColor(_item_bar_text_color);
        _pro_connectionlabel.setGravity(Gravity.CENTER_VERTICAL);
        ImageViewWrapper _pro_expandimageview = new ImageViewWrapper();
        _pro_expandimageview.Initialize(mostCurrent.activityBA, "imgExpand");
        _pro_expandimageview.SetBackgroundImage(mostCurrent._expandbitmap.getObject());
        _pro_expandimageview.setGravity(Gravity.FILL);
        _pro_connection_bar.AddView(_pro_expandimageview.getObject(), _pro_connection_bar.getWidth() - Common.DipToCurrent(100),
                Common.DipToCurrent(5), _pro_connection_bar.getHeight() - Common.DipToCurrent(40),
                _pro_connection_bar.getHeight() - Common.DipToCurrent(40));
        _pro_expandimageview.setTop((int) (_pro_connection_bar.getHeight() / 2.0 - _pro_expandimageview.getHeight() / 2.0));
        _pro_expandimageview.setLeft(_pro_connection_bar.getWidth() - _pro_expandimageview.getWidth() - Common.DipToCurrent(25));
        // This overlay is stored in a field, unlike the toggle rows, so that the auto-connect
        // setting can enable and disable it.
        mostCurrent._pnl_item3.Initialize(mostCurrent.activityBA, "settingitem");
        mostCurrent._pnl_item3.setTag("connection_modes");
        mostCurrent._scrollview.getPanel().AddView(mostCurrent._pnl_item3.getObject(), 0,
                _pro_autoconnect_shadow.getTop() + _pro_autoconnect_shadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        sombitsig._setclickeffect(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._pnl_item3.getObject()));

        // TV-model row, placed at the bottom of the connection row's shadow and built the same
        // way.
        PanelWrapper _pro_tv_models_bar = new PanelWrapper();
        _pro_tv_models_bar.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_pro_tv_models_bar.getObject(), 0,
                _pro_connection_shadow.getTop() + _pro_connection_shadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        _pro_tv_models_bar.setColor(_item_bar_bg_color);
        PanelWrapper _pro_tv_models_shadow = new PanelWrapper();
        _pro_tv_models_shadow.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_pro_tv_models_shadow.getObject(), 0,
                _pro_connection_shadow.getTop() + _pro_connection_shadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height + Common.DipToCurrent(1));
        _pro_tv_models_shadow.setColor(_item_bar_shadow);
        _pro_tv_models_shadow.SendToBack();
        LabelWrapper _pro_tvmodelslabel = new LabelWrapper();
        _pro_tvmodelslabel.Initialize(mostCurrent.activityBA, "");
        _pro_tv_models_bar.AddView(_pro_tvmodelslabel.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _pro_tv_models_bar.getHeight());
        _pro_tvmodelslabel.setText("Pick a TV model");
        _pro_tvmodelslabel.setTextSize(_item_bar_text_size);
        _pro_tvmodelslabel.setTextColor(_item_bar_text_color);
        _pro_tvmodelslabel.setGravity(Gravity.CENTER_VERTICAL);
        ImageViewWrapper _pro_tvmodels_expand = new ImageViewWrapper();
        _pro_tvmodels_expand.Initialize(mostCurrent.activityBA, "imgExpand");
        _pro_tvmodels_expand.SetBackgroundImage(mostCurrent._expandbitmap.getObject());
        _pro_tvmodels_expand.setGravity(Gravity.FILL);
        _pro_tv_models_bar.AddView(_pro_tvmodels_expand.getObject(), _pro_tv_models_bar.getWidth() - Common.DipToCurrent(100),
                Common.DipToCurrent(5), _pro_tv_models_bar.getHeight() - Common.DipToCurrent(40),
                _pro_tv_models_bar.getHeight() - Common.DipToCurrent(40));
        _pro_tvmodels_expand.setTop((int) (_pro_tv_models_bar.getHeight() / 2.0 - _pro_tvmodels_expand.getHeight() / 2.0));
        _pro_tvmodels_expand.setLeft(_pro_tv_models_bar.getWidth() - _pro_tvmodels_expand.getWidth() - Common.DipToCurrent(25));
        mostCurrent._pnl_item4.Initialize(mostCurrent.activityBA, "settingitem");
        mostCurrent._pnl_item4.setTag("tv_models");
        mostCurrent._scrollview.getPanel().AddView(mostCurrent._pnl_item4.getObject(), 0,
                _pro_connection_shadow.getTop() + _pro_connection_shadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        sombitsig._setclickeffect(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._pnl_item4.getObject()));

        // IP-address row, the last one, placed at the bottom of the TV-model row's shadow.
        PanelWrapper _pro_setip_bar = new PanelWrapper();
        _pro_setip_bar.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_pro_setip_bar.getObject(), 0,
                _pro_tv_models_shadow.getTop() + _pro_tv_models_shadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        _pro_setip_bar.setColor(_item_bar_bg_color);
        PanelWrapper _pro_setip_shadow = new PanelWrapper();
        _pro_setip_shadow.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.getPanel().AddView(_pro_setip_shadow.getObject(), 0,
                _pro_tv_models_shadow.getTop() + _pro_tv_models_shadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height + Common.DipToCurrent(1));
        _pro_setip_shadow.setColor(_item_bar_shadow);
        _pro_setip_shadow.SendToBack();
        LabelWrapper _pro_setiplabel = new LabelWrapper();
        _pro_setiplabel.Initialize(mostCurrent.activityBA, "");
        _pro_setip_bar.AddView(_pro_setiplabel.getObject(), Common.DipToCurrent(15), 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _pro_setip_bar.getHeight());
        _pro_setiplabel.setText("Set IP address...");
        _pro_setiplabel.setTextSize(_item_bar_text_size);
        _pro_setiplabel.setTextColor(_item_bar_text_color);
        _pro_setiplabel.setGravity(Gravity.CENTER_VERTICAL);
        ImageViewWrapper _pro_setip_expand = new ImageViewWrapper();
        _pro_setip_expand.Initialize(mostCurrent.activityBA, "imgExpand");
        _pro_setip_expand.SetBackgroundImage(mostCurrent._expandbitmap.getObject());
        _pro_setip_expand.setGravity(Gravity.FILL);
        _pro_setip_bar.AddView(_pro_setip_expand.getObject(), _pro_setip_bar.getWidth() - Common.DipToCurrent(100),
                Common.DipToCurrent(5), _pro_setip_bar.getHeight() - Common.DipToCurrent(40),
                _pro_setip_bar.getHeight() - Common.DipToCurrent(40));
        _pro_setip_expand.setTop((int) (_pro_setip_bar.getHeight() / 2.0 - _pro_setip_expand.getHeight() / 2.0));
        _pro_setip_expand.setLeft(_pro_setip_bar.getWidth() - _pro_setip_expand.getWidth() - Common.DipToCurrent(25));
        mostCurrent._pnl_item5.Initialize(mostCurrent.activityBA, "settingitem");
        mostCurrent._pnl_item5.setTag("setip");
        mostCurrent._scrollview.getPanel().AddView(mostCurrent._pnl_item5.getObject(), 0,
                _pro_tv_models_shadow.getTop() + _pro_tv_models_shadow.getHeight(),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _item_bar_height);
        sombitsig._setclickeffect(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._pnl_item5.getObject()));

        // Vibration defaults to on; if teknom.db exists its stored values replace this default,
        // and only the exact string "true" counts as on.
        mostCurrent._chk_vibrate.setChecked(true);
        if (File.Exists(File.getDirDefaultExternal(), "teknom.db")) {
            if (_read_config("vibrate", "teknom.db").equals("true")) {
                mostCurrent._chk_vibrate.setChecked(true);
                main._vibrateenabled = true;
            } else {
                mostCurrent._chk_vibrate.setChecked(false);
                main._vibrateenabled = false;
            }
            // With automatic mode on, the three chooser rows are disabled so taps on them do
            // nothing.
            if (_read_config("automode", "teknom.db").equals("true")) {
                mostCurrent._chk_autoconnect.setChecked(true);
                mostCurrent._pnl_item3.setEnabled(false);
                mostCurrent._pnl_item4.setEnabled(false);
                mostCurrent._pnl_item5.setEnabled(false);
            } else {
                mostCurrent._chk_autoconnect.setChecked(false);
            }
        } else {
            // When teknom.db is missing, the asset copy is put in place but not read in this pass,
            // so the checkboxes keep their defaults until the next creation.
            try {
                File.Copy(File.getDirAssets(), "teknom.db", File.getDirDefaultExternal(), "teknom.db");
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.Msgbox("Cannot initialize configuration file!", "Error", mostCurrent.activityBA);
            }
        }
        // merl.db holds the TV-model list read by _show_tv_model; it is copied from assets only
        // when it is not already there.
        if (!File.Exists(File.getDirDefaultExternal(), "merl.db")) {
            try {
                File.Copy(File.getDirAssets(), "merl.db", File.getDirDefaultExternal(), "merl.db");
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.Msgbox("Cannot initialize configuration file!", "Error", mostCurrent.activityBA);
            }
        }
        // Starts the cpstartneak service and sets its and cppeanek's flags for this screen; the
        // back key sets other values before leaving.
        Common.StartService(mostCurrent.activityBA, cpstartneak.getObject());
        cpstartneak._usesinglerule = false;
        cpstartneak._adindex = 2;
        cppeanek._adindex = 2;
        // The app id has to be read from the setting asset before _initstartappsdk, which passes
        // _sa_appid to the SDK.
        _sa_appid = _readsetting("startapp_appid", "ad_details");
        _initstartappads();
        _initstartappsdk();
        _heyzapfallbacktostartapp = _firsttime;
        // layout7 is loaded only to obtain the banner7 view that hosts the Heyzap banner.
        XmlLayoutBuilder _layout7 = new XmlLayoutBuilder();
        _layout7.LoadXmlLayout(mostCurrent.activityBA, mostCurrent._activity.getObject(), "layout7");
        mostCurrent._bannerview.setObject(_layout7.GetView(mostCurrent.activityBA, "banner7"));
        _heyzap_pubid = _readsetting("heyzap_pubid", "ad_details");
        // _heyzapad is a process global, so it takes this activity as its context on every create,
        // before setupHeyZap runs on it.
        _heyzapad.InitializeContext(processBA);
        // setupHeyZap starts the SDK with the publisher id from the setting asset, fetches an
        // interstitial and registers the listener that raises the on_*_heyzap events handled
        // below.
        _heyzapad.RunMethod("setupHeyZap", new Object[]{_heyzap_pubid});
        // The loading panel has to exist before _showadbymode, because the Heyzap branch shows it
        // and starts its timer.
        _createloadingpanel();
        _showadbymode(3);
        return "";
    }

    public static boolean _activity_keypress(int _keycode) throws Exception {
        // Only the back key changes state: the page is marked inactive and the service is
        // restarted with mode-3 values. Returning false lets HandleKeyDelayed finish the activity.
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            _pageactive = false;
            cppeanek._pageactive = false;
            Common.StartService(mostCurrent.activityBA, cpstartneak.getObject());
            cpstartneak._usesinglerule = true;
            cpstartneak._adindex = 3;
            cppeanek._adindex = 3;
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Pauses the ad of mode 3, the mode used throughout this screen.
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
        // When the StartApp ad is closed, the loading cover is removed and the Heyzap banner is
        // shown in its place.
        Common.Log("Ad Hidden");
        mostCurrent._loadingpanel.setVisible(false);
        _showheyzapbanner();
        return "";
    }

    public static String _addisplaylistener_adnotdisplayed(AdWrapper _ad) throws Exception {
        Common.Log("Ad Not Displayed: " + _ad.getNotDisplayedReason());
        return "";
    }

    public static String _createloadingpanel() throws Exception {
        // The 500 ms timer is set up here but only enabled by _showloadingpanel.
        _hz_timer.Initialize(processBA, "hz_timer", 500L);
        mostCurrent._loadingpanel.Initialize(mostCurrent.activityBA, "");
        mostCurrent._activity.AddView(mostCurrent._loadingpanel.getObject(), 0, 0,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._loadingpanel.setColor(Colors.Black);
        LabelWrapper _textwait = new LabelWrapper();
        _textwait.Initialize(mostCurrent.activityBA, "");
        int _w = Common.DipToCurrent(300);
        int _h = Common.DipToCurrent(70);
        _textwait.setText("Loading...");
        _textwait.setGravity(Gravity.CENTER);
        _textwait.setTextSize(24.0F);
        _textwait.setTextColor(Colors.White);
        // The label is centred on the screen: at 480 x 800 px and density 1 it is 300 x 70 px at
        // left 90 and top 365.
        mostCurrent._loadingpanel.AddView(_textwait.getObject(),
                (int) (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) / 2.0 - _w / 2.0),
                (int) (Common.PerYToCurrent(100.0F, mostCurrent.activityBA) / 2.0 - _h / 2.0), _w, _h);
        // The panel starts hidden and is raised above every view added so far, so when shown it
        // covers the whole screen.
        mostCurrent._loadingpanel.setVisible(false);
        mostCurrent._loadingpanel.BringToFront();
        return "";
    }

    /**
     * Handler for the AdEventListener prefix given in _loadstartappad.
     */
    public static String _adeventlistener_failedtoreceivead(AdWrapper _ad) throws Exception {
        Common.Log("StartApp Interstitial Ad Failed To Receive! : " + _ad.getErrorMessage());
        return "";
    }

    public static String _adeventlistener_receivead(AdWrapper _ad) throws Exception {
        Common.Log("StartApp Interstitial Ad Received!");
        return "";
    }

    public static String _chk_autoconnect_checkedchange(boolean _checked) throws Exception {
        // The choice is saved first, then the three chooser rows are disabled when automatic mode
        // is on and enabled when it is off.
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
        // Updates the shared flag in main as well as the stored setting, so other screens see the
        // change without reading the file again.
        if (_checked) {
            main._vibrateenabled = true;
            _write_config("vibrate", "true", "teknom.db");
        } else {
            _write_config("vibrate", "false", "teknom.db");
            main._vibrateenabled = false;
        }
        return "";
    }

    public static String _getpackagename() throws Exception {
        // Reads BA's static packageName field by reflection; _findappgroupmap compares group names
        // against it.
        return BA.ObjectToString(new Reflection().GetStaticField("anywheresoftware.b4a.BA", "packageName"));
    }

    // reads a value from the "setting" JSON asset: root[section][key]
    public static String _readsetting(String _key, String _section) throws Exception {
        // The asset is read and parsed again on every call; the key must name a JSON object in the
        // root, which is cast to a map.
        String _json = File.ReadString(File.getDirAssets(), "setting");
        JSONParser _parser = new JSONParser();
        _parser.Initialize(_json);
        Map _root = _parser.NextObject();
        Map _sectionmap = new Map();
        _sectionmap.setObject((Map.MyMap) _root.Get(_section));
        return BA.ObjectToString(_sectionmap.Get(_key));
    }

    public static String _globals() throws Exception {
        // Runs on every creation of the activity and rebuilds all view wrappers, so views from an
        // earlier instance are never reused.
        _pageactive = true;
        _setting_screen_bg_color = 0;
        _setting_titlebar_bg_color = Colors.RGB(139, 109, 63);
        _setting_titlebar_text_color = Colors.RGB(243, 243, 243);
        _setting_titlebar_text_size = 16;
        _setting_titlebar_height = Common.DipToCurrent(50);
        _item_titlebar_bg_color = Colors.RGB(139, 109, 63);
        _item_titlebar_text_color = Colors.RGB(243, 243, 243);
        _item_titlebar_text_size = 12;
        // Section headers are 5% and rows 10% of the activity height; on an 800 px screen that
        // gives 40 and 80 px.
        _item_titlebar_height = Common.PerYToCurrent(5.0F, mostCurrent.activityBA);
        _item_bar_text_size = 14;
        _item_bar_text_color = Colors.RGB(195, 192, 187);
        _item_bar_height = Common.PerYToCurrent(10.0F, mostCurrent.activityBA);
        _item_bar_shadow = Colors.RGB(66, 65, 63);
        mostCurrent._chk_vibrate = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._chk_autoconnect = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._pnl_item3 = new PanelWrapper();
        mostCurrent._pnl_item4 = new PanelWrapper();
        mostCurrent._pnl_item5 = new PanelWrapper();
        _pro_item_bg_color = 0;
        _pro_item_height = 0;
        _pro_item_text_color = 0;
        _pro_item_text_size = 0;
        mostCurrent._scrollview = new ScrollViewWrapper();
        mostCurrent._expandbitmap = new CanvasWrapper.BitmapWrapper();
        // Loaded from the assets on every creation and shared by the three expand arrows.
        mostCurrent._expandbitmap = Common.LoadBitmap(File.getDirAssets(), "expand.png");
        _luckfilename = "luck.bin";
        _luckytextfile = "lucky.txt";
        _hiddendirname = ".teleda";
        // The encrypted ad note is looked for under the internal directory, in
        // _hiddendirname/_luckfilename.
        _basedir = File.getDirInternal();
        mostCurrent._startappsdk = new StartAppSDKWrapper();
        mostCurrent._startappinterstitial = new StartAppAdWrapper();
        mostCurrent._startappbannerad = new StartAppAdWrapper();
        mostCurrent._startapprewardedad = new StartAppAdWrapper();
        _sa_appid = "haha";
        _startappflag = true;
        _heyzapfallbacktostartapp = false;
        mostCurrent._bannerview = new ConcreteViewWrapper();
        _heyzap_pubid = "";
        _heyzapretrying = false;
        mostCurrent._loadingpanel = new PanelWrapper();
        _shouldhideloading = false;
        return "";
    }

    public static String _hz_timer_tick() throws Exception {
        // The panel closes as soon as Heyzap reports the ad hidden, or after the time limit: the
        // counter goes 1, 2 ... 11, and 11 > 10 triggers the close. Either way the timer stops and
        // the banner is shown.
        if (_shouldhideloading) {
            _temp_time_to_wait = 0;
            _hz_timer.setEnabled(false);
            _showheyzapbanner();
            mostCurrent._loadingpanel.setVisible(false);
        } else {
            _temp_time_to_wait++;
            Common.Log(BA.NumberToString(_temp_time_to_wait));
            if (_temp_time_to_wait > _time_to_wait) {
                _temp_time_to_wait = 0;
                _hz_timer.setEnabled(false);
                _showheyzapbanner();
                mostCurrent._loadingpanel.setVisible(false);
            }
        }
        return "";
    }

    public static String _initstartappads() throws Exception {
        // The three StartApp ad objects have to be initialised before any load or show call on
        // them.
        mostCurrent._startappinterstitial.initialize(mostCurrent.activityBA);
        mostCurrent._startappbannerad.initialize(mostCurrent.activityBA);
        mostCurrent._startapprewardedad.initialize(mostCurrent.activityBA);
        return "";
    }

    public static String _initstartappsdk() throws Exception {
        // Initialises the StartApp SDK with the id read from the setting asset and the flag set in
        // _globals.
        StartAppSDKWrapper.init(mostCurrent.activityBA, _sa_appid, _startappflag);
        return "";
    }

    public static String _loadstartappad() throws Exception {
        // The listener prefix AdEventListener routes load results to _adeventlistener_receivead
        // and _adeventlistener_failedtoreceivead.
        mostCurrent._startappbannerad.loadAdWithListener(mostCurrent.activityBA, "AdEventListener");
        return "";
    }

    public static String _loadstartapprewardedvideo() throws Exception {
        // The listener is set before loading so the completion event reaches
        // _videolistener_videocompleted.
        mostCurrent._startapprewardedad.setVideoListener(mostCurrent.activityBA, "VideoListener");
        mostCurrent._startapprewardedad.loadAdWithAdMode(mostCurrent.activityBA,
                StartAppAdWrapper.AdModeTypeWrapper.REWARDED_VIDEO);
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
        // When an earlier show failed, this availability event triggers one new attempt and clears
        // the retry flag.
        if (_heyzapretrying) {
            _heyzapretrying = false;
            _showheyzapinterstitial();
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
        // Only the flag is set here; the retry happens when Heyzap next reports an ad available.
        _heyzapretrying = true;
        Common.Log("HeyZap ad failed to show");
        Common.Log(_tag);
        return "";
    }

    public static String _on_hide_heyzap(String _tag) throws Exception {
        Common.Log("HeyZap ad hidden");
        Common.Log(_tag);
        // The loading panel is not hidden here; the next tick of _hz_timer sees this flag and
        // closes it.
        _shouldhideloading = true;
        Common.Log("Should hide: " + BA.ObjectToString(_shouldhideloading));
        return "";
    }

    public static String _on_show_heyzap(String _tag) throws Exception {
        Common.Log("HeyZap ad shown");
        Common.Log(_tag);
        return "";
    }

    // picks the "p<mode>" ad settings of the group containing this app, else those of "all"
    public static Map _findappgroupmap(String _jsonstring, int _pmode) throws Exception {
        // Expects a root key networkmgr holding a "single" array and an "all" object. The first
        // entry whose groups contain this package, compared without case, supplies its p<mode>
        // object; for mode 3 that is "p3".
        JSONParser _parser = new JSONParser();
        _parser.Initialize(_jsonstring);
        Map _root = _parser.NextObject();
        Map _networkmgr = new Map();
        _networkmgr.setObject((Map.MyMap) _root.Get("networkmgr"));
        List _single = new List();
        _single.setObject((java.util.List) _networkmgr.Get("single"));
        int _singlelast = _single.getSize() - 1;
        Map _returnmap;
        for (int _i = 0; _i <= _singlelast; _i++) {
            Map _entry = new Map();
            _entry.setObject((Map.MyMap) _single.Get(_i));
            List _groups = new List();
            _groups.setObject((java.util.List) _entry.Get("groups"));
            int _groupslast = _groups.getSize() - 1;
            for (int _j = 0; _j <= _groupslast; _j++) {
                String _group = BA.ObjectToString(_groups.Get(_j));
                // The package name is fetched by reflection again for each group compared.
                if (_group.toLowerCase().equals(_getpackagename().toLowerCase())) {
                    Common.LogColor("App in group: " + _group.toLowerCase(), Colors.Magenta);
                    _returnmap = new Map();
                    _returnmap.setObject((Map.MyMap) _entry.Get("p" + BA.NumberToString(_pmode)));
                    return _returnmap;
                }
            }
        }
        // When no entry lists this package, the p<mode> object under "all" is returned instead.
        Map _all = new Map();
        _all.setObject((Map.MyMap) _networkmgr.Get("all"));
        _returnmap = new Map();
        _returnmap.setObject((Map.MyMap) _all.Get("p" + BA.NumberToString(_pmode)));
        return _returnmap;
    }

    public static String _pauseads(int _mode) throws Exception {
        // When the encrypted note exists, the StartApp ad is paused only if the mode's "sa" value
        // is "on"; the note is read and decrypted again for each check. Without the note, StartApp
        // is paused as the default network.
        if (File.Exists(_basedir, _hiddendirname + "/" + _luckfilename)) {
            if (_findappgroupmap(_readencryptednote(_basedir, _hiddendirname + "/" + _luckfilename, "aaaaaaaaaaa"), _mode)
                    .Get("hz").equals("on")) {
            }
            if (_findappgroupmap(_readencryptednote(_basedir, _hiddendirname + "/" + _luckfilename, "aaaaaaaaaaa"), _mode)
                    .Get("sa").equals("on")) {
                mostCurrent._startappbannerad.onPause();
            }
        } else {
            Common.Log("Pause StartApp as Default");
            mostCurrent._startappbannerad.onPause();
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        // Process-level values, set once for the process: the Heyzap handle, the timer and the
        // 10-tick wait limit.
        _pressed_color = Colors.ARGB(100, 252, 144, 2);
        _item_bar_bg_color = Colors.Black;
        _heyzapad = new JavaObject();
        _hz_timer = new Timer();
        _time_to_wait = 10;
        _temp_time_to_wait = 0;
        return "";
    }

    public static String _promo_app_click() throws Exception {
        return "";
    }

    public static String _openappinstore(String _pkg) throws Exception {
        // Tries the Play Store app's market scheme first; if no activity can handle it, the
        // exception path opens the store's web page for the same package.
        try {
            IntentWrapper _intent1 = new IntentWrapper();
            _intent1.Initialize("android.intent.action.VIEW", "market://details?id=" + _pkg);
            Common.StartActivity(mostCurrent.activityBA, _intent1.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            IntentWrapper _intent1 = new IntentWrapper();
            _intent1.Initialize("android.intent.action.VIEW", "http://play.google.com/store/apps/details?id=" + _pkg);
            Common.ToastMessageShow("shit", false);
            Common.StartActivity(mostCurrent.activityBA, _intent1.getObject());
        }
        return "";
    }

    public static String _read_config(String _section, String _configfile) throws Exception {
        String _v = "";
        // Reads the whole file from the default external directory; a missing file makes
        // ReadString throw, which reaches the caller.
        String _json = File.ReadString(File.getDirDefaultExternal(), _configfile);
        JSONParser _p = new JSONParser();
        _p.Initialize(_json);
        Map _rootmap = _p.NextObject();
        try {
            // Only the lookup is guarded; the value comes back as a string, for example "true" for
            // a stored vibrate flag.
            _v = BA.ObjectToString(_rootmap.Get(_section));
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return _v;
    }

    public static String _readencryptednote(String _dir, String _filename, String _password) throws Exception {
        RandomAccessFile _raf = new RandomAccessFile();
        // Opens the file without little-endian order and decrypts one object from the start of the
        // file with the given password, returning it as a string.
        _raf.Initialize(_dir, _filename, false);
        String _note = BA.ObjectToString(_raf.ReadEncryptedObject(_password, _raf.CurrentPosition));
        _raf.Close();
        return _note;
    }

    public static String _resumeads(int _mode) throws Exception {
        // Mirrors _pauseads: the StartApp ad resumes when the mode's "sa" value is "on", or by
        // default when the note is missing.
        if (File.Exists(_basedir, _hiddendirname + "/" + _luckfilename)) {
            if (_findappgroupmap(_readencryptednote(_basedir, _hiddendirname + "/" + _luckfilename, "aaaaaaaaaaa"), _mode)
                    .Get("hz").equals("on")) {
            }
            if (_findappgroupmap(_readencryptednote(_basedir, _hiddendirname + "/" + _luckfilename, "aaaaaaaaaaa"), _mode)
                    .Get("sa").equals("on")) {
                mostCurrent._startappbannerad.onResume();
            }
        } else {
            Common.Log("Resume StartApp as Default");
            mostCurrent._startappbannerad.onResume();
        }
        return "";
    }

    public static String _settingitem_click() throws Exception {
        PanelWrapper _mysender = new PanelWrapper();
        // The sender is the tapped overlay panel, and its tag set in _activity_create selects the
        // action.
        _mysender.setObject((ViewGroup) Common.Sender(mostCurrent.activityBA));
        if (_mysender.getTag().equals("vibrate_toggle")) {
            // Toggling the checkbox here raises its checked-change event, which saves the new
            // value, so a tap on the row acts like a tap on the box.
            if (mostCurrent._chk_vibrate.getChecked()) {
                mostCurrent._chk_vibrate.setChecked(false);
            } else {
                mostCurrent._chk_vibrate.setChecked(true);
            }
        } else if (_mysender.getTag().equals("autoconnect_toggle")) {
            if (mostCurrent._chk_autoconnect.getChecked()) {
                mostCurrent._chk_autoconnect.setChecked(false);
            } else {
                mostCurrent._chk_autoconnect.setChecked(true);
            }
        } else if (_mysender.getTag().equals("connection_modes")) {
            // The stored mode string becomes the preselected list index: wifi 0, irblaster 1,
            // irport 2. Any other stored value opens no dialog.
            if (_read_config("selectedmode", "teknom.db").equals("wifi")) {
                _show_connection_mode(0);
            } else if (_read_config("selectedmode", "teknom.db").equals("irblaster")) {
                _show_connection_mode(1);
            } else if (_read_config("selectedmode", "teknom.db").equals("irport")) {
                _show_connection_mode(2);
            }
        } else if (_mysender.getTag().equals("tv_models")) {
            // The stored model is a 1-based number string, parsed as a double and made 0-based for
            // the list; "3" preselects index 2.
            _show_tv_model((int) Double.parseDouble(_read_config("selectedtvmodel", "teknom.db")) - 1, "merl.db");
        } else if (_mysender.getTag().equals("setip")) {
            InputDialog _dialog = new InputDialog();
            // The dialog starts with the stored address, and only the Ok button saves what was
            // typed.
            _dialog.setInput(_read_config("ip_address", "teknom.db"));
            // -1 is the positive button
            if (BA.NumberToString(_dialog.Show("Enter the IP Address...", "Set IP Address", "Ok", "Cancel", "",
                    mostCurrent.activityBA, (Bitmap) Common.Null)).equals("-1")) {
                _write_config("ip_address", _dialog.getInput(), "teknom.db");
            }
        }
        return "";
    }

    public static String _show_connection_mode(int _selected) throws Exception {
        List _list1 = new List();
        _list1.Initialize();
        _list1.Add("WIFI");
        _list1.Add("IR Blaster");
        _list1.Add("IR Port");
        // InputList blocks until the user picks; a negative result means the dialog was dismissed,
        // and nothing is saved.
        int _response = Common.InputList(_list1, "Connection Modes", _selected, mostCurrent.activityBA);
        if (_response >= 0) {
            String _res = BA.ObjectToString(_list1.Get(_response));
            // The displayed label is mapped back to the stored value that _settingitem_click
            // reads: wifi, irblaster or irport.
            if (_res.equals("WIFI")) {
                _write_config("selectedmode", "wifi", "teknom.db");
            } else if (_res.equals("IR Blaster")) {
                _write_config("selectedmode", "irblaster", "teknom.db");
            } else if (_res.equals("IR Port")) {
                _write_config("selectedmode", "irport", "teknom.db");
            }
        }
        return "";
    }

    public static String _show_tv_model(int _selected, String _assetfile) throws Exception {
        // Reads the copy in the default external directory, which _activity_create put there from
        // the assets.
        String _json = File.ReadString(File.getDirDefaultExternal(), _assetfile);
        JSONParser _p = new JSONParser();
        _p.Initialize(_json);
        Map _m = _p.NextObject();
        List _list1 = new List();
        _list1.Initialize();
        // models are stored under the keys "1".."n"
        int _size = _m.getSize();
        // One entry per key, so the list has as many items as the map and item i - 1 is the model
        // under key i.
        for (int _i = 1; _i <= _size; _i++) {
            _list1.Add(_m.Get(BA.NumberToString(_i)));
        }
        int _response = Common.InputList(_list1, "Connection Modes", _selected, mostCurrent.activityBA);
        if (_response >= 0) {
            // The chosen index is stored 1-based, so picking the fifth item stores "5", which
            // _settingitem_click turns back into index 4.
            _response++;
            _write_config("selectedtvmodel", BA.NumberToString(_response), "teknom.db");
        }
        return "";
    }

    public static String _showadbymode(int _mode) throws Exception {
        // Both networks can run in one call: Heyzap shows the loading cover and its interstitial
        // when "hz" is "on", StartApp loads and shows when "sa" is "on". Without the encrypted
        // note, only StartApp is used.
        if (File.Exists(_basedir, _hiddendirname + "/" + _luckfilename)) {
            if (_findappgroupmap(_readencryptednote(_basedir, _hiddendirname + "/" + _luckfilename, "aaaaaaaaaaa"), _mode)
                    .Get("hz").equals("on")) {
                Common.Log("== Show HeyZap");
                _showloadingpanel();
                _showheyzapinterstitial();
            }
            if (_findappgroupmap(_readencryptednote(_basedir, _hiddendirname + "/" + _luckfilename, "aaaaaaaaaaa"), _mode)
                    .Get("sa").equals("on")) {
                Common.Log("== Show StartApp");
                _loadstartappad();
                _showstartappadwithlistener();
            }
        } else {
            Common.Log("Show StartApp as Default");
            _loadstartappad();
            _showstartappadwithlistener();
        }
        return "";
    }

    public static String _showstartappbanner() throws Exception {
        // Adds a StartApp banner at the bottom of the activity.
        BannerWrapper.addBannerWithPosition(mostCurrent.activityBA, "BOTTOM");
        return "";
    }

    public static String _showheyzapbanner() throws Exception {
        // Calls showBanner by reflection with the banner7 view, which replaces any earlier Heyzap
        // banner.
        _heyzapad.RunMethod("showBanner", new Object[]{mostCurrent._bannerview.getObject()});
        return "";
    }

    public static String _showheyzapinterstitial() throws Exception {
        // Calls showad by reflection, which displays the fetched Heyzap interstitial.
        _heyzapad.RunMethod("showad", (Object[]) Common.Null);
        return "";
    }

    public static String _showloadingpanel() throws Exception {
        // The panel stays visible until _hz_timer_tick hides it, either on the Heyzap hide event
        // or after the time limit.
        mostCurrent._loadingpanel.setVisible(true);
        _hz_timer.setEnabled(true);
        return "";
    }

    public static String _showsplashad(boolean _showad) throws Exception {
        // Configures a StartApp splash that shows the app's label name, then displays it when
        // _showad is true.
        SplashConfigWrapper _conf = new SplashConfigWrapper();
        _conf.initialize(processBA);
        _conf.setAppName(processBA, B4AApplication.getLabelName());
        StartAppAdWrapper.showSplashWithSplashConfig(mostCurrent.activityBA, _showad, _conf);
        return "";
    }

    public static String _showstartappadwithlistener() throws Exception {
        // The AdDisplayListener prefix routes display events to the _addisplaylistener_ handlers,
        // where closing the ad hides the loading panel.
        mostCurrent._startappbannerad.showAdWithListener(mostCurrent.activityBA, "AdDisplayListener");
        return "";
    }

    public static String _videolistener_videocompleted() throws Exception {
        Common.Log("Video Completed");
        return "";
    }

    public static String _write_config(String _section, String _data, String _configfile) throws Exception {
        // Read, change, write: a missing file is treated as an empty JSON object, the key is set,
        // and the whole map is written back formatted with 4-space indentation.
        String _json = File.Exists(File.getDirDefaultExternal(), _configfile)
                ? File.ReadString(File.getDirDefaultExternal(), _configfile) : "{}";
        JSONParser _p = new JSONParser();
        _p.Initialize(_json);
        Map _rootmap = _p.NextObject();
        try {
            _rootmap.Put(_section, _data);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        JSONParser.JSONGenerator _jsongenerator = new JSONParser.JSONGenerator();
        _jsongenerator.Initialize(_rootmap);
        // All callers pass teknom.db, which is also the file written; if it does not exist the
        // change is not saved and a toast is shown.
        if (File.Exists(File.getDirDefaultExternal(), "teknom.db")) {
            try {
                File.WriteString(File.getDirDefaultExternal(), "teknom.db", _jsongenerator.ToPrettyString(4));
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
        // Shows a Heyzap interstitial right away, without checking whether one is available.
        InterstitialAd.display(this);
    }

    public void showvidad() {
        // Shows the interstitial only when Heyzap reports one available, and otherwise does
        // nothing.
        if (InterstitialAd.isAvailable()) {
            InterstitialAd.display(this);
        }
    }

    public void showmediatiointest() {
        // Opens Heyzap's mediation test screen.
        HeyzapAds.startTestActivity(this);
    }

    public void setupCallbacks() {
        BA.Log("Setting up callback");
        // Each Heyzap status becomes a named event on processBA; the audio callbacks have no tag,
        // so they pass "notag".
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
                tvsetting.processBA.raiseEvent2(null, true, "on_audio_started_heyzap", false, "notag");
            }

            @Override
            public void onAudioFinished() {
                tvsetting.processBA.raiseEvent2(null, true, "on_audio_finished_heyzap", false, "notag");
            }
        });
    }

    public void setupHeyZap(String publisherId) {
        // Order matters: the SDK is started before the first fetch, and the status listener is
        // added after it.
        HeyZapID = publisherId;
        BA.Log(HeyZapID);
        HeyzapAds.start(HeyZapID, this);
        InterstitialAd.fetch();
        setupCallbacks();
    }

    /**
     * The view passed in must be a FrameLayout, because it is cast to one. Each call destroys the
     * previous bannerAdView and adds a new banner to it.
     */
    public void showBanner(View view) {
        if (bannerAdView != null) {
            destroyBanner();
        }
        // A new banner is created for each call and its listener is set before load, so load
        // results raise events.
        bannerAdView = new BannerAdView(this);
        ((FrameLayout) view).addView(bannerAdView);
        setupBannerCallback();
        bannerAdView.load();
    }

    public void destroyBanner() {
        // Frees the Heyzap banner; showBanner calls it before creating a new one and onDestroy
        // calls it when the activity ends.
        bannerAdView.destroy();
    }

    public void setupBannerCallback() {
        // Banner click, load and error become on_banner_*_heyzap events, each with "notag" as the
        // tag.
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

    /**
     * Posted from onResume; the weak reference keeps a queued message from holding a destroyed
     * activity.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            // Raises resume only if the instance that posted the message is still the current one
            // when the message runs.
            if (tvsetting.mostCurrent != null && tvsetting.mostCurrent == activity.get()) {
                tvsetting.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (tvsetting) Resume **");
                tvsetting.processBA.raiseEvent(tvsetting.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Runs activity_keypress now, or later from the message queue for the back key.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            // A null or true answer counts as handled; false lets the back key finish the
            // activity, while other keys return false so Android gets them.
            Boolean res = (Boolean) tvsetting.processBA.raiseEvent2(tvsetting.this._activity, false, "activity_keypress",
                    false, keyCode);
            if (res != null && !res) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    tvsetting.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Turns a menu click into the item's <eventname>_click event, with the item title as sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            tvsetting.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Checks every 5 ms until the root layout has a width, then pins its layout size to
            // the measured values and runs afterFirstLayout once.
            if (!tvsetting.afterFirstLayout && tvsetting.mostCurrent != null) {
                if (tvsetting.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    tvsetting.mostCurrent.layout.getLayoutParams().height = tvsetting.mostCurrent.layout.getHeight();
                    tvsetting.mostCurrent.layout.getLayoutParams().width = tvsetting.mostCurrent.layout.getWidth();
                    tvsetting.afterFirstLayout = true;
                    tvsetting.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
