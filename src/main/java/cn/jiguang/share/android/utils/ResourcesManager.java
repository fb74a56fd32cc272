package cn.jiguang.share.android.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourcesManager {

    // A drawable from the app's assets, scaled to the screen's density when scaled is true; null when absent.
    public static Drawable getDrawableFromAssest(Context context, String name, boolean scaled) {
        try (InputStream in = context.getAssets().open(name)) {
            return scaled ? new BitmapDrawable(context.getResources(), in) : Drawable.createFromStream(in, name);
        } catch (IOException e) {
            return null;
        }
    }
}
