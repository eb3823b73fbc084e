// Stand-in for the B4A runtime's home-screen widget views, written from its callers: RemoteViews
// on the widget layout, clicks sent back to the receiver, and its widget events.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;

public class RemoteViewsWrapper {
	static final String CLICK_EXTRA = "b4a_widget_click";
	private RemoteViews remoteViews;
	private String eventName;

	public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutName, String eventName) throws Exception {
		Context c = BA.applicationContext;
		RemoteViewsWrapper w = new RemoteViewsWrapper();
		w.eventName = eventName.toLowerCase(BA.cul);
		w.remoteViews = new RemoteViews(c.getPackageName(), layoutId);
		View layout = LayoutInflater.from(c).inflate(layoutId, null);
		Class<?> receiver = Class.forName(ba.className);
		for (Field f : Class.forName(c.getPackageName() + ".R$id").getFields()) {
			String view = f.getName().toLowerCase(BA.cul);
			int id = f.getInt(null);
			if (ba.subExists(view + "_click") && layout.findViewById(id) != null) {
				Intent i = new Intent(c, receiver).putExtra(CLICK_EXTRA, view);
				w.remoteViews.setOnClickPendingIntent(id, PendingIntent.getBroadcast(c, id, i,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			}
		}
		return w;
	}

	private static int id(String viewName) {
		Context c = BA.applicationContext;
		return c.getResources().getIdentifier(viewName, "id", c.getPackageName());
	}

	public void SetText(BA ba, String viewName, CharSequence text) {
		remoteViews.setTextViewText(id(viewName), text);
	}


	/** Raises <prefix>_requestupdate, <prefix>_disabled or <view>_click; false for other intents. */
	public boolean HandleWidgetEvents(BA ba, Object intent) {
		Intent i = (Intent) intent;
		String click = i.getStringExtra(CLICK_EXTRA);
		if (click != null)
			ba.raiseEvent(this, click + "_click");
		else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction()))
			ba.raiseEvent(this, eventName + "_requestupdate");
		else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(i.getAction()))
			ba.raiseEvent(this, eventName + "_disabled");
		else
			return false;
		return true;
	}

	public void UpdateWidget(BA ba) throws ClassNotFoundException {
		Context c = BA.applicationContext;
		AppWidgetManager m = AppWidgetManager.getInstance(c);
		m.updateAppWidget(m.getAppWidgetIds(new ComponentName(c, Class.forName(ba.className))), remoteViews);
	}

	public RemoteViews getObject() {
		return remoteViews;
	}
}
