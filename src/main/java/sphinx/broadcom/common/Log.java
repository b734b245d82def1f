/*
 * Wraps android.util.Log so that its four methods print only while a static flag is on. The flag
 * starts from the build's DEBUG value and setInDebugMode can change it at run time, so a release
 * build logs nothing unless it is turned on.
 */
package sphinx.broadcom.common;

import sphinx.broadcom.activities.BuildConfig;

/**
 * The app's log: passes to android.util.Log only while in debug mode.
 */
public class Log {

	private static boolean inDebugMode = BuildConfig.DEBUG;

	public static void setInDebugMode(boolean debugMode) {
		inDebugMode = debugMode;
	}

	public static boolean isInDebugMode() {
		return inDebugMode;
	}

	public static void v(String tag, String msg) {
		if (inDebugMode)
			android.util.Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (inDebugMode)
			android.util.Log.d(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (inDebugMode)
			android.util.Log.w(tag, msg);
	}

	/**
	 * Errors are dropped too when the flag is off.
	 */
	public static void e(String tag, String msg) {
		if (inDebugMode)
			android.util.Log.e(tag, msg);
	}

}
