/*
 * Runs the app's WeChat flows inside Robolectric with no WeChat present. Before each test a
 * package named com.tencent.mm is installed, and the SDK's signature check is shadowed to pass.
 * The request the SDK sends is read back from the next started activity. Each answer is built with
 * the SDK's own request and response classes and written to a bundle. It is sent through
 * MMessageActV2 from a context that reports WeChat's package name. The intent that results is used
 * to build WXEntryActivity. The tests cover sign-in, binding, sharing, the thumbnail fallback and
 * opening an article from a message.
 */
package com.news.nexafeed.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.news.nexafeed.AppTest;
import com.news.nexafeed.R;
import com.news.nexafeed.entry.ShareEvenBusBean;
import com.news.nexafeed.entry.WDCode;
import com.news.nexafeed.ui.activity.LoginActivity;
import com.news.nexafeed.ui.activity.MainActivity;
import com.news.nexafeed.utils.SpUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * WXApiImplComm is listed as instrumented so that Robolectric can put the GenuineWeChat shadow on
 * that SDK class.
 */
@Config(shadows = WXEntryActivityTest.GenuineWeChat.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXApiImplComm")
public class WXEntryActivityTest extends AppTest {

    /** The installed WeChat stands for the genuine one: its signing certificate passes the SDK's check. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXApiImplComm")
    public static class GenuineWeChat {
        /**
         * Returns true for every signature, so the installed package passes whatever certificate
         * it carries.
         */
        @Implementation
        protected static boolean validateAppSignature(Context context, Signature[] signatures, boolean check) {
            return true;
        }
    }

    /**
     * The application that the fake WeChat is installed into, and whose started activities the
     * tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installWeChat() {
        // The package name is what the SDK looks for; the signature bytes only need to exist,
        // since the shadow accepts any.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0a0b")};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** The request the SDK handed to WeChat. */
    private Bundle toWeChat() {
        // getNextStartedActivity consumes the intent, so each call returns the next request and
        // fails on a null intent if none was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent.getExtras();
    }

    /** WeChat's answer, sent through the SDK's channel to the app's WXEntryActivity. */
    private Activity fromWeChat(Bundle bundle) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // Adds WeChat's token key to the response fields already in the bundle.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.bundle = bundle;
        // The wrapper reports WeChat's package name, so the channel sends the message as WeChat
        // would; the activity the channel starts is then built as WXEntryActivity through setup.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads the pending authorization request and answers it with the given code, echoing the
     * request's state back.
     */
    private Activity authorize(String code) {
        SendAuth.Req req = new SendAuth.Req(toWeChat());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = req.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return fromWeChat(bundle);
    }

    @Test
    public void loginCodeSignsInByLoginType1() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // The two clicks, in this order, start the SDK's authorization request.
        login.findViewById(R.id.al_l_xy).performClick();
        login.findViewById(R.id.al_ib_wx).performClick();
        // LoginActivity is paused while WXEntryActivity handles the answer, and resumed
        // afterwards.
        controller.pause();
        // WXEntryActivity finishes once it has handed on the code.
        assertTrue(authorize("wx-user-1").isFinishing());
        controller.resume();
        // Sign-in completes asynchronously, so the test waits for SpUtil to report a login before
        // checking the stored user and that LoginActivity closed.
        waitUntil(SpUtil::isLogin);
        assertEquals("wx-user-1", SpUtil.getUserWechat());
        assertTrue(login.isFinishing());
    }

    @Test
    public void bindCodeIsKeptForTheWelfarePage() {
        // After wxBand, the authorization code is saved under KeyWxCode as a WDCode, which is read
        // back here.
        WXEntryActivity.wxBand(Robolectric.buildActivity(Activity.class).setup().get());
        authorize("wx-bind-1");
        assertEquals("wx-bind-1", SpUtil.getEntity(app, "KeyWxCode", WDCode.class).getCode());
    }

    /**
     * EventBus subscriber that records the type id of each ShareEvenBusBean in the order they
     * arrive.
     */
    public static class Shares {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(ShareEvenBusBean bean) {
            types.add(bean.getTypeId());
        }
    }

    @Test
    public void shareResultIsPostedForItsSource() {
        Shares shares = new Shares();
        EventBus.getDefault().register(shares);
        WXEntryActivity.wxShare(Robolectric.buildActivity(Activity.class).setup().get(), 1, 1,
                "http://127.0.0.1/share", "标题", null, "摘要");
        // wxShare reaches WeChat asynchronously, so the test waits until an activity has been
        // started before reading it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("标题", req.message.title);
        assertEquals("http://127.0.0.1/share", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        fromWeChat(bundle);
        // The bundle is reused; writing the response again replaces the error code stored in it.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.toBundle(bundle);
        fromWeChat(bundle);
        EventBus.getDefault().unregister(shares);
        // Success posts 2 and cancel posts 0.
        assertEquals(List.of(2, 0), shares.types);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: a page is no image
    public void aThumbnailThatIsNoImageIsSharedAsTheLogo() {
        // The thumbnail URL is an HTML page on the test server named by the nexafeed.server
        // property. With native graphics it does not decode as an image, yet thumbData still comes
        // out non-empty.
        WXEntryActivity.wxShare(Robolectric.buildActivity(Activity.class).setup().get(), 1, 1,
                "http://127.0.0.1/share", "标题", System.getProperty("nexafeed.server") + "static/article/3.html", "摘要");
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat());
        assertEquals("标题", req.message.title);
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void messageFromWeChatOpensItsArticle() {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // The messageExt "3" comes out as the long extra id 3 on the MainActivity intent.
        req.message.messageExt = "3";
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        assertTrue(fromWeChat(bundle).isFinishing());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(3L, main.getLongExtra("id", 0));
    }
}
