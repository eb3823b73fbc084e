/*
 * Drives the push receiver directly with hand-built broadcasts and checks its two paths. A "token"
 * extra sends a save-token request whose numeric reply is stored as devid in config.txt next to
 * fcm_token. Title, body and link extras post a notification whose tap opens the in-app browser.
 * push idles the main looper after each broadcast so the receiver's work has finished before
 * assertions, and notifications reads back what was posted. NewsTest's file and server helpers
 * supply config.txt and the canned replies, and after stops them between tests.
 */
package np.com.nareshmdr.nepalicalendar;

import static np.com.nareshmdr.nepalicalendar.NewsTest.asked;
import static np.com.nareshmdr.nepalicalendar.NewsTest.read;
import static np.com.nareshmdr.nepalicalendar.NewsTest.serve;
import static np.com.nareshmdr.nepalicalendar.NewsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

public class PushTest extends AppTest {
	@After
	public void after() throws Exception {
		NewsTest.stop();
	}

	/** Delivers the broadcast that the push service would, with the given extras (name, value, ...). */
	static void push(String... extras) {
		Intent i = new Intent();
		// Extras come in name/value pairs, so an odd count reads past the array end; push("token",
		// "tok1") adds the single extra token=tok1.
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		new firebasemessaging().onReceive(RuntimeEnvironment.getApplication(), i);
		idle();
	}

	static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void tokenRefreshSavesTokenAndDeviceId() throws Exception {
		NewsTest.write("config.txt", "rssnewsver=3\n");
		NewsTest.servers(false);
		serve("/_fcm/save_token.php?t=tok1", "1234\n");
		FirebaseNotificationsService.subscribedTopics.clear();
		push("token", "tok1");
		settle(1);
		// Exactly one request is made, and the line already in config.txt survives when the token
		// and device id are added.
		assertEquals(Arrays.asList("/_fcm/save_token.php?t=tok1"), asked);
		String config = read("config.txt");
		assertTrue(config, config.contains("rssnewsver=3\n") && config.contains("fcm_token=tok1\n") && config.contains("devid=1234\n"));
		assertTrue(FirebaseNotificationsService.subscribedTopics.contains("general"));
	}

	@Test
	public void tokenRepliesZeroAndFailure() throws Exception {
		NewsTest.write("config.txt", "devid=55\n");
		NewsTest.servers(false);
		// No reply is served for tok2, so the earlier devid=55 stays while the new token is still
		// written.
		push("token", "tok2");
		settle(1);
		assertTrue(read("config.txt").contains("devid=55\n") && read("config.txt").contains("fcm_token=tok2\n"));
		// A reply of "0 not saved" stores devid=0 rather than keeping the old id.
		serve("/_fcm/save_token.php?t=tok3", "0 not saved");
		push("token", "tok3");
		settle(2);
		assertTrue(read("config.txt").contains("devid=0\n") && read("config.txt").contains("fcm_token=tok3\n"));
	}

	@Test
	public void messageNotificationOpensBrowser() throws Exception {
		push("title", "Hello", "body", "World", "link", "https://news-feed.example/a");
		// Messages are posted under notification id 1.
		Notification n = notifications().getNotification(1);
		assertEquals("Hello", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("World", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(RuntimeEnvironment.getApplication().getResources().getIdentifier("icon", "drawable",
				RuntimeEnvironment.getApplication().getPackageName()), n.getSmallIcon().getResId());
		// A second message reuses id 1, so it replaces the first and the count stays at one, now
		// carrying the newer link.
		push("title", "Again", "body", "Second", "link", "https://news-feed.example/b");
		assertEquals(1, notifications().size());
		n = notifications().getNotification(1);
		assertEquals("Again", n.extras.getString(Notification.EXTRA_TITLE));
		// Starting the activity from the saved content intent shows that the link travels through
		// the notification into the browser view.
		webbrowser w = start(webbrowser.class, shadowOf(n.contentIntent).getSavedIntent());
		assertEquals("https://news-feed.example/b", shadowOf(w._wvbrowser.getObject()).getLastLoadedUrl());
	}

	@Test
	public void messageWithoutTitleOrBodyIsDropped() throws Exception {
		// With either the title or the body missing, the message is dropped without posting
		// anything.
		push("body", "No title", "link", "https://news-feed.example/c");
		push("title", "No body", "link", "https://news-feed.example/c");
		assertEquals(0, notifications().size());
	}
}
