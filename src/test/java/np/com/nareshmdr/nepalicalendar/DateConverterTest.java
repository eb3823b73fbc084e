/*
 * Exercises the date screen's two panels: the BS/AD converter and the calculator with its age,
 * difference and interval modes. Dates are chosen through the year, month and day buttons; each
 * opens a list dialog, and pick() selects an index in it. Year lists have 121 entries. A BS year
 * is at index year minus 1990, so index 91 is BS 2081. The AD list starts at 1933. Validation
 * errors come as dialogs that message() reads and closes. Calculation errors are written into the
 * result label instead.
 */
package np.com.nareshmdr.nepalicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import anywheresoftware.b4a.objects.ViewWrapper;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

public class DateConverterTest extends AppTest {
	static dateconverter open() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "Date Converter");
		return next(m);
	}

	static void click(ViewWrapper<?> w) {
		((View) w.getObject()).performClick();
		idle();
	}

	/** Opens the button's list and picks the item; returns the button's text. */
	static String pick(ViewWrapper<?> button, int index) {
		click(button);
		choose(index);
		return text((View) button.getObject());
	}

	/** The message of the latest dialog; OK closes it. */
	static String message() {
		String s = shadowOf(dialog()).getMessage().toString();
		// Closes with OK so that the next click is not blocked by a dialog that is still showing.
		answer(DialogInterface.BUTTON_POSITIVE);
		return s;
	}

	static String result(dateconverter d) {
		click(d._btncalculate);
		return text((View) d._lblresult.getObject());
	}

	static void mode(ViewWrapper<?> spinner, int position) {
		((Spinner) spinner.getObject()).setSelection(position);
		idle();
	}

	@Test
	public void convertsBsToAdAndAdToBs() throws Exception {
		dateconverter d = open();
		click(d._btnbs2ad);
		assertEquals("Select year.", message());

		// The year lists open at the year that began this AD year.
		click(d._btnbsyear);
		CharSequence[] years = shadowOf(dialog()).getItems();
		assertEquals(Arrays.asList("Select Year", 121, "१९९०", "२११०"), Arrays.asList(shadowOf(dialog()).getTitle(), years.length, years[0], years[120]));
		int thisYear = LocalDate.now().getYear();
		ListView list = dialog().getListView();
		// The preselected BS entry is this AD year plus 57, as shown by the checked position of
		// the list.
		assertEquals(mdlmain._num2nepnum(null, String.valueOf(thisYear + 57)), years[list.getCheckedItemPosition()]);
		// Cancelling keeps the placeholder text, so converting still asks for a year.
		dialog().cancel();
		idle();
		assertEquals("साल", text((View) d._btnbsyear.getObject()));
		click(d._btnbs2ad);
		assertEquals("Select year.", message());

		assertEquals("२०८१", pick(d._btnbsyear, 91));
		click(d._btnbs2ad);
		assertEquals("Select month.", message());
		assertEquals("बैशाख", pick(d._btnbsmonth, 0));
		click(d._btnbs2ad);
		assertEquals("Select day.", message());
		assertEquals("१", pick(d._btnbsday, 0));
		click(d._btnbs2ad);
		assertEquals("April 13, 2024, Saturday", text((View) d._lbladdate.getObject()));
		// Index 31 is day 32, which no BS month in this year has, so conversion refuses.
		pick(d._btnbsday, 31);
		click(d._btnbs2ad);
		assertEquals("Invalid date.", message());
		// Index 0 is the first year of the list. Together with day index 0 it converts to the
		// earliest AD date.
		pick(d._btnbsyear, 0);
		pick(d._btnbsday, 0);
		click(d._btnbs2ad);
		assertEquals("April 13, 1933, Thursday", text((View) d._lbladdate.getObject()));

		click(d._btnadyear);
		years = shadowOf(dialog()).getItems();
		// The AD list also has 121 years, from 1933 to 2053, and the checked entry is the current
		// year.
		assertEquals(Arrays.asList(121, "1933", "2053", String.valueOf(thisYear)),
				Arrays.asList(years.length, years[0], years[120], years[dialog().getListView().getCheckedItemPosition()]));
		choose(91);
		assertEquals("April", pick(d._btnadmonth, 3));
		assertEquals("13", pick(d._btnadday, 12));
		click(d._btnad2bs);
		assertEquals("२०८१ बैशाख १ गते शनिबार", text((View) d._lblbsdate.getObject()));
		pick(d._btnadmonth, 1);
		// Month index 1 is February and day index 29 is the 30th, a date that does not exist.
		pick(d._btnadday, 29);
		click(d._btnad2bs);
		assertEquals("Invalid date.", message());
		// Index 120 is the last AD year. With month 11 and day index 30 this converts the final
		// day in the list's range.
		pick(d._btnadyear, 120);
		pick(d._btnadmonth, 11);
		pick(d._btnadday, 30);
		click(d._btnad2bs);
		assertEquals("२११० पुस १६ गते बुधबार", text((View) d._lblbsdate.getObject()));
	}

	@Test
	public void calculatesDifferenceIntervalsAndAge() throws Exception {
		dateconverter d = open();
		((View) d._rbtndatecalculator.getObject()).performClick();
		idle();
		assertEquals(View.GONE, ((View) d._pnldateconverter.getObject()).getVisibility());
		assertTrue(((View) d._pnldatecalc.getObject()).isShown());

		// Mode 1 takes two dates and reports the span between them, with both the second year
		// button and the placeholder result showing.
		mode(d._spncalcmode, 1);
		assertEquals(Arrays.asList("From:", "To:", true, "Tap button below to calculate"), Arrays.asList(text((View) d._lbldate1.getObject()),
				text((View) d._lbldate2.getObject()), ((View) d._btnyear2.getObject()).isShown(), text((View) d._lblresult.getObject())));
		pick(d._btnyear1, 91);
		pick(d._btnmonth1, 0);
		pick(d._btnday1, 0);
		click(d._btncalculate);
		// The second date has not been picked yet, so the year check fails on it.
		assertEquals("Select year.", message());
		pick(d._btnyear2, 92);
		pick(d._btnmonth2, 0);
		pick(d._btnday2, 0);
		// The second date is one BS year after the first, and that year holds 366 days.
		assertEquals("१ वर्ष  (३६६ दिन)", result(d));
		pick(d._btnyear2, 90);
		assertEquals("'Second Date' must be greater than 'First Date'.", result(d));

		// Mode 2 hides the second date and adds the typed interval to the first date; mode 1 of
		// the second spinner subtracts it.
		mode(d._spncalcmode, 2);
		assertEquals("Date:", text((View) d._lbldate1.getObject()));
		assertEquals(false, ((View) d._btnyear2.getObject()).isShown());
		((EditText) d._edtmonths.getObject()).setText("1");
		assertEquals("२०८१ बैशाख ३१ गते सोमबार", result(d));
		mode(d._spnaddsubtract, 1);
		assertEquals("२०८० फागुन ३० गते बुधबार", result(d));
		((EditText) d._edtyears.getObject()).setText("-100");
		assertEquals("(ERROR: Out of range)", result(d));
		((EditText) d._edtyears.getObject()).setText("x");
		click(d._btncalculate);
		assertEquals("Invalid interval 'Years'", message());
		assertEquals("२०८० फागुन ३० गते बुधबार", text((View) d._lblresult.getObject()));

		// Age: today's own date gives nothing but the day count; a past date its days up to today.
		mode(d._spncalcmode, 0);
		assertEquals("DOB:", text((View) d._lbldate1.getObject()));
		// Today's BS fields turn into list indexes: the year minus 1990, and the month and day
		// minus 1.
		pick(d._btnyear1, starter._icurbsyear - 1990);
		pick(d._btnmonth1, starter._icurbsmonth - 1);
		pick(d._btnday1, starter._icurbsday - 1);
		assertEquals(" (० दिन)", result(d));
		pick(d._btnyear1, 91);
		pick(d._btnmonth1, 0);
		pick(d._btnday1, 0);
		// The day count is measured from the AD date that BS 2081 month 1 day 1 converted to
		// above.
		long days = ChronoUnit.DAYS.between(LocalDate.of(2024, 4, 13), LocalDate.now());
		String age = result(d);
		// The years, months and days parts are each optional and are followed by the total in
		// Nepali digits in parentheses.
		assertTrue(age, age.matches("([०-९]+ वर्ष )?([०-९]+ महिना )?([०-९]+ दिन )? \\(" + mdlmain._num2nepnum(null, "" + days) + " दिन\\)"));
		// Month index 6 with day index 31 asks for day 32, and the message names the month's
		// 30-day limit.
		pick(d._btnmonth1, 6);
		pick(d._btnday1, 31);
		assertEquals("Invalid Day. Day must be between 1 and 30 for the selected month.", result(d));
		// Index 120 puts the birth date in the future.
		pick(d._btnyear1, 120);
		pick(d._btnday1, 0);
		assertEquals("'Date of Birth' must be before 'Today'.", result(d));

		((View) d._rbtndateconverter.getObject()).performClick();
		idle();
		assertTrue(((View) d._pnldateconverter.getObject()).isShown());
		click(d._btnclose);
		assertTrue(d.isFinishing());
	}
}
