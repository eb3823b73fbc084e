// Stand-in for the B4A runtime's keywords, written from the calls that this app makes: dialogs,
// toasts, starting components, sizes, bitmaps, conversions and resumable subs.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.InputStream;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	/**
	 * Fixed at 1 unless set. In B4A, Density is the device's display scale, such as 2 on a 320 dpi
	 * screen. So by default DipToCurrent here returns dip unchanged, for example 10 gives 10.
	 */
	public static float Density = 1;
	public static final anywheresoftware.b4a.objects.streams.File File = null;
	public static final anywheresoftware.b4a.keywords.DateTime DateTime = null;
	public static final anywheresoftware.b4a.keywords.Regex Regex = null;
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
	public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = null;
	public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
	public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;
	public static final android.graphics.Typeface Typeface = null;
	private static ProgressDialog progressDialog;

	public static boolean Not(boolean b) {
		return !b;
	}

	public static void LogImpl(String line, String text, int color) {
		Log.i("B4A", text);
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	/** The activity's layout: the BA's own, else the one of the activity on screen. */
	private static android.view.View screen(BA ba) {
		if (ba.vg != null)
			return ba.vg;
		BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		return a != null && a.vg != null ? a.vg : ba.currentActivity().findViewById(android.R.id.content);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (screen(ba).getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (screen(ba).getHeight() * percent / 100);
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		android.util.DisplayMetrics dm = ba.anyContext().getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	public static boolean IsNumber(String s) {
		try {
			Double.parseDouble(s);
			return s.trim().length() > 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The format argument is ignored here: numbers go through NumberToString and all else through
	 * String.valueOf. In B4A a format such as $DateTime{...}$, $xml{...}$ or $1.2{...}$ changes
	 * the text produced.
	 */
	public static String SmartStringFormatter(String format, Object o) {
		return o instanceof Number ? BA.NumberToString(((Number) o).doubleValue()) : String.valueOf(o);
	}

	public static java.util.List<Object> ArrayToList(Object[] items) {
		return new java.util.ArrayList<Object>(java.util.Arrays.asList(items));
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject()) {
			Bitmap bmp = BitmapFactory.decodeStream(in);
			if (bmp == null)
				throw new java.io.IOException("Cannot decode bitmap: " + fileName);
			b.setObject(bmp);
		}
		return b;
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void StartActivity(BA ba, Object activity) {
		Context c = ba.anyContext();
		Intent i;
		if (activity instanceof Intent)
			i = (Intent) activity;
		else if (activity instanceof Class)
			i = new Intent(c, (Class<?>) activity);
		else {
			try {
				i = new Intent(c, Class.forName(c.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul)));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	/** Stops the given service; an empty name means the calling module, which has no service here. */
	public static void StopService(BA ba, Object service) {
		if (service instanceof Class)
			ba.anyContext().stopService(new Intent(ba.anyContext(), (Class<?>) service));
	}

	private static void raiseResult(BA ba, String event, int value) {
		// The result events carry a null sender here. In B4A their sender is the dialog object
		// that Msgbox2Async or InputListAsync returned, which is what a Wait For on that object
		// matches.
		ba.raiseEvent(null, event, value);
	}

	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		Msgbox2Async(message, title, "OK", "", "", null, ba, true);
	}

	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setMessage(message).setCancelable(cancelable);
		if (icon != null && icon.IsInitialized())
			b.setIcon(new BitmapDrawable(ba.anyContext().getResources(), icon.getObject()));
		if (positive.length() > 0)
			b.setPositiveButton(positive, (d, w) -> raiseResult(ba, "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE));
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, (d, w) -> raiseResult(ba, "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL));
		if (negative.length() > 0)
			b.setNegativeButton(negative, (d, w) -> raiseResult(ba, "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.NEGATIVE));
		b.setOnCancelListener(d -> raiseResult(ba, "msgbox_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL));
		AlertDialog d = b.create();
		Msgbox.track(d);
		d.show();
		return d;
	}

	public static Object InputListAsync(List items, CharSequence title, int checkedItem, final BA ba, boolean cancelable) {
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = BA.ObjectToCharSequence(items.Get(i));
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setCancelable(cancelable);
		b.setSingleChoiceItems(texts, checkedItem, (d, which) -> {
			d.dismiss();
			raiseResult(ba, "inputlist_result", which);
		});
		b.setOnCancelListener(d -> raiseResult(ba, "inputlist_result", anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL));
		AlertDialog d = b.create();
		Msgbox.track(d);
		d.show();
		return d;
	}

	public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
		ProgressDialogHide();
		progressDialog = new ProgressDialog(ba.currentActivity());
		progressDialog.setMessage(text);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	/** The sub waits: the next raise of the event (from that sender, where one is given) resumes it. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
		ba.waitFor(event, sub, sender);
	}

	public static void ReturnFromResumableSub(final BA.ResumableSub sub, final Object value) {
		sub.state = -1;
		BA.handler.post(() -> BA.raiseComplete(sub, value));
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}
}
