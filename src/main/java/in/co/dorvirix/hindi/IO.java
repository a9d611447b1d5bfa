package in.co.dorvirix.hindi;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * Collects some I/O utility methods.
 */
public class IO {
	/**
	 * Zero length, so sharing one instance can't leak writes between callers.
	 */
	public static final byte[] EMPTY_BYTES = {};

	public static final Charset UTF_8 = Charset.forName("UTF-8");

	private IO() {
	}

	/**
	 * Closes a closeable without throwing an exception.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				// Close failures are ignored so that cleanup in the finally blocks below never
				// replaces the value already being returned.
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reads the data from an inputstream, and closes the inputstream.
	 * 
	 * @param inputStream
	 *            The inputstream. May be null.
	 * @return the data from the inputstream, or null if the inputstream was
	 *         null.
	 */
	public static byte[] readData(InputStream inputStream) {
		if (inputStream == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buff = new byte[1024];
		int len;
		try {
			// read returns -1 at end of stream and may fill less than the buffer. Only len bytes
			// are copied, e.g. 2500 bytes arrive as 1024, 1024 and 452.
			while ((len = inputStream.read(buff)) != -1) {
				bos.write(buff, 0, len);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			// A read error also gives null, the same as a null stream, and any bytes already read
			// are dropped.
			return null;
		} finally {
			close(inputStream);
		}
	}

	/**
	 * Reads the data from an inputstream, and closes the inputstream.
	 * 
	 * @param inputStream
	 *            The inputstream. May be null.
	 * @return the data from the inputstream, or null if the inputstream was
	 *         null. Builds a string out of the data using UTF-8 as character
	 *         encoding.
	 */
	public static String readString(InputStream inputStream) {
		// Closing this reader in readString(Reader) also closes the wrapped stream.
		return inputStream == null ? null : readString(
				new InputStreamReader(inputStream, UTF_8)
				);
	}

	/**
	 * Reads the data from a reader, and closes the reader.
	 * 
	 * @param reader
	 *            The reader. May be null.
	 * @return the data from the reader, or null if the reader was null.
	 */
	public static String readString(Reader reader) {
		if (reader == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		char[] buff = new char[1024];
		int len;
		try {
			while ((len = reader.read(buff)) != -1) {
				builder.append(buff, 0, len);
			}
			return builder.toString();
		} catch (IOException e) {
			return null;
		} finally {
			close(reader);
		}
	}

	/**
	 * Tries to read a bitmap from a stream of image data, and closes the stream.
	 * Exceptions are swallowed.
	 * 
	 * @param inputStream
	 *            The stream. May be null.
	 * @return A bitmap or null if it did not succeed.
	 * @see IO#readString(InputStream)
	 */
	public static Bitmap readBitmap(InputStream inputStream) {
		if (inputStream != null) {
			try {
				// decodeStream returns null for data it can't decode. Runtime exceptions are
				// swallowed and also give null.
				return BitmapFactory.decodeStream(inputStream);
			} catch (Exception e) {
			} finally {
				close(inputStream);
			}
		}
		return null;
	}

	/**
	 * Reads a bitmap from an asset, if possible. Exceptions are swallowed.
	 *
	 * @param assets The asset manager.
	 * @param resourceName The resource name.
	 * @return A bitmap or null.
	 */
	public static Bitmap readBitmap(AssetManager assets, String resourceName) {
		Bitmap result = null;
		try {
			result = IO.readBitmap(assets.open(resourceName));
		} catch (IOException e) {
			/*
			 * In case the resource name weren't part of the apk.
			 */
		}
		return result;
	}
}
