/*
 * Lists enterprise people by real name. Each row has two links that open RecordDetailsActivity or
 * QiyeQingdanAcitivity, passing that person's UID as a "uid" extra. Rows are recycled through a
 * ViewHolder in the view tag, and both click listeners are replaced on every bind. A reused row
 * therefore always opens the person it currently shows. StartWithUid builds the intent for both
 * links.
 */
package com.valririx.eantongapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.thirdfragment.QiyeQingdanAcitivity;
import com.valririx.eantongapp.thirdfragment.RecordDetailsActivity;
import com.valririx.eantongapp.thirdfragment.model.YhEnterprisePersonListBean;

import java.util.List;

/**
 * 企业人员列表：每行显示人员姓名，可查看该人员的排查记录和所在企业的清单汇总
 */
public class EnterprisePersonAdapter extends BaseAdapter {

	Context context;
	List<YhEnterprisePersonListBean> list;
	LayoutInflater inflater;

	public EnterprisePersonAdapter(Context context, List<YhEnterprisePersonListBean> list) {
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
			// With a null parent, the item root's layout parameters are dropped and the list's
			// defaults apply.
			convertView = inflater.inflate(R.layout.enterprise_person_adapter_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.person_item_name);
			holder.record = (TextView) convertView.findViewById(R.id.person_item_record);
			holder.qingdan = (TextView) convertView.findViewById(R.id.person_item_qingdan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// uid is copied into a final local, so each listener keeps the value for this position
		// instead of reading the list later.
		final String uid = list.get(position).getUID();
		holder.name.setText(list.get(position).getRealName());
		//排查记录
		holder.record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartWithUid(RecordDetailsActivity.class, uid);
			}
		});
		//清单汇总
		holder.qingdan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StartWithUid(QiyeQingdanAcitivity.class, uid);
			}
		});
		return convertView;
	}

	/**
	 * 打开界面并传入该人员的uid
	 */
	private void StartWithUid(Class<?> cls, String uid) {
		// Starts the screen from the adapter's context. Android expects an Activity context here
		// unless FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity.
		Intent intent = new Intent();
		intent.setClass(context, cls);
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	class ViewHolder {
		public TextView name;
		public TextView record;
		public TextView qingdan;
	}

}
