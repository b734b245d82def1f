/*
 * Makes each subclass add itself to InternalActivityStack on creation and remove itself on
 * destruction, so the list holds exactly the activities between those two callbacks.
 */
package sphinx.broadcom.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of every activity: held by InternalActivityStack while it lives.
 */
public class MyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InternalActivityStack.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		InternalActivityStack.remove(this);
	}

}
