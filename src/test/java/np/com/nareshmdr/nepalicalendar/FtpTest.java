/*
 * Tests the FTP menu items of the user events screen against an Apache FtpServer that each test
 * starts on port 21. The server has one user with write permission, whose home is a temporary
 * folder with a "bk" subfolder. An ftplet can be switched to refuse LIST, which forces the
 * typed-name path for downloads. The tests write config.txt before the app starts and answer the
 * app's chain of input dialogs with inputs(). Transfers finish off the main thread, so the tests
 * wait for toasts with await(). The menu, choose, items, message and toast helpers come from
 * BackupTest.
 */
package np.com.nareshmdr.nepalicalendar;

import static np.com.nareshmdr.nepalicalendar.BackupTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Properties;
import java.util.function.BooleanSupplier;

/** FTP configuration, upload and download of backups from userevents' options menu, with a local FTP server on port 21. */
public class FtpTest extends AppTest {
	FtpServer server;
	File home;
	/**
	 * The server's threads read this flag while the test thread sets it, so it is volatile. It is
	 * reset before each test.
	 */
	static volatile boolean refuseList;

	@Before
	public void startServer() throws Exception {
		home = Files.createTempDirectory("ftp").toFile();
		new File(home, "bk").mkdir();
		FtpServerFactory f = new FtpServerFactory();
		ListenerFactory l = new ListenerFactory();
		l.setPort(21);
		f.addListener("default", l.createListener());
		BaseUser u = new BaseUser();
		u.setName("naresh");
		u.setPassword("secret");
		u.setHomeDirectory(home.getPath());
		u.setAuthorities(Collections.singletonList(new WritePermission()));
		f.getUserManager().save(u);
		refuseList = false;
		// Only LIST is refused, with a 550 reply, when refuseList is set. Every other command gets
		// the default handling, so uploads and file retrieval still work.
		f.setFtplets(new HashMap<>(Collections.singletonMap("list", new DefaultFtplet() {
			public FtpletResult beforeCommand(FtpSession s, FtpRequest r) throws org.apache.ftpserver.ftplet.FtpException, java.io.IOException {
				if (!refuseList || !r.getCommand().equals("LIST"))
					return FtpletResult.DEFAULT;
				s.write(new DefaultFtpReply(550, "No listing here."));
				return FtpletResult.SKIP;
			}
		})));
		server = f.createServer();
		server.start();
	}

	@After
	public void stopServer() {
		// Stopping frees port 21 for the next test's server.
		server.stop();
	}

	/** config.txt as the app would leave it, written before the app starts. */
	static void config(String... keysAndValues) throws Exception {
		// The arguments are read as key and value pairs. An odd count throws on the missing value.
		Properties p = new Properties();
		for (int i = 0; i < keysAndValues.length; i += 2)
			p.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "config.txt"))) {
			p.store(w, null);
		}
	}

	static void configured() throws Exception {
		config("ftpserver", "localhost", "ftppath", "bk", "ftpuser", "naresh", "ftppassword", "secret");
	}

	static String config(String key) throws Exception {
		// Reads the setting through the app's own reader, with "" when the key is absent.
		return mdlmain._getconfig(null, key, "");
	}

	/** Answers the modal input dialogs to come in turn: a value is typed and the positive button pressed; null presses Cancel. */
	static void inputs(final String... values) {
		// The runnable posts itself again on every looper turn and answers each new EditText
		// dialog once. It stops after the last value or after 5000 turns. The neutral button plays
		// the part of Cancel.
		BA.handler.post(new Runnable() {
			int n, tries;
			AlertDialog last;

			public void run() {
				AlertDialog d = dialog();
				// Comparing with last keeps a dialog that is still showing from being answered
				// twice before it closes.
				if (d != null && d != last && d.isShowing() && shadowOf(d).getView() instanceof EditText) {
					last = d;
					if (values[n] == null)
						d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
					else {
						((EditText) shadowOf(d).getView()).setText(values[n]);
						d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
					}
					n++;
				}
				if (n < values.length && tries++ < 5000)
					BA.handler.post(this);
			}
		});
	}

	/** Runs the main thread until the condition holds, at most 10 s. */
	static void await(BooleanSupplier done) throws Exception {
		// 200 rounds of 50 ms make the 10 s limit. The final assert reports a timeout as a
		// failure.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static void awaitToast(String start) throws Exception {
		// The toast is null until the first one is shown, hence the null check.
		await(() -> toast() != null && toast().startsWith(start));
	}

	@Test
	public void configureSavesFourSettings() throws Exception {
		userevents u = open();
		// Cancelling at the third prompt discards the whole configuration, so nothing is saved.
		inputs("127.0.0.1", "bk", null);
		menu(u, "Configure FTP");
		assertEquals("", config("ftpserver"));
		inputs("127.0.0.1", "bk", "naresh", "secret");
		menu(u, "Configure FTP");
		assertEquals(Arrays.asList("127.0.0.1", "bk", "naresh", "secret"),
				Arrays.asList(config("ftpserver"), config("ftppath"), config("ftpuser"), config("ftppassword")));
		// The path is shown with a leading slash and the password is hidden.
		assertEquals("FTP configuration has been saved.\n\nConfiguration:\n-----------------------\nHostname: 127.0.0.1\nPath: /bk\n"
				+ "Username: naresh\nPassword: (Hidden)\nPort No.: 21", message());
		// A new user name is saved even when the new server name equals the old user name.
		inputs("naresh", "bk", "anna", "secret");
		menu(u, "Configure FTP");
		assertEquals("anna", config("ftpuser"));
	}

	@Test
	public void uploadSendsChosenBackup() throws Exception {
		configured();
		userevents u = open();
		File f = backup(u, "First");
		menu(u, "Upload to FTP Server");
		BackupTest.choose(f.getName());
		awaitToast("File uploaded");
		assertEquals("File uploaded successfully.\n/bk/" + f.getName(), toast());
		assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(new File(home, "bk/" + f.getName()).toPath()));
		// The name of the last uploaded file is stored as ftpfile.
		assertEquals(f.getName(), config("ftpfile"));
	}

	@Test
	public void downloadFetchesChosenServerFile() throws Exception {
		configured();
		Files.write(new File(home, "bk/userevents One.db").toPath(), "one".getBytes());
		Files.write(new File(home, "bk/userevents Two.db").toPath(), "two".getBytes());
		// A name that does not match the backup pattern must be left out of the server list.
		Files.write(new File(home, "bk/notes.txt").toPath(), "x".getBytes());
		userevents u = open();
		menu(u, "Download from FTP Server");
		await(() -> dialog().getListView() != null);
		assertEquals(Arrays.asList("userevents One.db", "userevents Two.db"), items());
		BackupTest.choose("userevents Two.db");
		awaitToast("File downloaded");
		// The local copy's name is lower-cased, so "userevents Two.db" is saved as "userevents
		// two.db".
		assertEquals("two", new String(Files.readAllBytes(new File(main._sappdir, "userevents two.db").toPath())));
	}

	@Test
	public void uploadUnconfiguredOpensConfigurationThenFailsOnMissingFolder() throws Exception {
		userevents u = open();
		File f = backup(u, "First");
		menu(u, "Upload to FTP Server");
		assertEquals("FTP Server is not configured properly.\nDo you want to configure FTP Server?", message());
		// The answers are posted before the Yes is pressed, so they meet the configuration prompts
		// that this answer opens.
		inputs("localhost", "nope", "naresh", "secret");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("nope", config("ftppath"));
		menu(u, "Upload to FTP Server");
		BackupTest.choose(f.getName());
		awaitToast("Error uploading");
		assertEquals("Error uploading file. Check FTP configuration.\n/nope/" + f.getName(), toast());
		// The missing folder is not created, so the upload fails and nothing is written to the
		// server.
		assertFalse(new File(home, "nope").exists());
	}

	static void downloadTyped(userevents u, String name) throws Exception {
		menu(u, "Download from FTP Server");
		// With LIST refused, the app shows its listing error and then offers to take a typed name
		// after OK.
		await(() -> message().startsWith("Error getting list of backup files."));
		inputs(name);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void downloadByTypedNameWhenListingFails() throws Exception {
		configured();
		Files.write(new File(home, "bk/userevents Two.db").toPath(), "two".getBytes());
		refuseList = true;
		userevents u = open();
		// A name without the userevents prefix and the .db ending is refused before any download.
		downloadTyped(u, "notes.txt");
		assertEquals("Backup filename must start with 'userevents' and end with '.db'.\nExamples: userevents1234.db, userevents 5678.db etc.",
				message());
		downloadTyped(u, "userevents Two.db");
		awaitToast("File downloaded");
		assertEquals("two", new String(Files.readAllBytes(new File(main._sappdir, "userevents two.db").toPath())));
		assertEquals("userevents Two.db", config("ftpfile"));
	}
}
