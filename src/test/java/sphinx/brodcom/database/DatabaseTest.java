/*
 * Robolectric tests of the database layer: DatabaseHelper puts a bundled SQLite file in place from
 * the app's resources and reads videos from it, and DatabaseAdapter opens that copy for photo and
 * password queries. The tests share the helper held by MyApplication and check the copy's
 * contents, that it is made only once, that resetDatabase restores it, that a failed copy does not
 * block a later one, and that the copy on external storage opens as the same database.
 */
package sphinx.brodcom.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sphinx.broadcom.classes.VideoInfo;
import sphinx.broadcom.common.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	private final DatabaseHelper helper = app.getDatabaseHelper();

	private static int count(Cursor cursor) {
		// Reads the count and closes the cursor, so callers can pass a query inline without
		// leaking it.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void bundledVideosAndPhotosAreRead() {
		ArrayList<VideoInfo> videos = helper.getVideos();
		assertEquals(7, videos.size());
		VideoInfo last = videos.get(6);
		assertEquals("7", last.getVideoId());
		assertEquals("3yDZOtj3zSQ", last.getVideoName());
		assertEquals("2013 Broadcom MASTERS Highlights", last.getImageTitle());
		assertEquals("", last.getImageThumb());
		assertEquals("", last.getExtension());

		DatabaseAdapter adapter = new DatabaseAdapter(app);
		// Only rows whose dayid equals the folder name come back.
		Cursor photos = adapter.getPhotos("day_2");
		assertEquals(2, photos.getCount());
		while (photos.moveToNext())
			assertEquals("day_2", photos.getString(photos.getColumnIndex("dayid")));
		photos.close();
		adapter.close();
	}

	@Test
	public void passwordIsFoundOnlyWhenStored() {
		// Makes sure the copy exists before the adapter opens the file.
		helper.copyDatabaseIfNotCopied();
		DatabaseAdapter adapter = new DatabaseAdapter(app);
		assertEquals(0, count(adapter.checkIfPasswordExists("secret")));
		// Inserted straight into the login table with a bound argument.
		adapter.getWritableDatabase().execSQL("INSERT INTO login (password) VALUES (?)", new Object[] { "secret" });
		assertEquals(1, count(adapter.checkIfPasswordExists("secret")));
		// The lookup is by exact value, so a different string finds no row.
		assertEquals(0, count(adapter.checkIfPasswordExists("other")));
		adapter.close();
	}

	@Test
	public void copyIsMadeOnceAndResetRestoresIt() {
		helper.getVideos();
		DatabaseAdapter adapter = new DatabaseAdapter(app);
		// Deleting a row shows that the next getVideos reads the same copy rather than copying
		// again.
		adapter.getWritableDatabase().delete("tbl_video", "id = ?", new String[] { "1" });
		adapter.close();
		assertEquals(6, helper.getVideos().size());
		// resetDatabase brings back the bundled contents, so the deleted row returns.
		helper.resetDatabase();
		assertEquals(7, helper.getVideos().size());
	}

	@Test
	public void failedCopyIsRetriedOnTheNextStart() {
		// A context whose getResources always throws makes the copy fail when it reads the bundled
		// file.
		DatabaseHelper unreadable = new DatabaseHelper(new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				throw new Resources.NotFoundException("data");
			}
		});
		// The failure surfaces as an Error or a subclass of it, not as a checked exception.
		assertThrows(Error.class, unreadable::copyDatabaseIfNotCopied);
		// The shared helper still reads all seven rows, so the failed attempt left nothing that
		// stops a later copy.
		assertEquals(7, helper.getVideos().size());
	}

	@Test
	public void copyToSdCardOpensAsTheSameDatabase() {
		helper.copyDatabaseIfNotCopied();
		helper.copyDatabaseToSdCard();
		// The copy is the file named sqlite in the external storage root, opened read-only.
		SQLiteDatabase copy = SQLiteDatabase.openDatabase(new File(Environment.getExternalStorageDirectory(), "sqlite").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		assertEquals(7, count(copy.rawQuery("SELECT * FROM tbl_video", null)));
		copy.close();
	}

}
