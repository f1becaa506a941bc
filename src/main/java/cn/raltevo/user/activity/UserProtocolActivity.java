/*
 * Shows the user agreement in a WebView: onCreate builds the layout, binds the view, sets the
 * title and passes the WebView with the agreement URL to WebViewSettings. The back key then walks
 * the page history before leaving the screen.
 */
package cn.raltevo.user.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.utils.TitleUtils;
import cn.raltevo.user.utils.WebViewSettings;

public class UserProtocolActivity extends BaseActivity {

    @BindView(R.id.web_protocol)
    WebView mWebProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        ButterKnife.bind(this);
        new TitleUtils(this,"使用协议");

        WebViewSettings webViewSettings = new WebViewSettings(this, mWebProtocol, Url.SETTING + "&key=user_registration_agreement&is_json=0");
        webViewSettings.initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back steps through WebView history while there is any, and returning true consumes the
        // key; once history runs out, or for any other key, the base handling decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebProtocol.canGoBack()) {
            mWebProtocol.goBack();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
