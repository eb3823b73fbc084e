/*
 * Checks the upcomingevents activity against expected rows built from the app's own Bikram Sambat
 * conversion. bs turns day offsets from today into [year, month, day], db seeds the public, user
 * and misc databases, and open reaches the screen through main's side menu. rows and color then
 * read each list row's date line, title and colours, and line rebuilds the date line each row
 * should show. Because the dates follow the current clock, events are placed by their offset from
 * today rather than at fixed dates.
 */
package np.com.nareshmdr.nepalicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UpcomingEventsTest extends AppTest {
	static final String PUB = "CREATE TABLE tithi (event_year INTEGER, event_month INTEGER, event_day INTEGER, tithi INTEGER);"
			+ "CREATE TABLE events (event_year INTEGER, event_month INTEGER, event_day INTEGER, event_title TEXT, holiday INTEGER)";
	static final String[] MONTH = {"बैशाख", "जेठ", "असार", "साउन", "भदौ", "असोज", "कार्तिक", "मंसिर", "पुस", "माघ", "फागुन", "चैत"};
	static final String[] DAY = {"आइत", "सोम", "मंगल", "बुध", "बिहि", "शुक्र", "शनि"};
	static final int RED = 0xffdc0000, ORANGE = 0xffff8800;

	/** BS dates [y, m, d] k days from now by mydate's own conversion, before the app's process starts. */
	static int[][] bs(int... ks) throws Exception {
		// The globals and date tables are loaded by hand so that mydate can convert dates before
		// any activity has run.
		BA.applicationContext = RuntimeEnvironment.getApplication();
		main.initializeProcessGlobals();
		mydate._loaddatedata(null);
		int[][] r = new int[ks.length][];
		for (int i = 0; i < ks.length; i++)
			r[i] = Arrays.stream(mydate._ad2bs(null, DateTime.getNow() + ks[i] * DateTime.TicksPerDay).split("/")).mapToInt(Integer::parseInt).toArray();
		new UpcomingEventsTest().newProcess();
		return r;
	}

	static String nep(int n) {
		StringBuilder b = new StringBuilder();
		for (char c : String.valueOf(n).toCharArray())
			b.append((char) (c - '0' + '०'));
		return b.toString();
	}

	static int dow(int k) {
		// getValue runs from Monday=1 to Sunday=7, and the modulo makes Sunday 0 and Saturday 6 to
		// match the order of DAY.
		return LocalDate.now().plusDays(k).getDayOfWeek().getValue() % 7;
	}

	/** Runs SQL (";"-separated) on the internal copy of a database, made from its asset if one ships. */
	static void db(String name, String sql) throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		File f = new File(c.getFilesDir(), name);
		// pubevents.db is never copied, so it starts empty and PUB must create its tables; the
		// other databases take their schema from the shipped asset the first time they are used.
		if (!f.exists() && !name.equals("pubevents.db"))
			try (InputStream in = c.getAssets().open(name)) {
				Files.copy(in, f.toPath());
			}
		SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(f, null);
		// String.split drops trailing empty strings, so SQL ending in ";", as row produces, runs
		// no empty statement; a semicolon inside a value would split that statement.
		for (String s : sql.split(";"))
			d.execSQL(s);
		d.close();
	}

	static String row(String title, Object... vals) {
		// The first argument is the table name. Strings are wrapped in single quotes without
		// escaping and other values are appended as they are, so row("tithi", 2083, 9, 4, 5) gives
		// "INSERT INTO tithi VALUES (2083,9,4,5);".
		StringBuilder b = new StringBuilder("INSERT INTO " + title + " VALUES (");
		for (Object v : vals)
			b.append(v instanceof String ? "'" + v + "'" : v).append(",");
		// Removes the comma left after the last value.
		b.setLength(b.length() - 1);
		return b + ");";
	}

	/** The two lines of each list row. */
	static List<CharSequence[]> rows(upcomingevents u) {
		ListView lv = u._lvuserevents.getObject();
		List<CharSequence[]> r = new ArrayList<CharSequence[]>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			ViewGroup v = (ViewGroup) lv.getAdapter().getView(i, null, lv);
			// Children 1 and 2 of each row view hold the date line and the title line.
			r.add(new CharSequence[] {((TextView) v.getChildAt(1)).getText(), ((TextView) v.getChildAt(2)).getText()});
		}
		return r;
	}

	static int color(CharSequence s) {
		// Only spans covering the first character count; a plain string or a string with no span
		// gives 0, which the tests use to mean no colour.
		ForegroundColorSpan[] c = s instanceof Spanned ? ((Spanned) s).getSpans(0, 1, ForegroundColorSpan.class) : new ForegroundColorSpan[0];
		return c.length == 0 ? 0 : c[0].getForegroundColor();
	}

	/** The date line of an event k days from now, as the list shows it. */
	static String line(int[] t, int k) {
		// For k=0 the line ends "(आज)"; for k=3 it ends "(३ दिन बाँकी)", after the Gregorian date
		// in US form such as "Dec 19, 2026".
		return MONTH[t[1] - 1] + " " + nep(t[2]) + " गते " + DAY[dow(k)] + "बार   ("
				+ LocalDate.now().plusDays(k).format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US)) + ") -  ("
				+ (k == 0 ? "आज" : nep(k) + " दिन बाँकी") + ")";
	}

	static upcomingevents open() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "Upcoming Events");
		return next(m);
	}

	static void tab(TextView tab) {
		tab.performClick();
		idle();
		// A selected tab turns opaque green.
		assertEquals(0xff008000, ((ColorDrawable) tab.getBackground()).getColor());
	}

	@Test
	public void eachTabListsThisYearsEventsFromToday() throws Exception {
		int[][] t = bs(0, 1, 2, 3, 4, 5, 6, 7);
		// sat is the offset of the next Saturday, from 1 to 7: if tomorrow is Saturday, dow(1)=6
		// gives 1, and if tomorrow is Sunday, dow(1)=0 gives 7. a and b step past sat so that
		// neither holiday falls on Saturday's day.
		int y = t[0][0], m = t[0][1], d = t[0][2], sat = 1 + (6 - dow(1) + 7) % 7, a = sat == 1 ? 2 : 1, b = sat == 3 ? 4 : 3;
		// Events dated d-1 are in the past and must not be listed; the tithi row exists only for
		// today.
		db("pubevents.db", PUB + ";" + row("tithi", y, m, d, 5) + row("events", y, m, d, "Today fest", 0)
				+ row("events", y, m, d - 1, "Past fest", 1) + row("events", t[a][0], t[a][1], t[a][2], "Holiday one", 1)
				+ row("events", t[b][0], t[b][1], t[b][2], "Holiday two", 2) + row("events", t[sat][0], t[sat][1], t[sat][2], "Sat", 0));
		db("userevents.db", "INSERT INTO userevents (id, event_year, event_month, event_day, event_title, event_color) VALUES (1, " + y + ", " + m
				+ ", " + (d - 1) + ", 'Past mine', 1), (2, " + y + ", " + m + ", " + d + ", 'Mine', 3)");
		// Only the event in category 1 is expected in the misc tab; category 2's event on the same
		// day is left out.
		db("miscevents.db", "INSERT INTO category VALUES (1, 'On', 2, 0), (2, 'Off', 1, 1);INSERT INTO events VALUES (1, 1, " + y + ", " + m + ", " + d
				+ ", 'Misc on'), (2, 2, " + y + ", " + m + ", " + d + ", 'Misc off')");
		upcomingevents u = open();
		assertEquals(nep(y) + " " + MONTH[m - 1] + " " + nep(d) + " गते " + DAY[dow(0)] + "बार", text(u._lbltoday.getObject()));
		assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MMM dd, yyyy, EEEE", Locale.US)), text(u._lbltodayad.getObject()));
		assertEquals("Today fest / पञ्चमी", text(u._lblevent.getObject()));
		List<CharSequence[]> r = rows(u);
		// Days in the next BS year (at the end of चैत) are not listed.
		int[][] want = Arrays.stream(new int[][] {{0, 0, 0}, {a, RED, RED}, {b, ORANGE, ORANGE}, {sat, RED, 0}})
				.filter(w -> t[w[0]][0] == y).sorted((p, q) -> p[0] - q[0]).toArray(int[][]::new);
		// Each want entry is {offset, date-line colour, title colour}. Holiday type 1 is red on
		// both lines, type 2 is orange on both, and a plain Saturday is red only on its date line.
		// Entries are sorted by offset to match the list order.
		assertEquals(want.length, r.size());
		for (int i = 0; i < want.length; i++) {
			assertEquals(line(t[want[i][0]], want[i][0]), r.get(i)[0].toString());
			assertEquals(want[i][1], color(r.get(i)[0]));
			assertEquals(want[i][2], color(r.get(i)[1]));
		}
		assertEquals("Today fest", r.get(0)[1].toString());
		// Tapping a row shows its title in a dialog.
		clickItem(u._lvuserevents.getObject(), "Today fest");
		assertEquals("Today fest", text(dialog().findViewById(android.R.id.message)));
		tab(u._lbluserevents.getObject());
		r = rows(u);
		assertEquals(1, r.size());
		assertEquals(line(t[0], 0), r.get(0)[0].toString());
		assertEquals("Mine", r.get(0)[1].toString());
		tab(u._lblmiscevents.getObject());
		r = rows(u);
		assertEquals(1, r.size());
		assertEquals("Misc on", r.get(0)[1].toString());
	}

	@Test
	public void placeholdersWithoutData() throws Exception {
		int[] t = bs(0)[0];
		// Only a past misc event exists and pubevents.db is never created, so every tab falls back
		// to its placeholder row.
		db("miscevents.db", "INSERT INTO category VALUES (1, 'On', 2, 0);INSERT INTO events VALUES (1, 1, " + t[0] + ", " + t[1] + ", " + (t[2] - 1) + ", 'Past')");
		upcomingevents u = open();
		assertEquals("", text(u._lblevent.getObject()));
		for (TextView tab : new TextView[] {u._lblpublicevent.getObject(), u._lbluserevents.getObject(), u._lblmiscevents.getObject()}) {
			tab(tab);
			List<CharSequence[]> r = rows(u);
			assertEquals(1, r.size());
			assertEquals(tab == u._lblpublicevent.getObject() ? "(No events data found.)" : "(No upcoming events found.)", r.get(0)[0].toString());
			// The placeholder row leaves the list disabled.
			assertFalse(u._lvuserevents.getObject().isEnabled());
		}
	}
}
