/*
 * Shows one picture full screen and closes when it is tapped. afterInjectViews reads the
 * "filename" and "is_unicode" extras and picks the source. A path under PathController.path is
 * loaded as a local file. Any other name is appended to PathController.PIC_PATH and fetched from
 * the picture server.
 */
package com.solrino.designateddriver.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrino.designateddriver.R;
import com.solrino.designateddriver.base.BaseActivity;
import com.solrino.designateddriver.constants.PathController;

/**
 * 大图查看：本地照片或图片服务器上的照片，点击关闭
 */
public class BigPicActivity extends BaseActivity {

    @BindView(R.id.iv_big)
    ImageView iv_big;

    @OnClick(R.id.iv_big)
    void onClick(View view) {
        // Tapping the picture returns to the previous screen.
        finish();
    }

    @Override
    protected int getResId() {
        return R.layout.act_big_pic;
    }

    @Override
    protected void beforInjectViews(Bundle savedInstanceState) {
    }

    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        String filename = getIntent().getStringExtra("filename");
        boolean isUnicode = getIntent().getBooleanExtra("is_unicode", false);
        // With no filename extra nothing is loaded and the image view stays empty.
        if (filename == null) {
            return;
        }
        // Local files skip both the memory and disk caches, so the current file contents are read
        // on every open. is_unicode set to true sends even such a path down the remote branch.
        if (!isUnicode && filename.startsWith(PathController.path)) {
            Glide.with(this).load("file://" + filename).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_big);
        } else {
            // Remote pictures are kept in the disk cache, so reopening the same name can be served
            // without a new download.
            Glide.with(this).load(PathController.PIC_PATH + filename)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_big);
        }
    }
}
