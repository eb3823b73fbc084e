/*
 * Shows a news list screen. On creation it lays out a title bar, close and update buttons and a
 * two-line list with icons, then tests connectivity with a socket. When online it fetches a
 * version file and downloads the news feed and per-portal icons as needed; it always fills the
 * list from a cached text file. Android lifecycle callbacks are forwarded to the BA runtime as
 * named events, and activity_create and activity_resume are raised only after WaitForLayout sees a
 * measured layout and afterFirstLayout builds activityBA. Most state sits in static fields reached
 * through mostCurrent, and each long operation is a ResumableSub that returns to its caller at
 * every WaitFor, so callers continue before the awaited work finishes. A 5 s timer then sets up
 * mobile ads and adds an adaptive banner at the bottom.
 */
package np.com.nareshmdr.nepalicalendar;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

public class news extends Activity implements B4AActivity{
	/**
	 * Points at the instance being created or resumed. onPause clears it unless dontPause is set,
	 * and deferred runnables compare against it so they act only on the live instance.
	 */
	public static news mostCurrent;
	/**
	 * Set once WaitForLayout has seen a nonzero layout width. Each onCreate resets it to false so
	 * polling starts again for the new layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It is passed to that
	 * event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context, built on the first onCreate and kept across instances. All
	 * events and hooks go through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context bound to the layout. It stays null until afterFirstLayout runs, and
	 * onResume uses that to tell a fresh create from a later resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so that a single instance remains.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but keeps the process marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
      /**
       * Builds processBA only when none exists; otherwise it finishes a lingering earlier
       * instance. It then installs an empty BALayout and starts WaitForLayout. No user event is
       * raised here because views cannot be sized before the layout is measured.
       */
      @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.news");
            processBA.loadHtSubs(this.getClass());
            // Density is handed to BALayout once per process so dip values scale to this device.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
		    BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (news).");
				p.finish();
			}
		}
        // Keeps the process marked paused until afterFirstLayout completes, so nothing treats the
        // half-built screen as running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		
        // Drops the link to an earlier instance's activityBA; afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted with a 5 ms delay only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a width, then pins the measured height and width into
	 * its layout params and calls afterFirstLayout. It stops early if the work is already done or
	 * no instance is current.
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
	 * Builds activityBA and resets view ids, then raises globals before activity_create so the
	 * fields exist when the create code uses them. It then raises activity_resume and rebuilds the
	 * options menu. The second mostCurrent check skips the resume part when activity_create
	 * replaced this instance.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.news");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The extra SHELL and CREATE events are raised only when the runtime reports shell mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "np.com.nareshmdr.nepalicalendar.news", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (news) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (news) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection behind an API 11 check, so the menu is
        // rebuilt from items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects items for onCreateOptionsMenu; the list is created on the first add.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button only when activity_actionbarhomeclick exists, and lets
	 * the oncreateoptionsmenu hook take over if it handles the call. Otherwise each collected item
	 * is added with its icon, its optional action-bar placement and a listener raising its
	 * lower-cased eventname_click. Returns false, so no menu shows, when nothing was added.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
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
		for (final B4AMenuItem mi : menuItems) {
            android.view.MenuItem menuItem = menu.add(mi.title);
            if (mi.drawable != null)
                menuItem.setIcon(mi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (mi.addToBar) {
				            android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
        }
        
		return true;
	}	
 /**
  * The id compared here is the one this code maps to activity_actionbarhomeclick. Any other item
  * goes to the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == 16908332) 
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
    else 
        return super.onOptionsItemSelected(item); 
    return true; 
  }
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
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
     * Focus changes are forwarded only when the activity_windowfocuschanged sub exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's click event with the item title as sender and always reports the click as
	 * handled.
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
    /**
     * Supplies httpjob and StartActivity with the class that receives this activity's events.
     */
    public static Class<?> getObject() {
		return news.class;
	}
	/**
	 * Whether the key subs exist; each is looked up on the first key event and the answer is
	 * reused afterwards.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * The onkeydown hook gets the first chance. If activity_keypress exists, the back key on API
	 * 18 and above is handled in a posted HandleKeyDelayed and reported handled at once. Other
	 * keys run the sub directly and fall through to the default only when it returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
	 * runDirectly treats a null or true result from activity_keypress as consumed. A false result
	 * for the back key finishes the activity and still returns true; a false result for any other
	 * key returns false.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
    /**
     * A null or true result from activity_keyup consumes the key; false passes it to the default
     * handling.
     */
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
	/**
	 * setIntent makes getIntent return the newest intent instead of the one that started the
	 * activity.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Returns early when create has not finished (_activity is null) or this instance is no longer
     * current. It raises activity_pause with whether the activity is finishing and, unless
     * dontPause is set, marks the process paused and clears mostCurrent. An instance pausing
     * without finishing is kept in previousOne for the next onCreate.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (news) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (news) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears previousOne, whichever instance it pointed to.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * On the first create activityBA is still null and afterFirstLayout raises the resume event
     * itself. Later resumes post a ResumeMessage, so the event runs after this lifecycle call
     * returns.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the posted instance is still mostCurrent. This is checked
     * both before and after the process is marked running.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            news mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
		    processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (news) Resume **");
		    if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The result goes to processBA, then the onactivityresult hook runs with only the request and
	 * result codes; the intent is not given to the hook.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which resets this instance's view wrappers and screen values.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, null);
	}
    /**
     * Raises one activity_permissionresult per permission, pairing each name with whether its
     * grant result is 0, the value of PackageManager.PERMISSION_GRANTED.
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Runs main.initializeProcessGlobals by reflection, using the app's package name. Any failure
     * is rethrown unchecked, which stops the creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Static fields here outlive an instance and are reset by _globals; the non-static ones belong to
 * the current instance. The module fields further down are never assigned in this class.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper _ma = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _bannerad = null;
/**
 * Banner height in pixels. It is 0 until Timer1_Tick places the ad, and _bannerad_receivead
 * subtracts it from the list height.
 */
public static int _iadheight = 0;
/**
 * Version of the last downloaded feed, loaded from config. _icurrssnewsver holds the version read
 * from the server, and a difference between the two triggers a download.
 */
public static int _irssnewsver = 0;
public static int _icurrssnewsver = 0;
/**
 * Portal ids joined by "~", from config or from the server version file; each id names a png icon.
 */
public static String _snewsportalids = "";
public static String _snewsupdatedon = "";
/**
 * Folder for portal icons under internal storage, set in _globals.
 */
public static String _simgpath = "";
public anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnwbclose = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvnews = null;
/**
 * Created once per process in _process_globals; Activity_Create starts it with a 5000 ms interval.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnupdate = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnewsupdatedon = null;
public np.com.nareshmdr.nepalicalendar.main _main = null;
public np.com.nareshmdr.nepalicalendar.starter _starter = null;
public np.com.nareshmdr.nepalicalendar.upcomingevents _upcomingevents = null;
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
public np.com.nareshmdr.nepalicalendar.rcvrdatewidget _rcvrdatewidget = null;
public np.com.nareshmdr.nepalicalendar.rcvrusereventwidget _rcvrusereventwidget = null;
public np.com.nareshmdr.nepalicalendar.unitconverter _unitconverter = null;
public np.com.nareshmdr.nepalicalendar.httputils2service _httputils2service = null;
/**
 * Starts the create state machine, which returns here when it reaches the socket wait.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Lays out the views, starts the ad timer and loads saved config. It then waits for a socket test
 * and either checks for a feed update or shows the cached feed. parent is passed as null, and
 * every access through it reaches a static member, which Java resolves by type without reading the
 * reference.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(np.com.nareshmdr.nepalicalendar.news parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
np.com.nareshmdr.nepalicalendar.news parent;
boolean _firsttime;
int _iwidth = 0;
anywheresoftware.b4a.objects.SocketWrapper _socket = null;
boolean _successful = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    // Each pass runs the case for the current state and loops. A case that must wait returns from
    // resume, and the next resume call continues at the saved state with the event's values in
    // result.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._activity.LoadLayout("news",mostCurrent.activityBA);
if (true) break;

case 1:
this.state = 4;
// Checks the image folder itself (empty file name) and creates newsportalimg under internal
// storage. That is the same path _globals stores in _simgpath.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._simgpath,"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"newsportalimg");
;
if (true) break;

case 4:
this.state = 5;
_iwidth = 0;
// Example at density 3: _iwidth is 150 px. The title spans the full width, the close button sits
// at 100%x − 150 px and the update button at 100%x − 330 px, both 150 px square.
_iwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
parent.mostCurrent._lbltitle.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_iwidth);
parent.mostCurrent._lbltitle.setText(BA.ObjectToCharSequence("    ताजा समाचार"));
parent.mostCurrent._btnwbclose.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_iwidth,_iwidth);
parent.mostCurrent._btnupdate.SetLayout((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (110))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),_iwidth,_iwidth);
parent.mostCurrent._lvnews.setColor(parent.mostCurrent._starter._icolorbg2);
// Row geometry: the icon is 46dip square at (10, 7). The first label starts at 10+46+10 = 66dip
// with top 7dip, height 23dip and width 100%x − 71dip. The second label sits at 7+23+5 = 35dip and
// is 20dip tall.
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().ImageView.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (7)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (46)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (46)));
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.setLeft((int) (parent.mostCurrent._lvnews.getTwoLinesAndBitmap().ImageView.getLeft()+parent.mostCurrent._lvnews.getTwoLinesAndBitmap().ImageView.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.setTop(parent.mostCurrent._lvnews.getTwoLinesAndBitmap().ImageView.getTop());
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.setHeight((int) (parent.mostCurrent._lvnews.getTwoLinesAndBitmap().ImageView.getHeight()/(double)2));
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA))-((parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.getLeft()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))))));
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.setTextSize((float) (16));
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.setTextColor(parent.mostCurrent._starter._icolortext1);
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.setEllipsize("END");
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().SecondLabel.SetLayout(parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.getLeft(),(int) (parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.getTop()+parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),parent.mostCurrent._lvnews.getTwoLinesAndBitmap().Label.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (14));
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().SecondLabel.setTextColor(parent.mostCurrent._starter._icolortext2);
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().SecondLabel.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._lvnews.getTwoLinesAndBitmap().SecondLabel.setEllipsize("END");
// The list starts at the bottom of the title and takes 100%y − 50dip. loadrssnews and the ad
// callback move it later.
parent.mostCurrent._lvnews.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (parent.mostCurrent._lbltitle.getTop()+parent.mostCurrent._lbltitle.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))));
// Timer1_Tick fires after 5 s to set up ads, so ad loading does not hold up the screen.
parent._timer1.Initialize(processBA,"Timer1",(long) (5000));
parent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_snewsupdatedon = parent.mostCurrent._mdlmain._getconfig(parent.mostCurrent.activityBA,"newsupdatedon","");
_snewsportalids = parent.mostCurrent._mdlmain._getconfig(parent.mostCurrent.activityBA,"rssnewsportalids","");
// The stored version is text. Parsing it as a double and truncating accepts "3" or "3.0", and "0"
// is the default on first run.
_irssnewsver = (int) (Double.parseDouble(parent.mostCurrent._mdlmain._getconfig(parent.mostCurrent.activityBA,"rssnewsver","0")));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading latest news..."),anywheresoftware.b4a.keywords.Common.True);
// connectivity check before fetching the news
_socket = new anywheresoftware.b4a.objects.SocketWrapper();
// Connecting to port 80 with a 5000 ms timeout serves only as a reachability test. result[0] of
// socket_connected says whether it worked.
_socket.Initialize("Socket");
_socket.Connect(processBA,"google.com",(int) (80),(int) (5000));
anywheresoftware.b4a.keywords.Common.WaitFor("socket_connected", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 5;
_successful = (Boolean) result[0];
;
if (true) break;

case 5:
this.state = 10;
if (_successful) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
// Both subs return at their first wait, so the icon downloads and the version check run side by
// side. The version check hides the loading dialog.
_downloadnewsportalimg();
_checkrssnewsupdate(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 9:
this.state = 10;
// When offline, whatever feed is cached is shown, and the loading dialog opened above is hidden.
_loadrssnews();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No internet connection!"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;
}
}
}
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _bannerad_adclosed() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("519464193","Closed",0);
return "";
}
public static String  _bannerad_adopened() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("519529729","Opened",0);
return "";
}
public static String  _bannerad_failedtoreceivead(String _errorcode) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("519398657","Failed: "+_errorcode,0);
return "";
}
/**
 * Shortens the list by _iadheight so the bottom banner does not cover it. 70dip is reserved when
 * the updated-on label is visible (50 title + 20 label), otherwise 50dip. Example at density 3
 * with 100%y = 2000 px and a 150 px ad: 2000 − 210 − 150 = 1640 px.
 */
public static String  _bannerad_receivead() throws Exception{
if (mostCurrent._lblnewsupdatedon.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lvnews.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._lblnewsupdatedon.getTop()+mostCurrent._lblnewsupdatedon.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70))-_iadheight));
 }else {
mostCurrent._lvnews.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))-_iadheight));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("519333126","Adview received",0);
return "";
}
public static String  _btnupdate_click() throws Exception{
// True makes the check show a toast whichever way it ends.
_checkrssnewsupdate(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _btnwbclose_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static void  _checkrssnewsupdate(boolean _userreq) throws Exception{
ResumableSub_CheckRSSNewsUpdate rsub = new ResumableSub_CheckRSSNewsUpdate(null,_userreq);
rsub.resume(processBA, null);
}
/**
 * Downloads the version file and takes the server version and portal ids from it. It then
 * downloads the feed when that version differs from the stored one, or loads the cached feed
 * otherwise.
 */
public static class ResumableSub_CheckRSSNewsUpdate extends BA.ResumableSub {
public ResumableSub_CheckRSSNewsUpdate(np.com.nareshmdr.nepalicalendar.news parent,boolean _userreq) {
this.parent = parent;
this._userreq = _userreq;
}
np.com.nareshmdr.nepalicalendar.news parent;
boolean _userreq;
String _sdata = "";
np.com.nareshmdr.nepalicalendar.httpjob _job = null;
String[] _sfield = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Checking..."),anywheresoftware.b4a.keywords.Common.True);
_job = new np.com.nareshmdr.nepalicalendar.httpjob();
_job._initialize(processBA,"",news.getObject());
// Waits on jobdone for this job; result[0] is the finished job.
_job._download("https://news-feed.example/api/rssnewsver.txt");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 19;
return;
case 19:
this.state = 1;
_job = (np.com.nareshmdr.nepalicalendar.httpjob) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_job._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_sdata = "";
_sfield = new String[(int) (0)];
java.util.Arrays.fill(_sfield,"");
anywheresoftware.b4a.keywords.Common.LogImpl("519660810","rssnewsver.txt downloaded",0);
_sdata = _job._getstring().trim();
// format: version~~portal ids
_sfield = anywheresoftware.b4a.keywords.Common.Regex.Split("~~",_sdata);
// Example: "5~~12~7~3" gives version 5 and portal ids "12~7~3". The ids are saved to config and
// later split by _downloadnewsportalimg.
_icurrssnewsver = (int) (Double.parseDouble(_sfield[(int) (0)]));
parent.mostCurrent._snewsportalids = _sfield[(int) (1)];
parent.mostCurrent._mdlmain._setconfig(mostCurrent.activityBA,"rssnewsportalids",parent.mostCurrent._snewsportalids);
 if (true) break;

case 4:
this.state = 5;
// Release and dialog hide run whether or not the download succeeded. After a failure
// _icurrssnewsver keeps its earlier value for the comparison below.
_job._release();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
;
if (true) break;

case 5:
this.state = 18;
// Example: stored 4 and server 5 take the download path; equal versions load the cache.
if (_icurrssnewsver!=_irssnewsver) { 
this.state = 7;
}else {
this.state = 13;
}if (true) break;

case 7:
this.state = 8;
// _downloadrssnews returns at its own wait, so the toast below shows before the new feed arrives.
// That sub reloads the list when it finishes.
_downloadrssnews();
if (true) break;

case 8:
this.state = 11;
if (_userreq) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Updated!"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 18;
;
 if (true) break;

case 13:
this.state = 14;
if (true) break;

case 14:
this.state = 17;
if (_userreq) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("The news is up to date!"),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 17:
this.state = 18;
// Versions match, so the list is filled from the cached file.
_loadrssnews();
if (true) break;

case 18:
this.state = -1;
;
if (true) break;
}
}
}
}
public static void  _downloadnewsportalimg() throws Exception{
ResumableSub_DownloadNewsPortalImg rsub = new ResumableSub_DownloadNewsPortalImg(null);
rsub.resume(processBA, null);
}
/**
 * Goes through the portal ids and downloads each png icon only when it is not already in the image
 * folder, writing each successful response to disk. It does nothing when no ids are known, and
 * downloads run one after another because each waits for its jobdone.
 */
public static class ResumableSub_DownloadNewsPortalImg extends BA.ResumableSub {
public ResumableSub_DownloadNewsPortalImg(np.com.nareshmdr.nepalicalendar.news parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.news parent;
String[] _sfield = null;
int _i = 0;
np.com.nareshmdr.nepalicalendar.httpjob _job = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
int step4;
int limit4;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;
if (true) break;

case 1:
this.state = 4;
if (parent.mostCurrent._snewsportalids.trim().equals("")) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 4;
if (true) return ;
if (true) break;

case 4:
this.state = 5;
_sfield = new String[(int) (0)];
java.util.Arrays.fill(_sfield,"");
_sfield = anywheresoftware.b4a.keywords.Common.Regex.Split("~",parent.mostCurrent._snewsportalids);
if (true) break;

case 5:
this.state = 16;
// The loop is spread over states: 17 tests i against the last index, 7 to 15 handle one id, 18
// increments and 16 ends. Example with "12~7": limit4 is 1, so ids are handled at i = 0 and 1.
step4 = 1;
limit4 = (int) (_sfield.length-1);
_i = (int) (0) ;
this.state = 17;
if (true) break;

case 17:
this.state = 16;
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 7;
if (true) break;

case 18:
this.state = 17;
_i = ((int)(0 + _i + step4)) ;
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 15;
// An icon already on disk is never downloaded again.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._simgpath,_sfield[_i]+".png")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 10;
;}if (true) break;

case 10:
this.state = 11;
_job = new np.com.nareshmdr.nepalicalendar.httpjob();
_job._initialize(processBA,"",news.getObject());
_job._download("https://news-feed.example/api/newsportalimg/"+_sfield[_i]+".png");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 19;
return;
case 19:
this.state = 11;
_job = (np.com.nareshmdr.nepalicalendar.httpjob) result[0];
;
if (true) break;

case 11:
this.state = 14;
if (_job._success) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.LogImpl("519595281",_sfield[_i]+" downloaded",0);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// With append false the file is overwritten; the response stream is copied into it and closed.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(parent._simgpath,_sfield[_i]+".png",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
;
 if (true) break;

case 14:
this.state = 15;
;
// The job is released for failed and successful downloads alike.
_job._release();
 if (true) break;

case 15:
this.state = 18;
;
 if (true) break;

case 16:
this.state = -1;
;
if (true) break;
}
}
}
}
public static void  _downloadrssnews() throws Exception{
ResumableSub_DownloadRSSNews rsub = new ResumableSub_DownloadRSSNews(null);
rsub.resume(processBA, null);
}
/**
 * Downloads the whole feed. On success it saves it as rssnews.txt and records the update time and
 * the new version. In every case it then releases the job, refills the list from the file and
 * hides the dialog.
 */
public static class ResumableSub_DownloadRSSNews extends BA.ResumableSub {
public ResumableSub_DownloadRSSNews(np.com.nareshmdr.nepalicalendar.news parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.news parent;
np.com.nareshmdr.nepalicalendar.httpjob _job = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Loading latest news..."),anywheresoftware.b4a.keywords.Common.True);
_job = new np.com.nareshmdr.nepalicalendar.httpjob();
_job._initialize(processBA,"",news.getObject());
_job._download("https://news-feed.example/api/rssnews.php?authkey=YOUR_AUTH_KEY");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 5;
return;
case 5:
this.state = 1;
_job = (np.com.nareshmdr.nepalicalendar.httpjob) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_job._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("519726343","rssnews.txt downloaded",0);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"rssnews.txt",_job._getstring());
// DateTime's format is global to the process, so it is switched to a readable timestamp for this
// one call and then set to MM/dd/yyyy.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MMM d, yyyy hh:mm a");
parent.mostCurrent._snewsupdatedon = anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
parent.mostCurrent._mdlmain._setconfig(mostCurrent.activityBA,"newsupdatedon",parent.mostCurrent._snewsupdatedon);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MM/dd/yyyy");
// The server version is stored only after a successful write, so a failed download leaves the
// versions unequal and the next check tries again.
parent.mostCurrent._mdlmain._setconfig(mostCurrent.activityBA,"rssnewsver",BA.NumberToString(_icurrssnewsver));
_irssnewsver = _icurrssnewsver;
 if (true) break;

case 4:
this.state = -1;
_job._release();
_loadrssnews();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
;
if (true) break;
}
}
}
}
/**
 * Resets screen state each time an instance is created; _simgpath points at the folder
 * Activity_Create makes. Activity_Create later overwrites the zeros set here with values loaded
 * from config.
 */
public static String  _globals() throws Exception{
mostCurrent._ma = new anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper();
mostCurrent._bannerad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
_iadheight = (int) (0);
_irssnewsver = (int) (0);
_icurrssnewsver = (int) (0);
_snewsportalids = "";
_snewsupdatedon = "";
_simgpath = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/newsportalimg";
mostCurrent._lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lvnews = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._lblnewsupdatedon = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnwbclose = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnupdate = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static void  _lvnews_itemclick(int _position,Object _value) throws Exception{
ResumableSub_lvNews_ItemClick rsub = new ResumableSub_lvNews_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Shows a dialog for the tapped row and opens its link in webbrowser when the positive button is
 * chosen. The value array from _loadrssnews holds feed fields 2 to 6: index 1 is the dialog title,
 * 3 the body, 4 and 0 the gray footer lines, and 2 the address handed to webbrowser.
 */
public static class ResumableSub_lvNews_ItemClick extends BA.ResumableSub {
public ResumableSub_lvNews_ItemClick(np.com.nareshmdr.nepalicalendar.news parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
np.com.nareshmdr.nepalicalendar.news parent;
int _position;
Object _value;
String[] _v = null;
anywheresoftware.b4a.objects.CSBuilder _cs1 = null;
int _iresult = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_v = new String[(int) (0)];
java.util.Arrays.fill(_v,"");
// item value: link, title, description, author, image
_v = (String[])(_value);
_cs1 = new anywheresoftware.b4a.objects.CSBuilder();
_cs1.Initialize();
_cs1.Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Append(BA.ObjectToCharSequence(_v[(int) (3)].trim())).Size((int) (14)).Color(anywheresoftware.b4a.keywords.Common.Colors.Gray).Append(BA.ObjectToCharSequence("\n\n"+"प्रकाशितः "+_v[(int) (4)]+"\n"+"श्रोतः "+_v[(int) (0)])).PopAll();
// The buttons are positive, no cancel (empty text) and negative; the dialog can be dismissed and
// the null bitmap gives it no icon. The pressed button arrives through msgbox_result.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_cs1.getObject()),BA.ObjectToCharSequence(_v[(int) (1)]),"पूरा पढ्नुहोस्","","बन्द गर्नुहोस्",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_iresult = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_iresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The address is set on webbrowser before that activity starts.
parent.mostCurrent._webbrowser._surl = _v[(int) (2)];
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._webbrowser.getObject()));
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;
}
}
}
}
public static String  _process_globals() throws Exception{
// Created once per process; Activity_Create initializes and starts it on every create.
_timer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static void  _timer1_tick() throws Exception{
ResumableSub_Timer1_Tick rsub = new ResumableSub_Timer1_Tick(null);
rsub.resume(processBA, null);
}
/**
 * On a Timer1 tick this initializes mobile ads and waits for mobileads_ready. It then adds an
 * adaptive banner along the bottom edge, loads it and disables the timer.
 */
public static class ResumableSub_Timer1_Tick extends BA.ResumableSub {
public ResumableSub_Timer1_Tick(np.com.nareshmdr.nepalicalendar.news parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.news parent;
anywheresoftware.b4a.objects.collections.Map _adaptivesize = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
anywheresoftware.b4a.keywords.Common.WaitFor("mobileads_ready", processBA, this, parent.mostCurrent._ma.Initialize(processBA));
this.state = 1;
return;
case 1:
this.state = -1;
_adaptivesize = new anywheresoftware.b4a.objects.collections.Map();
_adaptivesize = _getadaptiveadsize();
// The native AdSize object from the map goes straight to the banner. The view is placed at y =
// 100%y − height, so with 2000 px and a 150 px ad it starts at 1850 px.
parent.mostCurrent._bannerad.Initialize2(mostCurrent.activityBA,"BannerAd","YOUR_AD_UNIT_ID",_adaptivesize.Get((Object)("native")));
_iadheight = (int) ((double)(BA.ObjectToNumber(_adaptivesize.Get((Object)("height")))));
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._bannerad.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_iadheight),(int) ((double)(BA.ObjectToNumber(_adaptivesize.Get((Object)("width"))))),(int) ((double)(BA.ObjectToNumber(_adaptivesize.Get((Object)("height"))))));
parent.mostCurrent._bannerad.LoadAd();
parent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;
}
}
}
}
/**
 * Asks AdSize for the anchored adaptive banner size of the current orientation at the full screen
 * width in dp, and returns a map with the native size and its width and height in pixels. Example:
 * 1080 px wide at scale 3 asks for 360 dp.
 */
public static anywheresoftware.b4a.objects.collections.Map  _getadaptiveadsize() throws Exception{
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _adsizeclass = null;
anywheresoftware.b4j.object.JavaObject _adsize = null;
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_ctxt.InitializeContext(processBA);
_adsizeclass = new anywheresoftware.b4j.object.JavaObject();
_adsize = new anywheresoftware.b4j.object.JavaObject();
// width in dp: screen width in pixels divided by the display scale
_adsize = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _adsizeclass.InitializeStatic("com.google.android.gms.ads.AdSize").RunMethod("getCurrentOrientationAnchoredAdaptiveBannerAdSize",new Object[]{_ctxt.getObject(),(Object)((int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)(anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale)))}));
if (true) return anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("native"),_adsize.getObject(),(Object)("width"),_adsize.RunMethod("getWidthInPixels",new Object[]{_ctxt.getObject()}),(Object)("height"),_adsize.RunMethod("getHeightInPixels",new Object[]{_ctxt.getObject()})});
return null;
}
/**
 * Returns s unchanged when it fits in the activity width minus spaceToUse at this font size.
 * Otherwise it grows a prefix until it reaches the threshold and returns that prefix plus "...".
 */
public static String  _gettruncatedstring(String _s,float _fontsize,int _spacetouse) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cw = null;
float _threshold = 0f;
String _res = "";
int _i = 0;
_cw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cw.Initialize(mostCurrent._activity.getObject());
if (_cw.MeasureStringWidth(_s,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_fontsize)<=mostCurrent._activity.getWidth()-_spacetouse) { 
if (true) return _s;};
// Subtracting the width of "ZZZ" leaves room for the "..." appended below.
_threshold = (float) (mostCurrent._activity.getWidth()-_cw.MeasureStringWidth("ZZZ",anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_fontsize)-_spacetouse);
_res = "";
_i = 0;
{
final int step4 = 1;
final int limit4 = (int) (_s.length()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_res = _s.substring((int) (0),_i);
// && binds tighter than ||, so the exact-width test applies only at the last index.
if (_cw.MeasureStringWidth(_res,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_fontsize)>=_threshold || _cw.MeasureStringWidth(_res,anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT,_fontsize)==mostCurrent._activity.getWidth() && _i==_s.length()-1) { 
if (true) break;};
 }
};
// Example: activity 1080 px, spaceToUse 180 px and "ZZZ" 60 px give a threshold of 840. The prefix
// stops at the first index i where it measures at least 840 px, and s[0..i) plus "..." is
// returned.
if (_i<_s.length()-1) { 
_res = _res.substring((int) (0),_i)+"...";};
if (true) return _res;
return "";
}
/**
 * Rebuilds the list from rssnews.txt, splitting records on "~~~" and fields on "~~". When no file
 * is cached it returns at once and leaves the list as it was.
 */
public static String  _loadrssnews() throws Exception{
String[] _str = null;
String _sdata = "";
String[] _sfield = null;
int _i = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"rssnews.txt")==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_str = new String[(int) (0)];
java.util.Arrays.fill(_str,"");
_sfield = new String[(int) (0)];
java.util.Arrays.fill(_sfield,"");
_sdata = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"rssnews.txt");
_str = anywheresoftware.b4a.keywords.Common.Regex.Split("~~~",_sdata);
mostCurrent._lvnews.Clear();
{
final int step8 = 1;
final int limit8 = (int) (_str.length-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_sfield = anywheresoftware.b4a.keywords.Common.Regex.Split("~~",_str[_i]);
// entries without exactly 7 fields are skipped
if (_sfield.length!=7) { 
if (true) continue;};
// Feed field 1 names the portal icon, and a missing icon falls back to khabar.png from assets. The
// first line is field 3 at size 16 and the second is trimmed field 5 at size 14, each truncated
// with 60dip reserved for the icon.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_simgpath,_sfield[(int) (1)]+".png")) { 
mostCurrent._lvnews.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_gettruncatedstring(_sfield[(int) (3)],(float) (16),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)))),BA.ObjectToCharSequence(_gettruncatedstring(_sfield[(int) (5)].trim(),(float) (14),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)))),anywheresoftware.b4a.keywords.Common.LoadBitmap(_simgpath,_sfield[(int) (1)]+".png").getObject(),(Object)(new String[]{_sfield[(int) (2)],_sfield[(int) (3)],_sfield[(int) (4)],_sfield[(int) (5)],_sfield[(int) (6)]}));
 }else {
mostCurrent._lvnews.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_gettruncatedstring(_sfield[(int) (3)],(float) (16),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)))),BA.ObjectToCharSequence(_gettruncatedstring(_sfield[(int) (5)].trim(),(float) (14),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)))),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"khabar.png").getObject(),(Object)(new String[]{_sfield[(int) (2)],_sfield[(int) (3)],_sfield[(int) (4)],_sfield[(int) (5)],_sfield[(int) (6)]}));
 };
 }
};
// Shows the 20dip updated-on line under the title and moves the list below it with height 100%y −
// 70dip. The line stays hidden while no update time is recorded.
if (_snewsupdatedon.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lblnewsupdatedon.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._lbltitle.getTop()+mostCurrent._lbltitle.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
mostCurrent._lblnewsupdatedon.setText(BA.ObjectToCharSequence("(Last updated on "+_snewsupdatedon+")"));
mostCurrent._lblnewsupdatedon.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lvnews.SetLayout(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (mostCurrent._lblnewsupdatedon.getTop()+mostCurrent._lblnewsupdatedon.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70))));
 };
anywheresoftware.b4a.keywords.Common.LogImpl("519791908","RSSNews Loaded",0);
return "";
}
/**
 * These have empty bodies; the handling for these events happens in the subs that WaitFor them
 * under the same names.
 */
public static void  _jobdone(np.com.nareshmdr.nepalicalendar.httpjob _job) throws Exception{
}
public static void  _mobileads_ready() throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
public static void  _socket_connected(boolean _successful) throws Exception{
}
}
