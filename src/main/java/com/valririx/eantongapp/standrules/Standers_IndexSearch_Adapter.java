/*
 * Feeds a list of strings to an AdapterView, showing each as one TextView row inflated from a
 * single layout and recycled through a ViewHolder kept as the view's tag. The isSearch flag fixed
 * at construction only changes styling: when true, rows are left-aligned with extra padding; when
 * false, the layout's own text styling is kept.
 */
package com.valririx.eantongapp.standrules;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;

import java.util.List;

public class Standers_IndexSearch_Adapter extends BaseAdapter {

	private Context context;
	private List<String> list;
	private Boolean Search;
	private RadioGroup radioGroup = null;

	public Standers_IndexSearch_Adapter(List list, Context context,
			Boolean isSearch) {
		this.list = list;
		this.context = context;
		Search = isSearch;
		radioGroup = new RadioGroup(context);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int postion) {
		return this.list.get(postion);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup group) {
		ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is passed in; the holder is stored as
		// the tag so later calls can skip findViewById.
		if (converView == null) {
			viewHolder = new ViewHolder();
			if (Search) {
				converView = LayoutInflater.from(context).inflate(
						R.layout.search_gridview_textview_item, null);
				viewHolder.textView = (TextView) converView
						.findViewById(R.id.chemical_textview);
			} else if (Search == false) {
				converView = LayoutInflater.from(context).inflate(
						R.layout.search_gridview_textview_item, null);
				viewHolder.textView = (TextView) converView
						.findViewById(R.id.chemical_textview);
			}

			converView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) converView.getTag();
		}

		if (Search) {
			// Styling is reapplied on every bind, so a recycled row always ends up left-aligned
			// with 20px left padding whatever it showed before.
			viewHolder.textView.setText(list.get(position) + "");
			viewHolder.textView.setGravity(Gravity.LEFT);
			viewHolder.textView.setPadding(20, 10, 0, 10);
		} else if (Search == false) {
			viewHolder.textView.setText(list.get(position) + "");
		}
		return converView;
	}

	class ViewHolder {
		TextView textView;
		RadioButton text_TEXT;
	}
}
