/*
 * Binds a list of YhCheckRecordListBean to rows, one row per record in list order. A ViewHolder
 * stored as the row's tag lets recycled rows skip inflation and view lookups. Every bind rewrites
 * all four text views, so no text from an earlier record remains on a reused row.
 */
package com.valririx.eantongapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.thirdfragment.model.YhCheckRecordListBean;

import java.util.List;

/**
 * 排查记录列表：每行显示排查内容、排查人、排查时间和是否存在隐患
 */
public class CheckRecordListAdapter extends BaseAdapter {

	Context context;
	List<YhCheckRecordListBean> list;
	LayoutInflater inflater;

	public CheckRecordListAdapter(Context context, List<YhCheckRecordListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The list is used as given and must not be null. Changes made to it appear only after
		// notifyDataSetChanged.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent drops the item layout's root layout parameters, so the
			// list applies its own defaults.
			convertView = inflater.inflate(R.layout.check_record_adapter_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.record_item_content);
			holder.man = (TextView) convertView.findViewById(R.id.record_item_man);
			holder.time = (TextView) convertView.findViewById(R.id.record_item_time);
			holder.state = (TextView) convertView.findViewById(R.id.record_item_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YhCheckRecordListBean bean = list.get(position);
		holder.content.setText(bean.getContent());
		holder.man.setText("排查人:" + bean.getCheckMan());
		holder.time.setText("排查时间:" + bean.getCreateTime());
		//State为1时该次排查没有问题，否则存在隐患
		if (bean.getState() == 1) {
			holder.state.setText("无隐患");
		} else {
			holder.state.setText("存在隐患");
		}
		return convertView;
	}

	class ViewHolder {
		public TextView content;
		public TextView man;
		public TextView time;
		public TextView state;
	}

}
