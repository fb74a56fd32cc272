/*
 * Receives one string result, such as the user info JSON from requestUserInfo.
 */
package cn.jiguang.share.weibo;

public interface ResultCallback {
    void onResult(String data);
}
