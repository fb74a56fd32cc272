/*
 * Copies the activity's name, reached through the user-info callback, into its name view. The view
 * must be updated on the UI thread.
 */
package cn.jiguang.share.weibo.ui;

class NameUpdateTask implements Runnable {
    final UserInfoCallback userInfoCallback;

    NameUpdateTask(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void run() {
        this.userInfoCallback.shareActivity.nameView.setText(this.userInfoCallback.shareActivity.name);
    }
}
