// Stand-in for the B4A runtime's Activity object, written from its callers: the activity's
// BALayout, its layouts and its options menu.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper() {
	}

	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	public void reinitializeForShell(BA ba, String eventName) {
		setObject(ba.vg);
		this.ba = ba;
		this.eventName = eventName;
	}

	/**
	 * Returns nothing, unlike B4A's Activity.LoadLayout, which returns the LayoutValues of the
	 * chosen layout variant.
	 */
	public void LoadLayout(String layout, BA ba) throws Exception {
		LayoutBuilder.loadLayout(layout, ba, getObject());
	}

	public void AddMenuItem(CharSequence title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title.toString(), null, eventName, false));
	}

	public void CloseMenu() {
		ba.activity.closeOptionsMenu();
	}

	public void Finish() {
		ba.activity.finish();
	}

	public void AddView(android.view.View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	@Override
	public int getWidth() {
		return getObject().getWidth();
	}

	@Override
	public int getHeight() {
		return getObject().getHeight();
	}

}
