package cn.jiguang.share.weibo;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jiguang.share.android.auth.AuthorizeHelper;

// An authorize helper that can also fetch the user's info (JSON) from Weibo.
public abstract class UserInfoAuthHelper extends AuthorizeHelper {

    protected UserInfoAuthHelper(AbsPlatform platform) {
        super(platform);
    }

    public abstract void requestUserInfo(ResultCallback callback);
}
