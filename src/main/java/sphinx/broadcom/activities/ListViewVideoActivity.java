/*
 * Lists fixed video labels under the title from the launching intent and opens a fixed video
 * address when a row is tapped. getVideos fills the label list before the adapter is created, and
 * each row position maps to one address in the click handler. A separate helper can start
 * PlayVideoActivity with a title and video name.
 */
package sphinx.broadcom.activities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sphinx.broadcom.classes.VideoInfo;
import sphinx.broadcom.common.MyActivity;
import sphinx.brodcom.database.DatabaseHelper;

public class ListViewVideoActivity extends MyActivity {
	private Button btnBack;
	private TextView txtTitle;
	private ListView listView;
	
	private ArrayList<String> arrayListOfItem;
	private ArrayList<VideoInfo> arrayListVideos;
	private ArrayAdapter<String> adapter;
	private String title;
	private DatabaseHelper dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.listview_layout);
		
		initViews();
	}
	
	private void initViews(){
		title = getIntent().getStringExtra("title");
		// Must run before the adapter is built, because the adapter wraps arrayListOfItem; if
		// called later, the adapter would be given a null list.
		getVideos();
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
				String item = adapter.getItem(pos);
				// Row positions 0 to 6 match the seven labels added in getVideos, in the same
				// order. Reordering the labels without reordering these branches would play the
				// wrong video.
				if (pos == 0) {
					playUtubeVideo("http://www.youtube.com/watch?v=XaYErLbPy7o");
				} else if (pos == 1) {
					playUtubeVideo("http://www.youtube.com/watch?v=DVCKHa_4L3E");
				} else if (pos == 2) {
					playUtubeVideo("http://www.youtube.com/watch?v=v5V4Lx-LgcU");
				} else if (pos == 3) {
					playUtubeVideo("http://www.youtube.com/watch?v=LNxxg8EiyAs");
				} else if (pos == 4) {
					playUtubeVideo("http://www.youtube.com/watch?v=QKh94FoTKw0");
				} else if (pos == 5) {
					playUtubeVideo("http://www.youtube.com/watch?v=CY6dYMaqm1E");
				} else if (pos == 6) {
					playUtubeVideo("http://www.youtube.com/embed/3yDZOtj3zSQ");
				}
			}
		});
	}
	
	/**
	 * Builds seven labels whose order defines which address each row plays. It also creates the
	 * database helper kept in dbHelper.
	 */
	private void getVideos() {
			dbHelper = new DatabaseHelper(this);
			arrayListOfItem = new ArrayList<String>();
			
			arrayListOfItem.add("About Broadcom MASTERS");
			arrayListOfItem.add("Have Your School Compete");
			arrayListOfItem.add("Finalists");
			arrayListOfItem.add("CEO Scott McGregor");
			arrayListOfItem.add("Broadcom MASTERS International");
			arrayListOfItem.add("(Spanish) Broadcom MASTERS International");
			arrayListOfItem.add("2013 Broadcom MASTERS Highlights");
	}
	
	/**
	 * Sends the title under "title" and the video name under "video" for PlayVideoActivity to
	 * read.
	 */
	private void playVideio(String videoTitle,String videoName) {
		Intent i = new Intent(ListViewVideoActivity.this, PlayVideoActivity.class);
		i.putExtra("title", videoTitle);
		i.putExtra("video", videoName);
		startActivity(i);
	}

	/**
	 * Walks the installed application list, logging each package name and its launch intent, until
	 * a package name contains the YouTube package string. The contains check is a substring match,
	 * so any package whose name includes that string counts as a match.
	 */
	private void playUtubeVideo(String url){
		int flag = 0; Intent intent = null;
		PackageManager pm = getApplicationContext().getPackageManager(); 
    	List<ApplicationInfo> packages = 
		pm.getInstalledApplications(PackageManager.GET_META_DATA);
    	for (ApplicationInfo packageInfo : packages) { 
    		Log.d("brodcom master", "Installed package :" + packageInfo.packageName); 
    		Log.d("brodcom master", "Launch Activity :" + pm.getLaunchIntentForPackage(packageInfo.packageName));
    		if(packageInfo.packageName.contains("com.google.android.youtube")){
    			intent = new Intent(Intent.ACTION_VIEW, 
    					Uri.parse(url)); 
				flag = 1;
    			break;
    		}  else {
				flag = 0;
			}  
		}
    	
    	// Both branches start an ACTION_VIEW intent for the same address, so the outcome does not
    	// depend on the scan. The system chooses which app handles the link.
    	if (flag == 1) {
    		startActivity(intent);
    	} else {
    		Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    		startActivity(intent1);
    	}
	}
}
