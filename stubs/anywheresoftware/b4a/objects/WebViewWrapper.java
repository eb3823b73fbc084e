// Stand-in for the B4A runtime's WebView, written from its callers: pages load inside the view.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
	@Override
	protected void innerInitialize(BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		getObject().setWebViewClient(new WebViewClient());
		getObject().getSettings().setJavaScriptEnabled(true);
	}

	public void LoadUrl(String url) {
		getObject().loadUrl(url);
	}
}
