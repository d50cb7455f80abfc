/*
 * Inflates one row layout and caches its child views by id so an adapter can reuse the row. The
 * constructor stores the holder in the row's tag, getView finds each child once and then serves it
 * from the cache, and the setters cast the child to ImageView and return the holder so calls can
 * be chained.
 */
package com.valririx.eantongapp.imgutils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.valririx.eantongapp.utils.BitmapUtil;

/**
 * 条目的控件缓存，与 CommonAdapter 配合使用
 */
public class ViewHolder
{
	private final SparseArray<View> mViews = new SparseArray<View>();
	private View mConvertView;

	public ViewHolder(Context context, ViewGroup parent, int layoutId)
	{
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The holder travels with the row, so a recycled row view hands back the same holder
		// through getTag.
		mConvertView.setTag(this);
	}

	public View getConvertView()
	{
		return mConvertView;
	}

	/**
	 * 通过控件的id获取控件，找过的缓存起来
	 */
	public View getView(int viewId)
	{
		View view = mViews.get(viewId);
		if (view == null)
		{
			view = mConvertView.findViewById(viewId);
			// A missing id is cached as null, so the lookup runs again on the next call.
			mViews.put(viewId, view);
		}
		return view;
	}

	/**
	 * 为ImageView设置图片资源
	 */
	public ViewHolder setImageResource(int viewId, int drawableId)
	{
		ImageView view = (ImageView) getView(viewId);
		view.setImageResource(drawableId);
		return this;
	}

	/**
	 * 为ImageView显示本地图片(绝对路径)
	 */
	public ViewHolder setImageByUrl(int viewId, String url)
	{
		ImageView view = (ImageView) getView(viewId);
		// Scheme.FILE.wrap adds the file scheme, so url must be a local absolute path rather than
		// a web address.
		ImageLoader.getInstance().displayImage(Scheme.FILE.wrap(url), view, BitmapUtil.SetOptions());
		return this;
	}
}
