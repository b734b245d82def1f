/*
 * Home screen that sends each of four buttons to a single click handler, which picks the next
 * screen by view id. The photo and resource buttons start list screens with three extras:
 * "resource_1" holds the row labels, "seq" chooses the menu branch and "title" is the header text.
 * The videos button sends only a title, and the Facebook button hands a fixed page address to
 * whatever app handles ACTION_VIEW.
 */
package sphinx.broadcom.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.ArrayList;

import sphinx.broadcom.common.MyActivity;

public class BroadcomMastersActivity extends MyActivity implements
		View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.home_layout);
	    initViews();
	  }
	
	private ImageButton btnFAcebook;
	private Button btnVideos, broadcomMasterBtn, affiliatedBtn, btnPhotoGallery, btnResources;
	/**
	 * Must run after setContentView, because findViewById searches only the inflated layout;
	 * before that each lookup returns null and setOnClickListener would throw.
	 */
	private void initViews(){
		btnVideos = (Button)findViewById(R.id.btnVideos);
		btnPhotoGallery = (Button)findViewById(R.id.btnPhotoGallery);
		btnResources = (Button)findViewById(R.id.btnResources);
		btnFAcebook = (ImageButton)findViewById(R.id.imgBtnFAcebook);
		
		btnVideos.setOnClickListener(this);
		btnPhotoGallery.setOnClickListener(this);
		btnResources.setOnClickListener(this);
		btnFAcebook.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		// Dispatches on the clicked view's id, because all four buttons share this one listener.
		// Ids with no case fall to default and do nothing.
		switch (id) {
		case R.id.btnVideos:
			startVideosActivity();
			break;
		case R.id.btnPhotoGallery:
			startPhotoViewActivity();
			break;
		case R.id.btnResources:
			startResources();
			break;
		case R.id.imgBtnFAcebook:
			Intent intent = new Intent(Intent.ACTION_VIEW, 
					Uri.parse("https://www.facebook.com/broadcommasters")); 
					startActivity(intent); 
			break;

		default:
			break;
		}
	}

	private void startAffiatedActivity() {
		Intent intent = new Intent(this, NewBroadcomMasterActivity.class);
		startActivity(intent);
	}

	private void startBroadcomMasterActivity() {
		Intent intent = new Intent(this, NewBroadcomMasterActivity.class);
		startActivity(intent);
	}
	
	/**
	 * ListViewPhotoActivity maps row positions to actions, so these six labels must stay in this
	 * order: positions 0 to 4 open image folders and position 5 opens a web page.
	 */
	private void startPhotoViewActivity() {
		Intent intent = new Intent(this, ListViewPhotoActivity.class);
		
		ArrayList<String> arrayListOfItem = new ArrayList<String>();
		
		arrayListOfItem.add("Awards");
		arrayListOfItem.add("Competition");
		arrayListOfItem.add("2012 Project Showcase");
		arrayListOfItem.add("2012 White House Visit");
		arrayListOfItem.add("2013 Project Showcase");
		arrayListOfItem.add("2013 White House Visit");
		
		intent.putStringArrayListExtra("resource_1", arrayListOfItem);
		
		intent.putExtra("seq", 1);
		
		intent.putExtra("title", "Broadcom MASTERS Photos");
		
		startActivity(intent);	
	}
	
	/**
	 * Sends only the title, because ListViewVideoActivity builds its own list of labels and links.
	 */
	private void startVideosActivity() {
		Intent intent = new Intent(this, ListViewVideoActivity.class);
		
		intent.putExtra("title", "Broadcom MASTERS Videos");

		startActivity(intent);	
	}
	
	/**
	 * Seq 1 selects the top-level branch in ListViewActivity, where positions 0 to 3 match these
	 * four labels in order. Reordering them changes which screen each row opens.
	 */
	private void startResources() {
		Intent intent = new Intent(this, ListViewActivity.class);
		
		ArrayList<String> arrayListOfItem = new ArrayList<String>();
		
		arrayListOfItem.add("Educators");
		arrayListOfItem.add("Sponsors");
		arrayListOfItem.add("Affiliated Science Fairs");
		arrayListOfItem.add("MASTERS International");
		
		intent.putStringArrayListExtra("resource_1", arrayListOfItem);
		
		intent.putExtra("seq", 1);
		
		intent.putExtra("title", "Broadcom MASTERS Resource");
		
		startActivity(intent);	
	}

}
