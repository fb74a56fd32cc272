/*
 * Shows an authorization web page inside the plugin activity. onCreate wraps a WebView in an
 * AuthView, configures it, installs the client given to setWebViewClient, puts the inherited title
 * bar on top and loads the helper's authorize URL. setWebViewClient and setHelper must run before
 * onCreate, because the client is read there and the helper is dereferenced to get the URL.
 * onDestroy detaches and destroys the WebView before the parent's teardown.
 */
package cn.jiguang.share.weibo.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jiguang.share.android.auth.AuthView;
import cn.jiguang.share.android.ui.JGWebViewClient;

public class WebAuthActivity extends AuthActivity {
    private WebView webView;

    private JGWebViewClient webViewClient;

    private static final String dbDirName;

    static {
        // Decodes the XOR-obfuscated directory name
        char[] arr = "4LkLg&^".toCharArray();
        for (int i = 0; i < arr.length; i++) {
            int eorNumber;
            switch (i % 5) {
                case 0:
                    eorNumber = 67;
                    break;
                case 1:
                    eorNumber = 41;
                    break;
                case 2:
                    eorNumber = 9;
                    break;
                case 3:
                    eorNumber = 58;
                    break;
                default:
                    eorNumber = 14;
                    break;
            }
            arr[i] = (char) (arr[i] ^ eorNumber);
        }
        dbDirName = new String(arr).intern();
    }

    public void setWebViewClient(JGWebViewClient jgWebViewClient) {
        webViewClient = jgWebViewClient;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AuthView authView = new AuthView(activity);
        webView = authView.getWebView();
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);
        // WebView database storage goes under an app-private directory that getDir creates or
        // reuses, named by the decoded string.
        webSettings.setDatabasePath(activity.getDir(dbDirName, Context.MODE_PRIVATE).getPath());
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        // The client gets the hosting activity before it is installed. A null client is still
        // passed to setWebViewClient below.
        if (this.webViewClient != null) {
            this.webViewClient.setActivity(this.activity);
        }

        this.webView.setWebViewClient(this.webViewClient);
        View titleBar = this.createTitleBar();
        // Index 0 makes the title bar the first child, ahead of the WebView.
        authView.addView(titleBar, 0);
        this.activity.setContentView(authView);
        this.webView.loadUrl(this.helper.getAuthorizeUrl());
    }

    @Override
    public void onDestroy() {
        // Any exception here, such as a null webView or parent, is swallowed so the destroy steps
        // below still run.
        try {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
        } catch (Exception e) {
        }

        if (this.webView != null) {
            try {
                this.webView.removeAllViews();
                this.webView.destroy();
            } catch (Exception e) {
            }

            // Cleared so that later code finds no WebView.
            this.webView = null;
        }

        super.onDestroy();
    }
}
