package sphinx.brodcom.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import sphinx.broadcom.activities.R;
import sphinx.broadcom.common.Log;

/**
 * Works with a prebuilt SQLite file copied from R.raw.data; onCreate never builds a schema.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

	public static String TAG = "DatabaseAdapter";

	/**
	 * This is the schema version given to SQLiteOpenHelper. onUpgrade is empty, so raising it does
	 * not replace the copied file.
	 */
	public static int DATABASE_VERSION = 2;

	private static String DB_PATH = null;

	private static final String DB_NAME = "data.sqlite";

	private SQLiteDatabase myDataBase;

	private final Context myContext;

	public DatabaseAdapter(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		// DB_PATH is static and is overwritten each time an adapter is constructed. It is the folder
		// that getReadableDatabase() opens DB_NAME in, for example "/data/data/a.b/databases/".
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		this.myContext = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 */
	public void createDataBase() throws IOException {

		Log.v(TAG, "Create database checkpoint - 1");

		boolean dbExist = checkDataBase();

		Log.v(TAG, "Create database checkpoint - 2");

		if (dbExist) {

			Log.v(TAG, "Create database checkpoint - 3 - database already exists");

		} else {

			Log.v(TAG, "Create database checkpoint - 3 - database needs to be copied");

			Log.v(TAG, "Create database checkpoint - 4");

			try {

				copyDataBase();

				Log.v(TAG, "Create database checkpoint - 5 - database cpoied");

			} catch (IOException e) {
				e.printStackTrace();
				// A copy failure reaches callers as an Error, not an IOException, so a catch for
				// IOException does not see it.
				throw new Error("Error copying database");
			}
		}

	}

	public void copyDatabaseToSdCard() throws IOException {

		InputStream myInput = null;
		FileOutputStream myOutput = null;

		try {
			// Writes a file named "sqlite" at the root of external storage, truncating it if it
			// exists. Errors during the copy are only printed.
			File outFile = new File(Environment.getExternalStorageDirectory(), "sqlite");

			outFile.createNewFile();

			myOutput = new FileOutputStream(outFile);

			myInput = new FileInputStream(new File(DB_PATH + DB_NAME));

			byte[] buffer = new byte[1024];
			int length;
			long filesize = 0;

			while ((length = myInput.read(buffer)) != -1) {
				filesize++;
				myOutput.write(buffer, 0, length);

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (myInput != null)
				myInput.close();
			if (myOutput != null) {
				myOutput.close();
				myOutput.close();
			}

		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time
	 * you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		Log.v(TAG, "Check database checkpoint - 1");

		SQLiteDatabase checkDB = null;

		try {
			String myPath = DB_PATH + DB_NAME;
			// Opening read-write and then closing is the existence test. Any SQLiteException,
			// whether the file is missing or cannot be opened, counts as absent and triggers a
			// copy.
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

			Log.v(TAG, "Check database checkpoint - 2 - got database file on device");

			checkDB.close();

			Log.v(TAG, "Check database checkpoint - 3");

		} catch (SQLiteException e) {

			Log.v(TAG, "Check database checkpoint - 4 - database does not exists on device");

			if (checkDB != null) {
				checkDB.close();
			}

			Log.v(TAG, "Check database checkpoint - 5");

		}

		// checkDB is assigned only when the open succeeds, so a non-null value means the file
		// opened.
		return checkDB != null;

	}

	/**
	 * Copies your database from the raw resources to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 */
	private void copyDataBase() throws IOException {

		Log.v(TAG, "Copy database checkpoint - 1");

		InputStream myInput = null;
		FileOutputStream myOutput = null;

		// Opening through the context first makes the databases directory and the file exist
		// before the raw bytes are streamed over it.
		SQLiteDatabase myDB = myContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		if (myDB != null) {

			myDB.close();

		}

		try {

			File dbDirectory = new File(DB_PATH, DB_NAME);
			dbDirectory.mkdirs();
			dbDirectory.createNewFile();

			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;

			// Open the empty db as the output stream
			myOutput = new FileOutputStream(outFileName);

			// The bundled resource overwrites the file in 1 KB chunks. On an error the file is
			// deleted, so the next check copies again, and the error is thrown.
			myInput = myContext.getResources().openRawResource(R.raw.data);
			byte[] buffer = new byte[1024];
			int length;
			long filesize = 0;
			while ((length = myInput.read(buffer)) != -1) {
				filesize++;
				myOutput.write(buffer, 0, length);

			}

			Log.v(TAG, "Finished copying database");

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Error in copying database" + DB_NAME);
			new File(DB_PATH, DB_NAME).delete();
			throw new IOException("Error in copying database" + DB_NAME, e);
		} finally {

			if (myInput != null) {
				myInput.close();
			}

			if (myOutput != null) {
				myOutput.close();
				myOutput.close();
			}

		}

	}

	public void openDataBase() throws SQLException {

		Log.v(TAG, "Open database checkpoint - 1");

		// Open the database
		String myPath = DB_PATH + DB_NAME;

		try {
			// If the open fails, myDataBase keeps its previous value, and the exception is only
			// printed.
			myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

			Log.v(TAG, "Open database checkpoint - 2 - database opened");
		} catch (SQLException e) {
			Log.v(TAG, "Open database checkpoint - 2 - database cannot be opened");

			e.printStackTrace();
		}
	}

	@Override
	public synchronized void close() {

		// Closes the directly opened handle as well as the one managed by the helper.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	/**
	 * Left empty because the schema comes from the copied file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Deletes only the main database file, and the result of delete() is ignored.
	 */
	public void deleteDatabase() {
		String outFileName = DB_PATH + DB_NAME;
		File dbFile = new File(outFileName);
		try {
			dbFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The password is bound through "?", so it is never spliced into the SQL text. The caller must
	 * close the returned cursor.
	 */
	public Cursor checkIfPasswordExists(final String password) {
		SQLiteDatabase fb = getReadableDatabase();
		String query = "SELECT * from login where password= ?";
		Cursor cur = fb.rawQuery(query, new String[] { String.valueOf(password) });
		return cur;
	}

	public Cursor getVideos() {
		SQLiteDatabase fb = getReadableDatabase();
		String query = "SELECT * from tbl_video";
		Cursor cur = fb.rawQuery(query, null);
		return cur;
	}

	public Cursor getPhotos(final String dayId) {
		SQLiteDatabase fb = getReadableDatabase();
		String query = "SELECT * from tbl_photo WHERE dayid= ?";
		Cursor cur = fb.rawQuery(query, new String[] { String.valueOf(dayId) });
		return cur;
	}

}
