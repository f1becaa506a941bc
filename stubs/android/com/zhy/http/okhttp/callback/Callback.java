/* Stand-in for okhttputils' Callback (see OkHttpUtils). */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Reads the body on the network thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Download progress, 0..1 of total bytes; on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
