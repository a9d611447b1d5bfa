/*
 * Robolectric tests of the share dialog on both the list screen and an opened paper. The share
 * button captures the visible content into bm and opens a dialog whose targets send that image
 * with the fixed TEXT. The two direct targets send to their package only when it is installed;
 * otherwise a toast appears and the dialog closes. More wraps the same send in a chooser. Saving
 * the image runs on AsyncTask's serial executor, so tap() waits for it before reading which
 * activity was started.
 */
package in.co.dorvirix.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private static final String TEXT = "-For more Hindi news download Hindi news App https://play.google.com/store/apps/details?id=in.co.dorvirix.hindi";

	@Test
	public void shareTakesTheListAndCloseDismissesTheDialog() throws Exception {
		MainActivity main = shareList();
		View list = main.findViewById(R.id.np_list_item_container);
		// The bitmap has the list container's laid-out size, which shows it was drawn from that
		// view.
		assertEquals(list.getWidth(), main.bm.getWidth());
		assertEquals(list.getHeight(), main.bm.getHeight());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.close_imageview).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void installedTargetGetsTheSavedImageAndText() throws Exception {
		String[] packages = { "com.whatsapp", "com.facebook.katana" };
		int[] targets = { R.id.share_whatsapp, R.id.share_facebook };
		for (int i = 0; i < targets.length; i++) {
			// Each target gets a fresh activity and dialog. The package is installed only after
			// the dialog opens, so the installed check must happen when the target is tapped.
			MainActivity main = shareList();
			install(packages[i]);
			Intent intent = tap(main, targets[i]);
			assertSend(intent);
			assertEquals(packages[i], intent.getPackage());
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void missingTargetToastsClosesAndEnablesTheButtons() throws Exception {
		int[] targets = { R.id.share_whatsapp, R.id.share_facebook };
		String[] toasts = { "Whatsapp is not currently installed on your phone",
				"Facebook is not currently installed on your phone" };
		for (int i = 0; i < targets.length; i++) {
			shareList();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(targets[i]).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertFalse(dialog.isShowing());
			// All three buttons, including those not tapped, must be enabled again after the
			// failed share.
			for (int target : new int[] { R.id.share_whatsapp, R.id.share_facebook, R.id.share_more }) {
				assertTrue(dialog.findViewById(target).isEnabled());
			}
		}
	}

	@Test
	public void moreOpensTheChooser() throws Exception {
		Intent chooser = tap(shareList(), R.id.share_more);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Select the App to Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser's inner intent must carry the same type, text and content image as a direct
		// share.
		assertSend((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
	}

	@Test
	public void sharesTheOpenPage() throws Exception {
		FlipWebViewActivity page = sharePage();
		// 320 is the width that sharePage forces onto the WebView, so this shows the bitmap was
		// taken from the WebView.
		assertEquals(320, page.bm.getWidth());
		install("com.whatsapp");
		Intent intent = tap(page, R.id.share_whatsapp);
		assertSend(intent);
		assertEquals("com.whatsapp", intent.getPackage());
	}

	@Test
	public void failedSaveStillSharesTheText() throws Exception {
		// Registering the refusing provider under the media store's authority makes every insert
		// return null, so the saved image gets no Uri.
		Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
		install("com.whatsapp");
		for (int screen = 0; screen < 2; screen++) {
			Intent intent = tap(screen == 0 ? shareList() : sharePage(), R.id.share_whatsapp);
			assertEquals(TEXT, intent.getStringExtra(Intent.EXTRA_TEXT));
			assertNull(intent.getParcelableExtra(Intent.EXTRA_STREAM));
		}
	}

	/** A media store that saves nothing, as when storage is refused. */
	public static class RefusingMediaStore extends ContentProvider {
		/**
		 * Every method answers with nothing: onCreate succeeds so the provider registers, and
		 * insert returns null.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String where, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	/** Starts the list screen and taps its share button. */
	private static MainActivity shareList() throws Exception {
		MainActivity main = (MainActivity) RunApp.start().get();
		main.findViewById(R.id.share).performClick();
		return main;
	}

	/** Opens a paper, gives its WebView a 320x400 frame and taps its share button. */
	private static FlipWebViewActivity sharePage() {
		FlipWebViewActivity page = OpenPaperTest.open("http://jagran.com");
		// A phone's renderer gives the WebView its frame; Robolectric's doesn't.
		View webView = page.findViewById(R.id.webview);
		// Setting the view's private edge fields directly gives it a width of 320 and a height of
		// 400 without a layout pass, since mLeft and mTop stay 0.
		ReflectionHelpers.setField(webView, "mRight", 320);
		ReflectionHelpers.setField(webView, "mBottom", 400);
		page.findViewById(R.id.share1).performClick();
		return page;
	}

	/**
	 * Taps a target in the open share dialog, lets the share task save the
	 * image and returns the activity it started.
	 */
	private static Intent tap(Activity activity, int target) throws Exception {
		ShadowDialog.getLatestDialog().findViewById(target).performClick();
		// The latch's countdown is queued behind the share task on the same serial executor, so
		// the save has run by the time the latch opens; 30 seconds bounds a hang.
		CountDownLatch saved = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(saved::countDown);
		assertTrue(saved.await(30, TimeUnit.SECONDS));
		// Running the main looper then delivers the task's completion work, which starts the share
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertSend(Intent intent) {
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("image/*", intent.getType());
		assertEquals(TEXT, intent.getStringExtra(Intent.EXTRA_TEXT));
		Uri image = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		// Only the scheme is checked: the image must be a content Uri rather than a file path.
		assertEquals("content", image.getScheme());
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registering a PackageInfo with the shadow package manager makes the app see that package
		// as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
