/*
 * Boots the app the way a launcher would; the other tests reuse start() for this. run() is a
 * demonstration rather than a check: it asserts nothing and renders at a fixed 360x640 dp size
 * with native graphics, so the screenshot shows real pixels.
 */
package in.co.dorvirix.hindi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app in Robolectric, its host here, as a phone's launcher would:
 * prints the papers row by row and writes a screenshot to target/.
 * Run it with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class RunApp {

	@Test
	public void run() throws Exception {
		Activity activity = start().get();
		ListAdapter rows = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
		for (int r = 0; r < rows.getCount(); r++) {
			StringBuilder line = new StringBuilder();
			View row = rows.getView(r, null, null);
			// getTouchables returns only clickable items, and the blank filler views are not
			// clickable, so a short last row prints just its papers.
			for (View title : row.getTouchables()) {
				// each item is clickable; its title is below it
				TextView text = (TextView) title.findViewById(R.id.np_title);
				line.append(line.length() == 0 ? "" : ", ").append(text.getText());
			}
			System.out.println(line);
		}
		View window = activity.getWindow().getDecorView();
		// The decor view must already have a non-zero laid-out size, which setup() and the fixed
		// qualifiers provide; createBitmap throws on a zero width or height.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screenshot.png");
	}

	/**
	 * Starts the activity that the manifest names as launcher.
	 */
	static ActivityController<? extends Activity> start() throws Exception {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(name);
		// Loading the class named by the manifest's launch intent means no test hard-codes the
		// launcher activity. If the manifest declares no launcher, launch is null and this throws.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, launch).setup();
	}
}
