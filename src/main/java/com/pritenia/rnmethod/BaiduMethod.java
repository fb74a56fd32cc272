/*
 * Exposes a React Native module whose bridge methods pass tracking-service and gathering
 * start/stop requests from JavaScript to one YingYanUtil helper. The helper is built once, from
 * the application context, when the module is constructed.
 */
package com.pritenia.rnmethod;

import android.util.Log;

import com.example.yingyanlirary.YingYanUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BaiduMethod extends ReactContextBaseJavaModule {

    /**
     * A single instance shared by every bridge method, so start and stop calls act on the same
     * object.
     */
    private YingYanUtil yingYanUtil;

    public BaiduMethod(ReactApplicationContext reactContext) {
        super(reactContext);
        // Uses the application context rather than the React context, so the helper is not tied to
        // the current activity.
        yingYanUtil = new YingYanUtil(reactContext.getApplicationContext());
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name, e.g. NativeModules.BaiduMethod.
        return "BaiduMethod";
    }

    @ReactMethod
    public void startService(
            int serviceId, 
            String userId, 
            int interval, 
            int packInterval,
            String notiTitle, 
            String notiContent,
            String baiduTitle, 
            String baiduContent) {

            Log.e("YingYan", " " + userId + "   " + interval + "pack  " + packInterval);
            // Arguments pass through in the order received, with a fixed false inserted after
            // packInterval that the JavaScript caller cannot set.
            yingYanUtil.startService(
                              serviceId, 
                              userId,
                              interval, 
                              packInterval, 
                              false,
                              notiTitle, 
                              notiContent, 
                              baiduTitle,
                              baiduContent);

    }

    @ReactMethod
    public void stopService() {
        yingYanUtil.stopService();
    }

    @ReactMethod
    public void startGaterService() {
        Log.i("YingYan", "启动采集");
        yingYanUtil.startGather();
    }

    @ReactMethod
    public void stopGaterService() {
        yingYanUtil.stopGather();
    }

    @ReactMethod
    public void requestPermission() {

    }

}
