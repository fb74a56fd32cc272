package cn.jiguang.share.android.auth;

import android.content.Context;
import android.webkit.WebView;
import android.widget.LinearLayout;

// The authorize page: a title bar goes in at index 0, the web view fills the rest.
public class AuthView extends LinearLayout {
    private final WebView webView;

    public AuthView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public WebView getWebView() {
        return webView;
    }
}
