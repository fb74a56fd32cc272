package cn.jiguang.share.android.ui;

import android.app.Activity;
import android.webkit.WebViewClient;

// The platform's web view client, told which activity shows its web view.
public class JGWebViewClient extends WebViewClient {
    protected Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
