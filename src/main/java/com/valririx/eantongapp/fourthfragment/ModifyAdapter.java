/*
 * Binds a list of ModifyListBean rows to a RecyclerView, and each row shows its text plus 150x150
 * pixel thumbnails that are added at bind time into the item's LinearLayout. Tapping a thumbnail
 * opens Photo_Activity with that picture's URL under the "filepath" extra.
 */
package com.valririx.eantongapp.fourthfragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.Photo_Activity;
import com.valririx.eantongapp.fourthfragment.model.ModifyListBean;
import com.valririx.eantongapp.utils.BitmapUtil;

import java.util.List;

public class ModifyAdapter extends RecyclerView.Adapter<ModifyAdapter.MyViewHolder>
{
	List<ModifyListBean> list;
	private LayoutInflater mInflater;
	BtnOnclickerListener listener;
	Context context;
	String picUrl = "";

	public ModifyAdapter(Context context, List<ModifyListBean> list)
	{
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as empty, so the adapter can be created before any data exists.
		return list != null ? list.size() : 0;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position)
	{
		holder.content.setText(list.get(position).getContent());
		// 复用的条目先清掉上一条的图片
		holder.layout.removeAllViews();

		// Each bean's PicLst must be non-null; an empty list leaves the image strip empty.
		for (ModifyListBean.Modellist model : list.get(position).PicLst)
		{
			ImageView iView = new ImageView(context);
			// 设置布局大小
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					150, 150);
			param.setMargins(5, 0, 5, 0); // 4个参数按顺序分别是左上右下

			picUrl = model.getPicUrl();
			// picUrl is a field that is overwritten on every loop pass, so the click handler
			// captures a final local copy; otherwise every thumbnail would open the last URL that
			// was bound.
			final String clickedUrl = picUrl;
			ImageLoader.getInstance().displayImage(picUrl, iView, BitmapUtil.SetOptions());
			holder.layout.addView(iView, param);
			iView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(context, Photo_Activity.class);
					intent.putExtra("filepath", clickedUrl);
					context.startActivity(intent);
				}
			});
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = mInflater.inflate(R.layout.modify_adapte_item,
				parent, false);
		return new MyViewHolder(view);
	}

	class MyViewHolder extends RecyclerView.ViewHolder
	{
		TextView content;
		LinearLayout layout;

		public MyViewHolder(View itemView)
		{
			super(itemView);
			content = (TextView) itemView.findViewById(R.id.dapter_item_content);
			layout = (LinearLayout) itemView.findViewById(R.id.dapter_item_selected_image_layout);

		}
	}

	public interface BtnOnclickerListener
	{
		void clicker();
	}

	/**
	 * Stores the listener and replaces any earlier one.
	 */
	public void click(BtnOnclickerListener listener)
	{
		this.listener = listener;
	}
}
