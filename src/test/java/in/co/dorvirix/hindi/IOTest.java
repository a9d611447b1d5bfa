/*
 * Robolectric tests of IO's reading helpers: complete reads of bytes and text longer than one
 * buffer, null in giving null out, a failing read giving null and closing its stream, and a
 * missing asset giving a null bitmap.
 */
package in.co.dorvirix.hindi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IOTest {
	/** Longer than IO's 1024 buffer, with characters of several UTF-8 bytes. */
	private static final String TEXT = "हिन्दी समाचार ".repeat(200);

	@Test
	public void readsAllDataAndNullForNull() {
		byte[] data = TEXT.getBytes(IO.UTF_8);
		assertArrayEquals(data, IO.readData(new ByteArrayInputStream(data)));
		// Comparing decoded strings, not just bytes, checks that characters whose UTF-8 bytes
		// straddle a buffer boundary come back whole.
		assertEquals(TEXT, IO.readString(new ByteArrayInputStream(data)));
		assertEquals(TEXT, IO.readString(new StringReader(TEXT)));
		assertNull(IO.readData(null));
		assertNull(IO.readString((InputStream) null));
		assertNull(IO.readString((Reader) null));
	}

	@Test
	public void readErrorGivesNullAndCloses() {
		// A one-element array lets the anonymous stream record from inside close() that it was
		// closed.
		final boolean[] closed = { false };
		InputStream failing = new InputStream() {
			public int read() throws IOException {
				throw new IOException("read error");
			}

			public void close() {
				closed[0] = true;
			}
		};
		assertNull(IO.readData(failing));
		assertTrue(closed[0]);
	}

	@Test
	public void missingAssetGivesNullBitmap() {
		assertNull(IO.readBitmap(RuntimeEnvironment.getApplication().getAssets(), "missing.png"));
	}
}
