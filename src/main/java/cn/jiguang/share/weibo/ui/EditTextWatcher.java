/*
 * Watches the share text box. After each edit it updates the activity's remaining-characters
 * counter and copies the text into its share parameters.
 */
package cn.jiguang.share.weibo.ui;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {
    final ShareEditActivity shareActivity;

    EditTextWatcher(ShareEditActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Remaining characters out of the 140 allowed
        this.shareActivity.counterView.setText(String.valueOf(140 - s.length()));
        // Keeps shareParams current so the share button sends the latest text. The counter goes
        // negative past 140: 150 characters shows -10.
        this.shareActivity.shareParams.setText(s.toString());
    }
}
