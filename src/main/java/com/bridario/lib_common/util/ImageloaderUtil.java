package com.bridario.lib_common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bridario.lib_common.netRequestUtil.ApiConfig;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads images off the main thread. An address that the upload returned, "/dir/name", is read
 * against ApiConfig.StorageUrl; an empty one leaves the view as it is.
 */
public class ImageloaderUtil {

    public static void load(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        String address = url.startsWith("/") ? ApiConfig.StorageUrl + url : url;
        imageView.setTag(address);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(address).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                L.v("ImageloaderUtil", address + " " + e);
                return;
            }
            // A recycled row may show another address by now.
            main.post(() -> {
                if (bitmap != null && address.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        }, "ImageloaderUtil").start();
    }
}
