/*
 * Sets up a WebView with an initial zoom chosen from the display width and enables JavaScript. A
 * plain WebViewClient keeps navigation inside the view before the content loads. initWebView
 * treats the stored string as an address, while initWebViewP treats it as HTML markup and uses a
 * larger zoom percentage in each width band.
 */
package cn.raltevo.user.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewSettings {

	private Activity activity;
	private WebView webView;
	private String url;

	public WebViewSettings(Activity activity, WebView webView, String url) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		// Width is the display width in pixels and the bands are tested from the top, so 720 falls
		// into the first band, 600 into the second and 400 into the fourth; the first two bands
		// both give 220.
		int width = wm.getDefaultDisplay().getWidth(); //根据不同屏幕使用不同的缩放比例
		if(width > 650){//xhdpi
			webView.setInitialScale(220);
		}else if(width > 520){//hdpi1080*1920
			webView.setInitialScale(220);
		}else if(width > 450){//hdpi
			webView.setInitialScale(180);
		}else if(width > 300){//mdpi
			webView.setInitialScale(160);
		}else{
			webView.setInitialScale(150);
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebViewP() {
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth(); //根据不同屏幕使用不同的缩放比例
		if (width > 650) {//xhdpi
			webView.setInitialScale(300);
		} else if (width > 520) {//hdpi
			webView.setInitialScale(270);
		} else if (width > 450) {//hdpi
			webView.setInitialScale(240);
		} else if (width > 300) {//mdpi
			webView.setInitialScale(210);
		} else {
			webView.setInitialScale(180);
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// Here url holds the HTML text itself, which is loaded as text/html in utf-8.
		webView.loadDataWithBaseURL("", url, "text/html", "utf-8", null);
	}

}
