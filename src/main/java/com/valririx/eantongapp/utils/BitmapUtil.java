/*
 * Image helpers: shared display options for Universal Image Loader, a thumbnail decoder that
 * samples down before it scales, and an encoder that turns an image file into JPEG bytes.
 */
package com.valririx.eantongapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;

/*
 * 图片工具：图片显示参数、缩略图、图片转字节
 */
public class BitmapUtil {

	/**
	 * ImageLoader显示图片的参数
	 */
	public static DisplayImageOptions SetOptions() {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(true) // 内存缓存
				.cacheOnDisk(true) // 磁盘缓存
				.considerExifParams(true) // 考虑图片的旋转信息
				.bitmapConfig(Bitmap.Config.RGB_565) // 节省内存
				.build();
	}

	/**
	 * 按给定宽高生成缩略图，先按比例采样再缩放到指定大小
	 */
	public static Bitmap createThumbnail(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// The sample size doubles while halving once more still meets both targets. For example, a
		// 4000x3000 file at 200x150 stops at 16, because 4000/32 = 125 is too small, so the
		// decoder makes about 250x188.
		while (options.outWidth / (sampleSize * 2) >= width
				&& options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// The final scaling ignores the aspect ratio, so the result is exactly width by height.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 读取图片文件，压缩成JPEG字节（上传OSS用）
	 */
	public static byte[] Bitmap2Bytes(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 keeps the most detail, and the whole image is re-encoded at its full decoded
		// size.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}
}
