/*
 * Wraps two system queries: isNetworkAvailable uses the Context stored at construction, while the
 * static isAppInstalled takes its Context as an argument.
 */
package in.co.dorvirix.hindi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {
    Context context;

    public Util(Context context) {
        this.context = context;
    }
    public boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which leaves the
        // result false.
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            isNetworkAvailable = true;
        }
        return isNetworkAvailable;
    }
    public static boolean isAppInstalled(Context ctx, String pkgName) {

        try {
            // An unknown package throws NameNotFoundException, which is turned into false; flags 0
            // request no extra application data.
            ctx.getPackageManager().getApplicationInfo(pkgName, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
