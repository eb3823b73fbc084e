// Plain stand-in for the push service (B4A FirebaseNotifications library): nothing is received from Firebase; the broadcast Intent delivered to the receiver carries the push.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The extras of the delivered Intent:
 * <ul>
 * <li>"token" (String): a new registration token; HandleIntent raises
 * <prefix>_tokenrefresh(token) and nothing else.</li>
 * <li>otherwise every String extra is one entry of the message's data, e.g. "title", "body" and
 * "link"; HandleIntent raises <prefix>_messagearrived(RemoteMessageWrapper) whose GetData() is a Map
 * of them. Meta keys are left out of the data: "from", "collapse_key", "message_type" and keys that
 * start with "google." or "gcm.".</li>
 * </ul>
 * An Intent with neither is not handled (HandleIntent returns False and raises nothing).
 */
public class FirebaseNotificationsService {

	/** The topics subscribed to in this process, in order, for tests to read. */
	public static final Set<String> subscribedTopics = Collections.synchronizedSet(new LinkedHashSet<String>());

	public static class FirebaseMessageWrapper {
		private BA ba;
		private String eventName;

		public void Initialize(BA ba, String eventName) {
			this.ba = ba;
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		/** Raises the event of the delivered intent on this (main) thread; true when it was a push. */
		public boolean HandleIntent(Object intent) {
			Bundle extras = intent instanceof Intent ? ((Intent) intent).getExtras() : null;
			if (extras == null)
				return false;
			Object token = extras.get("token");
			if (token instanceof String) {
				ba.raiseEvent(this, eventName + "_tokenrefresh", token);
				return true;
			}
			Map data = new Map();
			data.Initialize();
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				if (value instanceof String && !isMetaKey(key))
					data.Put(key, value);
			}
			if (data.getObject().isEmpty())
				return false;
			RemoteMessageWrapper message = new RemoteMessageWrapper();
			message.data = data;
			ba.raiseEvent(this, eventName + "_messagearrived", message);
			return true;
		}

		private static boolean isMetaKey(String key) {
			return key.equals("from") || key.equals("collapse_key") || key.equals("message_type")
					|| key.startsWith("google.") || key.startsWith("gcm.");
		}

		/** Only records the topic in subscribedTopics. */
		public void SubscribeToTopic(String topic) {
			subscribedTopics.add(topic);
		}
	}

	/** One push message. */
	public static class RemoteMessageWrapper {
		/**
		 * Only the data is kept, unlike the library's RemoteMessage, which also gives the sender,
		 * message id, collapse key and sent time.
		 */
		private Map data;

		/** The message's data: the Intent's String extras other than the meta keys. */
		public Map GetData() {
			return data;
		}
	}
}
