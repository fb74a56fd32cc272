/*
 * A screen without its own Activity. show registers it and starts JiguangShellActivity, which sets
 * activity before calling onCreate, so getContext and finish work only from then on.
 */
package cn.jiguang.share.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

// A screen of the share SDK, run inside JiguangShellActivity.
public class PluginActivity {
    public Activity activity;

    public void show(Context context) {
        // identityHashCode gives a per-instance key, so showing the same instance again reuses
        // that key.
        String key = String.valueOf(System.identityHashCode(this));
        JiguangShellActivity.PLUGINS.put(key, this);
        Intent intent = new Intent(context, JiguangShellActivity.class);
        intent.putExtra(JiguangShellActivity.EXTRA_PLUGIN, key);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public Context getContext() {
        return activity;
    }

    public void onCreate() {
    }

    public void onBackPress() {
        finish();
    }

    public void onDestroy() {
    }

    public void finish() {
        activity.finish();
    }
}
