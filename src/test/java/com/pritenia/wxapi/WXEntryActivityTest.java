/*
 * Checks that WXEntryActivity hands a WeChat response to the handler set on WeChatHandleActivity,
 * or to no handler when the intent lacks WeChat's token. The intent is made by the WeChat SDK's
 * own sender from a context that reports WeChat's package name. The static handler is set before
 * each test and cleared after it.
 */
package com.pritenia.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import cn.jiguang.share.wechat.WeChatHandleActivity;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Filled by the handler, so the tests can count what reached it.
     */
    private final List<BaseResp> responses = new ArrayList<>();

    @Before
    public void handInAHandler() {
        WeChatHandleActivity.setEventHandler(new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp resp) {
                responses.add(resp);
            }
        });
    }

    @After
    public void dropTheHandler() {
        // The handler is static, so it is reset to keep it from reaching other test classes.
        WeChatHandleActivity.setEventHandler(null);
    }

    // The intent WeChat starts <app id>.wxapi.WXEntryActivity with, made by the SDK's own sender.
    public static Intent shareResponseFromWeChat(boolean withToken) {
        Application app = RuntimeEnvironment.getApplication();
        // Only the package name is changed, to the SDK's WeChat package constant; everything else
        // comes from the application.
        Context wechat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // A cancelled share, so the tests can recognise the response by its error code.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Without this token the SDK does not dispatch the intent, which the second test relies
        // on.
        if (withToken) {
            bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        }
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = "com.glasscarrier.wxapi.WXEntryActivity";
        args.content = "weixin://sendresp?appid=wx0123456789";
        args.bundle = bundle;
        MMessageActV2.send(wechat, args);
        // send starts an activity through the application, so the started intent is read back from
        // its shadow instead of being run.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void weChatsResponseReachesTheHandedInHandler() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, shareResponseFromWeChat(true)).setup().get();

        assertEquals(1, responses.size());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, responses.get(0).errCode);
        // The type comes from the response class, SendMessageToWX.Resp.
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, responses.get(0).getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIntentNotFromWeChatReachesNoHandler() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, shareResponseFromWeChat(false)).setup().get();

        // With no token the handler is never called, yet the activity still finishes.
        assertEquals(0, responses.size());
        assertTrue(activity.isFinishing());
    }
}
