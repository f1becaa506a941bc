/*
 * Shows a web page inside a WebView. onCreate binds the view and sets the title, then initWeb
 * reads "url" and "type" from the launching bundle, configures the WebView and starts loading.
 * Type "1", which is also the default when the type is empty, loads a server page by key; type "2"
 * loads the url directly; any other value loads nothing. A progress dialog opened before loading
 * is closed when a page finishes, or by a background thread after ten seconds. Back presses step
 * through the WebView history before the activity finishes.
 */
package cn.raltevo.user.activity;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.TitleUtils;

/*@推广链接*/

public class ExtensionUrlActivity extends BaseActivity {

    private String mType = "1";
    private String mUrl;

    @BindView(R.id.web)
    WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_url);
        ButterKnife.bind(this);
        new TitleUtils(this, "查看链接");
        initWeb();
    }

    private void initWeb() {
        mUrl = getTextFromBundle("url");
        mType = getTextFromBundle("type");
        //1表示按key加载服务器页面 2表示直接加载网址
        if (StringUtils.isEmpty(mType)) {
            mType = "1";
        }
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Setting a WebViewClient keeps navigation inside this WebView and gives a hook to close
        // the progress dialog once a page has loaded.
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeProgress();
            }
        });
        showProgress("加载网页中...");
        //打开网址时不调用系统浏览器， 而要在WebView中显示
        if (mType.equals("1")) {
            // With type "1", mUrl holds a key that is appended as-is, e.g. key "abc" gives
            // URL_ROOT_WEB + "/wx/public/web-page?key=abc".
            mWeb.loadUrl(Url.URL_ROOT_WEB + "/wx/public/web-page?key=" + mUrl);
        } else if (mType.equals("2")) {
            mWeb.loadUrl(mUrl);
        }
        //最多10秒后关闭加载框
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                    closeProgress();
                } catch (InterruptedException e) {
                }
            }
        }).start();
    }

    //点击返回 上一页面而不是退出浏览器
    @Override
    public void onBackPressed() {
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            finish();
        }
    }
}
