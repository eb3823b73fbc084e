/*
 * Loads the app's shared state once per process, before any other module runs. runCreate builds
 * the process BA on first use and raises service_create, which reaches _service_create.
 * _process_globals fills fixed values into static fields: file names, colours, name tables and
 * event colours. _service_create then loads the config and the date data, converts the current
 * time to a BS date and stores its parts, and opens the three databases. Other modules read these
 * statics directly, so _service_create must have finished before they use them.
 */
package np.com.nareshmdr.nepalicalendar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.sql.SQL;

/**
 * The starter service: its create runs once per process, before any activity's create and any
 * receiver's handler, and loads the config, the date table, today's BS date and the databases.
 */
public class starter extends Service {
	/**
	 * Built once and kept for the whole process; runCreate reuses it when it is already set.
	 */
	public static BA processBA;
	public static SQL _dbuserevent = null;
	public static SQL _dbpubevent = null;
	public static SQL _dbmiscevent = null;
	public static boolean _ispedbexists = false;
	public static int _icurbsyear = 0;
	public static int _icurbsmonth = 0;
	public static int _icurbsday = 0;
	public static int _icuryearindex = 0;
	/**
	 * Day count that _getcumdays returns for today's BS year, month and day, stored with the date
	 * parts below.
	 */
	public static int _icurdatecumdays = 0;
	public static int _icolortext1 = 0;
	public static int _icolortext2 = 0;
	public static int _icolorbg2 = 0;
	public static int _icolorbg3 = 0;
	public static int _icolorred = 0;
	public static String[] _arbsmonthname = null;
	public static String[] _arbsdayname = null;
	public static String[] _arbsdaynum = null;
	public static String[] _artithiname = null;
	public static String[] _araddayname = null;
	public static String[] _areventcolorbar = null;
	public static int[] _areventcolors = null;
	public static String _susereventfile = "";
	public static String _smisceventfile = "";
	public static String _spubeventfile = "";
	public static String _sdatedatafile = "";
	public Common __c = null;
	public main _main = null;
	public mdlmain _mdlmain = null;
	public mydate _mydate = null;

	/**
	 * Holds one list row's extra text; Initialize marks the holder ready and sets SecondRow to
	 * empty.
	 */
	public static class _listviewdata {
		public boolean IsInitialized;
		public String SecondRow;

		public void Initialize() {
			IsInitialized = true;
			SecondRow = "";
		}
	}

	/** Called once per process by ServiceHelper.StarterHelper. */
	public static void runCreate(android.content.Context context) {
		if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.SERVICE, "np.com.nareshmdr.nepalicalendar.starter");
			// Registers this class's subs so the service_create event raised below can be
			// dispatched to _service_create by name.
			processBA.loadHtSubs(starter.class);
		}
		BA.LogInfo("** Service (starter) Create **");
		processBA.raiseEvent2(null, true, "service_create", true);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ServiceHelper.StarterHelper.runStarter(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The work is done in create, so a start request does nothing more, and Android does not
		// recreate the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered, so clients cannot bind to this service.
		return null;
	}

	public static Class<?> getObject() {
		return starter.class;
	}

public static String  _process_globals() throws Exception{
_dbuserevent = new SQL();
_dbpubevent = new SQL();
_dbmiscevent = new SQL();
_ispedbexists = Common.False;
_susereventfile = "userevents.db";
_smisceventfile = "miscevents.db";
_spubeventfile = "pubevents.db";
_sdatedatafile = "datedata.txt";
// These colours are fixed per process, because nothing in this module changes them after
// _process_globals runs.
_icolortext1 = Colors.RGB(33,33,33);
_icolortext2 = Colors.RGB(0,100,160);
_icolorbg2 = Colors.RGB(245,245,245);
_icolorbg3 = Colors.RGB(220,220,220);
_icolorred = Colors.RGB(220,0,0);
_arbsmonthname = new String[]{"\u092c\u0948\u0936\u093e\u0916","\u091c\u0947\u0920","\u0905\u0938\u093e\u0930","\u0938\u093e\u0909\u0928","\u092d\u0926\u094c","\u0905\u0938\u094b\u091c","\u0915\u093e\u0930\u094d\u0924\u093f\u0915","\u092e\u0902\u0938\u093f\u0930","\u092a\u0941\u0938","\u092e\u093e\u0918","\u092b\u093e\u0917\u0941\u0928","\u091a\u0948\u0924"};
// Indexed by weekday - 1 from Sunday, as in upcomingevents.
_arbsdayname = new String[]{"\u0906\u0907\u0924","\u0938\u094b\u092e","\u092e\u0902\u0917\u0932","\u092c\u0941\u0927","\u092c\u093f\u0939\u093f","\u0936\u0941\u0915\u094d\u0930","\u0936\u0928\u093f"};
_araddayname = new String[]{"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
// Indexed by the day itself, so index 0 is empty.
_arbsdaynum = new String[33];
_arbsdaynum[0] = "";
// Uses 32 as the highest day a month can have here; for example, index 5 holds _num2nepnum applied
// to "5".
for (int _i = 1;_i <= 32;_i++) {
_arbsdaynum[_i] = mdlmain._num2nepnum(null,BA.NumberToString(_i));
}
// Indexed by tithi - 1.
_artithiname = new String[]{"\u092a\u094d\u0930\u0924\u093f\u092a\u0926\u093e","\u0926\u094d\u0935\u093f\u0924\u0940\u092f\u093e","\u0924\u0943\u0924\u0940\u092f\u093e","\u091a\u0924\u0941\u0930\u094d\u0925\u0940","\u092a\u091e\u094d\u091a\u092e\u0940","\u0937\u0937\u094d\u0920\u0940","\u0938\u092a\u094d\u0924\u092e\u0940","\u0905\u0937\u094d\u091f\u092e\u0940","\u0928\u0935\u092e\u0940","\u0926\u0936\u092e\u0940","\u090f\u0915\u093e\u0926\u0936\u0940","\u0926\u094d\u0935\u093e\u0926\u0936\u0940","\u0924\u094d\u0930\u092f\u094b\u0926\u0936\u0940","\u091a\u0924\u0941\u0930\u094d\u0926\u0936\u0940","\u092a\u0942\u0930\u094d\u0923\u093f\u092e\u093e","\u0914\u0902\u0938\u0940"};
// Indexed by event colour: 0 is the grey default, 3 is RGB(0,162,232).
_areventcolorbar = new String[]{"bar-gray.png","bar-red.png","bar-orange.png","bar-blue.png","bar-green.png","bar-purple.png","bar-yellow.png","bar-brown.png"};
// Has eight entries at the same indexes as _areventcolorbar, so one event-colour index selects
// both the bar image and the colour.
_areventcolors = new int[]{Colors.RGB(160,160,160),Colors.RGB(237,28,36),Colors.RGB(255,127,39),Colors.RGB(0,162,232),Colors.RGB(34,177,76),Colors.RGB(163,73,164),Colors.RGB(255,201,14),Colors.RGB(185,122,87)};
return "";
}
public static String  _service_create() throws Exception{
mdlmain._loadconfig(processBA);
// The date data has to be loaded before _ad2bs converts a date, because the conversion and
// _getcumdays depend on that table.
mydate._loaddatedata(processBA);
String _bsdate = mydate._ad2bs(processBA,Common.DateTime.getNow());
// Copied right after the conversion, so it holds whatever year index _ad2bs leaves in mydate for
// today.
_icuryearindex = mydate._iyearindex;
_icurbsyear = mydate._nepdatepart(processBA,_bsdate,"y");
_icurbsmonth = mydate._nepdatepart(processBA,_bsdate,"m");
_icurbsday = mydate._nepdatepart(processBA,_bsdate,"d");
_icurdatecumdays = mydate._getcumdays(processBA,_icurbsyear,_icurbsmonth,_icurbsday);
// Runs after the date fields are set, so code reached from _loaddb already sees today's date.
mdlmain._loaddb(processBA,"pe");
mdlmain._loaddb(processBA,"me");
mdlmain._loaddb(processBA,"ue");
return "";
}
}
