/*
 * Helps capture camera photos and show them as small image views. CreateFile picks a timestamped
 * JPEG path under DCIM/Camera, and ImageCapture starts the camera so it writes the photo to that
 * file. iconImage and ShowLocalPic turn a file path into a 150 by 150 px center-cropped ImageView.
 * iconImage also loads the file through ImageLoader and, when a listener is set through the
 * constructor or setClickListener, passes clicks and long clicks to it.
 */
package com.valririx.eantongapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCapUtils {

    /**
     * When this is null at the time iconImage runs, the returned view gets no click handlers.
     */
    public setClickListener listener;

    public ImageCapUtils(Context context, setClickListener listener) {
        this.listener = listener;
    }

    /**
     * This constructor leaves listener null until setClickListener is called.
     */
    public ImageCapUtils(Context context) {
        super();
    }

    public void setClickListener(setClickListener listener) {
        this.listener = listener;
    }

    /**
     * mkdirs creates DCIM/Camera if needed. The name follows yyyyMMdd_HHmmss, so two calls within
     * the same second give the same path, and an existing file there is deleted first.
     */
    public static File CreateFile() {
        File DatalDir = Environment.getExternalStorageDirectory();
        File myDir = new File(DatalDir, "/DCIM/Camera");
        myDir.mkdirs();
        String mDirectoryname = DatalDir.toString() + "/DCIM/Camera";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.SIMPLIFIED_CHINESE);
        File tempfile = new File(mDirectoryname, "IMG_" + sdf.format(new Date()) + ".jpg");
        if (tempfile.isFile()) {
            tempfile.delete();
        }
        return tempfile;
    }

    public static void ImageCapture(Activity mActivity, File file) {
        Uri Imagefile = Uri.fromFile(file);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Imagefile);
        // The caller's onActivityResult sees request code 1, and the camera writes the photo to
        // the given file through EXTRA_OUTPUT instead of returning it in the result data.
        mActivity.startActivityForResult(cameraIntent, 1);
    }

    public static String GetFilePath(File file, Context context) {
        Bitmap bit = BitmapUtil.createThumbnail(file.getPath(), 200, 200);
        ImageView image = new ImageView(context);
        image.setImageBitmap(bit);
        return file.getPath();

    }

    /**
     * @return 图片控件
     */
    public ImageView iconImage(String filepath, Context context) throws FileNotFoundException {
        LayoutParams params = new LayoutParams(150, 150);
        params.setMargins(5, 0, 5, 5);
        ImageView imageView = new ImageView(context);
        final String imageUrl = Scheme.FILE.wrap(filepath);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, BitmapUtil.SetOptions());
        if (listener != null) {
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onClickerListener(v);
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClickerListener(v);
                    // Returning true consumes the long click, so the normal click handler is not
                    // also fired.
                    return true;
                }
            });

        }
        imageView.setScaleType(ScaleType.CENTER_CROP);
        imageView.offsetLeftAndRight(10);
        imageView.setLayoutParams(params);
        File file = new File(filepath);
        // A missing file leaves the view with only what ImageLoader shows.
        if (file.exists()) {
            if (filepath != null) {
                Bitmap bm=BitmapUtil.createThumbnail(filepath, 100, 100);
                int width = bm.getWidth();
                int height = bm.getHeight();
                Matrix matrix = new Matrix();
                // The scale factors always stretch the thumbnail to 480 by 800 px, whatever its
                // shape. For example, a 100 by 75 thumbnail gives factors 4.8 and about 10.67.
                float scaleWidht = ((float) 480 / width);
                float scaleHeight = ((float) 800 / height);
                matrix.postScale(scaleWidht, scaleHeight);
                Bitmap newbmp = Bitmap.createBitmap(bm, 0, 0, width,
                        height, matrix, true);
                imageView.setImageBitmap(newbmp);
            }
        }
        return imageView;

    }

    /**
     * Works like iconImage without ImageLoader or click handlers, and it is static, so it needs no
     * instance.
     */
    public static ImageView ShowLocalPic(String filepath, Context context) throws FileNotFoundException {
        LayoutParams params = new LayoutParams(150, 150);
        params.setMargins(5, 0, 5, 5);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ScaleType.CENTER_CROP);
        imageView.offsetLeftAndRight(10);
        imageView.setLayoutParams(params);

        File file = new File(filepath);
        // A missing file returns an empty 150 by 150 px view.
        if (file.exists()) {
                Bitmap bm=BitmapUtil.createThumbnail(filepath, 100, 100);
                int width = bm.getWidth();
                int height = bm.getHeight();
                Matrix matrix = new Matrix();
                // Both factors target 500 px, so a 100 by 75 thumbnail becomes 500 by 500 px, with
                // factors 5 and about 6.67.
                float scaleWidht = ((float) 500 / width);
                float scaleHeight = ((float) 500 / height);
                matrix.postScale(scaleWidht, scaleHeight);
                Bitmap newbmp = Bitmap.createBitmap(bm, 0, 0, width,
                        height, matrix, true);
                imageView.setImageBitmap(newbmp);
        }

        return imageView;

    }

    /**
     * Callbacks that iconImage attaches to each view it builds, one for click and one for long
     * click.
     */
    public interface setClickListener {
        public void onClickerListener(View v);

        public void onLongClickerListener(View v);
    }

}
