/*
 * Receives broadcasts for this receiver and only writes an error-level log entry on each one.
 */
package cn.raltevo.user.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class YuntxNotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("接收", "接收到");

    }
}
