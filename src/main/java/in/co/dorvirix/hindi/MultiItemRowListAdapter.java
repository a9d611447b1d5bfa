/*
 * Groups the items of a wrapped ListAdapter into rows for a ListView. getCount reports how many
 * rows are needed. getView builds each row anew as a horizontal LinearLayout filled with the
 * wrapped adapter's views, so item i of row r is wrapped item r*itemsPerRow+i. getItem and
 * getItemId give back the row index, not a wrapped item.
 */
package in.co.dorvirix.hindi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Wraps a list adapter so that each list row shows several of its items side
 * by side, as a grid.
 */
public class MultiItemRowListAdapter extends BaseAdapter {
	private final Context context;
	private final ListAdapter adapter;
	private final int itemsPerRow;
	private final int spacing;

	/**
	 * @param context
	 *            The context the rows are built in.
	 * @param adapter
	 *            The adapter whose items are shown.
	 * @param itemsPerRow
	 *            How many consecutive items one row shows.
	 * @param spacing
	 *            The space in pixels around the items.
	 */
	public MultiItemRowListAdapter(Context context, ListAdapter adapter, int itemsPerRow, int spacing) {
		this.context = context;
		this.adapter = adapter;
		this.itemsPerRow = itemsPerRow;
		this.spacing = spacing;
	}

	/**
	 * The number of rows: the last one holds what is left.
	 */
	public int getCount() {
		// Ceiling division: 38 items at 3 per row give (38+2)/3 = 13 rows, the last holding 2;
		// zero items give zero rows. itemsPerRow must be positive or this divides by zero.
		return (adapter.getCount() + itemsPerRow - 1) / itemsPerRow;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds the row at the given position out of the wrapped adapter's views.
	 * Each item gets an equal share of the width; a short last row is filled
	 * up with empty views, so that its items are as wide as the others.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(spacing, spacing, spacing, 0);
		for (int i = 0; i < itemsPerRow; i++) {
			int item = position * itemsPerRow + i;
			// Passing null gives the wrapped adapter no view to reuse. Positions past its count
			// get a blank View that only takes up the width.
			View view = item < adapter.getCount() ? adapter.getView(item, null, row) : new View(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 1);
			// Only the gaps between items get a margin, because the row's padding already supplies
			// the outer edges. There is no bottom padding, so the next row's top padding spaces
			// the rows apart.
			params.leftMargin = i == 0 ? 0 : spacing;
			row.addView(view, params);
		}
		return row;
	}
}
