/*
 * Holds static view helpers; findViewById only delegates to the view's own lookup, and the private
 * constructor keeps the class from being instantiated.
 */
package in.co.dorvirix.hindi;

import android.view.View;

/**
 * Collects some view utility methods.
 */
public class UI {

	private UI() {
	}

	/**
	 * Finds a view by its id.
	 * 
	 * @param view
	 *            The view to search from.
	 * @param id
	 *            The id to look for.
	 * @return the view with that id at or below the given view, or null if
	 *         there is none.
	 */
	public static View findViewById(View view, int id) {
		return view.findViewById(id);
	}
}
