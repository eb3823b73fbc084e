// Stand-in for the B4A runtime's service helper, written from its callers: the starter service's
// create runs once per process, after every module's process globals, before the first
// activity's create or receiver's handler.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		private static boolean started;

		public static boolean startFromActivity(Activity activity, BA processBA, Runnable afterStart, boolean whenPaused) {
			runStarter(activity);
			return true;
		}

		public static void runStarter(Context context) {
			if (started)
				return;
			started = true;
			try {
				String pkg = context.getPackageName();
				Class.forName(pkg + ".main").getMethod("initializeProcessGlobals").invoke(null);
				Class.forName(pkg + ".starter").getMethod("runCreate", Context.class).invoke(null, context);
			} catch (Exception e) {
				started = false;
				throw new RuntimeException(e);
			}
		}
	}
}
