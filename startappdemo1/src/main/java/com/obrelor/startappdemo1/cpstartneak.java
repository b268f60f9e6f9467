package com.obrelor.startappdemo1;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class cpstartneak extends android.app.Service {
	public static class cpstartneak_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, cpstartneak.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    static cpstartneak mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return cpstartneak.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.obrelor.startappdemo1", "com.obrelor.startappdemo1.cpstartneak");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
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
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (cpstartneak) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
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
public static String  _processadconfig(String _txt,boolean _flag,int _ad) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser2 = null;
Map _rootobj = null;
Map _hayamap = null;
Map _romemap = null;
Map _mulukee = null;
Map _sibopeep = null;
List _sidatta = null;
Map _tinye = null;
Map _tila = null;
List _kkiiyall = null;
Map _wagli = null;
String _groupsinglerule = "";
boolean _match = false;
boolean _ween = true;
int _size = 0;
int _groupcount = 0;
_parser2 = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser2.Initialize(_txt);
_rootobj = new Map();
_rootobj = _parser2.NextObject();
_hayamap = new Map();
_hayamap.setObject((Map.MyMap)(_rootobj.Get((Object)(""))));
BA.ObjectToString(_hayamap.Get((Object)("status")));
BA.ObjectToString(_hayamap.Get((Object)("adtype")));
_romemap = new Map();
_romemap.setObject((Map.MyMap)(_rootobj.Get((Object)("pkay"))));
BA.ObjectToString(_romemap.Get((Object)("status")));
_mulukee = new Map();
_mulukee.setObject((Map.MyMap)(_hayamap.Get((Object)(""))));
_sibopeep = new Map();
_sibopeep.setObject((Map.MyMap)(_hayamap.Get((Object)(""))));
 // the rule set is chosen by the static setting, the flag argument is not consulted
if (_usesinglerule==anywheresoftware.b4a.keywords.Common.False) { 
_sidatta = new List();
_sidatta.setObject((java.util.List)(_mulukee.Get((Object)("single"))));
_tinye = new Map();
_size = _sidatta.getSize();
for (int _mu = 0; _mu < _size; _mu++) {
_tinye.setObject((Map.MyMap)(_sidatta.Get(_mu)));
_tila = new Map();
_tila.setObject((Map.MyMap)(_tinye.Get((Object)("rule"))));
_kkiiyall = new List();
_kkiiyall.setObject((java.util.List)(_tinye.Get((Object)("groups"))));
_groupcount = _kkiiyall.getSize();
for (int _m = 0; _m < _groupcount; _m++) {
_groupsinglerule = BA.ObjectToString(_kkiiyall.Get(_m));
anywheresoftware.b4a.keywords.Common.LogColor(_groupsinglerule,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (_groupsinglerule.toLowerCase().equals(anywheresoftware.b4a.keywords.Common.Application.getPackageName().toLowerCase())) { 
_ween = _tila.Get((Object)(""+BA.NumberToString(_ad))).equals("");
_match = true;
 };
 }
 }
_wagli = new Map();
_wagli.setObject((Map.MyMap)(_mulukee.Get((Object)("all"))));
 // a matching group decides by its own rule, otherwise the rule for all apps applies
if ((_match ? _ween : _wagli.Get((Object)(""+BA.NumberToString(_ad))).equals("")) && _suppressstart==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._cppeanek.getObject());
 };
 }else {
_sidatta = new List();
_sidatta.setObject((java.util.List)(_sibopeep.Get((Object)("single"))));
_tinye = new Map();
_size = _sidatta.getSize();
for (int _mu = 0; _mu < _size; _mu++) {
_tinye.setObject((Map.MyMap)(_sidatta.Get(_mu)));
_tila = new Map();
_tila.setObject((Map.MyMap)(_tinye.Get((Object)("rule"))));
_kkiiyall = new List();
_kkiiyall.setObject((java.util.List)(_tinye.Get((Object)("groups"))));
_groupcount = _kkiiyall.getSize();
for (int _m = 0; _m < _groupcount; _m++) {
_groupsinglerule = BA.ObjectToString(_kkiiyall.Get(_m));
anywheresoftware.b4a.keywords.Common.LogColor(_groupsinglerule,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if (_groupsinglerule.toLowerCase().equals(anywheresoftware.b4a.keywords.Common.Application.getPackageName().toLowerCase())) { 
 // the group's rule value is read but does not affect the outcome
_tila.Get((Object)(""+BA.NumberToString(_ad))).equals("");
_match = true;
 };
 }
 }
_wagli = new Map();
_wagli.setObject((Map.MyMap)(_sibopeep.Get((Object)("all"))));
if ((_match || _wagli.Get((Object)(""+BA.NumberToString(_ad))).equals("")) && _suppressstart==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._cppeanek.getObject());
 };
 };
return "";
}
public static int  _parsecacheinterval(String _jsontext) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _json = null;
Map _root = null;
_json = new anywheresoftware.b4a.objects.collections.JSONParser();
_json.Initialize(_jsontext);
_root = new Map();
_root = _json.NextObject();
return (int)(Double.parseDouble(BA.ObjectToString(_root.Get((Object)("cacheinterval")))));
}
public static String  _process_globals() throws Exception{
_usesinglerule = false;
_adindex = (int) (0);
_cachefilename = BA.__b(new byte[]{}, 875712);
_timestampfilename = BA.__b(new byte[]{}, 977614);
_cachedirname = BA.__b(new byte[]{}, 871537);
_internaldir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_externaldir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
_configlabel = BA.__b(new byte[]{}, 66313);
_suppressstart = false;
return "";
}
public static String  _readencryptednote(String _directory,String _fileofnote,String _passworrd) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _raf = null;
String _note = "";
_raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_raf.Initialize(_directory,_fileofnote,anywheresoftware.b4a.keywords.Common.False);
try {
_note = BA.ObjectToString(_raf.ReadEncryptedObject(_passworrd,_raf.CurrentPosition));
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
int _limitationinminutes = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_internaldir,_cachedirname+"/"+_cachefilename)==anywheresoftware.b4a.keywords.Common.False || anywheresoftware.b4a.keywords.Common.File.Exists(_internaldir,_cachedirname+"/"+_timestampfilename)==anywheresoftware.b4a.keywords.Common.False) { 
_downloadconfig();
anywheresoftware.b4a.keywords.Common.Log("No NoteFile found, downloading a new file");
 }else {
try {
anywheresoftware.b4a.keywords.Common.Log("there was a cachefile...Reading from Cachfile");
_filecreated = (long)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(_internaldir,_cachedirname+"/"+_timestampfilename)));
 // age of the cached file in minutes
_limitationinminutes = (int) (_logelapsedperiod(_filecreated).Years*365*30*24*60+_logelapsedperiod(_filecreated).Months*30*24*60+_logelapsedperiod(_filecreated).Days*24*60+_logelapsedperiod(_filecreated).Hours*60+_logelapsedperiod(_filecreated).Minutes);
if (_limitationinminutes>=_parsecacheinterval(_readencryptednote(_internaldir,_cachedirname+"/"+_cachefilename,"aaaaaaaaaaa"))) { 
anywheresoftware.b4a.keywords.Common.LogColor("Need to download a new file cos the old one is expired.",anywheresoftware.b4a.keywords.Common.Colors.Red);
_downloadconfig();
 }else {
anywheresoftware.b4a.keywords.Common.LogColor("the cache is not expired yet",anywheresoftware.b4a.keywords.Common.Colors.Green);
try {
_processadconfig(_readencryptednote(_internaldir,_cachedirname+"/"+_cachefilename,"aaaaaaaaaaa"),_usesinglerule,_adindex);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_downloadconfig();
anywheresoftware.b4a.keywords.Common.Log("Corrupted note file, downloading a new file");
 };
 };
return "";
}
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
if (_myjob._success) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_myjob._jobname.equals("firstjob")) { 
_outputstream = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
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
_myjob._release();
return "";
}
}
