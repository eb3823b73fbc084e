/*
 * Shows the user's own calendar events from the userevents table that starter keeps open, filtered
 * by BS year, month, day, title text and color, as a two-line list with a color strip on each row.
 * From the list a row can be viewed, edited, recolored or deleted, and from the menu the whole
 * database can be backed up, restored, copied out, deleted, or sent to and fetched from an FTP
 * server. The lifecycle methods at the top keep one static processBA per process and an activityBA
 * per instance, wait for the first layout pass, and then raise named events (globals,
 * activity_create, activity_resume) that are handled by the static underscore methods further
 * down. Those handlers reach every view through the static mostCurrent, so they work only while an
 * instance is current. Each flow that waits for a dialog, an FTP reply or another activity is a
 * ResumableSub state machine: resume runs cases until a WaitFor, returns, and is called again with
 * that event's values in result.
 */
package np.com.nareshmdr.nepalicalendar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Android activity that hosts the runtime bridge for this screen: the framework callbacks below
 * forward to processBA hooks and raise lowercase event names, which reach the static handlers
 * further down in this class.
 */
public class userevents extends Activity implements B4AActivity{
	/**
	 * The instance that currently owns the screen. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set. Every static handler reads its views through it, so a
	 * handler that runs while it is null fails on the first view access.
	 */
	public static userevents mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout. onCreate resets it, so every new instance
	 * waits for its own first layout before activity_create is raised.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as the
	 * FirstTime argument and then cleared in afterFirstLayout.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Static, so it outlives single instances: onCreate builds it only while it is still null, and
	 * every later instance in the same process reuses it.
	 */
	public static BA processBA;
	/**
	 * Per-instance context used for layout loading, dialogs and sizing. It stays null until
	 * afterFirstLayout runs, and onResume relies on that to tell a fresh create apart from a real
	 * resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem during activity_create and turned into real menu entries in
     * onCreateOptionsMenu. It stays null when no item was ever added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it so
     * that two copies of this screen never stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause raises activity_pause but neither marks the process as paused nor clears
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Cached result of the activity_keypress lookup. null means not looked up yet, so the lookup
     * runs once per instance.
     */
    private Boolean onKeySubExist = null;
    /**
     * Same caching as onKeySubExist, for activity_keyup.
     */
    private Boolean onKeyUpSubExist = null;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is null only the first time this activity is created in the process. Only then
		// are the event subs loaded and the device density recorded for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.userevents");
			processBA.loadHtSubs(this.getClass());
	        // On a density-2 screen, for example, one dip is two pixels, and the DipToCurrent
	        // sizes in _activity_create scale by that factor.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// Another instance still alive from an earlier pause is finished here, so that only
			// this one receives events.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (userevents).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout has raised activity_create, so that
        // no event reaches views that do not exist yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the reference to the previous instance's activityBA. afterFirstLayout sets it
		// again once this instance has its own.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset before the poll starts, so the WaitForLayout below waits for this instance's
		// layout rather than trusting the flag from an earlier one.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The helper is also given wl. The first layout poll is posted from here, 5 ms later, only
        // when the call returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls the main thread every 5 ms until the root layout has a nonzero width, then pins the
	 * layout to its measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
        public void run() {
            // A poll that is still queued after the layout was handled, or after the instance was
            // paused, ends here without posting again.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // Width 0 means no layout pass has happened yet, so the runnable posts itself again
            // and checks later.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the layout params to the measured pixels, so later layout code sees fixed sizes
            // and not wrap or match values.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    /**
     * Second half of creation. It builds activityBA, creates the globals, raises activity_create
     * and then activity_resume in that order, and leaves the activity unpaused.
     */
    private void afterFirstLayout() {
        // A newer instance may have taken mostCurrent while the layout poll was waiting. This one
        // then stops without raising any events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "np.com.nareshmdr.nepalicalendar", "np.com.nareshmdr.nepalicalendar.userevents");
        
        // Stored as a weak reference, so the process context never keeps a finished activity
        // alive.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode are the extra SHELL and CREATE events raised and the activity wrapper
        // rebuilt for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
 			if (isFirst)
 				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "np.com.nareshmdr.nepalicalendar.userevents", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before this screen's globals, and both must exist before
        // activity_create, because _activity_create loads the layout into the view wrappers that
        // _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (userevents) Create " + (isFirst ? "(first time)" : "") + " **");
        // Dispatched by name to _activity_create, with isFirst as its FirstTime argument.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another activity or been replaced. In that case the
		// resume steps below are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (userevents) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is built lazily, so it is invalidated here to pick
        // up the items added during activity_create. Reflection keeps this compiling against older
        // API levels, and a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects the items that AddMenuItem calls from _activity_create. The list is created on
	 * first use, and items keep their insertion order, which is the order they appear in the menu.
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
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists. Reflection is used for both ActionBar and getActionBar, and a
            // failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true has built the menu itself, and the items below are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, false tells Android not to show a menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Reflection keeps older API levels working. Value 1 is passed to
				        // setShowAsAction for items flagged addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased and later gets "_click" appended, so mnuAbout raises
			// mnuabout_click, which is handled by _mnuabout_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // android.R.id.home is the action bar home button. Its click becomes
    // activity_actionbarhomeclick, and every other item goes to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown whatever the hook does.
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
       // Raised only when a handler exists, which skips the by-name dispatch on every focus change
       // otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item. A click raises the stored lowercase name plus "_click", with the
	 * item title as the sender.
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
     * Returns this class. _getba turns it into a class-name string to reach the static processBA
     * by reflection.
     */
    public static Class<?> getObject() {
		return userevents.class;
	}
	/**
	 * Runs activity_keypress either right away (runDirectly) or later from the handler queue
	 * (run), with kc holding the key code for the deferred case.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null result, meaning no answer, or true counts as handled. Only an explicit false
			// lets the back key close the screen through finish; any other key code then returns
			// false to the caller.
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
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook that returns true consumes the key before any handler is asked.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, the back key is handled on a later turn of the message loop:
			// the key event is reported as consumed at once, and the handler runs after onKeyDown
			// has returned.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys get their answer right away. When the handler does not consume the
				// key, the default handling below runs.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same convention as activity_keypress: null or true consumes the key, and only false
			// passes it on to the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;		
            }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls see it rather than the one that started
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the pause comes before the first layout finished, and there are
        // then no views or events to notify.
        if (_activity == null)
            return;
		// An instance that is no longer current does not raise pause events for the current one.
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before pausing, so they do not outlive this window.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (userevents) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        }
        else {
            BA.LogInfo("** Activity (userevents) Pause event (activity is not paused). **");
        }
        // activityBA.activity.isFinishing() is passed as UserClosed: true when the screen is being
        // closed, false when it is only going to the background.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, so
        // queued static handlers cannot touch this instance's views.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept only when the instance is not finishing, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted rather than raised directly, so activity_resume runs after the framework has
        	// finished onResume.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Deferred resume. It holds the instance weakly, and runs only if that instance is still
     * mostCurrent when the message is handled.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            userevents current = mostCurrent;
			// If another instance took over, or this one was collected or paused before the
			// message ran, nothing is raised.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);            
            BA.LogInfo("** Activity (userevents) Resume **");
		    // Checked again because the log call and the pause flag change leave a gap before the
		    // event is raised.
		    if (current != mostCurrent)
                return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
        // Results go first to processBA, which passes them to the listener registered for the
        // request (as in _startactivityforresult), and then to the hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises globals, which is handled by _globals and gives every view field a fresh wrapper
     * before the layout is loaded.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission. A grant result of 0 is
        // PackageManager.PERMISSION_GRANTED, so the pair is (name, true) for granted and (name,
        // false) for anything else.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls main.initializeProcessGlobals by reflection, using the application package name. Any
     * failure, such as a missing class or method, is rethrown unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Process-wide FTP client. _process_globals creates it once, and _initftp re-initializes it with
 * the stored settings before every list, upload or download.
 */
public static anywheresoftware.b4a.net.FTPWrapper _ftp = null;
/**
 * Chooses the restore mode in ResumableSub_RestoreUserEvent: true imports rows from an older
 * database layout, false replaces the whole database file.
 */
public static boolean _isolddb = false;
/**
 * WHERE clause of the last list load, set only by _loaduserevents after rows were found, with
 * "1=1" when no filter applied. ResumableSub_btnDelete_Click deletes with it, so the bulk delete
 * matches the rows last shown.
 */
public static String _sdeletecriteria = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.IME _softkb = null;
public anywheresoftware.b4a.objects.collections.List _lstyear = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnbsday = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnbsmonth = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnbsyear = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnshow = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvuserevents = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkallbsday = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkallbsmonth = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkallbsyear = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edteventtitle = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgbg = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btndelete = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _chkeventcolor = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbleventcolor = null;
public main _main = null;
public starter _starter = null;
public upcomingevents _upcomingevents = null;
public forex _forex = null;
public stockprice _stockprice = null;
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
public rcvrusereventwidget _rcvrusereventwidget = null;
public unitconverter _unitconverter = null;
public httputils2service _httputils2service = null;

/**
 * Handles activity_create. It loads the layout and the menu, styles the list rows, positions the
 * list below the title box, fills the year picker, and sets the date buttons to the current BS
 * date from starter.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _imageviewleft = 0;
int _imageviewtop = 0;
int _imageviewwidth = 0;
int _labelwidth = 0;
int _imageviewheight = 0;
int _i = 0;
// Must come first: it binds the layout's views to the wrappers that _globals created, and every
// line below uses them.
mostCurrent._activity.LoadLayout("userevents",mostCurrent.activityBA);
// Each item's event name becomes a lowercase click handler, so mnuBackupUserEvent is handled by
// _mnubackupuserevent_click, and so on.
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Backup User Events"),"mnuBackupUserEvent");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Restore User Events"),"mnuRestoreUserEvent");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Remove Backup"),"mnuRemoveBackup");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Copy Backup"),"mnuCopyFromBackup");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Configure FTP"),"mnuConfigureFTP");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Upload to FTP Server"),"mnuUploadtoFTP");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Download from FTP Server"),"mnuDownloadfromFTP");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("Delete all events before the date"),"mnuDeleteEventBeforeDate");
mostCurrent._activity.AddMenuItem(BA.ObjectToCharSequence("About"),"mnuAbout");
// SoftKB only hides the on-screen keyboard, which the picker and checkbox handlers do before
// showing a dialog.
mostCurrent._softkb.Initialize("SoftKB");
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Rows are 60dip high. Label is the first line, holding the formatted date, and SecondLabel is the
// second, holding the event title; both are single-line and cut with an ellipsis at the end.
mostCurrent._lvuserevents.getTwoLinesAndBitmap().setItemHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setTextSize((float) (14));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setEllipsize("END");
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.TOP);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (16));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setEllipsize("END");
// Row geometry: a color strip 5dip wide at 5dip from the left and 2dip from the top, with the two
// text lines to its right.
_imageviewleft = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
_imageviewtop = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
_imageviewwidth = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5));
// Text width is the full activity width less strip left, strip width, 5dip gap and 2dip margin,
// which is 100%x minus 17dip. At 720 px wide and density 2 that gives 720 - 34 = 686 px.
_labelwidth = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-(_imageviewleft+_imageviewwidth+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2))));
// The strip is the row height less 4dip, so 56dip for a 60dip row.
_imageviewheight = (int) (mostCurrent._lvuserevents.getTwoLinesAndBitmap().getItemHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().ImageView.SetLayout(_imageviewleft,_imageviewtop,_imageviewwidth,_imageviewheight);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setTop(_imageviewtop);
// The first line is 56 - 32 = 24dip high and starts at 2dip. The second starts 5dip below it at
// 31dip and is 56 - 35 = 21dip high, which ends at 52dip, inside the 60dip row.
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setHeight((int) (_imageviewheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32))));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setLeft((int) (mostCurrent._lvuserevents.getTwoLinesAndBitmap().ImageView.getLeft()+mostCurrent._lvuserevents.getTwoLinesAndBitmap().ImageView.getWidth()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.setWidth(_labelwidth);
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setTop((int) (mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.getTop()+mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setHeight((int) (_imageviewheight-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (35))));
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setLeft(mostCurrent._lvuserevents.getTwoLinesAndBitmap().Label.getLeft());
mostCurrent._lvuserevents.getTwoLinesAndBitmap().SecondLabel.setWidth(_labelwidth);
mostCurrent._chkallbsyear.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._chkallbsmonth.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._chkallbsday.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
mostCurrent._btnbsyear.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btnbsmonth.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btnbsday.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The list starts 5dip below the title box and fills the rest of the screen height, so its height
// is 100%y minus that top.
mostCurrent._lvuserevents.SetLayout((int) (0),(int) (mostCurrent._edteventtitle.getTop()+mostCurrent._edteventtitle.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._edteventtitle.getTop()+mostCurrent._edteventtitle.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)))));
// The light background covers only the filter area above the list, ending where the list starts.
mostCurrent._imgbg.SetLayout((int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._lvuserevents.getTop());
mostCurrent._imgbg.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (240),(int) (240),(int) (240)));
// The year picker holds 2070 to 2100 inclusive, 31 entries, each written in Nepali digits by
// _num2nepnum.
mostCurrent._lstyear.Initialize();
{
final int step21 = 1;
final int limit21 = (int) (2100);
_i = (int) (2070) ;
for (;(step21 > 0 && _i <= limit21) || (step21 < 0 && _i >= limit21) ;_i = ((int)(0 + _i + step21))  ) {
mostCurrent._lstyear.Add((Object)(mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_i))));
 }
};
// The year text is the current BS year, while the tag is set to index 0. _btnshow_click only needs
// the tag to be numeric and reads the year back from the text, and _loadlist2text uses the tag as
// the preselected row.
mostCurrent._btnbsyear.setText(BA.ObjectToCharSequence(mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(mostCurrent._starter._icurbsyear))));
mostCurrent._btnbsyear.setTag((Object)(0));
// Month tags are 0-based indexes into main._lstbsmonth. For current month 5 the text is entry 4
// and the tag is 4, and the list filter adds 1 back.
mostCurrent._btnbsmonth.setText(BA.ObjectToCharSequence(mostCurrent._main._lstbsmonth.Get((int) (mostCurrent._starter._icurbsmonth-1))));
mostCurrent._btnbsmonth.setTag((Object)(mostCurrent._starter._icurbsmonth-1));
mostCurrent._btnbsday.setText(BA.ObjectToCharSequence(mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(mostCurrent._starter._icurbsday))));
// The day tag is also 0-based: day 12 is shown in Nepali digits with tag 11. Only
// ResumableSub_mnuDeleteEventBeforeDate_Click turns the tag back into a day.
mostCurrent._btnbsday.setTag((Object)(mostCurrent._starter._icurbsday-1));
mostCurrent._lbleventcolor.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 //Initially default color
mostCurrent._lbleventcolor.setTag((Object)(3));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Handles activity_resume. The list is rebuilt from the current filter only when main._sreload is
 * "ue", which the delete, import and restore flows set.
 */
public static String  _activity_resume() throws Exception{
if ((mostCurrent._main._sreload).equals("ue")) { 
_btnshow_click();
 };
// The delete button is always disabled on resume, so a bulk delete needs a fresh list load first.
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Each date button hides the keyboard and opens the matching picker. The delete button is disabled
 * because the shown list no longer matches the new filter.
 */
public static String  _btnbsday_click() throws Exception{
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
_loadlist2text(mostCurrent._btnbsday,mostCurrent._main._lstbsday,"Select Day");
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btnbsmonth_click() throws Exception{
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
_loadlist2text(mostCurrent._btnbsmonth,mostCurrent._main._lstbsmonth,"Select Month");
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _btnbsyear_click() throws Exception{
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
_loadlist2text(mostCurrent._btnbsyear,mostCurrent._lstyear,"Select Year");
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Starts the bulk delete flow. The state machine runs up to its confirmation dialog and is resumed
 * when msgbox_result arrives.
 */
public static void  _btndelete_click() throws Exception{
ResumableSub_btnDelete_Click rsub = new ResumableSub_btnDelete_Click(null);
rsub.resume(processBA, null);
}
/**
 * Confirms, then deletes every row matching _sdeletecriteria. States: 0 shows the dialog and
 * waits, 5 stores the answer, 1 branches on it, 3 deletes, 4 ends.
 */
public static class ResumableSub_btnDelete_Click extends BA.ResumableSub {
public ResumableSub_btnDelete_Click(np.com.nareshmdr.nepalicalendar.userevents parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
int _iresult = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure want to delete all filtered events shown on the list?"),BA.ObjectToCharSequence("Confirm!"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
// The state is set to 5 after WaitFor and before returning, so the next resume, carrying the
// dialog answer, continues at case 5.
this.state = 5;
return;
case 5:
this.state = 1;
_iresult = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
// Any answer other than POSITIVE skips straight to the end state, and nothing is deleted.
if (_iresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// _sdeletecriteria is "1=1" when the last load had no filter, so in that case every event in the
// table is removed.
mostCurrent._starter._dbuserevent.ExecNonQuery("DELETE FROM userevents WHERE "+_sdeletecriteria);
// Marks the events as changed, so _activity_resume reloads the list next time this screen resumes.
mostCurrent._main._sreload = "ue";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("All filtered events shown on the list has been successfully deleted."),anywheresoftware.b4a.keywords.Common.False);
// The list is emptied rather than reloaded, and the delete button stays off until the next load.
mostCurrent._lvuserevents.Clear();
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Reads the filter controls into numbers and passes them to _loaduserevents. A value of 0 for
 * year, month or day means no filter on it.
 */
public static String  _btnshow_click() throws Exception{
int _iyear = 0;
int _imonth = 0;
int _iday = 0;
String _sevent = "";
int _icolor = 0;
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
_iyear = 0;
_imonth = 0;
_iday = 0;
// An unchecked "all" box requires a pick: a non-numeric tag shows a prompt and stops the load.
// Year and day are read back from the Nepali-digit button text, month from its 0-based tag plus 1.
if (mostCurrent._chkallbsyear.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._btnbsyear.getTag()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Select year."),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 }else {
_iyear = (int) (mostCurrent._mdlmain._nepnum2num(mostCurrent.activityBA,mostCurrent._btnbsyear.getText()));
 };
 };
if (mostCurrent._chkallbsmonth.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._btnbsmonth.getTag()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Select month."),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 }else {
// Example: with "all years" and "all days" checked and month tag 3, the call receives year 0,
// month 4, day 0, and the query filters on event_month = 4 only.
_imonth = (int) (BA.ObjectToNumber(mostCurrent._btnbsmonth.getTag())+1);
 };
 };
if (mostCurrent._chkallbsday.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._btnbsday.getTag()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Select day."),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 }else {
_iday = (int) (mostCurrent._mdlmain._nepnum2num(mostCurrent.activityBA,mostCurrent._btnbsday.getText()));
 };
 };
_sevent = "";
// The title filter is the trimmed text of the title box. An empty text adds no title condition.
_sevent = mostCurrent._edteventtitle.getText().trim();
 //Filter by color, -1 means all colors
_icolor = (int) (-1);
if (mostCurrent._chkeventcolor.getChecked()==anywheresoftware.b4a.keywords.Common.False) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._lbleventcolor.getTag()))==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Select color."),BA.ObjectToCharSequence(""),processBA);
if (true) return "";
 }else {
// The color filter is the label tag, an index into the event color list, as chosen in
// ResumableSub_lblEventColor_Click.
_icolor = (int) (BA.ObjectToNumber(mostCurrent._lbleventcolor.getTag()));
 };
 };
_loaduserevents(_iyear,_imonth,_iday,_sevent,_icolor);
return "";
}
/**
 * Checking an "all" box disables its picker button and the delete button. The picker keeps its
 * value for when the box is unchecked again.
 */
public static String  _chkallbsday_checkedchange(boolean _checked) throws Exception{
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
mostCurrent._btnbsday.setEnabled(anywheresoftware.b4a.keywords.Common.Not(_checked));
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _chkallbsmonth_checkedchange(boolean _checked) throws Exception{
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
mostCurrent._btnbsmonth.setEnabled(anywheresoftware.b4a.keywords.Common.Not(_checked));
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _chkallbsyear_checkedchange(boolean _checked) throws Exception{
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
mostCurrent._btnbsyear.setEnabled(anywheresoftware.b4a.keywords.Common.Not(_checked));
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * With all colors chosen, the label turns light gray. Unchecking shows the color at index tag of
 * starter._areventcolors again.
 */
public static String  _chkeventcolor_checkedchange(boolean _checked) throws Exception{
mostCurrent._softkb.HideKeyboard(mostCurrent.activityBA);
mostCurrent._lbleventcolor.setEnabled(anywheresoftware.b4a.keywords.Common.Not(_checked));
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_checked==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._lbleventcolor.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }else if(_checked==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lbleventcolor.setColor(mostCurrent._starter._areventcolors[(int) (BA.ObjectToNumber(mostCurrent._lbleventcolor.getTag()))]);
 };
return "";
}
/**
 * Reaches this class's static processBA by reflection. String.valueOf on a Class gives "class "
 * plus the full name, so substring(6) drops the six characters of "class " and leaves the plain
 * class name for InitializeStatic.
 */
public static Object  _getba() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic(BA.ObjectToString(getObject()).substring((int) (6)));
if (true) return _jo.GetField("processBA");
return null;
}
/**
 * Handles globals, raised from initializeGlobals. It gives every view field a new wrapper and
 * resets the restore mode and the delete criteria, so a new instance never sees the previous one's
 * filter.
 */
public static String  _globals() throws Exception{
mostCurrent._softkb = new anywheresoftware.b4a.objects.IME();
mostCurrent._lstyear = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._btnbsday = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnbsmonth = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnbsyear = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnshow = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lvuserevents = new anywheresoftware.b4a.objects.ListViewWrapper();
_isolddb = anywheresoftware.b4a.keywords.Common.False;
_sdeletecriteria = "";
mostCurrent._chkallbsday = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkallbsmonth = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._chkallbsyear = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._edteventtitle = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._imgbg = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._btndelete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._chkeventcolor = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._lbleventcolor = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Reads server, user and password from the stored config each time, so changes made in the
 * configuration dialog apply to the next transfer. It always uses port 21, a 10-second timeout and
 * passive mode.
 */
public static String  _initftp() throws Exception{
_ftp.Initialize(processBA,"ftp",mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftpserver",""),(int) (21),mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftpuser",""),mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftppassword",""));
_ftp.TimeoutMs = (int) (10000);
_ftp.setPassiveMode(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the color picker flow, which waits on inputlist_result.
 */
public static void  _lbleventcolor_click() throws Exception{
ResumableSub_lblEventColor_Click rsub = new ResumableSub_lblEventColor_Click(null);
rsub.resume(processBA, null);
}
/**
 * Lets the user pick a filter color. The picker preselects the label's current tag index, or
 * nothing (-1) when the tag is not numeric.
 */
public static class ResumableSub_lblEventColor_Click extends BA.ResumableSub {
public ResumableSub_lblEventColor_Click(np.com.nareshmdr.nepalicalendar.userevents parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
int _idr = 0;
int _iresult = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_idr = (int) (0);
if (true) break;

case 1:
this.state = 6;
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._lbleventcolor.getTag()))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_idr = (int) (BA.ObjectToNumber(mostCurrent._lbleventcolor.getTag()));
if (true) break;

case 5:
this.state = 6;
_idr = (int) (-1);
if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.InputListAsync(mostCurrent._main._lsteventcolorname,BA.ObjectToCharSequence("Choose Event Color"),_idr,processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 7;
// _idr takes the chosen index, which on cancel is the CANCEL code. State 7 then skips storing it.
_iresult = (Integer) result[0];
_idr = _iresult;
if (true) break;

case 7:
this.state = 10;
if (_iresult!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// The chosen index becomes the tag, which _btnshow_click reads as the color filter, and the label
// shows the color at that index.
mostCurrent._lbleventcolor.setTag((Object)(_idr));
mostCurrent._lbleventcolor.setColor(mostCurrent._starter._areventcolors[_idr]);
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Generic picker for the date buttons: it shows lst with btn's tag as the preselected row, and
 * writes the chosen entry back as btn's text and its index as btn's tag.
 */
public static void  _loadlist2text(final anywheresoftware.b4a.objects.ButtonWrapper _btn,final anywheresoftware.b4a.objects.collections.List _lst,final String _stitle) throws Exception{
ResumableSub_LoadList2Text rsub = new ResumableSub_LoadList2Text(null,_btn,_lst,_stitle);
rsub.resume(processBA, null);
}
/**
 * States 1, 3 and 5 choose the preselected index (tag or -1), 6 shows the list and waits, 11
 * stores the answer, and 7 and 9 apply it unless it was canceled.
 */
public static class ResumableSub_LoadList2Text extends BA.ResumableSub {
public ResumableSub_LoadList2Text(np.com.nareshmdr.nepalicalendar.userevents parent,anywheresoftware.b4a.objects.ButtonWrapper _btn,anywheresoftware.b4a.objects.collections.List _lst,String _stitle) {
this.parent = parent;
this._btn = _btn;
this._lst = _lst;
this._stitle = _stitle;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
anywheresoftware.b4a.objects.ButtonWrapper _btn;
anywheresoftware.b4a.objects.collections.List _lst;
String _stitle;
int _iindex = 0;
int _iresult = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_iindex = (int) (0);
if (true) break;

case 1:
this.state = 6;
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_btn.getTag()))) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_iindex = (int) (BA.ObjectToNumber(_btn.getTag()));
if (true) break;

case 5:
this.state = 6;
_iindex = (int) (-1);
if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.InputListAsync(_lst,BA.ObjectToCharSequence(_stitle),_iindex,processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 7;
_iresult = (Integer) result[0];
if (true) break;

case 7:
this.state = 10;
if (_iresult!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Text and tag change together, so text and index always match after a pick. Cancel leaves both
// unchanged.
_btn.setText(BA.ObjectToCharSequence(_lst.Get(_iresult)));
_btn.setTag((Object)(_iresult));
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Builds a WHERE clause from the given filters, queries userevents ordered by year, month and day,
 * and fills the list with one row per event. The row's value is the event id, used by the click
 * handlers.
 */
public static String  _loaduserevents(int _iyear,int _imonth,int _iday,String _sevent,int _icolor) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
String _sb = "";
anywheresoftware.b4a.objects.CSBuilder _cb = null;
starter._listviewdata _ld = null;
String _sdefaultformat = "";
int _i = 0;
String _saddate = "";
int _idayofweek = 0;
_cursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 //Quotes are doubled so the title filter stays one SQL string literal
_sevent = _sevent.replace("'", "''");
// Each condition is added with " AND " only when the clause is not empty yet. Example: year 2080,
// month 0, day 15, title "Ram's", color -1 gives event_year = 2080 AND event_day = 15 AND
// event_title LIKE '%Ram''s%'.
if (_iyear==0) { 
_sb = "";
 }else {
_sb = "event_year = "+BA.NumberToString(_iyear);
 };
if (_imonth!=0) { 
if (_sb.equals("")) { 
_sb = "event_month = "+BA.NumberToString(_imonth);
 }else {
_sb = _sb+" AND event_month = "+BA.NumberToString(_imonth);
 };
 };
if (_iday!=0) { 
if (_sb.equals("")) { 
_sb = "event_day = "+BA.NumberToString(_iday);
 }else {
_sb = _sb+" AND event_day = "+BA.NumberToString(_iday);
 };
 };
if (_sevent.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
if (_sb.equals("")) { 
_sb = "event_title LIKE '%"+_sevent+"%'";
 }else {
_sb = _sb+" AND event_title LIKE '%"+_sevent+"%'";
 };
 };
// Color -1 means all colors, so only indexes 0 and above add a condition.
if (_icolor>-1) { 
if (_sb.equals("")) { 
_sb = "event_color = "+BA.NumberToString(_icolor);
 }else {
_sb = _sb+" AND event_color = "+BA.NumberToString(_icolor);
 };
 };
// With no condition at all, the query has no WHERE, and every event is listed.
if (_sb.equals("")) { 
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._dbuserevent.ExecQuery("SELECT id, event_year, event_month, event_day, event_title, event_color FROM userevents ORDER BY event_year, event_month, event_day")));
 }else {
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._dbuserevent.ExecQuery("SELECT id, event_year, event_month, event_day, event_title, event_color FROM userevents WHERE "+_sb+" ORDER BY event_year, event_month, event_day")));
 };
mostCurrent._lvuserevents.Clear();
// An empty result shows a single disabled placeholder row with color strip 0, leaves the delete
// button off, and returns before _sdeletecriteria is updated.
if (_cursor2.getRowCount()<=0) { 
mostCurrent._lvuserevents.AddTwoLinesAndBitmap(BA.ObjectToCharSequence("No user events found."),BA.ObjectToCharSequence(""),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter._areventcolorbar[(int) (0)]).getObject()));
mostCurrent._lvuserevents.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_cursor2.Close();
if (true) return "";
};
mostCurrent._lvuserevents.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_cb = new anywheresoftware.b4a.objects.CSBuilder();
_ld = new starter._listviewdata();
 //The current date format is restored after the list is filled
_sdefaultformat = DateTime.getDateFormat();
if (mostCurrent._main._showaddate) { 
DateTime.setDateFormat("MMM dd, yyyy");};
{
final int step67 = 1;
final int limit67 = (int) (_cursor2.getRowCount()-1);
_i = (int) (0) ;
for (;(step67 > 0 && _i <= limit67) || (step67 < 0 && _i >= limit67) ;_i = ((int)(0 + _i + step67))  ) {
_cursor2.setPosition(_i);
// The text builder and row data are reset for each row, so no span or text carries over from the
// previous row.
_cb.Initialize();
_ld.Initialize();
// Converts the stored BS year/month/day to an AD date string, then takes its weekday.
// DateTime.GetDayOfWeek returns 1 for Sunday through 7 for Saturday, and that number minus 1
// indexes starter._arbsdayname.
_saddate = mostCurrent._mydate._bs2ad(mostCurrent.activityBA,BA.NumberToString(_cursor2.GetInt("event_year"))+"/"+BA.NumberToString(_cursor2.GetInt("event_month"))+"/"+BA.NumberToString(_cursor2.GetInt("event_day")));
_idayofweek = DateTime.GetDayOfWeek(DateTime.DateParse(_saddate));
 //Saturday is shown in red
if (_idayofweek==7) { 
_cb.Color(mostCurrent._starter._icolorred);
 };
if (mostCurrent._main._showaddate) { 
// The first line is BS year, month name and day in Nepali digits, then the weekday name, plus the
// AD date in brackets when main._showaddate is set.
_cb.Append(BA.ObjectToCharSequence(mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_cursor2.GetInt("event_year")))+" "+BA.ObjectToString(mostCurrent._main._lstbsmonth.Get((int) (_cursor2.GetInt("event_month")-1)))+" "+mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_cursor2.GetInt("event_day")))+" गते "+mostCurrent._starter._arbsdayname[(int) (_idayofweek-1)]+"बार  ("+_saddate+")"));
 }else {
_cb.Append(BA.ObjectToCharSequence(mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_cursor2.GetInt("event_year")))+" "+BA.ObjectToString(mostCurrent._main._lstbsmonth.Get((int) (_cursor2.GetInt("event_month")-1)))+" "+mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_cursor2.GetInt("event_day")))+" गते "+mostCurrent._starter._arbsdayname[(int) (_idayofweek-1)]+"बार"));
 };
// Closes the optional red color span opened above, so the styled text is complete before it is
// used.
_cb.PopAll();
_ld.SecondRow = _cursor2.GetString("event_title");
// The color strip image is chosen by the row's event_color index into starter._areventcolorbar,
// and the row value is the id that the click handlers receive.
mostCurrent._lvuserevents.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_cb.getObject()),BA.ObjectToCharSequence(_ld.SecondRow),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter._areventcolorbar[_cursor2.GetInt("event_color")]).getObject()),(Object)(_cursor2.GetInt("id")));
 }
};
if (mostCurrent._main._showaddate) { 
DateTime.setDateFormat(_sdefaultformat);};
// The cursor is closed after the last row is read. _sdeletecriteria is then set to the same
// clause, or "1=1" for an unfiltered list, and only now is bulk delete enabled.
_cursor2.Close();
_sdeletecriteria = (_sb.equals("")) ? "1=1" : _sb;
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Shows one event in a dialog: the title with the description on the following lines, the
 * notification time when notify is 1, and the BS date as the dialog title.
 */
public static String  _lvuserevents_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
String _s = "";
// The id is also stored in main._ieventid, which the long-click actions use.
mostCurrent._main._ieventid = (int) (BA.ObjectToNumber(_value));
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._starter._dbuserevent.ExecQuery("SELECT event_year, event_month, event_day, event_title, event_desc, event_color, notify, notifyat FROM userevents WHERE id="+BA.NumberToString(mostCurrent._main._ieventid))));
// A row deleted in the meantime gives an empty cursor. The dialog then reports it, and the cursor
// is closed before returning.
if (_cursor1.getRowCount()<=0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Event not found."),BA.ObjectToCharSequence("Error"),processBA);
_cursor1.Close();
if (true) return "";
 };
_cursor1.setPosition((int) (0));
// A description that is only whitespace is left out. Otherwise it starts on a new line under the
// title.
_s = (_cursor1.GetString("event_desc").trim().equals("")) ? "" : ("\n"+_cursor1.GetString("event_desc"));
if (_cursor1.GetInt("notify")==1) { 
// notifyat is read as a timestamp, and shown as a BS date from _ad2bs plus the clock time from
// DateTime.Time.
_s = _s+"\n\nNotification:\n"+mostCurrent._mydate._ad2bs(mostCurrent.activityBA,_cursor1.GetLong("notifyat"))+" "+DateTime.Time(_cursor1.GetLong("notifyat"));
 };
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_cursor1.GetString("event_title")+_s),BA.ObjectToCharSequence(mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_cursor1.GetInt("event_year")))+" "+BA.ObjectToString(mostCurrent._main._lstbsmonth.Get((int) (_cursor1.GetInt("event_month")-1)))+" "+mostCurrent._mdlmain._num2nepnum(mostCurrent.activityBA,BA.NumberToString(_cursor1.GetInt("event_day")))),processBA);
_cursor1.Close();
return "";
}
/**
 * Starts the action menu flow for the long-pressed row, with its position and event id.
 */
public static void  _lvuserevents_itemlongclick(int _position,Object _value) throws Exception{
ResumableSub_lvUserEvents_ItemLongClick rsub = new ResumableSub_lvUserEvents_ItemLongClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Offers four actions for one event. The chosen index (0 view, 1 edit, 2 delete, 3 recolor)
 * selects the branch in case 5, and the delete and recolor branches end in state 26, which reloads
 * the list.
 */
public static class ResumableSub_lvUserEvents_ItemLongClick extends BA.ResumableSub {
public ResumableSub_lvUserEvents_ItemLongClick(np.com.nareshmdr.nepalicalendar.userevents parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
int _position;
Object _value;
anywheresoftware.b4a.objects.collections.List _lstmenuitems = null;
int _idr = 0;
int _iresult = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_lstmenuitems = new anywheresoftware.b4a.objects.collections.List();
_idr = (int) (0);
_lstmenuitems.Initialize2((java.util.List)(anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new String[]{"View Details","Edit Event","Delete Event","Change Event Color"}))));
anywheresoftware.b4a.keywords.Common.InputListAsync(_lstmenuitems,BA.ObjectToCharSequence("Choose Action"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 27;
return;
case 27:
this.state = 1;
_iresult = (Integer) result[0];
_idr = _iresult;
if (true) break;

case 1:
this.state = 4;
// Canceling the action menu returns at once: nothing changes and the list is not reloaded.
if (_iresult==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) return ;
if (true) break;

case 4:
this.state = 5;
// Set before any action, so the delete and recolor SQL and the edit screen all work on this event.
mostCurrent._main._ieventid = (int) (BA.ObjectToNumber(_value));
 if (true) break;

case 5:
this.state = 26;
if (_idr == 0) {
this.state = 7;
}else if (_idr == 1) {
this.state = 9;
}else if (_idr == 2) {
this.state = 11;
}else if (_idr == 3) {
this.state = 19;
}
if (true) break;

case 7:
this.state = 26;
// The view action returns right after showing the dialog, so state 26 and its reload are not
// reached for it.
_lvuserevents_itemclick(_position,_value);
return;

case 9:
this.state = 26;
// The edit action also returns at once. The list is rebuilt only when this screen resumes with
// main._sreload set to "ue".
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._createuserevent.getObject()));
return;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to delete event?"),BA.ObjectToCharSequence("Delete Event"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 28;
return;
case 28:
this.state = 12;
_iresult = (Integer) result[0];
if (true) break;

case 12:
this.state = 17;
// Only a POSITIVE answer deletes the row. Any other answer returns without reaching the reload.
if (_iresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
// Deletes by the id stored in state 4. The toast confirms it, and state 26 then rebuilds the list.
mostCurrent._starter._dbuserevent.ExecNonQuery("DELETE FROM userevents WHERE id="+BA.NumberToString(mostCurrent._main._ieventid));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("User event deleted."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 16:
this.state = 17;
if (true) return ;
 if (true) break;

case 17:
this.state = 26;
 if (true) break;

case 19:
this.state = 20;
// The color list opens with nothing preselected. A chosen index is written straight to the event's
// event_color, and cancel returns without a reload.
anywheresoftware.b4a.keywords.Common.InputListAsync(mostCurrent._main._lsteventcolorname,BA.ObjectToCharSequence("Choose Event Color"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 29;
return;
case 29:
this.state = 20;
_iresult = (Integer) result[0];
if (true) break;

case 20:
this.state = 25;
if (_iresult!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 22;
}else {
this.state = 24;
}if (true) break;

case 22:
this.state = 25;
mostCurrent._starter._dbuserevent.ExecNonQuery("UPDATE userevents SET event_color="+BA.NumberToString(_iresult)+" WHERE id="+BA.NumberToString(mostCurrent._main._ieventid));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Event color changed."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 24:
this.state = 25;
if (true) return ;
 if (true) break;

// Both the delete and recolor paths arrive here, then state 26 runs _btnshow_click to reload with
// the current filters.
case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = -1;
 //Refresh the list after the change
_btnshow_click();
if (true) break;

            }
        }
    }
}
/**
 * Closes the menu and shows the about dialog from mdlmain.
 */
public static String  _mnuabout_click() throws Exception{
mostCurrent._activity.CloseMenu();
mostCurrent._mdlmain._showabout(mostCurrent.activityBA);
return "";
}
/**
 * Starts the backup flow, which waits for a confirmation dialog.
 */
public static void  _mnubackupuserevent_click() throws Exception{
ResumableSub_mnuBackupUserEvent_Click rsub = new ResumableSub_mnuBackupUserEvent_Click(null);
rsub.resume(processBA, null);
}
/**
 * Copies the live event database into main._sappdir under a name that carries the current year,
 * month and day, after compacting and closing it, then reopens it.
 */
public static class ResumableSub_mnuBackupUserEvent_Click extends BA.ResumableSub {
public ResumableSub_mnuBackupUserEvent_Click(np.com.nareshmdr.nepalicalendar.userevents parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
int _iresult = 0;
long _lngnow = 0L;
String _sbkpfile = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._activity.CloseMenu();
if (true) break;

case 1:
this.state = 4;
// When main._sappdir does not exist yet, a folder named backup is created in the internal
// directory.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._sappdir,"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"backup");
 if (true) break;

case 4:
this.state = 5;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure want to backup database?"),BA.ObjectToCharSequence(""),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 5;
_iresult = (Integer) result[0];
if (true) break;

case 5:
this.state = 8;
if (_iresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
_lngnow = (long) (0);
_sbkpfile = "";
_lngnow = DateTime.getNow();
// The name is "userevents (", then year-month-day, then ").db", so the restore, copy, remove and
// upload lists, which look for names starting with userevents and ending in .db, will find it.
_sbkpfile = "userevents ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(DateTime.GetYear(_lngnow)))+"-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(DateTime.GetMonth(_lngnow)))+"-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(DateTime.GetDayOfMonth(_lngnow)))+").db";
// VACUUM compacts the file, and Close makes sure no open connection is writing while the file is
// copied.
mostCurrent._starter._dbuserevent.ExecNonQuery("VACUUM");
mostCurrent._starter._dbuserevent.Close();
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._susereventfile,mostCurrent._main._sappdir,_sbkpfile);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("User event database backup successful.\n"+mostCurrent._main._sappdir+_sbkpfile),anywheresoftware.b4a.keywords.Common.False);
// Reopens the database through mdlmain with the "ue" key, because starter's connection was closed
// for the copy.
mostCurrent._mdlmain._loaddb(mostCurrent.activityBA,"ue");
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 8:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Walks through four blocking input dialogs for server, path, user and password. Cancel at any
 * step returns before anything is saved.
 */
public static String  _mnuconfigureftp_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _ci = null;
int _iresponse = 0;
String _sserver = "";
String _spath = "";
String _suser = "";
String _spassword = "";
String _sdisplayserver = "";
String _sdisplaypath = "";
String _sdisplayuser = "";
String _sdisplaypassword = "";
_ci = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_ci.setInputType(_ci.INPUT_TYPE_TEXT);
_ci.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
_ci.setHint("Hostname or IP");
// Each dialog starts from the stored value, so pressing Next through all steps keeps the current
// settings.
_ci.setInput(mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftpserver",""));
_iresponse = _ci.Show("Server Name","FTP Configuration","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
_sserver = _ci.getInput().trim();
_ci.setHint("");
_ci.setInput(mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftppath",""));
_iresponse = _ci.Show("Path (Leave blank to use root folder.)","FTP Configuration","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
_spath = _ci.getInput().trim();
_ci.setHint("Username");
_ci.setInput(mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftpuser",""));
_iresponse = _ci.Show("Username","FTP Configuration","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
_suser = _ci.getInput().trim();
_ci.setHint("Password");
_ci.setInput(mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftppassword",""));
_ci.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
_iresponse = _ci.Show("Password","FTP Configuration","Save","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
_spassword = _ci.getInput().trim();
// Each value is written only when it differs from the stored one.
if (mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftpserver","").equals(_sserver)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mdlmain._setconfig(mostCurrent.activityBA,"ftpserver",_sserver);
 };
if (mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftppath","").equals(_spath)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mdlmain._setconfig(mostCurrent.activityBA,"ftppath",_spath);
 };
if (mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftpuser","").equals(_suser)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mdlmain._setconfig(mostCurrent.activityBA,"ftpuser",_suser);
 };
if (mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftppassword","").equals(_spassword)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mdlmain._setconfig(mostCurrent.activityBA,"ftppassword",_spassword);
 };
// Empty values are shown as "(blank)", and the path is shown with a leading slash.
_sdisplayserver = BA.ObjectToString((_sserver.equals("")?"(blank)":_sserver));
_sdisplaypath = BA.ObjectToString((_spath.equals("")?"(blank)":"/"+_spath));
_sdisplayuser = BA.ObjectToString((_suser.equals("")?"(blank)":_suser));
_sdisplaypassword = BA.ObjectToString((_spassword.equals("")?"(blank)":"(hidden)"));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("FTP configuration has been saved.\n\nConfiguration:\n-----------------------\nHostname: "+_sdisplayserver+"\nPath: "+_sdisplaypath+"\nUsername: "+_sdisplayuser+"\nPassword: (Hidden)\nPort No.: 21"),BA.ObjectToCharSequence("FTP Configuration"),processBA);
return "";
}
/**
 * Starts the flow that exports one local backup through the system save dialog.
 */
public static void  _mnucopyfrombackup_click() throws Exception{
ResumableSub_mnuCopyFromBackup_Click rsub = new ResumableSub_mnuCopyFromBackup_Click(null);
rsub.resume(processBA, null);
}
/**
 * Lists backup files in main._sappdir, lets the user pick one, and hands an input stream on it to
 * _saveas. It then waits for that sub's complete event and shows a toast on success.
 */
public static class ResumableSub_mnuCopyFromBackup_Click extends BA.ResumableSub {
public ResumableSub_mnuCopyFromBackup_Click(np.com.nareshmdr.nepalicalendar.userevents parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
int limit15;
int step15;
String _spath = "";
String _schosenfile = "";
int _iresponse = 0;
anywheresoftware.b4a.objects.collections.List _lsttemp = null;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
String _sfile = "";
int _i = 0;
int _iresult = 0;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._sappdir,"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"backup");
 if (true) break;

case 4:
this.state = 5;
_spath = "";
_schosenfile = "";
_iresponse = (int) (0);
_lsttemp = new anywheresoftware.b4a.objects.collections.List();
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_sfile = "";
_i = (int) (0);
_spath = mostCurrent._main._sappdir;
_lsttemp = anywheresoftware.b4a.keywords.Common.File.ListFiles(_spath);
if (true) break;

case 5:
this.state = 8;
// An uninitialized list, or a folder with no files at all, ends the flow with a message.
if (_lsttemp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _lsttemp.getSize()==0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No backup file found in: \n"+_spath),BA.ObjectToCharSequence("Empty Directory"),processBA);
if (true) return ;
 if (true) break;

case 8:
this.state = 9;
_lstfiles.Initialize();
if (true) break;

case 9:
this.state = 16;
// A loop over the files is spread across states: 27 tests the index against limit15, 11, 12 and 14
// form the body, 28 adds step15 and goes back to 27, and when the test fails the flow goes on at
// 16.
step15 = 1;
limit15 = (int) (_lsttemp.getSize()-1);
_i = (int) (0) ;
this.state = 27;
if (true) break;

case 27:
this.state = 16;
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) this.state = 11;
if (true) break;

case 28:
this.state = 27;
_i = ((int)(0 + _i + step15));
if (true) break;

case 11:
this.state = 12;
_sfile = BA.ObjectToString(_lsttemp.Get(_i));
if (true) break;

case 12:
this.state = 15;
// Only plain files named userevents….db are offered. Folders and other names are skipped.
if (_sfile.startsWith("userevents") && _sfile.endsWith(".db") && anywheresoftware.b4a.keywords.Common.File.IsDirectory(_spath,_sfile)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_lstfiles.Add((Object)(_sfile));
 if (true) break;

case 15:
this.state = 28;
 if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.InputListAsync(_lstfiles,BA.ObjectToCharSequence("Select a file to copy"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 29;
return;
case 29:
this.state = 17;
_iresult = (Integer) result[0];
_iresponse = _iresult;
if (true) break;

case 17:
this.state = 22;
if (_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
if (true) return ;
if (true) break;

case 22:
this.state = 23;
_schosenfile = BA.ObjectToString(_lstfiles.Get(_iresponse));
if (true) break;

case 23:
this.state = 26;
// The chosen file must still exist and have a nonblank name. Otherwise the flow stops with a
// message.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_spath,_schosenfile)==anywheresoftware.b4a.keywords.Common.False || _schosenfile.trim().equals("")) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid file.\nPlease, select a valid file."),BA.ObjectToCharSequence(""),processBA);
if (true) return ;
 if (true) break;

case 26:
this.state = -1;
// _saveas runs up to its own wait and returns a wrapper. WaitFor on "complete" then resumes this
// flow with the Boolean that _saveas returns.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _saveas((anywheresoftware.b4a.objects.streams.File.InputStreamWrapper)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_spath,_schosenfile)),"application/octet-stream",_schosenfile));
this.state = 30;
return;
case 30:
this.state = -1;
_success = (Boolean) result[0];
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Backup file copied successfully."),anywheresoftware.b4a.keywords.Common.True);
 };
if (true) break;

            }
        }
    }
}
/**
 * Starts the flow that deletes all events before the date on the three date buttons.
 */
public static void  _mnudeleteeventbeforedate_click() throws Exception{
ResumableSub_mnuDeleteEventBeforeDate_Click rsub = new ResumableSub_mnuDeleteEventBeforeDate_Click(null);
rsub.resume(processBA, null);
}
/**
 * Requires year, month and day to be picked, confirms, and then deletes older events with three
 * statements that together cover everything strictly before that date.
 */
public static class ResumableSub_mnuDeleteEventBeforeDate_Click extends BA.ResumableSub {
public ResumableSub_mnuDeleteEventBeforeDate_Click(np.com.nareshmdr.nepalicalendar.userevents parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
int _iresult = 0;
int _iyear = 0;
int _imonth = 0;
int _iday = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
mostCurrent._activity.CloseMenu();
if (true) break;

case 1:
this.state = 4;
// Each date part must have a numeric tag. Otherwise a prompt is shown and the flow returns before
// the confirmation.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._btnbsyear.getTag()))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Select year."),BA.ObjectToCharSequence(""),processBA);
if (true) return ;
 if (true) break;

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._btnbsmonth.getTag()))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Select month."),BA.ObjectToCharSequence(""),processBA);
if (true) return ;
 if (true) break;

case 7:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(mostCurrent._btnbsday.getTag()))==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Select day."),BA.ObjectToCharSequence(""),processBA);
if (true) return ;
 if (true) break;

case 10:
this.state = 11;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure want to delete all events before "+mostCurrent._btnbsyear.getText()+" "+BA.ObjectToString(mostCurrent._main._lstbsmonth.Get((int) (BA.ObjectToNumber(mostCurrent._btnbsmonth.getTag()))))+" "+mostCurrent._btnbsday.getText()+"?"),BA.ObjectToCharSequence(""),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 11;
_iresult = (Integer) result[0];
if (true) break;

case 11:
this.state = 14;
if (_iresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_iyear = (int) (0);
_imonth = (int) (0);
_iday = (int) (0);
// The year comes from the button text, while month and day come from their 0-based tags plus 1.
_iyear = (int) (mostCurrent._mdlmain._nepnum2num(mostCurrent.activityBA,mostCurrent._btnbsyear.getText()));
_imonth = (int) (BA.ObjectToNumber(mostCurrent._btnbsmonth.getTag())+1);
_iday = (int) (BA.ObjectToNumber(mostCurrent._btnbsday.getTag())+1);
// Example: for 2080, month tag 3 and day tag 9, this removes years before 2080, then 2080 months 1
// to 3, then 2080 month 4 days 1 to 9. Events on the chosen day itself are kept.
mostCurrent._starter._dbuserevent.ExecNonQuery("DELETE FROM userevents WHERE event_year<"+BA.NumberToString(_iyear));
mostCurrent._starter._dbuserevent.ExecNonQuery("DELETE FROM userevents WHERE event_year="+BA.NumberToString(_iyear)+" AND event_month<"+BA.NumberToString(_imonth));
mostCurrent._starter._dbuserevent.ExecNonQuery("DELETE FROM userevents WHERE event_year="+BA.NumberToString(_iyear)+" AND event_month="+BA.NumberToString(_imonth)+" AND event_day<"+BA.NumberToString(_iday));
// The list is cleared and main._sreload set, so the next resume reloads the list with the current
// filters.
mostCurrent._main._sreload = "ue";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("All events before "+mostCurrent._btnbsyear.getText()+" "+BA.ObjectToString(mostCurrent._main._lstbsmonth.Get((int) (BA.ObjectToNumber(mostCurrent._btnbsmonth.getTag()))))+" "+mostCurrent._btnbsday.getText()+" are successfully deleted."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lvuserevents.Clear();
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 14:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Closes the menu and shows the donation message from mdlmain.
 */
public static String  _mnudonate_click() throws Exception{
mostCurrent._activity.CloseMenu();
mostCurrent._mdlmain._showdonatemsg(mostCurrent.activityBA);
return "";
}
/**
 * Starts the FTP download flow.
 */
public static void  _mnudownloadfromftp_click() throws Exception{
ResumableSub_mnuDownloadfromFTP_Click rsub = new ResumableSub_mnuDownloadfromFTP_Click(null);
rsub.resume(processBA, null);
}
/**
 * Downloads one backup from the FTP server into main._sappdir. It checks the settings, lists the
 * remote folder, and picks a file from that list, or falls back to a name typed by hand when
 * listing fails.
 */
public static class ResumableSub_mnuDownloadfromFTP_Click extends BA.ResumableSub {
public ResumableSub_mnuDownloadfromFTP_Click(np.com.nareshmdr.nepalicalendar.userevents parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
int limit24;
int step24;
int _iresult = 0;
String _schosenfile = "";
int _iresponse = 0;
String _spath = "";
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
String _sfile = "";
int _i = 0;
String _sftppath = "";
Object _sf = null;
String _serverpath = "";
boolean _success = false;
anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _folders = null;
anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _files = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog _ci = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// Server, user and password must all be stored. If one is empty, the user is offered the
// configuration dialog, and either answer ends this flow, so the download has to be started again
// afterwards.
if (mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftpserver","").equals("")==anywheresoftware.b4a.keywords.Common.True || mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftpuser","").equals("")==anywheresoftware.b4a.keywords.Common.True || mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftppassword","").equals("")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("FTP is not configured properly.\nDo you want to configure FTP?"),BA.ObjectToCharSequence("Confirm!"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 53;
return;
case 53:
this.state = 4;
_iresult = (Integer) result[0];
if (true) break;

case 4:
this.state = 9;
if (_iresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_mnuconfigureftp_click();
if (true) return ;
 if (true) break;

case 8:
this.state = 9;
if (true) return ;
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = 11;
_schosenfile = "";
_iresponse = (int) (0);
_spath = "";
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_sfile = "";
_i = (int) (0);
_sftppath = "";
// The remote folder is "/" when no path is stored, otherwise "/" plus the path plus "/". For path
// backups that gives /backups/, and the file name is appended to it.
_sftppath = BA.ObjectToString((mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftppath","").equals("")?"/":"/"+mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftppath","")+"/"));
_spath = mostCurrent._main._sappdir;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Listing files...\nFTP Path: "+_sftppath),anywheresoftware.b4a.keywords.Common.False);
 //Re-initialized so that the latest settings are used
_initftp();
// The list runs asynchronously. WaitFor with the returned sender resumes this flow with server
// path, success, folders and files in result[0..3].
_sf = _ftp.List(processBA,_sftppath);
anywheresoftware.b4a.keywords.Common.WaitFor("ftp_listcompleted", processBA, this, _sf);
this.state = 54;
return;
case 54:
this.state = 11;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
_folders = (anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[]) result[2];
_files = (anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[]) result[3];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 11:
this.state = 41;
if (_success) { 
this.state = 13;
}else {
this.state = 30;
}if (true) break;

case 13:
this.state = 14;
_lstfiles.Initialize();
if (true) break;

case 14:
this.state = 21;
step24 = 1;
// Same state-encoded loop as in the local flows, over the remote files: 55 tests, 16, 17 and 19
// form the body, 56 steps, and the flow goes on at 21.
limit24 = (int) (_files.length-1);
_i = (int) (0) ;
this.state = 55;
if (true) break;

case 55:
this.state = 21;
if ((step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24)) this.state = 16;
if (true) break;

case 56:
this.state = 55;
_i = ((int)(0 + _i + step24));
if (true) break;

case 16:
this.state = 17;
_sfile = _files[_i].getName();
if (true) break;

case 17:
this.state = 20;
// Remote folders are never offered, only files named userevents….db.
if (_sfile.startsWith("userevents") && _sfile.endsWith(".db")) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_lstfiles.Add((Object)(_sfile));
 if (true) break;

case 20:
this.state = 56;
if (true) break;

case 21:
this.state = 24;
if (_lstfiles.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _lstfiles.getSize()==0) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No backup file found.\nBackup filename must start with 'userevents' and end with '.db'."),BA.ObjectToCharSequence("Empty Directory"),processBA);
if (true) return ;
 if (true) break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.InputListAsync(_lstfiles,BA.ObjectToCharSequence("Select a file to download"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 57;
return;
case 57:
this.state = 25;
_iresult = (Integer) result[0];
_iresponse = _iresult;
if (true) break;

case 25:
this.state = 28;
if (_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
if (true) return ;
if (true) break;

case 28:
this.state = 41;
_schosenfile = BA.ObjectToString(_lstfiles.Get(_iresponse));
 if (true) break;

case 30:
this.state = 31;
// On a failed listing the last exception is logged, and the user may type the file name instead.
anywheresoftware.b4a.keywords.Common.LogImpl("510092598",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Error getting list of backup files.\nDo you want to enter filename manually?"),BA.ObjectToCharSequence("Confirm!"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 58;
return;
case 58:
this.state = 31;
_iresult = (Integer) result[0];
if (true) break;

case 31:
this.state = 36;
if (_iresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
 if (true) break;

case 35:
this.state = 36;
if (true) return ;
 if (true) break;

case 36:
this.state = 37;
_ci = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_ci.setInputType(_ci.INPUT_TYPE_TEXT);
_ci.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
_ci.setHint("");
// The typed name starts from the last file that was transferred, stored as ftpfile after a
// successful download or upload.
_ci.setInput(mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftpfile",""));
_iresponse = _ci.Show("Filename: "+_sftppath,"Filename","Download","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 if (true) break;

case 37:
this.state = 40;
if (_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
if (true) return ;
if (true) break;

case 40:
this.state = 41;
_schosenfile = _ci.getInput().trim();
 if (true) break;

case 41:
this.state = 46;
// The name check applies to both routes, but only a typed name can fail it, because listed names
// were already filtered.
if (_schosenfile.startsWith("userevents") && _schosenfile.endsWith(".db")) { 
this.state = 43;
}else {
this.state = 45;
}if (true) break;

case 43:
this.state = 46;
if (true) break;

case 45:
this.state = 46;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Backup filename must start with 'userevents' and end with '.db'.\nExamples: userevents1234.db, userevents 5678.db etc."),BA.ObjectToCharSequence("Empty Directory"),processBA);
if (true) return ;
 if (true) break;

case 46:
this.state = 47;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Downloading file...\n"+_sftppath+_schosenfile),anywheresoftware.b4a.keywords.Common.False);
_initftp();
// The local copy is saved in main._sappdir with the name in lower case, so "userevents Backup.db"
// arrives as "userevents backup.db".
_sf = _ftp.DownloadFile(processBA,_sftppath+_schosenfile,anywheresoftware.b4a.keywords.Common.False,_spath,_schosenfile.toLowerCase());
anywheresoftware.b4a.keywords.Common.WaitFor("ftp_downloadcompleted", processBA, this, _sf);
this.state = 59;
return;
case 59:
this.state = 47;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
if (true) break;

case 47:
this.state = 52;
if (_success) { 
this.state = 49;
}else {
this.state = 51;
}if (true) break;

case 49:
this.state = 52;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Only a successful download updates ftpfile. On failure the progress dialog is hidden and the
// last exception is logged.
mostCurrent._mdlmain._setconfig(mostCurrent.activityBA,"ftpfile",_schosenfile);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("File downloaded successfully.\n"+_serverpath),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 51:
this.state = 52;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error occurred while downloading file. Check FTP configuration."),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("510092640",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 52:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Sets the old-layout import mode before starting the restore flow.
 */
public static String  _mnuimportuserevent_click() throws Exception{
mostCurrent._activity.CloseMenu();
_isolddb = anywheresoftware.b4a.keywords.Common.True;
_restoreuserevent();
return "";
}
/**
 * Starts the flow that deletes one local backup file.
 */
public static void  _mnuremovebackup_click() throws Exception{
ResumableSub_mnuRemoveBackup_Click rsub = new ResumableSub_mnuRemoveBackup_Click(null);
rsub.resume(processBA, null);
}
/**
 * Lists userevents….db files in main._sappdir and deletes the chosen one as soon as it is picked,
 * with no second question, as the list title warns.
 */
public static class ResumableSub_mnuRemoveBackup_Click extends BA.ResumableSub {
public ResumableSub_mnuRemoveBackup_Click(np.com.nareshmdr.nepalicalendar.userevents parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
int limit15;
int step15;
String _spath = "";
String _schosenfile = "";
int _iresponse = 0;
anywheresoftware.b4a.objects.collections.List _lsttemp = null;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
String _sfile = "";
int _i = 0;
int _iresult = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._sappdir,"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"backup");
 if (true) break;

case 4:
this.state = 5;
_spath = "";
_schosenfile = "";
_iresponse = (int) (0);
_lsttemp = new anywheresoftware.b4a.objects.collections.List();
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_sfile = "";
_i = (int) (0);
_spath = mostCurrent._main._sappdir;
_lsttemp = anywheresoftware.b4a.keywords.Common.File.ListFiles(_spath);
if (true) break;

case 5:
this.state = 8;
if (_lsttemp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _lsttemp.getSize()==0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No backup file found in: \n"+_spath),BA.ObjectToCharSequence("Empty Directory"),processBA);
if (true) return ;
 if (true) break;

case 8:
this.state = 9;
_lstfiles.Initialize();
if (true) break;

case 9:
this.state = 16;
step15 = 1;
limit15 = (int) (_lsttemp.getSize()-1);
_i = (int) (0) ;
this.state = 27;
if (true) break;

case 27:
this.state = 16;
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) this.state = 11;
if (true) break;

case 28:
this.state = 27;
_i = ((int)(0 + _i + step15));
if (true) break;

case 11:
this.state = 12;
_sfile = BA.ObjectToString(_lsttemp.Get(_i));
if (true) break;

case 12:
this.state = 15;
if (_sfile.startsWith("userevents") && _sfile.endsWith(".db") && anywheresoftware.b4a.keywords.Common.File.IsDirectory(_spath,_sfile)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_lstfiles.Add((Object)(_sfile));
 if (true) break;

case 15:
this.state = 28;
 if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.InputListAsync(_lstfiles,BA.ObjectToCharSequence("Select a backup file to remove (will be removed immediately without further confirmation!)"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 29;
return;
case 29:
this.state = 17;
_iresult = (Integer) result[0];
_iresponse = _iresult;
if (true) break;

case 17:
this.state = 22;
if (_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
if (true) return ;
if (true) break;

case 22:
this.state = 23;
_schosenfile = BA.ObjectToString(_lstfiles.Get(_iresponse));
if (true) break;

case 23:
this.state = 26;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_spath,_schosenfile)==anywheresoftware.b4a.keywords.Common.False || _schosenfile.trim().equals("")) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid file.\nPlease, select a valid file."),BA.ObjectToCharSequence(""),processBA);
if (true) return ;
 if (true) break;

case 26:
this.state = -1;
// The file is removed from main._sappdir only, and the live database is not touched.
anywheresoftware.b4a.keywords.Common.File.Delete(_spath,_schosenfile);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Backup file removed successfully."),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

            }
        }
    }
}
/**
 * Sets the full-replace mode before starting the restore flow.
 */
public static String  _mnurestoreuserevent_click() throws Exception{
mostCurrent._activity.CloseMenu();
_isolddb = anywheresoftware.b4a.keywords.Common.False;
_restoreuserevent();
return "";
}
/**
 * Starts the FTP upload flow.
 */
public static void  _mnuuploadtoftp_click() throws Exception{
ResumableSub_mnuUploadtoFTP_Click rsub = new ResumableSub_mnuUploadtoFTP_Click(null);
rsub.resume(processBA, null);
}
/**
 * Uploads one local backup from main._sappdir to the configured remote folder, after the same
 * settings check as the download flow.
 */
public static class ResumableSub_mnuUploadtoFTP_Click extends BA.ResumableSub {
public ResumableSub_mnuUploadtoFTP_Click(np.com.nareshmdr.nepalicalendar.userevents parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
int limit25;
int step25;
int _iresult = 0;
String _spath = "";
String _schosenfile = "";
int _iresponse = 0;
anywheresoftware.b4a.objects.collections.List _lsttemp = null;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
String _sfile = "";
int _i = 0;
String _sftppath = "";
Object _sf = null;
String _serverpath = "";
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// Missing settings lead to the configuration dialog, and the flow ends either way, so the upload
// has to be started again afterwards.
if (mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftpserver","").equals("")==anywheresoftware.b4a.keywords.Common.True || mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftpuser","").equals("")==anywheresoftware.b4a.keywords.Common.True || mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftppassword","").equals("")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("FTP Server is not configured properly.\nDo you want to configure FTP Server?"),BA.ObjectToCharSequence("Confirm!"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 42;
return;
case 42:
this.state = 4;
_iresult = (Integer) result[0];
if (true) break;

case 4:
this.state = 9;
if (_iresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_mnuconfigureftp_click();
if (true) return ;
 if (true) break;

case 8:
this.state = 9;
if (true) return ;
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = 13;
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._sappdir,"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"backup");
 if (true) break;

case 13:
this.state = 14;
_spath = "";
_schosenfile = "";
_iresponse = (int) (0);
_lsttemp = new anywheresoftware.b4a.objects.collections.List();
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_sfile = "";
_i = (int) (0);
_spath = mostCurrent._main._sappdir;
_lsttemp = anywheresoftware.b4a.keywords.Common.File.ListFiles(_spath);
if (true) break;

case 14:
this.state = 17;
if (_lsttemp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _lsttemp.getSize()==0) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No backup file found in: \n"+_spath),BA.ObjectToCharSequence("Empty Directory"),processBA);
if (true) return ;
 if (true) break;

case 17:
this.state = 18;
_lstfiles.Initialize();
if (true) break;

case 18:
this.state = 25;
// State-encoded loop over the local files: 43 tests, 20, 21 and 23 form the body, 44 steps, and
// the flow goes on at 25.
step25 = 1;
limit25 = (int) (_lsttemp.getSize()-1);
_i = (int) (0) ;
this.state = 43;
if (true) break;

case 43:
this.state = 25;
if ((step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25)) this.state = 20;
if (true) break;

case 44:
this.state = 43;
_i = ((int)(0 + _i + step25));
if (true) break;

case 20:
this.state = 21;
_sfile = BA.ObjectToString(_lsttemp.Get(_i));
if (true) break;

case 21:
this.state = 24;
if (_sfile.startsWith("userevents") && _sfile.endsWith(".db") && anywheresoftware.b4a.keywords.Common.File.IsDirectory(_spath,_sfile)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 23;
}if (true) break;

case 23:
this.state = 24;
_lstfiles.Add((Object)(_sfile));
 if (true) break;

case 24:
this.state = 44;
 if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.InputListAsync(_lstfiles,BA.ObjectToCharSequence("Select a file to upload"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 45;
return;
case 45:
this.state = 26;
_iresult = (Integer) result[0];
_iresponse = _iresult;
if (true) break;

case 26:
this.state = 31;
if (_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 31;
if (true) return ;
if (true) break;

case 31:
this.state = 32;
_schosenfile = BA.ObjectToString(_lstfiles.Get(_iresponse));
if (true) break;

case 32:
this.state = 35;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_spath,_schosenfile)==anywheresoftware.b4a.keywords.Common.False || _schosenfile.trim().equals("")) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid file.\nPlease, select a valid file."),BA.ObjectToCharSequence(""),processBA);
if (true) return ;
 if (true) break;

case 35:
this.state = 36;
_sftppath = "";
// Same remote folder rule as the download: "/" or "/path/", with the local file name appended as
// the remote name.
_sftppath = BA.ObjectToString((mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftppath","").equals("")?"/":"/"+mostCurrent._mdlmain._getconfig(mostCurrent.activityBA,"ftppath","")+"/"));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Uploading file...\n"+_sftppath+_schosenfile),anywheresoftware.b4a.keywords.Common.False);
_initftp();
// The upload runs asynchronously, and WaitFor resumes this flow with server path and success.
_sf = _ftp.UploadFile(processBA,_spath,_schosenfile,anywheresoftware.b4a.keywords.Common.False,_sftppath+_schosenfile);
anywheresoftware.b4a.keywords.Common.WaitFor("ftp_uploadcompleted", processBA, this, _sf);
this.state = 46;
return;
case 46:
this.state = 36;
_serverpath = (String) result[0];
_success = (Boolean) result[1];
if (true) break;

case 36:
this.state = 41;
if (_success) { 
this.state = 38;
}else {
this.state = 40;
}if (true) break;

case 38:
this.state = 41;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// A successful upload stores the name as ftpfile, so the download dialog offers it next time.
mostCurrent._mdlmain._setconfig(mostCurrent.activityBA,"ftpfile",_schosenfile);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("File uploaded successfully.\n"+_serverpath),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 40:
this.state = 41;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error uploading file. Check FTP configuration.\n"+_serverpath),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("510027075",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 41:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Creates the process-wide FTP wrapper once. _initftp must run before each use to give it a server
 * and credentials.
 */
public static String  _process_globals() throws Exception{
_ftp = new anywheresoftware.b4a.net.FTPWrapper();
return "";
}
/**
 * Starts the restore flow. Its mode comes from _isolddb, which the two menu handlers set just
 * before calling it.
 */
public static void  _restoreuserevent() throws Exception{
ResumableSub_RestoreUserEvent rsub = new ResumableSub_RestoreUserEvent(null);
rsub.resume(processBA, null);
}
/**
 * Restores events from a chosen backup in main._sappdir. An old-layout file is read row by row
 * into the live table; a current-layout file, after confirmation, replaces the live database file.
 */
public static class ResumableSub_RestoreUserEvent extends BA.ResumableSub {
public ResumableSub_RestoreUserEvent(np.com.nareshmdr.nepalicalendar.userevents parent) {
this.parent = parent;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
int limit15;
int limit45;
int step15;
int step45;
String _spath = "";
String _schosenfile = "";
int _iresponse = 0;
anywheresoftware.b4a.objects.collections.List _lsttemp = null;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;
String _sfile = "";
int _i = 0;
int _iresult = 0;
anywheresoftware.b4a.sql.SQL _dbtemp = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor2 = null;
int _ieid = 0;
int _icount = 0;
long _lngedate = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        // The switch runs inside try: when catchState is nonzero, an exception jumps to that
        // state, so a failing format probe ends up in state 34 or 46 instead of leaving the flow.
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._sappdir,"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"backup");
 if (true) break;

case 4:
this.state = 5;
_spath = "";
_schosenfile = "";
_iresponse = (int) (0);
_lsttemp = new anywheresoftware.b4a.objects.collections.List();
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_sfile = "";
_i = (int) (0);
_spath = mostCurrent._main._sappdir;
_lsttemp = anywheresoftware.b4a.keywords.Common.File.ListFiles(_spath);
if (true) break;

case 5:
this.state = 8;
if (_lsttemp.IsInitialized()==anywheresoftware.b4a.keywords.Common.False || _lsttemp.getSize()==0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("No backup file found.\nCopy your user events backup file to the following directory to restore.\n"+_spath),BA.ObjectToCharSequence("Empty Directory"),processBA);
if (true) return ;
 if (true) break;

case 8:
this.state = 9;
_lstfiles.Initialize();
if (true) break;

case 9:
this.state = 16;
step15 = 1;
limit15 = (int) (_lsttemp.getSize()-1);
_i = (int) (0) ;
// The file-list loop is spread across states: 53 tests, 11, 12 and 14 form the body, 54 steps, and
// the flow goes on at 16.
this.state = 53;
if (true) break;

case 11:
this.state = 12;
_sfile = BA.ObjectToString(_lsttemp.Get(_i));
if (true) break;

case 12:
this.state = 15;
if (_sfile.startsWith("userevents") && _sfile.endsWith(".db") && anywheresoftware.b4a.keywords.Common.File.IsDirectory(_spath,_sfile)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_lstfiles.Add((Object)(_sfile));
 if (true) break;

case 15:
this.state = 54;
 if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.InputListAsync(_lstfiles,BA.ObjectToCharSequence("Select a file to restore"),(int) (-1),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 55;
return;
case 55:
this.state = 17;
_iresult = (Integer) result[0];
_iresponse = _iresult;
if (true) break;

case 17:
this.state = 22;
if (_iresponse==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 22;
if (true) return ;
if (true) break;

case 22:
this.state = 23;
_schosenfile = BA.ObjectToString(_lstfiles.Get(_iresponse));
if (true) break;

case 23:
this.state = 26;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_spath,_schosenfile)==anywheresoftware.b4a.keywords.Common.False || _schosenfile.trim().equals("")) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid file.\nPlease, select a valid file."),BA.ObjectToCharSequence(""),processBA);
if (true) return ;
 if (true) break;

case 26:
this.state = 27;
_dbtemp = new anywheresoftware.b4a.sql.SQL();
if (true) break;

case 27:
this.state = 52;
 //Old databases are imported record by record, new ones replace the current file
if (_isolddb) { 
this.state = 29;
}else {
this.state = 41;
}if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 35;
// The probe state sets catchState to 34, so if the old-layout SELECT fails, the flow goes to the
// "invalid format" message.
this.catchState = 34;
this.state = 32;
if (true) break;

case 32:
this.state = 35;
this.catchState = 34;
_dbtemp.Initialize(_spath,_schosenfile,anywheresoftware.b4a.keywords.Common.False);
// Probe only: selecting the old column set proves the file has that layout. The cursor is closed
// and the file closed again before the real import.
_dbtemp.ExecQuery("SELECT id, event_year, event_month, event_day, event_title, event_desc FROM userevents").close();
_dbtemp.Close();
 if (true) break;

case 34:
this.state = 35;
this.catchState = 0;
_dbtemp.Close();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid database format. Please, select a valid database."),BA.ObjectToCharSequence(""),processBA);
if (true) return ;
 if (true) break;

case 35:
this.state = 36;
this.catchState = 0;
_cursor2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_ieid = (int) (0);
_i = (int) (0);
_icount = (int) (0);
_lngedate = 0L;
// New ids start at the next free id from mdlmain and grow by one per imported row, so imported
// rows never reuse an id already in the live table.
_ieid = mostCurrent._mdlmain._getnewrecordid(mostCurrent.activityBA,"userevents");
_dbtemp.Initialize(_spath,_schosenfile,anywheresoftware.b4a.keywords.Common.False);
_cursor2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_dbtemp.ExecQuery("SELECT * FROM userevents")));
if (true) break;

case 36:
this.state = 39;
step45 = 1;
limit45 = (int) (_cursor2.getRowCount()-1);
_i = (int) (0) ;
this.state = 56;
if (true) break;

case 38:
this.state = 57;
_cursor2.setPosition(_i);
// event_date is the BS date converted to AD and parsed, for example 2080/4/10 becomes the matching
// AD timestamp, which is also stored as notifyat.
_lngedate = DateTime.DateParse(mostCurrent._mydate._bs2ad(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursor2.GetInt("event_year")))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursor2.GetInt("event_month")))+"/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursor2.GetInt("event_day")))));
// Year, month, day and the parsed date are written into the SQL text. Title and description are
// bound as parameters, and every imported row gets color 3, category 0 and no notification.
mostCurrent._starter._dbuserevent.ExecNonQuery2("INSERT INTO userevents (id, event_date, event_year, event_month, event_day, event_title, event_desc, event_color, event_cat_id, notify, notifyat) VALUES("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_ieid))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lngedate))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursor2.GetInt("event_year")))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursor2.GetInt("event_month")))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_cursor2.GetInt("event_day")))+", ?, ?, 3, 0, 0, "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lngedate))+")",anywheresoftware.b4a.keywords.Common.ArrayToList((Object[])(new String[]{_cursor2.GetString("event_title"),_cursor2.GetString("event_desc")})));
_ieid = (int) (_ieid+1);
_icount = (int) (_icount+1);
 if (true) break;

case 39:
this.state = 52;
_dbtemp.Close();
// After the import, the temporary database is closed and main._sreload set so the list reloads on
// resume. The toast reports the number of rows imported.
mostCurrent._main._sreload = "ue";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("User event data ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_icount))+" event records) successfully imported from old database."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 41:
this.state = 42;
if (true) break;

case 42:
this.state = 47;
// The current-layout probe catches failures into state 46, which closes the file and reports an
// invalid format.
this.catchState = 46;
this.state = 44;
if (true) break;

case 44:
this.state = 47;
this.catchState = 46;
_dbtemp.Initialize(_spath,_schosenfile,anywheresoftware.b4a.keywords.Common.False);
// Selecting every column the live table uses proves the chosen file has the same layout before it
// may replace the live one.
_dbtemp.ExecQuery("SELECT id, event_date, event_year, event_month, event_day, event_title, event_desc, event_color, event_cat_id, notify, notifyat FROM userevents").close();
_dbtemp.Close();
 if (true) break;

case 46:
this.state = 47;
this.catchState = 0;
_dbtemp.Close();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Invalid database format. Please, select a valid database."),BA.ObjectToCharSequence(""),processBA);
if (true) return ;
 if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure want to restore?\nWARNING: This will overwrite your existing database."),BA.ObjectToCharSequence(""),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 58;
return;
case 58:
this.state = 48;
_iresult = (Integer) result[0];
if (true) break;

case 48:
this.state = 51;
// Only a POSITIVE answer replaces the database. Any other answer leaves everything as it was.
if (_iresult==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
// The live connection is closed before the file is overwritten, and mdlmain reopens it with the
// "ue" key afterwards.
mostCurrent._starter._dbuserevent.Close();
anywheresoftware.b4a.keywords.Common.File.Copy(_spath,_schosenfile,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._susereventfile);
mostCurrent._mdlmain._loaddb(mostCurrent.activityBA,"ue");
mostCurrent._main._sreload = "ue";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("User event database successfully restored."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 51:
this.state = 52;
 if (true) break;

case 52:
this.state = -1;
// Both modes end here with bulk delete disabled, because the list no longer reflects the database.
mostCurrent._btndelete.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 53:
this.state = 16;
if ((step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15)) this.state = 11;
if (true) break;

case 54:
this.state = 53;
_i = ((int)(0 + _i + step15));
if (true) break;

// The import loop over the source rows: 56 tests the index against limit45, 38 inserts one row, 57
// steps, and the flow goes on at 39.
case 56:
this.state = 39;
if ((step45 > 0 && _i <= limit45) || (step45 < 0 && _i >= limit45)) this.state = 38;
if (true) break;

case 57:
this.state = 56;
_i = ((int)(0 + _i + step45));
if (true) break;

            }
}
    catch (Exception e) {
        // catchState 0 means no try block is active, so the exception leaves the flow. Otherwise
        // it is stored as the last exception and the flow goes on in the catch state.
        if (catchState == 0)
            throw e;
        else {
            state = catchState;
            processBA.setLastException(e);
        }
    }
        }
    }
}
/**
 * Starts the save flow, which waits on the document picker, and returns it wrapped, so a caller
 * can WaitFor its complete event and get true when the file was written.
 */
public static Common.ResumableSubWrapper  _saveas(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _source,String _mimetype,String _title) throws Exception{
ResumableSub_SaveAs rsub = new ResumableSub_SaveAs(null,_source,_mimetype,_title);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Asks the system document picker for a target, copies the source stream into it, and returns
 * true. When the picker is not confirmed, it closes the source and returns false.
 */
public static class ResumableSub_SaveAs extends BA.ResumableSub {
public ResumableSub_SaveAs(np.com.nareshmdr.nepalicalendar.userevents parent,anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _source,String _mimetype,String _title) {
this.parent = parent;
this._source = _source;
this._mimetype = _mimetype;
this._title = _title;
}
np.com.nareshmdr.nepalicalendar.userevents parent;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _source;
String _mimetype;
String _title;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
String _methodname = "";
Object[] _args = null;
anywheresoftware.b4a.objects.IntentWrapper _result = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _ctxt = null;
anywheresoftware.b4j.object.JavaObject _contentresolver = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

case 0:
this.state = 1;
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
// CREATE_DOCUMENT with the OPENABLE category asks the user where to create a new document. The
// title extra suggests the file name, here the backup's own name.
_intent.Initialize("android.intent.action.CREATE_DOCUMENT","");
_intent.AddCategory("android.intent.category.OPENABLE");
_intent.PutExtra("android.intent.extra.TITLE",(Object)(_title));
_intent.SetType(_mimetype);
// The picker's result comes back as an ion_event with the method name and its arguments, and
// WaitFor resumes this flow with them.
_startactivityforresult(_intent);
anywheresoftware.b4a.keywords.Common.WaitFor("ion_event", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_methodname = (String) result[0];
_args = (Object[]) result[1];
if (true) break;

case 1:
this.state = 4;
 //-1 is the result code of a confirmed document picker
if ((-1.0)==(double)(BA.ObjectToNumber(_args[(int) (0)]))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_result = new anywheresoftware.b4a.objects.IntentWrapper();
// args[1] is the returned intent. Its getData gives the document URI that the content resolver
// opens.
_result.setObject((android.content.Intent)(_args[(int) (1)]));
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((Object)(_result.getObject()));
_ctxt = new anywheresoftware.b4j.object.JavaObject();
_contentresolver = new anywheresoftware.b4j.object.JavaObject();
_contentresolver = _ctxt.InitializeContext(processBA).RunMethodJO("getContentResolver",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Mode "wt" opens the document for writing and truncates it, so an existing document is
// overwritten rather than appended to.
_out.setObject((java.io.OutputStream)(_contentresolver.RunMethod("openOutputStream",new Object[]{_jo.RunMethod("getData",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),(Object)("wt")})));
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_source.getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
// Returning true here raises complete in the waiting flow. The input stream is handed to
// File.Copy2 and not closed again here.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.True));
return;

case 4:
this.state = -1;
_source.Close();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,(Object)(anywheresoftware.b4a.keywords.Common.False));
return;

            }
        }
    }
}
/**
 * Starts an activity for a result through this class's processBA. The listener is a dynamic proxy
 * of IOnActivityResult with event prefix ion, so its callback arrives as ion_event with the method
 * name and arguments.
 */
public static String  _startactivityforresult(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(_getba()));
_jo.RunMethod("startActivityForResult",new Object[]{_jo.CreateEvent(processBA,"anywheresoftware.b4a.IOnActivityResult","ion",anywheresoftware.b4a.keywords.Common.Null),(Object)(_intent.getObject())});
return "";
}
/**
 * Empty bodies: the values of these events are delivered through WaitFor to the resumable subs
 * that wait for them.
 */
public static void  _complete(boolean _success) throws Exception{
}
public static void  _ftp_downloadcompleted(String _serverpath,boolean _success) throws Exception{
}
public static void  _ftp_listcompleted(String _serverpath,boolean _success,anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _folders,anywheresoftware.b4a.net.FTPWrapper.FTPFileWrapper[] _files) throws Exception{
}
public static void  _ftp_uploadcompleted(String _serverpath,boolean _success) throws Exception{
}
public static void  _inputlist_result(int _result) throws Exception{
}
public static void  _ion_event(String _methodname,Object[] _args) throws Exception{
}
public static void  _msgbox_result(int _result) throws Exception{
}
}
