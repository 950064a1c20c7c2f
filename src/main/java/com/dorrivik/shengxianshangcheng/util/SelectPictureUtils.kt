/*
 * Launches the PictureSelector gallery with fixed settings from either an Activity or a Fragment,
 * in two flavours: images only with optional cropping, or images and videos together with cropping
 * off. Each function only builds and starts the picker under the request code the caller supplies.
 * The selection comes back later to the host's activity-result callback under that code, so the
 * host must handle it there. The four builders differ only in host type and media flavour, and
 * most other settings match.
 */
package com.dorrivik.shengxianshangcheng.util

import android.app.Activity
import androidx.fragment.app.Fragment
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

/**
 * Holds no state, and every call builds a fresh selector, so calls do not affect each other and
 * can be repeated.
 */
object SelectPictureUtils {
    /**
     * 开启相册选择
     * */
    fun selectPicture(
        activity: Activity,
        maxNum: Int,
        requestCode: Int,
        isCut: Boolean,
    ) {
        // Shows images only. The selection mode follows maxNum: 1 gives single-pick mode, while 9,
        // for example, gives multi-pick up to nine, with at least one required. Cropping runs only
        // when isCut is true, compression is always on, and isCamera(true) also lets the user take
        // a new photo from the picker.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(maxNum)
            .minSelectNum(1)
            .imageSpanCount(3)
            .selectionMode(if (maxNum == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .previewImage(true)
            .previewVideo(false)
            .enablePreviewAudio(false)
            .isCamera(true)
            .isZoomAnim(true)
            .sizeMultiplier(0.5f)// glide 加载图片大小
            .enableCrop(isCut)// 是否裁剪
            .compress(true)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .previewEggs(true)
            .minimumCompressSize(100)
            .synOrAsy(true)//同步true或异步false 压缩 默认同步
            .rotateEnabled(true)
            .scaleEnabled(true)
            .videoMaxSecond(15)
            .videoMinSecond(10)
            .isDragFrame(false)
            .forResult(requestCode)
    }

    /**
     * 开启相册选择
     * */
    fun selectPictureInFragment(
        fragment: Fragment,
        maxNum: Int,
        requestCode: Int,
        isCut: Boolean,
    ) {
        // Uses the same settings as selectPicture, but the selector is created from the Fragment,
        // so the result goes to the fragment's own result callback rather than the activity's.
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(maxNum)
            .minSelectNum(1)
            .imageSpanCount(3)
            .selectionMode(if (maxNum == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .previewImage(true)
            .previewVideo(false)
            .enablePreviewAudio(false)
            .isCamera(true)
            .isZoomAnim(true)
            .sizeMultiplier(0.5f)// glide 加载图片大小
            .enableCrop(isCut)// 是否裁剪
            .compress(true)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .previewEggs(true)
            .minimumCompressSize(100)
            .synOrAsy(true)//同步true或异步false 压缩 默认同步
            .rotateEnabled(true)
            .scaleEnabled(true)
            .videoMaxSecond(15)
            .videoMinSecond(10)
            .isDragFrame(false)
            .forResult(requestCode)
    }

    /**
     * 开启相册选择视频
     * */
    fun selectVodeoPicture(
        activity: Activity,
        maxNum: Int,
        code:Int
    ) {
        // Opens all media types, so images and videos appear together, with video preview turned
        // on. Cropping and rotation are off. The video limits are videoMaxSecond 11 and
        // recordVideoSecond 10, unlike the 15 and 10 used by the image builders. Single or
        // multiple mode follows the same maxNum == 1 rule.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofAll())
            .maxSelectNum(maxNum)
            .minSelectNum(1)
            .imageSpanCount(3)
            .selectionMode(if (maxNum == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(false)
            .isCamera(true)
            .isZoomAnim(true)
            .sizeMultiplier(0.5f)// glide 加载图片大小
            .enableCrop(false)// 是否裁剪
            .compress(true)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .previewEggs(true)
            .minimumCompressSize(100)
            .synOrAsy(true)//同步true或异步false 压缩 默认同步
            .rotateEnabled(false)
            .scaleEnabled(true)
            .videoMaxSecond(11)
            .recordVideoSecond(10)
            .isDragFrame(false)
            .forResult(code)
    }

    /**
     * 开启相册选择视频
     * */
    fun selectVodeoInFragment(
        fragment: Fragment,
        maxNum: Int,
        code:Int
    ) {
        // Fragment-hosted twin of selectVodeoPicture. The two chains repeat the same values line
        // by line, so change both when editing media settings.
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofAll())
            .maxSelectNum(maxNum)
            .minSelectNum(1)
            .imageSpanCount(3)
            .selectionMode(if (maxNum == 1) PictureConfig.SINGLE else PictureConfig.MULTIPLE)
            .previewImage(true)
            .previewVideo(true)
            .enablePreviewAudio(false)
            .isCamera(true)
            .isZoomAnim(true)
            .sizeMultiplier(0.5f)// glide 加载图片大小
            .enableCrop(false)// 是否裁剪
            .compress(true)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .circleDimmedLayer(true)
            .previewEggs(true)
            .minimumCompressSize(100)
            .synOrAsy(true)//同步true或异步false 压缩 默认同步
            .rotateEnabled(false)
            .scaleEnabled(true)
            .videoMaxSecond(11)
            .recordVideoSecond(10)
            .isDragFrame(false)
            .forResult(code)
    }
}
