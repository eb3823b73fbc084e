// Stand-in for the B4A runtime's receiver helper, written from its callers: it makes sure that
// the starter service has run before the receiver's handler.
package anywheresoftware.b4a.objects;

import android.content.BroadcastReceiver;

import anywheresoftware.b4a.BA;

public class ReceiverHelper {
	public final BroadcastReceiver receiver;

	public ReceiverHelper(BroadcastReceiver receiver) {
		this.receiver = receiver;
		ServiceHelper.StarterHelper.runStarter(BA.applicationContext);
	}
}
