/*
 * Drives the user events screen's backup menu items as a user would and checks the result on disk.
 * Each test opens the screen from main's side menu and builds its options menu with RoboMenu. It
 * then answers the dialogs that appear and reads the toast, the dialog message or the dialog's
 * list. backup() seeds one row through the app's own connection, makes the backup for today and
 * returns that file. The restore, remove and copy tests all work on that file. titles() and sql()
 * open a database file directly, so the tests can inspect a copy or forge one without going
 * through the app.
 */
package np.com.nareshmdr.nepalicalendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

/** Backup, restore, remove and copy of the user events database, from userevents' options menu. */
public class BackupTest extends AppTest {
	/**
	 * Clicks "User Events" in main's side menu and returns the activity that this click starts.
	 */
	static userevents open() throws Exception {
		main m = startMain();
		clickItem(m._lvsidemenu.getObject(), "User Events");
		return next(m);
	}

	/**
	 * Builds a fresh menu, lets the activity fill it, and clicks every item whose title matches
	 * exactly. An unknown title clicks nothing and raises no error, so a wrong title shows up
	 * later as a missing dialog or toast.
	 */
	static void menu(Activity a, String title) {
		RoboMenu m = new RoboMenu(a);
		a.onCreateOptionsMenu(m);
		for (int i = 0; i < m.size(); i++)
			if (m.getItem(i).getTitle().toString().equals(title))
				((RoboMenuItem) m.getItem(i)).click();
		// Runs the queued main-thread work, so the dialog or toast that the click produces exists
		// before the caller asserts on it.
		idle();
	}

	/** Picks the item of the latest list dialog that has this text. */
	static void choose(String text) {
		ListAdapter ad = dialog().getListView().getAdapter();
		for (int i = 0; i < ad.getCount(); i++)
			if (ad.getItem(i).toString().equals(text)) {
				choose(i);
				return;
			}
		// Failing loudly here means a wrong or missing file name is reported at this point, not as
		// a confusing later assertion.
		throw new AssertionError("No item " + text);
	}

	static ArrayList<String> items() {
		ArrayList<String> l = new ArrayList<String>();
		ListAdapter ad = dialog().getListView().getAdapter();
		for (int i = 0; i < ad.getCount(); i++)
			l.add(ad.getItem(i).toString());
		// Sorted so that comparisons do not depend on the order in which the app lists the
		// folder's files.
		java.util.Collections.sort(l);
		return l;
	}

	static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The titles in a user events database file. */
	static ArrayList<String> titles(File f) {
		ArrayList<String> l = new ArrayList<String>();
		// The cursor reads only event_title in id order, so the list matches insertion order. A
		// file that lacks this table makes rawQuery throw.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
				Cursor c = db.rawQuery("SELECT event_title FROM userevents ORDER BY id", null)) {
			while (c.moveToNext())
				l.add(c.getString(0));
		}
		return l;
	}

	static void sql(File f, String statement) {
		// CREATE_IF_NECESSARY lets a test create a new file from nothing, as the invalid-format
		// test does with its forged table.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY)) {
			db.execSQL(statement);
		}
	}

	/** Adds an event and backs the database up through the menu: the backup of today. */
	static File backup(userevents u, String title) throws Exception {
		// The row goes through the app's open connection, so the backup that follows must contain
		// it.
		starter._dbuserevent.ExecNonQuery2("INSERT INTO userevents (event_year, event_month, event_day, event_title, event_color) VALUES (2080, 1, 1, ?, 3)",
				Arrays.asList(title));
		menu(u, "Backup User Events");
		answer(DialogInterface.BUTTON_POSITIVE);
		LocalDate d = LocalDate.now();
		// The day and month are not zero padded: a backup made on the 3rd day of month 5 of a year
		// Y is named "userevents (Y-5-3).db".
		String name = "userevents (" + d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth() + ").db";
		assertEquals("User event database backup successful.\n" + main._sappdir + name, toast());
		return new File(main._sappdir, name);
	}

	/** The second rows of the list after Show with every year, month and day. */
	static ArrayList<String> shown(userevents u) {
		// With all three boxes checked, Show lists every row whatever its date, so one inserted
		// event gives exactly one row.
		u._chkallbsyear.setChecked(true);
		u._chkallbsmonth.setChecked(true);
		u._chkallbsday.setChecked(true);
		u._btnshow.getObject().performClick();
		idle();
		ListView lv = u._lvuserevents.getObject();
		ArrayList<String> l = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			l.add(texts(lv.getAdapter().getView(i, null, lv), new ArrayList<String>()).get(1));
		return l;
	}

	@Test
	public void backupMakesTodaysCopyAndReopens() throws Exception {
		userevents u = open();
		File f = backup(u, "First");
		assertEquals(Arrays.asList("First"), titles(f));
		// The list still works after the backup, which shows that the screen's database is usable
		// again once the file has been copied.
		assertEquals(Arrays.asList("First"), shown(u));
	}

	@Test
	public void restoreReplacesDatabaseWithChosenBackup() throws Exception {
		userevents u = open();
		File f = backup(u, "First");
		// The second backup is a byte copy of the first with its title changed, so the two can
		// only be told apart by content after the restore.
		File old = new File(main._sappdir, "userevents old.db");
		Files.copy(f.toPath(), old.toPath());
		sql(old, "UPDATE userevents SET event_title = 'Second'");
		menu(u, "Restore User Events");
		// Sorted names put "userevents (" before "userevents old" because '(' sorts before 'o'.
		assertEquals(Arrays.asList(f.getName(), old.getName()), items());
		choose(old.getName());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("User event database successfully restored.", toast());
		assertEquals(Arrays.asList("Second"), shown(u));
	}

	@Test
	public void removeDeletesChosenBackup() throws Exception {
		userevents u = open();
		File f = backup(u, "First");
		menu(u, "Remove Backup");
		choose(f.getName());
		assertEquals("Backup file removed successfully.", toast());
		assertFalse(f.exists());
	}

	@Test
	public void copyWritesBackupToPickedDocument() throws Exception {
		userevents u = open();
		File f = backup(u, "First");
		menu(u, "Copy Backup");
		choose(f.getName());
		Intent picker = shadowOf(u).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
		assertEquals(f.getName(), picker.getStringExtra(Intent.EXTRA_TITLE));
		File out = File.createTempFile("copy", ".db");
		// Robolectric delivers the picker's result between a pause and a resume, as Android does,
		// so the activity is paused first.
		new Instrumentation().callActivityOnPause(u);
		shadowOf(u).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
		new Instrumentation().callActivityOnResume(u);
		idle();
		assertEquals("Backup file copied successfully.", toast());
		assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(out.toPath()));
	}

	@Test
	public void restoreRefusesEmptyFolderAndInvalidFile() throws Exception {
		userevents u = open();
		menu(u, "Restore User Events");
		assertEquals("No backup file found.\nCopy your user events backup file to the following directory to restore.\n" + main._sappdir, message());
		answer(DialogInterface.BUTTON_POSITIVE);
		// This table lacks the app's columns, so choosing the file must end in the invalid-format
		// message and not in a restore.
		sql(new File(main._sappdir, "userevents bad.db"), "CREATE TABLE userevents (id INTEGER PRIMARY KEY, title TEXT)");
		menu(u, "Restore User Events");
		choose("userevents bad.db");
		assertEquals("Invalid database format. Please, select a valid database.", message());
	}
}
