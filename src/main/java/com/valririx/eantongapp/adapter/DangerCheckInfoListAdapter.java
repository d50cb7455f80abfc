/*
 * Shows DangerLevelBean items as list rows with a count bubble, the name and the beizhu text,
 * reusing rows through a ViewHolder. One position can be marked as selected: that row's two labels
 * turn blue and the rest stay black.
 */
package com.valririx.eantongapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.bean.DangerLevelBean;

import java.util.List;

public class DangerCheckInfoListAdapter extends BaseAdapter {

	Context context;
	List<DangerLevelBean> list;
	LayoutInflater inflater;
	/**
	 * -1 means no row is selected, since no list position equals it.
	 */
	private int mSelectedPos = -1;

	public DangerCheckInfoListAdapter(Context context, List<DangerLevelBean> list) {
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
	public View getView(int position, View convertView,ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dci_list_adapter_item, null);
			holder.Levelcount = (TextView) convertView.findViewById(R.id.dci_adapter_tv_count);
			holder.LevelNumber = (TextView) convertView.findViewById(R.id.dci_adapter_tv_num);
			holder.LevelName = (TextView) convertView.findViewById(R.id.dci_adapter_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int count  = list.get(position).count;
		// A zero count gets the alternate bubble background; both branches still show the number.
		if(list.get(position).count == 0 ){
			holder.Levelcount.setBackgroundResource(R.drawable.count_bg_change);
			holder.Levelcount.setText(""+count);
		} else {
			holder.Levelcount.setBackgroundResource(R.drawable.count_bg);
			holder.Levelcount.setText(""+count);
		}
		holder.LevelNumber.setText(list.get(position).name);
		holder.LevelName.setText(list.get(position).beizhu);
		// Both colours are set on every call because a reused row keeps the colour of the row it
		// last showed.
		if (position == mSelectedPos) {
			 holder.LevelNumber.setTextColor(Color.rgb(27,87,210));
			 holder.LevelName.setTextColor(Color.rgb(27,87,210));
		} else {
			 holder.LevelNumber.setTextColor(Color.BLACK);
			 holder.LevelName.setTextColor(Color.BLACK);
		}
		return convertView;
	}
	
	 public void setSelectedPos(int position) {
	        // Redraws all visible rows so the old selection loses its highlight. Example:
	        // setSelectedPos(2) and then setSelectedPos(5) turns row 2 back to black and row 5
	        // blue.
	        mSelectedPos = position;
	        notifyDataSetChanged();
	    }
	
	class ViewHolder {
		public TextView Levelcount;
		public TextView LevelNumber;
		public TextView LevelName;
	}

}
