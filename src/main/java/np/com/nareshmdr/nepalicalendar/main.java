/*
 * Runs the calendar's main screen and holds process-wide state that other modules share. Its
 * lifecycle follows the same BA pattern as about: onCreate, a WaitForLayout poll, then
 * afterFirstLayout raising globals, activity_create and activity_resume. initializeProcessGlobals
 * runs every module's _process_globals once per process, whichever activity is created first. This
 * class's own part builds the month, day, year and colour-name lists. _activity_create loads the
 * calendar and drawer layouts and fills the side menu, whose item clicks start other activities or
 * hand over to mdlmain.
 */
package np.com.nareshmdr.nepalicalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Live instance that the static subs use; onPause clears it unless dontPause is set, which
	 * stops pending layout polls and resume messages.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Set on the first initializeProcessGlobals call, so module process globals are filled once
     * per process however many activities are created.
     */
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Shared by every instance of main; only the first onCreate in the process builds it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * A paused but unfinished instance that the next onCreate finishes if it is still reachable.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;

    public Common __c = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlcalendar = null;
    public anywheresoftware.b4a.objects.PanelWrapper _pnlappinfo = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblapptitle = null;
    public anywheresoftware.b4a.objects.LabelWrapper _lblwebsite = null;
    public anywheresoftware.b4a.objects.ListViewWrapper _lvsidemenu = null;
    /**
     * Process globals built by _process_globals: month names, day numbers and years for BS and AD,
     * plus event colour names, kept for the life of the process.
     */
    public static List _lstbsmonth = null;
    public static List _lstbsday = null;
    public static List _lstbsyear = null;
    public static List _lstadmonth = null;
    public static List _lstadday = null;
    public static List _lstadyear = null;
    public static List _lsteventcolorname = null;
    /**
     * Set to -1 by _process_globals and again just before the side menu starts createuserevent.
     */
    public static int _ieventid = 0;
    /**
     * Selected BS year, month and day; being static, they survive the activity being created
     * again.
     */
    public static int _iselbsyear = 0;
    public static int _iselbsmonth = 0;
    public static int _iselbsday = 0;
    public static String _seventtitle = "";
    public static String _sappdir = "";
    public static String _sreload = "";
    public static boolean _showaddate = false;
    public static boolean _showremainingdays = false;
    public static boolean _shownotification = false;
    public starter _starter = null;
    public upcomingevents _upcomingevents = null;
    public forex _forex = null;
    public stockprice _stockprice = null;
    public userevents _userevents = null;
    public webbrowser _webbrowser = null;
    public mdlmain _mdlmain = null;
    public about _about = null;
    public createuserevent _createuserevent = null;
    public developer _developer = null;
    public firebasemessaging _firebasemessaging = null;
    public goldsilver _goldsilver = null;
    public mydate _mydate = null;
    public news _news = null;
    public rcvrdatewidget _rcvrdatewidget = null;
    public rcvrusereventwidget _rcvrusereventwidget = null;
    public unitconverter _unitconverter = null;
    public httputils2service _httputils2service = null;
    public dateconverter _dateconverter = null;

@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // The first instance builds processBA and sets the layout scale from display density.
        // Later instances finish the paused instance left in previousOne, unless it is gone or is
        // this one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.main");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must come before setContentView below; Android throws if it is called
        // after content has been added.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms while the layout width is 0, then fixes the layout params to the
	 * measured size and runs afterFirstLayout. The static flag makes later posted runs return at
	 * once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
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
	/**
	 * Globals must run before activity_create: _globals creates _pnlcalendar and _lvsidemenu,
	 * which _activity_create loads into and fills, and without it those fields would be null.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.main");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "np.com.nareshmdr.nepalicalendar.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create left another instance current, this one stays marked paused and no
		// resume is raised here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Reflection keeps the call off builds below API 11; rebuilding the menu lets
        // onCreateOptionsMenu see items added during activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
	            e.printStackTrace();
			} 
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Lower-cased event names mean an item added as mnuX raises mnux_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            
		}

		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick and is consumed; other items
    // get the default handling.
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
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		} 
	}
    public static Class<?> getObject() {
		return main.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * Null or true consumes the key; false on Back finishes main, and false on any other key
		 * lets the platform handle it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Null or true from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered only when not finishing, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posting lets ResumeMessage drop the resume if another instance is current by the
        	// time it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes, not the intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult per entry, pairing the name with grantResults[i] == 0, the
        // granted value. For example, a single denied permission raises one event with false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Called directly by main's afterFirstLayout and by about through reflection. The flag is set
 * before the calls, so if one throws, the exception is rethrown unchecked and the globals are not
 * attempted again on a later create.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
        main.processGlobalsRun = true;
        try {
            // Main's own lists come first, then starter and the other modules in this fixed order.
            main._process_globals();
            starter._process_globals();
            upcomingevents._process_globals();
            userevents._process_globals();
            webbrowser._process_globals();
            mdlmain._process_globals();
            about._process_globals();
            createuserevent._process_globals();
            dateconverter._process_globals();
            firebasemessaging._process_globals();
            mydate._process_globals();
            news._process_globals();
            rcvrdatewidget._process_globals();
            rcvrusereventwidget._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("calendar",mostCurrent.activityBA);
// The side menu is the drawer layout, loaded into the calendar panel.
mostCurrent._pnlcalendar.LoadLayout("drawer",mostCurrent.activityBA);
// Only the first create copies starter's current BS year, month and day; a recreated activity
// keeps the earlier selection.
if (_firsttime) { 
_iselbsyear = starter._icurbsyear;
_iselbsmonth = starter._icurbsmonth;
_iselbsday = starter._icurbsday;
}
// These labels are also the values that _lvsidemenu_itemclick compares, so a label changed here
// must change there too. Each row gets an empty second line and calendar-bs.png from assets.
String[] _items = new String[]{"Upcoming Events","User Events","Create Event","Date Converter","News","About","Disclaimer","Donate"};
for (String _s : _items) {
// The bitmap is loaded again for every row, eight times per create.
mostCurrent._lvsidemenu.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(_s),BA.ObjectToCharSequence(""),Common.LoadBitmap(File.getDirAssets(),"calendar-bs.png").getObject());
}
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Runs on each create, giving a new instance new wrappers for its panels, labels and side menu.
 */
public static String  _globals() throws Exception{
mostCurrent._pnlcalendar = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnlappinfo = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblapptitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblwebsite = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lvsidemenu = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
/**
 * Compares the clicked value with exact, case-sensitive equals; an unmatched value does nothing.
 * Five labels start an activity through that module's getObject class with processBA, while About,
 * Disclaimer and Donate call mdlmain with this activity's BA.
 */
public static String  _lvsidemenu_itemclick(int _position,Object _value) throws Exception{
String _s = BA.ObjectToString(_value);
if (_s.equals("Upcoming Events")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._upcomingevents.getObject()));
}else if (_s.equals("User Events")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._userevents.getObject()));
}else if (_s.equals("Create Event")) { 
_ieventid = -1;
Common.StartActivity(processBA,(Object)(mostCurrent._createuserevent.getObject()));
}else if (_s.equals("Date Converter")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._dateconverter.getObject()));
}else if (_s.equals("News")) { 
Common.StartActivity(processBA,(Object)(mostCurrent._news.getObject()));
}else if (_s.equals("About")) { 
mdlmain._showabout(mostCurrent.activityBA);
}else if (_s.equals("Disclaimer")) { 
mdlmain._showdisclaimer(mostCurrent.activityBA);
}else if (_s.equals("Donate")) { 
mdlmain._showdonatemsg(mostCurrent.activityBA);
}
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process from initializeProcessGlobals. BS day and year entries pass through
// mdlmain._num2nepnum with a null BA, while AD entries keep BA.NumberToString's output.
_lstbsmonth = new List();
// Twelve BS month names, index-aligned with the twelve AD names below.
_lstbsmonth.Initialize2(Common.ArrayToList(new Object[]{"\u092c\u0948\u0936\u093e\u0916","\u091c\u0947\u0920","\u0905\u0938\u093e\u0930","\u0938\u093e\u0909\u0928","\u092d\u0926\u094c","\u0905\u0938\u094b\u091c","\u0915\u093e\u0930\u094d\u0924\u093f\u0915","\u092e\u0902\u0938\u093f\u0930","\u092a\u0941\u0938","\u092e\u093e\u0918","\u092b\u093e\u0917\u0941\u0928","\u091a\u0948\u0924"}));
_lstadmonth = new List();
_lstadmonth.Initialize2(Common.ArrayToList(new Object[]{"January","February","March","April","May","June","July","August","September","October","November","December"}));
_lstbsday = new List();
_lstbsday.Initialize();
_lstadday = new List();
_lstadday.Initialize();
// Day 1 sits at index 0 in both lists. BS runs to 32 and AD to 31 because the i <= 31 check skips
// 32; for example, i = 32 adds only to the BS list.
for (int _i = 1;_i <= 32;_i++) {
_lstbsday.Add((Object)(mdlmain._num2nepnum(null,BA.NumberToString(_i))));
if (_i <= 31) _lstadday.Add((Object)(BA.NumberToString(_i)));
}
// BS years 1990 to 2110 (rows 1 to 121 of mydate's table) and the AD years they begin in.
_lstbsyear = new List();
_lstbsyear.Initialize();
_lstadyear = new List();
_lstadyear.Initialize();
// 121 rows; each AD entry is the BS year minus 57, so index k matches in both lists: 1990 gives
// 1933 at index 0, and 2110 gives 2053 at index 120.
for (int _i = 1990;_i <= 2110;_i++) {
_lstbsyear.Add((Object)(mdlmain._num2nepnum(null,BA.NumberToString(_i))));
_lstadyear.Add((Object)(BA.NumberToString(_i - 57)));
}
// In the order of starter._areventcolors.
_lsteventcolorname = new List();
_lsteventcolorname.Initialize2(Common.ArrayToList(new Object[]{"Gray","Red","Orange","Blue","Green","Purple","Yellow","Brown"}));
// _ieventid starts at -1, the same value the side menu sets before starting createuserevent.
_ieventid = -1;
_seventtitle = "";
// Ends with a slash, so a file name can be appended directly.
_sappdir = File.getDirInternal()+"/backup/";
// The backup folder exists from the start: a download from FTP writes into it.
File.MakeDir(File.getDirInternal(),"backup");
_sreload = "";
// All three display switches start on in each new process.
_showaddate = true;
_showremainingdays = true;
_shownotification = true;
return "";
}
}
