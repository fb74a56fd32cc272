/*
 * Tests the package's modules as React Native gets them: before each test a fresh set is built and
 * keyed by JS name. The tracking tests read answers back from log lines under the YingYan tag.
 * Only lines containing " status " are kept, and each is cut at its first colon, so an answer
 * reads like startTrace status 0.
 */
package com.pritenia.rnmethod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class RnMethodPackageTest {
    private ReactApplicationContext reactContext;
    private final Map<String, NativeModule> modules = new HashMap<>();

    @Before
    public void createModulesAsReactNativeDoes() {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        for (NativeModule module : new RnMethodPackage().createNativeModules(reactContext)) {
            modules.put(module.getName(), module);
        }
    }

    /**
     * ShadowLog keeps every line from the current test, so each call returns all matching answers
     * logged so far.
     */
    private static List<String> trackServiceAnswers() {
        List<String> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YingYan")) {
            if (item.msg.contains(" status ")) {
                answers.add(item.msg.substring(0, item.msg.indexOf(':')));
            }
        }
        return answers;
    }

    @Test
    public void packageRegistersBothModulesUnderTheirJsNames() {
        // A size of 2 also shows that the two names differ, since a duplicate name would collapse
        // in the map.
        assertEquals(2, modules.size());
        assertTrue(modules.get("BaiduMethod") instanceof BaiduMethod);
        assertTrue(modules.get("AndroidChannel") instanceof ChannelMethod);
        assertTrue(new RnMethodPackage().createViewManagers(reactContext).isEmpty());
    }

    @Test
    public void sendChannleValueEmitsTheManifestChannelToJs() {
        ((ChannelMethod) modules.get("AndroidChannel")).sendChannleValue();

        // Exactly one call reaches JS: a device-event emit named androidChannel that carries the
        // channel.
        assertEquals(Collections.singletonList("RCTDeviceEventEmitter.emit[androidChannel, {channel=glasscarrier}]"),
                reactContext.jsCalls);
    }

    @Test
    public void startServiceAndGatherPostTheNoticeThatStopServiceRemoves() {
        BaiduMethod baidu = (BaiduMethod) modules.get("BaiduMethod");
        ShadowNotificationManager notices = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        baidu.startService(211, "driver-7", 5, 30, "Tracking", "Your trip is recorded", "YingYan", "Collecting");
        baidu.startGaterService();

        // Each step answers status 0 in call order, and one notification is posted while tracking
        // runs.
        assertEquals(Arrays.asList("startTrace status 0", "startGather status 0"), trackServiceAnswers());
        assertEquals(1, notices.size());
        // The startService title argument becomes the posted notification's title.
        assertEquals("Tracking", notices.getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        baidu.stopGaterService();
        baidu.stopService();

        assertEquals(Arrays.asList("startTrace status 0", "startGather status 0", "stopGather status 0",
                "stopTrace status 0"), trackServiceAnswers());
        // After gathering and then tracing are stopped, no notification is left.
        assertEquals(0, notices.size());
    }

    @Test
    public void gatherOrStopBeforeStartServiceReportsFailure() {
        BaiduMethod baidu = (BaiduMethod) modules.get("BaiduMethod");

        baidu.startGaterService();
        baidu.stopService();

        // With no startService before them, each call answers status 1.
        assertEquals(Arrays.asList("startGather status 1", "stopTrace status 1"), trackServiceAnswers());
    }
}
