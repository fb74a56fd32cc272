/*
 * Handles taps on the title bar's cancel text by reporting cancellation through cancelAuth and
 * then finishing the activity.
 */
package cn.jiguang.share.weibo.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final AuthActivity authActivity;

    CancelClickListener(AuthActivity authActivity) {
        this.authActivity = authActivity;
    }

    @Override
    public void onClick(View view) {
        this.authActivity.cancelAuth();
        this.authActivity.finish();
    }
}
