/*
 * Robolectric tests that drive the screens as a user would. Each starts from the launcher
 * activity, clicks buttons or list rows, reads the intent the activity tried to start from its
 * shadow, and builds that activity in turn, since nothing is started by the system. Tests check
 * titles, row counts, the URLs and extras passed on, the image loader's scaling and cache, saving
 * a poster file, and video playback state.
 */
package sphinx.broadcom.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import sphinx.broadcom.common.ImageLoader;
import sphinx.broadcom.common.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * The Application Robolectric created from the manifest, used by every helper.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private Activity home() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails first if the manifest's launcher entry is not BroadcomMastersActivity, so the home
		// screen is reached the way the system reaches it.
		assertEquals(BroadcomMastersActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(BroadcomMastersActivity.class, launch).setup().get();
	}

	/** Starts an intent that the app started as an activity, as the system would. */
	private static Activity open(Intent intent) throws Exception {
		// The class comes from the intent's component, so only explicit intents for the app's own
		// screens can go through open.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start, post-create, resume and visible, so views and listeners are
		// ready before the test reads them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private Activity tap(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		// getNextStartedActivity takes the next intent the activity recorded, so each tap is
		// paired with exactly one read.
		return open(shadowOf(from).getNextStartedActivity());
	}

	private static Intent tapRow(Activity list, int position) {
		ListView listView = (ListView) list.findViewById(R.id.listView);
		// Clicks by position with no row view, passing the position as the row id too.
		listView.performItemClick(null, position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	private Activity startRow(Activity list, int position) throws Exception {
		return open(tapRow(list, position));
	}

	private static String text(Activity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	private static void assertList(Activity list, String title, int count, String lastItem) {
		ListView listView = (ListView) list.findViewById(R.id.listView);
		assertEquals(title, text(list, R.id.txtTitle));
		assertEquals(count, listView.getAdapter().getCount());
		// count - 1 is the last row, so count must be at least 1.
		assertEquals(lastItem, listView.getAdapter().getItem(count - 1));
	}

	private static void assertView(Intent intent, String url) {
		// External links leave the app as ACTION_VIEW with the address as the intent data, so they
		// are checked rather than opened.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 500 times with a 10 ms sleep, about five seconds, running queued main-looper
		// tasks each round so Handler posts from worker threads get delivered.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A final check, so a timeout fails as an assertion instead of passing silently.
		assertTrue(condition.call());
	}

	private static Bitmap bitmap(ImageView imageView) {
		// Null when no drawable is set; otherwise the drawable must be a BitmapDrawable, as
		// setImageBitmap gives.
		return imageView.getDrawable() == null ? null : ((BitmapDrawable) imageView.getDrawable()).getBitmap();
	}

	@Test
	public void launcherShowsHomeScreen() {
		// The manifest's Application must be MyApplication, which the other test classes cast to.
		assertTrue(app instanceof MyApplication);
		Activity home = home();
		assertEquals("Videos", text(home, R.id.btnVideos));
		assertEquals("Photo Gallery", text(home, R.id.btnPhotoGallery));
		assertEquals("Resources", text(home, R.id.btnResources));
		assertNotNull(((ImageView) home.findViewById(R.id.imgBtnFAcebook)).getDrawable());
	}

	@Test
	public void facebookOpensPage() {
		Activity home = home();
		home.findViewById(R.id.imgBtnFAcebook).performClick();
		assertView(shadowOf(home).getNextStartedActivity(), "https://www.facebook.com/broadcommasters");
	}

	@Test
	public void videoListPlaysRowsOnYouTube() throws Exception {
		Activity videos = tap(home(), R.id.btnVideos);
		assertList(videos, "Broadcom MASTERS Videos", 7, "2013 Broadcom MASTERS Highlights");
		// Rows use different URL forms, a watch URL in row 1 and an embed URL in row 6, and both
		// go out as ACTION_VIEW.
		assertView(tapRow(videos, 1), "http://www.youtube.com/watch?v=DVCKHa_4L3E");
		assertView(tapRow(videos, 6), "http://www.youtube.com/embed/3yDZOtj3zSQ");
		videos.findViewById(R.id.btnBack).performClick();
		// isFinishing is true right after finish(), so the back button's effect shows at once.
		assertTrue(videos.isFinishing());
	}

	@Test
	public void photoAlbumsOpenDayFoldersAndWebPage() throws Exception {
		Activity albums = tap(home(), R.id.btnPhotoGallery);
		assertList(albums, "Broadcom MASTERS Photos", 6, "2013 White House Visit");
		// Rows 0 to 4 open the photo pager with folders day_1 to day_5 and the row's own text as
		// title; row 5 opens an in-app web page instead.
		for (int row = 0; row < 5; row++) {
			Intent intent = tapRow(albums, row);
			assertEquals(ViewPagerActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("day_" + (row + 1), intent.getStringExtra("image_folder"));
			assertEquals(((ListView) albums.findViewById(R.id.listView)).getAdapter().getItem(row), intent.getStringExtra("title"));
		}
		Intent web = tapRow(albums, 5);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.societyforscience.org/content/broadcom-masters-1", web.getStringExtra("url"));
	}

	@Test
	public void photoPagerShowsEveryImageOfItsFolder() throws Exception {
		Activity albums = tap(home(), R.id.btnPhotoGallery);
		Activity pager = startRow(albums, 1);
		assertEquals("Competition", text(pager, R.id.txtTitle));
		final ViewPager viewPager = (ViewPager) pager.findViewById(R.id.myfivepanelpager);
		final int images = app.getAssets().list("day_2").length;
		assertEquals(2, images);
		// Pages are inflated and their images decoded on ImageLoader's workers, so the test waits
		// until there is a child per image and each shows a bitmap; with two images both pages
		// exist at once, as the pager keeps the neighbour of the current page.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				if (viewPager.getAdapter() == null || viewPager.getChildCount() < images)
					return false;
				for (int i = 0; i < viewPager.getChildCount(); i++)
					if (bitmap((ImageView) viewPager.getChildAt(i).findViewById(R.id.imgView)) == null)
						return false;
				return true;
			}
		});
		assertEquals(images, viewPager.getAdapter().getCount());
	}

	@Test
	public void imageLoaderScalesAndCaches() throws Exception {
		String name = "file:///android_asset/day_1/photo_1.png";
		ImageLoader imageLoader = new ImageLoader(app);
		imageLoader.setRequiredImageSize(10);
		final ImageView first = new ImageView(app);
		imageLoader.displayImage(name, first);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bitmap(first) != null;
			}
		});
		// 40x30 halves once: a second halving would leave 7 < 10
		assertEquals(20, bitmap(first).getWidth());

		ImageView cached = new ImageView(app);
		imageLoader.displayImage(name, cached);
		// A cached name is set synchronously, so the same Bitmap object is there with no wait.
		assertSame(bitmap(first), bitmap(cached));

		imageLoader.removeFromCache(name);
		final ImageView reloaded = new ImageView(app);
		imageLoader.displayImage(name, reloaded);
		// After removeFromCache the load goes to a worker again, so nothing is set yet.
		assertNull(bitmap(reloaded));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return bitmap(reloaded) != null;
			}
		});
		// A fresh decode gives a new Bitmap object, showing the cache entry was really dropped.
		assertNotSame(bitmap(first), bitmap(reloaded));
	}

	@Test
	public void resourceMenusOpenListsPagesAndVideos() throws Exception {
		Activity resources = tap(home(), R.id.btnResources);
		// Rows 0, 1 and 3 open sub-lists, while row 2 opens an in-app web page.
		assertList(resources, "Broadcom MASTERS Resource", 4, "MASTERS International");

		Activity educators = startRow(resources, 0);
		assertList(educators, "Educator", 6, "Download Poster");
		Intent compete = tapRow(educators, 0);
		// Educator rows pass url and title extras for the in-app web page.
		assertEquals("http://www.societyforscience.org/masters/compete", compete.getStringExtra("url"));
		assertEquals("Have Your School Compete", compete.getStringExtra("title"));

		assertList(startRow(resources, 1), "Sponsors", 6, "Deloitte");

		Intent fairs = tapRow(resources, 2);
		assertEquals(WebViewActivity.class.getName(), fairs.getComponent().getClassName());
		assertEquals("http://www.societyforscience.org/masters/affiliatedfairs", fairs.getStringExtra("url"));
		assertEquals("Affiliated Science Fairs", fairs.getStringExtra("title"));

		Activity international = startRow(resources, 3);
		// Row 2 of this list is a video, sent out of the app as ACTION_VIEW.
		assertList(international, "Broadcom MASTERS International", 3, "(Video)Broadcom MASTERS International Video (Spanish)");
		assertView(tapRow(international, 2), "http://www.youtube.com/watch?v=CY6dYMaqm1E");
	}

	@Test
	public void posterIsSavedToExternalStorage() throws Exception {
		Activity educators = startRow(tap(home(), R.id.btnResources), 0);
		// Row 5 shows a dialog rather than starting a screen, so the returned intent is ignored.
		tapRow(educators, 5);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Poster saved in your library", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the positive button queued before the file is checked.
		shadowOf(Looper.getMainLooper()).idle();
		File poster = new File(Environment.getExternalStorageDirectory(), "educator_1.jpg");
		// length() is 0 for a missing file, so this also proves the file exists.
		assertTrue(poster.length() > 0);
	}

	@Test
	public void webViewShowsTitleAndLoadsUrl() throws Exception {
		Activity web = startRow(tap(home(), R.id.btnResources), 2);
		assertEquals("Affiliated Science Fairs", text(web, R.id.txtTitle));
		// The shadow records the last URL given to loadUrl; nothing is fetched.
		assertEquals("http://www.societyforscience.org/masters/affiliatedfairs",
				shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		web.findViewById(R.id.btnBack).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void playVideoStartsBundledVideoAndResumesWherePaused() {
		// Built directly with explicit extras; "video" names a raw resource, which the activity
		// turns into an android.resource URI.
		Intent intent = new Intent(app, PlayVideoActivity.class).putExtra("title", "How to").putExtra("video", "how_to");
		ActivityController<PlayVideoActivity> controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
		VideoView videoView = (VideoView) controller.get().findViewById(R.id.vdHowTo);
		assertEquals("How to", text(controller.get(), R.id.txtTitle));
		assertEquals("android.resource://sphinx.broadcom.activities/raw/how_to", shadowOf(videoView).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());

		// The position is set, the activity paused, then moved to 0; reading 1500 after resume
		// shows the activity kept the paused position and sought back to it.
		videoView.seekTo(1500);
		controller.pause();
		assertEquals(ShadowVideoView.PAUSE, shadowOf(videoView).getCurrentVideoState());
		videoView.seekTo(0);
		controller.resume();
		assertEquals(1500, videoView.getCurrentPosition());
		assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
	}

}
