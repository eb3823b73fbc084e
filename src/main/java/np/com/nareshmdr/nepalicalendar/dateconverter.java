/*
 * An Android activity for a screen with two panels: one converts dates between the BS and AD
 * calendars, and the other calculates an age, the gap between two BS dates, or a BS date moved by
 * an interval. The lifecycle methods keep a process-wide BA and a per-instance BA. They wait for
 * the first layout pass and then raise the B4A events globals, activity_create and
 * activity_resume, which reach the static underscore handlers. Those handlers work through the
 * static mostCurrent instance, so they assume a live current activity. Picker buttons open an
 * input list through ResumableSub_LoadList2Text, which stores the chosen item's index in the
 * button tag and its text in the label. The conversion and calculation handlers read those tags
 * and texts, build year/month/day strings, and call the mydate and mdlmain helpers to convert and
 * format the result.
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

public class dateconverter extends Activity implements B4AActivity{
	/**
	 * Instance that currently owns the screen. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. Every static event handler below reaches its views through it, so
	 * handlers must only run while it is non-null.
	 */
	public static dateconverter mostCurrent;
	/**
	 * Becomes true once WaitForLayout sees a non-zero layout width. It is reset on each onCreate,
	 * so each new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised in this process, and is passed to
	 * that event as its firstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide event dispatcher. The first onCreate builds it, and later instances reuse it,
	 * so the event subs are loaded only once per process.
	 */
	public static BA processBA;
    /**
     * Per-instance dispatcher tied to the layout. It stays null until afterFirstLayout runs, and
     * onResume relies on that null to tell a fresh creation from a return to the screen.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and read only when the options menu is built.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * that instance if it is still alive and differs from the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but does not mark the activity paused and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Placeholder text written back to lblresult whenever an input of the calculator changes, so
     * an old result never stays next to edited inputs; _globals assigns its value.
     */
    public static String _sresulttext = "";

    /**
     * The view wrapper fields below stay null until _globals gives each a new wrapper, which
     * happens before activity_create lays them out.
     */
    public Common __c = null;
    public LabelWrapper _lbltitle = null;
    public PanelWrapper _pnltopbar = null;
    public ButtonWrapper _btnclose = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rbtndateconverter = null;
    public CompoundButtonWrapper.RadioButtonWrapper _rbtndatecalculator = null;
    public PanelWrapper _pnldateconverter = null;
    public PanelWrapper _pnlbs2ad = null;
    public PanelWrapper _pnlad2bs = null;
    public LabelWrapper _lblbs2adtitle = null;
    public LabelWrapper _lblad2bstitle = null;
    public ButtonWrapper _btnad2bs = null;
    public ButtonWrapper _btnbs2ad = null;
    public ButtonWrapper _btnadday = null;
    public ButtonWrapper _btnadmonth = null;
    public ButtonWrapper _btnadyear = null;
    public ButtonWrapper _btnbsday = null;
    public ButtonWrapper _btnbsmonth = null;
    public ButtonWrapper _btnbsyear = null;
    public LabelWrapper _lbladdate = null;
    public LabelWrapper _lblbsdate = null;
    public ImageViewWrapper _imgad = null;
    public ImageViewWrapper _imgad2 = null;
    public ImageViewWrapper _imgbs = null;
    public ImageViewWrapper _imgbs2 = null;
    public PanelWrapper _pnldatecalc = null;
    public ButtonWrapper _btncalculate = null;
    public LabelWrapper _lblresult = null;
    public ButtonWrapper _btnyear1 = null;
    public ButtonWrapper _btnmonth1 = null;
    public ButtonWrapper _btnday1 = null;
    public LabelWrapper _lbldate1 = null;
    public LabelWrapper _label1 = null;
    public ButtonWrapper _btnyear2 = null;
    public ButtonWrapper _btnmonth2 = null;
    public ButtonWrapper _btnday2 = null;
    public LabelWrapper _lbldate2 = null;
    public SpinnerWrapper _spnaddsubtract = null;
    public EditTextWrapper _edtyears = null;
    public EditTextWrapper _edtmonths = null;
    public EditTextWrapper _edtdays = null;
    public SpinnerWrapper _spncalcmode = null;
    public LabelWrapper _label4 = null;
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
    public developer _developer = null;
    public firebasemessaging _firebasemessaging = null;
    public goldsilver _goldsilver = null;
    public mydate _mydate = null;
    public news _news = null;
    public rcvrdatewidget _rcvrdatewidget = null;
    public rcvrusereventwidget _rcvrusereventwidget = null;
    public unitconverter _unitconverter = null;
    public httputils2service _httputils2service = null;

/**
 * Finishes any lingering older instance, builds the layout root, and defers the rest of creation
 * until the layout has a real size.
 */
@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // Only the first creation in the process builds processBA, loads the event subs and
        // records the display density for dip conversion; later creations reuse it and instead
        // finish a still-alive earlier instance.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.dateconverter");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The identity check stops an instance from finishing itself when it is the one
			// referenced.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (dateconverter).");
				p.finish();
			}
		}
        // The activity is reported as paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires window features to be requested before setContentView, so this must
        // come before the content view is set.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Drops the shared reference to the previous instance's BA so nothing uses it before
		// afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout poll is posted here only when startFromActivity returns true.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a non-zero width, then pins the layout
	 * params to the measured size and continues creation; it stops early if creation already ran
	 * or no instance is current.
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
			// Fixing the params to the measured pixels gives later percentage and dip layout calls
			// a stable parent size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second stage of creation: builds the activity BA and wrapper, runs the globals and
	 * activity_create events, then resumes. It returns if another instance became current while it
	 * waited.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.dateconverter");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before the layout file creates views for this instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "np.com.nareshmdr.nepalicalendar.dateconverter", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must be set before activity_create, because _activity_create works on the view
        // fields that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (dateconverter) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create runs user code that can pause or replace this instance; resuming is
		// skipped when it is no longer current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (dateconverter) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the menu is rebuilt through reflection, so items added during
        // activity_create, such as the About item, show up.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
	            e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects menu items registered by handlers; onCreateOptionsMenu turns them into real menu
	 * entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the options menu from the collected items unless a hook handles it first. It returns
	 * false, so no menu is shown, when no item was added.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for its click exists; both
            // calls go through reflection and any failure is only printed.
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
			// Each item raises its lowercased event name plus _click, so an item registered as
			// "mnuAbout" raises mnuabout_click, which _mnuabout_click handles.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
            
		}

		
		return true;
	}   
 /**
  * The action bar home button is turned into the activity_actionbarhomeclick event and consumed;
  * other items fall through to the platform.
  */
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
		processBA.raiseEvent(null, "activity_actionbarhomeclick");
		return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
/**
 * Lets a hook adjust the menu before display and always allows it to be shown.
 */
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
/**
 * Forwards focus changes only when a handler for them exists.
 */
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Click listener bound to one menu item's event name; it raises the event with the item title
	 * as sender and always consumes the click.
	 */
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
		return dateconverter.class;
	}
    /**
     * Whether the key handlers exist is looked up on the first key event and cached for later
     * ones.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * A hook can consume the key first. With an activity_keypress handler present, Back on API 18
	 * and later is consumed at once and handled on a later message, while other keys are handled
	 * synchronously and passed to the platform only if the handler declined them.
	 */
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
	/**
	 * Runs the keypress handler for one key code, either directly or as a posted message for Back.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the handler consumes the key. A false result on Back finishes
		 * the activity, and a false result on any other key returns false so onKeyDown passes it
		 * on.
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
    /**
     * Same lookup and consume rule as onKeyDown for activity_keyup, without the delayed path.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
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
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Storing the intent makes later getIntent calls return the newest one instead of the
		// launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing before creation has finished or for a non-current instance. Otherwise it
     * dismisses message boxes, raises activity_pause with isFinishing as userClosed, and unless
     * dontPause is set marks the activity paused and clears mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (dateconverter) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (dateconverter) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only going to the background is remembered, so a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears the remembered instance so onCreate will not try to finish a destroyed activity.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Makes this the current instance. On a fresh creation activityBA is still null, so only
     * afterFirstLayout raises the resume event; otherwise a ResumeMessage raises it on a later
     * message.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume event that holds its activity weakly and fires only if that activity is still
     * the current one when the message runs, so a resume that has been overtaken by another pause
     * or instance is dropped.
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
            BA.LogInfo("** Activity (dateconverter) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Passes activity results to the BA; the hook receives only the request and result codes, not
	 * the data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, with its name and a flag that is
     * true when its result equals 0, Android's PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * The main module's class is found by appending ".main" to the package name; any reflection
 * failure is rethrown unchecked, which stops creation.
 */
public static void initializeProcessGlobals() {
		try {
            // Process globals of all modules are initialized by the main module.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}

/**
 * Loads the layout file and adds the About menu item, then positions the views in code: a 50dip
 * top bar across the full width, the close button at its right end, and the two mode panels
 * stacked below the radio buttons. For example, at 1080 px width and density 3, the close button's
 * left edge is 1080 - 150 = 930 px.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("dateconverter",mostCurrent.activityBA);
mostCurrent._activity.setColor(Colors.RGB(235,235,235));
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("About"),"mnuAbout");
mostCurrent._pnltopbar.SetLayout(0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(50));
mostCurrent._lbltitle.SetLayout(0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(50));
mostCurrent._btnclose.SetLayout(Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(50),0,Common.DipToCurrent(50),Common.DipToCurrent(50));
mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("    Date Converter & Calculator"));
// Both radio buttons sit 10dip under the top bar on the same row; the converter panel starts 10dip
// below them.
mostCurrent._rbtndateconverter.setTop(mostCurrent._pnltopbar.getHeight()+Common.DipToCurrent(10));
mostCurrent._rbtndatecalculator.setTop(mostCurrent._rbtndateconverter.getTop());
mostCurrent._pnldateconverter.SetLayout(0,mostCurrent._rbtndateconverter.getTop()+mostCurrent._rbtndateconverter.getHeight()+Common.DipToCurrent(10),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
// Inside the converter panel, the BS-to-AD block sits at the top and the AD-to-BS block directly
// under it, each keeping the height it was given in the layout file.
mostCurrent._pnlbs2ad.SetLayout(0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),mostCurrent._pnlbs2ad.getHeight());
mostCurrent._pnlad2bs.SetLayout(0,mostCurrent._pnlbs2ad.getHeight(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),mostCurrent._pnlad2bs.getHeight());
mostCurrent._lblbs2adtitle.setWidth(Common.PerXToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._lblad2bstitle.setWidth(Common.PerXToCurrent(100.0F,mostCurrent.activityBA));
// Each calendar icon is 20x20 dip, placed 12dip from the left and 6dip below the top of the picker
// or result row it marks.
mostCurrent._imgbs.SetLayout(Common.DipToCurrent(12),mostCurrent._btnbsyear.getTop()+Common.DipToCurrent(6),Common.DipToCurrent(20),Common.DipToCurrent(20));
mostCurrent._imgad.SetLayout(Common.DipToCurrent(12),mostCurrent._lbladdate.getTop()+Common.DipToCurrent(6),Common.DipToCurrent(20),Common.DipToCurrent(20));
mostCurrent._imgad2.SetLayout(Common.DipToCurrent(12),mostCurrent._btnadyear.getTop()+Common.DipToCurrent(6),Common.DipToCurrent(20),Common.DipToCurrent(20));
mostCurrent._imgbs2.SetLayout(Common.DipToCurrent(12),mostCurrent._lblbsdate.getTop()+Common.DipToCurrent(6),Common.DipToCurrent(20),Common.DipToCurrent(20));
mostCurrent._imgbs.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"calendar-bs.png").getObject());
mostCurrent._imgbs2.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"calendar-bs.png").getObject());
mostCurrent._imgad.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"calendar-ad.png").getObject());
mostCurrent._imgad2.SetBackgroundImageNew(Common.LoadBitmap(File.getDirAssets(),"calendar-ad.png").getObject());
mostCurrent._btnbsyear.setTextColor(Colors.White);
mostCurrent._btnbsmonth.setTextColor(Colors.White);
mostCurrent._btnbsday.setTextColor(Colors.White);
mostCurrent._btnadyear.setTextColor(Colors.White);
mostCurrent._btnadmonth.setTextColor(Colors.White);
mostCurrent._btnadday.setTextColor(Colors.White);
// Year pickers start at the entry before the current year index
int _defaultyear = starter._icuryearindex - 1;
// Only the year pickers get a starting tag; month and day tags are not set here, so the numeric
// tag checks in the click handlers ask for them until the user picks them.
mostCurrent._btnbsyear.setTag(_defaultyear);
mostCurrent._btnadyear.setTag(_defaultyear);
// The calculator panel takes the same position as the converter panel; the radio button handlers
// show exactly one of them.
mostCurrent._pnldatecalc.SetLayout(0,mostCurrent._pnldateconverter.getTop(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._btnyear1.setTextColor(Colors.White);
mostCurrent._btnmonth1.setTextColor(Colors.White);
mostCurrent._btnday1.setTextColor(Colors.White);
mostCurrent._btnyear2.setTextColor(Colors.White);
mostCurrent._btnmonth2.setTextColor(Colors.White);
mostCurrent._btnday2.setTextColor(Colors.White);
mostCurrent._spnaddsubtract.setTextColor(Colors.DarkGray);
// The order of the mode entries must match the mode numbers _datecalc expects: 0 for age, 1 for
// date difference, 2 for add/subtract.
mostCurrent._spncalcmode.Add("Age Calculator");
mostCurrent._spncalcmode.Add("Date Difference");
mostCurrent._spncalcmode.Add("Add/Subtract Intervals");
mostCurrent._spncalcmode.setSelectedIndex(0);
// Index 0 must stay "Add", because _btncalculate_click passes selectedIndex == 0 as the add flag.
mostCurrent._spnaddsubtract.Add("Add");
mostCurrent._spnaddsubtract.Add("Subtract");
mostCurrent._spnaddsubtract.setSelectedIndex(0);
mostCurrent._btnyear1.setTag(_defaultyear);
mostCurrent._btnyear2.setTag(_defaultyear);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Converts the picked AD date to BS. The year must be numeric text and the month and day tags must
 * be numeric; otherwise the user is asked to select the missing part.
 */
public static String  _btnad2bs_click() throws Exception{
if (!Common.IsNumber(mostCurrent._btnadyear.getText())) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select year."),BA.ObjectToCharSequence(""),processBA);
return "";}
if (!Common.IsNumber(BA.ObjectToString(mostCurrent._btnadmonth.getTag()))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select month."),BA.ObjectToCharSequence(""),processBA);
return "";}
if (!Common.IsNumber(BA.ObjectToString(mostCurrent._btnadday.getTag()))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select day."),BA.ObjectToCharSequence(""),processBA);
return "";}
long _dad;
try {
// Month tag is a zero-based list index
_dad = DateTime.DateParse(BA.NumberToString(BA.ObjectToNumber(mostCurrent._btnadmonth.getTag())+1.0)+"/"+mostCurrent._btnadday.getText()+"/"+mostCurrent._btnadyear.getText());
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid date."),BA.ObjectToCharSequence(""),processBA);
return "";
 }
// The BS result is split into parts: year and day go through _num2nepnum, the month name is taken
// from main._lstbsmonth at m-1, and the weekday name from starter._arbsdayname at GetDayOfWeek-1,
// mapping 1..7 to 0..6.
String _bsdate = mydate._ad2bs(mostCurrent.activityBA,_dad);
mostCurrent._lblbsdate.setText(BA.ObjectToCharSequence(mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(mydate._nepdatepart(mostCurrent.activityBA,_bsdate,"y")))+" "+BA.ObjectToString(main._lstbsmonth.Get(mydate._nepdatepart(mostCurrent.activityBA,_bsdate,"m")-1))+" "+mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(mydate._nepdatepart(mostCurrent.activityBA,_bsdate,"d")))+" \u0917\u0924\u0947 "+starter._arbsdayname[DateTime.GetDayOfWeek(_dad)-1]+"\u092c\u093e\u0930"));
return "";
}
/**
 * Each AD picker opens its list from main and writes the chosen item and index back onto the
 * button.
 */
public static String  _btnadday_click() throws Exception{
_loadlist2text(mostCurrent._btnadday,main._lstadday,"Select Day");
return "";
}
public static String  _btnadmonth_click() throws Exception{
_loadlist2text(mostCurrent._btnadmonth,main._lstadmonth,"Select Month");
return "";
}
public static String  _btnadyear_click() throws Exception{
_loadlist2text(mostCurrent._btnadyear,main._lstadyear,"Select Year");
return "";
}
/**
 * Converts the picked BS date to AD. The BS year is checked against a fixed literal rather than
 * with IsNumber, while month and day are checked through their numeric tags.
 */
public static String  _btnbs2ad_click() throws Exception{
if ((mostCurrent._btnbsyear.getText()).equals("\u0938\u093e\u0932")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select year."),BA.ObjectToCharSequence(""),processBA);
return "";}
if (!Common.IsNumber(BA.ObjectToString(mostCurrent._btnbsmonth.getTag()))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select month."),BA.ObjectToCharSequence(""),processBA);
return "";}
if (!Common.IsNumber(BA.ObjectToString(mostCurrent._btnbsday.getTag()))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select day."),BA.ObjectToCharSequence(""),processBA);
return "";}
// Year and day text go through _nepnum2num and the month comes from the tag plus 1, giving a
// year/month/day string for _bs2ad. Its output must be parseable by DateTime.DateParse, or
// "Invalid date." is shown.
String _stryear = BA.NumberToString(mdlmain._nepnum2num(mostCurrent.activityBA,mostCurrent._btnbsyear.getText()));
String _strmonth = BA.NumberToString(BA.ObjectToNumber(mostCurrent._btnbsmonth.getTag())+1.0);
String _strbsdate = mydate._bs2ad(mostCurrent.activityBA,_stryear+"/"+_strmonth+"/"+BA.NumberToString(mdlmain._nepnum2num(mostCurrent.activityBA,mostCurrent._btnbsday.getText())));
long _addate;
try {
_addate = DateTime.DateParse(_strbsdate);
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid date."),BA.ObjectToCharSequence(""),processBA);
return "";
 }
// Formats the AD date as month name (from main._lstadmonth at GetMonth-1), day, year and weekday
// name (from starter._araddayname).
mostCurrent._lbladdate.setText(BA.ObjectToCharSequence(BA.ObjectToString(main._lstadmonth.Get(DateTime.GetMonth(_addate)-1))+" "+BA.NumberToString(DateTime.GetDayOfMonth(_addate))+", "+BA.NumberToString(DateTime.GetYear(_addate))+", "+starter._araddayname[DateTime.GetDayOfWeek(_addate)-1]));
return "";
}
public static String  _btnbsday_click() throws Exception{
_loadlist2text(mostCurrent._btnbsday,main._lstbsday,"Select Day");
return "";
}
public static String  _btnbsmonth_click() throws Exception{
_loadlist2text(mostCurrent._btnbsmonth,main._lstbsmonth,"Select Month");
return "";
}
public static String  _btnbsyear_click() throws Exception{
_loadlist2text(mostCurrent._btnbsyear,main._lstbsyear,"Select Year");
return "";
}
/**
 * Validates the inputs the chosen mode needs, builds year/month/day BS strings, and writes
 * _datecalc's text into lblresult. The first date is always required, the second only in mode 1,
 * and the interval fields only in mode 2.
 */
public static String  _btncalculate_click() throws Exception{
if ((mostCurrent._btnyear1.getText()).equals("\u0938\u093e\u0932")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select year."),BA.ObjectToCharSequence(""),processBA);
return "";}
if (!Common.IsNumber(BA.ObjectToString(mostCurrent._btnmonth1.getTag()))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select month."),BA.ObjectToCharSequence(""),processBA);
return "";}
if (!Common.IsNumber(BA.ObjectToString(mostCurrent._btnday1.getTag()))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select day."),BA.ObjectToCharSequence(""),processBA);
return "";}
// For example, a year that _nepnum2num turns into 2080, a month tag of 3 and day 15 give
// "2080/4/15".
String _strdate1 = BA.NumberToString(mdlmain._nepnum2num(mostCurrent.activityBA,mostCurrent._btnyear1.getText()))+"/"+BA.NumberToString(BA.ObjectToNumber(mostCurrent._btnmonth1.getTag())+1.0)+"/"+BA.NumberToString(mdlmain._nepnum2num(mostCurrent.activityBA,mostCurrent._btnday1.getText()));
String _strdate2;
if (mostCurrent._spncalcmode.getSelectedIndex()==1) { 
if ((mostCurrent._btnyear2.getText()).equals("\u0938\u093e\u0932")) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select year."),BA.ObjectToCharSequence(""),processBA);
return "";}
if (!Common.IsNumber(BA.ObjectToString(mostCurrent._btnmonth2.getTag()))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select month."),BA.ObjectToCharSequence(""),processBA);
return "";}
if (!Common.IsNumber(BA.ObjectToString(mostCurrent._btnday2.getTag()))) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Select day."),BA.ObjectToCharSequence(""),processBA);
return "";}
_strdate2 = BA.NumberToString(mdlmain._nepnum2num(mostCurrent.activityBA,mostCurrent._btnyear2.getText()))+"/"+BA.NumberToString(BA.ObjectToNumber(mostCurrent._btnmonth2.getTag())+1.0)+"/"+BA.NumberToString(mdlmain._nepnum2num(mostCurrent.activityBA,mostCurrent._btnday2.getText()));
 }else {
// Outside date-difference mode the second date is empty, and _datecalc does not read it there.
_strdate2 = "";
 }
short _nyears;
short _nmonths;
short _ndays;
// Interval fields are only used in Add/Subtract mode; an invalid entry is reported and counted as 0
if (mostCurrent._spncalcmode.getSelectedIndex()==2) { 
if (!(mostCurrent._edtyears.getText()).equals("")) { 
if (Common.IsNumber(mostCurrent._edtyears.getText())) { 
// The text is parsed as a double and truncated, so "2.9" becomes 2 and "-3" is kept as a negative
// interval.
_nyears = (short) (int) Double.parseDouble(mostCurrent._edtyears.getText());}
else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid interval 'Years'"),BA.ObjectToCharSequence(""),processBA);
_nyears = 0;}
}else {
_nyears = 0;}
if (!(mostCurrent._edtmonths.getText()).equals("")) { 
if (Common.IsNumber(mostCurrent._edtmonths.getText())) { 
_nmonths = (short) (int) Double.parseDouble(mostCurrent._edtmonths.getText());}
else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid interval 'Months'"),BA.ObjectToCharSequence(""),processBA);
_nmonths = 0;}
}else {
_nmonths = 0;}
if (!(mostCurrent._edtdays.getText()).equals("")) { 
if (Common.IsNumber(mostCurrent._edtdays.getText())) { 
_ndays = (short) (int) Double.parseDouble(mostCurrent._edtdays.getText());}
else {
Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid interval 'Days'"),BA.ObjectToCharSequence(""),processBA);
_ndays = 0;}
}else {
_ndays = 0;}
 }else {
_nyears = 0;
_nmonths = 0;
_ndays = 0;
 }
// The mode index becomes the first argument of _datecalc, and the add flag is true when "Add" is
// selected.
mostCurrent._lblresult.setText(BA.ObjectToCharSequence(_datecalc((short) mostCurrent._spncalcmode.getSelectedIndex(),_strdate1,_strdate2,mostCurrent._spnaddsubtract.getSelectedIndex()==0,_nyears,_nmonths,_ndays)));
return "";
}
public static String  _btnclose_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * The calculator's pickers all use the BS lists. The result label is reset as soon as the list
 * opens, because _loadlist2text returns once the dialog is shown, not after a pick.
 */
public static String  _btnday1_click() throws Exception{
_loadlist2text(mostCurrent._btnday1,main._lstbsday,"Select Day");
mostCurrent._lblresult.setText(BA.ObjectToCharSequence(_sresulttext));
return "";
}
public static String  _btnday2_click() throws Exception{
_loadlist2text(mostCurrent._btnday2,main._lstbsday,"Select Day");
mostCurrent._lblresult.setText(BA.ObjectToCharSequence(_sresulttext));
return "";
}
public static String  _btnmonth1_click() throws Exception{
_loadlist2text(mostCurrent._btnmonth1,main._lstbsmonth,"Select Month");
mostCurrent._lblresult.setText(BA.ObjectToCharSequence(_sresulttext));
return "";
}
public static String  _btnmonth2_click() throws Exception{
_loadlist2text(mostCurrent._btnmonth2,main._lstbsmonth,"Select Month");
mostCurrent._lblresult.setText(BA.ObjectToCharSequence(_sresulttext));
return "";
}
public static String  _btnyear1_click() throws Exception{
_loadlist2text(mostCurrent._btnyear1,main._lstbsyear,"Select Year");
mostCurrent._lblresult.setText(BA.ObjectToCharSequence(_sresulttext));
return "";
}
public static String  _btnyear2_click() throws Exception{
_loadlist2text(mostCurrent._btnyear2,main._lstbsyear,"Select Year");
mostCurrent._lblresult.setText(BA.ObjectToCharSequence(_sresulttext));
return "";
}
// _intyr is the calculator mode: 0 = age, 1 = date difference, 2 = add/subtract interval.
public static String  _datecalc(short _intyr,String _dbsdate1,String _dbsdate2,boolean _blnadd,short _nyears,short _nmonths,short _ndays) throws Exception{
// The first date's day is checked against _bsmonthlen for its year and month; in a 31-day month a
// day of 32 returns the error text instead of a result.
short _intyear1 = (short) mydate._nepdatepart(mostCurrent.activityBA,_dbsdate1,"y");
short _intmonth1 = (short) mydate._nepdatepart(mostCurrent.activityBA,_dbsdate1,"m");
short _intday1 = (short) mydate._nepdatepart(mostCurrent.activityBA,_dbsdate1,"d");
short _intmmax = (short) mydate._bsmonthlen(mostCurrent.activityBA,_intyear1,_intmonth1);
if (_intday1 > _intmmax) { 
return "Invalid Day. Day must be between 1 and "+BA.NumberToString(_intmmax)+" for the selected month.";}
// The first date is converted to AD ticks, which modes 0 and 1 use for the total day count and
// mode 2 uses as its starting point.
long _dad1 = DateTime.DateParse(mydate._bs2ad(mostCurrent.activityBA,_dbsdate1));
String _sreturn = "";
// Mode 2 moves the date; modes 0 and 1 fall to the difference branch, and any other mode returns
// an empty string.
if (_intyr != 0 && _intyr != 1) { 
if (_intyr == 2) { 
try {
long _dresult;
if (_blnadd) { 
// DateTime.Add applies years, months and days to the AD date; subtraction negates all three. Any
// exception from the addition or the conversion back to BS returns the out-of-range text.
_dresult = DateTime.Add(_dad1,_nyears,_nmonths,_ndays);
 }else {
_dresult = DateTime.Add(_dad1,-_nyears,-_nmonths,-_ndays);
 }
String _strresult = mydate._ad2bs(mostCurrent.activityBA,_dresult);
short _resyear = (short) mydate._nepdatepart(mostCurrent.activityBA,_strresult,"y");
short _resmonth = (short) mydate._nepdatepart(mostCurrent.activityBA,_strresult,"m");
short _resday = (short) mydate._nepdatepart(mostCurrent.activityBA,_strresult,"d");
_sreturn = mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_resyear))+" "+starter._arbsmonthname[_resmonth-1]+" "+mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_resday))+" \u0917\u0924\u0947 "+starter._arbsdayname[DateTime.GetDayOfWeek(_dresult)-1]+"\u092c\u093e\u0930";
 } 
       catch (Exception e) {
			processBA.setLastException(e);
return "(ERROR: Out of range)";
 }
 }
 }else {
long _dad2;
short _intyear2;
short _intmonth2;
short _intday2;
if (_intyr == 0) { 
// Age is measured up to today
_dad2 = DateTime.DateParse(DateTime.Date(DateTime.getNow()));
if (_dad1 > _dad2) { 
return "'Date of Birth' must be before 'Today'.";}
String _strtoday = mydate._ad2bs(mostCurrent.activityBA,_dad2);
_intyear2 = (short) mydate._nepdatepart(mostCurrent.activityBA,_strtoday,"y");
_intmonth2 = (short) mydate._nepdatepart(mostCurrent.activityBA,_strtoday,"m");
_intday2 = (short) mydate._nepdatepart(mostCurrent.activityBA,_strtoday,"d");
 }else if (_intyr == 1) { 
// Date-difference mode validates the second date's day the same way as the first. An equal second
// date is allowed and gives zero parts.
_intyear2 = (short) mydate._nepdatepart(mostCurrent.activityBA,_dbsdate2,"y");
_intmonth2 = (short) mydate._nepdatepart(mostCurrent.activityBA,_dbsdate2,"m");
_intday2 = (short) mydate._nepdatepart(mostCurrent.activityBA,_dbsdate2,"d");
short _intmmax2 = (short) mydate._bsmonthlen(mostCurrent.activityBA,_intyear2,_intmonth2);
if (_intday2 > _intmmax2) { 
return "Invalid Day. Day must be between 1 and "+BA.NumberToString(_intmmax2)+" for the selected month.";}
_dad2 = DateTime.DateParse(mydate._bs2ad(mostCurrent.activityBA,_dbsdate2));
if (_dad1 > _dad2) { 
return "'Second Date' must be greater than 'First Date'.";}
 }else {
_intyear2 = 0;
_dad2 = 0L;
_intday2 = 0;
_intmonth2 = 0;
 }
// The total day count is the tick difference divided by TicksPerDay and truncated; ten days of
// ticks, 864,000,000 ms, give 10.
double _diff = _dad2 - _dad1;
int _intnoofdays = (int) (_diff / DateTime.TicksPerDay);
int _nyears2 = _intyear2 - _intyear1;
int _nmonths2;
int _ndays2;
// Borrow a month (using the first date's month length) or a year when the later part is smaller
if (_intmonth2 >= _intmonth1) { 
_nmonths2 = _intmonth2 - _intmonth1;
if (_intday2 >= _intday1) { 
_ndays2 = _intday2 - _intday1;
 }else {
_nmonths2--;
_ndays2 = mydate._bsmonthlen(mostCurrent.activityBA,_intyear1,_intmonth1) - (_intday1 - _intday2);
 }
 }else {
// Worked example for the case where the later month is smaller: from 2070/5/20 to 2080/3/10 the
// years drop to 9, the gap is 2 and the months are 10. Day 10 < 20 then sets the months to 9 and
// the days to len(2070,5) - 10, which is 21 when that month has 31 days.
_nyears2--;
int _monthgap = _intmonth1 - _intmonth2;
_nmonths2 = 12 - _monthgap;
if (_intday2 >= _intday1) { 
_ndays2 = _intday2 - _intday1;
 }else {
_nmonths2 = 11 - _monthgap;
_ndays2 = mydate._bsmonthlen(mostCurrent.activityBA,_intyear1,_intmonth1) - (_intday1 - _intday2);
 }
 }
// A negative month count from the borrow above is carried into the years; the -1 from the
// same-month example becomes 9 years and 11 months.
if (_nmonths2 < 0) { 
_nyears2--;
_nmonths2 += 12;
 }
// Only non-zero years, months and days are written, each with its unit literal, and the total day
// count is always added in parentheses; equal dates therefore show only the parenthesized zero.
if (_nyears2 != 0) { 
_sreturn = mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_nyears2))+" \u0935\u0930\u094d\u0937 ";}
if (_nmonths2 != 0) { 
_sreturn = _sreturn+mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_nmonths2))+" \u092e\u0939\u093f\u0928\u093e ";}
if (_ndays2 != 0) { 
_sreturn = _sreturn+mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_ndays2))+" \u0926\u093f\u0928 ";}
_sreturn = _sreturn+" ("+mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_intnoofdays))+" \u0926\u093f\u0928)";
 }
return _sreturn;
}
/**
 * Runs through the globals event before activity_create on every creation, giving each view field
 * a new wrapper and setting the result placeholder text.
 */
public static String  _globals() throws Exception{
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._pnltopbar = new PanelWrapper();
mostCurrent._btnclose = new ButtonWrapper();
mostCurrent._rbtndateconverter = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._rbtndatecalculator = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._pnldateconverter = new PanelWrapper();
mostCurrent._pnlbs2ad = new PanelWrapper();
mostCurrent._pnlad2bs = new PanelWrapper();
mostCurrent._lblbs2adtitle = new LabelWrapper();
mostCurrent._lblad2bstitle = new LabelWrapper();
mostCurrent._btnad2bs = new ButtonWrapper();
mostCurrent._btnbs2ad = new ButtonWrapper();
mostCurrent._btnadday = new ButtonWrapper();
mostCurrent._btnadmonth = new ButtonWrapper();
mostCurrent._btnadyear = new ButtonWrapper();
mostCurrent._btnbsday = new ButtonWrapper();
mostCurrent._btnbsmonth = new ButtonWrapper();
mostCurrent._btnbsyear = new ButtonWrapper();
mostCurrent._lbladdate = new LabelWrapper();
mostCurrent._lblbsdate = new LabelWrapper();
mostCurrent._imgad = new ImageViewWrapper();
mostCurrent._imgad2 = new ImageViewWrapper();
mostCurrent._imgbs = new ImageViewWrapper();
mostCurrent._imgbs2 = new ImageViewWrapper();
mostCurrent._pnldatecalc = new PanelWrapper();
mostCurrent._btncalculate = new ButtonWrapper();
mostCurrent._lblresult = new LabelWrapper();
mostCurrent._btnyear1 = new ButtonWrapper();
mostCurrent._btnmonth1 = new ButtonWrapper();
mostCurrent._btnday1 = new ButtonWrapper();
mostCurrent._lbldate1 = new LabelWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._btnyear2 = new ButtonWrapper();
mostCurrent._btnmonth2 = new ButtonWrapper();
mostCurrent._btnday2 = new ButtonWrapper();
mostCurrent._lbldate2 = new LabelWrapper();
mostCurrent._spnaddsubtract = new SpinnerWrapper();
mostCurrent._edtyears = new EditTextWrapper();
mostCurrent._edtmonths = new EditTextWrapper();
mostCurrent._edtdays = new EditTextWrapper();
mostCurrent._spncalcmode = new SpinnerWrapper();
mostCurrent._label4 = new LabelWrapper();
_sresulttext = "Tap button below to calculate";
return "";
}
/**
 * Starts the picker coroutine and returns once it first waits for the dialog, so the caller
 * continues before the user chooses.
 */
public static void  _loadlist2text(ButtonWrapper _btn,List _lst,String _stitle) throws Exception{
ResumableSub_LoadList2Text rsub = new ResumableSub_LoadList2Text(null,_btn,_lst,_stitle);
rsub.resume(processBA, null);
}
// Shows an input list preselected from the button's tag and stores the chosen item in the button's text and tag.
public static class ResumableSub_LoadList2Text extends BA.ResumableSub {
public ResumableSub_LoadList2Text(dateconverter parent,ButtonWrapper _btn,List _lst,String _stitle) {
this.parent = parent;
this._btn = _btn;
this._lst = _lst;
this._stitle = _stitle;
}
dateconverter parent;
ButtonWrapper _btn;
List _lst;
String _stitle;
/**
 * _iindex is the item preselected in the list, or -1 when the button tag is not numeric; _iresult
 * receives the chosen index or DialogResponse.CANCEL.
 */
int _iindex = 0;
int _iresult = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // States run in order: 0 init, 1 check the tag, 3 or 5 set the preselection, 6 show the list
    // and wait, 11 store the result, 7 check for cancel, 9 write to the button, 10 then -1 finish.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_iindex = 0;
break;

case 1:
state = 6;
if (Common.IsNumber(BA.ObjectToString(_btn.getTag()))) { 
state = 3;
}else {
state = 5;
}
break;

case 3:
state = 6;
_iindex = (int) (BA.ObjectToNumber(_btn.getTag()));
break;

case 5:
state = 6;
_iindex = -1;
break;

case 6:
state = 7;
// WaitFor registers this object for inputlist_result and the method returns. The next resume call
// starts in state 11, where result[0] holds the chosen index.
Common.InputListAsync(_lst,BA.ObjectToCharSequence(_stitle),_iindex,processBA,true);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 11;
return;

case 7:
state = 10;
if (_iresult!=DialogResponse.CANCEL) { 
state = 9;
}
break;

case 9:
state = 10;
_btn.setText(BA.ObjectToCharSequence(_lst.Get(_iresult)));
// The tag keeps the zero-based index; the click handlers add 1 to get the month, so the third list
// item, index 2, means month 3.
_btn.setTag(_iresult);
break;

case 10:
state = -1;
break;

case 11:
this.state = 7;
_iresult = (Integer) result[0];
break;

default:
break;
}
}
}
}
/**
 * The body is empty; the dialog result reaches ResumableSub_LoadList2Text through WaitFor.
 */
public static void _inputlist_result(int _result) throws Exception{
}
/**
 * The menu is closed before the About dialog is shown.
 */
public static String  _mnuabout_click() throws Exception{
mostCurrent._activity.CloseMenu();
mdlmain._showabout(mostCurrent.activityBA);
return "";
}
public static String  _mnudonate_click() throws Exception{
mostCurrent._activity.CloseMenu();
mdlmain._showdonatemsg(mostCurrent.activityBA);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The radio handlers act only on the checked event, so the matching unchecked event of the other
 * button does not toggle the panels again.
 */
public static String  _rbtndatecalculator_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._pnldateconverter.setVisible(Common.False);
mostCurrent._pnldatecalc.setVisible(Common.True);}
return "";
}
public static String  _rbtndateconverter_checkedchange(boolean _checked) throws Exception{
if (_checked) { 
mostCurrent._pnldateconverter.setVisible(Common.True);
mostCurrent._pnldatecalc.setVisible(Common.False);}
return "";
}
/**
 * Switching between add and subtract resets the result label so an old result is not shown for the
 * new direction.
 */
public static String  _spnaddsubtract_itemclick(int _position,Object _value) throws Exception{
mostCurrent._lblresult.setText(BA.ObjectToCharSequence(_sresulttext));
return "";
}
/**
 * Shows the inputs each mode needs: mode 0 shows only the first date, labelled as date of birth;
 * mode 1 adds the second date; mode 2 adds the add/subtract choice and the three interval fields.
 * The result label is reset in every case.
 */
public static String  _spncalcmode_itemclick(int _position,Object _value) throws Exception{
if (_position==0) { 
mostCurrent._lbldate1.setText(BA.ObjectToCharSequence("DOB:"));
mostCurrent._lbldate2.setVisible(Common.False);
mostCurrent._btnyear2.setVisible(Common.False);
mostCurrent._btnmonth2.setVisible(Common.False);
mostCurrent._btnday2.setVisible(Common.False);
mostCurrent._spnaddsubtract.setVisible(Common.False);
mostCurrent._edtyears.setVisible(Common.False);
mostCurrent._edtmonths.setVisible(Common.False);
mostCurrent._edtdays.setVisible(Common.False);
 }else if(_position==1) { 
mostCurrent._lbldate1.setText(BA.ObjectToCharSequence("From:"));
mostCurrent._lbldate2.setText(BA.ObjectToCharSequence("To:"));
mostCurrent._lbldate2.setVisible(Common.True);
mostCurrent._btnyear2.setVisible(Common.True);
mostCurrent._btnmonth2.setVisible(Common.True);
mostCurrent._btnday2.setVisible(Common.True);
mostCurrent._spnaddsubtract.setVisible(Common.False);
mostCurrent._edtyears.setVisible(Common.False);
mostCurrent._edtmonths.setVisible(Common.False);
mostCurrent._edtdays.setVisible(Common.False);
 }else if(_position==2) { 
mostCurrent._lbldate1.setText(BA.ObjectToCharSequence("Date:"));
mostCurrent._lbldate2.setVisible(Common.False);
mostCurrent._btnyear2.setVisible(Common.False);
mostCurrent._btnmonth2.setVisible(Common.False);
mostCurrent._btnday2.setVisible(Common.False);
mostCurrent._spnaddsubtract.setVisible(Common.True);
mostCurrent._edtyears.setVisible(Common.True);
mostCurrent._edtmonths.setVisible(Common.True);
mostCurrent._edtdays.setVisible(Common.True);
 }
mostCurrent._lblresult.setText(BA.ObjectToCharSequence(_sresulttext));
return "";
}
}
