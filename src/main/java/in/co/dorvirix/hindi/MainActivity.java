/*
 * Shows a list of Hindi newspapers and lets the user share a snapshot of that list as an image.
 * onCreate fills the static Travel.IMG_DESCRIPTIONS list from three parallel arrays, then wraps an
 * NPListAdapter in a MultiItemRowListAdapter so several items share a row. The share icon copies
 * the list container into the field bm and opens the dialog built by new_appShare_Screen. Each
 * target tap in that dialog records appShare_Target and runs new_storyShare_loadPic, which stores
 * bm in the media store and sends the resulting URI to the chosen app. bm, shareText,
 * appShare_Target and the dialog views are fields shared by these steps, so bm must be captured
 * before the task runs.
 */
package in.co.dorvirix.hindi;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ListActivity;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;

public class MainActivity extends ListActivity {
	private NPListAdapter npListAdapter;
	private StartAppAd startAppAd = new StartAppAd(this);	
	/**
	 * np_title, np_imgname and np_url are parallel arrays of 38 entries each, where index i of all
	 * three describes one newspaper. Entries must be added or removed at the same index in every
	 * array, because add_np_data indexes the other two by np_title.length and a shorter array
	 * would throw ArrayIndexOutOfBoundsException.
	 */
	String [] np_title = {"Jagran","NavBharat Times","Amar Ujala","Hindustan","Nai Dunia","Punjab Kesari","Rajasthan Patrika","Prabhat Khabar","Patrika","Hindi Milap","Deshbandhu","Rastriya Sahara","Haribhoomi","Ranchi Express","Jansatta","Lokmat Samachar","Lok Tej","Prabhasakshi","Vir Arjun","Uttam Hindu","Deshdoot","Business Standard","Moltol","Sandhya Prakash","Sandhya Pravakta","Vidhankesari","Navajyoti","Tribune","Divya Himachal","Daily News","Sanjeevni Today","Nava Bharat","Dainik Bhaskar","Economic Times (Hindi)","Pratahkal","Khas Khabar","Tehelka Hindi","Dekho Bhopal"};
	String [] np_imgname = {"jagran.png","navbharattimes.png","amarujala.png","livehindustan.png","naidunia.png","punjabkesari.png","rajasthanpatrika.png","prabhatkhabar.png","patrika.png","milap.png","deshbandhu.png","rashtriyasahara.png","haribhoomi.png","ranchiexpress.png","jansatta.png","lokmat-samachar.png","loktej.png","prabhasakshi.png","virarjun.png","uttamhindu.png","deshdoot.png","business-standard.png","moltol.png","dainiksandhyaprakash.png","sandhyapravakta.png","vidhankesari.png","dainiknavajyoti.png","dainiktribuneonline.png","divyahimachal.png","dailynews360.png","sanjeevnitoday.png","navabharat.png", "bhaskar.png", "hindieconomictimes.png","pratahkal.png","khaskhabar.png","tehelkahindi.png","dekhobhopal.png"};
	String [] np_url = {"http://jagran.com", "http://navbharattimes.indiatimes.com", "http://amarujala.com", "http://livehindustan.com", "http://naiduniaepaper.jagran.com", "http://punjabkesari.in" , "http://rajasthanpatrika.patrika.com", "http://prabhatkhabar.com", "http://patrika.com", "http://webmilap.com", "http://deshbandhu.co.in", "http://rashtriyasahara.com", "http://haribhoomi.com", "http://ranchiexpress.com", "http://jansatta.com", "http://epaper.lokmat.com/samachar", "http://loktej.com", "http://prabhasakshi.com", "http://virarjun.com", "http://uttamhindu.com", "http://deshdoot.com", "http://hindi.business-standard.com", "http://moltol.in/hindi", "http://dainiksandhyaprakash.com", "http://sandhyapravakta.com", "http://vidhankesari.com", "http://dainiknavajyoti.com", "http://dainiktribuneonline.com", "http://divyahimachal.com", "http://dailynews360.com", "http://sanjeevnitoday.com", "http://navabharat.com", "http://bhaskar.com", "http://hindi.economictimes.indiatimes.com", "http://pratahkal.com", "http://khaskhabar.com", "http://tehelkahindi.com" ,"http://dekhobhopal.com"};

	/**
	 * Holds "Whatsapp", "Facebook" or "more", set by the dialog taps and read in onPostExecute to
	 * pick the send path; any other value falls through to the chooser branch.
	 */
	String appShare_Target;
	Dialog share_dialog;
	ImageView share_whatsappImage,share_facebookImage, share_moreImage, share_closeImage;
	TextView share_whatsappText,share_facebookText, share_moreText, share_windowText;
	
	String shareText = null;
	View shareView = null;
	/**
	 * Copy of the list container taken on each share tap; doInBackground reads it on a worker
	 * thread, so it has to be set before the task is executed.
	 */
	Bitmap bm = null;
	Typeface new_custom_font;
	View layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		setContentView(R.layout.np_list_activity);
		// The activity theme must provide an action bar, since getActionBar() returns null
		// otherwise and the next line would throw.
		ActionBar actionBar = getActionBar();
		actionBar.setCustomView(R.layout.actionbar_view);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		// Declared final so the anonymous share listener below can capture it.
		final  LinearLayout list_layout = (LinearLayout) findViewById(R.id.np_list_item_container);
		//start of code block for sharing a layout as a pic
		ImageView share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				shareText = "-For more Hindi news download Hindi news App https://play.google.com/store/apps/details?id=in.co.dorvirix.hindi";
				if (shareView != null)
					shareView = null;
				shareView = list_layout;
				shareView.invalidate();
				// The drawing cache is switched on only long enough for createBitmap to read it,
				// then switched off again.
				shareView.setDrawingCacheEnabled(true);

				if (bm != null){
					bm.isRecycled();
					bm = null;
				}

				// getDrawingCache can return null, for example when the view has not been laid out
				// yet, and createBitmap would then throw.
				bm = Bitmap.createBitmap(shareView.getDrawingCache());
				shareView.setDrawingCacheEnabled(false);

				// The view argument is null here, so only the list item children get re-enabled in the
				// dialog setup.
				new_appShare_Screen(shareText, null);                
			}

		});
		//end of code block for sharing a layout as a pic
		add_np_data();
		// Built after add_np_data because getCount reads the size of the static list that
		// add_np_data fills.
		npListAdapter = new NPListAdapter(this);

		int spacing = (int) getResources().getDimension(R.dimen.spacing);
		// Spacing and items per row come from resources, so the row layout can differ between
		// device configurations.
		int itemsPerRow = getResources().getInteger(R.integer.category_items_per_row);
		MultiItemRowListAdapter wrapperAdapter = new MultiItemRowListAdapter(this, npListAdapter, itemsPerRow, spacing);
		setListAdapter(wrapperAdapter);
	}
	/**
	 * Clears first because the list is static and outlives the activity: without the clear, a
	 * second onCreate (for example after a rotation) would append another 38 entries, giving 76.
	 */
	private void add_np_data() {
		Travel.IMG_DESCRIPTIONS.clear();

		for (int ik = 0; ik < np_title.length; ik++) {
			Travel.IMG_DESCRIPTIONS.add(new Travel.Data(np_title[ik],np_imgname[ik],np_url[ik]));
		}
	}	
	/**
	 * Builds and shows the share dialog. A tap stores the target in appShare_Target and starts
	 * new_storyShare_loadPic, which saves bm and then sends it to the chosen app.
	 */
	public void new_appShare_Screen(final String shareText, final View shareView) {	
		share_dialog = new Dialog(MainActivity.this);
		// requestWindowFeature must be called before setContentView on the dialog, or Android
		// throws.
		share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		WindowManager.LayoutParams wmlp = share_dialog.getWindow().getAttributes();

		wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		share_dialog.getWindow().setAttributes(wmlp);

		share_dialog.setCanceledOnTouchOutside(true);
		share_dialog.setContentView(R.layout.new_share_dialog);
		share_dialog.setCancelable(true);
		share_dialog.show();

		if(shareView != null)	
			shareView.setEnabled(true);		

		// Activity.findViewById returns a single view, so only the first view with this id in the
		// hierarchy has its children re-enabled; a null result would make getChildCount throw.
		LinearLayout list_item = (LinearLayout) findViewById(R.id.np_list_item);		
		for(int count=0; count < list_item.getChildCount(); count++)
			list_item.getChildAt(count).setEnabled(true);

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

		share_closeImage.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View v) {
				share_dialog.dismiss();
			}
		});

		share_whatsappImage.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {

				// All three targets are disabled so repeated taps cannot start a second task while
				// one is running; onPostExecute, or the not-installed branch, enables them again.
				share_whatsappImage.setEnabled(false);	
				share_facebookImage.setEnabled(false);	
				share_moreImage.setEnabled(false);				
				// The package is checked before any work, so a missing app costs only a toast and
				// no media store write.
				if(Util.isAppInstalled(getBaseContext(), "com.whatsapp")) {
					appShare_Target = "Whatsapp";
					new_storyShare_loadPic task = new new_storyShare_loadPic();
					task.execute();
				}
				else{					
					share_dialog.dismiss();

					share_whatsappImage.setEnabled(true);	
					share_facebookImage.setEnabled(true);	
					share_moreImage.setEnabled(true);		

					Toast.makeText(getBaseContext(),"Whatsapp is not currently installed on your phone",Toast.LENGTH_LONG).show();
				}
			}
		});		

		share_facebookImage.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {

				share_whatsappImage.setEnabled(false);	
				share_facebookImage.setEnabled(false);	
				share_moreImage.setEnabled(false);		

				// Same flow as the first target, with com.facebook.katana as the package that must
				// be present.
				if(Util.isAppInstalled(getBaseContext(), "com.facebook.katana")) {	

					appShare_Target = "Facebook";
					new_storyShare_loadPic task = new new_storyShare_loadPic();
					task.execute();
				}
				else{
					share_dialog.dismiss();

					share_whatsappImage.setEnabled(true);	
					share_facebookImage.setEnabled(true);	
					share_moreImage.setEnabled(true);		

					Toast.makeText(getBaseContext(),"Facebook is not currently installed on your phone",Toast.LENGTH_LONG).show();
				}
			}
		});

		share_moreImage.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {

				// No install check is needed here because the chooser lists whatever apps handle
				// the send, so the dialog closes at once and the task runs.
				share_dialog.dismiss();

				share_whatsappImage.setEnabled(true);	
				share_facebookImage.setEnabled(true);	
				share_moreImage.setEnabled(true);	

				appShare_Target = "more";
				new_storyShare_loadPic task = new new_storyShare_loadPic();
				task.execute();
			}
		});
	}
	/**
	 * Writes bm to the media store on a background thread and returns the new image's content URI
	 * string, or null. onPostExecute then runs on the UI thread, re-enables the targets and
	 * launches the send intent matching appShare_Target.
	 */
	public class new_storyShare_loadPic extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();

			bm.compress(Bitmap.CompressFormat.JPEG, 100 , bos);

			try {
				// insertImage saves the bitmap under the title "Title" with no description and
				// returns the URI of the new row as a string, or null if the insert fails.
				return MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bm, "Title", null);		
			} catch (NullPointerException e) {
				e.printStackTrace();
				Log.e("bitmap compress nullpointerexception", e.toString(), e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result leaves path null, so the intents below then carry a null EXTRA_STREAM.
			Uri path = result == null ? null : Uri.parse(result);

			share_whatsappImage.setEnabled(true);	
			share_facebookImage.setEnabled(true);	
			share_moreImage.setEnabled(true);
			if(appShare_Target == "Whatsapp") {

				// The install check is repeated because the package state may have changed between
				// the tap and the end of the background work.
				if(Util.isAppInstalled(getBaseContext(), "com.whatsapp")) {	

					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("image/*");
					sendIntent.setPackage("com.whatsapp");
					sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					sendIntent.putExtra(Intent.EXTRA_STREAM, path);				
					startActivity(sendIntent);
					share_dialog.dismiss();
				}
			}
			else if(appShare_Target == "Facebook") {					
				
				if(Util.isAppInstalled(getBaseContext(), "com.facebook.katana")) {	
					share_dialog.dismiss();
					// Failures from startActivity, such as no activity accepting the targeted
					// intent, land in the catch and are reported as a prompt to update the app.
					try {						
						Intent shareIntent = new Intent();
						shareIntent.setAction(Intent.ACTION_SEND);
						shareIntent.setType("image/*");
						shareIntent.setPackage("com.facebook.katana");
						shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);	
						shareIntent.putExtra(Intent.EXTRA_STREAM, path);				
						startActivity(shareIntent);	
						share_dialog.dismiss();
					}
					catch(Exception e){
						
						share_dialog.dismiss();
						Toast.makeText(getBaseContext(),"Please update the Facebook app on your phone",Toast.LENGTH_LONG).show();
					}
				}
				else{
					
					share_dialog.dismiss();
					Toast.makeText(getBaseContext(),"Facebook is not currently installed on your phone",Toast.LENGTH_LONG).show();
				}
			}
			else {				

				share_dialog.dismiss();
				try {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/*");
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);	
					shareIntent.putExtra(Intent.EXTRA_STREAM, path);				
					startActivity(Intent.createChooser(shareIntent,"Select the App to Share"));
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Both lifecycle overrides only call the superclass, which Android requires of any override of
	 * these methods.
	 */
	protected void onResume() {
		super.onResume();

	}
	protected void onPause() {
		super.onPause();

	}
	
}
