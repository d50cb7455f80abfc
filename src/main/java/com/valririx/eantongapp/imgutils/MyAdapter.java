/*
 * Shows each image file of one directory as a grid cell with a tick overlay, and keeps the full
 * paths of tapped images in a static list that every instance shares. convert resets the cell,
 * loads the image from the directory path plus the file name, toggles the selection on each tap
 * and reports the whole list to the registered listener. The listener must be set through the
 * GetPicListListener method before the first tap, because the click handler calls it without a
 * null check.
 */
package com.valririx.eantongapp.imgutils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.tjxm.safeassistantNew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * image choose adapter
 */
public class MyAdapter extends CommonAdapter<String>
{

	/**
	 * chosen image pathname
	 */
	public static ArrayList<String> mSelectedImage = new ArrayList<String>();
	/**
	 * Set only by the GetPicListListener method, and null until then.
	 */
	private GetPicListListener listener;

	/**
	 * dir pathname
	 */
	private String mDirPath;

	public MyAdapter(Context context, List<String> mDatas, int itemLayoutId,
			String dirPath)
	{
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
	}

	@Override
	public void convert(final ViewHolder helper, final String item)
	{
		// set default attr
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		helper.setImageResource(R.id.id_item_select,
				R.drawable.picture_unselected);
		// set image path
		helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
		final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
		final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
		// A reused cell may still carry the dim filter from an earlier item, so the filter is
		// cleared first and the saved selection is reapplied further down.
		mImageView.setColorFilter(null);
		// set item click event
		mImageView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Selected, remove image and set default pic
				if (mSelectedImage.contains(mDirPath + "/" + item))
				{
					mSelectedImage.remove(mDirPath + "/" + item);
					mSelect.setImageResource(R.drawable.picture_unselected);
					mImageView.setColorFilter(null);
				}
				// not Selected,add image and set selected pic
				else
				{
					mSelectedImage.add(mDirPath + "/" + item);
					mSelect.setImageResource(R.drawable.pictures_selected);
					// A black filter with alpha 0x77 dims the image to mark it as selected.
					mImageView.setColorFilter(Color.parseColor("#77000000"));
				}
				listener.getList(mSelectedImage);
			}
		});

		// Restores the selected look for paths already in the shared list, for example when
		// scrolling back to an image chosen earlier.
		if (mSelectedImage.contains(mDirPath + "/" + item))
		{
			mSelect.setImageResource(R.drawable.pictures_selected);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}

	public interface GetPicListListener
	{
		void getList(ArrayList<String> list);
	}

	public void GetPicListListener(GetPicListListener listener)
	{
		this.listener = listener;
	}
}
