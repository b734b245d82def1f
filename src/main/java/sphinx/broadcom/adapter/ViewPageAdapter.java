/*
 * Supplies one pager page per image URI: each page is an inflated image view whose URI is passed
 * to the shared ImageLoader to display. When the pager drops a page, the view is removed and its
 * URI is passed to the loader's removeFromCache. The page count follows the size of the list given
 * at construction.
 */
package sphinx.broadcom.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import sphinx.broadcom.activities.R;
import sphinx.broadcom.common.ImageLoader;

public class ViewPageAdapter extends PagerAdapter 
{
    private LayoutInflater inflater;
    private ArrayList<String> imageNames;
    /**
     * Holds only the most recently instantiated page's view; each call overwrites it.
     */
    private ImageView imgView;
    private ImageLoader il;

    public ViewPageAdapter(Context context, ArrayList<String> imageNames, ImageLoader il) {
        this.imageNames = imageNames;
        this.il = il;
        // Requests images at half the smaller screen side. On a 720x1280 display, min(360, 640)
        // gives 360.
        this.il.setRequiredImageSize((int)Math.min(context.getResources().getDisplayMetrics().widthPixels/2.0f, context.getResources().getDisplayMetrics().heightPixels/2.0f));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(View container, int position, Object object) 
    {
        ((ViewPager) container).removeView((View) object);
        // The position indexes imageNames, so the list must stay unchanged while pages exist.
        il.removeFromCache(imageNames.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return imageNames.size();
    }

    @Override
    public Object instantiateItem(View collection, int position) 
    {
        View view = inflater.inflate(R.layout.image_view_layout, null);
        imgView = (ImageView) view.findViewById(R.id.imgView);
       
        il.displayImage(imageNames.get(position), imgView);
        
        ((ViewPager) collection).addView(view, 0);
        // The inflated view itself is the page key, which isViewFromObject matches by identity.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so restoreState has nothing to restore.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(View container) {
    }
    
    public void clearMemoryCache() 
    {
        il.clearInMemoryCache();
    }
}
