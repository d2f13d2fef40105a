/*
 * Three callbacks: open the camera, open the album, or open a gallery for a given PictureBean.
 */
package com.telmenex.mobile.controller.listenter;

import com.telmenex.mobile.entity.feedback.PictureBean;

public interface ICameraListener {
    /**
     * 上个包按钮点击
     */
    void openCamera();

    /**
     * 保存并上传完毕后点击
     */
    void openAlbum();

    /**
     * 保存包信息成功
     */
    void openGallery(PictureBean pictureBean);
}
