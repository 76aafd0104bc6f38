/*
 * Exercises the app's service helpers: sharing to WeChat, uploading an image, opening the web page
 * screen, and how NetRequestUtil and DataAnalysisUtil handle bad replies and failed calls. The
 * share and upload tests start MainActivity logged in and poll with await, because each goes
 * through a network call before its effect appears. The parsing checks call DataAnalysisUtil
 * directly and launch no screen.
 */
package com.bridario.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridario.lib_common.activity.BaseWebViewActivity;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.callback.PostToUPaiYunCallback;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.PostToUPaiYunUtil;
import com.bridario.lib_common.util.WeChatUtil;
import com.bridario.location.main.MainActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * WeChat sharing, image upload and web pages, and the rules of the server calls that every screen
 * rests on.
 */
public class ServicesTest extends AppTestBase {

    @Test
    public void shareSendsTheServersShareDataToWeChat() throws Exception {
        loggedInAs("13800000001");
        MainActivity main = launch(MainActivity.class, null);
        WeChatUtil.shareWebPageToFriends(main);
        // The share data is fetched before anything is sent, so the test waits for an activity
        // start.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent sent = nextStartedActivity();
        // The share shows up as an activity started in WeChat's package. The title, the page URL
        // built from BaseUrl and the app id travel as intent extras.
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("一起来互相关心位置吧", sent.getStringExtra("_wxobject_title"));
        assertEquals(ApiConfig.BaseUrl + "/page/share.html", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertTrue(sent.getStringExtra("_mmessage_content").endsWith("appid=wx0000000000000000"));
    }

    @Test
    public void anImageIsUploadedSignedAndServedBack() throws Exception {
        loggedInAs("13800000001");
        MainActivity main = launch(MainActivity.class, null);
        File image = File.createTempFile("photo", ".jpg");
        byte[] content = "a picture's bytes".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(content);
        }
        // onSuccess records each returned path, and onFail records nothing. A failed upload
        // therefore leaves the list short, and the await below never sees 2.
        List<String> uploaded = new ArrayList<>();
        PostToUPaiYunCallback callback = new PostToUPaiYunCallback() {
            @Override
            public void onSuccess(String url) {
                uploaded.add(url);
            }

            @Override
            public void onFail(String error) {
            }
        };
        // The second upload starts before the first is done: each closes its own dialog.
        PostToUPaiYunUtil.postImgToUPaiYun(main, image.getPath(), callback);
        PostToUPaiYunUtil.postImgToUPaiYun(main, image.getPath(), callback);
        await(() -> uploaded.size() == 2);
        // Once both uploads have succeeded, no loading dialog may still be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof QMUITipDialog && shown.isShowing());
        }
        // The returned path is /ta/ followed by ten lowercase letters or digits and .png, whatever
        // the source file's extension. Fetching it from StorageUrl returns exactly the bytes that
        // were written.
        assertTrue(uploaded.get(0).matches("/ta/[a-z0-9]{10}\\.png"));
        try (InputStream in = new URL(ApiConfig.StorageUrl + uploaded.get(0)).openStream()) {
            assertTrue(Arrays.equals(content, in.readAllBytes()));
        }
    }

    @Test
    public void aWebPageShowsItsTitleAndLoadsItsAddress() {
        ActivityUtil.startWebViewActivity("用户协议", ApiConfig.UserAgreementUrl);
        BaseWebViewActivity page = launchStarted(BaseWebViewActivity.class);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(ApiConfig.UserAgreementUrl, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void errorRepliesAndFailedCallsNeverReachTheCallback() {
        MainActivity main = launch(MainActivity.class, null);
        QMUITipDialog loading = new QMUITipDialog.Builder(main).create();
        loading.show();
        AtomicReference<String> reached = new AtomicReference<>();
        // A call made without login gives the login toast and dismisses the dialog it was passed.
        // A call to an unknown path gives the network-failure toast. Neither reaches the callback,
        // so reached stays null.
        NetRequestUtil.netSuccessRequest(main, loading, null, "/v1/user/baseInfo", reached::set);
        await(() -> "请先登录".equals(lastToast()));
        assertFalse(loading.isShowing());
        NetRequestUtil.netSuccessRequest(main, null, "/nowhere", reached::set);
        await(() -> "网络连接失败，请稍后重试".equals(lastToast()));
        assertNull(reached.get());
    }

    @Test
    public void unparsableRepliesGiveNullOrAnEmptyList() {
        // Non-JSON input gives null, and null input gives an empty list rather than an exception.
        assertNull(DataAnalysisUtil.jsonToBean("<html>", UserInfo.class));
        assertTrue(DataAnalysisUtil.jsonToArrayList(null, UserInfo.class).isEmpty());
        assertEquals(7, DataAnalysisUtil.jsonToBean("{\"id\":7,\"isVip\":1}", UserInfo.class).getId());
    }
}
