/*
 * Shows exposure entries, each with its content text and a horizontal row of thumbnails built at
 * bind time from the entry's PicLst. Tapping a thumbnail opens Photo_Activity with that picture's
 * URL as "filepath". Rows are recycled through a ViewHolder in the tag. The thumbnail row is
 * emptied before it is refilled, so a reused row shows only its own entry's pictures.
 */
package com.valririx.eantongapp.fourthfragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.Photo_Activity;
import com.valririx.eantongapp.fourthfragment.model.ModifyListBean;
import com.valririx.eantongapp.utils.BitmapUtil;

import java.util.List;

/**
 * 描述：曝光列表适配器(曝光内容及曝光照片)
 */
public class ExposureAdapter extends BaseAdapter
{
	List<ModifyListBean> list;
	private LayoutInflater mInflater;
	Context context;

	public ExposureAdapter(Context context, List<ModifyListBean> list)
	{
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so the adapter can be set before data arrives. getItem
		// still needs a real list.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.modify_adapte_item, parent, false);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.dapter_item_content);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.dapter_item_selected_image_layout);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.content.setText(list.get(position).getContent());
		// 复用的条目先清掉上一条的图片
		holder.layout.removeAllViews();
		// PicLst must not be null. An entry whose list is empty shows its text only.
		for (ModifyListBean.Modellist model : list.get(position).PicLst)
		{
			// Each picture gets a new ImageView of 150 by 150 with 5 on each side. These are raw
			// pixels, so on a screen with density 2 a thumbnail covers 75 by 75 dp.
			ImageView iView = new ImageView(context);
			// 设置布局大小
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					150, 150);
			param.setMargins(5, 0, 5, 0); // 4个参数按顺序分别是左上右下
			iView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// picUrl is final, so each listener opens the picture from its own loop step, not the
			// last one.
			final String picUrl = model.getPicUrl();
			ImageLoader.getInstance().displayImage(picUrl, iView, BitmapUtil.SetOptions());
			holder.layout.addView(iView, param);
			iView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(context, Photo_Activity.class);
					intent.putExtra("filepath", picUrl);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	class ViewHolder
	{
		TextView content;
		LinearLayout layout;
	}
}
