/*
 * Exposes a React Native module that reads the CHANNEL entry from the app's manifest meta-data and
 * sends it to JavaScript as an androidChannel device event instead of a return value.
 */
package com.pritenia.rnmethod;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ChannelMethod extends ReactContextBaseJavaModule {

    private ReactContext context;

    public ChannelMethod(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name.
        return "AndroidChannel";
    }

    @ReactMethod
    public void sendChannleValue() {
        try{
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is needed for metaData to be filled; without any meta-data, metaData
            // is null and the next line throws.
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("CHANNEL");
            Log.i("aaa", "channel " + channel);

            WritableMap params = Arguments.createMap();
            params.putString("channel", channel);
            // A missing CHANNEL key still emits, with a null channel.
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("androidChannel", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
