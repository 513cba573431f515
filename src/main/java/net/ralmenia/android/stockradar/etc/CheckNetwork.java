/*
 * Classifies the active network as an int code: 0 for no network or any other type, 1 for Wi-Fi
 * and 2 for mobile. The network info is read once in the constructor, so check() reports the state
 * at construction time, and a new instance is needed to see later changes.
 */
package net.ralmenia.android.stockradar.etc;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetwork {

    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    private Activity activity;

    public CheckNetwork(Activity activity) {
        connectivityManager = (ConnectivityManager) activity.getSystemService(activity.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        this.activity = activity;
    }

    public int check() {
        int networkType = 0;

        if (networkInfo != null) {

            if (networkInfo.getType() == connectivityManager.TYPE_WIFI) {
                networkType = 1;
            }
            else if (networkInfo.getType() == connectivityManager.TYPE_MOBILE) {
                networkType = 2;
            }
        }

        return networkType;
    }
}
