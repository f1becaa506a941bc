/*
 * Shows one of three help pages in a WebView, chosen by the type value in the launching bundle.
 * Type "0" gives the user guide, "1" the invitation code usage page, and any other value the
 * invitation code function page. Each page sets its title and loads the settings URL with its own
 * key and is_json=0. The back key steps back through the web history before leaving the screen.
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

public class UserHelpActivity extends BaseActivity {


    @BindView(R.id.web_protocol)
    WebView mWebProtocol;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        ButterKnife.bind(this);


        mType = getTextFromBundle("type");

        // Any value other than "0" or "1" falls through to the last branch, so an unexpected type
        // still opens the invitation code function page.
        if (mType.equals("0")) {
            new TitleUtils(UserHelpActivity.this, "用户指南");
            WebViewSettings setting = new WebViewSettings(UserHelpActivity.this, mWebProtocol, Url.SETTING + "&key=user_guide&is_json=0");
            setting.initWebView();
        } else if (mType.equals("1")) {
            new TitleUtils(UserHelpActivity.this, "邀请码使用说明");
            WebViewSettings setting = new WebViewSettings(UserHelpActivity.this, mWebProtocol, Url.SETTING + "&key=invitation_code_usage&is_json=0");
            setting.initWebView();
        } else {
            new TitleUtils(UserHelpActivity.this, "邀请码功能说明");
            WebViewSettings setting = new WebViewSettings(UserHelpActivity.this, mWebProtocol, Url.SETTING + "&key=invitation_code_function&is_json=0");
            setting.initWebView();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; at the first page the key goes to
        // the default handling, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebProtocol.canGoBack()) {
            mWebProtocol.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
