/*
 * Shows asset images in ImageViews without decoding on the main thread. displayImage answers from
 * the cache when it can; otherwise a two-thread pool decodes the asset at a reduced sample size,
 * stores it in the cache and posts it back to the main thread through a Handler. The names passed
 * in are full asset URLs, and that same string is the cache key. Cache and pool belong to each
 * instance; after stopLoadingInCache the pool takes no more work, and submit then throws
 * RejectedExecutionException.
 */
package sphinx.broadcom.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads "file:///android_asset/..." images off the main thread, scaled down to about the required
 * size, and keeps them in an in-memory cache by name.
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";

	private static final String ASSET_PREFIX = "file:///android_asset/";

	/**
	 * Synchronized because worker threads put while the main thread gets; it has no size limit, so
	 * entries stay until removed or cleared.
	 */
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());

	private final ExecutorService executorService = Executors.newFixedThreadPool(2);

	/**
	 * Bound to the main looper so that ImageViews are only touched on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final AssetManager assetManager;

	/**
	 * Minimum side in pixels used by decodeAsset when choosing the sample size.
	 */
	private int requiredSize = 100;

	public ImageLoader(Context context) {
		assetManager = context.getAssets();
	}

	public void setRequiredImageSize(int requiredSize) {
		this.requiredSize = requiredSize;
	}

	/**
	 * A cached image is set at once; any other is decoded on a worker thread and set on the main
	 * thread.
	 */
	public void displayImage(final String name, final ImageView imageView) {
		// Two calls for the same uncached name both decode; the later put replaces the earlier
		// bitmap.
		Bitmap bitmap = memoryCache.get(name);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				// A failure stays in this thread: an uncaught one would end the app through the
				// crash handler.
				try {
					final Bitmap decoded = decodeAsset(name.substring(ASSET_PREFIX.length()));
					memoryCache.put(name, decoded);
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(decoded);
						}
					});
				} catch (Exception e) {
					// Goes through the app's Log, so the failure leaves no trace outside debug
					// mode.
					Log.e(TAG, "Cannot load " + name + ": " + e);
				}
			}
		});
	}

	/**
	 * Reads the size first, then decodes with the largest power of two sample size that keeps both
	 * sides at least the required size.
	 */
	private Bitmap decodeAsset(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = assetManager.open(path);
		// With inJustDecodeBounds only outWidth and outHeight are filled; the stream is opened
		// again below because this pass has read it.
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		// For a 40x30 image and required size 10: 20 and 15 are both at least 10, so scale becomes
		// 2; then 10 passes but 7 fails, so scale stays 2 and the bitmap is 20x15.
		int scale = 1;
		while (options.outWidth / scale / 2 >= requiredSize && options.outHeight / scale / 2 >= requiredSize)
			scale *= 2;

		// New options so that inJustDecodeBounds is false and a bitmap is actually returned.
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		in = assetManager.open(path);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	public void removeFromCache(String name) {
		memoryCache.remove(name);
	}

	public void clearInMemoryCache() {
		memoryCache.clear();
	}

	/**
	 * Loads not yet started are dropped and running ones interrupted.
	 */
	public void stopLoadingInCache() {
		executorService.shutdownNow();
	}

}
