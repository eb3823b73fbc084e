/*
 * Checks main's info panel layout and the side menu's items, then opens the first six screens from
 * the menu. For each screen it reads one public view field by reflection and checks that the field
 * is bound and the screen is still running.
 */
package np.com.nareshmdr.nepalicalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class MainTest extends AppTest {
	@Test
	public void sideMenuStartsEachScreenWithItsLayout() throws Exception {
		main m = startMain();
		// The website label fills the info panel below the title.
		assertEquals(m._pnlappinfo.getHeight(), m._lblwebsite.getTop() + m._lblwebsite.getHeight());
		ListView menu = m._lvsidemenu.getObject();
		ArrayList<String> items = new ArrayList<String>();
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			items.add(menu.getAdapter().getItem(i).toString());
		assertEquals(Arrays.asList("Upcoming Events", "User Events", "Create Event", "Date Converter", "News", "About",
				"Disclaimer", "Donate"), items);
		// Each pair names a side menu item and a public field of the screen it opens. getField
		// finds public fields only.
		Object[][] screens = {{"Upcoming Events", "_lvuserevents"}, {"User Events", "_btnbsyear"},
				{"Create Event", "_btneventdate"}, {"Date Converter", "_btnbsyear"}, {"News", "_lvnews"}, {"About", "_btncheckupdate"}};
		for (Object[] s : screens) {
			clickItem(menu, (String) s[0]);
			Activity a = next(m);
			Object view = a.getClass().getField((String) s[1]).get(a);
			// A wrapper whose object is null means the screen's layout was never loaded.
			assertNotNull(s[0] + " binds its layout", ((anywheresoftware.b4a.objects.ViewWrapper<?>) view).getObject());
			assertTrue(a.getClass().getSimpleName(), !a.isFinishing());
		}
	}
}
