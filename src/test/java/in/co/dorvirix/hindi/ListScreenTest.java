/*
 * Checks through Robolectric that the launcher screen's ListView shows all 38 papers in np_title
 * order, each with a title and a logo, both before and after the activity is recreated.
 * assertPapers walks the row adapter and counts papers across the rows. For the papers in LOGOS it
 * also compares the shown bitmap pixel by pixel with the asset that IO.readBitmap loads.
 */
package in.co.dorvirix.hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
	/** The logos of two papers whose names are alike. */
	private static final Map<String, String> LOGOS = Map.of("NavBharat Times", "navbharattimes.png",
			"Dainik Bhaskar", "bhaskar.png");

	@Test
	public void showsEveryPaperInOrderWithItsLogoAlsoAfterRecreate() throws Exception {
		ActivityController<? extends Activity> controller = RunApp.start();
		assertPapers((MainActivity) controller.get());
		controller.recreate();
		assertEquals(38, Travel.IMG_DESCRIPTIONS.size());
		assertPapers((MainActivity) controller.get());
	}

	private static void assertPapers(MainActivity activity) {
		int perRow = activity.getResources().getInteger(R.integer.category_items_per_row);
		ListAdapter rows = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
		// Same ceiling division as the row adapter: with 3 per row, 38 papers give 13 rows.
		assertEquals((38 + perRow - 1) / perRow, rows.getCount());
		int paper = 0;
		for (int r = 0; r < rows.getCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getView(r, null, null);
			// Every row, the last included, has perRow children because short rows are padded with
			// blank views. The inner loop stops at paper 38, so those fillers are never cast or
			// checked.
			assertEquals(perRow, row.getChildCount());
			for (int i = 0; i < perRow && paper < 38; i++, paper++) {
				TextView title = (TextView) row.getChildAt(i).findViewById(R.id.np_title);
				ImageView logo = (ImageView) row.getChildAt(i).findViewById(R.id.np_image);
				assertEquals(activity.np_title[paper], title.getText().toString());
				Bitmap shown = ((BitmapDrawable) logo.getDrawable()).getBitmap();
				assertNotNull(shown);
				if (LOGOS.containsKey(activity.np_title[paper])) {
					Bitmap own = IO.readBitmap(activity.getAssets(), LOGOS.get(activity.np_title[paper]));
					assertTrue(activity.np_title[paper], shown.sameAs(own));
				}
			}
		}
		assertEquals(38, paper);
	}
}
