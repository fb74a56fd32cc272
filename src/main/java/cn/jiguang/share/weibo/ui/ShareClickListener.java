/*
 * Handles the share button: it hands the edited parameters to the activity's listener, if there is
 * one, then always closes the activity.
 */
package cn.jiguang.share.weibo.ui;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ShareEditActivity shareActivity;

    ShareClickListener(ShareEditActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        // Clearing both path and bitmap drops the image in either form once the thumbnail has been
        // tapped away.
        if (!this.shareActivity.withImage) {
            this.shareActivity.shareParams.setImagePath(null);
            this.shareActivity.shareParams.setImageData(null);
        }
        if (this.shareActivity.listener != null) {
            this.shareActivity.listener.onShare(this.shareActivity.shareParams);
        }
        this.shareActivity.finish();
    }
}
