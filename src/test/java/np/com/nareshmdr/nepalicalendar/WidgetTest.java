/*
 * Checks the date widget and the user-event widget receivers by binding each to widget id 1 in
 * Robolectric's AppWidgetManager, sending update or disabled broadcasts and reading the texts of
 * the views it produces. Expected texts come from the same Bikram Sambat conversion and Nepali
 * month, weekday and digit tables as UpcomingEventsTest, with the public and user databases seeded
 * relative to today. tap clicks a panel in the rendered widget, checks that main was started and
 * returns the widget's texts afterwards.
 */
package np.com.nareshmdr.nepalicalendar;

import static np.com.nareshmdr.nepalicalendar.UpcomingEventsTest.DAY;
import static np.com.nareshmdr.nepalicalendar.UpcomingEventsTest.MONTH;
import static np.com.nareshmdr.nepalicalendar.UpcomingEventsTest.db;
import static np.com.nareshmdr.nepalicalendar.UpcomingEventsTest.nep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetTest extends AppTest {
	final Application app = RuntimeEnvironment.getApplication();
	final ShadowAppWidgetManager wm = shadowOf(AppWidgetManager.getInstance(app));

	/** Sends the widget broadcast to the receiver as Android would; returns the widget's texts. */
	List<String> send(BroadcastReceiver r, String action) {
		// Binding on every call makes id 1 belong to the receiver under test; a null result means
		// no views were set for it, as after a disabled broadcast.
		wm.bindAppWidgetId(1, new ComponentName(app, r.getClass()));
		r.onReceive(app, new Intent(action).setClass(app, r.getClass()));
		idle();
		return wm.getViewFor(1) == null ? null : texts(wm.getViewFor(1), new ArrayList<String>());
	}

	/** Taps the panel: its click reaches the receiver, which updates the widget and starts main. */
	List<String> tap(int panel) {
		wm.getViewFor(1).findViewById(panel).performClick();
		idle();
		assertEquals(main.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		return texts(wm.getViewFor(1), new ArrayList<String>());
	}

	static List<String> date(int[] t) {
		// These are the widget's first three texts: the month name, the day in Devanagari digits
		// and today's weekday.
		return Arrays.asList(MONTH[t[1] - 1], nep(t[2]), DAY[UpcomingEventsTest.dow(0)]);
	}

	static List<String> plus(List<String> a, String... b) {
		List<String> r = new ArrayList<String>(a);
		r.addAll(Arrays.asList(b));
		return r;
	}

	static String events(int[] t, Object... rows) {
		StringBuilder b = new StringBuilder("INSERT INTO userevents (id, event_year, event_month, event_day, event_title) VALUES ");
		for (int i = 0; i < rows.length; i += 2)
			b.append(i == 0 ? "" : ", ").append("(NULL, " + t[0] + ", " + t[1] + ", " + (t[2] + (int) rows[i]) + ", '" + rows[i + 1] + "')");
		return b.toString();
	}

	@Test
	public void dateWidgetShowsTodayAndItsTapStartsMain() throws Exception {
		int[] t = UpcomingEventsTest.bs(0)[0];
		assertNull(send(new rcvrdatewidget(), AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		assertEquals(date(t), send(new rcvrdatewidget(), AppWidgetManager.ACTION_APPWIDGET_UPDATE));
		assertEquals(date(t), tap(R.id.pnlBSDate));
	}

	@Test
	public void userEventWidgetShowsTithiAndNextTwoUserEvents() throws Exception {
		int[] t = UpcomingEventsTest.bs(0)[0];
		db("pubevents.db", UpcomingEventsTest.PUB + ";INSERT INTO tithi VALUES (" + t[0] + ", " + t[1] + ", " + t[2] + ", 15);INSERT INTO events VALUES ("
				+ t[0] + ", " + t[1] + ", " + t[2] + ", 'Fest', 1)");
		db("userevents.db", events(t, -1, "Past", 2, "Later", 1, "Tomorrow", 0, "Today"));
		// Only the next two events from today appear, in date order even though they were inserted
		// out of order; the past event and the one two days out are left off.
		List<String> want = plus(date(t), "Fest / पूर्णिमा", "आज - Today", "भोली - Tomorrow");
		assertEquals(want, send(new rcvrusereventwidget(), AppWidgetManager.ACTION_APPWIDGET_UPDATE));
		assertEquals(want, tap(R.id.pnlEvents));
	}

	@Test
	public void userEventWidgetWithoutDataOrUpcomingEvents() throws Exception {
		int[] t = UpcomingEventsTest.bs(0)[0];
		db("userevents.db", events(t, -1, "Past"));
		assertNull(send(new rcvrusereventwidget(), AppWidgetManager.ACTION_APPWIDGET_DISABLED));
		// Without pubevents.db the event line asks for a data update; with only a past user event,
		// the next line shows a placeholder and the last line is empty.
		List<String> want = plus(date(t), "(Please, update public event data)", "(No upcoming user events found.)", "");
		assertEquals(want, send(new rcvrusereventwidget(), AppWidgetManager.ACTION_APPWIDGET_UPDATE));
		// A public database without today's tithi, and a later user event.
		newProcess();
		// A tithi for tomorrow only still leaves the public-data placeholder in place.
		db("pubevents.db", UpcomingEventsTest.PUB + ";INSERT INTO tithi VALUES (" + t[0] + ", " + t[1] + ", " + (t[2] + 1) + ", 1)");
		db("userevents.db", events(t, 2, "Later"));
		// An event two days out shows its month and day where "today" or "tomorrow" wording would
		// otherwise go.
		want.set(4, MONTH[t[1] - 1] + " " + nep(t[2] + 2) + " - Later");
		assertEquals(want, send(new rcvrusereventwidget(), AppWidgetManager.ACTION_APPWIDGET_UPDATE));
	}
}
