/*
 * Runs the app's native pieces end to end in one Robolectric test, acting in turn as React
 * Native's JS side, WeChat, the share SDK's Weibo code and a DeviceInfo caller. It prints what
 * each one gives back and asserts nothing. The WeChat part reuses the intent builder from
 * WXEntryActivityTest. The Weibo part opens screens by the same show-then-build-shell step that
 * the screen tests use. All parts work on the one application, so they share its package record,
 * notification manager and log.
 */
package com.pritenia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.Button;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.ui.JGWebViewClient;
import cn.jiguang.share.android.ui.JiguangShellActivity;
import cn.jiguang.share.android.ui.PluginActivity;
import cn.jiguang.share.android.utils.DeviceInfo;
import cn.jiguang.share.wechat.WeChatHandleActivity;
import cn.jiguang.share.weibo.ResultCallback;
import cn.jiguang.share.weibo.UserInfoAuthHelper;
import cn.jiguang.share.weibo.ui.ShareEditActivity;
import cn.jiguang.share.weibo.ui.ShareEditListener;
import cn.jiguang.share.weibo.ui.WebAuthActivity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.pritenia.rnmethod.BaiduMethod;
import com.pritenia.rnmethod.ChannelMethod;
import com.pritenia.rnmethod.RnMethodPackage;
import com.pritenia.wxapi.WXEntryActivity;
import com.pritenia.wxapi.WXEntryActivityTest;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The start: plays the part of each host or caller of the app's native code, and prints what comes back.
@RunWith(RobolectricTestRunner.class)
public class Example {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() {
        reactNative();
        weChat();
        weibo();
        deviceInfo();
    }

    // As React Native's JS side: the modules from the app's package, called as JS would.
    private void reactNative() {
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        Map<String, NativeModule> modules = new HashMap<>();
        // Modules are keyed by getName, the names JS uses to reach them.
        for (NativeModule module : new RnMethodPackage().createNativeModules(reactContext)) {
            modules.put(module.getName(), module);
        }
        System.out.println("== React Native modules: " + modules.keySet());
        ((ChannelMethod) modules.get("AndroidChannel")).sendChannleValue();
        BaiduMethod baidu = (BaiduMethod) modules.get("BaiduMethod");
        baidu.startService(211, "driver-7", 5, 30, "GlassCarrier", "Your trip is recorded", "YingYan", "Collecting");
        baidu.startGaterService();
        // The notification count is printed while gathering runs and again after stopping; the
        // module test expects 1 and then 0.
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        System.out.println("notifications while tracking: " + shadowOf(notices).size());
        baidu.stopGaterService();
        baidu.stopService();
        System.out.println("notifications after stopService: " + shadowOf(notices).size());
        System.out.println("reached JS: " + reactContext.jsCalls);
        // The tracking calls report their answers only as log lines under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YingYan")) {
            System.out.println("YingYan: " + item.msg);
        }
    }

    // As WeChat: a share response sent to <app id>.wxapi.WXEntryActivity, made by the SDK as WeChat makes it.
    private void weChat() {
        System.out.println("== WeChat");
        // Must be set before the entry activity is built, because the activity dispatches and
        // finishes during setup.
        WeChatHandleActivity.setEventHandler(new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                System.out.println("share response: type " + resp.getType() + ", errCode " + resp.errCode);
            }
        });
        // With the token included the SDK accepts the intent, so the handler prints a cancelled
        // share response.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, WXEntryActivityTest.shareResponseFromWeChat(true))
                .setup().get();
        // The activity finishes right after it dispatches, so this prints true.
        System.out.println("WXEntryActivity finishing: " + entry.isFinishing());
    }

    // As the share SDK's Weibo platform code: the authorize screen, then the share screen.
    private void weibo() {
        System.out.println("== Weibo");
        // One helper serves both screens: its platform's db receives the fetched user name, and
        // its onAuthCancle prints when the authorize screen is left.
        UserInfoAuthHelper helper = new UserInfoAuthHelper(new AbsPlatform(app, "SinaWeibo") {
        }) {
            @Override
            public String getAuthorizeUrl() {
                return "https://api.weibo.com/oauth2/authorize?client_id=42&redirect_uri=https://example.com";
            }

            @Override
            public void onAuthCancle() {
                System.out.println("authorization cancelled");
            }

            @Override
            public void requestUserInfo(ResultCallback callback) {
                callback.onResult("{\"id\":7,\"screen_name\":\"GlassCarrier driver\"}");
            }
        };
        WebAuthActivity auth = new WebAuthActivity();
        auth.setHelper(helper);
        auth.setTitleText("Weibo");
        auth.setWebViewClient(new JGWebViewClient());
        JiguangShellActivity authShell = open(auth);
        System.out.println("auth screen loaded: " + shadowOf(findWebView(authShell)).getLastLoadedUrl());
        // The back key on the authorize screen counts as cancelling, so the cancel message prints.
        authShell.onBackPressed();

        ShareParams params = new ShareParams();
        params.setText("On my way with GlassCarrier");
        // The 64x64 bitmap gives the share screen a thumbnail, and nothing taps it here, unlike in
        // the screen test.
        params.setImageData(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        ShareEditActivity edit = new ShareEditActivity();
        edit.setHelper(helper);
        edit.setShareParams(params);
        edit.setListener(new ShareEditListener() {
            @Override
            public void onShare(ShareParams shareParams) {
                System.out.println("shared: text \"" + shareParams.getText() + "\", image " + shareParams.getImageData());
            }
        });
        JiguangShellActivity shareShell = open(edit);
        // requestUserInfo answers synchronously, so the name is already stored once open returns.
        System.out.println("user name fetched and stored: " + helper.getPlatform().getDb().getUserName());
        ViewGroup page = shareShell.findViewById(android.R.id.content);
        // The form is the second child of the screen's root view, and the share button is the
        // form's last child.
        ViewGroup form = (ViewGroup) ((ViewGroup) page.getChildAt(0)).getChildAt(1);
        Button share = (Button) form.getChildAt(form.getChildCount() - 1);
        System.out.println("pressing " + share.getText());
        share.performClick();
    }

    private JiguangShellActivity open(PluginActivity screen) {
        screen.show(app);
        // The started intent is read back from the application's shadow and replayed into a shell
        // built through setup.
        return Robolectric.buildActivity(JiguangShellActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static android.webkit.WebView findWebView(JiguangShellActivity shell) {
        ViewGroup page = shell.findViewById(android.R.id.content);
        return ((cn.jiguang.share.android.auth.AuthView) page.getChildAt(0)).getWebView();
    }

    // DeviceInfo on the installed app (Android gives every installed package a signature).
    private void deviceInfo() {
        // Sets the signature in the package record before init reads the package.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082abcd")};
        DeviceInfo.getInstance().init(app);
        // Printed through DeviceInfo's toString.
        System.out.println("== DeviceInfo\n" + DeviceInfo.getInstance());
    }
}
