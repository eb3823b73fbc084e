// Stand-in for the B4A runtime's message box helper, written from its callers: it keeps the open
// dialogs so that a pausing activity can dismiss them.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.util.ArrayList;

public class Msgbox {
	public static boolean isDismissing;
	static final ArrayList<Dialog> open = new ArrayList<Dialog>();

	public static void track(Dialog d) {
		open.add(d);
		d.setOnDismissListener(x -> open.remove(d));
	}

	public static void dismiss(boolean includeAsync) {
		isDismissing = true;
		for (Dialog d : new ArrayList<Dialog>(open))
			d.dismiss();
		open.clear();
	}
}
