/*
 * Lets the user pick images from DCIM/Camera on external storage and returns the selection.
 * onCreate first clears MyAdapter's static selection, then scans the folder with getImages, then
 * builds MyAdapter from the file names and the folder path. MyAdapter reports the current
 * selection through GetPicListListener into mSelected. The confirm button copies mSelected into a
 * "files" string list and finishes with RESULT_OK. The back icon finishes without setting a
 * result.
 */
package com.valririx.eantongapp.imgutils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.BaseActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 图片多选：列出拍照目录(DCIM/Camera)下的图片，点"确定"把选中图片的路径返回
 * 返回：RESULT_OK，ArrayList<String> "files"(图片绝对路径)
 */
public class MainActivity extends BaseActivity
{
	private GridView mGirdView;
	private Button mChooseOk;
	private MyAdapter mAdapter;
	/**
	 * 图片所在的目录(与 ImageCapUtils.CreateFile 拍照保存的目录相同)
	 */
	private File mImgDir;
	/**
	 * 目录下的图片文件名
	 */
	private List<String> mImgs = new ArrayList<String>();
	/**
	 * 已选中的图片路径
	 */
	private ArrayList<String> mSelected = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img_select);
		titleBar();
		mGirdView = (GridView) findViewById(R.id.id_gridView);
		mChooseOk = (Button) findViewById(R.id.id_choose_ok);

		// 已选列表是静态的，每次进来先清空上次的选择
		MyAdapter.mSelectedImage.clear();
		// Has to run before the adapter is built, because it sets mImgDir, whose path the adapter
		// receives.
		getImages();

		mAdapter = new MyAdapter(this, mImgs, R.layout.grid_item, mImgDir.getAbsolutePath());
		mAdapter.GetPicListListener(new MyAdapter.GetPicListListener()
		{
			@Override
			public void getList(ArrayList<String> list)
			{
				// Keeps whatever list the adapter reports, replacing the earlier reference.
				mSelected = list;
			}
		});
		mGirdView.setAdapter(mAdapter);

		// 确定：返回选中的图片
		mChooseOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// A copy is sent, so the result does not share the list the adapter keeps
				// changing.
				bundle.putStringArrayList("files", new ArrayList<String>(mSelected));
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	public void titleBar()
	{
		View view = findViewById(R.id.img_select_title_bar);
		ShowTitle(view, "选择图片", true);
		ImageView iv = (ImageView) view.findViewById(R.id.person_setting);
		iv.setImageResource(R.drawable.return_button);
		iv.setVisibility(View.VISIBLE);
		iv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Finishing without setResult returns RESULT_CANCELED to the caller.
				finish();
			}
		});
	}

	/**
	 * 读取拍照目录下的jpg/jpeg/png图片
	 */
	private void getImages()
	{
		// The leading slash is harmless, because File joins the child string onto the parent as
		// one path.
		mImgDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera");
		String[] names = mImgDir.list(new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String filename)
			{
				// Lower-casing makes the match case-blind: "IMG_1.JPG" is accepted, while "a.gif"
				// is not.
				String name = filename.toLowerCase();
				return name.endsWith(".jpg") || name.endsWith(".jpeg")
						|| name.endsWith(".png");
			}
		});
		mImgs.clear();
		// list returns null when the folder is missing or unreadable. mImgs then stays empty and
		// the grid shows nothing.
		if (names != null)
		{
			mImgs.addAll(Arrays.asList(names));
			// Sorted by name, so the grid order does not depend on the order File.list returns,
			// which it does not guarantee.
			Collections.sort(mImgs);
		}
	}
}
