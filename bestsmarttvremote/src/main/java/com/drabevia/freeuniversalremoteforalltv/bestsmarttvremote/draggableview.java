package com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class draggableview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote.draggableview");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            ba.raiseEvent2(null, true, "CREATE", true, "com.drabevia.freeuniversalremoteforalltv.bestsmarttvremote.draggableview", ba);
            return;
        }
    }
    ba.raiseEvent2(null, true, "class_globals", false);
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _targetview = null;
public anywheresoftware.b4a.objects.PanelWrapper _dragpanel = null;
public int _dragoffsetx = 0;
public int _dragoffsety = 0;
public int _action_down = 0;
public int _action_move = 0;
public int _action_up = 0;
public String _ondownsub = "";
public String _onmovesub = "";
public String _onupsub = "";
public cpstartneak _cpstartneak = null;
public cppeanek _cppeanek = null;
public main _main = null;
public bitconvert _bitconvert = null;
public bridging _bridging = null;
public dateutils _dateutils = null;
public httputils2service _httputils2service = null;
public signalcal _signalcal = null;
public sombitsig _sombitsig = null;
public tvsetting _tvsetting = null;
public String  _class_globals() throws Exception{
_targetview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_dragpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_dragoffsetx = 0;
_dragoffsety = 0;
_action_down = 0;
_action_move = 0;
_action_up = 0;
_ondownsub = "";
_onmovesub = "";
_onupsub = "";
return "";
}
public boolean  _dragpanel_touch(Object _viewtag,int _action,float _x,float _y,Object _motionevent) throws Exception{
if (_action==_action_down) { 
_dragoffsetx = (int) (_x);
_dragoffsety = (int) (_y);
if ((_ondownsub).equals("") == false) { 
__c.CallSubNew2(ba,_main.getObject(),_ondownsub,this);
 };
 }else if(_action==_action_move) { 
_targetview.setLeft((int) (_targetview.getLeft()+_x-_dragoffsetx));
_targetview.setTop((int) (_targetview.getTop()+_y-_dragoffsety));
_dragpanel.setLeft(_targetview.getLeft());
_dragpanel.setTop(_targetview.getTop());
if ((_onmovesub).equals("") == false) { 
__c.CallSubNew2(ba,_main.getObject(),_onmovesub,this);
 };
 }else if(_action==_action_up) { 
_targetview.setLeft((int) (_targetview.getLeft()+_x-_dragoffsetx));
_targetview.setTop((int) (_targetview.getTop()+_y-_dragoffsety));
_dragpanel.setLeft(_targetview.getLeft());
_dragpanel.setTop(_targetview.getTop());
if ((_onupsub).equals("") == false) { 
__c.CallSubNew2(ba,_main.getObject(),_onupsub,this);
 };
// re-centre the drag panel on the saved area
_dragpanel.setLeft((int) (_main._savedleft+(_main._savedwidth/(double)2)-_dragpanel.getWidth()/(double)2));
_dragpanel.setTop((int) (_main._savedtop+(_main._savedheight/(double)2)-_dragpanel.getHeight()/(double)2));
 };
return true;
}
public String  _initialize(anywheresoftware.b4a.BA ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,anywheresoftware.b4a.objects.ConcreteViewWrapper _view,String _down,String _move,String _up) throws Exception{
innerInitialize(ba);
anywheresoftware.b4a.agraham.reflection.Reflection _refr = null;
_targetview = _view;
_dragpanel.Initialize(this.ba,"");
_dragpanel.setColor(__c.Colors.Transparent);
_dragpanel.setTag("");
_activity.AddView((android.view.View)(_dragpanel.getObject()),_view.getLeft(),_view.getTop(),_view.getWidth(),_view.getHeight());
_action_down = 0;
_action_move = 2;
_action_up = 1;
_ondownsub = _down;
_onmovesub = _move;
_onupsub = _up;
_refr = new anywheresoftware.b4a.agraham.reflection.Reflection();
_refr.Target = _dragpanel.getObject();
_refr.SetOnTouchListener(this.ba,"dragPanel_Touch");
return "";
}
public String  _clearstate() throws Exception{
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
