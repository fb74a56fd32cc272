/*
 * Hosts a PluginActivity handed over through the static PLUGINS map. show puts the plugin under a
 * key, and this activity takes it out by the intent's key, attaches itself, and forwards back
 * press and destroy.
 */
package cn.jiguang.share.android.ui;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

// The activity that hosts a PluginActivity: it takes the plugin it was started for and forwards its lifecycle.
public class JiguangShellActivity extends Activity {
    static final String EXTRA_PLUGIN = "plugin";
    static final Map<String, PluginActivity> PLUGINS = new HashMap<>();

    private PluginActivity plugin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remove makes each key usable once. With no entry the activity closes at once and plugin
        // stays null, which is why onDestroy checks it.
        plugin = PLUGINS.remove(getIntent().getStringExtra(EXTRA_PLUGIN));
        if (plugin == null) {
            finish();
            return;
        }
        plugin.activity = this;
        plugin.onCreate();
    }

    @Override
    public void onBackPressed() {
        plugin.onBackPress();
    }

    @Override
    protected void onDestroy() {
        if (plugin != null) {
            plugin.onDestroy();
        }
        super.onDestroy();
    }
}
