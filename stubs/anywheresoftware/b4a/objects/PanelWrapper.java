// Stand-in for the B4A runtime's Panel, written from its callers: a BALayout.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<BALayout> {
	public void Initialize(BA ba, String eventName) {
		bind(ba, new BALayout(ba.anyContext()), eventName);
	}

	/**
	 * Returns nothing, unlike B4A's LoadLayout, which returns LayoutValues.
	 */
	public void LoadLayout(String layout, BA ba) throws Exception {
		LayoutBuilder.loadLayout(layout, ba, getObject());
	}

	public void AddView(android.view.View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}
}
