/*
 * Robolectric tests for the About screen, the Disclaimer and Donate dialogs, and reaching About
 * from the Date Converter menu. Each test starts main, clicks side-menu or options-menu items,
 * follows the started intent with next, and checks the resulting screen or dialog. message reads
 * the latest dialog's title and text, then closes it with OK.
 */
package np.com.nareshmdr.nepalicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

public class AboutTest extends AppTest {
	/** Clicks the item of the activity's options menu, as the menu key and a tap would. */
	static void menu(Activity a, String title) {
		// Opening the menu and letting the looper run builds the options menu, so its items can be
		// searched by title.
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
		// Title and message are read before OK is pressed, and the assertion then confirms that OK
		// closed the dialog.
		CharSequence[] s = {shadowOf(dialog()).getTitle(), shadowOf(dialog()).getMessage()};
		answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
		return new String[] {s[0].toString(), s[1].toString()};
	}

	/**
	 * The dialogs' text is compared as a whole, so any change to that text in the app must be made
	 * here too.
	 */
	static final String DONATE = "If you like this app, you can express your appreciation by making some donation which helps me to keep"
			+ " the app bug free, ad free and upto date.\nThank you!\n\ne-Sewa ID: 9800000000\nKhalti ID: 9800000000";

	@Test
	public void aboutScreenShowsNameVersionAndOpensThePlayStore() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "About");
		about a = next(m);
		// The button is a TextView, so "Check for update" appears in the depth-first list after
		// the two labels.
		assertEquals(Arrays.asList("Nepali Calendar", "Version 1.0", "Check for update"), texts(a.getWindow().getDecorView(), new ArrayList<String>()));
		assertTrue(((View) a._imageview1.getObject()).isShown());

		((View) a._btncheckupdate.getObject()).performClick();
		idle();
		// getNextStartedActivity removes the intent it returns, so the second click's check sees
		// only starts made after this point.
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
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sideMenuShowsDisclaimerAndDonation() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "Disclaimer");
		String[] disclaimer = message();
		assertEquals("Disclaimer", disclaimer[0]);
		assertTrue(disclaimer[1], disclaimer[1].startsWith("Whilst I tried my best to ensure the correct operation and accuracy of"
				+ " information in this application, it may contain some inaccuracies.\nThe author of this application accepts no"
				+ " responsibilities for any error, damages or data loss"));

		clickItem(m._lvsidemenu.getObject(), "Donate");
		// Drawn, each part shows in its own colour: blue, then green, then purple.
		TextView message = dialog().findViewById(android.R.id.message);
		// The message is measured at an exact width of 720 with unlimited height, then laid out
		// and drawn; NATIVE graphics mode gives real pixels.
		message.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		message.layout(0, 0, message.getMeasuredWidth(), message.getMeasuredHeight());
		Bitmap b = Bitmap.createBitmap(message.getWidth(), message.getHeight(), Bitmap.Config.ARGB_8888);
		message.draw(new Canvas(b));
		ArrayList<String> order = new ArrayList<String>();
		// Scans row by row and records each fully opaque colour the first time it appears. Partly
		// transparent edge pixels are skipped by the alpha check.
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++) {
				String c = Integer.toHexString(b.getPixel(x, y));
				if (b.getPixel(x, y) >>> 24 == 0xFF && !order.contains(c))
					order.add(c);
			}
		// toHexString gives ARGB; for example, RGB(0,128,192) at full alpha is "ff0080c0", so this
		// order means blue, then green, then purple.
		assertEquals(Arrays.asList("ff0080c0", "ff008000", "ff400080"), order);
		assertEquals(Arrays.asList("Donation", DONATE), Arrays.asList(message()));
		// Closing both dialogs leaves main open.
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
