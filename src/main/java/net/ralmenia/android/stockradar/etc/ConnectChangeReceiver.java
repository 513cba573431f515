package net.ralmenia.android.stockradar.etc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

/**
 * Receives CONNECTIVITY_ACTION while MainActivity is alive and tells the user when the connection
 * is lost.
 */
public class ConnectChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // The broadcast says itself whether no network is left.
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            Toast.makeText(context.getApplicationContext(), "네트워크를 연결 할 수 없습니다.[E400]", Toast.LENGTH_SHORT).show();
        }
    }
}
