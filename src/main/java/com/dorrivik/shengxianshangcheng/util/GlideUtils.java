/*
 * Loads images into ImageViews through Glide from one lazily created shared instance. Each
 * glideLoad overload first checks its host (non-null, and for activity and fragment hosts a living
 * activity), and otherwise logs through LogUtils and returns. Paths starting with "http", and all
 * paths below Android 7, reach Glide as plain strings; other local paths become FileProvider
 * content Uris. glideLoad_v2 also fixes the request size to the file's pixel size and skips the
 * disk cache. CornerTransform centre-crops a bitmap to the target aspect ratio and rounds chosen
 * corners; dip2px converts dp to pixels.
 */
package com.dorrivik.shengxianshangcheng.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.security.MessageDigest;

public class GlideUtils {
    private static final String TAG = GlideUtils.class.getSimpleName();
    // 单例模式
    public static GlideUtils getInstance() {
        // The holder class is initialised, and the instance built, on the first call only; the
        // JVM's class initialisation makes this thread-safe without locking.
        return GlideLoadUtilsHolder.INSTANCE;
    }

    private static class GlideLoadUtilsHolder {
        private static final GlideUtils INSTANCE = new GlideUtils();
    }

    /**
     * Glide图片加载(通用统一加载方法)
     */
    public void glideLoad(Context context,
                          String filePath,
                          ImageView imageView,
                          RequestOptions options) {

        // Only a null context is rejected here; filePath must be non-null, since startsWith is
        // called on it next.
        if (context == null){
            LogUtils.e(TAG,"Picture loading failed,context is null");
            return;
        }
        // Example: a path starting with "https" on any API level, or "/sdcard/a.jpg" below API 24,
        // takes this branch; "/sdcard/a.jpg" on API 24 or later goes through FileProvider instead.
        if (filePath.startsWith("http") || Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            Glide.with(context).load(filePath).apply(options).into(imageView);
        }else {
            // getUriForFile needs a FileProvider under the authority "<package>.FileProvider"
            // whose configured paths cover the file; otherwise it throws IllegalArgumentException,
            // which is not caught here.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider",
                    new File(filePath));
            Glide.with(context).load(uri).apply(options).into(imageView);
        }
    }

    /**
     * Glide图片加载(通用统一加载方法)
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void glideLoad(Activity activity,
                          String filePath,
                          ImageView imageView,
                          RequestOptions options) {

        // isDestroyed needs API 17, hence @RequiresApi; Glide.with rejects a destroyed activity
        // with an exception, so this check must come before it.
        if (activity == null || activity.isDestroyed()){
            LogUtils.e(TAG,"Picture loading failed,activity is Destroyed");
            return;
        }
        // Glide.with(activity) ties the request to the activity's lifecycle, so it is cleared when
        // the activity is destroyed.
        if (filePath.startsWith("http") || Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            Glide.with(activity).load(filePath).apply(options).into(imageView);
        }else {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider",
                    new File(filePath));
            Glide.with(activity).load(uri).apply(options).into(imageView);
        }
    }

    /**
     * Glide图片加载(通用统一加载方法)
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void glideLoad_v2(Activity activity,
                          String filePath,
                          ImageView imageView,
                          RequestOptions options) {

        if (activity == null || activity.isDestroyed()){
            LogUtils.e(TAG,"Picture loading failed,activity is Destroyed");
            return;
        }
        // Both branches read the pixel size from filePath as a local file, pass it to override so
        // Glide decodes at the stored size rather than the ImageView's, and turn disk caching off
        // for this request.
        if (filePath.startsWith("http") || Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            int[] ints = getImageWidth_Height(filePath);
            Glide.with(activity).load(filePath).apply(options.diskCacheStrategy(DiskCacheStrategy.NONE).override(ints[0],ints[1])).into(imageView);
        }else {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider",
                    new File(filePath));
            int[] ints = getImageWidth_Height(filePath);
            Glide.with(activity).load(uri).apply(options.diskCacheStrategy(DiskCacheStrategy.NONE).override(ints[0],ints[1])).into(imageView);
        }
    }
    /**
     * Only the image header is read, so no pixel memory is allocated; BitmapFactory sets outWidth
     * and outHeight to -1 when the file cannot be decoded, so callers then get {-1, -1}.
     */
    public static int[] getImageWidth_Height(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * 最关键在此，把options.inJustDecodeBounds = true;
         * 这里再decodeFile()，返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
         */
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options); // 此时返回的bitmap为null
        /**
         *options.outHeight为原始图片的高
         */
        return new int[]{options.outWidth,options.outHeight};
    }

    /**
     * Glide图片加载(通用统一加载方法)
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void glideLoad(Activity activity,
                          int resId,
                          ImageView imageView,
                          RequestOptions options) {

        if (activity == null || activity.isDestroyed()){
            LogUtils.e(TAG,"Picture loading failed,activity is Destroyed");
            return;
        }
        // A resource id needs neither the http check nor FileProvider, so it goes straight to
        // Glide.
        Glide.with(activity).load(resId).apply(options).into(imageView);
    }

    /**
     * Glide图片加载(通用统一加载方法)
     */
    public void glideLoad(Fragment fragment,
                          String filePath,
                          ImageView imageView,
                          RequestOptions options) {

        // getActivity() is null while the fragment is not attached, so both attachment and the
        // host's destroyed state are checked before Glide.with(fragment).
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isDestroyed()){
            LogUtils.e(TAG,"Picture loading failed,fragment is null");
            return;
        }
        if (filePath.startsWith("http") || Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            Glide.with(fragment).load(filePath).apply(options).into(imageView);
        }else {
            // The Uri is built against the host activity's context and package, while the load
            // stays bound to the fragment's lifecycle.
            Uri uri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() + ".FileProvider",
                    new File(filePath));
            Glide.with(fragment).load(uri).apply(options).into(imageView);
        }
    }

    /**
     * Glide图片加载(通用统一加载方法)
     */
    public void glideLoad(android.app.Fragment fragment,
                          String filePath,
                          ImageView imageView,
                          RequestOptions options) {

        // Same flow for the framework android.app.Fragment type, which Glide.with also accepts.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isDestroyed()){
            LogUtils.e(TAG,"Picture loading failed,android.app.Fragment is null");
            return;
        }
        if (filePath.startsWith("http") || Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
            Glide.with(fragment).load(filePath).apply(options).into(imageView);
        }else {
            Uri uri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() + ".FileProvider",
                    new File(filePath));
            Glide.with(fragment).load(uri).apply(options).into(imageView);
        }
    }

    /**
     * 圆角和半圆图片
     */
    public class CornerTransform implements Transformation<Bitmap> {
        /**
         * Glide的BitmapPool  用于回收Bitmap对象，减少内存波动，在使用完成后需要将Bitmap巡会会BitmapPool中供其他地方使用
         */
        private BitmapPool mBitmapPool;
        /**
         * 圆角半径
         */
        private float radius;
        /**
         * 圆角位置
         */
        private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBotoom;

        /**
         * Being a non-static inner class, it needs an enclosing instance, e.g.
         * GlideUtils.getInstance().new CornerTransform(...). Each flag is true when that corner
         * should be rounded; it is stored inverted as except* so transform knows which corners to
         * square off again.
         */
        public CornerTransform(Context context,
                               float radius,
                               boolean ltTrue,
                               boolean rtTrue,
                               boolean lbTrue,
                               boolean rbTrue) {

            mBitmapPool = Glide.get(context).getBitmapPool();
            this.radius = radius;
            this.exceptLeftTop = !ltTrue;
            this.exceptRightTop = !rtTrue;
            this.exceptLeftBottom = !lbTrue;
            this.exceptRightBotoom = !rbTrue;
        }

        /**
         * Cuts the largest centred region of the source whose aspect ratio matches
         * outWidth:outHeight, paints it with rounded corners into an ARGB_8888 bitmap, and returns
         * that bitmap at the region's size, not at outWidth by outHeight.
         */
        @Override
        public Resource<Bitmap> transform(@NonNull Context context,
                                          Resource<Bitmap> resource,
                                          int outWidth,
                                          int outHeight) {

            final Bitmap bitmap = resource.get();
            int targetWidth;
            int targetHeight;
            // Example: source 800×300 and output 400×200 give sp 0.5, so 800×400 first; 400
            // exceeds 300, so the height becomes 300 and the width 300×2 = 600, a 600×300 crop.
            if (outWidth > outHeight) {//  如果图片宽 > 高 求出高的比例
                float sp = (float) outHeight / outWidth;
                targetWidth = bitmap.getWidth();
                targetHeight = (int) (bitmap.getWidth() * sp);
                if (targetHeight > bitmap.getHeight()) {//  solve the situation when the height out of the range.
                    targetHeight = bitmap.getHeight();
                    targetWidth = (int) (bitmap.getHeight() * ((float) outWidth / outHeight));
                }
            } else if (outWidth < outHeight) {//  如果图片宽 < 高 求出宽的比例
                float sp = (float) outWidth / outHeight;
                targetHeight = bitmap.getHeight();
                targetWidth = (int) (bitmap.getHeight() * sp);
                if (targetWidth > bitmap.getWidth()) {//  solve the situation when the width out of the range.
                    targetWidth = bitmap.getWidth();
                    targetHeight = (int) (bitmap.getWidth() * ((float) outHeight / outWidth));
                }
            } else {//  if width equals to height.
                // Square output uses the bitmap's shorter side for both sides.
                targetHeight = Math.min(bitmap.getWidth(), bitmap.getHeight());
                targetWidth = targetHeight;
            }
            // The radius is given in output pixels and scaled to the crop. Example: radius 20 with
            // outHeight 200 and a 400-pixel-high crop gives 40.
            float radius = this.radius * targetHeight / outHeight; //求出真实的该图片的圆形的角度
            // A pooled bitmap of the crop size is reused when one is available; otherwise a new
            // one is allocated.
            Bitmap result = mBitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            }
            final Canvas canvas = new Canvas(result);
            final Paint paint = new Paint();
            Shader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            // These offsets centre the crop. Example: an 800×300 source cut to 600×300 gives dx
            // 100 and dy 0, so the shader shifts left by 100 and the middle 600 columns fill the
            // canvas.
            int dx = (bitmap.getWidth() - targetWidth) / 2;
            int dy = (bitmap.getHeight() - targetHeight) / 2;
            if (dx != 0 || dy != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-dx, -dy);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true); // 设置抗锯齿
            RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint); // 绘制圆角矩形
            // Each corner marked except* is repainted as a radius-sized square with the same
            // shader, which covers the rounding there so that corner stays square.
            if (exceptLeftTop) { // 四个角度是否为圆角
                canvas.drawRect(0, 0, radius, radius, paint);
            }
            if (exceptRightTop) {
                canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
            }
            if (exceptLeftBottom) {
                canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
            }
            if (exceptRightBotoom) {
                canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
            }
            // BitmapResource hands result back to mBitmapPool when Glide releases it.
            return BitmapResource.obtain(result, mBitmapPool);
        }

        @Override public void updateDiskCacheKey(@NonNull  MessageDigest messageDigest) {}

        public String getId() {
            return getClass().getName();
        }

        @Override
        public int hashCode() {
            return Util.hashCode(getId().hashCode(), Util.hashCode(radius));
        }
    }

    //dip单位转换成px
    public static int dip2px(Context context, float dipValue) {
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28; the added 0.5 makes
        // the cast round to nearest for positive values.
        float m = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * m + 0.5f);
    }
}
