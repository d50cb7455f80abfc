/*
 * Shows one image full screen from the "filepath" extra, using the shared ImageLoader with
 * BitmapUtil options, and closes when the image is tapped. If ImageLoader recognises no scheme in
 * the value, it is treated as a local path and wrapped as a file URI first. Values that already
 * have a scheme, such as http, are passed on unchanged.
 */
package com.valririx.eantongapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.utils.BitmapUtil;

/**
 * 类描述：全屏查看图片，点击图片关闭
 * filepath：本地图片路径或网络图片地址
 * context：打开本页面的界面(只有本地图片才会传，这里不用)
 */
public class Photo_Activity extends Activity {

    private ImageView photo_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo);
        photo_image = (ImageView) findViewById(R.id.photo_image);

        String filepath = getIntent().getStringExtra("filepath");
        String imageUrl = filepath;
        //本地图片路径没有 http:// 之类的前缀，加上 file://
        if (Scheme.ofUri(filepath) == Scheme.UNKNOWN) {
            imageUrl = Scheme.FILE.wrap(filepath);
        }
        ImageLoader.getInstance().displayImage(imageUrl, photo_image, BitmapUtil.SetOptions());

        //点击关闭
        photo_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
