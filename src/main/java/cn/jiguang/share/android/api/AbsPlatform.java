package cn.jiguang.share.android.api;

import android.content.Context;

// A share platform (Weibo, WeChat, ...) and what it keeps of its user.
public abstract class AbsPlatform {
    private final PlatformDb db;

    protected AbsPlatform(Context context, String name) {
        this.db = new PlatformDb(context, name);
    }

    public PlatformDb getDb() {
        return db;
    }
}
