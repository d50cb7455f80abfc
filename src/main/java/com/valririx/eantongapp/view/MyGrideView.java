/*
 * A GridView that gives itself enough height to show every row at once.
 */
package com.valririx.eantongapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部高度的GridView（可放在ScrollView中使用）
 */
public class MyGrideView extends GridView {

	public MyGrideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度不受限制，显示全部条目
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 fits in the MeasureSpec size bits, so AT_MOST with it puts no
		// real limit on the height.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
