package cn.jiguang.share.weibo.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.auth.AuthorizeHelper;
import cn.jiguang.share.android.ui.PluginActivity;
import cn.jiguang.share.android.utils.AndroidUtils;

public class AuthActivity extends PluginActivity {
    private boolean authFinished;
    protected AuthorizeHelper helper;
    protected String titleText;
    protected TextView titleView;
    protected TextView cancelButton;

    private static final String[] labels;

    static {
        // Decodes the XOR-obfuscated string table
        String[] encoded = {"\u00060S)I\u00160", "\u53f3\u6d8b", "\u0006@#,L\u00153", "\u0006E&-<\u00153"};
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] arr = encoded[index].toCharArray();
            for (int i = 0; i < arr.length; i++) {
                int eorNumber;
                switch (i % 5) {
                    case 0:
                        eorNumber = 37;
                        break;
                    case 1:
                        eorNumber = 3;
                        break;
                    case 2:
                        eorNumber = 96;
                        break;
                    case 3:
                        eorNumber = 26;
                        break;
                    default:
                        eorNumber = 122;
                        break;
                }
                arr[i] = (char) (arr[i] ^ eorNumber);
            }
            strings[index] = new String(arr).intern();
        }
        labels = strings;
    }

    void cancelAuth() {
        if (this.authFinished) {
            return;
        }
        if (helper != null) {
            helper.onAuthCancle();
        }
    }

    protected View createTitleBar() {
        RelativeLayout bar = new RelativeLayout(getContext());
        bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                AndroidUtils.dp2px(getContext(), 45)));
        bar.setBackgroundColor(Color.WHITE);
        cancelButton = new TextView(getContext());
        cancelButton.setClickable(true);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        cancelButton.setTextColor(AndroidUtils.createColorStateList(
                Color.parseColor(labels[3]),
                Color.parseColor(labels[2])));
        cancelButton.setText(labels[1]);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_LEFT);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        p.leftMargin = AndroidUtils.dp2px(getContext(), 10);
        p.rightMargin = AndroidUtils.dp2px(getContext(), 10);
        cancelButton.setLayoutParams(p);
        bar.addView(cancelButton);
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor(labels[0]));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxWidth(AndroidUtils.dp2px(getContext(), 160));
        p = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(p);
        bar.addView(titleView);
        titleView.setText(titleText);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        return bar;
    }

    public void setHelper(AuthorizeHelper helper) {
        this.helper = helper;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        cancelAuth();
    }
}
