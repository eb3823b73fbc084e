/*
 * Drives a screen that creates or edits one user event in the userevents table, and adds or
 * renames rows in the category table. Android lifecycle callbacks are passed to a process-wide BA
 * object, which calls the static event methods by their lowercase names, such as _activity_create
 * and _btnok_click. Creation happens in two phases. onCreate installs an empty layout and polls
 * until it has a size, then afterFirstLayout builds the activity BA, resets globals and raises
 * activity_create and activity_resume. Form state lives in static fields and on mostCurrent, so
 * every event method works through the instance currently in front.
 */
package np.com.nareshmdr.nepalicalendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class createuserevent extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume, and cleared in onPause unless dontPause is set. WaitForLayout,
	 * ResumeMessage and every event method reach the views through it, and instances that are no
	 * longer current compare themselves with it and return early.
	 */
	public static createuserevent mostCurrent;
	/**
	 * Set to true once WaitForLayout sees a nonzero width. Each onCreate resets it to false, so a
	 * recreated instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It is passed to that
	 * event as the firsttime flag and decides whether SHELL is raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created only by the first onCreate in the process and kept afterwards. Event-method lookup
	 * (loadHtSubs) therefore runs once, and later instances share its paused flag and hooks.
	 */
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so a single copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the paused flag and mostCurrent
     * unchanged.
     */
    public static boolean dontPause;
    /**
     * Cached result of subExists for activity_keypress, looked up on the first key press; null
     * means not yet checked. onKeyUpSubExist below works the same way for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily. A screen that never adds items keeps it null, and
		// onCreateOptionsMenu then returns false.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // Only the first creation builds the BA, loads the event methods of this class and sets
        // the device scale from display density. For example, a density of 2.0 makes the layout
        // scale by 2.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.createuserevent");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// Reached only when processBA already exists. An older instance kept after a
			// non-finishing pause is finished here so it cannot compete with this one for
			// mostCurrent.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (createuserevent).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a false constant, so the title bar is always removed. requestFeature
		// must run before setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // The shared BA has no activity BA until afterFirstLayout supplies a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is passed to the starter helper. Only when the helper returns true does this line
        // start the layout poll itself, after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler every 5 ms until the root layout has a width. It then copies the
	 * measured size into the layout params and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops repeated runs after layout has completed, and runs after onPause has cleared
			// mostCurrent.
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			// A zero width means layout has not happened yet, so the poll reschedules itself and
			// tries again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the params to the measured size, for example 1080 by 1794 pixels, so the root
			// keeps exactly what was measured.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Only the instance still in front continues. An instance replaced while it waited for
        // layout does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.createuserevent");
        // Held weakly so the shared BA does not keep this activity BA alive after the instance is
        // gone.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before this instance creates its views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about this instance through SHELL (first time only)
        // and CREATE, and the activity wrapper is reinitialized afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "np.com.nareshmdr.nepalicalendar.createuserevent", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals and then screen globals must exist before activity_create, because
        // _activity_create uses the wrappers and statics that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (createuserevent) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after raising, so later creations in the same process report firsttime as false.
		isFirst = false;
		// Checked again because activity_create runs event code. If another instance became
		// current meanwhile, resume is left to it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (createuserevent) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 and is called by reflection. Any failure is
        // only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an actionbarhomeclick handler
            // exists. This is done by reflection, and any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);   
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely, and the collected items
        // are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		// Each collected item becomes a menu entry with an optional icon. On API 11 and later,
		// addToBar items ask for show-as-action with flag 1. A click raises the lowercased event
		// name plus _click.
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // An item with this fixed id goes to the actionbarhomeclick event and is consumed. Any other
    // item falls through to the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook result is ignored, and the menu is always reported as ready to show.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Keeps the lowercased event name. For example, an item with event name mnuSave raises
	 * mnusave_click, with the item title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return createuserevent.class;
	}
	/**
	 * kc carries the key code when handling is posted. runDirectly is used both by that posted run
	 * and synchronously from onKeyDown.
	 */
	private class HandleKeyDelayed implements Runnable {
        int kc;
		public void run() {
            runDirectly(kc);
		}
        public boolean runDirectly(int keyCode) {
            // The activity_keypress result decides the outcome. Null or true consumes the key.
            // False makes the back key finish the screen, while any other key returns false to the
            // caller.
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
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is handled asynchronously. It is reported as
			// consumed at once, and the posted run raises the event and may finish the screen
			// afterwards.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
				processBA.handler.post(hkd);
				return true;
			}
			else {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
                // Other keys are handled synchronously. When runDirectly returns false, the system
                // default handling runs.
                if (hkd.runDirectly(keyCode))
                    return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override 
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A null or true result consumes the key release. Only an explicit false reaches the
			// default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is reported before afterFirstLayout has created the wrapper, or for an instance
        // that is no longer in front.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause is reported.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (createuserevent) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (createuserevent) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A real pause marks the BA paused and drops mostCurrent, so deferred runnables and
        // ResumeMessage see no current instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is pausing but not finishing is remembered so a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted, not raised directly, so it runs after onResume returns.
        	// ResumeMessage drops it if another instance has become current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            // Runs only while the instance it was created for is still mostCurrent. The weak
            // reference lets that instance be collected meanwhile.
            if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (createuserevent) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to the BA first. The hook then receives only the request and result
		// codes, without the intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises _globals, which resets every static of this screen and recreates the view
		// wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        // Raises one permissionresult event per permission, with the flag true when the matching
        // grant result is 0 (granted). For example, two permissions give two events, each sent
        // through the different-thread path.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the main class by reflection, using the app
            // package name. Any failure becomes an unchecked exception that aborts this creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IME _softkb = null;
/**
 * Id for the next category insert. _init sets it, each insert increments it, and
 * _btnaddcategory_click refuses new categories once it reaches 20.
 */
public static int _inewcatid = 0;
/**
 * Id for the next event insert, read by _init from _getnewrecordid and incremented after every
 * save.
 */
public static int _ineweventid = 0;
/**
 * BS year, month and day of the event. They are kept in step with _seventdatebs by
 * _activity_create and _btneventdate_click.
 */
public static int _ieventyearbs = 0;
public static int _ieventmonthbs = 0;
public static int _ieventdaybs = 0;
/**
 * BS date text built as year/month/day without zero padding, for example 2080/5/3. _seventdatead
 * holds the AD date text that DateParse in _btnok_click reads.
 */
public static String _seventdatebs = "";
public static String _seventdatead = "";
/**
 * Maps a spinner position to a category id. _loadeventcategory fills it, and _globals sizes it to
 * 21 slots.
 */
public static int[] _arcatids = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncancel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnnotificationtime = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnok = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chknotification = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaddcategory = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btneditcategory = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbleventcolor = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spncategory = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnnotificationdate = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtdescription = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edttitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbleventtitle = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btneventdate = null;
public np.com.nareshmdr.nepalicalendar.main _main = null;
public np.com.nareshmdr.nepalicalendar.starter _starter = null;
public np.com.nareshmdr.nepalicalendar.upcomingevents _upcomingevents = null;
public np.com.nareshmdr.nepalicalendar.forex _forex = null;
public np.com.nareshmdr.nepalicalendar.stockprice _stockprice = null;
public np.com.nareshmdr.nepalicalendar.userevents _userevents = null;
public np.com.nareshmdr.nepalicalendar.webbrowser _webbrowser = null;
public np.com.nareshmdr.nepalicalendar.mdlmain _mdlmain = null;
public np.com.nareshmdr.nepalicalendar.about _about = null;
public np.com.nareshmdr.nepalicalendar.dateconverter _dateconverter = null;
public np.com.nareshmdr.nepalicalendar.developer _developer = null;
public np.com.nareshmdr.nepalicalendar.firebasemessaging _firebasemessaging = null;
public np.com.nareshmdr.nepalicalendar.goldsilver _goldsilver = null;
public np.com.nareshmdr.nepalicalendar.mydate _mydate = null;
public np.com.nareshmdr.nepalicalendar.news _news = null;
public np.com.nareshmdr.nepalicalendar.rcvrdatewidget _rcvrdatewidget = null;
public np.com.nareshmdr.nepalicalendar.rcvrusereventwidget _rcvrusereventwidget = null;
public np.com.nareshmdr.nepalicalendar.unitconverter _unitconverter = null;
public np.com.nareshmdr.nepalicalendar.httputils2service _httputils2service = null;
/**
 * Fills the form. Main ids -1 and -2 mean a new event on main's selected BS date, and -2 also
 * copies main's title. Any other id loads that row from userevents. A missing row shows an error
 * and finishes the screen.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _curruserevents = null;
int _no_of_days = 0;
int _cat_id = 0;
int _i = 0;
int _event_color = 0;
// The layout must be loaded before _createlayout and _init touch the views.
mostCurrent._activity.LoadLayout("createuserevent",mostCurrent.activityBA);
mostCurrent._softkb.Initialize("SoftKB");
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (250),(int) (250),(int) (250)));
_createlayout();
_init();
if (mostCurrent._main._ieventid==-1 || mostCurrent._main._ieventid==-2) { 
mostCurrent._btnok.setText(BA.ObjectToCharSequence("Create"));
_ieventyearbs = mostCurrent._main._iselbsyear;
_ieventmonthbs = mostCurrent._main._iselbsmonth;
_ieventdaybs = mostCurrent._main._iselbsday;
_seventdatebs = anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ieventyearbs))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ieventmonthbs))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ieventdaybs));
_seventdatead = mostCurrent._mydate._bs2ad(mostCurrent.activityBA,_seventdatebs);
if (mostCurrent._main._ieventid==-2) { 
mostCurrent._edttitle.setText(BA.ObjectToCharSequence(mostCurrent._main._seventtitle));
 };
 }else {
mostCurrent._btnok.setText(BA.ObjectToCharSequence("Update"));
_curruserevents = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The event id is concatenated into the query, and at most the first returned row is read.
_curruserevents = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._dbuserevent.ExecQuery("SELECT * FROM userevents WHERE id="+BA.NumberToString(mostCurrent._main._ieventid)));
if (_curruserevents.getRowCount()>0) { 
_curruserevents.setPosition((int) (0));
// event_date is stored as ticks. The BS text comes from _ad2bs and the AD text from DateTime.Date.
_seventdatebs = mostCurrent._mydate._ad2bs(mostCurrent.activityBA,_curruserevents.GetLong("event_date"));
_seventdatead = anywheresoftware.b4a.keywords.Common.DateTime.Date(_curruserevents.GetLong("event_date"));
_ieventyearbs = _curruserevents.GetInt("event_year");
_ieventmonthbs = _curruserevents.GetInt("event_month");
_ieventdaybs = _curruserevents.GetInt("event_day");
mostCurrent._edttitle.setText(BA.ObjectToCharSequence(_curruserevents.GetString("event_title")));
mostCurrent._edtdescription.setText(BA.ObjectToCharSequence(_curruserevents.GetString("event_desc")));
// notify 0 unchecks the box and disables both notification controls. This is the same state
// _chknotification_checkedchange produces.
if (_curruserevents.GetInt("notify")==0) { 
mostCurrent._chknotification.setChecked(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._spnnotificationdate.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btnnotificationtime.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._chknotification.setChecked(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._spnnotificationdate.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btnnotificationtime.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
// notifyat carries a time of day, so one day is added before truncating to whole days
_no_of_days = (int) ((int) ((_curruserevents.GetLong("event_date")-_curruserevents.GetLong("notifyat")))/(double)anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay+1);
// Counts outside 0 to 7 fall back to the first spinner entry. For example, a notifyat after the
// event day gives a negative count.
if (_no_of_days<0 || _no_of_days>7) { 
mostCurrent._spnnotificationdate.setSelectedIndex((int) (0));
mostCurrent._spnnotificationdate.setTag((Object)(0));
 }else {
mostCurrent._spnnotificationdate.setSelectedIndex(_no_of_days);
mostCurrent._spnnotificationdate.setTag((Object)(_no_of_days));
 };
mostCurrent._btnnotificationtime.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_curruserevents.GetLong("notifyat"))));
_cat_id = _curruserevents.GetInt("event_cat_id");
// The tag is set before the search, so the stored id is kept even when no spinner position matches
// it.
mostCurrent._spncategory.setTag((Object)(_cat_id));
{
// Searches _arcatids for the stored id and selects the first match. With no match, the selection
// chosen by _loadeventcategory stays.
final int step43 = 1;
final int limit43 = (int) (_arcatids.length-1);
for (_i = 0 ; (step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43); _i = ((int)(0 + _i + step43))  ) {
if (_arcatids[_i]==_cat_id) { 
mostCurrent._spncategory.setSelectedIndex(_i);
if (true) break;
 };
 }
};
_event_color = _curruserevents.GetInt("event_color");
mostCurrent._lbleventcolor.setTag((Object)(_event_color));
// event_color is used as an index into starter's color array.
mostCurrent._lbleventcolor.setColor(mostCurrent._starter._areventcolors[_event_color]);
_curruserevents.Close();
 }else {
_curruserevents.Close();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Event not found."),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._activity.Finish();
if (true) return "";
 };
 };
// The date button shows the BS date converted by _num2nepnum, followed by the AD date.
mostCurrent._btneventdate.setText(BA.ObjectToCharSequence(mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,_seventdatebs)+"  -  "+_seventdatead));
// The checkbox can be used only when main's notification setting is on.
mostCurrent._chknotification.setEnabled(mostCurrent._main._shownotification);
mostCurrent._btnok.setText(BA.ObjectToCharSequence(mostCurrent._btnok.getText().toUpperCase()));
mostCurrent._btncancel.setText(BA.ObjectToCharSequence(mostCurrent._btncancel.getText().toUpperCase()));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Adds a category named by the user, using the precomputed _inewcatid. Blank names are refused,
 * and ids of 20 or more are not added. _loadeventcategory then rebuilds the spinner and keeps the
 * selection through the id in its tag.
 */
public static String  _btnaddcategory_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _userinput = null;
int _res = 0;
if (_inewcatid>=20) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Only 20 categories allowed."),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
_userinput = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_userinput.setInputType(_userinput.INPUT_TYPE_TEXT);
_res = _userinput.Show("Category Name:","Create Category","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_res!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if ((_userinput.getInput().trim()).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Category name can't be empty."),BA.ObjectToCharSequence(""),processBA);
 }else {
// The trimmed name is bound as a parameter, while the id is concatenated into the statement.
mostCurrent._starter._dbuserevent.ExecNonQuery2("INSERT INTO category(id, cat_name) VALUES("+BA.NumberToString(_inewcatid)+", ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_userinput.getInput().trim()}));
_inewcatid = (int) (_inewcatid+1);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("New category added."),anywheresoftware.b4a.keywords.Common.False);
_loadeventcategory();
 };
 };
return "";
}
public static String  _btncancel_click() throws Exception{
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
// Clearing main's _sreload here contrasts with the "ue" value _btnok_click leaves there after a
// save.
mostCurrent._main._sreload = "";
mostCurrent._activity.Finish();
return "";
}
/**
 * Renames the category whose id is in the spinner tag. The tag must be numeric, the row must
 * exist, and the trimmed new name must not be empty.
 */
public static String  _btneditcategory_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _userinput = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _currcategory = null;
int _cat_id = 0;
int _res = 0;
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._spncategory.getTag()))) { 
_cat_id = (int)(BA.ObjectToNumber(mostCurrent._spncategory.getTag()));
_currcategory = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_currcategory = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._dbuserevent.ExecQuery("SELECT cat_name FROM category WHERE id="+BA.NumberToString(_cat_id)));
if (_currcategory.getRowCount()>0) { 
_userinput = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_userinput.setInputType(_userinput.INPUT_TYPE_TEXT);
_currcategory.setPosition((int) (0));
_userinput.setInput(_currcategory.GetString("cat_name"));
// The cursor is closed before the modal dialog is shown, so it is not held open while the user
// types.
_currcategory.Close();
_res = _userinput.Show("Category Name:","Edit Category","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_res!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if ((_userinput.getInput().trim()).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Category name can't be empty."),BA.ObjectToCharSequence(""),processBA);
 }else {
mostCurrent._starter._dbuserevent.ExecNonQuery2("UPDATE category SET cat_name=? WHERE id="+BA.NumberToString(_cat_id),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{_userinput.getInput().trim()}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Category updated."),anywheresoftware.b4a.keywords.Common.False);
_loadeventcategory();
 };
 };
 }else {
_currcategory.Close();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Category not found."),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid category."),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
return "";
}
public static String  _btneventdate_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _userinput = null;
int _res = 0;
String[] _splitdate = null;
_userinput = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_userinput.setInputType(_userinput.INPUT_TYPE_TEXT);
_userinput.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
_userinput.setInput(_seventdatebs);
// The dialog starts with the current BS text and returns the button response once it is dismissed.
_res = _userinput.Show("Enter event date (yyyy/mm/dd):","Event Date","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_res!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
// Only text accepted by _isbsdate is stored. Splitting it on "/" turns "2080/5/3" into year 2080,
// month 5 and day 3.
if (mostCurrent._mydate._isbsdate(mostCurrent.activityBA,_userinput.getInput().trim())) { 
_seventdatebs = _userinput.getInput().trim();
_seventdatead = mostCurrent._mydate._bs2ad(mostCurrent.activityBA,_seventdatebs);
_splitdate = new String[(int) (2)];
java.util.Arrays.fill(_splitdate,"");
_splitdate = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_seventdatebs);
// Each part is parsed as a double and truncated to int, so "05" becomes 5.
_ieventyearbs = (int)(Double.parseDouble(_splitdate[(int) (0)]));
_ieventmonthbs = (int)(Double.parseDouble(_splitdate[(int) (1)]));
_ieventdaybs = (int)(Double.parseDouble(_splitdate[(int) (2)]));
mostCurrent._btneventdate.setText(BA.ObjectToCharSequence(mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,_seventdatebs)+"  -  "+_seventdatead));
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid event date."),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
 };
return "";
}
public static String  _btnnotificationtime_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog _tpick = null;
int _res = 0;
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
_tpick = new anywheresoftware.b4a.agraham.dialogs.InputDialog.TimeDialog();
// The dialog starts at the time shown on the button, parsed back with TimeParse. On OK the button
// takes the chosen time, which _btnok_click reads later.
_tpick.setTimeTicks(anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(mostCurrent._btnnotificationtime.getText()));
_res = _tpick.Show("Select time when you want to be notified.","Notification Time","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_res!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
mostCurrent._btnnotificationtime.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_tpick.getTimeTicks())));
 };
return "";
}
/**
 * Checks the title, notify choice and category, and computes the event and notify ticks. It then
 * inserts or updates the userevents row, marks main for reload and closes the screen.
 */
public static String  _btnok_click() throws Exception{
long _kseventepochtime = 0L;
long _ksnotifyat = 0;
int _no_of_days = 0;
int _ksnotify = 0;
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
if ((mostCurrent._edttitle.getText().trim()).equals("")) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Enter event title."),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
// A negative tag means no notify day was chosen. Tags are set by _init, _activity_create and item
// clicks.
if (mostCurrent._chknotification.getChecked() && BA.ObjectToNumber(mostCurrent._spnnotificationdate.getTag())<0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Select when to notify."),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
if (BA.ObjectToNumber(mostCurrent._spncategory.getTag())<0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Select event category."),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
// Event ticks come from parsing the AD date text with no time part.
_kseventepochtime = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_seventdatead);
_ksnotifyat = 0L;
_no_of_days = 0;
_ksnotify = 0;
if (mostCurrent._chknotification.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
_ksnotify = (int) (0);
// Without notification the row still gets a notifyat value: the event day at 6:00.
_ksnotifyat = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(_seventdatead,"6:00:00");
 }else {
_ksnotify = (int) (1);
_no_of_days = (int)(BA.ObjectToNumber(mostCurrent._spnnotificationdate.getTag()));
// The notify day is the event ticks minus n days, so n = 2 gives two days earlier. That day is
// formatted back to a date and combined with the time text on the button.
_ksnotifyat = anywheresoftware.b4a.keywords.Common.DateTime.DateTimeParse(anywheresoftware.b4a.keywords.Common.DateTime.Date((_kseventepochtime-_no_of_days*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay)),mostCurrent._btnnotificationtime.getText());
 };
// Ids -1 and -2 insert a new row with _ineweventid. Title and description are bound parameters,
// while numbers and tags are concatenated.
if (mostCurrent._main._ieventid==-1 || mostCurrent._main._ieventid==-2) { 
mostCurrent._starter._dbuserevent.ExecNonQuery2("INSERT INTO userevents (id, event_date, event_year, event_month, event_day, event_title, event_desc, event_color, event_cat_id, notify, notifyat) VALUES("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ineweventid))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_kseventepochtime))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ieventyearbs))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ieventmonthbs))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ieventdaybs))+", ?, ?, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._lbleventcolor.getTag())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._spncategory.getTag())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ksnotify))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ksnotifyat))+" )",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{mostCurrent._edttitle.getText(),mostCurrent._edtdescription.getText()}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("New event added"),anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._starter._dbuserevent.ExecNonQuery2("UPDATE userevents SET event_date="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_kseventepochtime))+", event_year="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ieventyearbs))+", event_month="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ieventmonthbs))+", event_day="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ieventdaybs))+", event_title=?, event_desc=?, event_color="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._lbleventcolor.getTag())+", event_cat_id="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",mostCurrent._spncategory.getTag())+", notify="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ksnotify))+", notifyat="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ksnotifyat))+" WHERE id="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._main._ieventid)),anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{mostCurrent._edttitle.getText(),mostCurrent._edtdescription.getText()}));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Event updated."),anywheresoftware.b4a.keywords.Common.False);
 };
_ineweventid = (int) (_ineweventid+1);
// Leaves "ue" in main._sreload for main to act on, while cancelling leaves it empty.
mostCurrent._main._sreload = "ue";
// When the screen was opened with id -2, main's selected BS day is reset to 0 after saving.
if (mostCurrent._main._ieventid==-2) { 
mostCurrent._main._iselbsday = (int) (0);};
mostCurrent._activity.Finish();
return "";
}
public static String  _chknotification_checkedchange(boolean _checked) throws Exception{
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
// Both notification controls follow the checkbox, so they are usable only while it is checked.
mostCurrent._spnnotificationdate.setEnabled(_checked);
mostCurrent._btnnotificationtime.setEnabled(_checked);
return "";
}
/**
 * Sets white button text and the default color swatch before _init and any stored event color
 * override it.
 */
public static String  _createlayout() throws Exception{
mostCurrent._btnok.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btncancel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btneventdate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btnnotificationtime.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btnaddcategory.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btneditcategory.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbleventcolor.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (162),(int) (232)));
return "";
}
public static String  _edtdescription_focuschanged(boolean _hasfocus) throws Exception{
// Hides the soft keyboard when the title or description loses focus and shows it for the field
// that gains focus. _edttitle_focuschanged below does the same.
if (_hasfocus==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
 }else {
mostCurrent._softkb.ShowKeyboard((android.view.View)(mostCurrent._edtdescription.getObject()));
 };
return "";
}
public static String  _edttitle_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
 }else {
mostCurrent._softkb.ShowKeyboard((android.view.View)(mostCurrent._edttitle.getObject()));
 };
return "";
}
/**
 * Resets all screen state before each activity_create. _arcatids gets 21 slots, indices 0 to 20.
 */
public static String  _globals() throws Exception{
mostCurrent._softkb = new anywheresoftware.b4a.objects.IME();
_inewcatid = 0;
_ineweventid = 0;
_ieventyearbs = 0;
_ieventmonthbs = 0;
_ieventdaybs = 0;
_seventdatebs = "";
_seventdatead = "";
_arcatids = new int[(int) (21)];
mostCurrent._btncancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnnotificationtime = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnok = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._chknotification = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._btnaddcategory = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btneditcategory = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbleventcolor = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._spncategory = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spnnotificationdate = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._edtdescription = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._edttitle = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbleventtitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btneventdate = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Fills the notify spinner with eight choices whose index equals the days before the event (0 for
 * the same day, 7 for seven days). It selects index 0 with tag 0, reads the next ids, loads
 * categories and sets the default color tag to index 3.
 */
public static String  _init() throws Exception{
mostCurrent._spnnotificationdate.Clear();
mostCurrent._spnnotificationdate.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Same day","Before 1 day","Before 2 days","Before 3 days","Before 4 days","Before 5 days","Before 6 days","Before 7 days"}));
mostCurrent._spnnotificationdate.setSelectedIndex((int) (0));
mostCurrent._spnnotificationdate.setTag((Object)(0));
_ineweventid = mostCurrent._mdlmain._getnewrecordid(mostCurrent.activityBA,"userevents");
_inewcatid = mostCurrent._mdlmain._getnewrecordid(mostCurrent.activityBA,"category");
_loadeventcategory();
mostCurrent._lbleventcolor.setTag((Object)(3));
return "";
}
/**
 * Empty handler. The color list result reaches the resumable sub below through WaitFor.
 */
public static void  _inputlist_result(int _result) throws Exception{
}
/**
 * Runs the color picker as a resumable sub started with a null parent. parent.mostCurrent is a
 * static field, so reading it through the null reference does not throw.
 */
public static void  _lbleventcolor_click() throws Exception{
ResumableSub_lblEventColor_Click rsub = new ResumableSub_lblEventColor_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine. Each resume call loops over the state cases until it returns. It pauses at state
 * 6 to wait for the list result and continues at state 11 when resumed with that result.
 */
public static class ResumableSub_lblEventColor_Click extends BA.ResumableSub {
public ResumableSub_lblEventColor_Click(np.com.nareshmdr.nepalicalendar.createuserevent parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.createuserevent parent;
int _iresult = 0;
int _idr = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_idr = 0;
if (true) break;

case 1:
this.state = 6;
// The list preselects the entry given by a numeric color tag, or -1 for none.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(parent.mostCurrent._lbleventcolor.getTag()))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_idr = (int)(BA.ObjectToNumber(parent.mostCurrent._lbleventcolor.getTag()));
 if (true) break;

case 5:
this.state = 6;
_idr = (int) (-1);
 if (true) break;

case 6:
this.state = 7;
// Shows main's color names and registers this sub for inputlist_result. State 11 is where resume
// continues, with result[0] holding the chosen index.
anywheresoftware.b4a.keywords.Common.InputListAsync(parent.mostCurrent._main._lsteventcolorname,BA.ObjectToCharSequence("Choose Event Color"),_idr,processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 7;
_iresult = (int)(result[0]);
_idr = _iresult;
if (true) break;

case 7:
this.state = 10;
// A cancelled list leaves the tag and color unchanged. Otherwise the index becomes the tag and
// picks the color from starter's array.
if (_idr!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._lbleventcolor.setTag((Object)(_idr));
parent.mostCurrent._lbleventcolor.setColor(parent.mostCurrent._starter._areventcolors[_idr]);
 if (true) break;

case 10:
// State -1 ends the sub, so any further resume returns at once.
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Rebuilds the category spinner ordered by name, recording each row's id at its position in
 * _arcatids. It reselects the row whose id matches the current tag, so tag 4 with rows of ids 2,
 * 4, 0 selects index 1.
 */
public static String  _loadeventcategory() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _currcategory = null;
int _lastupcatid = 0;
int _lastupcatindex = 0;
int _i = 0;
_currcategory = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_currcategory = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._dbuserevent.ExecQuery("SELECT * FROM category ORDER BY cat_name ASC"));
// With no rows, the spinner keeps its old contents and a message is shown.
if (_currcategory.getRowCount()<=0) { 
_currcategory.Close();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No category found."),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 };
_lastupcatid = 0;
_lastupcatindex = 0;
// A non-numeric tag is replaced by id 0 and written back to the tag.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._spncategory.getTag()))==anywheresoftware.b4a.keywords.Common.False) { 
_lastupcatid = (int) (0);
mostCurrent._spncategory.setTag((Object)(_lastupcatid));
 }else {
_lastupcatid = (int)(BA.ObjectToNumber(mostCurrent._spncategory.getTag()));
 };
mostCurrent._spncategory.Clear();
{
final int step19 = 1;
final int limit19 = (int) (_currcategory.getRowCount()-1);
for (_i = 0 ; (step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19); _i = ((int)(0 + _i + step19))  ) {
_currcategory.setPosition(_i);
_arcatids[_i] = _currcategory.GetInt("id");
// If no id matches, index 0 stays selected.
if (_arcatids[_i]==_lastupcatid) { 
_lastupcatindex = _i;};
mostCurrent._spncategory.Add(_currcategory.GetString("cat_name"));
 }
};
mostCurrent._spncategory.setSelectedIndex(_lastupcatindex);
_currcategory.Close();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _spncategory_itemclick(int _position,Object _value) throws Exception{
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
// Turns the clicked position into a category id through _arcatids, so the tag holds the id rather
// than the position.
mostCurrent._spncategory.setTag((Object)(_arcatids[_position]));
return "";
}
public static String  _spnnotificationdate_itemclick(int _position,Object _value) throws Exception{
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
// The tag holds the position, which equals the number of days before the event that _btnok_click
// subtracts.
mostCurrent._spnnotificationdate.setTag((Object)(_position));
return "";
}
}
