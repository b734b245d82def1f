/*
 * A static, synchronized list of the activities that MyActivity adds in onCreate and removes in
 * onDestroy; finishAllOtherActivities finishes every one still listed.
 */
package sphinx.broadcom.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the app, so that the crash handler can finish them before it exits.
 */
public class InternalActivityStack {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized void add(Activity activity) {
		activities.add(activity);
	}

	public static synchronized void remove(Activity activity) {
		activities.remove(activity);
	}

	public static synchronized void finishAllOtherActivities() {
		// Iterates a copy, so a remove from onDestroy during the loop cannot cause a
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}

}
