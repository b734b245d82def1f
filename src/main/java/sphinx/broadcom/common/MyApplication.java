/*
 * Application subclass that, at process start, publishes itself and its context through static
 * getters and creates the shared database helper. While debug logging is off, it also installs a
 * process-wide handler that turns any uncaught exception into an HTML-style report, saves it in
 * private preferences and exits. On the next start, onCreate finds the saved report and posts it
 * on a background thread. The post carries the app name, version, a timestamp and an MD5 key. The
 * stored text is cleared only after the post returns normally, so a failed send is retried on a
 * later launch.
 */
package sphinx.broadcom.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

import sphinx.broadcom.activities.R;
import sphinx.brodcom.database.DatabaseHelper;

public class MyApplication extends Application {

	/**
	 * Set in onCreate; getInstance returns null until the framework has called it.
	 */
	private static MyApplication singleton = null;

	private DatabaseHelper dbHelper;

	private static Context context;

	/**
	 * Read by the crash handler to report screen size and density.
	 */
	private DisplayMetrics dm;

	/**
	 * One preference key holds at most one pending report, so a new crash overwrites an earlier
	 * report that was never sent.
	 */
	private static final String CRASH_PREFS = "crash_notifier_prefs";
	private static final String CRASH_LOG = "crash_log";

	public static MyApplication getInstance() {
		return singleton;
	}

	@Override
	public void onCreate() {

		super.onCreate();

		context = getApplicationContext();

		// Getting application object
		singleton = this;

		// Getting display metric object
		dm = getApplicationContext().getResources().getDisplayMetrics();

		dbHelper = new DatabaseHelper(this);

		Log.setInDebugMode(false);

		android.util.Log.i(getPackageName(), "Debug mode? : " + Log.isInDebugMode());

		// The handler is installed only when debug mode is off; otherwise crashes take the default
		// path and nothing is saved for sending.
		if (!Log.isInDebugMode())
			setUncaughtExceptionHandler();

		// Send a crash log stored by the previous run, if any
		if (!TextUtils.isEmpty(getSharedPreferences(CRASH_PREFS, MODE_PRIVATE).getString(CRASH_LOG, "")))
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Read again on the worker thread instead of reusing the value checked above.
					String crashReport = getSharedPreferences(CRASH_PREFS, MODE_PRIVATE).getString(CRASH_LOG, "");

					android.util.Log.v("Broadcom", "Sending crashlog...");
					android.util.Log.v("Broadcom", crashReport + "");

					long time = new Date().getTime();

					// The key hashes the same millisecond value that is sent as timestamp, joined
					// with the app name and a fixed suffix, so the two fields always match.
					String key = Common.getMd5For(time + getString(R.string.app_name) + "SALT_PLACEHOLDER");

					String emailToUser = "developer@bugreports.example";

					String version = "";

					// If the version cannot be read it stays an empty string and the report is
					// still sent.
					try {
						PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
						version = pInfo.versionName;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}

					String sendURL = "http://www.bugreports.example/bugnotifier.php";

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("log", crashReport));
					params.add(new BasicNameValuePair("app_name", getString(R.string.app_name)));
					params.add(new BasicNameValuePair("app_version", version));
					params.add(new BasicNameValuePair("timestamp", time + ""));
					params.add(new BasicNameValuePair("key", key));
					params.add(new BasicNameValuePair("to", emailToUser));

					try {
						Common.post(getApplicationContext(), sendURL, params);

						android.util.Log.v("Broadcom", "Log sent!");

						// Reached only when post returns without an exception; on either caught
						// exception the log stays stored and the next launch tries again.
						getSharedPreferences(CRASH_PREFS, MODE_PRIVATE).edit().putString(CRASH_LOG, "").commit();

					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}).start();

	}

	/**
	 * Create Exception Handler.
	 */
	public void setUncaughtExceptionHandler() {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

			/**
			 * override event of uncaught
			 */
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void uncaughtException(Thread thread, Throwable e) {

				// Frames are captured first; the same array is later reused for the cause's trace.
				StackTraceElement[] arr = e.getStackTrace();
				String report = e.toString() + "<br />";
				report += "-------------------------------<br />";

				// Collect Time
				SimpleDateFormat df_yyyy_MM_dd_HH_mm = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
				report += "Time: " + df_yyyy_MM_dd_HH_mm.format(Calendar.getInstance().getTime()) + "<br />";
				report += "-------------------------------<br />";

				// Collect Device Information
				report += "--------- Device ---------<br />";
				report += "Brand: " + Build.BRAND + "<br />";
				report += "Device: " + Build.DEVICE + "<br />";
				report += "Id: " + Build.ID + "<br />";
				report += "Product: " + Build.PRODUCT + "<br />";
				report += "Model: " + Build.MODEL + "<br />";
				report += "Resolution: " + dm.widthPixels + "x" + dm.heightPixels + "<br />";
				report += "Density: " + dm.density + "<br />";
				report += "densityDPI: " + dm.densityDpi + "<br />";
				report += "scaledDensity: " + dm.scaledDensity + "<br />";
				report += "xdpi: " + dm.xdpi + "<br />";
				report += "ydpi: " + dm.ydpi + "<br />";

				// Locale
				report += "Display language: " + Locale.getDefault().getDisplayLanguage() + "<br />";
				report += "ISO3 language: " + Locale.getDefault().getISO3Language() + "<br />";
				report += "Country: " + Locale.getDefault().getCountry() + "<br />";
				report += "ISO2 Country: " + Locale.getDefault().getISO3Country() + "<br />";

				// Application Memory size
				try {
					// Each memory lookup has its own try, so a failure turns only that line into
					// NA; an Error, for example on a device below API 11 lacking
					// getLargeMemoryClass, silently drops the line instead.
					report += "Memory class: " + ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() + " MB<br />";
				} catch (Exception ex) {
					report += "Memory class: NA<br />";
				} catch (Error ex) {
				}

				// getLargeMemoryClass needs API 11, which is why the handler method carries the
				// TargetApi and SuppressLint annotations.
				try {
					report += "Large memory class: " + ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getLargeMemoryClass() + " MB<br />";
				} catch (Exception ex) {
					report += "Large memory class: NA<br />";
				} catch (Error ex) {
				}

				// Byte counts are divided by 1024 twice to give whole megabytes, e.g. 50331648
				// bytes becomes 48 MB.
				report += "Free memory: " + (Runtime.getRuntime().freeMemory() / 1024 / 1024) + " MB<br />";
				report += "Max memory available to app: " + (Runtime.getRuntime().maxMemory() / 1024 / 1024) + " MB<br />";
				// End Application Memory Size

				report += "-------------------------------<br />";

				// Collect Android Version Information
				report += "--------- Firmware ---------<br />";
				report += "SDK: " + Build.VERSION.SDK_INT + "<br />";

				report += "Release: " + Build.VERSION.RELEASE + "<br />";
				report += "Incremental: " + Build.VERSION.INCREMENTAL + "<br />";

				report += "-------------------------------<br />";

				// Collect Application Information
				report += "--------- " + MyApplication.this.getPackageName() + " ---------<br />";

				try {
					// On failure a message without a br tag is added, so the following separator
					// runs onto the same line.
					PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

					report += "Version Code: " + String.valueOf(pInfo.versionCode) + "<br />";
					report += "Version name: " + pInfo.versionName + "<br />";
				} catch (Exception exc) {
					exc.printStackTrace();
					report += "Cannot load application Version!";
				}

				report += "-------------------------------<br />";

				// Collect Stack Information
				report += "--------- Stack trace ---------<br />";

				// "&#09;" is the HTML tab entity and indents each stack frame.
				for (int i = 0; i < arr.length; i++) {
					report += "&#09;" + arr[i].toString() + "<br />";
				}

				report += "-------------------------------<br />";

				report += "--------- Cause ---------<br />";

				// Only the direct cause is reported; deeper nested causes are not walked.
				Throwable cause = e.getCause();
				if (cause != null) {
					report += cause.toString() + "<br />";
					arr = cause.getStackTrace();

					for (int i = 0; i < arr.length; i++) {
						report += "&#09;" + arr[i].toString() + "<br />";
					}
				}

				// commit writes synchronously, so the report is stored before System.exit below
				// ends the process.
				getSharedPreferences(CRASH_PREFS, MODE_PRIVATE).edit().putString(CRASH_LOG, report).commit();

				Log.e("Report ::", report);

				// Other activities are finished and the process ends with status 0; the previously
				// installed default handler is never called.
				InternalActivityStack.finishAllOtherActivities();
				System.exit(0);

			}

		});

	}

	/**
	 * Getting database instance
	 */
	public DatabaseHelper getDatabaseHelper() {
		// The single helper created in onCreate, shared by callers through getInstance().
		return dbHelper;
	}

	public static Context getAppContext() {
		// Static copy of the application context, null until onCreate has run.
		return MyApplication.context;
	}

}
