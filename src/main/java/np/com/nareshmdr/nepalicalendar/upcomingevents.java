/*
 * Implements the upcoming-events screen of the calendar app as an Android activity that forwards
 * its lifecycle, menu and key callbacks to a BA event dispatcher. The dispatcher raises named
 * events such as activity_create, activity_resume and activity_keypress, and the
 * underscore-prefixed static methods further down handle them. Setup runs in two stages: onCreate
 * installs an empty BALayout, then WaitForLayout waits until that layout has a size before
 * afterFirstLayout builds the views and raises activity_create. The screen shows today's date in a
 * header, three tabs for public, user and miscellaneous events, and a list filled from SQLite
 * cursors by _loadevents. The static mostCurrent field is shared by every callback and tells them
 * which instance is live.
 */
package np.com.nareshmdr.nepalicalendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class upcomingevents extends Activity implements B4AActivity{
	/**
	 * The instance that callbacks and posted runnables treat as live; onCreate and onResume set
	 * it, and onPause clears it unless dontPause is set.
	 */
	public static upcomingevents mostCurrent;
	/**
	 * Becomes true once WaitForLayout has run afterFirstLayout, so repeated posts of the runnable
	 * do nothing.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, then cleared after the first create, so it
	 * stays false for the rest of the process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide dispatcher; created only when it is still null, so every later instance reuses
	 * it together with the subs it loaded.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to a paused but not finishing instance; the next onCreate finishes it so only
     * one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but does not mark the dispatcher paused or
     * clear mostCurrent.
     */
    public static boolean dontPause;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First creation in the process: build the dispatcher on the application context, load its
        // handler subs from this class, and record the display density for later dip conversions.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.upcomingevents");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// A recreated instance finishes the older copy left in previousOne, but never itself.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (upcomingevents).");
				p.finish();
			}
		}
        // Keeps the dispatcher paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must be called before setContentView below, or Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clears the shared activity context so nothing dispatches to a context from an earlier
        // instance while this one is not laid out yet.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset for every new instance, because WaitForLayout checks this static flag.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // startFromActivity decides when the layout wait starts; only when it returns true is the
        // runnable posted here, after a 5 ms delay.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a real width, then fixes the layout params at the
	 * measured size so later percentage-based sizes stay stable.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// mostCurrent is null after a pause, and then there is no instance to finish setup
			// for.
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
	 * Runs once per instance after layout; it builds the activity-level BA, runs globals and
	 * activity_create, then raises the first activity_resume itself, since onResume posts nothing
	 * while activityBA is still null.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout wait was pending.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.upcomingevents");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering before views are created for this instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the create event carries the objects a remote runtime needs, and the
        // activity wrapper is then reinitialized for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "np.com.nareshmdr.nepalicalendar.upcomingevents", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals from the main module first, then this module's _globals,
        // which allocates the view wrappers that _activity_create uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (upcomingevents) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish this screen or start another one, so the resume step is
		// skipped when this instance is no longer current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (upcomingevents) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is reached by reflection so the call is only made on API 11 and
        // later; any failure is printed and ignored.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Builds the list lazily; items added before the menu is created are turned into real menu
	 * entries in onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // Enables the action bar home button only when an activity_actionbarhomeclick handler
            // exists; reflection keeps this from breaking on devices without an ActionBar.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Passing 1 to setShowAsAction places the item on the action bar when there is
                    // room, and only for items flagged addToBar.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the BA locale so they match sub names such as
			// mnuabout_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
     // This id is the only item id handled here; it raises activity_actionbarhomeclick, and every
     // other id goes to the default handling.
     if (item.getItemId() == 16908332) {
         processBA.raiseEvent(null, "activity_actionbarhomeclick");
         return true;
     }
     else
         return super.onOptionsItemSelected(item); 
}
@Override
public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // Always returns true so the menu is shown after the hook has had a chance to change it.
    super.onPrepareOptionsMenu(menu);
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
    /**
     * The focus event is raised only when a handler sub exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item, holding that item's lowercased event name; it raises name_click
	 * with the item title as the sender.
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
		return upcomingevents.class;
	}
    /**
     * Cached results of subExists, looked up on the first key event; null means not checked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is always consumed right away and its handler runs later
			// on the message queue; HandleKeyDelayed then decides whether to finish.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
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
	/**
	 * Raises activity_keypress; the handler returning true or nothing consumes the key, and
	 * returning false for Back finishes the activity by hand, because a deferred Back was already
	 * consumed.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// res is checked for null before being compared with true, so a missing result never
			// gets unboxed.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent means later calls to getIntent return the newest one.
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
		// Dismisses any open message box before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (upcomingevents) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (upcomingevents) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only paused is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference so a later onCreate has no instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Set before the post so that ResumeMessage's check matches this instance.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Resume is posted rather than raised directly so that it runs after the current lifecycle
        // callbacks return.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs; otherwise it does nothing.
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
            BA.LogInfo("** Activity (upcomingevents) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Passes the result on to the dispatcher's handling first; the hook receives only the
		// request and result codes, not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, with granted true when its result
        // is 0 (PERMISSION_GRANTED); both arrays are read at the same index.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }
    /**
     * Calls the main module's initializer by reflection on the app's package name; any failure,
     * such as a missing class or method, is rethrown as an unchecked RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            // process globals live in the main module
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * View wrappers for the layout; _globals assigns new wrappers, and they are used only after
 * LoadLayout in _activity_create.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _lvuserevents = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblevent = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltoday = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnltoday = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbleventtype = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmiscevents = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblpublicevent = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbluserevents = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltodayad = null;
/**
 * References to the app's other modules; _activity_create and _loadevents read colors, current
 * date values, settings and helper subs through them.
 */
public np.com.nareshmdr.nepalicalendar.main _main = null;
public np.com.nareshmdr.nepalicalendar.starter _starter = null;
public np.com.nareshmdr.nepalicalendar.forex _forex = null;
public np.com.nareshmdr.nepalicalendar.stockprice _stockprice = null;
public np.com.nareshmdr.nepalicalendar.userevents _userevents = null;
public np.com.nareshmdr.nepalicalendar.webbrowser _webbrowser = null;
public np.com.nareshmdr.nepalicalendar.mdlmain _mdlmain = null;
public np.com.nareshmdr.nepalicalendar.about _about = null;
public np.com.nareshmdr.nepalicalendar.createuserevent _createuserevent = null;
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
 * Selected tab: 0 public, 1 user, 2 miscellaneous; _activity_create sets it to -1 so that the
 * first _changeeventtype call is not skipped.
 */
public static short _icureventtype = 0;
/**
 * Seven weekday names, read at index DayOfWeek minus 1 (1 to 7), so Sunday is index 0.
 */
public static String[] _arbsdayname = null;
/**
 * Sixteen names, read at index tithi value minus 1, so stored tithi values must lie from 1 to 16.
 */
public static String[] _artithiname = null;
/**
 * Bar images read at index holiday value 0, 1 or 2, with index 1 also used for Saturdays.
 */
public static String[] _ardaytypecolorbar = null;
/**
 * Loads the layout, styles and positions every view in code, then selects the public tab, which
 * fills the list.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("upcomingevents",mostCurrent.activityBA);
// The item title is About and its event prefix is mnuAbout, so a tap reaches _mnuabout_click.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("About"),"mnuAbout");
mostCurrent._activity.setColor(mostCurrent._starter._icolorbg2);
// Row template: a thin color bar bitmap on the left, with a small first line above a larger second
// line.
mostCurrent._lvuserevents.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setTextSize((float) (14));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setTextColor(mostCurrent._starter._icolortext2);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setEllipsize("END");
// This gravity is replaced a few lines below by CENTER_VERTICAL.
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (16));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setTextColor(mostCurrent._starter._icolortext1);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setEllipsize("END");
 // item layout: color bar on the left, two labels beside it
int _mpad = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
int _tpad = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
// Label width is 100%x minus 17dip (5 left margin, 5 bar, 5 gap, 2 spare); at density 1 on a
// 360-pixel-wide screen that is 343 pixels.
int _mlblwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-(_mpad+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// With a 60dip row this gives 56dip of usable height; it is also the height of the color bar.
int _mlblheight = (int) (mostCurrent._lvuserevents.getTwoLinesAndBitmap().getItemHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().ImageView.SetLayout(_mpad,_tpad,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),_mlblheight);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setTop(_tpad);
// The first line is 56-32 = 24dip tall at top 2dip; the second line starts at 2+24+5 = 31dip and
// is 56-35 = 21dip tall.
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setHeight((int) (_mlblheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))));
// Left edge is bar left plus bar width plus 5dip, which is 15dip.
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setLeft((int) (mostCurrent._lvuserevents.getTwoLinesAndBitmap().ImageView.getLeft()+mostCurrent._lvuserevents.getTwoLinesAndBitmap().ImageView.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setWidth(_mlblwidth);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setTop((int) (mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.getTop()+mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setHeight((int) (_mlblheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35))));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setLeft(mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.getLeft());
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setWidth(_mlblwidth);
// Header panel is 205dip tall; its labels are stacked at 0-50, 50-80, 80-140 and 140-210dip, and
// the tabs lie over the last band at 165-205dip.
mostCurrent._pnltoday.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (205)));
mostCurrent._lbltoday.SetLayout((int) (0),(int) (0),mostCurrent._pnltoday.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._lbltodayad.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),mostCurrent._pnltoday.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent._lblevent.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),mostCurrent._pnltoday.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._lbleventtype.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (140)),mostCurrent._pnltoday.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70)));
 // width of each of the three event type tabs
int _itabwidth = (int) (mostCurrent._pnltoday.getWidth()/(double)3-2);
mostCurrent._lbleventtype.setColor(mostCurrent._starter._icolorbg2);
mostCurrent._lbleventtype.setTextColor(mostCurrent._starter._icolortext1);
mostCurrent._lblpublicevent.SetLayout((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (165)),_itabwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
mostCurrent._lbluserevents.SetLayout((int) (mostCurrent._lblpublicevent.getLeft()+mostCurrent._lblpublicevent.getWidth()+1),mostCurrent._lblpublicevent.getTop(),_itabwidth,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// The misc tab's width comes from what is left, so the three tabs reach close to the right edge
// despite rounding.
mostCurrent._lblmiscevents.SetLayout((int) (mostCurrent._lbluserevents.getLeft()+mostCurrent._lbluserevents.getWidth()+1),mostCurrent._lblpublicevent.getTop(),(int) (mostCurrent._pnltoday.getWidth()-(_itabwidth*2+4)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// The list starts 5dip below the panel and fills the screen height minus the panel and 10dip.
mostCurrent._lvuserevents.SetLayout((int) (0),(int) (mostCurrent._pnltoday.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._pnltoday.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
 // force the first ChangeEventType call to load the public events
_icureventtype = (short) (-1);
_changeeventtype((short) (0));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Does nothing when the requested tab is already selected; otherwise it colors the chosen tab
 * green with white text and the other two with theme colors, loads that type's events for the
 * current BS date, and stores the new type.
 */
public static String  _changeeventtype(short _ieventtype) throws Exception{
if (_ieventtype==_icureventtype) { 
return "";}
// Values other than 0, 1 and 2 color nothing and load nothing, but they are still stored in
// _icureventtype below.
if (_ieventtype==0) { 
mostCurrent._lblpublicevent.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (128),(int) (0)));
mostCurrent._lbluserevents.setColor(mostCurrent._starter._icolorbg3);
mostCurrent._lblmiscevents.setColor(mostCurrent._starter._icolorbg3);
mostCurrent._lblpublicevent.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lbluserevents.setTextColor(mostCurrent._starter._icolortext1);
mostCurrent._lblmiscevents.setTextColor(mostCurrent._starter._icolortext1);
_loadevents(mostCurrent._starter._icurbsyear,mostCurrent._starter._icurbsmonth,mostCurrent._starter._icurbsday,_ieventtype);
}else if (_ieventtype==1) { 
mostCurrent._lblpublicevent.setColor(mostCurrent._starter._icolorbg3);
mostCurrent._lbluserevents.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (128),(int) (0)));
mostCurrent._lblmiscevents.setColor(mostCurrent._starter._icolorbg3);
mostCurrent._lblpublicevent.setTextColor(mostCurrent._starter._icolortext1);
mostCurrent._lbluserevents.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._lblmiscevents.setTextColor(mostCurrent._starter._icolortext1);
_loadevents(mostCurrent._starter._icurbsyear,mostCurrent._starter._icurbsmonth,mostCurrent._starter._icurbsday,_ieventtype);
}else if (_ieventtype==2) { 
mostCurrent._lblpublicevent.setColor(mostCurrent._starter._icolorbg3);
mostCurrent._lbluserevents.setColor(mostCurrent._starter._icolorbg3);
mostCurrent._lblmiscevents.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (128),(int) (0)));
mostCurrent._lblpublicevent.setTextColor(mostCurrent._starter._icolortext1);
mostCurrent._lbluserevents.setTextColor(mostCurrent._starter._icolortext1);
mostCurrent._lblmiscevents.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_loadevents(mostCurrent._starter._icurbsyear,mostCurrent._starter._icurbsmonth,mostCurrent._starter._icurbsday,_ieventtype);
};
_icureventtype = _ieventtype;
return "";
}
/**
 * Raised through initializeGlobals before activity_create on every create, so the arrays and
 * wrappers are rebuilt for each new instance.
 */
public static String  _globals() throws Exception{
_icureventtype = (short) (0);
_arbsdayname = new String[]{"\u0906\u0907\u0924","\u0938\u094b\u092e","\u092e\u0902\u0917\u0932","\u092c\u0941\u0927","\u092c\u093f\u0939\u093f","\u0936\u0941\u0915\u094d\u0930","\u0936\u0928\u093f"};
_artithiname = new String[]{"\u092a\u094d\u0930\u0924\u093f\u092a\u0926\u093e","\u0926\u094d\u0935\u093f\u0924\u0940\u092f\u093e","\u0924\u0943\u0924\u0940\u092f\u093e","\u091a\u0924\u0941\u0930\u094d\u0925\u0940","\u092a\u091e\u094d\u091a\u092e\u0940","\u0937\u0937\u094d\u0920\u0940","\u0938\u092a\u094d\u0924\u092e\u0940","\u0905\u0937\u094d\u091f\u092e\u0940","\u0928\u0935\u092e\u0940","\u0926\u0936\u092e\u0940","\u090f\u0915\u093e\u0926\u0936\u0940","\u0926\u094d\u0935\u093e\u0926\u0936\u0940","\u0924\u094d\u0930\u092f\u094b\u0926\u0936\u0940","\u091a\u0924\u0941\u0930\u094d\u0926\u0936\u0940","\u092a\u0942\u0930\u094d\u0923\u093f\u092e\u093e","\u0914\u0902\u0938\u0940"};
_ardaytypecolorbar = new String[]{"bar-gray.png","bar-red.png","bar-orange.png"};
mostCurrent._lvuserevents = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._lblevent = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltoday = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._pnltoday = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lbleventtype = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmiscevents = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblpublicevent = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbluserevents = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltodayad = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Each tab label maps to a fixed type: public 0, user 1, misc 2.
 */
public static String  _lblmiscevents_click() throws Exception{
_changeeventtype((short) (2));
return "";
}
public static String  _lblpublicevent_click() throws Exception{
_changeeventtype((short) (0));
return "";
}
public static String  _lbluserevents_click() throws Exception{
_changeeventtype((short) (1));
return "";
}
/**
 * Fills the header with the given BS date and today's weekday, sets the tithi line, then lists the
 * events of the chosen type from the given month to the end of that year. Rows from earlier days
 * of the current month are skipped.
 */
public static String  _loadevents(int _icurbsyear,int _icurbsmonth,int _icurbsday,int _ieventtype) throws Exception{
SQL.CursorWrapper _crsevents = null;
SQL.CursorWrapper _crstithi = null;
CSBuilder _csbevent = null;
CSBuilder _csbeventtitle = null;
String _sprevdateformat = "";
String _slistdateformat = "";
int _crsrow = 0;
int _icurmonth = 0;
int _icurday = 0;
boolean _beventavailable = false;
String _sdate = "";
int _iweekday = 0;
String _sadate = "";
String _sremdays = "";
int _iremdays = 0;
// The weekday comes from today's clock, not from the arguments, so the header only matches when
// the arguments are today's date.
mostCurrent._lbltoday.setText(BA.ObjectToCharSequence(mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_icurbsyear))+" "+BA.ObjectToString(mostCurrent._main._lstbsmonth.Get((int) (_icurbsmonth-1)))+" "+mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_icurbsday))+" गते "+_arbsdayname[(int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())-1)]+"बार"));
// The global date format is saved, changed for the AD conversion, and restored afterwards, because
// other code shares it.
_sprevdateformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MMM dd, yyyy");
try {
mostCurrent._lbltodayad.setText(BA.ObjectToCharSequence(mostCurrent._mydate._bs2ad(mostCurrent.activityBA,BA.NumberToString(_icurbsyear)+"/"+BA.NumberToString(_icurbsmonth)+"/"+BA.NumberToString(_icurbsday))+", "+mostCurrent._starter._araddayname[(int) (anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())-1)]));
 } 
       catch (Exception e31) {
			// If the conversion fails, the error is logged and the AD label keeps its old text;
			// the format is still restored below.
			processBA.setLastException(e31);Common.LogImpl("55701641",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_sprevdateformat);
// Public events need the public database file, and misc events need an initialized misc database;
// without them one disabled placeholder row is shown and nothing else is loaded. User events have
// no such check.
if (_ieventtype==0 && mostCurrent._starter._ispedbexists==anywheresoftware.b4a.keywords.Common.False || _ieventtype==2 && mostCurrent._starter._dbmiscevent.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lvuserevents.Clear();
mostCurrent._lblevent.setText(BA.ObjectToCharSequence(""));
mostCurrent._lvuserevents.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("(No events data found.)"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter._areventcolorbar[(int) (0)]).getObject()));
mostCurrent._lvuserevents.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
 };
_crsevents = new SQL.CursorWrapper();
_crstithi = new SQL.CursorWrapper();
// Looks up the given day in the tithi table, joined with any public event on the same day; the
// line stays empty when no tithi row exists.
if (mostCurrent._starter._ispedbexists) { 
_crstithi.setObject((android.database.Cursor)(mostCurrent._starter._dbpubevent.ExecQuery("SELECT tithi.*, events.event_title, events.holiday FROM tithi LEFT JOIN events ON tithi.event_year = events.event_year AND tithi.event_month = events.event_month AND tithi.event_day = events.event_day WHERE tithi.event_year = "+BA.NumberToString(_icurbsyear)+" AND tithi.event_month = "+BA.NumberToString(_icurbsmonth)+" AND tithi.event_day = "+BA.NumberToString(_icurbsday))));
if (_crstithi.getRowCount()<=0) { 
mostCurrent._lblevent.setText(BA.ObjectToCharSequence(""));
 }else {
_crstithi.setPosition((int) (0));
if (_crstithi.GetString("event_title")== null) { 
// The tithi column is parsed as a number, so a value of 15 selects index 14 of _artithiname.
mostCurrent._lblevent.setText(BA.ObjectToCharSequence(_artithiname[(int) ((double)(Double.parseDouble(_crstithi.GetString("tithi")))-1)]));
 }else {
mostCurrent._lblevent.setText(BA.ObjectToCharSequence(_crstithi.GetString("event_title")+" / "+_artithiname[(int) ((double)(Double.parseDouble(_crstithi.GetString("tithi")))-1)]));
 };
 };
_crstithi.Close();
 };
// All three queries keep the current year and months from the current one on, ordered by month
// then day; days already past are filtered in the loop.
if (_ieventtype==0) { 
_crsevents.setObject((android.database.Cursor)(mostCurrent._starter._dbpubevent.ExecQuery("SELECT event_year, event_month, event_day, event_title, holiday FROM events WHERE event_year = "+BA.NumberToString(_icurbsyear)+" AND event_month >= "+BA.NumberToString(_icurbsmonth)+" ORDER BY event_month, event_day")));
 }else if(_ieventtype==1) { 
_crsevents.setObject((android.database.Cursor)(mostCurrent._starter._dbuserevent.ExecQuery("SELECT event_year, event_month, event_day, event_title, event_color FROM userevents WHERE event_year = "+BA.NumberToString(_icurbsyear)+" AND event_month >= "+BA.NumberToString(_icurbsmonth)+" ORDER BY event_month, event_day")));
 }else if(_ieventtype==2) { 
_crsevents.setObject((android.database.Cursor)(mostCurrent._starter._dbmiscevent.ExecQuery("SELECT category.cat_name, category.cat_color, events.event_year, events.event_month, events.event_day, events.event_title FROM events INNER JOIN category ON category.id = events.event_cat_id WHERE category.suspended = 0 AND events.event_year = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_icurbsyear))+" AND events.event_month >= "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_icurbsmonth))+" ORDER BY event_month, event_day")));
 };
mostCurrent._lvuserevents.Clear();
// An empty result shows a disabled placeholder and returns; the date format has not been changed
// yet on this path, so nothing needs restoring.
if (_crsevents.getRowCount()<=0) { 
mostCurrent._lvuserevents.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("(No upcoming events found.)"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter._areventcolorbar[(int) (0)]).getObject()));
mostCurrent._lvuserevents.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_crsevents.Close();
return "";
 }else {
mostCurrent._lvuserevents.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
_csbevent = new CSBuilder();
_csbeventtitle = new CSBuilder();
// The format in effect here is the one DateParse uses below to read the converted AD date.
_slistdateformat = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
if (mostCurrent._main._showaddate) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MMM dd, yyyy");
 };
 // _icurday holds the cumulative day count at the start of _icurmonth
{
final int step37 = 1;
final int limit37 = (int) (_crsevents.getRowCount()-1);
for (_crsrow = (int) (0) ; (step37 > 0 && _crsrow <= limit37) || (step37 < 0 && _crsrow >= limit37); _crsrow = ((int)(0 + _crsrow + step37)) ) {
_crsevents.setPosition(_crsrow);
// The cumulative day count is recomputed only when the month changes, which relies on the ORDER BY
// grouping rows by month.
if (_icurmonth!=_crsevents.GetInt("event_month")) { 
_icurmonth = _crsevents.GetInt("event_month");
_icurday = mostCurrent._mydate._getcumdays(mostCurrent.activityBA,_icurbsyear,_icurmonth,(int) (1));
 };
 // skip events already past in the current month
if (_crsevents.GetInt("event_month")==_icurbsmonth && _crsevents.GetInt("event_day")<_icurbsday) { 
continue;
 };
// Rows whose date cannot be converted are logged and left out of the list.
try {
_sdate = mostCurrent._mydate._bs2ad(mostCurrent.activityBA,BA.NumberToString(_crsevents.GetInt("event_year"))+"/"+BA.NumberToString(_crsevents.GetInt("event_month"))+"/"+BA.NumberToString(_crsevents.GetInt("event_day")));
 } 
       catch (Exception e56) {
			processBA.setLastException(e56);Common.LogImpl("55701728",anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),0);
continue;
 };
// DateTime.GetDayOfWeek returns 1 for Sunday through 7 for Saturday.
_iweekday = anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_sdate));
if (mostCurrent._main._showaddate) { 
_sadate = "   ("+_sdate+")";}
else {
_sadate = "";};
if (mostCurrent._main._showremainingdays) { 
// Days left are the count at the start of the event month minus today's count plus event day minus
// 1; with 120 and 100 and event day 5 that gives 24, and 0 is shown as today.
_iremdays = (int) (_icurday-mostCurrent._starter._icurdatecumdays+_crsevents.GetInt("event_day")-1);
if (_iremdays==0) { 
_sremdays = " -  (आज)";}
else {
_sremdays = " -  ("+mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_iremdays))+" दिन बाँकी)";};
 }else {
_sremdays = "";
 };
// Both builders are reset for every row so that no styling carries over from the previous event.
_csbevent.Initialize();
_csbeventtitle.Initialize();
 // Saturdays are shown in red
if (_iweekday==7) { 
_csbevent.Color(mostCurrent._starter._icolorred).Append(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._main._lstbsmonth.Get((int) (_crsevents.GetInt("event_month")-1)))+" "+mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_crsevents.GetInt("event_day")))+" गते "+mostCurrent._starter._arbsdayname[(int) (_iweekday-1)]+"बार"+_sadate)).Pop();
 }else {
_csbevent.Append(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._main._lstbsmonth.Get((int) (_crsevents.GetInt("event_month")-1)))+" "+mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_crsevents.GetInt("event_day")))+" गते "+mostCurrent._starter._arbsdayname[(int) (_iweekday-1)]+"बार"+_sadate));
 };
_csbevent.Append(BA.ObjectToCharSequence(_sremdays));
if (_ieventtype==0) { // Public Event
// Holiday 1 rebuilds the date line in red and colors the title red as well.
if (_crsevents.GetInt("holiday")==1) { 
_csbevent.Initialize();
_csbevent.Color(mostCurrent._starter._icolorred).Append(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._main._lstbsmonth.Get((int) (_crsevents.GetInt("event_month")-1)))+" "+mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_crsevents.GetInt("event_day")))+" गते "+mostCurrent._starter._arbsdayname[(int) (_iweekday-1)]+"बार"+_sadate)).Pop();
_csbevent.Append(BA.ObjectToCharSequence(_sremdays));
_csbeventtitle.Color(mostCurrent._starter._icolorred).Append(BA.ObjectToCharSequence(_crsevents.GetString("event_title"))).Pop();
 }else if(_crsevents.GetInt("holiday")==2) { 
// Holiday 2 uses a fixed ARGB color for the title, but keeps a Saturday's red date line.
if (_iweekday!=7) { 
_csbevent.Initialize();
_csbevent.Color((int) (0xffff8800)).Append(BA.ObjectToCharSequence(BA.ObjectToString(mostCurrent._main._lstbsmonth.Get((int) (_crsevents.GetInt("event_month")-1)))+" "+mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_crsevents.GetInt("event_day")))+" गते "+mostCurrent._starter._arbsdayname[(int) (_iweekday-1)]+"बार"+_sadate)).Pop();
_csbevent.Append(BA.ObjectToCharSequence(_sremdays));
 };
_csbeventtitle.Color((int) (0xffff8800)).Append(BA.ObjectToCharSequence(_crsevents.GetString("event_title"))).Pop();
 }else {
_csbeventtitle.Append(BA.ObjectToCharSequence(_crsevents.GetString("event_title")));
 };
// Saturdays always get the bar at index 1; other days read the bar at the holiday value, which
// must be 0, 1 or 2.
if (_iweekday==7) { 
// The title text is also stored as the item value, which the list returns on click.
mostCurrent._lvuserevents.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_csbevent.getObject()),BA.ObjectToCharSequence(_csbeventtitle.getObject()),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ardaytypecolorbar[(int) (1)]).getObject()),_csbeventtitle.getObject());
 }else {
mostCurrent._lvuserevents.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_csbevent.getObject()),BA.ObjectToCharSequence(_csbeventtitle.getObject()),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_ardaytypecolorbar[_crsevents.GetInt("holiday")]).getObject()),_csbeventtitle.getObject());
 };
 }else if(_ieventtype==1) { 
_csbeventtitle.Append(BA.ObjectToCharSequence(_crsevents.GetString("event_title")));
// User and misc rows take their bar from the starter's color bar array, indexed by the stored
// color value.
mostCurrent._lvuserevents.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_csbevent.getObject()),BA.ObjectToCharSequence(_csbeventtitle.getObject()),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter._areventcolorbar[_crsevents.GetInt("event_color")]).getObject()),_csbeventtitle.getObject());
 }else if(_ieventtype==2) { 
_csbeventtitle.Append(BA.ObjectToCharSequence(_crsevents.GetString("event_title")));
mostCurrent._lvuserevents.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_csbevent.getObject()),BA.ObjectToCharSequence(_csbeventtitle.getObject()),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter._areventcolorbar[_crsevents.GetInt("cat_color")]).getObject()),_csbeventtitle.getObject());
 };
_beventavailable = anywheresoftware.b4a.keywords.Common.True;
 }
};
// Rows existed but every one was skipped, so the placeholder is shown; the list format is restored
// before returning.
if (_beventavailable==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lvuserevents.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("(No upcoming events found.)"),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter._areventcolorbar[(int) (0)]).getObject()));
mostCurrent._lvuserevents.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._main._showaddate) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_slistdateformat);
 };
_crsevents.Close();
return "";
 };
if (mostCurrent._main._showaddate) { 
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_slistdateformat);
 };
_crsevents.Close();
return "";
}
public static String  _lvuserevents_itemclick(int _position,Object _value) throws Exception{
// Shows the clicked row's stored value, which is the event title, in an async message box with no
// title.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._lvuserevents.GetItem(_position)),BA.ObjectToCharSequence(""),processBA);
return "";
}
public static String  _mnuabout_click() throws Exception{
mostCurrent._activity.CloseMenu();
mostCurrent._mdlmain._showabout(mostCurrent.activityBA);
return "";
}
public static String  _mnudonate_click() throws Exception{
mostCurrent._activity.CloseMenu();
mostCurrent._mdlmain._showdonatemsg(mostCurrent.activityBA);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Loads the chosen type directly, without recoloring the tabs or updating _icureventtype, so a
 * later tab click for that same type is not skipped.
 */
public static String  _spneventtype_itemclick(int _position,Object _value) throws Exception{
if (_position==0) { 
_loadevents(mostCurrent._starter._icurbsyear,mostCurrent._starter._icurbsmonth,mostCurrent._starter._icurbsday,(int) (0));}
else {
if (_position==1) { 
_loadevents(mostCurrent._starter._icurbsyear,mostCurrent._starter._icurbsmonth,mostCurrent._starter._icurbsday,(int) (1));}
else {
if (_position==2) { 
_loadevents(mostCurrent._starter._icurbsyear,mostCurrent._starter._icurbsmonth,mostCurrent._starter._icurbsday,(int) (2));}}}
;
return "";
}
}
