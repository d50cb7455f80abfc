/*
 * Lets a RecyclerView take the full size of all its items, such as inside a ScrollView. onMeasure
 * builds each item view through the recycler, measures it with measureScrapChild, sums sizes along
 * the orientation and keeps the largest across it. onLayoutChildren compares the refreshed item
 * count with mMeasuredCount and schedules another layout when they differ.
 */
package com.valririx.eantongapp.thirdfragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测量全部子项的LinearLayoutManager，
 * 使RecyclerView放在ScrollView中时能按全部内容的高度显示
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

	/**
	 * Scratch output of measureScrapChild, reused for every item: index 0 is width, 1 is height,
	 * margins included.
	 */
	private int[] mMeasuredDimension = new int[2];
	/**
	 * 上次测量时的子项数量
	 */
	private int mMeasuredCount = 0;

	public FullyLinearLayoutManager(Context context) {
		super(context);
		// 由本类自己测量全部子项
		setAutoMeasureEnabled(false);
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
			int widthSpec, int heightSpec) {
		final int widthMode = View.MeasureSpec.getMode(widthSpec);
		final int heightMode = View.MeasureSpec.getMode(heightSpec);
		final int widthSize = View.MeasureSpec.getSize(widthSpec);
		final int heightSize = View.MeasureSpec.getSize(heightSpec);
		int width = 0;
		int height = 0;
		// state中的数量在下次布局时才刷新（setHasFixedSize(true)时测量前不刷新），只测量两者都有的子项
		int count = Math.min(state.getItemCount(), getItemCount());
		for (int i = 0; i < count; i++) {
			measureScrapChild(recycler, i, widthSpec, heightSpec, mMeasuredDimension);
			if (getOrientation() == HORIZONTAL) {
				width = width + mMeasuredDimension[0];
				height = Math.max(height, mMeasuredDimension[1]);
			} else {
				// Example: three rows 40, 50 and 60 px high in a list with 8 px top and bottom
				// padding give 150 + 16 = 166 px unless the height spec is EXACTLY.
				height = height + mMeasuredDimension[1];
				width = Math.max(width, mMeasuredDimension[0]);
			}
		}
		mMeasuredCount = count;
		width = width + getPaddingLeft() + getPaddingRight();
		height = height + getPaddingTop() + getPaddingBottom();
		// Only an EXACTLY spec replaces the summed size; an AT_MOST limit is not applied, so the
		// result may exceed it.
		if (widthMode == View.MeasureSpec.EXACTLY) {
			width = widthSize;
		}
		if (heightMode == View.MeasureSpec.EXACTLY) {
			height = heightSize;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		super.onLayoutChildren(recycler, state);
		// 布局时子项数量已刷新，与测量时不同则重新测量
		if (!state.isPreLayout() && state.getItemCount() != mMeasuredCount) {
			// Posted to the next animation frame so the new measure happens after the current
			// layout pass.
			postOnAnimation(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	/**
	 * 取出第position项的子View测量后放回回收池，测得的宽高（含外边距）存入measuredDimension
	 */
	private void measureScrapChild(RecyclerView.Recycler recycler, int position,
			int widthSpec, int heightSpec, int[] measuredDimension) {
		View view = recycler.getViewForPosition(position);
		RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
		int childWidthSpec;
		int childHeightSpec;
		if (getOrientation() == HORIZONTAL) {
			// Along the scroll axis the child gets UNSPECIFIED and reports its full natural size;
			// across it the parent spec minus padding and margins applies.
			childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
					getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin, p.height);
		} else {
			childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
					getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin, p.width);
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(childWidthSpec, childHeightSpec);
		measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
		measuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
		recycler.recycleView(view);
	}
}
