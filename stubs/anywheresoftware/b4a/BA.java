// Stand-in for the B4A runtime's BA, written from its callers in this app: the context of one
// module, which finds the module's subs and raises its events.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static Context applicationContext;
	public static final Locale cul = Locale.US;
	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final String className;
	public final SharedProcessBA sharedProcessBA;
	private HashMap<String, Method> htSubs;
	private Exception lastException;

	/** An activity's BA: while the activity is paused, it drops the events not allowed during pause. */
	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this(context, vg, processBA, className);
		sharedProcessBA.isActivity = true;
	}

	public BA(Context context, BALayout vg, BA processBA, SharedProcessBA.ModuleType type, String className) {
		this(context, vg, processBA, className);
	}

	private BA(Context context, BALayout vg, BA processBA, String className) {
		if (context != null && applicationContext == null)
			applicationContext = context.getApplicationContext();
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.className = className;
		if (processBA != null) {
			sharedProcessBA = processBA.sharedProcessBA;
			htSubs = processBA.htSubs;
		} else {
			sharedProcessBA = new SharedProcessBA();
			htSubs = new HashMap<String, Method>();
		}
	}

	public static class SharedProcessBA {
		public enum ModuleType {ACTIVITY, SERVICE, RECEIVER, CLASS}
		public WeakReference<BA> activityBA;
		public boolean isActivityPaused = true;
		boolean isActivity;
		IOnActivityResult onActivityResult;
	}

	private static final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

	static class Waiter {
		BA ba;
		String event;
		Object sender;
		ResumableSub sub;
	}

	/** A sub that waits: its state machine goes on in resume() when the awaited event comes. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey("_" + sub.toLowerCase(cul));
	}

	/**
	 * Always returns false and runs nothing here, whereas B4A's BA runs the module's sub of that
	 * hook name when one exists and returns its result.
	 */
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public void setActivityPaused(boolean value) {
		sharedProcessBA.isActivityPaused = value;
	}


	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void setLastException(Exception e) {
		(processBA == null ? this : processBA).lastException = e;
	}

	public Exception getLastException() {
		return (processBA == null ? this : processBA).lastException;
	}

	public static void LogInfo(String s) {
		Log.i("B4A", s);
	}


	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** A paused activity drops the event unless allowDuringPause; else a waiting sub takes it first, or the module's sub _event runs. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		event = event.toLowerCase(cul);
		if (!allowDuringPause && sharedProcessBA.isActivity && sharedProcessBA.isActivityPaused)
			return null;
		ResumableSub waiting = takeWaiter(event, sender);
		if (waiting != null) {
			try {
				waiting.resume(this, params);
			} catch (Exception e) {
				throw toRuntime(e);
			}
			return null;
		}
		Method m = htSubs.get("_" + event);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		try {
			return m.invoke(null, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw toRuntime(e.getCause());
		} catch (Exception e) {
			throw toRuntime(e);
		}
	}

	static RuntimeException toRuntime(Throwable e) {
		return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissingSub, params);
			}
		});
	}

	public void waitFor(String event, ResumableSub sub, Object sender) {
		Waiter w = new Waiter();
		w.ba = this;
		w.event = event.toLowerCase(cul);
		w.sub = sub;
		w.sender = sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObjectOrNull() : sender;
		synchronized (waiters) {
			waiters.add(w);
		}
	}

	private ResumableSub takeWaiter(String event, Object sender) {
		Waiter w = takeWaiter(sharedProcessBA, event, sender);
		return w == null ? null : w.sub;
	}

	private static Waiter takeWaiter(SharedProcessBA shared, String event, Object sender) {
		Object s = sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObjectOrNull() : sender;
		synchronized (waiters) {
			for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
				Waiter w = it.next();
				if ((shared == null || w.ba.sharedProcessBA == shared) && w.event.equals(event)
						&& (w.sender == null || w.sender == s || w.sender == sender)) {
					it.remove();
					return w;
				}
			}
		}
		return null;
	}

	/** Resumes the sub that waits for the "complete" of the given resumable sub. */
	public static void raiseComplete(ResumableSub sub, Object value) {
		Waiter w = takeWaiter(null, "complete", sub);
		if (w == null)
			return;
		try {
			w.sub.resume(w.ba, new Object[] {value});
		} catch (Exception e) {
			throw toRuntime(e);
		}
	}

	/** The activity on screen for this module, or null. */
	public Activity currentActivity() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}

	public Context anyContext() {
		Activity a = currentActivity();
		return a != null ? a : (context != null ? context : applicationContext);
	}

	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		sharedProcessBA.onActivityResult = callback;
		currentActivity().startActivityForResult(intent, 1);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult callback = sharedProcessBA.onActivityResult;
		sharedProcessBA.onActivityResult = null;
		if (callback != null)
			callback.ResultArrived(resultCode, data);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Boolean)
			return (Boolean) o ? 1 : 0;
		return Double.parseDouble(String.valueOf(o));
	}


	private static final DecimalFormat numberFormat = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.US));

	/** Whole numbers without a decimal part: 5.0 gives "5". */
	public static String NumberToString(double value) {
		return numberFormat.format(value);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static String NumberToString(int value) {
		return String.valueOf(value);
	}

	public static String NumberToString(float value) {
		return NumberToString((double) value);
	}
}
