/*
 * A profile screen whose photo row opens a bottom menu for replacing the avatar. Both the album
 * and camera items open the same image picker, after creating an OSS upload client in
 * setAvatarAlbum. The picker returns to onActivityResult, which picks the best file path for the
 * first image, shows a loading dialog and calls imageUpload. imageUpload uploads the file under a
 * random name, and a progress callback closes the dialog once progress reads 100. setAvatarAlbum
 * must run before imageUpload, and the dialog must exist before the callback fires.
 */
package com.example.dc.zupubao.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.dc.zupubao.R;
import com.example.dc.zupubao.api.Constants;
import com.example.dc.zupubao.base.BaseActivity;
import com.example.dc.zupubao.util.BottomDialog;
import com.example.dc.zupubao.util.DialogUtil;
import com.example.dc.zupubao.util.OssService;
import com.example.dc.zupubao.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;
import java.util.UUID;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, BottomDialog.OnBottomMenuItemClickListener {
    /**
     * The picker is started with this code, and onActivityResult handles only this value.
     */
    private static final int REQUEST_AVATAR_CODE = 4;
    @BindView(R.id.tv_app_title_title)
    TextView tv_app_title_title;

    @BindView(R.id.rl_app_title_return)
    RelativeLayout rl_app_title_return;

    @BindView(R.id.rl_activity_user_info_photo)
    RelativeLayout rl_activity_user_info_photo;

    /**
     * Built once in initEvent; the id array tells it which menu views report clicks to
     * onBottomMenuItemClick.
     */
    private BottomDialog bottomDialog;

    /**
     * A new client is created on every setAvatarAlbum call, and imageUpload uses it without a null
     * check.
     */
    OssService ossService;
    private String onePath="";
    /**
     * A new loading dialog is created for each picked image; the progress callback dismisses it.
     */
    Dialog dialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initEvent() {
        tv_app_title_title.setText("个人信息");
        rl_app_title_return.setOnClickListener(this);
        rl_activity_user_info_photo.setOnClickListener(this);

        bottomDialog = new BottomDialog(this, R.layout.dialog_bottom_layout,
                new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        bottomDialog.setOnBottomMenuItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_activity_user_info_photo:
                bottomDialog.show();
                break;
            case R.id.rl_app_title_return:
                finish();
                break;
        }
    }

    @Override
    public void onBottomMenuItemClick(BottomDialog dialog, View menuItemView) {
        switch (menuItemView.getId()) {
            case R.id.pick_photo_album:
                //相册
                setAvatarAlbum();
                break;
            // The camera item takes the album path too. The picker itself offers a camera entry
            // through isCamera(true).
            case R.id.pick_photo_camera:
                //相册
                setAvatarAlbum();
                break;
            case R.id.pick_photo_cancel:
                //取消
                break;
            default:
                break;
        }
    }


    /**
     * 修改头像
     */
    private void setAvatarAlbum() {
        // The client is created and initialised before the picker opens, so it is ready when the
        // result comes back.
        ossService = new OssService(UserInfoActivity.this, Constants.AliOSS_ENDPOINT, Constants.AliOSS_BUCKETNAME);
        ossService.initOSSClient();
        // Single selection with preview, 1:1 cropping and compression. The result goes to
        // onActivityResult with REQUEST_AVATAR_CODE.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .isCamera(true)
                .isSend(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(300, 300)
                .withAspectRatio(1, 1)
                .isGif(false)
                .minimumCompressSize(200)
                .forResult(REQUEST_AVATAR_CODE);
    }


    /**
     * 相册回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code falls through without action.
        switch (requestCode) {
            case REQUEST_AVATAR_CODE:
                // 图片选择结果回调
                List<LocalMedia> mSelectImages = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used. The cropped path is preferred, then the
                // compressed one, then the original.
                if (mSelectImages.size() >= 1) {
                    String path = "";
                    //裁剪过的路径
                    if (mSelectImages.get(0).getCutPath() != null) {
                        path = mSelectImages.get(0).getCutPath();
                    }
                    //压缩过的路径
                    else if (mSelectImages.get(0).getCompressPath() != null) {
                        path = mSelectImages.get(0).getCompressPath();
                    } else {
                        //原图地址
                        path = mSelectImages.get(0).getPath();
                    }
                    // The dialog is created before the upload starts, so the progress callback has
                    // a dialog to dismiss.
                    dialog = DialogUtil.createLoadingDialog(mContext, "头像上传中...");

                    imageUpload(path);
                }
                break;
        }
    }

    private void imageUpload(String path) {
        //随机生成上传文件名：
        String fileName = UUID.randomUUID().toString().replaceAll("-", "");
        fileName = "zpb_pd" + fileName + ".png";
        //上传时返回的上传路径 ：
        String testobject = "/" + Constants.AliOSS_FOLDER + fileName;
        // The object key is the folder constant followed by the file name, with no leading slash.
        ossService.beginupload(UserInfoActivity.this, Constants.AliOSS_FOLDER + fileName, path);
        ossService.setProgressCallback(new OssService.OSSProgressCallback() {
            @Override
            public void setProgress(double progress) {
                // The work is posted with runOnUiThread, so the toast and the dialog dismissal run
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a value of exactly 100.0 counts as success; if progress never
                        // reaches that value, the loading dialog stays open.
                        if (progress == 100.0) {
                            ToastUtils.showShort(UserInfoActivity.this, "图片上传成功");
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }
}
