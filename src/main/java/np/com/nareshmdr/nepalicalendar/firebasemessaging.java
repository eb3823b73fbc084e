/*
 * Receives Firebase Cloud Messaging broadcasts, turns data messages into a notification and
 * uploads refreshed tokens to a server. onReceive sets up the shared process state on the first
 * broadcast, then raises receiver_receive. That handler initializes the fm wrapper once with the
 * "fm" event prefix, hands it the intent and subscribes to the "general" topic. The wrapper then
 * raises fm_MessageArrived or fm_TokenRefresh. Token handling runs as a resumable state machine
 * that pauses on the HTTP job and resumes when jobdone fires, storing fcm_token and devid through
 * mdlmain's config setter.
 */
package np.com.nareshmdr.nepalicalendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;

public class firebasemessaging extends BroadcastReceiver {
	// Saves the refreshed token locally and on the server, then stores the returned device id.
	public static class ResumableSub_fm_TokenRefresh extends BA.ResumableSub {
		/**
		 * Only records the arguments; nothing runs until resume is called, and the caller in this
		 * file passes null for parent, so the steps reach shared data through static fields.
		 */
		public ResumableSub_fm_TokenRefresh(np.com.nareshmdr.nepalicalendar.firebasemessaging parent,
			String _token) {
			this.parent = parent;
			this._token = _token;
		}
		np.com.nareshmdr.nepalicalendar.firebasemessaging parent;
		String _token;
		np.com.nareshmdr.nepalicalendar.httpjob _job = null;
		String _sresponse = "";

		@Override
		public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

			// Each case sets the next state before doing its work, and "if (true) break" leaves
			// only the switch, so the loop falls into the next state within the same call; the
			// method returns only at state -1 or right after scheduling the wait.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						Common.LogImpl("517563649","TokenRefresh: "+_token,0);
						firebasemessaging.mostCurrent._mdlmain._setconfig(firebasemessaging.processBA,"fcm_token",_token);
						_job = new np.com.nareshmdr.nepalicalendar.httpjob();
						_job._initialize(processBA,"",firebasemessaging.getObject());
						_job._download("https://calendar-api.example/_fcm/save_token.php?t="+_token);
						Common.WaitFor("jobdone", processBA, this, (Object)(_job));
						// After WaitFor the method returns; a later resume call delivers the
						// finished job in result[0], which case 11 takes before continuing at
						// state 1.
						this.state = 11;
						return;
					case 1:
						this.state = 10;
						// A failed download skips straight to state 10, so devid keeps its
						// previous value while fcm_token has already been saved.
						if (_job._success) {
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 4;
						_sresponse = "";
						_sresponse = _job._getstring().trim();
						if (true) break;

					case 4:
						this.state = 9;
						// Any response starting with "0", such as "0" or "0 fail", stores devid
						// "0", while "1234" is stored as devid "1234"; an empty response does not
						// start with "0", so it is stored as an empty devid.
						if (_sresponse.startsWith("0")) {
							this.state = 6;
						}
						else {
							this.state = 8;
						}
						if (true) break;

					case 6:
						this.state = 9;
						firebasemessaging.mostCurrent._mdlmain._setconfig(firebasemessaging.processBA,"devid","0");
						if (true) break;

					case 8:
						this.state = 9;
						firebasemessaging.mostCurrent._mdlmain._setconfig(firebasemessaging.processBA,"devid",_sresponse.trim());
						if (true) break;

					case 9:
						this.state = 10;
						;
						if (true) break;

					case 10:
						this.state = -1;
						;
						// Reached after both success and failure, so the job is released exactly
						// once whichever branch ran.
						_job._release();
						if (true) break;

					case 11:
						this.state = 1;
						_job = (np.com.nareshmdr.nepalicalendar.httpjob) result[0];
						;
						if (true) break;
				}
			}
		}
	}
	/**
	 * Set to the receiver instance handling the latest broadcast; the static methods read module
	 * fields through it.
	 */
	static firebasemessaging mostCurrent;
	public static BA processBA;
	/**
	 * Static, so it is true only for the first broadcast in this process and is cleared at the end
	 * of onReceive.
	 */
	private static boolean firstTime = true;
	private ReceiverHelper _receiver;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public static FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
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
	public np.com.nareshmdr.nepalicalendar.goldsilver _goldsilver = null;
	public np.com.nareshmdr.nepalicalendar.mydate _mydate = null;
	public np.com.nareshmdr.nepalicalendar.news _news = null;
	public np.com.nareshmdr.nepalicalendar.rcvrdatewidget _rcvrdatewidget = null;
	public np.com.nareshmdr.nepalicalendar.rcvrusereventwidget _rcvrusereventwidget = null;
	public np.com.nareshmdr.nepalicalendar.unitconverter _unitconverter = null;
	public np.com.nareshmdr.nepalicalendar.httputils2service _httputils2service = null;

	public static Class<?> getObject() {
		return firebasemessaging.class;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
		// First receive in this process: create the process BA and initialize the globals.
		if (processBA == null) {
			// Created once per process and kept in a static field, so later broadcasts skip this
			// whole block.
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER,
				"np.com.nareshmdr.nepalicalendar.firebasemessaging");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				// Runs the app-wide global initialization by reflection; any failure is rethrown
				// unchecked, which aborts this receive.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
					.invoke(null, (Object[]) null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
		}
		// A new helper is made for every broadcast, unlike processBA, which is reused.
		_receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "np.com.nareshmdr.nepalicalendar.firebasemessaging",
				processBA, _receiver, Common.Density);
		}
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (firebasemessaging) Receive " + (firstTime ? "(first time)" : "") + " ***");
		IntentWrapper _intent = new IntentWrapper();
		_intent.setObject(intent);
		// firstTime is read here before the next line clears it, so receiver_receive sees true
		// exactly once per process.
		processBA.raiseEvent(null, "receiver_receive", firstTime, _intent);
		firstTime = false;
	}

/**
 * Ignores messages whose data lacks title or body, while link is optional and passed on as read.
 * The notification is dismissed when tapped and carries the link with the webbrowser module as its
 * target. Every message uses notification id 1.
 */
public static String  _fm_messagearrived (FirebaseNotificationsService.RemoteMessageWrapper _message) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
String _msg = "";
String _title = "";
String _link = "";
 //BA.debugLineNum = 44;BA.debugLine="Sub FM_MessageArrived (message As RemoteMessage)";
 //BA.debugLineNum = 45;BA.debugLine="If message.GetData.Get(\"title\") = Null Or message";
if (_message.GetData().Get((Object)("title"))== null || _message.GetData().Get((Object)("body"))== null) { 
 //BA.debugLineNum = 46;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 48;BA.debugLine="Dim n As Notification";
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
 //BA.debugLineNum = 49;BA.debugLine="Dim msg, title,link As String";
_msg = "";
_title = "";
_link = "";
 //BA.debugLineNum = 50;BA.debugLine="title = message.GetData.Get(\"title\")";
_title = BA.ObjectToString(_message.GetData().Get((Object)("title")));
 //BA.debugLineNum = 51;BA.debugLine="msg = message.GetData.Get(\"body\")";
_msg = BA.ObjectToString(_message.GetData().Get((Object)("body")));
 //BA.debugLineNum = 52;BA.debugLine="link = message.GetData.Get(\"link\")";
_link = BA.ObjectToString(_message.GetData().Get((Object)("link")));
 //BA.debugLineNum = 53;BA.debugLine="n.Initialize2(3)";
_n.Initialize2((int)(3));
 //BA.debugLineNum = 54;BA.debugLine="n.AutoCancel = True";
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 55;BA.debugLine="n.Icon = \"icon\"";
_n.setIcon("icon");
 //BA.debugLineNum = 56;BA.debugLine="n.SetInfo2New(title,msg,link,webbrowser)";
_n.SetInfo2New(processBA,BA.ObjectToCharSequence(_title),BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(_link),(Object)(mostCurrent._webbrowser.getObject()));
 //BA.debugLineNum = 57;BA.debugLine="n.Notify(1)";
_n.Notify((int)(1));
 //BA.debugLineNum = 58;BA.debugLine="End Sub";
return "";
}
public static void  _fm_tokenrefresh (String _token) throws Exception{
ResumableSub_fm_TokenRefresh rsub = new ResumableSub_fm_TokenRefresh(null,_token);
// Runs synchronously up to the HTTP wait and then returns; the remaining steps continue when the
// job finishes.
rsub.resume(processBA, null);
}
/**
 * Has no body; the token upload's result is handled where ResumableSub_fm_TokenRefresh waits for
 * jobdone.
 */
public static void  _jobdone(np.com.nareshmdr.nepalicalendar.httpjob _job) throws Exception{
 //BA.debugLineNum = 59;BA.debugLine="Sub JobDone (Job As HttpJob) 'ignore";
 //BA.debugLineNum = 60;BA.debugLine="End Sub";
}
/**
 * Creates the fm wrapper, which must exist before receiver_receive calls Initialize or
 * HandleIntent on it.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLineNum = 9;BA.debugLine="Sub Process_Globals";
 //BA.debugLineNum = 11;BA.debugLine="Dim fm As FirebaseMessaging";
_fm = new FirebaseNotificationsService.FirebaseMessageWrapper();
 //BA.debugLineNum = 12;BA.debugLine="End Sub";
return "";
}
public static String  _receiver_receive(boolean _firsttime,anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
 //BA.debugLineNum = 22;BA.debugLine="Sub Receiver_Receive (FirstTime As Boolean, Intent";
 //BA.debugLineNum = 24;BA.debugLine="If FirstTime Then fm.Initialize(\"fm\")";
if (_firsttime) { 
// Initialization happens only on the first broadcast; the "fm" prefix is what links the wrapper's
// events to fm_MessageArrived and fm_TokenRefresh.
_fm.Initialize(processBA,"fm");};
 //BA.debugLineNum = 25;BA.debugLine="fm.HandleIntent(Intent)";
_fm.HandleIntent(_intent.getObject());
 //BA.debugLineNum = 26;BA.debugLine="SubscribeToTopics";
_subscribetotopics();
 //BA.debugLineNum = 27;BA.debugLine="End Sub";
return "";
}
/**
 * Called on every broadcast, so the subscription request for "general" is repeated each time.
 */
public static String  _subscribetotopics() throws Exception{
 //BA.debugLineNum = 29;BA.debugLine="Sub SubscribeToTopics";
 //BA.debugLineNum = 30;BA.debugLine="fm.SubscribeToTopic(\"general\")";
_fm.SubscribeToTopic("general");
 //BA.debugLineNum = 31;BA.debugLine="End Sub";
return "";
}
}
