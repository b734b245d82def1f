/*
 * Shows the photo menu labels passed in the "resource_1" extra under the "title" header. A row
 * click either opens ViewPagerActivity on a named image folder or opens WebViewActivity on a fixed
 * page. The branches key on row position, so they rely on the caller adding labels in a fixed
 * order.
 */
package sphinx.broadcom.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import sphinx.broadcom.common.MyActivity;

public class ListViewPhotoActivity extends MyActivity {
	
	private Button btnBack;
	private TextView txtTitle;
	private ListView listView;
	
	private ArrayList<String> arrayListOfItem;
	private ArrayAdapter<String> adapter;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.listview_layout);
		
		initViews();
	}
	
	/**
	 * Reads the labels and title from the launching intent. The back button just finishes,
	 * returning to whichever screen started this one.
	 */
	private void initViews(){
		arrayListOfItem = getIntent().getStringArrayListExtra("resource_1");
		title = getIntent().getStringExtra("title");
		listView = (ListView)findViewById(R.id.listView);
		adapter = new ArrayAdapter<String>(this, R.layout.list_item,R.id.txtListText, arrayListOfItem);
		listView.setAdapter(adapter);
		btnBack = (Button)findViewById(R.id.btnBack);
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		txtTitle.setText(title);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int pos, long id) {
				String titleForWebActivity = adapter.getItem(pos);
				
				// Positions 0 to 4 map to folders day_1 through day_5, and position 5 opens a web
				// page. A row at position 6 or later does nothing.
				if (pos == 0) {		
					getImages(titleForWebActivity, "day_1");
				}
				else if (pos == 1) {		
					getImages(titleForWebActivity, "day_2");
				}
				else if (pos == 2) {		
					getImages(titleForWebActivity, "day_3");
				}
				else if (pos == 3) {		
					getImages(titleForWebActivity, "day_4");
				}
				else if (pos == 4) {		
					getImages(titleForWebActivity, "day_5");
				}
				else if (pos == 5) {		
					startWebView("http://www.societyforscience.org/content/broadcom-masters-1",
							titleForWebActivity);
				}
			}
		});
	}
	
	private void startWebView(String uri, String title){
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", uri);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	
	/**
	 * Passes the folder name under "image_folder" and the row label under "title" for
	 * ViewPagerActivity to read.
	 */
	void getImages(String title, String imageFolderName){
		Intent intent = new Intent(this, ViewPagerActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("image_folder", imageFolderName);
		startActivity(intent);
	}
}
