package cn.jiguang.share.android.auth;

import cn.jiguang.share.android.api.AbsPlatform;

// What a platform hands its authorize screens: where to authorize and what to do on cancel.
public abstract class AuthorizeHelper {
    protected final AbsPlatform platform;

    protected AuthorizeHelper(AbsPlatform platform) {
        this.platform = platform;
    }

    public AbsPlatform getPlatform() {
        return platform;
    }

    public abstract String getAuthorizeUrl();

    public abstract void onAuthCancle();
}
