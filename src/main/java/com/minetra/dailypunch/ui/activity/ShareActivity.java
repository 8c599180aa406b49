/*
 * Builds a share card from a punch-in target's remark, name, punch count and today's date, drawn
 * over a background image, then renders the card to a JPEG for the share buttons or for saving to
 * the gallery. The background URL or file path is stored under the "share_bg_img" preference, so
 * the last choice is shown again on the next open. refreshShare picks a random background from a
 * fixed list, while the picture-select dialog and its activity results replace it with a user
 * image. Every share or save click first calls saveShareImg, so shareFile and shareUrl always
 * describe the card as it currently looks. EasyPermissions callbacks gate opening the picture
 * picker.
 */
package com.minetra.dailypunch.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.dialog.PictureSelectDialog;
import com.shenmi.login.utils.ShareUtils;
import com.jalbedor.baselibrary.activity.BaseActivity;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.utils.DateUtil;
import com.xuexiang.xui.widget.toast.XToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ShareActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    View share_btn_wx, share_btn_qq, share_btn_sina, share_btn_save, share_content, share_image, share_refresh;
    TextView share_remark, share_name, share_time_show, share_date;
    ImageView share_bg;
    TargetBean mBean;

    /**
     * Null until saveShareImg first runs; each share and save branch in onClick calls it first, so
     * these are set before use.
     */
    Uri shareUrl;
    File shareFile;

    View iv_left;
    TextView tv_top_center;

    /**
     * Read once when the instance is created, before onCreate. initView treats an empty value as
     * "no background chosen yet".
     */
    String mBgPath = SPStaticUtils.getString("share_bg_img");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        share_bg = findViewById(R.id.share_bg);
        share_remark = findViewById(R.id.share_remark);
        share_name = findViewById(R.id.share_name);
        share_time_show = findViewById(R.id.share_time_show);
        share_date = findViewById(R.id.share_date);
        share_btn_wx = findViewById(R.id.share_btn_wx);
        share_btn_qq = findViewById(R.id.share_btn_qq);
        share_btn_sina = findViewById(R.id.share_btn_sina);
        share_btn_save = findViewById(R.id.share_btn_save);
        share_content = findViewById(R.id.share_content);
        share_image = findViewById(R.id.share_image);
        share_refresh = findViewById(R.id.share_refresh);
        iv_left = findViewById(com.jalbedor.dailypunch.mj.R.id.iv_left);
        tv_top_center = findViewById(com.jalbedor.dailypunch.mj.R.id.tv_top_center);

        // With no stored background, refreshShare picks one and also stores it, so later opens
        // reuse that choice.
        tv_top_center.setText("分享");
        if (TextUtils.isEmpty(mBgPath))
            refreshShare();
        else
            Glide.with(share_bg).load(mBgPath).into(share_bg);
    }

    /**
     * Does nothing without a bean, which leaves the layout's own texts. An empty info falls back
     * to a fixed encouragement remark. The count is the size of the punch-date list, so 12 entries
     * show "12". The date shown is always today's, not a punch date.
     */
    private void setBeanShow() {

        if (mBean == null)
            return;

        // 设置备注
        if (TextUtils.isEmpty(mBean.getInfo()))
            share_remark.setText("每天都要加油，坚持就是胜利！");
        else
            share_remark.setText(mBean.getInfo());

        // 设置目标名字
        share_name.setText(mBean.getName());

        // 设置打卡数量
        share_time_show.setText(mBean.getPunchDates().size() + "");

        // 设置日期
        share_date.setText(DateUtil.getCurrentDateStr("yyyy-MM-dd"));

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        // A missing "bean" extra leaves mBean null, so setBeanShow returns without filling
        // anything.
        if (intent.hasExtra("bean"))
            mBean = (TargetBean) intent.getSerializableExtra("bean");
        setBeanShow();
    }

    @Override
    protected void initListener() {
        share_btn_wx.setOnClickListener(this);
        share_btn_qq.setOnClickListener(this);
        share_btn_sina.setOnClickListener(this);
        share_btn_save.setOnClickListener(this);
        share_image.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        share_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity. The four share and save branches re-render the card first
        // because the background or texts may have changed since the last render.
        if (v == share_btn_wx) {
            saveShareImg();
            ShareUtils.shareWxImage(shareFile, 0);
        } else if (v == iv_left) {
            finish();
        } else if (v == share_btn_qq) {
            saveShareImg();
            // The QQ path takes the file's Uri as a string, while the Sina path below takes the
            // absolute file path.
            com.minetra.dailypunch.utils.ShareUtils.shareImageToQQ(this, shareUrl.toString());
        } else if (v == share_btn_sina) {
            saveShareImg();
            com.minetra.dailypunch.utils.ShareUtils.shareToSinaFriends(this, shareFile.getAbsolutePath());
        } else if (v == share_btn_save) {
            saveShareImg();
            try {
                // Copies the rendered JPEG into the media store, titled with the file name and
                // described with "打卡分享" plus the target name when there is one. A
                // FileNotFoundException is only printed, and the toast below is shown either way.
                MediaStore.Images.Media.insertImage(getContentResolver(), shareFile.getAbsolutePath(), shareFile.getName(), "打卡分享" + (mBean == null ? "" : mBean.getName()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            XToast.info(this, "保存成功").show();
        } else if (v == share_image) {
            startPictureSelectPermission();
        } else if (v == share_refresh) {
            refreshShare();
        }
    }

    private void startPictureSelectPermission() {
        // Request code 101 is passed to EasyPermissions; a grant arrives in onPermissionsGranted,
        // which opens the picker.
        String[] permission = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, permission))
            startPictureSelect();
        else
            EasyPermissions.requestPermissions(this, "需要访问相册", 101, permission);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void startPictureSelect() {
        Thread.dumpStack();
        // Background choices come back through onActivityResult, which handles request codes 200
        // (selected paths) and 201 (the dialog's outFile).
        PictureSelectDialog dialog = new PictureSelectDialog();
        dialog.setTitle("背景选择");
        dialog.show();
    }

    private void saveShareImg() {
        // Renders share_content, meaning the card and not the whole screen, and overwrites the
        // same share_tmp.jpg in the external cache dir each time. The true flag recycles the
        // bitmap after saving, so it must not be reused afterwards.
        Bitmap bitmap = ImageUtils.view2Bitmap(share_content);
        shareFile = new File(this.getExternalCacheDir(), "share_tmp.jpg");
        ImageUtils.save(bitmap, shareFile, Bitmap.CompressFormat.JPEG, true);
        shareUrl = UriUtils.file2Uri(shareFile);
    }

    private void refreshShare() {
        String[] bgUrls = {
                "http://images.example/ad03c60f-788a-4227-8409-8263bd9f0aa6.jpg",
                "http://images.example/d9401a47-6ee1-45b8-ba7f-b5e72c00cf14.jpg",
                "http://images.example/ae01157d-183c-4580-9c4f-1d31a5da6e63.jpg",
                "http://images.example/25241fce-baa4-402f-a3e0-4e3bf57482ea.jpg",
                "http://images.example/0afa51ec-6e80-4070-b18c-0bd8ba10c5d6.jpg",
                "http://images.example/078a6319-5296-4eec-b1e9-a662ff09e535.jpg",
                "http://images.example/ab0861d6-9616-4d30-acb8-9b5ba68aed27.jpg",
                "http://images.example/717a4580-516e-42ed-a5b8-c3ea853b1f76.jpg",
                "http://images.example/1982c9b7-0e14-44b9-ba0a-fe99d292d3ff.jpg",
                "http://images.example/eb5bde9f-8440-4474-ba41-cdddbc60e185.jpg",
                "http://images.example/a07446bf-3924-4477-a5e5-5fdf14a6fe11.jpg",
                "http://images.example/b0b42a7a-a43c-4794-b220-6f776f7d35af.jpg",
                "http://images.example/02126c7e-3fc3-45ff-9887-092a44780d47.jpg",
                "http://images.example/fe717137-ee36-47e8-9325-97fbc65bd2de.jpg",
                "http://images.example/e5bc943b-87fe-4b48-ab74-269d2c4d6a5d.jpg",
                "http://images.example/1de65e83-cbe7-4cda-9cab-850f6f5bb863.jpg",
                "http://images.example/5a5cc02a-23ab-4550-a149-c73d9f13a167.jpg",
                "http://images.example/ab6d1833-4e5b-4d7d-a2ea-1b80881622a9.jpg",
                "http://images.example/557693fc-a2a0-43e7-b029-8c1ae175b60c.jpg",
                "http://images.example/803753be-84f3-4aa5-be1a-001a0f1f47c1.jpg",
                "http://images.example/0bcb2617-c43b-4271-9b8d-a64e30aef60e.jpg",
                "http://images.example/0065791f-d21f-45d9-baa6-b21935179d94.jpg",
                "http://images.example/223e7cfb-08a4-4583-ba87-5aca8402f3d9.png"
        };
        Random random = new Random();
        // nextInt(length) yields 0..22 for these 23 URLs. For example, 4 selects the fifth entry.
        // The current background can be picked again.
        String bgUrl = bgUrls[random.nextInt(bgUrls.length)];
        // Stored before loading, so the choice persists even if the image fails to load.
        SPStaticUtils.put("share_bg_img", bgUrl);
        Glide.with(share_bg).load(bgUrl).into(share_bg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used; an empty selection leaves the current background
        // as it is.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            ArrayList<String> pathList = data.getStringArrayListExtra("selectItems");
            if (pathList.isEmpty())
                return;

            mBgPath = pathList.get(0);
            SPStaticUtils.put("share_bg_img", mBgPath);
            Glide.with(share_bg).load(mBgPath).into(share_bg);
        } else if (requestCode == 103) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                startPictureSelect();
            }
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            // Reads the static PictureSelectDialog.outFile and stores its path, so the background
            // persists like the other choices.
            SPStaticUtils.put("share_bg_img", PictureSelectDialog.outFile.getAbsolutePath());
            Glide.with(share_bg).load(PictureSelectDialog.outFile).into(share_bg);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request code is ignored; any grant opens the picker.
        startPictureSelect();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial leads to the settings dialog. An ordinary denial does nothing,
        // and the user can tap the image again to re-ask.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("需要访问相册")
                    .setRequestCode(103)
                    .build().show();
        }
    }
}
