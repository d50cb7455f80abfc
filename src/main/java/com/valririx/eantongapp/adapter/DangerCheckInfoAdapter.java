/*
 * Backs an expandable checklist. Each SplashBean is a group headed by its name, and the beans in
 * its list field are child rows whose state picks how the check result looks. Group and child rows
 * reuse convertView through one ViewHolder class. onRefresh sends a message to a Handler built in
 * the constructor, and that Handler calls notifyDataSetChanged, so the redraw runs on the thread
 * that created the adapter.
 */
package com.valririx.eantongapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.bean.SplashBean;

import java.util.List;

/**
 * 隐患排查的适配器
 */
@SuppressLint({ "InflateParams", "SimpleDateFormat", "ResourceAsColor" })
public class DangerCheckInfoAdapter extends BaseExpandableListAdapter {
	LayoutInflater mInflater;
	List<SplashBean> groups; // 一级列表名称
	// Tied to the looper of the thread that constructs the adapter; its only job is to redraw the
	// list.
	private Handler handler;

	public DangerCheckInfoAdapter(Context context, List<SplashBean> parent_list) {
		groups = parent_list;
		mInflater = LayoutInflater.from(context);
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				DangerCheckInfoAdapter.this.notifyDataSetChanged();// 相当于调用Adapter的更新方法
				super.handleMessage(msg);
			}
		};
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.yhpc_group, null);
			holder.group_object_name = (TextView) convertView
					.findViewById(R.id.group_object_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.group_object_name.setText(groups.get(groupPosition).name);
		return convertView;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// getChildrenCount returns 0 for a group whose list is null, so the list does not ask for
		// children of such a group.
		return groups.get(groupPosition).list.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (groups.get(groupPosition).list != null) {
			return groups.get(groupPosition).list.size() > 0 ? groups.get(
					groupPosition).list.size() : 0;
		} else {
			return 0;
		}
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// The holder stored as the tag here fills only the child fields; group_object_name stays
		// null.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.yhpc_child, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.explanlistview_child);
			holder.CheckResult_good = (TextView) convertView
					.findViewById(R.id.checkresults_good);
			holder.CheckResult_bad = (TextView) convertView
					.findViewById(R.id.checkresults_bad);
			holder.check_state = (ImageView) convertView
					.findViewById(R.id.check_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(groups.get(groupPosition).list.get(childPosition).name);
		// state sets the look. 1 bolds the good label and shows the good icon; 2 bolds the bad
		// label and shows the bad icon; both use a dark gray background. 0 sets both labels to
		// normal with the blank icon on white. Any other value changes nothing, so a reused row
		// keeps the look of the row it last showed.
		int state=groups.get(groupPosition).list.get(childPosition).state;
		if (state==1) {
			// 1为勾
			holder.CheckResult_good.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.CheckResult_bad.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.check_state.setImageResource(R.drawable.checkresult_good);
			convertView.setBackgroundResource(android.R.color.darker_gray);
		}else if (state==2) {
			// 2为叉
			holder.CheckResult_bad.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.CheckResult_good.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.check_state.setImageResource(R.drawable.checkresult_bad);
			convertView.setBackgroundResource(android.R.color.darker_gray);
		}else if (state==0) {
			//0为未填
			holder.CheckResult_good.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.CheckResult_bad.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.check_state.setImageResource(R.drawable.checkresult);
			convertView.setBackgroundResource(android.R.color.white);
		}
		
		return convertView;
	}

	// Shared by group and child rows; each layout fills only the fields it contains.
	public class ViewHolder {
		public TextView group_object_name;

		public TextView title;

		public TextView CheckResult_good;

		public TextView CheckResult_bad;
		public ImageView check_state;

	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they match rows only while the groups and their lists keep their
		// order.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void onRefresh() /* 刷新bindview */
	{
		// Sending a message, rather than calling notifyDataSetChanged directly, lets any thread
		// ask for a redraw, which then runs on the handler's thread.
		handler.sendMessage(new Message());
	}
}
