/*
 * Static helpers that wrap Glide requests for ImageViews with different placeholders, caching and
 * corner rounding. Most methods build RequestOptions and load straight into the view. loadImg and
 * the six-argument loadImage instead load a Bitmap into a SimpleTarget, crop and scale it on the
 * main thread, and size the view with RelativeLayout params to match the result. They then hand
 * that Bitmap to loadRoundImage for a second Glide load. ImageCrop and ResToBp work on Bitmaps
 * directly without Glide, and radii given in dp are converted with ScreenUtils.dp2px before use.
 */
package com.example.splan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.example.splan.R;

import java.io.IOException;
import java.io.InputStream;

public class GlideUtils {
    /**
     * 最普通的加载图片  (无圆角)
     *
     * @param mContext 上下文
     * @param url      链接
     * @param imageview 目标控件
     */
    public static void loadImage(Context mContext, String url, ImageView imageview) {
        // Caches only the transformed resource on disk and skips the memory cache, so each call
        // decodes again from disk or the network.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true)
                .priority(Priority.HIGH);
        Glide.with(mContext).load(url).apply(requestOptions).into(imageview);
    }



    /**
     * 加载普通图片
     *
     * @param mContext     上下文
     * @param defaultPhoto 默认图片
     * @param url          链接
     * @param imageview    目标控件
     */
    public static void loadImage(Context mContext, int defaultPhoto, String url, ImageView imageview) {
        // defaultPhoto is shown both while loading and when the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .placeholder(defaultPhoto)
                .error(defaultPhoto)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH);
        Glide.with(mContext).load(url).apply(requestOptions).into(imageview);
    }

    /**
     * 最普通的加载图片
     *
     * @param mContext     上下文
     * @param defaultPhoto 默认图片
     * @param url          链接
     * @param imageview    目标控件
     * @param radius       圆角半径(dp)
     */
    public static void loadImage(Context mContext, int defaultPhoto, String url, ImageView imageview, int radius) {
        // radius is converted from dp to pixels before it reaches CornerTransform.
        CornerTransform transformation = new CornerTransform(mContext, ScreenUtils.dp2px(radius));
        //四个角都绘制圆角
        transformation.setExceptCorner(false, false, false, false);
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .placeholder(defaultPhoto)
                .error(defaultPhoto)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH)
                .transform(transformation);
        Glide.with(mContext).load(url).apply(requestOptions).into(imageview);
    }

    /**
     * 加载圆角图片
     *
     * @param mContext  上下文
     * @param imagePath 链接
     * @param imageView 目标控件
     * @param radius    圆角半径(dp)
     */
    public static void loadRoundImage(Context mContext, Object imagePath, ImageView imageView, int radius) {
        // imagePath is an Object so any Glide model works, including the cropped Bitmaps that
        // loadImg and the six-argument loadImage pass back here with a radius of 3 dp. There is no
        // placeholder, and a failed load shows the color resource.
        CornerTransform transformation = new CornerTransform(mContext, ScreenUtils.dp2px(radius));
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(R.color.notification_icon_bg_color)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH)
                .transform(transformation);
        Glide.with(mContext).load(imagePath).apply(requestOptions).into(imageView);
    }

    /**
     * 加载小圆角(4px)图片
     *
     * @param context   上下文
     * @param imagePath 链接
     * @param imageView 目标控件
     */
    public static void loadCircleImage(Context context, String imagePath, ImageView imageView) {
        // CenterCrop runs before RoundedCorners, so corners are rounded on the cropped bounds. The
        // radius 4 is in pixels and is not converted from dp.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(4));
        Glide.with(context).load(imagePath).apply(requestOptions).into(imageView);
    }

    /**
     * 加载圆角按比例的图片
     *
     * @param mContext  上下文
     * @param imagePath 链接
     * @param imageView 目标控件
     * @param radius    圆角半径(dp)
     */
    public static void loadRoundImages(Context mContext, Object imagePath, ImageView imageView, int radius) {
        radius = ScreenUtils.dp2px(radius);
        // Target side for a four-column grid: screen width minus 15 dp, divided by four with
        // integer division. For a 1080 px screen where 15 dp is 45 px, (1080 - 45) / 4 = 258, so
        // the image is decoded at 258 x 258.
        int itemWith = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(15)) / 4;
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .error(R.color.notification_icon_bg_color)
                .override(itemWith, itemWith)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH)
                .transform(new RoundedCorners(radius));
        Glide.with(mContext).load(imagePath).apply(requestOptions).into(imageView);
    }

    /**
     * 加载圆圈的 圆角图片
     *
     * @param mContext  上下文
     * @param imagePath 链接
     * @param imageView 目标控件
     */
    public static void loadHeadImage(Context mContext, String imagePath, ImageView imageView) {
        // The corner radius is 2 dp converted to pixels, applied after the center crop.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_head_picture)
                .error(R.mipmap.ic_head_picture)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH)
                .transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(2)));
        Glide.with(mContext).load(imagePath).apply(requestOptions).into(imageView);
    }

    /**
     * 加载头像(原图加载无缓存)
     *
     * @param context   上下文
     * @param imagePath 链接
     * @param imageView 目标控件
     */
    public static void loadHead(Context context, String imagePath, ImageView imageView) {
        // No disk or memory caching, so every call fetches the image again; asBitmap decodes a
        // static Bitmap.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_head_picture)
                .placeholder(R.mipmap.ic_head_picture)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .priority(Priority.HIGH);
        Glide.with(context)
                .asBitmap()
                .load(imagePath)
                .apply(options)
                .into(imageView);
    }


    /**
     * 加载专辑图片
     *
     * @param mContext  上下文
     * @param imagePath 链接
     * @param imageView 目标控件
     */
    public static void loadAlbumImage(final Context mContext, String imagePath, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .override(ScreenUtils.dp2px(90), ScreenUtils.dp2px(90))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        // The override set on the builder after apply takes precedence over the 90 dp override in
        // options, so the image is requested at its original size.
        Glide.with(mContext).load(imagePath).apply(options)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(imageView);
    }

    /**
     * 加载图片并且获取到网络图片大小比例居中显示之后的宽高
     *
     * @param context   上下文
     * @param img       链接
     * @param imageView 目标控件
     * @param offset    左右边距
     * @return 返回宽高数组的集合
     */
    public static int[] loadImg(final Context context, String img, final ImageView imageView, final int offset) {
        // Returned at once while the load runs asynchronously. Both entries stay 0 until
        // onResourceReady writes the final bitmap's width and height into this same array.
        final int measure[] = new int[2];
        Glide.with(context).asBitmap().load(img)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true)
                .placeholder(R.color.notification_icon_bg_color)
                .error(R.color.notification_icon_bg_color)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int remSize = offset; // 屏幕减去的大小
                        DisplayMetrics metric = new DisplayMetrics();
                        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
                        Bitmap bitmap = resource;
                        // Target display width in pixels: the screen width minus offset, which is
                        // given in dp.
                        int newWidth = metric.widthPixels - ScreenUtils.dp2px(remSize);//新的宽度
                        int imgWidth = bitmap.getWidth();//原始图片的宽
                        int imgHeight = bitmap.getHeight();//原始图片的高
                        Log.i("RR", "widthPixels = " + imgWidth + ",heightPixels = " + imgHeight);
                        // Square images (width equal to height) take the else branch, where their
                        // ratio of 1 exceeds 3/4, so they are scaled whole.
                        if (imgWidth > imgHeight) {
//                  宽大于高：（1）比例大于16/9的情况下，按照16/9的比例来显示。（2）比例小于16/9的情况下，按照原图的宽高比例来显示
                            if ((float) imgWidth / (float) imgHeight > (16 / (float) 9)) {
//                        按照16/9的比例（宽：高）进行截取的大小,再按照新的宽度等比缩放
                                int sWidth = imgHeight * 16 / 9;
                                int sHeight = imgHeight;
//                        截取图片的左上角，x轴坐标，y轴坐标
                                int x = (imgWidth - sWidth) / 2;
                                int y = 0;
                                // Example: a 2000 x 900 image has ratio 2.22 > 1.78, so sWidth =
                                // 900 * 16 / 9 = 1600 and x = (2000 - 1600) / 2 = 200. With
                                // newWidth 1080 the scale is 0.675, and the 1600 x 900 center
                                // becomes about 1080 x 608.
                                float scale = (float) newWidth / sWidth;
                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                bitmap = Bitmap.createBitmap(resource, x, y, sWidth, sHeight, matrix, true);
                                // Sizes the view to exactly the scaled bitmap, in pixels.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                                imageView.setLayoutParams(layoutParams);
                                // The resized bitmap is loaded again through Glide with a 3 dp
                                // corner radius, so rounding happens after the crop.
                                loadRoundImage(context, bitmap, imageView, 3);
                            } else {
//                        小于16/9的情况下，按照原图片的宽高比例截取:按照修改后的宽度的比例来缩放之后的高度
                                int x = 0;
                                int y = 0;
                                // Ratios between 1 and 16/9 keep the whole image and only scale it
                                // so its width equals newWidth.
                                float scale = newWidth / (float) imgWidth;
                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                bitmap = Bitmap.createBitmap(resource, x, y, imgWidth, imgHeight, matrix, true);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                                imageView.setLayoutParams(layoutParams);
                                loadRoundImage(context, bitmap, imageView, 3);
                            }
                        } else {
//                  高大于宽：（1）比例大于3/4的情况下，按照原图比例来显示。（2）比例小于原图3/4的情况下，按照3：4的比例来显示
//                     比例大于3/4时,按照宽度拉伸的比例来缩放显示高度
                            if ((float) imgWidth / (float) imgHeight > (3 / (float) 4)) {
//                        按照修改后的宽度的比例来缩放之后的高度
                                float scale = newWidth / (float) imgWidth;
                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                bitmap = Bitmap.createBitmap(resource, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                                imageView.setLayoutParams(layoutParams);
                                loadRoundImage(context, bitmap, imageView, 3);
                            } else {
//                        小于原图3/4的情况下，按照3：4的比例来显示
                                int sWidth = imgWidth;
                                // Example: a 600 x 1200 image has ratio 0.5, below 0.75, so
                                // sHeight = 600 * 4 / 3 = 800 and y = (1200 - 800) / 2 = 200. This
                                // keeps the vertical center before the crop is scaled to newWidth.
                                int sHeight = sWidth * 4 / 3;
                                int x = 0;
                                int y = (bitmap.getHeight() - sHeight) / 2;
//                        按照等比缩放图片
                                float scale = newWidth / (float) sWidth;
                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                bitmap = Bitmap.createBitmap(resource, x, y, sWidth, sHeight, matrix, true);
//                        修改布局的大小
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                                imageView.setLayoutParams(layoutParams);
                                loadRoundImage(context, bitmap, imageView, 3);
                            }
                        }
                        // Whichever branch ran, bitmap now holds the scaled result, so the
                        // reported size matches the view's new layout size.
                        measure[0] = bitmap.getWidth();
                        measure[1] = bitmap.getHeight();
                    }
                });
        return measure;
    }

    /**
     * 加载图片，按照指定大小进行剪裁
     *
     * @param context   上下文
     * @param img       链接
     * @param imageView 目标控件
     * @param width     裁剪后的宽
     * @param height    裁剪后的高
     * @param offset    左右边距
     */
    public static void loadImage(final Context context, String img, final ImageView imageView, final int width,
                                 final int height, final int offset) {
        // Scales the loaded bitmap so it covers width x height in pixels, then crops the overflow
        // evenly from both ends.
        Glide.with(context).asBitmap().load(img)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true)
                .placeholder(R.color.notification_icon_bg_color)
                .error(R.color.notification_icon_bg_color)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Bitmap bitmap = resource;
                        int sWidth = width;//新的宽度
                        int sHeight = height;//新的高度
                        int imgWidth = bitmap.getWidth();//原始图片的宽
                        int imgHeight = bitmap.getHeight();//原始图片的高
                        /*
                         * 原图比例大于新的比例时,先按照新的高度等比例缩放原图
                         * 然后再截取掉中间两端超出部分的宽度
                         * */
                        if ((float) imgWidth / (float) imgHeight > (float) sWidth / (float) sHeight) {
//                        先按照等比拉伸到新的高度
                            float desHeight = (float) sHeight / (float) imgHeight;
                            // desHeight holds the scale factor that brings the image height to
                            // sHeight. Example: a 1000 x 500 source for a 300 x 300 target has
                            // ratio 2 > 1, so desHeight = 0.6, desWidth = 600 and x = (600 - 300)
                            // / 2 = 150.
                            int desWidth = (int) (desHeight * imgWidth);
//                          截取的时候图片的左上角，X轴坐标和Y轴坐标位置
                            int x = (desWidth - sWidth) / 2;
                            int y = 0;
//                        按照等比例缩放
                            Matrix matrix = new Matrix();
                            matrix.postScale(desHeight, desHeight);
//                        缩放之后的图片高度超过原图高度之后就会出现黑色边，需要裁剪掉黑高边
                            bitmap = Bitmap.createBitmap(resource, 0, 0, bitmap.getWidth(), bitmap.getHeight() - 2, matrix, true);
                            // The second crop keeps sWidth columns starting at x and the full
                            // scaled height.
                            bitmap = Bitmap.createBitmap(bitmap, x, y, sWidth, bitmap.getHeight());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                            imageView.setLayoutParams(layoutParams);
                            loadRoundImage(context, bitmap, imageView, 3);
                        } else {
//                        原图比例不大于新的比例时，先按照新的宽度等比例缩放原图
//                        然后再截取掉中间两端超出部分的高度
                            float desHeight = (float) sWidth / (float) imgWidth;
//                          截取的时候图片的左上角，X轴坐标和Y轴坐标位置
                            int x = 0;
                            // Example: a 500 x 1000 source for 300 x 300 gives a scale of 0.6. The
                            // source rows needed are 300 / 0.6 = 500, so y = (1000 - 500) / 2 =
                            // 250, and the 500 x 500 center scales to 300 x 300.
                            int y = (int) (imgHeight - (sHeight / desHeight)) / 2;
//                        按照等比例缩放
                            Matrix matrix = new Matrix();
                            matrix.postScale(desHeight, desHeight);
                            bitmap = Bitmap.createBitmap(resource, x, y, imgWidth, (int) (sHeight / desHeight), matrix, true);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                            imageView.setLayoutParams(layoutParams);
                            loadRoundImage(context, bitmap, imageView, 3);
                        }
                    }
                });
    }

    /**
     * 对切图后的图片进行再次裁剪，生成居中结果
     *
     * @param source    对象
     * @param dst_w     需要生成图片的宽度
     * @param dst_h     需要生成图片的高度
     * @param needClean 是否回收原始的图片
     * @return 剪裁之后的图片
     */
    public static Bitmap ImageCrop(Bitmap source, int dst_w, int dst_h, boolean needClean) {
        // Null input returns null. dst_w and dst_h only set the aspect ratio, so the result keeps
        // the source resolution. A zero dst_h always makes the integer division throw
        // ArithmeticException.
        if (source == null) return null;
        int src_w = source.getWidth();
        int src_h = source.getHeight();
        int y, x, w, h;
        if (src_w > src_h) {
            // For a landscape source, h is the height that matches the target ratio at full width.
            // If the source is taller than that, rows are trimmed top and bottom; otherwise
            // columns are trimmed. Example: 400 x 300 to 100 x 100 gives h = 400, which 300 does
            // not exceed, so w = 300, x = 50 and the 300 x 300 center is kept.
            h = src_w * dst_h / dst_w;
            if (src_h > h) {
                w = src_w;
                y = (src_h - h) / 2;
                x = 0;
            } else {
                w = dst_w * src_h / dst_h;
                h = src_h;
                x = (src_w - w) / 2;
                y = 0;
            }
        } else {
            // For a portrait or square source, w is the width that matches the target ratio at
            // full height. Example: 300 x 400 to 100 x 100 gives w = 400 >= 300, so w = 300, h =
            // 300 and y = 50.
            w = src_h * dst_w / dst_h;
            if (src_w <= w) {
                w = src_w;
                h = src_w * dst_h / dst_w;
                y = (src_h - h) / 2;
                x = 0;
            } else {
                x = (src_w - w) / 2;
                h = src_h;
                y = 0;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(source, x, y, w, h, null, false);
        // createBitmap can return source itself when the rectangle covers it whole. In that case
        // recycling is skipped so the returned bitmap is not recycled.
        if (needClean && source != null && !source.equals(bitmap)) {
            if (!source.isRecycled()) {
                source.recycle();
            }
        }
        return bitmap;
    }

    /**
     * 资源图片转Bitmap
     *
     * @param mContext 上下文
     * @param id       资源id
     * @return 解码后的Bitmap
     */
    public static Bitmap ResToBp(Context mContext, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        TypedValue value = new TypedValue();
        // The raw resource is opened only so openRawResource fills value with the resource's
        // density, then closed at once.
        InputStream is = mContext.getResources().openRawResource(id, value);
        try {
            is.close();
        } catch (IOException ignored) {
        }
        // With inScaled false, the bitmap is decoded at the resource's own pixel size, with no
        // scaling to the screen density.
        options.inTargetDensity = value.density;
        options.inScaled = false;
        return BitmapFactory.decodeResource(mContext.getResources(), id, options);
    }

}
