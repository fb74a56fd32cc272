/*
 * Drives the Weibo authorize page and share editor through the shell activity. Each screen object
 * is configured and then shown, which starts the shell, and the started intent is replayed into a
 * shell that Robolectric builds. WeiboHelper counts cancels and user-info requests and answers
 * requestUserInfo on the calling thread with whatever JSON is set, so assertions can follow right
 * after a screen opens. Every test gets a fresh platform named SinaWeibo and a fresh helper.
 */
package cn.jiguang.share.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jiguang.share.android.api.AbsPlatform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.auth.AuthView;
import cn.jiguang.share.android.ui.JGWebViewClient;
import cn.jiguang.share.android.ui.JiguangShellActivity;
import cn.jiguang.share.android.ui.PluginActivity;
import cn.jiguang.share.weibo.ResultCallback;
import cn.jiguang.share.weibo.UserInfoAuthHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeiboScreensTest {
    private Application app;
    private AbsPlatform platform;
    private WeiboHelper helper;
    private ShareParams shared;

    // The platform's side: its authorize URL, and Weibo's user-info answer.
    static class WeiboHelper extends UserInfoAuthHelper {
        String userInfo;
        /**
         * Lets a test prove that a stored name skips the request to Weibo.
         */
        int userInfoRequests;
        int cancels;

        WeiboHelper(AbsPlatform platform) {
            super(platform);
        }

        @Override
        public String getAuthorizeUrl() {
            return "https://api.weibo.com/oauth2/authorize?client_id=42";
        }

        @Override
        public void onAuthCancle() {
            cancels++;
        }

        @Override
        public void requestUserInfo(ResultCallback callback) {
            // Answers synchronously, so the result is in place by the time open returns.
            userInfoRequests++;
            callback.onResult(userInfo);
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // An empty anonymous subclass, because AbsPlatform is abstract; its name is handed to its
        // PlatformDb.
        platform = new AbsPlatform(app, "SinaWeibo") {
        };
        helper = new WeiboHelper(platform);
    }

    private ActivityController<JiguangShellActivity> open(PluginActivity screen) {
        screen.show(app);
        // show only starts the shell. The started intent is taken from the application's shadow,
        // and the shell is built with it and taken through create, start and resume by setup.
        return Robolectric.buildActivity(JiguangShellActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static ShareParams text(String text) {
        ShareParams params = new ShareParams();
        params.setText(text);
        return params;
    }

    @Test
    public void authScreenLoadsTheAuthorizeUrlAndCancelClosesIt() {
        WebAuthActivity screen = new WebAuthActivity();
        screen.setHelper(helper);
        screen.setTitleText("Weibo");
        screen.setWebViewClient(new JGWebViewClient());
        ActivityController<JiguangShellActivity> shell = open(screen);

        // The AuthView is the content frame's first child.
        ViewGroup page = shell.get().findViewById(android.R.id.content);
        WebView webView = ((AuthView) page.getChildAt(0)).getWebView();
        assertEquals(helper.getAuthorizeUrl(), shadowOf(webView).getLastLoadedUrl());
        // The test shares a package with the screens, so it can read their package-private views
        // directly.
        assertEquals("Weibo", screen.titleView.getText().toString());

        // Cancel must call onAuthCancle once and finish the shell, and destroying the shell must
        // destroy the web view too.
        screen.cancelButton.performClick();
        assertEquals(1, helper.cancels);
        assertTrue(shell.get().isFinishing());
        shell.destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());

        // A second screen, with no title or client set, checks that the back key also cancels,
        // which takes the count to 2.
        WebAuthActivity again = new WebAuthActivity();
        again.setHelper(helper);
        open(again).get().onBackPressed();
        assertEquals(2, helper.cancels);
    }

    @Test
    public void shareScreenShowsTheStoredNameWithoutAskingWeibo() {
        // The name is stored and committed before the screen opens, so the screen must show it
        // without asking for user info.
        platform.getDb().putUserName("Alice");
        platform.getDb().commit();
        ShareEditActivity screen = new ShareEditActivity();
        screen.setHelper(helper);
        screen.setShareParams(text("hi"));
        open(screen);

        assertEquals("Alice", screen.nameView.getText().toString());
        assertEquals(0, helper.userInfoRequests);
    }

    @Test
    public void shareScreenFetchesStoresAndShowsTheNameOnce() {
        // Other fields, nested ones too, sit beside screen_name, yet only the name is expected on
        // screen and in the db.
        helper.userInfo = "{\"id\":7,\"screen_name\":\"Bob\",\"status\":{\"text\":\"hi\",\"pic_ids\":[\"a\",\"b\"]}}";
        ShareEditActivity screen = new ShareEditActivity();
        screen.setHelper(helper);
        screen.setShareParams(text("hi"));
        open(screen);

        assertEquals("Bob", screen.nameView.getText().toString());
        assertEquals("Bob", platform.getDb().getUserName());

        // A platform with no stored name, together with an empty answer, must leave the name view
        // empty rather than fail.
        helper.userInfo = "";
        ShareEditActivity blank = new ShareEditActivity();
        blank.setHelper(new WeiboHelper(new AbsPlatform(app, "Other") {
        }));
        blank.setShareParams(text("hi"));
        open(blank);
        assertEquals("", blank.nameView.getText().toString());
    }

    @Test
    public void typingUpdatesTheCounterAndShareHandsOnTheEditedTextWithoutTheTappedImage() {
        ShareParams params = text("hello");
        params.setImageData(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        ShareEditActivity screen = new ShareEditActivity();
        screen.setHelper(helper);
        screen.setShareParams(params);
        screen.setListener(new ShareEditListener() {
            @Override
            public void onShare(ShareParams shareParams) {
                shared = shareParams;
            }
        });
        JiguangShellActivity shell = open(screen).get();
        // Fixed view ids are used: 1 is the text field and 3 is the thumbnail.
        ImageView thumbnail = shell.findViewById(3);
        assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        // The counter shows 140 minus the text length: 140 - 5 = 135 for "hello", then 140 - 11 =
        // 129 after typing "hello weibo".
        assertEquals("135", screen.counterView.getText().toString());

        ((EditText) shell.findViewById(1)).setText("hello weibo");
        assertEquals("129", screen.counterView.getText().toString());

        // Tapping the thumbnail clears withImage, so the shared params must come back with no
        // image.
        thumbnail.performClick();
        // The share button is the last child of the form, which is the name view's parent.
        ViewGroup form = (ViewGroup) screen.nameView.getParent();
        ((Button) form.getChildAt(form.getChildCount() - 1)).performClick();

        assertEquals("hello weibo", shared.getText());
        assertNull(shared.getImageData());
        assertTrue(shell.isFinishing());
    }
}
