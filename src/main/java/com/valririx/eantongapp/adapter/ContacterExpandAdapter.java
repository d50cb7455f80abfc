/*
 * Backs an expandable list with a JSONArray. Each element is a group whose "name" field is the
 * header text, and its "ConfigListLst" array supplies the children, each shown by its "ListName".
 * The lookup methods catch JSONException and fall back to null or zero, so a group without
 * "ConfigListLst" shows no children. Group and child rows are inflated fresh on each call, and
 * convertView is not reused.
 */
package com.valririx.eantongapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContacterExpandAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's array by reference, so later changes to it appear once the list is
	 * redrawn.
	 */
	private JSONArray groups = null;

	public ContacterExpandAdapter(Context context, JSONArray objs) {
		this.inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.groups = objs;
	}

	public JSONObject getChild(int groupPosition, int childPosition) {
		JSONObject s = null;
		try {
			// An out-of-range position or a missing "ConfigListLst" key throws JSONException,
			// which is caught here and leaves null.
			s = groups.getJSONObject(groupPosition)
					.getJSONArray("ConfigListLst").getJSONObject(childPosition);
		} catch (JSONException e) {
		}
		return s;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		JSONObject obj = getChild(groupPosition, childPosition);
		// A new row is inflated on each call and the passed convertView is replaced, so the
		// ChildHolder is never stored as a tag.
		convertView = inflater.inflate(R.layout.qingdan_child_item, null);
		ChildHolder holder = new ChildHolder();
		holder.contact_list_item_name = (TextView) convertView
				.findViewById(R.id.contact_list_item_name);
		try {
			holder.contact_list_item_name.setText(obj.getString("ListName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		int size = 0;
		try {
			// getJSONArray throws when the key is absent instead of returning null, so for such
			// groups the catch, not the null test, leaves the count at 0.
			if (groups.getJSONObject(groupPosition)
					.getJSONArray("ConfigListLst") != null) {
				size = groups.getJSONObject(groupPosition)
						.getJSONArray("ConfigListLst").length();
			}
		} catch (JSONException e) {
		}

		return size;
	}

	public JSONObject getGroup(int groupPosition) {
		JSONObject s = null;
		try {
			s = groups.getJSONObject(groupPosition);
		} catch (JSONException e) {
		}
		return s;
	}

	public int getGroupCount() {
		return groups.length();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.qingdan_group_item, null);
		GroupHolder holder = new GroupHolder();
		holder.contact_list_item_name = (TextView) convertView
				.findViewById(R.id.contact_list_item_name);
		holder.icon = (ImageView) convertView.findViewById(R.id.icon);
		try {
			holder.contact_list_item_name.setText(getGroup(groupPosition)
					.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The arrow follows the expansion state: it points up when the group is open and down when
		// it is closed.
		if (isExpanded) {
			holder.icon.setImageResource(R.drawable.arrow_up);
		} else {
			holder.icon.setImageResource(R.drawable.arrow_down);
		}
		convertView
				.setBackgroundResource(R.drawable.qingdan_bottom_border);
		return convertView;
	}

	public boolean hasStableIds() {
		// Ids are plain positions, so they match the same data only while the array keeps its
		// order.
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupHolder {
		TextView contact_list_item_name;
		ImageView icon;
	}

	class ChildHolder {
		TextView contact_list_item_name;
	}

}
