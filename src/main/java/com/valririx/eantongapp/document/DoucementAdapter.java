/*
 * Fills a grid with DoBean entries, loading each cover through the shared ImageLoader and showing
 * the name with it. The type given at construction decides whether the play mark is visible. The
 * view holder is kept in the cell tag, so recycled cells reuse their looked-up views. Every bind
 * sets the name, the picture and the mark, so nothing carries over from an earlier entry.
 */
package com.valririx.eantongapp.document;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.utils.BitmapUtil;

import java.util.List;

/*
 * 使用手册(type 0)和帮助视频(type 1)的网格适配器
 * 每格显示封面图片和名称，视频的封面上加播放标记
 */
public class DoucementAdapter extends BaseAdapter {

	private Context mContext;

	private List<DoBean> lists;

	/**
	 * Fixed for the adapter's lifetime, so one adapter never mixes manuals and videos.
	 */
	private int type; // 0 使用手册，1 视频

	public DoucementAdapter(Context context, List<DoBean> lists, int type) {
		this.mContext = context;
		this.lists = lists;
		this.type = type;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating against parent with attachToRoot false keeps the cell layout's size
			// parameters, while the GridView still adds the view itself.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.document_adapter_item, parent, false);
			holder.picture = (ImageView) convertView
					.findViewById(R.id.document_item_pic);
			holder.play = (ImageView) convertView
					.findViewById(R.id.document_item_play);
			holder.name = (TextView) convertView
					.findViewById(R.id.document_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DoBean bean = lists.get(position);
		holder.name.setText(bean.getName());
		ImageLoader.getInstance().displayImage(bean.getPicUrl(),
				holder.picture, BitmapUtil.SetOptions());
		// Only type 1 shows the play mark; 0 and any other value hide it.
		if (type == 1) {
			holder.play.setVisibility(View.VISIBLE);
		} else {
			holder.play.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView picture;
		ImageView play;
		TextView name;
	}
}
