/*
 * Fills a grid with DangerLevelBean items. Each cell shows the item's name and an icon with a
 * badge holding its count. The tag given at construction picks the icon and background. With tag
 * 1, cells whose name is null or empty are hidden; with tag 2, every cell is drawn.
 */
package com.valririx.eantongapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.bean.DangerLevelBean;
import com.valririx.eantongapp.view.BadgeView;

import java.util.List;

public class DangerCheckGridAdapter extends BaseAdapter {

	private List<DangerLevelBean> list;
	private Context context;
	private int tag ; //tag = 1基础  tag = 2现场

	public DangerCheckGridAdapter(Context context, List<DangerLevelBean> list ,int tag) {
		this.list = list;
		this.context = context;
		this.tag = tag;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// viewHolder is set to null just above, so this branch runs on every call: each cell is
		// inflated fresh and the else branch is not reached.
		if (viewHolder == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dangerchecklist_homepage_item, null);
			viewHolder.imageview = (ImageView) convertView.findViewById(R.id.dangercheck_list_image);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.dangercheck_list_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with "" turns a null name into the text "null" instead of throwing.
		viewHolder.textView.setText("" + list.get(position).name);
		if(tag == 1){
			if(list.get(position).name != null && ! list.get(position).name.equals("")){
				viewHolder.imageview.setBackgroundResource(R.drawable.gridview_item_bg);
				viewHolder.imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.jichuguanlipic));

				// The badge is attached to the image view and shows the bean's count in its
				// top-right corner.
				BadgeView bv = new BadgeView(context, viewHolder.imageview);
				bv.setBadgeCount(list.get(position).count);
				bv.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
				bv.setTextSize(12);
				bv.setTextColor(Color.WHITE);
				bv.show();
			} else {
				// Only the inner views are hidden, so the cell keeps its slot in the grid but
				// shows nothing.
				viewHolder.textView.setVisibility(View.GONE);
				viewHolder.imageview.setVisibility(View.GONE);
			}

		} else
			if(tag == 2){
			viewHolder.imageview.setBackgroundResource(R.drawable.gridview_item_bg1);
			viewHolder.imageview.setImageDrawable(context.getResources().getDrawable(R.drawable.xianchangjianchapic));

			BadgeView bv = new BadgeView(context, viewHolder.imageview);
			bv.setBadgeCount(list.get(position).count);
			bv.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			bv.setTextSize(12);
			bv.setTextColor(Color.WHITE);
			bv.show();
		}
		return convertView;
	}

	class ViewHolder {
		ImageView imageview;
		TextView textView;
	}
}
