/*
 * Shows a titled list of labels passed in by the caller and, on a row click, uses the "seq" extra
 * with the row position to pick the next step. That step can open another instance of this
 * activity with a deeper menu, open WebViewActivity on a fixed address, play a video link, or save
 * a bundled poster image. Menus nest by seq: 1 is the top level sent from the home screen, and its
 * rows start screens with seq 11, 12 or 13, each built by a helper here. The poster path runs from
 * the dialog's Ok button through saveImage to decodeFile.
 */
package sphinx.broadcom.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import sphinx.broadcom.common.Log;
import sphinx.broadcom.common.MyActivity;

public class ListViewActivity extends MyActivity {
	
	private Button btnBack;
	private TextView txtTitle;
	private ListView listView;
	
	private ArrayList<String> arrayListOfItem;
	private ArrayAdapter<String> adapter;
	/**
	 * Chooses which block of position branches handles a click. It defaults to 1 when the
	 * launching intent has no "seq" extra.
	 */
	private int resourceSeq;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.listview_layout);
		
		initViews();
	}
	
	private void initViews(){
		arrayListOfItem = getIntent().getStringArrayListExtra("resource_1");
		resourceSeq = getIntent().getIntExtra("seq", 1);
		title = getIntent().getStringExtra("title");
		listView = (ListView)findViewById(R.id.listView);
		// The adapter wraps the list read from the intent, so row positions equal the order in
		// which the caller added the labels.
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
				// The clicked row's label becomes the header title of whichever screen opens next.
				String titleForWebActivity = adapter.getItem(pos);
				
				// Seq 1 is the top level. Rows 0, 1 and 3 open this same activity again with seq
				// 11, 12 and 13, and row 2 opens a web view.
				if (resourceSeq == 1) { 
					 
					if (pos == 0) {		
						startResources_zero();
					} else if (pos == 1) {
						
						startResources_one();
						
					} else if (pos == 2) {
						startWebView("http://www.societyforscience.org/masters/affiliatedfairs",
								titleForWebActivity);
					} else if (pos == 3) {
						
						internationalMenu();
					}

				} 
				// The seq blocks are separate if statements, but seq holds one value, so at most
				// one block runs per click. Within each block, a position with no branch does
				// nothing.
				if ( resourceSeq == 11){
					if (pos == 0) {
						startWebView("http://www.societyforscience.org/masters/compete",
								titleForWebActivity);
					} if (pos == 1) {
						startWebView("https://www.sallyridescience.com/for_educators/",
								titleForWebActivity);
					}if (pos == 2) {
						startWebView("http://www.broadcomfoundation.org/masters/#middle_school",
								titleForWebActivity);
					}if (pos == 3) {
						startWebView("http://www.societyforscience.org/resources",
								titleForWebActivity);
					}if (pos == 4) {
						startWebView("http://www.sciencebuddies.org",
								titleForWebActivity);
					}if (pos == 5) {
						// Only the last educator row (position 5) shows the save dialog instead of
						// opening a page.
						showDownloadPopUp();
					}
					 
				}
				 
				if (resourceSeq == 12){
					if (pos == 0) {
						startWebView("http://www.broadcomfoundation.org/",
								titleForWebActivity);
					} if (pos == 1) {
						startWebView("http://www.societyforscience.org/",
								titleForWebActivity);
					}if (pos == 2) {
						startWebView("http://www.samueli.org/",
								titleForWebActivity);
					}if (pos == 3) {
						startWebView("http://presentationready.elmers.com/",
								titleForWebActivity);
					}if (pos == 4) {
						startWebView("http://www.allergan.com/",
								titleForWebActivity);
					}if (pos == 5) {
						startWebView("http://www.deloitte.com/view/en_US/us/index.htm",
								titleForWebActivity);
					}
				}
				
				if (resourceSeq == 13){
					if (pos == 0) {
						startWebView("http://www.broadcomfoundation.org/masters/#international",
								titleForWebActivity);
					}
					if (pos == 1) { 
						playUtubeVideo("http://www.youtube.com/watch?v=QKh94FoTKw0"); 
					}
					if (pos == 2) { 
						playUtubeVideo("http://www.youtube.com/watch?v=CY6dYMaqm1E"); 
					}
				}
			}
		});
	}
	
	/**
	 * Builds the six educator labels that the seq 11 block expects, in that order. Position 5
	 * triggers the poster download.
	 */
	private void startResources_zero(){
		Intent intent = new Intent(this, ListViewActivity.class);
		
		ArrayList<String> arrayListOfItem = new ArrayList<String>();
		
		arrayListOfItem.add("Have Your School Compete");
		arrayListOfItem.add("Ride Resources");
		arrayListOfItem.add("Why Middle School");
		arrayListOfItem.add("SSP Resources");
		arrayListOfItem.add("Science Projects");
		arrayListOfItem.add("Download Poster");
		
		intent.putStringArrayListExtra("resource_1", arrayListOfItem);
		
		intent.putExtra("seq", 11);
		
		intent.putExtra("title", "Educator");
		
		startActivity(intent);	
	}
	
	/**
	 * Builds the six sponsor labels for the seq 12 block. Each position opens the matching site in
	 * the same order.
	 */
	private void startResources_one(){
		Intent intent = new Intent(this, ListViewActivity.class);
		
		ArrayList<String> arrayListOfItem = new ArrayList<String>();
		
		arrayListOfItem.add("Broadcom Foundation");
		arrayListOfItem.add("SSP");
		arrayListOfItem.add("Samueli Foundation");
		arrayListOfItem.add("Elmers");
		arrayListOfItem.add("Allergan");
		arrayListOfItem.add("Deloitte");
		
		intent.putStringArrayListExtra("resource_1", arrayListOfItem);
		
		intent.putExtra("seq", 12);
		
		intent.putExtra("title", "Sponsors");
		
		startActivity(intent);	
	}
	
	/**
	 * Builds the three labels for the seq 13 block: row 0 opens a web page, and rows 1 and 2 play
	 * videos.
	 */
	private void internationalMenu(){
		Intent intent = new Intent(this, ListViewActivity.class);
		
		ArrayList<String> arrayListOfItem = new ArrayList<String>();
		
		arrayListOfItem.add("Web site");
		arrayListOfItem.add("(Video)Broadcom MASTERS International Video");
		arrayListOfItem.add("(Video)Broadcom MASTERS International Video (Spanish)");
				
		intent.putStringArrayListExtra("resource_1", arrayListOfItem);
		
		intent.putExtra("seq", 13);
		
		intent.putExtra("title", "Broadcom MASTERS International");
		
		startActivity(intent);	
	}
	
	private void startWebView(String uri, String title){
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", uri);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	
	/**
	 * The dialog says the poster is saved before any saving happens. The asset is read, decoded
	 * and written only when Ok is pressed, and an IOException there is printed but the dialog
	 * still closes.
	 */
	private void showDownloadPopUp(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Broad MASTERS");	
		builder.setMessage("Poster saved in your library");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
				    InputStream istr = getApplicationContext().getAssets().open("educator_1.jpg");
				    Bitmap bitmap = BitmapFactory.decodeStream(istr);
				    istr.close();
				    saveImage(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	/**
	 * Compresses the bitmap to JPEG at quality 40 in memory, then writes those bytes to
	 * educator_1.jpg at the root of external storage. An existing file is truncated by
	 * FileOutputStream. Write errors are printed and the path is still returned.
	 */
	private String saveImage(Bitmap bitmap) {
	    Log.v("TAG", "In save Image");
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
		File f = new File(Environment.getExternalStorageDirectory() + File.separator + "educator_1.jpg");
		try {
			Log.v("TAG", f.getAbsolutePath());
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.close();
			Log.v("Path for stored image", f.getAbsolutePath().toString());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		decodeFile(f);    /* Decoding the Image */
		 
		return f.getAbsolutePath().toString();
	}
	
	/**
	 * Scans the installed applications until a package name contains the YouTube package string,
	 * logging each one it passes. Whether or not a match is found, an ACTION_VIEW intent for the
	 * same address is started, so the system picks the app that opens it.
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
    	
    	if (flag == 1) {
    		startActivity(intent);
    	} else {
    		Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    		startActivity(intent1);
    	}
	}
	/**
	 * Reads the image twice from the same fixed external storage path. The first pass reads only
	 * the bounds, and the second decodes with a power-of-two sample size. Any IOException, such as
	 * a missing file, is swallowed and null is returned.
	 */
	private Bitmap decodeFile(File file) {
		Bitmap b = null;
		File f =  new File(Environment.getExternalStorageDirectory() + File.separator + "educator_1.jpg");
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream in = new FileInputStream(f);
			BitmapFactory.decodeStream(in, null, o);
			in.close();
			int REQUIRED_SIZE = 70;

			int width_tmp = o.outWidth;
			int height_tmp = o.outHeight;
			
			int scale = 1;

			// Keeps halving while both halves stay at least 70. For a 1000x800 image: 500x400
			// gives scale 2, 250x200 gives 4, 125x100 gives 8, then 62 is under 70, so it stops at
			// 8. If the bounds could not be read, outWidth is -1 and the loop exits with scale 1.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			in = new FileInputStream(f);
			b = BitmapFactory.decodeStream(in, null, o2);
			in.close();
		} catch (IOException e) {
		}
		return b;
	}
    // Rejects unverified certificates instead of accepting every chain
    private TrustManager[] rejectAllCerts = new TrustManager[] { new X509TrustManager() {
        // Reports an empty issuer list, and both check methods below throw for every chain they
        // are given, whatever it contains.
        public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            throw new CertificateException("Untrusted client certificate");
        }
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            throw new CertificateException("Untrusted server certificate");
        }
    } };
}
