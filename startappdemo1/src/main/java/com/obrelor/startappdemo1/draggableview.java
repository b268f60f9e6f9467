/*
 * Lets the user drag a target view by covering it with a transparent panel that receives the
 * touches. initialize places the panel over the target and registers a touch listener by
 * reflection. dragpanel_touch moves the target by the finger's offset from the down point, keeps
 * the panel aligned with it, and calls optional named subs in main. On release, the panel is
 * re-centred over an area whose position and size come from static fields in main.
 */
package com.obrelor.startappdemo1;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class draggableview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only once per instance and shares the sub table across instances through the
     * static htSubs; class_globals then resets the fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.obrelor.startappdemo1.draggableview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.obrelor.startappdemo1.draggableview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ConcreteViewWrapper _targetview = null;
public anywheresoftware.b4a.objects.PanelWrapper _dragpanel = null;
public int _downx = 0;
public int _downy = 0;
public int _action_down = 0;
public int _action_move = 0;
public int _action_up = 0;
public String _downeventsub = "";
public String _moveeventsub = "";
public String _upeventsub = "";
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httpservice = null;
public com.obrelor.startappdemo1.main _main = null;
public com.obrelor.startappdemo1.sombitsig _sombitsig = null;
public com.obrelor.startappdemo1.tvsetting _tvsetting = null;
public com.obrelor.startappdemo1.bitconvert _bitconvert = null;
public com.obrelor.startappdemo1.bridging _bridging = null;
public com.obrelor.startappdemo1.signalcal _signalcal = null;
public com.obrelor.startappdemo1.cppeanek _cppeanek = null;
public com.obrelor.startappdemo1.cpstartneak _cpstartneak = null;
public String  _class_globals() throws Exception{
_targetview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_dragpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_downx = 0;
_downy = 0;
_action_down = 0;
_action_move = 0;
_action_up = 0;
_downeventsub = "";
_moveeventsub = "";
_upeventsub = "";
return "";
}
/**
 * Must be called before any touches arrive. It runs innerInitialize and adds the panel to the
 * activity using the target's current bounds. An empty event name disables that callback.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activity,anywheresoftware.b4a.objects.ConcreteViewWrapper _target,String _downeventname,String _moveeventname,String _upeventname) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_targetview = _target;
_dragpanel.Initialize(ba,"");
_dragpanel.setColor(__c.Colors.Transparent);
_dragpanel.setTag("");
_activity.AddView((android.view.View)(_dragpanel.getObject()),_target.getLeft(),_target.getTop(),_target.getWidth(),_target.getHeight());
 // MotionEvent action codes
_action_down = 0;
_action_move = 2;
_action_up = 1;
_downeventsub = _downeventname;
_moveeventsub = _moveeventname;
_upeventsub = _upeventname;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _dragpanel.getObject();
// Touch events reach dragpanel_touch by this sub name through the loaded sub table.
_r.SetOnTouchListener(ba,"dragPanel_Touch");
return "";
}
public boolean  _dragpanel_touch(Object _v,int _action,float _x,float _y,Object _motion) throws Exception{
if (_action==_action_down) { 
_downx = (int) (_x);
_downy = (int) (_y);
if ((_downeventsub).equals("") == false) { 
// Callbacks are called on main with this instance as their only argument.
__c.CallSubNew2(ba,_main.getObject(),_downeventsub,this);
 };
 }else if(_action==_action_move) { 
// The x value is in the panel's coordinates, and the panel moves with the target, so each move
// adds x minus downx. For example, a down at 40 followed by a move at 55 shifts the target 15
// pixels right.
_targetview.setLeft((int) ((_targetview.getLeft()+_x-_downx)));
_targetview.setTop((int) ((_targetview.getTop()+_y-_downy)));
_dragpanel.setLeft(_targetview.getLeft());
_dragpanel.setTop(_targetview.getTop());
if ((_moveeventsub).equals("") == false) { 
__c.CallSubNew2(ba,_main.getObject(),_moveeventsub,this);
 };
 }else if(_action==_action_up) { 
_targetview.setLeft((int) ((_targetview.getLeft()+_x-_downx)));
_targetview.setTop((int) ((_targetview.getTop()+_y-_downy)));
_dragpanel.setLeft(_targetview.getLeft());
_dragpanel.setTop(_targetview.getTop());
if ((_upeventsub).equals("") == false) { 
__c.CallSubNew2(ba,_main.getObject(),_upeventsub,this);
 };
 // centre the drag panel over the saved area again
_dragpanel.setLeft((int) (main._lastleft+main._lastwidth/(double)2-_dragpanel.getWidth()/(double)2));
_dragpanel.setTop((int) (main._lasttop+main._lastheight/(double)2-_dragpanel.getHeight()/(double)2));
 };
// Returning true consumes the touch event, so the panel keeps receiving the rest of the gesture.
return __c.True;
}
public String  _donothing() throws Exception{
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
