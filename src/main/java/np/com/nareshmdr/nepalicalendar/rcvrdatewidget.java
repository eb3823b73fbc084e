/*
 * Drives a home-screen widget that shows today's BS month, day and weekday. A broadcast enters
 * onReceive, which sets up the shared process context once and raises receiver_receive. That
 * handler loads date data, rebuilds the widget views and hands them the intent, which leads to the
 * request-update, disabled and click handlers. Update and click both fill the labels through
 * _updatedate and then push the views to the widget, leaving the current BS year, month and day in
 * fields of the starter module.
 */
package np.com.nareshmdr.nepalicalendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;

public class rcvrdatewidget extends BroadcastReceiver {
	public static RemoteViewsWrapper _rv = null;
	static rcvrdatewidget mostCurrent;
	public static BA processBA;
    private ReceiverHelper _receiver;
    /**
     * Static, so it stays true only until the first broadcast in this process has been raised to
     * receiver_receive.
     */
    private static boolean firstTime = true;
	public Common __c = null;
	public main _main = null;
	public starter _starter = null;
	public upcomingevents _upcomingevents = null;
	public forex _forex = null;
	public stockprice _stockprice = null;
	public userevents _userevents = null;
	public webbrowser _webbrowser = null;
	public mdlmain _mdlmain = null;
	public about _about = null;
	public createuserevent _createuserevent = null;
	public dateconverter _dateconverter = null;
	public developer _developer = null;
	public firebasemessaging _firebasemessaging = null;
	public goldsilver _goldsilver = null;
	public mydate _mydate = null;
	public news _news = null;
	public rcvrusereventwidget _rcvrusereventwidget = null;
	public unitconverter _unitconverter = null;
	public httputils2service _httputils2service = null;
    public static Class<?> getObject() {
		return rcvrdatewidget.class;
	}
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set first so the static handlers below can reach this instance's module fields through
        // mostCurrent.
        mostCurrent = this;
		// processBA is static, so this setup runs once per process and later broadcasts reuse it.
		if (processBA == null) {
			processBA = new BA(context, null, null, anywheresoftware.b4a.BA.SharedProcessBA.ModuleType.RECEIVER, "np.com.nareshmdr.nepalicalendar.rcvrdatewidget");
            if (BA.isShellModeRuntimeCheck(processBA)) 
				processBA.raiseEvent2(null, true, "SHELL", false);
		    try {
                // Process globals are set up by reflection before any handler runs, and any
                // failure aborts the broadcast as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            
		}
		_receiver = new ReceiverHelper(this);
        if (BA.isShellModeRuntimeCheck(processBA)) 
				processBA.raiseEvent2(null, true, "CREATE", true, "np.com.nareshmdr.nepalicalendar.rcvrdatewidget", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
		
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (rcvrdatewidget) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper iw = new IntentWrapper();
        iw.setObject(intent);
        // firstTime is cleared only after this call returns, so an exception leaves it true.
        processBA.raiseEvent(null, "receiver_receive" , firstTime, iw);
        firstTime = false;
    }
public static String  _pnlbsdate_click() throws Exception{
// Refresh the widget before opening the main activity
_updatedate();
_rv.UpdateWidget(processBA);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
_rv = new RemoteViewsWrapper();
return "";
}
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
// Date data is loaded before the HandleWidgetEvents call below, because that call can reach
// _updatedate, which converts today's date.
mostCurrent._mydate._loaddatedata /*String*/ (processBA);
// Build the widget views and let them handle the incoming widget event
_rv = RemoteViewsWrapper.createRemoteViews(processBA, R.layout.rcvrdatewidget_layout, "datewidget", "rv");
// Routes the widget intent to the matching handlers in this class, such as _rv_requestupdate and
// _rv_disabled.
_rv.HandleWidgetEvents(processBA,(Object)(_intent.getObject()));
return "";
}
public static String  _rv_disabled() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _rv_requestupdate() throws Exception{
// Labels are set before UpdateWidget pushes them, so the widget never receives stale text.
_updatedate();
_rv.UpdateWidget(processBA);
return "";
}
public static String  _updatedate() throws Exception{
String _currentbsdate = "";
int _idayofweek = 0;
String[] _aryn = null;
_aryn = new String[(int)(2)];
java.util.Arrays.fill(_aryn,"");
_currentbsdate = "";
// Current date in BS as "year/month/day"
_currentbsdate = mostCurrent._mydate._ad2bs /*String*/ (processBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// Splits the converted date on slashes into year, month and day parts.
_aryn = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_currentbsdate);
// Each part is parsed as a double and truncated to int, then stored in starter's shared fields,
// which the lookups below read.
mostCurrent._starter._icurbsyear /*int*/  = (int)(Double.parseDouble(_aryn[(int)(0)]));
mostCurrent._starter._icurbsmonth /*int*/  = (int)(Double.parseDouble(_aryn[(int)(1)]));
mostCurrent._starter._icurbsday /*int*/  = (int)(Double.parseDouble(_aryn[(int)(2)]));
_idayofweek = 0;
// The day of week counts from 1, so the weekday lookup below subtracts 1.
_idayofweek = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
// The month index is the month minus 1, so month 4 reads arbsmonthname[3], while the day number
// indexes arbsdaynum directly.
_rv.SetText(processBA,"lblBSMonth",BA.ObjectToCharSequence(mostCurrent._starter._arbsmonthname /*String[]*/ [(int)(mostCurrent._starter._icurbsmonth /*int*/ -1)]));
_rv.SetText(processBA,"lblBSDay",BA.ObjectToCharSequence(mostCurrent._starter._arbsdaynum /*String[]*/ [mostCurrent._starter._icurbsday /*int*/ ]));
_rv.SetText(processBA,"lblBSWeekDay",BA.ObjectToCharSequence(mostCurrent._starter._arbsdayname /*String[]*/ [(int)(_idayofweek-1)]));
return "";
}
}
