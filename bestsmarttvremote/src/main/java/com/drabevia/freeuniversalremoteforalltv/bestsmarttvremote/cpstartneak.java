package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

import b4a.example.dateutils;

public class cpstartneak extends  android.app.Service{
	static cpstartneak mostCurrent;
	public static boolean _usesinglerule = false; 
    public static int _adtype = 0;
    public static String _cachefilename = "";
    public static String _timestampfilename = "";
    public static String _cachefolder = "";
    public static String _internaldir = "";
    public static String _externaldir = "";
    public static String _pendingtag = "";
    public static boolean _launchsuppressed = false;
    private ServiceHelper _service;
	
	@Override
	 public void onCreate() { 
		 mostCurrent = this;
	        if (processBA == null) {
		processBA = new BA(this, null, null, "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote", "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote.cpstartneak");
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
		processBA.setActivityPaused(false);
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote.cpstartneak", processBA, _service);
		}
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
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
            } else {
                ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                    @Override
                    public void run() {
                        BA.LogInfo("** Service (cpstartneak) Create **");
                        processBA.raiseEvent(null, "service_create");
                        handleStart(intent);
                    }
                };
            }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        return android.app.Service.START_NOT_STICKY;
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
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static Class<?> getObject() {
		return cpstartneak.class;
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
public static BA processBA;
public dateutils _dateutils = null;
public main _main = null;
public sombitsig _sombitsig = null;
public tvsetting _tvsetting = null;
public bitconvert _bitconvert = null;
public bridging _bridging = null;
public signalcal _signalcal = null;
public cppeanek _cppeanek = null;
public static dateutils._period _gettimeperiod(long _datewhensaved) throws Exception{
dateutils._period _period = null;
anywheresoftware.b4a.keywords.DateTime.setDateFormat("yyyy-MM-dd hh:mm:ss");
anywheresoftware.b4a.keywords.Common.Log(cpstartneak.mostCurrent._dateutils._tickstostring(processBA,_datewhensaved));
_period = cpstartneak.mostCurrent._dateutils._periodbetweenindays(processBA,_datewhensaved,anywheresoftware.b4a.keywords.DateTime.getNow());
anywheresoftware.b4a.keywords.Common.LogColor("the difference in Minutes: "+BA.NumberToString(_period.Days*24*60+_period.Hours*60+_period.Minutes),anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogColor("the difference in Hour: "+BA.NumberToString(_period.Hours),anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogColor("the difference in Day: "+BA.NumberToString(_period.Days),anywheresoftware.b4a.keywords.Common.Colors.Red);
anywheresoftware.b4a.keywords.Common.LogColor("the difference in Month: "+BA.NumberToString(_period.Months),anywheresoftware.b4a.keywords.Common.Colors.Red);
return _period;
}
public static String _downloaddata() throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _job = null;
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job._initialize(processBA,"firstjob",cpstartneak.getObject());
_job._download("https://config.example/settings.json");
return "";
}
public anywheresoftware.b4a.samples.httputils2.httputils2service _httpservice = null;
public static String _checkcache() throws Exception{
long _datewhensaved = 0L;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_internaldir,_cachefolder+"/"+_cachefilename) && anywheresoftware.b4a.keywords.Common.File.Exists(_internaldir,_cachefolder+"/"+_timestampfilename)) { 
 try { 
anywheresoftware.b4a.keywords.Common.Log("there was a cachefile...Reading from Cachfile");
_datewhensaved = (long)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(_internaldir,_cachefolder+"/"+_timestampfilename)));
// age of the cache in minutes
int _ageinminutes = (int) (_gettimeperiod(_datewhensaved).Years*((60*30)*24*365)+_gettimeperiod(_datewhensaved).Months*(60*30*24)+_gettimeperiod(_datewhensaved).Days*(60*24)+_gettimeperiod(_datewhensaved).Hours*60+_gettimeperiod(_datewhensaved).Minutes);
if (_ageinminutes>=_parsecacheinterval(_readencryptednote(_internaldir,_cachefolder+"/"+_cachefilename,"aaaaaaaaaaa"))) { 
anywheresoftware.b4a.keywords.Common.LogColor("Need to download a new file cos the old one is expired.",anywheresoftware.b4a.keywords.Common.Colors.Red);
_downloaddata();
 }else {
anywheresoftware.b4a.keywords.Common.LogColor("the cache is not expired yet",anywheresoftware.b4a.keywords.Common.Colors.Green);
 try { 
_handleresponse(_readencryptednote(_internaldir,_cachefolder+"/"+_cachefilename,"aaaaaaaaaaa"),_usesinglerule,_adtype);
 } 
       catch (Exception e264) {
			processBA.setLastException(e264);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 };
 } 
       catch (Exception e272) {
			processBA.setLastException(e272);
_downloaddata();
anywheresoftware.b4a.keywords.Common.Log("Corrupted note file, downloading a new file");
 };
 }else {
_downloaddata();
anywheresoftware.b4a.keywords.Common.Log("No NoteFile found, downloading a new file");
 };
return "";
}
public static String  _handleresponse(String _jsonstring,boolean _diag,int _ad) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;
anywheresoftware.b4a.objects.collections.Map _adconfig = null;
anywheresoftware.b4a.objects.collections.Map _pkay = null;
anywheresoftware.b4a.objects.collections.Map _rules = null;
anywheresoftware.b4a.objects.collections.Map _singlerules = null;
anywheresoftware.b4a.objects.collections.Map _entry = null;
anywheresoftware.b4a.objects.collections.List _single = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _groups = null;
int _g1 = 0;
String _group = "";
anywheresoftware.b4a.objects.collections.Map _rule = null;
anywheresoftware.b4a.objects.collections.Map _all = null;
boolean _matched = false;
boolean _accept = false;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstring);
_root = _parser.NextObject();
_adconfig = new anywheresoftware.b4a.objects.collections.Map();
_adconfig.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get("")));
BA.ObjectToString(_adconfig.Get("status"));
BA.ObjectToString(_adconfig.Get("adtype"));
_pkay = new anywheresoftware.b4a.objects.collections.Map();
_pkay.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_root.Get("pkay")));
BA.ObjectToString(_pkay.Get("status"));
_rules = new anywheresoftware.b4a.objects.collections.Map();
_rules.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_adconfig.Get("")));
_singlerules = new anywheresoftware.b4a.objects.collections.Map();
_singlerules.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_adconfig.Get("")));
if (_usesinglerule==false) { 
_single = new anywheresoftware.b4a.objects.collections.List();
_single.setObject((java.util.List<Object>)(_rules.Get("single")));
_entry = new anywheresoftware.b4a.objects.collections.Map();
_matched = false;
_accept = true;
{
final int limit35 = _single.getSize()-1;
for (_i = 0; _i <= limit35; _i++) {
_entry.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_single.Get(_i)));
_rule = new anywheresoftware.b4a.objects.collections.Map();
_rule.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_entry.Get("rule")));
_groups = new anywheresoftware.b4a.objects.collections.List();
_groups.setObject((java.util.List<Object>)(_entry.Get("groups")));
{
final int limit42 = _groups.getSize()-1;
for (_g1 = 0; _g1 <= limit42; _g1++) {
_group = BA.ObjectToString(_groups.Get(_g1));
anywheresoftware.b4a.keywords.Common.LogColor(_group,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if ((_group.toLowerCase()).equals(anywheresoftware.b4a.keywords.Common.Application.getPackageName().toLowerCase())) { 
if ((_rule.Get(""+BA.NumberToString(_ad))).equals("")) { 
_accept = true;}
else {
_accept = false;};
_matched = true;
 };
 }
};
 }
};
_all = new anywheresoftware.b4a.objects.collections.Map();
_all.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_rules.Get("all")));
// without a matching package group the "all" rule decides
if (_matched==false) { 
if ((_all.Get(""+BA.NumberToString(_ad))).equals("")) { 
_accept = true;}
else {
_accept = false;};
 };
if (_accept==true && _launchsuppressed==false) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,cpstartneak.mostCurrent._cppeanek.getObject());
 };
 }else {
_single = new anywheresoftware.b4a.objects.collections.List();
_single.setObject((java.util.List<Object>)(_singlerules.Get("single")));
_entry = new anywheresoftware.b4a.objects.collections.Map();
_matched = false;
_accept = true;
{
final int limit75 = _single.getSize()-1;
for (_i = 0; _i <= limit75; _i++) {
_entry.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_single.Get(_i)));
_rule = new anywheresoftware.b4a.objects.collections.Map();
_rule.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_entry.Get("rule")));
_groups = new anywheresoftware.b4a.objects.collections.List();
_groups.setObject((java.util.List<Object>)(_entry.Get("groups")));
{
final int limit82 = _groups.getSize()-1;
for (_g1 = 0; _g1 <= limit82; _g1++) {
_group = BA.ObjectToString(_groups.Get(_g1));
anywheresoftware.b4a.keywords.Common.LogColor(_group,anywheresoftware.b4a.keywords.Common.Colors.Blue);
if ((_group.toLowerCase()).equals(anywheresoftware.b4a.keywords.Common.Application.getPackageName().toLowerCase())) { 
if ((_rule.Get(""+BA.NumberToString(_ad))).equals("")) { 
}
_matched = true;
 };
 }
};
 }
};
_all = new anywheresoftware.b4a.objects.collections.Map();
_all.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_singlerules.Get("all")));
// a matching package group always accepts here
if (_matched==false) { 
if ((_all.Get(""+BA.NumberToString(_ad))).equals("")) { 
_accept = true;}
else {
_accept = false;};
 };
if (_accept==true && _launchsuppressed==false) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,cpstartneak.mostCurrent._cppeanek.getObject());
 };
 };
return "";
}
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
long _datewhensaved = 0L;
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
switch (BA.switchObjectToInt(_job._jobname,"firstjob")) {
case 0: {
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_internaldir,_cachefolder+"/"+_cachefilename,false);
try {
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
 } 
       finally {
_out.Close();
 };
_datewhensaved = anywheresoftware.b4a.keywords.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.File.WriteString(_internaldir,_cachefolder+"/"+_timestampfilename,BA.NumberToString(_datewhensaved));
try {
_handleresponse(_readencryptednote(_internaldir,_cachefolder+"/"+_cachefilename,"aaaaaaaaaaa"),_usesinglerule,_adtype);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 break; }
}
;
 }else if((_job._jobname).equals("firstjob")){ 
 };
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
_usesinglerule = false;
_adtype = 0;
_cachefilename = BA.__b(new byte[]{},255169);
_timestampfilename = BA.__b(new byte[]{},107826);
_cachefolder = BA.__b(new byte[]{},390857);
_internaldir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
_externaldir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
_pendingtag = BA.__b(new byte[]{},225601);
_launchsuppressed = false;
return "";
}
public static String _readencryptednote(String _path,String _filename,String _password) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _ra = null;
String _note = "";
_ra = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_ra.Initialize(_path,_filename,false);
try {
_note = BA.ObjectToString(_ra.ReadEncryptedObject(_password,_ra.CurrentPosition));
 } 
       finally {
_ra.Close();
 };
return _note;
}

public static class cpstartneak_BR extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(android.content.Context context, android.content.Intent intent) {
        android.content.Intent in = new android.content.Intent(context, cpstartneak.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        context.startService(in);
    }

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
if (anywheresoftware.b4a.keywords.Common.File.Exists(_internaldir,_cachefolder)==false) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_internaldir,_cachefolder);
 };
_checkcache();
return "";
}
public static int  _parsecacheinterval(String _jsonstring) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_jsonstring);
return (int) (Double.parseDouble(BA.ObjectToString(_parser.NextObject().Get("cacheinterval"))));
}
}
