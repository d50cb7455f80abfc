/*
 * Renders department rows, each a label with a leading icon and a state image that marks the
 * single selected position. Selection is tracked only as an index in mSelectedPos, and
 * setSelectedPos redraws all rows so the previous mark clears.
 */
package com.valririx.eantongapp.thirdfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;
import com.valririx.eantongapp.thirdfragment.model.ChooseDeftBean;

import java.util.List;

public class ChooseDeftAdapter extends BaseAdapter {

	List<ChooseDeftBean> list;
	LayoutInflater mInflater;
	/**
	 * -1 means nothing is selected, so every row starts with the unchecked image.
	 */
	int mSelectedPos = -1;
	Context context;
	private int tag;
	
	public ChooseDeftAdapter(Context context,List<ChooseDeftBean> list,int tag) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.tag = tag;
	}

	@Override
	public int getCount() {
		// Reads the list shared with the caller, so changes the activity makes show up after
		// notifyDataSetChanged.
		return list.size()>0?list.size():0;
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
			convertView = mInflater.inflate(R.layout.choose_deft_item, null);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.item_content);
			holder.state = (ImageView) convertView.findViewById(R.id.item_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.content.setText(list.get(position).getText());
		holder.content.setCompoundDrawablePadding(40);
		// tag 0 picks the person icon and any other value the department icon; ChooseDeft passes
		// 0.
		if(tag==0){
			holder.content.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.choose_man_icon), null, null, null);
		}else{
			holder.content.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.choose_deft_icon), null, null, null);
		}
		// Both branches set the image, so a recycled row never keeps a mark from the position it
		// showed before.
		if (mSelectedPos == position) {
            holder.state.setImageDrawable(context.getResources().getDrawable(R.drawable.chooseit));
        } else {
        	holder.state.setImageDrawable(context.getResources().getDrawable(R.drawable.nochoose));
        }
		return convertView;
	}
	 // 选中 某个  item  
    public void setSelectedPos(int position) {
        mSelectedPos = position;
        notifyDataSetChanged();
    }

	public class ViewHolder {
		TextView content;
		ImageView state;
	}
}
