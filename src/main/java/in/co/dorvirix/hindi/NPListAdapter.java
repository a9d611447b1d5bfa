/*
 * Supplies one view per entry of the static Travel.IMG_DESCRIPTIONS list, each showing a newspaper
 * title and a logo bitmap loaded from the app assets. Tapping an item opens FlipWebViewActivity
 * with that entry's URL in the "request_url" extra when Util reports a connected network, and
 * otherwise shows a no-internet toast. The list must be filled before the adapter is queried,
 * since getCount returns its size.
 */
package in.co.dorvirix.hindi;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class NPListAdapter extends BaseAdapter
{
    /**
     * Static, and replaced by every constructor call; its context is also used to start activities
     * and read assets, so every instance uses the context of the most recently constructed
     * adapter.
     */
    public static LayoutInflater inflater =null;
    View layout;
    Util util;

    public NPListAdapter(Context context) {
        inflater =  LayoutInflater.from(context);
        util = new Util(context);
    }

    public int getCount() {
            return Travel.IMG_DESCRIPTIONS.size();
    }

    public Object getItem(int position) {
        // Returns the position itself rather than the Data entry, so callers must index
        // Travel.IMG_DESCRIPTIONS themselves.
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView is reused, and a new view is inflated only when none is given;
        // the title, logo and listener are reset on every call, so a reused view shows its new
        // position.
        layout = convertView;
        if (convertView == null)
            layout = inflater.inflate(R.layout.np_list_item, null);
        ///////////////////////Get the data pointer for this position
        final Travel.Data data = Travel.IMG_DESCRIPTIONS.get(position % Travel.IMG_DESCRIPTIONS.size());
        
        final LinearLayout np_list_item_tab = (LinearLayout) UI.findViewById(layout, R.id.np_list_item);
        // Each bind sets a new listener, replacing the one from any earlier use of this view, so a
        // tap always opens the URL captured in data for this position.
        np_list_item_tab.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(util.isNetworkAvailable()) {
                    Intent i = new Intent(inflater.getContext(), FlipWebViewActivity.class);                    
                    i.putExtra("request_url", data.np_url);        
                    inflater.getContext().startActivity(i);
                }
                else {   // no internet connection available 
                    Toast.makeText(inflater.getContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });        
        ///////////////////////setting category title
        TextView np_title = (TextView) UI.findViewById(layout, R.id.np_title);
        np_title.setText(data.np_title);
        ///////////////////////newspaper logo 
        ImageView logo_image = (ImageView) UI.findViewById(layout, R.id.np_image);
        // Assets are read through the inflater's context, and the logo is loaded again on every
        // bind.
        AssetManager imgAsset = inflater.getContext().getAssets();
        logo_image.setImageBitmap(IO.readBitmap(imgAsset, data.np_imgname));        
        return layout;
    }

    public long getItemId(int position) {
        // The position doubles as a stable ID because entries are only added to the list in order.
        return position;
    }


}
