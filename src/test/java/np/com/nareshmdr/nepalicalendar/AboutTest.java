package np.com.nareshmdr.nepalicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class AboutTest extends AppTest {
	/** Clicks the item of the activity's options menu, as the menu key and a tap would. */
	static void menu(Activity a, String title) {
		a.openOptionsMenu();
		idle();
		Menu m = shadowOf(a).getOptionsMenu();
		for (int i = 0; i < m.size(); i++)
			if (m.getItem(i).getTitle().toString().equals(title)) {
				m.performIdentifierAction(m.getItem(i).getItemId(), 0);
				idle();
				return;
			}
		throw new AssertionError("No menu item " + title);
	}

	/** The latest dialog's title and message; OK closes it. */
	static String[] message() {
		CharSequence[] s = {shadowOf(dialog()).getTitle(), shadowOf(dialog()).getMessage()};
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
		return new String[] {s[0].toString(), s[1].toString()};
	}

	static final String DONATE = "If you like this app, you can express your appreciation by making some donation which helps me to keep"
			+ " the app bug free, ad free and upto date.\nThank you!\n\ne-Sewa ID: 9800000000\nKhalti ID: 9800000000";

	@Test
	public void aboutScreenShowsNameVersionAndOpensThePlayStore() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "About");
		about a = next(m);
		assertEquals(Arrays.asList("Nepali Calendar", "Version 1.0", "Check for update"), texts(a.getWindow().getDecorView(), new ArrayList<String>()));
		assertTrue(((View) a._imageview1.getObject()).isShown());

		((View) a._btncheckupdate.getObject()).performClick();
		idle();
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=np.com.nareshmdr.nepalicalendar", store.getDataString());

		// A device without a store app: the failure is only logged, the screen stays.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		((View) a._btncheckupdate.getObject()).performClick();
		idle();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());

		menu(a, "Donate");
		assertEquals(Arrays.asList("Donation", DONATE), Arrays.asList(message()));
	}

	@Test
	public void sideMenuShowsDisclaimerAndDonation() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "Disclaimer");
		String[] disclaimer = message();
		assertEquals("Disclaimer", disclaimer[0]);
		assertTrue(disclaimer[1], disclaimer[1].startsWith("Whilst I tried my best to ensure the correct operation and accuracy of"
				+ " information in this application, it may contain some inaccuracies.\nThe author of this application accepts no"
				+ " responsibilities for any error, damages or data loss"));

		clickItem(m._lvsidemenu.getObject(), "Donate");
		Spanned text = (Spanned) shadowOf(dialog()).getMessage();
		// Each part in its colour: the span drawn last over a character is the innermost one.
		int[][] colours = {{0, 0xFF0080C0}, {DONATE.indexOf("e-Sewa"), 0xFF008000}, {DONATE.indexOf("Khalti"), 0xFF400080}};
		for (int[] c : colours) {
			ForegroundColorSpan top = null;
			for (ForegroundColorSpan s : text.getSpans(c[0], c[0] + 1, ForegroundColorSpan.class))
				if (top == null || text.getSpanStart(s) > text.getSpanStart(top))
					top = s;
			assertEquals(Integer.toHexString(c[1]), Integer.toHexString(top.getForegroundColor()));
		}
		assertEquals(Arrays.asList("Donation", DONATE), Arrays.asList(message()));
		assertFalse(m.isFinishing());
	}

	@Test
	public void dateConverterMenuOpensAbout() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "Date Converter");
		dateconverter d = next(m);
		menu(d, "About");
		about a = next(d);
		assertEquals("Version 1.0", text(a._lblversion.getObject()));
	}
}
