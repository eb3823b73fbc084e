// Stand-in for the B4A runtime's SQL library, written from its callers: a SQLite database file
// through android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL {
	private SQLiteDatabase db;

	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
		db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).toString(), null, flags);
	}

	public boolean IsInitialized() {
		return db != null && db.isOpen();
	}

	private SQLiteDatabase db() {
		if (db == null)
			throw new RuntimeException("Object should first be initialized (SQL).");
		return db;
	}

	public Cursor ExecQuery(String query) {
		return db().rawQuery(query, null);
	}


	public void ExecNonQuery(String statement) {
		db().execSQL(statement);
	}

	public void ExecNonQuery2(String statement, java.util.List<?> args) {
		db().execSQL(statement, args == null ? new Object[0] : args.toArray());
	}

	public void Close() {
		if (db != null)
			db.close();
		db = null;
	}

	public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
		public int getRowCount() {
			return getObject().getCount();
		}


		public void setPosition(int position) {
			getObject().moveToPosition(position);
		}


		public int GetInt(String column) {
			return getObject().getInt(getObject().getColumnIndexOrThrow(column));
		}

		public long GetLong(String column) {
			return getObject().getLong(getObject().getColumnIndexOrThrow(column));
		}


		/** null for SQL NULL. */
		public String GetString(String column) {
			return getObject().getString(getObject().getColumnIndexOrThrow(column));
		}

		public void Close() {
			getObject().close();
		}
	}
}
