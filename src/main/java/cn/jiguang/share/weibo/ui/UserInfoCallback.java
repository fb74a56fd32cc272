package cn.jiguang.share.weibo.ui;

import android.text.TextUtils;

import cn.jiguang.share.android.helper.HashHelper;
import cn.jiguang.share.weibo.ResultCallback;

import java.util.HashMap;

class UserInfoCallback implements ResultCallback {
    final ShareEditActivity shareActivity;
    private static final String userNameKey;

    static {
        // Decodes the XOR-obfuscated key
        char[] arr = "R5*LMO\u00096HED".toCharArray();
        for (int i = 0; i < arr.length; i++) {
            int eorNumber;
            switch (i % 5) {
                case 0:
                    eorNumber = 33;
                    break;
                case 1:
                    eorNumber = 86;
                    break;
                case 2:
                    eorNumber = 88;
                    break;
                case 3:
                    eorNumber = 41;
                    break;
                default:
                    eorNumber = 40;
                    break;
            }
            arr[i] = (char) (arr[i] ^ eorNumber);
        }
        userNameKey = new String(arr).intern();
    }

    UserInfoCallback(ShareEditActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onResult(String data) {
        if (!TextUtils.isEmpty(data)) {
            HashMap map = new HashHelper().fromJson(data);
            if (map != null && map.size() > 0) {
                this.shareActivity.name = (String) map.get(UserInfoCallback.userNameKey);
                if (!TextUtils.isEmpty(this.shareActivity.name)) {
                    this.shareActivity.platform.getDb().putUserName(this.shareActivity.name);
                    this.shareActivity.platform.getDb().commit();
                    this.shareActivity.activity.runOnUiThread(new NameUpdateTask(this));
                }
            }
        }
    }
}
