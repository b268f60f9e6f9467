/*
 * Runs as an Android service that checks a locally cached, encrypted configuration each time it
 * starts, and downloads a new one over HTTP when needed. checkcache compares the cache's age,
 * taken from a timestamp file, with an interval stored in the cached config. If the cache is
 * missing, unreadable or expired, downloadconfig starts an HTTP job. That job completes in
 * jobdone, which writes the body to the cache file, records the current time and then evaluates
 * the config. processadconfig parses that config, looks for a group matching this app's package
 * name, and may start the cppeanek activity. Static fields set in process_globals hold the file
 * names and directories that all of these steps share.
 */
package com.obrelor.startappdemo1;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class cpstartneak extends android.app.Service {
	/**
	 * Forwards any broadcast it receives to this service, packing the received intent as an extra
	 * so that handleStart can pass the original intent to the start event.
	 */
	public static class cpstartneak_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, cpstartneak.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; processadconfig and logelapsedperiod read instance
     * fields through it (cppeanek, dateutils), so they depend on the service being alive.
     */
    static cpstartneak mostCurrent;
	/**
	 * Shared by every instance of the service; it is created on the first onCreate in the process
	 * and is not cleared by onDestroy.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return cpstartneak.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
		// Process-wide setup runs only once, so a later recreation of the service reuses processBA
		// and the sub table it has already loaded.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.obrelor.startappdemo1", "com.obrelor.startappdemo1.cpstartneak");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Calls main.initializeProcessGlobals by reflection so that process globals,
                // including this file's _process_globals, are set before any event fires; if that
                // call fails, service creation is aborted.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.obrelor.startappdemo1.cpstartneak", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise
        // onStartCommand defers it into waitForLayout.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (cpstartneak) Create **");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
        }
        else {
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                public void run() {
                	processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (cpstartneak) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                }
            };
        }
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the system kills the service, it is not restarted until something starts
		// it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (cpstartneak) Start **");
    	// Looks up the start handler in the sub table; if the module defines none, a start only
    	// writes the log line.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			// A broadcast forwarded by the receiver carries the original intent as an extra,
    			// so that inner intent is unwrapped; a direct start passes its own intent. A null
    			// intent leaves the wrapper uninitialised.
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else
    			processBA.raiseEvent(null, "service_start");
    	}
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (cpstartneak) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httpservice = null;
public static boolean _usesinglerule = false;
public static int _adindex = 0;
public static String _cachefilename = "";
public static String _timestampfilename = "";
public static String _cachedirname = "";
public static String _internaldir = "";
public static String _externaldir = "";
public static String _configlabel = "";
public static boolean _suppressstart = false;
public com.obrelor.startappdemo1.main _main = null;
public com.obrelor.startappdemo1.sombitsig _sombitsig = null;
public com.obrelor.startappdemo1.tvsetting _tvsetting = null;
public com.obrelor.startappdemo1.bitconvert _bitconvert = null;
public com.obrelor.startappdemo1.bridging _bridging = null;
public com.obrelor.startappdemo1.signalcal _signalcal = null;
public com.obrelor.startappdemo1.cppeanek _cppeanek = null;
/**
 * Parses the JSON text, reads the nested rule maps and decides whether to launch the cppeanek
 * activity for the given ad index. It scans every entry of the single list and every group in each
 * entry, and marks a match whenever a group equals this app's package name, ignoring case. In the
 * first branch, each match overwrites accept, so the last matching group decides. In both
 * branches, a true suppressstart blocks the launch. The method always returns an empty string.
 */
public static String  _processadconfig(String _txt,boolean _flag,int _ad) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser2 = null;
Map _rootobj = null;
Map _adconfig = null;
Map _pkay = null;
Map _rules = null;
Map _singlerules = null;
List _single = null;
Map _entry = null;
Map _rule = null;
List _groups = null;
Map _all = null;
String _group = "";
boolean _match = false;
boolean _accept = true;
int _size = 0;
int _groupcount = 0;
_parser2 = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser2.Initialize(_txt);
_rootobj = _parser2.NextObject();
_adconfig = new Map();
_adconfig.setObject((Map.MyMap)(_rootobj.Get("")));
BA.ObjectToString(_adconfig.Get("status"));
BA.ObjectToString(_adconfig.Get("adtype"));
_pkay = new Map();
_pkay.setObject((Map.MyMap)(_rootobj.Get("pkay")));
BA.ObjectToString(_pkay.Get("status"));
_rules = new Map();
_rules.setObject((Map.MyMap)(_adconfig.Get("")));
_singlerules = new Map();
_singlerules.setObject((Map.MyMap)(_adconfig.Get("")));
 // the rule set is chosen by the static setting, the flag argument is not consulted
if (_usesinglerule==anywheresoftware.b4a.keywords.Common.False) { 
_single = new List();
_single.setObject((java.util.List)(_rules.Get("single")));
_entry = new Map();
_size = _single.getSize();
for (int _mu = 0; _mu < _size; _mu++) {
_entry.setObject((Map.MyMap)(_single.Get(_mu)));
_rule = new Map();
_rule.setObject((Map.MyMap)(_entry.Get("rule")));
_groups = new List();
_groups.setObject((java.util.List)(_entry.Get("groups")));
_groupcount = _groups.getSize();
for (int _m = 0; _m < _groupcount; _m++) {
_group = BA.ObjectToString(_groups.Get(_m));
anywheresoftware.b4a.keywords.Common.LogColor(_group,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (_group.toLowerCase().equals(anywheresoftware.b4a.keywords.Common.Application.getPackageName().toLowerCase())) { 
// The ad index becomes a string key, so ad 3 looks up key "3" in this group's rule map.
_accept = _rule.Get(""+BA.NumberToString(_ad)).equals("");
_match = true;
 };
 }
 }
_all = new Map();
_all.setObject((Map.MyMap)(_rules.Get("all")));
 // a matching group decides by its own rule, otherwise the rule for all apps applies
if ((_match ? _accept : _all.Get(""+BA.NumberToString(_ad)).equals("")) && _suppressstart==anywheresoftware.b4a.keywords.Common.False) { 
// Reads cppeanek through mostCurrent, so this needs a created service instance.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._cppeanek.getObject());
 };
 }else {
_single = new List();
_single.setObject((java.util.List)(_singlerules.Get("single")));
_entry = new Map();
_size = _single.getSize();
for (int _mu = 0; _mu < _size; _mu++) {
_entry.setObject((Map.MyMap)(_single.Get(_mu)));
_rule = new Map();
_rule.setObject((Map.MyMap)(_entry.Get("rule")));
_groups = new List();
_groups.setObject((java.util.List)(_entry.Get("groups")));
_groupcount = _groups.getSize();
for (int _m = 0; _m < _groupcount; _m++) {
_group = BA.ObjectToString(_groups.Get(_m));
anywheresoftware.b4a.keywords.Common.LogColor(_group,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (_group.toLowerCase().equals(anywheresoftware.b4a.keywords.Common.Application.getPackageName().toLowerCase())) { 
 // the group's rule value is read but does not affect the outcome
_rule.Get(""+BA.NumberToString(_ad)).equals("");
_match = true;
 };
 }
 }
_all = new Map();
_all.setObject((Map.MyMap)(_singlerules.Get("all")));
// In this branch a group match alone permits the launch; without a match, the all rule's value for
// the ad key decides.
if ((_match || _all.Get(""+BA.NumberToString(_ad)).equals("")) && _suppressstart==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._cppeanek.getObject());
 };
 };
return "";
}
/**
 * Returns the cacheinterval field, which checkcache compares against an age in minutes. The value
 * is converted to text, parsed as a double and truncated, so 30.9 gives 30. A non-numeric value
 * throws, and checkcache treats that as a corrupted cache.
 */
public static int  _parsecacheinterval(String _jsontext) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
Map _root = null;
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_json.Initialize(_jsontext);
_root = _json.NextObject();
return (int)(Double.parseDouble(BA.ObjectToString(_root.Get("cacheinterval"))));
}
/**
 * Runs once per process through initializeProcessGlobals. It clears both rule flags and resolves
 * the internal directory and the root external directory used for file paths.
 */
public static String  _process_globals() throws Exception{
_usesinglerule = false;
_adindex = 0;
_cachefilename = BA.__b(new byte[]{}, 875712);
_timestampfilename = BA.__b(new byte[]{}, 977614);
_cachedirname = BA.__b(new byte[]{}, 871537);
_internaldir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_externaldir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
_configlabel = BA.__b(new byte[]{}, 66313);
_suppressstart = false;
return "";
}
/**
 * Reads one encrypted object from the start of the file and returns it as a string. The file is
 * closed in finally even when decryption fails, and the exception propagates to the caller.
 */
public static String  _readencryptednote(String _directory,String _fileofnote,String _password) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
String _note = "";
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(_directory,_fileofnote,anywheresoftware.b4a.keywords.Common.False);
try {
_note = BA.ObjectToString(_raf.ReadEncryptedObject(_password,_raf.CurrentPosition));
 } 
       finally {
_raf.Close();
 };
return (_note);
}
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("service Created");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Runs on every start. The cache directory is created first because jobdone later opens an output
 * file inside it.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("service STarted!");
if (anywheresoftware.b4a.keywords.Common.File.Exists(_internaldir,_cachedirname)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_internaldir,_cachedirname);
 };
_checkcache();
return "";
}
public static String  _checkcache() throws Exception{
long _filecreated = 0L;
int _ageinminutes = 0;
// A download is forced if either file is missing. jobdone writes both files, so a cache with only
// one of them is treated like no cache at all.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_internaldir,_cachedirname+"/"+_cachefilename)==anywheresoftware.b4a.keywords.Common.False || anywheresoftware.b4a.keywords.Common.File.Exists(_internaldir,_cachedirname+"/"+_timestampfilename)==anywheresoftware.b4a.keywords.Common.False) { 
_downloadconfig();
anywheresoftware.b4a.keywords.Common.Log("No NoteFile found, downloading a new file");
 }else {
try {
anywheresoftware.b4a.keywords.Common.Log("there was a cachefile...Reading from Cachfile");
// The timestamp file holds millisecond ticks as text; they are parsed as a double and then cast to
// long.
_filecreated = (long)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(_internaldir,_cachedirname+"/"+_timestampfilename)));
 // age of the cached file in minutes
_ageinminutes = (int) (_logelapsedperiod(_filecreated).Years*365*30*24*60+_logelapsedperiod(_filecreated).Months*30*24*60+_logelapsedperiod(_filecreated).Days*24*60+_logelapsedperiod(_filecreated).Hours*60+_logelapsedperiod(_filecreated).Minutes);
// The interval is read from the cached config itself, so each config sets how long it stays valid;
// an age equal to the interval counts as expired.
if (_ageinminutes>=_parsecacheinterval(_readencryptednote(_internaldir,_cachedirname+"/"+_cachefilename,"aaaaaaaaaaa"))) { 
anywheresoftware.b4a.keywords.Common.LogColor("Need to download a new file cos the old one is expired.",anywheresoftware.b4a.keywords.Common.Colors.Red);
_downloadconfig();
 }else {
anywheresoftware.b4a.keywords.Common.LogColor("the cache is not expired yet",anywheresoftware.b4a.keywords.Common.Colors.Green);
try {
// Failures while evaluating the config are only logged, so an unexpired cache with a bad config
// stays in place until it expires.
_processadconfig(_readencryptednote(_internaldir,_cachedirname+"/"+_cachefilename,"aaaaaaaaaaa"),_usesinglerule,_adindex);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 };
 } 
       catch (Exception e) {
			// Any failure while reading the timestamp, decrypting or parsing the interval is
			// treated as corruption and triggers a fresh download.
			processBA.setLastException(e);
_downloadconfig();
anywheresoftware.b4a.keywords.Common.Log("Corrupted note file, downloading a new file");
 };
 };
return "";
}
/**
 * Logs the creation time and the minute, hour, day and month differences, then returns the period
 * from creation to now for checkcache's age calculation. Setting the date format changes the
 * shared DateTime format for any later formatting in the process.
 */
public static b4a.example.dateutils._period  _logelapsedperiod(long _createddate) throws Exception{
String _convdate = "";
b4a.example.dateutils._period _pd = null;
String _diff = "";
String _diff2 = "";
String _diff3 = "";
String _diff7 = "";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd hh:mm:ss");
_convdate = mostCurrent._dateutils._tickstostring(processBA,_createddate);
anywheresoftware.b4a.keywords.Common.Log(_convdate);
_pd = mostCurrent._dateutils._periodbetweenindays(processBA,_createddate,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// This total counts only days, hours and minutes; for example, 1 day 2 hours 5 minutes logs
// 1440+120+5 = 1565.
_diff = "the difference in Minutes: "+BA.NumberToString(_pd.Days*24*60+_pd.Hours*60+_pd.Minutes);
anywheresoftware.b4a.keywords.Common.LogColor(_diff,anywheresoftware.b4a.keywords.Common.Colors.Red);
_diff2 = "the difference in Hour: "+BA.NumberToString(_pd.Hours);
anywheresoftware.b4a.keywords.Common.LogColor(_diff2,anywheresoftware.b4a.keywords.Common.Colors.Red);
_diff3 = "the difference in Day: "+BA.NumberToString(_pd.Days);
anywheresoftware.b4a.keywords.Common.LogColor(_diff3,anywheresoftware.b4a.keywords.Common.Colors.Red);
_diff7 = "the difference in Month: "+BA.NumberToString(_pd.Months);
anywheresoftware.b4a.keywords.Common.LogColor(_diff7,anywheresoftware.b4a.keywords.Common.Colors.Red);
return _pd;
}
/**
 * Starts an asynchronous job named firstjob that targets this service and returns before the
 * download finishes. The result is delivered to jobdone, which checks for that name.
 */
public static String  _downloadconfig() throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _myjob = null;
_myjob = new anywheresoftware.b4a.samples.httputils2.httpjob();
_myjob._initialize(processBA,"firstjob",cpstartneak.getObject());
_myjob._download("https://config.example/settings.json");
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _myjob) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _outputstream = null;
long _timestamp = 0L;
// A failed job writes no cache, so the next start tries the download again; a job with any other
// name is only released.
if (_myjob._success) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_myjob._jobname.equals("firstjob")) { 
// Append is false, so the previous cache file is overwritten; the stream is closed in finally even
// if the copy throws.
_outputstream = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_internaldir,_cachedirname+"/"+_cachefilename,anywheresoftware.b4a.keywords.Common.False);
try {
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_myjob._getinputstream().getObject()),(java.io.OutputStream)(_outputstream.getObject()));
 } 
       finally {
_outputstream.Close();
 };
_timestamp = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.File.WriteString(_internaldir,_cachedirname+"/"+_timestampfilename,BA.NumberToString(_timestamp));
try {
// The downloaded body is read back through readencryptednote, so it must be in the encrypted
// object format that method decrypts.
_processadconfig(_readencryptednote(_internaldir,_cachedirname+"/"+_cachefilename,"aaaaaaaaaaa"),_usesinglerule,_adindex);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 };
 }else {
if (_myjob._jobname.equals("firstjob")) { 
 };
 };
// The job is released whether it succeeded or failed.
_myjob._release();
return "";
}
}
