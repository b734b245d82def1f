/*
 * Robolectric tests of MyApplication's crash reporting. An uncaught exception is stored in the
 * crash_notifier_prefs preferences, open activities are finished and the exit is intercepted; the
 * next onCreate sends the stored report to a local HTTP server that writes it to a file when the
 * key matches its salt. Accepted and refused sends are covered by giving the server different
 * salts.
 */
package sphinx.broadcom.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bugreports.BugReportServer;
import sphinx.broadcom.activities.BroadcomMastersActivity;

/**
 * www.bugreports.example resolves to this machine through src/test/resources/hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	private final SharedPreferences prefs = app.getSharedPreferences("crash_notifier_prefs", Context.MODE_PRIVATE);

	/**
	 * The server writes into the app's cache directory, so each test reads the log from a known
	 * place.
	 */
	private final File folder = app.getCacheDir();

	/** Starts the app again beside the stand-in and waits for the threads that the start made. */
	private void restartWithServer(String salt) throws Exception {
		// Port 80, the default HTTP port, so a report URL with no port reaches it.
		HttpServer server = BugReportServer.start(80, salt, folder);
		try {
			// Threads alive before onCreate are recorded so that only those it started are joined,
			// each for at most 20 seconds; the server stops only after that, once the send has
			// finished or timed out.
			Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
			app.onCreate();
			for (Thread thread : Thread.getAllStackTraces().keySet())
				if (!before.contains(thread))
					thread.join(20000);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void crashIsStoredThenSentOnNextStart() throws Exception {
		Activity home = Robolectric.buildActivity(BroadcomMastersActivity.class).setup().get();
		// Allows every permission but turns System.exit into an exception, so the handler's exit
		// returns control to the test.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Calls the default handler directly, as the runtime would for an uncaught exception
			// on this thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
			fail("no exit");
		} catch (SecurityException e) {
			// The handler exits with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		String report = prefs.getString("crash_log", "");
		// Stack lines are joined with <br /> and the trace includes this test method's frame.
		assertTrue(report.startsWith("java.lang.IllegalStateException: boom<br />"));
		assertTrue(report.contains("CrashReportTest.crashIsStoredThenSentOnNextStart"));
		// The handler finished the open home activity before exiting.
		assertTrue(home.isFinishing());

		restartWithServer("SALT_PLACEHOLDER");
		// A report the server accepted is cleared from the preferences.
		assertEquals("", prefs.getString("crash_log", null));
		String received = new String(Files.readAllBytes(new File(folder, "developer@bugreports.example.log").toPath()), "UTF-8");
		// The server appends the log and one newline, so the file is the stored report plus a
		// newline.
		assertEquals(report + "\n", received);
	}

	@Test
	public void refusedReportStaysStored() throws Exception {
		// commit writes synchronously, so the report is stored before onCreate reads it.
		prefs.edit().putString("crash_log", "report").commit();
		// Another salt makes the server's key check fail, so it answers 403.
		restartWithServer("ANOTHER_SALT");
		// A refused send keeps the report for a later try, and no log file is written.
		assertEquals("report", prefs.getString("crash_log", null));
		assertFalse(new File(folder, "developer@bugreports.example.log").exists());
	}

}
