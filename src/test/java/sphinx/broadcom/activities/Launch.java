/*
 * Robolectric class with one @Test that resolves the launcher intent from the manifest, builds
 * that activity through setup(), and prints the Application class, the activity class and a
 * depth-first walk of the window's views.
 */
package sphinx.broadcom.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a phone does: the manifest's MAIN/LAUNCHER activity under its
 * Application, then prints what the screen shows. Not a test: README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name is taken from the manifest and loaded by name, so whatever the launcher
		// entry names is started, with no compile-time link to it.
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		System.out.println(app.getClass().getName() + " started " + type.getName() + ", which shows:");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// TextViews and subclasses such as Button print their text; other views print only when
		// they have a content description, so unlabeled images and containers are skipped.
		if (view instanceof TextView)
			System.out.println("  " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
		else if (view.getContentDescription() != null)
			System.out.println("  " + view.getClass().getSimpleName() + " [" + view.getContentDescription() + "]");
		// Each parent prints before its children, visited in index order, so output follows layout
		// order from the decor view down.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

}
