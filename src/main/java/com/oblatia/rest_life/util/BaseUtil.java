/*
 * Lets the user pick one image from the gallery, crops it to a given aspect ratio and then reads
 * back the path of the result. selectImg sets up PictureSelector with the shared GlideEngine and a
 * RatioCropEngine. The picker hands the chosen image to onStartCrop, which writes a centred crop
 * as a JPEG to the destination and reports through the fragment's onActivityResult. After the
 * picker returns, analyticalSelectResults picks the best path out of the LocalMedia list.
 */
package com.oblatia.rest_life.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择: 打开相册选一张图片, 按给定的宽高比裁剪; 结果在 onActivityResult 里用 analyticalSelectResults 解析
 */
public class BaseUtil {

    /**
     * 选择一张图片并按 aspectX:aspectY 裁剪, 结果回到 activity 的 onActivityResult(requestCode)
     */
    public static void selectImg(Activity activity, int aspectX, int aspectY, int requestCode) {
        // forResult delivers the selection to the activity's onActivityResult under requestCode.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCropEngine(new RatioCropEngine(aspectX, aspectY))
                .forResult(requestCode);
    }

    /**
     * 选择结果的文件路径: 裁剪后的, 否则压缩后的, 否则原图的
     */
    public static String analyticalSelectResults(Context context, List<LocalMedia> result) {
        // Only the first item is read, which matches single-selection mode; an empty list throws
        // IndexOutOfBoundsException.
        LocalMedia media = result.get(0);
        // The cropped file comes first, then the compressed one, and the original path only when
        // neither exists.
        if (media.isCut()) {
            return media.getCutPath();
        }
        if (media.isCompressed()) {
            return media.getCompressPath();
        }
        return media.getRealPath();
    }

    /**
     * 裁剪引擎: 从图片中间取出最大的 aspectX:aspectY 区域, 存到选择器给的目标文件
     */
    private static class RatioCropEngine implements CropFileEngine {

        private final int aspectX;
        private final int aspectY;

        RatioCropEngine(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
        }

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource,
                                int requestCode) {
            Intent data = new Intent();
            try (InputStream in = fragment.requireContext().getContentResolver().openInputStream(srcUri);
                 OutputStream out = new FileOutputStream(destinationUri.getPath())) {
                // A region decoder decodes just the crop rectangle instead of loading the whole
                // image into memory.
                BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(in, false);
                // This is the largest width whose matching height still fits. For example, a
                // 4000x3000 image at 1:1 gives min(4000, 3000*1/1) = 3000, so height is 3000, left
                // is 500 and top is 0. Multiplying before dividing keeps integer truncation small.
                int width = Math.min(decoder.getWidth(), decoder.getHeight() * aspectX / aspectY);
                int height = width * aspectY / aspectX;
                int left = (decoder.getWidth() - width) / 2;
                int top = (decoder.getHeight() - height) / 2;
                Bitmap bitmap = decoder.decodeRegion(new Rect(left, top, left + width, top + height),
                        new BitmapFactory.Options());
                // The decoder is released once its single region is decoded; the bitmap it
                // returned is used next.
                decoder.recycle();
                // Always writes a JPEG at quality 90, whatever the source format was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // These extras give the picker the output file and the crop geometry: size, offset
                // within the source and ratio.
                data.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri)
                        .putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, width)
                        .putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, height)
                        .putExtra(Crop.EXTRA_OUTPUT_OFFSET_X, left)
                        .putExtra(Crop.EXTRA_OUTPUT_OFFSET_Y, top)
                        .putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) aspectX / aspectY);
            } catch (Exception e) {
                // Any exception, including division by zero from a zero aspect value, is reported
                // as RESULT_CROP_ERROR with the exception attached, and the return keeps RESULT_OK
                // from also being sent.
                fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, data.putExtra(Crop.EXTRA_ERROR, e));
                return;
            }
            // Success is reported only after try-with-resources has closed both streams, so the
            // JPEG is fully written by the time the picker reads it.
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
        }
    }
}
