/*
 * A small red, rounded count label placed on a corner or the centre of another view. The
 * constructor styles the label and leaves it hidden. It then puts a FrameLayout into the target's
 * old slot and layout params, holding the target full size with the badge on top. Callers set the
 * count, may move the badge, and call show.
 */
package com.valririx.eantongapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标控件：显示在目标控件的角上（显示未检查的条数）
 */
public class BadgeView extends TextView {

	/**
	 * getGravityOf maps these codes to gravities, and any other value falls back to top right.
	 */
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	// 角标所依附的控件
	private View target;
	// 角标的位置  默认右上角
	private int badgePosition = POSITION_TOP_RIGHT;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		init();
		// The badge replaces the target in the layout only if the target already has a parent.
		// Without a parent, the wrapper is built but attached nowhere.
		applyTo(target);
	}

	/**
	 * 默认样式：红色圆角背景、白字、居中
	 */
	private void init() {
		int radius = dip2px(8);
		// There are eight values, an x and a y radius for each of the four corners, all 8 dp.
		float[] radii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
		background.getPaint().setColor(Color.RED);
		setBackground(background);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		int padding = dip2px(5);
		setPadding(padding, 0, padding, 0);
		setVisibility(View.GONE);
	}

	/**
	 * 用一个FrameLayout把目标控件包起来，角标叠加在目标控件之上
	 */
	private void applyTo(View target) {
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		if (parent != null) {
			int index = parent.indexOfChild(target);
			parent.removeView(target);
			// Reusing the target's own params keeps the wrapper sized and placed as the target
			// was.
			if (lp != null) {
				parent.addView(container, index, lp);
			} else {
				parent.addView(container, index);
			}
		}
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, getGravityOf(badgePosition)));
	}

	/**
	 * 设置角标的位置 （2为右上角）
	 */
	public void setBadgePosition(int position) {
		this.badgePosition = position;
		// The cast holds because applyTo always adds the badge to a FrameLayout. Setting the
		// params again makes the layout apply the new gravity.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		lp.gravity = getGravityOf(position);
		setLayoutParams(lp);
	}

	/**
	 * 设置角标显示的数目
	 */
	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
	}

	/**
	 * 显示角标
	 */
	public void show() {
		setVisibility(View.VISIBLE);
	}

	private int getGravityOf(int position) {
		switch (position) {
		case POSITION_TOP_LEFT:
			return Gravity.LEFT | Gravity.TOP;
		case POSITION_BOTTOM_LEFT:
			return Gravity.LEFT | Gravity.BOTTOM;
		case POSITION_BOTTOM_RIGHT:
			return Gravity.RIGHT | Gravity.BOTTOM;
		case POSITION_CENTER:
			return Gravity.CENTER;
		case POSITION_TOP_RIGHT:
		default:
			return Gravity.RIGHT | Gravity.TOP;
		}
	}

	private int dip2px(float dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				getResources().getDisplayMetrics());
	}
}
