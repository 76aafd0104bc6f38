/*
 * Shares a web page to a WeChat chat. It fetches share data (app id, URL, title, text) from the
 * backend endpoint /v1/app/getWxShareData, then sends a webpage message through the WeChat Open
 * SDK. A loading dialog is shown before the request and dismissed after the send request is
 * issued. That dialog lives in a static field, which holds only the most recently created one.
 */
package com.bridario.lib_common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.ImageUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bridario.lib_common.R;
import com.bridario.lib_common.bean.WxShareInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatUtil {

    private static QMUITipDialog mTipDialog;

    public static void shareWebPageToFriends(Context context) {
        mTipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载...")
                .create();
        mTipDialog.show();
        NetRequestUtil.netSuccessRequest(context,mTipDialog,null, "/v1/app/getWxShareData", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                WxShareInfo shareInfo = DataAnalysisUtil.jsonToBean(data, WxShareInfo.class);
                // The share stops here when the response cannot be turned into a WxShareInfo.
                if(shareInfo == null){
                    return;
                }

                shareWebPageToFriends(context, shareInfo);
            }
        });

    }


    private static void shareWebPageToFriends(Context context, WxShareInfo shareInfo) {
        // The WeChat app id comes from the server response, not a constant. The false argument
        // turns off signature checking in createWXAPI.
        IWXAPI api = WXAPIFactory.createWXAPI(context, shareInfo.getWxShareAppId(), false);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareInfo.getUrl();


        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = shareInfo.getTitle();
        mediaMessage.description = shareInfo.getContent();


        Bitmap thumbBmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        // The thumbnail is the app icon, compressed by quality to at most 30,000 bytes, which
        // keeps it under WeChat's 32 KB thumbData limit.
        mediaMessage.thumbData = ImageUtils.compressByQuality(thumbBmp, 30 * 1000L);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current millisecond clock, so requests
        // sent in different milliseconds get distinct ids.
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        // WXSceneSession sends to a single chat, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        // The dismiss comes after sendReq, so the loading dialog stays up until WeChat has been
        // asked to open.
        if (mTipDialog!=null){
            mTipDialog.dismiss();
        }
    }

    private static String buildTransaction(String type) {
        // A null type yields the bare timestamp. Otherwise the type is used as the prefix.
        return type == null ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }
}
