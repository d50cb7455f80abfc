/*
 * Base adapter that leaves the data binding to subclasses. getView either builds a ViewHolder from
 * the item layout id or reuses one. It then passes the holder and the item to convert and returns
 * the holder's view. The reuse branch reads the holder back with getTag, so ViewHolder must set
 * itself as its view's tag.
 */
package com.valririx.eantongapp.imgutils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用适配器：子类只需在 convert 中给条目填数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter
{
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId)
	{
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount()
	{
		return mDatas.size();
	}

	@Override
	public T getItem(int position)
	{
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder(mContext, parent, mItemLayoutId);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// convert runs on every call, including reuse, so subclasses must set every view or values
		// from an earlier item show through.
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	/**
	 * 给条目的控件设置数据
	 */
	public abstract void convert(ViewHolder helper, T item);
}
