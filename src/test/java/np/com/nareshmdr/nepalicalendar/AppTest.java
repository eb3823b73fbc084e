/*
 * Base class for the app's Robolectric tests. Before each test it resets every listed module's
 * static state and the starter flag, so the app starts as it would in a new process. The static
 * helpers start activities, follow started intents, click list items, answer dialogs and collect
 * shown texts. After each action they run the main looper, so posted work such as the 5 ms layout
 * polls has finished before the assertions.
 */
package np.com.nareshmdr.nepalicalendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;

/** Starts the app as Android would, each test in a fresh process state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Only these classes are reset, so a module missing from this list keeps its statics from one
	 * test to the next.
	 */
	static final String[] MODULES = {"main", "starter", "upcomingevents", "userevents", "webbrowser", "about", "createuserevent",
			"dateconverter", "news", "firebasemessaging", "rcvrdatewidget", "rcvrusereventwidget"};

	/** A new process: every module's static state as the class loader would leave it. */
	@Before
	public void newProcess() throws Exception {
		for (String m : MODULES) {
			for (Field f : Class.forName("np.com.nareshmdr.nepalicalendar." + m).getDeclaredFields()) {
				// Final fields are skipped, and static fields with other names keep their values.
				if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()))
					continue;
				f.setAccessible(true);
				String n = f.getName();
				// For example, after a test webbrowser.isFirst is false; resetting it to true
				// makes the next activity_create see a first start.
				if (n.equals("isFirst") || n.equals("firstTime"))
					f.set(null, true);
				else if (n.equals("processGlobalsRun") || n.equals("afterFirstLayout"))
					f.set(null, false);
				else if (n.equals("processBA") || n.equals("mostCurrent") || n.equals("previousOne"))
					f.set(null, null);
			}
		}
		// Clearing the helper's private started flag makes the starter's create run again in the
		// next test.
		Field started = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.class.getDeclaredField("started");
		started.setAccessible(true);
		started.set(null, false);
		anywheresoftware.b4a.BA.applicationContext = null;
	}

	static void idle() {
		// Runs every task due within 300 ms of looper time, including the layout polls and the
		// posted resume and key events.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs the activity through create, start and resume, and idle then lets the delayed
		// first-layout work finish.
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	static main startMain() {
		return start(main.class, null);
	}

	/** Starts the activity that the given one asked Android to start. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		// Throws a NullPointerException if the given activity started nothing, which ends the
		// test.
		Intent i = shadowOf(from).getNextStartedActivity();
		return start((Class<T>) Class.forName(i.getComponent().getClassName()), i);
	}

	static void clickItem(ListView lv, String text) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i).toString().equals(text)) {
				lv.performItemClick(null, i, i);
				idle();
				return;
			}
		throw new AssertionError("No item " + text);
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Answers the latest dialog with its button (DialogInterface.BUTTON_POSITIVE ...). */
	static void answer(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/** Picks an item of the latest list dialog. */
	static void choose(int index) {
		shadowOf(dialog()).clickOnItem(index);
		idle();
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Every text the view shows, depth first. */
	static ArrayList<String> texts(View v, ArrayList<String> out) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView)
			out.add(text(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
		return out;
	}
}
