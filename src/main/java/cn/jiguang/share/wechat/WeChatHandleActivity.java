/*
 * Passes each callback intent from WeChat to the event handler last set through the static setter,
 * or to a fallback that only logs when none is set. Every intent, whether it comes at creation or
 * in a later delivery, is dispatched once, and then the activity finishes.
 */
package cn.jiguang.share.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

// Receives what WeChat sends back and hands it to the handler of the share that opened WeChat.
public class WeChatHandleActivity extends Activity {
    private static final String TAG = "WeChatHandleActivity";
    /**
     * Static and shared by every instance, so it must be set before WeChat calls back; a null
     * value sends everything to DROP.
     */
    private static IWXAPIEventHandler eventHandler;

    private static final IWXAPIEventHandler DROP = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
            Log.i(TAG, "no handler, request dropped: type " + req.getType());
        }

        @Override
        public void onResp(BaseResp resp) {
            Log.i(TAG, "no handler, response dropped: type " + resp.getType() + ", errCode " + resp.errCode);
        }
    };

    public static void setEventHandler(IWXAPIEventHandler handler) {
        eventHandler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent matches the one being handled.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // No app id is given and signature checking is off, so the SDK's own checks on the intent
        // decide whether the handler is called at all.
        WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, eventHandler != null ? eventHandler : DROP);
        finish();
    }
}
