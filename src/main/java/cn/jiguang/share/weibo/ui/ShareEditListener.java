package cn.jiguang.share.weibo.ui;

import cn.jiguang.share.android.api.ShareParams;

// Takes the share parameters as the user edited them.
public interface ShareEditListener {
    void onShare(ShareParams shareParams);
}
