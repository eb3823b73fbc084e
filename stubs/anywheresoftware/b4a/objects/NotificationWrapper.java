// Stand-in for the B4A runtime's notification object, written from its callers: a real
// notification on a channel of the given importance; its tap starts the activity with the tag in
// the extra "Notification_Tag".
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	public static final String TAG_EXTRA = "Notification_Tag";
	private Notification.Builder builder;
	private Context context;

	public void Initialize2(int importance) {
		context = BA.applicationContext;
		String channel = "channel_" + importance;
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(channel, "Notifications", importance));
		builder = new Notification.Builder(context, channel);
	}

	public void setIcon(String name) {
		builder.setSmallIcon(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
	}

	public void setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
	}

	public void SetInfo2New(BA ba, CharSequence title, CharSequence body, CharSequence tag, Object activity) {
		Intent i = new Intent(context, (Class<?>) activity).putExtra(TAG_EXTRA, tag.toString())
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setContentTitle(title).setContentText(body)
				.setContentIntent(PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	public void Notify(int id) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
	}
}
