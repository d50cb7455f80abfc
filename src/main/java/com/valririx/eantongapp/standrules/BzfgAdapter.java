/*
 * Shows a list of StandardRulesBean in a ListView, one row per bean with its standard number and
 * title. A row is inflated only when no convert view is passed; the inner holder kept in the row's
 * tag saves the two findViewById calls on reuse.
 */
package com.valririx.eantongapp.standrules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;

import java.util.List;

/*
 * 标准法律法规列表的适配器：每行显示标准号和标题
 */
public class BzfgAdapter extends BaseAdapter {

	private Context context;
	private List<StandardRulesBean> list;

	public BzfgAdapter(Context context, List<StandardRulesBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so changes to it appear after notifyDataSetChanged; a
		// null list makes this throw.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the row id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bzfg_adapter_item, parent, false);
			viewHolder.number = (TextView) convertView
					.findViewById(R.id.bzfg_item_number);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.bzfg_item_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		StandardRulesBean bean = list.get(position);
		viewHolder.number.setText(bean.getStdNumber());
		viewHolder.title.setText(bean.getTitle());
		return convertView;
	}

	class ViewHolder {
		TextView number;
		TextView title;
	}
}
