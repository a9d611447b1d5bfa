/*
 * Shows, in a WebView, the page whose address arrives in the launching intent's "request_url"
 * extra, and shows a loading image only while a page is loading. One StartAppAd instance, created
 * with the activity, receives the resume and back-press callbacks and shows ads on the back icon
 * and in onDestroy. The share icon copies the WebView's drawing cache into bm and opens a dialog
 * of share targets. Choosing a target stores its label in appShare_Target and runs
 * new_storyShare_loadPic, which saves bm to the image store off the UI thread and then sends an
 * ACTION_SEND intent. bm, shareText, appShare_Target and the dialog views are shared by the click
 * handlers and that task, so the snapshot is taken before the dialog opens.
 */
package in.co.dorvirix.hindi;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;

import java.io.ByteArrayOutputStream;

public class FlipWebViewActivity extends Activity {

	private WebView localWebView;
	/**
	 * Static, so it outlives this instance: a launch without extras keeps whatever URL an earlier
	 * instance stored, and the field is null if none ever did.
	 */
	private static String request_url;

	/**
	 * Takes the activity as its context at construction, so a single ad object serves this
	 * activity from creation to destruction.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	TextView share_windowText;
	TextView share_whatsappText;
	TextView share_facebookText;
	TextView share_moreText;
	
	ImageView share_whatsappImage;
	ImageView share_facebookImage;
	ImageView share_moreImage;
	ImageView share_closeImage;
	
	String appShare_Target;
	Dialog share_dialog;
	Typeface new_custom_font;
	View layout;
	
	String shareText = null;
	View shareView = null;
	Bitmap bm = null;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		Bundle main_extras = getIntent().getExtras();
		if (main_extras != null) {
			request_url = main_extras.getString("request_url");
		}
		StartAppAd.showSplash(this, savedInstanceState);
		setContentView(R.layout.webdisplay);
		
		/*Action Bar activated*/
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.actionbar_view1);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM); 
		
		localWebView = (WebView) findViewById(R.id.webview);
		
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				startAppAd.showAd(); 
			}
		});
		
		ImageView share = (ImageView) findViewById(R.id.share1);
		share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fixed text sent as EXTRA_TEXT with every share, alongside the captured image.
				shareText= "-For more Hindi news download Hindi news App https://play.google.com/store/apps/details?id=in.co.dorvirix.hindi";
				if(shareView!=null)
					shareView = null;
				shareView = localWebView;
				shareView.invalidate();
				// getDrawingCache only returns a bitmap while the cache is enabled, so it is
				// turned on here, copied into bm through createBitmap, and turned off again.
				shareView.setDrawingCacheEnabled(true);
				if(bm!=null)
					bm.isRecycled();
				bm = null;
				bm = Bitmap.createBitmap(shareView.getDrawingCache());
				shareView.setDrawingCacheEnabled(false);
				
				// Passes null as the view, so the view-enabling branch in new_appShare_Screen is
				// skipped; the snapshot reaches the task through the bm field instead.
				new_appShare_Screen(shareText, null);
			}
		});

		/** Download Progress View Code */

		localWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {

				ImageView loading_image = (ImageView) findViewById(R.id.loadingImg);
				loading_image.setVisibility(View.INVISIBLE);

				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				ImageView loading_image = (ImageView) findViewById(R.id.loadingImg);
				loading_image.setVisibility(View.VISIBLE);
				
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads each clicked link in this same WebView, so navigation stays inside the
				// activity.
				view.loadUrl(url);
				return false;
			}
		});

		WebSettings settings = localWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Skips the cache, so every load, including back navigation, fetches the page from the
		// network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		localWebView.invalidate();
		localWebView.loadUrl(request_url);
		
		
	}
	
	/**
	 * Creates a new dialog on each call and stores it in share_dialog, the field that the target
	 * handlers and the background task later dismiss.
	 */
	public void new_appShare_Screen(String shareText , View shareView) {

		share_dialog = new Dialog(this);

		share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams wmlp = share_dialog.getWindow()
				.getAttributes();
		wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;

		share_dialog.getWindow().setAttributes(wmlp);
		share_dialog.setCanceledOnTouchOutside(true);
		// The no-title feature was requested first because it must precede setting the content
		// view.
		share_dialog.setContentView(R.layout.new_share_dialog);
		share_dialog.setCancelable(true);
		share_dialog.show();
		if(shareView != null)
			shareView.setEnabled(true);
		// Re-enables every direct child of the webview container in the activity layout, not of
		// the dialog.
		RelativeLayout shareGroup =(RelativeLayout) findViewById(R.id.webview_container);
		for(int i=0;i<shareGroup.getChildCount();i++){
		    View child=shareGroup.getChildAt(i);
		    child.setEnabled(true);
		}
		
		share_whatsappImage = (ImageView) share_dialog.findViewById(R.id.share_whatsapp);
		share_whatsappText = (TextView) share_dialog.findViewById(R.id.share_whatsappName);
		share_whatsappText.setTypeface(new_custom_font);
		
		share_facebookImage = (ImageView) share_dialog.findViewById(R.id.share_facebook);
		share_facebookText = (TextView) share_dialog.findViewById(R.id.share_facebookName);
		share_facebookText.setTypeface(new_custom_font);
		
		share_moreImage = (ImageView) share_dialog.findViewById(R.id.share_more);
		share_moreText = (TextView) share_dialog.findViewById(R.id.share_moreName);
		share_moreText.setTypeface(new_custom_font);
		
		share_windowText = (TextView) share_dialog.findViewById(R.id.textView1);
		share_windowText.setTypeface(new_custom_font);
		
		share_closeImage = (ImageView) share_dialog.findViewById(R.id.close_imageview);
		share_closeImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				share_dialog.dismiss();
			}
		});
		
		share_whatsappImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Disables all three targets so a second tap cannot start another task;
				// onPostExecute enables them again, and the not-installed branch does so at once.
				share_whatsappImage.setEnabled(false);
				share_facebookImage.setEnabled(false);
				share_moreImage.setEnabled(false);
				if( Util.isAppInstalled(getBaseContext(), "com.whatsapp") ){
					appShare_Target = "Whatsapp";
					new new_storyShare_loadPic().execute();
				} else {
					share_dialog.dismiss();
					share_whatsappImage.setEnabled(true);
					share_facebookImage.setEnabled(true);
					share_moreImage.setEnabled(true);
					Toast.makeText(getBaseContext(), "Whatsapp is not currently installed on your phone", Toast.LENGTH_LONG).show();
				}
			}
		});
		

		share_facebookImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				share_whatsappImage.setEnabled(false);
				share_facebookImage.setEnabled(false);
				share_moreImage.setEnabled(false);
				if(Util.isAppInstalled(getBaseContext(), "com.facebook.katana")){
					appShare_Target = "Facebook";
					new new_storyShare_loadPic().execute();
				}
				else{
					share_dialog.dismiss();
					share_whatsappImage.setEnabled(true);
					share_facebookImage.setEnabled(true);
					share_moreImage.setEnabled(true);
					Toast.makeText(getBaseContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
				}
			}
		});
		

		share_moreImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Needs no installed-app check, because this path ends in a system chooser; the
				// dialog closes and the buttons are enabled before the task runs.
				share_dialog.dismiss();
				share_whatsappImage.setEnabled(true);
				share_facebookImage.setEnabled(true);
				share_moreImage.setEnabled(true);
				appShare_Target = "more";
				new new_storyShare_loadPic().execute();
			}
		});
	}
	
	/**
	 * Saves bm to the device's image store off the UI thread, then sends it with shareText to the
	 * target chosen in appShare_Target.
	 */
	public class new_storyShare_loadPic extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			// Stays null if insertImage throws a NullPointerException, and onPostExecute then
			// sends a null stream.
			String pathofBmp = null;

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);

			try {
				// Returns a content URI string for the stored image, or null if the insert fails;
				// that string becomes the result passed to onPostExecute.
				pathofBmp = MediaStore.Images.Media.insertImage(getApplicationContext()
						.getContentResolver(), bm, "Title", null);
			} catch (NullPointerException e1) {
				e1.printStackTrace();
				Log.e("bitmap compress nullpointerexception", e1.toString(), e1);
			}

			return pathofBmp;

		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);

			// Turns a null result into a null Uri, so the intents below still carry an
			// EXTRA_STREAM entry whose value is null.
			Uri bmpUri = s == null ? null : Uri.parse(s);

			// Re-enabled whatever the outcome, so the dialog's targets respond again if it is
			// still showing.
			share_whatsappImage.setEnabled(true);
			share_facebookImage.setEnabled(true);
			share_moreImage.setEnabled(true);
			// Tests the labels that the dialog handlers assigned; any other label, "more"
			// included, falls through to the chooser branch.
			if (appShare_Target == "Whatsapp") {

				// Checks again for the installed package, because it may have been removed while
				// the image was being saved.
				if (Util.isAppInstalled(getBaseContext(), "com.whatsapp")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("image/*");
					intent.setPackage("com.whatsapp");
					intent.putExtra(Intent.EXTRA_TEXT, shareText);
					intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
					startActivity(intent);
					share_dialog.dismiss();
				}
			} else if (appShare_Target == "Facebook") {

				if (Util.isAppInstalled(getBaseContext(), "com.facebook.katana")) {
					
					share_dialog.dismiss();
					// If startActivity throws, for example when no activity accepts the intent,
					// the dialog is closed and a toast asks the user to update the app.
					try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("image/*");
					intent.setPackage("com.facebook.katana");
					intent.putExtra(Intent.EXTRA_TEXT, shareText);
					intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
					startActivity(intent);
					share_dialog.dismiss();}
					catch(Exception e){
						share_dialog.dismiss();
						Toast.makeText(getBaseContext(),
								"Please update the Facebook app on your phone", Toast.LENGTH_LONG).show();
					}
				} else {
					share_dialog.dismiss();
					Toast.makeText(getBaseContext(),
							"Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
				}
			} else {
				share_dialog.dismiss();

				try {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/*");

					// Add data to the intent, the receiving app will decide
					// what to do with it.
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

					// The chooser lets the user pick any app that accepts an image share, and it
					// asks on every share.
					startActivity(Intent.createChooser(shareIntent,
							"Select the App to Share"));

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the resume to the ad object after the activity's own onResume has run.
		startAppAd.onResume();
	}
	
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Shows an ad as the activity is being destroyed.
	        startAppAd.showAd();
	        this.finish();
	    }
	
	@Override
	protected void onPause() {
		super.onPause();

	}


	@Override
	public void onBackPressed() {

		// Lets the ad object handle the back press before the default behaviour closes the
		// activity.
		startAppAd.onBackPressed();
		super.onBackPressed();
	
	}

}
