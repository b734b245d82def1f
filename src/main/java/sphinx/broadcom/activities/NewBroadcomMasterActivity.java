/*
 * A screen that only shows the broadcom_masters_screen layout; as a MyActivity it is listed in
 * InternalActivityStack while alive.
 */
package sphinx.broadcom.activities;

import android.os.Bundle;

import sphinx.broadcom.common.MyActivity;

public class NewBroadcomMasterActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.broadcom_masters_screen);
	}

}
