/*
 * Uploads a local image to UPYUN in two steps. First it asks the backend endpoint
 * /v1/upyun/getSignData for a signed policy covering the target path and the file's MD5. Then
 * UploadEngine form-uploads the file with that policy, operator and signature. A loading dialog is
 * shown at the start and handed to the backend request, and it is dismissed when the upload
 * completes. On success the callback receives a path built from the returned directory and the
 * generated file name. On failure only a toast is shown.
 */
package com.bridario.lib_common.util;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bridario.lib_common.bean.UpaiyunInfo;
import com.bridario.lib_common.callback.PostToUPaiYunCallback;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.upyun.library.common.UploadEngine;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.util.Map;

public class PostToUPaiYunUtil {

    /**
     * Holds the most recent successful upload path. It is shared by all calls and overwritten on
     * each success.
     */
    private static String mUrl;

    public static void postImgToUPaiYun(Context context, String path, PostToUPaiYunCallback postToUPaiYunCallback){
        // Each upload has its own dialog, so overlapping uploads each dismiss theirs.
        final QMUITipDialog mTipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载...")
                .create();
        mTipDialog.show();

        File file = new File(path);
        // The name is generated once and reused in both saveKey and the returned path, which keeps
        // the two consistent.
        String uploadpath =FileUtil.getTenFileName()+".png";
        //对文件参数
        Map<String, String> params = new ArrayMap<>();
        params.put("method", "POST");
        params.put("uri", "/mf-image");
        // saveKey asks for storage under /ta/. The path given back to the caller is built from the
        // directory in the signed response instead.
        params.put("saveKey", "/ta/" +uploadpath);
        // The file's MD5 is part of the signed parameters, so the signature covers this exact file
        // content.
        params.put("contentMd5", FileUtil.getFileMD5(file));

        NetRequestUtil.netSuccessRequest(context, mTipDialog, params,"/v1/upyun/getSignData", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                UpaiyunInfo upaiyunInfo = DataAnalysisUtil.jsonToBean(data, UpaiyunInfo.class);
                UploadEngine.getInstance().formUpload(file, upaiyunInfo.getPolicy(),upaiyunInfo.getOperator(), upaiyunInfo.getSign(), new UpCompleteListener() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        if (mTipDialog!=null){
                            mTipDialog.dismiss();
                        }
                        if (isSuccess){
                            //上传成功
                            mUrl = "/"+ upaiyunInfo.getDir()+"/"+uploadpath;
                            postToUPaiYunCallback.onSuccess(mUrl);
                        }else {
                            ToastUtils.showLong("又拍云上传图片信息失败，请重新上传");
                        }
                        //result 上传结果描述
                    }
                }, new UpProgressListener() {
                    @Override
                    public void onRequestProgress(long bytesWrite, long contentLength) {

                    }
                });
            }
        });
    }
}
