// Stand-in for the B4A runtime's layout loader, written from its callers: it inflates the layout
// XML, binds each view with an id to the module field _<id in lower case> with the id as event
// prefix, then runs designerscripts.LS_<layout>.LS_general.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** The designer's auto-scale: 1 + rate * ((100%x + 100%y) / (320 dip + 480 dip) - 1). */
	private static double scale(View root) {
		float density = BALayout.getDeviceScale();
		return 1 + scaleRate * ((root.getWidth() + root.getHeight()) / ((320 + 480) * density) - 1);
	}

	public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
		if (views.isEmpty())
			return;
		View root = (View) views.values().iterator().next().vw.getObject().getParent();
		while (root.getParent() instanceof BALayout)
			root = (View) root.getParent();
		double s = scale(root);
		for (ViewWrapperAndAnchor v : views.values()) {
			View view = v.vw.getObject();
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			lp.leftMargin = (int) (lp.leftMargin * s);
			lp.topMargin = (int) (lp.topMargin * s);
			if (lp.width > 0)
				lp.width = (int) (lp.width * s);
			if (lp.height > 0)
				lp.height = (int) (lp.height * s);
			if (view instanceof TextView)
				((TextView) view).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) view).getTextSize() * s));
			view.setLayoutParams(lp);
		}
	}

	/** Loads the layout into the parent (an activity's or a panel's BALayout) and binds its views. */
	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		Context c = parent.getContext();
		// Layouts come from Android layout resources here, unlike B4A, which reads the designer's
		// .bal files from the app's assets.
		int id = c.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", c.getPackageName());
		ViewGroup root = (ViewGroup) LayoutInflater.from(c).inflate(id, parent, false);
		ArrayList<View> children = new ArrayList<View>();
		for (int i = 0; i < root.getChildCount(); i++)
			children.add(root.getChildAt(i));
		root.removeAllViews();
		for (View v : children)
			parent.addView(v, ((BALayout) parent).generateLayoutParams(v.getLayoutParams()));
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		for (View v : children)
			bind(ba, v, views);
		int w = parent.getWidth() > 0 ? parent.getWidth() : parent.getLayoutParams() != null ? parent.getLayoutParams().width : 0;
		int h = parent.getHeight() > 0 ? parent.getHeight() : parent.getLayoutParams() != null ? parent.getLayoutParams().height : 0;
		LayoutValues lv = new LayoutValues();
		lv.Width = w;
		lv.Height = h;
		lv.Scale = BALayout.getDeviceScale();
		// Only the general script runs, unlike B4A, which also runs the script of the layout
		// variant that best matches the screen.
		Class<?> script = Class.forName(c.getPackageName() + ".designerscripts.LS_" + name.toLowerCase(BA.cul));
		script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, java.util.Map.class, java.util.Map.class, int.class, int.class, float.class)
				.invoke(null, ba, parent, lv, new java.util.HashMap<Object, Object>(), views, w, h, lv.Scale);
		parent.requestLayout();
	}

	private static void bind(BA ba, View v, java.util.Map<String, ViewWrapperAndAnchor> views) throws Exception {
		if (v.getId() != View.NO_ID) {
			String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			ViewWrapper<?> vw = null;
			Class<?> cls = Class.forName(ba.className);
			try {
				Field f = cls.getField("_" + name);
				Object target = Modifier.isStatic(f.getModifiers()) ? null : cls.getField("mostCurrent").get(null);
				vw = (ViewWrapper<?>) f.get(target);
				if (vw == null) {
					vw = (ViewWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
					f.set(target, vw);
				}
			} catch (NoSuchFieldException e) {
				vw = new ViewWrapper<View>();
			}
			vw.bind(ba, v, name);
			views.put(name, new ViewWrapperAndAnchor(vw));
		}
		if (v instanceof BALayout) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				bind(ba, g.getChildAt(i), views);
		}
	}
}
