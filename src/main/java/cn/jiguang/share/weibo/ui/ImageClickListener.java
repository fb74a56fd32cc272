package cn.jiguang.share.weibo.ui;

import android.view.View;

// Tapping the thumbnail takes the image out of the share.
class ImageClickListener implements View.OnClickListener {
    final ShareEditActivity shareActivity;

    ImageClickListener(ShareEditActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        this.shareActivity.withImage = false;
        view.setVisibility(View.GONE);
        this.shareActivity.clearIcon.setVisibility(View.GONE);
    }
}
