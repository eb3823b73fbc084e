package np.com.nareshmdr.nepalicalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class NewsTest extends AppTest {
	/**
	 * The paths the app requests: the version file, the news feed, and the folder of portal
	 * images.
	 */
	static final String VER = "/api/rssnewsver.txt", NEWS = "/api/rssnews.php?authkey=YOUR_AUTH_KEY", IMG = "/api/newsportalimg/";
	/** What the local HTTPS server serves (path and query to body; others get 404), and what it was asked, in order. */
	static final Map<String, byte[]> served = new ConcurrentHashMap<String, byte[]>();
	static final List<String> asked = new CopyOnWriteArrayList<String>();
	static SSLContext ssl;
	static HttpsServer https;
	static ServerSocket web;
	static SSLSocketFactory before;

	/** The local HTTPS server on port 443, its certificate made now and trusted here alone; port 80 listens when online. */
	static void servers(boolean online) throws Exception {
		// The key and context are made once and reused by every test. keytool must exit with 0,
		// and its store is deleted as soon as it has been loaded.
		if (ssl == null) {
			File ks = File.createTempFile("calendar-test", ".p12");
			ks.delete();
			char[] pw = "secret".toCharArray();
			assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
					"-alias", "s", "-keystore", ks.getPath(), "-storepass", "secret", "-dname", "CN=localhost", "-validity", "2",
					"-ext", "SAN=dns:news-feed.example,dns:calendar-api.example").inheritIO().start().waitFor());
			KeyStore k = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(ks)) {
				k.load(in, pw);
			}
			ks.delete();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
			kmf.init(k, pw);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
			// The same keystore also serves as the trust store, so this one certificate is what
			// the installed factory accepts.
			tmf.init(k);
			ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		}
		// The previous factory is kept so that stop() can put it back.
		before = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 10);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", x -> {
			asked.add(x.getRequestURI().toString());
			byte[] b = served.get(x.getRequestURI().toString());
			// A length of -1 sends a 404 with no body. Matching is on the exact path and query.
			x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			if (b != null)
				x.getResponseBody().write(b);
			x.close();
		});
		https.start();
		if (online)
			web = new ServerSocket(80, 10, InetAddress.getByName("127.0.0.1"));
	}

	@After
	public void after() throws Exception {
		stop();
	}

	static void stop() throws Exception {
		if (https != null)
			https.stop(0);
		if (web != null)
			web.close();
		https = null;
		web = null;
		// The factory is restored only if servers() replaced it, so tests that never start a
		// server leave it alone.
		if (before != null)
			HttpsURLConnection.setDefaultSSLSocketFactory(before);
		before = null;
		served.clear();
		asked.clear();
	}

	/** Idles the main looper, with a short real sleep, until the condition holds (10 s at most). */
	static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Until the server has been asked n times and every job is done (a job's file is gone once it is released). */
	static void settle(int n) throws Exception {
		// Cache files named httpjob... exist while a download is running. No such files and n
		// requests together mean that every download has finished.
		until(() -> asked.size() >= n && RuntimeEnvironment.getApplication().getCacheDir().list((d, f) -> f.startsWith("httpjob")).length == 0);
	}

	static void serve(String path, String body) {
		served.put(path, body.getBytes(StandardCharsets.UTF_8));
	}

	static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	static void write(String name, String text) throws Exception {
		file(name).getParentFile().mkdirs();
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	/** A record: id, portal, source, title, link, description, date. */
	static String rec(String portal, String title) {
		// Fields are joined by "~~" and records by "~~~". rec("ab", "One") gives id 1, portal ab,
		// "Source One", "One", a link, "About One " and a fixed date.
		return "1~~" + portal + "~~Source " + title + "~~" + title + "~~https://news-feed.example/" + title + "~~About " + title + " ~~2024-05-01";
	}

	static news openNews() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "News");
		return next(m);
	}

	/** Each row of the list: its two lines and the width of its image. */
	static List<String> rows(news n) {
		ListView lv = n._lvnews.getObject();
		ArrayList<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			ViewGroup r = (ViewGroup) lv.getAdapter().getView(i, null, lv);
			// Child 0 is the portal image, child 1 the title and child 2 the description. In these
			// tests a portal without an image file shows a picture 16 wide, and the copied bar
			// image is 4 wide.
			out.add(text(r.getChildAt(1)) + "|" + text(r.getChildAt(2)) + "|"
					+ ((BitmapDrawable) ((ImageView) r.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		}
		return out;
	}

	@Test
	public void offlineListsCachedNews() throws Exception {
		write("rssnews.txt", rec("ab", "One") + "~~~" + rec("cd", "Two"));
		servers(false);
		news n = openNews();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("One|About One|16", "Two|About Two|16"), rows(n));
		// Offline, the list comes from the cache alone and no request reaches the server.
		assertTrue(asked.isEmpty());
	}

	@Test
	public void onlineDownloadsImagesAndNews() throws Exception {
		write("config.txt", "rssnewsportalids=ab\n");
		servers(true);
		served.put(IMG + "ab.png", Files.readAllBytes(new File("src/main/assets/bar-blue.png").toPath()));
		// The version body holds the version and the portal ids. The config must come to hold
		// both, along with an update time.
		serve(VER, "7~~ab~cd\n");
		serve(NEWS, rec("ab", "One") + "~~~" + rec("cd", "Two"));
		news n = openNews();
		// Three requests: the version file, the news feed and the ab image.
		settle(3);
		assertArrayEquals(served.get(IMG + "ab.png"), Files.readAllBytes(file("newsportalimg/ab.png").toPath()));
		assertEquals(rec("ab", "One") + "~~~" + rec("cd", "Two"), read("rssnews.txt"));
		String config = read("config.txt");
		assertTrue(config, config.contains("rssnewsver=7\n") && config.contains("rssnewsportalids=ab~cd\n") && config.contains("newsupdatedon="));
		assertTrue(text(n._lblnewsupdatedon.getObject()).startsWith("(Last updated on "));
		List<String> rows = rows(n);
		assertTrue(rows.toString(), rows.size() == 2 && rows.get(0).startsWith("One|About One|") && rows.get(1).equals("Two|About Two|16"));
	}

	@Test
	public void updateButtonAndClose() throws Exception {
		servers(true);
		serve(VER, "7~~ab\n");
		serve(NEWS, rec("ab", "One"));
		news n = openNews();
		// Opening makes two requests. An unchanged version makes one more, which gives the
		// up-to-date toast. A raised version makes two more, for five in all.
		settle(2);
		n._btnupdate.getObject().performClick();
		settle(3);
		assertEquals("The news is up to date!", ShadowToast.getTextOfLatestToast());
		serve(VER, "8~~ab\n");
		serve(NEWS, rec("ab", "Three"));
		n._btnupdate.getObject().performClick();
		settle(5);
		assertEquals("Updated!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Three|About Three|16"), rows(n));
		n._btnwbclose.getObject().performClick();
		assertTrue(n.isFinishing());
	}

	@Test
	public void itemOpensBrowser() throws Exception {
		write("rssnews.txt", rec("ab", "One") + "~~~" + rec("cd", "Two"));
		news n = openNews();
		// No server is started here; the list is filled from the cached file.
		until(() -> n._lvnews.getSize() == 2);
		clickItem(n._lvnews.getObject(), n._lvnews.GetItem(1).toString());
		assertEquals("About Two\n\nप्रकाशितः 2024-05-01\nश्रोतः Source Two",
				((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
		assertEquals("पूरा पढ्नुहोस्", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		webbrowser w = next(n);
		assertEquals("https://news-feed.example/Two", shadowOf(w._wvbrowser.getObject()).getLastLoadedUrl());
		w._btnclose.getObject().performClick();
		assertTrue(w.isFinishing());
	}

	@Test
	public void adBannerAfterFiveSeconds() throws Exception {
		news n = openNews();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		int h = n._lvnews.getObject().getLayoutParams().height;
		// Advancing the looper clock by 5 s fires the ad timer. The banner is added as the last
		// child and the list shrinks by the banner's height.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		ViewGroup root = n._activity.getObject();
		View ad = root.getChildAt(root.getChildCount() - 1);
		assertEquals("Ad", text(ad));
		int adHeight = ad.getLayoutParams().height;
		assertTrue(adHeight > 0);
		assertEquals(root.getHeight() - adHeight, ((ViewGroup.MarginLayoutParams) ad.getLayoutParams()).topMargin);
		assertEquals(h - adHeight, n._lvnews.getObject().getLayoutParams().height);
	}

	@Test
	public void closedBeforeTheAdTimerIgnoresItsTick() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "News");
		ActivityController<news> c = Robolectric.buildActivity(news.class, shadowOf(m).getNextStartedActivity()).setup();
		c.get().finish();
		c.pause().stop().destroy();
		// The first screen is destroyed before its timer fires. Its tick must not disturb the
		// fresh screen that the ad test then opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		adBannerAfterFiveSeconds();
	}

	@Test
	public void recordRules() throws Exception {
		// A title of 400 'x' characters.
		String longTitle = new String(new char[400]).replace('\0', 'x');
		file("newsportalimg").mkdirs();
		Files.copy(new File("src/main/assets/bar-blue.png").toPath(), file("newsportalimg/ab.png").toPath());
		// The third record has only six fields and the last has a ninth, so both are dropped and
		// two rows remain.
		write("rssnews.txt", rec("ab", "One") + "~~~" + rec("cd", longTitle) + "~~~1~~ab~~S~~Six~~L~~D" + "~~~" + rec("ab", "Eight") + "~~extra");
		news n = openNews();
		until(() -> n._lvnews.getSize() > 0);
		List<String> rows = rows(n);
		assertEquals(2, rows.size());
		assertEquals("One|About One|4", rows.get(0));
		String[] second = rows.get(1).split("\\|");
		// The long title is cut, marked with "...", and still starts like the original.
		assertTrue(second[0], second[0].endsWith("...") && longTitle.startsWith(second[0].replace("...", "")) && second[0].length() < 400);
		assertEquals("16", second[2]);
	}

	@Test
	public void failedDownloadsKeepTheCache() throws Exception {
		write("config.txt", "rssnewsportalids=ab~cd\nrssnewsver=5\n");
		write("rssnews.txt", rec("ab", "Old"));
		servers(true);
		// The version rises from 5 to 7, but the feed and both images get 404s, so four requests
		// are made and nothing is replaced.
		serve(VER, "7~~ab~cd\n");
		news n = openNews();
		settle(4);
		assertEquals(0, file("newsportalimg").list().length);
		assertTrue(read("config.txt").contains("rssnewsver=5") && !read("config.txt").contains("newsupdatedon"));
		assertEquals(rec("ab", "Old"), read("rssnews.txt"));
		assertEquals(Arrays.asList("Old|About Old|16"), rows(n));
		// With no successful update, the last-updated label is not shown.
		assertFalse(n._lblnewsupdatedon.getObject().getVisibility() == View.VISIBLE);
	}
}
