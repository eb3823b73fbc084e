/*
 * Drives a second home-screen widget that shows today's BS date together with a short list of
 * events. A broadcast enters onReceive, which sets up the shared process context once and raises
 * receiver_receive. That handler loads date data, opens the public and user event databases
 * through mdlmain, rebuilds the widget views and hands them the intent. The request-update and
 * click handlers both call _updatedate and then push the views to the widget. _updatedate fills
 * the date labels, puts today's tithi and any public event in lblEvent1, and puts up to two
 * upcoming user events in lblEvent2 and lblEvent3. It also stores the current BS year, month and
 * day in starter's fields, and the queries read them from there.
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

public class rcvrusereventwidget extends BroadcastReceiver {
	/**
	 * Rebuilt on each receive before the widget events are dispatched to it.
	 */
	public static RemoteViewsWrapper _rvue = null;
	static rcvrusereventwidget mostCurrent;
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
	public rcvrdatewidget _rcvrdatewidget = null;
	public unitconverter _unitconverter = null;
	public httputils2service _httputils2service = null;
    public static Class<?> getObject() {
		return rcvrusereventwidget.class;
	}
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set first so the static handlers below can reach this instance's module fields through
        // mostCurrent.
        mostCurrent = this;
		// processBA is static, so this setup runs once per process and later broadcasts reuse it.
		if (processBA == null) {
			processBA = new BA(context, null, null, anywheresoftware.b4a.BA.SharedProcessBA.ModuleType.RECEIVER, "np.com.nareshmdr.nepalicalendar.rcvrusereventwidget");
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
				processBA.raiseEvent2(null, true, "CREATE", true, "np.com.nareshmdr.nepalicalendar.rcvrusereventwidget", processBA, _receiver, anywheresoftware.b4a.keywords.Common.Density);
		
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Receiver (rcvrusereventwidget) Receive " + (firstTime ? "(first time)" : "") + " ***");
        IntentWrapper iw = new IntentWrapper();
        iw.setObject(intent);
        // firstTime is cleared only after this call returns, so an exception leaves it true.
        processBA.raiseEvent(null, "receiver_receive" , firstTime, iw);
        firstTime = false;
    }
public static String  _pnlevents_click() throws Exception{
// Refresh the widget before opening the main activity
_updatedate();
_rvue.UpdateWidget(processBA);
// Starts the main activity only after the widget has been redrawn.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
_rvue = new RemoteViewsWrapper();
return "";
}
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
// This loading must happen before HandleWidgetEvents, which can reach _updatedate, and _updatedate
// converts dates and queries starter's event databases.
mostCurrent._mydate._loaddatedata /*String*/ (processBA);
// Open the public and user event databases
mostCurrent._mdlmain._loaddb /*String*/ (processBA,"pe");
mostCurrent._mdlmain._loaddb /*String*/ (processBA,"ue");
// Build the widget views and let them handle the incoming widget event
_rvue = RemoteViewsWrapper.createRemoteViews(processBA, R.layout.rcvrusereventwidget_layout, "usereventwidget", "rvUE");
// Routes the widget intent to the matching handlers in this class, such as _rvue_requestupdate and
// _rvue_disabled.
_rvue.HandleWidgetEvents(processBA,(Object)(_intent.getObject()));
return "";
}
public static String  _rvue_disabled() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _rvue_requestupdate() throws Exception{
// Labels are set before UpdateWidget pushes them, so the widget never receives stale text.
_updatedate();
_rvue.UpdateWidget(processBA);
return "";
}
public static String  _updatedate() throws Exception{
String _currentbsdate = "";
String[] _aryn = null;
int _idayofweek = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cruc = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _curpe = null;
boolean _iseventfound = false;
int _iusereventcounter = 0;
_aryn = new String[(int)(2)];
java.util.Arrays.fill(_aryn,"");
_currentbsdate = "";
// Current date in BS as "year/month/day"
_currentbsdate = mostCurrent._mydate._ad2bs /*String*/ (processBA,anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_aryn = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_currentbsdate);
// Each slash-separated part is parsed as a double and truncated to int, and the queries and
// lookups below read these starter fields.
mostCurrent._starter._icurbsyear /*int*/  = (int)(Double.parseDouble(_aryn[(int)(0)]));
mostCurrent._starter._icurbsmonth /*int*/  = (int)(Double.parseDouble(_aryn[(int)(1)]));
mostCurrent._starter._icurbsday /*int*/  = (int)(Double.parseDouble(_aryn[(int)(2)]));
_idayofweek = 0;
// The day of week counts from 1, hence the minus 1 in the weekday lookup.
_idayofweek = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_rvue.SetText(processBA,"lblBSMonth",BA.ObjectToCharSequence(mostCurrent._starter._arbsmonthname /*String[]*/ [(int)(mostCurrent._starter._icurbsmonth /*int*/ -1)]));
_rvue.SetText(processBA,"lblBSDay",BA.ObjectToCharSequence(mostCurrent._starter._arbsdaynum /*String[]*/ [mostCurrent._starter._icurbsday /*int*/ ]));
_rvue.SetText(processBA,"lblBSWeekDay",BA.ObjectToCharSequence(mostCurrent._starter._arbsdayname /*String[]*/ [(int)(_idayofweek-1)]));
// Both cursors start uninitialized, and _curpe stays that way when the public database flag is
// false, which the IsInitialized checks below rely on.
_cruc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_curpe = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// User events from the current month of the current year onwards
_cruc = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._dbuserevent.ExecQuery("SELECT id, event_year, event_month, event_day, event_title, event_color FROM userevents WHERE event_year = "+BA.NumberToString(mostCurrent._starter._icurbsyear /*int*/ )+" AND event_month >= "+BA.NumberToString(mostCurrent._starter._icurbsmonth /*int*/ )+" ORDER BY event_year, event_month, event_day")));
// Today's tithi together with any public event of the day
if (mostCurrent._starter._ispedbexists) _curpe = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._dbpubevent.ExecQuery("SELECT tithi.*, events.event_title, events.holiday FROM tithi LEFT JOIN events ON tithi.event_year = events.event_year AND tithi.event_month = events.event_month AND tithi.event_day = events.event_day WHERE tithi.event_year = "+BA.NumberToString(mostCurrent._starter._icurbsyear /*int*/ )+" AND tithi.event_month = "+BA.NumberToString(mostCurrent._starter._icurbsmonth /*int*/ )+" AND tithi.event_day = "+BA.NumberToString(mostCurrent._starter._icurbsday /*int*/ )+"")));
// All three event labels are blanked first, so any label this pass does not write shows empty
// instead of earlier text.
_rvue.SetText(processBA,"lblEvent1",BA.ObjectToCharSequence(""));
_rvue.SetText(processBA,"lblEvent2",BA.ObjectToCharSequence(""));
_rvue.SetText(processBA,"lblEvent3",BA.ObjectToCharSequence(""));
// Only the first matched row is used, and the LEFT JOIN keeps the tithi row when no public event
// falls on that day, leaving event_title null.
if (_curpe.IsInitialized() && _curpe.getRowCount()>0) { 
_curpe.setPosition((int)(0));
if (_curpe.GetString("event_title")== null) { 
// The tithi column counts from 1, so tithi 5 reads artithiname[4].
_rvue.SetText(processBA,"lblEvent1",BA.ObjectToCharSequence(mostCurrent._starter._artithiname /*String[]*/ [(int)(Double.parseDouble(_curpe.GetString("tithi"))-1)]));
 }else {
_rvue.SetText(processBA,"lblEvent1",BA.ObjectToCharSequence(_curpe.GetString("event_title")+" / "+mostCurrent._starter._artithiname /*String[]*/ [(int)(Double.parseDouble(_curpe.GetString("tithi"))-1)]));
 };
 }else {
// Reached when the public database flag is false or no tithi row exists for today.
_rvue.SetText(processBA,"lblEvent1",BA.ObjectToCharSequence("(Please, update public event data)"));
 };
// Closes the cursor only if it is initialized, since it stays uninitialized when the public query
// did not run.
if (_curpe.IsInitialized()) _curpe.Close();
// Every branch that writes a user event sets this flag, so it stays false only when all returned
// rows are earlier days of this month.
_iseventfound = false;
// lblEvent1 holds the public event; user events go to lblEvent2 and lblEvent3
_iusereventcounter = 1;
if (_cruc.getRowCount()>0) { 
{
final int step62 = 1;
// Rows are limited to this year from the current month onwards and sorted by month and day, so
// events in a later year never appear.
final int limit62 = (int)(_cruc.getRowCount()-1);
int i = (int)(0) ;
for (;i <= limit62 ;i = i + step62 ) {
// The counter is checked before a row is read: once lblEvent3 is written it equals 3 and the loop
// stops, so at most two user events are shown.
if (_iusereventcounter==3) { 
if (true) break;
 };
_cruc.setPosition(i);
// Skip events already past in the current month
if (_cruc.GetInt("event_month")==mostCurrent._starter._icurbsmonth /*int*/  && _cruc.GetInt("event_day")<mostCurrent._starter._icurbsday /*int*/ ) { 
continue;
 };
// The counter is raised before writing, so the first shown event lands in lblEvent2. For example,
// with today as day 12 and rows for days 10, 12, 13 and 20 of this month, day 10 is skipped, day
// 12 fills lblEvent2, day 13 fills lblEvent3, and the loop breaks before day 20.
_iusereventcounter = (int)(_iusereventcounter+1);
if (_cruc.GetInt("event_month")==mostCurrent._starter._icurbsmonth /*int*/  && _cruc.GetInt("event_day")==mostCurrent._starter._icurbsday /*int*/ ) { 
// An event on today's month and day gets the today prefix.
_rvue.SetText(processBA,"lblEvent"+BA.NumberToString(_iusereventcounter),BA.ObjectToCharSequence("आज - "+_cruc.GetString("event_title")));
_iseventfound = anywheresoftware.b4a.keywords.Common.True;
 }else if(_cruc.GetInt("event_month")==mostCurrent._starter._icurbsmonth /*int*/  && _cruc.GetInt("event_day")==mostCurrent._starter._icurbsday /*int*/ +1) { 
// The next-day prefix applies only within the current month, so an event on the first day of next
// month shows as a dated entry instead.
_rvue.SetText(processBA,"lblEvent"+BA.NumberToString(_iusereventcounter),BA.ObjectToCharSequence("भोली - "+_cruc.GetString("event_title")));
_iseventfound = anywheresoftware.b4a.keywords.Common.True;
 }else {
// Other rows show the month name, the day converted by mdlmain._num2nepnum and the title.
_rvue.SetText(processBA,"lblEvent"+BA.NumberToString(_iusereventcounter),BA.ObjectToCharSequence(mostCurrent._starter._arbsmonthname /*String[]*/ [_cruc.GetInt("event_month")-1]+" "+mostCurrent._mdlmain._num2nepnum /*String*/ (processBA,BA.NumberToString(_cruc.GetInt("event_day")))+" - "+_cruc.GetString("event_title")));
_iseventfound = anywheresoftware.b4a.keywords.Common.True;
 };
 }
};
// Covers a non-empty result in which every row was an earlier day of this month.
if (_iseventfound==anywheresoftware.b4a.keywords.Common.False) { 
_rvue.SetText(processBA,"lblEvent2",BA.ObjectToCharSequence("(No upcoming user events found.)"));};
_cruc.Close();
 }else {
// No user rows exist for this year from the current month onwards.
_rvue.SetText(processBA,"lblEvent2",BA.ObjectToCharSequence("(No upcoming user events found.)"));
_cruc.Close();
 };
return "";
}
}
