/*
 * Tests the event form: creating an event from the side menu and editing one from the user events
 * list. Each test checks the exact rows it leaves in starter._dbuserevent. The app's input dialogs
 * are modal and block inside the click, so typeNext posts its answer to the main looper before the
 * click. The posted answer then runs while the dialog waits. add() writes an event row the way the
 * form does, so the edit test can start from a known row.
 */
package np.com.nareshmdr.nepalicalendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CreateUserEventTest extends AppTest {
	static final int OK = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;

	/** Answers the modal dialog that the next click opens, as a user: types s (or sets the time "hh:mm") and presses OK. */
	static void typeNext(final String s) {
		// The answer cannot run now, because the dialog only exists once the following click opens
		// it. The posted runnable runs on the first looper turn inside that modal wait.
		new Handler(Looper.getMainLooper()).post(() -> {
			View v = find(dialog().getWindow().getDecorView());
			// For a time, "08:30" gives hour 8 from characters 0 to 1 and minute 30 from character
			// 3 on. The hour must therefore always have two digits.
			if (v instanceof TimePicker) {
				((TimePicker) v).setHour(Integer.parseInt(s.substring(0, 2)));
				((TimePicker) v).setMinute(Integer.parseInt(s.substring(3)));
			} else
				((EditText) v).setText(s);
			dialog().getButton(OK).performClick();
		});
	}

	/**
	 * Depth-first search that returns the first EditText or TimePicker it reaches, or null if the
	 * tree has neither.
	 */
	static View find(View v) {
		if (v instanceof EditText || v instanceof TimePicker)
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i));
			if (f != null)
				return f;
		}
		return null;
	}

	static void click(anywheresoftware.b4a.objects.ViewWrapper<?> w) {
		// Asserts that the view is enabled first, because a user could only tap an enabled view
		// and performClick alone does not check this.
		assertTrue("enabled", ((View) w.getObject()).isEnabled());
		((View) w.getObject()).performClick();
		idle();
	}

	static void pick(anywheresoftware.b4a.objects.SpinnerWrapper s, int i) {
		((Spinner) s.getObject()).setSelection(i);
		idle();
	}

	static String msg() {
		return shadowOf(dialog()).getMessage().toString();
	}

	/** The query's rows as "a,b;c,d;". */
	static String rows(String sql) {
		StringBuilder b = new StringBuilder();
		try (Cursor c = starter._dbuserevent.ExecQuery(sql)) {
			while (c.moveToNext())
				for (int i = 0; i < c.getColumnCount(); i++)
					b.append(c.getString(i)).append(i == c.getColumnCount() - 1 ? ";" : ",");
		}
		return b.toString();
	}

	/** An event row as the create screen writes it: notifyat is days before the event at time. */
	static void add(int id, String bs, String title, String desc, int color, int cat, int notify, int days, String time) throws Exception {
		long d = DateTime.DateParse(mydate._bs2ad(null, bs));
		String[] p = bs.split("/");
		// bs is split on "/" into year, month and day text, and these are stored as given.
		starter._dbuserevent.ExecNonQuery2("INSERT INTO userevents VALUES(?,?,?,?,?,?,?,?,?,?,?)", Common.ArrayToList(new Object[]{id, d, p[0], p[1], p[2],
				title, desc, color, cat, notify, DateTime.DateTimeParse(DateTime.Date(d - days * DateTime.TicksPerDay), time)}));
	}

	static void hold(userevents u, int i) {
		ListView lv = u._lvuserevents.getObject();
		// Calls the long-click listener directly with no row view, passing the position as the id
		// as well.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, i, i);
		idle();
	}

	@Test
	public void createFromSideMenuAddsTheRow() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "Create Event");
		createuserevent c = next(m);
		// Today's BS date is taken from starter's current fields. The button shows it in Nepali
		// digits next to today's AD date.
		String today = starter._icurbsyear + "/" + starter._icurbsmonth + "/" + starter._icurbsday;
		assertEquals(mdlmain._num2nepnum(null, today) + "  -  " + DateTime.Date(DateTime.getNow()), text(c._btneventdate.getObject()));
		assertEquals("CREATE", text(c._btnok.getObject()));
		// Month 13 and day 40 make an invalid date, which the app rejects with a message and not a
		// crash.
		typeNext("2083/13/40");
		click(c._btneventdate);
		assertEquals("Invalid event date.", msg());
		answer(OK);
		typeNext("2083/10/5");
		click(c._btneventdate);
		assertEquals("२०८३/१०/५  -  01/18/2027", text(c._btneventdate.getObject()));
		click(c._btnok);
		assertEquals("Enter event title.", msg());
		answer(OK);
		typeNext("Work");
		click(c._btnaddcategory);
		// Position 1 is the category just added, after the default category at 0.
		pick(c._spncategory, 1);
		click(c._lbleventcolor);
		choose(1);
		c._edttitle.setText("Puja");
		c._edtdescription.setText("At home");
		click(c._chknotification);
		// Position 2 becomes a notifyat two days before the event, as the expected row below
		// shows.
		pick(c._spnnotificationdate, 2);
		typeNext("08:30");
		click(c._btnnotificationtime);
		assertEquals("08:30:00", text(c._btnnotificationtime.getObject()));
		click(c._btnok);
		assertTrue(c.isFinishing());
		long d = DateTime.DateParse("01/18/2027");
		// Expected row: id 1, the event ticks, year 2083, month 10, day 5, the title, the
		// description, color 1 (picked above), category 1, notify 1, and notifyat at 08:30 two
		// days earlier.
		assertEquals("1," + d + ",2083,10,5,Puja,At home,1,1,1," + DateTime.DateTimeParse("01/16/2027", "08:30:00") + ";", rows("SELECT * FROM userevents"));
		assertEquals("0,General;1,Work;", rows("SELECT * FROM category"));
	}

	@Test
	public void categoryRulesAndCancel() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "Create Event");
		createuserevent c = next(m);
		// A single space counts as an empty name.
		typeNext(" ");
		click(c._btnaddcategory);
		assertEquals("Category name can't be empty.", msg());
		answer(OK);
		typeNext("Office");
		// Editing renames the selected default row in place, so the table keeps one row with id 0.
		click(c._btneditcategory);
		assertEquals("0,Office;", rows("SELECT * FROM category"));
		assertEquals("Office", ((Spinner) c._spncategory.getObject()).getSelectedItem());
		// Rows 1 to 19 are added directly so that the table reaches the limit of 20.
		for (int i = 1; i < 20; i++)
			starter._dbuserevent.ExecNonQuery("INSERT INTO category VALUES(" + i + ", 'c" + i + "')");
		c._edttitle.setText("Not saved");
		click(c._btncancel);
		assertTrue(c.isFinishing());
		assertEquals("", rows("SELECT * FROM userevents"));
		clickItem(m._lvsidemenu.getObject(), "Create Event");
		c = next(m);
		// At the limit the app refuses before any input dialog, so no answer is posted and the
		// count stays at 20.
		click(c._btnaddcategory);
		assertEquals("Only 20 categories allowed.", msg());
		assertEquals("20", rows("SELECT COUNT(*) FROM category").replace(";", ""));
	}

	@Test
	public void editFromUserEventsUpdatesTheRow() throws Exception {
		main m = startMain();
		starter._dbuserevent.ExecNonQuery("INSERT INTO category VALUES(1, 'Work')");
		add(1, "2083/9/4", "Trip", "Pokhara", 1, 1, 1, 2, "08:30:00");
		clickItem(m._lvsidemenu.getObject(), "User Events");
		// The activity is built from the intent that main started, instead of using next(m), so
		// that its controller can pause and resume it later.
		ActivityController<userevents> uc = Robolectric.buildActivity(userevents.class, shadowOf(m).getNextStartedActivity()).setup();
		idle();
		userevents u = uc.get();
		UserEventsTest.all(u);
		hold(u, 0);
		// Item 1 of the long-press list opens the form for editing, which the UPDATE caption
		// confirms.
		choose(1);
		createuserevent c = next(u);
		assertEquals("UPDATE", text(c._btnok.getObject()));
		assertEquals("२०८३/९/४  -  12/19/2026", text(c._btneventdate.getObject()));
		// Every field is loaded back from the row: notify is on, the spinner is at 2 for two days
		// before, the time is 08:30:00, the category is Work and the color tag is 1.
		assertEquals("Trip Pokhara true 2 08:30:00 Work 1", text(c._edttitle.getObject()) + " " + text(c._edtdescription.getObject()) + " "
				+ c._chknotification.getChecked() + " " + c._spnnotificationdate.getSelectedIndex() + " " + text(c._btnnotificationtime.getObject())
				+ " " + c._spncategory.getObject().getSelectedItem() + " " + c._lbleventcolor.getTag());
		c._edttitle.setText("Trip to Pokhara");
		click(c._btnok);
		assertTrue(c.isFinishing());
		// The notifyat comparison yields 1 only when the rewritten time still equals 08:30 two
		// days before the unchanged event date.
		assertEquals("1,2083,9,4,Trip to Pokhara,1,1,1,1;", rows("SELECT id, event_year, event_month, event_day, event_title, event_color, event_cat_id, notify, "
				+ "notifyat=" + DateTime.DateTimeParse("12/17/2026", "08:30:00") + " FROM userevents"));
		// Pausing and resuming makes the list reload, so the new title appears without reopening
		// the screen.
		uc.pause().resume();
		idle();
		assertEquals("Trip to Pokhara", texts(((ListView) u._lvuserevents.getObject()).getAdapter().getView(0, null, u._lvuserevents.getObject()), new java.util.ArrayList<String>()).get(1));
	}
}
