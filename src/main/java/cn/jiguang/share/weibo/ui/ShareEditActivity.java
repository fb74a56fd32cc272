package cn.jiguang.share.weibo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.utils.AndroidUtils;
import cn.jiguang.share.android.utils.BitmapUtil;
import cn.jiguang.share.android.utils.ResourcesManager;
import cn.jiguang.share.weibo.UserInfoAuthHelper;

import java.io.File;

public class ShareEditActivity extends AuthActivity {
    private static final String[] labels;

    static {
        // Decodes the XOR-obfuscated string table
        String[] encoded = {"%'KG>6R", "%$=IJ6R", "l\u000b\u001c\u0004\u0019h\u0005$\u0012\u0014c\u0003\u0009_\u0008h\u0005", "%&C5@BZ", "\u5200\u4ec9", "%TMGN0T", "%$I7J@P"};
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] arr = encoded[index].toCharArray();
            for (int i = 0; i < arr.length; i++) {
                int eorNumber;
                switch (i % 5) {
                    case 0:
                        eorNumber = 6;
                        break;
                    case 1:
                        eorNumber = 98;
                        break;
                    case 2:
                        eorNumber = 123;
                        break;
                    case 3:
                        eorNumber = 113;
                        break;
                    default:
                        eorNumber = 120;
                        break;
                }
                arr[i] = (char) (arr[i] ^ eorNumber);
            }
            strings[index] = new String(arr).intern();
        }
        labels = strings;
    }

    private Button button;
    private EditText editText;
    ImageView clearIcon;
    private boolean hasImage = false;
    private ImageView imageView;
    TextView nameView;
    TextView counterView;
    String name;
    ShareEditListener listener;
    AbsPlatform platform;
    ShareParams shareParams;
    private int padding;

    boolean withImage = true;

    private Drawable createBackground(int strokeWidth, int cornerRadius, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }

        return drawable;
    }

    private void buildContentView() {
        LinearLayout layout = new LinearLayout(this.getContext());
        layout.setBackgroundColor(Color.parseColor(labels[6]));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(this.createTitleBar());
        View form = this.createFormView();
        LinearLayout.LayoutParams formParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int margin = AndroidUtils.dp2px(this.getContext(), 15);
        formParams.topMargin = margin;
        formParams.rightMargin = margin;
        formParams.leftMargin = margin;
        form.setLayoutParams(formParams);
        layout.addView(form);
        this.activity.setContentView(layout);
    }

    private View createFormView() {
        LinearLayout form = new LinearLayout(this.getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        form.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.nameView = new TextView(this.getContext());
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        this.nameView.setTextColor(Color.parseColor(labels[5]));
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        this.nameView.setSingleLine(true);
        ViewGroup.LayoutParams nameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.nameView.setLayoutParams(nameParams);
        this.nameView.setGravity(Gravity.RIGHT);
        if (!TextUtils.isEmpty(this.name)) {
            this.nameView.setText(this.name);
        } else if (helper instanceof UserInfoAuthHelper) {
            ((UserInfoAuthHelper) helper).requestUserInfo(new UserInfoCallback(this));
        }

        form.addView(this.nameView);
        form.addView(this.createImageSection());
        this.button = new Button(this.getContext());
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(this.getContext(), 45));
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            this.button.setBackground(this.createButtonBackground());
        } else {
            this.button.setBackgroundDrawable(this.createButtonBackground());
        }

        this.button.setText(labels[4]);
        this.button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        this.button.setTextColor(Color.WHITE);
        this.button.setGravity(Gravity.CENTER);
        this.button.setLayoutParams(buttonParams);
        this.button.setOnClickListener(new ShareClickListener(this));
        form.addView(this.button);
        return form;
    }

    private View createImageSection() {
        RelativeLayout container = new RelativeLayout(this.getContext());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hasImage ? AndroidUtils.dp2px(this.getContext(), 200)
                : AndroidUtils.dp2px(this.getContext(), 120));
        containerParams.topMargin = containerParams.bottomMargin = AndroidUtils.dp2px(this.getContext(), 15);
        container.setLayoutParams(containerParams);
        Drawable background = this.createBackground(3, 10, Color.parseColor(labels[3]), Color.WHITE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackground(background);
        } else {
            container.setBackgroundDrawable(background);
        }

        this.initEditText();
        container.addView(this.editText);
        this.initCounter();
        container.addView(this.counterView);
        if (hasImage) {
            this.imageView = new ImageView(this.getContext());
            imageView.setId(3);
            int px = AndroidUtils.dp2px(this.getContext(), 5);
            int innerPx = AndroidUtils.dp2px(this.getContext(), 80) - px * 2;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(innerPx, innerPx);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = layoutParams.leftMargin = layoutParams.topMargin = px;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String imagePath = shareParams.getImagePath();
            Bitmap imageData = shareParams.getImageData();
            byte[] imageBytes = null;

            try {
                if (!TextUtils.isEmpty(imagePath)) {
                    imageBytes = BitmapUtil.fileTothumbData(imagePath, 32768L);
                } else if (imageData != null && !imageData.isRecycled()) {
                    imageBytes = BitmapUtil.bitmapToByte(imageData, 32768L);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (imageBytes != null) {
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
            }

            imageView.setOnClickListener(new ImageClickListener(this));
            container.addView(this.imageView);
            this.clearIcon = new ImageView(this.getContext());
            this.clearIcon.setClickable(false);
            px = AndroidUtils.dp2px(this.getContext(), 22);
            layoutParams = new RelativeLayout.LayoutParams(px, px);
            this.clearIcon.setLayoutParams(layoutParams);
            Drawable iconDrawable = ResourcesManager.getDrawableFromAssest(this.getContext(), labels[2], false);
            if (iconDrawable != null) {
                this.clearIcon.setImageDrawable(iconDrawable);
            }

            innerPx = AndroidUtils.dp2px(this.getContext(), 2);
            this.clearIcon.setPadding(innerPx, innerPx, innerPx, innerPx);
            // Pin the icon to the bottom-right corner of the image (id 3)
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 3);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 3);
            this.clearIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(this.clearIcon);
            View divider = new View(this.getContext());
            divider.setBackgroundColor(Color.parseColor(labels[3]));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
            dividerParams.addRule(RelativeLayout.ABOVE, 3);
            divider.setLayoutParams(dividerParams);
            container.addView(divider);
        }

        return container;
    }

    private void initEditText() {
        this.editText = new EditText(this.getContext());
        this.editText.setId(1);
        ViewGroup.LayoutParams params;
        if (hasImage) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtils.dp2px(this.getContext(), 120));
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        String text = this.shareParams.getText();
        this.editText.setPadding(padding, padding, padding, padding);
        this.editText.setLayoutParams(params);
        this.editText.setText(TextUtils.isEmpty(text) ? "" : text);
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        this.editText.setBackgroundColor(Color.TRANSPARENT);
        this.editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        this.editText.setGravity(Gravity.TOP);
        this.editText.addTextChangedListener(new EditTextWatcher(this));
    }

    private void initCounter() {
        String text = this.shareParams.getText();
        this.counterView = new TextView(this.getContext());
        RelativeLayout.LayoutParams counterParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        counterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        counterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.counterView.setLayoutParams(counterParams);
        this.counterView.setPadding(0, 0, padding, padding);
        this.counterView.setTextColor(Color.BLACK);
        this.counterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        // Remaining characters out of the 140 allowed
        this.counterView.setText(String.valueOf(140 - (TextUtils.isEmpty(text) ? 0 : text.length())));
    }


    private StateListDrawable createButtonBackground() {
        Drawable normal = this.createBackground(0, 3, 0, Color.parseColor(labels[1]));
        Drawable pressed = this.createBackground(0, 3, 0, Color.parseColor(labels[0]));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_selected}, pressed);
        states.addState(new int[]{android.R.attr.state_focused}, pressed);
        states.addState(StateSet.WILD_CARD, normal);
        return states;
    }

    public void setShareParams(ShareParams shareParams) {
        this.shareParams = shareParams;
        if (this.shareParams != null) {
            String imagePath = this.shareParams.getImagePath();
            Bitmap imageData = this.shareParams.getImageData();
            if (!TextUtils.isEmpty(imagePath)) {
                File file = new File(imagePath);
                hasImage = file.exists() && file.canRead();
            } else if (imageData != null && !imageData.isRecycled()) {
                hasImage = true;
            }
        }

        withImage = hasImage;
    }

    public void setListener(ShareEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        padding = AndroidUtils.dp2px(getContext(), 10);

        if (this.helper != null) {
            this.platform = this.helper.getPlatform();
        }

        if (this.platform != null && this.platform.getDb() != null) {
            this.name = this.platform.getDb().getUserName();
        }
        this.buildContentView();
    }
}
