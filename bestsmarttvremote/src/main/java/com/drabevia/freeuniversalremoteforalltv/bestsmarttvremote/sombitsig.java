package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;

public class sombitsig {
public static String  _process_globals() throws Exception{
return "";
}
// reads a value of the JSON object kept in the default external folder, as tvsetting._read_config does
public static String  _read_config_ma(BA _ba,String _key,String _configfile) throws Exception{
// Nothing here catches, so a missing file or text that is not a JSON object throws to the caller.
String _json = File.ReadString(File.getDirDefaultExternal(),_configfile);
JSONParser _p = new JSONParser();
_p.Initialize(_json);
Map _rootmap = _p.NextObject();
return BA.ObjectToString(_rootmap.Get(_key));
}
// the row shows the pressed colour while it is pressed, and stays transparent otherwise
public static String  _applyitemstyle(BA _ba,ConcreteViewWrapper _v) throws Exception{
StateListDrawable _sld = new StateListDrawable();
_sld.Initialize();
// Pressed must be added before enabled, because a state list uses the first state that matches and
// a pressed row is also enabled.
_sld.AddState(android.R.attr.state_pressed,new android.graphics.drawable.ColorDrawable(tvsetting._pressed_color));
_sld.AddState(android.R.attr.state_enabled,new android.graphics.drawable.ColorDrawable(Colors.Transparent));
// _pressed_color is set by tvsetting._process_globals, which must run before this.
_v.setBackground(_sld.getObject());
return "";
}
}
