/*
 * Robolectric tests of opening a paper. Tapping an item of the first list row starts
 * FlipWebViewActivity with that paper's URL in request_url, and its WebView then loads it. With no
 * active network a toast appears and nothing starts. Other tests call the WebView's client by hand
 * to check the loading image and in-app link handling, and that back finishes the page. ShareTest
 * reuses open().
 */
package in.co.dorvirix.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenPaperTest {

	@Test
	public void tapOpensThePapersUrlInTheWebView() throws Exception {
		MainActivity main = (MainActivity) RunApp.start().get();
		// Child i of the first row is paper i, so tapping two children checks that the tapped
		// position, not a fixed one, picks np_url[i].
		for (int i = 0; i < 2; i++) {
			firstRow(main).getChildAt(i).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(FlipWebViewActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(main.np_url[i], intent.getStringExtra("request_url"));
			FlipWebViewActivity page = Robolectric.buildActivity(FlipWebViewActivity.class, intent).setup().get();
			assertEquals(main.np_url[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		}
	}

	@Test
	public void tapWithoutNetworkShowsToastAndOpensNothing() throws Exception {
		MainActivity main = (MainActivity) RunApp.start().get();
		// A null active network is how the shadow connectivity manager reports that there is no
		// connection.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		firstRow(main).getChildAt(0).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loadingImageShowsWhileAPageLoadsAndLinksStayInside() {
		FlipWebViewActivity page = open("http://jagran.com");
		WebView webView = (WebView) page.findViewById(R.id.webview);
		View loading = page.findViewById(R.id.loadingImg);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Finishing first hides the image, so the later VISIBLE can only have come from
		// onPageStarted.
		client.onPageFinished(webView, "http://jagran.com");
		assertEquals(View.INVISIBLE, loading.getVisibility());
		client.onPageStarted(webView, "http://jagran.com/news", null);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://jagran.com/news"));
		// The last loaded URL shows that the link was loaded into this same WebView rather than
		// handed to another app.
		assertEquals("http://jagran.com/news", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void backClosesThePage() {
		FlipWebViewActivity page = open("http://jagran.com");
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
	}

	static FlipWebViewActivity open(String url) {
		Intent intent = new Intent().putExtra("request_url", url);
		return Robolectric.buildActivity(FlipWebViewActivity.class, intent).setup().get();
	}

	private static ViewGroup firstRow(MainActivity main) {
		// getChildAt counts only the views the ListView has laid out, so this relies on setup()
		// having laid out the list.
		return (ViewGroup) ((ListView) main.findViewById(android.R.id.list)).getChildAt(0);
	}
}
