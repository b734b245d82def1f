/*
 * Shows a swipeable gallery of the images in the asset folder named by the intent's "image_folder"
 * extra, under the title from its "title" extra. A background task lists that folder as asset
 * URIs. Then, on the main thread, it builds the adapter, which shares this activity's ImageLoader.
 * Lifecycle callbacks refresh the adapter on resume, empty the in-memory cache on stop and on low
 * memory, and stop loading on destroy.
 */
package sphinx.broadcom.activities;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import sphinx.broadcom.adapter.ViewPageAdapter;
import sphinx.broadcom.common.ImageLoader;
import sphinx.broadcom.common.Log;
import sphinx.broadcom.common.MyActivity;

public class ViewPagerActivity extends MyActivity{
    private ViewPager myPager;
    private ViewPageAdapter adapter;
    private AssetManager assetManager;
    private String files[];
    private String imageFolder, title;
    
    private Button btnBack;
    private TextView txtTitle;
    
    
    /**
     * Asset URIs in the folder's listing order, one per listed entry. Set by the background task.
     */
    public ArrayList<String> imageNames;
    /**
     * One loader, shared with the adapter so that the lifecycle callbacks here clear the same
     * cache the pages fill.
     */
    public ImageLoader il;

    @Override
    protected void onResume() 
    {
        super.onResume();
        // The adapter is assigned only in onPostExecute, so this try covers a resume that comes
        // before loading finishes.
        try 
        {
            adapter.notifyDataSetChanged();
        } catch (Exception e) 
        {
        }
        
    };
    @Override
    protected void onStop() 
    {
        super.onStop();
        try 
        {
            adapter.clearMemoryCache();
        } catch (Exception e) 
        {
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_layout);
        initViews();
    }
    private void initViews() 
    {
        il = new ImageLoader(this);
        myPager = (ViewPager)findViewById(R.id.myfivepanelpager);
        
        title = getIntent().getStringExtra("title");
        imageFolder = getIntent().getStringExtra("image_folder");
        
        btnBack = (Button)findViewById(R.id.btnBack);
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        
        btnBack.setOnClickListener(new View.OnClickListener() 
        {
            
            @Override
            public void onClick(View v) {
                ViewPagerActivity.this.finish();
            }
        });
        // Started last, once the pager and loader exist, because onPostExecute uses both.
        new LoadImages().execute();
        
    }
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        try 
        {
            il.stopLoadingInCache();
            il.clearInMemoryCache();
            
        } catch (Exception e) 
        {
        }
    }
    @Override
    public void onLowMemory() 
    {
        super.onLowMemory();
        Log.w("", "----------------onLowMemory CaLLED");
        try 
        {
            il.clearInMemoryCache();
            // The try also covers the adapter not being built yet when memory runs low.
            adapter.notifyDataSetChanged();
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    class LoadImages extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            assetManager = getApplicationContext().getAssets();
            try {
                files = assetManager.list(imageFolder);
                imageNames = new ArrayList<String>();
                for (String file : files) {
                    imageNames.add("file:///android_asset/"+imageFolder + "/" + file);
                }
            } catch (IOException e) {
                // A listing failure closes the activity.
                finish();
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, as the pager requires. The adapter's constructor also sets
            // the shared loader's image size from the screen.
            adapter = new ViewPageAdapter(getApplicationContext(), imageNames, il);
            myPager.setAdapter(adapter);
            myPager.setCurrentItem(0);
        }
    }
}
