/*
 * Drives the userevents activity through its filters, long-tap menu and delete actions, checking
 * both the rendered list and the userevents table. open seeds four events across three years with
 * CreateUserEventTest's helpers, then opens the screen from main's side menu. date picks a Bikram
 * Sambat date through the three selector lists, and list and titles flatten the list view into
 * strings that can be compared. Clicking an "all" checkbox toggles that part of the date out of
 * the filter or back into it, and btnshow applies the current filters.
 */
package np.com.nareshmdr.nepalicalendar;

import static np.com.nareshmdr.nepalicalendar.CreateUserEventTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;

public class UserEventsTest extends AppTest {
	/** The list as "date line / title [red]" items. */
	static String list(userevents u) {
		ListView lv = u._lvuserevents.getObject();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			ArrayList<String> t = texts(v, new ArrayList<String>());
			CharSequence d = ((TextView) ((android.view.ViewGroup) v).getChildAt(1)).getText();
			// A row counts as red when its date line carries any foreground colour span.
			boolean red = d instanceof Spanned && ((Spanned) d).getSpans(0, d.length(), ForegroundColorSpan.class).length > 0;
			b.append(t.get(0)).append(" / ").append(t.get(1)).append(red ? " [red]" : "").append("\n");
		}
		return b.toString();
	}

	static userevents open() throws Exception {
		main m = startMain();
		// Ids 1 to 4 are fixed so that later checks can read the table by id; in date order the
		// events are New year, Dashain's tika, Trip, Next year.
		add(1, "2083/9/4", "Dashain's tika", "With family", 3, 0, 1, 1, "07:15:00");
		add(2, "2083/9/5", "Trip", "", 1, 0, 0, 0, "06:00:00");
		add(3, "2082/1/1", "New year", "", 3, 0, 0, 0, "06:00:00");
		add(4, "2084/1/1", "Next year", "", 2, 0, 0, 0, "06:00:00");
		clickItem(m._lvsidemenu.getObject(), "User Events");
		return next(m);
	}

	/** Picks year, month and day through the buttons' lists. */
	static void date(userevents u, int y, int mo, int d) {
		click(u._btnbsyear);
		// The year list starts at 2070 and the month and day lists at 1, so 2083/9/4 picks indexes
		// 13, 8 and 3.
		choose(y - 2070);
		click(u._btnbsmonth);
		choose(mo - 1);
		click(u._btnbsday);
		choose(d - 1);
	}

	@Test
	public void showFiltersAndDetails() throws Exception {
		userevents u = open();
		date(u, 2083, 9, 4);
		click(u._btnshow);
		assertEquals("२०८३ पुस ४ गते शनिबार  (Dec 19, 2026) / Dashain's tika [red]\n", list(u));
		((ListView) u._lvuserevents.getObject()).performItemClick(null, 0, 0);
		idle();
		assertEquals("२०८३ पुस ४", shadowOf(dialog()).getTitle());
		// The message holds the title, the description and the notification time, which here falls
		// on the day before the event.
		assertEquals("Dashain's tika\nWith family\n\nNotification:\n2083/9/3 07:15:00", msg());
		answer(OK);
		click(u._chkallbsday);
		click(u._btnshow);
		assertEquals("२०८३ पुस ४ गते शनिबार  (Dec 19, 2026) / Dashain's tika [red]\n२०८३ पुस ५ गते आइतबार  (Dec 20, 2026) / Trip\n", list(u));
		click(u._chkallbsmonth);
		click(u._chkallbsyear);
		click(u._btnshow);
		assertEquals("New year,Dashain's tika,Trip,Next year,", titles(u));
		// The title filter matches a substring, and "n's t", quote included, matches only
		// "Dashain's tika".
		u._edteventtitle.setText("n's t");
		click(u._btnshow);
		assertEquals("Dashain's tika,", titles(u));
		u._edteventtitle.setText("");
		click(u._chkeventcolor);
		click(u._lbleventcolor);
		choose(3);
		click(u._btnshow);
		assertEquals("New year,Dashain's tika,", titles(u));
		click(u._chkallbsyear);
		click(u._btnbsyear);
		// Index 12 is 2082, so only New year remains among the colour 3 events.
		choose(12);
		click(u._btnshow);
		assertEquals("New year,", titles(u));
		u._edteventtitle.setText("zzz");
		click(u._btnshow);
		assertEquals("No user events found. / \n", list(u));
		// With no match the list shows a single placeholder row and the delete button is disabled.
		assertFalse(((View) u._btndelete.getObject()).isEnabled());
	}

	static void all(userevents u) {
		click(u._chkallbsyear);
		click(u._chkallbsmonth);
		click(u._chkallbsday);
		click(u._btnshow);
	}

	static String titles(userevents u) {
		// Drops each date part up to " / " and the red marker, then joins the titles with commas,
		// so "a / X [red]\nb / Y\n" becomes "X,Y,".
		return list(u).replaceAll("[^\n]* / ", "").replace(" [red]", "").replace("\n", ",");
	}

	@Test
	public void longTapViewRecolourDelete() throws Exception {
		userevents u = open();
		all(u);
		// In the full list, position 1 is Dashain's tika (id 1) and position 2 is Trip (id 2).
		hold(u, 1);
		assertEquals("View Details", shadowOf(dialog()).getItems()[0].toString());
		choose(0);
		assertTrue(msg().startsWith("Dashain's tika\nWith family"));
		answer(OK);
		hold(u, 1);
		// Menu item 3 followed by value 5 sets the colour, which is then read straight from the
		// table.
		choose(3);
		choose(5);
		assertEquals("5", rows("SELECT event_color FROM userevents WHERE id=1").replace(";", ""));
		hold(u, 2);
		choose(2);
		assertEquals("Do you want to delete event?", msg());
		answer(NO);
		hold(u, 2);
		choose(2);
		answer(OK);
		assertEquals("1;3;4;", rows("SELECT id FROM userevents"));
		assertEquals("New year,Dashain's tika,Next year,", titles(u));
	}

	@Test
	public void deleteListedAndBeforeDate() throws Exception {
		userevents u = open();
		date(u, 2083, 9, 5);
		RoboMenu menu = new RoboMenu(u);
		u.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++)
			if (menu.getItem(i).getTitle().equals("Delete all events before the date"))
				((RoboMenuItem) menu.getItem(i)).click();
		idle();
		assertEquals("Are you sure want to delete all events before २०८३ पुस ५?", msg());
		answer(OK);
		// Only events strictly before 2083/9/5 are removed, ids 1 and 3, while id 2 on that very
		// date stays.
		assertEquals("2;4;", rows("SELECT id FROM userevents"));
		click(u._chkallbsmonth);
		click(u._chkallbsday);
		click(u._btnshow);
		// The delete button removes the listed events: first those of 2083 only (Trip), then, with
		// the year filter off, all that remain.
		click(u._btndelete);
		answer(NO);
		assertEquals("2;4;", rows("SELECT id FROM userevents"));
		click(u._btndelete);
		answer(OK);
		assertEquals("4;", rows("SELECT id FROM userevents"));
		click(u._chkallbsyear);
		click(u._btnshow);
		click(u._btndelete);
		answer(OK);
		assertEquals("", rows("SELECT id FROM userevents"));
		// Once everything is deleted the list is empty, with no placeholder row.
		assertEquals(0, ((ListView) u._lvuserevents.getObject()).getAdapter().getCount());
	}
}
