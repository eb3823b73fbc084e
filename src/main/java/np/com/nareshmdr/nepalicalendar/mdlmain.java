/*
 * Static helpers used across the app: a key-value configuration kept in config.txt in internal
 * storage, opening the event databases whose handles live in the starter module, converting
 * between Devanagari and ASCII digits, deciding whether a daily download is due, and showing the
 * store page, the about screen and message dialogs. The configuration map is shared state:
 * _process_globals creates it, _loadconfig fills it from the file, _getconfig reads it, and
 * _setconfig writes each change back to the file, so those first two must run before any get or
 * set. Each database loader opens its starter handle once and returns early on later calls.
 */
package np.com.nareshmdr.nepalicalendar;

import anywheresoftware.b4a.BA;

public class mdlmain {
	/**
	 * Holds the module references, such as _starter and _about, through which the static methods
	 * reach the database handles and activities.
	 */
	private static mdlmain mostCurrent = new mdlmain();
	/**
	 * When true, _isdownloadneed reports a download as due even on the usual day, and clears the
	 * flag so it takes effect once.
	 */
	public static boolean _isforceupdate = false;
	public static anywheresoftware.b4a.objects.collections.Map _gmapconfig = null;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public np.com.nareshmdr.nepalicalendar.main _main = null;
	public np.com.nareshmdr.nepalicalendar.starter _starter = null;
	public np.com.nareshmdr.nepalicalendar.upcomingevents _upcomingevents = null;
	public np.com.nareshmdr.nepalicalendar.forex _forex = null;
	public np.com.nareshmdr.nepalicalendar.stockprice _stockprice = null;
	public np.com.nareshmdr.nepalicalendar.userevents _userevents = null;
	public np.com.nareshmdr.nepalicalendar.webbrowser _webbrowser = null;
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
 * A code module has no instance to return, so asking for one always fails.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String _getconfig(anywheresoftware.b4a.BA _ba,String _skey,String _sdefaultval) throws Exception{
 // Get returns null for a missing key, so the default is used only when the key is absent; a
 // stored empty string is returned as it is.
 if (_gmapconfig.Get((Object)(_skey)) == null) { 
return _sdefaultval;  
}else {
return BA.ObjectToString(_gmapconfig.Get((Object)(_skey)));}
 
}
public static int _getnewrecordid(anywheresoftware.b4a.BA _ba,String _stablename) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _iid = 0;
 
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
 
// Reads from the starter's user-event database, so _loadusereventdb (or _loaddb with "ue") must
// already have opened it.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._starter._dbuserevent.ExecQuery("SELECT MAX(id) AS maxid FROM "+_stablename));
 
if (_cur.getRowCount()<0) { 
_cur.Close();
if (true) return (int) (0);};
_cur.setPosition((int) (0));
 // next id is one above the current maximum
_iid = (int) (_cur.GetInt("maxid")+1);
_cur.Close();
 
return _iid;
}
public static boolean _isdownloadneed(anywheresoftware.b4a.BA _ba,int _iuptoday) throws Exception{
 
// Returns false only when today's day of the month equals _iuptoday and no forced update is
// pending. With _iuptoday 15, it returns false on the 15th and true on the 16th.
if ((anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==_iuptoday) && _isforceupdate==anywheresoftware.b4a.keywords.Common.False) { 
return anywheresoftware.b4a.keywords.Common.False;
 }else {
// Clearing the flag here means a forced update triggers a single download, not one on every later
// check.
_isforceupdate = anywheresoftware.b4a.keywords.Common.False;
return anywheresoftware.b4a.keywords.Common.True;
 }
}
public static String _loadconfig(anywheresoftware.b4a.BA _ba) throws Exception{
 
// Throws if _process_globals has not yet created the map; Initialize also empties it, so a second
// load starts clean.
_gmapconfig.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config.txt")) { 
// ReadMap returns a new map that replaces the one just initialized.
_gmapconfig = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config.txt");
 }else {
// With no file yet, the empty map is written so config.txt exists for later reads.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config.txt",_gmapconfig);
 };
return "";
}
public static String _loaddb(anywheresoftware.b4a.BA _ba,String _scode) throws Exception{
 
if (_scode.equals("pe")) { 
if (mostCurrent._starter._dbpubevent.IsInitialized()) { 
if (true) return "";};
// The existence flag is kept on the starter so callers can tell why the public-event handle stays
// uninitialized.
mostCurrent._starter._ispedbexists = anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._spubeventfile);
if (mostCurrent._starter._ispedbexists) { 
// Unlike the other two databases, there is no copy from assets here; without the file, the handle
// is not opened at all. The final False means Initialize will not create a missing file.
mostCurrent._starter._dbpubevent.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._spubeventfile,anywheresoftware.b4a.keywords.Common.False);};
 }else if(_scode.equals("me")) { 
if (mostCurrent._starter._dbmiscevent.IsInitialized()) { 
if (true) return "";};
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._smisceventfile)) { 
mostCurrent._starter._dbmiscevent.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._smisceventfile,anywheresoftware.b4a.keywords.Common.False);
 }else {
 // first run: copy the bundled database out of the assets
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter._smisceventfile,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._smisceventfile);
mostCurrent._starter._dbmiscevent.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._smisceventfile,anywheresoftware.b4a.keywords.Common.False);
 };
 }else if(_scode.equals("ue")) { 
// User events have their own loader, which is also called directly elsewhere in this module.
_loadusereventdb(_ba);
 }else {
// An unknown code only logs and returns; no database is opened.
anywheresoftware.b4a.keywords.Common.LogImpl("511665433","ERROR: (Sub LoadDB) Invalid sCode",0);
 };
return "";
}
public static String _loadusereventdb(anywheresoftware.b4a.BA _ba) throws Exception{
 
// Returning early keeps a second call from reopening a handle that is already in use.
if (mostCurrent._starter._dbuserevent.IsInitialized()) { 
if (true) return "";};
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._susereventfile)) { 
mostCurrent._starter._dbuserevent.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._susereventfile,anywheresoftware.b4a.keywords.Common.False);
 }else {
// The bundled copy in assets is copied once into internal storage, so later opens find the
// writable file there.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._starter._susereventfile,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._susereventfile);
mostCurrent._starter._dbuserevent.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),mostCurrent._starter._susereventfile,anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static int _nepnum2num(anywheresoftware.b4a.BA _ba,String _snepnum) throws Exception{
 
 // Devanagari digits to ASCII digits
_snepnum = _snepnum.replace("०","0").replace("१","1").replace("२","2").replace("३","3").replace("४","4").replace("५","5").replace("६","6").replace("७","7").replace("८","8").replace("९","9");
// Parsing as a double accepts a decimal point, and the cast truncates toward zero, so "१२.५" gives
// 12. An empty or non-numeric string throws NumberFormatException.
return (int) (Double.parseDouble(_snepnum));
}
public static String _num2nepnum(anywheresoftware.b4a.BA _ba,String _snum) throws Exception{
 
 // ASCII digits to Devanagari digits
_snum = _snum.replace("0","०").replace("1","१").replace("2","२").replace("3","३").replace("4","४").replace("5","५").replace("6","६").replace("7","७").replace("8","८").replace("9","९");
return _snum;
}
public static String _openplaystore(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _iin = null;
 
try { _iin = new anywheresoftware.b4a.objects.IntentWrapper();
// The market URI asks for the store listing of this app's own package.
_iin.Initialize("android.intent.action.VIEW","market://details?id=np.com.nareshmdr.nepalicalendar");
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba :_ba.processBA,(Object)(_iin.getObject()));
 } 
       catch (Exception e6) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("512320776",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
return "";
}
/**
 * Runs when the process starts: it clears the force flag and gives _loadconfig a map to fill.
 */
public static String _process_globals() throws Exception{
_isforceupdate = anywheresoftware.b4a.keywords.Common.False;
_gmapconfig = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String _setconfig(anywheresoftware.b4a.BA _ba,String _skey,String _value) throws Exception{
 
_gmapconfig.Put((Object)(_skey),(Object)(_value));
// The whole map is rewritten to the file on every call, so each setting is saved at once.
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config.txt",_gmapconfig);
return "";
}
public static String _showabout(anywheresoftware.b4a.BA _ba) throws Exception{
 
// Uses the process BA when there is one, so this can be called from a service as well as an
// activity.
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba :_ba.processBA,(Object)(mostCurrent._about.getObject()));
return "";
}
public static String _showdisclaimer(anywheresoftware.b4a.BA _ba) throws Exception{
 
// MsgboxAsync returns at once, so code after this call does not wait for the dialog to close.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Whilst I tried my best to ensure the correct operation and accuracy of information in this application, it may contain some inaccuracies.\nThe author of this application accepts no responsibilities for any error, damages or data loss resulting from the use of this application.\nForex data is based on NRB website and Stock price data is based on NEPSE website."),BA.ObjectToCharSequence("Disclaimer"),_ba.processBA == null ? _ba :_ba.processBA);
return "";
}
public static String _showdonatemsg(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.CSBuilder _csb = null;
 
_csb = new anywheresoftware.b4a.objects.CSBuilder();
_csb.Initialize();
// Each Color call starts a colored span that lasts until PopAll closes all open spans, which must
// happen before getObject reads the text.
_csb.Color(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (128),(int) (192))).Append(BA.ObjectToCharSequence("If you like this app, you can express your appreciation by making some donation which helps me to keep the app bug free, ad free and upto date.\nThank you!")).Color(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (128),(int) (0))).Append(BA.ObjectToCharSequence("\n\ne-Sewa ID: 9800000000")).Color(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (64),(int) (0),(int) (128))).Append(BA.ObjectToCharSequence("\nKhalti ID: 9800000000")).PopAll();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_csb.getObject()),BA.ObjectToCharSequence("Donation"),_ba.processBA == null ? _ba :_ba.processBA);
return "";
}
}
