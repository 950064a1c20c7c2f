/*
 * Shows XPopup dialogs: a loading popup, a confirmation popup built from ConfirmTextView with the
 * pop_confirm layout, and an image viewer. The two dialog methods first hide the soft keyboard
 * from whichever view holds focus, then apply the shadow and dismissal flags from their arguments.
 * The image viewer displays through GlideUtils and, when asked for a file, downloads the bitmap
 * with Glide and writes it as PNG into internal storage. Image urls not starting with "http" are
 * treated as relative and prefixed with a fixed host.
 */
package com.dorrivik.shengxianshangcheng.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.view.ConfirmTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

public class ShowUtils {
    private ShowUtils() {}

    /**
     * 显示等待弹窗
     * @param context
     * @param str
     * @param hasShadowBg 是否显示背景(false为透明)
     * @param dismissOnTouchOutside 点击窗外是否消失
     * @param dismissOnBackPressed 返回键是否消失
     */
    public static void showLoading(Context context,
                                   String str,
                                   boolean hasShadowBg,
                                   boolean dismissOnTouchOutside,
                                   boolean dismissOnBackPressed) {
        // The cast requires context to be a BaseActivity; any other Context throws
        // ClassCastException before any popup is built.
        View view = ((BaseActivity)context).getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        new XPopup.Builder(context)
                .hasShadowBg(hasShadowBg)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .dismissOnBackPressed(dismissOnBackPressed)
                .asLoading(str)
                .show();
    }

    /**
     * 显示弹窗
     * @param context
     * @param title
     * @param msg
     * @param hasShadowBg 是否显示背景(false为透明)
     * @param dismissOnTouchOutside 点击窗外是否消失
     * @param dismissOnBackPressed 返回键是否消失
     */
    public static void showText(Context context,
                                   String title,
                                String msg,
                                   boolean hasShadowBg,
                                   boolean dismissOnTouchOutside,
                                   boolean dismissOnBackPressed,
                                   ConfirmTextView.Callback callback) {
        View view = ((BaseActivity)context).getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // The dialog body is a ConfirmTextView given title, msg, the pop_confirm layout and
        // callback.
        new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)//动画
                .hasShadowBg(hasShadowBg)
                .dismissOnTouchOutside(dismissOnTouchOutside)
                .dismissOnBackPressed(dismissOnBackPressed)
                .asCustom(new ConfirmTextView(context,title,msg, R.layout.pop_confirm,callback))
                .show();
    }


    /**
     * 显示图片弹窗
     * @param context
     * @param url
     * @param view
     */
    public static void showImage(Context context,
                                 String url,
                                 ImageView view) {
        // view is the on-screen ImageView the viewer opens from, and url is the single image it
        // shows; the loader below serves both display and saving.
        new XPopup.Builder(context)
                .asImageViewer(view, url, new XPopupImageLoader() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
                        // uri is the url handed to asImageViewer. Example: "/img/a.jpg" gets the
                        // fixed host put in front, while a url starting with "https" passes
                        // unchanged.
                        String url = (String) uri;
                        String path = url.startsWith("http")?url:("http://app.example"+url);
                        // This uses the Context overload, which checks only for null; the path
                        // always starts with "http" here, so the FileProvider branch is never
                        // taken.
                        GlideUtils.getInstance().glideLoad(context,path,imageView,new RequestOptions());
                    }

                    @Override
                    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
                        // Here uri is the url given to showImage, completed as in loadImage. The
                        // image Glide loads from it is written as PNG to the app's files directory,
                        // in a file named by the url's hash plus ".png", replacing any earlier copy.
                        String url = (String) uri;
                        // String.hashCode can be negative, giving names like "-12345.png", and
                        // urls with equal hashes share one file.
                        String imagePath = context.getFilesDir() + File.separator + url.hashCode() + ".png";
                        try {
                            // The file is opened, truncating any old copy, before the download;
                            // submit().get() then blocks the calling thread until the bitmap
                            // arrives, and Glide throws if this is called on the main thread.
                            OutputStream fos = new FileOutputStream(imagePath);
                            // 将图片以PNG格式写入文件
                            Glide.with(context).asBitmap().load(url.startsWith("http") ? url : ("http://app.example" + url)).submit().get()
                                    .compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.close();
                        } catch (IOException | InterruptedException | ExecutionException e) {
                            e.printStackTrace();
                        }
                        // The File is returned even when writing failed; the exception is only
                        // printed.
                        return new File(imagePath);
                    }
                })
                .show();
    }
}
