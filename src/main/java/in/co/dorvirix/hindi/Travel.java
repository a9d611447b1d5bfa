/*
 * Holds the newspaper catalogue as a static, mutable list of immutable Data entries (title, asset
 * image name, URL), filled by MainActivity and read by position in NPListAdapter.
 */
package in.co.dorvirix.hindi;

import java.util.ArrayList;
import java.util.List;

public class Travel {

    //MEMBER VARS==============================================================
    public static List<Data> IMG_DESCRIPTIONS = new ArrayList<Data>();

    //DATA CLASS===============================================================
    public static final class Data {
        public final String np_title;
        public final String np_imgname;
        public final String np_url;
        public Data(String np_title, String np_imgname, String np_url) {
            this.np_title = np_title;
            this.np_imgname = np_imgname;
            this.np_url = np_url;
        }
    }
}
