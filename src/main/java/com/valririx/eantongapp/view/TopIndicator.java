/*
 * Horizontal strip of equal-width text tabs: the constructor builds one TextView per label and
 * highlights the first, and each tab's click recolors the strip through setTabsDisplay and then
 * reports its index to the listener. Subclasses pass their own labels through the protected
 * constructor.
 */
package com.valririx.eantongapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tjxm.safeassistantNew.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：隐患管理页(待办隐患/企业人员)的顶部标签，一行标签，当前标签高亮，点击标签通知监听者
 */
public class TopIndicator extends LinearLayout
{
	private List<TextView> mTabs = new ArrayList<TextView>();
	private OnTopIndicatorListener mTabListener;

	public TopIndicator(Context context, AttributeSet attrs)
	{
		this(context, attrs, new String[] { "待办隐患", "企业人员" });
	}

	/**
	 * @param labels 标签文字
	 */
	protected TopIndicator(Context context, AttributeSet attrs, String[] labels)
	{
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < labels.length; i++)
		{
			TextView tab = new TextView(context);
			tab.setText(labels[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			// Text size is in sp but padding in raw pixels, so the tab height varies with screen
			// density.
			tab.setPadding(0, 20, 0, 20);
			final int index = i;
			tab.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// setOnTopIndicatorListener must be called before the first tap; with no
					// listener this line throws NullPointerException.
					setTabsDisplay(getContext(), index);
					mTabListener.onIndicatorSelected(index);
				}
			});
			// Width 0 with weight 1 splits the row evenly, so two tabs in 720 px get 360 px each.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			addView(tab, params);
			mTabs.add(tab);
		}
		setTabsDisplay(context, 0);
	}

	/**
	 * 设置当前选中的标签
	 */
	public void setTabsDisplay(Context context, int index)
	{
		// An index outside the tabs leaves every tab in the normal colors.
		for (int i = 0; i < mTabs.size(); i++)
		{
			TextView tab = mTabs.get(i);
			if (i == index)
			{
				tab.setTextColor(context.getResources().getColor(R.color.top_indicator_text_selected));
				tab.setBackgroundColor(context.getResources().getColor(R.color.top_indicator_bg_selected));
			} else
			{
				tab.setTextColor(context.getResources().getColor(R.color.top_indicator_text_normal));
				tab.setBackgroundColor(context.getResources().getColor(R.color.top_indicator_bg_normal));
			}
		}
	}

	public void setOnTopIndicatorListener(OnTopIndicatorListener listener)
	{
		this.mTabListener = listener;
	}

	public interface OnTopIndicatorListener
	{
		void onIndicatorSelected(int index);
	}
}
