/*
 * Facade over DatabaseAdapter that creates a fresh adapter for each operation and closes it
 * afterwards. The database file is copied from the bundled resource only when it cannot be opened.
 * getVideos runs that copy step before querying. resetDatabase deletes the file and then runs the
 * same copy, restoring the bundled data.
 */
package sphinx.brodcom.database;

import android.content.Context;
import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;

import sphinx.broadcom.classes.VideoInfo;
import sphinx.broadcom.common.Log;

public class DatabaseHelper {

	private static final String TAG = "DatabaseHelper";

	private Context context = null;

	public DatabaseHelper(Context context) {
		super();
		this.context = context;
	}

	/**
	 * When the existing file opens, this only opens and closes it; otherwise it copies the bundled
	 * database into place.
	 */
	public void copyDatabaseIfNotCopied() {
		// copy database if not copied
		DatabaseAdapter databaseAdapt = new DatabaseAdapter(context);
		try {
			databaseAdapt.createDataBase();
		} catch (IOException e) {
			Log.e("brodcom master", "Error while copying database!");
			e.printStackTrace();
		}
		databaseAdapt.close();

	}

	public void copyDatabaseToSdCard() {
		DatabaseAdapter databaseAdapt = new DatabaseAdapter(context);
		try {
			databaseAdapt.copyDatabaseToSdCard();
		} catch (IOException e) {
			Log.e(TAG, "Error while copying database!");
			e.printStackTrace();
		}
		databaseAdapt.close();

	}

	public void resetDatabase() {
		DatabaseAdapter databaseAdapt = null;

		try {

			databaseAdapt = new DatabaseAdapter(context);
			databaseAdapt.deleteDatabase();

		} catch (Exception e) {

			Log.e(TAG, "Error while deleting database.");
		}

		if (databaseAdapt != null) {
			databaseAdapt.close();
		}

		try {
			// Runs even if deletion failed; the old file is then still found and no copy is made.
			copyDatabaseIfNotCopied();
		} catch (Exception e) {
			Log.e(TAG, "Error while copying new.");
		}
	}

	public ArrayList<VideoInfo> getVideos() {
		copyDatabaseIfNotCopied();
		DatabaseAdapter dataAdaptor = new DatabaseAdapter(context);
		ArrayList<VideoInfo> arrayListVideos = new ArrayList<VideoInfo>();
		Cursor cur = dataAdaptor.getVideos();

		// A fresh cursor reports after-last only when the query returned no rows, so an empty
		// table yields an empty list.
		if (!cur.isAfterLast()) {
			cur.moveToFirst();
			do {
				VideoInfo video = new VideoInfo();
				// Columns are read by position, so this depends on tbl_video's column order: id,
				// name, image title, thumbnail, extension.
				video.setVideoId(cur.getString(0));
				video.setVideoName(cur.getString(1));
				video.setImageTitle(cur.getString(2));
				video.setImageThumb(cur.getString(3));
				video.setExtension(cur.getString(4));

				arrayListVideos.add(video);
				cur.moveToNext();
			} while (!cur.isAfterLast());
		}
		cur.close();
		dataAdaptor.close();
		return arrayListVideos;
	}

}
