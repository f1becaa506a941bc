/*
 * Shows a full-screen WebView with no title bar and JavaScript on. It loads the address saved
 * under Constants.Url in the app_config preferences. Back steps through the page's history before
 * leaving the activity.
 */
package cn.raltevo.user.activity.get_rich327776686;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Full-screen page of the Url the remote config gave; back goes back in the page's history. */
public class WebActivity extends Activity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        mWebView.loadUrl(SharedPreferencesUtil.getString(this, Constants.Url, ""));
    }

    @Override
    public void onBackPressed() {
        // Leaves the activity only when the page has no history left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
