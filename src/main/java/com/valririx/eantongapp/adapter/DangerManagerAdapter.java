/*
 * Binds YhListBean items to rows showing the failure cause and the flow-status text, one row per
 * item in list order. Rows are recycled through a ViewHolder kept in the view tag. Both texts are
 * set on every bind, so a reused row never keeps the previous item's values.
 */
package com.valririx.eantongapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.thirdfragment.model.YhListBean;

import java.util.List;

/**
 * 隐患管理列表：每行显示隐患内容（不合格原因）和流程状态
 */
public class DangerManagerAdapter extends BaseAdapter {

	Context context;
	List<YhListBean> list;
	LayoutInflater inflater;

	public DangerManagerAdapter(Context context, List<YhListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the root layout parameters of the item layout are dropped and
			// the list's defaults apply.
			convertView = inflater.inflate(R.layout.dangermanager_adapter_item, null);
			holder.cause = (TextView) convertView.findViewById(R.id.dm_item_cause);
			holder.status = (TextView) convertView.findViewById(R.id.dm_item_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts come straight from the bean. The status display string is taken from
		// getFlowStatusStr, so no status mapping happens here.
		holder.cause.setText(list.get(position).getCheck_result_fail_cause());
		holder.status.setText(list.get(position).getFlowStatusStr());
		return convertView;
	}

	class ViewHolder {
		public TextView cause;
		public TextView status;
	}

}
